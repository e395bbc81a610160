/*
 * Home hall fragment that shows one vertical RecyclerView of rows: banners, a category row, a
 * channel header, editor picks and channel cards. ChannelHallPresenter fetches the content and
 * returns it through the ChannelHallView callbacks. loadData creates the adapter and a
 * NiceChoiceData that the adapter shares, then starts the first requests. Most data callbacks
 * write their part into hallData or the adapter's channel list, then notify only the rows
 * affected. Those row positions are worked out from the fixed row layout plus the three ad-slot
 * counts in customAdCounts. Refresh, account change and the channel editor reset the row count and
 * channel rows before loading again. A closable notice bar, a continue-watching bar and a floating
 * button hang off flags kept here and off scroll events.
 */
package main.opalyer.homepager.first.newchannelhall;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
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

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.DragFloatActionButton;
import main.opalyer.CustomControl.MarqueTextView;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.ChannelCust.mvp.ChannelCustAvtivity;
import main.opalyer.business.NavigationHelper;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.liveness.data.OrangeBean;
import main.opalyer.util.ChannelSettings;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.NetworkUtil;
import main.opalyer.util.PrefsHelper;
import main.opalyer.util.StringUtil;
import main.opalyer.constant.SpKeys;
import main.opalyer.homepager.first.HomeFirstPager;
import main.opalyer.homepager.first.hall.data.CustomData;
import main.opalyer.homepager.first.newchannelhall.adapter.ChannelHallAdapter;
import main.opalyer.homepager.first.newchannelhall.hall.BestGameData;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallBanner;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallBean;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallConstants;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallData;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallHeader;
import main.opalyer.homepager.first.newchannelhall.presenter.ChannelHallPresenter;
import main.opalyer.homepager.first.newchannelhall.presenter.ChannelHallView;
import main.opalyer.homepager.first.nicechioce.WelfareFloatPresenter;
import main.opalyer.homepager.first.nicechioce.adapter.editorfavadapter.EditorFavAdapter;
import main.opalyer.homepager.first.nicechioce.animation.AnimatorEndListener;
import main.opalyer.homepager.first.nicechioce.data.AlbumListData;
import main.opalyer.homepager.first.nicechioce.data.CategoryList;
import main.opalyer.homepager.first.nicechioce.data.ChannelBundle;
import main.opalyer.homepager.first.nicechioce.data.ChannelExtraData;
import main.opalyer.homepager.first.nicechioce.data.CommentResponse;
import main.opalyer.homepager.first.nicechioce.data.FloatConfig;
import main.opalyer.homepager.first.nicechioce.data.GameItem;
import main.opalyer.homepager.first.nicechioce.data.GameListData;
import main.opalyer.homepager.first.nicechioce.data.GameListResponse;
import main.opalyer.homepager.first.nicechioce.data.NiceChoiceData;
import main.opalyer.homepager.first.nicechioce.data.RecommendData;
import main.opalyer.homepager.mygame.browsegame.model.BrowseGameResponse;
import main.opalyer.localnotify.NotifyHelper;
import main.opalyer.localnotify.data.bean.NotifyItem;
import main.opalyer.noticetips.view.NoticePopup;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;
import main.opalyer.splash.launcher.GameLauncher;

import org.json.JSONObject;

public class ChannelHall extends BaseV4Fragment implements SwipeRefreshLayout.OnRefreshListener, ChannelHallView {
    @BindView(R.id.home_nice_choice_rv)
    RecyclerView homeNiceChoiceRv;
    @BindView(R.id.top_line_iv)
    ImageView tipLineIv;

    // 下拉刷新
    @BindView(R.id.home_nice_choice_rv_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    // 空布局
    @BindView(R.id.home_first_hall_empty_ll)
    LinearLayout emptyLL;

    // 公告栏
    @BindView(R.id.tv_notice_content)
    MarqueTextView mTvNoticeContent;
    @BindView(R.id.iv_notice_close)
    ImageView mIvNoticeClose;
    @BindView(R.id.notice_layout)
    RelativeLayout mHallNoticeLayout;

    // 继续观看
    @BindView(R.id.tv_recore_game_name)
    MarqueTextView mTvRecordGameName;
    @BindView(R.id.tv_recore_game_show)
    TextView txtRecordGamePlay;
    @BindView(R.id.ll_recore_game)
    LinearLayout llRecordGame;
    @BindView(R.id.ll_recore_game_close)
    LinearLayout llRecordGameClose;
    @BindView(R.id.float_dfb)
    DragFloatActionButton dragFloatActionButton;

    /**
     * Created and attached in onCreate. It stays null if that setup throws, which is why most
     * entry points check it before use.
     */
    private ChannelHallPresenter presenter;
    /**
     * Only hidden here, on resume and on scrolls that follow a touch, and every use checks it for
     * null first.
     */
    private NoticePopup noticeTipsView;
    public ProgressDialog progressDialog;

    /**
     * Starts true. showBanner sets it false when it shows an unclosed notice, and closing the
     * notice sets it back to true after 300 ms. While it is false, the top divider line stays
     * hidden on scroll.
     */
    private boolean noticeShown = true;
    /**
     * One-shot latch so reaching the end of the list requests custom tags only once. onRefresh
     * sets it back to true.
     */
    private boolean canLoadMore = true;
    private CommentResponse noticeData;
    /**
     * Set by the first touch on the list and never cleared, so scrolls done in code before any
     * touch do not hide the notice tips.
     */
    private boolean userTouched = false;
    private WelfareFloatPresenter floatView;
    ChannelHallAdapter channelAdapter;
    /**
     * The uid recorded at creation, and updated on change. onResume compares it with the current
     * login to catch an account switch.
     */
    private String loginUid;
    /**
     * Notice bar state. 0 is the start, 1 asks for the bar, 2 hides it, and 3 means the user
     * closed it. Once set, 3 is never overwritten by setNoticeState.
     */
    private int noticeState = 0;
    /**
     * The same object is handed to the adapter, so callbacks change its fields and then notify
     * rows rather than passing data to the adapter.
     */
    private NiceChoiceData hallData;
    @BindView(R.id.hall_layout)
    public RelativeLayout mHallLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            presenter = new ChannelHallPresenter();
            presenter.attachView(this);
            // If user data or login is missing this throws and is caught. loginUid then stays
            // null, which turns off the account-switch refresh in onResume.
            this.loginUid = MyApplication.userData.login.uid;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Refreshes only when a uid was recorded and the current one differs. A null or empty
            // recorded uid never triggers a refresh.
            if (!TextUtils.isEmpty(loginUid) && !MyApplication.userData.login.uid.equals( loginUid)) {
                loginUid = MyApplication.userData.login.uid;
                onRefresh();
            }

            if (noticeTipsView != null) {
                noticeTipsView.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.home_nice_choice, null);
        initProgressDialog();
        trackPageView();
    }

