/*
 * Turns calculator text into a Value in three stages. scan splits the text into lexemes and gives
 * each variable name one shared Token. build runs a recursive-descent parser, from parseOr down to
 * parsePrimary, that yields a Node tree. eval walks the tree and reads each Token's value at that
 * moment. A scan must come before evaluation, and run builds the tree on demand when it is
 * missing. Every error is a ParseFailure, and position keeps the text offset where the last one
 * arose; evaluate(Component, ResultListener) runs the same path on a BackgroundTask whose progress
 * dialog can cancel it.
 */
package unnamed;

import java.awt.Component;
import java.text.ParsePosition;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The expression engine: scanner, precedence parser and evaluator of the
 * calculator's language, with its function library.
 * <p>
 * Numbers (with radix suffixes _H _D _O _B), quoted texts, names of variables,
 * calls <code>name(arg;arg...)</code>, the operators
 * <code>| &amp; = &lt;&gt; &lt; &gt; &lt;= &gt;= + - * / ^</code> (lowest to highest),
 * prefix <code>-</code> and the postfix <code>!</code> (factorial) and
 * <code>%</code> (percent). Each variable name gives one Token, shared by all its
 * occurrences; its Value is read when the expression is evaluated.
 */
public class CharClassifier
{
  private static String state = "";

  /** the progress monitor of the caller while it draws a curve: evaluate() reports to it and stops once it is cancelled */
  public volatile ProgressMonitor monitor;
  /**
   * The Progress tied to the current monitor. It is kept across evaluate() calls while the same
   * monitor stays set, so the step count and the 200 ms throttle carry over from one evaluation to
   * the next.
   */
  private Progress watched;

  /**
   * Its degrees flag decides how the trigonometric functions treat angles.
   */
  private Options options;
  private String text = "";
  private Vector tokens = new Vector();
  /**
   * Null until the first scan; run and parse(JPanel, ResultListener) use null to see that nothing
   * has been scanned yet.
   */
  private Vector lexemes;
  /**
   * Index of the parser's look-ahead lexeme.
   */
  private int next;
  /**
   * Cleared by every scan, so a new text is never evaluated with the tree of an old one.
   */
  private Node root;
  private int position;

  public CharClassifier(Options options)
  {
    // A null argument falls back to the same default options that ActionKind uses.
    this.options = options == null ? new Options(true, 10, false, false) : options;
  }

  public static String getState()
  {
    return state;
  }

  public static boolean isIdentifierStart(char c)
  {
    return Character.isLetter(c);
  }

  public static boolean isIdentifierPart(char c)
  {
    return Character.isLetterOrDigit(c) || c == '_';
  }

  /** Characters of a name or a number. */
  public static boolean isWordChar(char c)
  {
    // Includes the decimal separator, so a number such as 3.5 counts as one word.
    return isIdentifierPart(c) || c == FormatSymbols.decimalSeparator;
  }

  /** True where a word begins with a name rather than a number. */
  public static boolean isNameStart(char c)
  {
    return isIdentifierStart(c);
  }

  // ---------------------------------------------------------------- scanner

  private static final int NUM = 1, STR = 2, NAME = 3, OP = 4, OPEN = 5, CLOSE = 6, SEMI = 7, END = 8;

  /** One lexeme of the text. */
  private static class Lexeme
  {
    /**
     * NUM and STR lexemes carry value, NAME and OP lexemes carry text, and only a NAME that is a
     * variable carries token.
     */
    int type;
    int start;
    String text;
    Value value;
    Token token;

    Lexeme(int type, int start)
    {
      this.type = type;
      this.start = start;
    }
  }

  /** Splits the text into lexemes; the variables are then listed by getTokens. */
  public void scan(String text) throws ParseFailure
  {
    // With no known list, each name gets a fresh Token.
    scan(text, null);
  }

