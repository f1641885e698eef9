package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

// A scroll-pane corner button that moves the value table a page of rows beyond its ends.
class ArrowButton extends BasicArrowButton implements ActionListener
{
  final ValueEditorPanel panel;

  ArrowButton(ValueEditorPanel panel, int direction)
  {
    super(direction);
    this.panel = panel;
    this.addActionListener(this);
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    ScalableTableModel model = ValueEditorPanel.getCurrentModel(this.panel);
    if (model == null) return;
    JTable table = ValueEditorPanel.getTable(this.panel);
    int page = model.getRowCount() - 1;
    boolean up = this.getDirection() == SwingConstants.NORTH;
    model.offset += up ? -page : page;
    model.limit = model.origin + model.offset * model.step;
    model.fireTableDataChanged();
    // the row that was at the end now stands at the other end
    table.scrollRectToVisible(table.getCellRect(up ? page : 0, 0, true));
    this.panel.updateTexts();
    this.panel.repaint();
  }
}
