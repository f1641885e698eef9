/*
 * Entry point that hands all startup to the launcher, which builds the main dialog.
 */
package MiroLin;

public class ETSMainSci {
	public static void main(String[] args) {
		// Standalone true shows the dialog and sets its exitOnClose flag.
		new MainFrameLauncher(true, false, true);
	}	
}
