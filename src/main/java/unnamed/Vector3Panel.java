/*
 * Shows one point of the overlay's selected curve in three text fields: an editable parameter
 * field on the first row, and read-only x and y fields on the second. Label text comes from a
 * static table that is decoded once when the class loads. The overlay drives the panel through the
 * Editable methods. setValues passes in a point, which the curve snaps to a parameter, and
 * setValue passes in a parameter, which the curve evaluates. Both hide the marker, display the
 * results through showValues, and show the marker again only after its coordinates have been read
 * as doubles.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class Vector3Panel extends JPanel implements Editable
{
    /**
     * Supplies the curve array, the selected curve index, the marker and the showValue formatting.
     * The same instance is handed to the key and focus listeners on the parameter field.
     */
    final CurveOverlay controller;
    /**
     * The only editable field. grabFocus and setText act on it, and showValues overwrites it only
     * when selectFirst is true.
     */
    private JTextField parameterField;
    private JTextField xField;
    private JTextField yField;
    /**
     * Label table filled by the static initializer. The constructor reads indices 0 to 3, and
     * index 0 labels the parameter row.
     */
    private static final String[] labels;
    
    static {
        // Slots are prefilled so that any slot no chunk reaches holds a non-null string. At most
        // four chunks fit across both blocks; a fifth would throw ArrayIndexOutOfBoundsException
        // and fail class initialization.
        final String[] decoded = new String[4];
        int count = 0;
        // The labels are stored as two blocks of length-prefixed, XOR-encoded chunks.
        String data = "";
        int length = data.length();
        int chunkLength = 2;
        int index = -1;
        int key = 42;
        boolean secondBlock = false;
        java.util.Arrays.fill(decoded, "");
        // Each pass first advances index: from -1 to 0 on the first pass, and past the length
        // character on later passes. It then takes chunkLength characters and decodes them with
        // the current block's key.
        while (true) {
            ++index;
            // If too few characters remain for the next chunk, decoding stops for good, even
            // inside the first block.
            if (index + chunkLength > length) break;
            decoded[count++] = decode(data.substring(index, index + chunkLength), key);
            // If characters remain, the one at the new index gives the next chunk's length as its
            // char code. The loop's pre-increment then skips it.
            if ((index += chunkLength) < length) {
                chunkLength = data.charAt(index);
                continue;
            }
            // The loop moves on to the second block, with its own first-chunk length of 5 and key
            // of 40, only when a chunk ends exactly at the end of the first block's data.
            if (secondBlock) {
                break;
            }
            data = "";
            length = data.length();
            chunkLength = 5;
            index = -1;
            key = 40;
            secondBlock = true;
        }
        labels = decoded;
    }
    
    /**
     * Builds a two-row GridBagLayout and reuses one GridBagConstraints object. Every property that
     * varies is reset before each component, and setConstraints keeps its own copy, so later edits
     * do not touch components already added.
     */
    public Vector3Panel(final CurveOverlay controller) {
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
        final JLabel label = new JLabel(Vector3Panel.labels[0]);
        gridBagLayout.setConstraints(label, constraints);
        this.add(label);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // REMAINDER lets the parameter field span every column to the right of its label. Its
        // weightx of 1 lets it take the row's spare width.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.gridx = 1;
        constraints.gridy = 0;
        this.parameterField = new JTextField();
        this.parameterField.addKeyListener(new StepKeyListener(controller));
        this.parameterField.addFocusListener(new FocusHandler(controller));
        gridBagLayout.setConstraints(this.parameterField, constraints);
        this.add(this.parameterField);
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridwidth = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.gridx = 0;
        constraints.gridy = 1;
        final JLabel label2 = new JLabel(Vector3Panel.labels[3]);
        gridBagLayout.setConstraints(label2, constraints);
        this.add(label2);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridwidth = 1;
        // The x and y fields both carry weightx 1, so they split the second row's spare width
        // while the labels keep their preferred size.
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
        final JLabel label3 = new JLabel(Vector3Panel.labels[2]);
        gridBagLayout.setConstraints(label3, constraints);
        this.add(label3);
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridwidth = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.gridx = 3;
        constraints.gridy = 1;
        final JLabel label4 = new JLabel(Vector3Panel.labels[1]);
        gridBagLayout.setConstraints(label4, constraints);
        this.add(label4);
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
    }
    
    @Override
    public void grabFocus() {
        this.parameterField.grabFocus();
    }
    
    @Override
    public void clear() {
        // Empties all three fields. The marker and ChartElement's traced value are not touched
        // here.
        this.parameterField.setText(null);
        this.xField.setText(null);
        this.yField.setText(null);
    }
    
    @Override
    public void setText(final String text) {
        this.parameterField.setText(text);
    }
    
    /**
     * The selected curve must be a ParametricPlotter, or the cast throws ClassCastException.
     * findClosestPoint receives an empty t and the given x and y, and the results are read back
     * from those same Value objects.
     */
    @Override
    public void setValues(final double x, final double y) {
        final Value t = new Value();
        final Value xValue = new Value(x);
        final String flag = Environment.current();
        final Value yValue = new Value(y);
        // The marker is hidden first, so it stays hidden whenever a later step returns early or
        // doubleValue throws ParseFailure.
        CurveOverlay.setMarkerVisible(this.controller, false);
        ((ParametricPlotter) CurveOverlay.getCurves(this.controller)[CurveOverlay.getCurveIndex(this.controller)]).findClosestPoint(t, xValue, yValue);
        this.showValues(t, xValue, yValue, true);
        // The traced value and marker are updated only when Environment.current() returned null
        // and the curve left t non-empty.
        if (flag != null || t.getKind() == Value.EMPTY) {
            return;
        }
        try {
            // tracedValue is written before the coordinates are read. If yValue.doubleValue
            // throws, the traced value and marker x are already changed, but the marker stays
            // hidden.
            ChartElement.tracedValue = new Double(t.doubleValue());
            ChartElement.tracedText = null;
            CurveOverlay.getMarker(this.controller).x = xValue.doubleValue();
            CurveOverlay.getMarker(this.controller).y = yValue.doubleValue();
            CurveOverlay.setMarkerVisible(this.controller, true);
        }
        catch (ParseFailure ignored) {
        }
    }
    
    /**
     * Evaluates the selected curve at the given parameter. tracedValue is set to that parameter
     * before notifyValues runs, whatever the curve then produces.
     */
    @Override
    public void setValue(final double parameter, final boolean selectFirst) {
        final String flag = Environment.current();
        final Value t = new Value(parameter);
        final Value xValue = new Value();
        final Value yValue = new Value();
        CurveOverlay.setMarkerVisible(this.controller, false);
        ChartElement.tracedValue = new Double(parameter);
        ((ParametricPlotter) CurveOverlay.getCurves(this.controller)[CurveOverlay.getCurveIndex(this.controller)]).notifyValues(t, xValue, yValue);
        this.showValues(t, xValue, yValue, selectFirst);
        // The marker decision uses value kinds. With no Environment flag, an x kind of 0 returns
        // at once, and otherwise y's kind decides. With a flag, only x's kind is checked. For
        // example, with no flag, a non-zero x kind and a y kind of 0 leave the marker hidden.
        int status = xValue.getKind();
        if (flag == null) {
            if (status == 0) {
                return;
            }
            status = yValue.getKind();
        }
        if (status != 0) {
            try {
                CurveOverlay.getMarker(this.controller).x = xValue.doubleValue();
                CurveOverlay.getMarker(this.controller).y = yValue.doubleValue();
                CurveOverlay.setMarkerVisible(this.controller, true);
            }
            catch (ParseFailure ignored) {
            }
        }
    }
    
    /**
     * Appends t, x and y to EntryList as Tokens with empty names, in that order. It then formats
     * each value into its field through the controller.
     */
    public void showValues(final Value t, final Value xValue, final Value yValue, final boolean selectFirst) {
        try {
            // If one doubleValue call throws, the remaining adds are skipped but earlier ones
            // stay. For example, a failing y still leaves the t and x entries recorded.
            EntryList.add(new Token("", t.doubleValue()));
            EntryList.add(new Token("", xValue.doubleValue()));
            EntryList.add(new Token("", yValue.doubleValue()));
        }
        catch (ParseFailure ignored) {
            // entries that cannot be recorded are skipped
        }
        // With selectFirst false the parameter field keeps its current text. When it is true, the
        // field is overwritten and fully selected so that typing replaces it.
        if (selectFirst) {
            this.controller.showValue(this.parameterField, t);
            this.parameterField.selectAll();
        }
        this.controller.showValue(this.xField, xValue);
        this.controller.showValue(this.yField, yValue);
    }
    
    /**
     * XORs each character with key XOR a mask. The mask cycles through a fixed seven-entry table
     * by position, so characters 0 and 7 share a mask. Because XOR undoes itself, the same routine
     * also encodes. The result is interned, so equal labels share one String instance.
     */
    private static String decode(final String part, final int key) {
        final char[] chars = part.toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 22;
                    break;
                case 1:
                    mask = 7;
                    break;
                case 2:
                    mask = 56;
                    break;
                case 3:
                    mask = 62;
                    break;
                case 4:
                    mask = 79;
                    break;
                case 5:
                    mask = 109;
                    break;
                default:
                    mask = 44;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
