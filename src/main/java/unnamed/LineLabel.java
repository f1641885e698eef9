/*
 * Combo entry label that previews a stroke style by drawing a horizontal line across its middle
 * with a stroke from StrokeFactory.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JLabel;

class LineLabel 
   extends JLabel
{
   private int strokeStyle;
   /**
    * When true, the line is drawn in the label's foreground color; otherwise it keeps the color
    * the copied Graphics already had.
    */
   private boolean highlighted;
   final StrokePanel owner;

   public LineLabel(StrokePanel owner,JLabel label,int style,boolean selected)
   {
      super();
      this.owner = owner;
      setBorder(label.getBorder());
      setBackground(label.getBackground());
      setForeground(label.getForeground());
      setSize(label.getSize());
      setPreferredSize(label.getPreferredSize());
      setOpaque(true);
      strokeStyle = style;
      highlighted = selected;
   }

   @Override
   public void paintComponent(Graphics graphics)
   {
      int flag = ChartElement.getModeCode();
   
      Graphics2D g2 = (Graphics2D)graphics.create();
   
      super.paintComponent(graphics);
   
      Rectangle rectangle = new Rectangle(new Point(0,0),getSize());
    
      // The line is drawn only when ChartElement.getModeCode() returns 0.
      if (flag == 0)
      {
         if (highlighted)
            g2.setColor(getForeground());
         
         g2.setStroke(StrokeFactory.create(strokeStyle));
    
         // The line sits at half height, inset 2 pixels at each end: a 60 by 20 label gets a line
         // from (2,10) to (58,10).
         g2.drawLine
         (
            rectangle.x + 2,
            rectangle.y + rectangle.height/2,
            rectangle.x + rectangle.width - 2,
            rectangle.y + rectangle.height/2
         );
      }
      g2.dispose();
   }
}
