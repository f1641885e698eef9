package app.skin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import unnamed.ParseFailure;
import unnamed.ActionKind;
import unnamed.Refresher;
import unnamed.Skin;
import unnamed.ResourceLocator;
import unnamed.TableCheckBox;
import unnamed.DisplayPanel;

public class SkinLayout extends Skin {

    public SkinLayout() {
        ResourceLocator.url = getClass().getResource(strings[7]);
        buttons = createButtons();
        panel = createPanel();
        tabs = createTabs();
        background = new Color(255, 255, 255);
        alpha = 0xff;
    }

    @Override
    public Refresher[] createTabs() {
        String skinKey = getKey();
        Refresher[] ref = new Refresher[3];
        String labels[][] = new String[3][];
        String row[] = null;
        if (skinKey == null && ActionKind.extended) {
            row = new String[4];
            row[0] = strings[9];
            row[1] = strings[4];
            row[2] = strings[3];
            row[3] = strings[8];
            labels[0] = row;
        } else {
            row = new String[3];
            row[0] = strings[9];
            row[1] = strings[4];
            row[2] = strings[3];
            labels[0] = row;
        }
        row = new String[2];
        row[0] = strings[2];
        row[1] = strings[6];
        labels[1] = row;
        row = new String[2];
        row[0] = strings[1];
        row[1] = strings[0];
        labels[2] = row;
        int tabIds[] = new int[3];
        tabIds[0] = 67;
        tabIds[1] = 79;
        tabIds[2] = 81;
        int tabShares[] = new int[3];
        tabShares[0] = 18;
        tabShares[1] = 10;
        tabShares[2] = 12;
        int initialTabs[] = new int[3];
        initialTabs[1] = 1;
        // with a key set, the loop runs past the last tab and fails
        for (int i = 0; i < 3 || skinKey != null; i++) {
            ref[i] = new Refresher(labels[i], tabIds[i], initialTabs[i], new Rectangle(0, 109, 260, 23), tabShares[i]);
            ref[i].setBackground(background);
            ref[i].setFont(ref[i].getFont().deriveFont(Font.BOLD, 12F));
        }
        return ref;
    }

