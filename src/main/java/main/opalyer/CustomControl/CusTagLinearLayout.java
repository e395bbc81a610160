/*
 * A vertically centered tag chip that inflates a text label and a refresh icon into itself, then
 * restyles both whenever its checked flag is set. setChecked stores the flag and calls
 * updateStyle, which reads a two-entry TabStyle: entry 1 gives the checked look and entry 0 the
 * unchecked one. Each entry supplies a text colour, a text size held as a string, and a background
 * fill colour. A missing or malformed style is first replaced by built-in defaults, and checking
 * can also spin the icon.
 */
package main.opalyer.CustomControl;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.NumberParser;
import main.opalyer.cmscontrol.ControlUtils;
import main.opalyer.cmscontrol.tabstyle.TabStyleConfig;

public class CusTagLinearLayout extends LinearLayout {
    /**
     * Single-entry state set that is appended to the drawable state while checked, so state-list
     * drawables can match android:state_checked.
     */
    private final static int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    public CusTagLinearLayout(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Called from both constructors after super(). The inflated layout is attached to this view,
     * so both findViewById calls search its new children.
     */
    private void initView(Context context) {
        this.setGravity(Gravity.CENTER_VERTICAL);
        // rotateAnimation has no initializer, so it is still null on first construction and is
        // loaded once per instance.
        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_scale_big);
        }
        LayoutInflater.from(context).inflate(R.layout.item_cms_channel_select_tag, this, true);
        tvTagName = (TextView) findViewById(R.id.tv_cms_channel_tag);
        ivTagIcon = (ImageView) findViewById(R.id.iv_cms_refresh_icon);
    }

    public CusTagLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private TextView tvTagName;
    private ImageView ivTagIcon;
    public TabStyleConfig.TabStyle style;


    public void setStyle(TabStyleConfig.TabStyle style) {
        this.style = style;
    }

    public void setText(String text) {
        tvTagName.setText(text);
    }

    public void setTextColor(int color) {
        tvTagName.setTextColor(color);
    }

    public void setTextSize(int size) {
        tvTagName.setTextSize(size);
    }

    public void setImageIcon(int id) {
        ivTagIcon.setImageResource(id);
    }

    public void setImageIconGone(){
        ivTagIcon.setVisibility(GONE);
    }

    public TextView getTvTagName() {
        return tvTagName;
    }

    public ImageView getIvTagIcon() {
        return ivTagIcon;
    }

    public void setBackground(int id) {
        this.setBackgroundResource(id);
    }

    private Animation rotateAnimation;

    /**
     * Clearing first makes the rotation restart from its first frame even if it is still running
     * on v.
     */
    public void startTagAnimation(View v) {
        v.clearAnimation();
        v.startAnimation(rotateAnimation);
    }

    private boolean checked = false;

    /**
     * Restyles at once through updateStyle; isNeedStartAnim only has an effect when checked is
     * true.
     */
    public void setChecked(boolean checked, boolean isNeedStartAnim) {
        this.checked = checked;
        updateStyle(isNeedStartAnim);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Requests one spare slot from the superclass so mergeDrawableStates has room to append
     * state_checked.
     */
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    /**
     * With no style, no items, or a count other than two, defaults are installed and the method
     * calls itself again with animation off, so a fallback never spins the icon.
     */
    @TargetApi(16)
    private void updateStyle(boolean isNeedStartAnim) {
        if (null == style || style.items == null || style.items.length != 2) {
            setDefaultStyle();
            updateStyle(false);
            return;
        }

        if (isChecked()) {
            setTextColor(ControlUtils.parseColor(style.items[1].textColor));
            // textColorHint carries the size as a number string; TextView.setTextSize reads the
            // parsed int as sp, so "12" gives 12sp.
            setTextSize(NumberParser.parseInt(style.items[1].textColorHint));
            //这里设置选中
            GradientDrawable checkedBackground = (GradientDrawable) ResourceHelper.getDrawable2(R.drawable.xml_revision_hall_channel_select);
            if (checkedBackground != null) {
                // mutate gives this view its own drawable state, so setColor does not recolour
                // other users of the same drawable resource.
                checkedBackground.mutate();
                checkedBackground.setColor(ControlUtils.parseColor(style.items[1].colorPair[0]));
                setBackground(checkedBackground);
            }
            setImageIcon(R.mipmap.module_refresh_selected);
            if (isNeedStartAnim) {
                startTagAnimation(ivTagIcon);
            }
        } else {
            setTextColor(ControlUtils.parseColor(style.items[0].textColor));
            setTextSize(NumberParser.parseInt(style.items[0].textColorHint));

            //这里设置未选中
            GradientDrawable checkedBackground = (GradientDrawable) ResourceHelper.getDrawable2(R.drawable.xml_revision_hall_channel_unselect);
            if (checkedBackground != null) {
                checkedBackground.mutate();
                checkedBackground.setColor(ControlUtils.parseColor(style.items[0].colorPair[0]));
                setBackground(checkedBackground);
            }

            setImageIcon(R.mipmap.module_refresh);
        }

    }

    /**
     * Builds the fallback with unchecked grey text on a fully transparent fill and checked white
     * text on an opaque fill, both at size 12. It writes into style.items and each colorPair
     * without allocating them, so those arrays must already exist after construction.
     */
    private void setDefaultStyle() {
        style = new TabStyleConfig.TabStyle();
        TabStyleConfig.TabStyleItem item0 = new TabStyleConfig.TabStyleItem();
        style.items[0] = item0;
        style.items[0].textColor = "#9FA1A5";
        style.items[0].textColorHint = "12";
        style.items[0].colorPair[0] = "#00FFFFFF";

        TabStyleConfig.TabStyleItem item1 = new TabStyleConfig.TabStyleItem();
        style.items[1] = item1;
        style.items[1].textColor = "#FFFFFF";
        style.items[1].textColorHint = "12";
        style.items[1].colorPair[0] = "#F66F0c";
    }


}
