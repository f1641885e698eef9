/*
 * Lets the user drag across the graph to mark an x range and passes the finished rectangle to a
 * RangeFilterPanel docked below the graph. Pressing fixes one corner, dragging and releasing
 * rebuild the selection from that corner, and paint draws two vertical guides at the selection's
 * left and right edges across the whole viewport. A separate marker (a dot with a cross) is drawn
 * at cursorPosition once other code turns showPointer on through the static accessors.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

/**
 * The intersection tool: drag over an x range of the graph, the side panel searches where its two curves meet.
 */
class AxesMode extends Environment {

	/**
	 * Converts graph coordinates to screen pixels for both the guides and the marker in paint.
	 */
	private GraphCanvas mapper;
	private EditorContext host;

	/**
	 * Shown below the host panel only between attach and detach.
	 */
	private RangeFilterPanel overlay;

	/**
	 * Becomes true at the first press.
	 */
	private boolean showGuides = false;

	/**
	 * The press point, which is the fixed corner of every rectangle that rectangleBetween builds.
	 */
	private int originX;
	private int originY;

	private Rectangle selection;

	private boolean showPointer = false;
	/**
	 * Held in graph coordinates, not pixels, and drawn only while showPointer is true.
	 * getCursorPosition returns this very object, so a caller moves the marker by writing its x
	 * and y.
	 */
	private Point2D.Double cursorPosition = new Point2D.Double(-20, -20);

	public AxesMode(EditorContext host) {
		this.mapper = host.canvas;
		this.host = host;

		this.selection = new Rectangle();

		this.overlay = new RangeFilterPanel(this);

		// One RangeHandler object serves as both the mouse listener and the motion listener.
		this.mouseHandler = new RangeHandler(this);
		this.motionListener = (MouseMotionListener)this.mouseHandler;

		this.name = "";
	}

	@Override
	public void attach(JPanel panel) {
		super.attach(panel);

		// validate is needed after adding or removing the overlay so that the host panel lays out
		// its children again.
		this.host.panel.add(this.overlay, BorderLayout.SOUTH);
		this.host.panel.validate();
	}

	@Override
	public void detach(JPanel panel) {
		super.detach(panel);

		this.host.panel.remove(this.overlay);
		this.host.panel.validate();
	}

	@Override
	public void paint(JPanel panel, Graphics g) {
		if (this.showGuides) {
			// yMax maps to the top pixel and yMin to the bottom pixel, so the guides always span
			// the visible height, whatever the drag's height.
			int top = this.mapper.toScreenY(this.mapper.getViewport().yMax);
			int bottom = this.mapper.toScreenY(this.mapper.getViewport().yMin);

			// Works on a copy of the Graphics so that the stroke and colour changes do not carry
			// over to the caller's later drawing.
			Graphics2D g2 = (Graphics2D)g.create();
			float[] dash = {1.0f, 0.0f};
			g2.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, dash, 0.0f));
			g2.setColor(new Color(0, 0, 0));
			g2.drawLine(this.selection.x, top, this.selection.x, bottom);
			g2.drawLine(this.selection.x + this.selection.width, top, this.selection.x + this.selection.width, bottom);
		}

		if (this.showPointer) {
			int x = this.mapper.toScreenX(this.cursorPosition.x);
			int y = this.mapper.toScreenY(this.cursorPosition.y);

			Graphics2D g2 = (Graphics2D)g.create();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
			// A 5-pixel dot centred on the point, crossed by two 10-pixel diagonals.
			g2.fillOval(x - 2, y - 2, 5, 5);
			g2.drawLine(x - 5, y - 5, x + 5, y + 5);
			g2.drawLine(x + 5, y - 5, x - 5, y + 5);
		}
	}

	/**
	 * Grows a zero-size rectangle at the press point to include (x, y), so any drag direction
	 * works. Example: origin (10, 5) and point (4, 20) give x 4, y 5, width 6, height 15.
	 */
	public Rectangle rectangleBetween(int x, int y) {
		Rectangle rect = new Rectangle(this.originX, this.originY, 0, 0);
		rect.add(x, y);
		return rect;
	}

	static EditorContext getHost(AxesMode tool) {
		return tool.host;
	}

	static GraphCanvas getMapper(AxesMode tool) {
		return tool.mapper;
	}

	static void setShowPointer(AxesMode tool, boolean show) {
		tool.showPointer = show;
	}

	static Point2D.Double getCursorPosition(AxesMode tool) {
		return tool.cursorPosition;
	}

	/**
	 * Dragging marks the x range, releasing searches it.
	 */
	static class RangeHandler extends MouseAdapter implements MouseMotionListener {
		final AxesMode owner;

		RangeHandler(AxesMode owner) {
			this.owner = owner;
		}

		@Override
		public void mousePressed(MouseEvent e) {
			this.owner.originX = e.getX();
			this.owner.originY = e.getY();
			// A press starts a zero-width selection, so a click without dragging draws both guides
			// at the same x.
			this.owner.selection.setBounds(e.getX(), e.getY(), 0, 0);
			this.owner.showGuides = true;
			((JPanel)e.getSource()).repaint();
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			this.owner.selection = this.owner.rectangleBetween(e.getX(), e.getY());
			((JPanel)e.getSource()).repaint();
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			this.owner.selection = this.owner.rectangleBetween(e.getX(), e.getY());
			// The rectangle is rebuilt from the release point itself, so the overlay gets the
			// final extent even if no drag event arrived there.
			this.owner.overlay.applyRange(this.owner.selection);
			((JPanel)e.getSource()).repaint();
		}

		@Override
		public void mouseMoved(MouseEvent e) {
		}
	}
}
