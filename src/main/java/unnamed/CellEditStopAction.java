/*
 * Closes an `EditTable` page. When the headless flag is set, it first commits any cell edit in
 * progress and cancels the edit if stopping it did not end it. It then takes the page back out of
 * its dialog through `DialogUtil.removePanel`.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CellEditStopAction implements ActionListener {

	final EditTable page;

	CellEditStopAction(EditTable editTable) {
		this.page = editTable;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		boolean headless = BaseView.isHeadless();
		if(headless) {
			if(EditTable.getTable(this.page).isEditing()) {
				// The committing flag stays raised only while the editor is stopped or cancelled,
				// and it is cleared before the page is removed.
				EditTable.setCommitting(this.page, true);
				EditTable.getTable(this.page).getCellEditor().stopCellEditing();
				if(headless) {
					if(EditTable.getTable(this.page).isEditing()) {
						EditTable.getTable(this.page).getCellEditor().cancelCellEditing();
					}
				}

				EditTable.setCommitting(this.page, false);
			}
		}

		DialogUtil.removePanel(this.page);
	}
}
