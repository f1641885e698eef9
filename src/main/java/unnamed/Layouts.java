package unnamed;

// The range form of the y=f(x) functions: one tab with the range that applies to every function of that kind.
class Layouts extends TabbedForm
{
  static int savedAngle;
  static String savedMin;
  static String savedMax;
  static String savedStep;

  private static ParseFailure[] failures;

  final EditCommand command;
  final SettingsPanel2 panel;

  // starts from the range of the given function, else of the first y=f(x) function, else from the view
  Layouts(EditCommand command, FunctionSpec spec)
  {
    this.command = command;
    for (int i = 0; (spec == null || spec.mode != 0) && i < Settings.getLimit(); i++)
      if (Settings.get(i).mode == 0) spec = Settings.get(i);
    if (spec != null && spec.mode == 0)
    {
      savedAngle = spec.degrees ? 0 : 1;
      savedMin = spec.min;
      savedMax = spec.max;
      savedStep = spec.step;
    }
    else
    {
      savedAngle = 1;
      savedMin = NumberFormatUtil.formatDouble(Viewport.current.xMin);
      savedMax = NumberFormatUtil.formatDouble(Viewport.current.xMax);
      savedStep = NumberFormatUtil.formatDouble(Viewport.current.xStep / 10.0);
    }
    this.panel = new SettingsPanel2(this);
    this.addTab("", this.panel);
  }

  // checks the range fields; 0 when they hold a valid range, else FunctionSpec's code
  @Override
  public int computeValue(int kind, int row)
  {
    return FunctionSpec.checkRange(this.panel.minField.getText(), this.panel.maxField.getText(), this.panel.stepField.getText());
  }

  @Override
  public void grabFocus()
  {
    this.showLater(this.panel.minField);
  }

  @Override
  public void setStatus(String text)
  {
    this.command.setStatus(text);
  }

  static SettingsPanel2 getRangePanel(Layouts layouts)
  {
    return layouts.panel;
  }

  static ParseFailure[] getFailures()
  {
    return failures;
  }

  static ParseFailure[] getGuard()
  {
    return failures;
  }

  static ParseFailure[] getLayouts()
  {
    return failures;
  }

  static void setFailures(ParseFailure[] value)
  {
    failures = value;
  }
}
