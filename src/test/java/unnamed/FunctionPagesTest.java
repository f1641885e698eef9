package unnamed;

import static unnamed.Gui.answer;
import static unnamed.Gui.dialog;
import static unnamed.Gui.onEdt;
import static unnamed.Gui.openPage;
import static unnamed.Gui.settle;
import static unnamed.Gui.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * The function list, the function editor, the value table and the graph settings, opened as the program opens them.
 */
public class FunctionPagesTest
{
  @Before
  public void start() throws Exception
  {
    Gui.start();
    Settings.apply();
  }

  /** Opens the function list from the calculator menu at the icon cell. */
  private static TablePanel openList() throws Exception
  {
    return (TablePanel) openPage(ArgumentSplitter.FUNCTION_LIST);
  }

  /** Clicks the button with the text (later, so that a modal dialog may open); null: the value table's close button. */
  private static void press(Container c, String text) throws Exception
  {
    AbstractButton b = onEdt(() -> {
      for (Component k : all(c, new ArrayList<Component>()))
        if (k instanceof AbstractButton && (text == null ? java.util.Arrays.asList(((AbstractButton) k).getActionListeners()).stream().anyMatch(l -> l instanceof ButtonListener)
            : text.equals(((AbstractButton) k).getText())))
          return (AbstractButton) k;
      throw new AssertionError(text);
    });
    SwingUtilities.invokeLater(() -> b.doClick());
    settle();
  }

  private static List<Component> all(Container c, List<Component> into)
  {
    for (Component k : c.getComponents())
    {
      into.add(k);
      if (k instanceof Container)
        all((Container) k, into);
    }
    return into;
  }

  /** Adds a function through the editor that the list's New button opens. */
  private static void add(TablePanel list, int kind, String first, String second, String min) throws Exception
  {
    press(list, "New");
    EditCommand edit = (EditCommand) top();
    onEdt(() -> {
      edit.kindBox.setSelectedIndex(kind);
      Formats.getInputPanel(edit.formats).textArea.setText(first);
      edit.formats.secondArea.setText(second);
      if (min != null)
        edit.formats.minField.setText(min);
      return null;
    });
    press(edit, "Save");
  }

