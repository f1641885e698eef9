package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click in the dialog outside the suggestion window closes the window.
 */
class GlassPaneMouseListener extends MouseAdapter
{
  final SuggestionPopup popup;

  GlassPaneMouseListener(SuggestionPopup popup)
  {
    this.popup = popup;
  }

  @Override
  public void mousePressed(MouseEvent e)
  {
    this.popup.hidePopup();
    AutoCompleteTextArea.setPopup(SuggestionPopup.getEditor(this.popup), null);
  }
}
