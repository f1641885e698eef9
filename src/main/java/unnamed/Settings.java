/*
 * Graph settings page whose parameter panel edits a Viewport built from Viewport.current, plus a
 * static function list shared by every caller and addressed by row. OK saves the panel and, only
 * if that succeeds, gives Viewport.current to the canvas and refreshes. Cancel skips straight to
 * removing the page. Defaults copies a fresh Viewport's fields into the edited one and reloads the
 * panel, leaving the page open.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

// The graph settings page over a copy of the graph's viewport, and the static list of the defined functions.
public class Settings extends JPanel implements ActionListener
{
  public static boolean enabled;

  /**
   * Rows are positions in this vector, which shift when a row is removed; they are not a
   * FunctionSpec's index number.
   */
  private static final Vector functions = new Vector();

  final EditorContext context;
  final Viewport viewport;
  final ParameterPanel parameters;
  private final JButton okButton = new JButton("OK");
  private final JButton cancelButton = new JButton("Cancel");
  private final JButton defaultsButton = new JButton("Defaults");

  public Settings(EditorContext context)
  {
    super(new BorderLayout());
    this.context = context;
    this.viewport = new Viewport(Viewport.current);
    this.parameters = new ParameterPanel(this);
    this.add(this.parameters, BorderLayout.CENTER);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 2));
    buttons.add(this.okButton);
    buttons.add(this.cancelButton);
    buttons.add(this.defaultsButton);
    this.add(buttons, BorderLayout.SOUTH);
    this.okButton.addActionListener(this);
    this.cancelButton.addActionListener(this);
    this.defaultsButton.addActionListener(this);
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == this.defaultsButton)
    {
      // Only these ten fields are reset, and a new Viewport supplies their starting values.
      Viewport initial = new Viewport();
      this.viewport.xMin = initial.xMin;
      this.viewport.xMax = initial.xMax;
      this.viewport.xStep = initial.xStep;
      this.viewport.yMin = initial.yMin;
      this.viewport.yMax = initial.yMax;
      this.viewport.yStep = initial.yStep;
      this.viewport.scale = initial.scale;
      this.viewport.showAxes = initial.showAxes;
      this.viewport.showGrid = initial.showGrid;
      this.viewport.showLabels = initial.showLabels;
      this.parameters.loadValues();
      return;
    }
    if (e.getSource() == this.okButton)
    {
      // When saving fails, the return keeps the page open and skips the canvas update.
      if (!this.parameters.saveValues()) return;
      this.context.canvas.setViewport(Viewport.current);
      this.context.refresh();
    }
    // Both a successful OK and Cancel end here.
    DialogUtil.removePanel(this);
  }

  static Viewport get(Settings settings)
  {
    return settings.viewport;
  }

  static FunctionSpec get(int row)
  {
    // This has no range check, so a bad row throws; load is the checked form and returns null
    // instead.
    return (FunctionSpec) functions.elementAt(row);
  }

  static FunctionSpec load(int row)
  {
    return row >= 0 && row < functions.size() ? get(row) : null;
  }

  static int getLimit()
  {
    return functions.size();
  }

  // the number of enabled functions
  static int getCount()
  {
    int count = 0;
    for (int i = 0; i < functions.size(); i++)
      if (get(i).enabled) count++;
    return count;
  }

  static void reset(int row)
  {
    // Removing a row moves every later row up by one, and rows outside the list are ignored.
    if (row >= 0 && row < functions.size()) functions.removeElementAt(row);
  }

  // the lowest function number above every one in use
  static int nextIndex()
  {
    int next = 1;
    // Example: with indexes 1, 4 and 2, next becomes 2, then 5, and stays 5. An empty list gives
    // 1.
    for (int i = 0; i < functions.size(); i++)
      if (get(i).index >= next) next = get(i).index + 1;
    return next;
  }

  // replaces the function at the row, or appends it when the row is outside the list
  static void add(FunctionSpec entry, int row)
  {
    // A row of -1, or one equal to the size, appends the entry.
    if (row >= 0 && row < functions.size()) functions.setElementAt(entry, row);
    else functions.addElement(entry);
  }

  // start-up state: an empty function list
  public static void apply()
  {
    functions.removeAllElements();
  }
}
