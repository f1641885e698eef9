/*
 * Handles the zero finder's result. On failure it shows the error text in the x field. Otherwise
 * it fills in x and y = 0, moves the guide tool's cursor point there, and shows and repaints the
 * pointer.
 */
package unnamed;

import java.awt.geom.Point2D;

import javax.swing.JTextField;

/**
 * Receives the zero finder's result: shows x and y = 0 and marks the point on the graph.
 */
class ZeroYSeriesPointHandler implements ResultListener {
	final PageSelectionPanel panel;
	final int index;

	ZeroYSeriesPointHandler(PageSelectionPanel panel, int index) {
		this.panel = panel;
		this.index = index;
	}

	@Override
	public void onResult(Value result, Exception error) {
		JTextField xField = PageSelectionPanel.getXField(this.panel);
		PointerGuideTool tool = PageSelectionPanel.getOwner(this.panel);
		double x;
		try {
			// Rethrowing the passed error lets one catch block report it and a non-number result
			// alike.
			if (error != null) {
				throw error;
			}
			x = result.getNumber();
		} catch (Exception failure) {
			// On failure the y field and the pointer are left as they were.
			xField.setText(failure instanceof ParseFailure ? ((ParseFailure)failure).describe() : failure.getMessage());
			return;
		}
		xField.setText(NumberFormatUtil.formatDouble(x));
		PageSelectionPanel.getYField(this.panel).setText(NumberFormatUtil.formatDouble(0.0));
		Point2D.Double point = PointerGuideTool.getCursorPosition(tool);
		point.x = x;
		point.y = 0.0;
		PointerGuideTool.setShowPointer(tool, true);
		PointerGuideTool.getHost(tool).repaint();
	}
}
