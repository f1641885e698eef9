/*
 * Combo box whose items are the Integers 0 to StrokeFactory.COUNT - 1, so the selected index
 * equals the style code. It renders its own cells: a default renderer supplies a blank label with
 * the list's selection colours, and LineLabel draws that style's line on top.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

// Combo box of the line styles; the selected index is the style code, each cell draws its line (LineLabel).
class StrokePanel extends JComboBox implements ListCellRenderer
{
  private final DefaultListCellRenderer base = new DefaultListCellRenderer();

  StrokePanel()
  {
    for (int style = 0; style < StrokeFactory.COUNT; style++)
    {
      addItem(new Integer(style));
    }
    setRenderer(this);
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    JLabel label = (JLabel) this.base.getListCellRendererComponent(list, " ", index, isSelected, cellHasFocus);
    if (!(value instanceof Integer))
    {
      // Non-Integer values, such as null when nothing is selected, show only the blank label.
      return label;
    }
    // The cell gets a fixed 60-pixel width, keeping the label's own height.
    label.setPreferredSize(new Dimension(60, label.getPreferredSize().height));
    return new LineLabel(this, label, ((Integer) value).intValue(), isSelected);
  }
}
