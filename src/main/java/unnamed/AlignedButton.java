/*
 * Draws a box like its base class, but while the shared skin is 0 it paints the first label itself
 * instead of calling paintContent. Kind 61 measures that label and, when it is narrower than the
 * inner bounds, stores the spare width as the owner's label offset. Kinds 61, 62 and 85 then draw
 * the label shifted right by the offset read back from Checkbox.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

class AlignedButton extends TableCheckBox
{
	/**
	 * Key passed to Checkbox.getLabelOffset and setLabelOffset, so all boxes with the same owner
	 * go through the same offset calls.
	 */
	final Checkbox owner;
	
	public AlignedButton(Checkbox owner, Rectangle r, int style, Color brdr,
	 int radius, Color fill, int cRadius, String imgPath, Color highlight, String[] lbls, Color lblColor,
	 int fontSize, int[] tags, int behaviour, int[] variants, int[] extrs)
	{
		// Mnemonic -1 fails the mnemonic>0 test in updateTooltip, so the tooltip gets no key text.
		super(r, style, brdr, radius, fill, cRadius, imgPath, highlight, lbls, lblColor, fontSize, tags,
		  behaviour, variants, extrs, -1);
		this.owner=owner;
	}
	
	@Override
	protected void paintComponent(Graphics g)
	{
		Graphics2D g2;
		Rectangle r;
		Rectangle2D strBounds=null;
		String[] text=getLabels();
		paintBackground(g);
		int s=getSkin();
		g2=(Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
		  RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, 
		  RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		Point p=getLocation();
		// Undoes the component location so that paintShape and getInnerBounds, which work in
		// bounds coordinates, land at the panel origin.
		g2.translate(-p.x, -p.y);
		paintShape(g2);		
		if (s==0)
		{
			if ((text!=null) && text.length>0)
			{
				r=getInnerBounds();
				int offs=getOffset();
				if (text[0]!=null)  strBounds=g2.getFontMetrics().
				  getStringBounds(text[0], g2);
				// Dimmed and unshifted labels get each channel XORed with 255, e.g. (200,30,0)
				// becomes (55,225,255).
				if (dimmed && offs==0)
					g2.setColor(new Color((255^labelColor.getRed()),
					  (255^labelColor.getGreen()), (255^labelColor.getBlue())));
				else g2.setColor(labelColor);
				//only kinds 61, 62 and 85 draw their text
				if (strBounds!=null && (kind==61 || kind==62 || kind==85))
				{
					// Right-aligns kind 61: inner width 100 and text width 40 give offset 60, so
					// the text starts at r.x+offs+60.
					if (kind==61 && strBounds.getWidth() < (double) r.width)
						Checkbox.setLabelOffset(owner, (int) (r.width-strBounds.getWidth()));
				    // The cast applies before the halving, and getY is the negative ascent: height
				    // 20 and getY -12 give (int)31.0/2 = 15.
				    g2.drawString(text[0], r.x+offs +
					  Checkbox.getLabelOffset(owner), r.y+offs+
				    	(int) (r.height-strBounds.getY()-1)/2);
				}
			}
		}
		g2.dispose();
	}
}
