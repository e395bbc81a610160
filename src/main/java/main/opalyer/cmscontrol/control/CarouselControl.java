/*
 * Builds a horizontal carousel from CMS attributes. bindAttributes reads the attributes and fixes
 * item width and margins; layoutView creates a ViewPager when thd_mode is "true" and a
 * RecyclerView otherwise; onViewReady attaches the adapter, snapping, edge fading and auto-play to
 * that view. Item rows come from LayoutParser.readElements and are bound key by key: a key whose
 * CmsRefreshTracker id resolves either loads an image with a click route or sets text. Auto-play
 * shares currentPosition and autoPlayRunning between the scroll listener, the touch listener and
 * loopHandler. setAutoPlayRunning starts or stops the loop message, loopHandler reposts it every
 * intervalTime, and release clears the queue.
 */
package main.opalyer.cmscontrol.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSnapHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.opalyer.CustomControl.CenterSnapHelper;
import main.opalyer.CustomControl.ColorItemDecoration;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.cmscontrol.ClickRouter;
import main.opalyer.cmscontrol.ControlUtils;
import main.opalyer.cmscontrol.control.carousel.LoopPagerAdapter;
import main.opalyer.cmscontrol.layout.CmsRefreshTracker;
import main.opalyer.cmscontrol.layout.LayoutParser;
import main.opalyer.util.AppProcessUtil;
import main.opalyer.util.NumberParser;
import main.opalyer.util.ScreenUtil;

/**
 * 轮播控件
 */

public class CarouselControl extends BaseControl {
    /**
     * Raw first_margin_left text; when non-empty it is parsed into firstMarginPx and also causes
     * edgeAlphaThreshold to be computed.
     */
    public String firstMarginLeft;
    public String itemLayoutFileName;   //子项布局xml文件
    public String itemUrl;                //子项的url

    public String itemDataUrl;
    public String itemDataFileName;

    public String itemDecorationColor;
    public int itemDecorationSize;

    /**
     * Content margins in dp; bindAttributes converts them to px when computing itemWidth, and
     * onViewReady converts them again for the adapters.
     */
    public int effectiveMarginLeft;
    public int effectiveMarginRight;
    /**
     * Number of items meant to share the usable width; a value of 0 or below is treated as 1 in
     * the itemWidth division.
     */
    public int effectiveItemCount = 1;
    public int lastMarginRight;
    public String itemScale;

    public int itemWidth;   //每一个item 的宽度，根据左右margin和effItems 计算

    /**
     * Lets setAutoPlayRunning act only on a real change of state, so the loop message is posted
     * once per start rather than once per call.
     */
    private boolean autoPlayRunning;
    public String dataSource;

    public String maxItems;
    private View carouselView;
    public int autoPlay;
    public int intervalTime;
    /**
     * Adapter position that auto-play advances by one on each tick; the scroll listener resyncs it
     * after a manual scroll, and loop-mode setData seeds it deep into the list.
     */
    private int currentPosition;
    private int loopMessageWhat = 1;
    private int firstMarginPx;

