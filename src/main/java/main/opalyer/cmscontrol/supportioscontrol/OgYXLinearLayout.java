/*
 * Lays out children in a single row or column, sizing itself from the children's measured sizes
 * and margins and placing the whole block and each child by gravity bits. onMeasure measures the
 * children first. It then calls measureVertical or measureHorizontal, which return this view's
 * size and store the summed content height or width. Orientation picks between them: 2 means
 * column, any other value means row. onLayout then calls the matching layout method, which reads
 * that stored sum to offset the block, so measure has to run before layout with the same
 * orientation. Every child must carry LinearLayout.LayoutParams, since both passes cast to that
 * type.
 */
package main.opalyer.cmscontrol.supportioscontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import main.opalyer.MyApplication;
import main.opalyer.util.ScreenUtil;

public class OgYXLinearLayout extends ViewGroup {
    /**
     * Splits a packed gravity int into its vertical bits (4 to 7) and its horizontal bits (0 to
     * 3); for Gravity.CENTER, which is 17, they give 16 and 1.
     */
    public static class GravityHelper {
        public static int getVerticalGravity(int gravity) {
            // Shifting right and then left by four clears the low bits, and the mask keeps bits 4
            // to 7: 17 >> 4 << 4 is 16, and 16 & 0xff stays 16.
            return gravity >> 4 << 4 & 0xff;
        }

        public static int getHorizontalGravity(int gravity) {
            // Keeps the low four bits, the horizontal part of a Gravity value.
            return gravity & 0x0f;
        }
    }

    /**
     * Value 2 selects column stacking in onMeasure and onLayout; the constructors start at 1,
     * which takes the row path.
     */
    private int orientation;
    public int extraSpace = 0;
    /** 该view下所有子view的宽 */
    int contentWidth;
    /** 该view下所有子view的高 */
    int contentHeight;

    /**
     * Gravity for the whole block. Its major-axis bits offset the block. Its other bits are the
     * fallback for each child's own gravity in layoutVertical, and the cross-axis position of
     * every child in layoutHorizontal.
     */
    public int gravity = Gravity.CENTER;

    public OgYXLinearLayout(Context context) {
        super(context);
        orientation = 1;
    }

