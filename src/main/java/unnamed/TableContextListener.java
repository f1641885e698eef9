/*
 * Opens a context menu over the table of an EditTable when the platform's popup trigger fires on
 * press or release. showPopup selects the cell under the cursor, keeps its row and column in
 * fields, shifts the point from table to owner coordinates and fills a PopupOverlay with one
 * ChoiceAction per label. The labels are decoded once in the static block, and getOwner lets code
 * holding the listener reach its EditTable.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows a context menu for the row and column under the cursor.
 */
class TableContextListener extends MouseAdapter {
	final EditTable owner;
	int selectedRow;
	int selectedColumn;

	TableContextListener(EditTable owner) {
		this.owner = owner;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Checked on both press and release because platforms differ in which of the two reports
		// the popup trigger.
		if (e.isPopupTrigger()) showPopup(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) showPopup(e);
	}

	public void showPopup(MouseEvent e) {
		Point loc = e.getPoint();
		boolean mode = BaseView.isHeadless();
		Point ref = owner.getLocationOnScreen();
		Point cloc = EditTable.getTable(owner).getLocationOnScreen();
		// Offset of the table inside the owner: a table at (110, 240) on screen in an owner at
		// (100, 200) gives (10, 40), so a click at (5, 5) in the table opens the menu at (15, 45).
		int x = cloc.x - ref.x;
		int y = cloc.y - ref.y;
		selectedColumn = EditTable.getTable(owner).columnAtPoint(loc);
		// Kept in fields for use after the menu is shown; columnAtPoint and rowAtPoint return -1
		// for a point outside the table.
		selectedRow = EditTable.getTable(owner).rowAtPoint(loc);
		EditTable.getTable(owner).changeSelection(selectedRow, selectedColumn, false, false);
		loc = new Point(loc.x + x, loc.y + y);
		PopupOverlay menu = new PopupOverlay(owner, loc);
		String[] choices = new String[] { labels[0], labels[1], labels[2] };
		// without the mode flag the first item is added before the bound is checked
		for (int i = 0; (!mode && i == 0) || i < choices.length; i++) {
			ChoiceAction act = new ChoiceAction(this, choices[i], i);
			// Each action is registered as its own listener, so choosing the item runs that
			// action.
			act.addActionListener(act);
			menu.addItem(act);
		}
		menu.showPopup();
		// The headless flag is set to the opposite of the value read on entry, and only when
		// ParseFailure.getBuffer() returns null.
		if (ParseFailure.getBuffer() == null) BaseView.setHeadless(!mode);
	}

	static EditTable getOwner(TableContextListener listener) {
		return listener.owner;
	}

	private static final String[] labels;

	// decodes the menu labels; every label after the first is preceded by its length
	static {
		String[] texts = new String[3];
		java.util.Arrays.fill(texts, "");
		int count = 0;
		String data = "";
		int length = data.length();
		int partLength = 3;
		int pos = 0;
		// Each pass decodes one part, the first 3 chars long, then reads the next part's length
		// from the char that follows.
		while (length > 0) {
			texts[count++] = decode(data.substring(pos, pos + partLength).toCharArray());
			pos += partLength;
			if (pos >= length) break;
			partLength = data.charAt(pos);
			pos++;
		}
		labels = texts;
	}

	/**
	 * XORs each char in place with 24 XOR a key that cycles through seven values by index, and
	 * returns the interned string.
	 */
	private static String decode(char[] chars) {
		int index = 0;
		do {
			int key;
			switch (index % 7) {
			case 0:
				key = 23;
				break;
			case 1:
				key = 117;
				break;
			case 2:
				key = 104;
				break;
			case 3:
				key = 99;
				break;
			case 4:
				key = 18;
				break;
			case 5:
				key = 23;
				break;
			default:
				key = 81;
				break;
			}
			chars[index] = (char) (chars[index] ^ (24 ^ key));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
}
