/*
 * Holds the display's cells in an absolutely placed panel and keeps the cell array and line count
 * public for other classes to read.
 */
package unnamed;

import java.awt.Color;
import java.awt.Rectangle;

public class DisplayPanel extends TableCheckBox
{
	public TableCheckBox[] children;
	public int lineCount;

	public DisplayPanel(Rectangle r, int style, Color brdr, int radius, Color fill,
	  int cRadius, Color lblColor, int fontSize, TableCheckBox[] buttons, int lines)
	{
		super(r, style, brdr, radius, fill, cRadius, noImage, 0,
		  null, lblColor, fontSize, null, 60, null, null, 0);
		int s=getSkin();
		children=buttons;
		lineCount=lines;
		setLayout(null);
		setForeground(lblColor);
		// The update clause does the work: each child gets the fill colour and is added in array
		// order.
		for (int i=0; ((s!=0) && i==0 || buttons!=null && i<buttons.length);
		  buttons[i].setBackground(fill), add(buttons[i]), i++) {}
	}
}
