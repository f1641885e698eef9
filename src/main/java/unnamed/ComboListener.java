package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.ComboPopup;

// Shows the table of the function kind chosen in the value table's combo, which lists only the kinds present.
class ComboListener implements ActionListener
{
  final ValueEditorPanel panel;

  ComboListener(ValueEditorPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    JComboBox combo = (JComboBox) e.getSource();
    // the items may be equal texts, so the position is taken from the popup list when it has one
    int choice = -1;
    Object popup = combo.getUI().getAccessibleChild(combo, 0);
    if (popup instanceof ComboPopup) choice = ((ComboPopup) popup).getList().getSelectedIndex();
    if (choice < 0) choice = combo.getSelectedIndex();
    ScalableTableModel[] models = ValueEditorPanel.getRowModels(this.panel);
    for (int row = 0; row < models.length; row++)
    {
      if (models[row].series.length == 0) continue;
      if (choice-- > 0) continue;
      ValueEditorPanel.setSelectedRow(this.panel, row);
      ValueEditorPanel.setCurrentModel(this.panel, models[row]);
      ValueEditorPanel.getTable(this.panel).setModel(models[row]);
      this.panel.applyRenderers();
      this.panel.refreshLater();
      return;
    }
  }
}
