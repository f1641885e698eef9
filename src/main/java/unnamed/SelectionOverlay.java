/*
 * Lets the user drag out a rectangle on the canvas and outlines it while a drag is in progress.
 * The drag origin, the selecting flag and the current rectangle are read and set through static
 * accessors, which the BoundsMouseListener created in the constructor is given this overlay to
 * use. computeBounds turns the origin and a second corner into a rectangle, and paint draws the
 * stored rectangle only while selecting is true.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

public class SelectionOverlay extends Environment {

	private GraphCanvas mapper;
	private EditorContext context;
	/**
	 * Starts as an empty rectangle rather than null.
	 */
	private Rectangle selection;
	private int originX, originY;
	private boolean selecting=false;

	public SelectionOverlay(EditorContext context) {
		mapper=context.canvas;
		this.context=context;
		selection=new Rectangle();

		mouseHandler=new BoundsMouseListener(this);
		motionListener=(MouseMotionListener)mouseHandler;
		name=label;
	}

	@Override
	public void paint(JPanel panel, Graphics graphics) {
		if (selecting) {
			Graphics2D graphics2D=(Graphics2D)graphics.create();
			// A dash pattern of 1 on and 0 off has no gaps, so the 2-pixel black outline draws as
			// a solid line.
			float[] dash={1.0f, 0.0f};
			graphics2D.setStroke(new BasicStroke((float)2.0, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.0f, dash, 0.0f));
			graphics2D.setColor(new Color(0, 0, 0));
			graphics2D.drawRect(selection.x, selection.y, selection.width, selection.height);
			graphics2D.dispose();
		}
	}

	// rectangle spanned by the origin and the given corner
	public Rectangle computeBounds( int cx, int cy) {
		String flag = marker();
		int width;
		// When marker() returns null and the corner lies left of the origin, the corner is the
		// left edge; otherwise the origin is. Example: origin x 10 with cx 4 gives x 4 and width
		// 6, while cx 15 gives x 10 and width 5.
		if (flag == null && cx < originX) {
			width = originX - cx;
		} else {
			width = cx - originX;
			cx = originX;
		}
		int height;
		// The same rule applies vertically: origin y 20 with cy 30 gives y 20 and height 10.
		if (flag == null && cy < originY) {
			height = originY - cy;
		} else {
			height = cy - originY;
			cy = originY;
		}

		return new Rectangle(cx, cy, width, height);
	}

	static void setSelection(SelectionOverlay overlay, Rectangle selection) {
		overlay.selection = selection;
	}

	static Rectangle getSelection(SelectionOverlay overlay) {
		return overlay.selection;
	}

	static void setSelecting(SelectionOverlay overlay, boolean selecting) {
		overlay.selecting = selecting;
	}

	static void setOriginX(SelectionOverlay overlay, int x) {
		overlay.originX = x;
	}

	static void setOriginY(SelectionOverlay overlay, int y) {
		overlay.originY = y;
	}

	static int getOriginX(SelectionOverlay overlay) {
		return overlay.originX;
	}

	static int getOriginY(SelectionOverlay overlay) {
		return overlay.originY;
	}

	static GraphCanvas getMapper(SelectionOverlay overlay) {
		return overlay.mapper;
	}

	static EditorContext getContext(SelectionOverlay overlay) {
		return overlay.context;
	}

	/**
	 * Used as the overlay's name; each char is XORed with 113 and with a mask that cycles through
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
				mask = 13;
			break;
			case 1:
				mask = 23;
			break;
			case 2:
				mask = 120;
			break;
			case 3:
				mask = 20;
			break;
			case 4:
				mask = 55;
			break;
			case 5:
				mask = 5;
			break;
			default:
				mask = 115;
			break;
			}
			chars[index] ^= 113 ^ mask;
			index++;
		}
		label = new String(chars).intern();
	}
}
