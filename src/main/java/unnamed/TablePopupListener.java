/*
 * Handles mouse input on the table of a TablePanel: a left double-click on a selected cell of the
 * second column opens an EditCommand for that row through DialogUtil, and otherwise a menu of four
 * ConfirmActions may open. showPopup selects the cell under the cursor, records its row and column
 * and places a PopupOverlay at the point shifted into owner coordinates. The labels are decoded
 * once from two data blocks in the static block.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows a context menu for the table and opens the editor when a cell
 * of the second column is double-clicked.
 */
class TablePopupListener extends MouseAdapter {
	final TablePanel owner;
	int selectedRow;
	int selectedColumn;

	TablePopupListener(TablePanel owner) {
		this.owner = owner;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger()) showPopup(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		int mode = ChartElement.getModeCode();
		// Taken from the table's current selection rather than from the click point.
		selectedRow = TablePanel.getTable(owner).getSelectedRow();
		selectedColumn = TablePanel.getTable(owner).getSelectedColumn();
		// With mode 0 this is only the left-button test for the double-click and is then replaced
		// by isPopupTrigger; with any other mode a left-button release alone opens the menu.
		boolean showMenu = (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0;
		if (mode == 0) {
			if (showMenu && e.getClickCount() == 2) {
				// -1 means no row is selected.
				if (selectedRow == -1) return;
				if (selectedColumn != 1) return;
				// Returns so the double-click does not also open the menu.
				DialogUtil.showPanel(owner, new EditCommand(selectedRow));
				return;
			}
			showMenu = e.isPopupTrigger();
		}
		if (showMenu) showPopup(e);
	}

	public void showPopup(MouseEvent e) {
		Point loc = e.getPoint();
		Point ref = owner.getLocationOnScreen();
		Point cloc = TablePanel.getTable(owner).getLocationOnScreen();
		int x = cloc.x - ref.x;
		int y = cloc.y - ref.y;
		selectedColumn = TablePanel.getTable(owner).columnAtPoint(loc);
		selectedRow = TablePanel.getTable(owner).rowAtPoint(loc);
		ConfirmAction act;
		int mode = ChartElement.getMode();
		TablePanel.getTable(owner).changeSelection(selectedRow, selectedColumn, false, false);
		loc = new Point(loc.x + x, loc.y + y);
		PopupOverlay menu = new PopupOverlay(owner, loc);
		// The menu lists labels[2] first, then labels 0, 1 and 3, so the item index i passed to
		// each ConfirmAction does not match the label index.
		String[] choices = new String[] { labels[2], labels[0], labels[1], labels[3] };
		// with mode 0 the first item is added before the bound is checked
		for (int i = 0; (mode == 0 && i == 0) || i < choices.length; i++) {
			act = new ConfirmAction(this, choices[i], i);
			act.addActionListener(act);
			menu.addItem(act);
		}
		menu.showPopup();
	}

	static TablePanel getOwner(TablePopupListener listener) {
		return listener.owner;
	}

	private static final String[] labels;

	// decodes the menu labels from two blocks; every label after the first of a block is preceded by its length
	static {
		String[] texts = { "", "", "", "" };
		int count = 0;
		String data = "";
		int length = data.length();
		// The first block is cut into parts starting with 7 chars, each later length read from the
		// char after a part.
		int partLength = 7;
		int pos = 0;
		int seed = 55;
		boolean second = false;
		// A part that would run past the current block ends the loop; the second block is then not
		// read.
		while (pos + partLength <= length) {
			texts[count++] = decode(data.substring(pos, pos + partLength).toCharArray(), seed);
			pos += partLength;
			if (pos < length) {
				partLength = data.charAt(pos);
				pos++;
			} else if (!second) {
				second = true;
				data = "";
				length = data.length();
				partLength = 14;
				pos = 0;
				seed = 90;
			} else {
				break;
			}
		}
		labels = texts;
	}

	/**
	 * XORs each char in place with seed XOR a key that cycles through seven values by index, so
	 * the two blocks use different masks, and returns the interned string.
	 */
	private static String decode(char[] chars, int seed) {
		int index = 0;
		do {
			int key;
			switch (index % 7) {
			case 0:
				key = 3;
				break;
			case 1:
				key = 23;
				break;
			case 2:
				key = 103;
				break;
			case 3:
				key = 79;
				break;
			case 4:
				key = 70;
				break;
			case 5:
				key = 43;
				break;
			default:
				key = 61;
				break;
			}
			chars[index] = (char) (chars[index] ^ (seed ^ key));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
}
