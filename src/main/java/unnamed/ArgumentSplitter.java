package unnamed;

import java.util.Vector;

/**
 * The entry table behind every key, display cell, tab strip and menu item:
 * the key text, the name shown in menus and tooltips, and the text that the
 * entry inserts into the input line.
 */
public class ArgumentSplitter
{
  public static boolean enabled;

  /** One entry per kind; a kind indexes this table. */
  public static final Entry[] entries = new Entry[86];

  public static class Entry
  {
    public final String label;
    public final String name;
    public final String iconPath;
    /** the texts the entry inserts; several give a choice; null inserts nothing */
    final String[] snippets;

    Entry(String label, String name, String[] snippets)
    {
      this.label = label;
      this.name = name;
      this.iconPath = null;
      this.snippets = snippets;
    }
  }

  /** Entry ids of the pages that the calculator menu opens. */
  static final int FUNCTION_LIST = 71, VARIABLES = 72, HISTORY = 73, SOLVER = 74;

  static
  {
    for (int i = 0; i < 9; i++)
      put(2 + i, "" + (i + 1), "Digit " + (i + 1), "" + (i + 1));
    put(11, "0", "Digit 0", "0");
    put(12, ".", "Decimal point", ".");
    put(13, "e", "Constant e", "e");
    put(14, "\u03c0", "Constant pi", "pi");
    put(15, "(", "Opening bracket");
    put(16, ")", "Closing bracket");
    put(17, ";", "Argument separator");
    put(18, "(-)", "Sign", "-");
    put(19, "DEL", "Delete");
    put(20, "C", "Clear");
    put(21, "+", "Add", "+");
    put(22, "-", "Subtract", "-");
    put(23, "\u00d7", "Multiply", "*");
    put(24, "\u00f7", "Divide", "/");
    put(25, "=", "Evaluate");
    put(26, "=", "Evaluate");
    put(27, "STO", "Store in memory");
    put(28, "RCL", "Recall from memory");
    // first function set
    put(29, "sin", "Sine", "sin(x)");
    put(30, "cos", "Cosine", "cos(x)");
    put(31, "tan", "Tangent", "tan(x)");
    put(32, "ln", "Natural logarithm", "ln(x)");
    put(33, "x^y", "Power", "^");
    put(34, "n!", "Factorial", "!");
    put(35, "log", "Common logarithm", "log(x)");
    put(36, "\u221a", "Square root", "sqrt(x)");
    put(37, "exp", "Exponential", "exp(x)");
    put(38, "x\u00b2", "Square", "^2");
    put(66, "%", "Percent", "%");
    // second function set
    put(44, "asin", "Arc sine", "asin(x)");
    put(45, "acos", "Arc cosine", "acos(x)");
    put(46, "atan", "Arc tangent", "atan(x)");
    put(47, "hyp", "Hyperbolic functions", "sinh(x)", "cosh(x)", "tanh(x)");
    put(48, "ahyp", "Inverse hyperbolic functions", "asinh(x)", "acosh(x)", "atanh(x)");
    put(49, "root", "Root", "root(x;n)");
    put(50, "abs", "Absolute value", "abs(x)");
    // third function set
    put(39, "min", "Minimum", "min(a;b)");
    put(40, "max", "Maximum", "max(a;b)");
    put(41, "mod", "Modulo", "mod(a;b)");
    put(42, "rnd", "Rounding", "round(x)", "round(x;n)", "floor(x)", "ceil(x)", "int(x)", "frac(x)");
    put(43, "nCr", "Combinations and permutations", "nCr(n;r)", "nPr(n;r)");
    put(76, "gcd", "Greatest common divisor and least common multiple", "gcd(a;b)", "lcm(a;b)");
    put(78, "date", "Dates", "date(y;m;d)", "today()", "year(d)", "month(d)", "day(d)", "weekday(d)");
    // fourth function set: comparisons and logic
    put(51, "=", "Equal", "=");
    put(52, "<>", "Not equal", "<>");
    put(53, "<", "Less than", "<");
    put(54, ">", "Greater than", ">");
    put(55, "<=", "Less than or equal", "<=");
    put(56, ">=", "Greater than or equal", ">=");
    put(57, "&", "And", "&");
    put(58, "|", "Or", "|");
    put(59, "if", "Condition", "if(c;a;b)");
    put(75, "sign", "Sign of a number", "sign(x)");
    put(77, "rand", "Random number", "rand()");
    // display, menu icon and tab strips
    put(61, "", "Result");
    put(62, "", "Expression");
    put(63, "\u2261", "Menu");
    put(64, "", "Result label");
    put(67, "", "Function set");
    put(79, "", "Switch");
    put(81, "", "Switch");
    // pages opened from the menu
    put(FUNCTION_LIST, "", "Function list...");
    put(VARIABLES, "", "Variables...");
    put(HISTORY, "", "History...");
    put(SOLVER, "", "Solver...");
    for (int i = 0; i < entries.length; i++)
      if (entries[i] == null)
        entries[i] = new Entry("", "", null);
  }

  private static void put(int id, String label, String name, String... snippets)
  {
    entries[id] = new Entry(label, name, snippets.length == 0 ? null : snippets);
  }

  private static Entry entry(int id)
  {
    return id >= 0 && id < entries.length ? entries[id] : null;
  }

  /** The texts that pressing a key of this kind inserts, or null. */
  public static String[] split(int id)
  {
    Entry e = entry(id);
    return e == null || e.snippets == null ? null : e.snippets.clone();
  }

  /** The choices a menu offers for this entry; the same texts a key inserts. */
  public static String[] getVariants(int id)
  {
    return split(id);
  }

  /** The tooltip of a key of this kind, or null. */
  public static String[] getTooltips(int id)
  {
    Entry e = entry(id);
    return e == null || e.name.length() == 0 ? null : new String[] {e.name};
  }

  /**
   * The call templates of the function named <code>word</code>, each holding
   * its argument list after '(', or null when no function has that name.
   */
  public static String[] split(String word)
  {
    Vector found = new Vector();
    for (int i = 0; i < entries.length; i++)
    {
      String[] s = entries[i].snippets;
      for (int j = 0; s != null && j < s.length; j++)
      {
        int p = s[j].indexOf('(');
        if (p > 0 && s[j].substring(0, p).equals(word) && !found.contains(s[j]))
          found.add(s[j]);
      }
    }
    return found.isEmpty() ? null : (String[]) found.toArray(new String[found.size()]);
  }
}
