package unnamed;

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
		AxesMode tool = RangeFilterPanel.getOwner(this.panel);
		if (AltSeriesPointHandler.show(result, error, RangeFilterPanel.getXField(this.panel), RangeFilterPanel.getYField(this.panel), AxesMode.getHost(tool).elements[this.index], AxesMode.getCursorPosition(tool))) {
			AxesMode.setShowPointer(tool, true);
			AxesMode.getHost(tool).repaint();
		}
	}
}
