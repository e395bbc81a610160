/*
 * Runs a game's detail screen: a collapsing header with a cover banner, three tabbed pages built
 * from DetailsNewFragment, CommentPager and RankFlowerRevisionPager, and a bottom bar for
 * download, online play, update, dub mod, favorite, praise, share and comment. DetailsPresenter
 * loads the data and answers through the DetailsView methods (onDetailLoaded, showDataPawn,
 * showActTip, showGroup and others), which fill the header and the bar, while the detail fragment
 * reports praise, favorite and relation changes back through its callback. Download progress
 * reaches the bar through a listener registered with DownManager for this game, and downloadState
 * (0 none, 1 downloading, 2 finished, 3 updating or initialising) decides what the download button
 * does. Many bar actions call the fragment at index 0 as a DetailsNewFragment, so that index must
 * hold it. Events are reported in pairs: by source when a source is set, and by type number when
 * the game came from hot search.
 */
package main.opalyer.business.detailspager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.custom.banner.CustomBannerView;
import com.custom.banner.holder.BannerHolder;
import com.custom.banner.holder.BannerPageFactory;
import com.custom.widget.HeaderViewPager;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackViewOnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import engine.oplayer.GameStarter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.CustViewPager;
import main.opalyer.CustomControl.DownGameLoadingView;
import main.opalyer.CustomControl.MultipleConflictsSwipRefresh;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.AppUtilityData;
import main.opalyer.Data.DBox;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.NotchUtil;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.executor.TaskExecutor;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.NavigationHelper;
import main.opalyer.business.update.BusinessManager;
import main.opalyer.business.H5GamePlayer.H5GameStart;
import main.opalyer.business.H5GamePlayer.mvp.H5GamePresenter;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.base.view.ivew.HeaderViewPagerFragment;
import main.opalyer.business.detailspager.banner.CoverBannerHolder;
import main.opalyer.business.detailspager.detailnewinfo.DetailsNewFragment;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailMineRelation;
import main.opalyer.business.detailspager.detailnewinfo.data.GameLabelBean;
import main.opalyer.business.detailspager.detailnewinfo.data.ISRemindUsedMobile;
import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.business.detailspager.detailnewinfo.favorite.FavoriteController;
import main.opalyer.business.detailspager.presenter.DetailsPresenter;
import main.opalyer.business.detailspager.presenter.DetailsView;
import main.opalyer.business.detailspager.activity.ActivityBean;
import main.opalyer.business.detailspager.rankflower.RankFlowerRevisionPager;
import main.opalyer.business.detailspager.wmod.helper.WmodHelper;
import main.opalyer.business.detailspager.wmod.dialog.ConfirmDialog;
import main.opalyer.business.detailspager.wmod.manage.DeleteGroupTask;
import main.opalyer.business.detailspager.wmod.manage.ManagementDialog;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.detailspager.wmod.data.WmodDialogMessageData;
import main.opalyer.business.detailspager.wmod.data.WmodManagementData;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.DownTaskListener;
import main.opalyer.business.downgame.data.DDownFileList;
import main.opalyer.business.downgame.data.DDownOverData;
import main.opalyer.business.downningQueue.DownningQueueActivity;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.friendly.home.BaseActivity;
import main.opalyer.business.gamedetail.comment.CommentPager;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.comment.data.OwnGameBadge;
import main.opalyer.business.gamedetail.dialog.CommentActionDialog;
import main.opalyer.business.gamedetail.dialog.LoginPromptDialog2;
import main.opalyer.business.gamedetail.listener.CommentActionListener;
import main.opalyer.business.gamedetail.level.FavGameUtils;
import main.opalyer.business.gamedetail.report.ui.GameReportActivity;
import main.opalyer.business.gamedetail.sendcomment.ui.activity.CommentReplyActivity;
import main.opalyer.business.gameupdate.GameUpdater;
import main.opalyer.business.gameupdate.data.DataPawn;
import main.opalyer.business.praise.PraiseTask;
import main.opalyer.common.ByteReader;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.NetworkUtil;
import main.opalyer.util.ScreenUtil;
import main.opalyer.util.StatusBarUtil;
import main.opalyer.util.StringUtil;

import org.json.JSONObject;

public class DetailRevisionNewPager extends BaseActivity implements DetailsView, DetailsNewFragment.DetailsNewFragmentCallback, ManagementDialog.ManagementListener {
    /**
     * Pages in tab order. A fresh build adds the detail, comment and rank pages at indexes 0, 1
     * and 2; the bar actions cast index 0 to DetailsNewFragment, and the posted-comment result
     * reads index 1 as the CommentPager.
     */
    public List<HeaderViewPagerFragment> fragments;

    @BindView(R.id.custom_swipe_refresh_layout)
    MultipleConflictsSwipRefresh mCustomSwipeRefreshLayout;

    @BindView(R.id.tab_viewPager)
    CustViewPager mTabViewPager;

    @BindView(R.id.detail_tablayout)
    TabLayout mDetailTablayout;

    @BindView(R.id.send_comment_layout)
    LinearLayout mSendCommentLayout;

    @BindView(R.id.title_view_bg)
    View mTitleViewBg;

    @BindView(R.id.iv_back_bg)
    ImageView mIvBackBg;

    @BindView(R.id.iv_option_menu_bg)
    ImageView mIvOptionMenuBg;

    @BindView(R.id.iv_back_icon)
    ImageView mIvBackIcon;

    @BindView(R.id.iv_option_menu)
    ImageView mIvOptionMenu;

    @BindView(R.id.status_view)
    View mStatusView;

    @BindView(R.id.iv_cover_thumb)
    ImageView mIvCoverThumb;

    @BindView(R.id.cover_banner)
    CustomBannerView mCoverBanner;

    @BindView(R.id.cardview_cover_thumb)
    CardView mCardViewCoverThumb;

    @BindView(R.id.cover_blur)
    RelativeLayout coverBlur;

    @BindView(R.id.title_Bar_layout)
    View mTitleBarLayout;

    @BindView(R.id.activity_detail_revision_pager_bottom_ll)
    public LinearLayout btmLL;

    /**
     * 点赞图标
     **/
    @BindView(R.id.fragment_details_bottom_zan_img)
    public ImageView zanImg;

    /**
     * 点赞LL
     **/
    @BindView(R.id.fragment_details_bottom_zan_ll)
    public LinearLayout zanLL;

    /**
     * 收藏LL
     **/
    @BindView(R.id.fragment_details_bottom_collect_ll)
    public LinearLayout collectLL;

    /**
     * 收藏图标
     **/
    @BindView(R.id.fragment_details_bottom_collect_img)
    public ImageView collectImg;

    /**
     * 送花TXT
     **/
    @BindView(R.id.fragment_details_bottom_flower_txt)
    public TextView sendFlowerTxt;

    /**
     * 在线游玩TXT
     **/
    @BindView(R.id.fragment_details_bottom_playonline_txt)
    public TextView playOnTimeTxt;

    /**
     * 下载游戏TXT
     **/
    @BindView(R.id.fragment_details_bottom_down_txt)
    public TextView dowmGameTxt;

    @BindView(R.id.fragment_details_bottom_down_ll)
    public RelativeLayout fragmentDetailsBottomDownLl;

    /**
     * 更新游戏TXT
     **/
    @BindView(R.id.fragment_details_bottom_update_txt)
    public TextView updateGameTxt;

    /**
     * 评论LL
     **/
    @BindView(R.id.fragment_details_bottom_comm_ll)
    public LinearLayout commLL;

    /**
     * 清晰度LL
     **/
    @BindView(R.id.fragment_details_bottom_clarity_ll)
    public LinearLayout clarityLL;

    /**
     * 清晰度IMG
     **/
    @BindView(R.id.fragment_details_bottom_clarity_img)
    public ImageView clarityImg;

    /**
     * 分享LL
     **/
    @BindView(R.id.fragment_details_bottom_share_ll)
    public LinearLayout shareLL;

    @BindView(R.id.fragment_details_bottom_dub_ll)
    public RelativeLayout dubLL;

    @BindView(R.id.fragment_details_bottom_dub_img)
    ImageView imgDub;

    @BindView(R.id.fragment_details_bottom_dub_pause)
    ImageView imgDubPause;

    @BindView(R.id.fragment_details_bottom_dub_process)
    ProgressBar processDub;

    @BindView(R.id.iv_head_view)
    CircleImageView mIvHeadView;

    @BindView(com.lzy.widget.R.id.scroll)
    HeaderViewPager mScrollLayout;

    @BindView(R.id.tv_fault_tolerant)
    public TextView mTvFaultTolerant;

    @BindView(R.id.fragment_details_bottom_down_loadview)
    DownGameLoadingView downGameLoadingView;

    @BindView(R.id.fault_tolerant_layout)
    public LinearLayout mFaultLayout;

    /**
     * 主页面加载框
     **/
    @BindView(R.id.org_girl_loading_layout)
    public LinearLayout loadview;

    @BindView(R.id.ll_cover_discount)
    LinearLayout llCoverDiscount;

    @BindView(R.id.iv_cover_discount)
    ImageView ivCoverDiscount;

    @BindView(R.id.nodata_ll)
    public LinearLayout noData;

    public String gameName;

    /**
     * 游戏标题头
     **/
    @BindView(R.id.title_detail_new)
    public TextView txtTitle;

    /**
     * 游戏已删除布局
     **/
    @BindView(R.id.gamedel_ll)
    public LinearLayout gamedelLL;

    @BindView(R.id.del_game_txt_mess)
    public TextView gamedelTxtMessage;

    @BindView(R.id.del_game_txt_back)
    public TextView gamedelTxtBack;

    /**
     * Tab labels from the detail_tab_revision_title array. Entry i titles page i, and the first
     * three entries also become the pages' screen names in initFragments, so the array needs at
     * least three entries.
     */
    String[] tabTitles;
    /**
     * 游戏index
     **/
    private int gameIndex;
    /**
     * Kept so the author uid can be passed once details arrive; on a restored activity it is the
     * instance taken back from the fragment manager.
     */
    private RankFlowerRevisionPager rankFlowerPager;
    /**
     * Report and share menu built in initReportPopup; showOptionMenu does nothing while it is
     * null.
     */
    private PopupWindow optionPopup;
    /**
     * Receives the author id, game name and assistant mode from this activity; on a restore it is
     * the instance the fragment manager kept.
     */
    private CommentPager commentPager;
    /**
     * Null until onDetailLoaded gets a bean, and set back to null when a load fails. Most handlers
     * check it first; toggleCollect, onLoadingChanged and initTracker expect it to be set.
     */
    public NewGameDetailBean gameDetail; // 游戏详情
    /**
     * Created and attached in initViews, detached in onDestroy.
     */
    private DetailsPresenter presenter;
    /**
     * Time of the last accepted play or start tap. playOnline and the finished-download branch of
     * onDownloadClick share it, so a tap on either within 1000 ms of an accepted tap on the other
     * is ignored as well.
     */
    private long lastClickTime;

    /**
     * Modal spinner that neither back nor an outside touch cancels, so each path that shows it
     * must reach cancelLoadingDialog; showMsg also closes it.
     */
    public ProgressDialogHelper loadingDialog;
    /**
     * 是否已点赞
     **/
    private boolean isZanned = false;
    /**
     * 清晰度等级 0：默认 1：流畅 2：清晰
     **/
    private int clarityLevel = 0;

    /**
     * 游戏的下载状态
     **/
    private int downloadState = 0;

    /**
     * Runs download callbacks on the main thread; onDestroy removes anything still queued.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * True from onResume, false after onDestroy; posted download updates check it so they skip the
     * views once the screen is destroyed.
     */
    private boolean isActive = true;

    /**
     * True while the task runs, false while it is paused (task type 2 or 3, or progress message 2
     * or 3). The listener uses it to choose animated progress or a stopped display.
     */
    private boolean isDownloadVisible = true;

    /**
     * Holds the BusinessManager created when a started game returns with type 1, so the object
     * stays referenced by this screen.
     */
    private BusinessManager auxHelper;

    /**
     * The discount badge slides in only on the first showActTip that shows an image; later tips
     * just replace the image.
     */
    boolean isCoverAnimPending = true;

    /**
     * Last quality info from the presenter; initTracker copies its clarity value into a new
     * download task.
     */
    private DataPawn dataPawn;

