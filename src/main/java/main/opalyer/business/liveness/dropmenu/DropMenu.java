/*
 * Builds and shows a PopupWindow holding a small arrow and a rounded box with one text line per
 * DropMenuItem. The setters only store colours and items. Each show call reads them, builds a
 * fresh view tree and window, and first dismisses the window left by the previous call. The arrow
 * sits above the box when the menu opens below the anchor and under it otherwise, with a left
 * margin that puts it over the anchor's centre; isShowing and dismiss act on the last window
 * built.
 */
package main.opalyer.business.liveness.dropmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A small pop-up list hung under (or over) a view, with a TriangleIndicatorView pointing at it;
 * used for short hints and menus.
 */
public class DropMenu {

    private Context context;
    private List<DropMenuItem> items = new ArrayList<>();
    private int textColor = Color.WHITE;
    private int buttonColor = Color.WHITE;
    /**
     * Default fill of both box and arrow: black with alpha 0xcc, so the screen shows through a
     * little.
     */
    private int backgroundColor = 0xcc000000;
    private PopupWindow popupWindow;

    public DropMenu(Context context) {
        this.context = context;
    }

    public void setItems(List<DropMenuItem> items) {
        // Null becomes an empty list, which shows an arrow over an empty box; the list is kept as
        // given rather than copied, and it is read again on each show.
        this.items = items != null ? items : new ArrayList<DropMenuItem>();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Colour of the lines between the items.
     */
    public void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Shows the menu under the anchor with the arrow pointing up, or over it with the arrow
     * pointing down when below is false.
     */
    public void show(View anchor, boolean below) {
        // The field is about to be replaced, so without this the earlier window would stay on
        // screen with nothing left to dismiss it.
        dismiss();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        TriangleIndicatorView triangle = new TriangleIndicatorView(context);
        triangle.setColor(backgroundColor);
        triangle.setOrientation(below);
        LinearLayout.LayoutParams triangleParams = new LinearLayout.LayoutParams(
                triangle.getRealWidth(), triangle.getRealHeight());
        // Centres the arrow on the anchor: an anchor 100 px wide and an arrow 20 px wide give a
        // margin of 50 - 10 = 40; an anchor narrower than the arrow clamps the margin to 0.
        triangleParams.leftMargin = Math.max(0, anchor.getWidth() / 2 - triangle.getRealWidth() / 2);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable boxBackground = new GradientDrawable();
        boxBackground.setColor(backgroundColor);
        boxBackground.setCornerRadius(dp(4));
        box.setBackgroundDrawable(boxBackground);
        int padding = dp(8);
        for (int i = 0; i < items.size(); i++) {
            // A 1 px divider goes before every item but the first, so three items get two lines.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(buttonColor);
                box.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView text = new TextView(context);
            text.setText(items.get(i).getTitle());
            text.setTextColor(textColor);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            text.setPadding(padding, padding, padding, padding);
            box.addView(text);
        }

        if (below) {
            root.addView(triangle, triangleParams);
            root.addView(box);
        } else {
            root.addView(box);
            root.addView(triangle, triangleParams);
        }

        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        if (below) {
            // showAsDropDown lines the popup's left edge up with the anchor's, which the arrow's
            // margin relies on.
            popupWindow.showAsDropDown(anchor);
        } else {
            // The window has not been laid out yet, so the tree is measured here to learn its
            // height; the popup is then placed so that its bottom meets the anchor's top on
            // screen.
            root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0],
                    location[1] - root.getMeasuredHeight());
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, and adding 0.5 before the cast
        // gives 5.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
