package unnamed;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Draws the solve button in the last column of the solver's variable table.
 */
class ButtonCellRenderer
    extends JButton
    implements TableCellRenderer
{
  final ExpressionPanel owner;

  ButtonCellRenderer(ExpressionPanel owner)
  {
    super("=");
    this.owner = owner;
    setMargin(new Insets(0, 0, 0, 0));
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
      boolean focus, int row, int column)
  {
    return this;
  }
}
