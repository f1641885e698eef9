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
        int n = 0;
        int n2 = mode != null ? 0 : 1;
        while (true) {
            if (n2 != 0) {
                if (n < choices.length) {
                    n2 = 0;
                    continue;
                }
                this.showPopup();
                if (mode == null) {
                    return;
                }
            } else {
                this.addItem(new SubmitButton(this, choices[n], n));
            }
            ++n;
            n2 = 1;
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    static Handler getHandler(ContextPopup contextPopup) {
        return contextPopup.handler;
    }

}
