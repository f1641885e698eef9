package unnamed;

import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JMenu;

public class MenuPopup
extends PopupOverlay {
    static String[] menuTitles;
    static int[][] menuItemIds;
    public SelectionListener2 listener;

    public MenuPopup(JComponent component, Point point) {
        super(component, point);
        String string = AutoCompleteTextArea.getMode();
        int n = 0;
        int n2 = string != null ? 0 : 1;
        while (true) {
            if (n2 != 0) {
                if (n >= menuTitles.length) return;
                n2 = 0;
                continue;
            }
            JMenu jMenu = new JMenu(menuTitles[n]);
            int n3 = 0;
            int n4 = string != null ? 0 : 1;
            while (true) {
                if (n4 != 0) {
                    if (n3 >= menuItemIds[n].length) {
                        this.addItem(jMenu);
                        ++n;
                        n2 = 1;
                        break;
                    }
                    n4 = 0;
                    continue;
                }
                String[] arrstring = ArgumentSplitter.getVariants(menuItemIds[n][n3]);
                addEntry: {
                    // Entries with several variants get a submenu, all others a single item.
                    if ((string != null || arrstring != null) && arrstring.length > 1) {
                        JMenu jMenu2 = new JMenu(ArgumentSplitter.entries[menuItemIds[n][n3]].name);
                        int n5 = 0;
                        int n6 = string != null ? 0 : 1;
                        while (true) {
                            if (n6 != 0) {
                                if (n5 < arrstring.length) {
                                    n6 = 0;
                                    continue;
                                }
                                jMenu.add(jMenu2);
                                if (string == null) {
                                    break addEntry;
                                }
                            } else {
                                jMenu2.add(new SubMenuItemAction(this, arrstring[n5], menuItemIds[n][n3], n5));
                            }
                            ++n5;
                            n6 = 1;
                        }
                    }
                    jMenu.add(new MenuAction(this, ArgumentSplitter.entries[menuItemIds[n][n3]].name, menuItemIds[n][n3]));
                }
                ++n3;
                n4 = 1;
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
        menuTitles = new String[]{strings[3], strings[0], strings[2], strings[1]};
        menuItemIds = new int[][]{
            {29, 30, 31, 32, 35, 37, 36, 33, 34, 38, 66, 13, 14},
            {44, 45, 46, 47, 48, 49, 50, 75},
            {39, 40, 41, 42, 43, 76},
            // the fourth function set and the dates are the keys' only while ActionKind.extended is set
            ActionKind.extended ? new int[]{51, 52, 53, 54, 55, 56, 57, 58, 59, 77, 78, ArgumentSplitter.FUNCTION_LIST, ArgumentSplitter.VARIABLES, ArgumentSplitter.HISTORY, ArgumentSplitter.SOLVER}
                : new int[]{ArgumentSplitter.FUNCTION_LIST, ArgumentSplitter.VARIABLES, ArgumentSplitter.HISTORY, ArgumentSplitter.SOLVER}};
    }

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