    @Override
    public TableCheckBox[] createButtons() {
        String skinKey = getKey();
        TableCheckBox btn[] = new TableCheckBox[35];
        btn[0] = new TableCheckBox(new Rectangle(1, 134, 50, 29), 1,
                new Color(20, 50, 100), 12, new Color(50, 120, 200), 8,
                strings[5], 0, null, new Color(255, 255, 255), 16,
                new int[] {255 }, 68,
                new int[] {0, 33, 47, 42, 51 }, null, KeyEvent.VK_1);

        btn[1] = new TableCheckBox(new Rectangle(53, 134, 50, 29), 1,
                new Color(20, 50, 100), 12, new Color(50, 120, 200), 8,
                strings[5], 0, null, new Color(255, 255, 255), 16,
                new int[] {255 }, 68,
                new int[] {0, 36, 48, 43, 53 }, null, KeyEvent.VK_2);

        btn[2] = new TableCheckBox(new Rectangle(105, 134, 50, 29), 1,
                new Color(20, 50, 100), 12, new Color(50, 120, 200), 8,
                strings[5], 0, null, new Color(255, 255, 255), 16,
                new int[] {255 }, 68,
                new int[] {0, 34, 49, 76, 54 }, null, KeyEvent.VK_3);

        int extraCode;
        if(ActionKind.extended)
            extraCode = 78;
        else
            extraCode = 1;
        btn[3] = new TableCheckBox(new Rectangle(157, 134, 50, 29), 1,
                new Color(20, 50, 100), 12, new Color(50, 120, 200), 8,
                strings[5], 0, null, new Color(255, 255, 255), 16,
                new int[] {255 }, 68,
                new int[] {0, 35, 1, extraCode, 57 }, null, KeyEvent.VK_4);

        btn[4] = new TableCheckBox(new Rectangle(209, 134, 50, 29), 1,
                new Color(20, 50, 100), 12, new Color(50, 120, 200), 8,
                strings[5], 0, null, new Color(255, 255, 255), 16,
                new int[] {255 }, 68,
                new int[] {0, 37, 1, 1, 77 }, null, KeyEvent.VK_5);

        btn[5] = new TableCheckBox(new Rectangle(1, 165, 50, 29), 1,
                new Color(20, 50, 100), 12, new Color(50, 120, 200), 8,
                strings[5], 0, null, new Color(255, 255, 255), 16,
                new int[] {255 }, 68,
                new int[] {0, 29, 44, 39, 52 }, null, KeyEvent.VK_6);

        btn[6] = new TableCheckBox(new Rectangle(53, 165, 50, 29), 1,
                new Color(20, 50, 100), 12, new Color(50, 120, 200), 8,
                strings[5], 0, null, new Color(255, 255, 255), 16,
                new int[] {255 }, 68,
                new int[] {0, 30, 45, 40, 55 }, null, KeyEvent.VK_7);

        btn[7] = new TableCheckBox(new Rectangle(105, 165, 50, 29), 1,
                new Color(20, 50, 100), 12, new Color(50, 120, 200), 8,
                strings[5], 0, null, new Color(255, 255, 255), 16,
                new int[] {255 }, 68,
                new int[] {0, 31, 46, 41, 56 }, null, KeyEvent.VK_8);

        btn[8] = new TableCheckBox(new Rectangle(157, 165, 50, 29), 1,
                new Color(20, 50, 100), 12, new Color(50, 120, 200), 8,
                strings[5], 0, null, new Color(255, 255, 255), 16,
                new int[] {255 }, 68,
                new int[] {0, 32, 50, 1, 58 }, null, KeyEvent.VK_9);

        btn[9] = new TableCheckBox(new Rectangle(209, 165, 50, 29), 1,
                new Color(20, 50, 100), 12, new Color(50, 120, 200), 8,
                strings[5], 0, null, new Color(255, 255, 255), 16,
                new int[] {255 }, 68,
                new int[] {0, 66, 1, 1, 59 }, null, KeyEvent.VK_0);

        btn[10] = new TableCheckBox(new Rectangle(1, 196, 50, 29), 1,
                new Color(20, 50, 100), 12, new Color(50, 120, 200), 8,
                strings[5], 0, null, new Color(255, 255, 255), 16,
                new int[] {255 }, 17, null, null, 0);

        btn[11] = new TableCheckBox(new Rectangle(53, 196, 50, 29), 1,
                new Color(80, 80, 80), 12, new Color(200, 200, 200), 8,
                strings[5], 0, null, new Color(0, 0, 0), 16,
                new int[] {255 }, 14, null, null, 0);
        btn[12] = new TableCheckBox(new Rectangle(105, 196, 50, 29), 1,
                new Color(80, 80, 80), 12, new Color(200, 200, 200), 8,
                strings[5], 0, null, new Color(0, 0, 0), 16,
                new int[] {255 }, 15, null, null, 0);
        btn[13] = new TableCheckBox(new Rectangle(157, 196, 50, 29), 1,
                new Color(80, 80, 80), 12, new Color(200, 200, 200), 8,
                strings[5], 0, null, new Color(0, 0, 0), 16,
                new int[] {255 }, 16, null, null, 0);
        btn[14] = new TableCheckBox(new Rectangle(209, 196, 50, 29), 1,
                new Color(0, 50, 0), 12, new Color(0, 120, 0), 8,
                strings[5], 0, null, new Color(255, 255, 255), 20,
                new int[] {255 }, 24, null, null, 0);
        btn[15] = new TableCheckBox(new Rectangle(1, 227, 50, 29), 1,
                new Color(50, 0, 0), 12, new Color(150, 0, 0), 8,
                strings[5], 0, null, new Color(255, 255, 255), 16,
                new int[] {255 }, 19, null, null, 0);
        btn[16] = new TableCheckBox(new Rectangle(53, 227, 50, 29), 1,
                new Color(80, 80, 80), 12, new Color(200, 200, 200), 8,
                strings[5], 0, null, new Color(0, 0, 0), 20,
                new int[] {255 }, 8, null, null, 0);
        btn[17] = new TableCheckBox(new Rectangle(105, 227, 50, 29), 1,
                new Color(80, 80, 80), 12, new Color(200, 200, 200), 8,
                strings[5], 0, null, new Color(0, 0, 0), 20,
                new int[] {255 }, 9, null, null, 0);
        btn[18] = new TableCheckBox(new Rectangle(157, 227, 50, 29), 1,
                new Color(80, 80, 80), 12, new Color(200, 200, 200), 8,
                strings[5], 0, null, new Color(0, 0, 0), 20,
                new int[] {255 }, 10, null, null, 0);
        btn[19] = new TableCheckBox(new Rectangle(209, 227, 50, 29), 1,
                new Color(0, 50, 0), 12, new Color(0, 120, 0), 8,
                strings[5], 0, null, new Color(255, 255, 255), 20,
                new int[] {255 }, 23, null, null, 0);
        btn[20] = new TableCheckBox(new Rectangle(1, 258, 50, 29), 1,
                new Color(0, 0, 50), 12, new Color(0, 0, 120), 8,
                strings[5], 0, null, new Color(255, 255, 0), 16,
                new int[] {255 }, 27, null, null, KeyEvent.VK_S);
        btn[21] = new TableCheckBox(new Rectangle(53, 258, 50, 29), 1,
                new Color(80, 80, 80), 12, new Color(200, 200, 200), 8,
                strings[5], 0, null, new Color(0, 0, 0), 20,
                new int[] {255 }, 5, null, null, 0);
        btn[22] = new TableCheckBox(new Rectangle(105, 258, 50, 29), 1,
                new Color(80, 80, 80), 12, new Color(200, 200, 200), 8,
                strings[5], 0, null, new Color(0, 0, 0), 20,
                new int[] {255 }, 6, null, null, 0);
        btn[23] = new TableCheckBox(new Rectangle(157, 258, 50, 29), 1,
                new Color(80, 80, 80), 12, new Color(200, 200, 200), 8,
                strings[5], 0, null, new Color(0, 0, 0), 20,
                new int[] {255 }, 7, null, null, 0);
        btn[24] = new TableCheckBox(new Rectangle(209, 258, 50, 29), 1,
                new Color(0, 50, 0), 12, new Color(0, 120, 0), 8,
                strings[5], 0, null, new Color(255, 255, 255), 20,
                new int[] {255 }, 22, null, null, 0);
        btn[25] = new TableCheckBox(new Rectangle(1, 289, 50, 29), 1,
                new Color(0, 0, 50), 12, new Color(0, 0, 120), 8,
                strings[5], 0, null, new Color(255, 255, 0), 16,
                new int[] {255 }, 28, null, null, KeyEvent.VK_R);
        btn[26] = new TableCheckBox(new Rectangle(53, 289, 50, 29), 1,
                new Color(80, 80, 80), 12, new Color(200, 200, 200), 8,
                strings[5], 0, null, new Color(0, 0, 0), 20,
                new int[] {255 }, 2, null, null, 0);
        btn[27] = new TableCheckBox(new Rectangle(105, 289, 50, 29), 1,
                new Color(80, 80, 80), 12, new Color(200, 200, 200), 8,
                strings[5], 0, null, new Color(0, 0, 0), 20,
                new int[] {255 }, 3, null, null, 0);
        btn[28] = new TableCheckBox(new Rectangle(157, 289, 50, 29), 1,
                new Color(80, 80, 80), 12, new Color(200, 200, 200), 8,
                strings[5], 0, null, new Color(0, 0, 0), 20,
                new int[] {255 }, 4, null, null, 0);
        btn[29] = new TableCheckBox(new Rectangle(209, 289, 50, 29), 1,
                new Color(0, 50, 0), 12, new Color(0, 120, 0), 8,
                strings[5], 0, null, new Color(255, 255, 255), 20,
                new int[] {255 }, 21, null, null, 0);
        btn[30] = new TableCheckBox(new Rectangle(1, 320, 50, 29), 1,
                new Color(50, 0, 0), 12, new Color(150, 0, 0), 8,
                strings[5], 0, null, new Color(255, 255, 255), 16,
                new int[] {255 }, 20, null, null, KeyEvent.VK_DELETE);
        btn[31] = new TableCheckBox(new Rectangle(53, 320, 50, 29), 1,
                new Color(80, 80, 80), 12, new Color(200, 200, 200), 8,
                strings[5], 0, null, new Color(0, 0, 0), 20,
                new int[] {255 }, 11, null, null, 0);
        btn[32] = new TableCheckBox(new Rectangle(105, 320, 50, 29), 1,
                new Color(80, 80, 80), 12, new Color(200, 200, 200), 8,
                strings[5], 0, null, new Color(0, 0, 0), 20,
                new int[] {255 }, 12, null, null, 0);
        btn[33] = new TableCheckBox(new Rectangle(157, 320, 50, 29), 1,
                new Color(80, 80, 80), 12, new Color(200, 200, 200), 8,
                strings[5], 0, null, new Color(0, 0, 0), 20,
                new int[] {255 }, 18, null, null, 0);
        btn[34] = new TableCheckBox(new Rectangle(209, 320, 50, 29), 1,
                new Color(0, 50, 0), 12, new Color(0, 120, 0), 8,
                strings[5], 0, null, new Color(255, 255, 255), 16,
                new int[] {255 }, 25, null, null, 0);
        if(skinKey != null)
            ParseFailure.setBuffer(new int[4]);
        return btn;
    }