    /**
     * Tab asked for by the launching intent; "comment" switches to page 1 on the first full detail
     * load.
     */
    private String tabName;
    /**
     * Item extra from the intent, forwarded to every page in the shared arguments bundle.
     */
    private String itemName = "";

    /**
     * Mirror of the assistant flag the detail fragment reports through onAssistantChanged.
     */
    public boolean isCommentVisible = false;

    /**
     * Relation data from the detail fragment; its run time is copied onto a comment the user has
     * just posted.
     */
    private DetailMineRelation mineRelation;

    /**
     * Dub mod group for this game, set in showGroup. The launch, download and management paths
     * read its ids, and resetModProgress clears its counters.
     */
    private GroupData wmodGroup;

    /**
     * Mod id received in showGroup; the dub button does nothing while it is 0 or below.
     */
    private int wmodId = 0;

    /**
     * Last bean passed to showActTip, stored even when null.
     */
    private ActivityBean discountInfo;

    /**
     * Link opened by the cover discount badge; while it is empty a tap does nothing. Set only from
     * a bean with an act url and cleared by onRefreshNeeded.
     */
    private String discountUrl = "";

    /**
     * Login value of the discount bean; 1 sends a logged-out tap to the detail fragment's
     * onCollectClick instead of opening the page.
     */
    private int discountType = 0;

    /**
     * Set when the mobile-network prompt is confirmed while userData.inWifi is on; copied into the
     * new task and into an update resume, and cleared when a download finishes.
     */
    private boolean isDownOneTime = false;

    /**
     * Same choice for dub mod downloads; when set, the group is marked with setDownOneTime before
     * it is queued.
     */
    private boolean isDownOneTimeMod = false;

    /**
     * Source for source-based reports; reportGameEvent is called only while it is non-empty.
     */
    private String trackSource = "";

    /**
     * Passed unchanged with every source-based report.
     */
    private String trackExtra = "";

    /**
     * From the isHotSearchGame extra; when true each tracked action also sends reportTypeEvent
     * with its type number.
     */
    private boolean isHotSearchGame = false;

    /**
     * 1 when the activity is recreated from a saved state: init then reuses the fragments the
     * fragment manager restored instead of building new ones.
     */
    private int backResumeFlag = 0;

    /**
     * The restore flag is read first, before super.onCreate, so it is already set for any setup
     * that call performs; init checks it to choose between building pages and reusing restored
     * ones.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            backResumeFlag = savedInstanceState.getInt("is_back_resume", 0);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Any saved state carries the flag as 1 under the same key onCreate reads.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("is_back_resume", 1);
    }

    /**
     * Marks the screen active, returns to animated progress when a running task (type 1) exists,
     * and sends a page view for the current tab unless isFromBackToForeward or isFirstToPager is
     * set. isFirstToPager is cleared afterwards, so every later resume tracks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        DDownFileList downFileLists = DownManager.getInstance().getDownloadTask(gameIndex, "");
        // Paused types 2 and 3 leave the flag as it was.
        if (downFileLists != null && downFileLists.type == 1) {
            isDownloadVisible = true;
        }
        if (mTabViewPager != null && !isFromBackToForeward && !isFirstToPager) {
            int curPage = mTabViewPager.getCurrentItem();
            // Ignores a current item beyond the page list.
            if (curPage < fragments.size()) {
                refreshCurrentPage(curPage);
            }
        }
        isFirstToPager = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Leave events (203 by source, type 3 for hot search) go out while the presenter is still
     * attached; then it is detached and queued main-thread posts are dropped so no pending
     * download update reaches the views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
        if (presenter != null) {
            if (!TextUtils.isEmpty(trackSource)) {
                presenter.reportGameEvent(203, trackSource, trackExtra, String.valueOf(gameIndex));
            }
            if (isHotSearchGame) {
                presenter.reportTypeEvent(3, String.valueOf(gameIndex), String.valueOf(gameName), "");
            }
        }
        if (presenter != null) {
            presenter.detachView();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public int getLayoutId() {

        setStatusFontDark(false);
        return R.layout.activity_detail_revision_pager;
    }

    /**
     * The presenter is attached to this screen here; the DetailsView methods below are the answers
     * it gives.
     */
    @Override
    public void initViews() {
        presenter = new DetailsPresenter();
        presenter.attachView(this);
    }

