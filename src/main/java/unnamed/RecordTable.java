/*
 * Provides a table for an ExpressionPanel that drops every mouse-motion event and filters mouse
 * events so that a press first finishes any pending edit.
 */
package unnamed;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableModel;

class RecordTable extends JTable {
    final ExpressionPanel owner;

    public RecordTable(ExpressionPanel panel, TableModel model) {
        super(model);
        this.owner = panel;
    }

    @Override
    public void processMouseMotionEvent(MouseEvent event) {
    }

    @Override
    public void processMouseEvent(MouseEvent event) {
        int editingRow = this.getEditingRow();
        String[] strings = ExpressionPanel.getStrings();
        int editingColumn = this.getEditingColumn();
        int n5;
        // With strings null, n5 records whether a cell is being edited, meaning both the editing
        // row and column are non-negative.
        if (strings == null) {
            n5 = editingRow >= 0 && editingColumn >= 0 ? 1 : 0;
        } else {
            n5 = editingRow;
        }
        if (strings == null) {
            if (n5 == 0) {
                // A press outside an active editor first commits the pending text.
                if (event.getID() == MouseEvent.MOUSE_PRESSED && !ExpressionPanel.commitTextOf(this.owner)) {
                    return;
                }
                super.processMouseEvent(event);
                return;
            }
            if (event.getID() != MouseEvent.MOUSE_PRESSED) {
                super.processMouseEvent(event);
                return;
            }
            // A press over an active editor goes through only if the editor accepts
            // stopCellEditing. If the editor refuses, the press is dropped.
            n5 = this.getCellEditor(editingRow, editingColumn).stopCellEditing() ? 1 : 0;
        }
        if (n5 == 0) {
            return;
        }
        super.processMouseEvent(event);
    }
}