  /** Right-clicks a row of the list and chooses the popup item of the given step. */
  private static void choose(TablePanel list, int row, int step) throws Exception
  {
    JTable table = TablePanel.getTable(list);
    onEdt(() -> {
      Rectangle r = table.getCellRect(row, 1, true);
      table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 3, r.y + 3, 1, true, MouseEvent.BUTTON3));
      return null;
    });
    settle();
    ConfirmAction item = onEdt(() -> {
      for (Component c : PopupOverlay.getPopupMenu((PopupOverlay) list.getComponent(0)).getComponents())
        if (((ConfirmAction) c).step == step)
        {
          PopupOverlay.getPopupMenu((PopupOverlay) list.getComponent(0)).setVisible(false);
          return (ConfirmAction) c;
        }
      return null;
    });
    SwingUtilities.invokeLater(() -> item.doClick());
    settle();
  }

  /** The focus owner, or the component that gets the focus when the calculator window is focused again. */
  private static Component focused() throws Exception
  {
    for (int i = 0; i < 20 && onEdt(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()) == null; i++)
      Thread.sleep(100);
    return onEdt(() -> {
      Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
      return c != null ? c : dialog.getMostRecentFocusOwner();
    });
  }

  private static double cell(JTable table, int row, int column) throws Exception
  {
    return onEdt(() -> ((Value) table.getValueAt(row, column)).getNumber());
  }

  private static void type(JTextField field, String text, int key) throws Exception
  {
    onEdt(() -> {
      field.setText(text);
      field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
      return null;
    });
    settle();
  }

  /** Functions added through the editor are listed; popup edit opens the editor; delete asks and removes the row. */
  @Test
  public void functionList() throws Exception
  {
    TablePanel list = openList();
    add(list, 0, "x^2", "", null);
    add(list, 1, "2", "", null);
    assertSame(list, top());
    JTable table = TablePanel.getTable(list);
    assertEquals(2, (int) onEdt(() -> table.getRowCount()));
    choose(list, 1, 1);
    EditCommand edit = (EditCommand) top();
    assertEquals(1, (int) onEdt(() -> edit.kindBox.getSelectedIndex()));
    assertEquals("2", onEdt(() -> Formats.getInputPanel(edit.formats).textArea.getText()));
    onEdt(() -> { edit.closeButton.doClick(); return null; });
    choose(list, 0, 3);
    answer(0);
    assertEquals(1, (int) onEdt(() -> table.getRowCount()));
    assertEquals(1, Settings.get(0).mode);
  }

  /** An invalid expression or range field is reported and focused and nothing is saved; the shared y=f(x) range asks first. */
  @Test
  public void editorReportsInvalidFields() throws Exception
  {
    TablePanel list = openList();
    add(list, 0, "x+*", "", null);
    answer(0);
    EditCommand edit = (EditCommand) top();
    settle();
    assertSame(Formats.getInputPanel(edit.formats).textArea, focused());
    assertEquals(0, Settings.getLimit());
    onEdt(() -> {
      edit.kindBox.setSelectedIndex(2);
      Formats.getInputPanel(edit.formats).textArea.setText("cos(t)");
      edit.formats.secondArea.setText("sin(t)");
      edit.formats.minField.setText("abc");
      return null;
    });
    press(edit, "Save");
    answer(0);
    settle();
    assertSame(edit.formats.minField, focused());
    assertEquals(0, Settings.getLimit());
    onEdt(() -> { edit.formats.minField.setText("0"); return null; });
    press(edit, "Save");
    assertEquals(1, Settings.getLimit());
    add(list, 0, "x", "", null);
    add(list, 0, "x*2", "", null);
    choose(list, 1, 1);
    EditCommand shared = (EditCommand) top();
    SettingsPanel2 range = Layouts.getRangePanel(shared.formats.layouts);
    onEdt(() -> { range.minField.setText("-1"); range.maxField.setText("3"); return null; });
    AbstractButton confirm = onEdt(() -> (AbstractButton) ((Container) range.getComponent(range.getComponentCount() - 1)).getComponent(0));
    SwingUtilities.invokeLater(() -> confirm.doClick());
    settle();
    answer(0);
    assertEquals("-1", Settings.get(1).min);
    assertEquals("3", Settings.get(2).max);
    assertEquals("0", Settings.get(0).min);
  }

  /** The value table of a function has 101 rows from start by step; Enter takes start and step; Up scrolls a row; the angle chosen for y=f(x) holds. */
  @Test
  public void valueTable() throws Exception
  {
    TablePanel list = openList();
    add(list, 0, "x^2", "", null);
    choose(list, 0, 2);
    ValueEditorPanel page = (ValueEditorPanel) top();
    JTable table = ValueEditorPanel.getTable(page);
    assertEquals(101, (int) onEdt(() -> table.getRowCount()));
    type(ValueEditorPanel.getStartField(page), "2", KeyEvent.VK_ENTER);
    type(ValueEditorPanel.getStepField(page), "0.5", KeyEvent.VK_ENTER);
    assertEquals(2.0, cell(table, 0, 0), 1e-9);
    assertEquals(52.0, cell(table, 100, 0), 1e-9);
    assertEquals(12.25, cell(table, 3, 1), 1e-9);
    type(ValueEditorPanel.getStartField(page), "2", KeyEvent.VK_UP);
    assertEquals(2.5, cell(table, 0, 0), 1e-9);
    assertEquals(2.5, Double.parseDouble(onEdt(() -> ValueEditorPanel.getStartField(page).getText())), 1e-9);
    press(page, null);
    assertSame(list, top());
    // the second angle entry is radians, the first degrees, though both show the same (hidden) text
    for (int angle = 1; angle >= 0; angle--)
    {
      int entry = angle;
      press(list, "New");
      EditCommand edit = (EditCommand) top();
      onEdt(() -> {
        Formats.getInputPanel(edit.formats).textArea.setText("sin(x)");
        Layouts.getRangePanel(edit.formats.layouts).angleBox.setSelectedIndex(entry);
        return null;
      });
      press(edit, "Save");
      choose(list, 2 - angle, 2);
      ValueEditorPanel sines = (ValueEditorPanel) top();
      type(ValueEditorPanel.getStartField(sines), "1", KeyEvent.VK_ENTER);
      assertEquals(Math.sin(angle == 1 ? 1 : Math.PI / 180), cell(ValueEditorPanel.getTable(sines), 0, 1), 1e-9);
      press(sines, null);
    }
  }

  /** The graph settings refuse x-min >= x-max and apply valid bounds to the graph. */
  @Test
  public void graphSettings() throws Exception
  {
    TablePanel list = openList();
    add(list, 0, "x", "", null);
    choose(list, 0, 0);
    EditorContext graph = (EditorContext) top();
    onEdt(() -> { graph.viewItems[1].doClick(); return null; });
    settle();
    Settings page = (Settings) top();
    List<JTextField> fields = new ArrayList<JTextField>();
    for (Component c : onEdt(() -> all(page, new ArrayList<Component>())))
      if (c instanceof JTextField)
        fields.add((JTextField) c);
    onEdt(() -> { fields.get(0).setText("9"); return null; });
    press(page, "OK");
    answer(0);
    assertSame(page, top());
    onEdt(() -> { fields.get(0).setText("-2"); return null; });
    press(page, "OK");
    assertSame(graph, top());
    assertEquals(-2.0, graph.canvas.getViewport().xMin, 1e-9);
    assertTrue(graph.canvas.getViewport().xMax > 0);
  }
}
