package unnamed;

/** A ParseFailure of the engine; its message is shown to the user. */
class ForbiddenNameException extends ParseFailure
{
  public ForbiddenNameException()
  {
    super("Reserved name");
  }

  public ForbiddenNameException(String msg)
  {
    super(msg);
  }

  public int getCode()
  {
    return 3;
  }

  public String describe()
  {
    String msg = getMessage();
    return msg == null ? "" : msg;
  }
}
