/*
 * Plots a function y = f(x) across the visible x range, one sample per call to accepts, so the
 * caller draws the curve bit by bit. The constructor evaluates the range bounds and parses the
 * expression; activate resets the per-pass state; and each accepts call evaluates the parsed
 * series at the next x, draws from the previous pixel, and reports when the right edge is reached.
 * The variable token found in the parsed series is the shared input: accepts and notifyPosition
 * both write x into it before evaluating.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JOptionPane;

public class LinePlotter extends ChartElement {
    /**
     * Parsed expression for y; stays null when parsing fails, which makes isActive false and
     * accepts finish at once.
     */
    private CharClassifier series;
    private Token variable;
    /**
     * stepIndex counts samples taken in this pass; x is recomputed as minX + stepIndex * rangeStep
     * rather than summed, so rounding error does not build up over many steps.
     */
    private double minX, maxX, currentX, stepIndex;
    private int lastPixelX, lastPixelY;
    /**
     * started makes accepts read the viewport only on the first call after activate.
     */
    private boolean hasLastPoint, started;
    private static int[] guard;
    private static final String[] messages;
    
    public LinePlotter(FunctionSpec parent) {
        int[] ids = getGuard();
        this.parent = parent;
        
        // Bounds and step are expression strings evaluated once here; rangeStep is later replaced
        // by the pixel-based step in accepts.
        rangeEnd = FunctionSpec.evaluate(parent.max, "", parent.degrees);
        rangeStart = FunctionSpec.evaluate(parent.min, "", parent.degrees);
        rangeStep = FunctionSpec.evaluate(parent.step, "", parent.degrees);
        color = ColorFactory.create(parent.colorIndex);
        stroke = StrokeFactory.create(parent.strokeIndex);
        
        series = FunctionSpec.parse(parent.prefix, parent.variable, parent.degrees, true);
        // On a failed parse a dialog shows the element index joined with the two messages, and
        // construction stops with series and variable left null.
        if (ids == null) {
            if (series == null) {
                JOptionPane.showMessageDialog(null,
                    Integer.toString(parent.index).concat(LinePlotter.messages[0]),
                    Integer.toString(parent.index).concat(LinePlotter.messages[1]),
                    JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        }
        
        // The variable may not occur in the expression; it is then null, and the curve is
        // evaluated without setting any input.
        variable = Token.findByName(parent.variable, series.getTokens());
    }
    
    @Override
    public void activate() {
        // Clearing these makes the next accepts call re-read the viewport and start a new polyline
        // instead of joining it to the last pass.
        hasLastPoint = false;
        started = false;
        stepIndex = 0;
    }
    
    @Override
    public boolean accepts(GraphCanvas canvas) {
        int[] x = getGuard();
        boolean finished = false;
        if (x == null && series == null) return true;
        
        if (x == null) {
            if (!started) {
                // One step per screen pixel: at 50 pixels per unit the step is 0.02.
                rangeStep = new Double(1.0 / canvas.getXPixelsPerUnit());
                maxX = canvas.getViewport().xMax;
                minX = canvas.getViewport().xMin;
                // The plot is clipped to both the viewport and the element's own range; with
                // viewport 0..10 and range -5..5, x runs from 0 to 5.
                if (maxX > rangeEnd) maxX = rangeEnd;
                if (minX < rangeStart) minX = rangeStart;
                currentX = minX;
                started = true;
            }
        } else {
            currentX = minX;
            started = true;
        }
        
        // A fresh Graphics2D is taken on each call and released at the end, so the hints, stroke
        // and colour are set again every time.
        Graphics2D g2 = (Graphics2D) canvas.getGraphics();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
        g2.setStroke(stroke);
        g2.setColor(color);
        
        currentX = minX + stepIndex * rangeStep;
        series.monitor = monitor;
        if (x != null) return currentX != maxX;
        
        // Clamp the last step to the right edge and report completion
        if (currentX > maxX) {
            // With step 0.02 and maxX 5, index 251 gives 5.02, which is pulled back to 5 and
            // sampled, and this call returns true.
            currentX = maxX;
            finished = true;
        }
        if (currentX <= maxX) {
            if (variable != null) variable.getAttributes().set(currentX);
            
            Double result = FunctionSpec.evaluateTree(series);
            if (result != null) {
                int pixelX = canvas.toScreenX(currentX);
                int pixelY = canvas.toScreenY(result);
                
                // Line styles join each sample to the previous one; the first sample of a run
                // draws a zero-length line from itself. The POINTS style plots single pixels.
                if (parent.strokeIndex != StrokeFactory.POINTS) {
                    int startX = hasLastPoint ? lastPixelX : pixelX;
                    int startY = hasLastPoint ? lastPixelY : pixelY;
                    g2.drawLine(startX, startY, pixelX, pixelY);
                } else {
                    g2.fillRect(pixelX, pixelY, 1, 1);
                }
                lastPixelX = pixelX;
                lastPixelY = pixelY;
                hasLastPoint = true;
            } else hasLastPoint = false;
            stepIndex++;
        }
        g2.dispose();
        return finished;
    }
    
    @Override
    public void deactivate() {
        int[] x = getGuard();
        if (x == null) {
            // Closes the inherited monitor and clears the reference that accepts gave to the
            // series.
            if (monitor != null) monitor.close();
            
            if (series == null) return;
        }
        series.monitor = null;
    }
    
    @Override
    public boolean isActive() {
        // Only a successfully parsed series counts as active.
        if (series != null) return true;
        return false;
    }
    
    /**
     * Evaluates the curve at a given x, such as a cursor position, and writes y into positionY;
     * positionY is left unchanged when the evaluation returns null.
     */
    public void notifyPosition(Value positionX, Value positionY) {
        if (getGuard() == null) {
            if (variable != null) variable.setAttributes(positionX);
        }
        Double result = FunctionSpec.evaluateTree(series);
        if (result != null) positionY.set(result);
    }
    
    /**
     * Static and shared by every instance; the static initializer sets it to null.
     */
    public static void setGuard(int[] value) {
        guard = value;
    }
    
    public static int[] getGuard() {
        return guard;
    }
    
    static {
        String[] lines = new String[] {"", ""};
        int count = 0;
        setGuard(null);
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '-';
        int offset = -1;
        // Each chunk is XOR-decoded with a rotating key
        while (packedLength > 0) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 77;
                        break;
                    case 1:
                        key = 44;
                        break;
                    case 2:
                        key = 34;
                        break;
                    case 3:
                        key = 32;
                        break;
                    case 4:
                        key = 33;
                        break;
                    case 5:
                        key = 104;
                        break;
                    default:
                        key = 56;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (107 ^ key));
                index++;
            } while (index < chars.length);
            lines[count++] = new String(chars).intern();
            if ((offset += chunkLength) >= packedLength) break;
            chunkLength = packed.charAt(offset);
        }
        messages = lines;
    }
}
