package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Listens for specific keys being typed in the pop-up selector.
 */
class ShortcutKeyListener extends KeyAdapter
{
    final PopupSelector target;

    ShortcutKeyListener (PopupSelector target)
    {
        this.target = target;
    }

    @Override
    public void keyPressed (KeyEvent e)
    {
        boolean displayed = BaseView.isDisplayed();
        int key = e.getKeyCode();

        if (!displayed)
        {
            if (key == KeyEvent.VK_ESCAPE)
            {
                // Dismiss the popup selector if ESC is pressed
                PopupSelector.hideFor(target);
                e.consume();
                return;
            }

            if (key == KeyEvent.VK_ENTER)
            {
                // Set the formula and dismiss popup if ENTER is pressed
                PopupSelector.commitFor(target);
                PopupSelector.hideFor(target);
                e.consume();
                return;
            }

            if (key != KeyEvent.VK_LEFT && key != KeyEvent.VK_RIGHT)
                return;
        }
        else if (key != KeyEvent.VK_ESCAPE)
            return;

        // Move the selection accordingly when the arrow keys are pressed
        PopupSelector.moveFor(target, displayed ? key :
            (key == KeyEvent.VK_RIGHT ? 1 : -1));
        e.consume();
    }

    @Override
    public void keyTyped (KeyEvent e)
    {
        boolean displayed = BaseView.isDisplayed();
        char c = e.getKeyChar();

        if (!displayed)
        {
            if (c == KeyEvent.CHAR_UNDEFINED)
                return;

            // Only number keys select a button
            if (!(c == '0'
                 || c == '1' || c == '2' || c == '3' || c == '4'
                 || c == '5' || c == '6' || c == '7' || c == '8'
                 || c == '9'))
                return;
        }
        else if (c != KeyEvent.CHAR_UNDEFINED)
            return;

        // Select the corresponding button when a number key is pressed
        PopupSelector.selectFor(target, Character.digit(c, 10));
        e.consume();
    }
}
