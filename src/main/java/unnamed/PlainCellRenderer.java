/*
 * Renders ExpressionPanel table cells as plain text labels, with a blue border on the focused
 * cell. Colors depend on selection, focus and whether ExpressionPanel.getStrings() is null. It
 * works like LabelCellRenderer but shows every value through toString, with no number formatting.
 * One instance serves all cells, so each call sets colors, border, font and text anew.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

class PlainCellRenderer
   extends JLabel
   implements TableCellRenderer
{
   /**
    * UIManager keys for a focused editable cell: foreground at index 0, background at index 1.
    */
   static private final String[] colorKeys;
   
   final ExpressionPanel owner;
   
   static
   {
      String s = ""; // encrypted String[]
      String[] array = new String[2];
      java.util.Arrays.fill(array, "");
      int count = 0;
      
      // Segments of s: the first is 25 characters long, and each later one's length is the
      // character before it.
      for (int offset = -1, end = s.length(), size = 25; end > 0; size = s.charAt(offset))
      {
         char[] chars = s.substring(++offset, offset + size).toCharArray();
         int i = 0;
         
         do
         {
            int keyChar;
            
            switch (i % 7)
            {
               case 0: keyChar = 70; break;
               case 1: keyChar = 61; break;
               case 2: keyChar = 82; break;
               case 3: keyChar = 122; break;
               case 4: keyChar = 87; break;
               case 5: keyChar = 25; break;
               default: keyChar = 110; break;
            }
            
            // Each character is XORed with 52 combined with a key that repeats every seven
            // positions.
            chars[i] ^= 52 ^ keyChar;
         }
         while (++i < chars.length);
        
         array[count++] = new String(chars).intern();
         
         if ((offset += size) >= end)
            break;
      }
      
      colorKeys = array;
   }
   
   PlainCellRenderer(ExpressionPanel panel)
   {
      super();
      owner = panel;
      setOpaque(true);
   }

   @Override
   public Component getTableCellRendererComponent
   (
      JTable table,
      Object value,
      boolean selected,
      boolean focus,
      int row,
      int column
   )
   {
      String[] array = ExpressionPanel.getStrings();
      boolean editable = focus;

      // If strings are null and the cell has focus, the table decides editability, and an editable
      // cell gets the UIManager colors. If strings are non-null and the cell has focus, those
      // colors are set and then overwritten by the table's. Other cells get the table's selection
      // or normal colors.
      if (array != null || focus)
      {
         if (array == null)
            editable = ExpressionPanel.getTable(owner).isCellEditable(row,column);
         
         if (editable)
         {
            setForeground(UIManager.getColor(PlainCellRenderer.colorKeys[0]));
            setBackground(UIManager.getColor(PlainCellRenderer.colorKeys[1]));
            
            if (array != null)
            {
               setForeground(selected ? table.getSelectionForeground() : table.getForeground());
               setBackground(selected ? table.getSelectionBackground() : table.getBackground());
            }
         }
         else
         {
            setForeground(selected ? table.getSelectionForeground() : table.getForeground());
            setBackground(selected ? table.getSelectionBackground() : table.getBackground());
         }
      }
      else
      {
         setForeground(selected ? table.getSelectionForeground() : table.getForeground());
         setBackground(selected ? table.getSelectionBackground() : table.getBackground());
      }

      setBorder(focus ? ExpressionPanel.getBlueBorder() : ExpressionPanel.getEmptyBorder());
      setFont(table.getFont());
      // A null value gives empty text only when strings are null.
      setText((array == null && value == null) ? "" : value.toString());
      
      return this;
   }
}
