package unnamed;

/**
 * Gives the focus back to the editor once the suggestion window is shown.
 */
class PopupShowTask implements Runnable
{
  final SuggestionPopup popup;

  PopupShowTask(SuggestionPopup popup)
  {
    this.popup = popup;
  }

  @Override
  public void run()
  {
    SuggestionPopup.getEditor(this.popup).requestFocus();
  }
}
