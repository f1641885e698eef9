package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

/** What the GUI tests share: running code on the event thread and letting its pending work finish. */
class Gui
{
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

  static void settle() throws Exception
  {
    for (int i = 0; i < 5; i++)
    {
      Thread.sleep(60);
      onEdt(() -> null);
    }
  }
}
