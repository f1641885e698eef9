package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Closes a choice menu when its transparent overlay is clicked.
 */
class PopupMouseAdapter extends MouseAdapter
{
  final PopupOverlay overlay;

  PopupMouseAdapter(PopupOverlay overlay)
  {
    this.overlay = overlay;
  }

  @Override
  public void mousePressed(MouseEvent e)
  {
    PopupOverlay.getPopupMenu(this.overlay).setVisible(false);
    e.consume();
  }
}
