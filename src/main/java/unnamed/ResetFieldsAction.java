package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Another curve was chosen in the zero finder: clears the result and hides its marker.
 */
class ResetFieldsAction implements ActionListener {
	final PageSelectionPanel panel;

	ResetFieldsAction(PageSelectionPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		PageSelectionPanel.getXField(this.panel).setText(null);
		PageSelectionPanel.getYField(this.panel).setText(null);
		PointerGuideTool tool = PageSelectionPanel.getOwner(this.panel);
		PointerGuideTool.setShowPointer(tool, false);
		PointerGuideTool.getHost(tool).repaint();
	}
}
