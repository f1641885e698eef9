package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Another curve was chosen in the point finder: clears the result and hides its marker.
 */
class ClearFieldsAction implements ActionListener {
	final RangeSelectionPanel panel;

	ClearFieldsAction(RangeSelectionPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		RangeSelectionPanel.getXField(this.panel).setText(null);
		RangeSelectionPanel.getYField(this.panel).setText(null);
		SelectionOverlayTool tool = RangeSelectionPanel.getOwner(this.panel);
		SelectionOverlayTool.setShowPointer(tool, false);
		SelectionOverlayTool.getHost(tool).repaint();
	}
}
