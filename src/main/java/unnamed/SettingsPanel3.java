/*
 * Builds a form panel for a Formats owner with GridBagLayout, using the owner's constraint
 * helpers. It holds a wrapping AutoCompleteTextArea, a StrokePanel and a ColorFactory, each beside
 * a label from the static labels table, plus a separate note label. showMessage reports
 * FunctionSpec's error only when Formats.getBuffer() is null and the code is 2. In that case it
 * moves the caret of the owner's input panel to FunctionSpec.errorPosition, shows an information
 * dialog with the error message, and selects this panel in the owner. Any other code returns
 * without showing anything.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

class SettingsPanel3 extends JPanel {

    final Formats owner;
    /**
     * These public fields expose the input widgets so other code can read and set them directly.
     */
    public AutoCompleteTextArea textArea;
    public StrokePanel styleBox;
    public ColorFactory colorBox;
    private static final String labels[];

    public SettingsPanel3(Formats fm) {
        owner = fm;
        int buffer[] = Formats.getBuffer();
        setBorder(new EmptyBorder(2, 2, 2, 2));
        GridBagLayout gridbaglayout = new GridBagLayout();
        setLayout(gridbaglayout);

        // The text-area label uses a NORTHEAST anchor, while the other field labels are anchored
        // EAST.
        JLabel label = new JLabel(labels[3]);
        textArea = new AutoCompleteTextArea();
        textArea.setLineWrap(true);
        // Line wrap together with a horizontal scrollbar policy of NEVER makes long text wrap
        // instead of scrolling sideways.
        JScrollPane scrollpane = new JScrollPane(textArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        gridbaglayout.setConstraints(label, fm.createConstraints(GridBagConstraints.NORTHEAST, 1, 0, 0));
        add(label);
        gridbaglayout.setConstraints(scrollpane, fm.createFillConstraints(1, 1, 0));
        add(scrollpane);
        JLabel strokeLabel = new JLabel(labels[0]);
        styleBox = new StrokePanel();
        gridbaglayout.setConstraints(strokeLabel, fm.createConstraints(GridBagConstraints.EAST, 1, 0, 1));
        add(strokeLabel);
        // Setting weightx to 1 with horizontal fill lets the style box stretch to take spare
        // width; the colour box below gets the same treatment.
        GridBagConstraints gridbagconstraints = fm.createConstraints(GridBagConstraints.WEST, 1, 1, 1);
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbaglayout.setConstraints(styleBox, gridbagconstraints);
        add(styleBox);
        JLabel comboLabel = new JLabel(labels[5]);
        colorBox = new ColorFactory();
        gridbaglayout.setConstraints(comboLabel, fm.createConstraints(GridBagConstraints.EAST, 1, 3, 1));
        add(comboLabel);
        GridBagConstraints comboConstraints = fm.createConstraints(GridBagConstraints.WEST, 1, 4, 1);
        comboConstraints.weightx = 1.0D;
        comboConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbaglayout.setConstraints(colorBox, comboConstraints);
        // The colour box starts with its sixth entry, index 5, selected.
        colorBox.setSelectedIndex(5);
        add(colorBox);
        JLabel noteLabel = new JLabel(labels[1]);
        gridbaglayout.setConstraints(noteLabel, fm.createConstraints(GridBagConstraints.CENTER, 1, 2, 1));
        add(noteLabel);
        // When the owner has a buffer, ParseFailure is handed a new five-element int array.
        if (buffer != null) {
            ParseFailure.setBuffer(new int[5]);
        }
    }

    public void showMessage(int code) {
        int buffer[] = Formats.getBuffer();
        // With no buffer, only code 2 goes on to the dialog; other codes return here.
        if (buffer == null) {
            switch (code) {
                case 2:
                    // Schedules the input panel's text area through showLater and puts its caret
                    // at the recorded error position.
                    owner.showLater(Formats.getInputPanel(owner).textArea);
                    Formats.getInputPanel(owner).textArea.setCaretPosition(FunctionSpec.errorPosition);
                    break;

                default:
                    return;
            }
        }
        String title = labels[2];
        // The message is labels[4] followed by FunctionSpec.errorMessage, and labels[2] is the
        // title.
        String message = labels[4].concat(FunctionSpec.errorMessage);
        if (buffer == null) {
            if (message != null) {
                JOptionPane.showMessageDialog(this, message, title, JOptionPane.INFORMATION_MESSAGE);
            }
            // showMessageDialog is modal, so the panel is selected only after the dialog is
            // dismissed.
            owner.setSelectedComponent(this);
        }
    }

    // labels are stored XOR-encoded in two tables with different masks
    static {
        // The six decoded labels fill these slots in order; any slot not reached stays an empty
        // string.
        String decoded[] = { "", "", "", "", "", "" };
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\005';
        int mask = 55;
        boolean secondTable = false;
        int pos = -1;
        // The guard lets a pass start only if a whole chunk fits after the skipped length
        // character, keeping substring in bounds.
        while (pos + 1 + chunkLength <= packedLength) {
            pos++;
            char chars[] = packed.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                int key;
                switch (j % 7) {
                    case 0:
                        key = 10;
                        break;

                    case 1:
                        key = 104;
                        break;

                    case 2:
                        key = 91;
                        break;

                    case 3:
                        key = 42;
                        break;

                    case 4:
                        key = 10;
                        break;

                    case 5:
                        key = 46;
                        break;

                    default:
                        key = 105;
                        break;
                }
                // Each character is XORed with the current table's mask combined with a key that
                // cycles through seven values by position in the chunk.
                chars[j] = (char) (chars[j] ^ (mask ^ key));
                j++;
            } while (j < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            // The character after each chunk gives the next chunk's length. At the end of the
            // first table, the second table is loaded once with mask 30 and the character '0' as
            // its first length; reaching the end of the second table ends decoding.
            if (pos < packedLength) {
                chunkLength = packed.charAt(pos);
            } else if (!secondTable) {
                packed = "";
                packedLength = packed.length();
                chunkLength = '0';
                pos = -1;
                mask = 30;
                secondTable = true;
            } else {
                break;
            }
        }
        labels = decoded;
    }
}
