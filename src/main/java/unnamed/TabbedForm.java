/*
 * Abstract tabbed pane with helpers that add labelled rows to a GridBagLayout form, with a
 * right-aligned label in column 0 and a field filling the rest of the row. updateRecord writes
 * range texts into the FunctionSpec entries held by Settings. showLater queues a FocusTabTask on
 * the event thread.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public abstract class TabbedForm
extends JTabbedPane {
    private static final String title;

    public abstract int  computeValue(int kind, int row);

    @Override
    public abstract void grabFocus();

    public abstract void setStatus(String text);

    /**
     * Builds a fixed-size cell with one pixel of inset on each side and no extra weight, so the
     * component keeps its preferred size at the given anchor.
     */
    public GridBagConstraints createConstraints(int anchor, int gridwidth, int gridx, int gridy) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = anchor;
        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = new Insets(1, 1, 1, 1);
        constraints.gridheight = 1;
        constraints.gridwidth = gridwidth;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.gridx = gridx;
        constraints.gridy = gridy;
        return constraints;
    }

    /**
     * Spans to the end of the row and fills both directions, taking all spare width. The weighty
     * argument decides whether the row also takes spare height.
     */
    public GridBagConstraints createFillConstraints(int weighty, int gridx, int gridy) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(1, 1, 1, 1);
        constraints.gridheight = 1;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 1.0;
        constraints.weighty = weighty;
        constraints.gridx = gridx;
        constraints.gridy = gridy;
        return constraints;
    }

    public void addLabel(JComponent target, GridBagLayout layout, int row) {
        JLabel label = new JLabel(title);
        // Weight 1 makes this row take the form's spare height, while field rows, weighted 0, keep
        // their preferred height.
        layout.setConstraints(label, this.createFillConstraints(1, 0, row));
        target.add(label);
    }

    public JComboBox addComboBox(JPanel target, String labelText, String[] items, GridBagLayout layout, int row) {
        JLabel label = new JLabel(labelText);
        layout.setConstraints(label, this.createConstraints(GridBagConstraints.EAST, 1, 0, row));
        target.add(label);
        // The combo holds wrapper objects rather than the strings, so getSelectedItem returns a
        // wrapper whose toString gives the text.
        JComboBox combo = new JComboBox(entries(items));
        layout.setConstraints(combo, this.createFillConstraints(0, 1, row));
        target.add(combo);
        return combo;
    }

    // entries that show the given texts and stay apart by position where the texts are equal
    static Object[] entries(String[] texts) {
        Object[] entries = new Object[texts.length];
        for (int i = 0; i < texts.length; i++) {
            String text = texts[i];
            entries[i] = new Object() {
                @Override
                public String toString() {
                    return text;
                }
            };
        }
        return entries;
    }

    public JTextField addTextField(JPanel target, String labelText, String initialText, GridBagLayout layout, int row) {
        JLabel label = new JLabel(labelText);
        layout.setConstraints(label, this.createConstraints(GridBagConstraints.EAST, 1, 0, row));
        target.add(label);
        JTextField field = new JTextField(initialText);
        layout.setConstraints(field, this.createFillConstraints(0, 1, row));
        target.add(field);
        return field;
    }

    /**
     * Validates the three texts with FunctionSpec.checkRange; when the ChartElement mode is
     * non-zero, a non-zero error code is returned at once. Otherwise entries from 0 up to
     * Settings.getLimit() are visited. Each entry whose mode equals targetMode gets unit, label
     * and note as min, max and step.
     */
    public int updateRecord(int targetMode, int restoreDashed, String unit, String label, String note) {
        int errorCode = FunctionSpec.checkRange(unit, label, note);
        int mode = ChartElement.getMode();
        int start = errorCode;
        if (mode != 0) {
            if (start != 0) {
                return errorCode;
            }
            start = 0;
        }
        int row = start;
        int checkLimit = mode == 0 ? 0 : 1;
        while (true) {
            int chartIndex;
            if (checkLimit != 0) {
                if (row < Settings.getLimit()) {
                    checkLimit = 0;
                    continue;
                }
                chartIndex = 0;
                if (mode != 0) {
                    // Returns 0 once every entry below the limit has been visited.
                    return chartIndex;
                }
            } else {
                chartIndex = row;
            }
            FunctionSpec chartSpecs = Settings.get(chartIndex);
            update: {
                if (mode != 0) {
                    if (chartSpecs.mode != targetMode) {
                        break update;
                    }
                    chartSpecs.min = unit;
                    chartSpecs.max = label;
                    chartSpecs.step = note;
                }
                int dashedFlag = restoreDashed;
                if (mode != 0) {
                    // With a non-zero mode the flag is inverted before its lowest bit sets
                    // degrees: restoreDashed 0 gives degrees true, and 1 gives false.
                    dashedFlag = dashedFlag == 0 ? 1 : 0;
                }
                chartSpecs.degrees = (dashedFlag & 1) != 0;
            }
            ++row;
            checkLimit = 1;
        }
    }

    public void showLater(JComponent itemToShow) {
        // FocusTabTask receives this form and the component and runs later on the event dispatch
        // thread.
        SwingUtilities.invokeLater(new FocusTabTask(this, itemToShow));
    }

    private static final int[] KEY_TABLE = {44, 78, 94, 120, 97, 33, 40};

    static {
        title = decode("".toCharArray(), 111);
    }

    // Reverses the XOR encoding of a string constant.
    private static String decode(char[] chars, int key) {
        int i = 0;
        while (i < chars.length) {
            chars[i] = (char) (chars[i] ^ (key ^ KEY_TABLE[i % 7]));
            ++i;
        }
        return new String(chars).intern();
    }
}
