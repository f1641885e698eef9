/*
 * Drives the calculator panel started by Gui.start with synthetic mouse and key events and checks
 * the input field's text, the popups it opens and the register values kept by PopupSelector. Keys
 * are found by walking the whole component tree for a visible TableCheckBox whose resolveIndex
 * matches an id. Every event is dispatched through Gui.onEdt, whose Runnable form also runs any
 * work the event posted to the event thread. Register values are reset and the input field is
 * fetched again before each test, because Gui.start reuses one started program and only clears the
 * input line and the pages over the calculator.
 */
package unnamed;

import static unnamed.Gui.dialog;
import static unnamed.Gui.onEdt;
import static unnamed.Gui.panel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.Before;
import org.junit.Test;

/**
 * The keys' entry table, the choice popups, auto-completion, the memory popup
 * and the calculator menu, driven through the calculator as the program starts it.
 */
public class KeysAndPopupsTest
{
  /**
   * The calculator's input line, fetched again before each test.
   */
  private AutoCompleteTextArea field;

  @Before
  public void setUp() throws Exception
  {
    // Register values are static and survive between tests, so they are reset before the
    // calculator is fetched.
    PopupSelector.resetValues();
    this.field = InputPane.getInputField(Gui.start().inputPane);
  }

  /** The calculator's key or display cell that shows entry id. */
  private TableCheckBox cell(int id)
  {
    // The first visible match in depth-first order wins; hidden cells with the same id are
    // skipped.
    for (Component c : all(panel, new java.util.ArrayList<Component>()))
      if (c instanceof TableCheckBox && ((TableCheckBox) c).isVisible()
        && ((TableCheckBox) c).resolveIndex() == id)
        return (TableCheckBox) c;
    throw new AssertionError("no cell " + id);
  }

  private static java.util.List<Component> all(Container c, java.util.List<Component> out)
  {
    for (Component k : c.getComponents())
    {
      out.add(k);
      if (k instanceof Container)
        all((Container) k, out);
    }
    return out;
  }

  private void press(int... ids) throws Exception
  {
    for (int id : ids)
      onEdt(() -> {
        TableCheckBox k = cell(id);
        // Each id gets a press and a release at (1,1) and no click event; the Runnable form of
        // onEdt also runs work the key posted before the next id is pressed.
        k.dispatchEvent(new MouseEvent(k, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
        k.dispatchEvent(new MouseEvent(k, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
      });
  }

  private static void type(Component c, String keys) throws Exception
  {
    for (char ch : keys.toCharArray())
      onEdt(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch)));
  }

  private static void key(Component c, int code) throws Exception
  {
    onEdt(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED)));
  }

  private JPopupMenu openMenu() throws Exception
  {
    // The newest popup is expected as the panel's first child.
    Component top = panel.getComponent(0);
    assertTrue(top instanceof PopupOverlay);
    return PopupOverlay.getPopupMenu((PopupOverlay) top);
  }

  @Test
  public void c3KeysInsertDigitsPointAndOperators() throws Exception
  {
    // Each of the nine presses must add exactly one character of the nine-character result, in
    // order.
    press(2, 21, 3, 12, 11, 23, 10, 24, 11);
    assertEquals("1+2.0*9/0", this.field.getText());
  }

  @Test
  public void c4FunctionKeysFollowTheTabAndOfferTheirVariants() throws Exception
  {
    // The function keys follow the strip with id 67 among the panel's direct children.
    Refresher strip = tab(67);
    press(29);
    assertEquals("sin(x)", this.field.getText());
    // The argument placeholder is left selected, so typing replaces it.
    assertEquals("x", this.field.getSelectedText());
    // Selecting strip entry 1 changes the function keys before key 47 is pressed; its variant
    // popup must offer three items, and item 1 inserts cosh(x).
    onEdt(() -> { this.field.setText(""); strip.select(1); });
    press(47);
    JPopupMenu menu = openMenu();
    assertEquals(3, menu.getComponentCount());
    // The popup is hidden explicitly after the click.
    onEdt(() -> { ((JMenuItem) menu.getComponent(1)).doClick(); menu.setVisible(false); });
    assertEquals("cosh(x)", this.field.getText());
  }

  private Refresher tab(int id)
  {
    for (Component c : panel.getComponents())
      if (c instanceof Refresher && ((Refresher) c).id == id)
        return (Refresher) c;
    throw new AssertionError("no strip " + id);
  }