    public OgYXLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        orientation = 1;
    }

    public OgYXLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        orientation = 1;
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    @Override
    public void addView(View child, LayoutParams params) {
    }

    @Override
    public void updateViewLayout(View view, LayoutParams params) {
    }

    @Override
    public void removeView(View view) {
    }

    /**
     * Returns {width, height} for column stacking from the already measured children. With
     * WRAP_CONTENT the width is the widest child plus its side margins, plus side padding;
     * example: children 40 wide with margins 5 and 5, and 60 wide with none, give max(50, 60) =
     * 60, plus padding 8 + 8 = 76.
     */
    public int[] measureVertical() {
        int[] build = new int[2];

        int childCount = getChildCount();
        // This view's own layout params are read instead of the measure specs, so they must be set
        // before measuring.
        LayoutParams ll = this.getLayoutParams();
        if (ll.width != LayoutParams.FILL_PARENT) {
            if (ll.width == LayoutParams.WRAP_CONTENT) {
                for (int i = 0; i < childCount; i++) {
                    View v = getChildAt(i);
                    if (v != null) {
                        LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                        // The width is taken from the largest child width plus horizontal margins.
                        build[0] = Math.max(v.getMeasuredWidth() + childParams.leftMargin + childParams.rightMargin, build[0]);
                    }
                }
                build[0] += getPaddingLeft() + getPaddingRight();
            } else {
                build[0] = ll.width;
            }
        } else {
            // FILL_PARENT takes the value of ScreenUtil.getScreenWidth rather than the parent's
            // size.
            build[0] = ScreenUtil.getScreenWidth(MyApplication.appContext);
        }
        // Reset before summing so a second measure pass does not add onto the old total.
        contentHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            if (v != null) {
                LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                // contentHeight is kept for the gravity offset in layoutVertical and is refreshed
                // whatever the height.
                contentHeight += v.getMeasuredHeight() + childParams.topMargin + childParams.bottomMargin;
            }
        }
        // Height uses the same three cases as width, with WRAP_CONTENT using the summed child
        // heights plus vertical padding.
        if (ll.height == LayoutParams.FILL_PARENT) {
            build[1] = ScreenUtil.getScreenHeight(MyApplication.appContext);
        } else if (ll.height == LayoutParams.WRAP_CONTENT) {
            build[1] = contentHeight + getPaddingTop() + getPaddingBottom();
        } else {
            build[1] = ll.height;
        }

        return build;
    }

    /**
     * Row counterpart of measureVertical: the width sums every child's width and side margins, and
     * the height is the tallest child plus its vertical margins. Example: two children 30 wide
     * with margins 2 and 2 give contentWidth 68.
     */
    public int[] measureHorizontal() {
        int[] build = new int[2];
        int childCount = getChildCount();
        LayoutParams ll = this.getLayoutParams();
        // Without layout params the view reports 0 by 0.
        if (ll == null) {
            build[0] = 0;
            build[1] = 0;
        } else {
            contentWidth = 0;
            for (int i = 0; i < childCount; i++) {
                View v = getChildAt(i);
                if (v != null) {
                    LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                    // contentWidth excludes padding and is kept for the gravity offset in
                    // layoutHorizontal whatever the width.
                    contentWidth += v.getMeasuredWidth() + childParams.leftMargin + childParams.rightMargin;
                }
            }
            if (ll.width == LayoutParams.FILL_PARENT) {
                build[0] = ScreenUtil.getScreenWidth(MyApplication.appContext);
            } else if (ll.width == LayoutParams.WRAP_CONTENT) {
                build[0] = contentWidth + getPaddingLeft() + getPaddingRight();
            } else {
                build[0] = ll.width;
            }

            if (ll.height == LayoutParams.FILL_PARENT) {
                // Fill-parent height uses the screen height.
                build[1] = ScreenUtil.getScreenHeight(MyApplication.appContext);
            } else if (ll.height == LayoutParams.WRAP_CONTENT) {
                for (int i = 0; i < childCount; i++) {
                    View v = getChildAt(i);
                    if (v != null) {
                        LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                        build[1] = Math.max(v.getMeasuredHeight() + childParams.topMargin + childParams.bottomMargin, build[1]);
                    }
                }
                build[1] += getPaddingTop() + getPaddingBottom();
            } else {
                build[1] = ll.height;
            }
        }
        return build;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This has to come first, because both measure methods read each child's getMeasuredWidth
        // and getMeasuredHeight.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int[] build;
        if (orientation == 2) {
            build = measureVertical();
        } else {
            build = measureHorizontal();
        }
        // The children are measured first; the sizes computed from them are this view's size.
        setMeasuredDimension(build[0], build[1]);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (orientation == 2) {
            layoutVertical(l, t, r, b);
        } else {
            layoutHorizontal(l, t, r, b);
        }
    }

    /**
     * Stacks visible children top to bottom in local coordinates, where r - l and b - t are this
     * view's width and height. right is the inner right edge, and paddingRight here is the width
     * between the paddings.
     */
    void layoutVertical(int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = r - l - getPaddingRight();
        int childLeft;
        int childTop;
        int paddingRight = r - l - left - getPaddingRight();
        int childCount = getChildCount();
        int majorGravity = GravityHelper.getVerticalGravity(gravity);
        int minorGravity = GravityHelper.getHorizontalGravity(gravity);
        // The vertical bits pick the first child's top. 32 puts the block against the bottom
        // padding, 64 centers it between the paddings, and anything else starts at the top
        // padding. Example for 64: height 200, paddings 10 and 10 and contentHeight 100 give 10 +
        // (180 - 100) / 2 = 50.
        switch (majorGravity) {
            case 32:
                // The block ends at the bottom padding.
                childTop = b - t - getPaddingBottom() - contentHeight;
                break;
            case 64:
                childTop = getPaddingTop() + (b - t - getPaddingTop() - getPaddingBottom() - contentHeight) / 2;
                break;
            case 16:
            default:
                childTop = getPaddingTop();
                break;
        }
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // GONE children are skipped and take no space in the stack.
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            int gravity = lp.gravity;
            // A child gravity below zero means unset, and LinearLayout.LayoutParams starts at -1,
            // so the block's horizontal bits are used instead.
            if (gravity < 0) {
                gravity = minorGravity;
            }
            // 2 aligns the child's right edge plus right margin with the inner right edge. 3
            // centers it in the inner width, shifted by leftMargin minus rightMargin; inner width
            // 100 and child 40 with no margins give left + 30. Anything else places it at the left
            // padding plus its left margin.
            switch (GravityHelper.getHorizontalGravity(gravity)) {
                case 2:
                    childLeft = right - childWidth - lp.rightMargin;
                    break;
                case 3:
                    childLeft = left + (paddingRight - childWidth) / 2 + lp.leftMargin - lp.rightMargin;
                    break;
                case 1:
                default:
                    childLeft = left + lp.leftMargin;
                    break;
            }
            // The top margin is added before placing and the height plus bottom margin after, so
            // the next child starts below this one.
            childTop += lp.topMargin;
            layoutChild(child, childLeft, childTop, childWidth, childHeight);
            childTop += childHeight + lp.bottomMargin;
        }

    }

    /**
     * Coordinates are relative to this view, as View.layout expects from a parent.
     */
    private void layoutChild(View child, int childLeft, int childTop, int childWidth, int childHeight) {
        child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
    }

    /**
     * Row counterpart of layoutVertical: bottom is the inner bottom edge, and paddingBottom here
     * is the height between the paddings.
     */
    void layoutHorizontal(int l, int t, int r, int b) {
        int top = getPaddingTop();
        int childTop;
        int childLeft;
        int bottom = b - t - getPaddingBottom();
        int paddingBottom = b - t - top - getPaddingBottom();
        int childCount = getChildCount();
        // The horizontal bits offset the block: 2 ends it at the right padding, 3 centers it, and
        // anything else starts at the left padding. With the default Gravity.CENTER the bits are
        // 1, so the block starts at the left padding.
        int majorGravity = GravityHelper.getHorizontalGravity(gravity);
        int minorGravity = GravityHelper.getVerticalGravity(gravity);
        switch (majorGravity) {
            case 2:
                childLeft = r - l - getPaddingRight() - contentWidth;
                break;
            case 3:
                childLeft = getPaddingLeft() + (r - l - getPaddingLeft() - getPaddingRight() - contentWidth) / 2;
                break;
            case 1:
            default:
                childLeft = getPaddingLeft();
                break;
        }
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                // The child's own gravity is not read here; the block's vertical bits apply to
                // every child. 16 means top padding plus top margin, 32 means against the bottom,
                // 64 means centered between the paddings, and anything else means top padding with
                // no margin.
                switch (minorGravity) {
                    case 16:
                        childTop = top + lp.topMargin;
                        break;
                    case 32:
                        childTop = bottom - childHeight - lp.bottomMargin;
                        break;
                    case 64:
                        childTop = top + (paddingBottom - childHeight) / 2 + lp.topMargin - lp.bottomMargin;
                        break;
                    default:
                        childTop = top;
                        break;
                }
                // Each child advances childLeft by its left margin, its width and its right
                // margin.
                childLeft += lp.leftMargin;
                layoutChild(child, childLeft, childTop, childWidth, childHeight);
                childLeft += childWidth + lp.rightMargin;
            }
        }

    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Only a real change calls requestLayout, which reruns measure and layout so the stored
     * content sums match the new orientation.
     */
    public void setOrientation(int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            requestLayout();
        }
    }
}
