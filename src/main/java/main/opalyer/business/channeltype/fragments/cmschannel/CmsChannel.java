/*
 * Shows one channel as a vertical list of view holders that a ChannelPresenter prepares. The
 * caller sets the channel with setChannelInfo and setChannelUrl; onAttach attaches this view to
 * the presenter, and onDetach detaches it. loadData finds the views, creates the adapter, wires
 * the scroll listener and asks the presenter for data. The presenter hands batches to
 * showChannels, and onChannelsLoaded appends an end footer and sets reachedEnd. Pull-to-refresh
 * sets clearOnNextLoad so that the next batch replaces the list. The class also fills analytics
 * properties for page tracking.
 */
package main.opalyer.business.channeltype.fragments.cmschannel;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.util.DeviceUtil;
import main.opalyer.util.NetworkUtil;
import main.opalyer.util.ScreenUtil;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.channeltype.fragments.cmschannel.adapter.CmsAdapter;
import main.opalyer.business.channeltype.fragments.cmschannel.presenter.ChannelPresenter;
import main.opalyer.business.channeltype.fragments.cmschannel.presenter.ChannelView;
import main.opalyer.cmscontrol.ControlUtils;
import main.opalyer.cmscontrol.layout.CmsRefreshTracker;

import org.json.JSONObject;

public class CmsChannel extends BaseV4Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ChannelView {

    @BindView(R.id.cms_rv)
    RecyclerView cmsRv;
    @BindView(R.id.cms_progress_pb)
    Material1ProgressBar material1ProgressBar;
    @BindView((R.id.fault_tolerant_layout))
    LinearLayout noDataLinearLayout;
    @BindView((R.id.tv_fault_tolerant))
    TextView noDataTevtView;
    @BindView(R.id.cms_swipe_refresh_layout)
    SwipeRefreshLayout mCmsSwipeRefreshLayout;

    private String channelType;
    private String channelName;
    private String channelUrl;

    CmsAdapter adapter;
    /**
     * onRefresh sets this flag, and showChannels consumes it once, clearing the old items before
     * it adds the new batch.
     */
    public boolean clearOnNextLoad = false;
    /**
     * onChannelsLoaded sets this after appending the footer, and onRefresh resets it. Only while
     * it is true does the scroll listener snap to the last item.
     */
    public boolean reachedEnd = false;

    ChannelPresenter presenter =  new ChannelPresenter();

    /**
     * This holds the last value applied by setBarVisible. The scroll listener reads it to decide
     * whether the bar height belongs in the snap offset.
     */
    private boolean   titleBarShown = true;

    @Override
    public BaseV4Fragment setPageInfo(int fragmentId, String pageTag) {
        this.fragmentId = fragmentId;
        this.pageTag = pageTag;
        setScreenUrl(pageTag);
        return this;
    }

    /**
     * Returns this so the setters can be chained. Without a non-empty channelUrl, requestData
     * sends nothing.
     */
    public CmsChannel setChannelInfo(String channelType, String channelName) {
        this.channelType = channelType;
        this.channelName = channelName;
        return this;
    }

