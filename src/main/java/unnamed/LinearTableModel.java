/*
 * Builds a 101-row table for the chart series whose match code is 1, with a leading abscissa
 * column followed by three columns per series. For each cell, the series (cast to TraceRenderer)
 * fills radius, x and y Values for the row's abscissa through writeOutputs. The column index
 * modulo 3 picks which of the three is returned. Header names are built from a decoded title, each
 * parent's description and each parent's index.
 */
package unnamed;

public
class LinearTableModel
    extends ScalableTableModel
{
  public LinearTableModel(ChartElement[] chartSeries)
  {
    super(); int count;
    origin = 0.0;
    limit = 0.0;
    boolean noFormats = Formats.getFormats() == null;
    // With origin 0 and offset 0, row 100 lands at about 0.628.
    step = 0.006283185307179587;

    count = ChartElement.countMatching(chartSeries, 1);
    series = new ChartElement[count];
    Integer[] indices = ChartElement.indicesMatching(chartSeries, 1);
    // with formats present the first element is copied before any bounds check
    boolean bounded = noFormats;
    int i = 0;
    while (true)
    {
      if (!bounded || i < count)
        series[i] = chartSeries[indices[i].intValue()];
      else if (noFormats)
        return;
      bounded = true;
      i++;
    }
  }

  @Override
  public int getColumnCount()
  {
    boolean noFormats = Formats.getFormats() == null;
    if (noFormats && series == null)
      return 0;
    // Three columns per series plus the abscissa, so two series give 7 columns.
    return 3 * series.length + 1;
  }

  @Override
  public String getColumnName(int column)
  {
    boolean noFormats = Formats.getFormats() == null;
    if (noFormats)
    {
      if (column == 0)
        return rowHeader;
      // Column c belongs to series (c-1)/3, and c%3 of 1, 2 or 0 marks its first, second or third
      // column; column 4 is the first column of series 1.
      int i = column % 3;
      if (i == 1)
        return series[(column - 1) / 3].parent.describe();
      if (i != 2 && i != 0)
        return null;
    }
    // The second and third columns of a series are both named by the parent's index followed by a
    // colon.
    String columnLabel = Integer.toString(series[(column - 1) / 3].parent.index);
    columnLabel = columnLabel.concat(":");
    return columnLabel;
  }

  @Override
  public int getRowCount()
  {
    return 101;
  }

  @Override
  public Object getValueAt(int row, int column)
  {
    Value abscissa = new Value(origin + step * (offset + row));
    boolean noFormats = Formats.getFormats() == null;
    Value radius = new Value();
    Value x = new Value();
    Value y = new Value();

    if (noFormats)
    {
      if (column == 0)
        return abscissa;
      ((TraceRenderer) series[(column - 1) / 3]).writeOutputs(abscissa, radius, x, y);
      // writeOutputs runs on every cell query, so all three outputs of a series are recomputed
      // even though only one is returned.
      int i2 = column % 3;
      if (i2 == 1)
        return radius;
      if (i2 == 2)
        return x;
      if (i2 != 0)
        return null;
    }
    return y;
  }

  private static final String rowHeader;
  static
  {
    // decodes the title of the first column
    char[] chars = "".toCharArray();
    int i = 0;
    while (i < chars.length)
    {
      int key;
      switch (i % 7) {
      case 0: key = 87; break;
      case 1: key = 81; break;
      case 2: key = 118; break;
      case 3: key = 102; break;
      case 4: key = 2; break;
      case 5: key = 67; break;
      default: key = 24; break;
      }
      chars[i] = (char) (chars[i] ^ (65 ^ key));
      i++;
    }
    rowHeader = new String(chars).intern();
  }

  @Override
  public int getValuesPerSeries()
  {
    return 4;
  }
}
