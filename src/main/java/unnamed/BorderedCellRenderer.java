/*
 * Renders table cells, drawing a blue line border on some of them and reformatting numeric values.
 * When BaseView.isDisplayed() is true, the border in model column 1 depends on the Value kind
 * rather than on focus. Otherwise, kind 3 values are rewritten as numbers sized to the cell.
 * Non-null cells in other columns get their string form as a tooltip.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;

class BorderedCellRenderer extends DefaultTableCellRenderer {

    final EditTable host;


    BorderedCellRenderer(EditTable page) {
        host = page;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The superclass sets up this renderer for the value, selection and focus; the cast holds
        // because DefaultTableCellRenderer is a JLabel.
        JLabel label = (JLabel) super.getTableCellRendererComponent(table, value,
            isSelected, hasFocus, row, column);
        
        boolean displayed = BaseView.isDisplayed();
    	// The model index keeps the column-1 check on the same data after the user reorders
    	// columns.
    	int modelColumn = table.convertColumnIndexToModel(column);
    	boolean framed = hasFocus;
    	if (value != null) {
    		if (modelColumn == 1) {
    			Value attr = (Value)value;
    			int type = attr.getKind();
    			if (displayed)
    			{
    				// This replaces the focus state, so a focused kind-0 cell gets no border and
    				// an unfocused nonzero one does.
    				framed = type != 0;
    			}
    			else if (type == 3)
    			{
    				try
    				{
    					// The width given to the formatter is the cell rectangle's width less two
    					// pixels.
    					label.setText(NumberFormatUtil.formatNumber(attr.getNumber(),
    						0, 
    						-1, 
    						-1, 
    						label.getFontMetrics(label.getFont()), 
    						table.getCellRect(row, column, false).width -2));

    					// The tooltip holds the full double while the label may show a shortened
    					// form; on ParseFailure the label keeps the superclass text.
    					label.setToolTipText(NumberFormatUtil.formatDouble(attr.getNumber()));
    				}
    				catch (ParseFailure e)
    				{
    				}
    			}
    		}
    		else
    		{
    			label.setToolTipText(value.toString());
    		}
    	}
        
        if (framed)
        {
            // The renderer and label are one object, so this overrides the border the superclass
            // chose for this call.
            setBorder(new LineBorder(Color.blue));   
        }

        return label;
    }
}
