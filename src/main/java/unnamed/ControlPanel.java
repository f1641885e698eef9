/*
 * Lays out a titled panel with a bold label on top, an ExpressionPanel in the center that is
 * handed the action button, and a close button and that action button in a row below. The close
 * button removes the panel through DialogUtil, and the action button reports to a ButtonListener2.
 * Further setup is queued on the event thread, and all three button and title texts come from the
 * labels array filled by the static initializer.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class ControlPanel
extends JPanel
implements ActionListener {
    private ExpressionPanel dataPanel;
    private JButton actionButton;

    public ControlPanel(Options options) {
        super(new BorderLayout());
        // Index 1 is the title, 2 the close button text and 0 the action button text.
        String[] stringArray = labels;
        JLabel titleLabel = new JLabel(stringArray[1]);
        titleLabel.setFont(this.getFont().deriveFont(Font.BOLD, 16.0f));
        titleLabel.setBorder(new EmptyBorder(4, 4, 0, 4));
        this.add(titleLabel, BorderLayout.NORTH);
        JButton closeButton = new JButton(stringArray[2]);
        closeButton.addActionListener(this);
        this.actionButton = new JButton(stringArray[0]);
        this.actionButton.addActionListener(new ButtonListener2(this));
        this.dataPanel = new ExpressionPanel(options, this.actionButton);
        this.add(this.dataPanel, BorderLayout.CENTER);
        String[] stringArray2 = ExpressionPanel.getStrings();
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttonPanel.add(closeButton);
        buttonPanel.add(this.actionButton);
        this.add(buttonPanel, BorderLayout.SOUTH);
        // UiInitTask is queued to run later on the event dispatch thread rather than inside the
        // constructor.
        SwingUtilities.invokeLater(new UiInitTask(this));
        if (ParseFailure.getBuffer() == null) {
            ExpressionPanel.setStrings(new String[3]);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        DialogUtil.removePanel(this);
    }

    static ExpressionPanel getDataPanel(ControlPanel controlPanel) {
        return controlPanel.dataPanel;
    }

    /**
     * Character position i uses entry i % 7, so the eighth character reuses the first entry.
     */
    private static final int[] KEY_TABLE = {55, 77, 13, 113, 114, 3, 89};
    private static final String[] labels;

    static {
        // The labels are stored XOR-encoded in two packed pools with different keys.
        String[] strings = new String[6];
        java.util.Arrays.fill(strings, "");
        int count = decodePool(strings, 0, "", 4, 18);
        decodePool(strings, count, "", 6, 122);
        labels = strings;
    }

    /**
     * Decodes chunkLength characters into the next slot of target, then reads the following
     * character as the length of the next chunk. It returns the next free slot so that a second
     * pool can go on filling the same array.
     */
    private static int decodePool(String[] target, int count, String packed, int chunkLength, int key) {
        int index = 0;
        while (packed.length() > 0) {
            target[count++] = decode(packed.substring(index, index + chunkLength).toCharArray(), key);
            index += chunkLength;
            if (index >= packed.length()) {
                return count;
            }
            chunkLength = packed.charAt(index);
            ++index;
        }
        return count;
    }

    private static String decode(char[] chars, int key) {
        int i = 0;
        do {
            // The mask is the pool key XORed with the table entry for this position, so one key
            // gives neighbouring positions different masks.
            chars[i] = (char) (chars[i] ^ (key ^ KEY_TABLE[i % 7]));
            ++i;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