  private void scan(String text, Vector known) throws ParseFailure
  {
    // Each scan starts over with a new token list, new lexemes, no tree and error position 0.
    this.text = text == null ? "" : text;
    this.tokens = new Vector();
    this.lexemes = new Vector();
    this.root = null;
    this.position = 0;
    String s = this.text;
    int i = 0;
    while (true)
    {
      while (i < s.length() && Character.isWhitespace(s.charAt(i)))
      {
        i++;
      }
      if (i >= s.length())
      {
        // The list always ends with an END lexeme at the text's length, so peek never runs past
        // the end; the parser stops at END.
        this.lexemes.add(new Lexeme(END, s.length()));
        return;
      }
      char c = s.charAt(i);
      int start = i;
      Lexeme lex;
      // A leading decimal separator also starts a number, as in ".5".
      if (c >= '0' && c <= '9' || c == FormatSymbols.decimalSeparator)
      {
        lex = new Lexeme(NUM, start);
        i = scanNumber(s, start, lex);
      }
      else if (isIdentifierStart(c))
      {
        int end = start + 1;
        while (end < s.length() && isIdentifierPart(s.charAt(end)))
        {
          end++;
        }
        // scanRadix returns either end or -1. A whole name such as FF_H is therefore rescanned as
        // a number, while a name such as x_1 stays a name.
        int radixEnd = scanRadix(s, start, end);
        if (radixEnd == end)
        {
          lex = new Lexeme(NUM, start);
          i = scanNumber(s, start, lex);
        }
        else
        {
          lex = new Lexeme(NAME, start);
          lex.text = s.substring(start, end);
          i = end;
          int j = i;
          while (j < s.length() && Character.isWhitespace(s.charAt(j)))
          {
            j++;
          }
          // Looks past whitespace, so "sin (x)" still counts as a call.
          boolean call = j < s.length() && s.charAt(j) == '(';
          // Only names that are not constants, not function names and not followed by '(' get a
          // Token. The others are resolved in parsePrimary, so "foo(1)" fails there as an unknown
          // function and "sin" alone as "( expected after sin".
          if (!call && constant(lex.text) == null && arity(lex.text) == null)
          {
            lex.token = tokenFor(lex.text, known);
          }
        }
      }
      else if (c == '"')
      {
        // Only a quote can be escaped: "a\"b" gives a"b, and any other backslash is kept as it is.
        StringBuffer buf = new StringBuffer();
        i++;
        while (true)
        {
          if (i >= s.length())
          {
            // The error points at the opening quote.
            throw fail(new InvalidInputException("Missing closing quote"), start);
          }
          char d = s.charAt(i++);
          if (d == '"')
          {
            break;
          }
          if (d == '\\' && i < s.length() && s.charAt(i) == '"')
          {
            d = '"';
            i++;
          }
          buf.append(d);
        }
        lex = new Lexeme(STR, start);
        lex.value = Value.text(buf.toString());
      }
      else if (c == '(')
      {
        lex = new Lexeme(OPEN, start);
        i++;
      }
      else if (c == ')')
      {
        lex = new Lexeme(CLOSE, start);
        i++;
      }
      else if (c == ';')
      {
        lex = new Lexeme(SEMI, start);
        i++;
      }
      else if ("+-*/^%!&|=<>".indexOf(c) >= 0)
      {
        lex = new Lexeme(OP, start);
        i++;
        // The two-character operators <=, <> and >= are read greedily, so "<>" is one lexeme;
        // every other operator is one character.
        if (c == '<' && i < s.length() && (s.charAt(i) == '=' || s.charAt(i) == '>')
            || c == '>' && i < s.length() && s.charAt(i) == '=')
        {
          i++;
        }
        lex.text = s.substring(start, i);
      }
      else
      {
        throw fail(new InvalidInputException("Unexpected character " + c), start);
      }
      this.lexemes.add(lex);
    }
  }

  /** The end of a radix literal made of the whole name s[start,end), or -1. */
  private static int scanRadix(String s, int start, int end)
  {
    // The suffix is the word's last two characters, '_' and one of H, D, O or B in either case. At
    // least one character must come before it, and each such character must pass isHexDigitAt.
    int underscore = end - 2;
    if (underscore <= start || s.charAt(underscore) != '_' || "HhDdOoBb".indexOf(s.charAt(underscore + 1)) < 0)
    {
      return -1;
    }
    for (int k = start; k < underscore; k++)
    {
      if (!NumberFormatUtil.isHexDigitAt(s, k))
      {
        return -1;
      }
    }
    return end;
  }

  private int scanNumber(String s, int start, Lexeme lex) throws ParseFailure
  {
    ParsePosition p = new ParsePosition(start);
    int digitsEnd = start;
    while (digitsEnd < s.length() && NumberFormatUtil.isHexDigitAt(s, digitsEnd))
    {
      digitsEnd++;
    }
    try
    {
      // A radix integer is tried first. If it consumes nothing, the text is read as a double
      // unless the digits end in a radix suffix.
      int n = NumberFormatUtil.parseRadixInteger(this.options, s, p);
      if (p.getIndex() > start)
      {
        lex.value = new Value(n);
        return p.getIndex();
      }
      if (digitsEnd > start && digitsEnd + 1 < s.length() && s.charAt(digitsEnd) == '_' && "HhDdOoBb".indexOf(s.charAt(digitsEnd + 1)) >= 0)
      {
        // Index -1 marks a suffixed literal that the radix parser did not accept, which is
        // reported below as an invalid digit.
        p.setIndex(-1);
      }
      else
      {
        lex.value = new Value(NumberFormatUtil.parseDoubleAt(s, p));
      }
    }
    catch (CalendarException e)
    {
      String m = e.getMessage();
      // A CalendarException without a message passes through unchanged; one with a message is
      // replaced by "Number too large".
      throw fail(m == null || m.length() == 0 ? e : new CalendarException("Number too large"), p.getIndex());
    }
    if (p.getIndex() < 0)
    {
      throw fail(new CalendarException("Digit not valid in this radix"), start);
    }
    if (p.getIndex() == start)
    {
      throw fail(new CalendarException("Invalid number"), start);
    }
    return p.getIndex();
  }

