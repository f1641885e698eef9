/*
 * Places a transparent panel the size of the owner in front of the owner's other children and
 * shows a JPopupMenu from it at the given point. Subclasses add items with addItem and then call
 * showPopup. When the menu is about to hide, the overlay hides itself and removes child 0 from the
 * owner.
 */
package unnamed;

import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class PopupOverlay
extends JPanel
implements PopupMenuListener {
    private JComponent owner;
    private JPopupMenu popupMenu;
    private Point position;
    private static final String tag;

    public PopupOverlay(JComponent owner, Point position) {
        this.owner = owner;
        // Index 0 puts the overlay on top of the owner's other children, and
        // popupMenuWillBecomeInvisible relies on this position when it removes child 0.
        owner.add(this, 0);
        this.setLocation(0, 0);
        this.setSize(owner.getSize());
        this.setOpaque(false);
        String string = AutoCompleteTextArea.getMode();
        this.addMouseListener(new PopupMouseAdapter(this));
        this.popupMenu = new JPopupMenu();
        this.popupMenu.addPopupMenuListener(this);
        this.position = position;
        if (ParseFailure.getBuffer() == null) {
            AutoCompleteTextArea.setMode(tag);
        }
    }

    public void showPopup() {
        this.setVisible(true);
        this.popupMenu.show(this, this.position.x, this.position.y);
        // ShowPopupTask is queued on the event dispatch thread once the menu has been shown.
        SwingUtilities.invokeLater(new ShowPopupTask(this));
    }

    public void addItem(JMenuItem menuItem) {
        this.popupMenu.add(menuItem);
    }

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        this.setVisible(false);
        // This removes whatever child sits at index 0, which is the overlay only if nothing was
        // inserted ahead of it after construction.
        this.owner.remove(0);
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent e) {
    }

    static JPopupMenu getPopupMenu(PopupOverlay popupOverlay) {
        return popupOverlay.popupMenu;
    }

    private static final int[] KEY_TABLE = {93, 52, 28, 48, 83, 71, 38};

    static {
        tag = decode("".toCharArray(), 99);
    }

    // Reverses the XOR encoding of a string constant.
    private static String decode(char[] chars, int key) {
        int i = 0;
        while (i < chars.length) {
            chars[i] = (char) (chars[i] ^ (key ^ KEY_TABLE[i % 7]));
            ++i;
        }
        return new String(chars).intern();
    }
}
