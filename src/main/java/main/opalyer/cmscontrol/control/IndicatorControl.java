/*
 * Builds a dot-style page indicator from a map of layout attributes and links it to a ViewPager
 * found elsewhere in the view tree. readAttributes fills the public fields, and layoutView creates
 * the indicator view and applies gravity and orientation. bindTo later connects that view to its
 * pager using the same fields. Binding is a separate step from layout, so the indicator follows
 * paging only after bindTo has run on the created view.
 */
package main.opalyer.cmscontrol.control;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

import main.opalyer.cmscontrol.ControlUtils;
import main.opalyer.cmscontrol.layout.CmsRefreshTracker;
import main.opalyer.cmscontrol.control.carousel.ViewPagerIndicator;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.NumberParser;

public class IndicatorControl extends BaseControl {
    public String orientation ;//方向
    public String pointSelect ;//点选中状态
    public String pointNormal;//点 默认状态
    public int itemCount;//子项数量
    public String margin;//间隔
    public String marginWeight;
    /**
     * Expected as two comma-separated parts: a container id, then the id of the ViewPager inside
     * it. bindTo does nothing when fewer than two parts are present.
     */
    public String bindListView;//绑定的 viewpager：容器名,viewpager id
    public int diameter;//点的大小

    @Override
    public BaseControl parseAttributes(HashMap attributes, String layoutType) {
        return readAttributes((HashMap<String, String>) attributes,layoutType);
    }

    /**
     * Base attributes are parsed first, then the indicator keys. Both dot drawables fall back to
     * named defaults when their attribute is empty, while item_count and diameter go through
     * NumberParser.
     */
    public IndicatorControl readAttributes(HashMap<String,String> attributes, String layoutType){
        this.layoutType = layoutType;
        super.parseAttributes(attributes,layoutType);
        orientation = getAttribute(attributes,"orientation");
        pointSelect = getAttribute(attributes,"point_select");
        pointNormal = getAttribute(attributes,"point_normal");
        if (TextUtils.isEmpty(pointSelect))pointSelect = "cms_indicator_select";
        if (TextUtils.isEmpty(pointNormal))pointNormal = "cms_indicator_normal";
        itemCount = NumberParser.parseInt(getAttribute(attributes,"item_count"));
        margin = getAttribute(attributes,"margin");
        marginWeight = getAttribute(attributes,"marginWeight");
        bindListView = getAttribute(attributes,"bind_listview");
        diameter = NumberParser.parseInt(getAttribute(attributes,"diameter"));
        return this;
    }

    @Override
    public View layoutView(View parentView, View destView) {
        Context context = parentView.getContext();
        // destView is not used here. A fresh indicator is created on each call and handed to the
        // base layout so the shared attributes apply to it.
        ViewPagerIndicator indicatorView = new ViewPagerIndicator(context);
        super.layoutView(parentView,indicatorView);
        if (!TextUtils.isEmpty(gravity)) {
            indicatorView.setGravity(ControlUtils.parseGravity(gravity));
        }
        indicatorView.setOrientation(ControlUtils.parseOrientation(orientation));
        // Turning off child clipping lets the dot drawables draw past the indicator's own bounds
        // instead of being cut off.
        indicatorView.setClipChildren(false);
        onViewReady(indicatorView);
        return indicatorView;
    }

    @Override
    public void onViewReady(View view) {

    }

    @Override
    public void bindTo(View view) {
        if (view instanceof ViewPagerIndicator) {
            ViewPagerIndicator indicator = (ViewPagerIndicator) view;
            String[] split = bindListView.split(",");
            if (split.length > 1) {
                // Nothing is bound if either the container or the pager inside it cannot be found.
                View targetView = CmsRefreshTracker.findAncestorWithId(view, split[0]);
                if (targetView != null) {
                    int spacing = ControlUtils.parseLayoutSize(margin, marginWeight);
                    ViewPager vp = (ViewPager) targetView.findViewById(CmsRefreshTracker.lookupId(split[1]));
                    if (vp != null) {
                        Resources resources = view.getContext().getResources();
                        Drawable select = resources.getDrawable(ControlUtils.parseDrawableResource(pointSelect));
                        Drawable normal = resources.getDrawable(ControlUtils.parseDrawableResource(pointNormal));
                        // Diameter is given in dp and converted to pixels, and spacing comes from
                        // margin and marginWeight. Registering the indicator as a page-change
                        // listener is what moves the selected dot when the page changes.
                        indicator.setViewPager(vp, itemCount, ResourceHelper.dpToPx((float) diameter), spacing, select, normal);
                        vp.addOnPageChangeListener(indicator);
                    }
                }
            }
        }
    }
}
