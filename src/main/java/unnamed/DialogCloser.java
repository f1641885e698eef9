/*
 * Hides and disposes the dialog it was built with when its owning option pane fires a property
 * change named by one of two static labels. Whether Parser.getState() returns a value, read on
 * each event, decides which of these checks apply.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;

class DialogCloser implements PropertyChangeListener
{
    /**
     * Property names matched in propertyChange, built once by the static initializer below.
     */
    private static final String[] labels;
    final DialogOptionPane        owner;
    
    static
    {
        String[] result = new String[2];
        int          lCount    = 0;
        final String s         = "";
        int          lLength   = s.length();
        int          lChunk    = 5;
        int          i         = -1;

        if (lLength == 0) java.util.Arrays.fill(result, ""); else
        while (true)
        {
            i++;
            char[] lChars = s.substring(i, i + lChunk).toCharArray();
            int j = 0;

            do
            {
                lChars[j] = (char) (lChars[j] ^ (78 ^ ((j % 7) == 0 ? 114 : (j % 7) == 1 ? 125 : (j % 7) == 2 ? 85 : (j % 7) == 3 ? 86 : (j % 7) == 4 ? 108 : (j % 7) == 5 ? 18 : 10)));
                j++;
            }
            while (j < lChars.length);

            result[lCount++] = new String(lChars).intern();
            i += lChunk;

            if (i >= lLength)
            {
                break;
            }

            lChunk = s.charAt(i);
        }
        labels = result;
    }
    
    private final JDialog dialog;
    
    DialogCloser(DialogOptionPane aOwner, JDialog aDialog)
    {
        this.owner = aOwner;
        this.dialog = aDialog;
    }

    @Override
    public void propertyChange(PropertyChangeEvent aEvent)
    {
        boolean lNoParserState = Parser.getState() == null;
        Object lSource;

        // With parser state present, events that arrive while the dialog is hidden are ignored.
        if (!lNoParserState && !this.dialog.isVisible())
        {
            return;
        }

        // Without parser state the dialog, not the event source, is what gets compared with the
        // owner.
        lSource = lNoParserState ? this.dialog : aEvent.getSource();

        if (lSource != this.owner)
        {
            return;
        }

        // The first label closes the dialog in either state; returning here keeps the second check
        // from disposing it again.
        if (aEvent.getPropertyName().equals(labels[0]))
        {
            dialog.setVisible(false);
            dialog.dispose();
            return;
        }

        if (!lNoParserState && aEvent.getPropertyName().equals(labels[1]))
        {
            dialog.setVisible(false);
            dialog.dispose();
        }
    }
}
