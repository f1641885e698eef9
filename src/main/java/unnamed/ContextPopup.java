/*
 * Builds a popup overlay with one SubmitButton per choice string, each given its position in the
 * array, and shows it over the owner's parent. A Handler stored with setHandler is read back
 * through the static getHandler.
 */
package unnamed;

import java.awt.Point;

import javax.swing.JComponent;

public class ContextPopup
extends PopupOverlay {
    private Handler handler;

    public ContextPopup(JComponent owner, Point anchor, String[] choices) {
        super((JComponent)owner.getParent(), anchor);
        String mode = AutoCompleteTextArea.getMode();
        if (choices == null) {
            return;
        }
        int index = 0;
        // With a null mode the bound is checked before each button is added, so the choices "a",
        // "b" give buttons at indices 0 and 1 before showPopup runs.
        int checkIndex = mode != null ? 0 : 1;
        while (true) {
            if (checkIndex != 0) {
                if (index < choices.length) {
                    checkIndex = 0;
                    continue;
                }
                this.showPopup();
                if (mode == null) {
                    return;
                }
            } else {
                this.addItem(new SubmitButton(this, choices[index], index));
            }
            ++index;
            checkIndex = 1;
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    static Handler getHandler(ContextPopup contextPopup) {
        return contextPopup.handler;
    }

}
