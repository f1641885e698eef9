/*
 * Ties a DialogOptionPane's window events to its value: closing or closed sets the value to the
 * first option ProgressMonitor.getOptions returns for the pane, and activation calls
 * selectInitialValue only on the first activation, and only if CharClassifier's state is non-null
 * then.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SelectionWindowListener extends WindowAdapter {
    boolean activated = false;
    final DialogOptionPane owner;

    SelectionWindowListener(DialogOptionPane owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent we) {
        Object[] options = ProgressMonitor.getOptions(DialogOptionPane.getOptionSource(owner));
        owner.setValue(options[0]);
    }

    @Override
    public void windowClosed(WindowEvent we) {
        Object[] options = ProgressMonitor.getOptions(DialogOptionPane.getOptionSource(owner));
        owner.setValue(options[0]);
    }

    @Override
    public void windowActivated(WindowEvent we) {
        String state = CharClassifier.getState();
        if (state != null) {
            if (activated) {
                return;
            }
            owner.selectInitialValue();
        }
        activated = true;
    }
}
