/*
 * Mouse handler for the graph panel. A press records the origin point, resets the selection and
 * turns the guides on. Each drag replaces the tool's selection with rectangleBetween for the
 * pointer. A release does the same and then hands the final rectangle to the tool's overlay. Every
 * step repaints the panel that sent the event.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

/**
 * The zero finder's mouse: dragging marks the x range, releasing searches it.
 */
class PointMouseHandler extends MouseAdapter implements MouseMotionListener {
	final PointerGuideTool owner;

	PointMouseHandler(PointerGuideTool owner) {
		this.owner = owner;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		PointerGuideTool.setOriginX(this.owner, e.getX());
		PointerGuideTool.setOriginY(this.owner, e.getY());
		// The selection starts as an empty rectangle at the press point, and the first drag or the
		// release replaces it.
		PointerGuideTool.getSelection(this.owner).setBounds(e.getX(), e.getY(), 0, 0);
		PointerGuideTool.setShowGuides(this.owner, true);
		((JPanel)e.getSource()).repaint();
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		PointerGuideTool.setSelection(this.owner, this.owner.rectangleBetween(e.getX(), e.getY()));
		((JPanel)e.getSource()).repaint();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		PointerGuideTool.setSelection(this.owner, this.owner.rectangleBetween(e.getX(), e.getY()));
		// Only the release passes the selection to the overlay, so a drag only redraws it.
		PointerGuideTool.getOverlay(this.owner).updateSelection(PointerGuideTool.getSelection(this.owner));
		((JPanel)e.getSource()).repaint();
	}

	/**
	 * This is needed to implement MouseMotionListener, and moving without a button held does
	 * nothing.
	 */
	@Override
	public void mouseMoved(MouseEvent e) {
	}
}
