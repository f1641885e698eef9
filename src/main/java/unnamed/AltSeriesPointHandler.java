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
		JTextField xField = RangeSelectionPanel.getStartField(this.panel);
		SelectionOverlayTool tool = RangeSelectionPanel.getOwner(this.panel);
		double x;
		double y;
		try {
			if (error != null) {
				throw error;
			}
			x = result.getNumber();
			Value value = new Value();
			((LinePlotter)SelectionOverlayTool.getHost(tool).elements[this.index]).notifyPosition(new Value(x), value);
			y = value.getNumber();
		} catch (Exception failure) {
			xField.setText(failure instanceof ParseFailure ? ((ParseFailure)failure).describe() : failure.getMessage());
			return;
		}
		xField.setText(NumberFormatUtil.formatDouble(x));
		RangeSelectionPanel.getEndField(this.panel).setText(NumberFormatUtil.formatDouble(y));
		Point2D.Double point = SelectionOverlayTool.getCursorPosition(tool);
		point.x = x;
		point.y = y;
		SelectionOverlayTool.setShowPointer(tool, true);
		SelectionOverlayTool.getHost(tool).repaint();
	}
}
