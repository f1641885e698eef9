package unnamed;

/** Numeric helpers of the engine's function library. */
class MathOps
{
  /** Rounds x to the given number of decimal places (negative: to tens, hundreds...). */
  static Value roundTo(Value x, Value places) throws ParseFailure
  {
    return new Value(round(x.getNumber(), places.getNumber()));
  }

  static double round(double x, double places) throws EvaluationException
  {
    if (places != Math.floor(places) || Math.abs(places) > 300)
    {
      throw new EvaluationException("Invalid number of places");
    }
    if (Double.isNaN(x) || Double.isInfinite(x))
    {
      return x;
    }
    return java.math.BigDecimal.valueOf(x).setScale((int) places, java.math.RoundingMode.HALF_UP).doubleValue();
  }
}
