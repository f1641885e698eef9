package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseListener;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * Pop-up window containing a list of auto-complete suggestions.
 */
public class SuggestionPopup extends JWindow {

    private JList list; // list of suggestions.
    private JScrollPane scrollPane;
    private AutoCompleteTextArea editor; // the associated editor for the popup window
    private RootPaneContainer container; // top-level container including the parent editor
    private MouseListener glassListener; // dismisses the popup if the glass pane is clicked

    // Layout constraint used when adding the scroll pane
    private static final String scrollPaneConstraint;

    static {
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 7) {
                case 0: {
                    key = 39;
                    break;
                }
                case 1: {
                    key = 45;
                    break;
                }
                case 2: {
                    key = 120;
                    break;
                }
                case 3: {
                    key = 68;
                    break;
                }
                case 4: {
                    key = 113;
                    break;
                }
                case 5: {
                    key = 84;
                    break;
                }
                default: {
                    key = 83;
                    break;
                }
            }
            chars[i] = (char) (chars[i] ^ (33 ^ key));
            i++;
        }
        scrollPaneConstraint = new String(chars).intern();
    }

    /**
     * Constructs a pop-up window containing suggestions for the specified editor.
     *
     * @param editor the associated editor.
     * @param point the location of the pop-up.
     * @param suggestions the suggestions to be shown in the pop-up.
     */
    public SuggestionPopup(final AutoCompleteTextArea editor, final Point point, final String[] suggestions) {
        super((Window) DialogUtil.findAncestorDialog(editor));
        final String mode = AutoCompleteTextArea.mode();
        this.editor = editor;
        if (mode == null) {
            if (suggestions == null) {
                return;
            }
            this.getContentPane().setLayout(new BorderLayout());
            this.list = new JList();
            this.list.setFont(editor.getFont());
            this.list.setListData(suggestions);
            this.list.setVisibleRowCount(suggestions.length);
            this.list.addMouseListener(new SuggestionClickListener(this));
            this.list.setSelectedIndex(0);
            this.scrollPane = new JScrollPane(this.list);
            this.scrollPane.setBorder(new CompoundBorder(new SoftBevelBorder(SoftBevelBorder.RAISED), new EtchedBorder(EtchedBorder.LOWERED)));
        }
        final Dimension preferredScrollableViewportSize = this.list.getPreferredScrollableViewportSize();
        preferredScrollableViewportSize.width += 5;
        this.scrollPane.setSize(preferredScrollableViewportSize);
        this.getContentPane().add(this.scrollPane, BorderLayout.CENTER);
        final Insets borderInsets = this.scrollPane.getBorder().getBorderInsets(this.list);
        this.setSize(this.scrollPane.getSize().width + borderInsets.left + borderInsets.right, this.scrollPane.getSize().height + borderInsets.top + borderInsets.bottom);
        point.x -= borderInsets.left;

        // Keep the pop-up within the screen bounds
        final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        final Dimension size = this.getSize();
        if (size.width > screenSize.width) {
            size.width = screenSize.width;
            size.height += this.scrollPane.getHorizontalScrollBar().getUI().getPreferredSize(this.scrollPane).height;
        }
        if (size.height > screenSize.height) {
            size.height = screenSize.height;
        }
        if (point.x + size.width > screenSize.width) {
            point.x = screenSize.width - size.width;
        }
        if (point.y + size.height > screenSize.height) {
            point.y = screenSize.height - size.height;
        }
        this.setSize(size);
        this.setLocation(point);
        this.setFocusableWindowState(false);
        this.setVisible(true);
        this.container = (RootPaneContainer) DialogUtil.findAncestorDialog(editor);
        if (mode == null) {
            if (this.container != null) {
                this.container.getGlassPane().setVisible(true);
                this.glassListener = new GlassPaneMouseListener(this);
                this.container.getGlassPane().addMouseListener(this.glassListener);
            }
            SwingUtilities.invokeLater(new PopupShowTask(this));
        }
    }

    /**
     * Moves the selection to the previous item in the suggestions list.
     */
    public void selectPrevious() {
        final String mode = AutoCompleteTextArea.mode();
        if (mode == null && this.list.getSelectedIndex() <= 0) {
            return;
        }
        this.list.setSelectedIndex(this.list.getSelectedIndex() - 1);
    }

    /**
     * Moves the selection to the next item in the suggestions list.
     */
    public void selectNext() {
        final String mode = AutoCompleteTextArea.mode();
        if (mode == null && this.list.getSelectedIndex() + 1 >= this.list.getModel().getSize()) {
            return;
        }
        this.list.setSelectedIndex(this.list.getSelectedIndex() + 1);
    }

    /**
     * Executed when the user hits enter to accept the selected suggestion.
     */
    public void confirm() {
        this.insertSelected();
    }

    /**
     * Hides the pop-up window.
     */
    public void hidePopup() {
        final String mode = AutoCompleteTextArea.mode();
        this.dispose();
        if (mode == null) {
            if (this.container == null) {
                return;
            }
            this.container.getGlassPane().setVisible(false);
        }
        this.container.getGlassPane().removeMouseListener(this.glassListener);
    }

    /**
     * Inserts selected suggestion and hides the pop-up window.
     */
    private void insertSelected() {
        final String s = (String)this.list.getSelectedValue();

        // Set the correct location to insert the suggestion
        this.editor.setSelectionStart(this.editor.getCaretPosition() - 1);
        this.editor.setSelectionEnd(this.editor.getCaretPosition());

        // Insert the snippet found starting from the last opening parenthesis
        final String snippet = s.substring(s.lastIndexOf('('), s.length());
        this.editor.insertSnippet(snippet);
        this.hidePopup();
    }

    static void insertSelectedFor(final SuggestionPopup popup) {
        popup.insertSelected();
    }

    static AutoCompleteTextArea getEditor(final SuggestionPopup popup) {
        return popup.editor;
    }
}
