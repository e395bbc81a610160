package main.opalyer.CustomControl;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;

public class BLinearToList extends LinearLayout {
    private BaseAdapter adapter;
    /**
     * When true the last item has no divider; when false every item, the last included, gets one.
     */
    private boolean dividerLast;

    public BLinearToList(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public BLinearToList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter, boolean dividerLast) {
        this.adapter = adapter;
        this.dividerLast = dividerLast;
        populate();
    }

    public BaseAdapter getAdpater() {
        return adapter;
    }

    /**
     * Needs setAdapter first, since adapter is read without a null check, and must be called again
     * after data changes because none are observed; with 3 items and dividerLast true, items 0 and
     * 1 get dividers and item 2 does not.
     */
    public void populate() {
        removeAllViews();
        int items = adapter.getCount();
        for (int i = 0; i < items; i++) {
            View view = adapter.getView(i, null, null);
            if (i != items - 1) {
                view = wrapWithDivider(view);
            }
            if (!dividerLast && i == items - 1) {
                view = wrapWithDivider(view);
            }
            addView(view, i);
        }
    }

    public View wrapWithDivider(View v) {
        View line = new View(v.getContext());
        // One dip rounded to pixels, for example 2 px on a density of 2.0.
        int h = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, v.getResources().getDisplayMetrics()));
        line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, h));
        line.setBackgroundColor(ResourceHelper.getColor2(R.color.view_background_eeeeee));
        LinearLayout linearLayout = new LinearLayout(v.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(v);
        linearLayout.addView(line);
        return linearLayout;
    }
}
