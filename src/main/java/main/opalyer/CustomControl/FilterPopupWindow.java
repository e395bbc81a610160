/*
 * Shows a drop-down popup that, on API 24 and later, resizes itself before showing to fill the
 * screen below its anchor.
 */
package main.opalyer.CustomControl;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow used for the filter drop-downs. On Android 7 and later a full-height drop-down
 * would cover the anchor, so its height is cut to the space below the anchor.
 */
public class FilterPopupWindow extends PopupWindow {

    public FilterPopupWindow(int width, int height) {
        super(width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // Screen height minus the anchor's visible bottom edge; for example, 1920 - 400 gives
            // 1520 px.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
