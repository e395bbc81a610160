/*
 * Base for controls backed by a LinearLayout: parseLinearAttributes reads orientation on top of
 * the base attributes, and layoutView creates the layout and applies base layout, gravity and
 * orientation.
 */
package main.opalyer.cmscontrol.control;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;

import main.opalyer.cmscontrol.ControlUtils;

/**
 * 此类主要是以LinearLayout为基础建立的控件
 */
public class LinearControl extends BaseControl {

    /**
     * Starts as horizontal, but parsing overwrites it with whatever the orientation attribute
     * yields.
     */
    public String orientation = ControlUtils.horizontalValue;

    @Override
    public BaseControl parseAttributes(HashMap<String, String> properties, String layoutType) {
        return this.parseLinearAttributes(properties, layoutType);
    }

    public LinearControl parseLinearAttributes(HashMap<String, String> properties, String layoutType) {
        this.layoutType = layoutType;
        super.parseAttributes(properties, layoutType);
        orientation = getAttribute(properties, "orientation");
        return this;
    }

    @Override
    public View layoutView(View layout, View api) {
        LinearLayout linearLayout = new LinearLayout(layout.getContext());
        super.layoutView(layout, linearLayout);
        // Gravity is only set when the attribute is non-empty, keeping the LinearLayout default
        // otherwise.
        if (!TextUtils.isEmpty(gravity)) {
            linearLayout.setGravity(ControlUtils.parseGravity(gravity));
        }
        linearLayout.setOrientation(ControlUtils.parseOrientation(orientation));
        // Lets children draw outside the layout's bounds.
        linearLayout.setClipChildren(false);
        return linearLayout;
    }

    @Override
    public void onViewReady(View view) {

    }
}
