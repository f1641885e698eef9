package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 * The variables page: lists every stored variable with its value. Names and
 * values are edited in place and written back to the entry list; a right
 * click offers insert, delete and duplicate; the close button ends any edit
 * and removes the page.
 */
class EditTable
    extends JPanel
{
  final BaseView base;
  private JTable table;
  private JScrollPane scrollPane;
  private JPanel buttonPanel;
  private boolean committing;

  EditTable(BaseView base)
  {
    // no layout manager: the popup overlay is added over the whole page
    super(null);
    this.base = base;
    this.table = new JTable(new RecordTableModel(this));
    this.table.getColumnModel().getColumn(0).setCellEditor(new EntryEditor(this, 0));
    this.table.getColumnModel().getColumn(1).setCellEditor(new EntryEditor(this, 1));
    this.table.getColumnModel().getColumn(1).setCellRenderer(new BorderedCellRenderer(this));
    this.table.addMouseListener(new TableContextListener(this));
    this.scrollPane = new JScrollPane(this.table);
    JButton close = new JButton("");
    close.addActionListener(new CellEditStopAction(this));
    this.buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    this.buttonPanel.add(close);
    add(this.scrollPane);
    add(this.buttonPanel);
  }

  @Override
  public void doLayout()
  {
    Dimension buttons = this.buttonPanel.getPreferredSize();
    int height = getHeight() - buttons.height;
    this.scrollPane.setBounds(0, 0, getWidth(), height);
    this.buttonPanel.setBounds(0, height, getWidth(), buttons.height);
  }

  static JTable getTable(EditTable page)
  {
    return page.table;
  }

  static JScrollPane getScrollPane(EditTable page)
  {
    return page.scrollPane;
  }

  static void setCommitting(EditTable page, boolean committing)
  {
    page.committing = committing;
  }

  /**
   * Edits a name (column 0) or a value (column 1) and writes it to the
   * entry list; a refused text keeps the editor open with a red frame.
   */
  private static class EntryEditor
      extends DefaultCellEditor
  {
    private final EditTable page;
    private final int column;

    EntryEditor(EditTable page, int column)
    {
      super(new JTextField());
      ((JTextField) getComponent()).setBorder(new LineBorder(Color.black));
      this.page = page;
      this.column = column;
    }

    @Override
    public boolean stopCellEditing()
    {
      JTextField field = (JTextField) getComponent();
      int row = this.page.table.getEditingRow();
      String text = field.getText().trim();
      Token token = EntryList.getAt(row);
      if (token != null && text.length() > 0)
      {
        if (this.column == 0)
        {
          if (text.compareTo(token.getName()) != 0)
          {
            ParseFailure failure = EntryList.createFilter(text);
            if (failure != null)
              return refuse(field, failure.getMessage());
            // a name in use would replace that variable
            if (EntryList.getByName(text) != null)
              return refuse(field, null);
            EntryList.removeAt(row);
            token.setName(text);
            EntryList.add(token);
          }
        }
        else
        {
          Value value = EntryList.parse(text, ActionKind.INPUT);
          if (value == null)
            return refuse(field, null);
          token.setAttributes(value);
          EntryList.add(token);
        }
      }
      field.setBorder(new LineBorder(Color.black));
      field.setToolTipText(null);
      boolean stopped = super.stopCellEditing();
      this.page.table.repaint();
      return stopped;
    }

    private boolean refuse(JTextField field, String message)
    {
      if (!this.page.committing)
      {
        field.setBorder(new LineBorder(Color.red));
        field.setToolTipText(message);
      }
      return false;
    }
  }
}
