/*
 * Shows one point of the overlay's selected curve as an editable angle field plus read-only
 * radius, x and y fields, laid out in two rows of label and field pairs. Labels come from a
 * five-entry static table decoded once when the class loads. The overlay calls setValues with a
 * point, which the TraceRenderer snaps to an angle and radius, or calls setValue with a parameter,
 * which the curve evaluates. Both paths hide the marker, display every value through showValues,
 * and move and reshow the marker only after x and y have been read as doubles.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class Vector4Panel extends JPanel implements Editable
{
    /**
     * Supplies the curves, the selected index, the marker and the value formatting. It is also
     * passed to the angle field's key and focus listeners.
     */
    final CurveOverlay controller;
    /**
     * Read-only. It is filled from the curve's radius on every showValues call.
     */
    private JTextField radiusField;
    /**
     * The only editable field, and the target of grabFocus and setText. showValues rewrites it
     * only when selectFirst is true.
     */
    private JTextField angleField;
    private JTextField xField;
    private JTextField yField;
    /**
     * Five decoded labels. The constructor uses index 1 twice, once on each row, between a field
     * and the next label.
     */
    private static final String[] labels;
    
    static {
        // Prefilled so that an undecoded slot is a non-null string. The five slots cap the chunk
        // count across both blocks, and a sixth chunk would throw during class initialization.
        final String[] decoded = new String[5];
        int count = 0;
        // The labels are stored as two blocks of length-prefixed, XOR-encoded chunks.
        String data = "";
        int length = data.length();
        int chunkLength = 2;
        int index = -1;
        int key = 43;
        boolean secondBlock = false;
        java.util.Arrays.fill(decoded, "");
        // The layout matches Vector3Panel's loop. The pre-increment steps over each length
        // character, and a chunk ending exactly at the data's end switches to the second block,
        // which has its own key.
        while (true) {
            ++index;
            // If a partial chunk remains, the whole decoding ends here, including in the first
            // block.
            if (index + chunkLength > length) break;
            decoded[count++] = decode(data.substring(index, index + chunkLength), key);
            // The character after a chunk, read as a char code, sets the next chunk's length.
            if ((index += chunkLength) < length) {
                chunkLength = data.charAt(index);
                continue;
            }
            if (secondBlock) {
                break;
            }
            data = "";
            length = data.length();
            chunkLength = 2;
            index = -1;
            key = 48;
            secondBlock = true;
        }
        labels = decoded;
    }
    
    /**
     * Lays out two rows, each holding a label, a field, a centred label, a label, and a field. It
     * reuses one GridBagConstraints and resets every varying property before each setConstraints
     * call, which stores a copy.
     */
    public Vector4Panel(final CurveOverlay controller) {
        super();
        this.controller = controller;
        final GridBagLayout gridBagLayout = new GridBagLayout();
        this.setLayout(gridBagLayout);
        final GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(1, 0, 1, 0);
        constraints.gridheight = 1;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridwidth = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.gridx = 0;
        constraints.gridy = 0;
        final JLabel label = new JLabel(Vector4Panel.labels[2]);
        gridBagLayout.setConstraints(label, constraints);
        this.add(label);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridwidth = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.gridx = 1;
        constraints.gridy = 0;
        this.angleField = new JTextField();
        // Key and focus events on the angle field are routed through these listeners to the shared
        // controller.
        this.angleField.addKeyListener(new StepKeyListener(controller));
        this.angleField.addFocusListener(new FocusHandler(controller));
        gridBagLayout.setConstraints(this.angleField, constraints);
        this.add(this.angleField);
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridwidth = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.gridx = 2;
        constraints.gridy = 0;
        final JLabel label2 = new JLabel(Vector4Panel.labels[1]);
        gridBagLayout.setConstraints(label2, constraints);
        this.add(label2);
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridwidth = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.gridx = 3;
        constraints.gridy = 0;
        final JLabel label3 = new JLabel(Vector4Panel.labels[4]);
        gridBagLayout.setConstraints(label3, constraints);
        this.add(label3);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridwidth = 1;
        // The fields in columns 1 and 4 carry weightx 1, so on each row the two fields share the
        // spare width.
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.gridx = 4;
        constraints.gridy = 0;
        this.radiusField = new JTextField();
        this.radiusField.setEditable(false);
        gridBagLayout.setConstraints(this.radiusField, constraints);
        this.add(this.radiusField);
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridwidth = 1;
        // The Environment result is fetched mid-layout but only checked after the last component
        // is added.
        final String flag = Environment.current();
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.gridx = 0;
        constraints.gridy = 1;
        final JLabel label4 = new JLabel(Vector4Panel.labels[3]);
        gridBagLayout.setConstraints(label4, constraints);
        this.add(label4);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridwidth = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.gridx = 1;
        constraints.gridy = 1;
        this.xField = new JTextField();
        this.xField.setEditable(false);
        gridBagLayout.setConstraints(this.xField, constraints);
        this.add(this.xField);
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridwidth = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.gridx = 2;
        constraints.gridy = 1;
        final JLabel label5 = new JLabel(Vector4Panel.labels[1]);
        gridBagLayout.setConstraints(label5, constraints);
        this.add(label5);
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridwidth = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.gridx = 3;
        constraints.gridy = 1;
        final JLabel label6 = new JLabel(Vector4Panel.labels[0]);
        gridBagLayout.setConstraints(label6, constraints);
        this.add(label6);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridwidth = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.gridx = 4;
        constraints.gridy = 1;
        (this.yField = new JTextField()).setEditable(false);
        gridBagLayout.setConstraints(this.yField, constraints);
        this.add(this.yField);
        // Only when Environment.current() returned non-null does ParseFailure receive a fresh
        // five-element int buffer. Otherwise the constructor leaves ParseFailure untouched.
        if (flag != null) {
            ParseFailure.setBuffer(new int[5]);
        }
    }
    
    @Override
    public void grabFocus() {
        this.angleField.grabFocus();
    }
    
    @Override
    public void clear() {
        // Empties all four fields. The marker and the traced value keep their state.
        this.radiusField.setText(null);
        this.angleField.setText(null);
        this.xField.setText(null);
        this.yField.setText(null);
    }
    
    @Override
    public void setText(final String text) {
        this.angleField.setText(text);
    }
    
    /**
     * The selected curve must be a TraceRenderer, or the cast throws. snapToNearest receives empty
     * angle and radius Values alongside the given x and y, and the results are read from those
     * same objects.
     */
    @Override
    public void setValues(final double x, final double y) {
        final Value angle = new Value();
        final String flag = Environment.current();
        final Value radius = new Value();
        final Value xValue = new Value(x);
        final Value yValue = new Value(y);
        // The marker is hidden up front, so any early return or ParseFailure below leaves it
        // hidden.
        CurveOverlay.setMarkerVisible(this.controller, false);
        ((TraceRenderer) CurveOverlay.getCurves(this.controller)[CurveOverlay.getCurveIndex(this.controller)]).snapToNearest(angle, radius, xValue, yValue);
        this.showValues(radius, angle, xValue, yValue, true);
        // The traced value and marker change only when Environment.current() returned null and the
        // curve produced a non-empty angle.
        if (flag != null || angle.getKind() == Value.EMPTY) {
            return;
        }
        try {
            // tracedValue is set before the coordinates are read. A ParseFailure from either
            // coordinate therefore leaves the new traced value in place while the marker stays
            // hidden.
            ChartElement.tracedValue = new Double(angle.doubleValue());
            ChartElement.tracedText = null;
            CurveOverlay.getMarker(this.controller).x = xValue.doubleValue();
            CurveOverlay.getMarker(this.controller).y = yValue.doubleValue();
            CurveOverlay.setMarkerVisible(this.controller, true);
        }
        catch (ParseFailure ignored) {
        }
    }
    
    /**
     * Evaluates the selected curve at the given parameter. angle starts filled with it, and
     * writeOutputs receives empty radius, x and y Values.
     */
    @Override
    public void setValue(final double parameter, final boolean selectFirst) {
        final Value angle = new Value(parameter);
        final String flag = Environment.current();
        final Value radius = new Value();
        final Value xValue = new Value();
        final Value yValue = new Value();
        CurveOverlay.setMarkerVisible(this.controller, false);
        ((TraceRenderer) CurveOverlay.getCurves(this.controller)[CurveOverlay.getCurveIndex(this.controller)]).writeOutputs(angle, radius, xValue, yValue);
        // Unlike in Vector3Panel, tracedValue is written after the curve call and is set even when
        // the marker stays hidden.
        ChartElement.tracedValue = new Double(parameter);
        this.showValues(radius, angle, xValue, yValue, selectFirst);
        // angle always holds the passed parameter on entry, so the curve's result is judged by
        // radius, which starts empty. An empty radius keeps the marker hidden.
        if (flag != null || radius.getKind() == Value.EMPTY) {
            return;
        }
        try {
            CurveOverlay.getMarker(this.controller).x = xValue.doubleValue();
            CurveOverlay.getMarker(this.controller).y = yValue.doubleValue();
            CurveOverlay.setMarkerVisible(this.controller, true);
        }
        catch (ParseFailure ignored) {
        }
    }
    
    /**
     * Appends radius, angle, x and y to EntryList as unnamed Tokens, in that order. It then
     * formats radius, x and y into their fields, and the angle too when selectFirst is true.
     */
    public void showValues(final Value radius, final Value angle, final Value xValue, final Value yValue, final boolean selectFirst) {
        try {
            // A throwing doubleValue stops the remaining adds, but entries already appended stay.
            // For example, a failing x keeps only the radius and angle entries.
            EntryList.add(new Token("", radius.doubleValue()));
            EntryList.add(new Token("", angle.doubleValue()));
            EntryList.add(new Token("", xValue.doubleValue()));
            EntryList.add(new Token("", yValue.doubleValue()));
        }
        catch (ParseFailure ignored) {
            // entries that cannot be recorded are skipped
        }
        // When selectFirst is false the angle field keeps its current text. When it is true, the
        // field is overwritten and selected so that new typing replaces it.
        if (selectFirst) {
            this.controller.showValue(this.angleField, angle);
            this.angleField.selectAll();
        }
        this.controller.showValue(this.radiusField, radius);
        this.controller.showValue(this.xField, xValue);
        this.controller.showValue(this.yField, yValue);
    }
    
    /**
     * XORs each character with key XOR a mask taken from a seven-entry table by position modulo 7,
     * so characters 0 and 7 use the same mask. Applying it twice with the same key restores the
     * input. The result is interned, so equal labels share one instance.
     */
    private static String decode(final String part, final int key) {
        final char[] chars = part.toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 1;
                    break;
                case 1:
                    mask = 121;
                    break;
                case 2:
                    mask = 18;
                    break;
                case 3:
                    mask = 125;
                    break;
                case 4:
                    mask = 89;
                    break;
                case 5:
                    mask = 99;
                    break;
                default:
                    mask = 12;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
