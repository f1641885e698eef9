package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class ResetListener
  implements ActionListener
{
  final SettingsPanel2 panel;
  private static final String[] messages;
  
  ResetListener(SettingsPanel2 panel)
  {
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent e)
  {
    int[] guard = LinePlotter.getGuard();
    int result = JOptionPane.showConfirmDialog(panel, messages[2], messages[1], JOptionPane.YES_NO_OPTION);
    
    if ((guard == null) && (result != JOptionPane.YES_OPTION))
      return;
    if (guard == null) {
      panel.angleBox.setSelectedIndex(0);
      
      panel.minField.setText(messages[4]);
      panel.maxField.setText(messages[0]);
    }
    panel.stepField.setText(messages[3]);
  }
  
  // decodes the packed message strings, which are split over two packed strings
  static {
    String[] decoded = { "", "", "", "", "" };
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0005';
    int offset = -1;
    int seed = 7;
    boolean secondPart = false;
    while (offset + 1 + chunkLength <= packedLength) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      for (int index = 0; index < chars.length; index++) {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 51;
            break;
          case 1:
            mask = 92;
            break;
          case 2:
            mask = 38;
            break;
          case 3:
            mask = 66;
            break;
          case 4:
            mask = 58;
            break;
          case 5:
            mask = 70;
            break;
          default:
            mask = 15;
            break;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
      }
      decoded[count++] = new String(chars).intern();
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (secondPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0003';
      offset = -1;
      seed = 17;
      secondPart = true;
    }
    messages = decoded;
  }
}
