/*
 * Reacts to a mouse release on a table whose rows come in pairs, row / 2 being the entry in
 * owner.base.view. It acts only when BaseView.isHeadless() is true: it ignores clicks outside any
 * cell, on odd rows whose entry has an error and in column 1 of even rows, and otherwise removes
 * the owner's container panel. Column 0 then copies the entry's text into base on an even row or
 * loads its result on an odd row. Any other column of an odd row sets the entry's label as the
 * text.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Adds the table entry under the cursor to the base view when the mouse is released.
 */
class TableReleaseListener extends MouseAdapter {
	final CheckBoxColumn owner;

	TableReleaseListener(CheckBoxColumn page) {
		owner = page;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		boolean mode = BaseView.isHeadless();
		int column = CheckBoxColumn.getTable(owner).columnAtPoint(e.getPoint());
		int row = CheckBoxColumn.getTable(owner).rowAtPoint(e.getPoint());
		if (mode) if (row == -1) return;
		if (mode) if (column == -1) return;
		// Row 5, for example, is the second row of entry 2 and is ignored if that entry has an
		// error.
		if (mode) if ((row % 2) == 1) if (owner.base.view.getError(row / 2) != null) return;
		if (mode) {
			if ((row % 2) == 0) if (column == 1) return;
			DialogUtil.removePanel(CheckBoxColumn.getContainer(owner));
		}
		if (mode) if (column == 0) {
			if ((row % 2) == 0) {
				owner.base.setText(owner.base.view.getText(row / 2));
				return;
			}
			if (owner.base.view.getError(row / 2) != null) return;
			owner.base.load(owner.base.view.getResult(row / 2));
			return;
		}
		if (mode) if ((row % 2) == 1) owner.base.setText(owner.base.view.getLabel(row / 2));
	}
}
