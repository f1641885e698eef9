/*
 * Confirms a save with a yes/no dialog and, on yes, passes record 0, the panel's selected angle
 * index and the min, max and step field texts to updateRecord on the object returned by
 * SettingsPanel2.getOwner. A nonzero status from that call goes to showError. The dialog title and
 * text come from the messages array filled by the static initializer.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class SaveListener
  implements ActionListener
{
  final SettingsPanel2 panel;
  private static final String[] messages;
  
  SaveListener(SettingsPanel2 panel)
  {
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent e)
  {
    int[] guard = LinePlotter.getGuard();
    int result = JOptionPane.showConfirmDialog(panel, messages[1], messages[0], JOptionPane.YES_NO_OPTION);
    
    if ((guard == null) && (result != JOptionPane.YES_OPTION)) {
      return;
    }
    
    if (guard == null) {
      // result is reused here: it now holds updateRecord's status, and 0 means the save succeeded,
      // so no error is shown.
      result = SettingsPanel2.getOwner(panel).updateRecord(0, panel.angleBox.getSelectedIndex(), panel.minField.getText(), panel.maxField.getText(), panel.stepField.getText());
    }
    

    if (result != 0) {
      panel.showError(result);
    }
  }
  
  // decodes the packed message strings
  static {
    String[] decoded = { "", "" };
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0014';
    int offset = -1;
    // Each pass takes chunkLength chars and XORs each one with 42 combined with a value picked by
    // its position modulo 7. It then reads the next chunk's length from the char just after the
    // chunk.
    while (offset + 1 + chunkLength <= packedLength) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      for (int index = 0; index < chars.length; index++) {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 20;
            break;
          case 1:
            mask = 83;
            break;
          case 2:
            mask = 17;
            break;
          case 3:
            mask = 4;
            break;
          case 4:
            mask = 80;
            break;
          case 5:
            mask = 87;
            break;
          default:
            mask = 4;
            break;
        }
        chars[index] = (char) (chars[index] ^ (42 ^ mask));
      }
      decoded[count++] = new String(chars).intern();
      if ((offset += chunkLength) >= packedLength) {
        break;
      }
      chunkLength = packed.charAt(offset);
    }
    messages = decoded;
  }
}
