package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class ValueEditorPanel extends JPanel {

    private ChartElement[] models;

    private JTextField startField;

    private JTextField stepField;

    private JTable table;

    private JScrollPane scrollPane;

    private ScalableTableModel currentModel = null;

    private ScalableTableModel[] rowModels = new ScalableTableModel[3];

    private int selectedRow = -1;

    private static final String[] labels;

    public ValueEditorPanel(FunctionSpec spec) {

        int modeCode = ChartElement.getModeCode();

        ChartElement element;
        // Only a mode code of zero lets the panel be built; any other code returns early.
        switch (spec.mode) {
            case 0:
                element = new LinePlotter(spec);
                if (modeCode == 0) {
                    break;
                }
            case 2:
                element = new ParametricPlotter(spec);
                if (modeCode == 0) {
                    break;
                }
            case 1:
                element = new TraceRenderer(spec);
                if (modeCode != 0) {
                    return;
                }
                break;
            default:
                return;
        }
        models = new ChartElement[1];
        models[0] = element;
        models = ChartElement.filterEnabled(models);
        buildUi();
    }

    public ValueEditorPanel(ChartElement[] elements) {
        models = elements;
        models = ChartElement.filterEnabled(models);
        buildUi();
    }

    public ValueEditorPanel() {
        int modeCode = ChartElement.getModeCode();
        models = new ChartElement[Settings.getCount()];
        int index = 0;
        int count = 0;
        // With a non-zero mode code the first entry is read before the limit is checked.
        boolean skipLimitCheck = modeCode != 0;
        while (skipLimitCheck || index < Settings.getLimit()) {
            skipLimitCheck = false;
            FunctionSpec term = Settings.get(index);
            int value = term.enabled ? 1 : 0;
            if (modeCode != 0 || value != 0) {
                if (modeCode == 0) {
                    value = term.mode;
                }
                switch (value) {
                    case 0:
                        models[count++] = new LinePlotter(term);
                        if (modeCode == 0) {
                            break;
                        }
                    case 1:
                        models[count++] = new TraceRenderer(term);
                        if (modeCode == 0) {
                            break;
                        }
                    case 2:
                        models[count++] = new ParametricPlotter(term);
                        break;
                    default:
                        break;
                }
            }
            index++;
        }
        models = ChartElement.filterEnabled(models);
        buildUi();
    }


    public void refreshLater() {
        SwingUtilities.invokeLater(new RepaintTask(this));
    }

    public void buildUi() {

        setLayout(new BorderLayout());

        rowModels[0] = new ConstantTableModel(models);

        int f = ChartElement.getModeCode();

        rowModels[1] = new LinearTableModel(models);

        rowModels[2] = new PolynomialTableModel(models);

        buildTablePanel();

        buildSelector();

        final JButton closeButton = new JButton(labels[6]);

        closeButton.addActionListener(new ButtonListener(this));

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        buttonPanel.add(closeButton);

        add(buttonPanel, BorderLayout.SOUTH);

        SwingUtilities.invokeLater(new FocusTabTask(this, closeButton));

        if (f == 0) {

            if (currentModel != null) {

                if (ChartElement.tracedText != null) {
                    setInitialValue(ChartElement.tracedText);
                } else if (ChartElement.tracedValue != null) {
                    currentModel.origin = ChartElement.tracedValue;
                } else if (models[0].parent.mode != 0) {
                    setInitialValue(models[0].parent.min);
                }

                setStep(models[0].parent.step);
            }
        }
        refreshLater();
    }

    public void buildSelector() {

        int f = ChartElement.getModeCode();

        GridBagLayout layout = new GridBagLayout();

        GridBagConstraints constraints = new GridBagConstraints();

        constraints.insets = new Insets(1, 0, 1, 0);

        constraints.gridheight = 1;

        JPanel panel = new JPanel();

        panel.setLayout(layout);

        panel.setBorder(new EmptyBorder(4, 4, 0, 4));

        constraints.anchor = GridBagConstraints.NORTHWEST;

        constraints.fill = GridBagConstraints.HORIZONTAL;

        constraints.gridwidth = 1;

        constraints.weightx = 1;

        constraints.weighty = 0;

        constraints.gridx = 0;

        constraints.gridy = 0;

        JLabel label = new JLabel(labels[12]);

        label.setFont(getFont().deriveFont(Font.BOLD, 16f));

        layout.setConstraints(label, constraints);

        panel.add(label);

        constraints.anchor = GridBagConstraints.SOUTHEAST;

        constraints.fill = GridBagConstraints.NONE;

        constraints.gridwidth = 1;

        constraints.weightx = 0;

        constraints.weighty = 0;

        constraints.gridx = 1;

        constraints.gridy = 0;

        Vector values = new Vector();

        int p = ChartElement.countMatching(models, 0);

        if (f == 0) {
            if (p > 0) {
                values.addElement(labels[9]);
            }
            p = ChartElement.countMatching(models, 1);
        }

        if (f == 0) {
            if (p > 0) {
                values.addElement(labels[11]);
            }
            p = ChartElement.countMatching(models, 2);
        }

        if (f == 0) {
            if (p > 0) {
                values.addElement(labels[0]);
            }
            p = values.size();
        }

        if (p > 0) {

            JComboBox modeSelector = new JComboBox(values);

            modeSelector.addActionListener(new ComboListener(this));

            modeSelector.setSelectedIndex(0);

            layout.setConstraints(modeSelector, constraints);

            panel.add(modeSelector);
        }

        add(panel, BorderLayout.NORTH);
    }

    public void buildTablePanel() {

        GridBagLayout layout = new GridBagLayout();

        int f = ChartElement.getMode();

        GridBagConstraints constraints = new GridBagConstraints();

        constraints.insets = new Insets(1, 0, 1, 0);

        constraints.gridheight = 1;

        JPanel panel = new JPanel();

        panel.setLayout(layout);

        panel.setBorder(new EmptyBorder(4, 4, 0, 4));

        constraints.anchor = GridBagConstraints.NORTHEAST;

        constraints.fill = GridBagConstraints.BOTH;

        constraints.gridwidth = GridBagConstraints.REMAINDER;

        constraints.weightx = 1;

        constraints.weighty = 1;

        constraints.gridx = 0;

        constraints.gridy = 0;

        currentModel = f != 0 ? (selectedRow == -1 ? null : rowModels[selectedRow]) : rowModels[selectedRow];

        table = new JTable(currentModel);

        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        table.setGridColor(getBackground());

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        table.setCellSelectionEnabled(true);

        scrollPane = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        ArrowButton upButton = new ArrowButton(this, SwingConstants.NORTH);

        scrollPane.setCorner(JScrollPane.UPPER_RIGHT_CORNER, upButton);

        ArrowButton downButton = new ArrowButton(this, SwingConstants.SOUTH);

        scrollPane.setCorner(JScrollPane.LOWER_RIGHT_CORNER, downButton);

        scrollPane.setBorder(new EtchedBorder(EtchedBorder.LOWERED));

        layout.setConstraints(scrollPane, constraints);

        panel.add(scrollPane);

        constraints.insets = new Insets(4, 0, 1, 0);

        constraints.anchor = GridBagConstraints.EAST;

        constraints.fill = GridBagConstraints.NONE;

        constraints.gridwidth = 1;

        constraints.weightx = 0;

        constraints.weighty = 0;

        constraints.gridx = 0;

        constraints.gridy = 1;

        JLabel label = new JLabel(labels[10]);

        layout.setConstraints(label, constraints);

        panel.add(label);

        constraints.anchor = GridBagConstraints.NORTHWEST;

        constraints.fill = GridBagConstraints.HORIZONTAL;

        constraints.gridwidth = 1;

        constraints.weightx = 1;

        constraints.weighty = 0;

        constraints.gridx = 1;

        constraints.gridy = 1;

        startField = new JTextField();

        startField.addKeyListener(new SpinnerKeyListener(this));

        if (f != 0) {
            if (currentModel != null) {

                startField.setText(new Value(currentModel.origin).toString());

            }
            startField.addFocusListener(new FieldFocusListener(this));

            layout.setConstraints(startField, constraints);

            panel.add(startField);
        }

        constraints.anchor = GridBagConstraints.CENTER;

        constraints.fill = GridBagConstraints.NONE;

        constraints.gridwidth = 1;

        constraints.weightx = 0;

        constraints.weighty = 0;

        constraints.gridx = 2;

        constraints.gridy = 1;

        JLabel label2 = new JLabel(labels[5]);

        layout.setConstraints(label2, constraints);

        panel.add(label2);

        constraints.anchor = GridBagConstraints.EAST;

        constraints.fill = GridBagConstraints.NONE;

        constraints.gridwidth = 1;

        constraints.weightx = 0;

        constraints.weighty = 0;

        constraints.gridx = 3;

        constraints.gridy = 1;

        JLabel label4 = new JLabel(labels[7]);

        layout.setConstraints(label4, constraints);

        panel.add(label4);

        constraints.anchor = GridBagConstraints.NORTHWEST;

        constraints.fill = GridBagConstraints.HORIZONTAL;

        constraints.gridwidth = 1;

        constraints.weightx = 1;

        constraints.weighty = 0;

        constraints.gridx = 4;

        constraints.gridy = 1;

        stepField = new JTextField();

        stepField.addKeyListener(new SpinnerKeyListener(this));

        stepField.addFocusListener(new FieldFocusListener(this));

        if (f != 0) {
            if (currentModel != null) {

                stepField.setText(new Value(currentModel.step).toString());

            }

            layout.setConstraints(stepField, constraints);

            panel.add(stepField);
        }

        add(panel, BorderLayout.CENTER);

        if (ParseFailure.getBuffer() == null) ChartElement.setMode(f + 1);
    }


    public void updateTexts() {

        int f = ChartElement.getModeCode();

        if (f == 0) if (currentModel == null) return;

        if (f == 0) startField.setText(NumberFormatUtil.formatNumber(currentModel.limit, 0, -1, -1, startField.getFontMetrics(startField.getFont()), startField.getWidth() - startField.getInsets().left - startField.getInsets().right));

        stepField.setText(NumberFormatUtil.formatNumber(currentModel.step, 0, -1, -1, stepField.getFontMetrics(stepField.getFont()), stepField.getWidth() - stepField.getInsets().left - stepField.getInsets().right));
    }


    public void setInitialValue(String text) {

        int f = ChartElement.getModeCode();

        Double start = FunctionSpec.evaluate(text, "", models.length > 0 && models[0].parent.degrees);

        if (start == null) {
            return;
        }

        if (f == 0) {
            if (currentModel != null) {

                currentModel.limit = (currentModel.origin = start);

                currentModel.offset = 0;
            }
        }

        repaint();
    }


    public void setStep(String text) {

        int f = ChartElement.getModeCode();

        Double step = FunctionSpec.evaluate(text, "", models.length > 0 && models[0].parent.degrees);

        if (step == null) {
            return;
        }

        if (f == 0) {
            if (currentModel != null) {

                currentModel.limit = currentModel.origin += currentModel.offset * currentModel.step;

                currentModel.offset = 0;

                currentModel.step = step;
            }
        }

        repaint();
    }

    public void applyRenderers() {

        TextCellRenderer renderer = new TextCellRenderer(this);

        int f = ChartElement.getModeCode();

        int column = 0;
        // With a non-zero mode code the first column is set before the bounds are checked.
        boolean checkBounds = f == 0;
        while (true) {
            if (checkBounds && column >= table.getColumnCount()) {
                if (f == 0) {
                    return;
                }
            } else {
                table.getColumnModel().getColumn(column).setCellRenderer(renderer);
            }
            column++;
            checkBounds = true;
        }
    }

    static ScalableTableModel getCurrentModel(ValueEditorPanel panel) {
        return panel.currentModel;
    }

    static JTextField getStartField(ValueEditorPanel panel) {
        return panel.startField;
    }

    static JTextField getStepField(ValueEditorPanel panel) {
        return panel.stepField;
    }

    static void setSelectedRow(ValueEditorPanel panel, int selectedRow) {
        panel.selectedRow = selectedRow;
    }

    static ScalableTableModel[] getRowModels(ValueEditorPanel panel) {
        return panel.rowModels;
    }

    static int getSelectedRow(ValueEditorPanel panel) {
        return panel.selectedRow;
    }

    static void setCurrentModel(ValueEditorPanel panel, ScalableTableModel currentModel) {
        panel.currentModel = currentModel;
    }

    static JTable getTable(ValueEditorPanel panel) {
        return panel.table;
    }

    static JScrollPane getScrollPane(ValueEditorPanel panel) {
        return panel.scrollPane;
    }

    static {
        String[] decoded = new String[13];
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        String source = "";
        int sourceLength = "".length();
        char chunkLength = '\n';
        int position = -1;
        outer:
        while (true) {
            int key = 48;
            position++;
            if (position + chunkLength > sourceLength) { labels = decoded; break; }
            String chunk = source.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 32;
                            break;
                        case 1:
                            mask = 2;
                            break;
                        case 2:
                            mask = 9;
                            break;
                        case 3:
                            mask = 63;
                            break;
                        case 4:
                            mask = 75;
                            break;
                        case 5:
                            mask = 105;
                            break;
                        default:
                            mask = 51;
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
                        chunkLength = '\u0005';
                        position = -1;
                        break;
                }
                key = 92;
                position++;
                chunk = source.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }

}
