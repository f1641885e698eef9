/*
 * Function list page. A table over an ItemTableModel shows four columns, and this panel both
 * renders and, through its two combos, edits the code columns 2 and 3. New opens an EditCommand
 * page over this one, the values button opens a ValueEditorPanel, and any other button removes the
 * page. Whenever the page is made visible, the model fires a full data change so the table rereads
 * the function list. The OverlayLayout lets a popup lie over the content.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.OverlayLayout;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

// The function list page: enabled, description, line style and colour of every function.
class TablePanel extends JPanel implements ActionListener, TableCellRenderer
{
  private final ItemTableModel model;
  private final JTable table;
  private final JScrollPane scrollPane;
  private final StrokePanel strokeCombo = new StrokePanel();
  private final ColorFactory colorCombo = new ColorFactory();
  private final DefaultTableCellRenderer template = new DefaultTableCellRenderer();
  private final JButton newButton = new JButton("New");
  /**
   * This button and the close button have empty labels; actionPerformed tells them apart only by
   * source.
   */
  private final JButton valuesButton = new JButton("");
  private final JButton closeButton = new JButton("");

  TablePanel()
  {
    // the popup menu lays itself over the whole page
    this.setLayout(new OverlayLayout(this));
    JPanel content = new JPanel(new BorderLayout());
    this.model = new ItemTableModel(this);
    this.table = new JTable(this.model);
    this.table.setRowHeight(20);
    this.table.getColumnModel().getColumn(0).setMaxWidth(24);
    this.table.getColumnModel().getColumn(1).setPreferredWidth(150);
    // Both code columns use this panel as their renderer, and getTableCellRendererComponent picks
    // the drawing by column index.
    this.table.getColumnModel().getColumn(2).setCellRenderer(this);
    this.table.getColumnModel().getColumn(3).setCellRenderer(this);
    // The combos are shared fields. The style combo is also passed to LineLabel when rendering, so
    // one instance serves both editing and drawing.
    this.table.getColumnModel().getColumn(2).setCellEditor(createEditor(this.strokeCombo));
    this.table.getColumnModel().getColumn(3).setCellEditor(createEditor(this.colorCombo));
    this.table.addMouseListener(new TablePopupListener(this));
    this.scrollPane = new JScrollPane(this.table);
    content.add(this.scrollPane, BorderLayout.CENTER);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 2));
    buttons.add(this.newButton);
    buttons.add(this.valuesButton);
    buttons.add(this.closeButton);
    content.add(buttons, BorderLayout.SOUTH);
    this.newButton.addActionListener(this);
    this.valuesButton.addActionListener(this);
    this.closeButton.addActionListener(this);
    this.add(content);
  }

  // the combo shows the cell's code as its selected index
  private static DefaultCellEditor createEditor(final JComboBox combo)
  {
    return new DefaultCellEditor(combo)
    {
      @Override
      public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
      {
        Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
        // Cell values must be Integers. Example: a style code of 3 selects item 3, the dashed
        // stroke. A code below 0 or beyond the items leaves the combo's selection as
        // DefaultCellEditor set it.
        int code = ((Integer) value).intValue();
        if (code >= 0 && code < combo.getItemCount()) combo.setSelectedIndex(code);
        return c;
      }
    };
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    // the colour of a colour cell must not stay as the background of the next cells
    this.template.setBackground(null);
    // The text is empty, so the cell shows only a line or a colour.
    JLabel label = (JLabel) this.template.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
    int code = ((Integer) value).intValue();
    // Column 2 becomes a LineLabel of the style code. Every other column, which is column 3 here,
    // keeps the label with ColorFactory.create(code) as its background.
    if (column == 2) return new LineLabel(this.strokeCombo, label, code, isSelected);
    label.setBackground(ColorFactory.create(code));
    return label;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    // The -1 is handed to EditCommand for a new function; the values button opens the value
    // editor, and anything else closes this page.
    if (e.getSource() == this.newButton) DialogUtil.showPanel(this, new EditCommand(-1));
    else if (e.getSource() == this.valuesButton) DialogUtil.showPanel(this, new ValueEditorPanel());
    else DialogUtil.removePanel(this);
  }

  // the list is read again whenever the page comes back to the front
  @Override
  public void setVisible(boolean visible)
  {
    // The data change is fired before the page is shown, so other pages' edits to the static list
    // appear at once.
    if (visible && this.model != null) this.model.fireTableDataChanged();
    super.setVisible(visible);
  }

  /**
   * Static accessors that give helper classes the private table, scroll pane and combos.
   */
  static JTable getTable(TablePanel panel)
  {
    return panel.table;
  }

  static JScrollPane getScrollPane(TablePanel panel)
  {
    return panel.scrollPane;
  }

  static StrokePanel getStrokeCombo(TablePanel panel)
  {
    return panel.strokeCombo;
  }

  static ColorFactory getColorCombo(TablePanel panel)
  {
    return panel.colorCombo;
  }
}
