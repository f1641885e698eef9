/*
 * Table model with three columns over the Token list that ExpressionPanel.getResults(source)
 * returns. Its titles are labels[2], labels[0] and labels[1] from the static table. Reads and
 * writes branch on whether ExpressionPanel.getStrings() is null. When it is null, each row is the
 * list element at that index: column 0 shows the token name, column 1 its value as text or number,
 * and column 2 an empty string. Every edit that reaches a token's attributes is then passed to
 * EntryList.add.
 */
package unnamed;

import javax.swing.table.AbstractTableModel;

class DataTableModel extends AbstractTableModel {

    private String columnNames[];

    /**
     * The panel whose results list supplies the rows.
     */
    final ExpressionPanel source;
    private static final String labels[];

    private DataTableModel(ExpressionPanel panel) {
        source = panel;
        columnNames = (new String[] {
            labels[2], labels[0], labels[1]
        });
    }

    /**
     * Delegates to the private constructor; its second argument is not read.
     */
    DataTableModel(ExpressionPanel panel, DataTableModel unused) {
        this(panel);
    }

    @Override
    public int getRowCount() {
        // When both getStrings() and the results are null the table has no rows; otherwise the
        // count is the list size.
        if (ExpressionPanel.getStrings() != null || ExpressionPanel.getResults(source) != null) {
            return ExpressionPanel.getResults(source).size();
        } else {
            return 0;
        }
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return columnNames[columnIndex];
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // With no strings, every column except column 0 is editable. Otherwise only odd indexes
        // are editable, which among three columns is column 1 alone.
        return ExpressionPanel.getStrings() == null ? col != 0 : ((col & 1) != 0);
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        String strings[] = ExpressionPanel.getStrings();
        Object entry = ExpressionPanel.getResults(source);
        // Only with no strings is the results list indexed by row, so the Token cast below applies
        // to the row's element.
        if (strings == null && entry != null) {
            entry = ExpressionPanel.getResults(source).get(rowIndex);
        }
        Token token = (Token) entry;
        if (token == null) {
            return null;
        }
        if (strings == null) {
            if (columnIndex == 0) {
                return token.getName();
            }
            if (columnIndex != 1) {
                return "";
            }
            // texts are shown as text, all other values as numbers
            if (token.getAttributes().getKind() == Value.TEXT) {
                return token.getAttributes().toString();
            }
        } else if (columnIndex == 1) {
            return token.getAttributes().toString();
        }
        // Numbers reach here for non-text column-1 values when strings are null, and for columns 0
        // and 2 when they are not. If getNumber throws ParseFailure, the cell shows 0.0.
        double val = 0.0D;
        try {
            val = token.getAttributes().getNumber();
        } catch (ParseFailure failure) {
        }
        // Boxing as Double matters: setValueAt uses instanceof Double to pick the numeric path for
        // edits.
        return new Double(val);
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        String strings[] = ExpressionPanel.getStrings();
        Object entry = ExpressionPanel.getResults(source);
        if (strings == null && entry != null) {
            entry = ExpressionPanel.getResults(source).get(rowIndex);
        }
        Token token = (Token) entry;
        if (token == null) {
            return;
        }
        // A nonzero mode stores a number. With no strings, a Double edit gives mode 1 and any
        // other object gives mode 0, so an edited String "abc" goes to setText. With strings, the
        // column index itself is the mode.
        int mode = columnIndex;
        if (strings == null) {
            if (columnIndex != 1) {
                return;
            }
            mode = value instanceof Double ? 1 : 0;
        }
        if (mode != 0) {
            // This cast requires the edited value to be a Double; in the strings case the text
            // form is stored as well.
            token.getAttributes().setNumber(((Double) value).doubleValue());
            if (strings != null) {
                token.getAttributes().setText(value.toString());
            }
        } else {
            token.getAttributes().setText(value.toString());
        }
        // Early returns for a null token or a non-editable column skip this call.
        EntryList.add(token);
    }

    // column titles are stored XOR-encoded
    static {
        // Each chunk's characters are XORed with 80 combined with a key that cycles through seven
        // values by position. The first chunk is five characters long, and each later length is
        // read from the character that follows the previous chunk. Decoded strings fill the slots
        // in order, and unfilled slots stay as empty strings.
        String decoded[] = new String[3];
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\005';
        int pos = -1;
        while (packedLength > 0) {
            pos++;
            char chars[] = packed.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                int key;
                switch (j % 7) {
                    case 0:
                        key = 77;
                        break;
                    case 1:
                        key = 79;
                        break;
                    case 2:
                        key = 117;
                        break;
                    case 3:
                        key = 77;
                        break;
                    case 4:
                        key = 18;
                        break;
                    case 5:
                        key = 124;
                        break;
                    default:
                        key = 73;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (80 ^ key));
                j++;
            } while (j < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            // Decoding stops once the position reaches the end, before any length character is
            // read past it.
            if (pos >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(pos);
        }
        labels = decoded;
    }

}
