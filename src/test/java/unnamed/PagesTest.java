package unnamed;

import static unnamed.Gui.answer;
import static unnamed.Gui.dialog;
import static unnamed.Gui.onEdt;
import static unnamed.Gui.openPage;
import static unnamed.Gui.panel;
import static unnamed.Gui.settle;
import static unnamed.Gui.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * The variables, history and solver pages, opened from the calculator menu as the program opens them.
 */
public class PagesTest
{
  @Before
  public void start() throws Exception
  {
    Gui.start();
    EntryList.clearAll();
  }

  private static String input() throws Exception
  {
    return onEdt(() -> InputPane.getInputField(panel.inputPane).getText());
  }

  private static void mouse(JTable table, int id, int row, int column, boolean popup) throws Exception
  {
    onEdt(() -> {
      Rectangle r = table.getCellRect(row, column, true);
      int button = popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
      table.dispatchEvent(new MouseEvent(table, id, 0, 0, r.x + 3, r.y + 3, 1, popup, button));
      return null;
    });
    settle();
  }

  /** Right-clicks a variable row and chooses the popup item of the given step, later on the EDT. */
  private static void choose(EditTable page, int row, int step) throws Exception
  {
    mouse(EditTable.getTable(page), MouseEvent.MOUSE_PRESSED, row, 0, true);
    ChoiceAction item = onEdt(() -> {
      for (Component c : PopupOverlay.getPopupMenu((PopupOverlay) page.getComponent(0)).getComponents())
        if (((ChoiceAction) c).step == step)
          return (ChoiceAction) c;
      return null;
    });
    SwingUtilities.invokeLater(() -> item.doClick());
    settle();
  }

  private static double number(String name) throws Exception
  {
    return EntryList.getByName(name).getAttributes().getNumber();
  }

  /** The page lists the variables; a value edited in place is stored; "insert" closes it and inserts the name. */
  @Test
  public void variablesPage() throws Exception
  {
    onEdt(() -> { EntryList.add(new Token("a", 5)); EntryList.add(new Token("b", 2)); return null; });
    EditTable page = (EditTable) openPage(ArgumentSplitter.VARIABLES);
    JTable table = EditTable.getTable(page);
    assertEquals(2, (int) onEdt(() -> table.getRowCount()));
    assertEquals("a", onEdt(() -> table.getValueAt(0, 0)));
    onEdt(() -> {
      table.editCellAt(1, 1);
      ((JTextField) table.getEditorComponent()).setText("3*4");
      return table.getCellEditor().stopCellEditing();
    });
    assertEquals(12.0, number("b"), 0);
    choose(page, 0, 0);
    assertTrue(top() == panel);
    assertTrue(input(), input().contains("a"));
  }

  /** Variables page rules: delete only after "yes"; duplicate takes the next unused name; a name in use or a bad name is refused. */
  @Test
  public void variablesDeleteDuplicateRename() throws Exception
  {
    onEdt(() -> { EntryList.add(new Token("a", 5)); EntryList.add(new Token("a1", 1)); return null; });
    EditTable page = (EditTable) openPage(ArgumentSplitter.VARIABLES);
    choose(page, 0, 2);
    assertEquals(5.0, number("a2"), 0);
    assertEquals(1.0, number("a1"), 0);
    assertEquals(3, (int) onEdt(() -> EditTable.getTable(page).getRowCount()));
    choose(page, 0, 1);
    answer(1);
    assertEquals(3, EntryList.entries.size());
    choose(page, 0, 1);
    answer(0);
    assertNull(EntryList.getByName("a"));
    assertEquals(2, (int) onEdt(() -> EditTable.getTable(page).getRowCount()));
    JTable table = EditTable.getTable(page);
    assertFalse(onEdt(() -> {
      table.editCellAt(0, 0);
      ((JTextField) table.getEditorComponent()).setText("a2");
      return table.getCellEditor().stopCellEditing();
    }));
    assertEquals(1.0, number("a1"), 0);
    onEdt(() -> {
      table.editCellAt(0, 0);
      ((JTextField) table.getEditorComponent()).setText("1x");
      return null;
    });
    onEdt(() -> { new CellEditStopAction(page).actionPerformed(null); return null; });
    assertTrue(top() == panel);
    assertNull(EntryList.getByName("1x"));
    assertEquals(2, EntryList.entries.size());
  }

