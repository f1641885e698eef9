package unnamed;

import java.awt.BasicStroke;

// Line styles of the curves. The style code is the index in the style combo box (StrokePanel).
class StrokeFactory
{
  // style code for which a curve is drawn as single points instead of lines
  static final int POINTS = 4;

  // number of styles
  static final int COUNT = 5;

  static BasicStroke create(int code)
  {
    switch (code)
    {
      case 1:
        return new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
      case 2:
        return new BasicStroke(3.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
      case 3:
        return new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, new float[] {6.0f, 4.0f}, 0.0f);
      case POINTS:
        return new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, new float[] {1.0f, 3.0f}, 0.0f);
      default:
        return new BasicStroke(1.0f);
    }
  }
}
