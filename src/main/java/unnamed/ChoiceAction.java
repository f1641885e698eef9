/*
 * Toolbar action for the selected row of an owner's entry table: depending on its step it adds the
 * row's token to the owner's base, asks for confirmation before removing the row, or makes the row
 * unique. After a change it reloads the table into its scroll pane. The row comes from
 * owner.selectedRow and the token from EntryList.entries, so selectedRow must be set before the
 * action fires. The dialog's title and message come from the static messages array, which is built
 * once when the class loads.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JTable;

class ChoiceAction 
   extends ToolButton
   implements ActionListener
{
   final TableContextListener owner;
   /**
    * Holds two strings: index 0 is the confirm dialog's title and index 1 its message.
    */
   static private final String[] messages;
   
   static
   {
      String s = ""; // encrypted String[]
      String[] array = new String[2];
      java.util.Arrays.fill(array, "");
      int count = 0;
      
      // Walks s in segments: the first is 11 characters long, and each later segment's length is
      // the character just before it; the loop ends once offset reaches the end.
      for (int offset = -1, end = s.length(), size = 11; end > 0; size = s.charAt(offset))
      {
         char[] chars = s.substring(++offset, offset + size).toCharArray();
         int i = 0;
         
         do
         {
            int keyChar;
            
            switch (i % 7)
            {
               case 0: keyChar = 24; break;
               case 1: keyChar = 121; break;
               case 2: keyChar = 27; break;
               case 3: keyChar = 25; break;
               case 4: keyChar = 74; break;
               case 5: keyChar = 46; break;
               default: keyChar = 27; break;
            }
            
            // Each character is XORed with 47 combined with a key that repeats every seven
            // positions.
            chars[i] ^= 47 ^ keyChar;
         }
         while (++i < chars.length);
        
         array[count++] = new String(chars).intern();
         
         if ((offset += size) >= end)
            break;
      }
      
      messages = array;
   }
   
  public ChoiceAction(TableContextListener owner,String label,int step)
  {
     super(label,step);
     this.owner = owner;
  }
   
   @Override
   public void actionPerformed(ActionEvent e) 
   {
      boolean displayed = BaseView.isDisplayed();
      Token token = (Token)EntryList.entries.get(owner.selectedRow);
      ChoiceAction action = this;
      EditTable edit;
   
      // When the view is displayed, the switch starts at case 0 and falls through all three cases:
      // the token is added, the view refreshed and the row made unique. Otherwise only the case
      // for step runs and then returns, and a step outside 0 to 2 does nothing.
      switch (displayed ? 0 : action.step)
      {
         case 0:
            if (!displayed)
               DialogUtil.removePanel(TableContextListener.getOwner(owner));
            
            TableContextListener.getOwner(action.owner).base.add(token);
            if (!displayed)
               return;
      
         case 1:
            edit = TableContextListener.getOwner(owner);   
            if (!displayed)
            {
               JTable table = EditTable.getTable(edit);
               String[] array = ChoiceAction.messages;
           
               int option = JOptionPane.showConfirmDialog
               (
                  table,
                  array[1],
                  array[0],
                  JOptionPane.YES_NO_OPTION
               );
         
               // Only a Yes answer removes the row; No or closing the dialog still refreshes the
               // view below.
               if (option == JOptionPane.YES_OPTION)
                  EntryList.removeAt(owner.selectedRow);
                  
               edit = TableContextListener.getOwner(owner);
            }
         
            // Setting the table again as the viewport view makes the scroll pane show the table
            // after a row changed.
            EditTable.getScrollPane(edit).setViewportView(EditTable.getTable(TableContextListener.getOwner(owner)));
            if (!displayed)
               return;
      
         case 2:
            EntryList.makeUnique(owner.selectedRow);
            EditTable.getScrollPane(TableContextListener.getOwner(owner)).setViewportView
            (
                  EditTable.getTable(TableContextListener.getOwner(owner))
            );
            return;
      }
   }
}
