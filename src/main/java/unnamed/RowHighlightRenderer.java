/*
 * Renders cells of a table held by a CheckBoxColumn. When BaseView.isDisplayed() is false it also
 * sets alignment, a tooltip from the value and, for selected cells, the system highlight colours.
 * In every other case the colours are copied from the host's view.
 */
package unnamed;

import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A cell renderer that aligns cells by row parity and highlights selected cells
 */

    
class RowHighlightRenderer extends DefaultTableCellRenderer {

    final CheckBoxColumn host;


    RowHighlightRenderer(CheckBoxColumn page) {
        host = page;
    }

    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        boolean displayed = BaseView.isDisplayed();
            super.getTableCellRendererComponent(table, value, isSelected,
                hasFocus, row, column);
        if (!displayed) {
            // In column 0, even rows align left and odd rows right. Other columns centre odd rows
            // only, so even rows keep whatever horizontal alignment this reused renderer had from
            // an earlier cell.
            if (column == 0)
                setHorizontalAlignment(row % 2 == 0 ? SwingConstants.LEFT : SwingConstants.RIGHT);
            else if (row % 2 == 1)
                setHorizontalAlignment(SwingConstants.CENTER);
            setVerticalAlignment(SwingConstants.CENTER);
            setToolTipText(value == null ? null : value.toString());
        }
    if (!displayed && isSelected) {
        setBackground(SystemColor.textHighlight);
        setForeground(SystemColor.textHighlightText);

    } else {
        // Unselected cells take the background and foreground of CheckBoxColumn.getView(host). So
        // do all cells when displayed is true.
        setBackground(CheckBoxColumn.getView(host).getBackground());
        setForeground(CheckBoxColumn.getView(host).getForeground());

    }
    // The superclass has already filled in this renderer's text, so it is returned as the
    // component.
    return this;
    }
}
