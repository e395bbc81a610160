/*
 * Runs the home page's curated tab: a fragment that acts as the view for FirstNiceChoicePresenter,
 * issuing loads and receiving their results through callbacks that fill a shared NiceChoiceData
 * model and refresh FirstNiceChoiceAdapter. loadData() has to run before any callback takes
 * effect, because it creates dataHolder and adapter, and isDataReady rejects results until both
 * exist. Per-section ListState objects gate paging: their begin calls refuse a second load while
 * one is pending, and the result callbacks advance or reset the page and over flags. It also
 * manages a dismissible notice bar, a slide-in continue-playing banner, a floating button that
 * reacts to scroll direction, and pull-to-refresh.
 */
package main.opalyer.homepager.first.nicechioce;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalveto.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.opalyer.CustomControl.DragFloatActionButton;
import main.opalyer.CustomControl.MarqueTextView;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.constant.SpKeys;
import main.opalyer.business.NavigationHelper;
import main.opalyer.business.ChannelCust.mvp.ChannelCustAvtivity;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.liveness.data.OrangeBean;
import main.opalyer.util.ChannelSettings;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.NetworkUtil;
import main.opalyer.util.PrefsHelper;
import main.opalyer.util.StringUtil;
import main.opalyer.homepager.first.HomeFirstPager;
import main.opalyer.homepager.first.hall.data.CustomData;
import main.opalyer.homepager.first.nicechioce.adapter.FirstNiceChoiceAdapter;
import main.opalyer.homepager.first.nicechioce.adapter.editorfavadapter.EditorFavAdapter;
import main.opalyer.homepager.first.nicechioce.animation.AnimatorEndListener;
import main.opalyer.homepager.first.nicechioce.data.AlbumListData;
import main.opalyer.homepager.first.nicechioce.data.ChannelBundle;
import main.opalyer.homepager.first.nicechioce.data.ChannelExtraData;
import main.opalyer.homepager.first.nicechioce.data.ChannelSection;
import main.opalyer.homepager.first.nicechioce.data.CommentResponse;
import main.opalyer.homepager.first.nicechioce.data.FloatConfig;
import main.opalyer.homepager.first.nicechioce.data.GameItem;
import main.opalyer.homepager.first.nicechioce.data.GameListData;
import main.opalyer.homepager.first.nicechioce.data.GameListResponse;
import main.opalyer.homepager.first.nicechioce.data.ListState;
import main.opalyer.homepager.first.nicechioce.data.NiceChoiceData;
import main.opalyer.homepager.first.nicechioce.data.RecommendData;
import main.opalyer.homepager.first.nicechioce.data.CategoryList;
import main.opalyer.homepager.first.nicechioce.presenter.FirstNiceChoicePresenter;
import main.opalyer.homepager.first.nicechioce.presenter.NiceChoiceView;
import main.opalyer.homepager.mygame.browsegame.model.BrowseGameResponse;
import main.opalyer.localnotify.NotifyHelper;
import main.opalyer.localnotify.data.bean.NotifyItem;
import main.opalyer.noticetips.view.NoticePopup;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;
import main.opalyer.splash.launcher.GameLauncher;

import org.json.JSONObject;

/*
* 首页精选
* */
public class FirstNiceChoice extends BaseV4Fragment implements SwipeRefreshLayout.OnRefreshListener, NiceChoiceView {
    @BindView(R.id.home_nice_choice_rv)
    RecyclerView homeNiceChoiceRv;
    @BindView(R.id.float_dfb)
    DragFloatActionButton dragFloatActionButton;

    /**
     * Created in onCreate and detached in onDestroy; several callbacks recreate it when it is
     * null.
     */
    FirstNiceChoicePresenter presenter;
    /**
     * Built in loadData and null before then, which is why many handlers check it.
     */
    FirstNiceChoiceAdapter adapter;

