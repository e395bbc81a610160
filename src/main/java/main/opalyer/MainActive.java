/*
 * Hosts the app's five home tabs as fragments in a pager and keeps the bottom tab bar, the pager
 * position and the `selectedTab` field in step through `selectTab`. `onCreate` works in a fixed
 * order: it restores `backFlag` and `selectedTab`, starts background tasks and binds the download
 * service, builds or recovers the fragment array in `init`, finds the views in `findview`, then
 * attaches the adapter and selects a tab in `setListener`. After that it registers listeners and
 * handles the launch extras. `onCreate` and `onNewIntent` pass the extras to `handleLaunchBundle`,
 * which opens another screen, switches tab or shows a first-visit guide overlay. Listener
 * callbacks and `onActivityResult` reach the fragments by fixed array index, so the slot order 0
 * to 4 is a rule that the whole class depends on.
 */
package main.opalyer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPluginPlatformInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.opalyer.CustomControl.ConfirmDialog;
import main.opalyer.CustomControl.CustViewPager;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Data.TranBundleData;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.NetWork.OrgWebStatus.ONetWorkManager;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.Notification.NotificationReceiverRegistrar;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.log.LogUploader;
import main.opalyer.Root.report.ReportManager;
import main.opalyer.Root.sensors.SensorCheckTask;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.Down.DownService;
import main.opalyer.business.H5GamePlayer.H5GameStart;
import main.opalyer.business.NavigationHelper;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.base.view.BaseAppCpmpatActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.business.downningQueue.DownningQueueActivity;
import main.opalyer.business.prohibit.ProhibitStatus;
import main.opalyer.business.softwarewall.d.SoftwareWallTask;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.ScreenUtil;
import main.opalyer.db.GreenDaoUtil;
import main.opalyer.homepager.first.HomeFirstPager;
import main.opalyer.homepager.guide.HomeChannelFragment;
import main.opalyer.homepager.makergame.HomeMakerGame;
import main.opalyer.homepager.mygame.HomeMyGame;
import main.opalyer.homepager.self.HomeSelf;
import main.opalyer.homepager.self.gameshop.googlepay.GooglePayManager;
import main.opalyer.homepager.self.userhp.dialog.LoginPromptDialog;
import main.opalyer.homepager.self.userhp.model.FlowerReward;
import main.opalyer.homepager.self.userhp.model.HpReward;
import main.opalyer.homepager.self.userhp.model.IntegralReward;
import main.opalyer.localnotify.data.bean.GameNotice;
import main.opalyer.localnotify.localtimer.LocalTimer;
import main.opalyer.localnotify.localtimer.WorkServer;
import main.opalyer.noticetips.view.NoticePopup;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;
import main.opalyer.splash.CommentUserOfflineReceiver.CommentUserListener;
import main.opalyer.splash.firstin.data.GirlLableBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 主页
 */
public class MainActive extends BaseAppCpmpatActivity implements ViewPager.OnPageChangeListener, CommentUserListener {

    /**
     * Filled once in `init`, in tab order. `setPageInfo` uses it for page titles, and `selectTab`
     * uses it for tracking, reading `tabTitles[index]` for the chosen tab.
     */
    private String[] tabTitles;
    private String logTag = "MainActive";
    private final int[] tabIcons = new int[]{R.drawable.page_1, R.drawable.page_2, R.drawable.page_3, R.drawable.page_4, R.drawable.page_5};
    /**
     * 底部tab
     */
    private TextView firstTab, categoryTab, collectionTab, makeTab, selfTab;
    /**
     * Avatar shown in the self tab. `loadAvatar` refreshes it on every `selectTab` call and on
     * `onAvatarChanged`.
     */
    private CircleImageView selfAvatar;
    /**
     * The self tab is clicked through this layout, not through `selfTab`, so `clickEvent` compares
     * ids against this view for index 4.
     */
    private LinearLayout selfTabLayout;
    public CustViewPager viewPager;
    private RelativeLayout manGuideLayout;
    private RelativeLayout girlGuideLayout;
    private RelativeLayout manFirstGuideLayout;
    /**
     * Slot order is fixed: 0 home pager, 1 channel, 2 my games, 3 maker, 4 self. `refreshTabPage`,
     * `onKeyDown` and `selectTab` cast by index, and on a restored instance a slot can stay null.
     */
    public Fragment[] fragments;
    NoticePopup noticeTipView;
    private ImageView girlChannelIcon;
    private ImageView freeChannelIcon;
    private ImageView girlDownIcon;
    private ImageView freeDownIcon;
    ConfirmDialog customDialog;

    private ProgressBar loadingBar;

    private TextView girlContentText;
    private TextView boyContentText;

    private TextView girlKnowText;
    private TextView boyKnowText;
    private TextView freeKnowText;

    private TextView freeContentText;
    private TextView freeTitleText;
    private RelativeLayout freeGuideContainer;
    private TextView freeKnowLabel;
    private TextView contentImage;
    /**
     * 0 on a fresh start. `onSaveInstanceState` always stores 1, so any recreated instance reads 1
     * here and `init` takes the branch that recovers existing fragments.
     */
    private int backFlag = 0;

    public final String backKey = "is_back";
    /**
     * 被销毁并在此恢复时保存下标位置
     */
    private int selectedTab = 0;
    public final String selectKey = "is_select";

    /**
     * Set in `onServiceConnected` and cleared to null in `onServiceDisconnected`; it is null until
     * binding completes.
     */
    private DownService downService;
    /**
     * Kept so that `unbindDownService` can call `stopService` with the same intent that was used
     * to bind.
     */
    private Intent pluginIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // State must be restored before `init` and `setListener`: `init` checks `backFlag` to pick
        // fresh or recovered fragments, and `setListener` selects `selectedTab`.
        if (savedInstanceState != null) {
            backFlag = savedInstanceState.getInt(backKey, 0);
            selectedTab = savedInstanceState.getInt(selectKey, 0);
        }
        setContentView(R.layout.main_layout);
        loadSoftwareWall();
        loadAppConfig();
        bindDownService();

