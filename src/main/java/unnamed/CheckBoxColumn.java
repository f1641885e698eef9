package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * The history page: two rows per calculation (the input, then the result or
 * error with its label). A click inserts the item into the input and closes
 * the page; the label cell is edited with a copy of the display's label key.
 */
class CheckBoxColumn
    extends JPanel
    implements ActionListener
{
  final BaseView base;
  private JTable table;

  CheckBoxColumn(BaseView base)
  {
    super(new BorderLayout());
    this.base = base;
    this.table = new JTable(new HistoryTableModel(this));
    this.table.setTableHeader(null);
    this.table.setRowHeight(22);
    RowHighlightRenderer renderer = new RowHighlightRenderer(this);
    TableColumn label = this.table.getColumnModel().getColumn(1);
    this.table.getColumnModel().getColumn(0).setCellRenderer(renderer);
    this.table.getColumnModel().getColumn(0).setPreferredWidth(200);
    label.setCellRenderer(renderer);
    label.setPreferredWidth(60);
    // the label cell of the display is the key the editor copies
    TableCheckBox[] cells = InputPane.getDisplayFrom((InputPane) base).children;
    for (int i = 0; i < cells.length; i++)
    {
      if (cells[i].kind == 64)
        label.setCellEditor(new CheckBoxCellEditor(this, cells[i]));
    }
    this.table.addMouseListener(new TableReleaseListener(this));
    JScrollPane scrollPane = new JScrollPane(this.table);
    add(scrollPane, BorderLayout.CENTER);
    JButton close = new JButton("");
    close.addActionListener(this);
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    buttonPanel.add(close);
    add(buttonPanel, BorderLayout.SOUTH);
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    DialogUtil.removePanel(this);
  }

  static JTable getTable(CheckBoxColumn page)
  {
    return page.table;
  }

  static JPanel getContainer(CheckBoxColumn page)
  {
    return page;
  }

  static Component getView(CheckBoxColumn page)
  {
    return page.table;
  }
}
