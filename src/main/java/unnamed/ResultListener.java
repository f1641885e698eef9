package unnamed;

/** Receives the result of an evaluation on the event thread: a value or an error. */
interface ResultListener
{
  void onResult(Value value, Exception error);
}
