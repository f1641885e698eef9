/*
 * Shows a popup menu beside the cursor while the mouse is held on a panel, with two labels giving
 * the cursor's world x and y. Press sets the owner's dragging flag, fills the labels through the
 * owner's canvas conversions and shows the menu 20 pixels right of the cursor; drag moves the menu
 * and refreshes the labels; release clears the flag and hides the menu. The label prefixes are
 * built once in the static block.
 */
package unnamed;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

class SliderMouseListener extends MouseAdapter implements MouseMotionListener {
	final SliderPanel owner;

	SliderMouseListener(SliderPanel owner) {
		this.owner = owner;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		SliderPanel.setDragging(owner, true);
		JPanel pane = (JPanel) e.getSource();
		double tmp = SliderPanel.getCanvas(owner).toWorldX(e.getX());
		SliderPanel.getXLabel(owner).setText(labelTexts[0].concat(Double.toString(tmp)));
		tmp = SliderPanel.getCanvas(owner).toWorldY(e.getY());
		SliderPanel.getYLabel(owner).setText(labelTexts[1].concat(Double.toString(tmp)));
		SliderPanel.getMenu(owner).show(pane, e.getX() + 20, e.getY());
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		Point loc = e.getPoint();
		// setLocation is given screen coordinates, while show in mousePressed is given
		// pane-relative ones; both keep the same 20-pixel offset.
		SwingUtilities.convertPointToScreen(loc, (Component) e.getSource());
		SliderPanel.getMenu(owner).setLocation(loc.x + 20, loc.y);
		// The world values use e.getX() and e.getY(), the pane-relative position, not the
		// converted loc.
		double tmp = SliderPanel.getCanvas(owner).toWorldX(e.getX());
		SliderPanel.getXLabel(owner).setText(labelTexts[0].concat(Double.toString(tmp)));
		tmp = SliderPanel.getCanvas(owner).toWorldY(e.getY());
		SliderPanel.getYLabel(owner).setText(labelTexts[1].concat(Double.toString(tmp)));
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		SliderPanel.setDragging(owner, false);
		JPanel pane = (JPanel) e.getSource();
		SliderPanel.getMenu(owner).setVisible(false);
	}

	@Override
	public void mouseMoved(MouseEvent e) {
	}

	/**
	 * Index 0 prefixes the x label and index 1 prefixes the y label.
	 */
	private static final String[] labelTexts;

	// decodes the label texts; every text after the first is preceded by its length
	static {
		String[] texts = new String[2];
		int count = 0;
		String data = "";
		int length = data.length();
		int partLength = 3;
		int pos = 0;
		// Slots the loop does not reach keep this filler instead of null, so concat in the
		// listeners always has a String.
		java.util.Arrays.fill(texts, "");
		while (true) {
			// Stops when the next part would run past the end of the data.
			if (pos + partLength > length) break;
			texts[count++] = decode(data.substring(pos, pos + partLength).toCharArray());
			pos += partLength;
			if (pos >= length) break;
			// The char after each part gives the next part's length as its numeric value.
			partLength = data.charAt(pos);
			pos++;
		}
		labelTexts = texts;
	}

	/**
	 * XORs each char in place with 5 XOR a key that cycles through seven values by index, then
	 * returns the interned string. The do-while touches index 0 before any check, so the array
	 * needs at least one char.
	 */
	private static String decode(char[] chars) {
		int index = 0;
		do {
			int key;
			switch (index % 7) {
			case 0:
				key = 126;
				break;
			case 1:
				key = 12;
				break;
			case 2:
				key = 7;
				break;
			case 3:
				key = 75;
				break;
			case 4:
				key = 87;
				break;
			case 5:
				key = 91;
				break;
			default:
				key = 25;
				break;
			}
			chars[index] = (char) (chars[index] ^ (5 ^ key));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
}
