// Stand-in for MaterialRefreshLayout's com.cjj.Util (android-cjj), which no registry serves:
// converts dp to pixels.
package com.cjj;

import android.content.Context;

public class Util {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
