package unnamed;

// The range form of the y=f(x) functions: one tab with the range that applies to every function of that kind.
class Layouts extends TabbedForm
{
  static int savedMode;
  static String savedValue;
  static String savedUnit;
  static String savedName;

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
      savedMode = spec.degrees ? 0 : 1;
      savedValue = spec.min;
      savedUnit = spec.max;
      savedName = spec.step;
    }
    else
    {
      savedMode = 1;
      savedValue = NumberFormatUtil.formatDouble(Viewport.current.xMin);
      savedUnit = NumberFormatUtil.formatDouble(Viewport.current.xMax);
      savedName = NumberFormatUtil.formatDouble(Viewport.current.xStep / 10.0);
    }
    this.panel = new SettingsPanel2(this);
    this.addTab("", this.panel);
  }

  // checks the range fields; 0 when they hold a valid range, else FunctionSpec's code
  @Override
  public int computeValue(int kind, int row)
  {
    return FunctionSpec.checkRange(this.panel.valueField.getText(), this.panel.unitField.getText(), this.panel.nameField.getText());
  }

  @Override
  public void grabFocus()
  {
    this.showLater(this.panel.valueField);
  }

  @Override
  public void setStatus(String text)
  {
    this.command.setStatus(text);
  }

  static SettingsPanel2 getParentWindow(Layouts layouts)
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
