/*
 * Moves a `Checkbox` view by 20 units per press on its step buttons, then applies the new offset
 * and repaints.
 */
package unnamed;

import java.awt.event.MouseEvent;

class StepClickListener extends MousePressBase {

	final Checkbox scrollPane;

	StepClickListener(Checkbox pane) {
		super();
		this.scrollPane = pane;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		int state = TableCheckBox.getFlag();
		super.mousePressed(e);
		TableCheckBox source = (TableCheckBox)e.getComponent();
		TableCheckBox pressed = source;
		TableCheckBox button = Checkbox.getIncreaseButton(this.scrollPane);
		// With the flag set, a press on the increase button adds 20 (an offset of 40 becomes 60)
		// and returns after repainting. Any other press is then compared against the decrease
		// button.
		if(state != 0) {
			if(pressed == button) {
				Checkbox.setOffset(this.scrollPane, Checkbox.getOffset(this.scrollPane) + 20);
				if(state != 0) {
					this.scrollPane.applyOffset();
					this.scrollPane.repaint();
					return;
				}
			}
			pressed = source;
			button = Checkbox.getDecreaseButton(this.scrollPane);
		}

		if(pressed == button) {
			// A matching press subtracts 20, for example turning 60 into 40. Negative offsets are
			// not clamped here.
			Checkbox.setOffset(this.scrollPane, Checkbox.getOffset(this.scrollPane) - 20);
		}

		this.scrollPane.applyOffset();
		this.scrollPane.repaint();
	}
}
