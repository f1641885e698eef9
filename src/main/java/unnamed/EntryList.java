package unnamed;

import java.util.Collections;
import java.util.Vector;

public class EntryList {
    public static Vector entries;
    private static NameComparator comparator;
    private static String prefix;
    private static final String[] separators;

    static {
        // decodes the string constants
        String[] decoded = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        setPrefix(null);
        char chunkLength = '\u0005';
        int pos = -1;
        if (packedLength == 0) java.util.Arrays.fill(decoded, "");
        while (packedLength > 0) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 97;
                        break;
                    case 1:
                        mask = 76;
                        break;
                    case 2:
                        mask = 75;
                        break;
                    case 3:
                        mask = 75;
                        break;
                    case 4:
                        mask = 19;
                        break;
                    case 5:
                        mask = 90;
                        break;
                    default:
                        mask = 122;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (56 ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            break;
        }
        separators = decoded;
        entries = new Vector(0);
        comparator = new NameComparator();
        EntryList.reset();
    }

    public static void reset() {
        return;
    }

    public static void removeAt(int idx) {
        if (idx == -1) {
            return;
        }
        entries.removeElementAt(idx);
    }

    public static void clearAll() {
        entries.clear();
    }

    public static void addItem(String itemName, Value def, int token) {
        Token newItem = new Token(itemName);
        newItem.setAttributes(new Value(def));
        EntryList.add(newItem);
    }

    public static void add(Token token) {
        EntryList.addOrReplace(token, true);
    }

    public static void addOrReplace(Token token, boolean resort) {
        Token copy = new Token(token);
        String prefix = getPrefix();
        int found = indexOf(copy.getName());
        int sortFlag = found;
        if (prefix == null) {
            if (found != -1) {
                entries.set(found, copy);
                return;
            }
            entries.addElement(copy);
            sortFlag = resort ? 1 : 0;
        }
        if (sortFlag != 0) {
            EntryList.sortEntries();
        }
        if (prefix != null) {
            ParseFailure.setBuffer(new int[4]);
        }
    }

    public static Token getByName(String name) {
        return getAt(indexOf(name));
    }

    public static Token getAt(int idx) {
        Token ret = null;
        if (idx != -1) ret = new Token((Token)entries.get(idx));
        return ret;
    }

    public static int indexOf(String name) {
        String prefix = getPrefix();
        if (name == null) {
            return -1;
        }
        int idx = 0;
        boolean checkBounds = prefix == null;
        while (true) {
            if (checkBounds && idx >= entries.size()) {
                return -1;
            }
            Token tok = (Token)entries.get(idx);
            String tokName = tok.getName();
            if (prefix != null) {
                return tokName.compareTo(name);
            }
            if (tokName != null && tok.getName().compareTo(name) == 0) {
                return idx;
            }
            idx++;
            checkBounds = true;
        }
    }

    public static void sortEntries() {
        Collections.sort(entries, comparator);
    }

    public static ParseFailure createFilter(String line) {
        String prefix = getPrefix();
        int pos = 0;
        if (prefix == null) {
            if (line == null) {
                return null;
            }
        }
        int len = line.length();
        if (prefix == null) {
            if (len == 0) {
                return null;
            }
            if (CharClassifier.isIdentifierStart(line.charAt(0))) {
                pos = 1;
                while (pos < line.length() && CharClassifier.isIdentifierPart(line.charAt(pos))) {
                    pos++;
                }
            }
            len = line.compareTo("");
            if (len == 0) {
                return new ForbiddenNameException();
            }
            String sep = separators[1];
            if (line.compareTo(sep) == 0) {
                return new ForbiddenNameException();
            }
            len = pos;
        }
        if (len == line.length()) {
            return null;
        }
        return new InvalidInputException();
    }

    public static Value parse(String name, Options options) {
        String prefix = getPrefix();
        CharClassifier classifier = new CharClassifier(options);
        if (prefix == null) {
            int len = name.length();
            if (len == 0) {
                return null;
            }
            try {
                classifier.parse(name);
            } catch (ParseFailure ex) {
                return null;
            }
        }
        try {
            Vector tokens = classifier.getTokens();
            int idx = 0;
            boolean control = prefix == null;
            while (true) {
                Object elem;
                if (control) {
                    if (idx < tokens.size()) {
                        control = false;
                        continue;
                    }
                    elem = classifier.getResult();
                    if (prefix == null) {
                        return (Value) elem;
                    }
                } else {
                    elem = tokens.get(idx);
                }
                Token token = (Token) elem;
                Token src = token;
                boolean copy = true;
                if (prefix == null) {
                    if (src.getAttributes().getKind() != Value.EMPTY) {
                        copy = false;
                    } else {
                        src = EntryList.getByName(token.getName());
                    }
                }
                if (copy && src != null) {
                    token.setAttributes(src.getAttributes());
                }
                idx += 1;
                control = true;
            }
        } catch (ParseFailure ex) {
            return null;
        }
    }

    public static void makeUnique(int idx) {
        Token tok = EntryList.getAt(idx);
        String prefix = getPrefix();
        String name = tok.getName();
        if (prefix == null) {
            if (name != null) {
                int suffix = 1;
                String candidate;
                while (true) {
                    String sep = separators[0];
                    String numStr = Integer.toString(suffix);
                    candidate = name.concat(sep + numStr);
                    if (EntryList.indexOf(candidate) == -1) {
                        break;
                    }
                    suffix = suffix + 1;
                }
                tok.setName(candidate);
            }
            EntryList.add(tok);
        }
    }

    public static void setPrefix(String prefix) {
        EntryList.prefix = prefix;
        return;
    }

    public static String getPrefix() {
        return EntryList.prefix;
    }
}
