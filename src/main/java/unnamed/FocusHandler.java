package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

/**
 * Applies the trace input field's text when the field loses the focus.
 */
class FocusHandler implements FocusListener {
	final CurveOverlay owner;

	FocusHandler(CurveOverlay owner) {
		this.owner = owner;
	}

	@Override
	public void focusGained(FocusEvent e) {
	}

	@Override
	public void focusLost(FocusEvent e) {
		if (e.isTemporary()) {
			return;
		}
		CurveOverlay.applyTextTo(this.owner, ((JTextField)e.getSource()).getText());
	}
}