    @Override
    public DisplayPanel createPanel() {
        TableCheckBox cells[] = new TableCheckBox[5];
        cells[0] = new TableCheckBox(new Rectangle(25, 5, 228, 20), 0,
                new Color(255, 255, 200), 0, new Color(255, 255, 200), 0,
                TableCheckBox.noImage, 0, null, new Color(0, 0, 0), 15, new int[] {1 }, 62,
                new int[] {1 }, new int[] {0 }, 0);
        cells[1] = new TableCheckBox(new Rectangle(9, 28, 11, 20), 0,
                new Color(255, 255, 200), 0, new Color(255, 255, 200), 0, TableCheckBox.noImage,
                0, null, new Color(82, 82, 82), 11, new int[] {1 }, 85,
                new int[] {1 }, new int[] {0 }, 0);
        cells[2] = new TableCheckBox(new Rectangle(20, 26, 202, 20), 0,
                new Color(255, 255, 200), 0, new Color(255, 255, 200), 0, TableCheckBox.noImage,
                0, null, new Color(0, 0, 0), 15, new int[] {1 }, 61,
                new int[] {1 }, new int[] {0 }, 0);
        cells[3] = new TableCheckBox(new Rectangle(224, 26, 29, 20), 2,
                new Color(0, 0, 100), 10, new Color(5, 76, 255), 8,
                strings[5], 0, null, new Color(255, 255, 0), 13,
                new int[] {1 }, 64, new int[] {1 }, new int[] {0 }, 0);
        cells[4] = new TableCheckBox(new Rectangle(5, 5, 16, 16), 0,
                new Color(255, 255, 200), 18, new Color(255, 255, 200), 18,
                TableCheckBox.noImage, 0, null, null, 15, new int[] {255}, 63, null, null, 0);
        String skinKey = getKey();
        DisplayPanel display = new DisplayPanel(new Rectangle(1, 0, 258, 107), 3,
                new Color(0, 0, 0), 12, new Color(255, 255, 200), 0,
                new Color(0, 0, 0), 15, cells, 3);
        if(ParseFailure.getBuffer() == null)
            setKey(strings[10]);
        return display;
    }

