package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double-click on a memory register commits it, as Enter does.
 */
class PopupMouseHandler extends MouseAdapter
{
  final PopupSelector selector;

  PopupMouseHandler(PopupSelector selector)
  {
    this.selector = selector;
  }

  @Override
  public void mouseClicked(MouseEvent e)
  {
    if (e.getClickCount() != 2)
      return;
    PopupSelector.commitFor(this.selector);
    PopupSelector.hideFor(this.selector);
  }
}