  @Test
  public void c8BracketCompletesTheTemplateAndSemicolonStepsArguments() throws Exception
  {
    onEdt(() -> { this.field.setText("mod"); this.field.setCaretPosition(3); });
    // An opening bracket after a name with one template completes it to mod(a;b).
    type(this.field, "(");
    assertEquals("mod(a;b)", this.field.getText());
    // Typed text fills the arguments, and the typed closing bracket leaves a single one, giving
    // mod(7;3)+.
    type(this.field, "7;3)+");
    assertEquals("mod(7;3)+", this.field.getText());
    // a name with several templates offers them in a list
    onEdt(() -> { this.field.setText("round"); this.field.setCaretPosition(5); this.field.requestFocus(); });
    type(this.field, "(");
    assertEquals("round(", this.field.getText());
    // round has more than one template, so only the bracket is inserted and a list popup is shown.
    assertTrue(AutoCompleteTextArea.getPopup(this.field).isVisible());
    // the shown list leaves the keyboard with the input line, which steers it
    Thread.sleep(500);
    // Half a second later focus must still be in the input line, which is why Down and Enter go to
    // the field rather than to the list.
    assertTrue(onEdt(() -> this.field.isFocusOwner()));
    key(this.field, KeyEvent.VK_DOWN);
    key(this.field, KeyEvent.VK_ENTER);
    // Down then Enter picks round(x;n), selects the first argument with its separator, x;, and
    // removes the popup.
    assertEquals("round(x;n)", this.field.getText());
    assertEquals("x;", this.field.getSelectedText());
    assertNull(AutoCompleteTextArea.getPopup(this.field));
  }

  private JList registers()
  {
    for (Component c : all(panel, new java.util.ArrayList<Component>()))
      if (c instanceof JList)
        return (JList) c;
    throw new AssertionError("no register list");
  }

  @Test
  public void c9StoreCombineAndRecallARegister() throws Exception
  {
    // After keys 6 and 27 the register list takes the typed digit 3 and Enter, storing into
    // register 3 and leaving 5.0 there.
    press(6, 27);
    JList list = registers();
    type(list, "3");
    key(list, KeyEvent.VK_ENTER);
    assertEquals(5.0, PopupSelector.valueAt(3).getNumber(), 0);
    onEdt(() -> this.field.setText("2"));
    press(27);
    JList list2 = registers();
    // With 2 in the field, Right before choosing register 3 combines 2 with the stored 5.0 into
    // 7.0, and the selector is closed afterwards.
    key(list2, KeyEvent.VK_RIGHT);
    type(list2, "3");
    key(list2, KeyEvent.VK_ENTER);
    assertEquals(7.0, PopupSelector.valueAt(3).getNumber(), 0);
    assertTrue(!(panel.getComponent(0) instanceof PopupSelector));
    onEdt(() -> this.field.setText(""));
    // Key 28 with register 3 chosen writes its 7.0 into the empty field.
    press(28);
    JList list3 = registers();
    type(list3, "3");
    key(list3, KeyEvent.VK_ENTER);
    assertEquals(7.0, Double.parseDouble(this.field.getText()), 0);
  }

  @Test
  public void c11MenuInsertsFunctionsAndOpensPages() throws Exception
  {
    // Key 63 opens a menu of four submenus.
    press(63);
    JPopupMenu menu = openMenu();
    assertEquals(4, menu.getComponentCount());
    JMenu first = (JMenu) menu.getComponent(0);
    onEdt(() -> { first.getItem(0).doClick(); menu.setVisible(false); });
    assertEquals("sin(x)", this.field.getText());
    press(63);
    JPopupMenu menu2 = openMenu();
    // The second submenu's fourth item is itself a submenu; its third item inserts tanh(x).
    JMenu hyperbolic = (JMenu) ((JMenu) menu2.getComponent(1)).getItem(3);
    onEdt(() -> { this.field.setText(""); hyperbolic.getItem(2).doClick(); menu2.setVisible(false); });
    assertEquals("tanh(x)", this.field.getText());
    press(63);
    JPopupMenu menu3 = openMenu();
    JMenu last = (JMenu) menu3.getComponent(3);
    // The second-to-last item of the last submenu opens a CheckBoxColumn page on top of the
    // dialog; removing that page brings the calculator panel back.
    JMenuItem history = last.getItem(last.getItemCount() - 2);
    onEdt(() -> { history.doClick(); menu3.setVisible(false); });
    Component page = dialog.getContentPane().getComponent(0);
    assertTrue(page.getClass().getName(), page instanceof CheckBoxColumn);
    onEdt(() -> DialogUtil.removePanel((CheckBoxColumn) page));
    assertTrue(dialog.getContentPane().getComponent(0) == panel);
  }
}
