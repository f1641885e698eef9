package unnamed;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

class SettingsPanel2 extends JPanel {

    public JTextField stepField;
    public JTextField maxField;
    public JComboBox angleBox;
    public JTextField minField;
    final Layouts owner;
    private static final String[] labels;

    // Decodes the label table
    static {
        String[] decoded = new String[16];
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        String source = "";
        int sourceLength = ""
                .length();
        char chunkLength = '\u000e';
        int position = -1;
        chunks:
        while (true) {
            int key = 58;
            position++;
            if (position + chunkLength > sourceLength) { labels = decoded; break; }
            String chunk = source.substring(position, position + chunkLength);
            int pass = -1;
            while (true) {
                int currentPass = pass;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int end = charCount;
                char[] buffer = chars;
                int chunkKey = key;
                int done;
                if (charCount <= 1) {
                    done = 0;
                } else {
                    done = 1;
                }
                while (true) {
                    if (done != 0) {
                        if (end <= index) {
                            String text = new String(buffer).intern();
                            switch (currentPass) {
                                case 0:
                                    decoded[count++] = text;
                                    if ((position += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(position);
                                        break;
                                    }
                                    labels = decoded;
                                    break chunks;
                                default:
                                    decoded[count++] = text;
                                    if ((position += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(position);
                                        continue chunks;
                                    }
                                    source = "";
                                    sourceLength = ""
                                            .length();
                                    chunkLength = '\u0007';
                                    position = -1;
                                    break;
                            }
                            key = 126;
                            position++;
                            chunk = source.substring(position, position + chunkLength);
                            pass = 0;
                            break;
                        }
                        done = 0;
                        continue;
                    }
                    int mixKey = chunkKey;
                    char[] target = buffer;
                    int targetIndex = index;
                    while (true) {
                        char current = target[targetIndex];
                        int mask;
                        switch (index % 7) {
                            case 0:
                                mask = 93;
                                break;
                            case 1:
                                mask = 47;
                                break;
                            case 2:
                                mask = 92;
                                break;
                            case 3:
                                mask = 56;
                                break;
                            case 4:
                                mask = 103;
                                break;
                            case 5:
                                mask = 72;
                                break;
                            default:
                                mask = 125;
                                break;
                        }
                        target[targetIndex] = (char) (current ^ (mixKey ^ mask));
                        index++;
                        if (chunkKey != 0) {
                            done = 1;
                            break;
                        }
                        mixKey = chunkKey;
                        target = buffer;
                        targetIndex = chunkKey;
                    }
                }
            }
        }
    }

    public SettingsPanel2(Layouts layouts) {
        super();
        int row = 0;
        this.owner = layouts;
        this.setBorder(new EmptyBorder(2, 2, 2, 2));
        GridBagLayout layout = new GridBagLayout();
        ParseFailure[] failures = Layouts.getFailures();
        this.setLayout(layout);
        this.angleBox = layouts.addComboBox(this, labels[8], new String[]{labels[3], labels[14]}, layout, row++);
        this.angleBox.setSelectedIndex(Layouts.savedAngle);
        this.minField = layouts.addTextField(this, labels[11], Layouts.savedMin, layout, row++);
        this.maxField = layouts.addTextField(this, labels[1], Layouts.savedMax, layout, row++);
        this.stepField = layouts.addTextField(this, labels[13], Layouts.savedStep, layout, row++);
        layouts.addLabel(this, layout, row++);
        JButton confirmButton = new JButton(labels[10]);
        confirmButton.addActionListener(new SaveListener(this));
        JButton cancelButton = new JButton(labels[9]);
        cancelButton.addActionListener(new ResetListener(this));
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 1, 0));
        buttonPanel.add(confirmButton);
        buttonPanel.add(cancelButton);
        layout.setConstraints(buttonPanel, layouts.createConstraints(GridBagConstraints.EAST, 1, 1, row));
        this.add(buttonPanel);
        if (ParseFailure.getBuffer() == null) {
            Layouts.setFailures(new ParseFailure[1]);
        }
    }

    public void showError(int code) {
        ParseFailure[] failures = Layouts.getFailures();
        String title;
        String message;
        caseSeven:
        {
            caseSix:
            {
                caseFive:
                {
                    if (failures == null) {
                        switch (code) {
                            case 4:
                                owner.showLater(Layouts.getRangePanel(owner).minField);
                                break;
                            case 5:
                                break caseFive;
                            case 6:
                                break caseSix;
                            case 7:
                                break caseSeven;
                            default:
                                return;
                        }
                    }
                    title = labels[12];
                    message = labels[2];
                    if (failures == null) {
                        JOptionPane.showMessageDialog(Layouts.getRangePanel(owner), message, title, JOptionPane.INFORMATION_MESSAGE);
                        owner.setSelectedComponent(this);
                        return;
                    }
                }
                owner.showLater(Layouts.getRangePanel(owner).maxField);
                title = labels[5];
                message = labels[4];
                if (failures == null) {
                    JOptionPane.showMessageDialog(Layouts.getRangePanel(owner), message, title, JOptionPane.INFORMATION_MESSAGE);
                    owner.setSelectedComponent(this);
                    return;
                }
            }
            owner.showLater(Layouts.getRangePanel(owner).stepField);
            title = labels[0];
            message = labels[6];
            if (failures == null) {
                JOptionPane.showMessageDialog(Layouts.getRangePanel(owner), message, title, JOptionPane.INFORMATION_MESSAGE);
                owner.setSelectedComponent(this);
                return;
            }
        }
        owner.showLater(Layouts.getRangePanel(owner).minField);
        title = labels[7];
        message = labels[15];
        if (failures != null) {
            return;
        }
        JOptionPane.showMessageDialog(Layouts.getRangePanel(owner), message, title, JOptionPane.INFORMATION_MESSAGE);
        owner.setSelectedComponent(this);
    }

    static Layouts getOwner(SettingsPanel2 panel) {
        return panel.owner;
    }
}
