package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class CoordinateInputPanel extends JPanel implements Editable {
    private JTextField xField;
    private JTextField yField;
    final CurveOverlay owner;
    private static final String[] labels = loadLabels();

    public CoordinateInputPanel(CurveOverlay overlay) {
        this.owner = overlay;
        GridBagLayout layout = new GridBagLayout();
        this.setLayout(layout);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(1, 0, 1, 0);
        constraints.gridheight = 1;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridwidth = 1;
        constraints.weightx = 0.0D;
        constraints.weighty = 0.0D;
        constraints.gridx = 0;
        constraints.gridy = 0;
        JLabel label = new JLabel(labels[1]);
        layout.setConstraints(label, constraints);
        this.add(label);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridwidth = 1;
        constraints.weightx = 1.0D;
        constraints.weighty = 0.0D;
        constraints.gridx = 1;
        constraints.gridy = 0;
        this.xField = new JTextField();
        this.xField.addKeyListener(new StepKeyListener(overlay));
        this.xField.addFocusListener(new FocusHandler(overlay));
        layout.setConstraints(this.xField, constraints);
        this.add(this.xField);
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridwidth = 1;
        constraints.weightx = 0.0D;
        constraints.weighty = 0.0D;
        constraints.gridx = 2;
        constraints.gridy = 0;
        label = new JLabel(labels[2]);
        layout.setConstraints(label, constraints);
        this.add(label);
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridwidth = 1;
        constraints.weightx = 0.0D;
        constraints.weighty = 0.0D;
        constraints.gridx = 3;
        constraints.gridy = 0;
        label = new JLabel(labels[0]);
        layout.setConstraints(label, constraints);
        this.add(label);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridwidth = 1;
        constraints.weightx = 1.0D;
        constraints.weighty = 0.0D;
        constraints.gridx = 4;
        constraints.gridy = 0;
        this.yField = new JTextField();
        this.yField.setEditable(false);
        layout.setConstraints(this.yField, constraints);
        this.add(this.yField);
    }

    @Override
    public void clear() {
        this.xField.setText(null);
        this.yField.setText(null);
    }

    @Override
    public void setText(String text) {
        this.xField.setText(text);
    }

    @Override
    public void setValues(double x, double y) {
        this.showPointAt(x, y, true);
        ChartElement.tracedText = null;
    }

    public void showPointAt(double x, double y, boolean updateFields) {
        try {
            Value xValue = new Value(x);
            Value yValue = new Value();
            String centerLabel = Environment.current();
            CurveOverlay.setMarkerVisible(this.owner, false);
            ((LinePlotter)CurveOverlay.getCurves(this.owner)[CurveOverlay.getCurveIndex(this.owner)]).notifyPosition(xValue, yValue);
            ChartElement.tracedValue = new Double(x);
            String labelCopy = centerLabel;

            try {
                this.updateFields(xValue, yValue, updateFields);
                if(labelCopy != null || yValue.getSign() == 0) {
                    return;
                }
            } catch (ParseFailure failure) {
                throw passThrough(failure);
            }

            try {
                CurveOverlay.getMarker(this.owner).x = x;
                CurveOverlay.getMarker(this.owner).y = yValue.value();
                CurveOverlay.setMarkerVisible(this.owner, true);
            } catch (ParseFailure ignored) {
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void setValue(double value, boolean updateFields) {
        this.showPointAt(value, 0.0D, updateFields);
    }

    public void updateFields(Value x, Value y, boolean updateX) {
        try {
            try {
                EntryList.add(new Token("", x.value()));
                EntryList.add(new Token("", y.value()));
            } catch (ParseFailure ignored) {
            }

            try {
                if(updateX) {
                    this.owner.setFieldValue(this.xField, x);
                    this.xField.selectAll();
                }
            } catch (ParseFailure failure) {
                throw passThrough(failure);
            }

            this.owner.setFieldValue(this.yField, y);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void grabFocus() {
        this.xField.grabFocus();
    }

    // Decodes the label strings, segment by segment.
    private static String[] loadLabels() {
        String[] result = new String[3];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char segmentLength = '\u0002';
        int position = -1;
        java.util.Arrays.fill(result, "");

        while(true) {
            ++position;
            if(position + segmentLength > dataLength) return result;
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch(index % 7) {
                    case 0:
                        mask = 96;
                        break;
                    case 1:
                        mask = 54;
                        break;
                    case 2:
                        mask = 5;
                        break;
                    case 3:
                        mask = 9;
                        break;
                    case 4:
                        mask = 44;
                        break;
                    case 5:
                        mask = 63;
                        break;
                    default:
                        mask = 88;
                        break;
                }
                chars[index] = (char)(chars[index] ^ (19 ^ mask));
                ++index;
            } while(index < chars.length);

            result[count++] = (new String(chars)).intern();
            position += segmentLength;
            if(position < dataLength) {
                segmentLength = data.charAt(position);
                continue;
            }

            return result;
        }
    }

    private static ParseFailure passThrough(ParseFailure failure) {
        return failure;
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }
}
