package unnamed;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * A strip of tabs of which one is selected. Strip 67 chooses the set of functions the
 * function keys offer; strips 79 and 81 are two-way switches of settings.
 */
public class Refresher extends JPanel
{
  private String[] labels;
  /** which strip this is: 67, 79 or 81 */
  int id;
  /** the tab selected at start */
  private int initial;
  /** share of the row's width */
  int share;
  private int selected;
  /** the keys whose function strip 67 chooses */
  TableCheckBox[] keys;
  /** the view whose display shows the switched settings */
  BaseView view;

  public Refresher(String[] labels, int id, int initial, Rectangle bounds, int share)
  {
    this.labels = labels;
    this.id = id;
    this.initial = initial;
    this.share = share;
    this.selected = initial;
    setBounds(bounds);
    String[] tips = ArgumentSplitter.getTooltips(id);
    if (tips != null)
    {
      StringBuffer tip = new StringBuffer();
      for (int i = 0; i < tips.length; i++)
        if (tips[i] != null)
          tip.append(tips[i]);
      setToolTipText(tip.toString());
    }
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }

  /**
   * Returns the strip to its first choice and applies it.
   */
  public void update()
  {
    this.selected = this.initial;
    apply();
    repaint();
  }

  /**
   * Selects tab i and applies it.
   */
  void select(int i)
  {
    if (i < 0 || i >= this.labels.length)
      return;
    this.selected = i;
    apply();
    repaint();
    if (this.view != null)
      this.view.reset();
  }

  private void apply()
  {
    switch (this.id)
    {
    case 67:
      if (this.keys == null)
        return;
      for (int i = 0; i < this.keys.length; i++)
      {
        TableCheckBox key = this.keys[i];
        if ((key.kind == 68 || key.kind == 70) && key.variants != null
          && this.selected + 1 < key.variants.length)
        {
          int v = key.variants[this.selected + 1];
          key.variants[0] = v;
          key.insertLabel(ArgumentSplitter.entries[v].label, 0);
          key.updateTooltip(v);
          key.repaint();
        }
      }
      return;
    case 79:
      ActionKind.alternateFormat = this.selected != this.initial;
      break;
    case 81:
      ActionKind.INPUT.degrees = this.selected != this.initial;
      break;
    default:
      return;
    }
    if (this.view != null)
      this.view.dispose();
  }

  @Override
  protected void processMouseEvent(MouseEvent e)
  {
    if (e.getID() == MouseEvent.MOUSE_PRESSED && getWidth() > 0)
      select(e.getX() * this.labels.length / getWidth());
    super.processMouseEvent(e);
  }

  @Override
  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    int n = this.labels.length;
    int w = getWidth();
    int h = getHeight();
    FontMetrics fm = g.getFontMetrics(getFont());
    g.setFont(getFont());
    for (int i = 0; i < n; i++)
    {
      // a gap sets the strips apart
      int x0 = i == 0 ? 3 : i * w / n;
      int x1 = i == n - 1 ? w - 3 : (i + 1) * w / n;
      boolean on = i == this.selected;
      g.setColor(on ? new Color(20, 50, 100) : new Color(200, 200, 200));
      g.fillRoundRect(x0 + 1, on ? 1 : 4, x1 - x0 - 2, h + 8, 8, 8);
      g.setColor(new Color(80, 80, 80));
      g.drawRoundRect(x0 + 1, on ? 1 : 4, x1 - x0 - 3, h + 8, 8, 8);
      String s = this.labels[i];
      if (s != null && s.length() > 0)
      {
        g.setColor(on ? Color.white : Color.black);
        g.drawString(s, x0 + (x1 - x0 - fm.stringWidth(s)) / 2, (h + fm.getAscent()) / 2 + 1);
      }
    }
  }
}
