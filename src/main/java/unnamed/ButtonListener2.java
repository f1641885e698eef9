package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

/**
 * The solver page's action button: checks the expression, then solves for
 * the selected variable (the first one when none is selected).
 */
class ButtonListener2
    implements ActionListener
{
  final ControlPanel panel;

  ButtonListener2(ControlPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    ExpressionPanel data = ControlPanel.getDataPanel(this.panel);
    if (!ExpressionPanel.commitTextOf(data))
      return;
    JTable table = ExpressionPanel.getTable(data);
    if (table.getRowCount() == 0)
      return;
    int row = table.getSelectedRow();
    ExpressionPanel.showItemOf(data, row < 0 ? 0 : row);
  }
}
