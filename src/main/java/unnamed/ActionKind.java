package unnamed;

/**
 * Switches and parsing options shared by the whole application.
 */
public class ActionKind
{
  /** debug mode, set at start-up */
  public static boolean debug;
  /** set when the options are ready; reset at start-up */
  public static boolean ready;
  /** the skin with the fourth function set */
  public static boolean extended;
  /** hides the memory indicator */
  public static boolean suppressIndicator;
  /** formats results with the second pattern row; switched by tab strip 1 */
  public static boolean alternateFormat;
  /** options of the calculator's input line */
  public static Options INPUT = new Options(true, 10, false, false);
  /** options of the memory arithmetic */
  public static Options SET_VALUE = new Options(true, 10, false, false);
  /** options of the numeric settings fields */
  public static Options FIELD_VALUE = new Options(true, 10, false, false);
  /** options of the solver */
  public static Options options = new Options(true, 10, false, false);
}
