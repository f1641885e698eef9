/*
 * Edits one function in up to three tabs: the expression, a second expression, and a range.
 * setKind enables the second tab only for kind 2. It puts the shared range form of Layouts in the
 * third tab for kind 0 and this form's own range panel for other kinds. computeValue reads the
 * fields for the current kind and saves them through FunctionSpec.addEntry. It then turns the
 * returned error code into the tab and field that get the focus and the message.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

// The editor of one function: its expression, line style and colour, the second expression of a
// parametric function and the range (the y=f(x) range is the shared form of Layouts).
class Formats extends TabbedForm
{
  /**
   * Indexed by kind: kind 0 uses x, kinds 1 and 2 use t.
   */
  static final String[] VARIABLES = { "x", "t", "t" };

  private static int[] buffer;

  final EditCommand command;
  final SettingsPanel3 input;
  final AutoCompleteTextArea secondArea = new AutoCompleteTextArea();
  final JPanel secondPanel = new JPanel(new GridBagLayout());
  final JPanel rangePanel = new JPanel(new GridBagLayout());
  final JComboBox angleBox;
  final JTextField minField;
  final JTextField maxField;
  final JTextField stepField;
  final Layouts layouts;
  /**
   * Starts at -1 so the first setKind call always applies.
   */
  private int kind = -1;

  Formats(EditCommand command, FunctionSpec spec)
  {
    this.command = command;
    this.input = new SettingsPanel3(this);
    GridBagLayout layout = (GridBagLayout) this.secondPanel.getLayout();
    this.secondPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
    JLabel label = new JLabel("");
    layout.setConstraints(label, this.createConstraints(GridBagConstraints.NORTHEAST, 1, 0, 0));
    this.secondPanel.add(label);
    this.secondArea.setLineWrap(true);
    JScrollPane scrollPane = new JScrollPane(this.secondArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    layout.setConstraints(scrollPane, this.createFillConstraints(1, 1, 0));
    this.secondPanel.add(scrollPane);
    layout = (GridBagLayout) this.rangePanel.getLayout();
    this.rangePanel.setBorder(new EmptyBorder(2, 2, 2, 2));
    // index 0 is FunctionSpec.degrees, the engine's degrees option
    this.angleBox = this.addComboBox(this.rangePanel, "", new String[] { "", "" }, layout, 0);
    // Index 0 means degrees, so the default selects the other angle unit.
    this.angleBox.setSelectedIndex(1);
    this.minField = this.addTextField(this.rangePanel, "", "0", layout, 1);
    // The default range runs from 0 to 2π with a step of π/50, which gives 100 steps.
    this.maxField = this.addTextField(this.rangePanel, "", NumberFormatUtil.formatDouble(2.0 * Math.PI), layout, 2);
    this.stepField = this.addTextField(this.rangePanel, "", NumberFormatUtil.formatDouble(Math.PI / 50.0), layout, 3);
    this.addLabel(this.rangePanel, layout, 4);
    this.layouts = new Layouts(command, spec);
    this.addTab("", this.input);
    this.addTab("", this.secondPanel);
    this.addTab("", this.rangePanel);
  }

  // shows the parts that the kind of function uses
  void setKind(int kind)
  {
    if (kind == this.kind) return;
    this.kind = kind;
    this.setEnabledAt(1, kind == 2);
    this.setComponentAt(2, kind == 0 ? (JComponent) this.layouts : this.rangePanel);
    // The second tab becomes disabled when the kind is not 2, so a view showing it moves to the
    // first tab.
    if (this.getSelectedIndex() == 1 && kind != 2) this.setSelectedIndex(0);
  }

  // saves the function at the row (a new one when the row is outside the list); 0 or the error code, which is shown
  @Override
  public int computeValue(int kind, int row)
  {
    SettingsPanel2 range = Layouts.getRangePanel(this.layouts);
    // With no function at the row, index and row are passed as -1 and addEntry adds a new
    // function.
    FunctionSpec old = Settings.load(row);
    boolean shared = kind == 0;
    // For kind 0 the angle unit and the range come from the shared form, otherwise from this
    // form's fields; the degrees flag is true when index 0 is selected.
    int code = FunctionSpec.addEntry(old == null ? -1 : old.index, kind, this.input.textArea.getText(),
      kind == 2 ? this.secondArea.getText() : "", VARIABLES[kind],
      this.input.styleBox.getSelectedIndex(), this.input.colorBox.getSelectedIndex(), this.input.colorBox.getSelectedColor(), 1, 0,
      (shared ? range.angleBox : this.angleBox).getSelectedIndex() == 0,
      (shared ? range.minField : this.minField).getText(),
      (shared ? range.maxField : this.maxField).getText(),
      (shared ? range.stepField : this.stepField).getText(), old == null ? -1 : row);
    if (code == 0)
    {
      // A rewritten function keeps the enabled state it had before the save.
      if (old != null) Settings.get(row).enabled = old.enabled;
      return 0;
    }
    // Code 2 is shown by the expression panel and code 3 on the second-expression tab; every other
    // code is a range error.
    if (code == 2)
    {
      this.input.showMessage(code);
      return code;
    }
    if (code == 3)
    {
      this.setSelectedComponent(this.secondPanel);
      this.showLater(this.secondArea);
      JOptionPane.showMessageDialog(this, FunctionSpec.errorMessage, "", JOptionPane.INFORMATION_MESSAGE);
      return code;
    }
    this.setSelectedIndex(2);
    if (shared)
    {
      range.showError(code);
      return code;
    }
    // Code 5 points to the maximum, code 6 to the step, and any other code to the minimum.
    JTextField field = code == 5 ? this.maxField : code == 6 ? this.stepField : this.minField;
    this.showLater(field);
    JOptionPane.showMessageDialog(this, "", "", JOptionPane.INFORMATION_MESSAGE);
    return code;
  }

  @Override
  public void grabFocus()
  {
    this.showLater(this.input.textArea);
  }

  @Override
  public void setStatus(String text)
  {
    this.command.setStatus(text);
  }

  static SettingsPanel3 getInputPanel(Formats formats)
  {
    return formats.input;
  }

  static int[] getBuffer()
  {
    return buffer;
  }

  static int[] getGuard()
  {
    return buffer;
  }

  static int[] getFormats()
  {
    return buffer;
  }
}