    /**
     * Runs on the main looper and acts only when canloop is "1"; in any other case nothing
     * reposts, so the tick chain ends after the first message.
     */
    private Handler loopHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (TextUtils.equals(canLoop, "1")) {
                // While the carousel is off-screen or the app is in the background, the tick is
                // rescheduled without advancing, which keeps the timer alive until it is visible
                // again.
                if (!isVisibleInWindow(carouselView)) {
                    loopHandler.sendEmptyMessageDelayed(loopMessageWhat, intervalTime);
                } else {
                    if (msg.what == loopMessageWhat) {
                        if (carouselView instanceof RecyclerView) {
                            ((RecyclerView) carouselView).smoothScrollToPosition(++currentPosition);
                            loopHandler.sendEmptyMessageDelayed(loopMessageWhat, intervalTime);
                        } else if (carouselView instanceof ViewPager) {
                            ((ViewPager) carouselView).setCurrentItem(++currentPosition, true);
                            loopHandler.sendEmptyMessageDelayed(loopMessageWhat, intervalTime);
                        }
                    }
                }
            }

        }
    };
    public String canLoop;
    public String thdMode;
    /**
     * Pixel distance within which the first visible child fades; it stays 0 unless
     * first_margin_left is set.
     */
    private int edgeAlphaThreshold;
    public int deltaWidth;

    @Override
    public BaseControl parseAttributes(HashMap attributes, String layoutType) {
        return bindAttributes(attributes, layoutType);
    }

    /**
     * super.parseAttributes must run before itemWidth is computed, because that formula reads the
     * margin and padding fields the base class fills in.
     */
    public CarouselControl bindAttributes(HashMap<String, String> attributes, String layoutType) {
        this.layoutType = layoutType;
        super.parseAttributes(attributes, layoutType);
        itemLayoutFileName = getAttribute(attributes, "item_layout_file_name");
        itemUrl = getAttribute(attributes, "item_url");
        itemDataFileName = getAttribute(attributes, "item_data_file_name");
        itemDataUrl = getAttribute(attributes, "item_data_url");

        itemDecorationColor = getAttribute(attributes, "item_decoration_color");
        itemDecorationSize = NumberParser.parseInt(getAttribute(attributes, "item_decoration"));

        effectiveMarginLeft = NumberParser.parseInt(getAttribute(attributes, "effective_content_margin_left"));
        effectiveMarginRight = NumberParser.parseInt(getAttribute(attributes, "effective_content_margin_right"));
        effectiveItemCount = NumberParser.parseInt(getAttribute(attributes, "effective_content_item_count"));

        lastMarginRight = NumberParser.parseInt(getAttribute(attributes, "last_margin_right"));

        dataSource = getAttribute(attributes, "data_source");
        maxItems = getAttribute(attributes, "max_items");
        canLoop = getAttribute(attributes, "canloop");

        thdMode = getAttribute(attributes, "thd_mode");
        itemScale = getAttribute(attributes, "item_scale");
        deltaWidth = NumberParser.parseInt(getAttribute(attributes,"delt_w"));
        firstMarginLeft = getAttribute(attributes, "first_margin_left");

        autoPlay = NumberParser.parseInt(getAttribute(attributes, "auto_play"));
        intervalTime = NumberParser.parseInt(getAttribute(attributes, "interval_time"));

        if (!TextUtils.isEmpty(firstMarginLeft)) {
            firstMarginPx = parseMargin(firstMarginLeft);
            edgeAlphaThreshold = getEdgeWidth();
        }

        int itemCount = effectiveItemCount;
        // Screen width minus both content margins, the control's margins and padding, and one
        // decoration width, divided by the item count. Example at 3 px per dp: (1080 - 30 - 30 -
        // 12) / 2 = 504 px for 10 dp margins, a 4 dp decoration and 2 items.
        itemWidth = (ScreenUtil.getScreenWidth(MyApplication.appContext)
                - ResourceHelper.dpToPx(effectiveMarginLeft)
                - ResourceHelper.dpToPx(effectiveMarginRight)
                - ControlUtils.parseLayoutSize(marginLeft, marginLeftWeight)
                - ControlUtils.parseLayoutSize(marginRight, marginRightWeight)
                - ControlUtils.parseLayoutSize(paddingLeft, paddingLeftWeight)
                - ControlUtils.parseLayoutSize(paddingRight, paddingRightWeight)
                - ResourceHelper.dpToPx(itemDecorationSize)
        ) / (itemCount <= 0 ? 1 : itemCount);
        return this;
    }

    @Override
    public View layoutView(View parent, View view) {
        // thd_mode "true" selects the ViewPager with ScaleTransformer; any other value selects the
        // RecyclerView.
        if (TextUtils.equals("true",thdMode)){
            carouselView = new ViewPager(parent.getContext());
        }else {
            carouselView = new RecyclerView(parent.getContext());
        }
        super.layoutView(parent, carouselView);
        // Called after super.layoutView, so the adapter and listeners are attached to the same
        // view this method returns.
        onViewReady(carouselView);
        return carouselView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewReady(View view) {
        // Looping is on only when canloop is exactly "1".
        final boolean loop = TextUtils.equals(this.canLoop, "1");
        if (view instanceof RecyclerView) {
            // The layout manager is set before setData runs, because loop-mode setData casts
            // carouselView's layout manager to MyLinearLayoutManager to jump to the seeded
            // position.
            MyLinearLayoutManager llm = new MyLinearLayoutManager(view.getContext());
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            ((RecyclerView) view).setLayoutManager(llm);

            ((RecyclerView) view).setOnFlingListener(null);

            // Margins are passed in px; the first-item left margin comes from first_margin_left,
            // not from effective_content_margin_left.
            adapter = new LoopRecyclerAdapter(layoutType, itemLayoutFileName, loop, itemWidth,
                    ResourceHelper.dpToPx(effectiveMarginLeft), ResourceHelper.dpToPx(lastMarginRight), channelId
                    , firstMarginPx
                    , autoPlay);
            ((RecyclerView) view).setAdapter(adapter);
            LayoutParser dataHandler = new LayoutParser();

            List<HashMap<String, String>> dataList;


            // Rows are read from dataSource with maxItems; each row maps view keys to values for
            // one item.
            dataList = dataHandler.readElements(layoutType
                    , dataSource, maxItems);

            // Loop mode seeds currentPosition and scrolls there, so this call must come after the
            // adapter is set.
            adapter.setData(dataList);

            // Loop mode snaps with LinearSnapHelper; otherwise CenterSnapHelper receives
            // firstMarginPx and item animations are turned off.
            if (loop) {
                new LinearSnapHelper().attachToRecyclerView(((RecyclerView) view));
                llm.setSmoothScrollbarEnabled(false);
            } else {
                // Before attaching, the fling listener is cleared, because a SnapHelper's
                // attachToRecyclerView throws IllegalStateException when an OnFlingListener is
                // already set.
                new CenterSnapHelper(firstMarginPx).attachToRecyclerView(((RecyclerView) view));
                ((RecyclerView) view).setItemAnimator(null);
            }
            ((RecyclerView) view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    // Fades the first child by how far its right edge lies past firstMarginPx.
                    // With firstMarginPx 45 and threshold 108: right edge 95 gives offset 50 and
                    // alpha 0.5, right edge 30 gives a negative offset and alpha 0, and right edge
                    // 200 stays at 1.
                    View item = linearLayoutManager.getChildAt(0);
                    if (item != null) {
                        int offset = item.getRight() - firstMarginPx;
                        float alpha = 1f;
                        if (offset < edgeAlphaThreshold) {
                            alpha = offset >= 0 ? (offset * 1f / 100) : 0f;
                        }
                        item.setAlpha(alpha);
                    }

                    // The next two children are reset to opaque because recycled views can still
                    // carry the alpha they had as the first child.
                    item = linearLayoutManager.getChildAt(1);
                    if (item != null) {
                        item.setAlpha(1f);
                    }

                    item = linearLayoutManager.getChildAt(2);
                    if (item != null) {
                        item.setAlpha(1f);
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    if (isAutoPlay()) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Returns -1 when no item is fully visible; currentPosition then keeps its
                        // old value, so the next tick continues from the last known item.
                        int position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();

                        currentPosition = position == -1 ? currentPosition : position;

                        // Idle resumes the timer and dragging pauses it; settling leaves the state
                        // unchanged.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            setAutoPlayRunning(true);
                        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            setAutoPlayRunning(false);
                        }
                    }

                }
            });

            // Divider spacing comes from item_decoration and its color from item_decoration_color.
            ColorItemDecoration itemDecoration = new ColorItemDecoration(1);
            itemDecoration.setColor(ControlUtils.parseColor(itemDecorationColor));
            itemDecoration.setSpacing(itemDecorationSize);
            ((RecyclerView) view).addItemDecoration(itemDecoration);

            if (isAutoPlay()) {
                // Pauses auto-play while a finger is down or moving and resumes it on release or
                // cancel; returning false leaves the gesture to the RecyclerView.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                            case MotionEvent.ACTION_MOVE:
                                setAutoPlayRunning(false);
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                setAutoPlayRunning(true);
                                break;
                        }
                        return false;
                    }
                });
            }
        } else if (view instanceof ViewPager) {
            // item_scale sets the smallest page scale; non-numeric text falls back to 1, which
            // makes scaleDelta 0 so pages are not shrunk.
            float scale=0;
            try {
                 scale = Float.valueOf(itemScale);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                scale =1;
        }
            CarouselPagerAdapter loopPagerAdapter = new CarouselPagerAdapter(layoutType, itemLayoutFileName,
                    new LayoutParser().readElements(layoutType, dataSource, maxItems)
                    , loop, itemWidth, ResourceHelper.dpToPx(effectiveMarginLeft),
                    ResourceHelper.dpToPx(lastMarginRight), channelId, extra,profileName);
            ((ViewPager) view).setOffscreenPageLimit(3);
            ((ViewPager) view).setAdapter(loopPagerAdapter);
            ((ViewPager) view).setPageTransformer(true, new ScaleTransformer(scale,view.getContext(),NumberParser.parseInt(marginLeft)));
            ((ViewPager) view).setClipChildren(false);
            // A looping pager starts at 500 times the real count, for example item 2000 with 4
            // items, so there is room to swipe backward.
            if (loop) {
                ((ViewPager) view).setCurrentItem(loopPagerAdapter.getRealCount() * 500);
            }

        }
    }

    /**
     * Scales and shifts each page by its offset from the centre page, scaleFactor = 1 - |position|
     * * (1 - minScale). Example with minScale 0.8: position 0.5 gives 0.9 and position 1 gives
     * 0.8.
     */
    public class ScaleTransformer implements ViewPager.PageTransformer {
        float minScale;
        float scaleDelta;
        float translation;
        int marginPx ;
        int marginAdjust;
        /**
         * 页面变化时让其下一页带动效
         */
        public ScaleTransformer(float scale,Context context,int margin) {
            minScale = scale;
            scaleDelta = 1.0f - minScale;
            marginPx = ResourceHelper.dpToPx(margin);
            // marginAdjust is the margin minus delt_w, both converted to px; only the
            // Lollipop-and-later translation uses it.
            marginAdjust =ResourceHelper.dpToPx(margin) - ResourceHelper.dpToPx(deltaWidth) ;

        }
        @Override
        public void transformPage(View view, float position) {
            //缩放效果
            if (position >= 2 || position <= -2) {
                // Any position at or beyond ±2 becomes +2, so far pages on both sides get the same
                // scale, alpha and translation.
                position = 2f;
            }
            // 相邻页面保持不透明
            float alphaPosition = position >= -1f && position <= 1f ? 0f : position;
            // Pages within one step give alphaPosition 0 and alpha 2. Position 1.5 gives |1 -
            // 0.75| * 2 = 0.5, and position 2 gives 0.
            float alpha = Math.abs(1 - Math.abs(alphaPosition) * 0.5f) * 2;
            float scaleFactor = 1.0f - Math.abs(position)*scaleDelta;
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            view.setAlpha(alpha);

            //平移效果
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Example with width 600, minScale 0.8, marginPx 30 and marginAdjust 30: 0.2 * 0.5
                // * 600 - 30 + (480 + 30) = 540, so the page at position 1 moves 540 px left. A
                // negative Z makes pages farther from the centre draw behind it.
                translation = (1.0f - minScale) * 0.5f * (float) view.getMeasuredWidth() - marginPx + ((float) view.getMeasuredWidth() * minScale + marginAdjust);
                float translationZ = position != 0 ? -Math.abs(position) : 0;
                view.setZ(translationZ);
            } else {
                // Below Lollipop there is no Z ordering; with the same numbers the translation is
                // 60 + 30 = 90 px.
                translation = (1.0f - minScale) * 0.5f * (float) view.getMeasuredWidth() + marginPx;
            }

            view.setTranslationX(-translation * position);

        }
    }

    /**
     * One tenth of the screen width, for example 108 px on a 1080 px screen.
     */
    public int getEdgeWidth() {
        return (int) ((ScreenUtil.getScreenWidth(MyApplication.appContext)) * 0.1f);
    }

    /**
     * A numeric dp value is converted to px; any other text gives 0.
     */
    private int parseMargin(String margin) {
        int marginPx = 0;
        if (ControlUtils.isNumeric(margin)) {
            marginPx = ResourceHelper.dpToPx(Float.valueOf(margin));
        }
        return marginPx;
    }

    /**
     * Synchronized and a no-op unless auto_play is 1. A start posts one delayed tick and a stop
     * removes pending ticks, so repeated idle events cannot queue duplicate ticks.
     */
    private synchronized void setAutoPlayRunning(boolean running) {
        if (!isAutoPlay()) {
            return;
        }

        if (!autoPlayRunning && running) {
            loopHandler.sendEmptyMessageDelayed(loopMessageWhat, intervalTime);
            autoPlayRunning = true;
        } else if (autoPlayRunning && !running) {
            loopHandler.removeMessages(loopMessageWhat);
            autoPlayRunning = false;
        }
    }

    public boolean isAutoPlay() {
        return autoPlay == 1;
    }

    /**
     * Visible only when the view's window y position is nonzero and the app is not in the
     * background; a view whose top is exactly at window y 0 also reports false.
     */
    public boolean isVisibleInWindow(View view) {
        int location[] = {0, 0};
        view.getLocationInWindow(location);

        int locY = location[1];

        if (locY != 0 && !AppProcessUtil.isAppInBackground(view.getContext())) {
            return true;
        }

        return false;
    }

    /**
     * Set only in RecyclerView mode by onViewReady.
     */
    public LoopRecyclerAdapter adapter;

    @Override
    public void release() {
        super.release();
        if (loopHandler != null) {
            // Drops every pending tick so the handler no longer scrolls a released view.
            loopHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * In loop mode it reports Integer.MAX_VALUE items and maps each adapter position onto the data
     * modulo its size.
     */
    public class LoopRecyclerAdapter extends RecyclerView.Adapter {

        public LoopRecyclerAdapter(String mPageId, String mCmsProfileName
                , boolean mIsLoop, int itemWidth, int marginLeft, int marginRight, String mLayoutFileName
                , int firstMarginLeft
                , int autoPlay) {
            this.pageId = mPageId;
            this.itemWidth = itemWidth;
            this.profileName = mCmsProfileName;
            loop = mIsLoop;
            this.marginLeft = marginLeft;
            this.marginRight = marginRight;
            this.layoutFileName = mLayoutFileName;
            this.firstMarginLeft = firstMarginLeft;
            this.autoPlay = autoPlay;

            // The parser loaded with the constructor's first two arguments; onCreateViewHolder
            // uses it to build each item's view tree.
            dataLoader = new LayoutParser().loadLayout(mPageId, mCmsProfileName);
        }

        public int autoPlay;

        public List<HashMap<String, String>> items = new ArrayList<>();
        public String pageId;
        public String layoutFileName;
        public boolean loop;
        public int marginLeft;
        public int marginRight;
        int itemWidth;
        public String profileName;
        private LayoutParser dataLoader;
        public int firstMarginLeft;

        /**
         * In loop mode it pauses auto-play, seeds currentPosition at 200 times the data size (5
         * items give 1000; an empty list gives 500), notifies, jumps there with a marginLeft
         * offset, and restarts auto-play. Outside loop mode it only replaces the list.
         */
        public void setData(List<HashMap<String, String>> dataList) {
            items = dataList;
            if (loop) {

                if (isAutoPlay()) {
                    setAutoPlayRunning(false);
                }
                if (getDataSize() > 0) {
                    currentPosition = getDataSize() * 200;
                } else {
                    currentPosition = 500;
                }
                notifyDataSetChanged();

                if (carouselView instanceof RecyclerView) {
                    ((MyLinearLayoutManager) ((RecyclerView) carouselView).getLayoutManager()).scrollToPositionWithOffset(currentPosition, marginLeft);
                    if (isAutoPlay()) {
                        setAutoPlayRunning(true);
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each holder inflates test1_item and asks dataLoader to build the item layout into
            // it; the built view becomes the holder root when it is non-null, otherwise the bare
            // inflated layout is used.
            View rootLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.test1_item, null, false);
            View lastView = dataLoader.buildViews(rootLayout, layoutFileName, extra);
            if (lastView != null) {
                return new RecyclerViewHolder(lastView);
            }
            return new RecyclerViewHolder(rootLayout);
        }

        public int getDataSize() {
            return null != items ? items.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RecyclerViewHolder) {
                int dataSize = getDataSize();
                // An empty list binds nothing, which also avoids a modulo by zero while loop mode
                // still reports Integer.MAX_VALUE items.
                if (dataSize == 0) {
                    return;
                }
                // Example: adapter position 1003 with 5 items binds row 3.
                int realPos = position % dataSize;
                HashMap<String, String> item = items.get(realPos);
                ((RecyclerViewHolder) holder).bindItem(item, itemWidth, realPos);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Every position is its own view type, so a holder is only reused for the same adapter
            // position.
            return position;
        }

        @Override
        public int getItemCount() {
            // A null list gives 0 and a looping adapter gives Integer.MAX_VALUE, even for an empty
            // list.
            return null == items ? 0 : loop ? Integer.MAX_VALUE : items.size();
        }

        public class RecyclerViewHolder extends RecyclerView.ViewHolder implements Cloneable {

            public RecyclerViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public Object clone() {
                // Returns a shallow copy, or the holder itself when cloning fails.
                Object o = this;
                try {
                    o = super.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return o;
            }

            /**
             * position is the real data index. Width is forced when itemWidth is positive. Index 0
             * gets firstMarginLeft on its left, an index equal to getItemCount() - 1 gets
             * marginRight on its right, and other items are reset to zero margins only when
             * firstMarginLeft is nonzero.
             */
            public void bindItem(final HashMap<String, String> item, int itemWidth, final int position) {
                if (null != item && null != itemView) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                    if (itemWidth > 0) {
                        if (layoutParams != null) {
                            layoutParams.width = itemWidth;
                        }
                    }

                    if (layoutParams != null) {
                        if (position == 0) {
                            layoutParams.setMargins(firstMarginLeft, 0, 0, 0);
                        } else if (position == getItemCount() - 1) {
                            layoutParams.setMargins(0, 0, marginRight, 0);
                        } else if (firstMarginLeft != 0) {
                            layoutParams.setMargins(0, 0, 0, 0);
                        }

                        // Each key is mapped to a view id; -1 means there is no matching view.
                        // Suffix type 2 loads an image and adds a click route, type 3 sets text
                        // after placeholder resolution, and other types are ignored.
                        for (Map.Entry<String, String> entry : item.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            int id = CmsRefreshTracker.lookupId(key);
                            if (id != -1) {
                                final View bindView = itemView.findViewById(id);
                                if (bindView != null) {
                                    if (CmsRefreshTracker.typeFromSuffix(key) == 2) {
                                        ImageLoad.getInstance().loadImage(bindView.getContext(), 1,
                                                value, (ImageView) bindView, true);
                                        bindView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            @SensorsDataInstrumented
                                            public void onClick(View view) {
                                                // When onclick is empty the route falls back to
                                                // "game," plus gindex, for example "game,42". The
                                                // control's profileName takes precedence over the
                                                // item's profile_name.
                                                String onclick = item.get("onclick");
                                                String profileName = CarouselControl.this.profileName;
                                                if (TextUtils.isEmpty(onclick)) {
                                                    onclick = "game,"+item.get("gindex");
                                                }
                                                if (TextUtils.isEmpty(profileName)) {
                                                    profileName = item.get("profile_name");
                                                }
                                                ClickRouter.handleClick(onclick, bindView.getContext(), profileName,bindView,item.get("cms_game_name_tv"));

                                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                            }
                                        });
                                    } else if (CmsRefreshTracker.typeFromSuffix(key) == 3) {
                                        if (bindView instanceof TextView) {
                                            ((TextView) bindView).setText(ControlUtils.resolveStringPlaceholders(value));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Static so it holds no reference to the control; LoopPagerAdapter receives isLoop and
     * getRealCount to drive the ViewPager pages.
     */
    public static class CarouselPagerAdapter extends LoopPagerAdapter {

        public String pageId;
        public String layoutFileName;
        public String dataFileName;
        public List<HashMap<String, String>> items;
        public int marginLeft;
        public int marginRight;
        int itemWidth;
        public String profileName;
        private LayoutParser dataLoader;
        private String clickProfileName;

        public CarouselPagerAdapter(String mPageId, String mCmsProfileName, List<HashMap<String, String>> itemsList
                , boolean isLoop, int itemWidth, int marginLeft, int marginRight, String layoutFileName, String
                dataFileName, String clickProfileName) {
            super(isLoop);
            this.pageId = mPageId;
            this.itemWidth = itemWidth;
            this.profileName = mCmsProfileName;
            this.items = itemsList;
            this.marginLeft = marginLeft;
            this.marginRight = marginRight;
            this.layoutFileName = layoutFileName;
            this.dataFileName = dataFileName;
            this.clickProfileName = clickProfileName;
            // The page layout is loaded from the page id and profile name; createItem builds each
            // page from it.
            dataLoader = new LayoutParser().loadLayout(mPageId, mCmsProfileName);
        }

        @Override
        public int getRealCount() {
            return null != items ? items.size() : 0;
        }

        @Override
        public Object createItem(ViewGroup container, int position) {
            View root = LayoutInflater.from(container.getContext()).inflate(R.layout.test1_item, null, false);
            View view = dataLoader.buildViews(root, layoutFileName, dataFileName);
            if (view != null) {
                int realPos = position % getCount();
                new PagerViewHolder(view).bindItem(items.get(realPos), itemWidth, realPos);
                container.addView(view);
                root = view;
            } else {
                container.addView(root);
            }
            return root;
        }

        public class PagerViewHolder extends RecyclerView.ViewHolder implements Cloneable {

            public PagerViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public Object clone() {
                Object o = this;
                try {
                    o = super.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return o;
            }

            /**
             * Same key binding as the RecyclerView holder, but it sets no margins; width is
             * applied only when the new view already has layout params.
             */
            public void bindItem(final HashMap<String, String> item, int itemWidth, int position) {
                if (null != item && null != itemView) {
                    if (itemWidth > 0) {
                        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.width = itemWidth;
                        }
                    }

                    for (Map.Entry<String, String> entry : item.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        int id = CmsRefreshTracker.lookupId(key);
                        if (id != -1) {
                            final View bindView = itemView.findViewById(id);
                            if (bindView != null) {
                                if (CmsRefreshTracker.typeFromSuffix(key) == 2) {
                                    ImageLoad.getInstance().loadImage(bindView.getContext(), 1,
                                            value, (ImageView) bindView, true);
                                    bindView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(View view) {
                                            String onclick = item.get("onclick");
                                            if (TextUtils.isEmpty(onclick)) {
                                                onclick = "game,"+item.get("gindex");
                                            }
                                            // Without a control profile each click uses the
                                            // clicked item's own profile_name.
                                            String profileName = clickProfileName;
                                            if (TextUtils.isEmpty(profileName)) {
                                                profileName = item.get("profile_name");
                                            }
                                            ClickRouter.handleClick(onclick, bindView.getContext(), profileName,bindView,item.get("cms_game_name_tv"));
                                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                        }
                                    });
                                } else if (CmsRefreshTracker.typeFromSuffix(key) == 3) {
                                    if (bindView instanceof TextView) {
                                        ((TextView) bindView).setText(ControlUtils.resolveStringPlaceholders(value));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
