/*
 * Builds the graph page: a menu bar with the view and tools menus, a toggle and a close button, a
 * board panel and a status label. The curves are built once from the enabled function specs when
 * the page is made. The image is created on the board's first real layout, which also installs the
 * default tool. Each resize or refresh starts a plot tagged with a new generation number. A plot
 * redraws the axes and feeds each curve the image step by step, and it stops when a newer
 * generation starts, so close only needs to bump the number.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Arrays;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

// The graph page: pushed over the function list, it plots the enabled functions and offers the view and tools menus.
public class EditorContext extends JPanel
{
  /**
   * Null until the board is first laid out with a positive size; refresh and update do nothing
   * while it is null. Drawing, resizing and the per-step curve work all synchronize on it.
   */
  GraphCanvas canvas;
  /**
   * Filled once by the constructor from the settings of that moment.
   */
  ChartElement[] elements;
  JPanel view;
  JPanel panel;

  // menu items in the order of the listeners' item numbers (MenuListener, MenuItemListener)
  final JCheckBoxMenuItem[] viewItems = new JCheckBoxMenuItem[8];
  final JCheckBoxMenuItem[] toolItems = new JCheckBoxMenuItem[7];

  /**
   * The active tool; setTool shows its name in the status label.
   */
  private Environment tool;
  private Environment defaultTool;
  private JCheckBoxMenuItem selectedItem;
  private boolean toggled;
  private final JLabel status = new JLabel(" ");

  // number of the latest plot; a plot whose number is no longer the latest stops
  private volatile int generation;
  /**
   * Serializes whole plots, so a newer plot waits for the current one to notice it is stale and
   * leave before it draws.
   */
  private final Object plotLock = new Object();

  public EditorContext(int index)
  {
    this.elements = createElements();

    setLayout(new BorderLayout());

    JMenuBar bar = new JMenuBar();
    JMenu viewMenu = new JMenu("View");
    JMenu toolMenu = new JMenu("Tools");
    MenuListener viewListener = new MenuListener(this);
    MenuItemListener toolListener = new MenuItemListener(this);
    for (int i = 0; i < this.viewItems.length; i++)
    {
      this.viewItems[i] = new JCheckBoxMenuItem("");
      this.viewItems[i].addActionListener(viewListener);
    }
    for (int i = 0; i < this.toolItems.length; i++)
    {
      this.toolItems[i] = new JCheckBoxMenuItem("");
      this.toolItems[i].addActionListener(toolListener);
    }
    // view commands, settings, then the view tools
    viewMenu.add(this.viewItems[4]);
    viewMenu.add(this.viewItems[3]);
    viewMenu.add(this.viewItems[2]);
    viewMenu.add(this.viewItems[7]);
    viewMenu.addSeparator();
    viewMenu.add(this.viewItems[1]);
    viewMenu.addSeparator();
    viewMenu.add(this.viewItems[5]);
    viewMenu.add(this.viewItems[0]);
    viewMenu.add(this.viewItems[6]);
    // value table, then the tools
    toolMenu.add(this.toolItems[0]);
    toolMenu.addSeparator();
    toolMenu.add(this.toolItems[6]);
    toolMenu.add(this.toolItems[3]);
    toolMenu.add(this.toolItems[1]);
    toolMenu.add(this.toolItems[2]);
    toolMenu.add(this.toolItems[4]);
    toolMenu.add(this.toolItems[5]);
    bar.add(viewMenu);
    bar.add(toolMenu);

    JButton toggle = new JButton("");
    toggle.addActionListener(new ToggleListener(this));
    bar.add(toggle);
    bar.add(Box.createHorizontalGlue());

    JButton close = new JButton("");
    close.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        close();
      }
    });
    bar.add(close);
    add(bar, BorderLayout.NORTH);

    this.view = new BoardPanel(this);
    this.view.setBackground(Color.WHITE);
    this.view.addComponentListener(new ComponentAdapter()
    {
      @Override
      public void componentResized(ComponentEvent e)
      {
        resized();
      }
    });
    this.panel = new JPanel(new BorderLayout());
    this.panel.add(this.view, BorderLayout.CENTER);
    add(this.panel, BorderLayout.CENTER);
    add(this.status, BorderLayout.SOUTH);
  }

  // the enabled functions of the function list, as curves
  private static ChartElement[] createElements()
  {
    // Sized to the settings limit and compacted with count; for example, with a limit of 10 and 3
    // enabled specs the copy below holds 3 curves. Specs with an unknown mode are skipped like
    // disabled ones.
    ChartElement[] list = new ChartElement[Settings.getLimit()];
    int count = 0;
    for (int i = 0; i < list.length; i++)
    {
      FunctionSpec spec = Settings.get(i);
      if (spec == null || !spec.enabled)
      {
        continue;
      }
      switch (spec.mode)
      {
        case 0:
          list[count++] = new LinePlotter(spec);
          break;
        case 1:
          list[count++] = new TraceRenderer(spec);
          break;
        case 2:
          list[count++] = new ParametricPlotter(spec);
          break;
        default:
          break;
      }
    }
    return ChartElement.filterEnabled(Arrays.copyOf(list, count));
  }

  // the image has the size of the board: made when the board is first laid out, resized with it
  void resized()
  {
    // The image needs real dimensions, so events before the board is shown or while it has no area
    // are ignored.
    if (!this.view.isDisplayable() || this.view.getWidth() <= 0 || this.view.getHeight() <= 0)
    {
      return;
    }
    if (this.canvas == null)
    {
      // First layout: create the image, make the slider panel the active tool, hook its mouse
      // listeners to the board and tick its menu item.
      this.canvas = new GraphCanvas(this.view);
      this.defaultTool = new SliderPanel(this);
      setTool(this, this.defaultTool);
      this.defaultTool.attach(this.view);
      setSelectedItem(this, this.toolItems[6]);
    }
    else
    {
      synchronized (this.canvas)
      {
        // No replot when the image already has the board's size.
        if (this.canvas.getWidth() == this.view.getWidth() && this.canvas.getHeight() == this.view.getHeight())
        {
          return;
        }
        // Resizing under the image lock keeps a running curve step from drawing into it halfway.
        this.canvas.resize(this.view);
      }
    }
    refresh();
  }

  // draws the axes and the curves into the image in the background, then repaints the board
  public void refresh()
  {
    if (this.canvas == null)
    {
      return;
    }
    // The increment happens on the calling thread, so a later refresh or close makes this run
    // stale before it even starts.
    final int run = ++this.generation;
    new BackgroundTask()
    {
      @Override
      public Object compute()
      {
        plot(run);
        return null;
      }

      @Override
      public void onComplete()
      {
        EditorContext.this.view.repaint();
      }
    }.start();
  }

  void plot(int run)
  {
    // Locks are taken as plotLock, then canvas; resized takes only the canvas lock, so the two
    // never wait on each other in opposite order.
    synchronized (this.plotLock)
    {
      synchronized (this.canvas)
      {
        // A stale run must not clear the image that a newer run is about to draw into.
        if (run != this.generation)
        {
          return;
        }
        this.canvas.redraw();
      }
      // Shows the bare axes before any curve is done.
      this.view.repaint();
      for (int i = 0; i < this.elements.length && run == this.generation; i++)
      {
        ChartElement element = this.elements[i];
        // One progress monitor per curve, labelled with its function's description, over a range
        // of 0 to 100.
        ProgressMonitor monitor = new ProgressMonitor(this, element.parent.describe(), null, 0, 100);
        element.monitor = monitor;
        element.activate();
        try
        {
          boolean done = false;
          // Each accepts call draws one step and returns true once the curve is complete. The lock
          // is released between steps so resizes and repaints can get in. A stale run or a cancel
          // leaves the curve half drawn.
          while (!done)
          {
            synchronized (this.canvas)
            {
              if (run != this.generation || monitor.isCancelled())
              {
                break;
              }
              done = element.accepts(this.canvas);
            }
          }
        }
        finally
        {
          try
          {
            // on the event thread, after the progress updates the curve has posted there, so none reaches the closed monitor
            SwingUtilities.invokeAndWait(element::deactivate);
          }
          catch (Exception e)
          {
            // The checked failures of invokeAndWait are rethrown unchecked, which ends this plot.
            throw new RuntimeException(e);
          }
        }
        this.view.repaint();
      }
    }
  }

  // shows the world coordinates of a point of the board
  public void update(Point point)
  {
    if (this.canvas == null || point == null)
    {
      return;
    }
    // Both coordinates are rounded to three places by the image and formatted as Values.
    this.status.setText("(" + format(this.canvas.toWorldX(point.x)) + "; " + format(this.canvas.toWorldY(point.y)) + ")");
  }

  private String format(double value)
  {
    return new Value(this.canvas.roundToPlaces(value, 3)).toString();
  }

  void close()
  {
    // The running plot sees the changed number at its next check and stops drawing into a page
    // that is gone.
    this.generation++;
    DialogUtil.removePanel(this);
  }

  static Environment getTool(EditorContext context)
  {
    return context.tool;
  }

  static void setTool(EditorContext context, Environment tool)
  {
    context.tool = tool;
    // A single space rather than an empty text keeps the status line's height when the tool has no
    // name.
    context.status.setText(tool == null || tool.name == null || tool.name.length() == 0 ? " " : tool.name);
    context.view.repaint();
  }

  static Environment getDefaultTool(EditorContext context)
  {
    return context.defaultTool;
  }

  // ticks the item of the active tool; null (a one-shot command) leaves the ticked item as it is
  static void setSelectedItem(EditorContext context, JCheckBoxMenuItem item)
  {
    if (item == null)
    {
      return;
    }
    if (context.selectedItem != null)
    {
      context.selectedItem.setSelected(false);
    }
    item.setSelected(true);
    context.selectedItem = item;
  }

  static boolean isToggled(EditorContext context)
  {
    return context.toggled;
  }

  static void setToggled(EditorContext context, boolean toggled)
  {
    context.toggled = toggled;
  }

  static int getFlag()
  {
    return ChartElement.getMode();
  }

  static int getGuardFlag()
  {
    return ChartElement.getMode();
  }

  static int renderState()
  {
    return ChartElement.getMode();
  }

  static int getBypassFlag()
  {
    return ChartElement.getModeCode();
  }
}
