/*
 * Shows the FunctionSpec entries held by Settings in four columns: enabled flag, description,
 * stroke index and color index. The row count follows Settings.getLimit. In mode 0, an edit
 * changes only the touched column; in any other mode it copies both combo selections of the panel
 * into that row's spec.
 */
package unnamed;

import javax.swing.table.AbstractTableModel;

class ItemTableModel
    extends AbstractTableModel
{
  final TablePanel panel;

  ItemTableModel(TablePanel panel)
  {
    super(); this.panel = panel;
  }

  @Override
  public int getColumnCount()
  {
    return 4;
  }

  @Override
  public String getColumnName(int column)
  {
    return null;
  }

  @Override
  public int getRowCount()
  {
    return Settings.getLimit();
  }

  @Override
  public Class getColumnClass(int columnIndex)
  {
    // Column classes are read from row 0's values (Boolean, then Integer for columns 2 and 3),
    // which lets JTable pick a renderer for each column.
    return getValueAt(0, columnIndex).getClass();
  }

  @Override
  public Object getValueAt(int row, int column)
  {
    FunctionSpec spec = Settings.get(row);
    switch (column) {
    case 0:
      return new Boolean(spec.enabled);
    case 1:
      return spec.describe();
    case 2:
      return new Integer(spec.strokeIndex);
    case 3:
      return new Integer(spec.colorIndex);
    default:
      return null;
    }
  }

  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    int mode = ChartElement.getModeCode();
    if (mode == 0)
      return columnIndex == 0 || columnIndex == 2 || columnIndex == 3;
    // Outside mode 0, only odd columns (description and color index) can be edited.
    return (columnIndex & 1) != 0;
  }

  @Override
  public void setValueAt(Object aValue, int row, int column)
  {
    int mode = ChartElement.getModeCode();
    FunctionSpec spec = Settings.get(row);
    if (mode == 0)
      switch (column) {
      case 0:
        spec.enabled = ( (Boolean) aValue).booleanValue();
        break;
      case 2:
        // The stored values come from the panel's combo selections, not from aValue, so the combos
        // must already show the chosen entry; column 3 sets both the index and the Color so they
        // stay in step.
        spec.strokeIndex = TablePanel.getStrokeCombo(panel).getSelectedIndex();
        break;
      case 3:
        spec.colorIndex = TablePanel.getColorCombo(panel).getSelectedIndex();
        spec.color = TablePanel.getColorCombo(panel).getSelectedColor();
        break;
      default:
        break;
    }
    else
    {
      // Whatever column was edited, stroke and color are both refreshed from the combos.
      spec.strokeIndex = TablePanel.getStrokeCombo(panel).getSelectedIndex();
      spec.colorIndex = TablePanel.getColorCombo(panel).getSelectedIndex();
      spec.color = TablePanel.getColorCombo(panel).getSelectedColor();
    }
  }
}
