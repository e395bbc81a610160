/*
 * Shows a RelativeLayout that holds a ViewPager plus a row of indicator dots. setPages supplies
 * the data list and a factory, installs a fresh adapter and builds the dots. With looping on and
 * more than one item, the adapter reports count times LOOP_FACTOR pages and the pager starts in
 * the middle of that range, so toRealPosition maps every pager position back to a data index with
 * a modulo. A main-thread handler reposts loopRunnable to advance one page every delayedTime ms
 * between start() and pause(). An internal page listener keeps the dots in step and forwards real
 * positions to the single outer listener.
 */
package com.custom.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.custom.banner.holder.BannerHolder;
import com.custom.banner.holder.BannerPageFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: a ViewPager of pages made by BannerHolders, optionally looping and turning by itself,
 * with a row of indicator dots near the bottom.
 */
public class CustomBannerView<T> extends RelativeLayout {

    /**
     * Told when a page is tapped, with the real (data) position.
     */
    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    /**
     * Another name some screens use for BannerPageClickListener.
     */
    public interface BannerClickListener extends BannerPageClickListener {
    }

    /**
     * Multiplier for the virtual page count. With 4 items the adapter reports 2000 pages and the
     * pager starts at 4*250 = 1000, which maps to item 0 and leaves about 1000 pages of room in
     * each direction.
     */
    private static final int LOOP_FACTOR = 500;

    private final ViewPager viewPager;
    private final LinearLayout indicatorContainer;
    private final List<ImageView> indicators = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * setPages never leaves this null, since it swaps a null list for an empty one; the list
     * passed in is stored as given, so later edits to it show after refresh().
     */
    private List<T> datas = new ArrayList<>();
    private BannerPageFactory factory;
    private BannerPageClickListener clickListener;
    private ViewPager.OnPageChangeListener outerPageChangeListener;

