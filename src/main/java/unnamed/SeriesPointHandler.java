package unnamed;

import java.awt.geom.Point2D;

import javax.swing.JTextField;

/**
 * Receives the intersection tool's result x: shows x and the first curve's y there and marks the point on the graph.
 */
class SeriesPointHandler implements ResultListener {
	final RangeFilterPanel panel;
	final int index;

	SeriesPointHandler(RangeFilterPanel panel, int index) {
		this.panel = panel;
		this.index = index;
	}

	@Override
	public void onResult(Value result, Exception error) {
		JTextField xField = RangeFilterPanel.getStartField(this.panel);
		AxesMode tool = RangeFilterPanel.getOwner(this.panel);
		double x;
		double y;
		try {
			if (error != null) {
				throw error;
			}
			x = result.getNumber();
			Value value = new Value();
			((LinePlotter)AxesMode.forModel(tool).elements[this.index]).notifyPosition(new Value(x), value);
			y = value.getNumber();
		} catch (Exception failure) {
			xField.setText(failure instanceof ParseFailure ? ((ParseFailure)failure).describe() : failure.getMessage());
			return;
		}
		xField.setText(NumberFormatUtil.formatDouble(x));
		RangeFilterPanel.getEndField(this.panel).setText(NumberFormatUtil.formatDouble(y));
		Point2D.Double point = AxesMode.getCursorPosition(tool);
		point.x = x;
		point.y = y;
		AxesMode.setUpdating(tool, true);
		AxesMode.forModel(tool).repaint();
	}
}
