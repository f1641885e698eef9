/*
 * A click of any count inserts the popup's selected suggestion and then sets the editor's popup to
 * null.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on a suggestion inserts it.
 */
class SuggestionClickListener extends MouseAdapter
{
  final SuggestionPopup popup;

  SuggestionClickListener(SuggestionPopup popup)
  {
    this.popup = popup;
  }

  @Override
  public void mouseClicked(MouseEvent e)
  {
    SuggestionPopup.insertSelectedFor(this.popup);
    AutoCompleteTextArea.setPopup(SuggestionPopup.getEditor(this.popup), null);
  }
}
