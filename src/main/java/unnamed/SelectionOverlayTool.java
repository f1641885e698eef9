/*
 * A canvas tool that draws two vertical selection guide lines and a cross-shaped pointer marker
 * over a graph canvas, and docks a range selection panel below the host panel while active. A mode
 * flag fixed at construction picks two pieces of the display name and is exposed through
 * isAltMode. The constructor sets up a RangeMouseHandler as both mouse and motion listener. Static
 * package-level accessors let other classes read and set the anchor, selection, display flags and
 * cursor point that paint reads. Each paint branch draws on its own Graphics copy and disposes it.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

@SuppressWarnings("all")
public class SelectionOverlayTool extends Environment {
   
   private GraphCanvas mapper;
   private EditorContext host;
   /**
    * The constructor overwrites this default, and isAltMode is the only reader outside the class.
    */
   private boolean enabled = true;
   
   /**
    * Created once and reused, so attach and detach add and remove the same instance.
    */
   private RangeSelectionPanel overlay;
   
   private boolean showGuides = false;
   
   private int originX;     // selection anchor
   private int originY;
   
   private Rectangle selection;
   
   /**
    * Thirteen slots filled by the static block; the constructor joins ten of them into the name.
    */
   private static final String[] TEXT;
   
   // decodes the string table
   static {
      // Runs two passes of one chunk walk: each chunk's characters are XORed with key ^ a mask
      // chosen by index % 7, interned into the next slot, and the character after a chunk sets the
      // next chunk's length.
      String[] decoded = new String[13];
      int count = 0;
      String data = "";
      int length = data.length();
      // A char literal, so the first chunk length is its int value 53.
      int chunk = '5';
      int key = 94;
      boolean lastPart = false;
      int pos = -1;
      // Pre-filling keeps any slot no chunk reaches non-null, so the name concatenation never
      // meets null.
      java.util.Arrays.fill(decoded, "");
      while(true) {
         pos++;
         if(pos + chunk > length) break;
         char[] chars = data.substring(pos, pos + chunk).toCharArray();
         int index = 0;
         do {
            int mask;
            switch(index % 7) {
               case 0:
                  mask = 116;
                  break;
               case 1:
                  mask = 100;
                  break;
               case 2:
                  mask = 59;
                  break;
               case 3:
                  mask = 56;
                  break;
               case 4:
                  mask = 77;
                  break;
               case 5:
                  mask = 25;
                  break;
               default:
                  mask = 112;
                  break;
            }
            chars[index] = (char)(chars[index] ^ (key ^ mask));
            index++;
         } while(index < chars.length);
         decoded[count++] = new String(chars).intern();
         if((pos += chunk) < length) {
            chunk = data.charAt(pos);
            continue;
         }
         // The first time the data runs out, the loop resets data, chunk, key and pos and
         // continues filling the same array; lastPart makes the second run-out end the loop.
         if(lastPart) {
            break;
         }
         data = "";
         length = data.length();
         chunk = 4;
         key = 72;
         pos = -1;
         lastPart = true;
      }
      TEXT = decoded;
   }
   
   public SelectionOverlayTool(EditorContext host, boolean enabled) {
      mapper = host.canvas;
      this.host = host;
      this.enabled = enabled;
      
      selection = new Rectangle();
      
      overlay = new RangeSelectionPanel(this);
      
      mouseHandler = new RangeMouseHandler(this);
      // The cast throws ClassCastException unless the handler also implements MouseMotionListener.
      motionListener = (MouseMotionListener)mouseHandler;
      
      // The name joins ten entries; enabled chooses entry 7 or 2 for the second piece and 6 or 8
      // for the fifth, and the other eight are fixed.
      name = TEXT[3]
            + (enabled ? TEXT[7] : TEXT[2])
            + TEXT[11]
            + TEXT[4]
            + (enabled ? TEXT[6] : TEXT[8])
            + TEXT[9]
            + TEXT[10]
            + TEXT[12]
            + TEXT[5]
            + TEXT[0];
   }
   
   @Override
   public void attach(JPanel panel) {
      super.attach(panel);
      
      host.panel.add(overlay, BorderLayout.SOUTH);
      // validate re-lays out the host panel so the overlay shows at once; detach does the same
      // after removing it.
      host.panel.validate();
   }
   
   @Override
   public void detach(JPanel panel) {
      super.detach(panel);
      
      host.panel.remove(overlay);
      host.panel.validate();
   }
   
   @Override
   public void paint(JPanel panel, Graphics g) {
      if(showGuides) {
         int top = mapper.toScreenY(mapper.getViewport().yMax);
         int bottom = mapper.toScreenY(mapper.getViewport().yMin);
         
         Graphics2D g2 = (Graphics2D)g.create();
         
         // draw the selection area
         float dash1[] = {1.0f, 0.0f};
         // A dash array of {1, 0} has no gaps, so the line comes out solid at 2 pixels wide.
         g2.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, dash1, 0.0f));
         
         g2.setColor(new Color(0, 0, 0));
         g2.drawLine(selection.x, top, selection.x, bottom);
         g2.drawLine(selection.x+selection.width, top, selection.x+selection.width, bottom);
         // Releasing the copy keeps the stroke and color change off the caller's Graphics.
         g2.dispose();
      }
      
      if(showPointer) {
         int x = mapper.toScreenX(cursorPosition.x);
         int y = mapper.toScreenY(cursorPosition.y);
         
         Graphics2D g2 = (Graphics2D)g.create();
         g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
         g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE); 
         // A 5x5 dot from x-2 to x+2 centred on the cursor, crossed by two diagonals reaching 5
         // pixels each way.
         g2.fillOval(x-2, y-2, 5, 5);
         g2.drawLine(x-5, y-5, x+5, y+5);
         g2.drawLine(x+5, y-5, x-5, y+5);
         g2.dispose();
      }
   }
   
   /**
    * Normalises anchor and point into a rectangle with non-negative size; anchor (10, 80) and
    * point (35, 60) give x 10, y 60, width 25, height 20. Returns a new object without touching
    * selection.
    */
   public Rectangle rectangleBetween(int x, int y) {
      int width = (x < originX) ? originX - x : x - originX;
      int x2 = (x < originX) ? x : originX;
      
      int height = (y < originY) ? originY - y : y - originY;
      int y2 = (y < originY) ? y : originY;
      
      Rectangle rect = new Rectangle(x2, y2, width, height);
      return rect;
   }
   

   /** Pointer showing support. */
   private boolean showPointer = false;
   /**
    * Stored in graph coordinates and converted by the mapper on every paint.
    */
   private Point2D.Double cursorPosition = new Point2D.Double(-20, -20);

   static EditorContext getHost(SelectionOverlayTool tool) {
      return tool.host;
   }

   static GraphCanvas getMapper(SelectionOverlayTool tool) {
      return tool.mapper;
   }

   static RangeSelectionPanel getOverlay(SelectionOverlayTool tool) {
      return tool.overlay;
   }

   static void setShowPointer(SelectionOverlayTool tool, boolean show) {
      tool.showPointer = show;
   }

   /**
    * Returns the field's own point, so changing its coordinates moves the marker from the next
    * paint on.
    */
   static Point2D.Double getCursorPosition(SelectionOverlayTool tool) {
      return tool.cursorPosition;
   }

   static void setShowGuides(SelectionOverlayTool tool, boolean show) {
      tool.showGuides = show;
   }

   static void setOriginX(SelectionOverlayTool tool, int x) {
      tool.originX = x;
   }

   static void setOriginY(SelectionOverlayTool tool, int y) {
      tool.originY = y;
   }

   static Rectangle getSelection(SelectionOverlayTool tool) {
      return tool.selection;
   }

   static void setSelection(SelectionOverlayTool tool, Rectangle selection) {
      tool.selection = selection;
   }

   /**
    * Reports the flag set in the constructor; nothing in the class changes it afterwards, so it
    * holds for the tool's lifetime.
    */
   static boolean isAltMode(SelectionOverlayTool tool) {
      return tool.enabled;
   }
}
