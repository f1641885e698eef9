package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CellEditStopAction implements ActionListener {

	final EditTable table;

	CellEditStopAction(EditTable editTable) {
		this.table = editTable;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		boolean ready = BaseView.isHeadless();
		if(ready) {
			if(EditTable.getTable(this.table).isEditing()) {
				EditTable.setCommitting(this.table, true);
				EditTable.getTable(this.table).getCellEditor().stopCellEditing();
				if(ready) {
					if(EditTable.getTable(this.table).isEditing()) {
						EditTable.getTable(this.table).getCellEditor().cancelCellEditing();
					}
				}

				EditTable.setCommitting(this.table, false);
			}
		}

		DialogUtil.removePanel(this.table);
	}
}
