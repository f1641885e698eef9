/*
 * Provides a calculator-style input pane: a scrolling text area laid over the bottom of a display
 * panel, plus cells that show earlier entries and insert snippets into the text area. Cell presses
 * go through handleCellKey. That method either edits the text area directly, submits it, or offers
 * one or more snippets. A submission is tokenized, and its unresolved names are filled from the
 * history, the latest result or EntryList before parsing. Parse failures are recorded in the same
 * history that dispose() reads to refresh the display cells. Both the history and historyIndex
 * decide which entries those cells show.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class InputPane
  extends BaseView
{
  private DisplayPanel display;
  private TableCheckBox[] cells;
  private Refresher[] refreshers;
  private JPanel panel;
  private static final String PREFIX;
  /**
   * Counts submissions since the clear key was pressed on empty input. dispose() shows only
   * history cells whose depth is at most this count.
   */
  private int historyIndex = 0;
  private AutoCompleteTextArea inputField;
  private JScrollPane scrollPane;
  
  public InputPane(JPanel jPanel, DisplayPanel display, TableCheckBox[] cells, Refresher[] refreshers)
  {
    this.display = display;
    this.cells = cells;
    this.refreshers = refreshers;
    // Read before any other setup; the constructor's last step uses its negation as the headless
    // flag.
    boolean displayed = isDisplayed();
    this.panel = jPanel;
    this.view = new EntryHistory(100);
    this.model = new PressSelectListener(this);
    this.sentence = new Token(PREFIX, 0.0D);
    this.inputField = new AutoCompleteTextArea(ActionKind.INPUT);
    this.inputField.setFont(display.getFont());
    this.inputField.setLineWrap(true);
    this.inputField.setBackground(display.fillColor);
    this.inputField.setCaretColor(display.labelColor);
    this.inputField.setForeground(display.labelColor);
    this.inputField.addKeyListener(new TextAreaKeyHandler(this));
    FontMetrics fontMetrics = display.getFontMetrics(display.getFont());
    Rectangle bounds = display.getInnerBounds();
    // The text area is sized for lineCount lines plus 2 pixels and sits at the bottom of the inner
    // bounds, relative to the display origin. For example, font height 16 and lineCount 3 give 50.
    // With inner y 110, height 200 and display y 100, the top is 10 + 150 = 160.
    int inputHeight = fontMetrics.getHeight() * display.lineCount + 2;
    int inputTop = bounds.y - display.bounds.y + (bounds.height - inputHeight);
    Dimension size = new Dimension(bounds.width, inputHeight);
    this.scrollPane = new JScrollPane(this.inputField);
    this.scrollPane.setPreferredSize(size);
    this.scrollPane.setSize(size);
    this.scrollPane.setVisible(true);
    this.scrollPane.setLocation(bounds.x - display.bounds.x, inputTop);
    this.scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    display.add(this.scrollPane);
    // Wrapping swaps array entries in place, so later reads of display.children and cells see the
    // wrapper objects.
    wrapCells(display, display.children);
    wrapCells(this.panel, this.cells);
    dispose();
    if (ParseFailure.getBuffer() == null) {
      setHeadless((displayed ^ true));
    }
  }
  
  @Override
  public void update()
  {
    this.inputField.setText(null);
    for (int j = 0; j < this.refreshers.length; j++) {
      this.refreshers[j].update();
    }
    // historyIndex is not reset here, so depth filtering continues from its current count after
    // the history is emptied.
    this.view.clear();
    dispose();
    this.panel.repaint();
  }
  
  @Override
  public void dispose()
  {
    // Cells of kind 63 are skipped. Kind 85 shows an indicator from the first popup value. Every
    // other cell is hidden, then filled from history when its depth fits.
    TableCheckBox[] displayCells = this.display.children;
    if (this.view == null) {
      return;
    }
    for (int k = 0; k < displayCells.length; k++)
    {
      int type = displayCells[k].kind;
      if (type == 63) {
        continue;
      }
      if (type == 85)
      {
        Checkbox checkbox = (Checkbox)displayCells[k];
        boolean active = false;
        Value value = PopupSelector.valueAt(0);
        try
        {
          // active when the first popup value exists and is not a numeric zero
          if (!ActionKind.suppressIndicator && value != null) {
            active = value.getKind() != Value.NUMBER || value.getNumber() != 0.0D;
          }
        }
        catch (EvaluationException ignored) {}
        checkbox.setValue(active ? "" : "");
        displayCells[k].repaint();
        continue;
      }
      displayCells[k].setVisible(false);
      // variants[0] is the cell's depth from the newest entry. Depth 1 maps to index size-1.
      int span = displayCells[k].variants[0];
      // only cells whose history entry exists and is within the current history depth are filled
      if (this.view.size() < span || span > this.historyIndex) {
        continue;
      }
      // For example, with 5 entries and span 2, the cell reads entry 3, the second newest.
      int index = this.view.size() - span;
      switch (displayCells[k].kind)
      {
      case 62: 
        ((Checkbox)displayCells[k]).setValue(this.view.getText(index));
        break;
      case 61: 
        Value result = this.view.getResult(index);
        Exception error = this.view.getError(index);
        String text = null;
        // With no result, the cell shows the error message if one was recorded, and otherwise null
        // text.
        if (result == null)
        {
          if (error != null) {
            text = error.getMessage();
          }
        }
        else if (result.getKind() == Value.NUMBER)
        {
          try
          {
            double number = result.getNumber();
            // Numbers use format mode 1 when ActionKind.alternateFormat is set and mode 0
            // otherwise. Any formatting exception leaves the text null.
            text = NumberFormatUtil.formatNumber(number, ActionKind.alternateFormat ? 1 : 0, -1, -1, null, 0);
          }
          catch (Exception ignored) {}
        }
        else
        {
          text = result.toString();
        }
        ((Checkbox)displayCells[k]).setValue(text);
        break;
      case 64: 
        String label = this.view.getLabel(index);
        displayCells[k].insertLabel(label, 0);
        // Only label cells become visible again, and only when a label exists.
        displayCells[k].setVisible(label != null);
        break;
      default: 
        break;
      }
      displayCells[k].repaint();
    }
  }
  
  @Override
  public int getPosition()
  {
    return 1;
  }
  
  @Override
  public void load(Value value)
  {
    setText(value.toString());
  }
  
  @Override
  public void setText(String s)
  {
    this.inputField.insertSnippet(s);
    this.inputField.grabFocus();
  }
  
  @Override
  public void add(Token token)
  {
    this.inputField.insertSnippet(token.getName());
    this.inputField.grabFocus();
  }
  
  @Override
  public Value getAttributes()
  {
    // Non-empty typed text takes priority over history. An empty field yields the newest history
    // value, which may be null.
    if (this.inputField.getText().length() > 0) {
      return EntryList.parse(this.inputField.getText(), ActionKind.INPUT);
    }
    return this.view.getLatest();
  }
  
  @Override
  public void reset()
  {
    this.inputField.grabFocus();
  }
  
  @Override
  public Font getFont()
  {
    return this.inputField.getFont();
  }
  
  private void wrapCells(JPanel target, TableCheckBox[] targetCells)
  {
    for (int j = 0; j < targetCells.length; j++)
    {
      // Only cells with the lowest tag bit set, and of kind 61, 62 or 85, are wrapped.
      if ((targetCells[j].tags[0] & 0x1) == 0) {
        continue;
      }
      int type = targetCells[j].kind;
      if (type == 61 || type == 62 || type == 85)
      {
        target.remove(targetCells[j]);
        // The wrapper replaces the original both in the container and in the array slot.
        targetCells[j] = new Checkbox(targetCells[j], 1);
        target.add(targetCells[j]);
      }
    }
  }
  
  private void submit()
  {
    String str = this.inputField.getText();
    CharClassifier classifier = new CharClassifier(ActionKind.INPUT);
    // Empty input returns before historyIndex changes, so blank submissions do not shift which
    // history cells are shown.
    if (str.length() == 0) {
      return;
    }
    this.historyIndex += 1;
    try
    {
      classifier.scan(str);
      Vector tokens = classifier.getTokens();
      for (int j = 0; j < tokens.size(); j++)
      {
        Token token = (Token)tokens.get(j);
        // Only tokens still holding an EMPTY value are resolved; tokens that already have values
        // are left unchanged.
        if (token.getAttributes().getKind() != Value.EMPTY) {
          continue;
        }
        // The PREFIX name resolves to the newest history value, or 0.0 when the history is empty.
        if (token.getName().compareTo(PREFIX) == 0)
        {
          Value latest = this.view.getLatest();
          if (latest == null) {
            token.setAttributes(new Value(0.0D));
          } else {
            token.setAttributes(new Value(latest));
          }
          continue;
        }
        // Next, a name matching an earlier history entry takes that entry's result, before the
        // global EntryList lookup. A name found in neither stays EMPTY.
        int index = this.view.findIndexByName(token.getName());
        if (index != -1)
        {
          token.setAttributes(new Value(this.view.getResult(index)));
          continue;
        }
        Token entry = EntryList.getByName(token.getName());
        if (entry != null) {
          token.setAttributes(new Value(entry.getAttributes()));
        }
      }
      // Completion is handled by EditCallback, which receives the source text and classifier.
      classifier.parse(this.panel, new EditCallback(this, str, classifier));
    }
    catch (ParseFailure failure)
    {
      // A failed parse is still recorded with a null result and the failure as its error. The
      // caret moves to the classifier's failing position, and the cells are refreshed.
      this.view.record(str, null, null, failure);
      this.inputField.setCaretPosition(classifier.getPosition());
      dispose();
      return;
    }
  }
  
  private boolean handleCellKey(TableCheckBox cell)
  {
    // Returns true only when a popup with several choices is opened; every other path returns
    // false.
    int kind = cell.resolveIndex();
    switch (kind)
    {
    case 15: 
      this.inputField.grabFocus();
      this.inputField.dispatchEvent(new KeyEvent(this.inputField, KeyEvent.KEY_TYPED, 0L, 0, 0, '('));
      return false;
    case 16: 
      this.inputField.grabFocus();
      this.inputField.dispatchEvent(new KeyEvent(this.inputField, KeyEvent.KEY_TYPED, 0L, 0, 0, ')'));
      return false;
    case 17: 
      this.inputField.grabFocus();
      this.inputField.dispatchEvent(new KeyEvent(this.inputField, KeyEvent.KEY_TYPED, 0L, 0, 0, ';'));
      return false;
    // A backspace is simulated with a KEY_PRESSED backspace followed by a KEY_TYPED '\b'.
    case 19: 
      // simulate a backspace key press
      this.inputField.grabFocus();
      this.inputField.dispatchEvent(new KeyEvent(this.inputField, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED));
      this.inputField.dispatchEvent(new KeyEvent(this.inputField, KeyEvent.KEY_TYPED, 0L, 0, 0, '\b'));
      return false;
    case 20: 
      // Clearing an already-empty field also resets the history depth and hides the history cells.
      if (this.inputField.getText().length() == 0)
      {
        this.historyIndex = 0;
        dispose();
      }
      this.inputField.setText(null);
      return false;
    case 25: 
    case 26: 
      submit();
      return false;
    case 27: 
    case 28: 
    case 65: 
      return false;
    case 61: 
    case 62: 
    case 64: 
      // History cells insert their first label in place of the current selection.
      this.inputField.replaceSelection(cell.getLabels()[0]);
      return false;
    case 21: 
    case 22: 
    case 23: 
    case 24: 
    case 33: 
    case 34: 
    case 38: 
    case 51: 
    case 52: 
    case 53: 
    case 54: 
    case 55: 
    case 56: 
    case 57: 
    case 58: 
    case 66: 
      this.inputField.grabFocus();
      // These kinds first insert PREFIX, but only at the start of the field, then fall through to
      // the snippet lookup below.
      insertPrefix();
      break;
    default: 
      break;
    }
    this.inputField.grabFocus();
    String[] choices = ArgumentSplitter.split(kind);
    // A single choice is inserted directly. Several choices open a ContextPopup whose selection
    // goes to SelectionListener.
    if (choices != null && choices.length == 1)
    {
      this.inputField.insertSnippet(choices[0]);
      return false;
    }
    if (choices != null)
    {
      new ContextPopup(cell, cell.getLocation(), choices).setHandler(new SelectionListener(this));
      return true;
    }
    return false;
  }
  
  private void insertPrefix()
  {
    if (this.inputField.getSelectionStart() != 0) {
      return;
    }
    this.inputField.insertSnippet(PREFIX);
  }
  
  /**
   * Package-visible static bridges expose private fields and methods to other classes in this
   * package.
   */
  static AutoCompleteTextArea getInputField(InputPane pane)
  {
    return pane.inputField;
  }
  
  static boolean handleCell(InputPane pane, TableCheckBox cell)
  {
    return pane.handleCellKey(cell);
  }
  
  static void submitFrom(InputPane pane)
  {
    pane.submit();
  }
  
  static void insertPrefixFrom(InputPane pane)
  {
    pane.insertPrefix();
  }
  
  static TableCheckBox[] getCellsFrom(InputPane pane)
  {
    return pane.cells;
  }
  
  static DisplayPanel getDisplayFrom(InputPane pane)
  {
    return pane.display;
  }
  
  static
  {
    // Each character is XORed with 109 ^ key, where key cycles through seven fixed values by index
    // mod 7. The interned result becomes PREFIX.
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 7)
      {
      case 0: 
        key = 36;
        break;
      case 1: 
        key = 56;
        break;
      case 2: 
        key = 35;
        break;
      case 3: 
        key = 78;
        break;
      case 4: 
        key = 19;
        break;
      case 5: 
        key = 21;
        break;
      default: 
        key = 78;
        break;
      }
      chars[i] = ((char)(chars[i] ^ (109 ^ key)));
    }
    PREFIX = new String(chars).intern();
  }
}
