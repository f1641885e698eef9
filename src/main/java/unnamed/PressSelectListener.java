/*
 * Handles presses on a `TableCheckBox` in an `InputPane`. When the base handler has not consumed
 * the press and `InputPane.handleCell` accepts the box, it repaints the box at once and clears its
 * `selected` and `dimmed` flags. It then consumes the event.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

class PressSelectListener extends MousePressBase {

    final InputPane owner;

    PressSelectListener(InputPane pane) {
        super();
        this.owner = pane;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        boolean displayed = BaseView.isDisplayed();
        super.mousePressed(e);
        // A press already consumed by the base handler is not handled again here.
        if (!displayed && e.isConsumed()) {
            return;
        }
        TableCheckBox box = (TableCheckBox) e.getComponent();
        if (!displayed) {
            if (!InputPane.handleCell(this.owner, (TableCheckBox) e.getComponent())) {
                return;
            }
            Graphics g = box.getGraphics();
            // `update` runs before the flags are cleared, so this immediate paint still shows the
            // box's earlier `selected` and `dimmed` state.
            box.update(g);
            g.dispose();
            box.selected = false;
            box.dimmed = false;
        }

        e.consume();
    }
}
