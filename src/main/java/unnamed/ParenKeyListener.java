/*
 * Drives a completion popup on a text area from the keyboard. keyPressed moves the selection with
 * Up and Down, hides the popup on Escape and confirms on Enter or Space, clearing the owner's
 * popup reference afterwards; keyTyped first closes any open popup, then asks for suggestions on
 * '(', selects an argument on ';' and skips or inserts the closing parenthesis on ')'. Both
 * methods branch on AutoCompleteTextArea.getMode(), and the ordinary path is the one where it is
 * null.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Handles the keys of the completion popup and edits related to
 * parentheses: showing suggestions after <code>(</code>, inserting or
 * skipping <code>)</code>.
 */
class ParenKeyListener extends KeyAdapter {
	final AutoCompleteTextArea owner;

	ParenKeyListener(AutoCompleteTextArea owner) {
		this.owner = owner;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		String mode = AutoCompleteTextArea.getMode();
		boolean popupVisible = false;
		int code;
		// With no mode and no popup only the key code matters; otherwise code first carries the
		// popup's visibility as 1 or 0.
		if (mode == null && AutoCompleteTextArea.getPopup(owner) == null) {
			code = e.getKeyCode();
		} else {
			code = AutoCompleteTextArea.getPopup(owner).isVisible() ? 1 : 0;
			if (mode == null) {
				popupVisible = code != 0;
				code = e.getKeyCode();
			}
		}
		if (mode != null) {
			// here the code only holds the popup's visibility
			if (code == 0) return;
			e.consume();
			AutoCompleteTextArea.getPopup(owner).selectPrevious();
			return;
		}

		switch (code) {
		case KeyEvent.VK_UP:
			if (!popupVisible) return;
			e.consume();
			AutoCompleteTextArea.getPopup(owner).selectPrevious();
			break;
		case KeyEvent.VK_DOWN:
			if (!popupVisible) return;
			e.consume();
			AutoCompleteTextArea.getPopup(owner).selectNext();
			break;
		case KeyEvent.VK_ESCAPE:
			if (popupVisible) {
				e.consume();
				AutoCompleteTextArea.getPopup(owner).hidePopup();
			}
			// Escape drops the popup reference even when the popup was not visible.
			AutoCompleteTextArea.setPopup(owner, null);
			break;
		case KeyEvent.VK_ENTER:
		case KeyEvent.VK_SPACE:
			if (popupVisible) {
				e.consume();
				AutoCompleteTextArea.getPopup(owner).confirm();
			}
			// When no popup is showing, Enter and Space reach the text area unconsumed, but the
			// reference is still cleared.
			AutoCompleteTextArea.setPopup(owner, null);
			break;
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
		String mode = AutoCompleteTextArea.getMode();
		if (mode == null && AutoCompleteTextArea.getPopup(owner) != null) {
			AutoCompleteTextArea.getPopup(owner).hidePopup();
		}
		// The popup is cleared before every typed key, so a suggestion list lasts only until the
		// next character.
		AutoCompleteTextArea.setPopup(owner, null);
		if (mode == null) {
			switch (e.getKeyChar()) {
			case '(':
				// When showSuggestionsFor returns false the '(' is typed normally; when it returns
				// true the key is consumed.
				if (!AutoCompleteTextArea.showSuggestionsFor(owner)) return;
				e.consume();
				break;

			case ';':
				owner.selectArgument();
				e.consume();
				break;

			case ')':
				// Consumed first so the text area adds no ')' of its own; skipOrInsertClosing
				// decides whether to skip an existing one or insert one.
				e.consume();
				owner.skipOrInsertClosing('(', ')');
				break;
			}
			return;
		}
		e.consume();
		if (!AutoCompleteTextArea.showSuggestionsFor(owner)) return;
		e.consume();
		e.consume();
		owner.skipOrInsertClosing('(', ')');
	}

}
