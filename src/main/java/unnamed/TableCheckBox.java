/*
 * Self-painting box panel whose look is driven by a static skin shared by every instance, plus
 * getFlag, which turns skin 0 into a nonzero flag. Constructors store geometry and colours, fill
 * in default labels, icons and tooltips from ArgumentSplitter entries, and may advance the skin.
 * Painting goes from paintComponent to paintShape, which picks shape painters by shapeStyle, and
 * then to paintContent, which draws a centred entry icon or else the first label. getInnerBounds
 * and getOffset supply the area and the shift that all of these share.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.FilteredImageSource;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class TableCheckBox extends JPanel
{
	/**
	 * Arc size for the inner rounded shapes in paintHighlighted and paintInset; arcWidth is the
	 * arc of the outer outline.
	 */
	public int cornerRadius;
	/**
	 * Both the panel's location in its parent and the coordinate space that every painter draws
	 * in.
	 */
	public Rectangle bounds;
	public Color borderColor, fillColor, highlightColor, labelColor;	
	public int[] tags;
	public int kind; //behaviour; 0 hides the box
	public int[] variants; //alternative entry indices for some kinds
	public int[] extras;
	public int mnemonic; //key code shown in the tooltip
	public int arcWidth;
	public boolean selected, dimmed;
	private String[] labels;
	public int shapeStyle; //shape drawn by paintShape
	public ImageIcon icon;
	public static final String noImage=null;
	/**
	 * Shared by all instances, so one constructor's setSkin changes how every box paints.
	 */
	private static int skin=0;
	
	//does no setup
	public TableCheckBox()
	{
	}
	
	/**
	 * s is read once at entry, so every branch here sees the same flag even though the last step
	 * may change the skin.
	 */
	public TableCheckBox(Rectangle bnds, int style, Color brdr, int radius,
	  Color fill, int cRadius, String imgPath, Color highlight, String[] lbls,
	  Color lblColor, int fontSize, int[] tgs, int behaviour, int[] variants,
	  int[] extrs, int mnemonic)
	{
		int s=getFlag();
		bounds=bnds;
		borderColor=brdr;
		arcWidth=radius;
		cornerRadius=cRadius;
		fillColor=fill;
		this.shapeStyle=style;
		highlightColor=highlight;
		getInnerBounds();
		labels=lbls;
		// A missing label array becomes a one-entry array holding the label of the
		// ArgumentSplitter entry at index behaviour.
		if ((s!=0) && labels==null)  labels=new String[] {ArgumentSplitter.entries[behaviour].label};
		labelColor=lblColor;
		if (s!=0)
		{
			if (imgPath!=null)
			{
				URL imgURL=ResourceLocator.find(imgPath);
				// An unresolved path leaves icon null, which sends the shape painters down their
				// plain-fill branch.
				if (imgURL!=null)
					icon=new ImageIcon(imgURL);
			}
			tags=tgs;
			kind=behaviour;
			this.variants=variants;
			extras=extrs;
			this.mnemonic=mnemonic;
			setPreferredSize(bnds.getSize());
			setSize(bnds.getSize());
			setLocation(bnds.x, bnds.y);
			setBackground(new Color(255,255,255));
			setFont(new Font(strings[0], Font.BOLD, fontSize));
		}
		if (s!=0)
		{
			if (behaviour!=0)
				setVisible(true);
			updateTooltip(kind);
		}
		// Skin 0 gives s 0x5C, so the skin becomes 0x5D and getFlag returns 0 for every box
		// afterwards.
		if (ParseFailure.getBuffer()==null)
			setSkin(s+1);
	}
		
	public TableCheckBox(Rectangle bnds, int style, Color brdr, int radius,
	  Color fill, int cRadius, String imgPath, int brdrOpt, String[] lbls,
	  Color lblColor, int fontSize, int[] tags, int behaviour, int[] variants,
	  int[] extrs, int mnemonic)
	{
		this(bnds, style, brdr, radius, fill, cRadius, imgPath, null, lbls, lblColor,
		  fontSize, tags, behaviour, variants, extrs, mnemonic);
		Color highlight;
		// Read after the delegated constructor has run, which may already have changed the shared
		// skin.
		int s=getFlag();
		switch (brdrOpt)
		{
			// Option 1 reuses the border colour; any other option gives white while the flag is
			// nonzero and the border colour otherwise.
			case 1: highlight=brdr; break;
			default:
			highlight=new Color(255,255,255); 
			if (s==0) highlight=brdr;
		}
		highlightColor=highlight;
	}
			
	//copies another box
	public TableCheckBox(TableCheckBox button) 
	{
		// Bounds, colours and arrays are rebuilt or cloned so the copy shares none of them. Every
		// colour, array and the font must be non-null, or the copy throws. The image path is null
		// and the icon is rebuilt from the source icon's image.
		this(new Rectangle(button.bounds), button.shapeStyle,
		  new Color(button.borderColor.getRed(), button.borderColor.getGreen(),
		    button.borderColor.getBlue(), button.borderColor.getAlpha()), button.arcWidth,
		  new Color(button.fillColor.getRed(), button.fillColor.getGreen(),
		    button.fillColor.getBlue(), button.fillColor.getAlpha()), button.cornerRadius,
		  null, new Color(button.highlightColor.getRed(), button.highlightColor.getGreen(),
		    button.highlightColor.getBlue(), button.highlightColor.getAlpha()),
		    button.labels.clone(),
		  new Color(button.labelColor.getRed(), button.labelColor.getGreen(),
		    button.labelColor.getBlue(), button.labelColor.getAlpha()),
		  button.getFont().getSize(), button.tags.clone(), button.kind,
		  button.variants.clone(), button.extras.clone(), button.mnemonic);
		if (button.icon != null)
			icon=new ImageIcon(button.icon.getImage());
	}
	
	public void clearLabels()
	{
		labels=null;
	}

	public String[] getLabels()
	{
		return labels;
	}
	
	public void insertLabel(String text, int idx)
	{
		int s=getFlag();		
		// Described for a nonzero flag: a null or empty array is replaced by idx+1 empty slots
		// before the store.
		if ((s!=0) && (labels!=null))
		{
			if (labels.length==0)
				labels=new String[idx+1];
		}
		else labels=new String[idx+1];
		int n=labels.length;
		if (s!=0)
		{
			if (idx<n)
			{
				labels[idx]=text;
				return;
			}
			// Growing path: labels of length 2 and idx 4 give a 5-slot array with slots 2 and 3
			// null.
			n=1;
		}
		String[] newLabels=new String[idx+n];
		for (int i=0;; i++)
		{
			if (i<labels.length)  newLabels[i]=labels[i];
			else
			{
				newLabels[idx]=text;
				if (s!=0)
				{
					labels=newLabels;
					break;
				}
			}
		}
	}
	
	public void updateTooltip(int kind)
	{
		int s=getFlag();
		String[] tips=ArgumentSplitter.getTooltips(kind);
		if (tips!=null)
		{
			StringBuffer tip=new StringBuffer(tips[0]);
			int i=mnemonic;
			// With a nonzero flag the result is tips[0], then strings[1] plus the key name when
			// mnemonic>0, then tips[1] onward in order. A null tips array clears the tooltip.
			if (s!=0)
			{			
				if (mnemonic>0)
					tip.append(strings[1]+KeyEvent.getKeyText(mnemonic));
				i=1;
			}
			if (s==0)  tip.append(tips[i++]);
			while (true)
			{
				if (i<tips.length)
					tip.append(tips[i]);
				else
				{
					setToolTipText(tip.toString());
					if (s!=0)  return;
				}
				i++;
			}
		}
		setToolTipText(null);
	}
	
	//index of the entry to display; some kinds take it from variants
	public int resolveIndex()
	{
		int s=getFlag();
		switch ((s!=0) ? kind : -1)
		{
			// Kinds 68 and 70 show the entry named by variants[0], which must be non-empty.
			case 68: case 70:  return variants[0];
		}
		return kind;
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		paintBackground(g);
		// Kind 0 paints only the background, matching the constructor, which does not make such
		// boxes visible.
		if (kind==0) return;
		Graphics2D g2=(Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
		  RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, 
		  RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// The panel sits at bounds.x, bounds.y, so this maps bounds coordinates to the panel
		// origin.
		g2.translate(-bounds.x, -bounds.y);
		paintShape(g2);
		paintContent(g2);
		g2.dispose();
	}
	
	public void paintBackground(Graphics g)
	{
		super.paintComponent(g);
	}
	
	/**
	 * Inset per shapeStyle: style 3 with bounds (10,10,50,20) gives (13,13,44,14). Styles outside
	 * 0 to 3 give null.
	 */
	public Rectangle getInnerBounds()
	{
		Rectangle r=null;
		switch (shapeStyle)
		{
			case 0:
			r=new Rectangle(bounds); break;
			case 1:
			r=new Rectangle(bounds.x+1, bounds.y+1,
			  bounds.width-3, bounds.height-3); break;
			case 2:
			r=new Rectangle(bounds.x+1, bounds.y+1,
			  bounds.width-2, bounds.height-2); break;
			case 3:
			r=new Rectangle(bounds.x+3, bounds.y+3,
			  bounds.width-6, bounds.height-6); break;
		}
		return r;
	}
	
	public int getOffset()
	{
		// When skin is 0, only style 1 shifts, by 2 while dimmed, to draw a pressed look. Any
		// other skin uses shapeStyle itself as the shift.
		int offs=shapeStyle, s=skin;
		if (s==0)
		{
			switch (shapeStyle)
			{
				case 1:
				return dimmed ? 2 : 0;
				default:
				offs=0;
			}
		}
		return offs;
	}
	
	public void paintContent(Graphics2D g2)
	{
		int s=getFlag();
		Rectangle r=getInnerBounds();
		int offs=getOffset();
		ImageIcon img=null;
		String path=ArgumentSplitter.entries[resolveIndex()].iconPath;
		// With a nonzero flag, only a non-empty iconPath from the resolved entry is looked up.
		if ((s==0) || path!=null && (path.length()>0))
		{
			URL imgURL=ResourceLocator.find(path);
			if (imgURL!=null)
			{
				img=new ImageIcon(imgURL);
				// Dimmed unshifted icons go through DimFilter; otherwise a non-null labelColor
				// tints them.
				if ((s!=0) && dimmed && offs==0)
				{
					Image img2=createImage(new FilteredImageSource(img.getImage().getSource(), 
					  new DimFilter(this)));
					img=new ImageIcon(img2);
				}
				else if ((s==0) || labelColor!=null)
				{
					Image img2=createImage(new FilteredImageSource(img.getImage().getSource(), 
					  new TintFilter(this, labelColor)));
					img=new ImageIcon(img2);
				}
			}
		}
		if ((s==0) || img!=null)
		{
			// Centred in the inner area: width 40 and icon width 16 put it at r.x+offs+12. When
			// drawn, the icon replaces the label.
			img.paintIcon(this, g2, r.x+offs+(r.width-img.getIconWidth())/2,
			  r.y+offs+(r.height-img.getIconHeight())/2);
			if (s!=0) return;
		}
		if ((s!=0) && labels==null) return;
		Rectangle2D lblBox;
		if (labels[0]!=null)
		{
			lblBox=g2.getFontMetrics().getStringBounds(labels[0], g2);
			// With a nonzero flag: undimmed boxes use labelColor, and dimmed unshifted boxes with
			// a colour get each channel XORed with 255.
			if ((s!=0) && !dimmed)
				g2.setColor(labelColor);
			else if (((s!=0) ? offs==0 : !dimmed) && labelColor!=null)
			{
				g2.setColor(new Color((255^labelColor.getRed()),
				  (255^labelColor.getGreen()), (255^labelColor.getBlue())));
				if (s==0)
					g2.setColor(labelColor);
			}
			else g2.setColor(labelColor);
			// Horizontal centring as for the icon; vertical placement uses the same ascent formula
			// as AlignedButton.
			g2.drawString(labels[0], r.x+offs+(int) (r.width-lblBox.getWidth())/2,
			  r.y+offs+(int) (r.height-lblBox.getY()-1)/2);
		}
	}
	
	public void paintShape(Graphics2D g2)
	{
		int s=skin;
		Rectangle r=getInnerBounds();		
		// The cases fall through in the order 0, 2, 3, 1. With skin 0 each case returns after one
		// painter, and style 1 runs only paintInset. Any other skin starts at case 0 and runs all
		// four painters in that order.
		switch ((s==0) ? shapeStyle : 0)
		{
			case 0:
			paintRoundIcon(g2);
			if (s==0) return;
			case 2:
			paintFilled(g2, r);
			if (s==0) return;
			case 3:
			paintHighlighted(g2, r);
			if (s==0) return;
			case 1:
			paintInset(g2, r);
		}
	}
	
	//paintShape paintStyles
	private void paintRoundIcon(Graphics2D g2)
	{
		int s=skin;
		// With skin 0 a dimmed box inverts each fill channel with XOR 255.
		Color fill=((s==0) && dimmed) ?
		  new Color(255^fillColor.getRed(), 255^fillColor.getGreen(),
		    255^fillColor.getBlue()) : fillColor;
		if (s==0)
		{
			if (icon!=null)
			{
				Image img2=createImage(new FilteredImageSource(icon.getImage().getSource(), 
				  new TintFilter(this, fill)));
				ImageIcon img=new ImageIcon(img2);
				Shape outline=new RoundRectangle2D.Double((double) bounds.x,
				  (double) bounds.y, (double) bounds.width, (double) bounds.height,
				  arcWidth, arcWidth);
				Shape clip=g2.getClip();
				// Clipping to the rounded outline lets square fills and the icon follow the
				// arcWidth corners.
				g2.clip(outline);
				g2.setColor(fill);
				g2.fillRoundRect(bounds.x, bounds.y, bounds.width, bounds.height, 0, 0);
				g2.setColor(highlightColor);
				// The highlight square covers only the icon's size at the top-left corner, under
				// the tinted icon.
				g2.fillRoundRect(bounds.x, bounds.y, icon.getIconWidth(), icon.getIconHeight(),
				  0, 0);
				img.paintIcon(this, g2, bounds.x, bounds.y);
				g2.setClip(clip);
				g2.setColor(fill);
				g2.drawRoundRect(bounds.x, bounds.y, bounds.width-1, bounds.height-1,
				  arcWidth, arcWidth);
				return;
			}
			g2.setColor(fill);
		}
		// Outside skin 0 no colour is set here, so the fill uses whatever colour g2 already holds.
		g2.fillRoundRect(bounds.x, bounds.y, bounds.width, bounds.height, arcWidth, arcWidth);
	}

	private void paintFilled(Graphics2D g2, Rectangle r)
	{
		int s=skin;
		Color fill=((s==0) && dimmed) ?
		  new Color(255^fillColor.getRed(), 255^fillColor.getGreen(),
		    255^fillColor.getBlue()) : fillColor;
		if (s==0)
		{
			if (icon!=null)
			{
				Image img2=createImage(new FilteredImageSource(icon.getImage().getSource(), 
				  new TintFilter(this, fill)));
				ImageIcon img=new ImageIcon(img2);
				Shape outline=new RoundRectangle2D.Double((double) bounds.x,
				  (double) bounds.y, (double) bounds.width, (double) bounds.height,
				  arcWidth, arcWidth);
				Shape clip=g2.getClip();
				g2.clip(outline);
				g2.setColor(fill);
				g2.fillRoundRect(bounds.x, bounds.y, bounds.width, bounds.height, 0, 0);
				g2.setColor(highlightColor);
				g2.fillRoundRect(bounds.x, bounds.y, icon.getIconWidth(), icon.getIconHeight(),
				  0, 0);
				img.paintIcon(this, g2, bounds.x, bounds.y);
				g2.setClip(clip);
				if (s!=0)
				{
					g2.setColor(fill);
					g2.fillRoundRect(r.x, r.y, r.width, r.height, arcWidth, arcWidth);
				}
			}
			else
			{
				g2.setColor(fill);
				g2.fillRoundRect(r.x, r.y, r.width, r.height, arcWidth, arcWidth);
			}
		}
		else g2.fillRoundRect(r.x, r.y, r.width, r.height, arcWidth, arcWidth);
		g2.setColor(borderColor);
		// Width and height are cut by 1 because drawRoundRect outlines a shape one pixel wider and
		// taller than its arguments.
		g2.drawRoundRect(bounds.x, bounds.y, bounds.width-1, bounds.height-1,
		  arcWidth, arcWidth);
	}
	
	private void paintHighlighted(Graphics2D g2, Rectangle r)
	{
		int s=skin;
		Color fill=((s==0) && dimmed) ?
		  new Color(255^fillColor.getRed(), 255^fillColor.getGreen(),
		    255^fillColor.getBlue()) : fillColor;
		if (s==0)
		{
			if (icon!=null)
			{
				g2.setColor(borderColor);
				// The border colour fills the whole bounds first; the inner fill leaves a ring as
				// wide as the getInnerBounds inset, 3 pixels for style 3.
				g2.fillRoundRect(bounds.x, bounds.y, bounds.width, bounds.height, arcWidth, arcWidth);
				Image img2=createImage(new FilteredImageSource(icon.getImage().getSource(), 
				  new TintFilter(this, fill)));
				ImageIcon img=new ImageIcon(img2);
				Shape outline=new RoundRectangle2D.Double((double) r.x-1,
				  (double) r.y-1, (double) r.width+1, (double) r.height+1,
				  cornerRadius, cornerRadius);
				Shape clip=g2.getClip();
				g2.clip(outline);
				g2.setColor(fillColor);
				g2.fillRoundRect(r.x, r.y, r.width, r.height, 0, 0);
				g2.setColor(highlightColor);
				g2.fillRoundRect(r.x, r.y, icon.getIconWidth()-1, icon.getIconHeight()-1,
				  0, 0);
				img.paintIcon(this, g2, r.x, r.y);
				g2.setClip(clip);
				g2.setColor(borderColor);
				g2.drawRoundRect(r.x-1, r.y-1, r.width+1, r.height+1, cornerRadius, cornerRadius);
				return;
			}
			g2.setColor(borderColor);
			g2.fillRoundRect(bounds.x, bounds.y, bounds.width, bounds.height,
			  arcWidth, arcWidth);
			g2.setColor(fill);
		}
		g2.fillRoundRect(r.x, r.y, r.width, r.height, cornerRadius, cornerRadius);		
	}
	
	private void paintInset(Graphics2D g2, Rectangle r)
	{
		int s=skin, offs=getOffset();
		if (s==0)
		{
			if (icon!=null)
			{
				g2.setColor(borderColor);
				// Both the border fill and the inner shape move by getOffset, so a dimmed style-1
				// box draws 2 pixels down and right.
				g2.fillRoundRect(bounds.x+offs, bounds.y+offs, bounds.width-offs, 
				  bounds.height-offs, arcWidth, arcWidth);
				Image img2=createImage(new FilteredImageSource(icon.getImage().getSource(), 
				  new TintFilter(this, fillColor)));
				ImageIcon img=new ImageIcon(img2);
				Shape outline=new RoundRectangle2D.Double((double) r.x+offs-1,
				  (double) r.y+offs-1, (double) r.width, (double) r.height,
				  cornerRadius, cornerRadius);
				Shape clip=g2.getClip();
				g2.clip(outline);
				g2.setColor(fillColor);
				g2.fillRoundRect(r.x+offs, r.y+offs, r.width, r.height, 0, 0);
				g2.setColor(highlightColor);
				g2.fillRoundRect(r.x+offs, r.y+offs, icon.getIconWidth()-1, icon.getIconHeight()-1,
				  0, 0);
				img.paintIcon(this, g2, r.x+offs, r.y+offs);
				g2.setClip(clip);
				g2.setColor(borderColor);
				g2.drawRoundRect(r.x+offs-1, r.y+offs-1, r.width, r.height, 
				  cornerRadius, cornerRadius);
				return;
			}
			g2.setColor(borderColor);
			g2.fillRoundRect(bounds.x+offs, bounds.y+offs, bounds.width-offs, 
			  bounds.height-offs, arcWidth, arcWidth);
			g2.setColor(fillColor);
		}
		g2.fillRoundRect(r.x+offs, r.y+offs, r.width, r.height,
		  cornerRadius, cornerRadius);		
	}
	
	public static void setSkin(int x)
	{
		skin=x;
	}
	
	public static int getSkin()
	{
		return skin;
	}
	
	//nonzero while skin is 0
	public static int getFlag()
	{
		// Constructors, insertLabel, updateTooltip, resolveIndex and paintContent branch on this
		// flag, while getOffset, paintShape and the four painters read skin directly.
		return (getSkin()==0) ? 0x5C : 0;
	}
	
	/**
	 * Entry 0 names the font family set by the constructor; entry 1 is put before the mnemonic key
	 * name in tooltips.
	 */
	private static final String[] strings;
	//decodes the string table
	static
	{
		String data="";
		String[] s={"", ""};
		int i=0;
		int k=data.length();
		// Puts the skin back to 0 before any instance exists, so the first constructor sees a
		// nonzero flag.
		setSkin(0);
		int n=5, l=-1;
		while (k > 0)
		{
			l++;
			char[] c=data.substring(l, l+n).toCharArray();
			int j=0;
			do
			{
				int key;
				switch (j%7)
				{
					case 0: key=22; break;
					case 1: key=12; break;
					case 2: key=124; break;
					case 3: key=27; break;
					case 4: key=50; break;
					default: key=120;
				}
				c[j]=(char) (c[j]^(118^key));
				j++;
			}
			while (j<c.length);
			s[i++]=new String(c).intern();
			if ((l+=n)<k)
				n=data.charAt(l);
			else break;
		}
		strings=s;
	}
}
