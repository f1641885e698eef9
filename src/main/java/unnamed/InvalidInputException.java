package unnamed;

/** A ParseFailure of the engine; its message is shown to the user. */
class InvalidInputException extends ParseFailure
{
  public InvalidInputException()
  {
    super("Invalid name");
  }

  public InvalidInputException(String msg)
  {
    super(msg);
  }

  public int getCode()
  {
    return 2;
  }

  public String describe()
  {
    String msg = getMessage();
    return msg == null ? "" : msg;
  }
}
