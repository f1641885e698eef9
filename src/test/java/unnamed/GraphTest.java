/*
 * Drives the graph page end to end: each test puts entries into the static function list with add,
 * opens an EditorContext on the event thread with open, then waits with settle until the
 * background plot stops changing the canvas image. Assertions read pixels near world points
 * through the canvas's own coordinate mapping, count pixels of one exact colour, or inspect the
 * viewport and the active tool after clicking menu items and dispatching synthetic mouse events.
 * Gui.start, Settings.apply and Viewport.reset run before each test, and the page is closed after
 * it, so a test must call open before it touches graph.
 */
package unnamed;

import static unnamed.Gui.dialog;
import static unnamed.Gui.panel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// The graph page pushed over the started program's calculator, as the function list pushes it (ConfirmAction step 0).
public class GraphTest
{
  /**
   * The page under test; null until open runs, replaced by each later open, and closed on the
   * event thread after each test.
   */
  private EditorContext graph;

  /**
   * Gui.start removes any pages left on top of the calculator and empties the input line before
   * the settings and viewport calls run.
   */
  @Before
  public void clear() throws Exception
  {
    Gui.start();
    Settings.apply();
    Viewport.reset();
  }

  @After
  public void close() throws Exception
  {
    // The null check covers tests that fail before open; close runs on the event thread like every
    // other touch of the page.
    SwingUtilities.invokeAndWait(() -> { if (graph != null) graph.close(); });
  }

  private static void add(int mode, String expr1, String expr2, String variable, int color, String min, String max, String step)
  {
    // Every entry must be accepted with a result of 0; the colour index goes in both as an int and
    // as its ColorFactory colour, so drawn pixels can later be checked against
    // ColorFactory.create(color).
    assertEquals(0, FunctionSpec.addEntry(-1, mode, expr1, expr2, variable, 0, color, ColorFactory.create(color), 1, 1, false, min, max, step, -1));
  }

  private void open() throws Exception
  {
    // The page is built and shown on the event thread, pushed over the calculator panel; settle
    // then waits for its first plot.
    SwingUtilities.invokeAndWait(() -> {
      graph = new EditorContext(0);
      DialogUtil.showPanel(panel, graph);
    });
    settle();
  }

  // waits until the background plot has stopped changing the image
  private BufferedImage settle() throws Exception
  {
    // Compares full RGB snapshots taken 150 ms apart and stops once two in a row are equal, giving
    // up after 100 rounds (about 15 s) and returning the latest image either way.
    int[] last = null;
    for (int i = 0; i < 100; i++)
    {
      Thread.sleep(150);
      // The empty invokeAndWait lets repaints and updates already queued on the event thread run
      // before the snapshot.
      SwingUtilities.invokeAndWait(() -> { });
      assertNotNull(graph.canvas);
      int[] now;
      // The pixels are read while holding the canvas's monitor, so the snapshot is taken in one
      // piece relative to other code that locks the canvas.
      synchronized (graph.canvas)
      {
        BufferedImage image = (BufferedImage) graph.canvas.getImage();
        now = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
      }
      if (last != null && Arrays.equals(last, now)) break;
      last = now;
    }
    return (BufferedImage) graph.canvas.getImage();
  }

  // a pixel of about this colour within 2 pixels of the point
  private boolean near(BufferedImage image, double x, double y, Color color)
  {
    // World coordinates go through the canvas's mapping, then a 5 by 5 square around that pixel is
    // searched, skipping positions that fall off the image.
    int px = graph.canvas.toScreenX(x), py = graph.canvas.toScreenY(y);
    for (int i = px - 2; i <= px + 2; i++)
      for (int j = py - 2; j <= py + 2; j++)
      {
        if (i < 0 || j < 0 || i >= image.getWidth() || j >= image.getHeight()) continue;
        Color c = new Color(image.getRGB(i, j));
        // Colours match when the summed channel differences stay under 90: a pixel off by 29 in
        // each of red, green and blue (87) matches, one off by 30 in each (90) does not.
        if (Math.abs(c.getRed() - color.getRed()) + Math.abs(c.getGreen() - color.getGreen()) + Math.abs(c.getBlue() - color.getBlue()) < 90) return true;
      }
    return false;
  }

  private static int count(BufferedImage image, int rgb)
  {
    int n = 0;
    for (int i = 0; i < image.getWidth(); i++)
      for (int j = 0; j < image.getHeight(); j++)
        if ((image.getRGB(i, j) & 0xffffff) == rgb) n++;
    return n;
  }

