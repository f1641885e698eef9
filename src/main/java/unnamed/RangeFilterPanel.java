package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

class RangeFilterPanel
        extends
        JPanel {

    private ItemComboBox firstCurveSelector;

    private ItemComboBox secondCurveSelector;

    private JTextField xField;

    private JTextField yField;

    final AxesMode owner;

    private static final String[] labels;

    public RangeFilterPanel(AxesMode axesMode) {

        GridBagLayout layout;

        GridBagConstraints constraints;

        owner = axesMode;

        EtchedBorder border = new EtchedBorder(EtchedBorder.LOWERED);

        setBorder(new TitledBorder(border, labels[2]));

        layout = new GridBagLayout();
        setLayout(layout);

        constraints = (new GridBagConstraints());
        constraints.insets = (new Insets(1, 0, 1, 0));
        constraints.gridheight = 1;

        constraints.anchor = (GridBagConstraints.EAST);

        constraints.fill = (GridBagConstraints.HORIZONTAL);

        constraints.gridwidth = (GridBagConstraints.REMAINDER);

        constraints.weightx = 1;

        constraints.weighty = 0;

        constraints.gridx = 0;

        constraints.gridy = 0;

        firstCurveSelector = (new ItemComboBox(AxesMode.getHost(axesMode).elements, 0));
        firstCurveSelector.setSelectedIndex(0);
        firstCurveSelector.addActionListener(new ComboChangeListener(this));

        Environment.getText();

        layout.setConstraints(firstCurveSelector, constraints);
        add(firstCurveSelector);

        constraints.anchor = (GridBagConstraints.EAST);

        constraints.fill = (GridBagConstraints.HORIZONTAL);

        constraints.gridwidth = (GridBagConstraints.REMAINDER);

        constraints.weightx = 1;

        constraints.weighty = 0;

        constraints.gridx = 0;

        constraints.gridy = 1;

        secondCurveSelector = (new ItemComboBox(AxesMode.getHost(axesMode).elements, 0));
        if (secondCurveSelector.getItemCount() > 1) secondCurveSelector.setSelectedIndex(1);

        secondCurveSelector.addActionListener(new ComboChangeListener(this));

        layout.setConstraints(secondCurveSelector, constraints);
        add(secondCurveSelector);

        constraints.anchor = (GridBagConstraints.EAST);

        constraints.fill = (GridBagConstraints.NONE);

        constraints.gridwidth = 1;

        constraints.weightx = 0;

        constraints.weighty = 0;

        constraints.gridx = 0;

        constraints.gridy = 2;

        JLabel label = (new JLabel(labels[3]));
        layout.setConstraints(label, constraints);
        add(label);

        constraints.anchor = (GridBagConstraints.NORTHWEST);

        constraints.fill = (GridBagConstraints.HORIZONTAL);

        constraints.gridwidth = 1;

        constraints.weightx = 1;

        constraints.weighty = 0;

        constraints.gridx = 1;

        constraints.gridy = 2;

        xField = new JTextField();

        xField.setEditable(false);

        layout.setConstraints(xField, constraints);

        add(xField);

        constraints.anchor = (GridBagConstraints.CENTER);

        constraints.fill = (GridBagConstraints.NONE);

        constraints.gridwidth = 1;

        constraints.weightx = 0;

        constraints.weighty = 0;

        constraints.gridx = 2;

        constraints.gridy = 2;

        JLabel label2 = (new JLabel(labels[1]));
        layout.setConstraints(label2, constraints);
        add(label2);

        constraints.anchor = (GridBagConstraints.EAST);

        constraints.fill = (GridBagConstraints.NONE);

        constraints.gridwidth = 1;

        constraints.weightx = 0;

        constraints.weighty = 0;

        constraints.gridx = 3;

        constraints.gridy = 2;

        JLabel label4 = (new JLabel(labels[6]));
        layout.setConstraints(label4, constraints);
        add(label4);

        constraints.anchor = (GridBagConstraints.NORTHWEST);

        constraints.fill = (GridBagConstraints.HORIZONTAL);

        constraints.gridwidth = 1;

        constraints.weightx = 1;

        constraints.weighty = 0;

        constraints.gridx = 4;

        constraints.gridy = 2;

        yField = new JTextField();

        yField.setEditable(false);

        layout.setConstraints(yField, constraints);

        add(yField);

        if (ParseFailure.getBuffer() == null) {
            Environment.report(labels[0]);
        }

    }

    public void applyRange(Rectangle selection) {

        double startX = AxesMode.getMapper(owner).toWorldX(selection.x);

        double endX = AxesMode.getMapper(owner).toWorldX(selection.x + selection.width);

        int startSelectedIndex = ((Integer) firstCurveSelector.getSelectedItem())
                .intValue();

        String identifier1 = AxesMode.getHost(owner).elements[startSelectedIndex].parent.prefix;

        int endSelectedIndex = ((Integer) secondCurveSelector.getSelectedItem())
                .intValue();

        String identifier2 = AxesMode.getHost(owner).elements[endSelectedIndex].parent.prefix;

        StringBuffer buffer = (new StringBuffer());

        buffer.append(labels[5]);

        buffer.append(ChartElement.escapeQuotes(identifier1));
        buffer.append("");
        buffer.append(ChartElement.escapeQuotes(identifier2));
        buffer.append(labels[4]);
        buffer.append(startX);
        buffer.append("");
        buffer.append(endX);
        buffer.append("");

        AxesMode.setShowPointer(owner, false);
        xField.setText(null);
        yField.setText(null);

        CharClassifier parsedFunction = FunctionSpec.parse(buffer.toString(),
                "", AxesMode.getHost(owner).elements[startSelectedIndex].parent.degrees,
                false);

        if (parsedFunction == null) return;
        parsedFunction.evaluate(AxesMode.getHost(owner), new SeriesPointHandler(this, startSelectedIndex));
    }

    static JTextField getXField(RangeFilterPanel panel) {
        return panel.xField;
    }

    static JTextField getYField(RangeFilterPanel panel) {
        return panel.yField;
    }

    static AxesMode getOwner(RangeFilterPanel panel) {
        return panel.owner;
    }

    static {
        String[] decoded = new String[7];
        int count = 0;
        String source = "";
        int sourceLength = "".length();
        char chunkLength = '\u0006';
        int position = -1;
        outer:
        while (true) {
            int key = 54;
            position++;
            if (position + chunkLength > sourceLength) {
                java.util.Arrays.fill(decoded, "");
                labels = decoded;
                break;
            }
            String chunk = source.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 7;
                            break;
                        case 1:
                            mask = 125;
                            break;
                        case 2:
                            mask = 125;
                            break;
                        case 3:
                            mask = 53;
                            break;
                        case 4:
                            mask = 72;
                            break;
                        case 5:
                            mask = 122;
                            break;
                        default:
                            mask = 87;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                } while (index < chars.length);
                String value = new String(chars).intern();
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((position += chunkLength) < sourceLength) {
                            chunkLength = source.charAt(position);
                            break;
                        }
                        labels = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((position += chunkLength) < sourceLength) {
                            chunkLength = source.charAt(position);
                            continue outer;
                        }
                        source = "";
                        sourceLength = "".length();
                        chunkLength = '\u0007';
                        position = -1;
                        break;
                }
                key = 110;
                position++;
                chunk = source.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }

}
