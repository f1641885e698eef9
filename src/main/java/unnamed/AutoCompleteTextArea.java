package unnamed;

import java.awt.Point;
import java.text.ParsePosition;

import javax.swing.JTextArea;

/**
 * Text area providing auto-complete suggestions.
 */
public class AutoCompleteTextArea extends JTextArea {

    private SuggestionPopup popup;

    /**
     * Options used when parsing numbers before the caret.
     */
    public Options options;

    static {
        if (mode() != null)
            mode("");
    }

    private static String mode;

    public AutoCompleteTextArea() {
        options = new Options(true, 10, false, false);
        addKeyListener(new ParenKeyListener(this));
    }

    public AutoCompleteTextArea(Options options) {
        this.options = options;
        addKeyListener(new ParenKeyListener(this));
    }

    /**
     * Invoked when the user types a closing character: moves the caret past the
     * closing character at the caret if the brackets in the text are balanced,
     * or simply inserts the closing character otherwise.
     *
     * @param open the opening character
     * @param close the closing character
     */
    public void skipOrInsertClosing(char open, char close) {
        String mode = mode();
        String str = getText();
        int n = 0;
        int caret = getCaretPosition();

        // Skip over the closing character at the caret if the opening and
        // closing characters in the whole text are balanced.

        if (mode == null) {
            if (caret < str.length()) {
                for (int i = 0; i < str.length(); i++) {
                    if (str.charAt(i) == open)
                        n++;
                    else if (str.charAt(i) == close)
                        n--;
                }
                if (n == 0 && str.charAt(caret) == close) {
                    setCaretPosition(caret + 1);
                    return;
                }
            }
            insertSnippet(String.valueOf(close));
        }
    }

    /**
     * Selects the argument that the caret is currently pointing at.
     */
    public void selectArgument() {
        String str;
        int start, end;
        int par;
        int sep;

        // Insert the argument separator
        replaceSelection(";");

        // Skip the spaces after the caret
        start = getCaretPosition();
        str = getText();
        while (start < str.length() && str.charAt(start) == ' ')
            start++;

        // Search forwards for the nearest parenthesis or separator
        par = str.indexOf(')', start);
        sep = str.indexOf(';', start);

        // If no end delimiters or terminators found, return
        if (par == -1 && sep == -1)
            return;

        // Set the text selection delimiters accordingly
        if (par == -1)
            end = sep + 1;
        else if (sep == -1 || par < sep)
            end = par;
        else
            end = sep + 1;

        setSelectionStart(start);
        setSelectionEnd(end);
    }

    /**
     * Inserts a snippet of text at the caret's location. The arguments are
     * highlighted automatically.
     *
     * @param snippet the text to be inserted
     */
    public void insertSnippet(String snippet) {
        String mode = mode();
        int start = getSelectionStart();

        int par = snippet.indexOf('(');
        int sep;
        {
            sep = snippet.indexOf(';');
            if (mode == null)
                if (sep == -1) {
                    sep = snippet.indexOf(')');
                } else
                    sep++;
            else
                sep++;
        }
        replaceSelection(snippet); // Insert the snippet
        if (mode == null) {
            if (par == -1)
                return;
            setSelectionStart(start + par + 1); // Select the first argument only
        }
        setSelectionEnd(start + sep);
    }

    /**
     * Shows a pop-up window below the caret containing one or more suggestions
     * depending on the word prefix before the caret.
     *
     * @return true if a single suggestion was inserted directly, false otherwise
     */
    private boolean showSuggestions() {
        int caret = getCaretPosition();
        String text = getText();
        int start = caret - 1;

        // Search backwards for the beginning of the word
        while (start >= 0 && CharClassifier.isWordChar(text.charAt(start)))
            start--;
        start++;

        if (start >= caret)
            return false;

        if (!CharClassifier.isNameStart(text.charAt(start))) {
            // Skip parts of numbers
            ParsePosition p = new ParsePosition(start);
            do {
                start = p.getIndex();
                try {
                    NumberFormatUtil.parseRadixInteger(options, text, p);
                } catch (CalendarException ex) {
                    return false;
                }
                if (p.getIndex() == start) {
                    try {
                        NumberFormatUtil.parseDoubleAt(text, p);
                    } catch (CalendarException ex) {
                        return false;
                    }
                }
            } while (start != p.getIndex());
        }
        if (start == caret)
            return false;

        String word = text.substring(start, caret);
        String[] suggestions = ArgumentSplitter.split(word);
        if (suggestions != null && suggestions.length == 1) {
            String replacement = suggestions[0];
            setSelectionStart(getCaretPosition());
            setSelectionEnd(getCaretPosition());

            // Insert the snippet found starting from the last opening parenthesis
            String snippet = replacement.substring(replacement.lastIndexOf('('),
                    replacement.length());
            insertSnippet(snippet);
            return true;
        }

        popup = new SuggestionPopup(this, new Point(getLocationOnScreen().x,
                getLocationOnScreen().y + getHeight()), suggestions);

        return false;
    }

    /**
     * Returns the pop-up window associated with the editor.
     *
     * @param editor the editor
     * @return the suggestion pop-up window
     */
    static SuggestionPopup getPopup(final AutoCompleteTextArea editor) {
        return editor.popup;
    }

    static void setPopup(final AutoCompleteTextArea editor, final SuggestionPopup value) {
        editor.popup = value;
    }

    static boolean showSuggestionsFor(AutoCompleteTextArea editor) {
        return editor.showSuggestions();
    }

    public static void mode(String v) {
        AutoCompleteTextArea.mode = v;
    }

    public static String mode() {
        return AutoCompleteTextArea.mode;
    }

    public static String getMode() { return mode(); }

    public static void setMode(String v) { mode(v); }
}
