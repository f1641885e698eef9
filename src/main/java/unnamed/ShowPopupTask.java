package unnamed;

/**
 * Run after a choice menu is shown; nothing that shows a menu needs more of it.
 */
class ShowPopupTask implements Runnable
{
  ShowPopupTask(PopupOverlay overlay)
  {
  }

  @Override
  public void run()
  {
  }
}
