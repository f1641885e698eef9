package unnamed;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Closes the memory popup when its overlay is pressed outside the popup.
 */
class PanelMouseHandler extends MouseAdapter
{
  final PopupSelector selector;

  PanelMouseHandler(PopupSelector selector)
  {
    this.selector = selector;
  }

  @Override
  public void mousePressed(MouseEvent e)
  {
    Component inner = this.selector.getComponentCount() > 0 ? this.selector.getComponent(0) : null;
    if (inner == null || !inner.getBounds().contains(e.getPoint()))
      PopupSelector.hideFor(this.selector);
    e.consume();
  }
}
