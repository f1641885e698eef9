/*
 * Provides an overlay for editing a chart curve. The user picks a curve from a combo box and
 * enters a value for it, and the overlay draws a dot-and-cross marker at a stored point. The
 * constructor builds a control panel holding the chooser and three input panels. selectCurve shows
 * one of those panels according to the chosen curve's parent mode and records it as the current
 * editor. attach and detach add and remove the control panel on the context's panel. Helper
 * classes reach the private state through the static accessors and send user input back through
 * applyValueTo and applyTextTo, which update the editor and repaint.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class CurveOverlay extends Environment {

	private EditorContext context;
	private GraphCanvas mapper;
	private ChartElement[] curves;

	private JPanel controlPanel;
	private JPanel polarPanel;
	private JPanel parametricPanel;
	private JPanel pointPanel;
	private Editable editor = null;
	private boolean markerVisible = false;
	/**
	 * getMarker returns this same object, so helpers can change its coordinates in place and the
	 * next paint uses them.
	 */
	private Point2D.Double markerPoint = new Point2D.Double(-20.0, -20.0);

	/**
	 * Index into curves of the selected curve; selectCurve sets it, and applyText reads that
	 * curve's degrees setting through it.
	 */
	private int curveIndex = 0;

	public CurveOverlay(EditorContext context) {
		this.context = context;
		this.mapper = context.canvas;
		this.curves = context.elements;

		controlPanel = new JPanel(new BorderLayout(0,1));
		controlPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), labels[3]));

		ItemComboBox curveChooser = new ItemComboBox(curves, 65535);
		// Choosing an entry calls back through CurveSelectListener, which is handed this overlay.
		curveChooser.addActionListener(new CurveSelectListener(this));
		controlPanel.add(curveChooser, BorderLayout.NORTH);

		pointPanel = new CoordinateInputPanel(this);
		polarPanel = new Vector4Panel(this);
		parametricPanel = new Vector3Panel(this);

		if (marker() == null) {
			// selectCurve indexes curves, so the initial selection is made only when at least one
			// curve exists; with none, no input panel is shown and editor stays null.
			if (curves.length > 0) {
				selectCurve(curveIndex);
			}

			// One handler object serves as both the mouse listener and the motion listener, so the
			// cast fails unless it implements MouseMotionListener.
			mouseHandler = new DrawMouseListener(this);
			motionListener = (MouseMotionListener)mouseHandler;
		}

		name = labels[0];
	}

	@Override
	public void attach(JPanel panel) {
		super.attach(panel);
		// validate lays the panel out again so the added control panel shows at once.
		context.panel.add(controlPanel, BorderLayout.SOUTH);
		context.panel.validate();
	}

	@Override
	public void detach(JPanel panel) {
		super.detach(panel);
		context.panel.remove(controlPanel);
		context.panel.validate();
	}

	@Override
	public void paint(JPanel panel, Graphics graphics) {
		if (marker() == null && !markerVisible) {
			return;
		}

		int mouseX = marker() == null ? mapper.toScreenX(markerPoint.x) : (markerVisible ? 1 : 0);
		// markerPoint is in chart coordinates; the mapper converts it to screen pixels before
		// drawing.
		int mouseY = mapper.toScreenY(markerPoint.y);

		// Drawing on a copy keeps the rendering hints set here from reaching other painters; the
		// copy is disposed at the end.
		Graphics2D graphics2D = (Graphics2D)graphics.create();

		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics2D.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);

		// dot with a cross over the mouse position
		graphics2D.fillOval(mouseX - 2, mouseY - 2, 5, 5);

		// Two diagonals running from 5 pixels before to 5 pixels after the point on each axis form
		// the cross.
		graphics2D.drawLine(mouseX - 5, mouseY - 5, mouseX + 5, mouseY + 5);
		graphics2D.drawLine(mouseX + 5, mouseY - 5, mouseX - 5, mouseY + 5);
		graphics2D.dispose();
	}

	public void selectCurve(int index) {
		curveIndex = index;

		// All three panels are removed first, whichever one was shown, so only the panel added
		// below occupies the south slot.
		controlPanel.remove(pointPanel);
		controlPanel.remove(polarPanel);
		controlPanel.remove(parametricPanel);
		if (marker() == null) {
			// the mode of the selected curve decides which input panel is shown
			switch (curves[curveIndex].parent.mode) {
			// A mode other than 0, 1 or 2 adds no panel and leaves editor at its earlier value.
			case 0:
				controlPanel.add(pointPanel, BorderLayout.SOUTH);
				editor = (Editable)pointPanel;
			break;
			case 1:
				controlPanel.add(polarPanel, BorderLayout.SOUTH);
				editor = (Editable)polarPanel;
			break;
			case 2:
				controlPanel.add(parametricPanel, BorderLayout.SOUTH);
				editor = (Editable)parametricPanel;
			break;
			}
			// invokeLater runs InitialValueRunnable after pending events, so it runs once the
			// panel added above is in place.
			SwingUtilities.invokeLater(new InitialValueRunnable(this));
		}
	}

	private void applyValue(double value) {
		// Clears the shared traced text before a numeric value is set; applyText stores the typed
		// text there instead.
		ChartElement.tracedText = null;
		editor.setValue(value, true);
		context.panel.repaint();
	}

	private void applyText(String value) {
		// The text is evaluated using the selected curve's degrees setting; a null result means it
		// gave no number, and the method then returns without touching the editor or repainting.
		Double number = FunctionSpec.evaluate(value, "", curves[curveIndex].parent.degrees);
		if (marker() == null) {
			if (number == null) {
				return;
			}
			// The raw text goes into ChartElement.tracedText and the editor's field, while the
			// editor receives the number with false as its second argument, where applyValue
			// passes true.
			ChartElement.tracedText = value;
			editor.setValue(number.doubleValue(), false);
			editor.setText(value);
		}
		context.panel.repaint();
	}

	/**
	 * These static accessors let helper classes in the package read and change this overlay's
	 * private state.
	 */
	static EditorContext getContext(CurveOverlay overlay) {
		return overlay.context;
	}

	static GraphCanvas getMapper(CurveOverlay overlay) {
		return overlay.mapper;
	}

	static Editable getEditor(CurveOverlay overlay) {
		return overlay.editor;
	}

	static ChartElement[] getCurves(CurveOverlay overlay) {
		return overlay.curves;
	}

	static int getCurveIndex(CurveOverlay overlay) {
		return overlay.curveIndex;
	}

	static void setMarkerVisible(CurveOverlay overlay, boolean visible) {
		overlay.markerVisible = visible;
	}

	static Point2D.Double getMarker(CurveOverlay overlay) {
		return overlay.markerPoint;
	}

	static void applyValueTo(CurveOverlay overlay, double value) {
		overlay.applyValue(value);
	}

	static void applyTextTo(CurveOverlay overlay, String value) {
		overlay.applyText(value);
	}

	// writes the value into the field, formatted to the field's width; empty when it holds no number
	void showValue(JTextField field, Value value) {
		String text = null;
		try {
			if (value.getKind() != Value.EMPTY) {
				Insets insets = field.getInsets();
				// The room for the number is the field's width minus its left and right insets,
				// measured with the field's own font metrics.
				text = NumberFormatUtil.formatNumber(value.getNumber(), 0, -1, -1, field.getFontMetrics(field.getFont()), field.getWidth() - insets.left - insets.right);
			}
		} catch (ParseFailure failure) {
		}
		// A ParseFailure thrown in the try block leaves text null, so the field is cleared just as
		// for an empty value.
		field.setText(text);
	}

	void setFieldValue(JTextField field, Value value) throws ParseFailure {
		showValue(field, value);
	}

	/**
	 * Holds four labels: the constructor uses index 0 as the overlay name and index 3 as the
	 * control panel's border title.
	 */
	private static final String[] labels;
	static {
		// the labels are stored scrambled in two packed runs
		String[] decoded = new String[4];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		// Each run in the packed string is followed by the length of the next run, stored as a
		// single char; partLength starts with the first run's length.
		int partLength = '\u0102';
		int key = 18;
		boolean lastRun = false;
		int pos = -1;
		java.util.Arrays.fill(decoded, "");
		while (true) {
			pos++;
			if (pos + partLength > packedLength) break;
			char[] chars = packed.substring(pos, pos + partLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 43;
				break;
				case 1:
					mask = 120;
				break;
				case 2:
					mask = 84;
				break;
				case 3:
					mask = 114;
				break;
				case 4:
					mask = 47;
				break;
				case 5:
					mask = 42;
				break;
				default:
					mask = 83;
				break;
				}
				// Each char is XORed with the run key and a mask that cycles through seven values
				// by position.
				chars[index] ^= key ^ mask;
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += partLength;
			if (pos < packedLength) {
				partLength = packed.charAt(pos);
				continue;
			}
			if (lastRun) {
				break;
			}
			// Once the first packed string is used up, the loop restarts once on a second string
			// with its own first length and key; lastRun ends it after that pass.
			packed = "";
			packedLength = packed.length();
			partLength = 5;
			key = 51;
			lastRun = true;
			pos = -1;
		}
		labels = decoded;
	}
}
