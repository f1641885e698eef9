/*
 * Builds a 101-row table for the chart series whose match code is 2, with an abscissa column
 * followed by two columns per series. For each cell, the series (cast to ParametricPlotter) fills
 * x and y Values for the row's abscissa through notifyValues. Odd columns return x and even ones
 * y. Headers join each parent's index, the second decoded name, and then the parent's prefix or
 * text.
 */
package unnamed;

public
class PolynomialTableModel
    extends ScalableTableModel
{
  public PolynomialTableModel(ChartElement[] chartSeries)
  {
    super(); int count;
    origin = 0.0;
    limit = 0.0;
    step = 0.006283185307179587;
    boolean noLayouts = Layouts.getLayouts() == null;
    count = ChartElement.countMatching(chartSeries, 2);
    series = new ChartElement[count];
    Integer[] indices = ChartElement.indicesMatching(chartSeries, 2);
    // with layouts present the first element is copied before any bounds check
    boolean bounded = noLayouts;
    int i = 0;
    while (true)
    {
      if (!bounded || i < count)
        series[i] = chartSeries[indices[i].intValue()];
      else if (noLayouts)
        return;
      bounded = true;
      i++;
    }
  }

  @Override
  public int getColumnCount()
  {
    boolean noLayouts = Layouts.getLayouts() == null;
    if (noLayouts && series == null)
      return 0;
    // Two columns per series plus the abscissa, so three series give 7 columns.
    return 2 * series.length + 1;
  }

  @Override
  public String getColumnName(int column)
  {
    boolean noLayouts = Layouts.getLayouts() == null;
    if (column == 0)
      return columnNames[0];
    // Column c belongs to series (c-1)/2; columns 3 and 4 both belong to series 1.
    String degree = Integer.toString(series[(column - 1) / 2].parent.index);
    String tag1 = degree.concat(columnNames[1]);
    String tag2 = Integer.toString(series[(column - 1) / 2].parent.index).concat(columnNames[1]);

    if (noLayouts)
    {
      // An odd column is the series' first and is named with the parent's prefix; an even column
      // uses the parent's text.
      if (column % 2 == 1)
        return tag1.concat(series[(column - 1) / 2].parent.prefix);
      if (column % 2 != 0)
        return null;
    }
    return tag2.concat(series[(column - 1) / 2].parent.text);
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
    boolean noLayouts = Layouts.getLayouts() == null;
    Value x = new Value();
    Value y = new Value();
    int m = column;
    if (noLayouts)
    {
      if (column == 0)
        return abscissa;
      ((ParametricPlotter) series[(column - 1) / 2]).notifyValues(abscissa, x, y);
      // column%2 of 1 selects x and 0 selects y; column 4 gives y of series 1.
      m = column % 2;
    }
    return m == 1 ? x : y;
  }

  @Override
  public int getValuesPerSeries()
  {
    return 3;
  }

  final private static String[] columnNames;
  static
  {
    // decodes the column titles from the packed string
    String[] names = { "", "" };
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    int partLength = 2;
    int start = -1;
    // The packed string holds segments back to back. The first segment is 2 chars long, and the
    // char right after each segment gives the length of the next one. Each segment is XOR-decoded
    // and stored in names in order.
    while (start + 1 + partLength <= packedLength)
    {
      start++;
      char[] chars = packed.substring(start, start + partLength).toCharArray();
      int i = 0;
      do
      {
        int key;
        switch (i % 7) {
        case 0: key = 105; break;
        case 1: key = 44; break;
        case 2: key = 77; break;
        case 3: key = 95; break;
        case 4: key = 79; break;
        case 5: key = 97; break;
        default: key = 23; break;
        }
        chars[i] = (char) (chars[i] ^ (66 ^ key));
        i++;
      }
      while (i < chars.length);
      names[count++] = new String(chars).intern();
      if ((start += partLength) >= packedLength)
        break;
      partLength = packed.charAt(start);
    }
    columnNames = names;
  }
}