    public static void setKey(String key) {
        SkinLayout.key = key;
    }

    public static String getKey() {
        return key;
    }

    private static final String strings[];
    private static String key;
    // decodes the string table: segments of the first block use key 13, those of the second key 110
    static 
    {
        String[] decoded = new String[11];
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        setKey(null);
        String data = "";
        int length = "".length();
        char segmentLength = '\u0003';
        int position = -1;
        int xorKey = 13;
        while ( length > 0 ) {
            position++;
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch ( index % 7 ) {
                    default:
                        mask = 122;
                        break;
                    case 0:
                        mask = 44;
                        break;
                    case 1:
                        mask = 95;
                        break;
                    case 2:
                        mask = 36;
                        break;
                    case 3:
                        mask = 87;
                        break;
                    case 4:
                        mask = 9;
                        break;
                    case 5:
                        mask = 40;
                        break;
                }
                chars[index] = (char) ( chars[index] ^ ( xorKey ^ mask ) );
                index++;
            } while ( index < chars.length );

            decoded[count++] = new String(chars).intern();
            if ( ( position += segmentLength ) < length ) {
                segmentLength = data.charAt(position);
                continue;
            }
            if ( xorKey != 13 ) {
                break;
            }
            data = "";
            length = "".length();
            segmentLength = '\u0004';
            position = -1;
            xorKey = 110;
        }

        strings = decoded;
    }
}
