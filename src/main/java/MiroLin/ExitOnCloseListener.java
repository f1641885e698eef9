package MiroLin;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Ends the application when the main dialog is closed
 */
class ExitOnCloseListener
extends WindowAdapter
{
  /**
  * Pointer of outter class
  */
  final MainFrame owner;

  /** =========================================================
  * @param owner Pointer of outter class
  */
  ExitOnCloseListener(final MainFrame owner)
  {
    super();
    this.owner = owner;
  }

  @Override
  public final void windowClosed(final WindowEvent e)
  {
    if (MainFrame.isUnlocked())
    {
    	int status=0;
    	if(MainFrame.isExitOnClose(owner)){
    		status=1;
    	}else{
    		status=0;
    	}
    	System.exit(status);
    }
    else if (MainFrame.isExitOnClose(owner))
    {
    	System.exit(0);
    }
  }
}
