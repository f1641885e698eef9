/*
 * Lays out each entry of owner.base.view as a pair of rows. When BaseView reports it is not
 * displayed, column 0 shows the entry text on the even row and, on the odd row, the error message
 * if one exists or else the result. In that case column 1 shows the label on odd rows. setValueAt
 * leaves the model unchanged.
 */
package unnamed;

import javax.swing.table.AbstractTableModel;

class HistoryTableModel
    extends AbstractTableModel
{
  final CheckBoxColumn owner;

  HistoryTableModel(CheckBoxColumn page)
  {
    super(); this.owner = page;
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
    // Each entry takes two rows, so entry k sits on rows 2k and 2k+1, and row/2 recovers k; for
    // example, row 5 belongs to entry 2.
    return owner.base.view.size() << 1;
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
          return owner.base.view.getText(row / 2);
        if (owner.base.view.getError(row / 2) != null)
          return owner.base.view.getError(row / 2).getMessage();
        return owner.base.view.getResult(row / 2);
      }
      return row % 2 == 1 ?
          owner.base.view.getLabel(row / 2) :
          null;
    }
    return column == 1 ?
        owner.base.view.getLabel(row / 2) :
        null;
  }

  @Override
  public boolean isCellEditable(int row, int column)
  {
    // In headless mode, only the label cell on an odd row whose entry has no error can be edited;
    // otherwise any odd column can.
    if (BaseView.isHeadless())
      return column == 1 && row % 2 == 1
          && owner.base.view.getError(row / 2) == null;
    return (column & 1) != 0;
  }

  @Override
  public void setValueAt(Object value, int row, int column) {}
}
