package main.opalyer.noticetips.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The small floating tip that tells of new notices; hide() takes it off the screen.
 */
public class NoticePopup extends PopupWindow {

    public NoticePopup(Context context, View content) {
        super(content, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }

    public void hide() {
        // hide() may be called any number of times; dismiss runs only while the tip is on screen.
        if (isShowing()) {
            dismiss();
        }
    }
}
