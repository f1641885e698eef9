package unnamed;

/** Options of the expression engine for one kind of input. */
public class Options implements Cloneable
{
  /** plain digit runs are decimal numbers; only suffixed runs are radix integers */
  public boolean lenient;

  /** the radix of digit runs without a suffix when not lenient */
  public int fallbackRadix;

  /** angles in degrees instead of radians */
  public boolean degrees;

  /** whether these options have been activated */
  public boolean active;

  public Options(boolean lenient, int fallbackRadix, boolean degrees, boolean graph)
  {
    this.lenient = lenient;
    this.fallbackRadix = fallbackRadix;
    this.degrees = degrees;
  }

  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      return new Options(this.lenient, this.fallbackRadix, this.degrees, false);
    }
  }
}