  /**
   * The same name within one text always gets the same Token. A Token in known is reused, so
   * values already set on it still apply, and either way it is listed in tokens in order of first
   * appearance.
   */
  private Token tokenFor(String name, Vector known)
  {
    Token token = Token.findByName(name, this.tokens);
    if (token == null)
    {
      if (known != null)
      {
        token = Token.findByName(name, known);
      }
      if (token == null)
      {
        token = new Token(name);
      }
      this.tokens.add(token);
    }
    return token;
  }

  private ParseFailure fail(ParseFailure e, int pos)
  {
    // Clamps the offset into [0, text length] and returns the exception, so callers write throw
    // fail(...).
    this.position = Math.max(0, Math.min(pos, this.text.length()));
    return e;
  }

  // ----------------------------------------------------------------- parser

  /** A node of the expression tree. */
  private static class Node
  {
    int kind;
    int pos;
    String name;
    Value value;
    Token token;
    Node[] args;

    Node(int kind, int pos)
    {
      this.kind = kind;
      this.pos = pos;
    }
  }

  /**
   * CONST holds a literal or a named constant, VAR reads its token, NEG, FACT and PERCENT have one
   * argument, and BINARY and CALL keep the operator or function name in name.
   */
  private static final int CONST = 0, VAR = 1, NEG = 2, FACT = 3, PERCENT = 4, BINARY = 5, CALL = 6;

  /** Scans and builds the tree without evaluating it. */
  public void parse(String text) throws ParseFailure
  {
    scan(text, null);
    build();
  }

  /** Parses; names resolve to the given tokens where they are listed. */
  public void parseWithTokens(String text, Vector known) throws ParseFailure
  {
    // The caller's Tokens are used in place of new ones for the names they cover, so the caller
    // can set their values before evaluating.
    scan(text, known);
    build();
  }

  /** Builds the tree of what scan read, then evaluates it in the background. */
  public void parse(JPanel parent, ResultListener l) throws ParseFailure
  {
    // Scans the stored text only if nothing has been scanned yet, and always builds a fresh tree
    // before evaluating.
    if (this.lexemes == null)
    {
      scan(this.text, null);
    }
    build();
    evaluate(parent, l);
  }

  private void build() throws ParseFailure
  {
    // Resetting next lets the same lexemes be parsed again.
    this.next = 0;
    Lexeme first = peek();
    if (first.type == END)
    {
      // Empty or all-blank text fails here, at the END lexeme.
      throw fail(new InvalidInputException("Empty expression"), first.start);
    }
    Node n;
    try
    {
      n = parseOr();
    }
    catch (StackOverflowError e)
    {
      // Very deep nesting, such as thousands of '(' in a row, overflows the recursive parser and
      // is reported as an error instead of crashing.
      throw fail(new InvalidInputException("Expression too deep"), 0);
    }
    Lexeme rest = peek();
    // Leftover lexemes mean the expression ended early: "2 3" gives "Operator expected" at the 3,
    // and "2)" gives "Unexpected )".
    if (rest.type != END)
    {
      throw fail(new InvalidInputException(rest.type == CLOSE ? "Unexpected )" : "Operator expected"), rest.start);
    }
    this.root = n;
  }

  private Lexeme peek()
  {
    return (Lexeme) this.lexemes.get(this.next);
  }

  private boolean isOp(String op)
  {
    Lexeme l = peek();
    return l.type == OP && l.text.equals(op);
  }

  private Node binary(Lexeme l, Node a, Node b)
  {
    Node n = new Node(BINARY, l.start);
    n.name = l.text;
    n.args = new Node[] { a, b };
    return n;
  }

  /**
   * Each level of the precedence ladder loops, so operators on one level group to the left: 8-3-2
   * is (8-3)-2 = 3.
   */
  private Node parseOr() throws ParseFailure
  {
    Node n = parseAnd();
    while (isOp("|"))
    {
      Lexeme l = peek();
      this.next++;
      n = binary(l, n, parseAnd());
    }
    return n;
  }

  private Node parseAnd() throws ParseFailure
  {
    Node n = parseCompare();
    while (isOp("&"))
    {
      Lexeme l = peek();
      this.next++;
      n = binary(l, n, parseCompare());
    }
    return n;
  }

  private Node parseCompare() throws ParseFailure
  {
    Node n = parseSum();
    // Comparisons chain left to right and yield 1 or 0, so 1<2<3 compares the result 1 with 3.
    while (isOp("=") || isOp("<>") || isOp("<") || isOp(">") || isOp("<=") || isOp(">="))
    {
      Lexeme l = peek();
      this.next++;
      n = binary(l, n, parseSum());
    }
    return n;
  }

