/*
 * Orders Token objects by name with String.compareTo for EntryList.sortEntries, and after each
 * comparison sets EntryList's prefix to a decoded key whenever ParseFailure's buffer is null,
 * which moves both classes onto their prefix branches.
 */
package unnamed;

import java.util.Comparator;

class NameComparator implements Comparator {
    private static final String sortKey;

    static {
        // decodes the string constant
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 78;
                    break;
                case 1:
                    mask = 81;
                    break;
                case 2:
                    mask = 24;
                    break;
                case 3:
                    mask = 90;
                    break;
                case 4:
                    mask = 8;
                    break;
                case 5:
                    mask = 92;
                    break;
                default:
                    mask = 115;
                    break;
            }
            // Each character is XORed with 12 combined with one of seven masks, chosen by the
            // index modulo 7.
            chars[index] = (char) (chars[index] ^ (12 ^ mask));
            index++;
        }
        sortKey = new String(chars).intern();
    }

    @Override
    public int compare(Object a, Object b) {
        String prefix = EntryList.getPrefix();
        Token tokA = (Token)a;
        Token tokB = (Token)b;
        String name = null;
        int cmp = 0;
        // Without a prefix, null names sort after all others: null against null gives 0, a null
        // first name gives 1, and a null second name gives -1.
        if (prefix == null) {
            name = tokA.getName();
            if (name == null) {
                name = tokB.getName();
                if (name == null) {
                    return 0;
                }
                return 1;
            }
        }
        if (prefix == null) {
            name = tokB.getName();
            if (name == null) {
                return -1;
            }
        }
        name = tokA.getName();
        String other = tokB.getName();
        // With a prefix set, the null checks above are skipped. Example: a against b gives a
        // negative value, so a sorts first.
        cmp = name.compareTo(other);
        int[] buffer = ParseFailure.getBuffer();
        if (buffer == null) {
            EntryList.setPrefix(sortKey);
        }
        return cmp;
    }
}