        setStatusBarColor(getResources().getColor(R.color.white));
        // The order matters. `init` fills `fragments` before `setListener` gives them to the
        // adapter, and `findview` must set `firstTab` and `viewPager` first, or `selectTab`
        // returns early and no tab is highlighted.
        init();
        findview();
        setSupportActionBar(toolbar);
        onInitHook();
        setListener();
        // Registered here and unregistered in `onDestroy`; the same pairing applies to the two
        // managers registered below.
        notificationHelper = new NotificationReceiverRegistrar();
        notificationHelper.register(this);
        ComUOfflineManager.getInstance().register(this);
        ComUOfflineManager.getInstance().setListener(this);
        ONetWorkManager.NewInstance().register(this);
        ONetWorkManager.NewInstance().setListener(this);
        // Runs after `setListener`, so any `selectTab` call made for the launch extras finds the
        // views and pager ready.
        handleLaunchBundle(getIntent().getExtras());
        checkLoginPrompt();
        ReportManager.getInstance().reportAppStart(0, "");
        LogUploader.getInstance().uploadLogs();
        new LocalTimer(this);
        pluginPlatform = new JPluginPlatformInterface(getApplicationContext());
        recordDailyEvent();
        // Wrapped so that a failure starting the tracker timer is only printed and the rest of
        // `onCreate` still runs.
        try {
            SensorsTracker.startUnionTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        GooglePayManager.getInstance(this);
    }

