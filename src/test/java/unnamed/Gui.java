package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** What the GUI tests share: the program started as its users start it, code on the event thread, pending work finished. */
class Gui
{
  // MouseEvent is set up before any window: set up later on the EDT it deadlocks with the X toolkit thread
  static { java.awt.event.MouseEvent.getMouseModifiersText(0); }

  static JDialog dialog;
  static MainPanel panel;

  /** Starts the program once as its main class does (closing the dialog would end the JVM, so it stays open);
   *  then closes the pages over the calculator and empties the input line. */
  static MainPanel start() throws Exception
  {
    if (dialog == null)
    {
      MiroLin.ETSMainSci.main(new String[0]);
      onEdt(() -> {
        for (Window w : Window.getWindows())
          if (w instanceof MiroLin.MainFrame && w.isShowing())
            dialog = (JDialog) w;
        panel = (MainPanel) dialog.getContentPane().getComponent(0);
      });
    }
    onEdt(() -> {
      while (dialog.getContentPane().getComponent(0) != panel)
        DialogUtil.removePanel((JPanel) dialog.getContentPane().getComponent(0));
      InputPane.getInputField(panel.inputPane).setText("");
    });
    return panel;
  }

  static <T> T onEdt(Callable<T> c) throws Exception
  {
    AtomicReference<T> r = new AtomicReference<T>();
    AtomicReference<Exception> x = new AtomicReference<Exception>();
    SwingUtilities.invokeAndWait(() -> {
      try { r.set(c.call()); } catch (Exception e) { x.set(e); }
    });
    if (x.get() != null) throw x.get();
    return r.get();
  }

  /** Runs r on the event thread, then the work that r posted there. */
  static void onEdt(Runnable r) throws Exception
  {
    onEdt(() -> { r.run(); return null; });
    onEdt(() -> null);
  }

  static void settle() throws Exception
  {
    for (int i = 0; i < 5; i++)
    {
      Thread.sleep(60);
      onEdt(() -> null);
    }
  }

  /** Answers the option dialog that is showing with its button of the given index (0 = yes / OK). */
  static void answer(int index) throws Exception
  {
    for (int i = 0; i < 50; i++)
    {
      JOptionPane pane = onEdt(Gui::pane);
      if (pane != null)
      {
        onEdt(() -> { buttons(pane, new ArrayList<AbstractButton>()).get(index).doClick(); return null; });
        settle();
        return;
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no dialog");
  }

  /** The option pane of the dialog that is showing, or null. */
  static JOptionPane pane()
  {
    for (Window w : Window.getWindows())
      if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
        return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
    return null;
  }

  private static List<AbstractButton> buttons(Container c, List<AbstractButton> into)
  {
    for (Component k : c.getComponents())
    {
      if (k instanceof AbstractButton)
        into.add((AbstractButton) k);
      else if (k instanceof Container)
        buttons((Container) k, into);
    }
    return into;
  }

  /** Presses the icon cell and chooses the menu entry with the given id; returns the page on top. */
  static Component openPage(int id) throws Exception
  {
    onEdt(() -> {
      TableCheckBox icon = null;
      for (TableCheckBox c : InputPane.getDisplayFrom(panel.inputPane).children)
        if (c.kind == 63)
          icon = c;
      icon.dispatchEvent(new MouseEvent(icon, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
      icon.dispatchEvent(new MouseEvent(icon, MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
      return null;
    });
    settle();
    onEdt(() -> {
      MenuPopup menu = (MenuPopup) panel.getComponent(0);
      for (Component m : PopupOverlay.getPopupMenu(menu).getComponents())
        for (Component item : ((JMenu) m).getMenuComponents())
          if (item instanceof MenuAction && ((MenuAction) item).id == id)
          {
            PopupOverlay.getPopupMenu(menu).setVisible(false);
            ((MenuAction) item).doClick();
            return null;
          }
      throw new AssertionError("no menu entry " + id);
    });
    settle();
    return top();
  }

  static Component top() throws Exception
  {
    return onEdt(() -> dialog.getContentPane().getComponent(0));
  }
}
