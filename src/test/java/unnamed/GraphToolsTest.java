/*
 * Tests the graph page's tools against two functions, y = x^2-1 and y = x, built afresh before
 * each test. A test picks a tool by clicking its menu item through choose, drives it with
 * synthetic mouse and key events on the event thread, and checks the tool's text fields, its
 * marker, the static traced fields of ChartElement, or pixels. pixel repaints the whole view into
 * a new image, so what the tools draw over the plot is counted, not only the canvas. Each
 * interaction is followed by a fixed sleep and an event-thread round trip.
 */
package unnamed;

import static unnamed.Gui.dialog;
import static unnamed.Gui.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The graph page's tools, on the graph of y = x^2-1 and y = x opened as the function list opens it.
 */
public class GraphToolsTest
{
  /**
   * Set by show, closed after each test.
   */
  private EditorContext page;

  @Before
  public void open() throws Exception
  {
    Gui.start();
    show(0, "x^2-1", 0, "x");
  }

  /** Puts the functions (mode, expression pairs) into the function list and opens the graph page over it. */
  private void show(Object... functions) throws Exception
  {
    onEdt(() -> {
      Settings.apply();
      // The entry list and ChartElement's traced value and text are static, so they are emptied
      // here and nothing from an earlier test is traced.
      EntryList.clearAll();
      ChartElement.tracedValue = null;
      ChartElement.tracedText = null;
      for (int i = 0; i < functions.length; i += 2)
        assertEquals(0, FunctionSpec.addEntry(-1, (Integer) functions[i], (String) functions[i + 1], "", "x", 0, i / 2, Color.red, 1, 0, false, "-10", "10", "0.1", -1));
      page = new EditorContext(0);
      // The page is pushed over whatever is on top of the dialog.
      DialogUtil.showPanel(dialog.getContentPane().getComponent(0), page);
      return null;
    });
    // 1.5 s is left for the first plot before the canvas is required.
    settle(1500);
    assertNotNull(page.canvas);
  }

  @After
  public void close() throws Exception
  {
    onEdt(() -> {
      page.close();
      return null;
    });
  }

  private static void settle(int ms) throws Exception
  {
    Thread.sleep(ms);
    // The empty call lets events queued during the sleep run first.
    onEdt(() -> null);
  }

  private int px(double x)
  {
    return page.canvas.toScreenX(x);
  }

  private int py(double y)
  {
    return page.canvas.toScreenY(y);
  }

