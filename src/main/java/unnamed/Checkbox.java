package unnamed;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A display cell whose text scrolls sideways when it is wider than the cell,
 * with a step button at each end.
 */
public class Checkbox extends TableCheckBox
{
  /** width of a step button */
  private static final int STEP = 10;
  private AlignedButton text;
  private TableCheckBox increase;
  private TableCheckBox decrease;
  /** x shift of the text */
  private int offset;

  public Checkbox(TableCheckBox cell, int lines)
  {
    super(cell);
    setLayout(null);
    setBackground(cell.getBackground());
    this.text = new AlignedButton(this, new Rectangle(0, 0, this.bounds.width, this.bounds.height),
      this.shapeStyle, this.borderColor, this.arcWidth, this.fillColor, this.cornerRadius, null,
      this.highlightColor, new String[] {null}, this.labelColor, getFont().getSize(), this.tags,
      this.kind, this.variants, this.extras);
    // presses on the text belong to the cell
    this.text.setToolTipText(null);
    this.increase = createStep(0, "<");
    this.decrease = createStep(this.bounds.width - STEP, ">");
    add(this.increase);
    add(this.decrease);
    add(this.text);
    applyOffset();
  }

  private TableCheckBox createStep(int x, String arrow)
  {
    TableCheckBox step = new TableCheckBox(new Rectangle(x, 0, STEP, this.bounds.height), 2,
      this.labelColor, 4, this.fillColor, 4, null, 1, new String[] {arrow}, this.labelColor, 10,
      new int[] {255}, 1, null, null, 0);
    step.setBackground(getBackground());
    step.setToolTipText(null);
    step.addMouseListener(new StepClickListener(this));
    return step;
  }

  /**
   * Shows text in the cell, from its start.
   */
  public void setValue(String s)
  {
    insertLabel(s, 0);
    this.text.insertLabel(s, 0);
    this.offset = 0;
    setVisible(true);
    applyOffset();
    repaint();
  }

  /**
   * Scrolls the text by one step: right shows more of its end, left more of its start.
   */
  public void scroll(boolean right)
  {
    this.offset += right ? -20 : 20;
    applyOffset();
    repaint();
  }

  /**
   * Keeps the shift within the text and shows the step buttons only when the text does not fit.
   */
  public void applyOffset()
  {
    String[] l = this.text.getLabels();
    String s = (l == null || l.length == 0) ? null : l[0];
    int width = (s == null) ? 0 : this.text.getFontMetrics(this.text.getFont()).stringWidth(s);
    boolean over = width > this.bounds.width;
    int left = over ? STEP : 0;
    int room = this.bounds.width - 2 * left;
    if (!over || this.offset > 0)
      this.offset = 0;
    else if (this.offset < room - width - 2)
      this.offset = room - width - 2;
    this.text.bounds = new Rectangle(left, 0, room, this.bounds.height);
    this.text.setBounds(this.text.bounds);
    this.increase.setVisible(over);
    this.decrease.setVisible(over);
  }

  @Override
  protected void paintComponent(Graphics g)
  {
    this.text.dimmed = this.dimmed;
    paintBackground(g);
  }

  static TableCheckBox getIncreaseButton(Checkbox box)
  {
    return box.increase;
  }

  static TableCheckBox getDecreaseButton(Checkbox box)
  {
    return box.decrease;
  }

  static int getOffset(Checkbox box)
  {
    return box.offset;
  }

  static void setOffset(Checkbox box, int offset)
  {
    box.offset = offset;
  }

  static int getLabelOffset(Checkbox box)
  {
    return box.offset;
  }

  static void setLabelOffset(Checkbox box, int offset)
  {
    box.offset = offset;
  }
}
