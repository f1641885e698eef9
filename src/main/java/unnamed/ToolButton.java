package unnamed;

import javax.swing.JMenuItem;

/**
 * A popup menu item that remembers which step of its owner's action it
 * stands for.
 */
class ToolButton
    extends JMenuItem
{
  int step;

  ToolButton(String label, int step)
  {
    super(label);
    this.step = step;
  }
}
