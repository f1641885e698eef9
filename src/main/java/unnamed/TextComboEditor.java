/*
 * A `ComboBoxEditor` built on a borderless `JTextField` that rewrites what the user typed as a
 * formatted number. It does this when focus leaves the field and when Enter fires its action.
 * While the field has focus, the owner `ExpressionPanel`'s button is disabled, and it is enabled
 * again on focus loss.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.ParsePosition;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;

class TextComboEditor implements ComboBoxEditor, FocusListener, ActionListener {

	protected JTextField textField;
	final ExpressionPanel owner;

	public TextComboEditor(ExpressionPanel panel) {
		this.owner = panel;
		this.textField = new JTextField("", 10);
		this.textField.setBorder(null);
		this.textField.addFocusListener(this);
		this.textField.addActionListener(this);
	}

	@Override
	public Component getEditorComponent() {
		return this.textField;
	}

	@Override
	public void setItem(Object item) {
		String[] strings = ExpressionPanel.getStrings();
		// With no strings from `ExpressionPanel`, the item's text is shown, and a null item shows
		// an empty field. When strings exist, the field is cleared.
		if(strings == null) {
			if(item == null) {
				this.textField.setText("");
				return;
			}

			this.textField.setText(item.toString());
		}

		if(strings != null) {
			this.textField.setText("");
		}
	}

	@Override
	public Object getItem() {
		String text = this.textField.getText();
		// Parsing starts at the first character of the field's text.
		ParsePosition position = new ParsePosition(0);
		double value = 0;
		try {
			value = NumberFormatUtil.parseDoubleAt(text, position);
		}
		catch(ParseFailure failure) {
		}

		// A `ParseFailure` leaves `value` at 0, so unparsable text becomes the formatted form of
		// zero.
		return NumberFormatUtil.formatDouble(value);
	}

	@Override
	public void selectAll() {
		this.textField.selectAll();
		this.textField.requestFocus();
	}

	@Override
	public void focusGained(FocusEvent event) {
		ExpressionPanel.getButton(this.owner).setEnabled(false);
	}

	@Override
	public void focusLost(FocusEvent event) {
		// The text is normalised before the button is re-enabled, so the button only returns once
		// the field holds a formatted number.
		this.textField.setText((String) this.getItem());
		ExpressionPanel.getButton(this.owner).setEnabled(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.textField.setText((String) this.getItem());
	}

	@Override
	public void addActionListener(ActionListener listener) {
		// Listeners the combo box registers are attached to the text field itself, so they fire on
		// Enter together with this editor's own action handler.
		this.textField.addActionListener(listener);
	}

	@Override
	public void removeActionListener(ActionListener listener) {
		this.textField.removeActionListener(listener);
	}
}
