package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JTable;

class ConfirmAction
   extends ToolButton
   implements ActionListener
{
   final TablePanel owner;
   static private final String[] messages;
   
   static
   {
      String s = ""; // encrypted String[]
      String[] array = new String[2];
      int count = 0;
      
      for (int offset = -1, end = s.length(), size = 12; ; size = s.charAt(offset))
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
            
            chars[i] ^= 58 ^ keyChar;
         }
         while (++i < chars.length);
        
         array[count++] = new String(chars).intern();
         
         if ((offset += size) >= end)
            break;
      }
      
      messages = array;
   }

   public ConfirmAction(TablePanel owner,String label,int step)
   {
      super(label,step);
      this.owner = owner;
   }
   
  @Override
  public void actionPerformed(ActionEvent e) 
  {
     int flag = ChartElement.getMode();
     ConfirmAction action = this;
     
     switch (flag != 0 ? action.step : 0)
     {
        case 0:
           DialogUtil.showPanel(TablePanel.getPanel(action.owner),new EditorContext(owner.index));
           if (flag != 0)
              return;
            
        case 1:
           DialogUtil.showPanel(TablePanel.getPanel(owner),new EditCommand(owner.index));
           if (flag != 0)
              return;
              
        case 2:
           DialogUtil.showPanel(TablePanel.getPanel(owner),new ValueEditorPanel(Settings.load(owner.index)));
           if (flag != 0)
              return;
              
        case 3:
           JTable table = Panel.getTable(TablePanel.getPanel(owner));
           String[] array = ConfirmAction.messages;
           
           int option = JOptionPane.showConfirmDialog
           (
              table,
              array[1],
              array[0],
              JOptionPane.YES_NO_OPTION
           );
           
           if (flag != 0)
           {
              if (option != 0)
                 return;
                  
              option = owner.index;
           }
               
           Settings.load(option);
           Settings.reset(owner.index);
           Panel.getScrollPane(TablePanel.getPanel(owner)).setViewportView(Panel.getTable(TablePanel.getPanel(owner)));
           return;
     }
   }
}
