/*
 * Draws a dot-and-cross marker at a point given directly in screen pixels, with no chart mapping
 * and no control panel. The constructor creates a HoverMouseHandler and registers it as both mouse
 * and motion listener. Outside code stores the point through setHoverPoint and reaches the editor
 * context through getContext.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

public class HoverOverlay extends Environment {

	private GraphCanvas mapper;
	private EditorContext context;

	/**
	 * Null until a point is stored through setHoverPoint; paint uses its x and y as pixel
	 * positions.
	 */
	private Point hoverPoint = null;

	public HoverOverlay(EditorContext context) {
		mapper=context.canvas;
		this.context=context;

		mouseHandler=new HoverMouseHandler(this);
		motionListener=(MouseMotionListener)mouseHandler;
		name=label;
	}

	@Override
	public void paint(JPanel panel, Graphics graphics) {
		if (marker() == null && hoverPoint == null) {
			return;
		}
		int mouseX = hoverPoint.x;
		int mouseY = hoverPoint.y;

		// A copy of the context keeps the antialiasing hints limited to this marker; it is
		// disposed at the end.
		Graphics2D graphics2D = (Graphics2D)graphics.create();

		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics2D.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);

		// dot with a cross over the hovered point
		graphics2D.fillOval(mouseX - 2, mouseY - 2, 5, 5);

		graphics2D.drawLine(mouseX - 5, mouseY - 5, mouseX + 5, mouseY + 5);
		graphics2D.drawLine(mouseX + 5, mouseY - 5, mouseX - 5, mouseY + 5);
		graphics2D.dispose();
	}

	static void setHoverPoint(HoverOverlay overlay, Point point) {
		overlay.hoverPoint = point;
	}

	static EditorContext getContext(HoverOverlay overlay) {
		return overlay.context;
	}

	/**
	 * Used as the overlay's name; each char is XORed with 71 and with a mask that cycles through
	 * seven values by position.
	 */
	private static final String label;
	static {
		// the label is stored scrambled
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 64;
			break;
			case 1:
				mask = 87;
			break;
			case 2:
				mask = 31;
			break;
			case 3:
				mask = 46;
			break;
			case 4:
				mask = 99;
			break;
			case 5:
				mask = 92;
			break;
			default:
				mask = 66;
			break;
			}
			chars[index] ^= 71 ^ mask;
			index++;
		}
		label = new String(chars).intern();
	}
}
