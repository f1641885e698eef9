package unnamed;

import java.awt.image.RGBImageFilter;

/**
 * The pressed look of an image: each colour at half its brightness, alpha kept.
 */
class DimFilter extends RGBImageFilter
{
  final TableCheckBox owner;

  DimFilter(TableCheckBox owner)
  {
    this.owner = owner;
    canFilterIndexColorModel = true;
  }

  @Override
  public int filterRGB(int x, int y, int argb)
  {
    return (argb & 0xff000000) | ((argb >> 1) & 0x7f7f7f);
  }
}
