package unnamed;

import java.awt.Color;

/**
 * A calculator face: its keys, its display and its tab strips.
 */
public abstract class Skin
{
  protected TableCheckBox[] buttons;
  protected DisplayPanel panel;
  protected Refresher[] tabs;
  protected Color background;
  protected int alpha;

  public abstract Refresher[] createTabs();

  public abstract TableCheckBox[] createButtons();

  public abstract DisplayPanel createPanel();
}
