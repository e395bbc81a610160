/*
 * Builds a horizontally scrolling strip on top of LinearControl's LinearLayout. Both parse entry
 * points route through parseChildItems, which reads child_items and then runs LinearControl's
 * linear parsing; layoutView nests a HorizontalScrollView and a vertically centred inner
 * LinearLayout inside the outer layout.
 */
package main.opalyer.cmscontrol.control;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.HashMap;

import main.opalyer.util.NumberParser;

/**
 * 这是一个水平滚动view
 */
public class HorizontalScrollControl extends LinearControl {

    /**
     * 这里只应该有数字
     */
    public int childItems;

    @Override
    public BaseControl parseAttributes(HashMap<String, String> properties, String layoutType) {
        return this.parseChildItems(properties, layoutType);
    }

    @Override
    public LinearControl parseLinearAttributes(HashMap<String, String> properties, String layoutType) {
        // Both overrides go through parseChildItems so either call reads child_items; its super
        // call reaches LinearControl directly, so it does not loop back here.
        return this.parseChildItems(properties, layoutType);
    }

    public HorizontalScrollControl parseChildItems(HashMap<String, String> properties, String layoutType) {
        childItems = NumberParser.parseInt(getAttribute(properties, "child_items"));
        super.parseLinearAttributes(properties, layoutType);
        return this;
    }

    @Override
    public View layoutView(View layout, View api) {
        LinearLayout linearLayout = (LinearLayout) super.layoutView(layout, api);

        // The scroll view wraps its width and fills the height, and the inner layout fills the
        // scroll view; the outer layout is returned, so callers get the container rather than the
        // scrolling content.
        HorizontalScrollView scrollView = new HorizontalScrollView(layout.getContext());
        //隐藏滚动条
        scrollView.setHorizontalScrollBarEnabled(false);
        ViewGroup.LayoutParams childParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.addView(scrollView, childParams);
        LinearLayout horizontalScroll = new LinearLayout(layout.getContext());
        horizontalScroll.setGravity(Gravity.CENTER_VERTICAL);
        childParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.addView(horizontalScroll, childParams);
        return linearLayout;
    }

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
    }
}
