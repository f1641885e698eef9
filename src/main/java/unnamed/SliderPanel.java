/*
 * The graph's default tool. It builds a two-row popup menu with an x label above a y label, and
 * installs one SliderMouseListener as both its mouse and motion handler. The static getters give
 * that listener the canvas, the labels and the menu. setDragging has no effect.
 */
package unnamed;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;

/**
 * The default graph tool: while the mouse is pressed a small popup next to it shows the world x and y there.
 */
class SliderPanel extends Environment {

	private GraphCanvas canvas;
	private JLabel xLabel;
	private JLabel yLabel;
	private JPopupMenu menu;

	public SliderPanel(EditorContext context) {
		this.canvas = context.canvas;

		this.xLabel = new JLabel();
		this.yLabel = new JLabel();
		this.menu = new JPopupMenu();
		this.menu.setLayout(new GridLayout(2, 1));
		this.menu.setBorder(BorderFactory.createCompoundBorder(this.menu.getBorder(), BorderFactory.createEmptyBorder(1, 3, 1, 3)));
		// The popup is not focusable, so showing it does not take the keyboard focus from the
		// graph.
		this.menu.setFocusable(false);
		// This forces a heavyweight popup window instead of a lightweight one drawn inside the
		// frame.
		this.menu.setLightWeightPopupEnabled(false);
		this.menu.add(this.xLabel);
		this.menu.add(this.yLabel);

		this.mouseHandler = new SliderMouseListener(this);
		// One object serves both roles, so the listener must implement MouseMotionListener or this
		// cast throws.
		this.motionListener = (SliderMouseListener)this.mouseHandler;
		this.name = "";
	}

	static void setDragging(SliderPanel panel, boolean dragging) {
	}

	static GraphCanvas getCanvas(SliderPanel panel) {
		return panel.canvas;
	}

	static JLabel getXLabel(SliderPanel panel) {
		return panel.xLabel;
	}

	static JLabel getYLabel(SliderPanel panel) {
		return panel.yLabel;
	}

	static JPopupMenu getMenu(SliderPanel panel) {
		return panel.menu;
	}
}
