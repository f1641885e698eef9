package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

// The option pane of the progress dialog: the message, the note, the progress bar and the cancel option.
class DialogOptionPane extends JOptionPane
{
  private final ProgressMonitor owner;

  DialogOptionPane(ProgressMonitor owner, Object[] message)
  {
    super(message, JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION, null, ProgressMonitor.getOptions(owner), null);
    this.owner = owner;
  }

  static ProgressMonitor getOptionSource(DialogOptionPane pane)
  {
    return pane.owner;
  }

  // The dialog must not be modal: the monitor shows it and goes on.
  @Override
  public JDialog createDialog(Component parent, String title)
  {
    Window window = parent instanceof Window ? (Window) parent : parent == null ? null : SwingUtilities.getWindowAncestor(parent);
    final JDialog dialog = new JDialog(window, title);
    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    dialog.getContentPane().setLayout(new BorderLayout());
    dialog.getContentPane().add(this, BorderLayout.CENTER);
    dialog.setResizable(false);
    dialog.pack();
    dialog.setLocationRelativeTo(parent);
    dialog.addWindowListener(new SelectionWindowListener(this));
    addPropertyChangeListener(new DialogCloser(this, dialog));
    return dialog;
  }
}
