package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * The trace tool's curve chooser: shows the input panel of the chosen curve.
 */
class CurveSelectListener implements ActionListener {
	final CurveOverlay owner;

	CurveSelectListener(CurveOverlay owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object item = ((JComboBox)e.getSource()).getSelectedItem();
		if (item == null) {
			return;
		}
		this.owner.selectCurve(((Integer)item).intValue());
		CurveOverlay.getContext(this.owner).panel.validate();
		CurveOverlay.getContext(this.owner).panel.repaint();
	}
}
