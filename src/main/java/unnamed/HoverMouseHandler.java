package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

// Mouse handler of the hover marker: the marker follows the mouse over the graph and goes when the mouse leaves.
class HoverMouseHandler extends MouseAdapter implements MouseMotionListener
{
  final HoverOverlay overlay;

  HoverMouseHandler(HoverOverlay overlay)
  {
    this.overlay = overlay;
  }

  @Override
  public void mouseMoved(MouseEvent e)
  {
    HoverOverlay.setHoverPoint(this.overlay, e.getPoint());
    HoverOverlay.getContext(this.overlay).update(e.getPoint());
    e.getComponent().repaint();
  }

  @Override
  public void mouseDragged(MouseEvent e)
  {
    mouseMoved(e);
  }

  @Override
  public void mouseExited(MouseEvent e)
  {
    HoverOverlay.setHoverPoint(this.overlay, null);
    e.getComponent().repaint();
  }
}