    /**
     * Changing this field directly does not rebuild the adapter; setCanLoop does.
     */
    public boolean canLoop = true;
    private boolean autoPlay = true;
    /**
     * True from start() until pause(), detach or a tick that finds it cannot continue; start()
     * checks it so the runnable is not posted twice.
     */
    private boolean running = false;
    private int delayedTime = 3000;
    private int indicatorUnselectedRes = 0;
    private int indicatorSelectedRes = 0;

    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick rechecks these conditions, so pausing, turning auto play off or dropping
            // to one item ends the chain and clears running.
            if (running && autoPlay && getRealCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                // Reposts itself, so exactly one tick is pending per delayedTime ms (3000 by
                // default).
                handler.postDelayed(this, delayedTime);
            } else {
                running = false;
            }
        }
    };

    public CustomBannerView(Context context) {
        this(context, null);
    }

    public CustomBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        // Gives the pager an id, which Android needs to save and restore a view's state.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom; it is drawn over the pager because it is added after it.
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = dp(8);
        addView(indicatorContainer, lp);

        // Translates pager positions to data positions before forwarding; scroll-state changes
        // carry no position and are passed through unchanged.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (outerPageChangeListener != null) {
                    outerPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // For example, with 3 items virtual page 751 becomes item 1 (751 % 3).
                int real = toRealPosition(position);
                updateIndicators(real);
                if (outerPageChangeListener != null) {
                    outerPageChangeListener.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (outerPageChangeListener != null) {
                    outerPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private int dp(float value) {
        // Converts dp to pixels for this display and truncates toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int getRealCount() {
        return datas == null ? 0 : datas.size();
    }

    private int toRealPosition(int position) {
        int count = getRealCount();
        // With zero items every position maps to 0 instead of dividing by zero.
        return count == 0 ? 0 : position % count;
    }

    /**
     * Sets the data and the factory that makes one holder per page, and rebuilds the pages.
     */
    public void setPages(List<T> data, BannerPageFactory factory) {
        this.datas = data == null ? new ArrayList<T>() : data;
        this.factory = factory;
        // A fresh adapter makes the pager rebuild every page from the new data and factory.
        viewPager.setAdapter(new BannerAdapter());
        if (canLoop && getRealCount() > 1) {
            // Jumps without animation to the middle of the virtual range; for example, 5 items
            // give page 1250, which is item 0.
            viewPager.setCurrentItem(getRealCount() * (LOOP_FACTOR / 2), false);
        }
        // Built after the jump so the selected dot matches the pager's current item.
        buildIndicators();
    }

    public List<T> getDatas() {
        return datas;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Starts turning pages by itself, when auto play is on and there is more than one page.
     */
    public void start() {
        // Does nothing if auto play is off or a chain is already running; the item count is only
        // checked when a tick runs.
        if (!autoPlay || running) {
            return;
        }
        running = true;
        // The first page turn comes after one full delay, not at once.
        handler.postDelayed(loopRunnable, delayedTime);
    }

    public void pause() {
        running = false;
        // Removing the pending tick keeps a quick pause followed by start from leaving two ticks
        // queued.
        handler.removeCallbacks(loopRunnable);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        // Turning auto play back on does not restart the chain; start() must be called again.
        if (!autoPlay) {
            pause();
        }
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        // Before setPages has supplied a factory only the flag changes; after that the pages are
        // rebuilt so the virtual count matches the new setting.
        if (factory != null) {
            setPages(datas, factory);
        }
    }

    public void setmIsCanLoop(boolean canLoop) {
        setCanLoop(canLoop);
    }

    public void refresh() {
        if (viewPager.getAdapter() != null) {
            // Together with getItemPosition returning POSITION_NONE, this makes the pager destroy
            // and recreate every live page with the current data.
            viewPager.getAdapter().notifyDataSetChanged();
        }
        // The dots are rebuilt too, because the item count may have changed.
        buildIndicators();
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorRes(int unselectRes, int selectRes) {
        indicatorUnselectedRes = unselectRes;
        indicatorSelectedRes = selectRes;
        // Goes through buildIndicators so the existing dots pick up the new images.
        buildIndicators();
    }

    /**
     * Distance of the indicator row from the bottom, in dp.
     */
    public void setIndicateMarginBottom(int bottomDp) {
        // Relies on the row keeping the RelativeLayout params set in the constructor.
        LayoutParams lp = (LayoutParams) indicatorContainer.getLayoutParams();
        lp.bottomMargin = dp(bottomDp);
        indicatorContainer.setLayoutParams(lp);
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Replaces any earlier listener, because only one is kept.
        outerPageChangeListener = listener;
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        clickListener = listener;
    }

    private void buildIndicators() {
        indicatorContainer.removeAllViews();
        indicators.clear();
        int count = getRealCount();
        // No dots are shown for zero or one item.
        if (count <= 1) {
            return;
        }
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            indicatorContainer.addView(dot, lp);
            indicators.add(dot);
        }
        // Marks the dot for the pager's current item, for example item 0 right after setPages
        // jumps to the middle.
        updateIndicators(toRealPosition(viewPager.getCurrentItem()));
    }

    private void updateIndicators(int selected) {
        for (int i = 0; i < indicators.size(); i++) {
            int res = i == selected ? indicatorSelectedRes : indicatorUnselectedRes;
            // A resource id of 0 means none has been set, so the dot keeps whatever image it
            // already has.
            if (res != 0) {
                indicators.get(i).setImageResource(res);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the chain so the handler stops posting for a detached view; start() must be called
        // again after reattaching.
        handler.removeCallbacks(loopRunnable);
        running = false;
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = getRealCount();
            // One item is never multiplied, so it cannot repeat the same page. For example, 3
            // items give 1500 pages when looping and 3 otherwise.
            return canLoop && count > 1 ? count * LOOP_FACTOR : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = toRealPosition(position);
            View view;
            // Asks the factory for a new holder on every page, so no holder is shared between
            // positions.
            BannerHolder<T> holder = factory == null ? null : (BannerHolder<T>) factory.createHolder();
            if (holder == null) {
                // Without a factory or holder, an empty placeholder view still fills the page.
                view = new View(container.getContext());
            } else {
                view = holder.createView(container.getContext());
                // Only false when the list is empty, where toRealPosition returns 0.
                if (real < getRealCount()) {
                    holder.updateView(container.getContext(), real, datas.get(real));
                }
            }
            // The click reports the data index captured when the page was made, not the virtual
            // page.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onPageClick(v, real);
                    }
                }
            });
            // Returning the view itself as the page key is what lets isViewFromObject compare by
            // identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes notifyDataSetChanged drop and recreate every page instead of keeping stale
            // views.
            return POSITION_NONE;
        }
    }
}
