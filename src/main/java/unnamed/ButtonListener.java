/*
 * Removes the value-table panel through DialogUtil when its close button is pressed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Closes the value table.
class ButtonListener implements ActionListener
{
  final ValueEditorPanel panel;

  ButtonListener(ValueEditorPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    DialogUtil.removePanel(this.panel);
  }
}
