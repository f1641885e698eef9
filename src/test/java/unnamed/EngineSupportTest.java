package unnamed;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class EngineSupportTest
{
  // Cancel path: a long task shows the progress dialog; its Cancel button stops the task, and
  // completion still arrives on the EDT.
  @Test
  public void cancelStopsLongTask() throws Exception
  {
    final ProgressMonitor monitor = new ProgressMonitor(null, "", null, 0, 1000);
    final int[] steps = new int[1];
    final CountDownLatch done = new CountDownLatch(1);
    final boolean[] onEdt = new boolean[1];
    BackgroundTask task = new BackgroundTask()
    {
      @Override
      public Object compute()
      {
        try
        {
          for (int i = 1; i < 1000 && !monitor.isCancelled(); i++)
          {
            final int v = i;
            SwingUtilities.invokeAndWait(() -> monitor.update(v, null));
            steps[0] = i;
            Thread.sleep(20);
          }
          SwingUtilities.invokeAndWait(() -> monitor.close());
        }
        catch (Exception e)
        {
          throw new RuntimeException(e);
        }
        return null;
      }

      @Override
      public void onComplete()
      {
        onEdt[0] = SwingUtilities.isEventDispatchThread();
        done.countDown();
      }
    };
    task.start();
    JButton cancel = null;
    for (int t = 0; t < 100 && cancel == null; t++)
    {
      Thread.sleep(100);
      cancel = findCancel();
    }
    assertNotNull("progress dialog with a button", cancel);
    assertFalse(monitor.isCancelled());
    final JButton button = cancel;
    SwingUtilities.invokeAndWait(() -> button.doClick());
    assertTrue(done.await(10, TimeUnit.SECONDS));
    assertTrue(onEdt[0]);
    assertTrue(steps[0] < 999);
    assertNull(findCancel());
  }

  private static JButton findCancel()
  {
    for (Window w : Window.getWindows())
    {
      if (w instanceof JDialog && w.isShowing())
      {
        JButton b = findButton(((JDialog) w).getContentPane());
        if (b != null) return b;
      }
    }
    return null;
  }

  private static JButton findButton(Container c)
  {
    for (Component k : c.getComponents())
    {
      if (k instanceof JButton && SwingUtilities.getAncestorOfClass(JOptionPane.class, k) != null) return (JButton) k;
      if (k instanceof Container)
      {
        JButton b = findButton((Container) k);
        if (b != null) return b;
      }
    }
    return null;
  }

  // The function editor's rules that its test does not reach: min below max, a positive step, and a valid
  // second expression of a parametric function.
  @Test
  public void functionEntryRules()
  {
    assertEquals(7, FunctionSpec.checkRange("2", "1", "1"));
    assertEquals(6, FunctionSpec.checkRange("0", "1", "0"));
    assertEquals(3, FunctionSpec.addEntry(-1, 2, "x*x", "x+", "x", 0, 0, Color.red, 1, 1, false, "0", "1", "0.1", -1));
  }

  // History: entries keep the input text and their name; failed entries have no name and no result;
  // names are found, and the oldest entry goes when the history is full.
  @Test
  public void historyRecordsAndFindsEntries()
  {
    EntryHistory h = new EntryHistory(2);
    h.record("1+1", "" + h.getHead(), new Value(2.0), null);
    h.record("1+", null, null, new InvalidInputException());
    assertEquals("1+1", h.getText(0));
    assertEquals("0", h.getLabel(0));
    assertEquals(0, h.findIndexByName("0"));
    assertEquals(-1, h.findIndexByName("1"));
    assertNull(h.getLabel(1));
    assertNull(h.getLatest());
    assertTrue(h.getError(1) instanceof InvalidInputException);
    assertEquals(0, h.getHead());
    h.record("3", "" + h.getHead(), new Value(3.0), null);
    assertEquals(2, h.size());
    assertEquals("1+", h.getText(0));
    assertEquals(1, h.findIndexByName("0"));
    assertEquals("3", h.getText(1));
  }
}
