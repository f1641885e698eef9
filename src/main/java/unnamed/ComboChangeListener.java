package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Another curve was chosen in the intersection tool: clears the result and hides its marker.
 */
class ComboChangeListener implements ActionListener {
	final RangeFilterPanel panel;

	ComboChangeListener(RangeFilterPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		RangeFilterPanel.getXField(this.panel).setText(null);
		RangeFilterPanel.getYField(this.panel).setText(null);
		AxesMode tool = RangeFilterPanel.getOwner(this.panel);
		AxesMode.setShowPointer(tool, false);
		AxesMode.getHost(tool).repaint();
	}
}
