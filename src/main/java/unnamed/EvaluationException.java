package unnamed;

/** A ParseFailure of the engine; its message is shown to the user. */
class EvaluationException extends ParseFailure
{
  public EvaluationException()
  {
    super("Evaluation error");
  }

  public EvaluationException(String msg)
  {
    super(msg);
  }

  public int getCode()
  {
    return 1;
  }

  public String describe()
  {
    String msg = getMessage();
    return msg == null ? "" : msg;
  }
}
