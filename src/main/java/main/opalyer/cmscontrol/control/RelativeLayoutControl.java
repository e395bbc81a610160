/*
 * Creates an OgRelativeLayoutW2H for a CMS control, passing it the ratio attribute as a float and
 * applying gravity through ControlUtils. parseGravity separately turns "|"-separated keywords into
 * RelativeLayout rule constants.
 */
package main.opalyer.cmscontrol.control;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.HashMap;

import main.opalyer.cmscontrol.ControlUtils;

/**
 * left -> 左  layout_alignParentLeft
 * top  -> 上  layout_alignParentTop
 * right -> 右   layout_alignParentRight
 * bottom -> 下   layout_alignParentBottom
 * center  -> 中  layout_centerInParent
 *
 */

public class RelativeLayoutControl extends BaseControl {
    /**
     * Keywords compared against each "|"-separated part in parseGravity.
     */
    public static String LEFT_KEY = "left";
    public static String TOP_KEY = "top";
    public static String RIGHT_KEY = "right";
    public static String BOTTOM_KEY = "bottom";
    public static String CENTER_KEY = "center";
    public static String CENTER_VERTICAL_KEY = "center_vertical";
    public static String CENTER_HORIZONTAL_KEY = "center_horizontal";
    @Override
    public BaseControl parseAttributes(HashMap attributes, String layoutType) {
        return bindAttributes(attributes, layoutType);
    }

    /**
     * Adds no attributes of its own; everything is parsed by the base class.
     */
    public RelativeLayoutControl bindAttributes(HashMap<String, String> attributes, String layoutType) {
        this.layoutType = layoutType;
        super.parseAttributes(attributes, layoutType);
        return this;
    }

    @Override
    public View layoutView(View parent, View child) {
        // An empty or non-numeric ratio leaves 0, which is passed to OgRelativeLayoutW2H
        // unchanged.
        float ratio_v = 0;
        try {
            if (!TextUtils.isEmpty(ratio)) {
                ratio_v = Float.valueOf(ratio);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        View view = new OgRelativeLayoutW2H(parent.getContext(), ratio_v);
        super.layoutView(parent, view);

        // Gravity is set after super.layoutView and only when the attribute is non-empty.
        if (!TextUtils.isEmpty(gravity)){
            ((OgRelativeLayoutW2H) view).setGravity(ControlUtils.parseGravity(gravity));
        }

        return view;
    }

    /**
     * Example: "left|bottom" gives [ALIGN_PARENT_LEFT, ALIGN_PARENT_BOTTOM]. An unrecognized word
     * leaves 0 at its index, and empty input returns null.
     */
    public static int[] parseGravity(String gravityStr){
        int[] values_ = null;
        if (!TextUtils.isEmpty(gravityStr)){
            try {
                String[] values = gravityStr.split("\\|");
                final int valuesSize = values.length;
                values_ = new int[valuesSize];
                //左 layout_alignParentLeft
                //上	layout_alignParentTop
                //右	layout_alignParentRight
                //下	layout_alignParentBottom
                for (int i=0;i<valuesSize;++i){
                    final String v = values[i];
                    if (TextUtils.equals(LEFT_KEY,v)){
                        values_[i] = RelativeLayout.ALIGN_PARENT_LEFT;
                    }else if(TextUtils.equals(TOP_KEY,v)){
                        values_[i] = RelativeLayout.ALIGN_PARENT_TOP;
                    }else if(TextUtils.equals(RIGHT_KEY,v)){
                        values_[i] = RelativeLayout.ALIGN_PARENT_RIGHT;
                    }else if(TextUtils.equals(BOTTOM_KEY,v)){
                        values_[i] = RelativeLayout.ALIGN_PARENT_BOTTOM;
                    }else if(TextUtils.equals(CENTER_KEY,v)){
                        values_[i] = RelativeLayout.CENTER_IN_PARENT;
                    }else if(TextUtils.equals(CENTER_VERTICAL_KEY,v)){
                        values_[i] = RelativeLayout.CENTER_VERTICAL;
                    }else if(TextUtils.equals(CENTER_HORIZONTAL_KEY,v)){
                        values_[i] = RelativeLayout.CENTER_HORIZONTAL;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        return values_;
    }

    /**
     * No setup is needed after layout for this control.
     */
    @Override
    public void onViewReady(View view) {

    }
}
