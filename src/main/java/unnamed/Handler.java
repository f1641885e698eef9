package unnamed;

/**
 * Receives the text chosen in a choice menu and its position in the menu.
 */
interface Handler
{
  void handle(String text, int index);
}
