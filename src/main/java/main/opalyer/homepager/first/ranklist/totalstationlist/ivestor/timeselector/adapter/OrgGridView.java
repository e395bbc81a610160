/*
 * A GridView that measures itself tall enough to show every row instead of scrolling.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.timeselector.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class OrgGridView extends GridView {

    public OrgGridView(Context context) {
        super(context);
    }

    public OrgGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 必须的一步，让GridView全部展示出来
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
