/*
 * Holds the string attributes of one layout element and applies them to an Android view.
 * parseAttributes stores layoutType and fills the fields through readAttributes. Any attribute
 * missing from the map becomes an empty string. layoutView then reads those fields to build layout
 * params that match the parent's type, and it sets padding, background and visibility. It also
 * registers the view with CmsRefreshTracker under an id tied to itemId. Subclasses such as
 * ChannelTagControl read more attributes and may replace layoutView; setChannel and setExtra
 * return this so calls can be chained.
 */
package main.opalyer.cmscontrol.control;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import java.util.HashMap;

import main.opalyer.cmscontrol.ControlUtils;
import main.opalyer.cmscontrol.layout.CmsRefreshTracker;
import main.opalyer.cmscontrol.tabstyle.TabStyleConfig;

public class BaseControl implements LayoutControl {
    /**
     * Set through setChannel; ChannelTagControl passes it to ContentPresenter.loadContent as the
     * tid for the content request.
     */
    public String channelId;
    public String itemId;
    public String extra;
    public String layoutType;
    /**
     * Each size below pairs a raw string with a matching Weight string, and
     * ControlUtils.parseLayoutSize(value, weight) combines the two into the int that layout params
     * and padding take.
     */
    public String marginTop, marginLeft, marginRight, marginBottom;
    public String marginTopWeight, marginLeftWeight, marginRightWeight, marginBottomWeight;
    public String width, height;
    public String widthWeight, heightWeight;
    public String paddingLeft, paddingRight, paddingTop, paddingBottom;
    public String paddingLeftWeight, paddingRightWeight, paddingTopWeight, paddingBottomWeight;
    public String background = ControlUtils.transparentColorValue;
    public String gravity;
    public String layoutGravity;
    /**
     * Turned into RelativeLayout rules by RelativeLayoutControl.parseGravity, and used only when
     * the parent is a RelativeLayout.
     */
    public String layoutInRelative;
    public String ratio;
    public String clickAction;
    /**
     * Expected as two comma-separated parts; see loadStyle.
     */
    public String style;
    /**
     * Only the exact string "false" hides the view; see the end of layoutView.
     */
    public String visible;

    public String divideLayoutItem;
    public String profileName;
    public String contentName;

    /**
     * Stays null unless loadStyle finds a two-part style and a cached config for it.
     */
    public TabStyleConfig.TabStyle styleConfig;

    @Override
    public BaseControl parseAttributes(HashMap<String, String> attribites, String layoutType) {
        // layoutType is stored before the fields are read, and the control itself is returned for
        // chaining.
        this.layoutType = layoutType;
        readAttributes(attribites);
        return this;
    }

    public void loadStyle(String type) {
        // The second part of the style is the lookup key, for example "tab,blue" gives
        // getCachedConfig(type, "blue"). A one-part value such as "tab" or a three-part value such
        // as "a,b,c" leaves styleConfig unchanged.
        if (!TextUtils.isEmpty(style)) {
            String[] styleKeys = style.split(",");

            if (styleKeys != null && styleKeys.length == 2) {
                styleConfig = ControlUtils.getCachedConfig(type, styleKeys[1]);
            }
        }
    }