  /** Two rows per calculation; a click on the result inserts it and closes; an error row inserts nothing. */
  @Test
  public void historyPage() throws Exception
  {
    for (String s : new String[] { "6*7", "1+" })
    {
      int before = panel.inputPane.view.size();
      onEdt(() -> { InputPane.getInputField(panel.inputPane).setText(s); InputPane.submitFrom(panel.inputPane); return null; });
      for (int i = 0; i < 50 && panel.inputPane.view.size() == before; i++)
        settle();
    }
    int n = panel.inputPane.view.size();
    CheckBoxColumn page = (CheckBoxColumn) openPage(ArgumentSplitter.HISTORY);
    JTable table = CheckBoxColumn.getTable(page);
    assertEquals(2 * n, (int) onEdt(() -> table.getRowCount()));
    int ok = 2 * (n - 2);
    assertEquals("6*7", onEdt(() -> table.getValueAt(ok, 0)));
    assertNotNull(panel.inputPane.view.getError(n - 1));
    mouse(table, MouseEvent.MOUSE_RELEASED, ok + 3, 0, false);
    assertTrue(top() == page);
    onEdt(() -> { InputPane.getInputField(panel.inputPane).setText(""); return null; });
    mouse(table, MouseEvent.MOUSE_RELEASED, ok + 1, 0, false);
    assertTrue(top() == panel);
    assertTrue(input(), input().contains("42"));
  }

  /** The typed expression fills the variables; values are edited (numbers and expressions); the solve button reports back. */
  @Test
  public void solverPage() throws Exception
  {
    ControlPanel page = (ControlPanel) openPage(ArgumentSplitter.SOLVER);
    ExpressionPanel data = ControlPanel.getDataPanel(page);
    JTable table = ExpressionPanel.getTable(data);
    onEdt(() -> { data.editor.setText("x*x-y"); return null; });
    assertEquals(2, (int) onEdt(() -> table.getRowCount()));
    assertEquals("x", onEdt(() -> table.getValueAt(0, 0)));
    onEdt(() -> {
      table.editCellAt(1, 1);
      ((JTextField) table.getEditorComponent()).setText("9");
      return table.getCellEditor().stopCellEditing();
    });
    assertEquals(9.0, number("y"), 0);
    onEdt(() -> {
      table.editCellAt(0, 1);
      ((JTextField) table.getEditorComponent()).setText("y-6");
      return table.getCellEditor().stopCellEditing();
    });
    for (int i = 0; i < 50 && number("x") != 3; i++)
      settle();
    assertEquals(3.0, number("x"), 0);
    // the solve button builds its call from hidden text: the evaluator's error comes back in a dialog
    Rectangle r = onEdt(() -> table.getCellRect(0, 2, true));
    Runnable solveFirstRow = () -> {
      table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 3, r.y + 3, 1, false, MouseEvent.BUTTON1));
      table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, 0, 0, r.x + 3, r.y + 3, 1, false, MouseEvent.BUTTON1));
    };
    SwingUtilities.invokeLater(solveFirstRow);
    answer(0);
    assertTrue(onEdt(() -> data.editor.getCaretPosition() <= data.editor.getText().length()));
    assertEquals(3.0, number("x"), 0);
    // an evaluation error past the typed text: solving "i+p" for i = -1e308 evaluates "i+pi-1.0E308", which overflows at its last "-"
    onEdt(() -> {
      data.editor.setText("i+p");
      table.editCellAt(0, 1);
      ((JTextField) table.getEditorComponent()).setText("-1e308");
      return table.getCellEditor().stopCellEditing();
    });
    Throwable[] thrown = new Throwable[1];
    Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown[0] = e);
    try
    {
      SwingUtilities.invokeLater(solveFirstRow);
      answer(0);
      settle();
    }
    finally
    {
      Thread.setDefaultUncaughtExceptionHandler(null);
    }
    assertNull(thrown[0]);
  }
}
