package unnamed;

/**
 * Gives the solver page's expression editor the focus once the page shows.
 */
class UiInitTask
    implements Runnable
{
  final ControlPanel panel;

  UiInitTask(ControlPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void run()
  {
    ControlPanel.getDataPanel(this.panel).editor.requestFocusInWindow();
  }
}
