package MiroLin;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import unnamed.ArgumentSplitter;
import unnamed.MainPanel;
import unnamed.ParseFailure;
import unnamed.Settings;

/**
 * Main Graphical User Interface
 */
public class MainFrame extends JDialog
{
	// The lock flag is set when the class is loaded
	static
	{
		if (! isLockFlag()) setLockFlag(true);
	}

	
  /**
   * inner panel object variable
   */
  private MainPanel panel;
  /**
   * determines if when we close the dialogue we close all application or not;
   */
  private boolean exitOnClose;
  /**
  * Lock flag
  */
 private static boolean lockFlag;

    /** =========================================================
     * Constructor
     *
     * @param iExitOnClose
     * @param iVisible
     */
    public MainFrame(final boolean iExitOnClose, final boolean iVisible)
    {
    	// some flag check
    	final boolean unlocked = MainFrame.isUnlocked();
    	
    	 this.exitOnClose = iExitOnClose;

	     ArgumentSplitter.enabled = iExitOnClose;
	     Settings.enabled = iExitOnClose;
		
        this.panel = new MainPanel(new Dimension(260, 350));

        this.getContentPane().add(this.panel, 0);

        this.setupWindow();

        this.validate();
        this.setVisible(iVisible);
        if (unlocked)
		{
        	ParseFailure.setBuffer(new int[3]);
		}
    }

    private final void setupWindow()
    {
        final boolean lockFlag = MainFrame.isLockFlag();

        this.setDefaultCloseOperation(
            lockFlag ? (this.exitOnClose ? WindowConstants.DISPOSE_ON_CLOSE : WindowConstants.DO_NOTHING_ON_CLOSE) : (this.exitOnClose ? WindowConstants.HIDE_ON_CLOSE : WindowConstants.DO_NOTHING_ON_CLOSE)
        );

        this.addWindowListener(new ExitOnCloseListener(this));

        this.setTitle("");
        this.setName("");
        this.setResizable(false);

        this.pack();

        final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        final Dimension size = this.getSize();
        this.setLocation( (screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2);

        SwingUtilities.invokeLater(new FieldFocusListener(this));
    }
    
    /**
     * Library function for ExitOnCloseListener
     *
     * @param iFrame MainFrame
     * 
     * @see ExitOnCloseListener
     * 
     * @return boolean
     */
    static boolean isExitOnClose(final MainFrame iFrame)
    {
        return iFrame.exitOnClose;
    }
    
    /**
    *
    * @param iLockFlag Lock flag
    */
   public static void setLockFlag(final boolean iLockFlag)
   {
       MainFrame.lockFlag = iLockFlag;
   }
   /**
   *
   * @return boolean
   */
  public static boolean isLockFlag()
  {
      return MainFrame.lockFlag;
  }
/**
 * @return the negated lock flag
 * @see MainFrame#lockFlag
 */
public static boolean isUnlocked()
{
    return (!MainFrame.isLockFlag());
}

}
