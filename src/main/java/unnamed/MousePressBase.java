package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Gives a cell the pressed look while a mouse button holds it down.
 */
public class MousePressBase extends MouseAdapter
{
  @Override
  public void mousePressed(MouseEvent e)
  {
    TableCheckBox box = (TableCheckBox) e.getComponent();
    box.selected = true;
    box.dimmed = true;
    box.repaint();
  }

  @Override
  public void mouseReleased(MouseEvent e)
  {
    TableCheckBox box = (TableCheckBox) e.getComponent();
    box.selected = false;
    box.dimmed = false;
    box.repaint();
  }
}
