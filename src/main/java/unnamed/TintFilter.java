/*
 * Recolours an image to one colour, keeping each pixel's alpha.
 */
package unnamed;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

/**
 * Paints an image in one colour, keeping its alpha.
 */
class TintFilter extends RGBImageFilter
{
  final TableCheckBox owner;
  final int rgb;

  TintFilter(TableCheckBox owner, Color color)
  {
    this.owner = owner;
    // A null colour takes the owner's foreground; the mask drops its alpha so each pixel keeps its
    // own.
    this.rgb = (color == null ? owner.getForeground() : color).getRGB() & 0xffffff;
    canFilterIndexColorModel = true;
  }

  @Override
  public int filterRGB(int x, int y, int argb)
  {
    return (argb & 0xff000000) | this.rgb;
  }
}
