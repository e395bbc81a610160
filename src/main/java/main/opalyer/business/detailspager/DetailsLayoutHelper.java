/*
 * Sizes a row of fixed-width info cells from the screen width. calcSpacing works out one gap from
 * the width the fixed parts leave free, and applyLayout turns that gap into the right margin of
 * four 80dp cells. Two thirds of the gap becomes the left and right padding of six container
 * layouts. hasFourth selects one of two reserved-width layouts, so both methods must be given the
 * same flag.
 */
package main.opalyer.business.detailspager;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.ScreenUtil;

public class DetailsLayoutHelper {
    // Gap between the info cells, taken from the width the fixed cells leave free on screen
    private static int calcSpacing(boolean hasFourth) {
        int screenW = ScreenUtil.getScreenWidth(MyApplication.appContext);
        int cellW = ResourceHelper.dpToPx(80.0f, MyApplication.appContext);
        int arrowW = ResourceHelper.dpToPx(45.0f, MyApplication.appContext);
        int padding = ResourceHelper.dpToPx(16.0f, MyApplication.appContext);

        // Without the fourth item, three 80dp cells plus 45dp and 16dp are reserved and 20% of the
        // rest is the gap. For example, at 1080px wide and density 3, 1080-720-135-48=177, so the
        // gap is 35px. A screen too narrow to leave positive space falls back to 3dp.
        if (!hasFourth) {
            int available = screenW - cellW * 3 - arrowW - padding;
            int spacing = (int) (available * 0.20f);
            if (spacing <= 0) spacing = ResourceHelper.dpToPx(3.0f, MyApplication.appContext);
            return spacing;
        } else {
            // With the fourth item, only two cells are reserved but 105dp replaces the 45dp, and
            // 15% of the rest is used. At 1080px and density 3, 1080-480-315-48=237, so the gap is
            // again 35px.
            int arrowW2 = ResourceHelper.dpToPx(105.0f, MyApplication.appContext);
            int available = screenW - cellW * 2 - arrowW2 - padding;
            int spacing = (int) (available * 0.15f);
            if (spacing <= 0) spacing = ResourceHelper.dpToPx(3.0f, MyApplication.appContext);
            return spacing;
        }
    }

    public static void applyLayout(
            TextView tvGametype,
            TextView tvSysType,
            RelativeLayout rlAuthor,
            TextView tvUpdate,
            RelativeLayout rlUpdate,
            LinearLayout llTheme,
            LinearLayout llEngine,
            LinearLayout llPlatform,
            LinearLayout llCensorship,
            LinearLayout llChannel,
            boolean hasFourth
    ) {
        int lossW = calcSpacing(hasFourth);
        int itemW = ResourceHelper.dpToPx(80.0f, MyApplication.appContext);

        // One LayoutParams object is set on all four cells, so any later change to it affects all
        // of them. Only the right margin is set, which places the gap after each cell.
        LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(itemW, ViewGroup.LayoutParams.MATCH_PARENT);
        itemLp.setMargins(0, 0, lossW, 0);
        tvGametype.setLayoutParams(itemLp);
        tvSysType.setLayoutParams(itemLp);
        rlAuthor.setLayoutParams(itemLp);
        tvUpdate.setLayoutParams(itemLp);

        // Two thirds of the gap, truncated: a 35px gap gives 23px on both sides of each container.
        int lossP = (int) (lossW * 0.6666f);
        rlUpdate.setPadding(lossP, 0, lossP, 0);
        llTheme.setPadding(lossP, 0, lossP, 0);
        llEngine.setPadding(lossP, 0, lossP, 0);
        llPlatform.setPadding(lossP, 0, lossP, 0);
        llCensorship.setPadding(lossP, 0, lossP, 0);
        llChannel.setPadding(lossP, 0, lossP, 0);
    }
}
