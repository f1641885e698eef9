/*
 * Menu item that, when chosen, reports its entry id to the owning popup's listener, with -1 as the
 * variant because it has no sub-menu.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * A calculator menu item for one entry.
 */
class MenuAction extends JMenuItem implements ActionListener
{
  final MenuPopup popup;
  final int id;

  MenuAction(MenuPopup popup, String name, int id)
  {
    super(name);
    this.popup = popup;
    this.id = id;
    addActionListener(this);
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    // With no listener set on the popup, choosing the item does nothing.
    if (this.popup.listener != null)
      this.popup.listener.select(this.id, -1);
  }
}
