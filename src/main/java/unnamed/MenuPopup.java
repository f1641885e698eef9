/*
 * Builds a popup overlay of menus, one per title in menuTitles, whose items are the entry ids in
 * the matching row of menuItemIds. Each id is looked up in ArgumentSplitter: an id with more than
 * one variant becomes a submenu holding one SubMenuItemAction per variant, and any other id
 * becomes a single MenuAction. The static initializer fills both tables, and listener is the
 * public field set through setListener.
 */
package unnamed;

import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JMenu;

public class MenuPopup
extends PopupOverlay {
    /**
     * Title i heads the menu built from row i of menuItemIds, so both arrays must keep the same
     * length and order.
     */
    static String[] menuTitles;
    static int[][] menuItemIds;
    public SelectionListener2 listener;

    public MenuPopup(JComponent component, Point point) {
        super(component, point);
        String mode = AutoCompleteTextArea.getMode();
        int menuIndex = 0;
        // With a null mode each loop checks its bound before running its body, so an empty row
        // still yields a menu that is added, only without items.
        int checkMenu = mode != null ? 0 : 1;
        while (true) {
            if (checkMenu != 0) {
                if (menuIndex >= menuTitles.length) return;
                checkMenu = 0;
                continue;
            }
            JMenu menu = new JMenu(menuTitles[menuIndex]);
            int itemIndex = 0;
            int checkItem = mode != null ? 0 : 1;
            while (true) {
                if (checkItem != 0) {
                    if (itemIndex >= menuItemIds[menuIndex].length) {
                        this.addItem(menu);
                        ++menuIndex;
                        checkMenu = 1;
                        break;
                    }
                    checkItem = 0;
                    continue;
                }
                // With a null mode, a null or one-element result leads to a plain item below.
                String[] variants = ArgumentSplitter.getVariants(menuItemIds[menuIndex][itemIndex]);
                addEntry: {
                    // Entries with several variants get a submenu, all others a single item.
                    if ((mode != null || variants != null) && variants.length > 1) {
                        JMenu subMenu = new JMenu(ArgumentSplitter.entries[menuItemIds[menuIndex][itemIndex]].name);
                        int variant = 0;
                        int checkVariant = mode != null ? 0 : 1;
                        while (true) {
                            if (checkVariant != 0) {
                                if (variant < variants.length) {
                                    checkVariant = 0;
                                    continue;
                                }
                                menu.add(subMenu);
                                // Leaving addEntry here skips the plain MenuAction, so a
                                // multi-variant entry appears only as its submenu.
                                if (mode == null) {
                                    break addEntry;
                                }
                            } else {
                                // Each SubMenuItemAction gets the variant text, the entry id and
                                // the variant's index, e.g. the second variant of id 29 gets index
                                // 1.
                                subMenu.add(new SubMenuItemAction(this, variants[variant], menuItemIds[menuIndex][itemIndex], variant));
                            }
                            ++variant;
                            checkVariant = 1;
                        }
                    }
                    menu.add(new MenuAction(this, ArgumentSplitter.entries[menuItemIds[menuIndex][itemIndex]].name, menuItemIds[menuIndex][itemIndex]));
                }
                ++itemIndex;
                checkItem = 1;
            }
        }
    }

    public void setListener(SelectionListener2 selectionListener) {
        this.listener = selectionListener;
    }

    private static final int[] KEY_TABLE = {105, 30, 35, 67, 5, 57, 48};

    static {
        // The titles are stored XOR-encoded in two packed pools with different keys.
        String[] strings = {"", "", "", ""};
        int count = decodePool(strings, 0, "", 6, 108);
        decodePool(strings, count, "", 4, 74);
        // The decoded strings are reordered: the fourth decoded string titles the first menu,
        // followed by the first, third and second.
        menuTitles = new String[]{strings[3], strings[0], strings[2], strings[1]};
        // The rows are built once when the class initializes, so a later change to
        // ActionKind.extended does not alter the menus.
        menuItemIds = new int[][]{
            {29, 30, 31, 32, 35, 37, 36, 33, 34, 38, 66, 13, 14},
            {44, 45, 46, 47, 48, 49, 50, 75},
            {39, 40, 41, 42, 43, 76},
            // the fourth function set and the dates are the keys' only while ActionKind.extended is set
            ActionKind.extended ? new int[]{51, 52, 53, 54, 55, 56, 57, 58, 59, 77, 78, ArgumentSplitter.FUNCTION_LIST, ArgumentSplitter.VARIABLES, ArgumentSplitter.HISTORY, ArgumentSplitter.SOLVER}
                : new int[]{ArgumentSplitter.FUNCTION_LIST, ArgumentSplitter.VARIABLES, ArgumentSplitter.HISTORY, ArgumentSplitter.SOLVER}};
    }

    /**
     * Stops before any chunk that would run past the end of packed, and otherwise decodes
     * chunkLength characters into the next slot. It then reads the following character as the next
     * chunk length and returns the next free slot.
     */
    private static int decodePool(String[] target, int count, String packed, int chunkLength, int key) {
        int index = 0;
        while (true) {
            if (index + chunkLength > packed.length()) return count;
            target[count++] = decode(packed.substring(index, index + chunkLength).toCharArray(), key);
            index += chunkLength;
            if (index >= packed.length()) {
                return count;
            }
            chunkLength = packed.charAt(index);
            ++index;
        }
    }

    private static String decode(char[] chars, int key) {
        int i = 0;
        while (i < chars.length) {
            chars[i] = (char) (chars[i] ^ (key ^ KEY_TABLE[i % 7]));
            ++i;
        }
        return new String(chars).intern();
    }
}
