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

class RangeSelectionPanel extends JPanel {
    private ItemComboBox curveSelector;
    private JTextField xField;
    private JTextField yField;
    final SelectionOverlayTool owner;
    private static final String[] labels = loadLabels();

    public RangeSelectionPanel(SelectionOverlayTool tool) {
        this.owner = tool;
        this.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), SelectionOverlayTool.isAltMode(tool) ? labels[3] : labels[0]));
        GridBagLayout layout = new GridBagLayout();
        this.setLayout(layout);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(1, 0, 1, 0);
        constraints.gridheight = 1;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 1.0D;
        constraints.weighty = 0.0D;
        constraints.gridx = 0;
        constraints.gridy = 0;
        this.curveSelector = new ItemComboBox(SelectionOverlayTool.getHost(tool).elements, 0);
        this.curveSelector.setSelectedIndex(0);
        this.curveSelector.addActionListener(new ClearFieldsAction(this));
        layout.setConstraints(this.curveSelector, constraints);
        this.add(this.curveSelector);
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridwidth = 1;
        constraints.weightx = 0.0D;
        constraints.weighty = 0.0D;
        constraints.gridx = 0;
        constraints.gridy = 1;
        JLabel label = new JLabel(labels[7]);
        layout.setConstraints(label, constraints);
        this.add(label);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridwidth = 1;
        constraints.weightx = 1.0D;
        constraints.weighty = 0.0D;
        constraints.gridx = 1;
        constraints.gridy = 1;
        this.xField = new JTextField();
        this.xField.setEditable(false);
        layout.setConstraints(this.xField, constraints);
        this.add(this.xField);
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridwidth = 1;
        constraints.weightx = 0.0D;
        constraints.weighty = 0.0D;
        constraints.gridx = 2;
        constraints.gridy = 1;
        label = new JLabel(labels[2]);
        layout.setConstraints(label, constraints);
        this.add(label);
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridwidth = 1;
        constraints.weightx = 0.0D;
        constraints.weighty = 0.0D;
        constraints.gridx = 3;
        constraints.gridy = 1;
        label = new JLabel(labels[4]);
        layout.setConstraints(label, constraints);
        this.add(label);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridwidth = 1;
        constraints.weightx = 1.0D;
        constraints.weighty = 0.0D;
        constraints.gridx = 4;
        constraints.gridy = 1;
        this.yField = new JTextField();
        this.yField.setEditable(false);
        layout.setConstraints(this.yField, constraints);
        this.add(this.yField);
    }

    public void updateSelection(Rectangle selection) {
        double startValue = SelectionOverlayTool.getMapper(this.owner).toWorldX(selection.x);
        double endValue = SelectionOverlayTool.getMapper(this.owner).toWorldX(selection.x + selection.width);
        int index = (Integer)this.curveSelector.getSelectedItem();
        String curveExpression = SelectionOverlayTool.getHost(this.owner).elements[index].parent.prefix;
        StringBuffer expression = new StringBuffer();
        expression.append(SelectionOverlayTool.isAltMode(this.owner) ? labels[1] : labels[5]);
        expression.append(ChartElement.escapeQuotes(curveExpression));
        expression.append(labels[6]);
        expression.append(startValue);
        expression.append("");
        expression.append(endValue);
        expression.append("");
        SelectionOverlayTool.setShowPointer(this.owner, false);
        this.xField.setText(null);
        this.yField.setText(null);
        CharClassifier compiled = FunctionSpec.parse(expression.toString(), "", SelectionOverlayTool.getHost(this.owner).elements[index].parent.degrees, false);
        if (compiled == null) return;
        compiled.evaluate(SelectionOverlayTool.getHost(this.owner), new AltSeriesPointHandler(this, index));
    }

    static JTextField getXField(RangeSelectionPanel panel) {
        return panel.xField;
    }

    static JTextField getYField(RangeSelectionPanel panel) {
        return panel.yField;
    }

    static SelectionOverlayTool getOwner(RangeSelectionPanel panel) {
        return panel.owner;
    }

    // Decodes the label strings, segment by segment, from two data blocks.
    private static String[] loadLabels() {
        String[] result = new String[8];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char segmentLength = '\b';
        int key = 124;
        boolean lastBlock = false;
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
                        mask = 35;
                        break;
                    case 1:
                        mask = 77;
                        break;
                    case 2:
                        mask = 92;
                        break;
                    case 3:
                        mask = 117;
                        break;
                    case 4:
                        mask = 9;
                        break;
                    case 5:
                        mask = 35;
                        break;
                    default:
                        mask = 46;
                        break;
                }
                chars[index] = (char)(chars[index] ^ (key ^ mask));
                ++index;
            } while(index < chars.length);

            result[count++] = (new String(chars)).intern();
            position += segmentLength;
            if(position < dataLength) {
                segmentLength = data.charAt(position);
                continue;
            }

            if(lastBlock) {
                return result;
            }

            data = "";
            dataLength = "".length();
            segmentLength = '\u0006';
            position = -1;
            key = 17;
            lastBlock = true;
        }
    }
}