  private static void click(Object item) throws Exception
  {
    // doClick(0) fires the button's action on the event thread without the usual pressed-state
    // delay.
    SwingUtilities.invokeAndWait(() -> ((javax.swing.AbstractButton) item).doClick(0));
  }

  // One function of each kind is drawn in its colour, the disabled one is not
  @Test
  public void plotsEachKindOfFunction() throws Exception
  {
    add(0, "x", "", "x", 1, "-10", "10", "0.1");
    add(1, "2", "", "t", 2, "0", "2*pi", "0.05");
    add(2, "t", "t*t-5", "t", 5, "-2", "2", "0.05");
    add(0, "3", "", "x", 4, "-10", "10", "0.1");
    // The fourth entry (index 3) is disabled, so only three of the four entries become graph
    // elements.
    Settings.get(3).enabled = false;
    open();
    assertEquals(3, graph.elements.length);
    BufferedImage image = settle();
    assertEquals(graph.view.getWidth(), image.getWidth());
    assertEquals(graph.view.getHeight(), image.getHeight());
    // y = x must pass (3,3) and (-5,-5); the mode 1 entry must hit (sqrt 2, -sqrt 2), a point at
    // distance 2 from the origin; the mode 2 entry at t = 1.5 gives (1.5, 2.25-5) = (1.5, -2.75).
    assertTrue(near(image, 3, 3, ColorFactory.create(1)));
    assertTrue(near(image, -5, -5, ColorFactory.create(1)));
    assertTrue(near(image, Math.sqrt(2), -Math.sqrt(2), ColorFactory.create(2)));
    assertTrue(near(image, 1.5, 1.5 * 1.5 - 5, ColorFactory.create(5)));
    // The disabled line y = 3 must leave no mark at (4,3), and (2.5, 1.25) is the mode 2 entry at
    // t = 2.5, outside its range -2..2, so it must not be drawn.
    assertFalse(near(image, 4, 3, ColorFactory.create(4)));
    assertFalse(near(image, 2.5, 1.25, ColorFactory.create(5)));
  }

  // A long curve opens its progress dialog after the monitor's delay; its button ends the curve, and the dialog stays closed
  @Test
  public void longCurveCanBeCancelled() throws Exception
  {
    // From 0 to 200000 in steps of 0.0005 the curve has 400 million steps, long enough for the
    // progress dialog to appear.
    add(1, "sin(t)", "", "t", 2, "0", "200000", "0.0005");
    open();
    // Presses button 0 of the option dialog once it shows, waiting up to 5 s for it.
    Gui.answer(0);
    Thread.sleep(2500);
    // After 2.5 s no option dialog may be showing and no thread may still be inside
    // EditorContext.plot, which shows the curve was ended.
    assertNull(Gui.onEdt(Gui::pane));
    for (StackTraceElement[] trace : Thread.getAllStackTraces().values())
      for (StackTraceElement e : trace)
        assertFalse(e.toString().startsWith("unnamed.EditorContext.plot("));
  }

  // the grid follows the grid switch, not the label switch
  @Test
  public void gridFollowsItsOwnSwitch() throws Exception
  {
    Viewport.current.showLabels = false;
    open();
    // Pixels of exactly 0x87e9ff are counted as the grid; with labels off and the grid on there
    // must be more than 100 of them.
    assertTrue(count(settle(), 0x87e9ff) > 100);
    // Closes the first page so the second open builds a fresh page with the changed viewport
    // flags; graph then points at the new page.
    close();
    Viewport.current.showGrid = false;
    Viewport.current.showLabels = true;
    open();
    // Grid off with labels on must leave no pixel of that colour.
    assertEquals(0, count(settle(), 0x87e9ff));
  }

