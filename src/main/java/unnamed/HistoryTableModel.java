package unnamed;

import javax.swing.table.AbstractTableModel;

class HistoryTableModel
    extends AbstractTableModel
{
  final GridView owner;

  HistoryTableModel(GridView gridView)
  {
    super(); this.owner = gridView;
  }

  @Override
  public int getColumnCount()
  {
    return 2;
  }

  @Override
  public String getColumnName(int column)
  {
    return null;
  }

  @Override
  public int getRowCount()
  {
    return owner.panel.stack.size() << 1;
  }

  @Override
  public Object getValueAt(int row, int column)
  {
    boolean displayed = BaseView.isDisplayed();
    if (!displayed)
    {
      if (column == 0)
      {
        if (row % 2 == 0)
          return owner.panel.stack.getName(row / 2);
        if (owner.panel.stack.getError(row / 2) != null)
          return owner.panel.stack.getError(row / 2).getMessage();
        return owner.panel.stack.getResult(row / 2);
      }
      return row % 2 == 1 ?
          owner.panel.stack.getLabel(row / 2) :
          null;
    }
    return column == 1 ?
        owner.panel.stack.getLabel(row / 2) :
        null;
  }

  @Override
  public boolean isCellEditable(int row, int column)
  {
    if (BaseView.isHeadless())
      return column == 1 && row % 2 == 1
          && owner.panel.stack.getError(row / 2) == null;
    return (column & 1) != 0;
  }

  @Override
  public void setValueAt(Object value, int row, int column) {}
}
