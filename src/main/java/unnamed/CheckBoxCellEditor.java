/*
 * Table cell editor whose visible component is its own copy of a template `TableCheckBox`, not the
 * `JCheckBox` handed to `DefaultCellEditor`. Each edit loads the cell value into that copy as a
 * label. It marks the editor as editing until `stopCellEditing` clears the flag.
 */
package unnamed;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

class CheckBoxCellEditor extends DefaultCellEditor {

	TableCheckBox editorBox;
	boolean editing;
	final CheckBoxColumn owner;

	public CheckBoxCellEditor(CheckBoxColumn page, TableCheckBox template) {
		// The superclass needs a component, but `getTableCellEditorComponent` always returns
		// `editorBox`, so this `JCheckBox` is never shown.
		super(new JCheckBox());
		this.owner = page;
		this.editorBox = new TableCheckBox(template);
		// The copy starts with no labels, so the cell text inserted at index 0 during editing is
		// the first label it holds.
		this.editorBox.clearLabels();
		this.editorBox.addMouseListener(new CheckBoxMouseListener(this));
	}

	@Override
	protected void fireEditingStopped() {
		super.fireEditingStopped();
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
		if(!BaseView.isDisplayed()) {
			// A null cell value yields no editor component when the box is not displayed.
			if(value == null) {
				return null;
			}

			this.editing = true;
			this.editorBox.insertLabel(value.toString(), 0);
			this.editorBox.kind = 1;
			// `editing` was just set true, so both `selected` and `dimmed` become true here.
			this.editorBox.selected = this.editing;
			this.editorBox.dimmed = this.editing;
		}

		return this.editorBox;
	}

	@Override
	public boolean stopCellEditing() {
		// The flag is cleared before the superclass notifies listeners, so any listener sees the
		// editor as no longer editing.
		this.editing = false;
		return super.stopCellEditing();
	}
}
