/*
 * Handles arrow and Enter key presses in a value editor panel's text fields, acting only while
 * ChartElement's mode is nonzero. Up or down in the start field shifts the current model's offset
 * by one and recomputes its limit. Enter passes the step or start field's text to the panel.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Listens for specific keys being typed in the spinner control's text fields.
 */
class SpinnerKeyListener extends KeyAdapter
{
    final ValueEditorPanel target;

    SpinnerKeyListener (ValueEditorPanel target)
    {
        this.target = target;
    }

    @Override
    public void keyPressed (KeyEvent e)
    {
        boolean active = ChartElement.getMode() != 0;
        boolean consumed = e.isConsumed();

        // Returning on already-consumed events stops this listener from acting on a key that
        // another listener has handled.
        if (!active || consumed)
            return;

        int key = e.getKeyCode();

        // Handle specific shortcut keys for certain fields
        if (key == KeyEvent.VK_DOWN
             || key == KeyEvent.VK_UP)
        {
            if (e.getSource () == ValueEditorPanel.getStartField(target)
                && ValueEditorPanel.getCurrentModel(target) != null)
            {
                // If the up or down arrow key is pressed, increment
                // or decrement the spin control's step respectively
                if (key == KeyEvent.VK_DOWN)
                {
                    ValueEditorPanel.getCurrentModel(target).offset--;
                }
                else
                {
                    ValueEditorPanel.getCurrentModel(target).offset++;
                }
                // The limit is rebuilt as origin plus offset steps: with origin 2, step 0.5 and
                // offset 3, DOWN gives offset 2 and limit 3.0.
                ValueEditorPanel.getCurrentModel(target).limit = ValueEditorPanel.getCurrentModel(target).origin +
                    ValueEditorPanel.getCurrentModel(target).offset * ValueEditorPanel.getCurrentModel(target).step;
                target.updateTexts();
                target.repaint();
                e.consume();
                return;
            }
        }

        if (key == KeyEvent.VK_ENTER)
        {
            if (e.getSource() == ValueEditorPanel.getStepField(target))
                target.setStep(ValueEditorPanel.getStepField(target).getText());
            else if (e.getSource() == ValueEditorPanel.getStartField(target))
                target.setInitialValue(ValueEditorPanel.getStartField(target).getText());

            // Enter is consumed even when its source is neither field.
            e.consume();
        }
    }
}