  private Node parseSum() throws ParseFailure
  {
    Node n = parseProduct();
    while (isOp("+") || isOp("-"))
    {
      Lexeme l = peek();
      this.next++;
      n = binary(l, n, parseProduct());
    }
    return n;
  }

  private Node parseProduct() throws ParseFailure
  {
    Node n = parseUnary();
    while (isOp("*") || isOp("/"))
    {
      Lexeme l = peek();
      this.next++;
      n = binary(l, n, parseUnary());
    }
    return n;
  }

  /**
   * Prefix minus binds looser than '^': -2^2 becomes NEG(2^2) = -4. A prefix plus is dropped.
   */
  private Node parseUnary() throws ParseFailure
  {
    if (isOp("-") || isOp("+"))
    {
      Lexeme l = peek();
      this.next++;
      Node operand = parseUnary();
      if (l.text.equals("+"))
      {
        return operand;
      }
      Node n = new Node(NEG, l.start);
      n.args = new Node[] { operand };
      return n;
    }
    return parsePower();
  }

  private Node parsePower() throws ParseFailure
  {
    Node n = parsePostfix();
    if (isOp("^"))
    {
      Lexeme l = peek();
      this.next++;
      // The right operand is read through parseUnary, which leads back to parsePower, so '^'
      // groups to the right: 2^3^2 = 2^9 = 512. A signed exponent such as 2^-1 is also accepted.
      n = binary(l, n, parseUnary());
    }
    return n;
  }

  private Node parsePostfix() throws ParseFailure
  {
    Node n = parsePrimary();
    // Postfix operators bind tightest and may repeat: 3!! is (3!)! = 720, and 50% is 0.5.
    while (isOp("!") || isOp("%"))
    {
      Lexeme l = peek();
      this.next++;
      Node p = new Node(l.text.equals("!") ? FACT : PERCENT, l.start);
      p.args = new Node[] { n };
      n = p;
    }
    return n;
  }

  private Node parsePrimary() throws ParseFailure
  {
    Lexeme l = peek();
    switch (l.type)
    {
    case NUM:
    case STR:
      this.next++;
      Node c = new Node(CONST, l.start);
      c.value = l.value;
      return c;
    case OPEN:
      this.next++;
      // Inside brackets the whole precedence ladder starts over.
      Node inner = parseOr();
      expectClose(l);
      return inner;
    case NAME:
      this.next++;
      if (l.token != null)
      {
        Node v = new Node(VAR, l.start);
        v.token = l.token;
        v.name = l.text;
        return v;
      }
      Value k = constant(l.text);
      if (k != null)
      {
        Node kn = new Node(CONST, l.start);
        kn.value = k;
        return kn;
      }
      int[] range = arity(l.text);
      if (range == null)
      {
        throw fail(new InvalidInputException("Unknown function " + l.text), l.start);
      }
      Lexeme open = peek();
      if (open.type != OPEN)
      {
        throw fail(new InvalidInputException("( expected after " + l.text), open.start);
      }
      this.next++;
      Vector args = new Vector();
      // An empty argument list is allowed, as in rand().
      if (peek().type != CLOSE)
      {
        while (true)
        {
          args.add(parseOr());
          if (peek().type != SEMI)
          {
            break;
          }
          this.next++;
        }
      }
      expectClose(open);
      // The argument count is checked against arity only after all arguments are parsed, so
      // "min(1)" fails at the function name.
      if (args.size() < range[0] || args.size() > range[1])
      {
        throw fail(new InvalidInputException("Wrong number of arguments for " + l.text), l.start);
      }
      Node call = new Node(CALL, l.start);
      call.name = l.text;
      call.args = (Node[]) args.toArray(new Node[args.size()]);
      return call;
    case END:
      throw fail(new InvalidInputException("Operand expected"), l.start);
    default:
      // Reached for ')', ';' or an operator where an operand belongs, as in "*2", which gives
      // "Unexpected *".
      throw fail(new InvalidInputException("Unexpected " + this.text.charAt(l.start)), l.start);
    }
  }

  private void expectClose(Lexeme open) throws ParseFailure
  {
    Lexeme l = peek();
    if (l.type != CLOSE)
    {
      throw fail(new InvalidInputException(l.type == END ? "Missing )" : "Operator expected"), l.start);
    }
    this.next++;
  }

  private static Value constant(String name)
  {
    if (name.equals("pi"))
    {
      return new Value(Math.PI);
    }
    if (name.equals("e"))
    {
      return new Value(Math.E);
    }
    return null;
  }

  /**
   * The order of this list matters, because arity decides argument counts by index.
   */
  private static final String[] FUNCTIONS = {
    "sin", "cos", "tan", "asin", "acos", "atan", "sinh", "cosh", "tanh", "asinh", "acosh", "atanh",
    "ln", "log", "exp", "sqrt", "abs", "int", "frac", "floor", "ceil", "sign",
    "year", "month", "day", "weekday", "round", "min", "max", "mod", "gcd", "lcm", "nCr", "nPr", "root",
    "rand", "today", "date", "if" };

