// Stand-in for the maker's own fork of com.astuetz.PagerSlidingTabStrip (Andreas Stuetz's tab strip),
// which no registry serves: the published 1.0.1 lacks the fork's members (setOnTabClickEvent with
// PagerSlidingTabStrip.OnTabClickEvent, setIndentWidth, setIsNeedSameIndentWidth, setTextUnCheckColor,
// setTabUnCheckTextSize, setAnimationLonger, setLineY, ...). A HorizontalScrollView holding one TextView
// tab per page of the ViewPager it is given (titles from the PagerAdapter's getPageTitle); an indicator
// line under the selected tab follows the pager; a tap selects that page and is reported to OnTabClickEvent.
//
// Fork members as read from their callers (sizes in pixels):
//   setTextColor / setTextSize          the selected tab's text colour and size
//   setTextUnCheckColor / setTabUnCheckTextSize   the other tabs' text colour and size (default: as selected)
//   setIndentWidth(w)                   width of the indicator line centred under its tab; 0 = the tab's width
//   setIsNeedSameIndentWidth(true)      every tab's line is exactly w wide (else no wider than its tab)
//   setLineY(y)                         the indicator's bottom sits y above the strip's bottom
//   setAnimationLonger(true)            while the pager scrolls, the line stretches to the next tab
//                                       (leading edge first, then the trailing edge catches up)
//   setTabPaddingLeftRight(p)           left and right padding of each tab
package com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** Told of a tap on a tab: the tab's view and its page position. */
    public interface OnTabClickEvent {
        void onTabClick(View view, int position);
    }

    private final LinearLayout tabsContainer;
    private final LinearLayout.LayoutParams defaultTabLayoutParams;
    private final LinearLayout.LayoutParams expandedTabLayoutParams;
    private final PageListener pageListener = new PageListener();

    private ViewPager pager;
    private OnTabClickEvent onTabClickEvent;

    /**
     * None of these positions is saved with the view's instance state, unlike the published
     * library, which saves the current position and restores it.
     */
    private int tabCount;
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    private int selectedPosition = 0;
    private int lastScrollX = 0;

    private final Paint rectPaint;
    private final Paint dividerPaint;

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;

    private boolean shouldExpand = false;
    private boolean textAllCaps = true;
    private boolean animationLonger = false;
    private boolean isNeedSameIndentWidth = false;

    private int scrollOffset;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int dividerWidth;
    private int tabPadding;
    private int indentWidth = 0;
    private int lineY = 0;

    private int tabTextSize;
    private int tabUnCheckTextSize = -1;
    private int tabTextColor = 0xFF666666;
    private int tabUnCheckTextColor = 0xFF666666;
    private boolean unCheckColorSet = false;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        // The attributes reach only the superclass; the published library also reads text size,
        // text colour and its own styleable attributes from them, so such XML settings leave this
        // strip at its defaults.
        super(context, attrs, defStyle);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, dm);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);
        dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);
        dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, dm);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, dm);
        // Room for a line of text and the indicator when the layout gives the strip wrap_content.
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, dm));

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);

        defaultTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
    }

    public void setViewPager(ViewPager pager) {
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        // Added beside the pager's other listeners after leaving any earlier pager; the published
        // library calls setOnPageChangeListener, which replaces the pager's one listener, and
        // passes events on to a delegate, which this stub cannot take.
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnTabClickEvent(OnTabClickEvent onTabClickEvent) {
        this.onTabClickEvent = onTabClickEvent;
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null page title becomes an empty tab here, whereas the published library calls
            // toString on it and throws; that library also builds an icon tab when the adapter is
            // an IconTabProvider, and this stub builds text tabs only.
            addTextTab(i, title == null ? "" : title.toString());
        }
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        currentPositionOffset = 0f;
        updateTabStyles();

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (pager == null) {
                    return;
                }
                currentPosition = pager.getCurrentItem();
                selectedPosition = currentPosition;
                updateTabStyles();
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTextTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager != null) {
                    pager.setCurrentItem(position);
                }
                if (onTabClickEvent != null) {
                    onTabClickEvent.onTabClick(v, position);
                }
            }
        });
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tabsContainer.addView(tab, position, shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);
            v.setLayoutParams(shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
            // No background resource or typeface is set on the tabs, unlike the published library,
            // which applies both to every tab here.
            v.setPadding(tabPadding, 0, tabPadding, 0);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                boolean selected = i == selectedPosition;
                int size = selected || tabUnCheckTextSize < 0 ? tabTextSize : tabUnCheckTextSize;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                tab.setTextColor(selected || !unCheckColorSet ? tabTextColor : tabUnCheckTextColor);
                tab.setAllCaps(textAllCaps);
            }
        }
        invalidate();
    }

    private void scrollToChild(int position, int offset) {
        if (tabCount == 0 || position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    /** Left and right of the indicator line under the given tab. */
    private float[] lineBounds(View tab) {
        float left = tab.getLeft();
        float right = tab.getRight();
        if (indentWidth > 0) {
            float width = indentWidth;
            if (!isNeedSameIndentWidth) {
                width = Math.min(width, right - left);
            }
            float center = (left + right) / 2f;
            left = center - width / 2f;
            right = center + width / 2f;
        }
        return new float[]{left, right};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        final int height = getHeight();

        // underline across the whole strip
        rectPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // indicator under the current tab, moving towards the next one while the pager scrolls
        float[] current = lineBounds(tabsContainer.getChildAt(currentPosition));
        float lineLeft = current[0];
        float lineRight = current[1];
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            float[] next = lineBounds(tabsContainer.getChildAt(currentPosition + 1));
            if (animationLonger) {
                float rightPart = Math.min(1f, currentPositionOffset * 2f);
                float leftPart = Math.max(0f, currentPositionOffset * 2f - 1f);
                lineRight = current[1] + (next[1] - current[1]) * rightPart;
                lineLeft = current[0] + (next[0] - current[0]) * leftPart;
            } else {
                lineLeft = current[0] + (next[0] - current[0]) * currentPositionOffset;
                lineRight = current[1] + (next[1] - current[1]) * currentPositionOffset;
            }
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft, height - lineY - indicatorHeight, lineRight, height - lineY, rectPaint);

        // dividers between the tabs
        dividerPaint.setColor(dividerColor);
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (position >= tabsContainer.getChildCount()) {
                return;
            }
            currentPosition = position;
            currentPositionOffset = positionOffset;
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        setIndicatorColor(getResources().getColor(resId));
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        this.dividerColor = getResources().getColor(resId);
        invalidate();
    }

    public void setIndentWidth(int indentWidth) {
        this.indentWidth = indentWidth;
        invalidate();
    }

    public void setIsNeedSameIndentWidth(boolean isNeedSameIndentWidth) {
        this.isNeedSameIndentWidth = isNeedSameIndentWidth;
        invalidate();
    }

    public void setLineY(int lineY) {
        this.lineY = lineY;
        invalidate();
    }

    public void setAnimationLonger(boolean animationLonger) {
        this.animationLonger = animationLonger;
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    public void setAllCaps(boolean textAllCaps) {
        this.textAllCaps = textAllCaps;
        updateTabStyles();
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        this.tabPadding = paddingPx;
        updateTabStyles();
    }

    public void setTextSize(int textSizePx) {
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTabUnCheckTextSize(int textSizePx) {
        this.tabUnCheckTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.tabTextColor = textColor;
        updateTabStyles();
    }

    public void setTextUnCheckColor(int textColor) {
        this.tabUnCheckTextColor = textColor;
        this.unCheckColorSet = true;
        updateTabStyles();
    }
}
