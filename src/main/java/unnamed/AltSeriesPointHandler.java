package unnamed;

import java.awt.geom.Point2D;

import javax.swing.JTextField;

/**
 * Receives the point finder's result x: shows x and the curve's y there and marks the point on the graph.
 */
class AltSeriesPointHandler implements ResultListener {
	final RangeSelectionPanel panel;
	final int index;

	AltSeriesPointHandler(RangeSelectionPanel panel, int index) {
		this.panel = panel;
		this.index = index;
	}

	@Override
	public void onResult(Value result, Exception error) {
		SelectionOverlayTool tool = RangeSelectionPanel.getOwner(this.panel);
		if (show(result, error, RangeSelectionPanel.getXField(this.panel), RangeSelectionPanel.getYField(this.panel), SelectionOverlayTool.getHost(tool).elements[this.index], SelectionOverlayTool.getCursorPosition(tool))) {
			SelectionOverlayTool.setShowPointer(tool, true);
			SelectionOverlayTool.getHost(tool).repaint();
		}
	}

	// shows x and the curve's y there in the two fields and moves the point there; false when it shows the error instead
	static boolean show(Value result, Exception error, JTextField xField, JTextField yField, ChartElement curve, Point2D.Double point) {
		double x;
		double y;
		try {
			if (error != null) {
				throw error;
			}
			x = result.getNumber();
			Value value = new Value();
			((LinePlotter)curve).notifyPosition(new Value(x), value);
			y = value.getNumber();
		} catch (Exception failure) {
			xField.setText(failure instanceof ParseFailure ? ((ParseFailure)failure).describe() : failure.getMessage());
			return false;
		}
		xField.setText(NumberFormatUtil.formatDouble(x));
		yField.setText(NumberFormatUtil.formatDouble(y));
		point.x = x;
		point.y = y;
		return true;
	}
}