  /** The least and most arguments of a function, or null for no function. */
  private static int[] arity(String name)
  {
    int k = 0;
    while (k < FUNCTIONS.length && !FUNCTIONS[k].equals(name))
    {
      k++;
    }
    // Indexes 0 to 25 (sin through weekday) take one argument, 26 (round) one or two, 27 to 34
    // (min through root) two, 35 and 36 (rand, today) none, and 37 and 38 (date, if) three. An
    // unknown name leaves k equal to the list length and gets null.
    if (k < 26)
    {
      return new int[] { 1, 1 };
    }
    if (k == 26)
    {
      return new int[] { 1, 2 };
    }
    if (k < 35)
    {
      return new int[] { 2, 2 };
    }
    if (k < 37)
    {
      return new int[] { 0, 0 };
    }
    return k < FUNCTIONS.length ? new int[] { 3, 3 } : null;
  }

  // -------------------------------------------------------------- evaluator

  /** The variables of the expression: one Token per name, function names left out. */
  public Vector getTokens()
  {
    // The list is replaced by the next scan, so a caller keeping it must scan again to see new
    // names.
    return this.tokens;
  }

  /** The character offset of the last error in the text. */
  public int getPosition()
  {
    return this.position;
  }

  /** Evaluates the tree with the tokens' current values; one Progress spans the evaluations while the same monitor is set. */
  public Value evaluate() throws ParseFailure
  {
    // The volatile field is read once, so the check and the Progress built below refer to the same
    // monitor.
    ProgressMonitor monitor = this.monitor;
    if (monitor != null && (this.watched == null || this.watched.monitor != monitor))
    {
      this.watched = new Progress(monitor);
    }
    return run(monitor == null ? null : this.watched);
  }

  public Value getResult() throws ParseFailure
  {
    // Evaluates without progress reports and without cancellation.
    return run(null);
  }

  private Value run(Progress progress) throws ParseFailure
  {
    if (this.root == null)
    {
      if (this.lexemes == null)
      {
        scan(this.text, null);
      }
      // A failure to build propagates as the ParseFailure from build.
      build();
    }
    try
    {
      return new Value(eval(this.root, progress));
    }
    catch (RuntimeException e)
    {
      // Any runtime exception from evaluation becomes a generic error placed at the end of the
      // text.
      throw fail(new EvaluationException("Evaluation error"), this.text.length());
    }
    catch (StackOverflowError e)
    {
      throw fail(new EvaluationException("Expression too deep"), 0);
    }
  }

  /** Evaluates in the background with a progress dialog; the listener gets the outcome on the event thread. */
  public void evaluate(Component parent, ResultListener l)
  {
    // Each background run gets its own monitor with the range 0 to 100.
    Progress progress = new Progress(new ProgressMonitor(parent, "Calculating...", null, 0, 100));
    new Evaluation(this, progress, l).start();
  }

  /** Progress and cancellation of one background evaluation. */
  private static class Progress
  {
    final ProgressMonitor monitor;
    volatile boolean done;
    int steps;
    long reported = System.currentTimeMillis();

    Progress(ProgressMonitor monitor)
    {
      this.monitor = monitor;
    }

