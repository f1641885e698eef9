/*
 * Builds the editor page for the function at one row: a kind combo, the Formats form, a status
 * line and three buttons. The constructor fills the fields through reset before any listener is
 * attached, and reset reloads them from the stored function at any later time. Every button and
 * the combo go to actionPerformed, which tells them apart by event source.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

// The function editor page: the kind of the function at a row of the function list and its Formats form.
public class EditCommand extends JPanel implements ActionListener
{
  final int row;
  final JComboBox kindBox = new JComboBox(TabbedForm.entries(new String[] { "", "", "" }));
  final Formats formats;
  private final JLabel statusLabel = new JLabel(" ");
  private final JButton saveButton = new JButton("Save");
  private final JButton resetButton = new JButton("Reset");
  final JButton closeButton = new JButton("");

  // a row outside the list edits a new function
  public EditCommand(int row)
  {
    super(new BorderLayout());
    this.row = row;
    this.formats = new Formats(this, Settings.load(row));
    JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
    top.add(this.kindBox);
    this.add(top, BorderLayout.NORTH);
    this.add(this.formats, BorderLayout.CENTER);
    JPanel bottom = new JPanel(new BorderLayout());
    this.statusLabel.setBorder(new EmptyBorder(0, 4, 0, 4));
    bottom.add(this.statusLabel, BorderLayout.CENTER);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 2));
    buttons.add(this.saveButton);
    buttons.add(this.resetButton);
    buttons.add(this.closeButton);
    bottom.add(buttons, BorderLayout.EAST);
    this.add(bottom, BorderLayout.SOUTH);
    // Runs before the listeners are added, so selecting the kind while filling never reaches
    // actionPerformed; reset calls setKind itself instead.
    this.reset();
    this.kindBox.addActionListener(this);
    this.saveButton.addActionListener(this);
    this.resetButton.addActionListener(this);
    this.closeButton.addActionListener(this);
    this.formats.grabFocus();
  }

  // fills the fields from the stored function, or with the defaults of a new one
  void reset()
  {
    FunctionSpec spec = Settings.load(this.row);
    SettingsPanel3 input = Formats.getInputPanel(this.formats);
    // With no stored function the kind is the first entry and the fields are empty; otherwise the
    // stored mode is used directly as the combo index.
    this.kindBox.setSelectedIndex(spec == null ? 0 : spec.mode);
    this.formats.setKind(this.kindBox.getSelectedIndex());
    input.textArea.setText(spec == null ? "" : spec.prefix);
    this.formats.secondArea.setText(spec == null || spec.text == null ? "" : spec.text);
    // A stored style or colour index is applied only when the box has that many items; a larger
    // one leaves the current selection.
    if (spec != null && spec.strokeIndex < input.styleBox.getItemCount()) input.styleBox.setSelectedIndex(spec.strokeIndex);
    if (spec != null && spec.colorIndex < input.colorBox.getItemCount()) input.colorBox.setSelectedIndex(spec.colorIndex);
    // The angle and range fields are loaded only for a nonzero mode, so for mode 0 they keep
    // whatever they held; degrees picks entry 0, radians entry 1.
    if (spec != null && spec.mode != 0)
    {
      this.formats.angleBox.setSelectedIndex(spec.degrees ? 0 : 1);
      this.formats.minField.setText(spec.min);
      this.formats.maxField.setText(spec.max);
      this.formats.stepField.setText(spec.step);
    }
    // A single space, like the label's start value, keeps the status line one text line tall.
    this.setStatus(" ");
  }

  void setStatus(String text)
  {
    this.statusLabel.setText(text);
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    // The save button is the only source left for the last branch; computeValue gets the chosen
    // kind and the row, and a result of 0 closes the page while any other result leaves it open.
    if (e.getSource() == this.kindBox)
      this.formats.setKind(this.kindBox.getSelectedIndex());
    else if (e.getSource() == this.resetButton)
      this.reset();
    else if (e.getSource() == this.closeButton)
      DialogUtil.removePanel(this);
    else if (this.formats.computeValue(this.kindBox.getSelectedIndex(), this.row) == 0)
      DialogUtil.removePanel(this);
  }
}
