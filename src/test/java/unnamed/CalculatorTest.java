package unnamed;

import static unnamed.Gui.dialog;
import static unnamed.Gui.onEdt;
import static unnamed.Gui.panel;
import static unnamed.Gui.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.Before;
import org.junit.Test;

/**
 * The calculator as the program starts it: MiroLin.ETSMainSci.main builds the dialog with MainPanel.
 */
public class CalculatorTest
{
  private static AutoCompleteTextArea input()
  {
    return InputPane.getInputField(panel.inputPane);
  }

  /** The key (a child of MainPanel) or display cell that acts as the given kind. */
  private static TableCheckBox cell(int kind)
  {
    for (Component c : panel.getComponents())
      if (c instanceof TableCheckBox && !(c instanceof DisplayPanel) && ((TableCheckBox) c).resolveIndex() == kind)
        return (TableCheckBox) c;
    for (TableCheckBox c : InputPane.getDisplayFrom(panel.inputPane).children)
      if (c.kind == kind)
        return c;
    return null;
  }

  /** Presses and releases a cell as a mouse click does, through its own listeners. */
  private static void press(int kind) throws Exception
  {
    onEdt(() -> {
      TableCheckBox c = cell(kind);
      c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
      c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
      return null;
    });
    settle();
  }

  private static void key(Component to, int id, int mods, int code, char ch) throws Exception
  {
    onEdt(() -> {
      to.dispatchEvent(new KeyEvent(to, id, 0, mods, code, ch));
      return null;
    });
  }

  private static void type(String s) throws Exception
  {
    onEdt(() -> { input().setText(s); return null; });
  }

  private static String text() throws Exception
  {
    return onEdt(() -> input().getText());
  }

  private static String shown(int kind) throws Exception
  {
    return onEdt(() -> {
      TableCheckBox c = cell(kind);
      return c.isVisible() ? c.getLabels()[0] : null;
    });
  }

  /** Evaluates s with the evaluate key and returns the result cell's text. */
  private static String evaluate(String s) throws Exception
  {
    type(s);
    press(25);
    for (int i = 0; i < 50 && text().length() > 0 && text().equals(s) && shown(61) == null; i++)
      settle();
    return shown(61);
  }

  @Before
  public void clear() throws Exception
  {
    Gui.start();
    press(20);
  }

  /** The dialog of 260x350 shows the display, three tab strips and 35 keys. */
  @Test
  public void startShowsCalculator() throws Exception
  {
    assertNotNull(dialog);
    assertEquals(260, panel.getWidth());
    assertEquals(350, panel.getHeight());
    int keys = 0, strips = 0, displays = 0;
    for (Component c : panel.getComponents())
    {
      if (c instanceof DisplayPanel) displays++;
      else if (c instanceof Refresher && c.isVisible() && c.getWidth() > 0) strips++;
      else if (c instanceof TableCheckBox && c.isVisible()) keys++;
    }
    assertEquals(1, displays);
    assertEquals(3, strips);
    assertEquals(35, keys);
  }

  /** The evaluate key computes the input; the display shows expression, result and label; history grows. */
  @Test
  public void evaluateShowsResultAndRecordsIt() throws Exception
  {
    int before = panel.inputPane.view.size();
    String result = evaluate("6*7");
    assertNotNull(result);
    assertTrue(result, result.contains("42"));
    assertEquals("6*7", shown(62));
    assertTrue(onEdt(() -> cell(64).isVisible()));
    assertEquals(before + 1, panel.inputPane.view.size());
    // Enter does the same
    type("2+3");
    key(input(), KeyEvent.KEY_PRESSED, 0, KeyEvent.VK_ENTER, '\n');
    settle();
    assertTrue(shown(61).contains("5"));
  }

  /** Backspace, brackets, clear and clear-all, Ctrl+Delete presses the clear key. */
  @Test
  public void editingKeys() throws Exception
  {
    type("12");
    onEdt(() -> { input().setCaretPosition(2); return null; });
    press(19);
    assertEquals("1", text());
    press(15);
    assertTrue(text().startsWith("1("));
    press(20);
    assertEquals("", text());
    evaluate("1+1");
    assertNotNull(shown(61));
    press(20);
    assertNotNull(shown(61));
    press(20);
    assertEquals(null, shown(61));
    type("99");
    key(input(), KeyEvent.KEY_PRESSED, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED);
    settle();
    assertEquals("", text());
  }

  /** A faulty expression shows an error in the display and puts the caret at the error (the second operator). */
  @Test
  public void faultyExpressionShowsError() throws Exception
  {
    assertNotNull(evaluate("12+*3"));
    assertEquals("12+*3", text());
    assertEquals(3, (int) onEdt(() -> input().getCaretPosition()));
  }

  /** Pressing the result cell inserts its text; a long result scrolls with Right and the step buttons. */
  @Test
  public void displayCellsInsertAndScroll() throws Exception
  {
    String r = evaluate("7*8");
    type("");
    press(61);
    assertEquals(r, text());
    press(20);
    StringBuilder longText = new StringBuilder("\"");
    for (int i = 0; i < 60; i++) longText.append('w');
    evaluate(longText.append('"').toString());
    type("");
    Checkbox result = (Checkbox) cell(61);
    assertTrue(onEdt(() -> Checkbox.getIncreaseButton(result).isVisible()));
    int start = Checkbox.getOffset(result);
    key(input(), KeyEvent.KEY_PRESSED, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
    assertTrue(Checkbox.getOffset(result) < start);
    onEdt(() -> {
      TableCheckBox inc = Checkbox.getIncreaseButton(result);
      inc.dispatchEvent(new MouseEvent(inc, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
      return null;
    });
    assertEquals(start, Checkbox.getOffset(result));
  }

  private static void click(Component c, int x) throws Exception
  {
    onEdt(() -> {
      c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, 2, 1, false, MouseEvent.BUTTON1));
      return null;
    });
  }

  /** The strips switch the function set and the result format. */
  @Test
  public void tabStripsSwitch() throws Exception
  {
    Refresher[] strips = onEdt(() -> {
      Refresher[] s = new Refresher[3];
      int n = 0;
      for (Component c : panel.getComponents())
        if (c instanceof Refresher) s[n++] = (Refresher) c;
      return s;
    });
    TableCheckBox fn = onEdt(() -> {
      for (Component c : panel.getComponents())
        if (c instanceof TableCheckBox && ((TableCheckBox) c).kind == 68) return (TableCheckBox) c;
      return null;
    });
    assertEquals(fn.variants[1], fn.variants[0]);
    click(strips[0], strips[0].getWidth() / 2);
    assertEquals(fn.variants[2], fn.variants[0]);
    assertEquals(ArgumentSplitter.entries[fn.variants[2]].label, fn.getLabels()[0]);
    click(strips[0], 1);
    // strip 1 switches the result format (its pattern rows are hidden text, so both read alike)
    click(strips[1], 1);
    assertTrue(ActionKind.alternateFormat);
    click(strips[1], strips[1].getWidth() - 2);
    assertFalse(ActionKind.alternateFormat);
    // strip 2 switches the angle unit
    String radians = evaluate("sin(90)");
    assertTrue(radians, radians.contains("8939"));
    click(strips[2], strips[2].getWidth() - 2);
    assertTrue(ActionKind.INPUT.degrees);
    assertEquals("1", evaluate("sin(90)"));
    onEdt(() -> { strips[2].update(); return null; });
    assertFalse(ActionKind.INPUT.degrees);
  }
}
