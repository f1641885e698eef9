package unnamed;

/**
 * Inserts the variant chosen in a key's choice menu into the calculator input.
 */
class SelectionListener implements Handler
{
  final InputPane owner;

  SelectionListener(InputPane owner)
  {
    this.owner = owner;
  }

  @Override
  public void handle(String text, int index)
  {
    AutoCompleteTextArea field = InputPane.getInputField(this.owner);
    field.insertSnippet(text);
    field.grabFocus();
  }
}
