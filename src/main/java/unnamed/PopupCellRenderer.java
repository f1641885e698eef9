package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a memory register with its number, the digit that selects it.
 */
class PopupCellRenderer extends DefaultListCellRenderer
{
  final PopupSelector selector;

  PopupCellRenderer(PopupSelector selector)
  {
    this.selector = selector;
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index,
    boolean isSelected, boolean cellHasFocus)
  {
    return super.getListCellRendererComponent(list, index + ": " + value, index,
      isSelected, cellHasFocus);
  }
}
