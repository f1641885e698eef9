/*
 * Mouse handler for the point finder's panel. A press stores the origin, resets the selection to
 * an empty rectangle there and shows the guides. A drag replaces the selection with
 * rectangleBetween for the pointer. A release sets it once more and gives it to the tool's
 * overlay. Each event ends with a repaint of its source panel.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

/**
 * The point finder's mouse: dragging marks the x range, releasing searches it.
 */
class RangeMouseHandler extends MouseAdapter implements MouseMotionListener {
	final SelectionOverlayTool owner;

	RangeMouseHandler(SelectionOverlayTool owner) {
		this.owner = owner;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		SelectionOverlayTool.setOriginX(this.owner, e.getX());
		SelectionOverlayTool.setOriginY(this.owner, e.getY());
		// A click without a drag still ends with the rectangle that the release computes, not with
		// this empty one.
		SelectionOverlayTool.getSelection(this.owner).setBounds(e.getX(), e.getY(), 0, 0);
		SelectionOverlayTool.setShowGuides(this.owner, true);
		((JPanel)e.getSource()).repaint();
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		SelectionOverlayTool.setSelection(this.owner, this.owner.rectangleBetween(e.getX(), e.getY()));
		((JPanel)e.getSource()).repaint();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		SelectionOverlayTool.setSelection(this.owner, this.owner.rectangleBetween(e.getX(), e.getY()));
		// Only a completed press-and-release reaches the overlay, and the drags in between only
		// repaint.
		SelectionOverlayTool.getOverlay(this.owner).updateSelection(SelectionOverlayTool.getSelection(this.owner));
		((JPanel)e.getSource()).repaint();
	}

	/**
	 * This is required by MouseMotionListener, and plain pointer moves are ignored.
	 */
	@Override
	public void mouseMoved(MouseEvent e) {
	}
}
