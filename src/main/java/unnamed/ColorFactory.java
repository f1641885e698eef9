/*
 * Fills the combo box with one integer code per entry of a fixed colour table and paints every
 * cell through a single shared label whose icon is recoloured on each call. The static create maps
 * a stored code back to its colour for other classes.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.LineBorder;

// Combo box of the curve colours; the selected index is the colour code, each cell shows its colour.
class ColorFactory extends JComboBox implements ListCellRenderer
{
  private static final Color[] COLORS =
  {
    new Color(0, 0, 0),
    new Color(204, 0, 0),
    new Color(0, 153, 0),
    new Color(230, 130, 0),
    new Color(153, 0, 153),
    new Color(0, 0, 204),
    new Color(0, 153, 153),
    new Color(128, 128, 128)
  };

  private final JLabel swatch = new JLabel();
  private final Swatch icon = new Swatch();

  ColorFactory()
  {
    // Item i sits at index i, so the selected index is also the colour code.
    for (int code = 0; code < COLORS.length; code++)
    {
      addItem(new Integer(code));
    }
    this.swatch.setOpaque(true);
    this.swatch.setIcon(this.icon);
    this.swatch.setPreferredSize(new Dimension(60, 18));
    setRenderer(this);
  }

  static Color create(int code)
  {
    // Any code outside the table, such as the -1 that getSelectedIndex gives when nothing is
    // selected, falls back to the first colour.
    if (code < 0 || code >= COLORS.length)
    {
      return COLORS[0];
    }
    return COLORS[code];
  }

  Color getSelectedColor()
  {
    return create(getSelectedIndex());
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    // A value that is not an Integer, such as null, uses the selected index instead.
    int code = value instanceof Integer ? ((Integer) value).intValue() : getSelectedIndex();
    // The same label and icon serve every cell, so each call overwrites the colour before that
    // cell is painted.
    this.icon.color = create(code);
    // The 3-pixel border takes the list's selection or normal background to show which entry is
    // highlighted.
    this.swatch.setBorder(new LineBorder(isSelected ? list.getSelectionBackground() : list.getBackground(), 3));
    return this.swatch;
  }

  // The colour is an icon, since the combo box sets the background of the cell it shows itself
  private static class Swatch implements Icon
  {
    Color color;

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
      g.setColor(this.color);
      g.fillRect(x, y, getIconWidth(), getIconHeight());
    }

    public int getIconWidth()
    {
      return 50;
    }

    public int getIconHeight()
    {
      return 12;
    }
  }
}
