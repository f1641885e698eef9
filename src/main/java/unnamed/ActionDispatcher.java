package unnamed;

import java.util.Stack;

/**
 * The memory toolbar's arithmetic: combines a register with the current value.
 */
class ActionDispatcher
{
  /**
   * Pops the current value (top) and the register value below it, and pushes
   * the register combined with the current value by <code>op</code>: 8 adds,
   * 9 subtracts, 5 multiplies, 6 divides. When the values are not numbers or
   * the result is not finite, the register value is pushed back unchanged.
   */
  static void dispatch(Options options, Stack stack, int op)
  {
    Value current = (Value) stack.pop();
    Value register = (Value) stack.pop();
    double result;
    try
    {
      double a = register.getNumber(), b = current.getNumber();
      switch (op)
      {
      case 8: result = a + b; break;
      case 9: result = a - b; break;
      case 5: result = a * b; break;
      case 6: result = a / b; break;
      default: result = b;
      }
    }
    catch (EvaluationException e)
    {
      result = Double.NaN;
    }
    stack.push(Double.isNaN(result) || Double.isInfinite(result) ? register : new Value(result));
  }
}