    @Override
    protected void loadData() {
        // Without a presenter nothing is set up, not even the adapter. Later callbacks that check
        // channelAdapter or isReady then do nothing.
        if (presenter != null) {
            setupRecyclerView();
            presenter.loadTitle();
            presenter.loadLiveness();
            presenter.loadBanner();
            presenter.loadChannelPage(0, true);
            // A type-2 request. If it comes back with no ads while hallData has none,
            // showChannelGames falls back to a type-0 request instead of showing the empty layout.
            presenter.loadChannelPage(2, false);
            setupNoticeClose();
            // Asks for the last game played so the continue-watching bar can slide in.
            showRecordGame();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupRecyclerView() {
        // The divider starts hidden. onScrolled shows it once the first row moves off the top.
        tipLineIv.setVisibility(View.GONE);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);

        channelAdapter = new ChannelHallAdapter();
        // Sends adapter events on. Card taps reload a channel, scrolling to the end of a channel's
        // inner list pages it, and the remaining events switch activity tabs, switch parent pager
        // pages or open the channel editor.
        channelAdapter.setListener(new ChannelHallAdapter.ChannelActionListener() {
            @Override
            public void onGameItemClick(ChannelBundle item, int poi) {
                loadCardPage(item, poi);
            }

            @Override
            public void onChannelItemClick(int type, ChannelBundle item, int poi) {
                // Type 1 pages the second (all-games) list and any other type pages the first
                // (editor) list. A request goes out only when that list is not loading and has
                // more, so repeated end-of-list events do not stack requests.
                if (type == 1) {
                    if (!item.secondState.loading && item.secondState.hasMore()) {
                        loadFavoriteData(item.customData.tid, item.total, type, item.secondState.page, poi);
                    }
                } else {
                    if (!item.firstState.loading && item.firstState.hasMore()) {
                        loadFavoriteData(item.customData.tid, item.total, type, item.firstState.page, poi);
                    }
                }
            }

            @Override
            public void onRetry() {
                openChannelEditor();
            }

            @Override
            public void onLoadMore() {
                try {
                    // If the host activity is not MainActive the cast throws and is caught, so the
                    // tap does nothing.
                    MainActive mainActive = (MainActive) getActivity();
                    if (mainActive != null)
                        mainActive.selectTab(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRefreshRequested() {
                try {
                    // A missing parent, or a parent that is not HomeFirstPager, throws inside the
                    // try and is swallowed.
                    HomeFirstPager homeFirstPager = (HomeFirstPager) getParentFragment();
                    if (homeFirstPager.homeFirstViewPager != null)
                        ((HomeFirstPager) getParentFragment()).homeFirstViewPager.setCurrentItem(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMoreClicked() {
                try {
                    HomeFirstPager homeFirstPager = (HomeFirstPager) getParentFragment();
                    if (homeFirstPager.homeFirstViewPager != null)
                        ((HomeFirstPager) getParentFragment()).homeFirstViewPager.setCurrentItem(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabSelected(String s) {
                try {
                    MainActive mainActive = (MainActive) getActivity();
                    if (mainActive != null)
                        mainActive.checkNewComerTag(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 14 is the base number of rows: the 13 fixed rows and the loading row at the end (the
        // adapter's last position). showFlashGames adds one for the album row, and refresh and
        // channel edit reset it to 14.
        channelAdapter.setGameItemCount(14);
        // A fresh data holder is created per setup, so any earlier data is dropped when the
        // adapter is rebuilt.
        hallData = new NiceChoiceData();
        channelAdapter.setHallData(hallData);
        // With no item animator, the many notifyItemChanged calls redraw rows in place without
        // change animations.
        homeNiceChoiceRv.setItemAnimator(null);
        homeNiceChoiceRv.setAdapter(channelAdapter);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        homeNiceChoiceRv.setLayoutManager(linearLayoutManager);
        // Returns false so the touch is not consumed and the list still scrolls.
        homeNiceChoiceRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                userTouched = true;
                return false;
            }
        });
        homeNiceChoiceRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastPos = linearLayoutManager.findLastVisibleItemPosition();
                // Fires when the last adapter position (the loading row) is visible as the scroll
                // state changes. canLoadMore limits it to one loadCustomTags until the next
                // refresh.
                if (lastPos >= linearLayoutManager.getItemCount() - 1) {
                    if (canLoadMore) {
                        presenter.loadCustomTags();
                        canLoadMore = false;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The tips popup is hidden only for scrolls after a real touch, not for
                // programmatic scrolls such as scrollToTop.
                if (userTouched) {
                    if (noticeTipsView != null)
                        noticeTipsView.hide();
                }
                // The divider shows only when the first visible child is partly above the top and
                // noticeShown is true. Back at the very top it hides again.
                View firstChild = recyclerView.getChildAt(0);
                if (firstChild != null) {
                    if (firstChild.getTop() < 0) {
                        if (noticeShown)
                            tipLineIv.setVisibility(View.VISIBLE);
                    } else {
                        tipLineIv.setVisibility(View.GONE);
                    }
                }
                // Movements of more than 5 px switch the float button: downward to state 0, upward
                // to state 1. Movements of 5 px or less leave it as it is.
                if (dy > 5) {
                    if (floatView != null)
                        floatView.switchState(0, false);
                } else if (dy < -5) {
                    if (floatView != null)
                        floatView.switchState(1, false);
                }
            }
        });
    }

    private void setupNoticeClose() {
        mIvNoticeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Marks the notice as user-closed so that later setNoticeState calls cannot bring
                // it back.
                noticeState = 3;
                if (noticeData != null && noticeData.data != null && noticeData.data.notice != null) {
                    if (presenter != null) {
                        // The closed flag is stored under a key built from the notice id.
                        // showBanner reads that same key and skips this notice afterwards,
                        // including after a restart.
                        String key = presenter.buildCacheKey(SpKeys.hallNoticeIdKey, noticeData.data.notice.id);
                        PrefsHelper prefsHelper = new PrefsHelper(MyApplication.appContext, key);
                        prefsHelper.putBoolean(SpKeys.activeCloseKey, true);
                    }
                }
                mHallNoticeLayout.setVisibility(View.GONE);
                Handler handler = new Handler();
                // After 300 ms the adapter's white view is hidden and noticeShown is restored, so
                // the divider line can show again on scroll.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (channelAdapter != null) {
                            channelAdapter.setWhiteViewVisible(false);
                        }
                        noticeShown = true;
                    }
                }, 300);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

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

    public void reload() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The spinner starts at once, and every branch below stops it except the reload and the
        // login-check paths, whose callbacks end it.
        showLoadingDialog();
        //1， 网络检查
        //2， 上次任务是否完成
        //3， ApiApart 检查
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            cancelLoadingDialog();
            showMsg(ResourceHelper.getString2(R.string.net_error));
        } else if (ComUOfflineManager.getInstance().requestRelogin()) {
            showMsg(ResourceHelper.getString2(R.string.net_error));
            cancelLoadingDialog();
            showMsg(ResourceHelper.getString2(R.string.re_try));
        } else if (presenter != null) {
            // A request is still running, so the spinner is stopped and nothing new is sent.
            if (presenter.loading) {
                cancelLoadingDialog();
            } else if (channelAdapter != null) {
                // With no web config, or with an empty apiApart, only the login state is checked.
                // On success, showLoginResult calls onRefresh again.
                if (MyApplication.webConfig == null) {
                    presenter.checkLoginState();
                } else if (TextUtils.isEmpty( MyApplication.webConfig.apiApart)) {
                    presenter.checkLoginState();
                } else {
                    // Reloads channels and banners after resetting the row count to 14, re-arming
                    // the load-more latch, hiding the load-more row and dropping all channel rows.
                    presenter.loadChannelPage(0, false);
                    channelAdapter.setGameItemCount(14);
                    canLoadMore = true;
                    channelAdapter.setLoadMoreVisible(false);
                    channelAdapter.clearChannelItems();
                    presenter.loadBanner();
                }
            }
        }
    }

    @Override
    public void showLoginResult(Boolean result) {
        // Closes the blocking dialog that the empty-layout tap opened.
        hideProgressDialog();
        if (result) {
            emptyLL.setVisibility(View.GONE);
            onRefresh();
        } else {
            emptyLL.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showBanner(final CommentResponse response) {
        // A response with no data or no notice is ignored, and noticeData keeps its previous
        // value.
        if (response != null && response.data != null && response.data.notice != null) {
            if (presenter != null) {
                noticeData = response;
                String key = presenter.buildCacheKey(SpKeys.hallNoticeIdKey, response.data.notice.id);
                PrefsHelper prefsHelper = new PrefsHelper(MyApplication.appContext, key);
                // Reads the flag that the close button stored for this notice id. It defaults to
                // false for a notice never closed.
                boolean isClosed = prefsHelper.getBoolean(SpKeys.activeCloseKey, false);
                if (!isClosed) {
                    mTvNoticeContent.setText(response.data.notice.content);
                    noticeShown = false;
                    // The bar appears now only if the host has already asked for state 1.
                    // Otherwise setNoticeState shows it later, because noticeData is already
                    // stored.
                    if (noticeState == 1)
                        mHallNoticeLayout.setVisibility(View.VISIBLE);
                    // Tapping the text opens the notice's url. The final response parameter keeps
                    // that url for the listener.
                    mTvNoticeContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NavigationHelper.openUrl(getContext(), "", "", response.data.notice.url, "");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    // A notice closed earlier is treated as closed for this session, so
                    // setNoticeState cannot reopen the bar.
                    noticeState = 3;
                }
            }
        }
    }

    /**
     * A spinner that cannot be cancelled, by Back or by touching outside. It is shown only while
     * the empty layout retries login, and hidden in showLoginResult.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(getActivity(), R.style.App_Progress_dialog_Theme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(ResourceHelper.getString2(R.string.data_loading));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void showProgressDialog() {
        if (progressDialog != null)
            progressDialog.show();
    }

    private void hideProgressDialog() {
        if (progressDialog != null)
            progressDialog.cancel();
    }

    public void showRecordGame() {
        GameLauncher launcher = new GameLauncher(getActivity());
        launcher.setListener(new GameLauncher.GameLaunchListener() {
            @Override
            public void onLatestGame(final BrowseGameResponse.GameItem game) {
                // When no game is reported, the bar stays as laid out. onTimeout slides it away.
                if (game != null) {
                    if (llRecordGame != null) {
                        // Slides the bar up from dip2px(44) below its place to 0. hideRecordGame
                        // plays the reverse move.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(llRecordGame, "translationY", DensityUtil2.dip2px(getContext(), 44.0F), 0);
                        animator.start();
                        llRecordGame.setVisibility(View.VISIBLE);
                        mTvRecordGameName.setText(game.getGname());
                        // Play launches the reported game, hides the bar and logs an analytics
                        // event. Failures while logging are caught so the launch is not undone.
                        txtRecordGamePlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                if (launcher == null) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                launcher.load(game);
                                hideRecordGame();
                                try {
                                    HashMap<String, String> textProps = new HashMap<>();
                                    textProps.put("utm_name", MyApplication.appInfo.getChannelName(MyApplication.appContext));
                                    textProps.put("type_desc", "点击继续观看");
                                    HashMap<String, Integer> numberProps = new HashMap<>();
                                    numberProps.put("number_value_1", 0);
                                    SensorsTracker.trackDoSomething(11, 2, MyApplication.userData.login.uid, numberProps, textProps);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                }
            }

            @Override
            public void onTimeout() {
                hideRecordGame();
            }
        });
        launcher.cancelLoading();
    }

    /**
     * Slides the bar down by dip2px(44) and sets it GONE only when the animation ends, so it stays
     * visible during the slide. Any exception is swallowed.
     */
    private void hideRecordGame() {
        try {
            if (llRecordGame != null) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(llRecordGame, "translationY", 0, DensityUtil2.dip2px(getContext(), 44.0F));
                animator.start();
                animator.addListener(new AnimatorEndListener(new AnimatorEndListener.OnAnimationEndCallback() {
                    @Override
                    public void onFinished() {
                        try {
                            if (llRecordGame != null)
                                llRecordGame.setVisibility(View.GONE);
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

    /**
     * Hides the continue-watching bar whenever the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        hideRecordGame();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    public void dismissRecordGame() {
        hideRecordGame();
    }

    /**
     * Both ids are also wired by the view binder. The empty layout retries login behind the
     * blocking dialog, and the close button hides the bar and logs an analytics event.
     */
    @OnClick({R.id.home_first_hall_empty_ll, R.id.ll_recore_game_close})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.home_first_hall_empty_ll) {
            if (presenter != null) {
                showProgressDialog();
                presenter.checkLoginState();
            }
        } else if (view.getId() == R.id.ll_recore_game_close) {
            hideRecordGame();
            try {
                HashMap<String, String> textProps = new HashMap<>();
                textProps.put("utm_name", MyApplication.appInfo.getChannelName(MyApplication.appContext));
                textProps.put("type_desc", "点击关闭继续观看，即继续观看 边上的 x");
                HashMap<String, Integer> numberProps = new HashMap<>();
                numberProps.put("number_value_1", 0);
                SensorsTracker.trackDoSomething(11, 22, MyApplication.userData.login.uid, numberProps, textProps);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the channel editor (openChannelEditor). On OK it scrolls to the top, drops all
        // channel rows, resets the row count to 14, and reloads the tags.
        if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK) {
                homeNiceChoiceRv.smoothScrollToPosition(0);
                channelAdapter.clearChannelItems();
                channelAdapter.setGameItemCount(14);
                channelAdapter.setLoadMoreVisible(false);
                channelAdapter.notifyDataSetChanged();
                presenter.loadCustomTags();
            }
        } else if (requestCode == 39) {
            if (presenter != null)
                presenter.loadChannelPage(1, false);
        } else if (requestCode == 555) {
            if (presenter != null)
                presenter.loadTopBanner(false);
        }
    }

    @Override
    public JSONObject getTrackProperties() {
        // Creates the properties object lazily; trackPageView calls this first.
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

    /**
     * getTrackProperties runs first so fragmentProperties exists, with the title set, before the
     * screen name is added.
     */
    @Override
    public void trackPageView() {
        getTrackProperties();
        try {
            fragmentProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.trackPageView();
    }

    @Override
    public void showLiveness(OrangeBean orangeBean) {
        if (orangeBean.getData() != null)
            MyApplication.userData.orangeUrl = orangeBean.getData().mUrl;
    }

    /**
     * Reloads only while the float button is visible. A hidden button is left alone.
     */
    public void refreshFloatButton() {
        if (dragFloatActionButton != null && dragFloatActionButton.getVisibility() == View.VISIBLE)
            setFloatButtonEnabled();
    }

    /**
     * Asks for the top banner with true, while the result for request 555 asks with false.
     */
    public void setFloatButtonEnabled() {
        if (presenter != null)
            presenter.loadTopBanner(true);
    }

    @Override
    public void showFloatConfig(FloatConfig config) {
        // The float presenter is created on the first config and reused, so later configs only
        // rebind data.
        if (floatView == null)
            floatView = new WelfareFloatPresenter(getContext(), dragFloatActionButton);
        floatView.bindData(config);
    }

    @Override
    public void showChannelGames(ChannelExtraData data, boolean isRefresh, int type) {
        if (presenter == null)
            presenter = new ChannelHallPresenter();
        // The custom list is requested before data is checked, so it goes out even when data is
        // null or the view is not ready.
        presenter.loadCustomList(isRefresh);
        if (isReady(data)) {
            // This branch runs only for a non-refresh load where both the new and the existing ads
            // are empty: type 2 falls back to type 0, and other types show the empty layout. A
            // refresh with empty ads still overwrites the data below.
            if (data.sAds.size() == 0 && hallData.sAds.size() == 0 && !isRefresh) {
                if (type == 2) {
                    presenter.loadChannelPage(0, false);
                } else {
                    emptyLL.setVisibility(View.VISIBLE);
                }
            } else {
                emptyLL.setVisibility(View.GONE);
                hallData.sAds = data.sAds;
                hallData.tags = data.tags;
                hallData.editorFavGames = data.editorFavGames;
                hallData.editorCompleteGames = data.editorCompleteGames;
                hallData.editorTemplate = data.editorTemplate;
                hallData.welfareAd = data.welfareAd;
                // The welfare ad is also published app-wide through MyApplication, not only to
                // this list.
                MyApplication.homeChoiceManager = hallData.welfareAd;
                hallData.catLogs = data.catLogs;
                hallData.channelExtra = new ChannelHallConstants();
                hallData.channelExtra.favGames = data.editorFavGames;
                hallData.channelExtra.completeGames = data.editorCompleteGames;
                // A full notify, because most of the fixed rows depend on these fields.
                channelAdapter.notifyDataSetChanged();
                cancelLoadingDialog();
                // Skipped when there is no editor-favourite game. gIndex must parse as an int,
                // otherwise it throws after the list has already been updated.
                if (!data.editorFavGames.isEmpty()) {
                    GameItem favItem = data.editorFavGames.get(0);
                    // Any saved local notices are cleared and replaced by one for the first
                    // editor-favourite game.
                    NotifyHelper.clearNotices();
                    NotifyItem notifyItem = new NotifyItem(11L, Integer.parseInt(favItem.gIndex),
                            favItem.gName, null, 0L, 1L, 1L, 0L);
                    NotifyHelper.saveNotifyItem(notifyItem);
                }
            }
        }
    }

    @Override
    public void showEmpty() {
        emptyLL.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCustomList(RecommendData data) {
        if (presenter == null)
            presenter = new ChannelHallPresenter();
        // A null result, or a call before setup, leaves hallData unchanged.
        if (isReady(data)) {
            hallData.orangeShop = data.orangeShop;
            hallData.classicSection = data.classicSection;
            // Each section's page counter moves forward on receipt; a section that arrives at page
            // 0 is stored at page 1.
            hallData.classicSection.state.page++;
            hallData.completeSection = data.completeSection;
            hallData.completeSection.state.page++;
            hallData.recommendSection.games = data.recommendGames;
            hallData.recommendSection.titleText = data.recommendMessage;
            hallData.recommendSection.subtitleText = data.recommendTitle;
            hallData.aAds = data.aAds;
            // Run after the page updates so each section's over flag matches its new state.
            hallData.classicSection.syncOverFlag();
            hallData.completeSection.syncOverFlag();
            // Refreshes row 3, the row just after the A slots (customAdCounts[0] + 6) and the row
            // after the A and B slots (+ 11). With 2 A ads and 1 B ad these are rows 3, 8 and 14.
            channelAdapter.notifyItemChanged(3);
            channelAdapter.notifyItemChanged(channelAdapter.customAdCounts[0] + 6);
            channelAdapter.notifyItemChanged(channelAdapter.customAdCounts[0]
                    + 11 + channelAdapter.customAdCounts[1]);
        }
    }

    @Override
    public void showChannelPage(GameListResponse response, CustomData customData) {
        if (response == null || customData == null)
            return;
        if (channelAdapter == null)
            return;
        ChannelBundle channelData = new ChannelBundle();
        // Each response becomes a new channel row appended to the adapter. Earlier rows are
        // cleared only by refresh or by the channel editor.
        channelData.primaryGames = response.data.editorFav;
        channelData.firstState.page++;
        channelData.pageIndex = response.data.editorOverFlag;
        // removeExisting deletes editor picks from response.data.allGames in place and returns
        // that same list, so the all-games list leaves out games already in the editor list.
        channelData.secondaryGames = removeExisting(response.data.editorFav, response.data.allGames);
        channelData.secondState.page++;
        channelData.pageCount = response.data.allOverFlag;
        channelData.customData = customData;
        channelAdapter.addChannelItem(channelData);
        // Reaching the bottom channel also starts the recommend request.
        if (customData.isBottom)
            presenter.loadRecommend();
    }

    @Override
    public void showFlashGames(AlbumListData data) {
        if (isReady(data)) {
            hallData.albumList = data.albumList;
            int count = channelAdapter.getGameItemCount();
            // Adds one row for the album list. Because refresh and channel edit reset the count to
            // 14, this brings it to 15 each time albums arrive.
            channelAdapter.setGameItemCount(++count);
            channelAdapter.setLoadMoreVisible(true);
            channelAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showGame(GameListResponse response, int pos) {
        // isReady already covers a null response; the extra check only repeats it.
        if (!isReady(response) || response == null || channelAdapter == null)
            return;
        ChannelBundle channelData = getItemAt(pos);
        if (channelData == null)
            return;
        // Resets a reloaded card: both lists go back to page 1, not ended and not loading, with
        // the new over flags from the server.
        channelData.pageIndex = response.data.editorOverFlag;
        channelData.pageCount = response.data.allOverFlag;
        channelData.secondState.setEnd(false);
        channelData.firstState.setEnd(false);
        channelData.secondState.page = 1;
        channelData.secondState.finishLoading();
        channelData.firstState.page = 1;
        channelData.firstState.finishLoading();
        // The inner lists are replaced only when the card is on screen. Otherwise only the paging
        // state above changes.
        RecyclerView.ViewHolder hr = findViewHolder(pos);
        if (hr != null && hr instanceof ChannelHallAdapter.ChannelViewHolder) {
            ChannelHallAdapter.ChannelViewHolder holder = (ChannelHallAdapter.ChannelViewHolder) hr;
            EditorFavAdapter editorFavAdapter = (EditorFavAdapter) holder.mRecyclerEditor.getAdapter();
            editorFavAdapter.setChannelType(channelData.total);
            // An over flag of 1 turns on the list's footer.
            editorFavAdapter.showFooter = response.data.editorOverFlag == 1;
            // Clearing and notifying before refilling makes the inner adapter drop the old rows
            // before the new items are added.
            channelData.primaryGames.clear();
            editorFavAdapter.notifyDataSetChanged();
            channelData.primaryGames.addAll(response.data.editorFav);
            editorFavAdapter.notifyDataSetChanged();
            EditorFavAdapter allAdapter = (EditorFavAdapter) holder.mRecyclerAll.getAdapter();
            allAdapter.showFooter = response.data.allOverFlag == 1;
            allAdapter.setChannelType(channelData.total);
            channelData.secondaryGames.clear();
            allAdapter.notifyDataSetChanged();
            channelData.secondaryGames.addAll(removeExisting(response.data.editorFav, response.data.allGames));
            allAdapter.notifyDataSetChanged();
            // An empty list hides its whole section.
            if (channelData.primaryGames.isEmpty()) {
                holder.mEditorFullLayout.setVisibility(View.GONE);
            } else {
                holder.mEditorFullLayout.setVisibility(View.VISIBLE);
            }
            if (channelData.secondaryGames.isEmpty()) {
                holder.mAllFullLayout.setVisibility(View.GONE);
            } else {
                holder.mAllFullLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * @param position position
     * @method method getItemAt : 获取当前列表项
     */
    private ChannelBundle getItemAt(int position) {
        List<ChannelBundle> channelItems = channelAdapter.getChannelItems();
        // Channel rows come after channelBaseIndex and all three ad slots. With counts 2, 1 and 0,
        // position channelBaseIndex + 4 maps to channel index 1.
        int pos = position - channelAdapter.channelBaseIndex - channelAdapter.customAdCounts[0] -
                channelAdapter.customAdCounts[1] - channelAdapter.customAdCounts[2];
        // Positions before the channels, or beyond the last channel, give null, and callers then
        // do nothing.
        if (pos >= 0 && pos < channelItems.size())
            return channelItems.get(pos);
        return null;
    }

    /**
     * @param position position
     * @method method loadCardPage :    卡片进入
     */
    public void loadCardPage(ChannelBundle item, int position) {
        if (presenter == null || channelAdapter == null)
            return;
        // A reload is sent only if the second list's state agrees to begin a refresh. showGame
        // applies the result at the same position.
        if (item.secondState.beginRefresh())
            presenter.loadGameList(item.customData.tid, StringUtil.toStr(item.total), position);
        // The inner lists scroll back to the top even when no reload was sent, but only if the
        // card is on screen.
        RecyclerView.ViewHolder vh = findViewHolder(position);
        if (vh == null)
            return;
        if (vh instanceof ChannelHallAdapter.ChannelViewHolder) {
            ChannelHallAdapter.ChannelViewHolder holder = (ChannelHallAdapter.ChannelViewHolder) vh;
            holder.mRecyclerEditor.smoothScrollToPosition(0);
            holder.mRecyclerAll.smoothScrollToPosition(0);
        }
    }

    /**
     * @param tid      tid
     * @param type     type
     * @param listType listType
     * @param page     page
     * @param poi      poi
     * @method method loadFavoriteData : 加载更多
     */
    public void loadFavoriteData(String tid, int type, int listType, int page, int poi) {
        if (presenter != null)
            presenter.loadGameGrid(tid, type, listType, page, poi);
    }

    @Override
    public void showGameGrid(GameListData data, int position, int type) {
        // Results for a position that no longer maps to a channel are dropped.
        if (!isReady(data) || channelAdapter == null || data == null)
            return;
        ChannelBundle channelItem = getItemAt(position);
        if (channelItem == null)
            return;
        boolean isEnd;
        // Type 2 appends to the editor list and any other type to the all-games list, matching the
        // listType sent from onChannelItemClick.
        if (type == 2) {
            channelItem.primaryGames.addAll(removeExisting(channelItem.primaryGames, data.editorFav));
            // Reaching 30 editor games forces pageIndex to 1, which ends paging whatever the
            // server flag says. For example, 28 games plus 4 new ones gives 32, so the list ends.
            channelItem.pageIndex = channelItem.primaryGames.size() >= 30
                    ? 1 : data.editorOverFlag;
            isEnd = channelItem.pageIndex == 1;
            channelItem.firstState.setEnd(isEnd);
            channelItem.firstState.finishLoading();
        } else {
            // New all-games are first stripped of items already listed, then of editor picks,
            // before being appended.
            List<GameItem> old = removeExisting(channelItem.secondaryGames, data.allGames);
            channelItem.secondaryGames.addAll(removeExisting(channelItem.primaryGames, old));
            // Ends at the ChannelSettings limit, or earlier if the server's allOverFlag is 1.
            channelItem.pageCount = channelItem.secondaryGames.size() >= ChannelSettings.getAllGamesLimit() ?
                    1 : data.allOverFlag;
            isEnd = channelItem.pageCount == 1;
            channelItem.secondState.setEnd(isEnd);
            channelItem.secondState.finishLoading();
        }
        // The state above is updated even when the card is off screen. Only the inner adapter
        // refresh needs the holder.
        RecyclerView.ViewHolder vh = findViewHolder(position);
        if (vh != null && vh instanceof ChannelHallAdapter.ChannelViewHolder) {
            ChannelHallAdapter.ChannelViewHolder holder = (ChannelHallAdapter.ChannelViewHolder) vh;
            if (type == 2) {
                EditorFavAdapter adapter = (EditorFavAdapter) holder.mRecyclerEditor.getAdapter();
                // The footer shows when the list has ended.
                adapter.setShowFooter(isEnd);
                adapter.setChannelType(channelItem.total);
                adapter.notifyDataSetChanged();
            } else {
                EditorFavAdapter adapter = (EditorFavAdapter) holder.mRecyclerAll.getAdapter();
                adapter.setShowFooter(isEnd);
                adapter.setChannelType(channelItem.total);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showHotGames(CategoryList data) {
        try {
            if (data != null && channelAdapter != null) {
                if (hallData != null) {
                    if (data.getCatLogs() != null) {
                        hallData.catLogs = data.getCatLogs();
                        // The category row is position 1 in the fixed layout.
                        channelAdapter.notifyItemChanged(1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showRecommend(ChannelHallData data) {
        if (hallData != null && data != null && channelAdapter != null) {
            // Marks the data as loaded before it is stored for the adapter.
            data.state = 1;
            hallData.gameListData = data;
            // The recommend row sits just after the A-slot ads, at customAdCounts[0] + 5.
            channelAdapter.notifyItemChanged(channelAdapter.customAdCounts[0] + 5);
        }
    }

    @Override
    public void showQueryResult(BestGameData data) {
        if (hallData != null && data != null && channelAdapter != null) {
            // A result with neither unique nor playable games is ignored, and its row keeps what
            // it had.
            if (data.uniqueGames != null || data.playableGames != null) {
                data.state = 1;
                hallData.floatConfig = data;
                channelAdapter.notifyItemChanged(channelAdapter.customAdCounts[0] + 8);
            }
        }
    }

    @Override
    public void showGameList(ChannelHallBean allGamesData) {
        if (hallData != null && allGamesData != null && channelAdapter != null) {
            hallData.gameResponse = allGamesData;
            // The all-games row sits after both the A and the B slots. With 2 and 1 ads that is
            // row 13.
            channelAdapter.notifyItemChanged(channelAdapter.customAdCounts[0]
                    + 10 + channelAdapter.customAdCounts[1]);
        }
    }

    @Override
    public void showChannelItem(ChannelHallBanner banner, String bannerSlot) {
        // Empty or missing ad lists are ignored, so a slot keeps its previous banner.
        if (banner != null && banner.getAdList() != null && banner.getAdList().size() != 0) {
            if (hallData != null) {
                // bannerSlot must not be null. Any value other than "A" or "B" is treated as the
                // bottom slot.
                if (bannerSlot.equals("A"))
                    hallData.topBanner = banner;
                else if (bannerSlot.equals("B"))
                    hallData.middleBanner = banner;
                else
                    hallData.bottomBanner = banner;
                // Counts are updated first so that the ranges below, and later position maths, use
                // the new slot sizes.
                channelAdapter.updateCustomAdCount(banner, bannerSlot);
                if (bannerSlot.equals("A")) {
                    // Notifies rows 4 through 4 + customAdCounts[0]. With 2 A ads that is rows 4,
                    // 5 and 6.
                    for (int i = 4; i < channelAdapter.customAdCounts[0] + 5; i++)
                        channelAdapter.notifyItemChanged(i);
                } else if (bannerSlot.equals("B")) {
                    // The B range starts at customAdCounts[0] + 9 and covers customAdCounts[1] + 1
                    // rows.
                    for (int i = channelAdapter.customAdCounts[0] + 9;
                         i < channelAdapter.customAdCounts[0] + 10 + channelAdapter.customAdCounts[1]; i++)
                        channelAdapter.notifyItemChanged(i);
                } else {
                    // The bottom range starts after both earlier slots, at customAdCounts[0] + 12
                    // + customAdCounts[1].
                    for (int i = channelAdapter.customAdCounts[0] + 12 + channelAdapter.customAdCounts[1];
                         i < channelAdapter.customAdCounts[0] + 13 + channelAdapter.customAdCounts[1]
                                 + channelAdapter.customAdCounts[2]; i++)
                        channelAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * True only after setupRecyclerView has run and the model is not null. Every data callback
     * that uses it bails out early otherwise.
     */
    public boolean isReady(Object model) {
        return hallData != null && channelAdapter != null && model != null;
    }

    /**
     * @param now now
     * @param old old
     * @return List<GameItem>
     * @method method removeExisting
     */
    private List<GameItem> removeExisting(List<GameItem> now, List<GameItem> old) {
        // Removes from old, in place, the items equal to items in now, then returns that same old
        // list. The now list is not changed.
        for (int i = 0; i < now.size(); i++) {
            GameItem nowItem = now.get(i);
            for (int j = 0; j < old.size(); j++) {
                GameItem oldItem = old.get(j);
                if (nowItem.equals(oldItem)) {
                    old.remove(j);
                }
            }
        }
        return old;
    }

    /**
     * @param position position
     * @return RecyclerView.ViewHolder
     * @method method findViewHolder
     */
    private RecyclerView.ViewHolder findViewHolder(int position) {
        // Finds the holder through the visible children only. Positions out of the adapter's range
        // give null.
        if (position < 0 || position >= channelAdapter.getItemCount())
            return null;
        LinearLayoutManager layoutManager = (LinearLayoutManager) homeNiceChoiceRv.getLayoutManager();
        // The child index is the offset from the first visible item. With first visible 5,
        // position 8 reads child 3.
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int offset = position - firstVisiblePosition;
        // Positions above the screen give null, and so do positions past the laid-out children,
        // through getChildAt.
        if (offset < 0)
            return null;
        View view = homeNiceChoiceRv.getChildAt(offset);
        if (view == null)
            return null;
        return homeNiceChoiceRv.getChildViewHolder(view);
    }

    public void onCardsCleared() {

    }

    /**
     * Its result comes back as request code 10001 in onActivityResult.
     */
    public void openChannelEditor() {
        DebugLog.logDebug(pageTag, "打开频道编辑");
        NavigationHelper.startFragmentForResult(this, ChannelCustAvtivity.class, null, 10001);
    }

    @Override
    public void showCustomChannel(ChannelHallHeader response) {
        // Row 2 is the channel header. Both hallData and channelAdapter must already exist here.
        hallData.channelPage = response;
        channelAdapter.notifyItemChanged(2);
    }

    @Override
    public void showNoData() {
        // An empty header is stored so row 2 redraws with no channels rather than keeping stale
        // data.
        hallData.channelPage = new ChannelHallHeader();
        channelAdapter.notifyItemChanged(2);
    }

    public void setNoticeState(int i) {
        // A user close (3) is sticky; any other current state is replaced by i.
        if (this.noticeState != 3)
            noticeState = i;
        if (noticeState == 1) {
            if (noticeData != null && noticeData.data != null && noticeData.data.notice != null) {
                // Shows the bar only once a notice has been loaded. Before that, showBanner shows
                // it on arrival if the state is 1.
                if (presenter != null)
                    mHallNoticeLayout.setVisibility(View.VISIBLE);
            }
        } else if (noticeState == 2) {
            mHallNoticeLayout.setVisibility(View.GONE);
        }
        // Every state change also jumps the list to the top, without animation.
        scrollToTop();
    }

    public void scrollToTop() {
        if (homeNiceChoiceRv != null)
            homeNiceChoiceRv.scrollToPosition(0);
    }
}
