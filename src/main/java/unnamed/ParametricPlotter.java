/*
 * Plots a parametric curve (x(t), y(t)) across the element's own t range, one sample per call to
 * accepts. The constructor parses x(t) from prefix and y(t) from text. activate sizes a points
 * buffer for the pass, and accepts stores each evaluated point in it while drawing.
 * findClosestPoint then searches that buffer to map a position back to a t value, and notifyValues
 * evaluates both series at that t. Both series share the parameter name, so each has its own
 * token, and both tokens are set to the same t before evaluation.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;

import javax.swing.JOptionPane;

public class ParametricPlotter extends ChartElement {
    /**
     * Parsed x(t) and y(t); a failed parse leaves the later fields null and isActive false.
     */
    private CharClassifier seriesX, seriesY;
    private Token variableInX, variableInY;
    /**
     * stepIndex doubles as the index into points, so a stored point's t is minT + index *
     * rangeStep.
     */
    private double minT, maxT, currentT, stepIndex;
    private int lastPixelX, lastPixelY;
    private boolean hasLastPoint;
    private static final String[] messages;
    
    public ParametricPlotter(FunctionSpec parent) {
        ParseFailure[] x = Layouts.getGuard();
        this.parent = parent;
        
        rangeEnd = FunctionSpec.evaluate(parent.max, "", parent.degrees);
        rangeStart = FunctionSpec.evaluate(parent.min, "", parent.degrees);
        rangeStep = FunctionSpec.evaluate(parent.step, "", parent.degrees);
        color = ColorFactory.create(parent.colorIndex);
        stroke = StrokeFactory.create(parent.strokeIndex);
        
        seriesX = FunctionSpec.parse(parent.prefix, parent.variable, parent.degrees, true);
        
        if (x == null) {
            if (seriesX == null) {
                // Each failed parse shows a dialog with the element index and stops construction,
                // so seriesY and both tokens remain unset.
                JOptionPane.showMessageDialog(null,
                    Integer.toString(parent.index).concat(ParametricPlotter.messages[0]),
                    Integer.toString(parent.index).concat(ParametricPlotter.messages[1]),
                    JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            
            seriesY = FunctionSpec.parse(parent.text, parent.variable, parent.degrees, true);
            
            if (seriesY == null) {
                JOptionPane.showMessageDialog(null,
                    Integer.toString(parent.index).concat(ParametricPlotter.messages[0]),
                    Integer.toString(parent.index).concat(ParametricPlotter.messages[1]),
                    JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        } else if (seriesX == null) {
            JOptionPane.showMessageDialog(null,
                Integer.toString(parent.index).concat(ParametricPlotter.messages[0]),
                Integer.toString(parent.index).concat(ParametricPlotter.messages[1]),
                JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        
        // A token is null when its expression does not contain the parameter, and that series is
        // then evaluated without an input.
        variableInX = Token.findByName(parent.variable, seriesX.getTokens());
        variableInY = Token.findByName(parent.variable, seriesY.getTokens());
    }
    
    @Override
    public void activate() {
        hasLastPoint = false;
        // The t range comes from the element's own bounds, not the viewport, unlike the x range in
        // LinePlotter.
        minT = rangeStart;
        maxT = rangeEnd;
        currentT = minT;
        // One slot per step plus room for the clamped final sample. For min 0, max 1 and step 0.3,
        // ceil(3.33) + 2 = 6 slots; indices 0 to 3 hold t = 0 to 0.9, and index 4 holds the
        // clamped t = 1.
        points = new Point2D.Double[(int) Math.ceil((maxT - minT) / rangeStep) + 2];
        stepIndex = 0;
    }
    
    @Override
    public boolean accepts(GraphCanvas canvas) {
        ParseFailure[] x = Layouts.getGuard();
        boolean finished = false;
        CharClassifier required = seriesX;
        if (x == null) {
            // With no x series the pass is reported finished immediately.
            if (seriesX == null) return true;
            required = seriesY;
        }
        
        if (required != null) {
            Graphics2D g2 = (Graphics2D) canvas.getGraphics();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
            g2.setStroke(stroke);
            g2.setColor(color);
            
            // t is recomputed from the index each call rather than summed, which keeps it aligned
            // with the index findClosestPoint turns back into t.
            currentT = minT + stepIndex * rangeStep;
            seriesX.monitor = monitor;
            seriesY.monitor = monitor;
            if (x != null) return currentT != maxT;
            
            // Clamp the last step to the end of the range and report completion
            if (currentT > maxT) {
                // The step past maxT is pulled back to maxT so the end of the curve is always
                // sampled, and this call returns true.
                currentT = maxT;
                finished = true;
            }
            if (currentT <= maxT) {
                if (variableInX != null) variableInX.getAttributes().set(currentT);
                if (variableInY != null) variableInY.getAttributes().set(currentT);
                
                Double resultX = FunctionSpec.evaluateTree(seriesX);
                Double resultY = FunctionSpec.evaluateTree(seriesY);
                
                // Both coordinates must evaluate. Otherwise the slot stays null, the polyline
                // breaks, and the next valid point starts a new run.
                if (resultX != null && resultY != null) {
                    int pixelX = canvas.toScreenX(resultX);
                    int pixelY = canvas.toScreenY(resultY);
                    
                    // Line styles join to the previous pixel; the first point of a run draws a
                    // zero-length line. POINTS plots single pixels.
                    if (parent.strokeIndex != StrokeFactory.POINTS) {
                        int startX = hasLastPoint ? lastPixelX : pixelX;
                        int startY = hasLastPoint ? lastPixelY : pixelY;
                        g2.drawLine(startX, startY, pixelX, pixelY);
                    } else {
                        g2.fillRect(pixelX, pixelY, 1, 1);
                    }
                    lastPixelX = pixelX;
                    lastPixelY = pixelY;
                    // Stores the point in graph units rather than pixels, so findClosestPoint
                    // compares it with positions given in the same units.
                    points[(int) stepIndex] = new Point2D.Double(resultX, resultY);
                    hasLastPoint = true;
                } else hasLastPoint = false;
                stepIndex++;
            }
            g2.dispose();
            return finished;
        }
        // Reached when seriesY is missing, which also ends the pass.
        return true;
    }
    
    @Override
    public void deactivate() {
        ParseFailure[] x = Layouts.getGuard();
        if (x == null) {
            // Closes the inherited monitor and clears both series' references to it; either series
            // may be null after a failed parse.
            if (monitor != null) monitor.close();
            if (seriesX != null) seriesX.monitor = null;
            if (seriesY == null) return;
            seriesY.monitor = null;
        } else {
            seriesX.monitor = null;
        }
    }
    
    @Override
    public boolean isActive() {
        ParseFailure[] x = Layouts.getGuard();
        if (x == null) {
            // Both series must have parsed for the element to be active.
            if (seriesX == null) return false;
            
            if (seriesY == null) return false;
        } else if (seriesX == null) return false;
        return true;
    }
    
    /**
     * Finds the stored point nearest to (posX, posY) by squared distance, turns its index back
     * into t, and writes t and the re-evaluated position into the three values. Nothing happens if
     * reading the position throws ParseFailure or if no points were stored.
     */
    public void findClosestPoint(Value t, Value posX, Value posY) {
        ParseFailure[] x = Layouts.getGuard();
        int closestIndex = -1;
        // Starts as a sentinel larger than any real squared distance, so the first stored point
        // always wins.
        double minDistance = 1e300;
        double px, py;
        
        try { px = posX.get(); py = posY.get(); }
        catch (ParseFailure pf) { return; }
        
        for (int i = 0; x != null || i < points.length; i++) {
            if (x != null && i != 0 && i >= points.length) continue;
            // Null slots are samples that failed or were never reached in this pass.
            if (x == null && points[i] == null) continue;
            double d = Math.pow(points[i].x - px, 2) + Math.pow(points[i].y - py, 2);
            if (x != null) {
                closestIndex = d < minDistance ? -1 : d == minDistance ? 0 : 1;
            } else if (d < minDistance) {
                minDistance = d;
                closestIndex = i;
            }
        }
        
        if (x == null) {
            if (closestIndex != -1) {
                // The min with maxT repeats the clamping in accepts, so the final slot maps to
                // maxT and not to a t past the range.
                t.set(Math.min(maxT, minT + closestIndex * rangeStep));
                notifyValues(t, posX, posY);
            }
        }
    }
    
    /**
     * Sets both parameter tokens to t, evaluates x(t) into posX and y(t) into posY, and skips
     * either one whose evaluation returns null.
     */
    public void notifyValues(Value t, Value posX, Value posY) {
        ParseFailure[] x = Layouts.getGuard();
        if (x == null) {
            if (variableInX != null) variableInX.setAttributes(t);
            if (variableInY != null) variableInY.setAttributes(t);
        } else if (variableInX != null) variableInY.setAttributes(t);
        
        Double resultX = FunctionSpec.evaluateTree(seriesX);
        if (x == null) {
            if (resultX != null) posX.set(resultX);
            resultX = FunctionSpec.evaluateTree(seriesY);
        }
        
        Double resultY = resultX;
        if (resultY != null) posY.set(resultY);
    }
    
    static {
        String[] lines = new String[] {"", ""};
        int count = 0;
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
                        key = 11;
                        break;
                    case 1:
                        key = 63;
                        break;
                    case 2:
                        key = 127;
                        break;
                    case 3:
                        key = 39;
                        break;
                    case 4:
                        key = 69;
                        break;
                    case 5:
                        key = 10;
                        break;
                    default:
                        key = 31;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (54 ^ key));
                index++;
            } while (index < chars.length);
            lines[count++] = new String(chars).intern();
            if ((offset += chunkLength) >= packedLength) break;
            chunkLength = packed.charAt(offset);
        }
        messages = lines;
    }
}
