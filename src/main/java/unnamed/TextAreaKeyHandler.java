/*
 * Handles keys in an InputPane's text area. When BaseView is not headless, any key press sends a
 * synthetic mouse release to every cell of the pane. In headless mode, Enter submits the pane, and
 * Left or Right on empty text scrolls result cells. Also in headless mode, Ctrl+minus inserts the
 * prefix and sets the text to "-", and Ctrl plus a cell's mnemonic clicks that cell. keyTyped
 * inserts the prefix for operator characters.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTextArea;

class TextAreaKeyHandler
    extends KeyAdapter
{
  final InputPane editor;

  TextAreaKeyHandler(InputPane editor)
  {
    super(); this.editor = editor;
  }

  @Override public void keyPressed(KeyEvent e)
  {
    boolean headless = BaseView.isHeadless();
    // The consumed state is read before any branch, so a key already consumed by another listener
    // is ignored in headless mode.
    int code = e.isConsumed() ? 1 : 0;
    if (!headless)
    {
      // releases every cell, the first one before any bounds check
      int n = 0;
      do
      {
        TableCheckBox cell = InputPane.getCellsFrom(editor)[n];
        cell.dispatchEvent(new MouseEvent
          (InputPane.getCellsFrom(editor)[n], MouseEvent.MOUSE_RELEASED, 0, 0, 0, 0, 1, false));
        n++;
      }
      while (n < InputPane.getCellsFrom(editor).length);
      return;
    }
    if (code != 0)
      return;
    code = e.getKeyCode();
    if (code == KeyEvent.VK_ENTER)
    {
      InputPane.submitFrom(editor);
      e.consume();
      return;
    }
    if (code == KeyEvent.VK_LEFT || code == KeyEvent.VK_RIGHT)
    {
      // Arrow keys scroll only when the text is empty; otherwise they are left to move the caret.
      int n = ((JTextArea)e.getComponent()).getText().length();
      if (n != 0)
        return;
      scrollResult(code == KeyEvent.VK_RIGHT);
      e.consume();
      return;
    }
    if ((e.getModifiers() & InputEvent.CTRL_MASK) == 0)
      return;
    if (code == KeyEvent.VK_MINUS || code == KeyEvent.VK_SUBTRACT)
    {
      InputPane.insertPrefixFrom(editor);
      editor.setText("-");
      e.consume();
      return;
    }
    // The first cell whose mnemonic matches the key code gets a synthetic press and then a
    // release, like a click; the loop stops at that match.
    for (int n = 0; n < InputPane.getCellsFrom(editor).length; n++)
    {
      TableCheckBox cell = InputPane.getCellsFrom(editor)[n];
      if (cell.mnemonic == code)
      {
        e.consume();
        InputPane.getCellsFrom(editor)[n].dispatchEvent
          (new MouseEvent(InputPane.getCellsFrom(editor)[n], MouseEvent.MOUSE_PRESSED, 0,
                          0, 0, 0, 1, false));
        cell = InputPane.getCellsFrom(editor)[n];
        cell.dispatchEvent(new MouseEvent
          (InputPane.getCellsFrom(editor)[n], MouseEvent.MOUSE_RELEASED, 0, 0, 0, 0, 1, false));
        break;
      }
    }
  }

  @Override public void keyTyped(KeyEvent e)
  {
    boolean displayed = BaseView.isDisplayed();
    int ch = e.getModifiers() & InputEvent.CTRL_MASK;
    // When not displayed, Ctrl combinations are consumed and dropped, and otherwise the typed char
    // is matched against the operator cases.
    if (!displayed)
    {
      if (ch != 0)
      {
        e.consume();
        return;
      }
      if (e.isConsumed())
        return;
      ch = e.getKeyChar();
    }
    switch (ch) {

    case '!': case '%': case '&': case '*':
    case '+': case '/': case '<': case '=':
    case '>': case '^': case '|':

      // The switch has no default branch, so any char not listed leaves the pane untouched.
      InputPane.insertPrefixFrom(editor);
    }
  }

  /**
   * Scrolls result cells, meaning the display children whose kind is 61. When not displayed, only
   * the first such child whose variants[0] is 1 is scrolled, and the method then returns.
   */
  private void scrollResult(boolean right)
  {
    boolean displayed = BaseView.isDisplayed();
    // with the display flag set the first cell is read before any bounds check
    boolean bounded = !displayed;
    int n = 0;
    while (true)
    {
      if (bounded && n >= InputPane.getDisplayFrom(editor).children.length)
      {
        if (!displayed)
          return;
      }
      else
      {
        TableCheckBox cell = InputPane.getDisplayFrom(editor).children[n];
        if (cell.kind == 61 && (displayed || cell.variants[0] == 1))
        {
          ((Checkbox)cell).scroll(right);
          if (!displayed)
            return;
        }
      }
      bounded = true;
      n++;
    }
  }
}
