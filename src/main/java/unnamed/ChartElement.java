/*
 * Abstract base for chart items, holding a parent spec, a range start, end and step, a color and
 * stroke, and an array of points, while subclasses supply activation, acceptance of a GraphCanvas
 * and an active flag. The static helpers work on arrays of elements: countMatching and
 * indicesMatching select by the parent's mode, with indicesMatching sizing its result from
 * countMatching; filterEnabled keeps active elements; and escapeQuotes escapes double quotes. A
 * static mode, set to 7 when the class loads, steers the helper loops.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Point2D;

public abstract class ChartElement {
    public static Double tracedValue = null;
    public static String tracedText = null;
    public FunctionSpec parent;
    public Double rangeStart;
    public Double rangeEnd;
    public Double rangeStep;
    public Color color;
    public BasicStroke stroke;
    public Point2D.Double[] points;
    public ProgressMonitor monitor;

    /**
     * Set to 7 by the static initializer; all four static helpers branch on it, two directly and
     * two through getModeCode.
     */
    private static int mode;

    static {
        setMode(7);
    }

    public ChartElement() {
        points = null;
    }

    /**
     * Counts elements whose parent's mode equals key; key 65535 counts every element without
     * reading its parent. Example: key 65535 over three elements returns 3.
     */
    public static int countMatching(ChartElement[] elements, int key) {
        int code = getModeCode();
        int len = elements.length;
        int i = 0;
        int count = 0;
        boolean checkBounds = code == 0;
        while (true) {
            int value;
            if (checkBounds) {
                if (i < len) {
                    checkBounds = false;
                    continue;
                }
                value = count;
                if (code == 0) {
                    return value;
                }
            } else {
                value = key;
            }
            int other = 65535;
            if (code == 0) {
                if (value == other) {
                    count++;
                    i++;
                    checkBounds = true;
                    continue;
                }
                value = elements[i].parent.mode;
                other = key;
            }
            if (value == other) {
                count++;
            }
            i++;
            checkBounds = true;
        }
    }

    /**
     * Returns, in ascending order, the positions that countMatching counts; because the array is
     * sized by countMatching, both must keep the same match rule or indices[j++] overruns or
     * leaves null slots.
     */
    public static Integer[] indicesMatching(ChartElement[] elements, int key) {
        int num = elements.length;
        int cond = getMode();
        Integer[] indices = new Integer[countMatching(elements, key)];
        int i = 0;
        int j = 0;
        boolean checkBounds = cond != 0;
        while (true) {
            boolean add = true;
            if (checkBounds) {
                if (i < num) {
                    checkBounds = false;
                    continue;
                }
                if (cond != 0) {
                    return indices;
                }
            } else {
                int value = key;
                int other = 65535;
                boolean wildcard = false;
                if (cond != 0) {
                    if (value == other) {
                        wildcard = true;
                    } else {
                        value = elements[i].parent.mode;
                        other = key;
                    }
                }
                add = wildcard || value == other;
            }
            if (add) {
                indices[j++] = new Integer(i);
            }
            i = i + 1;
            checkBounds = true;
        }
    }

    /**
     * Puts a backslash before each double quote: each pass copies from the last quote up to the
     * next one and appends a backslash, searching from one past start once the buffer is non-empty
     * so the same quote is not found again. Example: a"b gives a\"b, and an empty string gives an
     * empty string.
     */
    public static String escapeQuotes(String s) {
        int cond = getMode();
        int p = 0;
        StringBuffer buf = new StringBuffer();
        while (true) {
            int start = p;
            p = s.indexOf('"', start + (buf.length() == 0 ? 0 : 1));
            String text = null;
            boolean found = true;
            if (p == -1) {
                text = s;
                found = false;
            }
            while (true) {
                if (found) {
                    buf.append(s.substring(start, p));
                    buf.append('\\');
                } else {
                    p = text.length();
                    buf.append(s.substring(start, p));
                    if (cond == 0) {
                        found = true;
                        continue;
                    }
                }
                if (p < s.length()) {
                    break;
                }
                text = buf.toString();
                if (cond != 0) {
                    return text;
                }
                found = false;
            }
        }
    }

    /**
     * Counts active elements to size the result, then copies them in order in a second pass;
     * isActive must give the same answer both times for the array to be filled exactly.
     */
    public static ChartElement[] filterEnabled(ChartElement[] elements) {
        int i = 0;
        int code = getModeCode();
        int enabledCount = 0;
        boolean checkBounds = code == 0;
        while (true) {
            if (checkBounds) {
                if (i < elements.length) {
                    checkBounds = false;
                    continue;
                }
                ChartElement[] result = new ChartElement[enabledCount];
                i = 0;
                enabledCount = 0;
                if (code == 0) {
                    while (i < elements.length) {
                        if (elements[i].isActive()) {
                            result[enabledCount++] = elements[i];
                        }
                        i++;
                    }
                    return result;
                }
            } else if (elements[i].isActive()) {
                enabledCount += 1;
            }
            i += 1;
            checkBounds = true;
        }
    }

    public abstract void activate();

    public abstract boolean accepts(GraphCanvas gc);

    public abstract void deactivate();

    public abstract boolean isActive();

    public static void setMode(int m) {
        mode = m;
    }

    public static int getMode() {
        return mode;
    }

    /**
     * Maps mode 0 to 99 and any other mode to 0; countMatching and filterEnabled take their
     * counting paths when this is 0.
     */
    public static int getModeCode() {
        int m = getMode();
        int s = 0;
        if (m == 0) {
            s = 99;
        }
        return s;
    }
}
