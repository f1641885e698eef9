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
		if (ChartElement.tracedText != null) {
			CurveOverlay.applyTextTo(this.owner, ChartElement.tracedText);
		} else if (ChartElement.tracedValue != null) {
			CurveOverlay.applyValueTo(this.owner, ChartElement.tracedValue.doubleValue());
		} else {
			editor.clear();
		}
		editor.grabFocus();
	}
}
