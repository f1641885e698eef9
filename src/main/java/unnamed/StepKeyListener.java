package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * Listens for keys being pressed in the step's text field.
 */
class StepKeyListener extends KeyAdapter
{
    final CurveOverlay target;

    StepKeyListener (CurveOverlay target)
    {
        this.target = target;
    }

    @Override
    public void keyPressed(KeyEvent e)
    {
        String flag = Environment.getFlag();
        boolean consumed = e.isConsumed();

        if (flag != null || consumed)
            return;

        int key = e.getKeyCode();

        // If UP or DOWN is pressed, increase or decrease the value by the selected curve's step
        if (key == KeyEvent.VK_DOWN
                || key == KeyEvent.VK_UP)
        {
            double w = ChartElement.tracedValue;
            if (key == KeyEvent.VK_DOWN)
                w -= CurveOverlay.getCurves(target)[CurveOverlay.getCurveIndex(target)].rangeStep;
            else w += CurveOverlay.getCurves(target)[CurveOverlay.getCurveIndex(target)].rangeStep;
            e.consume();
            CurveOverlay.applyValueTo(target, w);
            return;
        }

        // If ENTER is pressed, apply the field's text
        if (key == KeyEvent.VK_ENTER)
        {
            JTextField field = (JTextField)e.getSource();
            CurveOverlay.applyTextTo(target, field.getText());
            e.consume();
        }
    }
}
