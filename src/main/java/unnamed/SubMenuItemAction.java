package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * A calculator menu item for one variant of an entry with several variants.
 */
class SubMenuItemAction extends JMenuItem implements ActionListener
{
  final MenuPopup popup;
  final int id;
  final int variant;

  SubMenuItemAction(MenuPopup popup, String text, int id, int variant)
  {
    super(text);
    this.popup = popup;
    this.id = id;
    this.variant = variant;
    addActionListener(this);
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    if (this.popup.listener != null)
      this.popup.listener.select(this.id, this.variant);
  }
}
