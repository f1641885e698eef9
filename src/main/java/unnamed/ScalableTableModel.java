/*
 * Base class for the sampled chart tables. It holds the series array plus the origin, limit, step
 * and offset that subclasses use to turn a row into an abscissa. It also spreads the viewport
 * width over a JTable's columns, using the number of slots reported by getValuesPerSeries.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public
abstract class ScalableTableModel
    extends AbstractTableModel
{
  public void resizeColumns(JTable table, JViewport viewport)
  {
    boolean verbose = ChartElement.getMode() != 0;
    Dimension size = viewport.getSize();
    int n = getValuesPerSeries();
    // The width is split into n equal slots with a remainder; 605 pixels over 4 slots gives 151
    // each with 1 left over.
    int minWidth = size.width / n;
    int mod = size.width % n;
    // in the other mode the first column is sized before any bounds check
    for (int i = 0;
         (!verbose && i == 0) || i < getColumnCount();
         i++)
    {
      TableColumn col = table.getColumnModel().getColumn(i);
      // In verbose mode, the first mod columns get one extra pixel each so the remainder is used
      // up; otherwise column i gets minWidth + i.
      col.setPreferredWidth(minWidth + (verbose ? (i < mod ? 1 : 0) : i));
    }
  }

  abstract public int getValuesPerSeries();
  public int offset = 0;
  public double origin, limit, step;
  public ChartElement[] series;
}
