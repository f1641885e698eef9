/*
 * Builds a 101-row table for the chart series whose match code is 0. The constructor copies those
 * series, in order, out of the array it is given. For each cell, the row's abscissa comes from
 * origin, step and offset in ScalableTableModel, and the matching LinePlotter fills an ordinate
 * Value for it. Column 0 holds the abscissa and column k holds series k-1.
 */
package unnamed;

public
class ConstantTableModel
    extends ScalableTableModel
{
  public ConstantTableModel(ChartElement[] chartSeries)
  {
    super();
    origin = 0.0;
    limit = 0.0;
    step = 0.05;
    // countMatching and indicesMatching get the same code, so indices holds n positions into
    // chartSeries, one for each series kept.
    int n = ChartElement.countMatching(chartSeries, 0);
    series = new ChartElement[n];
    boolean unguarded = LinePlotter.getGuard() == null;
    Integer[] indices = ChartElement.indicesMatching(chartSeries, 0);
    // with a guard set the first element is copied before any bounds check
    boolean bounded = unguarded;
    int i = 0;
    while (true)
    {
      // Without a guard, the loop copies indices 0 through n-1 and returns once i reaches n; with
      // n of zero it returns before copying anything.
      if (!bounded || i < n)
        series[i] = chartSeries[indices[i].intValue()];
      else if (unguarded)
        return;
      bounded = true;
      i++;
    }
  }

  @Override
  public int getColumnCount()
  {
    boolean unguarded = LinePlotter.getGuard() == null;
    if (unguarded && series == null)
      return 0;
    return series.length + 1;
  }

  @Override
  public String getColumnName(int column)
  {
    return column == 0 ? firstColumnName : series[column - 1].parent.describe();
  }

  @Override
  public int getRowCount()
  {
    return 101;
  }

  @Override
  public Object getValueAt(int row, int column)
  {
    boolean unguarded = LinePlotter.getGuard() == null;
    // Row r maps to origin + step*(offset+r); with origin 0, step 0.05 and offset 0, row 100 gives
    // 5.0.
    Value abscissa = new Value(origin + step * (offset + row));
    Value ordinate = new Value();
    if (unguarded)
    {
      if (column == 0)
        return abscissa;
      ((LinePlotter) series[column - 1]).notifyPosition(abscissa, ordinate);
    }
    return ordinate;
  }

  final private static String firstColumnName;
  static
  {
    // decodes the title of the first column
    char[] chars = "".toCharArray();
    int i = 0;
    while (i < chars.length)
    {
      int key;
      switch (i % 7) {
      case 0: key = 61; break;
      case 1: key = 38; break;
      case 2: key = 30; break;
      case 3: key = 38; break;
      case 4: key = 120; break;
      case 5: key = 24; break;
      default: key = 30; break;
      }
      // Each char is XORed with 115 XOR a key picked by its position modulo 7, so the key pattern
      // repeats every seven chars.
      chars[i] = (char) (chars[i] ^ (115 ^ key));
      i++;
    }
    firstColumnName = new String(chars).intern();
  }

  @Override
  public int getValuesPerSeries()
  {
    boolean unguarded = LinePlotter.getGuard() == null;
    int count = this.getColumnCount();
    // Without a guard the result is capped at 4: three series give 4 columns and a result of 4,
    // while five series give 6 columns but still 4.
    return unguarded ? Math.min(count, 4) : count;
  }
}
