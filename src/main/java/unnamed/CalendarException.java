package unnamed;

/** A ParseFailure of the engine; its message is shown to the user. */
class CalendarException extends ParseFailure
{
  public CalendarException()
  {
    super("Invalid number or date");
  }

  public CalendarException(String msg)
  {
    super(msg);
  }

  public int getCode()
  {
    return 4;
  }

  public String describe()
  {
    String msg = getMessage();
    return msg == null ? "" : msg;
  }
}
