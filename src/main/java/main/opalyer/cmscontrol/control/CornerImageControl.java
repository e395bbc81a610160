/*
 * Turns parsed layout attributes into a rounded-corner image view. parseAttributes hands off to
 * parseImageAttributes, which fills the fields; layoutView then reads them to build an
 * OgCornorImageView, choose a corner mode, apply the base layout and call onViewReady. onViewReady
 * loads the picture on the UI thread, from a local resource or from url, and attaches a click
 * handler when a click action is set, so attributes must be parsed before layoutView runs.
 */
package main.opalyer.cmscontrol.control;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.cmscontrol.ClickRouter;
import main.opalyer.cmscontrol.ControlUtils;
import main.opalyer.util.NumberParser;

/**
 * 这是一个圆角图片控件
 */
public class CornerImageControl extends BaseControl {

    /**
     * Local image name, turned into a resource id by ControlUtils.parseImageResource when url is
     * empty.
     */
    public String src;

    /**
     * Remote image address; when non-empty it is used instead of src.
     */
    public String url;

    /**
     * Uniform corner radius in dp, read from the "cornor" key; only a digits-only value takes
     * effect, so "6" works while "6.5" or "-2" leaves the per-corner radii in charge.
     */
    public String corner;

    public String alpha;

    /**
     * Border thickness; a value of zero or below leaves the border off.
     */
    public float borderWidth;

    public String borderColor;

    /**
     * Per-corner radii, used only when no uniform corner applies and at least one of the four is
     * above zero.
     */
    private float leftTopCorner;

    private float rightTopCorner;

    private float leftBottomCorner;

    private float rightBottomCorner;

    @Override
    public BaseControl parseAttributes(HashMap<String, String> properties, String layoutType) {
        return this.parseImageAttributes(properties, layoutType);
    }

    /**
     * Sets layoutType before the base parse so the base class can see it, then reads each
     * attribute, with the float ones going through NumberParser.
     */
    public CornerImageControl parseImageAttributes(HashMap<String, String> properties, String layoutType) {
        this.layoutType = layoutType;
        super.parseAttributes(properties, layoutType);
        src = getAttribute(properties, "src");
        url = getAttribute(properties, "url");
        corner = getAttribute(properties, "cornor");
        alpha = getAttribute(properties, "alpha");
        borderWidth = NumberParser.parseFloat(getAttribute(properties, "border_width"));
        borderColor = getAttribute(properties, "border_color");
        leftTopCorner = NumberParser.parseFloat(getAttribute(properties, "left_top_corner"));
        rightTopCorner = NumberParser.parseFloat(getAttribute(properties, "right_top_corner"));
        leftBottomCorner = NumberParser.parseFloat(getAttribute(properties, "left_bottom_corner"));
        rightBottomCorner = NumberParser.parseFloat(getAttribute(properties, "right_bottom_corner"));
        return this;
    }

    @Override
    public View layoutView(View layout, View view) {
        // The ratio stays 0 when the attribute is empty or not a number; the parse error is only
        // printed.
        float rawRatio = 0;
        try {
            if (!TextUtils.isEmpty(this.ratio)) {
                rawRatio = Float.valueOf(this.ratio);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        int roundAsCircle = 0;

        try {
            if (!TextUtils.isEmpty(corner) && TextUtils.isDigitsOnly(corner)) {
                // Example: corner "8" becomes dpToPx(8) pixels; any exception leaves roundAsCircle
                // at 0, which falls through to the per-corner branch.
                int rc = Integer.valueOf(corner);
                roundAsCircle = ResourceHelper.dpToPx(rc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        OgCornorImageView cornorImageView = new OgCornorImageView(layout.getContext(), rawRatio);
        cornorImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        /**
         * 设置透明度
         */
        if (!TextUtils.isEmpty(alpha) && ControlUtils.isNumeric(alpha)) {
            cornorImageView.setAlpha(Integer.parseInt(alpha));
        }

        /**
         * 设置边框
         */
        if (borderWidth > 0) {
            // The view receives twice the parsed border width, and the border color is only parsed
            // when a border is drawn.
            cornorImageView.setBorderWith(borderWidth * 2);
            cornorImageView.setBorderColor(ControlUtils.parseColor(borderColor));
        }

        if (roundAsCircle > 0) {
            // mode 2: one radius for all corners
            cornorImageView.setCurrMode(2);
            cornorImageView.setCurrRound(roundAsCircle);
        } else {
            //这是需要判断哪些角部需要处理
            float maxLeft = Math.max(leftTopCorner, rightTopCorner);
            float maxRight = Math.max(leftBottomCorner, rightBottomCorner);
            // Example: corners 4, 8, 0, 2 give max 8, so mode 3 is used with setCornerRadius(8),
            // the larger top radius; all four at zero leaves the view in its default mode.
            float max = Math.max(maxLeft, maxRight);
            if (max > 0) {
                // mode 3: a radius per corner
                cornorImageView.setCurrMode(3);
                cornorImageView.setCornerRadius(Math.max(leftTopCorner, rightTopCorner));
                cornorImageView.setLeft_top_corner(leftTopCorner);
                cornorImageView.setRight_top_corner(rightTopCorner);
                cornorImageView.setLeft_bottom_corner(leftBottomCorner);
                cornorImageView.setRight_bottom_corner(rightBottomCorner);
            }
        }

        // The base layout is applied to the new image view rather than the passed-in view, and
        // onViewReady follows so the image load and click handler act on that configured view.
        super.layoutView(layout, cornorImageView);
        onViewReady(cornorImageView);
        return cornorImageView;
    }

    @Override
    public void onViewReady(final View view) {
        final CornerImageControl that = this;

        ((Activity) view.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(that.url)) {
                    ((ImageView) view).setImageResource(ControlUtils.parseImageResource(src));
                } else {
                    // The radius is computed here the same way as in layoutView and handed to
                    // ImageLoad, so the loaded image gets the same dp rounding.
                    int roundAsCircle = 0;

                    try {
                        if (!TextUtils.isEmpty(corner) && TextUtils.isDigitsOnly(corner)) {
                            int rc = Integer.valueOf(corner);
                            roundAsCircle = ResourceHelper.dpToPx(rc);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ImageLoad.getInstance().loadImage(view.getContext(), 9, url, (ImageView) view, roundAsCircle, true);
                }
            }
        });

        /**
         * 设置点击方式
         */
        if (!TextUtils.isEmpty(that.clickAction)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The last argument is contentName, or profileName when contentName is empty;
                    // the tracking call runs after routing.
                    if (TextUtils.isEmpty(that.contentName)) {
                        ClickRouter.handleClick(that.clickAction, view.getContext(), that.profileName, view, that.profileName);
                    } else {
                        ClickRouter.handleClick(that.clickAction, view.getContext(), that.profileName, view, that.contentName);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


}
