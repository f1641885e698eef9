package unnamed;

/**
 * A value of the calculator: empty (kind 0), a number (kind 3), a date
 * (kind 4, milliseconds since 1900-01-01) or a text (kind 5).
 */
public class Value
{
  static final int EMPTY = 0;
  static final int NUMBER = 3;
  static final int DATE = 4;
  static final int TEXT = 5;

  private int kind;
  private double number;
  private String text;

  public Value()
  {
    this.kind = EMPTY;
  }

  public Value(double number)
  {
    setNumber(number);
  }

  public Value(Value other)
  {
    if (other != null)
    {
      this.kind = other.kind;
      this.number = other.number;
      this.text = other.text;
    }
  }

  static Value text(String text)
  {
    Value v = new Value();
    v.setText(text);
    return v;
  }

  static Value date(double millis)
  {
    Value v = new Value(millis);
    v.kind = DATE;
    return v;
  }

  public int getKind()
  {
    return this.kind;
  }

  /** The kind, for callers that handle the evaluator's failures around it; 0 when the value is empty. */
  public int getSign() throws EvaluationException
  {
    return this.kind;
  }

  /** The number; throws for empty values, dates and texts. */
  public double getNumber() throws EvaluationException
  {
    if (this.kind != NUMBER)
    {
      throw new EvaluationException(this.kind == EMPTY ? "No value" : "Not a number");
    }
    return this.number;
  }

  /** The number, or the milliseconds since 1900 of a date. */
  double raw()
  {
    return this.number;
  }

  public double toDouble() throws EvaluationException
  {
    return getNumber();
  }

  public double doubleValue() throws EvaluationException
  {
    return getNumber();
  }

  public double getValue() throws EvaluationException
  {
    return getNumber();
  }

  public double value() throws EvaluationException
  {
    return getNumber();
  }

  public double get() throws EvaluationException
  {
    return getNumber();
  }

  public void setNumber(double number)
  {
    this.kind = NUMBER;
    this.number = number;
    this.text = null;
  }

  public void setValue(double number)
  {
    setNumber(number);
  }

  public void set(double number)
  {
    setNumber(number);
  }

  public void setText(String text)
  {
    this.kind = TEXT;
    this.text = text == null ? "" : text;
    this.number = 0.0;
  }

  String getText()
  {
    return this.kind == TEXT ? this.text : toString();
  }

  /** Three-way compare of two numbers, two dates or two texts. */
  public int compareTo(Value other)
  {
    if (this.kind == TEXT && other.kind == TEXT)
    {
      return this.text.compareTo(other.text);
    }
    if ((this.kind == NUMBER || this.kind == DATE) && (other.kind == NUMBER || other.kind == DATE))
    {
      return Double.compare(this.number, other.number);
    }
    throw new UnsupportedOperationException("Values cannot be compared");
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof Value))
    {
      return false;
    }
    Value other = (Value) o;
    if (this.kind != other.kind)
    {
      return false;
    }
    return this.kind == TEXT ? this.text.equals(other.text) : this.number == other.number;
  }

  public int hashCode()
  {
    return this.kind == TEXT ? this.text.hashCode() : Double.valueOf(this.number).hashCode();
  }

  /** Display text that the scanner reads back: a number, date(y;m;d) or the text. */
  public String toString()
  {
    switch (this.kind)
    {
    case NUMBER:
      return NumberFormatUtil.formatDouble(this.number);
    case DATE:
      SimpleDate d = new SimpleDate((long) this.number);
      String s = "date(" + d.year + ";" + d.month + ";" + d.day + ")";
      if (d.hour != 0 || d.minute != 0 || d.second != 0 || d.millisecond != 0)
      {
        s += "+" + NumberFormatUtil.formatDouble((this.number % 86400000.0) / 86400000.0);
      }
      return s;
    case TEXT:
      return this.text;
    default:
      return "";
    }
  }
}
