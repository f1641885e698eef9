/*
 * Renders Value cells as numbers fitted to the cell width with NumberFormatUtil, using the full
 * double as the tooltip. In mode 0 of ChartElement.getMode() every value is reformatted; in other
 * modes only NUMBER values are. The tooltip is cleared first so a reused label keeps none from a
 * previous cell.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class TextCellRenderer extends DefaultTableCellRenderer {

    final ValueEditorPanel host;


    TextCellRenderer(ValueEditorPanel panel) {
        host = panel;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel label = (JLabel) super.getTableCellRendererComponent(table, value,
            isSelected, hasFocus, row, column);
        
        int mode = ChartElement.getMode();
    	label.setToolTipText(null);
    	// Every cell in the column must hold a non-null Value, since both paths below call methods
    	// on it.
    	Value attr = (Value)value;
    	// outside mode 0 only numeric values are reformatted
    	if (mode != 0 && attr.getKind() != Value.NUMBER)
    	{
    		return label;
    	}
    	try
    	{
    		// The formatter gets the cell width less two pixels. If getNumber throws ParseFailure,
    		// the label keeps the superclass text and no tooltip.
    		label.setText(NumberFormatUtil.formatNumber(attr.getNumber(),
    			0, 
    			-1, 
    			-1, 
    			label.getFontMetrics(label.getFont()), 
    			table.getCellRect(row, column, false).width -2));
    		
    		label.setToolTipText(NumberFormatUtil.formatDouble(attr.getNumber()));
    	}
    	catch (ParseFailure e)
    	{
    	}		
        
        return label;
    }
}
