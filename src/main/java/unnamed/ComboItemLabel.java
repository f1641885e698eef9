/*
 * Paints one combo box entry as a small color swatch followed by the description of the item's
 * parent, and sets that description as the tooltip. The item is looked up in the combo's full
 * items array at a fixed index.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JLabel;

class ComboItemLabel
   extends JLabel
{
   private int index;
   final ItemComboBox combo;
   
   public ComboItemLabel(ItemComboBox combo,JLabel label,int index)
   {
      super();
      this.combo = combo;
      // index points into ItemComboBox.getItems(combo), the full items array, not into the combo's
      // model.
      this.index = index;

      setBorder(label.getBorder());
      setBackground(label.getBackground());
      setForeground(label.getForeground());
      setSize(label.getSize());
      setPreferredSize(label.getPreferredSize());
      setOpaque(true);
   }
   
   @Override
   public void paintComponent(Graphics graphics)
   {
      // A copy of the Graphics is used so that color changes stay off the caller's Graphics; the
      // copy is disposed at the end.
      Graphics2D g2 = (Graphics2D)graphics.create();
      
      super.paintComponent(graphics);
      
      int value = EditorContext.getFlag();
      Rectangle rectangle = new Rectangle(new Point(0,0),getSize());     
      // Text starts at x 28, right of the swatch, with its baseline at the font ascent.
      g2.drawString
      (
         ItemComboBox.getItems(combo)[index].parent.describe(),
         rectangle.x + 28,
         graphics.getFontMetrics().getAscent()
      );
      
      setToolTipText(ItemComboBox.getItems(combo)[index].parent.describe());
         
      g2.setColor(new Color(0,0,0));
      // For a label 20 high, the black outline spans rows 3 to 16 and the colored fill rows 4 to
      // 15, just inside it.
      g2.drawRect(rectangle.x  + 3,rectangle.y + 3,20,rectangle.height - 7);
      g2.setColor(ItemComboBox.getItems(combo)[index].parent.color);
      g2.fillRect(rectangle.x + 4,rectangle.y + 4,19,rectangle.height - 8);
      g2.dispose();
      
      if (value == 0)
         ParseFailure.setBuffer(new int[4]);
   }
}
