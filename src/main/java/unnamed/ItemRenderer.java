package unnamed;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders a curve index of an ItemComboBox as the curve's colour swatch and description.
 */
class ItemRenderer implements ListCellRenderer {
	final ItemComboBox combo;
	private ListCellRenderer base;

	ItemRenderer(ItemComboBox combo) {
		this.combo = combo;
		// the look and feel's own renderer gives the cell its border, colours and height
		this.base = combo.getRenderer();
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused) {
		JLabel label = (JLabel)this.base.getListCellRendererComponent(list, null, index, selected, focused);
		if (value == null) {
			return label;
		}
		return new ComboItemLabel(this.combo, label, ((Integer)value).intValue());
	}
}
