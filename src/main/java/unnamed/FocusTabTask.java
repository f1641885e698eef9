package unnamed;

import java.awt.Component;

import javax.swing.JComponent;

// Gives a component of a page the focus once the page is shown; the caret stays where it is.
class FocusTabTask implements Runnable
{
  final Component owner;
  final JComponent target;

  FocusTabTask(Component owner, JComponent target)
  {
    this.owner = owner;
    this.target = target;
  }

  @Override
  public void run()
  {
    this.target.requestFocusInWindow();
  }
}