  // The view menu's commands change the viewport, its tools replace the active tool
  @Test
  public void viewMenuCommandsAndTools() throws Exception
  {
    add(0, "x*x", "", "x", 1, "-10", "10", "0.1");
    open();
    // This command must set x from -2π to 2π with a step of π/2 and y from -8.5.
    click(graph.viewItems[2]);
    Viewport v = graph.canvas.getViewport();
    assertEquals(-2 * Math.PI, v.xMin, 1e-9);
    assertEquals(2 * Math.PI, v.xMax, 1e-9);
    assertEquals(Math.PI / 2, v.xStep, 1e-9);
    assertEquals(-8.5, v.yMin, 1e-9);
    click(graph.viewItems[7]);
    assertEquals(-6.5, graph.canvas.getViewport().xMin, 1e-9);
    click(graph.viewItems[3]);
    v = graph.canvas.getViewport();
    // Afterwards one pixel must cover the same world distance on both axes.
    assertEquals((v.yMax - v.yMin) / graph.canvas.getHeight(), (v.xMax - v.xMin) / graph.canvas.getWidth(), 1e-9);
    click(graph.viewItems[4]);
    // The view must be 13 wide, and the item is not left selected, unlike the tool items.
    assertEquals(13.0, graph.canvas.getViewport().xMax - graph.canvas.getViewport().xMin, 1e-9);
    assertFalse(graph.viewItems[4].isSelected());

    click(graph.viewItems[0]);
    assertTrue(EditorContext.getTool(graph) instanceof HoverOverlay);
    // Choosing the selection tool moves the check mark from item 0 to item 5.
    click(graph.viewItems[5]);
    assertTrue(EditorContext.getTool(graph) instanceof SelectionOverlay);
    assertTrue(graph.viewItems[5].isSelected());
    assertFalse(graph.viewItems[0].isSelected());
    // zoom box from the centre to the upper right corner
    int w = graph.view.getWidth(), h = graph.view.getHeight();
    // Dragging from the centre pixel to the top right corner keeps the upper right quadrant of the
    // 13-wide view: x from 0 to 6.5 and y from 0, each within 0.1 because the centre pixel is
    // rounded.
    mouse(MouseEvent.MOUSE_PRESSED, w / 2, h / 2);
    mouse(MouseEvent.MOUSE_DRAGGED, w - 1, 0);
    mouse(MouseEvent.MOUSE_RELEASED, w - 1, 0);
    v = graph.canvas.getViewport();
    assertEquals(0, v.xMin, 0.1);
    assertEquals(6.5, v.xMax, 0.1);
    assertEquals(0, v.yMin, 0.1);
    click(graph.viewItems[6]);
    assertTrue(EditorContext.getTool(graph) instanceof ParametricMode);
    // A click at the centre with this tool halves the width, from 6.5 to 3.25.
    mouse(MouseEvent.MOUSE_CLICKED, w / 2, h / 2);
    assertEquals(3.25, graph.canvas.getViewport().xMax - graph.canvas.getViewport().xMin, 0.1);
    // The parabola y = x*x must still be drawn 0.8 right of the new left edge after the replot.
    assertTrue(near(settle(), graph.canvas.getViewport().xMin + 0.8, Math.pow(graph.canvas.getViewport().xMin + 0.8, 2), ColorFactory.create(1)));
  }

  private void mouse(int id, int x, int y) throws Exception
  {
    // Clicks carry no button-down modifier, since a click arrives after the release; the press,
    // drag and release carry BUTTON1_DOWN_MASK.
    SwingUtilities.invokeAndWait(() -> graph.view.dispatchEvent(new MouseEvent(graph.view, id, System.currentTimeMillis(),
        id == MouseEvent.MOUSE_CLICKED ? 0 : MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1)));
  }

  // The tools menu's items switch the tool, the default tool comes back, the value table opens; the toggle button
  @Test
  public void toolsMenuAndToggle() throws Exception
  {
    add(0, "x", "", "x", 1, "-10", "10", "0.1");
    open();
    // The tool in place when the page opens is the default tool, and toolItems[6] is shown
    // selected for it.
    Environment initial = EditorContext.getTool(graph);
    assertSame(initial, EditorContext.getDefaultTool(graph));
    assertTrue(graph.toolItems[6].isSelected());
    // Choosing an item puts a new tool in place and moves the selection mark to that item.
    click(graph.toolItems[3]);
    assertTrue(EditorContext.getTool(graph) instanceof CurveOverlay);
    assertTrue(graph.toolItems[3].isSelected());
    assertFalse(graph.toolItems[6].isSelected());
    click(graph.toolItems[1]);
    assertTrue(EditorContext.getTool(graph) instanceof PointerGuideTool);
    click(graph.toolItems[5]);
    assertTrue(EditorContext.getTool(graph) instanceof AxesMode);
    // toolItems[6] brings back the very same default instance, not a new one.
    click(graph.toolItems[6]);
    assertSame(initial, EditorContext.getTool(graph));

    // The toggle is the third component of the menu bar, which is the page's first component; two
    // clicks switch the state on and off again.
    JButton toggle = (JButton) ((JMenuBar) graph.getComponent(0)).getComponent(2);
    click(toggle);
    assertTrue(EditorContext.isToggled(graph));
    click(toggle);
    assertFalse(EditorContext.isToggled(graph));

    // toolItems[0] opens a ValueEditorPanel on top of the dialog and leaves the active tool
    // unchanged.
    click(graph.toolItems[0]);
    assertTrue(dialog.getContentPane().getComponent(0) instanceof ValueEditorPanel);
    assertSame(initial, EditorContext.getTool(graph));
  }
}
