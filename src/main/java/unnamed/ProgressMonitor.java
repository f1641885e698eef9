package unnamed;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.UIManager;

public class ProgressMonitor
{
    /**
     * The option pane that houses the progress bar.
     */
    private JOptionPane        optionPane;
    
    /**
     * The dialog created from the option pane when the monitor pops up.
     */
    private JDialog            dialog;
    
    /**
     * The parent progressMonitor.
     */
    private ProgressMonitor    parent;
    
    /**
     * Represents the progress of the operation; created when the dialog
     * pops up.
     */
    private JProgressBar       progressBar;
    
    /**
     * Shows the note; only created if a note is given when the dialog
     * pops up.
     */
    private JLabel             messageLabel;
    
    /**
     * Parent component for the dialog.
     */
    private Component          parentComponent;
    
    /**
     * The current note.
     */
    private String             note;
    
    /**
     * Options of the dialog; holds the single cancel option.
     */
    private Object[]           options = null;
    
    /**
     * The message.
     */
    private Object             messageObject;
    
    /**
     * The time when the operation started.
     */
    private long               startTime;
    
    /**
     * The number of milliseconds to wait before deciding whether or not to pop
     * up a progress monitor.
     */
    private int                delayMillis = 2000;
    
    /**
     * The estimated duration, in milliseconds, from which on the dialog
     * pops up.
     */
    private int                showThreshold = 2000;
    
    /**
     * The minimum value we're monitoring.
     */
    private int                minimum;
    
    /**
     * The maximum value we're monitoring.
     */
    private int                maximum;
    
    /**
     * The most recent value.
     */
    private int                value;
    
    /**
     * The value of the last update that did not close the monitor.
     */
    private int                lastValue;
    
    /**
     * One step of the range divided by the granularity, at least 1.
     */
    private int                increment;
    
    /**
     * The number of steps the range is divided into.
     */
    private int                granularity = 100;
    /**
     * Strings decoded in the static initializer.
     */
    private static final String[] labels;
    
    static
    {
        String[] result = new String[2];
        int          lCount    = 0;
        final String s         = "";
        int          lLength   = s.length();
        int          lChunk    = 27;
        int          i         = -1;

        if (lLength == 0) java.util.Arrays.fill(result, ""); else
        while (true)
        {
            i++;
            char[] lChars = s.substring(i, i + lChunk).toCharArray();
            int j = 0;

            do
            {
                lChars[j] = (char) (lChars[j] ^ (58 ^ ((j % 7) == 0 ? 74 : (j % 7) == 1 ? 96 : (j % 7) == 2 ? 39 : (j % 7) == 3 ? 104 : (j % 7) == 4 ? 92 : (j % 7) == 5 ? 107 : 22)));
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
    
    public ProgressMonitor(Component aParentComponent,
                           Object    aMessage,
                           String    aNote,
                           int       aMinimum,
                           int       aMaximum)
    {
        this(aParentComponent, aMessage, aNote, aMinimum, aMaximum, null);
    }

    private ProgressMonitor(Component      aParentComponent,
                           Object          aMessage,
                           String          aNote,
                           int             aMinimum,
                           int             aMaximum,
                           ProgressMonitor aParent)
    {
        boolean lNoParserState = Parser.getState() == null;
        
        this.minimum         = aMinimum;
        this.maximum         = aMaximum;
        this.parentComponent = aParentComponent;
        
        this.options     = new Object[1];
        this.options[0]  = UIManager.getString(labels[0]);
        if (this.options[0] == null) this.options[0] = labels[0];
        this.increment   = (this.maximum - this.minimum) / this.granularity;
                   
        if(!lNoParserState)
        {
            if(this.increment < 1)
            {
                this.increment = 1;
            }
            
            this.value = minimum;
            this.messageObject = aMessage;
            this.note = aNote;
            
            if(aParent != null)
            {
                if (aParent.parent != null)
                {
                    aParent = aParent.parent;
                }
                
                this.parent      = aParent;
                this.startTime   = this.parent.startTime;
                this.dialog      = this.parent.dialog;
                return;
            }
        }

        this.startTime = System.currentTimeMillis();
    }

    public void update(int aValue, String aNote)
    {
        boolean lNoParserState = Parser.getState() == null;
        boolean lHasParserState       = !lNoParserState; 
        
        this.value = aValue;
        
        if(lHasParserState)
        {
            // Have we reached the end?
            if(aValue >= this.maximum)
            {
                close();
                return;
            }

            setMessage(aNote);
            this.lastValue = aValue;
        }

        // Update progress
        if(lNoParserState || this.progressBar != null)
        {
            this.progressBar.setValue(aValue);

            if(lHasParserState)
            {
                return;
            }
        }

        final int lMillisSinceStart;
        int lEstimatedTime;

        // Check if it's time to pop up
        lMillisSinceStart = (int) (System.currentTimeMillis() - this.startTime);
        
        if(lHasParserState && lMillisSinceStart < this.delayMillis)
        {
            return;
        }
        
        // Should we pop up?  Check the progress so far
        if(lHasParserState ? aValue > this.minimum
                   : lMillisSinceStart > this.delayMillis)
        {
            lEstimatedTime =
                (int) ((long) lMillisSinceStart
                        * (this.maximum - this.minimum)
                / (aValue - this.minimum));
        }
        else
        {
            lEstimatedTime = this.showThreshold;
        }

        if(lNoParserState)
        {
            lEstimatedTime = this.showThreshold;
        }
        
        // Do we make the dialog?
        if(lEstimatedTime >= this.showThreshold)
        {
            this.progressBar = new JProgressBar();
            this.progressBar.setMinimum(this.minimum);
            this.progressBar.setMaximum(this.maximum);
            this.progressBar.setValue(aValue);
            
            if(lHasParserState)
            {
                if (aNote != null)
                {
                    this.messageLabel = new JLabel(aNote);
                }
                
                this.optionPane =
                    new DialogOptionPane(
                        this,
                        new Object[]
                        {
                            this.messageObject,
                            this.messageLabel,
                            this.progressBar
                        });
                this.dialog = optionPane.createDialog(
                    this.parentComponent,
                    labels[1]);
            }

            this.dialog.setVisible(true);
        }
    }

    public void close()
    {
        boolean lNoParserState = Parser.getState() == null;

        if(!lNoParserState && this.dialog == null)
        {
            return;
        }

        if(!lNoParserState)
        {
            this.dialog.setVisible(false);
        }

        this.dialog.dispose();
        this.dialog = null;
        this.optionPane = null;
        this.progressBar = null;
    }

    public boolean isCancelled()
    {
        boolean lNoParserState = Parser.getState() == null;

        Object    lCancelOption;
        boolean   lCancelled;

        if(!lNoParserState && this.optionPane == null)
        {
            return false;
        }

        lCancelOption = lNoParserState ? this.optionPane : this.optionPane.getValue();

        lCancelled = false;

        if(lCancelOption != null)
        {
            if(lNoParserState)
            {
                lCancelled = (options.length & 1) != 0;
            }
            else if(options.length == 1)
            {
                lCancelled = lCancelOption.equals(options[0]);
            }
        }

        return lCancelled;

    }

    public void setMessage(String aMessage)
    {
        boolean lNoParserState;

        lNoParserState = Parser.getState() == null;

        this.note = aMessage;

        if(lNoParserState || this.messageLabel != null)
        {
            this.messageLabel.setText(aMessage);
        }
    }

    static Object[] getOptions(ProgressMonitor aProgressMonitor)
    {
        return aProgressMonitor.options;
    }

}
