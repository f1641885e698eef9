package unnamed;

/**
 * Fills the trace tool's new input panel with the last traced value, then focuses it.
 */
class InitialValueRunnable implements Runnable {
	final CurveOverlay owner;

	InitialValueRunnable(CurveOverlay owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Editable editor = CurveOverlay.getEditor(this.owner);
		if (editor == null) {
			return;
		}
		if (ChartElement.defaultLabel != null) {
			CurveOverlay.applyTextTo(this.owner, ChartElement.defaultLabel);
		} else if (ChartElement.defaultWidth != null) {
			CurveOverlay.applyValueTo(this.owner, ChartElement.defaultWidth.doubleValue());
		} else {
			editor.clear();
		}
		editor.grabFocus();
	}
}
