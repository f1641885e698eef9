/*
 * Shows the Token objects in EntryList.entries as two columns: the token's name and its attributes
 * Value. Header titles come from columnNames, which the static block decodes from a packed string.
 * Every cell reports itself as editable.
 */
package unnamed;

import javax.swing.table.AbstractTableModel;

class RecordTableModel
    extends AbstractTableModel
{
  final EditTable editorOwner;

  RecordTableModel(EditTable editor)
  {
    super(); editorOwner = editor;
  }

  @Override
  public int getColumnCount()
  {
    return 2;
  }

  @Override
  public String getColumnName(int column)
  {
    switch (column) {
    case 0:
      return columnNames[0];
    case 1:
      return columnNames[1];
    default:
      return null;
    }
  }

  @Override
  public int getRowCount()
  {
    return EntryList.entries.size();
  }

  @Override
  public Object getValueAt(int row, int column)
  {
    boolean displayed = BaseView.isDisplayed();
    // Each entry is cast to Token, so the list must hold only Tokens at any row the table asks
    // for.
    Token token = (Token) EntryList.entries.get(row);

    switch (column) {
    case 0:
    {
      return token.getName();
    }
    case 1:
    {
      Value attributes = token.getAttributes();
      if (!displayed)
      {
        // When not displayed, attributes of kind Value.EMPTY show as a blank cell; any other kind
        // is fetched again and returned.
        if (attributes.getKind() == Value.EMPTY)
          return null;
        attributes = token.getAttributes();
      }
      return attributes;
    }
    default:
    {
      return null;
    }
    }
  }

  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    return true;
  }

  private static final String[] columnNames;
  static
  {
    // decodes the column titles from the packed string
    String[] names = new String[2];
    java.util.Arrays.fill(names, "");
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    int partLength = 4;
    int start = -1;
    // Segments are laid out as in the other packed tables: the first is 4 chars long, and the char
    // after each segment gives the length of the next.
    while (packedLength > 0)
    {
      start++;
      char[] chars = packed.substring(start, start + partLength).toCharArray();
      int i = 0;
      do
      {
        int key;
        switch (i % 7) {
        case 0: key = 42; break;
        case 1: key = 90; break;
        case 2: key = 112; break;
        case 3: key = 9; break;
        case 4: key = 68; break;
        case 5: key = 108; break;
        default: key = 15; break;
        }
        chars[i] = (char) (chars[i] ^ (36 ^ key));
        i++;
      }
      while (i < chars.length);
      names[count++] = new String(chars).intern();
      if ((start += partLength) >= packedLength)
        break;
      partLength = packed.charAt(start);
    }
    columnNames = names;
  }
}
