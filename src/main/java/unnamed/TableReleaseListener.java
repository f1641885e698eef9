package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Adds the table entry under the cursor to the base view when the mouse is released.
 */
class TableReleaseListener extends MouseAdapter {
	final CheckBoxColumn owner;

	TableReleaseListener(CheckBoxColumn column) {
		owner = column;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		boolean mode = BaseView.isHeadless();
		int col = CheckBoxColumn.getTable(owner).columnAtPoint(e.getPoint());
		int val = CheckBoxColumn.getTable(owner).rowAtPoint(e.getPoint());
		if (mode) if (val == -1) return;
		if (mode) if (col == -1) return;
		if (mode) if ((val % 2) == 1) if (owner.base.view.getError(val / 2) != null) return;
		if (mode) {
			if ((val % 2) == 0) if (col == 1) return;
			DialogUtil.removePanel(CheckBoxColumn.getContainer(owner));
		}
		if (mode) if (col == 0) {
			if ((val % 2) == 0) {
				owner.base.setText(owner.base.view.getName(val / 2));
				return;
			}
			if (owner.base.view.getError(val / 2) != null) return;
			owner.base.load(owner.base.view.getResult(val / 2));
			return;
		}
		if (mode) if ((val % 2) == 1) owner.base.setText(owner.base.view.getLabel(val / 2));
	}
}
