package unnamed;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/** The expression engine as the calculator, the variable store and the graph use it. */
public class EngineTest
{
  @Before
  public void clearVariables()
  {
    EntryList.clearAll();
  }

  /** Runs text the way InputPane.submit does: scan, bind, then parse(panel, listener) in the background. */
  private static Object[] submit(String text) throws Exception
  {
    final Object[] out = new Object[3];
    final CountDownLatch done = new CountDownLatch(1);
    CharClassifier c = new CharClassifier(ActionKind.INPUT);
    out[2] = c;
    c.scan(text);
    c.parse(new JPanel(), new ResultListener()
    {
      public void onResult(Value value, Exception error)
      {
        assertTrue(SwingUtilities.isEventDispatchThread());
        out[0] = value;
        out[1] = error;
        done.countDown();
      }
    });
    assertTrue(done.await(10, TimeUnit.SECONDS));
    return out;
  }

  private static double value(String text) throws ParseFailure
  {
    Value v = EntryList.parse(text, ActionKind.FIELD_VALUE);
    assertNotNull(text, v);
    return v.getNumber();
  }

  /** The position and message of a parse or evaluation error of text. */
  private static ParseFailure failure(String text, int position)
  {
    CharClassifier c = new CharClassifier(ActionKind.INPUT);
    try
    {
      c.parse(text);
      c.evaluate();
    }
    catch (ParseFailure e)
    {
      assertEquals(text, position, c.getPosition());
      assertTrue(text, e.describe().length() > 0);
      return e;
    }
    fail(text + " gave no error");
    return null;
  }

  @Test
  public void e1ArithmeticLogicAndTextFromTheInputLine() throws Exception
  {
    Object[] r = submit("max(2;3)*(1+2)^2-10%+(1<2&\"a\"=\"a\")");
    assertNull(r[1]);
    assertEquals(27.9, ((Value) r[0]).getNumber(), 1e-12);
    assertEquals(-4, value("-2^2"), 0);
    assertEquals(512, value("2^3^2"), 0);
    assertEquals(120, value("5!"), 0);
    assertEquals(0, value("1<>1|2<=1"), 0);
    assertEquals(10, value("nCr(5;2)*if(mod(-7;3)=2;1;0)"), 0);
    assertEquals(2.68, value("round(2.675;2)"), 0);
    assertEquals("a\"b1", EntryList.parse("\"a\\\"b\"+1", ActionKind.INPUT).toString());
  }

  @Test
  public void e2RadixSuffixesGroupingAndFormatting() throws Exception
  {
    assertEquals(255 + 5 + 15 + 12, value("FF_H+101_b+17_O+12_D"), 0);
    assertEquals(1234.5, value("1,234.5"), 0);
    // a formatted result reads back as the same number
    for (double d : new double[] { 1234567.25, -0.001, 3e15 })
    {
      assertEquals(d, value(new Value(d).toString()), 0);
    }
    // "12_" at the end of the text is no radix literal (and throws nothing)
    java.text.ParsePosition p = new java.text.ParsePosition(0);
    assertEquals(0, NumberFormatUtil.parseRadixInteger(ActionKind.INPUT, "12_", p));
    assertEquals(0, p.getIndex());
  }

  @Test
  public void e3VariablesAreSharedTokensReadAtEvaluation() throws Exception
  {
    EntryList.addItem("rate", new Value(0.5), 0);
    assertEquals(2.5, value("rate*4+rate"), 0);
    // a graph function: the free variable is one token, functions are not tokens
    CharClassifier f = FunctionSpec.parse("x*x+sin(0)+rate", "x", false, true);
    assertEquals(2, f.getTokens().size());
    Token x = Token.findByName("x", f.getTokens());
    x.getAttributes().set(3);
    assertEquals(9.5, FunctionSpec.evaluateTree(f), 0);
    x.getAttributes().set(4);
    assertEquals(16.5, FunctionSpec.evaluateTree(f), 0);
    // an unknown name in a graph function is refused
    assertNull(FunctionSpec.parse("x+nothere", "x", false, true));
  }

  @Test
  public void e4DateArithmetic() throws Exception
  {
    assertEquals(29, value("date(2024;3;1)-date(2024;2;1)"), 0);
    Value d = EntryList.parse("date(2024;3;1)+30", ActionKind.INPUT);
    assertEquals("date(2024;3;31)", d.toString());
    assertEquals(3, value("month(" + d + ")"), 0);
    assertEquals(1, value("weekday(date(2024;5;13))"), 0);
    SimpleDate s = new SimpleDate((long) d.raw());
    assertEquals(2024, s.year);
    assertEquals(d.raw(), s.toMillis(), 0);
  }

  @Test
  public void e6ErrorsCarryMessageAndPosition() throws Exception
  {
    assertTrue(failure("2+*3", 2) instanceof InvalidInputException);
    failure("(1+2", 4);
    failure("1+2)", 3);
    failure("foo(2)", 0);
    assertTrue(failure("3*unknown", 2) instanceof EvaluationException);
    assertTrue(failure("4/(2-2)", 1) instanceof EvaluationException);
    failure("1+sqrt(-1)", 2);
    assertEquals("Invalid number of places", failure("1+round(2;0.5)", 2).getMessage());
    assertTrue(failure("10_B+19_B", 5) instanceof CalendarException);
    CharClassifier exponent = new CharClassifier(ActionKind.INPUT);
    try
    {
      exponent.parse("1+2e");
      fail("1+2e gave no error");
    }
    catch (CalendarException e)
    {
      assertEquals(4, exponent.getPosition());
    }
    failure("date(2023;2;29)", 0);
    // the background path hands a ParseFailure to the listener and keeps the position
    Object[] r = submit("7+1/0");
    assertNull(r[0]);
    assertTrue(r[1] instanceof ParseFailure);
    assertEquals(3, ((CharClassifier) r[2]).getPosition());
    // a failing field gives no value
    assertNull(EntryList.parse("1+", ActionKind.FIELD_VALUE));
  }
}