    @BindView(R.id.home_nice_choice_rv_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    //空界面
    @BindView(R.id.home_first_hall_empty_ll)
    LinearLayout emptyLL;
    /**
     * Modal spinner used only on the login-retry path through showProgress and hideProgress;
     * ordinary loads use the swipe-refresh spinner instead.
     */
    public ProgressDialog loadingDialog;
    @BindView(R.id.top_line_iv)
    ImageView tipLineIv;

    @BindView(R.id.ll_recore_game)
    LinearLayout llRecordGame;
    @BindView(R.id.tv_recore_game_name)
    MarqueTextView mTvRecordGameName;
    @BindView(R.id.tv_recore_game_show)
    TextView txtRecordGamePlay;
    @BindView(R.id.ll_recore_game_close)
    LinearLayout llRecordGameClose;


    /**
     * Model shared with the adapter through setChannelData; callbacks change it in place and then
     * notify the adapter.
     */
    private NiceChoiceData dataHolder;
    /**
     * Last notice shown, kept so the close button can build the same per-user preference key that
     * showNotice checked.
     */
    private CommentResponse noticeData;
    private WelfareFloatPresenter floatButtonHelper;

    /**
     * Running sum of vertical scroll deltas since loadData, compared with the measured height of
     * hallChildView to decide when to remove it.
     */
    private int scrollDistance = 0;
    /**
     * Allows one loadUserCustomTags call when the list reaches its end; onRefresh sets it back to
     * true.
     */
    private boolean canLoadMore = true;
    /**
     * User id captured at creation, compared in onResume to detect that a different account is now
     * logged in.
     */
    private String uid;
    private View hallChildView;
    private NoticePopup noticeTipsView;//通知浮框

    @BindView(R.id.tv_notice_content)
    MarqueTextView mTvNoticeContent;
    @BindView(R.id.iv_notice_close)
    ImageView mIvNoticeClose;
    @BindView(R.id.notice_layout)
    RelativeLayout mHallNoticeLayout;
    @BindView(R.id.hall_container)
    public LinearLayout mHallContainer;
    @BindView(R.id.hall_layout)
    public RelativeLayout mHallLayout;

    /**
     * False while the notice bar is showing, so the top divider line stays hidden during
     * scrolling.
     */
    private boolean tipLineEnabled = true;
    /**
     * Set by the first touch on the list; scrolls that happen before any touch leave the notice
     * popup alone.
     */
    private boolean userTouched = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure here is only printed; if reading the login uid throws, the presenter is
        // already bound but uid stays unset.
        try {
            presenter = new FirstNiceChoicePresenter();
            presenter.bindView(this);
            uid = MyApplication.userData.login.uid;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Refreshes only when a uid was recorded earlier and the current login uid differs,
            // e.g. after an account switch; the new uid is stored first so the next resume does
            // not refresh again.
            if (!TextUtils.isEmpty(uid) && !MyApplication.userData.login.uid.equals(uid)) {
                uid = MyApplication.userData.login.uid;
                onRefresh();
            }
            // The notice popup is hidden every time the fragment resumes.
            if (noticeTipsView!=null){
                noticeTipsView.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the view is destroyed; skipped when no unbinder was
        // stored.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    Unbinder unbinder;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter at the end of the fragment's life, after the views
        // have been unbound in onDestroyView.
        presenter.detachView();
    }

    @Override
    public BaseV4Fragment setPageInfo(int tabType, String title) {
        return super.setPageInfo(tabType, title);
    }
    /*
    * 刷新数据
    * */
    @Override
    public void onRefresh() {
        // The spinner is shown up front, and each branch that does not start a load turns it off
        // again.
        showLoadingDialog();
        if (!NetworkUtil.isConnected(getContext())) {
            cancelLoadingDialog();
            showMsg(ResourceHelper.getString2(R.string.net_error));
        } else if (ComUOfflineManager.getInstance().requestRelogin()) {
            showMsg(ResourceHelper.getString2(R.string.net_error));
            cancelLoadingDialog();
            showMsg(ResourceHelper.getString2(R.string.re_try));
        } else {
            if (presenter != null) {
                // A load already in flight (loading is set in loadData and cleared in
                // onChannelListLoaded) only stops the spinner instead of starting another.
                if (presenter.loading) {
                    cancelLoadingDialog();
                } else {
                    if (adapter != null) {
                        // Without web config, or with an empty apiApart, user info is refreshed
                        // instead of loading the list directly.
                        if (MyApplication.webConfig == null) {
                            presenter.refreshUserInfo();
                        } else if (TextUtils.isEmpty(MyApplication.webConfig.apiApart)) {
                            presenter.refreshUserInfo();
                        } else {
                            // Full reset: the list reloads in mode 0, the adapter shrinks back to
                            // its base count of 12 rows without the load-more footer, channels are
                            // dropped, and end-of-list tag loading is re-enabled before
                            // recommendations are fetched again.
                            presenter.loadList(0, false);
                            adapter.setCount(12);
                            canLoadMore = true;
                            adapter.setLoadMore(false);
                            adapter.clearChannels();
                            presenter.loadRecommend();
                        }
                    }
                }
            }
        }
    }

    /*
    * 加载数据
    * */
    @Override
    protected void loadData() {
        tipLineIv.setVisibility(View.GONE);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange_1,
                R.color.orange_2, R.color.orange_3);

        dataHolder = new NiceChoiceData();

        // These loads are issued before adapter is assigned below; a result delivered before that
        // assignment fails isDataReady and is ignored.
        presenter.loadLiveness();
        presenter.loadList(0, true);
        // Marks a load in progress, so a pull-to-refresh before onChannelListLoaded only cancels
        // the spinner.
        presenter.loading = true;
        presenter.loadList(2, false);

        adapter = new FirstNiceChoiceAdapter();
        // Base row count; onPageAppended grows it by one and every full refresh resets it to 12.
        adapter.setCount(12);
        adapter.setListener(new FirstNiceChoiceAdapter.OnItemEventListener() {

            @Override
            public void onEditorFavClick(int type, int position) {
                // The four editor events differ only in the tabType code they pass on: favourite
                // 0, complete 2, exposure 1 and favourite click 3.
                notifyClassicEditorChanged(type, 0, position);
            }

            @Override
            public void onEditorCompleteClick(int type, int position) {
                notifyClassicEditorChanged(type, 2, position);
            }

            @Override
            public void onItemExposed(int type, int position) {
                notifyClassicEditorChanged(type, 1, position);

            }


            @Override
            public void onFavoriteClick(int type, int position) {
                notifyClassicEditorChanged(type, 3, position);

            }

            @Override
            public void onClassicItemClick(int itemType, ListState firstState, int position) {
                if (presenter != null) {
                    try {
                        ListState listState = null;
                        String type = "";
                        // Picks the section by item type: classic maps to list type "2" and
                        // complete to "3"; any other type leaves type empty, so nothing loads.
                        if (itemType == FirstNiceChoiceAdapter.ItemType.TYPE_CLASSIC.ordinal()) {
                            listState = adapter.getChannelData().classicSection.state;
                            // A missing state, or a section already marked over, stops paging
                            // here.
                            if (listState == null || listState.getOver()) {
                                return;
                            }
                            type = "2";
                        }
                        else if (itemType == FirstNiceChoiceAdapter.ItemType.TYPE_COMPLETE.ordinal()) {
                            listState = adapter.getChannelData().completeSection.state;
                            if (listState == null || listState.getOver()) {
                                return;
                            }
                            type = "3";
                        }
                        // beginLoad is the gate against duplicate page requests; sort type and
                        // page come from the firstState the adapter passes in, with 10 items per
                        // page.
                        if (!TextUtils.isEmpty(type) && listState.beginLoad()) {
                            presenter.loadGameListMore(type, firstState.sortType,
                                    firstState.page, 10, position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onChannelTitleClick(ChannelBundle channelBundle,
                                            int position) {
                onChannelItemChanged(channelBundle, position);
            }

            @Override
            public void onChannelItemClick(int tabType, ChannelBundle channelBundle,
                                           int position) {
                // Tab 1 pages the secondary list through secondState and any other tab pages the
                // primary list through firstState; each is skipped when its flag is set or when
                // beginLoad refuses.
                if (tabType == 1) {
                    if (!channelBundle.secondState.getFlag()) {
                        if (channelBundle.secondState.beginLoad()) {
                            requestChannelData(channelBundle.customData.tid,
                                    channelBundle.total, tabType,
                                    channelBundle.secondState.page, position);
                        }
                    }
                } else {
                    if (!channelBundle.firstState.getFlag()) {
                        if (channelBundle.firstState.beginLoad()) {
                            requestChannelData(channelBundle.customData.tid,
                                    channelBundle.total, tabType,
                                    channelBundle.firstState.page, position);
                        }
                    }
                }
            }

            @Override
            public void onRefresh() {
                // The adapter's refresh action opens the channel editor rather than reloading
                // data.
                openChannelEditor();
            }

            @Override
            public void onLoadMore() {
                try {
                    // Switches the host activity to tab 1; a host that is not MainActive throws a
                    // ClassCastException, which is caught and printed.
                    MainActive activity = (MainActive) getActivity();
                    if (activity != null) {
                        activity.selectTab(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartRefresh() {
                try {
                    // Moves the parent pager to page 2, and onTagsClick below moves it to page 3;
                    // the cast and field lookup sit inside try, so a different parent is only
                    // logged.
                    HomeFirstPager pager = (HomeFirstPager) getParentFragment();
                    if (pager.homeFirstViewPager != null) {
                        pager.homeFirstViewPager.setCurrentItem(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTagsClick() {
                try {
                    HomeFirstPager pager = (HomeFirstPager) getParentFragment();
                    if (pager.homeFirstViewPager != null) {
                        pager.homeFirstViewPager.setCurrentItem(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        adapter.setChannelData(dataHolder);

        // Item animations are off, so notifyDataSetChanged updates show without change animations.
        homeNiceChoiceRv.setItemAnimator(null);
        homeNiceChoiceRv.setAdapter(adapter);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        homeNiceChoiceRv.setLayoutManager(layoutManager);
        homeNiceChoiceRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch still reach the RecyclerView's own scrolling.
                userTouched = true;
                return false;
            }
        });
        homeNiceChoiceRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fires when the last adapter row is visible, e.g. 20 rows with row 19 on screen;
                // canLoadMore limits this to one tag load until the next refresh.
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    if (canLoadMore) {
                        presenter.loadUserCustomTags();
                        canLoadMore = false;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                /*
                * 用户滑动隐藏通知浮窗
                * */
                if(userTouched && noticeTipsView!=null){
                    noticeTipsView.hide();
                }
                // Positive dy is a scroll toward later content, so the sum grows as the list moves
                // up.
                scrollDistance += dy;
                View topLayout = recyclerView.getChildAt(0);
                if (topLayout != null) {
                    // The divider appears once the first visible child has moved above the list
                    // top, unless the notice bar has disabled it.
                    if (topLayout.getTop() < 0) {
                        if (tipLineEnabled)
                            tipLineIv.setVisibility(View.VISIBLE);
                    } else {
                        tipLineIv.setVisibility(View.GONE);
                    }
                }
                if (hallChildView != null) {
                    int childHeight = hallChildView.getMeasuredHeight();
                    // A height of zero means the view has not been measured yet, so it is not
                    // removed on that basis.
                    if (childHeight != 0 && scrollDistance > childHeight) {
                        removeHallChildView();
                    }
                }
                // Dead zone of 5 px each way: dy 8 sends state 0, dy -8 sends state 1, and dy 3
                // changes nothing.
                if (dy > 5) {
                    if (floatButtonHelper != null) {
                        floatButtonHelper.switchState(0, false);
                    }
                } else if (dy < -5) {
                    if (floatButtonHelper != null) {
                        floatButtonHelper.switchState(1, false);
                    }
                }
            }
        });
        // Same recommendation load that onRefresh issues after its reset.
        presenter.loadRecommend();

        mIvNoticeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismissal is stored under the per-user notice key only when notice data is
                // present; the bar is hidden either way.
                if (noticeData != null) {
                    if (noticeData.data != null) {
                        if (noticeData.data.notice != null) {
                            String key = buildUserKey(SpKeys.hallNoticeIdKey, noticeData.data.notice.id);
                            PrefsHelper prefsHelper = new PrefsHelper(MyApplication.appContext, key);
                            prefsHelper.putBoolean(SpKeys.activeCloseKey, true);
                        }
                    }
                }
                mHallNoticeLayout.setVisibility(View.GONE);
                // After 300 ms the adapter drops its white backing and the divider is allowed
                // again; the Handler is created during the click, on the thread handling it.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setSAdWhiteVisible(false);
                        tipLineEnabled = true;
                    }
                },300);
            }
        });
        // Sets up the continue-playing banner last, after the list is in place.
        loadRecordGameBanner();

    }

    /*
    * 刷新经典或完结推荐列表，并滚动到开头
    * */
    private void notifyClassicEditorChanged(int type, int tabType, int position) {

        // Reloads page 1 with 10 items, as list "2" for the classic section or "3" for complete,
        // only when beginRefresh allows a refresh, then scrolls the horizontal list in the row at
        // position back to its first item.
        if (presenter != null) {
            if (type == FirstNiceChoiceAdapter.ItemType.TYPE_CLASSIC.ordinal()) {
                if (adapter.getChannelData() != null && adapter.getChannelData().classicSection != null && adapter.getChannelData().classicSection.state != null) {
                    ListState listState = adapter.getChannelData().classicSection.state;
                    if (listState == null) {
                        return;
                    }
                    if (listState.beginRefresh()) {
                        presenter.loadGameList("2", tabType, 1, 10, position);
                    }
                }
            } else if (type == FirstNiceChoiceAdapter.ItemType.TYPE_COMPLETE.ordinal()) {
                if (adapter.getChannelData() != null && adapter.getChannelData().completeSection != null && adapter.getChannelData().completeSection.state != null) {
                    ListState listState = adapter.getChannelData().completeSection.state;
                    if (listState == null) {
                        return;
                    }
                    if (listState.beginRefresh()) {
                        presenter.loadGameList("3", tabType, 1, 10, position);
                    }
                }
            }

            // The adapter position becomes a child index by subtracting the first visible
            // position: position 6 with row 4 first on screen is child 2, and rows above the
            // screen are skipped.
            if (position >= 0 && position < adapter.getItemCount()) {
                int firstPos = ((LinearLayoutManager) homeNiceChoiceRv.getLayoutManager()).findFirstVisibleItemPosition();
                if ((position - firstPos) >= 0) {
                    View editorChild = homeNiceChoiceRv.getChildAt(position - firstPos);
                    if (homeNiceChoiceRv.getChildViewHolder(editorChild) != null) {
                        // The row at position is cast to ClassicHolder, so this is only meant for
                        // classic or complete rows.
                        FirstNiceChoiceAdapter.ClassicHolder holder = (FirstNiceChoiceAdapter.ClassicHolder) homeNiceChoiceRv.getChildViewHolder(editorChild);
                        holder.itemEditorfavRv.smoothScrollToPosition(0);
                    }
                }
            }

        }
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        // The layout is inflated without a parent, and the loading dialog is built here so
        // showProgress works before loadData has run.
        rootView = inflater.inflate(R.layout.home_nice_choice, null);
        initLoadingDialog();
        trackPageView();
    }

    /**
     * Appends a further page to the classic or complete section; itemType is used as the adapter
     * position of the row, both for getItemViewType and for locating the on-screen holder.
     */
    public void onEditorFavLoaded(int itemType, ChannelSection section, int tabType, int editType) {
        if (section == null || section.state == null) return;
        // Aligns the incoming section's over flag before it is copied onto the held section.
        section.syncOverFlag();

        List<GameItem> moreItems = section.games;
        if (adapter == null) {
            return;
        }
        if (adapter.getItemViewType(itemType) == FirstNiceChoiceAdapter.ItemType.TYPE_CLASSIC.ordinal()) {
            if (moreItems != null && adapter.getChannelData() != null && adapter.getChannelData().classicSection != null
                    && adapter.getChannelData().classicSection.games != null) {
                // The held state takes the new over flag and advances, then the items are
                // appended; the classic path also refreshes the holder, using the over flag for
                // its footer.
                adapter.getChannelData().classicSection.state.over = section.state.over;
                adapter.getChannelData().classicSection.state.advance();
                adapter.getChannelData().classicSection.games.addAll(moreItems);
                updateEditorFavHolder(itemType, tabType, section.state.over, editType);
            }
        } else if (adapter.getItemViewType(itemType) == FirstNiceChoiceAdapter.ItemType.TYPE_COMPLETE.ordinal()) {
            if (moreItems != null && adapter.getChannelData() != null && adapter.getChannelData().completeSection != null
                    && adapter.getChannelData().completeSection.games != null) {
                adapter.getChannelData().completeSection.state.over = section.state.over;
                adapter.getChannelData().completeSection.state.advance();
                adapter.getChannelData().completeSection.games.addAll(moreItems);
            }
        }
        // Both sections then have footer and sort type applied again to the visible row, if it is
        // on screen.
        if (itemType >= 0 && itemType < adapter.getItemCount()) {
            int firstPos = ((LinearLayoutManager) homeNiceChoiceRv.getLayoutManager()).findFirstVisibleItemPosition();
            if ((itemType - firstPos) >= 0) {
                View editorChild = homeNiceChoiceRv.getChildAt(itemType - firstPos);
                if (editorChild == null) return;
                if (homeNiceChoiceRv.getChildViewHolder(editorChild) != null) {
                    FirstNiceChoiceAdapter.ClassicHolder fold = (FirstNiceChoiceAdapter.ClassicHolder) homeNiceChoiceRv.getChildViewHolder(editorChild);
                    ((EditorFavAdapter) fold.itemEditorfavRv.getAdapter()).setShowFooter(section.state.over);
                    ((EditorFavAdapter) fold.itemEditorfavRv.getAdapter()).setSortType(tabType);
                    fold.itemEditorfavRv.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Replaces rather than appends: it resets page to 1, calls advance, copies the over flag and
     * swaps the whole item list of the held section.
     */
    public void onEditorFavReplaced(int itemType, ChannelSection section, int tabType, int editType) {
        if (section == null || section.state == null) return;
        section.syncOverFlag();

        List<GameItem> moreItems = section.games;
        if (adapter == null) {
            return;
        }

        if (adapter.getItemViewType(itemType) == FirstNiceChoiceAdapter.ItemType.TYPE_CLASSIC.ordinal()) {
            if (moreItems != null) {
                if (adapter.getChannelData() == null || adapter.getChannelData().classicSection == null || adapter.getChannelData().classicSection.games == null) {
                    return;
                }
                adapter.getChannelData().classicSection.state.page = 1;
                adapter.getChannelData().classicSection.state.advance();
                adapter.getChannelData().classicSection.state.over = section.state.over;
                adapter.getChannelData().classicSection.games.clear();
                adapter.getChannelData().classicSection.games.addAll(moreItems);
                // The footer is forced off after a replacement, whatever over flag came back.
                updateEditorFavHolder(itemType, tabType, false, editType);
            }
        } else if (adapter.getItemViewType(itemType) == FirstNiceChoiceAdapter.ItemType.TYPE_COMPLETE.ordinal()) {
            if (moreItems != null) {
                if (adapter.getChannelData() == null || adapter.getChannelData().completeSection == null || adapter.getChannelData().completeSection.games == null) {
                    return;
                }
                adapter.getChannelData().completeSection.state.page = 1;
                adapter.getChannelData().completeSection.state.advance();
                adapter.getChannelData().completeSection.state.over = section.state.over;
                adapter.getChannelData().completeSection.games.clear();
                adapter.getChannelData().completeSection.games.addAll(moreItems);
                updateEditorFavHolder(itemType, tabType, false, editType);

            }
        }
    }

    /**
     * Applies footer, sort type and item limit to the EditorFavAdapter of the row at position;
     * does nothing when that row is off screen or the list is not built yet.
     */
    private void updateEditorFavHolder(int position, int type, boolean showLoading,
                                       int editType) {
        if (adapter == null || homeNiceChoiceRv == null) {
            return;
        }
        if (position >= 0 && position < adapter.getItemCount()) {
            int firstPos = ((LinearLayoutManager) homeNiceChoiceRv
                    .getLayoutManager()).findFirstVisibleItemPosition();
            if ((position - firstPos) >= 0) {
                View editorChild = homeNiceChoiceRv
                        .getChildAt(position
                                - firstPos);
                if (editorChild == null)
                    return;
                if (homeNiceChoiceRv
                        .getChildViewHolder(editorChild) != null) {
                    FirstNiceChoiceAdapter.ClassicHolder holder
                            = (FirstNiceChoiceAdapter.ClassicHolder) homeNiceChoiceRv.getChildViewHolder(editorChild);
                    ((EditorFavAdapter) holder.itemEditorfavRv.getAdapter()).setShowFooter(showLoading);
                    ((EditorFavAdapter) holder.itemEditorfavRv.getAdapter())
                            .setSortType(type);
                    ((EditorFavAdapter) holder.itemEditorfavRv.getAdapter())
                            .setItemLimit(editType);
                    holder.itemEditorfavRv.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Handles the main list result; loading is cleared first, so later refreshes are not blocked
     * even when isDataReady drops this result.
     */
    public void onChannelListLoaded(ChannelExtraData holder, boolean isFirstInit, int tabType) {
        if (presenter == null) {
            presenter = new FirstNiceChoicePresenter();
        }
        presenter.loading = false;
        if (!isDataReady(holder)) return;
        // Empty result: when neither the new nor the held data has any sAds and this is not the
        // first load, tab type 2 retries with loadList(0, false) and other types show the empty
        // layout; a first load with no ads still takes the update branch.
        if (holder.sAds.size() == 0 && dataHolder.sAds.size() == 0
                && !isFirstInit) {
            if (tabType == 2) {
                presenter.loadList(0, false);
            } else {
                emptyLL.setVisibility(View.VISIBLE);
            }
        } else {
            emptyLL.setVisibility(View.GONE);
            // Fields are copied into the shared model by reference, and welfareAd is also stored
            // on MyApplication.homeChoiceManager.
            dataHolder.sAds = holder.sAds;
            dataHolder.editorFavGames = holder.editorFavGames;
            dataHolder.editorCompleteGames = holder.editorCompleteGames;
            dataHolder.editorTemplate = holder.editorTemplate;
            dataHolder.welfareAd = holder.welfareAd;
            MyApplication.homeChoiceManager = dataHolder.welfareAd;
            dataHolder.tags = holder.tags;
            dataHolder.catLogs = holder.catLogs;
            adapter.notifyDataSetChanged();
            cancelLoadingDialog();
            // Skipped when there is no editor-favourite game. gid must be numeric, otherwise
            // parseInt throws here, after the UI has already been updated.
            if (!holder.editorFavGames.isEmpty()) {
                GameItem gameItem = holder.editorFavGames.get(0);
                // Clears saved notices, then saves one notify item built from the first
                // editor-favourite game under the fixed id 11.
                NotifyHelper.clearNotices();
                long notifyId = 11;
                NotifyHelper.saveNotifyItem(new NotifyItem(notifyId, Integer.parseInt(gameItem.gIndex), gameItem.gName, null, 0, 1, 1, 0));
            }

        }
    }

    /**
     * Fills the hall sections; each section's page is incremented on arrival, e.g. 1 becomes 2, so
     * the next paging request asks for the following page.
     */
    public void onHallDataLoaded(RecommendData holder) {
        if (presenter == null) {
            presenter = new FirstNiceChoicePresenter();
        }
        if (!isDataReady(holder)) return;
        dataHolder.orangeShop = holder.orangeShop;
        dataHolder.classicSection = holder.classicSection;
        dataHolder.classicSection.state.page++;
        dataHolder.completeSection = holder.completeSection;
        dataHolder.completeSection.state.page++;
        // recommendSection is updated in place: only its games and texts change.
        dataHolder.recommendSection.games = holder.recommendGames;
        dataHolder.recommendSection.titleText = holder.recommendMessage;
        dataHolder.recommendSection.subtitleText = holder.recommendTitle;
        dataHolder.aAds = holder.aAds;
        dataHolder.classicSection.syncOverFlag();
        dataHolder.completeSection.syncOverFlag();
        adapter.notifyDataSetChanged();
    }

    /**
     * Each appended album page adds one adapter row, e.g. 12 becomes 13, and turns on the
     * load-more footer; albumList is replaced, not merged.
     */
    public void onPageAppended(AlbumListData data) {
        if (!isDataReady(data)) return;
        dataHolder.albumList = data.albumList;
        int typeCount = adapter.getCount();
        adapter.setCount(typeCount + 1);
        adapter.setLoadMore(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * These loading hooks drive the swipe-refresh spinner, not loadingDialog, and do nothing
     * before the view is bound.
     */
    @Override
    public void showLoadingDialog() {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoadingDialog() {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(getContext(), msg);
    }

    /**
     * False until loadData has created dataHolder and adapter, and for null results; each callback
     * that calls it drops the result in that case.
     */
    public boolean isDataReady(Object data) {
        return dataHolder != null && adapter != null && data != null;
    }

    /**
     * 推荐的频道
     */
    public void onRecommendAdded(GameListResponse recommend, CustomData customData
    ) {
        // Builds one channel row from a recommendation: the primary list takes the editor picks,
        // the secondary list takes all games minus those picks, and both states start one page
        // ahead; the over flags are kept in pageIndex and pageCount.
        if (recommend == null || recommend.data == null || customData == null || adapter == null)
            return;
        ChannelBundle channelBundle = new ChannelBundle();
        channelBundle.primaryGames = recommend.data.editorFav;
        channelBundle.firstState.page++;
        channelBundle.pageIndex = recommend.data.editorOverFlag;
        channelBundle.secondaryGames = removeDuplicateItems(recommend.data.editorFav, recommend.data.allGames);
        channelBundle.secondState.page++;
        channelBundle.pageCount = recommend.data.allOverFlag;
        channelBundle.customData = customData;
        adapter.addChannel(channelBundle);
        // A bottom channel also triggers loadHeader.
        if (customData.isBottom)
            presenter.loadHeader();
    }

    /**
     * 点击了频道标题
     */
    public void onChannelItemChanged(ChannelBundle channelBundle, int position) {
        if (presenter == null || adapter == null) return;
        // beginRefresh gates the reload of the channel's game info; the scroll back to the start
        // happens whether or not a reload started.
        if (channelBundle.secondState.beginRefresh()) {
            presenter.loadGameInfo(channelBundle.customData.tid,
                    StringUtil.intToString(channelBundle.total), position);
        }
        // 滚动到最开始
        RecyclerView.ViewHolder holder = getViewHolderAt(position);
        if (holder != null && holder instanceof FirstNiceChoiceAdapter.ChannelViewHolder) {
            FirstNiceChoiceAdapter.ChannelViewHolder channelHolder = (FirstNiceChoiceAdapter.ChannelViewHolder) holder;
            channelHolder.mRecyclerEditor.smoothScrollToPosition(0);
            channelHolder.mRecyclerAll.smoothScrollToPosition(0);
        }

    }

    /* 刷新频道*/
    public void onChannelRefreshed(GameListResponse recommend, int channelIndex) {
        if (!isDataReady(recommend)) return;
        if (recommend == null || adapter == null) return;
        ChannelBundle bundle = getChannelItem(channelIndex);
        if (bundle == null) return;

        // Copies the new over flags, clears both over states, and sets both pages to 1 before
        // advancing them; all of this happens before the row is looked up.
        bundle.pageIndex = recommend.data.editorOverFlag;
        bundle.pageCount = recommend.data.allOverFlag;
        bundle.secondState.setOver(false);
        bundle.firstState.setOver(false);
        bundle.secondState.page = 1;
        bundle.secondState.advance();
        bundle.firstState.page = 1;
        bundle.firstState.advance();
        RecyclerView.ViewHolder holder = getViewHolderAt(channelIndex);
        // When the row is off screen the paging states are reset but the game lists keep their old
        // contents.
        if (holder == null || !(holder instanceof FirstNiceChoiceAdapter.ChannelViewHolder)) return;

        FirstNiceChoiceAdapter.ChannelViewHolder channel = (FirstNiceChoiceAdapter.ChannelViewHolder) holder;

        if (bundle.primaryGames.isEmpty()) {
            channel.mEditorFullLayout.setVisibility(View.GONE);
        } else {
            channel.mEditorFullLayout.setVisibility(View.VISIBLE);
        }
        if (bundle.secondaryGames.isEmpty()) {
            channel.mAllFullLayout.setVisibility(View.GONE);
        } else {
            channel.mAllFullLayout.setVisibility(View.VISIBLE);
        }
        EditorFavAdapter editorFavAdapter = (EditorFavAdapter) channel.mRecyclerEditor
                .getAdapter();
        editorFavAdapter.setChannelType(bundle.total);
        // A flag value of 1 turns the footer on: editorOverFlag 1 shows it and 0 hides it.
        editorFavAdapter.showFooter = recommend.data.editorOverFlag == 1;
        // Each list is cleared and notified, then refilled and notified again; the secondary list
        // is filtered against the new editor picks.
        bundle.primaryGames.clear();
        editorFavAdapter.notifyDataSetChanged();

        bundle.primaryGames.addAll(recommend.data.editorFav);
        editorFavAdapter.notifyDataSetChanged();
        EditorFavAdapter allAdapter = (EditorFavAdapter) channel.mRecyclerAll.getAdapter();
        allAdapter.showFooter = recommend.data.allOverFlag == 1;
        allAdapter.setChannelType(bundle.total);
        bundle.secondaryGames.clear();
        allAdapter.notifyDataSetChanged();
        bundle.secondaryGames.addAll(removeDuplicateItems(recommend.data.editorFav, recommend.data.allGames));
        allAdapter.notifyDataSetChanged();
    }

    /**
     * Appends a page to one channel list: type 2 is the primary list and any other type the
     * secondary one; index is the channel's adapter position, which getChannelItem maps to its
     * bundle.
     */
    public void onChannelMoreLoaded(GameListData moreInfo, int index, int type) {
        boolean loadComplete = false;
        if (!isDataReady(moreInfo)) return;

        if (adapter == null || moreInfo == null) return;
        ChannelBundle bundle = getChannelItem(index);
        if (bundle == null) return;
        if (type == 2) {
            // Incoming picks already held are dropped before appending.
            List<GameItem> tempList = removeDuplicateItems(bundle.primaryGames, moreInfo.editorFav);

            bundle.primaryGames.addAll(tempList);
            // The primary list is capped at 30: 25 held plus 8 new gives 33, so pageIndex is
            // forced to 1 and the list counts as over; below the cap the server's editorOverFlag
            // decides.
            if (bundle.primaryGames.size() >= 30) {
                bundle.pageIndex = 1;
            } else {
                bundle.pageIndex = moreInfo.editorOverFlag;
            }
            loadComplete = bundle.pageIndex == 1;
            bundle.firstState.setOver(loadComplete);
            bundle.firstState.advance();
        } else {
            List<GameItem> tempAll = removeDuplicateItems(bundle.secondaryGames,
                    moreInfo.allGames);

            // Secondary items are filtered against both held lists, then capped at
            // ChannelSettings.getChannelGameLimit() in the same way.
            tempAll = removeDuplicateItems(bundle.primaryGames, tempAll);
            bundle.secondaryGames.addAll(tempAll);
            if (bundle.secondaryGames.size() >= ChannelSettings.getChannelGameLimit())
                bundle.pageCount = 1;
            else
                bundle.pageCount = moreInfo.allOverFlag;
            loadComplete = bundle.pageCount == 1;
            bundle.secondState.setOver(loadComplete);
            bundle.secondState.advance();
        }
        // The model changes above stay even when the row is off screen; only the footer refresh
        // needs a visible holder.
        RecyclerView.ViewHolder holder = getViewHolderAt(index);
        if (holder == null || !(holder instanceof FirstNiceChoiceAdapter.ChannelViewHolder)) return;
        FirstNiceChoiceAdapter.ChannelViewHolder channel = (FirstNiceChoiceAdapter.ChannelViewHolder) holder;

        if (type == 2) {
            EditorFavAdapter adapter = (EditorFavAdapter) channel.mRecyclerEditor
                    .getAdapter();
            adapter.setShowFooter(loadComplete);
            adapter.setChannelType(bundle.total);
            adapter.notifyDataSetChanged();
        } else {
            EditorFavAdapter adapter = (EditorFavAdapter) channel.mRecyclerAll
                    .getAdapter();
            adapter.setShowFooter(loadComplete);
            adapter.setChannelType(bundle.total);
            adapter.notifyDataSetChanged();
        }
    }

    public void onOrangeBeanLoaded(OrangeBean data) {
        // Stores the orange shop URL in the global user data when the response carries data.
        if (data.getData() != null) {
            MyApplication.userData.orangeUrl = data.getData().mUrl;
        }
    }


    public void requestChannelData(String tid, int type, int channelIndex,
                                   int pageIndex, int position) {
        // Forwards a channel page request to the presenter; ignored when there is no presenter.
        if (presenter != null)
            presenter.loadGameItem(tid, type, channelIndex, pageIndex, position);
    }

    public void checkPresenterState() {
        if (presenter != null && adapter == null) {
        }
    }

    public void onChannelTitleChanged(ChannelExtraData extraData) {
        // Updates the welfare ad and redraws only adapter row 4.
        dataHolder.welfareAd = extraData.welfareAd;
        adapter.notifyItemChanged(4);
    }

    public void setFloatButtonListener(FloatConfig floatConfig) {
        // The float helper is created once and reused; later configs only rebind data.
        if (floatButtonHelper == null) {
            floatButtonHelper = new WelfareFloatPresenter(getContext(), dragFloatActionButton);
        }
        floatButtonHelper.bindData(floatConfig);
    }

    /**
     * 显示通知
     *
     * @param notice 通知体
     */
    public void showNotice(final CommentResponse notice) {
        // Notice, its data and the notice object must all be present; otherwise nothing changes
        // and noticeData keeps its previous value.
        if (notice == null) {
            return;
        }
        if (notice.data == null) {
            return;
        }
        if (notice.data.notice == null) {
            return;
        }
        noticeData = notice;
        String key = buildUserKey(SpKeys.hallNoticeIdKey, notice.data.notice.id);
        PrefsHelper prefsHelper = new PrefsHelper(MyApplication.appContext, key);
        // A notice the user closed before under the same per-user key is not shown again.
        boolean hasClose = prefsHelper.getBoolean(SpKeys.activeCloseKey, false);
        if (!hasClose) {
            mTvNoticeContent.setText(notice.data.notice.content);
            // While the bar shows, the divider is suppressed and the adapter shows its white
            // backing; the close button undoes both.
            tipLineEnabled = false;
            mHallNoticeLayout.setVisibility(View.VISIBLE);
            adapter.setSAdWhiteVisible(true);
            mTvNoticeContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationHelper.openUrl(
                            getContext(),
                            "",
                            "",
                            notice.data.notice.url,
                            ""
                    );
                }
            });
        }

    }

    private RecyclerView.ViewHolder getViewHolderAt(int index) {
        // Returns the holder only for a row currently laid out, using the same subtraction as
        // elsewhere; null for out-of-range positions, rows above the first visible one, or rows
        // past the last child.
        if (index < 0 || index >= adapter.getItemCount()) return null;
        int headerIndex = ((LinearLayoutManager) homeNiceChoiceRv.getLayoutManager()).findFirstVisibleItemPosition();
        if ((index - headerIndex) < 0) return null;
        View child = homeNiceChoiceRv.getChildAt(index - headerIndex);
        if (child == null) return null;
        return homeNiceChoiceRv.getChildViewHolder(child);
    }

    private ChannelBundle getChannelItem(int channelIndex) {
        List<ChannelBundle> bundles = adapter.getChannels();
        // channelIndex is offset by 11 before indexing: 11 maps to bundle 0, 13 to bundle 2, and
        // anything below 11 or past the list returns null.
        int localIndex = channelIndex - 11;
        if (localIndex < 0 || localIndex >= bundles.size()) return null;
        return bundles.get(localIndex);
    }


    public void openChannelEditor() {
        DebugLog.logDebug(pageTag, "打开频道编辑");
        // Request code 10001 ties the editor's result back to onActivityResult.
        NavigationHelper.startFragmentForResult(
                FirstNiceChoice.this,
                ChannelCustAvtivity.class,
                null,
                10001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK) {
                // A saved channel edit scrolls to the top, drops all channels, restores the base
                // 12 rows without load-more, and reloads the custom tags.
                homeNiceChoiceRv.smoothScrollToPosition(0);
                adapter.clearChannels();
                adapter.setCount(12);
                adapter.setLoadMore(false);
                adapter.notifyDataSetChanged();
                presenter.loadUserCustomTags();
            }
        } else if (requestCode == 39) {
            if (presenter != null) {
                presenter.loadList(1, false);
            }
        } else if (requestCode == 555) {
            if (presenter != null) {
                presenter.loadBottomBean(false);
            }
        }
    }

    private String buildUserKey(String keyPrefix, String clue) {
        String key = keyPrefix;
        try {
            // Logged-in users get prefix_clue, e.g. prefix "notice" with id "42" gives
            // "notice_42"; logged-out users share the bare prefix; an exception while reading
            // login data yields an empty key.
            if (MyApplication.userData.login.isLogin) {
                key = keyPrefix + "_" + clue;
            }
        } catch (Exception e) {
            e.printStackTrace();
            key = "";
        }
        return key;
    }

    public void removeHallChildView() {
        // Removes the view once and clears the reference, so later scroll events skip the height
        // check.
        if (hallChildView != null) {
            mHallContainer.removeView(hallChildView);
            mHallContainer.requestLayout();
            hallChildView = null;
        }
    }

    /**
     * Removes from a, in place, items equal to entries of c and returns a itself rather than a
     * copy; c is left unchanged.
     */
    private List<GameItem> removeDuplicateItems(List<GameItem> c, List<GameItem> a) {
        for (int i = 0; i < c.size(); i++) {
            GameItem item = c.get(i);
            for (int j = 0; j < a.size(); j++) {
                if (item.equals(a.get(j))) {
                    a.remove(j);
                }
            }
        }
        return a;
    }

    @OnClick({R.id.home_first_hall_empty_ll, R.id.ll_recore_game_close})
    public void onViewClicked(View view) {
        // Both bound views share this handler: the empty layout refreshes user info behind the
        // modal spinner, and the banner close button hides the banner and records a tracking
        // event.
        switch (view.getId()) {
            case R.id.home_first_hall_empty_ll:
                if (presenter != null) {
                    showProgress();
                    presenter.refreshUserInfo();
                }
                break;
            case R.id.ll_recore_game_close:
                hideRecordGameBanner();
                /*关闭*/
                try {
                    // Tracking runs inside try, so a failure while collecting properties does not
                    // undo the close.
                    Map<String, String> textProps = new HashMap<>();
                    textProps.put("utm_name", MyApplication.appInfo.getUtmName(MyApplication.appContext));
                    textProps.put("type_desc", "点击关闭继续观看，即继续观看 边上的 x");

                    Map<String, Integer> numberProps = new HashMap<>();
                    numberProps.put("number_value_1", 0);
                    SensorsTracker.trackDoSomething(11, 22, MyApplication.userData.login.uid, numberProps, textProps);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void onLoginStateChanged(Boolean state) {
        // Result of refreshUserInfo: hides the modal spinner, then either reloads the page or
        // keeps the empty layout visible.
        hideProgress();
        if (state) {
            emptyLL.setVisibility(View.GONE);
            onRefresh();
        } else {
            emptyLL.setVisibility(View.VISIBLE);
        }
    }

    public void showEmptyView() {
        emptyLL.setVisibility(View.VISIBLE);
    }

    private void initLoadingDialog() {
        // A dialog that cannot be cancelled, by back or by an outside touch, so it stays until
        // hideProgress cancels it.
        loadingDialog = new ProgressDialog(getActivity(), R.style.App_Progress_dialog_Theme);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(ResourceHelper.getString2(R.string.data_loading));
        loadingDialog.setIndeterminate(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    private void showProgress() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    private void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    /*
    * 加载继续观看的游戏记录
    * */
    public void loadRecordGameBanner() {
        // The banner appears only through onLatestGame; the launcher is captured so a click starts
        // the same game.
        final GameLauncher launcher = new GameLauncher(getActivity());
        launcher.setListener(new GameLauncher.GameLaunchListener() {
            @Override
            public void onLatestGame(final BrowseGameResponse.GameItem item) {
                // Ignores a null game and a banner view that has already been unbound.
                if (item == null || llRecordGame == null) return;

                // Slides the banner up from 44 dp below its place to 0; hideRecordGameBanner runs
                // the reverse.
                ObjectAnimator animator = ObjectAnimator.ofFloat(llRecordGame, "translationY",
                        new float[]{DensityUtil2.dip2px(getContext(), 44f), 0f});
                animator.start();
                llRecordGame.setVisibility(View.VISIBLE);
                mTvRecordGameName.setText(item.getGname());
                txtRecordGamePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(launcher==null){
                            return;
                        }
                        launcher.load(item);
                        hideRecordGameBanner();
                        /*点击继续观看*/
                        try {
                            Map<String, String> textProps = new HashMap<>();
                            textProps.put("utm_name", MyApplication.appInfo.getUtmName(MyApplication.appContext));
                            textProps.put("type_desc", "点击继续观看");

                            Map<String, Integer> numberProps = new HashMap<>();
                            numberProps.put("number_value_1", 0);
                            SensorsTracker.trackDoSomething(11, 2, MyApplication.userData.login.uid, numberProps, textProps);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onTimeout() {
                // A timeout runs the slide-out even if the banner never appeared.
                hideRecordGameBanner();
            }
        });
        launcher.cancelLoading();
    }

    private void hideRecordGameBanner() {
        try {
            if (llRecordGame != null) {
                final ObjectAnimator animator = ObjectAnimator.ofFloat(llRecordGame, "translationY",
                        new float[]{0, DensityUtil2.dip2px(getContext(), 44f)});
                animator.start();
                // Visibility goes to GONE only after the slide finishes; the null check covers the
                // view being unbound while the slide was running.
                animator.addListener(new AnimatorEndListener(new AnimatorEndListener.OnAnimationEndCallback() {
                    @Override
                    public void onFinished() {
                        try {
                            if (llRecordGame != null) {
                                llRecordGame.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * 游戏更新banner回调
    * */
    public void onBannerListLoaded(CategoryList data) {
        try {
            // Only the category row at adapter position 1 is redrawn.
            if (data != null && adapter != null && dataHolder != null && data.getCatLogs() != null) {
                dataHolder.catLogs = data.getCatLogs();
                adapter.notifyItemChanged(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the banner whenever the fragment pauses.
        hideRecordGameBanner();
    }
    @Override
    public JSONObject getTrackProperties() {
        // Creates the properties object if needed and sets the page title before the base class
        // returns them.
        if (fragmentProperties == null) {
            fragmentProperties = new JSONObject();
        }
        try {
            fragmentProperties.put("$title", "首页-精选");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void trackPageView() {
        try {
            // Adds the screen name from the class's canonical name; getTrackProperties then adds
            // the title before the base page view is tracked.
            fragmentProperties.put("$screen_name",this.getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        getTrackProperties();
        super.trackPageView();
    }
}
