/*
 * Lets a drag on a panel draw a selection rectangle and, on release, turn it into a new
 * world-coordinate range. Press records the origin and resets the rectangle, drag reshapes it
 * through the owner's computeBounds and repaints, and release converts the rectangle's edges
 * through the owner's mapper, sets the new bounds and refreshes the owner's context. All of this
 * state lives on the SelectionOverlay and is reached through its static accessors.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

class BoundsMouseListener extends MouseAdapter implements MouseMotionListener {
	final SelectionOverlay owner;

	BoundsMouseListener(SelectionOverlay owner) {
		this.owner = owner;
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		SelectionOverlay.setSelection(owner, owner.computeBounds(e.getX(), e.getY()));
		((JPanel) e.getSource()).repaint();
	}

	@Override
	public void mousePressed(MouseEvent e) {
		SelectionOverlay.setSelecting(owner, true);
		SelectionOverlay.setOriginX(owner, e.getX());
		SelectionOverlay.setOriginY(owner, e.getY());
		// Zero width and height, so a press with no drag leaves an empty rectangle at the origin.
		SelectionOverlay.getSelection(owner).setBounds(SelectionOverlay.getOriginX(owner), SelectionOverlay.getOriginY(owner), 0, 0);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		SelectionOverlay.setSelecting(owner, false);
		SelectionOverlay.setSelection(owner, owner.computeBounds(e.getX(), e.getY()));
		JPanel pane = (JPanel) e.getSource();
		String mode = Environment.currentMode();
		Double xmin = new Double(SelectionOverlay.getMapper(owner).toWorldX(SelectionOverlay.getSelection(owner).x));
		Double xmax = new Double(SelectionOverlay.getMapper(owner).toWorldX(SelectionOverlay.getSelection(owner).x + SelectionOverlay.getSelection(owner).width));
		Double ymin = new Double(SelectionOverlay.getMapper(owner).toWorldY(SelectionOverlay.getSelection(owner).y));
		Double ymax = new Double(SelectionOverlay.getMapper(owner).toWorldY(SelectionOverlay.getSelection(owner).y + SelectionOverlay.getSelection(owner).height));
		int tmp = xmin.compareTo(xmax);
		// With no mode set, a selection whose left edge does not map below its right edge, for
		// example one of zero width, only repaints.
		if (mode == null) if (tmp >= 0) {
			pane.repaint();
			return;
		}
		// With no mode set, the bounds change only when the bottom edge maps to a smaller world
		// value than the top edge. With a mode set, tmp still holds the x comparison.
		if (mode == null) tmp = ymax.compareTo(ymin);
		if (tmp < 0) {
			// ymax is passed before ymin, following the order of the y test above.
			SelectionOverlay.getMapper(owner).setBounds(xmin, xmax, null, ymax, ymin, null);
			SelectionOverlay.getContext(owner).refresh();
			if (mode == null) return;
		}
		pane.repaint();
	}

	@Override
	public void mouseMoved(MouseEvent e) {
	}

}
