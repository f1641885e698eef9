package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import app.skin.SkinLayout;

/**
 * The calculator: the skin's display, tab strips and keys, joined to the input line.
 */
public class MainPanel extends JPanel
{
  InputPane inputPane;
  private Skin skin;

  public MainPanel(Dimension size)
  {
    setLayout(null);
    setPreferredSize(size);
    setSize(size);
    this.skin = new SkinLayout();
    Color bg = this.skin.background;
    setBackground(new Color(bg.getRed(), bg.getGreen(), bg.getBlue(), this.skin.alpha));
    add(this.skin.panel);
    layoutTabs(this.skin.tabs);
    for (int i = 0; i < this.skin.buttons.length; i++)
      add(this.skin.buttons[i]);
    // the cells must be children before the input pane wraps them
    this.inputPane = new InputPane(this, this.skin.panel, this.skin.buttons, this.skin.tabs);
    MouseAdapter opener = new MouseAdapter()
    {
      @Override
      public void mousePressed(MouseEvent e)
      {
        if (open((TableCheckBox) e.getComponent()))
          e.consume();
      }
    };
    TableCheckBox[] cells = this.skin.panel.children;
    for (int i = 0; i < cells.length; i++)
    {
      // no image ships, so the icon cell draws its label in the display's text colour
      if (cells[i].labelColor == null)
        cells[i].labelColor = this.skin.panel.labelColor;
      cells[i].addMouseListener(opener);
      cells[i].addMouseListener(this.inputPane.model);
    }
    for (int i = 0; i < this.skin.buttons.length; i++)
    {
      this.skin.buttons[i].addMouseListener(opener);
      this.skin.buttons[i].addMouseListener(this.inputPane.model);
    }
    for (int i = 0; i < this.skin.tabs.length; i++)
    {
      this.skin.tabs[i].keys = this.skin.buttons;
      this.skin.tabs[i].view = this.inputPane;
      this.skin.tabs[i].update();
    }
  }

  /**
   * Puts the strips side by side in their common row, each as wide as its share.
   */
  private void layoutTabs(Refresher[] tabs)
  {
    int total = 0;
    for (int i = 0; i < tabs.length; i++)
      total += tabs[i].share;
    int sum = 0;
    for (int i = 0; i < tabs.length; i++)
    {
      Rectangle r = tabs[i].getBounds();
      int x0 = r.x + r.width * sum / total;
      sum += tabs[i].share;
      int x1 = r.x + r.width * sum / total;
      tabs[i].setBounds(x0, r.y, x1 - x0, r.height);
      add(tabs[i]);
    }
  }

  /**
   * Opens what the cells that the input pane leaves alone open: the memory store and recall
   * selectors and the menu of the icon.
   *
   * @return whether the cell was one of these
   */
  private boolean open(TableCheckBox cell)
  {
    switch (cell.resolveIndex())
    {
    case 27:
      new PopupSelector(this, this.inputPane, cell.getLocation(), true);
      return true;
    case 28:
      new PopupSelector(this, this.inputPane, cell.getLocation(), false);
      return true;
    case 63:
      Point p = SwingUtilities.convertPoint(cell, 0, cell.getHeight(), this);
      MenuPopup menu = new MenuPopup(this, p);
      menu.setListener(new SelectionListener2(this));
      menu.showPopup();
      return true;
    default:
      return false;
    }
  }

  @Override
  public void remove(int index)
  {
    Component c = getComponent(index);
    super.remove(index);
    // a closed memory selector may have changed register 0, which the indicator shows
    if (c instanceof PopupSelector)
      this.inputPane.dispose();
    repaint();
  }

  /**
   * The selectors and menus lie over the keys, so a key that repaints must not paint over them.
   */
  @Override
  public boolean isOptimizedDrawingEnabled()
  {
    return false;
  }

  /**
   * Focuses the input line.
   */
  @Override
  public void requestFocus()
  {
    this.inputPane.reset();
  }
}