    /**
     * Order matters: init fills fragments from the intent, initViewPager hands them to the
     * adapter, setListener reads fragments.get(0) and so needs at least one page, and
     * initReportPopup creates the popup the menu icon shows. The menu and back icons stay hidden
     * until onDetailLoaded gets a game.
     */
    @Override
    public void initData() {
        if (mCustomSwipeRefreshLayout != null) {
        }
        if (mIvOptionMenuBg != null && mIvOptionMenu != null && mIvBackIcon != null) {
            mIvOptionMenuBg.setVisibility(View.GONE);
            mIvOptionMenu.setVisibility(View.GONE);
            mIvBackIcon.setVisibility(View.GONE);
        }

        initLoadingAnim();
        initLoadingDialog();
        initStatusBar();

        init();
        initViewPager();
        setListener();
        initReportPopup();

        // Deletes the game's badge file on a worker thread instead of the UI thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                OwnGameBadge.deleteFile(gameIndex);
            }
        });
        // Clears the global praise-success flag so restoreFromIntent only picks up a praise made
        // after this screen opened.
        try {
            if (MyApplication.userData == null) {
                MyApplication.userData = new AppUtilityData();
            }
            MyApplication.userData.isHaveZanSucess = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("cc", "initView");
    }

    /**
     * From API 21 the status spacer gets the real status bar height, and on API 21 and 22 a grey
     * background. Every header piece starts fully transparent and is faded in by the scroll
     * listener.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mStatusView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight()
            ));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mStatusView.setBackgroundColor(ResourceHelper.getColor2(R.color.color_font_grey3_8C8C8C));
            }
        }
        mStatusView.setAlpha(0);
        mIvCoverThumb.setAlpha(0);
        mTitleViewBg.setAlpha(0);
        mCardViewCoverThumb.setAlpha(0);
        // The card's background drawable has its own alpha, so it is cleared as well; otherwise
        // the card would show before any scroll.
        mCardViewCoverThumb.getBackground().setAlpha(0);
    }

    @Override
    protected void findview() {

    }

    /**
     * Reads the game index (only when the gindex extra is numeric; otherwise it stays 0), the name
     * and the tracking extras, and builds the bundle every page gets as arguments. The swipe
     * spinner colours and travel are set and the avatar is loaded for a logged-in user.
     */
    @Override
    protected void init() {
        fragments = new ArrayList<HeaderViewPagerFragment>();
        tabTitles = getResources().getStringArray(R.array.detail_tab_revision_title);

        String ssstring = getIntent().getStringExtra("gindex");
        if (ssstring != null && FavGameUtils.isNumeric(ssstring)) {
            gameIndex = Integer.parseInt(ssstring);
        }
        gameName = getIntent().getStringExtra("gName");
        trackSource = getIntent().getStringExtra("");
        trackExtra = getIntent().getStringExtra("");
        isHotSearchGame = getIntent().getBooleanExtra("isHotSearchGame", false);
        itemName = getIntent().getStringExtra("item");
        tabName = getIntent().getStringExtra("tab");
        Bundle bundle = new Bundle();
        bundle.putInt("gindex", gameIndex);
        bundle.putString("gName", gameName);
        bundle.putString("item", itemName);
        // A fresh creation builds new pages.
        if (backResumeFlag == 0) {
            fragments = new ArrayList<>();
            initFragments(bundle);
        } else {
            // Restored pages are added in the order the fragment manager lists them, and the
            // comment and rank pages are also stored in their fields so later callbacks reach the
            // restored instances.
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            fragments = new ArrayList<HeaderViewPagerFragment>();
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof DetailsNewFragment) {
                    fragments.add((DetailsNewFragment) fragment);
                } else if (fragment instanceof CommentPager) {
                    fragments.add((CommentPager) fragment);
                    commentPager = (CommentPager) fragment;
                } else if (fragment instanceof RankFlowerRevisionPager) {
                    fragments.add((RankFlowerRevisionPager) fragment);
                    rankFlowerPager = (RankFlowerRevisionPager) fragment;
                }
            }
            // When nothing matched, the pages are built fresh, so the list never ends up empty for
            // setListener.
            if (fragments.isEmpty()) {
                initFragments(bundle);
            }
        }

        mCustomSwipeRefreshLayout.setColorSchemeResources(R.color.orange_1
                , R.color.orange_2, R.color.orange_3);
        // The spinner travels down to 150 dp.
        mCustomSwipeRefreshLayout.setProgressViewEndTarget(false, ResourceHelper.dpToPx(150));
        try {
            // Any failure here, including a missing user record, is only logged.
            if (MyApplication.userData.login.isLogin) {
                //加载头像
                ImageLoad.getInstance().loadImage(this, 3, MyApplication.userData.login.facePath, mIvHeadView, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        reportSource();
    }

    /**
     * Only for a known game (index not 0): uses the source extra, falls back to the current
     * activity's page title, and tracks the browse with an empty source when both are empty;
     * errors are only logged.
     */
    private void reportSource() {
        try {
            if (gameIndex != 0) {
                String sourceName = getIntent().getStringExtra("source");
                if (TextUtils.isEmpty(sourceName)) {
                    sourceName = SensorsTracker.getPageTitle((android.app.Activity) MyApplication.getCurrentActivity());
                }
                SensorsTracker.trackBrowseGameInfo(this, TextUtils.isEmpty(sourceName) ? "" : sourceName, String.valueOf(gameIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the three pages in tab order, each with the shared bundle and its tab title; the
     * detail page also gets the bottom bar and the scroll header.
     */
    private void initFragments(Bundle bundle) {
        DetailsNewFragment detailsFragment = new DetailsNewFragment();
        detailsFragment.setParentLayout(btmLL);
        detailsFragment.setHeaderViewPager(mScrollLayout);
        detailsFragment.setScreenUrl(tabTitles[0]);
        detailsFragment.setArguments(bundle);
        commentPager = new CommentPager();

        commentPager.setPageInfo(0, tabTitles[1]).setArguments(bundle);
        rankFlowerPager = new RankFlowerRevisionPager();
        rankFlowerPager.setScreenUrl(tabTitles[2]);
        rankFlowerPager.setArguments(bundle);
        fragments.add(detailsFragment);
        fragments.add(commentPager);
        fragments.add(rankFlowerPager);
    }

    /**
     * An offscreen limit of 3 keeps all three pages alive, so a tab switch never recreates one.
     */
    private void initViewPager() {
        mTabViewPager.setAdapter(new DetailTabPagerAdapter(getSupportFragmentManager()));
        mDetailTablayout.setupWithViewPager(mTabViewPager);
        mTabViewPager.setOffscreenPageLimit(3);
        mTabViewPager.setScrollble(false);
    }

    /**
     * 加载封面Banner
     */
    private void loadCoverBanner() {
        // Shows the main thumb in the header card and, when the game has thumbs, a banner sized to
        // a 16:9 band of the screen width: a 1080 px screen gives (int)(1080 × 0.5625) = 607 px.
        // When any of the four notch checks matches, the blur layer shows and the banner moves
        // down 32 dp. With one image, looping and the indicator are turned off.
        if (gameDetail != null) {
            ImageLoad.getInstance().loadImage(this, 1, gameDetail.getRealThumb(), mIvCoverThumb, true);
            if (gameDetail.getThumbList() != null && gameDetail.getThumbList().size() > 0) {
                List<String> coverList = new ArrayList<>();
                coverList.addAll(gameDetail.getThumbList());
                int height = (int) (ScreenUtil.getScreenWidth(this) * 0.5625f);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, height);
                if (NotchUtil.isHuaweiNotch(this) || NotchUtil.isOppoNotch(this)
                        || NotchUtil.isFtNotch(this) || NotchUtil.isXiaomiNotch(this)) {
                    coverBlur.setVisibility(View.VISIBLE);
                    int top = DensityUtil2.dip2px(this, 32);
                    layoutParams.setMargins(0, top, 0, 0);
                }
                mCoverBanner.setLayoutParams(layoutParams);
                mCoverBanner.setPages(coverList, new BannerPageFactory() {
                    @Override
                    public BannerHolder createHolder() {
                        return new CoverBannerHolder();
                    }
                });
                if (coverList.size() == 1) {
                    mCoverBanner.setmIsCanLoop(false);
                    mCoverBanner.setIndicatorVisible(false);
                }
            }
        }
    }

    /**
     * The scroll header starts with page 0 as its scrollable container and follows the selected
     * page afterwards.
     */
    @Override
    protected void setListener() {
        mScrollLayout.setCurrentScrollableContainer(fragments.get(0));
        mTabViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mScrollLayout.setCurrentScrollableContainer(fragments.get(position));
                // The bottom bar shows only on the details page and only once detail data exists;
                // the send-comment strip only on the comments page.
                if (position == 0 && gameDetail != null) {
                    btmLL.setVisibility(View.VISIBLE);
                } else {
                    btmLL.setVisibility(View.GONE);
                }
                if (position == 1) {
                    mSendCommentLayout.setVisibility(View.VISIBLE);
                } else {
                    mSendCommentLayout.setVisibility(View.GONE);
                }
                refreshCurrentPage(position);
            }
        });

        mScrollLayout.setOnScrollListener(new HeaderViewPager.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Alpha is the scrolled share of the header: 150 of 300 px gives 0.5, so the title
                // background is half opaque, the integer alphas become (int)(0.5 × 255) = 127 and
                // the front icons 255 − 127 = 128. From 0.9 the icons switch to the collapsed
                // artwork, and only a fully collapsed header gives the card a shadow. Nothing
                // changes before detail data loads.
                if (gameDetail != null) {
                    float alpha = currentY * 1.0f / maxY;
                    mTitleViewBg.setAlpha(alpha);
                    mStatusView.setAlpha(alpha);
                    mIvCoverThumb.setAlpha((int) (alpha * 255));
                    mCardViewCoverThumb.setAlpha((int) (alpha * 255));
                    if (alpha == 1.0f) {
                        mCardViewCoverThumb.setCardElevation(0.5f);
                    } else {
                        mCardViewCoverThumb.setCardElevation(0.0f);
                    }
                    mIvBackBg.setAlpha((int) (alpha * 255));
                    mIvOptionMenuBg.setAlpha((int) (alpha * 255));
                    mIvBackIcon.setAlpha(255 - (int) (alpha * 255));
                    mIvOptionMenu.setAlpha(255 - (int) (alpha * 255));
                    if (alpha >= 0.9) {
                        mIvBackIcon.setImageResource(R.mipmap.icon_back_upglide);
                        mIvOptionMenu.setImageResource(R.mipmap.icon_option_menu_upglide);
                    } else {
                        mIvBackIcon.setImageResource(R.mipmap.icon_back_normal);
                        mIvOptionMenu.setImageResource(R.mipmap.icon_option_menu_normal);
                    }
                }
            }
        });

        // A pull refreshes all three pages, each only if the expected page type sits at its index.
        mCustomSwipeRefreshLayout.setOnRefreshListener(new MultipleConflictsSwipRefresh.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (fragments.size() > 0 && fragments.get(0) instanceof DetailsNewFragment) {
                    ((DetailsNewFragment) fragments.get(0)).refreshByType(3);
                }
                if (fragments.size() > 1 && fragments.get(1) instanceof CommentPager) {
                    ((CommentPager) fragments.get(1)).refresh();
                }
                if (fragments.size() > 2 && fragments.get(2) instanceof RankFlowerRevisionPager) {
                    ((RankFlowerRevisionPager) fragments.get(2)).refreshCurrentTab();
                }

            }
        });
        // Extends the pager's own tab listener, so super must run for a tap to switch pages; the
        // tap is then tracked with the tab's title and position.
        mDetailTablayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mTabViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                HashMap<String, String> properties = SensorsTracker.getLastScreenProperties();
                properties.put("$element_content", tabTitles[tab.getPosition()]);
                properties.put("$element_position", String.valueOf(tab.getPosition()));
                properties.put("$title", "");
                properties.put("profile_name", "");
                SensorsTracker.trackAppClick(properties);
            }
        });

    }

    /**
     * The title bar's height is only known after layout, so the header's top offset is set when
     * the window gets focus, keeping collapsed content below the title bar.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mScrollLayout.setTopOffset(mTitleBarLayout.getHeight());
    }

    /**
     * Single handler for header and bottom bar taps: tracking properties are attached to the view
     * before the action runs and the click is tracked after it.
     */
    @SensorsDataTrackViewOnClick
    @OnClick({R.id.iv_back_icon,
            R.id.iv_back_bg, R.id.ll_cover_discount,
            R.id.fragment_details_bottom_flower_txt,
            R.id.fragment_details_bottom_playonline_txt,
            R.id.fragment_details_bottom_down_ll,
            R.id.fragment_details_bottom_update_txt,
            R.id.fragment_details_bottom_dub_ll,
            R.id.fragment_details_bottom_collect_ll,
            R.id.fragment_details_bottom_zan_ll,
            R.id.fragment_details_bottom_share_ll,
            R.id.fragment_details_bottom_comm_ll,
            R.id.send_comment_layout,
            R.id.fragment_details_bottom_clarity_ll,
            R.id.del_game_txt_back,
            R.id.fault_tolerant_layout,
            R.id.iv_option_menu})
    @SensorsDataInstrumented
    public void onViewClicked(View view) {
        setSensorClickEvent(view);
        switch (view.getId()) {
            case R.id.iv_back_icon:
            case R.id.iv_back_bg:
                finish();
                break;
            case R.id.ll_cover_discount:
                // With no discount link nothing happens. A login-only offer (type 1) tapped while
                // logged out goes to the detail fragment's onCollectClick, the route the other
                // logged-out actions also take; otherwise the web page opens with the game's
                // index, name and thumbs under request code 1108.
                if (!TextUtils.isEmpty(discountUrl)) {
                    if (discountType == 1 && !MyApplication.userData.login.isLogin) {
                        if (fragments != null) {
                            ((DetailsNewFragment) fragments.get(0)).onCollectClick();
                        }
                    } else {
                        Intent intent = new Intent(this, BaseWebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("extra_bundle", new TranBundleData(
                                2, discountUrl, ""));
                        if (gameDetail != null) {
                            bundle.putString("gindex", String.valueOf(gameIndex));
                            bundle.putString("gamename", gameDetail.getGname());
                            ArrayList<String> thumbs = new ArrayList<>();
                            thumbs.addAll(gameDetail.getThumbList());
                            bundle.putStringArrayList("thumlist", thumbs);
                        }
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1108);
                    }

                }
                break;
            case R.id.fragment_details_bottom_flower_txt:  //送花
                sendFlower();
                break;
            case R.id.fragment_details_bottom_playonline_txt: //在线游玩
                playOnline();
                break;
            case R.id.fragment_details_bottom_down_ll:
                onDownloadClick();
                break;
            case R.id.fragment_details_bottom_update_txt: //更新游戏
                updateGame();
                break;
            case R.id.fragment_details_bottom_dub_ll:
                checkBeforeDownload();
                break;
            case R.id.fragment_details_bottom_collect_ll://收藏
                toggleCollect();
                break;
            case R.id.fragment_details_bottom_zan_ll:  //点赞
                praiseGame();
                break;
            case R.id.fragment_details_bottom_share_ll:    //分享
                shareGame();
                break;
            case R.id.fragment_details_bottom_comm_ll:   //评论
            case R.id.send_comment_layout:
                openCommentReply();
                break;
            // Switches only between levels 1 and 2; at level 0 the tap does nothing, and
            // showDataPawn is what first sets 2 or lets the user choose.
            case R.id.fragment_details_bottom_clarity_ll:   //清晰度
                if (clarityLevel == 2) {
                    clarityLevel = 1;
                    clarityImg.setImageResource(R.mipmap.ic_btm_clarity_low);
                    ToastHelper.showToast(this
                            , ResourceHelper.getString2(R.string.low_qulity));
                } else if (clarityLevel == 1) {
                    clarityImg.setImageResource(R.mipmap.ic_btm_clarity);
                    clarityLevel = 2;

                    ToastHelper.showToast(this
                            , ResourceHelper.getString2(R.string.high_qulity));

                }
                break;

            case R.id.del_game_txt_back: //退出活动
                finish();
                break;
            // Retry after a failed load: hides the error, shows the title and loading view,
            // returns to page 0 and asks the detail fragment to reload with type 1.
            case R.id.fault_tolerant_layout:
                mFaultLayout.setVisibility(View.GONE);
                txtTitle.setVisibility(View.VISIBLE);
                loadview.setVisibility(View.VISIBLE);
                mTabViewPager.setCurrentItem(0);
                if (fragments.size() > 0) {
                    ((DetailsNewFragment) fragments.get(0)).refreshByType(1);
                }
                break;
            case R.id.iv_option_menu:
                showOptionMenu();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 更新游戏
     */
    private void updateGame() {
        // Resumes a pending update through GameUpdater. When userData.inWifi is on and the network
        // is not wifi, or when it is off and no consent to mobile downloads is stored, the prompt
        // (type 2) decides instead; with stored consent a reminder toast shows first. On success
        // the button becomes the loading view and downloadState becomes 3.
        if (NetworkUtil.isConnected(this)) {
            if (MyApplication.userData.inWifi && !NetworkUtil.isWifi(this)) {
                showDownloadWifiDialog(2);
            } else {
                if (!MyApplication.userData.inWifi) {
                    if (!ISRemindUsedMobile.readIsDownMobel()) {
                        showDownloadWifiDialog(2);
                        return;
                    } else {
                        showMsg(ResourceHelper.getString2(R.string.gamedetail_game_down_mobeile_toast));
                    }
                }
                try {
                    // The prompt path passes isDownOneTime here instead of false.
                    if (GameUpdater.getInstance().setPaused(gameIndex, false)) {
                        showMsg(ResourceHelper.getString2(R.string.update_success));
                        updateGameTxt.setVisibility(View.GONE);
                        dowmGameTxt.setVisibility(View.GONE);
                        playOnTimeTxt.setVisibility(View.VISIBLE);
                        downGameLoadingView.setVisibility(View.VISIBLE);
                        downGameLoadingView.setProgress(0, true);
                        downGameLoadingView.startAnimation();
                        downloadState = 3;
                        registerDownloadListener();
                    } else {
                        showMsg(ResourceHelper.getString2(R.string.update_failed));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            showMsg(ResourceHelper.getString2(R.string.no_net));
        }
    }

    /**
     * 在线游玩
     */
    private void playOnline() {
        // Limited to one accepted tap per second through lastClickTime. On mobile data the first
        // play asks for confirmation and stores the answer with writeIsHaveRecord, while later
        // plays start after a toast; on wifi play starts at once, and with no connection only a
        // message shows.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            DebugLog.logDebug(TAG, "onClickh5playItem cancel");
            return;
        }
        lastClickTime = time;
        if (NetworkUtil.isConnected(this)) {
            /**
             判断网络
             */
            if (!NetworkUtil.isWifi(this)) {
                if (ISRemindUsedMobile.readIsHaveRecord()) {
                    showMsg(ResourceHelper.getString2(R.string.gamedetail_game_play_mobeile_toast));
                    launchPlay();
                } else {
                    MaterialDialog dialog = new MaterialDialog.Builder(this)
                            .title(com.cjj.R.string.app_name)
                            .content(ResourceHelper.getString2(R.string.gamedetail_game_h5playmessage))
                            .positiveText(ResourceHelper.getString2(R.string.goto_play)).positiveColor(ResourceHelper.getColor2(R.color.orange_2))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog
                                        , DialogAction which) {
                                    dialog.cancel();
                                    ISRemindUsedMobile.writeIsHaveRecord();
                                    launchPlay();
                                }
                            }).negativeText(ResourceHelper.getString2(R.string.cancel)).negativeColor(ResourceHelper.getColor2(R.color.grey_9FA1A5))
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog
                                        , DialogAction which) {
                                    dialog.cancel();
                                }
                            }).build();
                    dialog.show();
                }
            } else {
                launchPlay();
            }
        } else {
            showMsg(ResourceHelper.getString2(R.string.no_net));
        }
    }

    /**
     * The group build is played only when the game's WmodConfig loads, isPlayWithWmod is set and
     * the group has both an id and a version; every other case starts the plain H5 game. Then the
     * analytics event for the clarity level and the 202 and type 2 play reports are sent.
     */
    private void launchPlay() {
        if (gameDetail != null) {
            WmodConfig config = new WmodConfig(gameIndex + "");
            if (config.getWmodConfig() && config.isPlayWithWmod) {
                if (wmodGroup == null || TextUtils.isEmpty(wmodGroup.groupId)
                        || TextUtils.isEmpty(wmodGroup.groupVer)) {
                    launchH5Game();
                } else {
                    launchH5GroupGame();
                }
            } else {
                launchH5Game();
            }
            try {
                HashMap<String, Object> _eventMap = new HashMap<>();
                _eventMap.put("gindex", gameIndex);
                _eventMap.put("gamename", gameName);
                if (clarityLevel == 0) {
                    Analytics.onEventWithMap(this
                            , "", "", _eventMap);
                } else if (clarityLevel == 1) {
                    Analytics.onEventWithMap(this
                            , "", "", _eventMap);
                } else if (clarityLevel == 2) {
                    Analytics.onEventWithMap(this
                            , "", "", _eventMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (presenter != null) {
                if (!TextUtils.isEmpty(trackSource)) {
                    presenter.reportGameEvent(202, trackSource, trackExtra, String.valueOf(gameIndex));
                }
                if (isHotSearchGame) {
                    presenter.reportTypeEvent(2, String.valueOf(gameIndex), String.valueOf(gameName), "作品详情页—进入作品（在线试看）");
                }
            }
        }
    }

    /**
     * Works out what quality the game offers: quality_oph "1" gives clario 1 (two items when
     * quality_opl is also "1"), only quality_opl "1" gives 2, anything else 0, and no data counts
     * as 0. When the user tapped (isClick) a picker shows: item 1 sets level 1, item 0 maps clario
     * 0, 1 and 2 to levels 0, 2 and 1. Without a tap, level 2 is set when quality_oph is "1" and
     * otherwise left as it was.
     */
    @Override
    public void showDataPawn(final DataPawn dataPawn, boolean isClick) {
        this.dataPawn = dataPawn;
        String[] clarityStrings;
        final int clario;
        if (dataPawn == null) {
            clario = 0;
            clarityStrings = new String[]{""};
        } else {
            if (dataPawn.quality_oph.equals("1")) {
                clario = 1;
                if (dataPawn.quality_opl.equals("1")) {
                    clarityStrings = new String[]{"", ""};
                } else {
                    clarityStrings = new String[]{""};
                }
            } else {
                if (dataPawn.quality_opl.equals("1")) {
                    clario = 2;
                    clarityStrings = new String[]{""};
                } else {
                    clario = 0;
                    clarityStrings = new String[]{""};
                }
            }
        }
        cancelLoadingDialog();
        if (isClick) {
            new MaterialDialog.Builder(this).items(clarityStrings)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView
                                , int position, CharSequence text) {
                            try {
                                if (position == 1) {
                                    clarityLevel = 1;
                                    clarityImg.setImageResource(R.mipmap.ic_btm_clarity_low);
                                    ToastHelper.showToast(DetailRevisionNewPager.this,
                                            ResourceHelper.getString2(R.string.low_qulity));
                                } else {
                                    if (clario == 0) {
                                        clarityLevel = 0;
                                        clarityImg.setImageResource(R.mipmap.ic_btm_clarity);
                                    } else if (clario == 1) {
                                        clarityImg.setImageResource(R.mipmap.ic_btm_clarity);
                                        clarityLevel = 2;

                                        ToastHelper.showToast(DetailRevisionNewPager.this,
                                                ResourceHelper.getString2(R.string.high_qulity));

                                    } else {
                                        clarityImg.setImageResource(R.mipmap.ic_btm_clarity_low);
                                        clarityLevel = 1;

                                        ToastHelper.showToast(DetailRevisionNewPager.this,
                                                ResourceHelper.getString2(R.string.low_qulity));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).build().show();
        } else if (dataPawn != null) {
            if (dataPawn.quality_oph.equals("1")) {
                clarityLevel = 2;
            }
        }
    }

    /**
     * 弹出评论功能
     */
    private void openCommentReply() {
        // Opens the reply screen with empty uname and cid; the result comes back as request 1,
        // where onActivityResult puts the new comment at the top of the comment page.
        Intent intent = new Intent(this, CommentReplyActivity.class);
        intent.putExtra("uname", "");
        intent.putExtra("gindex", gameIndex + "");
        intent.putExtra("gameName", gameName);
        intent.putExtra("cid", "");
        startActivityForResult(intent, 1);
    }

    /**
     * Time of the last accepted favorite tap; 0 means none yet, so the first tap is never
     * throttled.
     */
    Long lastFavoriteTime = 0L;

    /**
     * 收藏逻辑
     */
    private void toggleCollect() {
        // For a logged-in user the favorite state flips on screen at once, the detail fragment is
        // told, the report pair goes out, and then FavoriteController applies the change; if it
        // calls onSelfFavorite the state returns to not favorite. Taps within 500 ms of the last
        // accepted one are dropped, logged-out users go to the detail fragment's onCollectClick,
        // and gameDetail must be loaded.
        if (NetworkUtil.isConnected(this)) {
            if (System.currentTimeMillis() - lastFavoriteTime < 500 && lastFavoriteTime != 0) {
                return;
            }
            lastFavoriteTime = System.currentTimeMillis();
            boolean isFavAdd;
            if (MyApplication.userData.login.isLogin) {
                if (gameDetail.isFavorite()) {
                    gameDetail.setFavorite(false);
                    collectImg.setImageResource(R.mipmap.ic_btm_collect);
                    ToastHelper.showToast(this, ResourceHelper.getString2(R.string.cancel_collect_success));
                    isFavAdd = false;
                } else {
                    gameDetail.setFavorite(true);
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.detail_zan);
                    collectImg.startAnimation(animation);
                    collectImg.setImageResource(R.mipmap.ic_btm_collect_true);
                    isFavAdd = true;
                }
                if (fragments != null && fragments.size() > 0 && fragments.get(0) instanceof DetailsNewFragment) {
                    ((DetailsNewFragment) fragments.get(0)).updateFavorite(2, gameDetail.isFavorite());
                }

                int idType;
                int idStatus;
                String itemName;
                // Report pair: 204 and 4 for adding, 205 and 5 for removing; only the adding case
                // carries an item name.
                if (isFavAdd) {
                    idType = 204;
                    idStatus = 4;
                    itemName = "作品详情页—收藏";
                } else {
                    idType = 205;
                    idStatus = 5;
                    itemName = "";
                }

                if (presenter != null) {
                    if (!TextUtils.isEmpty(trackSource)) {
                        presenter.reportGameEvent(idType, trackSource, trackExtra, String.valueOf(gameIndex));
                    }
                    if (isHotSearchGame) {
                        presenter.reportTypeEvent(idStatus, String.valueOf(gameIndex), String.valueOf(gameName), itemName);
                    }
                }
                FavoriteController controller = new FavoriteController(this);
                controller.toggleFavorite(isFavAdd, gameIndex);
                controller.setListener(new FavoriteController.FavoriteCallback() {
                    @Override
                    public void onSelfFavorite() {
                        gameDetail.setFavorite(false);
                        collectImg.setImageResource(R.mipmap.ic_btm_collect);
                        if (fragments != null && fragments.size() > 0 && fragments.get(0) instanceof DetailsNewFragment) {
                            ((DetailsNewFragment) fragments.get(0)).updateFavorite(2, gameDetail.isFavorite());
                        }
                    }
                });
            } else {
                if (fragments != null && fragments.size() > 0 && fragments.get(0) instanceof DetailsNewFragment) {
                    ((DetailsNewFragment) fragments.get(0)).onCollectClick();
                }
            }
        } else {
            showMsg(ResourceHelper.getString2(R.string.no_net));
        }
    }

    /**
     * 点赞
     */
    private void praiseGame() {
        // One-way: once isZanned is set further taps do nothing, and only onBottomBarChanged can
        // clear it. The icon and the detail fragment (updateFavorite type 1) change before
        // PraiseTask sends the request; with no connection only a message shows.
        if (!isZanned) {
            if (NetworkUtil.isConnected(this)) {
                isZanned = true;
                zanImg.startAnimation(AnimationUtils.loadAnimation(this, R.anim.detail_zan));
                zanImg.setImageResource(R.mipmap.ic_btm_zan_true);
                if (fragments != null && fragments.size() > 0 && fragments.get(0) instanceof DetailsNewFragment) {
                    ((DetailsNewFragment) fragments.get(0)).updateFavorite(1, false);
                }
                new PraiseTask(this, false).praise(gameIndex);
            } else {
                showMsg(ResourceHelper.getString2(R.string.no_net));
            }
        }
    }

    /**
     * Drops the menu below the menu icon.
     */
    private void showOptionMenu() {
        if (optionPopup != null) {
            optionPopup.showAsDropDown(mIvOptionMenu);
        }
    }

    /**
     * 初始化分享 举报popWindow
     */
    private void initReportPopup() {
        // A background drawable together with outside touch lets a tap outside the popup dismiss
        // it; the report item dismisses the popup before opening the report screen.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_game_detail_report_new, null);
        LinearLayout reportLayout = (LinearLayout) contentView.findViewById(R.id.game_report_ll);
        LinearLayout shareLayout = (LinearLayout) contentView.findViewById(R.id.game_share_pop_ll);
        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                optionPopup.dismiss();
                openReport();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                shareGame();
                if (optionPopup != null && optionPopup.isShowing()) {
                    optionPopup.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        optionPopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        optionPopup.setBackgroundDrawable(new BitmapDrawable()); // 设置背景
        optionPopup.setOutsideTouchable(true);
        optionPopup.setFocusable(true);
    }

    /**
     * 分享
     */
    private void shareGame() {
        // Delegates to the detail fragment's onBuyClick when that fragment is at index 0.
        if (fragments != null && fragments.size() > 0 && fragments.get(0) instanceof DetailsNewFragment) {
            ((DetailsNewFragment) fragments.get(0)).onBuyClick();
        }
    }

    /**
     * 送花
     */
    private void sendFlower() {
        if (fragments != null && fragments.size() > 0 && fragments.get(0) instanceof DetailsNewFragment) {
            ((DetailsNewFragment) fragments.get(0)).onLoadMoreClick();
        }
    }

    /**
     * 举报
     */
    private void openReport() {
        // Logged-out users go to the detail fragment's onCollectClick; anyone logged in opens the
        // report screen for this game.
        if (!MyApplication.userData.login.isLogin && fragments != null) {
            ((DetailsNewFragment) fragments.get(0)).onCollectClick();
        } else {
            Intent intent = new Intent(this, GameReportActivity.class);
            intent.putExtra("gindex", gameIndex + "");
            startActivity(intent);
        }
    }

    /**
     * Result of a detail load. A null bean shows the deleted layout (type 1) or the no-data layout
     * with the message, plus the retry layout, and stops the refresh spinner. A bean reveals the
     * menu, passes the author and name to the comment and rank pages and sets the favorite icon;
     * only with isReload does it also refresh the download button, banner, activity tip, quality
     * and mod data, show the bottom bar on page 0 and apply the requested tab.
     */
    @Override
    public void onDetailLoaded(NewGameDetailBean newGameDetailBean, boolean isReload, String message, int type) {
        gameDetail = newGameDetailBean;
        if (loadview != null) {
            loadview.setVisibility(View.GONE);
        }
        if (newGameDetailBean == null) {
            if (type == 1) { //已删除
                if (gamedelLL != null && gamedelTxtMessage != null) {
                    gamedelLL.setVisibility(View.VISIBLE);
                    gamedelTxtMessage.setText(message);
                }
            } else {
                if (noData != null && mTvFaultTolerant != null) {
                    noData.setVisibility(View.VISIBLE);
                    mTvFaultTolerant.setText(message);
                }
            }
            if (mFaultLayout != null && mCustomSwipeRefreshLayout != null) {
                mFaultLayout.setVisibility(View.VISIBLE);
                mCustomSwipeRefreshLayout.setRefreshing(false);
            }
        } else {
            if (txtTitle != null) {
                txtTitle.setVisibility(View.GONE);
            }

            gameName = newGameDetailBean.getGname();
            if (mIvOptionMenuBg != null && mIvOptionMenu != null
                    && noData != null & mFaultLayout != null & mIvBackIcon != null) {
                mIvOptionMenuBg.setVisibility(View.VISIBLE);
                mIvOptionMenu.setVisibility(View.VISIBLE);
                mIvBackIcon.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
                mFaultLayout.setVisibility(View.GONE);
            }
            //初始化贡献榜
            if (rankFlowerPager != null) {
                rankFlowerPager.loadRankForAuthor(newGameDetailBean.getAuthorUid() + "");
            }
            if (commentPager != null) {
                commentPager.setAuthorId(newGameDetailBean.getAuthorUid());
                commentPager.setGameName(gameName);
            }
            //下拉刷新标记
            if (mCustomSwipeRefreshLayout != null) {
                mCustomSwipeRefreshLayout.setRefreshing(false);
            }

            if (newGameDetailBean.isFavorite()) {
                collectImg.setImageResource(R.mipmap.ic_btm_collect_true);
            } else {
                collectImg.setImageResource(R.mipmap.ic_btm_collect);
            }
            if (isReload) {
                refreshDownloadState(false);
                loadCoverBanner();
                if (presenter != null && gameDetail != null) {
                    presenter.loadActTip(gameIndex);
                    presenter.loadDataPawn(gameIndex, gameDetail.getCurVersion(), false);
                    presenter.checkWmodOpen(gameIndex, gameDetail.getGuid(), gameDetail.getCurVersion());
                }
                if (fragments != null && mTabViewPager != null && fragments.size() > 0
                        && mTabViewPager.getCurrentItem() == 0 && btmLL != null) {
                    btmLL.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(tabName) && mTabViewPager != null) {
                    if (tabName.equals("comment")) {
                        mTabViewPager.setCurrentItem(1);
                    }
                    // Cleared so later reloads stay on the current page.
                    tabName = "";
                }
            }
        }
    }

    /**
     * Praise state from the detail fragment; it is the only place isZanned can return to false.
     */
    @Override
    public void onBottomBarChanged(boolean isPraised) {
        if (zanImg != null) {
            isZanned = isPraised;
            if (isPraised) {
                zanImg.setImageResource(R.mipmap.ic_btm_zan_true);
            } else {
                zanImg.setImageResource(R.mipmap.ic_btm_zan);
            }
        }

    }

    /**
     * The assistant mode reported by the detail fragment is passed on to the comment page.
     */
    @Override
    public void onAssistantChanged(boolean result) {
        isCommentVisible = result;
        if (commentPager != null) {
            commentPager.setAssistantMode(result);
        }
    }

    /**
     * Switches to comments only when the adapter has more than two pages.
     */
    public void showCommentTab() {
        if (mTabViewPager != null && mTabViewPager.getAdapter().getCount() > 2) {
            mTabViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onRelationChanged(DetailMineRelation relation) {
        mineRelation = relation;
    }

    /**
     * Shows a one-button dialog with the message, using the dub_error text when the message is
     * empty or "1", then clears the mod group's progress and redraws the dub item.
     */
    @Override
    public void onTitleChanged(String message) {
        cancelLoadingDialog();
        if (TextUtils.isEmpty(message) || message.equals("1")) {
            message = ResourceHelper.getString2(R.string.dub_error);
        }
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(com.cjj.R.string.app_name)
                .content(message)
                .positiveText(ResourceHelper.getStringRes(this, R.string.text_know)).positiveColor(ResourceHelper.getColor3(this, R.color.orange_2))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.cancel();
                    }
                }).build();
        dialog.show();
        resetModProgress();
    }

    /**
     * Favorite change reported from the detail fragment: sets the icon, sends the 204/4 or 205/5
     * pair and stores the state on gameDetail, which must already be loaded.
     */
    @Override
    public void onLoadingChanged(boolean isAdd) {
        if (isAdd) {
            collectImg.setImageResource(R.mipmap.ic_btm_collect_true);
        } else {
            collectImg.setImageResource(R.mipmap.ic_btm_collect);
        }
        int idType;
        int idStatus;
        String itemName;
        if (isAdd) {
            idType = 204;
            idStatus = 4;
            itemName = "作品详情页—收藏";
        } else {
            idType = 205;
            idStatus = 5;
            itemName = "";
        }
        if (presenter != null) {
            if (!TextUtils.isEmpty(trackSource)) {
                presenter.reportGameEvent(idType, trackSource, trackExtra, String.valueOf(gameIndex));
            }
            if (isHotSearchGame) {
                presenter.reportTypeEvent(idStatus, String.valueOf(gameIndex), String.valueOf(gameName), itemName);
            }
        }
        gameDetail.setFavorite(isAdd);
    }

    /**
     * Starts the installed game with the title of its finished download record, adding the group's
     * mod id when withMod is set and a group exists, and passes 290, the request code
     * onActivityResult checks. Reports 201 and type 1. Any failure, including a missing finished
     * record, is logged and GameStarter.isStarting is cleared so the in-progress flag does not
     * stay set.
     */
    public void startGamePlay(boolean withMod) {
        try {
            cancelLoadingDialog();
            if (withMod && wmodGroup != null) {
                GameStarter.startGame(this, gameIndex, DownManager.getInstance().getFinishedData(gameIndex, "").title, 290, "", wmodGroup.modId);
            } else {
                GameStarter.startGame(this, gameIndex, DownManager.getInstance().getFinishedData(gameIndex, "").title, 290, "", "");
            }
            if (presenter != null) {
                if (!TextUtils.isEmpty(trackSource)) {
                    presenter.reportGameEvent(201, trackSource, trackExtra, String.valueOf(gameIndex));
                }
                if (isHotSearchGame) {
                    presenter.reportTypeEvent(1, String.valueOf(gameIndex), String.valueOf(gameName), "作品详情页—进入作品（本地作品）");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            GameStarter.isStarting = false;
        }
    }

    /**
     * Mobile-network prompt for a download (type 1) or an update (type 2). Confirming with
     * userData.inWifi off stores consent so later downloads skip the prompt; with it on, only this
     * download is marked one-time. DBox.Write runs before the download starts or the update
     * resumes with that one-time flag.
     */
    private void showDownloadWifiDialog(final int type) {
        String message = ResourceHelper.getString2(R.string.is_load_in_wifi);
        String confirmText = MyApplication.userData.inWifi ? ResourceHelper.getString2(R.string.down_onetime) : ResourceHelper.getString2(R.string.download);
        LoginPromptDialog2 dialog = new LoginPromptDialog2(this, message, 3,
                ResourceHelper.getString2(R.string.cancel), confirmText);
        dialog.show2();
        dialog.setListener(new LoginPromptDialog2.LoginPromptListener() {
            @Override
            public void onConfirm() {
                if (!MyApplication.userData.inWifi) {
                    ISRemindUsedMobile.writeIsDownMobel();
                } else {
                    isDownOneTime = true;
                }
                DBox.Write();
                if (type == 1) {
                    startDownload();
                } else if (GameUpdater.getInstance().setPaused(gameIndex, isDownOneTime)) {
                    showMsg(ResourceHelper.getString2(R.string.update_success));
                    updateGameTxt.setVisibility(View.GONE);
                    dowmGameTxt.setVisibility(View.GONE);
                    downGameLoadingView.setVisibility(View.VISIBLE);
                    downGameLoadingView.setProgress(0, true);
                    downGameLoadingView.startAnimation();
                    downloadState = 3;
                    registerDownloadListener();
                } else {
                    showMsg(ResourceHelper.getString2(R.string.update_failed));
                }
            }
        });
    }

    /**
     * The purchase check passed: reports 206 and type 6, then initTracker creates the download
     * task.
     */
    @Override
    public void onPaySuccess() {
        cancelLoadingDialog();
        if (presenter != null) {
            if (!TextUtils.isEmpty(trackSource)) {
                presenter.reportGameEvent(206, trackSource, trackExtra, String.valueOf(gameIndex));
            }
            if (isHotSearchGame) {
                presenter.reportTypeEvent(6, String.valueOf(gameIndex), String.valueOf(gameName), "作品详情页—下载");
            }
        }
        initTracker();
    }

    /**
     * Returns the button and state to how they were before startDownload.
     */
    @Override
    public void onPayFail() {
        downloadState = 0;
        if (dowmGameTxt != null && downGameLoadingView != null) {
            dowmGameTxt.setVisibility(View.VISIBLE);
            downGameLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Zeroes the group's byte counts, clears its speed and sets every mod's downType to -1 and
     * downTimes to 0, then redraws the dub item with isAction true; without a group nothing
     * happens.
     */
    private void resetModProgress() {
        if (wmodGroup != null) {
            wmodGroup.afterlength = 0;
            wmodGroup.nowLength = 0;
            wmodGroup.speed = "";
            if (wmodGroup.modDatas != null) {
                for (int i = 0; i < wmodGroup.modDatas.size(); i++) {
                    wmodGroup.modDatas.get(i).downType = -1;
                    wmodGroup.modDatas.get(i).downTimes = 0;
                }
            }
            refreshItemView(true);
        }

    }

    /**
     * Creates the download task: state 1, the loading view animating from 0, then a DDownFileList
     * from the game's guid, version, name, description, thumb and index, the clarity from dataPawn
     * and the group's id, version and name (empty when there is no data or group). The listener is
     * registered only when DownManager accepts the task; without the button views only the state
     * changes.
     */
    private void initTracker() {

        downloadState = 1;
        if (dowmGameTxt != null && downGameLoadingView != null) {
            dowmGameTxt.setVisibility(View.GONE);
            downGameLoadingView.setVisibility(View.VISIBLE);
            downGameLoadingView.setProgress(0, true);
            downGameLoadingView.startAnimation();
            String clarity = "";
            if (dataPawn != null) {
                clarity = dataPawn.quality_oph;
            }
            String groupId = "";
            String groupVer = "";
            String groupName = "";
            if (wmodGroup != null) {
                groupId = wmodGroup.groupId;
                groupVer = wmodGroup.groupVer;
                groupName = wmodGroup.groupName;
            }
            DDownFileList downFileLists = new DDownFileList(gameDetail.getGuid()
                    , gameDetail.getCurVersion() + ""
                    , gameDetail.getGname(), gameDetail.getDescription()
                    , gameDetail.getRealThumb(), gameDetail.getGindex()
                    , clarity, groupId, groupVer
                    , "", groupName);
            // Type 1 marks a running task, the type onResume and the listener treat as animated
            // progress.
            downFileLists.type = 1;
            downFileLists.isDownOneTime = isDownOneTime;
            if (DownManager.getInstance().addTask(gameIndex, downFileLists)) {
                registerDownloadListener();
            }
        }
    }

    /**
     * Gives the page's loading bar the custom indeterminate drawable.
     */
    private void initLoadingAnim() {
        ((ProgressBar) loadview.findViewById(R.id.org_girl_loading__progressbar))
                .setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.org_girl_loading));
    }

    /**
     * Every exit plays the activity_left_to_right transition, whichever path calls finish.
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    /**
     * Built once; showLoadingDialog and cancelLoadingDialog reuse this instance.
     */
    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setIndeterminate(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.setMessage(ResourceHelper.getStringRes(this, R.string.loading_text));
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {

        if (loadingDialog != null) {
            loadingDialog.cancel();
        }

    }

    /**
     * Every message also closes the loading dialog, so error paths need no separate cancel.
     */
    @Override
    public void showMsg(String msg) {
        cancelLoadingDialog();
        ToastHelper.showToast(this, msg);
    }

    /**
     * Rebuilds the download button from DownManager's status: 0 shows the download label with the
     * game size, 2 handles a finished game, anything else is an ongoing task. isDown is true on
     * return from the download queue; then a paused task still at 0 progress is shown stopped and
     * the dub item is not redrawn. The bottom layout is recomputed last, except when a finished
     * game has no record.
     */
    private void refreshDownloadState(boolean isDown) {
        int status = DownManager.getInstance().getTaskStatus(gameIndex, "");
        if (status == 0) {
            //未下载
            downloadState = 0;
            // The label is followed by the formatted size in parentheses; buildSpannableText gives
            // the first two characters the larger size and the rest the smaller one.
            dowmGameTxt.setText(buildSpannableText(ResourceHelper.getString2(R.string.download)
                            + "("
                            + ByteReader.formatSizeTruncated(Long
                            .valueOf(gameDetail.getSize()))
                            + ")", true)
            );
        } else if (status == 2) {
            //下载完成
            downloadState = 2;
            try {
                DDownOverData downOverData = DownManager.getInstance().getFinishedData(gameIndex, "");
                if (downOverData == null) {
                    return;
                }
                dowmGameTxt.setText(buildSpannableText(ResourceHelper.getString2(R.string.gamedetail_game_startgame), false));
                updateGameTxt.setVisibility(View.GONE);
                playOnTimeTxt.setVisibility(View.GONE);
                // A finished game still initialising resources or waiting in the queue counts as
                // updating (state 3) with running progress.
                if (downOverData.isResInit || DownManager.getInstance().indexOfWaitingGame(gameIndex, "") >= 0) {
                    dowmGameTxt.setVisibility(View.GONE);
                    playOnTimeTxt.setVisibility(View.VISIBLE);
                    downGameLoadingView.setVisibility(View.VISIBLE);
                    downGameLoadingView.setProgress(0, true);
                    downGameLoadingView.startAnimation();
                    downloadState = 3;
                    registerDownloadListener();
                } else {
                    // An update is considered when the record is flagged or the current version is
                    // newer, e.g. local 3 against current 5. The record's game data takes the
                    // current version and the flag is cleared before setNeedUpdate runs; whatever
                    // isNeedUpdate holds afterwards decides whether the update button shows.
                    if (downOverData.isNeedUpdate || (gameDetail != null && gameDetail.getCurVersion() > downOverData.ver)) {
                        if (downOverData.gameData != null && gameDetail != null) {
                            downOverData.gameData.version = gameDetail.getCurVersion();
                            downOverData.isNeedUpdate = false;
                            downOverData.setNeedUpdate();
                        }
                        if (downOverData.isNeedUpdate) {
                            updateGameTxt.setText(ResourceHelper.getString2(R.string.update));
                            updateGameTxt.setVisibility(View.VISIBLE);
                        } else {
                            updateGameTxt.setVisibility(View.GONE);
                        }
                    } else {
                        downOverData.isNeedUpdate = false;
                        updateGameTxt.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //下载中
            downloadState = 1;
            updateGameTxt.setVisibility(View.GONE);
            playOnTimeTxt.setVisibility(View.VISIBLE);
            DDownFileList downFileLists = DownManager.getInstance().getDownloadTask(gameIndex, "");
            // Types 2 and 3 are paused tasks: a hidden loading view appears without animated
            // progress, and on return from the queue a view still at 0 is marked stopped.
            if (downFileLists.type == 2 || 3 == downFileLists.type) {
                isDownloadVisible = false;
                if (downGameLoadingView != null) {
                    if (downGameLoadingView.getVisibility() != View.VISIBLE) {
                        dowmGameTxt.setVisibility(View.GONE);
                        downGameLoadingView.setVisibility(View.VISIBLE);
                        downGameLoadingView.setProgress(0, false);
                        downGameLoadingView.startAnimation();
                    } else if (isDown && downGameLoadingView.getProgress() == 0) {
                        downGameLoadingView.setStop(true);
                    }
                }
            } else {
                dowmGameTxt.setVisibility(View.GONE);
                downGameLoadingView.setVisibility(View.VISIBLE);
                downGameLoadingView.setProgress(0, true);
                downGameLoadingView.startAnimation();
                isDownloadVisible = true;
            }
            registerDownloadListener();
        }
        updateBottomLayout();
        if (!isDown) {
            refreshItemView(false);
        }
    }

    /**
     * Sizes the button text and resets the button. The download label gets 14 dp for its first two
     * characters and 10 dp for the rest, so the text needs at least two characters; other labels
     * are 14 dp throughout, with sizes turned into pixels by dip2px. It also shows the text, hides
     * the loading view and picks the background by whether the text is the start-game label.
     */
    private Spannable buildSpannableText(String text, boolean isSize) {
        Spannable span = new SpannableString(text);
        if (isSize) {
            span.setSpan(new AbsoluteSizeSpan(DensityUtil2.dip2px(this, 14)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(DensityUtil2.dip2px(this, 10)), 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            span.setSpan(new AbsoluteSizeSpan(DensityUtil2.dip2px(this, 14)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (dowmGameTxt != null) {
            dowmGameTxt.setVisibility(View.VISIBLE);
        }
        if (downGameLoadingView != null) {
            downGameLoadingView.setVisibility(View.GONE);
        }
        if (text.equals(ResourceHelper.getString2(R.string.gamedetail_game_startgame))) {
            dowmGameTxt.setBackgroundResource(R.drawable.xml_fragment_details_btm_txt_backcircle_100dp);
        } else {
            dowmGameTxt.setBackgroundResource(R.drawable.xml_fragment_details_btm_txt_backcircle_00c549_100dp);
        }
        return span;
    }

    /**
     * Acts on downloadState: 0 checks the network and starts or prompts, 1 opens the download
     * queue under request 100, 2 starts the installed game, 3 only shows a notice. Nothing happens
     * before detail data loads.
     */
    private void onDownloadClick() {
        if (gameDetail != null) {
            if (downloadState == 0) {
                /**
                 没下载
                 */
                if (NetworkUtil.isNetworkAvailable(this)) {
                    //有网
                    if (NetworkUtil.isWifi(this)) {
                        //是Wifi网络
                        startDownload();
                    } else {
                        // On mobile data: with userData.inWifi off, stored consent lets the
                        // download start after a toast and otherwise the prompt asks; with it on
                        // the prompt always asks.
                        if (!MyApplication.userData.inWifi) {
                            if (ISRemindUsedMobile.readIsDownMobel()) {
                                //非Wifi网络
                                showMsg(ResourceHelper.getString2(R.string.gamedetail_game_down_mobeile_toast));
                                startDownload();
                            } else {
                                showDownloadWifiDialog(1);
                            }
                        } else {
                            //wifi弹框提示用户
                            showDownloadWifiDialog(1);
                        }
                    }
                } else {
                    //没网
                    ToastHelper.showToast(this, ResourceHelper.getString2(R.string.no_net));
                }
            } else if (downloadState == 1) {
                /** 正在下载 */
                DDownFileList downFileList = DownManager.getInstance()
                        .getDownloadTask(gameIndex, "");
                // State 1 with no task shows the not-found toast instead of opening the queue.
                if (downFileList == null) {
                    //downFileList空弹框提示
                    ToastHelper.showToast(this, getString(R.string.can_not_find_game));
                } else {
                    // Opening the queue for a paused task is reported as continuing the download
                    // (207 and type 7).
                    if (downFileList.type == 2 || 3 == downFileList.type) {
                        if (presenter != null) {
                            if (!TextUtils.isEmpty(trackSource)) {
                                presenter.reportGameEvent(207, trackSource, trackExtra, String.valueOf(gameIndex));
                            }
                            if (isHotSearchGame) {
                                presenter.reportTypeEvent(7, String.valueOf(gameIndex), String.valueOf(gameName), "作品详情页—继续下载");
                            }
                        }
                    }
                    NavigationHelper.startActivityForResult(this, DownningQueueActivity.class, null, 100);
                }

            } else if (downloadState == 2) {
                /** 下载完成 */
                long cutTimeMillis = System.currentTimeMillis();
                // Shares lastClickTime with playOnline: a start within 1000 ms of the last
                // accepted play or start is ignored.
                if (cutTimeMillis - lastClickTime < 1000) {
                    DebugLog.logDebug(TAG, "onClickStartItem cancel");
                    return;
                }
                lastClickTime = cutTimeMillis;
                // The game's folder under OrgConfigPath.PathBase must exist; otherwise the
                // resource-lost dialog shows.
                if (ByteReader.fileExists(OrgConfigPath.PathBase + gameIndex + "/")) {
                    try {
                        WmodConfig wmodConfig = new WmodConfig(String.valueOf(gameIndex));
                        wmodConfig.getWmodConfig();
                        // When the game is set to play with a mod: no group or no group id starts
                        // it without the mod, a group still downloading blocks the start, a group
                        // the mod manager finds is handed to the detail fragment and the method
                        // returns with the loading dialog open, and a group it cannot find is
                        // replaced by an empty GroupData before starting without the mod.
                        if (wmodConfig.isPlayWithWmod) {
                            if (wmodGroup == null || TextUtils.isEmpty(wmodGroup.groupId)) {

                            } else {
                                if (DownWmodManager.getInstance().isGroupActive(gameIndex + "", wmodGroup.groupId)) {
                                    showMsg(ResourceHelper.getString2(R.string.dub_ing));
                                    cancelLoadingDialog();
                                    return;
                                } else {
                                    wmodGroup = DownWmodManager.getInstance().findGroupByModId(wmodGroup.modId);
                                    if (wmodGroup == null) {
                                        wmodGroup = new GroupData();
                                    } else {
                                        ((DetailsNewFragment) fragments.get(0)).requestModDownload(wmodGroup, gameIndex, String.valueOf(gameDetail.getCurVersion()));
                                        showLoadingDialog();
                                        return;
                                    }
                                }
                            }
                        }
                        cancelLoadingDialog();
                        startGamePlay(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cancelLoadingDialog();
                } else {
                    //资源文件丢失
                    cancelLoadingDialog();
                    MaterialDialog dialog = new MaterialDialog.Builder(this)
                            .title(getString(R.string.game_resource_lose))
                            .positiveText(ResourceHelper.getString2(R.string.i_knewn))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog
                                        , DialogAction which) {
                                }
                            }).show();
                }
            } else if (downloadState == 3) {
                ToastHelper.showToast(this, getString(R.string.up_date_init));
            }

        }
    }

    /**
     * Switches the button to running progress and sets state 1 before the presenter checks the
     * purchase; the task itself is created only in onPaySuccess, and onPayFail puts the button
     * back.
     */
    private void startDownload() {
        downloadState = 1;
        isDownloadVisible = true;
        dowmGameTxt.setVisibility(View.GONE);
        downGameLoadingView.setProgress(0, true);
        downGameLoadingView.setStop(false);
        downGameLoadingView.startAnimation();
        downGameLoadingView.setVisibility(View.VISIBLE);
        presenter.payForGame(gameIndex);
    }

    /**
     * Registers this screen's callback with DownManager for this game. UI work is posted to the
     * main-thread handler and checks isActive again, because the screen can be destroyed before a
     * post runs.
     */
    private void registerDownloadListener() {
        DownManager.getInstance().setCallback(new DownTaskListener() {
            // This callback carries the progress shown here: with a non-empty url, non-zero
            // progress and an active screen it forces state 1 and shows the value, animated while
            // the task runs, or stopped for a paused task between 1 and 99.
            @Override
            public void onFail(final int progress, String message, String url) {
                if (mainHandler != null && !url.equals("") && progress != 0 && isActive) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isActive) {
                                return;
                            }
                            if (downloadState != 1) {
                                downloadState = 1;
                            }
                            Log.e("status", "status    " + downloadState);
                            if (downGameLoadingView != null && dowmGameTxt != null) {
                                if (gameDetail != null && isDownloadVisible) {
                                    downGameLoadingView.setVisibility(View.VISIBLE);
                                    dowmGameTxt.setVisibility(View.GONE);
                                    downGameLoadingView.setProgress(progress, isDownloadVisible);
                                    downGameLoadingView.setStop(false);
                                    downGameLoadingView.startAnimation();
                                } else if (!isDownloadVisible && progress > 0 && progress < 100) {
                                    downGameLoadingView.setVisibility(View.VISIBLE);
                                    dowmGameTxt.setVisibility(View.GONE);
                                    downGameLoadingView.setProgress(progress, isDownloadVisible);
                                    downGameLoadingView.setStop(true);
                                    downGameLoadingView.startAnimation();
                                }
                            }
                        }
                    });
                }
            }

            // Switches to the finished state: start label, online-play button hidden, one-time
            // flag cleared and dub item redrawn.
            @Override
            public void onFinish() {
                if (mainHandler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isActive && dowmGameTxt != null
                                    && downGameLoadingView != null && playOnTimeTxt != null) {
                                downloadState = 2;
                                dowmGameTxt.setText(buildSpannableText(ResourceHelper.getString2(R.string.gamedetail_game_startgame), false));
                                dowmGameTxt.setVisibility(View.VISIBLE);
                                downGameLoadingView.setVisibility(View.GONE);
                                playOnTimeTxt.setVisibility(View.GONE);
                                isDownOneTime = false;
                                DetailRevisionNewPager.this.refreshItemView(true);
                            }
                        }
                    });

                }
            }

            // Only the message value is used: 2 or 3 marks the task paused, anything else running,
            // the same split as the task types 2 and 3 read elsewhere.
            @Override
            public void onProgress(int msg) {
                if (isActive) {
                    if ((2 == msg) || (3 == msg)) {
                        isDownloadVisible = false;
                    } else {
                        isDownloadVisible = true;
                    }
                }
            }
        }, gameIndex, "");
    }

    @Override
    public void onLabelsLoaded(List<GameLabelBean> labels) {

    }

    @Override
    protected void clickEvent(int id) {

    }

    /**
     * Besides the base result, tells the detail fragment whether the keyboard is up and whether
     * the header is fully collapsed (status spacer alpha 1); any error counts as not visible.
     */
    @Override
    protected boolean isKeyboardVisible() {
        boolean isVisible = false;
        try {
            isVisible = super.isKeyboardVisible();
            if (fragments != null && fragments.size() >= 1 && fragments.get(0) instanceof DetailsNewFragment) {
                ((DetailsNewFragment) fragments.get(0))
                        .updateHeaderScroll(isVisible, mStatusView.getAlpha() >= 1.0f);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isVisible = false;
        }
        return isVisible;
    }

    /**
     * Dub button: needs detail data and a mod id above 0. When the game is downloaded, a group is
     * set and the mod manager neither has it nor lists its group id for this game, the download
     * notice is requested; otherwise the management data loads behind the loading dialog and
     * arrives in showManagement or showManagementEmpty.
     */
    private void checkBeforeDownload() {
        if (gameDetail != null && wmodId > 0) {
            if (DownManager.getInstance().getTaskStatus(gameIndex, "") == 2
                    && wmodGroup != null && !DownWmodManager.getInstance()
                    .hasGroup(String.valueOf(gameIndex), wmodGroup.modId)) {
                if (DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameIndex)) == null) {
                    requestModDownload();
                    return;
                } else {
                    if (!((HashMap) DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameIndex)))
                            .containsKey(wmodGroup.groupId)) {
                        requestModDownload();
                        return;
                    }
                }
            }
            if (presenter != null) {
                showLoadingDialog();
                presenter.loadAudioManagement(gameIndex);
            }
        }
    }

    /**
     * Opens the management dialog with this screen as listener for delete, action and dismiss; the
     * loading dialog closes even when nothing is shown.
     */
    @Override
    public void showManagement(WmodManagementData modMessageData) {
        if (modMessageData != null && wmodGroup != null) {
            ManagementDialog dialog = new ManagementDialog(this, modMessageData, gameIndex, wmodGroup);
            dialog.show();
            dialog.setListener(this);
        }
        cancelLoadingDialog();
    }

    @Override
    public void showManagementEmpty() {
        cancelLoadingDialog();
        showMsg(ResourceHelper.getString2(R.string.buy_game_tip8));
    }

    /**
     * Loads the download notice (type 1) behind the loading dialog; showDownloadMark or
     * showDownloadMarkEmpty closes it.
     */
    public void requestModDownload() {
        if (presenter != null) {
            showLoadingDialog();
            presenter.loadDownloadMark(gameIndex, 1);
        }
    }

    /**
     * Shows the notice as a confirm dialog only when it has text. Confirming on mobile data
     * follows the game-download rules: userData.inWifi on, or no stored consent, brings the
     * prompt, while stored consent downloads after a toast; on wifi, and also with no connection,
     * downloadMod runs directly.
     */
    @Override
    public void showDownloadMark(WmodDialogMessageData messageData) {
        cancelLoadingDialog();
        if (messageData != null && !TextUtils.isEmpty(messageData.getMark())) {
            new ConfirmDialog(true, DetailRevisionNewPager.this
                    , ResourceHelper.getString2(R.string.wmod_dialog_title_download)
                    , messageData.getMark(), ResourceHelper.getString2(R.string.wmod_dialog_download_confirm)
                    , ResourceHelper.getString2(R.string.cancel), new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (NetworkUtil.isConnected(DetailRevisionNewPager.this)
                            && !NetworkUtil.isWifi(DetailRevisionNewPager.this)) {
                        if (MyApplication.userData.inWifi) {
                            showWmodWifiDialog();
                        } else {
                            if (ISRemindUsedMobile.readIsDownMobel()) {
                                showMsg(ResourceHelper.getString2(R.string.gamedetail_game_down_mobeile_toast));
                                downloadMod();
                            } else {
                                showWmodWifiDialog();
                            }
                        }
                    } else {
                        downloadMod();
                    }

                }

                @Override
                public void onCancel() {

                }
            }).showDialog();
        }

    }

    @Override
    public void showDownloadMarkEmpty() {
        // No notice for this mod: only the loading dialog opened by requestModDownload closes.
        cancelLoadingDialog();
    }

    /**
     * Hides only the badge image; discountUrl and discountType keep their values.
     */
    @Override
    public void showActTipEmpty() {
        ivCoverDiscount.setVisibility(View.GONE);
    }

    /**
     * Shows the same buy_game_tip8 message as showManagementEmpty.
     */
    @Override
    public void onDetailRefresh() {
        cancelLoadingDialog();
        showMsg(ResourceHelper.getString2(R.string.buy_game_tip8));
    }

    /**
     * Starts the installed game with the mod group's id.
     */
    @Override
    public void onLoadFinished() {
        startGamePlay(true);
    }

    /**
     * Forgets the discount link and type before reloading the tip, so a new tip without a link
     * leaves the badge with nothing to open.
     */
    @Override
    public void onRefreshNeeded() {
        discountUrl = "";
        discountType = 0;
        if (presenter != null) {
            presenter.loadActTip(gameIndex);
        }
    }

    /**
     * Asks before deleting the mod group; confirming deletes it, turns play-with-mod off, clears
     * the progress and shows a toast at an 84 dp offset, while cancelling reopens the management
     * dialog with the same data.
     */
    @Override
    public void onDelete(final WmodManagementData modMessageData) {
        if (modMessageData != null && wmodGroup != null) {
            String content = ResourceHelper.getString2(R.string.wmod_dialog_delete_confirm)
                    + modMessageData.getModName()
                    + ResourceHelper.getString2(R.string.wmod_dialog_delete_end);
            new ConfirmDialog(false, DetailRevisionNewPager.this
                    , ResourceHelper.getString2(R.string.wmod_dialog_delete_title)
                    , content, ResourceHelper.getString2(R.string.wmod_dialog_delete_confirm)
                    , ResourceHelper.getString2(R.string.cancel), new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (wmodGroup != null) {
                        showLoadingDialog();
                        new DeleteGroupTask().deleteGroup(gameIndex, wmodGroup);
                        WmodConfig config = new WmodConfig(String.valueOf(gameIndex));
                        // Keeps the stored group id, version and mod id, switching only
                        // play-with-mod off.
                        config.setWmodConfig(false, config.groupId, config.wmodVer, config.wmodId);
                        resetModProgress();
                        cancelLoadingDialog();
                        ToastHelper.showBottomToast(DetailRevisionNewPager.this,
                                ResourceHelper.getString2(R.string.wmod_dialog_delete_sucess),
                                DensityUtil2.dip2px(DetailRevisionNewPager.this, 84));
                    }

                }

                @Override
                public void onCancel() {
                    showManagement(modMessageData);
                }
            }).showDialog();
        }

    }

    /**
     * Queues the group when its urls are known, marking it one-time if chosen, then reloads the
     * management data; otherwise requestModInfo asks the presenter to build the group, and
     * showGroup with isFromDownLoad true queues it.
     */
    private void downloadMod() {
        if (WmodHelper.isModUrlMissing(wmodGroup)) {
            requestModInfo();
        } else {
            if (isDownOneTimeMod) {
                wmodGroup.setDownOneTime();
            }
            DownWmodManager.getInstance().addGroup(wmodGroup);
            if (presenter != null) {
                presenter.loadAudioManagement(gameIndex);
            }
        }
    }

    /**
     * Returns false without a presenter or detail data; otherwise the group is requested with the
     * loading dialog open.
     */
    private boolean requestModInfo() {
        boolean isSucc = true;
        if (presenter != null && gameDetail != null) {
            showLoadingDialog();
            presenter.createModGroup(gameIndex, wmodId, gameDetail.getGuid()
                    , gameDetail.getCurVersion(), true);
        } else {
            isSucc = false;
        }
        return isSucc;
    }

    /**
     * From a download (isFromDownLoad) the group gets the mod id, is queued and the management
     * data reloads. Otherwise group and id become current and WmodConfig is synced: when
     * getWmodConfig returns true, play-with-mod is switched off only for a downloaded game lacking
     * the group; when it returns false, it is written on for a game not yet downloaded or one that
     * has the group, and off otherwise. Each of these branches redraws the dub item and shows the
     * dub button.
     */
    @Override
    public void showGroup(GroupData data, int modId, boolean isFromDownLoad) {
        if (data != null && modId > 0) {
            if (isFromDownLoad) {
                cancelLoadingDialog();
                if (isDownOneTimeMod) {
                    data.setDownOneTime();
                }
                data.setModId(String.valueOf(modId));
                DownWmodManager.getInstance().addGroup(data);
                if (presenter != null) {
                    presenter.loadAudioManagement(gameIndex);
                }
            } else {
                wmodId = modId;
                wmodGroup = data;
                wmodGroup.setModId(String.valueOf(modId));
                WmodConfig config = new WmodConfig(String.valueOf(gameIndex));
                if (config.getWmodConfig()) {
                    if (DownManager.getInstance().getTaskStatus(gameIndex, "") == 2
                            && !DownWmodManager.getInstance().hasGroup(String.valueOf(gameIndex), wmodGroup.modId)) {
                        config.setWmodConfig(false, wmodGroup.groupId, wmodGroup.groupVer, wmodGroup.modId);
                    }
                    refreshItemView(false);
                    if (dubLL != null) {
                        dubLL.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (DownManager.getInstance().getTaskStatus(gameIndex, "") != 2) {
                        config.setWmodConfig(true, wmodGroup.groupId, wmodGroup.groupVer, wmodGroup.modId);
                        refreshItemView(false);
                        if (dubLL != null) {
                            dubLL.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (DownWmodManager.getInstance().hasGroup(String.valueOf(gameIndex), wmodGroup.modId)) {
                            config.setWmodConfig(true, wmodGroup.groupId, wmodGroup.groupVer, wmodGroup.modId);
                            refreshItemView(false);
                            if (dubLL != null) {
                                dubLL.setVisibility(View.VISIBLE);
                            }
                        } else {
                            config.setWmodConfig(false, wmodGroup.groupId, wmodGroup.groupVer, wmodGroup.modId);
                            refreshItemView(false);
                            if (dubLL != null) {
                                dubLL.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * The management dialog closed: its delete or switch may have changed the mod, so the dub
     * item is redrawn.
     */
    @Override
    public void onDismiss(boolean isNeedRemoveMark) {
        refreshItemView(false);
    }

    /**
     * Dub item drawing is left to WmodHelper with the current group; isAction is passed through.
     */
    public void refreshItemView(boolean isAction) {
        WmodHelper.refreshItemView(isAction, wmodGroup, imgDub, imgDubPause, processDub, gameIndex, this);
    }

    /**
     * Action from the management dialog: 1 runs the download button logic, any other value starts
     * online play.
     */
    @Override
    public void onAction(int actionType) {
        if (actionType == 1) {
            onDownloadClick();
        } else {
            launchPlay();
        }
    }

    /**
     * Attaches tracking properties to the tapped view: bar items get positions 0 to 9 in bar
     * order, with both comment entries at 8, and every other id keeps position 0.
     */
    public void setSensorClickEvent(View view) {
        String content = "";
        int position = 0;
        switch (view.getId()) {
            case R.id.fragment_details_bottom_flower_txt:
                position = 0;
                break;
            case R.id.fragment_details_bottom_playonline_txt:
                position = 1;
                break;
            case R.id.fragment_details_bottom_down_ll:
                position = 2;
                break;
            case R.id.fragment_details_bottom_update_txt:
                position = 3;
                break;
            case R.id.fragment_details_bottom_dub_ll:
                position = 4;
                break;
            case R.id.fragment_details_bottom_collect_ll:
                position = 5;
                break;
            case R.id.fragment_details_bottom_zan_ll:
                position = 6;
                break;
            case R.id.fragment_details_bottom_share_ll:
                position = 7;
                break;
            case R.id.fragment_details_bottom_comm_ll:
            case R.id.send_comment_layout:
                position = 8;
                break;
            case R.id.fragment_details_bottom_clarity_ll:
                position = 9;
                break;
        }
        HashMap<String, String> properties = SensorsTracker.getLastScreenProperties();
        properties.put("$element_content", content);
        properties.put("$element_position", String.valueOf(position));
        properties.put("profile_name", "");
        SensorsTracker.setViewPropsFromMap(view, properties);
    }

    /**
     * Handles returns: 100 from the download queue refreshes the button as a return (isDown true),
     * 290 from a started game, 0 restores praise and favorite, 1 adds a posted comment, and 1108
     * from the discount page reloads the detail and the tip when that page asks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            refreshDownloadState(true);
        } else if (requestCode == 290) {
            // After a successful play with detail data loaded, the post-play dialog shows unless
            // this game's key from StringUtil.toKey is stored true in the pop_over_fifteen
            // preferences.
            if (resultCode == RESULT_OK) {
                if (gameDetail == null || gameDetail.getGname() == null) {
                    return;
                }
                SharedPreferences sharedPreferences = getSharedPreferences("pop_over_fifteen"
                        , Context.MODE_PRIVATE);
                if (sharedPreferences != null) {
                    boolean isChecked = sharedPreferences.
                            getBoolean(StringUtil.toKey(gameIndex), false);
                    if (isChecked == false) {
                        showOverFifteenDialog();
                    }
                } else {
                    showOverFifteenDialog();
                }
            }
            // Type 1 in the result starts the BusinessManager prompt.
            if (data != null && data.getIntExtra("type", 0) == 1) {
                initWifiTrackHelper();
            }
            if (data != null) {
                restoreFromIntent(data);
            }
        } else if (requestCode == 0) {
            if (data != null) {
                restoreFromIntent(data);
            }
        } else if (requestCode == 1) {
            if (data == null) {
                return;
            }
            CommentBean commentBean = (CommentBean) data.getSerializableExtra("comment");
            // Needs a comment, all three pages and a loaded comment list and adapter; otherwise
            // nothing is added.
            if (commentBean == null || fragments == null || fragments.size() < 3) {
                return;
            }
            CommentPager commentPager = (CommentPager) fragments.get(1);
            if (commentPager.commentAdapter == null || commentPager.comments == null) {
                return;
            }
            // Adds the user's run time unless it is empty or equals the no-data comparison text,
            // and sets invest to 1 when the game has invest 1.
            if (mineRelation != null && !TextUtils.isEmpty(mineRelation.getRunTime())
                    && !mineRelation.getRunTime().equals(ResourceHelper.getString2(R.string.gamedetail_game_mine_runtime_nodata_compare))) {
                commentBean.runtime = mineRelation.getRunTime();
            }
            if (gameDetail != null && gameDetail.getInvest() == 1) {
                commentBean.invest = 1;
            }
            // The comment is put first in both the page's list and the adapter's list, and a "no
            // more data" footer changes back to the normal footer text.
            commentPager.comments.add(0, commentBean);
            commentPager.commentAdapter.getComments().add(0, commentBean);
            commentPager.hideEmptyView();
            if (commentPager.footerText.getText().equals(ResourceHelper.getString2(R.string.no_more_data))) {
                commentPager.footerText.setText(ResourceHelper.getString2(R.string.gamedetail_game_detail_btm));
            }
            commentPager.commentAdapter.notifyDataSetChanged();
        } else if (requestCode == 1108) {
            boolean isNeedUpdata = data != null && data.getBooleanExtra("isNeedUpdataDetail", false);
            if (isNeedUpdata && fragments.size() > 0 && fragments.get(0) instanceof DetailsNewFragment) {
                ((DetailsNewFragment) fragments.get(0)).refreshByType(4);
                onRefreshNeeded();
            }
        }
    }

    /**
     * Sends a page view for the page at curPage; an index outside the list is ignored.
     */
    private void refreshCurrentPage(int curPage) {
        if (fragments != null && curPage < fragments.size()) {
            Fragment fragment = fragments.get(curPage);
            if (fragment instanceof DetailsNewFragment) {
                ((DetailsNewFragment) fragment).trackPageView();
            } else if (fragment instanceof CommentPager) {
                ((CommentPager) fragment).trackPageView();
            } else if (fragment instanceof RankFlowerRevisionPager) {
                ((RankFlowerRevisionPager) fragment).trackPageView();
            }
        }
    }

    /**
     * Adds the game index as view key and value before the base class builds the tracking
     * properties.
     */
    @Override
    public JSONObject getTrackProperties() {
        if (this.activityProperties == null) {
            this.activityProperties = new JSONObject();
        }
        try {
            this.activityProperties.put("view_key", "gindex").put("view_value", String.valueOf(gameIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    /**
     * Syncs praise and favorite after a return, only once detail data has a name. Praise comes
     * from the dianzan extra or the global success flag, which is cleared once used; favorite from
     * whether the login's FavGame list holds this game. The detail fragment then gets both states
     * and reloads.
     */
    private void restoreFromIntent(Intent data) {
        if (gameDetail == null || gameDetail.getGname() == null) {
            return;
        }
        if (fragments != null && fragments.size() > 0 && fragments.get(0) instanceof DetailsNewFragment) {
            DetailsNewFragment detailsFragment = (DetailsNewFragment) fragments.get(0);
            if (detailsFragment != null) {
                boolean isaction = data.getBooleanExtra("dianzan", false);
                int flowerNum = data.getIntExtra("flower", 0);
                boolean isNeedReFreshFlowerRank = data.getBooleanExtra("isNeedRefreshFlower", false);
                if (isaction || MyApplication.userData.isHaveZanSucess) {
                    if (zanImg != null) {
                        zanImg.setImageResource(R.mipmap.ic_btm_zan_true);
                    }
                    detailsFragment.updateFavorite(1, false);
                    MyApplication.userData.isHaveZanSucess = false;
                }

                if (MyApplication.userData.login.FavGame.contains(gameIndex)) {
                    collectImg.setImageResource(R.mipmap.ic_btm_collect_true);
                    gameDetail.setFavorite(true);
                } else {
                    collectImg.setImageResource(R.mipmap.ic_btm_collect);
                    gameDetail.setFavorite(false);
                }
                detailsFragment.updateFavorite(2, gameDetail.isFavorite());
                detailsFragment.reloadData();
            }
        }
    }

    /**
     * Post-play dialog: its actions open the comment screen, praise the game, or store the
     * per-game key that onActivityResult checks before showing it again.
     */
    public void showOverFifteenDialog() {

        new CommentActionDialog(this
                , gameDetail.getGname(), new CommentActionListener() {
            @Override
            public void onGoToComment() {
                openCommentReply();
            }

            @Override
            public void onAddPraise() {
                praiseGame();
            }

            @Override
            public void onNotRemind() {
                SharedPreferences sharedPreferences = getSharedPreferences("pop_over_fifteen"
                        , Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(StringUtil.toKey(gameIndex), true);
                editor.apply();
            }
        }).show();
    }

    /**
     * DetailsLayoutHelper gets true when neither the online-play nor the update button is visible,
     * false otherwise.
     */
    private void updateBottomLayout() {
        if (playOnTimeTxt != null && updateGameTxt != null) {
            if (playOnTimeTxt.getVisibility() != View.VISIBLE && updateGameTxt.getVisibility() != View.VISIBLE) {
                DetailsLayoutHelper.applyLayout(sendFlowerTxt, playOnTimeTxt, fragmentDetailsBottomDownLl, updateGameTxt, dubLL,zanLL, collectLL, shareLL, commLL, clarityLL, true);
            } else {
                DetailsLayoutHelper.applyLayout(sendFlowerTxt, playOnTimeTxt, fragmentDetailsBottomDownLl, updateGameTxt, dubLL,zanLL, collectLL, shareLL, commLL, clarityLL, false);
            }
        }
    }

    /**
     * Pages come straight from fragments and titles from tabTitles, so tabTitles needs an entry
     * for each page; getCount follows the list size.
     */
    private class DetailTabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        private DetailTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * Mobile-network prompt for a mod download: confirming with userData.inWifi off stores
     * consent, with it on marks only this mod download one-time, and then downloadMod runs.
     */
    private void showWmodWifiDialog() {
        LoginPromptDialog2 dialog = new LoginPromptDialog2(this,
                ResourceHelper.getString2(R.string.is_load_in_wifi),
                3, ResourceHelper.getString2(R.string.cancel),
                ResourceHelper.getString2(R.string.download));
        dialog.show2();
        dialog.setListener(new LoginPromptDialog2.LoginPromptListener() {
            @Override
            public void onConfirm() {
                if (!MyApplication.userData.inWifi) {
                    ISRemindUsedMobile.writeIsDownMobel();
                } else {
                    isDownOneTimeMod = true;
                }
                downloadMod();
            }
        });
    }

    private void initWifiTrackHelper() {
        auxHelper = new BusinessManager();
        auxHelper.show(this);
    }

    /**
     * Group launch: reports the group id to a new H5GamePresenter and starts play with the group
     * id and version, the clarity level and landscape set when the game is wider than tall.
     */
    private void launchH5GroupGame() {
        H5GamePresenter presenter = new H5GamePresenter();
        presenter.reportH5PlayMod(Integer.valueOf(gameIndex), wmodGroup.groupId);
        H5GameStart.GameSrartGroup(this, gameIndex, OrgConfigPath.PathBase + "share.png", gameName
                , gameDetail.getAuthorUname(), clarityLevel, gameDetail.getRealThumb()
                , "", wmodGroup.groupId, wmodGroup.groupVer, gameDetail.getCurVersion()
                , "", gameDetail.getWidth() > gameDetail.getHeight());
    }

    /**
     * Plain launch without a group: same share image path, author, clarity level and
     * width-over-height landscape rule.
     */
    private void launchH5Game() {
        H5GamePresenter presenter = new H5GamePresenter();
        presenter.reportH5PlayMod(Integer.valueOf(gameIndex), "");
        H5GameStart.GameSrart(this, gameIndex, OrgConfigPath.PathBase + "share.png", gameName, gameDetail.getAuthorUname()
                , clarityLevel, gameDetail.getRealThumb(), gameDetail.getWidth() > gameDetail.getHeight());
    }

    /**
     * Shows the cover badge only for a bean with an image and no discount name, loading it each
     * time; the link and login type are stored only when an act url exists, so a tip without one
     * keeps any earlier link. The detail fragment always gets the bean, null included, for its
     * countdown.
     */
    @Override
    public void showActTip(ActivityBean bean) {
        discountInfo = bean;
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getImgUrl()) && TextUtils.isEmpty(bean.getDiscountName())) {
                ImageLoad.getInstance().loadImage(this, 7, bean.getImgUrl(), ivCoverDiscount, false);
                ivCoverDiscount.setVisibility(View.VISIBLE);
                if (isCoverAnimPending) {
                    isCoverAnimPending = false;
                    Animation animation = AnimationUtils.loadAnimation(this
                            , R.anim.activity_right_to_left);
                    llCoverDiscount.startAnimation(animation);
                }
                if (!TextUtils.isEmpty(bean.getActUrl())) {
                    discountUrl = bean.getActUrl();
                    discountType = bean.getLogin();
                }
            } else {
                ivCoverDiscount.setVisibility(View.GONE);
            }
        } else {
            ivCoverDiscount.setVisibility(View.GONE);
        }
        if (fragments.size() > 0 && fragments.get(0) instanceof DetailsNewFragment) {
            ((DetailsNewFragment) fragments.get(0)).setCountDownInfo(bean);
        }
    }
}