    @Override
    public View layoutView(View parentView, View childView) {

        // The specific parent types are tested before the generic ViewGroup, because
        // RelativeLayout, LinearLayout and RadioGroup are all ViewGroups. Only the first matching
        // branch runs.
        if (parentView != null) {
            if (parentView instanceof RelativeLayout) {//相对布局
                int w = ControlUtils.parseLayoutSize(width, widthWeight);
                int h = ControlUtils.parseLayoutSize(height, heightWeight);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
                int left = ControlUtils.parseLayoutSize(marginLeft, marginLeftWeight);
                int top = ControlUtils.parseLayoutSize(marginTop, marginTopWeight);
                int right = ControlUtils.parseLayoutSize(marginRight, marginRightWeight);
                int bottom = ControlUtils.parseLayoutSize(marginBottom, marginBottomWeight);
                layoutParams.setMargins(left, top, right, bottom);

                // A null result adds no rules, so the child keeps RelativeLayout's default
                // top-left placement.
                int[] gravitys = RelativeLayoutControl.parseGravity(layoutInRelative);
                if (gravitys != null) {
                    for (int g : gravitys)
                        layoutParams.addRule(g);
                }

                childView.setLayoutParams(layoutParams);

            } else if (parentView instanceof LinearLayout) {//线性布局
                // RadioGroup extends LinearLayout, so it reaches this branch, and it is told apart
                // by the text of its class name. A subclass whose name lacks "RadioGroup" gets
                // LinearLayout.LayoutParams instead.
                if (parentView.getClass().getName().contains("RadioGroup")) {
                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ControlUtils.parseLayoutSize(width, widthWeight), ControlUtils.parseLayoutSize(height, heightWeight));
                    int left = ControlUtils.parseLayoutSize(marginLeft, marginLeftWeight);
                    int top = ControlUtils.parseLayoutSize(marginTop, marginTopWeight);
                    int right = ControlUtils.parseLayoutSize(marginRight, marginRightWeight);
                    int bottom = ControlUtils.parseLayoutSize(marginBottom, marginBottomWeight);
                    layoutParams.setMargins(left, top, right, bottom);

                    // layout_gravity is applied only when set; otherwise the params keep their
                    // default gravity.
                    if (!TextUtils.isEmpty(layoutGravity))
                        layoutParams.gravity = ControlUtils.parseGravity(layoutGravity);

                    childView.setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ControlUtils.parseLayoutSize(width, widthWeight), ControlUtils.parseLayoutSize(height, heightWeight));
                    int left = ControlUtils.parseLayoutSize(marginLeft, marginLeftWeight);
                    int top = ControlUtils.parseLayoutSize(marginTop, marginTopWeight);
                    int right = ControlUtils.parseLayoutSize(marginRight, marginRightWeight);
                    int bottom = ControlUtils.parseLayoutSize(marginBottom, marginBottomWeight);
                    layoutParams.setMargins(left, top, right, bottom);

                    if (!TextUtils.isEmpty(layoutGravity))
                        layoutParams.gravity = ControlUtils.parseGravity(layoutGravity);

                    childView.setLayoutParams(layoutParams);
                }
            } else if (parentView instanceof ViewGroup) {
                // Other ViewGroups get only width and height; margins and gravity are not applied.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ControlUtils.parseLayoutSize(width, widthWeight), ControlUtils.parseLayoutSize(height, heightWeight));
                childView.setLayoutParams(layoutParams);
            }

        } else {//根布局
            // With no parent the view is treated as the root, and it also gets only width and
            // height.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ControlUtils.parseLayoutSize(width, widthWeight), ControlUtils.parseLayoutSize(height, heightWeight));
            childView.setLayoutParams(layoutParams);
        }

        // The first layout of an itemId registers a freshly generated id. When registerId returns
        // false, the id already stored for that itemId is looked up and reused, so a re-laid-out
        // item keeps the id other controls resolve it by.
        if (!TextUtils.isEmpty(itemId)) {
            int viewId = CmsRefreshTracker.generateViewId();
            if (CmsRefreshTracker.registerId(itemId, viewId)) {
                if (viewId != 0)
                    childView.setId(viewId);
            } else {
                viewId = CmsRefreshTracker.lookupId(itemId);
                if (viewId != 0)//更新为原来的 ViewId
                    childView.setId(viewId);
            }
            // The view is stored under the decimal string of its id. This is how ChannelTagControl
            // finds targets, with getView(String.valueOf(lookupId(name))). When viewId is 0 the
            // entry goes under "0" and the view keeps its own id.
            CmsRefreshTracker.putView(String.valueOf(viewId), childView);
        }

        childView.setPadding(
                ControlUtils.parseLayoutSize(paddingLeft, paddingLeftWeight),
                ControlUtils.parseLayoutSize(paddingTop, paddingTopWeight),
                ControlUtils.parseLayoutSize(paddingRight, paddingRightWeight),
                ControlUtils.parseLayoutSize(paddingBottom, paddingBottomWeight)
        );

        // background is parsed with ControlUtils.parseColor and applied as a plain color.
        childView.setBackgroundColor(ControlUtils.parseColor(background));

        // INVISIBLE keeps the view's space in the layout. Any other value, including an empty one,
        // sets VISIBLE, so a reused view is always reset.
        if (TextUtils.equals(visible, "false")) {
            childView.setVisibility(View.INVISIBLE);
        } else {
            childView.setVisibility(View.VISIBLE);
        }

        return childView;
    }

    /**
     * getAttribute lowercases each name, so "marginTop" matches a map key "margintop". The map's
     * keys must therefore be lowercase.
     */
    protected void readAttributes(HashMap<String, String> attribites) {
        itemId = getAttribute(attribites, "id");
        marginTop = getAttribute(attribites, "marginTop");
        marginLeft = getAttribute(attribites, "marginLeft");
        marginRight = getAttribute(attribites, "marginRight");
        marginBottom = getAttribute(attribites, "marginBottom");
        marginTopWeight = getAttribute(attribites, "marginTopWeight");
        marginLeftWeight = getAttribute(attribites, "marginLeftWeight");
        marginRightWeight = getAttribute(attribites, "marginRightWeight");
        marginBottomWeight = getAttribute(attribites, "marginBottomWeight");

        width = getAttribute(attribites, "width");
        height = getAttribute(attribites, "height");
        widthWeight = getAttribute(attribites, "widthWeight");
        heightWeight = getAttribute(attribites, "heightWeight");

        paddingLeft = getAttribute(attribites, "paddingLeft");
        paddingRight = getAttribute(attribites, "paddingRight");
        paddingTop = getAttribute(attribites, "paddingTop");
        paddingBottom = getAttribute(attribites, "paddingBottom");

        paddingLeftWeight = getAttribute(attribites, "paddingLeftWeight");
        paddingRightWeight = getAttribute(attribites, "paddingRightWeight");
        paddingTopWeight = getAttribute(attribites, "paddingTopWeight");
        paddingBottomWeight = getAttribute(attribites, "paddingBottomWeight");

        background = getAttribute(attribites, "background");
        gravity = getAttribute(attribites, "gravity");
        layoutGravity = getAttribute(attribites, "layout_gravity");
        layoutInRelative = getAttribute(attribites, "layout_in_relative");
        ratio = getAttribute(attribites, "ratio");
        // The onclick attribute lands here; ChannelTagControl reads the same key again as
        // clickParams.
        clickAction = getAttribute(attribites, "onclick");
        style = getAttribute(attribites, "style");
        visible = getAttribute(attribites, "visible");

        divideLayoutItem = getAttribute(attribites, "divide_layout_item");
        profileName = getAttribute(attribites, "profile_name");
        contentName = getAttribute(attribites, "content_name");

    }

    /**
     * A null map or an absent key yields "", so callers can test fields with TextUtils.isEmpty. A
     * key that is present with a null value returns null.
     */
    protected String getAttribute(HashMap<String, String> attribites, String attriName) {
        if (attribites == null) {
            return "";
        }
        // Only the requested name is lowercased, not the map's keys.
        attriName = attriName.toLowerCase();
        if (attribites.containsKey(attriName)) {
            return attribites.get(attriName);
        }
        return "";
    }

    @Override
    public BaseControl setChannel(String channelId) {
        // Returns this so the call can be chained after construction.
        this.channelId = channelId;
        return this;
    }

    public BaseControl setExtra(String value) {
        this.extra = value;
        return this;
    }

    /**
     * Does nothing here; ChannelTagControl overrides it, also with an empty body.
     */
    public void onViewReady(View v) {

    }

    /**
     * bindTo and release are empty in this class; all view work happens in layoutView.
     */
    @Override
    public void bindTo(View v) {

    }

    @Override
    public void release() {

    }
}
