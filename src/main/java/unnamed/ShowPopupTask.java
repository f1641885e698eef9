package unnamed;

import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

/**
 * Run after a choice menu is shown: arms its first item, so that the
 * keyboard works in the menu.
 */
class ShowPopupTask implements Runnable
{
  final PopupOverlay overlay;

  ShowPopupTask(PopupOverlay overlay)
  {
    this.overlay = overlay;
  }

  @Override
  public void run()
  {
    JPopupMenu menu = PopupOverlay.getPopupMenu(this.overlay);
    MenuElement[] items = menu.getSubElements();
    if (menu.isVisible() && items.length > 0)
      MenuSelectionManager.defaultManager().setSelectedPath(new MenuElement[] {menu, items[0]});
  }
}
