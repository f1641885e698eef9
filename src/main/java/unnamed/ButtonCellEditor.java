/*
 * Edits the button column of the solver's variable table: starting an edit hands out a shared "="
 * button and remembers the row, and pressing the button stops the edit and asks ExpressionPanel to
 * solve that row.
 */
package unnamed;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * The solve button of a row: a press ends the edit and solves the expression
 * for that row's variable.
 */
class ButtonCellEditor
    extends AbstractCellEditor
    implements TableCellEditor, ActionListener
{
  final ExpressionPanel owner;
  private JButton button;
  private int row;

  ButtonCellEditor(ExpressionPanel owner)
  {
    this.owner = owner;
    this.button = new JButton("=");
    this.button.setMargin(new Insets(0, 0, 0, 0));
    this.button.addActionListener(this);
  }

  @Override
  public Component getTableCellEditorComponent(JTable table, Object value, boolean selected,
      int row, int column)
  {
    // Stored so that actionPerformed knows which row's variable to solve.
    this.row = row;
    return this.button;
  }

  @Override
  public Object getCellEditorValue()
  {
    // The button holds no data, so the table receives null for this cell when the edit stops.
    return null;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    // Edit mode ends before the solve runs, so the table no longer shows the editor button while
    // the row is handled.
    fireEditingStopped();
    ExpressionPanel.showItemOf(this.owner, this.row);
  }
}
