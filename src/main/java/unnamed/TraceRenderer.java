/*
 * Plots a polar curve one point per accepts call. The constructor evaluates the function's min,
 * max and step expressions and parses its formula. activate resets the sweep and sizes the points
 * array. Each accepts call evaluates the radius at angle start + stepIndex * step, converts it to
 * x = r cos θ and y = r sin θ, draws from the previous pixel and stores the point. snapToNearest
 * later searches the stored points for the one closest to a position, and writeOutputs recomputes
 * radius and coordinates for the angle it picks.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;

import javax.swing.JOptionPane;

public class TraceRenderer extends ChartElement {
  
  private double start;
  private double end;
  private double current;
  private double stepIndex;
  
  
  private CharClassifier series;
  private int lastX;
  private int lastY;
  private boolean hasLast;
  
  private Token variable;
  
  private static final String[] messages;
  
  public TraceRenderer(FunctionSpec function) {
    this.parent = function;
    
    this.rangeEnd = FunctionSpec.evaluate(function.max, "", function.degrees);
    this.rangeStart = FunctionSpec.evaluate(function.min, "", function.degrees);
    this.rangeStep = FunctionSpec.evaluate(function.step, "", function.degrees);
    int[] backup = Formats.getGuard();
    this.color = ColorFactory.create(function.colorIndex);
    this.stroke = StrokeFactory.create(function.strokeIndex);
    this.series = FunctionSpec.parse(function.prefix, function.variable, 
        function.degrees, 
        true);
    // If parsing fails, a dialog naming the function index is shown and construction stops with
    // series null, so isActive reports false and accepts returns true at once.
    if ((backup == null) && (this.series == null)) {
      JOptionPane.showMessageDialog(null, new StringBuilder("").append(Integer.toString(function.index)).append(TraceRenderer.messages[1]).toString(), new StringBuilder("").append(Integer.toString(function.index)).append(TraceRenderer.messages[0]).toString(), JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    // This may be null when no token matches; accepts and writeOutputs then skip setting the angle
    // on it.
    this.variable = Token.findByName(function.variable, this.series.getTokens());
  }
  
  @Override
  public void activate() {
    this.hasLast = false;
    this.start = rangeStart;
    this.end = rangeEnd;
    
    this.current = start;
    // Example: start 0, end 6.28, step 0.1 gives ceil(62.8) = 63 plus 2, so 65 slots. Indices 0 to
    // 62 hold angles up to 6.2, and index 63 holds the step clamped to 6.28.
    this.points = new Point2D.Double[(int)Math.ceil((end - start) / rangeStep.doubleValue()) + 2];
    
    this.stepIndex = 0.0D;
  }
  
  @Override
  public boolean accepts(GraphCanvas canvas) {
    int[] backup = Formats.getGuard();
    if (this.series == null) {
      return true;
    }
    
    
    Graphics2D graphics = (Graphics2D)canvas.getGraphics();
    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    
    graphics.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
    graphics.setStroke(this.stroke);
    
    graphics.setColor(color);
    
    // The angle is recomputed from stepIndex rather than summed, so rounding does not build up
    // over many steps.
    this.current = (this.start + this.stepIndex * rangeStep.doubleValue());
    this.series.monitor = this.monitor;
    
    boolean complete = false;
    if (backup == null) {
      // An overshooting angle is clamped so the last point falls exactly on end, and complete
      // tells the caller this was the final call.
      if (this.current > this.end) {
        this.current = this.end;
        complete = true;
      }
    }
    
    if (backup != null) {
      return this.current != this.end;
    }
    
    // only plot while the angle has not passed the end of the range
    if (this.current <= this.end) {
      if (this.variable != null) {
        this.variable.getAttributes().setValue(this.current);
      }
      
      Double value = FunctionSpec.evaluateTree(this.series);
      
      // An undefined radius breaks the curve: the next defined point starts a fresh segment
      // instead of joining across the gap.
      if (value == null) {
        this.hasLast = false;
      }
      else
      {
        double posX = value.doubleValue() * Math.cos(this.current);
        double posY = value.doubleValue() * Math.sin(this.current);
        
        int pixelX = canvas.toScreenX(posX);
        int pixelY = canvas.toScreenY(posY);
        
        if (parent.strokeIndex != StrokeFactory.POINTS) {
          // With no previous point, the line runs from the pixel to itself, which draws a single
          // dot.
          graphics.drawLine(backup == null ? this.hasLast ? this.lastX : pixelX : pixelX, backup == null ? this.hasLast ? this.lastY : pixelY : pixelY, pixelX, pixelY);
          if (backup != null) {
            graphics.fillRect(pixelX, pixelY, 1, 1);
          }
        }
        else
        {
          graphics.fillRect(pixelX, pixelY, 1, 1);
        }
        
        this.lastX = pixelX;
        this.lastY = pixelY;
        
        // The slot index equals the step number, which snapToNearest turns back into an angle.
        this.points[((int)this.stepIndex)] = new Point2D.Double(posX, posY);
        
        this.hasLast = true;
        
        if (backup != null) {
          this.hasLast = false;
        }
      }
      
      this.stepIndex += 1.0D;
    }
    graphics.dispose();
    
    return complete;
  }
  
  @Override
  public void deactivate() {
    int[] backup = Formats.getGuard();
    if (backup == null) {
      if (this.monitor != null) {
        this.monitor.close();
      }
    }
    if ((backup != null) || (this.series != null))
      this.series.monitor = null;
  }
  
  @Override
  public boolean isActive() { return this.series != null; }
  
  public void snapToNearest(Value angle, Value radius, Value posX, Value posY)
  {
    double minDistance = 1E300;
    int bestIndex = -1;
    int[] backup = Formats.getGuard();
    double px;
    double py;
    try {
      px = posX.getValue();
      py = posY.getValue();
    } catch (ParseFailure e) {
      return;
    }
    
    for (int index = 0; (backup != null) || (index < points.length); index++)
    {
      if ((backup != null) || ((points[index] != null) && 
        (Math.pow(points[index].x - px, 2.0D) + Math.pow(points[index].y - py, 2.0D) < minDistance)))
      {
        minDistance = Math.pow(points[index].x - px, 2.0D) + Math.pow(points[index].y - py, 2.0D);
        bestIndex = index;
      }
    }
    
    if ((backup != null) || 
      (bestIndex != -1)) {
      // The angle is rebuilt from the slot index, and min caps the clamped last slot. In the
      // earlier example, slot 63 gives 6.3, which is capped to 6.28.
      angle.setValue(Math.min(end, start + bestIndex * rangeStep.doubleValue()));
      writeOutputs(angle, radius, posX, posY);
    }
  }
  
  /**
   * Sets the angle on the expression's variable, evaluates the radius and writes radius, x and y.
   * If the radius is undefined, nothing is written. If the angle cannot be read, only radius is
   * updated.
   */
  public void writeOutputs(Value angle, Value radius, Value posX, Value posY)
  {
    int[] backup = Formats.getGuard();
    if (backup == null) {
      if (this.variable != null) {
        this.variable.setAttributes(angle);
      }
    }
    Double value = FunctionSpec.evaluateTree(this.series);
    if ((backup != null) || (value == null)) {
      return;
    }
    radius.setValue(value.doubleValue());
    try {
      posX.setValue(value.doubleValue() * Math.cos(angle.getValue()));
      posY.setValue(value.doubleValue() * Math.sin(angle.getValue()));
    }
    catch (ParseFailure e) {}
  }
  
  // decodes the packed message strings
  static {
    String[] decoded = new String[] {"", ""};
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0011';
    int offset = -1;
    // Mirrors the other message initializers: length-prefixed chunks, each char XORed with 78
    // combined with a value picked by position modulo 7.
    while (packedLength > 0) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      for (int index = 0; index < chars.length; index++) {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 76;
            break;
          case 1:
            mask = 68;
            break;
          case 2:
            mask = 89;
            break;
          case 3:
            mask = 30;
            break;
          case 4:
            mask = 109;
            break;
          case 5:
            mask = 62;
            break;
          default:
            mask = 5;
            break;
        }
        chars[index] = (char) (chars[index] ^ (78 ^ mask));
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
