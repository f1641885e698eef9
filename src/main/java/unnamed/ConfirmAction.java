/*
 * Popup action for the selected row of a settings table: its step picks one of three editor panels
 * to show in the owner. A fourth step opens a confirmation dialog that, on Yes, loads and resets
 * the row's settings and reloads the table into its scroll pane. The row is owner.selectedRow,
 * which must be set before the action fires. The dialog's title and message come from the static
 * messages array, built once when the class loads.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JTable;

class ConfirmAction
   extends ToolButton
   implements ActionListener
{
   final TablePopupListener owner;
   /**
    * Index 0 is the dialog title and index 1 its message.
    */
   static private final String[] messages;
   
   static
   {
      String s = ""; // encrypted String[]
      String[] array = { "", "" };
      int count = 0;
      
      // Segments of s: the first is 12 characters long, and each later one's length is the
      // character before it; the loop only runs while a whole segment still fits.
      for (int offset = -1, end = s.length(), size = 12; offset + 1 + size <= end; size = s.charAt(offset))
      {
         char[] chars = s.substring(++offset, offset + size).toCharArray();
         int i = 0;
         
         do
         {
            int keyChar;
            
            switch (i % 7)
            {
               case 0: keyChar = 79; break;
               case 1: keyChar = 78; break;
               case 2: keyChar = 91; break;
               case 3: keyChar = 16; break;
               case 4: keyChar = 31; break;
               case 5: keyChar = 112; break;
               default: keyChar = 81; break;
            }
            
            // Each character is XORed with 58 combined with a key that repeats every seven
            // positions.
            chars[i] ^= 58 ^ keyChar;
         }
         while (++i < chars.length);
        
         array[count++] = new String(chars).intern();
         
         if ((offset += size) >= end)
            break;
      }
      
      messages = array;
   }

   public ConfirmAction(TablePopupListener owner,String label,int step)
   {
      super(label,step);
      this.owner = owner;
   }
   
  @Override
  public void actionPerformed(ActionEvent e) 
  {
     int mode = ChartElement.getMode();
     ConfirmAction action = this;
     
     // With a non-zero mode, only the case for step runs and each case returns; a step outside 0
     // to 3 does nothing. With mode zero, the switch starts at case 0 and falls through all four
     // cases.
     switch (mode != 0 ? action.step : 0)
     {
        case 0:
           DialogUtil.showPanel(TablePopupListener.getOwner(action.owner),new EditorContext(owner.selectedRow));
           if (mode != 0)
              return;
            
        case 1:
           DialogUtil.showPanel(TablePopupListener.getOwner(owner),new EditCommand(owner.selectedRow));
           if (mode != 0)
              return;
              
        case 2:
           DialogUtil.showPanel(TablePopupListener.getOwner(owner),new ValueEditorPanel(Settings.load(owner.selectedRow)));
           if (mode != 0)
              return;
              
        case 3:
           JTable table = TablePanel.getTable(TablePopupListener.getOwner(owner));
           String[] array = ConfirmAction.messages;
           
           int option = JOptionPane.showConfirmDialog
           (
              table,
              array[1],
              array[0],
              JOptionPane.YES_NO_OPTION
           );
           
           if (mode != 0)
           {
              // Any answer other than Yes, including closing the dialog, leaves the row untouched.
              if (option != JOptionPane.YES_OPTION)
                 return;
                  
              option = owner.selectedRow;
           }
               
           Settings.load(option);
           Settings.reset(owner.selectedRow);
           // Reinstalling the table as the viewport view shows the table again after the reset.
           TablePanel.getScrollPane(TablePopupListener.getOwner(owner)).setViewportView(TablePanel.getTable(TablePopupListener.getOwner(owner)));
           return;
     }
   }
}
