package unnamed;

import java.awt.Font;

/**
 * Defines an abstract common base class for the application's view
 * components.
 */

public abstract class BaseView
{
	static
	{if(!isHeadless())setHeadless(true);}
  /**
   * The headless flag shared by all views; set to true when the class
   * is loaded.
   */
  private	static boolean headless;
public     EntryHistory view;
public    MousePressBase model;
public    Token sentence;

  public abstract void reset();
  public abstract void add(Token token);
  public abstract void setText(String text);
  public abstract Value getAttributes();
  public abstract void load(Value value);
  public abstract void update();
  public abstract int getPosition();
  public abstract void dispose();
  public Font getFont()
  {
    return null;
  }

/**
 * Sets the headless flag; isDisplayed() returns its negation.
 *
 * @param b
 *   The new value of the headless flag.
 */
  public static void setHeadless(boolean b)
  {
    headless = b;
  }
  public	 static boolean isHeadless()
  {
    return headless;
  }
  /** Returns true when the headless flag is not set. */
  public static boolean isDisplayed()
  {
    return !isHeadless();
  }
}
