package unnamed;

// One line of the calculator history: the input text, its history name, and the result or the error.
class HistoryEntry
{
  final EntryHistory owner;
  String text;
  String label;
  Value result;
  Exception error;

  HistoryEntry(EntryHistory owner, String text, String label, Value result, ParseFailure error)
  {
    this.owner = owner;
    this.text = text;
    this.label = label;
    this.result = result;
    this.error = error;
  }
}
