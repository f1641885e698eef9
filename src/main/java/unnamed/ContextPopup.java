package unnamed;

import java.awt.Point;

import javax.swing.JComponent;

public class ContextPopup
extends PopupOverlay {
    private Handler handler;

    public ContextPopup(JComponent owner, Point anchor, String[] images) {
        super((JComponent)owner.getParent(), anchor);
        String tag = AutoCompleteTextArea.getMode();
        if (images == null) {
            return;
        }
        int n = 0;
        int n2 = tag != null ? 0 : 1;
        while (true) {
            if (n2 != 0) {
                if (n < images.length) {
                    n2 = 0;
                    continue;
                }
                this.showPopup();
                if (tag == null) {
                    return;
                }
            } else {
                this.addItem(new SubmitButton(this, images[n], n));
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
