/*
 * Moves a point on a curve overlay while the mouse is pressed or dragged. Each event passes a copy
 * of the cursor point to the owner's context, converts that point to world coordinates through the
 * owner's mapper, reports the values to the editor if one is attached, and repaints; release and
 * plain movement are ignored.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Mouse handler that updates the point under the cursor on press and drag.
 */
class DrawMouseListener extends MouseAdapter implements MouseMotionListener {
	final CurveOverlay owner;

	DrawMouseListener(CurveOverlay owner) {
		this.owner = owner;
	}

	private void updatePoint(MouseEvent e) {
		String mode = Environment.currentMode();
		Point p = new Point(e.getPoint());
		CurveOverlay.getContext(owner).update(p);
		double vx = CurveOverlay.getMapper(owner).toWorldX(p.x);
		double vy = CurveOverlay.getMapper(owner).toWorldY(p.y);
		// The editor gets the values only when no mode is set and an editor exists.
		if (mode == null) if (CurveOverlay.getEditor(owner) != null) CurveOverlay.getEditor(owner).setValues(vx, vy);
		CurveOverlay.getContext(owner).repaint();
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		updatePoint(e);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		updatePoint(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// do nothing
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		// do nothing
	}

}