    /** Counts a step; about every 200 ms polls Cancel and shows the percent done (negative: unknown). */
    void step(final int percent) throws EvaluationException
    {
      // Proceeds only when the step is a multiple of 64 or a percent is given, and at least 200 ms
      // have passed since the last report. With an unknown percent, the clock is read only on
      // every 64th step.
      if ((++this.steps & 63) != 0 && percent < 0 || System.currentTimeMillis() - this.reported < 200)
      {
        return;
      }
      this.reported = System.currentTimeMillis();
      if (this.monitor.isCancelled())
      {
        // Cancel is noticed only here, so the evaluation stops at its next throttled step.
        throw new EvaluationException("Cancelled");
      }
      // Clamped to 1 to 99, so the bar never reads empty or full while the run is going; an
      // unknown percent (-1) shows as 1.
      final int value = Math.max(1, Math.min(99, percent));
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          // Skips the update once onComplete has marked the run done and closed the monitor.
          if (!Progress.this.done)
          {
            Progress.this.monitor.update(value, null);
          }
        }
      });
    }
  }

  /** The background run of evaluate(Component, ResultListener). */
  private static class Evaluation extends BackgroundTask
  {
    private final CharClassifier owner;
    private final Progress progress;
    private final ResultListener listener;
    private Value value;
    private ParseFailure error;

    Evaluation(CharClassifier owner, Progress progress, ResultListener listener)
    {
      this.owner = owner;
      this.progress = progress;
      this.listener = listener;
    }

    public Object compute()
    {
      try
      {
        this.value = this.owner.run(this.progress);
      }
      catch (ParseFailure e)
      {
        // On failure the error is kept and value stays null.
        this.error = e;
      }
      return this.value;
    }

    public void onComplete()
    {
      this.progress.done = true;
      this.progress.monitor.close();
      if (this.listener != null)
      {
        // The listener gets either the value with a null error, or null with the failure.
        this.listener.onResult(this.error == null ? this.value : null, this.error);
      }
    }
  }

  private EvaluationException error(String message, Node n)
  {
    // The position is set to the failing node's offset, so errors point at the operator or
    // function name involved.
    this.position = Math.max(0, Math.min(n.pos, this.text.length()));
    return new EvaluationException(message);
  }

  private double number(Node n, Progress progress) throws ParseFailure
  {
    return numberOf(eval(n, progress), n);
  }

  private double numberOf(Value v, Node n) throws EvaluationException
  {
    // Dates count as numbers, given as their raw millisecond value.
    if (v.getKind() != Value.NUMBER && v.getKind() != Value.DATE)
    {
      throw error("Number expected", n);
    }
    return v.raw();
  }

  private Value checked(double d, Node n) throws EvaluationException
  {
    // A NaN result becomes an error and an infinite one becomes "Overflow". For example, sqrt(-1)
    // gives "Invalid argument for sqrt".
    if (Double.isNaN(d))
    {
      throw error(n.kind == CALL ? "Invalid argument for " + n.name : "Invalid operation", n);
    }
    if (Double.isInfinite(d))
    {
      throw error("Overflow", n);
    }
    return new Value(d);
  }

  private Value eval(Node n, Progress progress) throws ParseFailure
  {
    if (progress != null)
    {
      // One progress step for each node visited.
      progress.step(-1);
    }
    switch (n.kind)
    {
    case CONST:
      return n.value;
    case VAR:
      // The Token's value is read at evaluation time, so the same tree can be evaluated again
      // after a variable changes.
      Value v = n.token.getAttributes();
      if (v == null || v.getKind() == Value.EMPTY)
      {
        throw error("Unknown name " + n.name, n);
      }
      return v;
    case NEG:
      return checked(-number(n.args[0], progress), n);
    case PERCENT:
      return checked(number(n.args[0], progress) / 100.0, n);
    case FACT:
      double f = number(n.args[0], progress);
      // Only whole, non-negative arguments are accepted. The loop stops once r becomes infinite,
      // so a huge argument ends early and is reported as "Overflow"; 5! gives 120.
      if (f < 0 || f != Math.floor(f))
      {
        throw error("Factorial of a negative or broken number", n);
      }
      double r = 1.0;
      for (int k = 2; k <= f && !Double.isInfinite(r); k++)
      {
        r *= k;
      }
      return checked(r, n);
    case BINARY:
      return binary(n, progress);
    default:
      return call(n, progress);
    }
  }

  private static boolean truth(double d)
  {
    // Any non-zero value is true, NaN included.
    return d != 0.0;
  }

  private Value binary(Node n, Progress progress) throws ParseFailure
  {
    String op = n.name;
    // & and | skip their right side when the left side decides the result, so 0 & (1/0) gives 0
    // without a division error.
    if (op.equals("&") || op.equals("|"))
    {
      boolean left = truth(number(n.args[0], progress));
      if (op.equals("&") ? !left : left)
      {
        return new Value(left ? 1.0 : 0.0);
      }
      return new Value(truth(number(n.args[1], progress)) ? 1.0 : 0.0);
    }
    Value a = eval(n.args[0], progress);
    Value b = eval(n.args[1], progress);
    char c = op.charAt(0);
    if (c == '=' || c == '<' || c == '>')
    {
      int cmp;
      try
      {
        cmp = a.compareTo(b);
      }
      catch (UnsupportedOperationException e)
      {
        // Values that cannot be compared count as unequal for = and <>, while the ordering
        // comparisons fail.
        if (op.equals("=") || op.equals("<>"))
        {
          cmp = 1;
        }
        else
        {
          throw error("Values cannot be compared", n);
        }
      }
      boolean t = op.equals("=") ? cmp == 0 : op.equals("<>") ? cmp != 0 : op.equals("<") ? cmp < 0
          : op.equals(">") ? cmp > 0 : op.equals("<=") ? cmp <= 0 : cmp >= 0;
      return new Value(t ? 1.0 : 0.0);
    }
    // If either side is text, '+' joins the two texts, as in "a"+1.
    if (c == '+' && (a.getKind() == Value.TEXT || b.getKind() == Value.TEXT))
    {
      return Value.text(a.getText() + b.getText());
    }
    // The date kinds are noted before numberOf reduces both values to plain numbers.
    boolean dateA = a.getKind() == Value.DATE, dateB = b.getKind() == Value.DATE;
    double x = numberOf(a, n.args[0]);
    double y = numberOf(b, n.args[1]);
    switch (c)
    {
    case '+':
      if (dateA && dateB)
      {
        throw error("Dates cannot be added", n);
      }
      if (dateA || dateB)
      {
        // A number added to a date counts as days, in either order: date + 2 adds 2 × 86400000 ms.
        return date(dateA ? x + y * DAY : y + x * DAY, n);
      }
      return checked(x + y, n);
    case '-':
      if (dateA && dateB)
      {
        // The difference of two dates is a number of days.
        return checked((x - y) / DAY, n);
      }
      if (dateB)
      {
        throw error("Number minus date", n);
      }
      if (dateA)
      {
        return date(x - y * DAY, n);
      }
      return checked(x - y, n);
    case '*':
      return checked(x * y, n);
    case '/':
      if (y == 0.0)
      {
        throw error("Division by zero", n);
      }
      return checked(x / y, n);
    default:
      // Only '^' reaches this branch. A zero base with a negative exponent is reported as division
      // by zero instead of overflow.
      if (x == 0.0 && y < 0)
      {
        throw error("Division by zero", n);
      }
      return checked(Math.pow(x, y), n);
    }
  }

  /**
   * Milliseconds in one day.
   */
  private static final double DAY = 86400000.0;

  private Value date(double millis, Node n) throws EvaluationException
  {
    // Rejects negative results, NaN and results at or beyond 1101 × 365.25 days, and rounds to the
    // nearest whole millisecond.
    if (!(millis >= 0.0) || millis >= 1101 * 365.25 * DAY)
    {
      throw error("Invalid date", n);
    }
    return Value.date(Math.floor(millis + 0.5));
  }

  private Value call(Node n, Progress progress) throws ParseFailure
  {
    String f = n.name;
    Node[] a = n.args;
    if (f.equals("if"))
    {
      // Only the chosen branch is evaluated, so if(x>0;ln(x);0) never takes the logarithm of a
      // non-positive x.
      return truth(number(a[0], progress)) ? eval(a[1], progress) : eval(a[2], progress);
    }
    if (f.equals("rand"))
    {
      return new Value(Math.random());
    }
    if (f.equals("today"))
    {
      return Value.date(toMillis(new SimpleDate(0, 0, 0, 0), n));
    }
    if (f.equals("date"))
    {
      // Each argument must be whole and within int range; a failure in whole or in
      // SimpleDate.toMillis is reported as "Invalid date".
      SimpleDate d = new SimpleDate(0L);
      d.year = whole(number(a[0], progress), n, "Invalid date");
      d.month = whole(number(a[1], progress), n, "Invalid date");
      d.day = whole(number(a[2], progress), n, "Invalid date");
      return Value.date(toMillis(d, n));
    }
    // Every function not handled above has at least one argument, so a[0] exists here.
    double x = number(a[0], progress);
    if (f.equals("year") || f.equals("month") || f.equals("day") || f.equals("weekday"))
    {
      if (!(x >= 0.0) || x >= 1101 * 365.25 * DAY)
      {
        throw error("Invalid date", n);
      }
      SimpleDate d = new SimpleDate((long) x);
      int r = f.equals("year") ? d.year : f.equals("month") ? d.month : f.equals("day") ? d.day
          : (int) ((long) (x / DAY) % 7) + 1;
      return new Value(r);
    }
    if (a.length == 1)
    {
      // Also handles round with one argument, which function sends to MathOps.round(x, 0).
      return checked(function(f, x, n), n);
    }
    double y = number(a[1], progress);
    if (f.equals("round"))
    {
      try
      {
        return checked(MathOps.round(x, y), n);
      }
      catch (EvaluationException e)
      {
        // The failure is rethrown with this node's position.
        throw error(e.getMessage(), n);
      }
    }
    if (f.equals("min"))
    {
      return checked(Math.min(x, y), n);
    }
    if (f.equals("max"))
    {
      return checked(Math.max(x, y), n);
    }
    if (f.equals("mod"))
    {
      if (y == 0.0)
      {
        throw error("Division by zero", n);
      }
      // Uses floor, so the result takes the sign of the divisor: mod(-7;3) = -7 - 3 × floor(-2.33)
      // = -7 + 9 = 2.
      return checked(x - y * Math.floor(x / y), n);
    }
    if (f.equals("root"))
    {
      if (y == 0.0)
      {
        throw error("Division by zero", n);
      }
      // A negative base with an odd whole index gets a real root: root(-8;3) = -(8^(1/3)) = -2.
      // Math.pow would give NaN here, which checked reports as an error.
      if (x < 0 && y == Math.floor(y) && Math.abs(y % 2) == 1)
      {
        return checked(-Math.pow(-x, 1.0 / y), n);
      }
      return checked(Math.pow(x, 1.0 / y), n);
    }
    // gcd, lcm, nCr and nPr need whole arguments within int range.
    long p = whole(x, n, "Whole numbers expected for " + f);
    long q = whole(y, n, "Whole numbers expected for " + f);
    if (f.equals("gcd") || f.equals("lcm"))
    {
      long g = gcd(Math.abs(p), Math.abs(q));
      if (f.equals("gcd"))
      {
        return new Value(g);
      }
      // Divides before multiplying to keep the intermediate small: lcm(4;6) is 4/2 × 6 = 12. With
      // gcd 0 (both arguments zero) the result is 0.
      return checked(g == 0 ? 0.0 : Math.abs((double) p / g * q), n);
    }
    if (p < 0 || q < 0 || q > p)
    {
      throw error("Invalid argument for " + f, n);
    }
    // nCr uses the smaller of q and p-q, so nCr(10;8) needs only 2 steps.
    long k = f.equals("nCr") ? Math.min(q, p - q) : q;
    double r = 1.0;
    for (long i = 1; i <= k && !Double.isInfinite(r); i++)
    {
      // nCr(5;2) gives 4/1 = 4, then 4 × 5/2 = 10; nPr(5;2) gives 4, then 4 × 5 = 20.
      r = f.equals("nCr") ? r * (p - k + i) / i : r * (p - k + i);
      if (progress != null && (i & 0xFFFF) == 0)
      {
        // Reports a percentage every 65536 factors, so long loops remain cancellable.
        progress.step((int) (i * 100 / k));
      }
    }
    // nCr is rounded to the nearest whole number to remove floating-point error from the
    // divisions.
    return checked(f.equals("nCr") ? Math.floor(r + 0.5) : r, n);
  }

  private double function(String f, double x, Node n) throws EvaluationException
  {
    // In degree mode, the inputs of sin, cos and tan are converted to radians, and the results of
    // asin, acos and atan are scaled back to degrees. The hyperbolic functions ignore the mode.
    double rad = this.options.degrees ? Math.toRadians(x) : x;
    double deg = this.options.degrees ? 180.0 / Math.PI : 1.0;
    if (f.equals("sin")) return Math.sin(rad);
    if (f.equals("cos")) return Math.cos(rad);
    if (f.equals("tan"))
    {
      // Angles where the cosine is within 1e-15 of zero are rejected rather than returning a huge
      // tangent.
      if (Math.abs(Math.cos(rad)) < 1e-15)
      {
        throw error("Invalid argument for tan", n);
      }
      return Math.tan(rad);
    }
    if (f.equals("asin")) return Math.asin(x) * deg;
    if (f.equals("acos")) return Math.acos(x) * deg;
    if (f.equals("atan")) return Math.atan(x) * deg;
    if (f.equals("sinh")) return Math.sinh(x);
    if (f.equals("cosh")) return Math.cosh(x);
    if (f.equals("tanh")) return Math.tanh(x);
    if (f.equals("asinh")) return Math.log(x + Math.sqrt(x * x + 1.0));
    // Arguments outside the domain return NaN, which checked turns into "Invalid argument for" the
    // function.
    if (f.equals("acosh")) return x < 1.0 ? Double.NaN : Math.log(x + Math.sqrt(x * x - 1.0));
    if (f.equals("atanh")) return Math.abs(x) >= 1.0 ? Double.NaN : 0.5 * Math.log((1.0 + x) / (1.0 - x));
    if (f.equals("ln")) return x <= 0.0 ? Double.NaN : Math.log(x);
    if (f.equals("log")) return x <= 0.0 ? Double.NaN : Math.log10(x);
    if (f.equals("exp")) return Math.exp(x);
    if (f.equals("sqrt")) return Math.sqrt(x);
    if (f.equals("abs")) return Math.abs(x);
    // int truncates toward zero and frac keeps the sign: int(-2.5) = -2, frac(-2.5) = -0.5.
    if (f.equals("int")) return x < 0 ? Math.ceil(x) : Math.floor(x);
    if (f.equals("frac")) return x - (x < 0 ? Math.ceil(x) : Math.floor(x));
    if (f.equals("floor")) return Math.floor(x);
    if (f.equals("ceil")) return Math.ceil(x);
    if (f.equals("sign")) return Math.signum(x);
    // The only name left here is round with one argument.
    return MathOps.round(x, 0);
  }

  private int whole(double d, Node n, String message) throws EvaluationException
  {
    // Also rejects NaN, since NaN never equals its floor.
    if (d != Math.floor(d) || Math.abs(d) > Integer.MAX_VALUE)
    {
      throw error(message, n);
    }
    return (int) d;
  }

  private static long gcd(long a, long b)
  {
    // Euclid's algorithm: for gcd(12, 18) the pairs go (18, 12), (12, 6), (6, 0), giving 6.
    while (b != 0)
    {
      long t = a % b;
      a = b;
      b = t;
    }
    return a;
  }

  private long toMillis(SimpleDate d, Node n) throws EvaluationException
  {
    try
    {
      return d.toMillis();
    }
    catch (CalendarException e)
    {
      // A calendar failure is reported as "Invalid date" at this node's position.
      throw error("Invalid date", n);
    }
  }
}