  private void mouse(int id, int x, int y) throws Exception
  {
    onEdt(() -> {
      // Every event, moves included, carries the button-1-down mask.
      page.view.dispatchEvent(new MouseEvent(page.view, id, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
      return null;
    });
  }

  private void drag(int x1, int y1, int x2, int y2) throws Exception
  {
    mouse(MouseEvent.MOUSE_PRESSED, x1, y1);
    mouse(MouseEvent.MOUSE_DRAGGED, x2, y2);
    mouse(MouseEvent.MOUSE_RELEASED, x2, y2);
    settle(300);
  }

  private static List<JTextField> fields(Container c, List<JTextField> list)
  {
    // Depth first in component order, so the first field found is the first one in the layout
    // tree.
    for (Component child : c.getComponents())
    {
      if (child instanceof JTextField) list.add((JTextField) child);
      else if (child instanceof Container) fields((Container) child, list);
    }
    return list;
  }

  private Environment choose(javax.swing.JCheckBoxMenuItem item) throws Exception
  {
    onEdt(() -> {
      // doClick without an argument holds the item pressed for its default time; the following 200
      // ms let the tool switch settle.
      item.doClick();
      return null;
    });
    settle(200);
    return EditorContext.getTool(page);
  }

  private void key(JTextField field, int code) throws Exception
  {
    onEdt(() -> {
      field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
      return null;
    });
    settle(100);
  }

  private int pixel(int x, int y) throws Exception
  {
    return onEdt(() -> {
      // Paints the view as it is now into a fresh RGB image, so the result includes whatever the
      // active tool draws over the plot; the top byte is masked off.
      BufferedImage image = new BufferedImage(page.view.getWidth(), page.view.getHeight(), BufferedImage.TYPE_INT_RGB);
      page.view.paint(image.getGraphics());
      return image.getRGB(x, y) & 0xFFFFFF;
    });
  }

  /** Type x or an expression, Enter, Up; a press on the graph picks the nearest point; the marker and the variable follow. */
  @Test
  public void traceTypesStepsAndPicks() throws Exception
  {
    CurveOverlay tool = (CurveOverlay) choose(page.toolItems[3]);
    List<JTextField> f = onEdt(() -> fields(page.panel, new ArrayList<JTextField>()));
    assertEquals(2, f.size());
    JTextField x = f.get(0), y = f.get(1);

    onEdt(() -> { x.setText("1+0.5"); return null; });
    // Enter evaluates the typed text: 1+0.5 gives x = 1.5, and the first function gives y =
    // 1.5*1.5-1 = 1.25.
    key(x, KeyEvent.VK_ENTER);
    assertEquals(1.25, Double.parseDouble(y.getText()), 1e-9);
    assertEquals(1.5, CurveOverlay.getMarker(tool).x, 1e-9);
    assertEquals(1.25, CurveOverlay.getMarker(tool).y, 1e-9);
    // The entry with the empty name receives the traced y, while tracedText keeps the text as
    // typed.
    assertEquals(1.25, EntryList.getByName("").getAttributes().getNumber(), 1e-9);
    assertEquals("1+0.5", ChartElement.tracedText);
    assertTrue(pixel(px(1.5), py(1.25)) != 0xFFFFFF);

    // Up advances x by the element's range step; with the step of 0.1 given in show, 1.5 becomes
    // 1.6 and y becomes 1.56.
    key(x, KeyEvent.VK_UP);
    double up = 1.5 + page.elements[0].rangeStep;
    assertEquals(up, Double.parseDouble(x.getText()), 1e-9);
    assertEquals(up * up - 1, Double.parseDouble(y.getText()), 1e-9);

    // Pressing at x = -2, y = 0 puts the marker at the world x of that pixel column, about -2
    // after rounding, and on x^2-1 there, so y is about 3 even though y = x passes closer, at (-2,
    // -2).
    mouse(MouseEvent.MOUSE_PRESSED, px(-2), py(0));
    double picked = page.canvas.toWorldX(px(-2));
    assertEquals(picked, CurveOverlay.getMarker(tool).x, 1e-9);
    assertEquals(picked * picked - 1, CurveOverlay.getMarker(tool).y, 1e-9);
    assertEquals(picked, ChartElement.tracedValue, 1e-9);
  }

  /** The zero, point and intersection tools mark the dragged range; their call text is hidden, so no result. */
  @Test
  public void rangeToolsMarkTheRange() throws Exception
  {
    // The same checks run for each of the four range tools in turn, each choose replacing the
    // previous tool.
    for (int item : new int[] { 1, 2, 4, 5 })
    {
      Environment tool = choose(page.toolItems[item]);
      assertFalse(tool instanceof SliderPanel);
      List<JTextField> f = onEdt(() -> fields(page.panel, new ArrayList<JTextField>()));
      assertEquals(2, f.size());
      // (3, -7) lies on neither curve (they give 8 and 3 at x = 3), so a change there after
      // dragging from x = 0.5 to 3 comes from the tool's own drawing.
      int before = pixel(px(3), py(-7));
      drag(px(0.5), py(0), px(3), py(0));
      assertTrue("guide drawn for item " + item, pixel(px(3), py(-7)) != before);
      assertEquals("", f.get(0).getText());
      assertEquals("", f.get(1).getText());
    }
  }

  /** The hover marker follows the mouse. */
  @Test
  public void hoverMarksTheMouse() throws Exception
  {
    assertTrue(choose(page.viewItems[0]) instanceof HoverOverlay);
    // (3, -5) is off both curves, so moving the mouse there must be what changes that pixel.
    int x = px(3), y = py(-5);
    int before = pixel(x, y);
    mouse(MouseEvent.MOUSE_MOVED, x, y);
    settle(100);
    assertTrue(before != pixel(x, y));
  }

  /** The default tool shows the pressed point's coordinates in a popup while the mouse is down. */
  @Test
  public void defaultToolShowsCoordinates() throws Exception
  {
    // Without choose, the active tool is the one the page opened with.
    SliderPanel tool = (SliderPanel) EditorContext.getTool(page);
    mouse(MouseEvent.MOUSE_PRESSED, px(2), py(1));
    settle(100);
    assertTrue(onEdt(() -> SliderPanel.getMenu(tool).isVisible()));
    // The label shows Double.toString of the world x under the press, the unrounded mapped value
    // rather than 2.
    assertEquals(Double.toString(page.canvas.toWorldX(px(2))), SliderPanel.getXLabel(tool).getText());
    mouse(MouseEvent.MOUSE_RELEASED, px(2), py(1));
    settle(100);
    assertFalse(onEdt(() -> SliderPanel.getMenu(tool).isVisible()));
  }
}
