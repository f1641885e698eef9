/*
 * Edits a variable's value on the solver page. stopCellEditing first tries the whole text as a
 * plain number and stores it. Any other text is parsed with the panel's options; a parse failure
 * marks the field red with the message and keeps the edit open. A parsed expression refreshes its
 * tokens' values from the panel. It then records the parser, the row and the row's result token on
 * the panel, ends the edit and starts the evaluation.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.text.ParsePosition;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 * Edits a variable's value on the solver page. A plain number is stored at
 * once; any other text is an expression, evaluated in the background with
 * the current variable values, and its result lands in the row's variable.
 */
class ExpressionCellEditor
    extends DefaultCellEditor
{
  final ExpressionPanel owner;
  /**
   * What the table receives when the edit ends: the cell's old value unless a plain number
   * replaced it, so an expression leaves the old value in place.
   */
  private Object value;
  private int row;

  ExpressionCellEditor(ExpressionPanel owner, JTextField field)
  {
    super(field);
    this.owner = owner;
    field.setBorder(new LineBorder(Color.black));
  }

  @Override
  public Component getTableCellEditorComponent(JTable table, Object value, boolean selected,
      int row, int column)
  {
    this.value = value;
    this.row = row;
    JTextField field = (JTextField) super.getTableCellEditorComponent(table, value, selected, row, column);
    // A stored double is shown in the app's number format, so unchanged text parses straight back
    // to the same number.
    if (value instanceof Double)
      field.setText(NumberFormatUtil.formatDouble(((Double) value).doubleValue()));
    // Clears a red frame left by an earlier refused edit.
    field.setBorder(new LineBorder(Color.black));
    return field;
  }

  @Override
  public Object getCellEditorValue()
  {
    return this.value;
  }

  @Override
  public boolean stopCellEditing()
  {
    JTextField field = (JTextField) getComponent();
    String text = field.getText().trim();
    ParsePosition position = new ParsePosition(0);
    try
    {
      double number = NumberFormatUtil.parseDoubleAt(text, position);
      // The number must use the whole text: for "3.5x" the scan stops at index 3 of 4, so the text
      // goes to the expression parser, as does empty text.
      if (text.length() > 0 && position.getIndex() == text.length())
      {
        this.value = Double.valueOf(number);
        return super.stopCellEditing();
      }
    }
    catch (ParseFailure failure)
    {
    }
    CharClassifier parser = new CharClassifier(ExpressionPanel.getOptions(this.owner));
    try
    {
      parser.parse(text);
    }
    catch (ParseFailure failure)
    {
      field.setBorder(new LineBorder(Color.red));
      field.setToolTipText(failure.getMessage());
      return false;
    }
    Vector tokens = parser.getTokens();
    ExpressionPanel.updateValuesOf(this.owner, tokens);
    ExpressionPanel.setParser(this.owner, parser);
    ExpressionPanel.setCurrentIndex(this.owner, this.row);
    ExpressionPanel.setCurrentItem(this.owner, (Token) ExpressionPanel.getResults(this.owner).get(this.row));
    // The edit is ended before the evaluation starts.
    boolean stopped = super.stopCellEditing();
    parser.evaluate(ExpressionPanel.getTable(this.owner), this.owner);
    return stopped;
  }
}
