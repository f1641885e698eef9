package unnamed;

import java.awt.Graphics;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

/**
 * Base of the graph tools: the active tool listens to the mouse on the board and paints over the plot.
 */
class Environment {

	MouseListener mouseHandler;
	MouseMotionListener motionListener;
	String name;

	private static String flag = null;

	public void attach(JPanel panel) {
		panel.addMouseListener(this.mouseHandler);
		panel.addMouseMotionListener(this.motionListener);
		panel.repaint();
	}

	public void detach(JPanel panel) {
		panel.removeMouseListener(this.mouseHandler);
		panel.removeMouseMotionListener(this.motionListener);
		panel.repaint();
	}

	public void paint(JPanel panel, Graphics graphics) {
	}

	static String current() {
		return flag;
	}

	static String marker() {
		return flag;
	}

	static String currentMode() {
		return flag;
	}

	static String getFlag() {
		return flag;
	}

	static String getText() {
		return flag;
	}

	static void report(String text) {
		flag = text;
	}
}