    /**
     * 记录每日事件
     */
    private void recordDailyEvent() {
        // The uid is parsed as an int. A missing login or a non-numeric uid throws, the catch
        // prints it, and no daily event is saved that time.
        try {
            Date date = new Date();
            // The date key is day-precision text in the pattern yyyy-MM-dd, while the next
            // argument carries the exact millisecond time as a string.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            GreenDaoUtil.saveEvent(new GameNotice("8", MyApplication.webConfig.apiApart, Integer.parseInt(MyApplication.userData.login.uid), sdf.format(date), System.currentTimeMillis() + "", 0, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadSoftwareWall() {
        SoftwareWallTask softwareWallTask = new SoftwareWallTask(this);
        softwareWallTask.execute(0);
    }

    private NotificationReceiverRegistrar notificationHelper;


    /**
     * Timestamps used to detect a quick double tap on the home tab while it is already selected; 0
     * means no first tap is pending.
     */
    long firstClickTime = 0, secondClickTime = 0;//点击首页的时候判断速度是否快

    @Override
    protected void clickEvent(int mId) {
        /**底部切换**/
        if (firstTab != null) {
            if (mId == firstTab.getId()) {
                if (selectedTab == 0) {//已经在首页时
                    // Example: a tap at t=1000 stores `firstClickTime`. A tap at t=1300 gives 300
                    // ≤ 350, so the home page reloads. A tap at t=1500 gives 500, so nothing
                    // reloads. Both times are reset after every second tap, so the next tap starts
                    // a new pair.
                    if (firstClickTime == 0) {
                        firstClickTime = System.currentTimeMillis();
                    } else {
                        secondClickTime = System.currentTimeMillis();
                        if (secondClickTime - firstClickTime <= 350) {
                            refreshFirstPager();
                        }
                        secondClickTime = 0;
                        firstClickTime = 0;
                    }
                } else {
                    // From any other tab, a single tap on home only switches back and does not
                    // start the double-tap timing.
                    selectedTab = 0;
                    selectTab(0);
                }

            } else if (mId == categoryTab.getId()) {
                selectedTab = 1;
                selectTab(1);
            } else if (mId == collectionTab.getId()) {
                selectedTab = 2;
                selectTab(2);
            } else if (mId == makeTab.getId()) {
                selectedTab = 3;
                selectTab(3);
            } else if (mId == selfTabLayout.getId()) {
                selectedTab = 4;
                selectTab(4);
            }
        }
    }

    @Override
    protected void findview() {
        /**
         * ViewPager
         */
        if (viewPager == null) {
            // Each lookup is guarded by a null check, so calling `findview` again keeps the views
            // already found.
            viewPager = (CustViewPager) findViewById(R.id.main_view_pager);
        }
        /**
         * 底部
         */
        if (firstTab == null) {
            firstTab = (TextView) findViewById(R.id.main_first_txt);
            categoryTab = (TextView) findViewById(R.id.main_category_txt);
            collectionTab = (TextView) findViewById(R.id.main_collection_txt);
            makeTab = (TextView) findViewById(R.id.main_make_txt);
            selfTab = (TextView) findViewById(R.id.main_self_txt);
            selfAvatar = (CircleImageView) findViewById(R.id.main_self_img);
            selfTabLayout = (LinearLayout) findViewById(R.id.main_self_ll);

            /**
             * 引导页
             */
            manGuideLayout = (RelativeLayout) findViewById(R.id.firstin_ll_man);
            girlGuideLayout = (RelativeLayout) findViewById(R.id.firstin_ll_girl);
            manFirstGuideLayout = (RelativeLayout) findViewById(R.id.firstin_ll_man_first);
            loadingBar = (ProgressBar) findViewById(R.id.first_girl_loading_img_progressbar);
            girlChannelIcon = (ImageView) findViewById(R.id.first_boy_channgel_img);
            freeChannelIcon = (ImageView) findViewById(R.id.first_boy_channgel_img_first);
            girlDownIcon = (ImageView) findViewById(R.id.first_boy_down_img);
            freeDownIcon = (ImageView) findViewById(R.id.first_boy_down_img_first);
            girlContentText = (TextView) findViewById(R.id.first_girl_content_txt);
            boyContentText = (TextView) findViewById(R.id.first_boy_content_txt);
            girlKnowText = (TextView) findViewById(R.id.first_girl_know_txt);
            boyKnowText = (TextView) findViewById(R.id.first_boy_know_txt);
            freeKnowText = (TextView) findViewById(R.id.first_boy_know_txt_first);
            freeContentText = (TextView) findViewById(R.id.first_boy_content_txt_first);
            freeTitleText = (TextView) findViewById(R.id.first_boy_title_txt_first);
            freeGuideContainer = (RelativeLayout) findViewById(R.id.firstin_ll_free);
            freeKnowLabel = (TextView) findViewById(R.id.first_free_know_txt);
            contentImage = (TextView) findViewById(R.id.first_content_img);
            setLoadingDrawable();

        }
        Log.e("------>", "" + ProhibitStatus.checkEnabled);
        // When the prohibit check is off, a confirm dialog is built with the stored message.
        // Confirming dismisses it and sets `checkEnabled` to true, so a later `findview` call does
        // not build it again.
        if (!ProhibitStatus.checkEnabled) {
            customDialog = new ConfirmDialog(true, this, ResourceHelper.getString2(R.string.dub_pop_title), ProhibitStatus.prohibitMsg, ResourceHelper.getString2(R.string.account_check_know), "", new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    customDialog.dismiss();
                    ProhibitStatus.checkEnabled = true;
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    private void onInitHook() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The value is always 1 here, which marks the next `onCreate` as a restore and makes
        // `init` look up existing fragments instead of creating duplicates.
        outState.putInt(backKey, 1);
        // Saves the pager's current item rather than the field, so the tab actually visible is the
        // one reselected after recreation.
        outState.putInt(selectKey, viewPager.getCurrentItem());
    }

    @Override
    protected void setListener() {
        // The adapter reads the `fragments` array directly, so `init` must have filled it before
        // this line.
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(this);
        // A limit of 5 keeps all four other pages attached around any selected page. The fragments
        // stay alive, and the calls made on them by index reach live pages.
        viewPager.setOffscreenPageLimit(5);
        // With the flag set to false, page changes in this class come from `selectTab` and
        // `setCurrentItem` calls only.
        viewPager.setScrollble(false);
        // Applies either the default tab 0 or the index restored in `onCreate`, and highlights its
        // bottom tab.
        selectTab(selectedTab);
    }

    @Override
    protected void init() {
        /**
         * 资源
         */
        tabTitles = new String[]{ResourceHelper.getStringRes(MainActive.this, R.string.first_page),
                ResourceHelper.getStringRes(MainActive.this, R.string.guide),
                ResourceHelper.getStringRes(MainActive.this, R.string.my_game),
                ResourceHelper.getStringRes(MainActive.this, R.string.make_game),
                ResourceHelper.getStringRes(MainActive.this, R.string.self)};


        // On a fresh start, five new pages are built. `setPageInfo` returns the fragment, which is
        // how the calls chain inside the array literal.
        if (backFlag == 0) {
            fragments = new Fragment[]{
                    new HomeFirstPager().setPageInfo(0, tabTitles[0]),
                    new HomeChannelFragment().setPageInfo(1, tabTitles[1]),
                    new HomeMyGame().setPageInfo(2, tabTitles[2]),
                    new HomeMakerGame().setPageInfo(3, tabTitles[3]),
                    new HomeSelf().setPageInfo(4, tabTitles[4]),
            };
        } else {
            // Recovery case: each fragment the manager restored is placed in its slot by type. A
            // type missing from the list leaves its slot null, which is why `onActivityResult`
            // null-checks each slot.
            fragments = new Fragment[5];
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();

            if (fragmentList != null) {
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof HomeFirstPager) {
                        fragments[0] = fragment;
                    } else if (fragment instanceof HomeChannelFragment) {
                        fragments[1] = fragment;
                    } else if (fragment instanceof HomeMyGame) {
                        fragments[2] = fragment;
                    } else if (fragment instanceof HomeMakerGame) {
                        fragments[3] = fragment;
                    } else if (fragment instanceof HomeSelf) {
                        fragments[4] = fragment;
                    }
                }
            } else {
                // If the manager returns no list at all, a full fresh set is built, the same as on
                // a first start.
                fragments = new Fragment[]{
                        new HomeFirstPager().setPageInfo(0, tabTitles[0]),
                        new HomeChannelFragment().setPageInfo(1, tabTitles[1]),
                        new HomeMyGame().setPageInfo(2, tabTitles[2]),
                        new HomeMakerGame().setPageInfo(3, tabTitles[3]),
                        new HomeSelf().setPageInfo(4, tabTitles[4]),
                };
            }
        }

    }

    private JPluginPlatformInterface pluginPlatform;

    @Override
    public void onStart() {
        super.onStart();
        // The plugin platform interface created in `onCreate` is given `onStart` and `onStop`, and
        // request code 10001 results.
        pluginPlatform.onStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        pluginPlatform.onStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viewPager != null) {
            // Unless `MyApplication.resumeFlag` is 1, returning to this screen re-runs the current
            // tab's resume or page-view hook through `refreshTabPage`.
            if (MyApplication.resumeFlag != 1) {
                int mCurrentIndex = viewPager.getCurrentItem();
                // Guards the index before `refreshTabPage` casts the slot.
                if (mCurrentIndex < fragments.length) {
                    refreshTabPage(mCurrentIndex);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is offered first to the maker tab, then to the home pager; each returns true when
        // it consumed the key. Only when neither did is the exit dialog shown, and every path
        // except an unhandled key returns true, so the activity is not finished by the default
        // back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && ((HomeMakerGame) fragments[3]).handleBackPressed()) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && ((HomeFirstPager) fragments[0]).onBackPressed()) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog() {
        // Exit confirmation. Only the positive button has a callback: it records an exit event,
        // finishes the other activities and then asks the application to exit. The negative button
        // attaches no action.
        new MaterialDialog.Builder(this)
                .title(com.cjj.R.string.app_name)
                .content(R.string.exit_box)
                .positiveText(R.string.yes)
                .positiveColor(ResourceHelper.getColor2(R.color.orange_2))
                .negativeText(R.string.no)
                .negativeColor(ResourceHelper.getColor2(R.color.grey_font_light_9FA1A5))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        //退出弹窗埋点
                        Date date = new Date();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            // Same uid parsing as in `recordDailyEvent`: if it throws, the catch
                            // prints it and exit still proceeds without the event.
                            GreenDaoUtil.saveEvent(new GameNotice("7", "exit_box", Integer.parseInt(MyApplication.userData.login.uid), sdf.format(date), System.currentTimeMillis() + "", 0, null));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        MyApplication applicationContext = (MyApplication) getApplicationContext();
                        MyApplication.finishOtherActivities();
                        ((MyApplication) getApplicationContext()).exitApp();
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is forwarded to the fragment(s) that handle it: 200 goes to slots 2
        // and 4, 30583 and 0x8888 go to slots 0 and 3, 10001 goes to the plugin platform, and the
        // rest go to a single slot. Every slot is null-checked because a restored instance may
        // leave one empty.
        if (requestCode == 102) {
            if (fragments[2] != null) {
                fragments[2].onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 200) {
            if (fragments[2] != null) {
                fragments[2].onActivityResult(requestCode, resultCode, data);
            }
            if (fragments[4] != null) {
                fragments[4].onActivityResult(requestCode, resultCode, data);
            }

        } else if (requestCode == 39) {
            if (fragments[0] != null) {
                fragments[0].onActivityResult(requestCode, resultCode, data);
            }

        } else if (requestCode == 555) {
            if (fragments[0] != null) {
                fragments[0].onActivityResult(requestCode, resultCode, data);
            }

        } else if (requestCode == 1) {
            if (fragments[0] != null) {
                fragments[0].onActivityResult(requestCode, resultCode, data);
            }

        } else if (requestCode == 10001) {
            pluginPlatform.onActivityResult(this, requestCode, resultCode, data);
        } else if (requestCode == 30583 || requestCode == 0x8888) {
            if (fragments[0] != null) {
                fragments[0].onActivityResult(requestCode, resultCode, data);
            }
            if (fragments[3] != null) {
                fragments[3].onActivityResult(requestCode, resultCode, data);
            }
        }
        // `super` is called after the forwarding for every code, including codes matched above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // `super` runs first, then the listeners are unregistered and the service is unbound. A
        // throw from any step is caught and skips the steps after it.
        try {
            super.onDestroy();
            notificationHelper.unregister(this);
            ComUOfflineManager.getInstance().unregister(this);
            ONetWorkManager.NewInstance().unRegisrer(this);
            unbindDownService();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this instance goes through the same launch handling as the one
        // in `onCreate`.
        handleLaunchBundle(intent.getExtras());
    }

    /**
     * 处理启动参数
     */
    public void handleLaunchBundle(Bundle bundle) {
        // Extras hold either a `TranBundleData` under "extra_bundle", whose `type` picks a
        // destination, or newcomer guide labels. A null bundle skips straight to the channel-type
        // step at the end.
        if (bundle != null) {
            DebugLog.logDebug(logTag, "有参数启动");
            TranBundleData tranBundleData = (TranBundleData) bundle.getSerializable("extra_bundle");
            if (tranBundleData != null) {
                if (tranBundleData.type == 1) {
                    // For type 1, content "0" opens the download queue. Any other content is
                    // passed on as the game index for the detail page.
                    if (tranBundleData.content.equals(String.valueOf(0))) {
                        NavigationHelper.startActivity(this, DownningQueueActivity.class, null);
                        DebugLog.logDebug(logTag, "启动队列");
                    } else {
                        DebugLog.logDebug(logTag, "启动游戏");
                        Bundle downningBundle = new Bundle();
                        downningBundle.putString("gindex", tranBundleData.content);
                        downningBundle.putString("gName", tranBundleData.name);
                        // Ad fields are added only when `advID` is non-empty. Example: `advID`
                        // "12" and `advName` "banner" give source "ad_12_banner".
                        if (!TextUtils.isEmpty(tranBundleData.advID)) {
                            downningBundle.putString("advID", tranBundleData.advID);
                            downningBundle.putString("advName", tranBundleData.advName);
                            downningBundle.putString("source", "ad_" + tranBundleData.advID + "_" + tranBundleData.advName);
                        }
                        NavigationHelper.startActivity(this, DetailRevisionNewPager.class, downningBundle);
                    }
                } else if (tranBundleData.type == 2) {
                    DebugLog.logDebug(logTag, "启动网页");
                    // Type 2 hands the whole incoming bundle to the web screen, so that screen
                    // reads its own keys from the same bundle.
                    NavigationHelper.startActivity(this, BaseWebActivity.class, bundle);
                } else if (tranBundleData.type == 5) {
                    DebugLog.logDebug(logTag, "H5唤醒分类页面");
                    selectTab(1);
                } else if (tranBundleData.type == 4) {
                    NavigationHelper.openChannelType(this, tranBundleData.content, tranBundleData.name);
                } else if (tranBundleData.type == 6) {
                    // Type 6 shows the home tab and stores 1 in `tabIndex` for later `getTabIndex`
                    // readers.
                    selectTab(0);
                    setTabIndex(1);
                } else if (tranBundleData.type == 7) {
                    selectTab(2);
                } else if (tranBundleData.type == 9) {//启动外部网页
                    DebugLog.logDebug(logTag, "启动外部网页");
                    Intent intent = new Intent();//创建Intent对象
                    intent.setAction(Intent.ACTION_VIEW);//为Intent设置动作
                    // Type 9 treats `content` as a URI and lets the system pick an app for
                    // `ACTION_VIEW`.
                    intent.setData(Uri.parse(tranBundleData.content));//为Intent设置数据
                    startActivity(intent);//将Intent传递给Activity
                } else if (tranBundleData.type == 8) {

                    // Tracking sits in its own try, so a tracking failure does not stop the game
                    // from opening below.
                    try {
                        Map<String, String> string = new HashMap<>();
                        string.put("utm_name", MyApplication.appInfo.getUtmName(MyApplication.appContext));
                        string.put("type_desc", "5-由通知进入在线玩引擎");
                        string.put("string_value_2", WorkServer.typeName);
                        Map<String, Integer> number = new HashMap<>();
                        number.put("number_value_1", WorkServer.taskType);
                        SensorsTracker.trackDoSomething(12, 5, MyApplication.userData.login.uid, number, string);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Here `content` must be a decimal game index; `parseInt` runs outside the
                    // try.
                    openGameFromNotice(Integer.parseInt(tranBundleData.content));
                } else if (tranBundleData.type == 10) {
                    try {
                        Map<String, String> string = new HashMap<>();
                        string.put("utm_name", MyApplication.appInfo.getUtmName(MyApplication.appContext));
                        string.put("type_desc", "4-由通知进入APP首页");
                        string.put("string_value_2", WorkServer.typeName);
                        Map<String, Integer> number = new HashMap<>();
                        number.put("number_value_1", WorkServer.taskType);
                        SensorsTracker.trackDoSomething(12, 4, MyApplication.userData.login.uid, number, string);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Type 10 records the tracking event, then opens the reward-user page from
                    // `webConfig` with a fixed title.
                    NavigationHelper.openUrl(this, "七日签到", "", MyApplication.webConfig.rewardUser, "");

                } else if (tranBundleData.type == 11) {
                    selectTab(4);
                } else {
                    DebugLog.logDebug(logTag, "无参数2");
                }
            } else {
                // No `TranBundleData`: the guide labels are read into fields. A female label shows
                // guide 1. A male label first computes the overlay coordinates, because guide 3
                // positions its views from them.
                womenUser = bundle.getParcelable("girl_lable");
                maleUser = bundle.getParcelable("boy_lable");
                if (womenUser != null) {
                    showFirstInGuide(1);
                }
                if (maleUser != null) {
                    computeLayoutSizes();
                    showFirstInGuide(3);

                }
                DebugLog.logDebug(logTag, "无参数1");
            }
        }

        //设置是否是新人选的标签
        if (maleUser == null && womenUser == null) {
            notifyFirstPager(1);
            if (MyApplication.userData != null) {
                MyApplication.userData.isNewComerChooseBack = true;
            }

        } else {
            notifyFirstPager(2);
            if (MyApplication.userData != null) {
                MyApplication.userData.isNewComerChooseBack = false;
            }

        }

    }

    /**
     * Sub-tab hint written by launch type 6; this class only stores it and exposes it through the
     * getter.
     */
    int tabIndex;

    public void setTabIndex(int index) {
        tabIndex = index;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    private void bindDownService() {
        pluginIntent = new Intent(this, DownService.class);
        // `BIND_AUTO_CREATE` creates the service if needed, so `downService` is filled
        // asynchronously in `onServiceConnected`.
        bindService(pluginIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindDownService() {
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        // Stops the service with the intent used to bind it, after unbinding.
        stopService(pluginIntent);
    }

    /**
     * Keeps a direct service reference by casting the binder to `DownService.DownBinder`; the cast
     * requires the service to return that binder type.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {


        @Override
        public void onServiceDisconnected(ComponentName name) {
            downService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DownService.DownBinder binder = (DownService.DownBinder) service;
            downService = binder.getService();
        }
    };

    /**
     * Serves pages straight from the `fragments` array, so the page count and order are exactly
     * the array's five slots.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Tab 4 gets its own status-bar colour and a `HomeSelf` refresh; every other tab gets white.
     * The notice popup is hidden on any page change.
     */
    @Override
    public void onPageSelected(int index) {
        if (index == 4) {
            setStatusBarColor(getResources().getColor(R.color.color_brown_self_topback));
            if (fragments[index] instanceof HomeSelf) {
                ((HomeSelf) fragments[index]).refreshPage();
            }
        } else {
            setStatusBarColor(getResources().getColor(R.color.white));
        }
        if (noticeTipView != null) {
            noticeTipView.hide();
        }
        if (index == 0) {//如果当前的item是第一个页面

            try {
                // Entering the home page broadcasts the "changeTitle" action with `type_welfare` 1
                // and `isneednotify` false. Any other page stops the home pager's channel hall
                // instead.
                Intent intentHome = new Intent();
                intentHome.setAction("changeTitle");
                intentHome.putExtra("type_welfare", 1);
                intentHome.putExtra("isneednotify", false);
                sendBroadcast(intentHome);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {//如果不是第一个页面
            if (fragments != null && fragments.length > 0) {
                if (fragments[0] instanceof HomeFirstPager) {
                    ((HomeFirstPager) fragments[0]).stopChannelHall();
                }
            }

        }
        DebugLog.logDebug(logTag, "onPageSelected:" + index);
    }

    @Override
    public void onPageScrolled(int position, float poffset, int poffsetp) {
    }

    /**
     * Shows the login-reward prompt at most once per activity instance, and only when `isFirst` is
     * false and at least one reward is not hidden. A null anywhere in the `userData` chain throws
     * and is caught, so no prompt appears.
     */
    public void checkLoginPrompt() {
        try {
            if (MyApplication.userData.login.loginRewardData.data != null) {
                FlowerReward flowerReward = MyApplication.userData.login.loginRewardData.data.flower;//鲜花
                IntegralReward integralReward = MyApplication.userData.login.loginRewardData.data.integral;//积分
                HpReward hpReward = MyApplication.userData.login.loginRewardData.data.hp;//活力值
                // Example: flower hidden, integral hidden and hp shown gives false here, so the
                // prompt can show; only all three hidden suppresses it.
                boolean checkWhetherLoginStatusIsHidden = flowerReward.hidden && integralReward.hidden && hpReward.hidden;

                if (!checkWhetherLoginStatusIsHidden && !MyApplication.userData.isFirst && !loginPromptShown) {
                    new LoginPromptDialog(this).show();
                    loginPromptShown = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set after the prompt is shown; `onLoginChanged` checks it so a login change never shows the
     * prompt twice.
     */
    boolean loginPromptShown = false;

    @Override
    public void onRewardsUpdated() {
        // Request code 300 with `RESULT_OK` and no data is sent as a refresh signal to slots 2 and
        // 4. The length check ensures the array has all five slots before indexing.
        if (fragments != null && fragments.length == 5) {
            fragments[2].onActivityResult(300, RESULT_OK, null);
            fragments[4].onActivityResult(300, RESULT_OK, null);
            if (fragments[0] instanceof HomeFirstPager) {
                ((HomeFirstPager) fragments[0]).reloadChannelHall();
            }
        }

    }

    @Override
    public void onOpenFirstTab() {

        selectTab(0);
    }

    @Override
    public void onRequestReload() {
    }

    @Override
    public void onLoginChanged() {
        if (!loginPromptShown) {
            checkLoginPrompt();
        }
    }

    @Override
    public void onWelfareUpdated() {

        if (fragments != null && fragments.length == 5) {
            fragments[4].onActivityResult(300, RESULT_OK, null);
        }
    }

    @Override
    public void onGoHome() {
        // Moves the pager straight to item 0 without `selectTab`, so tab colours, `selectedTab`
        // and tracking are not updated by this path.
        if (fragments != null && fragments[0] instanceof HomeFirstPager) {
            viewPager.setCurrentItem(0);
            ((HomeFirstPager) fragments[0]).showWelfarePage();
        }
    }

    @Override
    public void onFirstPagerRefresh() {
        if (fragments != null && fragments[0] instanceof HomeFirstPager) {
            ((HomeFirstPager) fragments[0]).resumeChannelHall();
        }
    }

    @Override
    public void onFirstPagerAction() {
        if (fragments != null && fragments[0] instanceof HomeFirstPager) {
            ((HomeFirstPager) fragments[0]).pauseChannelHall();
        }
    }

    /**
     * 通知后台查询游戏信息并启动在线玩
     */
    private void openGameFromNotice(final int gindex) {
        // The map step runs on the IO scheduler: a synchronous GET for the game's info with
        // `gindex` and the login token. Any failure or unsuccessful result yields null. Back on
        // the main thread, only a non-null bean starts the H5 game.
        Observable.just("").map(new Func1<String, NewGameDetailBean>() {
            @Override
            public NewGameDetailBean call(String s) {
                String url = MyApplication.webConfig.apiApart + "game/v2/gameinfo/game_info";
                NewGameDetailBean bean = null;
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("gindex", "" + gindex);
                    params.put("token", MyApplication.userData.login.token);
                    DResult result = new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
                    if (result.isSuccess()) {
                        Gson gson = new Gson();
                        // The result data object is serialised back to JSON and parsed again to
                        // turn it into `NewGameDetailBean`; `check()` then runs on the bean before
                        // it is returned.
                        bean = gson.fromJson(gson.toJson(result.getData()), NewGameDetailBean.class);
                        bean.check();
                    } else {
                        bean = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bean;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NewGameDetailBean>() {
            @Override
            public void call(NewGameDetailBean bean) {
                if (bean != null) {
                    // The last argument is true for landscape. Example: width 1280 and height 720
                    // pass true; a square 720 by 720 passes false.
                    H5GameStart.GameSrart(MainActive.this, gindex, OrgConfigPath.PathBase + "share.png", bean.getGname(),
                            bean.getAuthorUname(), 2, bean.getRealThumb(), bean.getWidth() > bean.getHeight());
                }
            }
        });
    }

    /**
     * The cast and call are wrapped so that a failure in the self page only prints.
     */
    public void refreshSelfPage() {
        try {
            if (fragments != null) {
                if (fragments[4] instanceof HomeSelf) {
                    ((HomeSelf) fragments[4]).onChargeFinished();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Casts each slot to its fixed type. Tabs 0 to 2 get `onPageResume` and tabs 3 to 4 get
     * `trackPageView`; any other index does nothing.
     */
    private void refreshTabPage(int index) {
        if (index == 0) {

            ((HomeFirstPager) fragments[0]).onPageResume();
        } else if (index == 1) {

            ((HomeChannelFragment) fragments[1]).onPageResume();
        } else if (index == 2) {

            ((HomeMyGame) fragments[2]).onPageResume();
        } else if (index == 3) {

            ((HomeMakerGame) fragments[3]).trackPageView();

        } else if (index == 4) {
            ((HomeSelf) fragments[4]).trackPageView();
        }
    }

    private void loadAppConfig() {
        SensorCheckTask mSensorCheckTask = new SensorCheckTask();
        mSensorCheckTask.execute(0);
    }

    @Override
    public void onAvatarChanged() {
        loadAvatar();
    }

    @Override
    public void onOpenSelfTab() {
        selectTab(4);
    }

    /**
     * 选择当前下标并在底部切换tab
     *
     * @param index 下标位置
     */
    public void selectTab(int index) {
        // Does nothing until `findview` has set the views and pager. That is why `onCreate` calls
        // `findview` before `setListener`, and why launch handling comes after both.
        if (firstTab == null || viewPager == null) {
            return;
        }
        selectedTab = index;
        // Every tab is first reset to grey with its default icon, and the click listeners are set
        // again, before the chosen tab is highlighted. The self tab has no icon swap because it
        // shows the avatar.
        firstTab.setTextColor(ResourceHelper.getColor2(R.color.color_B0B5C3));
        categoryTab.setTextColor(ResourceHelper.getColor2(R.color.color_B0B5C3));
        collectionTab.setTextColor(ResourceHelper.getColor2(R.color.color_B0B5C3));
        makeTab.setTextColor(ResourceHelper.getColor2(R.color.color_B0B5C3));
        selfTab.setTextColor(ResourceHelper.getColor2(R.color.color_B0B5C3));
        loadAvatar();
        firstTab.setOnClickListener(this);
        categoryTab.setOnClickListener(this);
        collectionTab.setOnClickListener(this);
        makeTab.setOnClickListener(this);
        selfTabLayout.setOnClickListener(this);
        setTopIcon(firstTab, R.mipmap.main_first_default);
        setTopIcon(categoryTab, R.mipmap.main_category_default);
        setTopIcon(collectionTab, R.mipmap.main_collection_default);
        setTopIcon(makeTab, R.mipmap.main_make_default);

        View clickView = null;
        if (index == 0) {
            clickView = firstTab;
            firstTab.setTextColor(ResourceHelper.getColor2(R.color.text_color_ff66f0c));
            setTopIcon(firstTab, R.mipmap.main_first);
            // Only home selection calls `emptyHook` on the home pager, cast from slot 0.
            if (fragments != null && fragments.length > 0) {
                ((HomeFirstPager) fragments[0]).emptyHook();
            }
        } else if (index == 1) {
            clickView = categoryTab;
            categoryTab.setTextColor(ResourceHelper.getColor2(R.color.text_color_ff66f0c));
            setTopIcon(categoryTab, R.mipmap.main_category);
        } else if (index == 2) {
            clickView = collectionTab;
            collectionTab.setTextColor(ResourceHelper.getColor2(R.color.text_color_ff66f0c));
            setTopIcon(collectionTab, R.mipmap.main_collection);
        } else if (index == 3) {
            clickView = makeTab;
            makeTab.setTextColor(ResourceHelper.getColor2(R.color.text_color_ff66f0c));
            setTopIcon(makeTab, R.mipmap.main_make);
        } else if (index == 4) {
            clickView = selfTab;
            selfTab.setTextColor(ResourceHelper.getColor2(R.color.text_color_ff66f0c));
        }
        // Changes page without animation; `onPageSelected` then fires for status-bar colour and
        // home-page handling.
        viewPager.setCurrentItem(index, false);
        try {
            // For an index outside 0 to 4, `clickView` stays null, this call throws, and the catch
            // skips tracking and refreshes, although the pager has already moved.
            SensorsTracker.trackElementClick(this, String.valueOf(clickView.getId()), (clickView.getClass().getName()), tabTitles[index], getTitle().toString(), this.getClass().getName());
            HashMap<String, String> map = SensorsTracker.getLastScreenProperties();
            map.put("$element_content", tabTitles[index]);
            map.put("$title", "首页");
            SensorsTracker.trackAppClick(map);
            // Leaving home refreshes the home pager's channel hall, and tab 2 also refreshes its
            // pagers. If slot 0 is empty, the early return also skips `refreshTabPage`.
            if (index != 0) {

                if (fragments == null || fragments.length == 0 || fragments[0] == null) {
                    return;
                }
                ((HomeFirstPager) fragments[0]).refreshChannelHall();
                if (index == 2) {
                    ((HomeMyGame) fragments[2]).refreshPagers();
                }
            }
            refreshTabPage(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载自己的头像
     */

    public void loadAvatar() {
        // Loads only when a non-empty face path exists; otherwise the image view keeps whatever it
        // already shows.
        if (selfAvatar != null) {
            if (MyApplication.userData != null && MyApplication.userData.login != null && !TextUtils.isEmpty(MyApplication.userData.login.facePath)) {
                ImageLoad.getInstance().loadImage(this, 3, MyApplication.userData.login.facePath, selfAvatar, true, false);
            }

        }
    }

    /**
     * 设置顶部icon
     */
    private void setTopIcon(TextView view, int mipmap) {
        Context context = view.getContext();
        Drawable topDrawable = context.getResources().getDrawable(mipmap);
        //修改这里就能控制图标大小
        topDrawable.setBounds(0, 0, ResourceHelper.dpToPx(48, context), ResourceHelper.dpToPx(32, context));
        view.setCompoundDrawables(null, topDrawable, null, null);
    }

    /**
     * Pixel positions for guide overlays 2 and 3, filled by `computeLayoutSizes`; each stays 0
     * until that method runs.
     */
    int contentWidth;
    int topOffset;
    int cellWidth;
    int innerGap;
    int boyDownY;
    int boyDownX;
    int boyChannelX;
    int boyTextX;
    int boyTextY;
    int boyIconY;
    public GirlLableBean.WomenUserBean womenUser;
    public GirlLableBean.MaleUserBean maleUser;

    private void computeLayoutSizes() {
        // Example, assuming `dip2px` multiplies by 3 on a 1080px-wide screen: `contentWidth` =
        // 1080 − 120 = 960.
        contentWidth = ScreenUtil.getScreenWidth(this) - DensityUtil2.dip2px(this, 40);

        // Height of a 320:180 box for that width plus 26dp and 48dp. In the example: 960 × 180 /
        // 320 = 540, plus 78 and 144, gives 762.
        topOffset = ((int) ((contentWidth * 180.0 / 320.0))) + DensityUtil2.dip2px(this, 26) + DensityUtil2.dip2px(this, 48);

        // Five equal columns across the screen minus 8dp, with integer division. In the example:
        // 1056 / 5 = 211.
        cellWidth = (ScreenUtil.getScreenWidth(this) - DensityUtil2.dip2px(this, 8)) / 5;

        // Space left on each side of a 54dp item centred in a column. In the example: (211 − 162)
        // / 2 = 24.
        innerGap = (cellWidth - DensityUtil2.dip2px(this, 54)) / 2;

        // Left edge three columns in, i.e. in the fourth of five columns. In the example: 633 + 12
        // + 24 = 669.
        boyChannelX = cellWidth + cellWidth + cellWidth + DensityUtil2.dip2px(this, 4) + innerGap;

        boyTextX = cellWidth + cellWidth + cellWidth + DensityUtil2.dip2px(this, 22.2f) + innerGap;
        boyTextY = topOffset - DensityUtil2.dip2px(this, 59);


        boyDownY = topOffset - DensityUtil2.dip2px(this, 57);
        boyDownX = boyChannelX - DensityUtil2.dip2px(this, 50);

        boyIconY = topOffset - DensityUtil2.dip2px(this, 95);

        // `boyIconX` is declared further down but filled here with the other coordinates.
        boyIconX = boyTextX - DensityUtil2.dip2px(this, 121);

    }

    private void showFirstInGuide(int type) {

        // Each guide type sets a transparent status bar and shows its overlay. Tapping the overlay
        // hides it, restores white and sets channel type 1. Types 2 and 3 read `maleUser` text, so
        // they need `maleUser` non-null.
        if (type == 1) {//女
            setStatusBarColor(getResources().getColor(R.color.ransparent_self));
            girlGuideLayout.setVisibility(View.VISIBLE);
            girlContentText.setText(womenUser.getGuideMsg());
            girlGuideLayout.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    girlGuideLayout.setVisibility(View.GONE);
                    setStatusBarColor(getResources().getColor(R.color.white));
                    notifyFirstPager(1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

        } else if (type == 2) {//显示第二个引导页
            manGuideLayout.setVisibility(View.VISIBLE);
            setStatusBarColor(getResources().getColor(R.color.ransparent_self));
            manGuideLayout.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    manGuideLayout.setVisibility(View.GONE);
                    setStatusBarColor(getResources().getColor(R.color.white));
                    notifyFirstPager(1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            //设置y轴
            girlChannelIcon.setY(topOffset);
            //设置x轴
            girlChannelIcon.setX(boyChannelX);
            boyKnowText.setX(boyTextX);
            boyKnowText.setY(boyTextY);
            boyContentText.setY(boyIconY);
            boyContentText.setX(boyIconX);
            boyContentText.setText(maleUser.getGuideMsg1());
            girlDownIcon.setY(boyDownY);
            girlDownIcon.setX(boyDownX);

        } else if (type == 3) {
            manFirstGuideLayout.setVisibility(View.VISIBLE);
            setStatusBarColor(getResources().getColor(R.color.ransparent_self));
            manFirstGuideLayout.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    manFirstGuideLayout.setVisibility(View.GONE);
                    setStatusBarColor(getResources().getColor(R.color.white));
                    notifyFirstPager(1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            freeChannelIcon.setY(topOffset);
            freeChannelIcon.setX(boyChannelX);
            // Offsets combine two dp parts. For example, 16 + 3.7 puts the label 19.7dp left of
            // the channel icon column.
            freeKnowText.setX(boyChannelX - DensityUtil2.dip2px(this, 16.0f + 3.7f));
            freeKnowText.setY(topOffset + DensityUtil2.dip2px(this, 128.0f + 23.1f));
            freeDownIcon.setY(topOffset + DensityUtil2.dip2px(this, 47.8f + 0));
            freeDownIcon.setX((boyChannelX - DensityUtil2.dip2px(this, 62)));
            freeTitleText.setY(topOffset + DensityUtil2.dip2px(this, 73));
            freeTitleText.setX((boyChannelX - DensityUtil2.dip2px(this, 137)));
            freeContentText.setY(topOffset + DensityUtil2.dip2px(this, 99));
            freeContentText.setX((boyChannelX - DensityUtil2.dip2px(this, 137)));

            freeContentText.setText(maleUser.getGuideMsg());
            freeTitleText.setText(maleUser.getGuideTitle());

        }
    }

    /**
     * Passes the channel type to the home pager only when slot 0 holds one, so an empty or
     * restored-missing slot is skipped.
     */
    public void notifyFirstPager(int type) {
        if (fragments != null && fragments.length > 0) {
            if (fragments[0] instanceof HomeFirstPager) {
                ((HomeFirstPager) fragments[0]).setChannelType(type);
            }
        }

    }

    /**
     * Fires once per newcomer choice. The male label must have tags, the choice must still be
     * open, and the token must equal the first tag's id as text (a tag id of 15 matches token
     * "15"). It then marks the choice done and, 500 ms later, shows guide 2 and sets channel type
     * 2.
     */
    public void checkNewComerTag(String token) {

        if (maleUser != null && maleUser.getTagInfo() != null && maleUser.getTagInfo().size() != 0) {
            if (MyApplication.userData != null && !MyApplication.userData.isNewComerChooseBack) {
                if (token.equals("" + maleUser.getTagInfo().get(0).getTagId())) {
                    MyApplication.userData.isNewComerChooseBack = true;
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    showFirstInGuide(2);
                                    notifyFirstPager(2);

                                    if (handler != null) {
                                        // Clears every callback and message still pending on this
                                        // handler, not just this runnable.
                                        handler.removeCallbacksAndMessages(null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 500);
                    }
                }
            }
        }
    }

    int boyIconX = 0;
    /**
     * Bound to the main looper, so the delayed guide code in `checkNewComerTag` touches views on
     * the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private void setLoadingDrawable() {

        // Gives the guide's progress bar its custom indeterminate drawable; called once from
        // `findview` when the views are first found.
        loadingBar.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.org_firstin_girl_loading));
    }

    /**
     * Reached from the home-tab double tap in `clickEvent`; reloads the home pager's first channel
     * when slot 0 holds a `HomeFirstPager`.
     */
    private void refreshFirstPager() {
        if (fragments != null && fragments.length > 0) {
            if (fragments[0] instanceof HomeFirstPager) {
                ((HomeFirstPager) fragments[0]).reloadFirstChannel();
            }
        }

    }
}
