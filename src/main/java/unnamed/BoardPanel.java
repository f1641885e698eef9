/*
 * Draws the host's canvas image centred in this panel, then lets the host's current tool paint
 * over it. The board is centred by translating the graphics context. The image is drawn through a
 * throwaway copy of that context while holding the canvas's monitor. The tool then paints through
 * the translated original context.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

class BoardPanel extends JPanel {

	final EditorContext host;

	BoardPanel(EditorContext context) {
		this.host = context;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Nothing is drawn, not even the tool's overlay, until the host has a canvas.
		if(this.host.canvas == null) {
			return;
		}
		int boardWidth = this.host.canvas.getWidth();
		int state = EditorContext.renderState();
		int boardHeight = this.host.canvas.getHeight();
		// Center the board inside the panel
		g.translate(-((boardWidth - this.getWidth()) / 2), -((boardHeight - this.getHeight()) / 2));
		// The image is drawn on a disposable copy, so the translated original `g` reaches the
		// tool's `paint` without any state the image drawing leaves behind.
		Graphics copy = g.create();
		Graphics2D g2 = (Graphics2D) copy;
		if(state != 0 && this.host.canvas != null) {
			// Holding the canvas monitor keeps this drawing apart from any other code that
			// synchronizes on the same canvas object.
			synchronized(this.host.canvas) {
				g2.drawImage(this.host.canvas.getImage(), 0, 0, this);
			}
		}
		copy.dispose();

		Environment environment = EditorContext.getTool(this.host);
		if(state != 0) {
			if(environment == null) {
				return;
			}
			environment = EditorContext.getTool(this.host);
		}

		// The tool paints with `g`, which is still translated, so its coordinates line up with the
		// board image.
		environment.paint(this, g);
	}
}