    public CmsChannel setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view is attached here and detached in onDetach, so presenter callbacks only reach a
        // fragment that is attached.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.test1, null);
    }

    @Override
    protected void loadData() {
        findViews();

        // The adapter must exist before setupRecyclerView installs it, and before requestData,
        // because showChannels ignores results while the adapter is null.
        adapter = new CmsAdapter();
        setupRecyclerView();
        requestData();
    }

    protected void findViews() {
        cmsRv = rootView.findViewById(R.id.cms_rv);
        material1ProgressBar = rootView.findViewById(R.id.cms_progress_pb);
        noDataLinearLayout = rootView.findViewById(R.id.fault_tolerant_layout);
        noDataTevtView = rootView.findViewById(R.id.tv_fault_tolerant);
        // The swipe layout is not looked up in this method; it is used as already assigned, so it
        // must be non-null at this point.
        mCmsSwipeRefreshLayout.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);
        mCmsSwipeRefreshLayout.setOnRefreshListener(this);
    }

    protected void setupRecyclerView() {
        cmsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        cmsRv.setAdapter(adapter);

        cmsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Snapping starts only once the end footer has been appended.
                if (reachedEnd) {
                    LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // This checks that the footer, the last adapter item, is on screen.
                    if (lastVisibleItem == adapter.getItems().size() - 1) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // getChildAt indexes attached children, not adapter positions. For
                            // example, with positions 7 to 10 visible, the last item is child 3.
                            int i = lastVisibleItem - layoutManager.findFirstVisibleItemPosition();
                            if (i >= 0) {
                                View child = recyclerView.getChildAt(i);
                                if (child != null) {
                                    int[] loc = new int[2];
                                    child.getLocationOnScreen(loc);
                                    final int top = loc[1];
                                    // The offset is the bar height only when the title bar is
                                    // hidden and neither device check excludes it; otherwise it is
                                    // zero. The top offset is added in both cases.
                                    final int offset = (!titleBarShown && !DeviceUtil.isBarOffsetIgnored() ?!DeviceUtil.isScreenOffsetIgnored()? ScreenUtil.getBarHeight(recyclerView.getContext()) : 0 : 0)
                                            + ScreenUtil.getTopOffset(getContext());
                                    // The scroll is posted 200 ms later instead of running inside
                                    // the scroll-state callback.
                                    recyclerView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Scrolling by top minus offset moves the child's top
                                            // to the offset. For example, top 1500 and offset 200
                                            // scroll 1300 px, which leaves the top at 200.
                                            recyclerView.smoothScrollBy(0, top - offset, new DecelerateInterpolator(1.25f));
                                        }
                                    }, 200);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    public void requestData() {
        // With an empty URL nothing is requested, and the progress bar and refresh spinner stay as
        // they are.
        if (presenter != null&&!android.text.TextUtils.isEmpty(channelUrl)) {
            presenter.loadChannels(channelType, channelName, channelUrl);
        }
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(getContext(), msg);
    }

    @Override
    public void showChannels(List<CmsAdapter.CmsViewHolder> channels) {
        if (adapter != null) {
            if (mCmsSwipeRefreshLayout != null) {
                mCmsSwipeRefreshLayout.setRefreshing(false);
            }
            // Old items are cleared only at the first delivery after a refresh, so they stay on
            // screen until the new data arrives.
            if (clearOnNextLoad) {
                adapter.clearItems();
                clearOnNextLoad = false;
            }
            hideProgressBar();
            // An empty or null batch shows the no-data view only when the list is also empty.
            // Tapping its text retries through onClick.
            if (channels != null && !channels.isEmpty()) {
                adapter.addItems(channels);
                noDataLinearLayout.setVisibility(View.GONE);
            } else {
                if (adapter.items.isEmpty()) {
                    noDataLinearLayout.setVisibility(View.VISIBLE);
                    noDataTevtView.setText(R.string.no_data);
                    noDataTevtView.setOnClickListener(this);
                }
            }
        }
    }

    @Override
    public void onChannelsLoaded() {
        // The end footer is wrapped as an ordinary holder so the adapter can show it like any
        // other item.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.loading_to_the_end_layout, null);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        CmsAdapter.CmsViewHolder viewHolder = new CmsAdapter.CmsViewHolder(layout);
        List<CmsAdapter.CmsViewHolder> viewHolders = new ArrayList<>();
        viewHolders.add(viewHolder);
        adapter.addItems(viewHolders);
        reachedEnd = true;
    }

    private void hideProgressBar() {
        if (material1ProgressBar != null && material1ProgressBar.getVisibility() == View.VISIBLE) {
            material1ProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 回收资源
        if (presenter != null) {
            presenter.detachView();
        }
        ControlUtils.resetCache();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A tap on the no-data text requests again, and the progress bar and no-data view are
        // switched by hand before the result arrives.
        if (v.getId() == noDataTevtView.getId()) {
            if (presenter != null) {
                requestData();
            }
            material1ProgressBar.setVisibility(View.VISIBLE);
            noDataLinearLayout.setVisibility(View.GONE);
        }
        // The click is reported to the analytics helper for every view, not only for the retry
        // text.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefresh() {
        // When offline, the spinner stops at once and no request is made.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            mCmsSwipeRefreshLayout.setRefreshing(false);
            showMsg(ResourceHelper.getString2(R.string.net_error));
        } else {
            if (presenter != null) {
                // While a load is already running, the spinner is stopped and no second request is
                // started.
                if (presenter.loading) {
                    mCmsSwipeRefreshLayout.setRefreshing(false);
                } else {
                    // These flags make the next showChannels replace the list and disable end
                    // snapping until the end is reached again.
                    clearOnNextLoad = true;
                    reachedEnd = false;
                    presenter.releaseViews();
                    CmsRefreshTracker.clearViews();
                    requestData();
                }
            }
        }
    }

    public void setBarVisible(boolean shown) {
        // When the device check disables bar scrolling, the flag is left unchanged.
        if (DeviceUtil.isBarScrollDisabled()) {
            return;
        }
        try {
            // The list moves only when the state changes: forward by the bar height when the bar
            // is shown, back by the same amount when it is hidden.
            if (titleBarShown != shown) {
                titleBarShown = shown;
                if (cmsRv != null) {
                    if (shown) {
                        int offset = ScreenUtil.getBarHeight(cmsRv.getContext());
                        cmsRv.smoothScrollBy(0, offset);
                    } else {
                        int offset = -ScreenUtil.getBarHeight(cmsRv.getContext());
                        cmsRv.smoothScrollBy(0, offset);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject getTrackProperties() {
        // The properties object is created lazily, and the three keys are overwritten on every
        // call.
        if (fragmentProperties == null) {
            fragmentProperties = new JSONObject();
        }
        try {
            fragmentProperties.put("$title", getPageTitle());
            fragmentProperties.put("view_key", "tname");
            fragmentProperties.put("view_value", channelName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    public String getPageTitle() {
        // The page title is a fixed prefix followed by screenUrl.
        return String.format("频道页-%s",screenUrl);
    }

    @Override
    public void trackPageView() {
        // Calling getTrackProperties first guarantees that fragmentProperties exists before the
        // screen name is added.
        getTrackProperties();
        try {
            fragmentProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.trackPageView();
    }
}
