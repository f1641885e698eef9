package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

// Graph tool: a click zooms in around the clicked point, a click with the right button (or with shift) zooms out.
class ParametricMode extends Environment
{
  final EditorContext context;

  ParametricMode(EditorContext context)
  {
    this.context = context;
    this.mouseHandler = new MouseAdapter()
    {
      @Override
      public void mouseClicked(MouseEvent e)
      {
        zoomAt(e);
      }
    };
  }

  void zoomAt(MouseEvent e)
  {
    GraphCanvas canvas = this.context.canvas;
    double factor = SwingUtilities.isRightMouseButton(e) || e.isShiftDown() ? 2.0 : 0.5;
    canvas.zoom(canvas.toWorldX(e.getX()), canvas.toWorldY(e.getY()), factor);
    this.context.refresh();
  }
}
