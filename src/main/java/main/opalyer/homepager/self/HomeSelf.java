/*
 * Renders the user's personal center: a header with avatar, pendant, nickname, level, score,
 * flowers, rainbow balance, stamina and author credit, above an XRecyclerView menu built from one
 * of four resource array pairs. HomeSelfPresenter fetches the data and answers through the
 * HomeSelfView callbacks here, which write into the global MyApplication.userData, the header
 * views or the adapter. The static loggedIn flag, cachedUid and cachedRealName let onResume and
 * onActivityResult spot an account change and reload everything. loadData must run before the
 * adapter, items and list exist, and firstLoadPending records whether it has. Header and menu taps
 * open pages, then tag the tapped view for click tracking.
 */
package main.opalyer.homepager.self;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Data.DBox;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.NavigationHelper;
import main.opalyer.business.about.AboutActivity;
import main.opalyer.business.accountsafe.AccountSafeActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.detailspager.detailnewinfo.dialog.DetailsMessageDialog;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.givefriend.GivingFriendsActivity;
import main.opalyer.business.liveness.LivenessPager;
import main.opalyer.business.liveness.data.LivenessTaskBean;
import main.opalyer.business.liveness.popwindow.ConfirmDialog;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.mybadge.MyBadgeActivity;
import main.opalyer.business.mybadge.data.DAdornBadge;
import main.opalyer.business.mycard.MyCardActivity;
import main.opalyer.business.myconcern.mvp.MyConcernActivyty;
import main.opalyer.business.mynews.ui.MyNewsActivity;
import main.opalyer.business.selfprofile.PersonalProfilePager;
import main.opalyer.business.settings.SettingsActivity;
import main.opalyer.business.settings.data.DUnnamedInfo;
import main.opalyer.business.softwarewall.SoftwareWallActivity;
import main.opalyer.homepager.self.presenter.HomeSelfPresenter;
import main.opalyer.homepager.self.presenter.HomeSelfView;
import main.opalyer.homepager.self.adapter.HomeSelfAdapter;
import main.opalyer.homepager.self.data.ChargeWelfareData;
import main.opalyer.homepager.self.data.DHomeSelf;
import main.opalyer.homepager.self.data.DMyBadgeList;
import main.opalyer.homepager.self.data.DNewInfo;
import main.opalyer.homepager.self.dialog.ChargeWelfareDialog;
import main.opalyer.homepager.self.gameshop.finishpage.data.PaySucessInfo;
import main.opalyer.homepager.self.googleshop.GoogleShopActivity;
import main.opalyer.homepager.self.userhp.dialog.HpPromptDialog;
import main.opalyer.push.jpush.PushManager;
import main.opalyer.splash.gameResPath.GameResPathHelper;
import main.opalyer.splash.gameResPath.mvp.GameResPathActivity;

import org.json.JSONObject;

/**
 * One instance fills four roles: header click listener, presenter view, charge-welfare listener
 * and menu item listener. initData passes this same object to HomeSelfAdapter for both adapter
 * listener slots, so menu taps and welfare taps both come back to the methods below.
 */
public class HomeSelf extends BaseV4Fragment implements View.OnClickListener, HomeSelfView, HomeSelfAdapter.ChargeWelfareListener, HomeSelfAdapter.ItemClickListener {
    /**
     * Static, so every instance of this fragment shares it. initData copies it from
     * userData.login.isLogin, and onResume and the 300 result resync it. Most header and menu
     * actions check it to choose between opening a page and showing the login prompt.
     */
    public static boolean loggedIn = false;
    private MainActive mainActive;
    private View headerView;
    private ImageView settingIcon;
    private ImageView pendantIcon;
    private CircleImageView faceImage;
    private TextView nameText;
    private LinearLayout levelLayout;
    private ImageView levelIcon;
    private TextView levelText;
    private ImageView authorSignIcon;
    private TextView scoreText;
    private TextView scoreTypeText;
    private LinearLayout scoreLayout;
    private TextView flowerText;
    private LinearLayout flowerLayout;
    private TextView rainbowText;
    private LinearLayout rainbowLayout;
    private ImageView unnamedSign;
    private RelativeLayout settingLayout;
    private TextView hpCountText;
    private LinearLayout hpLayout;
    private XRecyclerView recyclerView;
    private HomeSelfAdapter adapter;
    /**
     * Built by initData from one resource array pair. Its size is the upper bound onItemClick
     * checks before dispatching a position.
     */
    private List<DHomeSelf> items;
    private HomeSelfPresenter presenter;
    /**
     * Holds the count from the last showBadgeList reply. showNewInfo passes it to
     * adapter.updateState, so if the new-info reply arrives first the adapter gets the value
     * initData reset, which is 0.
     */
    private int badgeCount;
    private boolean hasAt;
    /**
     * Set by showNewInfo when the notice count is above zero. openMessages forwards it to
     * MyNewsActivity, then clears it and hides the adapter dot.
     */
    private boolean hasNotice;
    /**
     * Stays true until loadData runs. Until then onResume skips the account resync and header
     * refresh, because the header fields and adapter are not yet set up.
     */
    private boolean firstLoadPending = true;
    /**
     * uid snapshot taken in createView and replaced whenever a change is detected. If it is null,
     * the uid comparison in onResume and onActivityResult is skipped, and only a real-name change
     * triggers a reload.
     */
    private String cachedUid;
    private boolean cachedRealName = false;
    private String facePath = "";
    private String pendantPath = "";
    private boolean taskFinished = false;
    /**
     * Remembers the pendant path that was last sent to the image loader. refreshUserInfo reloads
     * the pendant only when the current path differs, so repeated refreshes do not fetch the same
     * image again.
     */
    private String lastPendantPath = "";
    /**
     * Copy of webConfig.isShowSendFriend. onPageResume compares it with the live config and
     * refreshes the adapter only when the value changed.
     */
    int showSendFriend  = 0;
    /**
     * Label sent to trackClick after each header or menu tap. It is never cleared, so a branch
     * that does not assign it, such as a logged-out prompt in onItemClick or the credit tap,
     * reports the previous label.
     */
    private String lastClickName;
    /**
     * Kept so onChargeFinished can dismiss the dialog after a successful payment.
     */
    private ChargeWelfareDialog chargeDialog;
    /**
     * Replaced by each ChargeWelfareDialog outcome. onRewardReady stores the info it receives;
     * success, failure and cancel each install a fresh empty PaySucessInfo.
     */
    public PaySucessInfo paySuccessInfo;
    /**
     * Author credit block. refreshUserInfo shows it only when userData.login.warningline is above
     * zero, and tapping it shows login.authorWarning.
     */
    LinearLayout creditLayout;
    TextView creditTitle;
    TextView creditCountText;
    public HomeSelf() {
        // Created here so onAttach, which may run before createView, already has a presenter to
        // attach this view to.
        presenter = new HomeSelfPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host activity to be MainActive; any other host throws
        // ClassCastException here.
        this.mainActive = (MainActive) getActivity();
        // Attaches the constructor's presenter. createView later replaces it with a new one and
        // attaches that as well.
        if (this.presenter != null) {
            this.presenter.attachView(this);
        }
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        // The whole setup is wrapped so that any exception is printed and swallowed. After a
        // failure, rootView or the header fields may be left unset.
        try {
            this.rootView = inflater.inflate(R.layout.home_self, null);
            // Baseline for change detection: onResume and the 300 result compare the current uid
            // and real-name flag against these snapshots to decide whether to reload everything.
            cachedUid = MyApplication.userData.login.uid;
            cachedRealName = MyApplication.userData.isRealName;
            Log.i("HomeSelf", "createFragment: 个人中心页");
            this.headerView = inflater.inflate(R.layout.home_self_xrv_header, null);
            // Must run after headerView is inflated, because every field is looked up in it. The
            // unnamed-info reply triggered below calls refreshUserInfo, which uses these fields.
            findHeaderViews();
            // A fresh presenter is attached at this point. onDestroy detaches whichever presenter
            // the field holds when it runs.
            this.presenter = new HomeSelfPresenter();
            this.presenter.attachView(this);
            // Only requests the unnamed info; the reply lands in showUnnamedInfo, which then
            // refreshes the header.
            loadHomeData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every header field from headerView. loadData calls it again against the same
     * headerView, so the fields point to the same views both times.
     */
    private void findHeaderViews() {
        this.settingIcon = headerView.findViewById(R.id.home_self_xrv_header_setting);
        this.pendantIcon = headerView.findViewById(R.id.home_self_xrv_header_pendant);
        this.faceImage = headerView.findViewById(R.id.home_self_xrv_header_face);
        this.nameText = headerView.findViewById(R.id.home_self_xrv_header_name);
        this.levelLayout = (LinearLayout) headerView.findViewById(R.id.home_self_xrv_header_lv_ll);
        this.levelIcon = (ImageView) headerView.findViewById(R.id.home_self_xrv_header_lv_iv);
        this.levelText = headerView.findViewById(R.id.home_self_xrv_header_lv_tv);
        this.authorSignIcon = headerView.findViewById(R.id.home_self_xrv_header_signauthor);
        this.scoreText = headerView.findViewById(R.id.home_self_xrv_header_score);
        this.scoreTypeText = headerView.findViewById(R.id.home_self_xrv_header_score_type);
        this.scoreLayout = headerView.findViewById(R.id.home_self_xrv_header_score_ll);
        this.flowerText = headerView.findViewById(R.id.home_self_xrv_header_flower);
        this.flowerLayout = (LinearLayout) headerView.findViewById(R.id.home_self_xrv_header_flower_ll);
        this.rainbowText = headerView.findViewById(R.id.home_self_xrv_header_rainbow);
        this.rainbowLayout = (LinearLayout) headerView.findViewById(R.id.home_self_xrv_header_rainbow_ll);
        this.unnamedSign = headerView.findViewById(R.id.home_self_xrv_header_unnamed_sign);
        this.settingLayout = headerView.findViewById(R.id.home_self_setting_layout);
        this.hpCountText = headerView.findViewById(R.id.tv_home_self_hp_count);
        this.hpLayout = headerView.findViewById(R.id.home_self_xrv_header_hp);
        this.creditLayout = headerView.findViewById(R.id.author_credit_ll);
        this.creditTitle = headerView.findViewById(R.id.author_credit_txttitle);
        this.creditCountText = headerView.findViewById(R.id.author_credit_txt_count);
    }

    /**
     * Picks one of four name/icon array pairs from two flags. For example, isHaveScore true with
     * no invest entry uses home_selfinfo_name/img, while isHaveScore false with an invest entry
     * uses the invest_noscore pair. It then builds the adapter and reads the send-friend flag.
     * Counters and the loggedIn flag are reset here, so calling it discards earlier badge and
     * notice state.
     */
    private void initData() {
        loggedIn = MyApplication.userData.login.isLogin;
        this.items = new ArrayList<>();
        this.badgeCount = 0;
        this.hasAt = false;
        this.hasNotice = false;
        if (MyApplication.userData.isHaveScore) {
            if (!HomeSelfAdapter.hasInvestEntry()) {
                String[] selfNames = getResources().getStringArray(R.array.home_selfinfo_name);
                TypedArray ar = getResources().obtainTypedArray(R.array.home_selfinfo_img);
                // Stops at the shorter of the two arrays. If the names array had 10 entries and
                // the icon array 9, nine items would be built and no index error is thrown.
                // getResourceId returns 0 for an entry that is not a resource.
                for (int i = 0; i < ar.length() && i < selfNames.length; i++) {
                    int id = ar.getResourceId(i, 0);
                    DHomeSelf data = new DHomeSelf(selfNames[i], id);
                    this.items.add(data);
                }
                // Returns the TypedArray to the system; it must not be read after this call.
                ar.recycle();
            } else {
                String[] selfNames = getResources().getStringArray(R.array.home_selfinfo_invest_name);
                TypedArray ar = getResources().obtainTypedArray(R.array.home_selfinfo_invest_img);
                for (int i = 0; i < ar.length() && i < selfNames.length; i++) {
                    int id = ar.getResourceId(i, 0);
                    DHomeSelf data = new DHomeSelf(selfNames[i], id);
                    this.items.add(data);
                }
                ar.recycle();
            }
        } else {
            if (HomeSelfAdapter.hasInvestEntry()) {
                String[] selfNames = getResources().getStringArray(R.array.home_selfinfo_invest_name_noscore);
                TypedArray ar = getResources().obtainTypedArray(R.array.home_selfinfo_invest_img_noscore);
                for (int i = 0; i < ar.length() && i < selfNames.length; i++) {
                    int id = ar.getResourceId(i, 0);
                    DHomeSelf data = new DHomeSelf(selfNames[i], id);
                    this.items.add(data);
                }
                ar.recycle();
            } else {
                String[] selfNames = getResources().getStringArray(R.array.home_selfinfo_name_noscore);
                TypedArray ar = getResources().obtainTypedArray(R.array.home_selfinfo_img_noscore);
                for (int i = 0; i < ar.length() && i < selfNames.length; i++) {
                    int id = ar.getResourceId(i, 0);
                    DHomeSelf data = new DHomeSelf(selfNames[i], id);
                    this.items.add(data);
                }
                ar.recycle();
            }
        }
        // The adapter receives the items list and this fragment as both listeners. The wifi switch
        // state is copied from userData so the row shows the stored setting.
        this.adapter = new HomeSelfAdapter(getContext(), this.items, this, this);
        this.adapter.setWifiOn(MyApplication.userData.inWifi);
        // webConfig can be null before the remote configuration is loaded. In that case
        // showSendFriend keeps its current value, 0 on first load.
        try {
            if (MyApplication.webConfig != null) {
                showSendFriend = MyApplication.webConfig.isShowSendFriend;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the adapter from initData and the header fields from findHeaderViews, so it must
     * follow both. Pull refresh and load more are turned off, leaving a static list with the
     * header on top and an empty footer.
     */
    private void initRecyclerView() {
        this.recyclerView = (XRecyclerView) rootView.findViewById(R.id.home_self_xrv);
        this.recyclerView.setLoadingMoreEnabled(false);
        this.recyclerView.setPullRefreshEnabled(false);
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.xrecyclerviwe_empty_footer, null);
        this.recyclerView.setFootView(footer);
        this.recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext(), 1, false));
        // The header view is registered before the adapter is set. After this, menu positions
        // reported to onItemClick count only adapter rows, assuming XRecyclerView offsets its
        // header.
        this.recyclerView.addHeaderView(this.headerView);
        this.recyclerView.setAdapter(this.adapter);
        // All header tap targets route to onClick, which dispatches on view id.
        this.scoreLayout.setOnClickListener(this);
        this.flowerLayout.setOnClickListener(this);
        this.rainbowLayout.setOnClickListener(this);
        this.faceImage.setOnClickListener(this);
        this.settingLayout.setOnClickListener(this);
        this.hpLayout.setOnClickListener(this);
        this.creditLayout.setOnClickListener(this);
    }

    /**
     * Redraws the header from userData. Stamina is always shown; the rest depends on loggedIn. The
     * whole body is guarded, so an exception partway through leaves the header partly updated.
     */
    private void refreshUserInfo() {
        try {
            // Joins the two formatted counts with a slash. For hp 35 and max 100 the pattern
            // yields the formatted 35, a slash, then the formatted 100.
            this.hpCountText.setText(MessageFormat.format("{0}/{1}",
                    ResourceHelper.formatCountRounded(MyApplication.userData.login.userHp),
                    ResourceHelper.formatCountRounded(MyApplication.userData.login.userMaxHp)));
            if (loggedIn) {
                // The unnamed sign is visible only for logged-in users whose real-name flag is
                // false.
                this.unnamedSign.setVisibility(MyApplication.userData.isRealName ? View.GONE : View.VISIBLE);
                this.levelIcon.setVisibility(View.VISIBLE);
                this.levelLayout.setVisibility(View.VISIBLE);
                this.levelText.setVisibility(View.VISIBLE);
                try {
                    this.facePath = MyApplication.userData.login.facePath;
                    this.pendantPath = MyApplication.userData.login.pendantImage;
                    DebugLog.logDebug("HomeSelf", "headPath:" + this.facePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The face image is reloaded on every refresh, while the pendant below is reloaded
                // only when its path changes.
                ImageLoad.getInstance().loadImage(getContext(), 3, this.facePath, this.faceImage, true);
                //头像挂件
                if (!this.lastPendantPath.equals(this.pendantPath)) {
                    ImageLoad.getInstance().loadImage(getContext(), 15, this.pendantPath, this.pendantIcon, true);
                    this.lastPendantPath = this.pendantPath;
                }
                this.nameText.setText(MyApplication.userData.login.nickName);
                // The level label is the resource prefix followed by login.tatolmoney.
                // showBadgeList writes the same text again when badges arrive.
                this.levelText.setText(ResourceHelper.getStringRes(getContext(), R.string.dialog_paymentmessage_lv) + MyApplication.userData.login.tatolmoney);
                this.scoreText.setText(MyApplication.userData.login.money + "");
                this.flowerText.setText(ResourceHelper.formatCount(MyApplication.userData.login.restFlowers));
                this.rainbowText.setText(ResourceHelper.formatCountRounded(MyApplication.userData.login.restRainbow));
                // A null author value leaves the sign icon as it was.
                if (MyApplication.userData.login.author != null) {
                    try {
                        // The author value is parsed as an integer. A value of 2 or more shows the
                        // signed mark; below 2, or text that fails to parse (for example "x"),
                        // shows the unsigned mark.
                        if (Integer.valueOf(MyApplication.userData.login.author) >= 2) {
                            this.authorSignIcon.setImageResource(R.mipmap.home_self_havesignauthor);
                        } else {
                            this.authorSignIcon.setImageResource(R.mipmap.home_self_nosignauthor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.authorSignIcon.setImageResource(R.mipmap.home_self_nosignauthor);
                    }
                }
                // warningline chooses the credit style. A value of 0 or less hides the block, 1
                // uses the green drawables and color, and any other positive value, such as 2,
                // uses the red ones.
                if (MyApplication.userData.login.warningline > 0) {
                    this.creditLayout.setVisibility(View.VISIBLE);
                    this.creditCountText.setText(String.valueOf(MyApplication.userData.login.authorScore));
                    if (MyApplication.userData.login.warningline == 1) {
                        this.creditTitle.setBackgroundResource(R.drawable.xml_4fc558_circle_2dp);
                        this.creditCountText.setBackgroundResource(R.drawable.xml_dff9d5_circle_2dp);
                        this.creditCountText.setTextColor(ResourceHelper.getColor2(R.color.color_4FC558));
                    } else {
                        this.creditTitle.setBackgroundResource(R.drawable.xml_e36161_circle_2dp);
                        this.creditCountText.setBackgroundResource(R.drawable.xml_ffe5e5_circle_2dp);
                        this.creditCountText.setTextColor(ResourceHelper.getColor2(R.color.color_E36161));
                    }
                } else {
                    this.creditLayout.setVisibility(View.GONE);
                }
            } else {
                // Logged-out state: the header shows placeholder name, zero flowers and rainbow,
                // default face, and hides the level, unnamed and credit views. The score still
                // shows userData money.
                loggedIn = false;
                this.nameText.setText(ResourceHelper.getStringRes(getContext(), R.string.home_self_member_no_login));
                this.flowerText.setText("0");
                this.rainbowText.setText("0");
                this.scoreText.setText(MyApplication.userData.login.money + "");
                this.levelIcon.setVisibility(View.GONE);
                this.levelLayout.setVisibility(View.GONE);
                this.levelText.setVisibility(View.GONE);
                this.faceImage.setImageResource(R.mipmap.default_face);
                this.unnamedSign.setVisibility(View.GONE);
                this.creditLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Badge list request; the reply arrives in showBadgeList. onActivityResult calls this for
     * request code 6.
     */
    private void reloadBadges() {
        presenter.loadBadgeList();
    }

    /**
     * Despite the name, this only requests the unnamed-account info, which is answered in
     * showUnnamedInfo.
     */
    private void loadHomeData() {
        this.presenter.loadUnnamedInfo();
    }

    /**
     * Requests at and notice counts; the reply arrives in showNewInfo, which updates the adapter
     * dots.
     */
    private void loadNewInfo() {
        this.presenter.loadNewInfo();
    }

    private void showLoginPrompt(String message) {
        // Shared login prompt for logged-out taps; only the message varies by caller. Only the
        // positive button has a callback, which opens login; the negative button has none.
        new MaterialDialog.Builder(getContext())
                .title(ResourceHelper.getStringRes(getContext(), R.string.home_self_title))
                .content(message)
                .positiveText(R.string.home_self_yes)
                .positiveColor(ResourceHelper.getColor2(R.color.orange_2))
                .negativeText(R.string.home_self_no)
                .negativeColor(ResourceHelper.getColor2(R.color.grey_font_light_9FA1A5))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        openLogin();
                    }
                })
                .show();
    }

    @Override
    protected void loadData() {
        // Clearing the flag first lets every later onResume resync the header and account state.
        this.firstLoadPending = false;
        // Order matters: initData builds items and adapter, findHeaderViews binds fields,
        // initRecyclerView attaches both, and refreshUserInfo fills the header. After that come
        // the asynchronous presenter requests, whose replies need the adapter to exist.
        initData();
        findHeaderViews();
        initRecyclerView();
        refreshUserInfo();
        reloadBadges();
        loadNewInfo();
        loadActivities();
        loadTasks();
        loadAdorn();
    }

    /**
     * Requests the real-name status; the reply is handled in showRealNameStatus.
     */
    private void loadActivities() {
        if (presenter != null) {
            presenter.loadRealNameStatus();
        }
    }

    /**
     * Requests liveness tasks; the reply is handled in showLivenessTasks, which sets the adapter's
     * liveness state.
     */
    private void loadTasks() {
        if (presenter != null) {
            presenter.loadLivenessTasks();
        }
    }

    /**
     * Requests the adorned badge; showAdornBadge stores the reply in userData.login.
     */
    private void loadAdorn() {
        if (presenter != null)
            presenter.loadAdornBadges();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatches on the tapped view's id. Whatever branch runs, including an id that matches
        // no case, the view is tagged afterward with lastClickName for tracking.
        switch (v.getId()) {
            case R.id.home_self_xrv_header_face:
                // A logged-in user opens FriendlyActivity with their own uid and nickname;
                // otherwise the login page opens directly, without the prompt dialog.
                if (loggedIn) {
                    Intent friendIntent = new Intent(getContext(), FriendlyActivity.class);
                    friendIntent.putExtra("uid", MyApplication.userData.login.uid);
                    friendIntent.putExtra("userName", MyApplication.userData.login.nickName);
                    startActivity(friendIntent);
                } else {
                    openLogin();
                }
                lastClickName = "头像";
                break;
            case R.id.home_self_xrv_header_score_ll:
                Analytics.onEvent(getContext(), "个人中心-积分说明");
                // The score explanation page opens whether or not the user is logged in;
                // openScoreWeb does nothing when webConfig is null.
                openScoreWeb();
                lastClickName = "积分";
                break;
            case R.id.home_self_xrv_header_flower_ll:
                Analytics.onEvent(getContext(), "个人中心-鲜花");
                if (loggedIn) {
                    // Flower and rainbow taps open the same shop activity with interfaceType 0 and
                    // 2. Menu position 0 also uses 0.
                    openGoogleShop(0);
                } else {
                    showLoginPrompt(ResourceHelper.getStringRes(getContext(), R.string.home_self_tips1));
                }
                lastClickName = "鲜花";
                break;

            case R.id.home_self_xrv_header_rainbow_ll:
                Analytics.onEvent(getContext(), "个人中心-彩虹币");
                if (loggedIn) {
                    openGoogleShop(2);
                } else {
                    showLoginPrompt(ResourceHelper.getStringRes(getContext(), R.string.home_self_tips1));
                }
                lastClickName = "彩虹币";
                break;

            case R.id.home_self_setting_layout:
                //设置
                openSettings();
                lastClickName = "设置";
                break;

            case R.id.home_self_xrv_header_hp:
                // The stamina dialog is shown regardless of login state.
                HpPromptDialog dialog = new HpPromptDialog(getContext());
                dialog.show();
                lastClickName = "体力";
                break;
            case R.id.author_credit_ll:
                // The warning dialog appears only when userData, login and a non-empty
                // authorWarning are all present. Otherwise the tap does nothing except tracking.
                if (MyApplication.userData != null && MyApplication.userData.login != null &&
                        !TextUtils.isEmpty(MyApplication.userData.login.authorWarning)) {
                    new DetailsMessageDialog(getContext(),
                            ResourceHelper.getString2(R.string.wmod_dialog_title_prompt),
                            MyApplication.userData.login.authorWarning, "", false)
                            .showDialog();
                }
                break;
        }
        trackClick(v, lastClickName);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Appends the session token and client=2 to the configured score URL and opens it in
     * BaseWebActivity with sharing disabled. It is skipped silently when webConfig is null.
     */
    private void openScoreWeb() {
        if (MyApplication.webConfig != null) {
            String url = MyApplication.webConfig.scoreUrl + "?token=" + MyApplication.userData.login.token + "&client=2";
            Intent intent = new Intent(getContext(), BaseWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_bundle", new TranBundleData(2, url, ResourceHelper.getStringRes(getContext(), R.string.score_desc)));
            bundle.putBoolean("is_need_share", false);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    // Item positions depend on which menu list was loaded in initData
    @Override
    public void onItemClick(int pos, View v) {
        // Positions outside the items list are ignored. Positions 0 to 4 act the same in every
        // list, and from 5 on the target depends on the list: with the invest entry every later
        // row shifts down by one. For example, position 6 opens badges without the invest entry
        // but the activity page with it. From 14 on, isHaveScore shifts rows again.
        if (pos >= this.items.size() || pos < 0) {
            return;
        }
        switch (pos) {
            case 0:
                if (loggedIn) {
                    Analytics.onEvent(getContext(), "商城入口");
                    openGoogleShop(0);
                    lastClickName = "充值中心";
                } else {
                    showLoginPrompt(ResourceHelper.getStringRes(getContext(), R.string.home_self_tips2));
                }
                break;

            case 1:
                if (loggedIn) {
                    Analytics.onEvent(getContext(), "赠送好友记录入口");
                    openGivingFriends();
                    lastClickName = "赠送好友记录";
                } else {
                    showLoginPrompt(ResourceHelper.getStringRes(getContext(), R.string.home_self_tips1));
                }
                break;

            case 2:
                if (loggedIn) {
                    Analytics.onEvent(getContext(), "活跃奖励");
                    openLivenessPage();
                    lastClickName = "活跃奖励";
                } else {
                    showLoginPrompt(ResourceHelper.getStringRes(getContext(), R.string.home_self_tips6));
                }
                break;

            case 3:
                if (loggedIn) {
                    Analytics.onEvent(getContext(), "我的消息入口");
                    openMessages();
                    // The message badge is hidden once the messages page opens.
                    this.adapter.setShowBadge(false);
                    lastClickName = "我的消息";
                } else {
                    showLoginPrompt(ResourceHelper.getStringRes(getContext(), R.string.home_self_tips4));
                }
                break;

            case 4:
                Analytics.onEvent(getContext(), "我的关注入口");
                openConcern();
                lastClickName = "我的关注";
                break;

            case 5:
                // Position 5 is the first row where the two list layouts diverge. Without the
                // invest entry it is the activity page; with it, the invest page.
                if (!HomeSelfAdapter.hasInvestEntry()) {
                    openActivityEntry();
                    lastClickName = "我的活动";
                } else {
                    Analytics.onEvent(getContext(), "作品投资入口");
                    openInvestPage();
                    lastClickName = "我的投资";
                }
                break;

            case 6: {
                if (!HomeSelfAdapter.hasInvestEntry()) {
                    openBadgePage();
                    lastClickName = "我的徽章";
                } else {
                    openActivityEntry();
                    lastClickName = "我的活动";
                }
            }
            // The break sits after the braced block, so case 6 does not fall through into case 7.
            break;
            case 7:
                if (!HomeSelfAdapter.hasInvestEntry()) {
                    openPendant();
                    lastClickName = "头像挂件";
                } else {
                    openBadgePage();
                    lastClickName = "我的徽章";
                }
                break;
            case 8:
                if (!HomeSelfAdapter.hasInvestEntry()) {
                    openCardPage();
                    lastClickName = "我的卡片";
                } else {
                    openPendant();
                    lastClickName = "头像挂件";
                }
                break;

            case 9:
                if (!HomeSelfAdapter.hasInvestEntry()) {
                    openCreditHistory();
                    lastClickName = "信用积分";
                } else {
                    openCardPage();
                    lastClickName = "我的卡片";
                }
                break;
            case 10:
                if (!HomeSelfAdapter.hasInvestEntry()) {
                    openExchangeCode();
                    lastClickName = "兑换码";
                } else {
                    openCreditHistory();
                    lastClickName = "信用积分";
                }
                break;
            case 11:
                if (!HomeSelfAdapter.hasInvestEntry()) {
                    openPersonalInfo();
                    lastClickName = "个人信息";
                } else {
                    openExchangeCode();
                    lastClickName = "兑换码";
                }
                break;
            case 12:
                if (!HomeSelfAdapter.hasInvestEntry()) {
                    Analytics.onEvent(getContext(), "我的周边入口");
                    openSurroundPage();
                    lastClickName = "我的周边";
                } else {
                    openPersonalInfo();
                    lastClickName = "个人信息";
                }
                break;
            case 13:
                if (!HomeSelfAdapter.hasInvestEntry()) {
                    openFreeScore();
                    lastClickName = "免费获取积分";
                } else {
                    Analytics.onEvent(getContext(), "我的周边入口");
                    openSurroundPage();
                    lastClickName = "我的周边";
                }
                break;
            case 14:
                if (!HomeSelfAdapter.hasInvestEntry()) {
                    // Position 14 without the invest entry opens the wifi toggle when the user has
                    // a score, and the storage path page when not. With the invest entry, the same
                    // position opens the free-score entry.
                    if (MyApplication.userData.isHaveScore) {
                        toggleWifiDownload();
                        lastClickName = "WIFI";
                    } else {
                        openStorageSettings();
                        lastClickName = "当前缓存路径";
                    }
                } else {
                    openFreeScore();
                    lastClickName = "免费获取积分";
                }
                break;
            case 15:
                if (!HomeSelfAdapter.hasInvestEntry()) {
                    if (MyApplication.userData.isHaveScore) {
                        openStorageSettings();
                        lastClickName = "当前缓存路径";
                    } else {
                        toggleNotify();
                        lastClickName = "消息推送";
                    }
                } else {
                    if (MyApplication.userData.isHaveScore) {
                        toggleWifiDownload();
                        lastClickName = "WIFI";
                    } else {
                        openStorageSettings();
                        lastClickName = "当前缓存路径";
                    }
                }
                break;
            case 16:
                if (!HomeSelfAdapter.hasInvestEntry()) {
                    if (MyApplication.userData.isHaveScore) {
                        toggleNotify();
                        lastClickName = "消息推送";
                    } else {
                        Analytics.onEvent(getContext(), "关于橙光入口");
                        openAbout();
                        lastClickName = "关于";
                    }
                } else {
                    if (MyApplication.userData.isHaveScore) {
                        openStorageSettings();
                        lastClickName = "当前缓存路径";
                    } else {
                        toggleNotify();
                        lastClickName = "消息推送";
                    }
                }
                break;
            case 17:
                if (!HomeSelfAdapter.hasInvestEntry()) {
                    // Without the invest entry and without a score, position 17 matches no branch,
                    // so only tracking runs.
                    if (MyApplication.userData.isHaveScore) {
                        Analytics.onEvent(getContext(), "关于橙光入口");
                        openAbout();
                        lastClickName = "关于";
                    }
                } else {
                    if (MyApplication.userData.isHaveScore) {
                        toggleNotify();
                        lastClickName = "消息推送";
                    } else {
                        Analytics.onEvent(getContext(), "关于橙光入口");
                        openAbout();
                        lastClickName = "关于";
                    }
                }
                break;
            case 18:
                // Only the invest list with a score reaches position 18, which is the about page.
                if (HomeSelfAdapter.hasInvestEntry()) {
                    if (MyApplication.userData.isHaveScore) {
                        Analytics.onEvent(getContext(), "关于橙光入口");
                        openAbout();
                        lastClickName = "关于";
                    }
                }
                break;
        }
        trackClick(v, lastClickName);
    }

    /**
     * Flips the push flag, then stops or resumes push so the service matches the new value. It
     * then updates the adapter switch, writes userData through DBox.Write so the choice survives a
     * restart, and logs the new state.
     */
    private void toggleNotify() {
        MyApplication.userData.isNotify = !MyApplication.userData.isNotify;
        if (!MyApplication.userData.isNotify) {
            PushManager.getInstance().stopPush(getContext());
        } else {
            PushManager.getInstance().resumePush(getContext());
        }
        this.adapter.setLoaded(MyApplication.userData.isNotify);
        DBox.Write();
        Analytics.onEvent(getContext(), "推送状态" + MyApplication.userData.isNotify);
    }

    /**
     * Storage relocation is allowed only when nothing is downloading and the game index list is
     * empty. Otherwise the change warning is shown. With an SD card ready, the path screen opens
     * with request code 200; otherwise the phone-only tip appears.
     */
    private void openStorageSettings() {
        Analytics.onEvent(getContext(), "资源存储位置调整");
        if ((DownManager.getInstance().getDownloadingList().size() <= 0) && (DownManager.getInstance().getGameIndexList().size() <= 0)) {
            if (GameResPathHelper.getInstance().isSdcardReady()) {
                NavigationHelper.startActivityForResult(getActivity(), GameResPathActivity.class, null, 200);
            } else {
                this.showMsg(ResourceHelper.getString2(R.string.store_only_phone_tip));
            }
        } else {
            this.showMsg(ResourceHelper.getString2(R.string.change_warning));
        }
    }

    /**
     * Flips the wifi-only flag, mirrors it to the adapter switch and persists userData with
     * DBox.Write.
     */
    private void toggleWifiDownload() {
        Analytics.onEvent(getContext(), "仅在WIFI环境下加载开关");
        MyApplication.userData.inWifi = !MyApplication.userData.inWifi;
        this.adapter.setWifiOn(MyApplication.userData.inWifi);
        DBox.Write();
    }

    /**
     * The no-score branch toggles wifi instead of opening the offer wall. Positions that reach
     * this method from a no-score list therefore act as the wifi switch.
     */
    private void openFreeScore() {
        if (MyApplication.userData.isHaveScore) {
            Analytics.onEvent(getContext(), "免费获取积分入口");
            openSoftwareWall();
        } else {
            toggleWifiDownload();
        }
    }


    /**
     * openPersonalInfo and the helpers that follow each log an event and open the page when logged
     * in, and show the login prompt with their own tip text otherwise.
     */
    private void openPersonalInfo() {
        if (loggedIn) {
            Analytics.onEvent(getContext(), "个人信息");
            openProfile();
        } else {
            showLoginPrompt(ResourceHelper.getStringRes(getContext(), R.string.home_self_tips1));
        }
    }

    private void openCardPage() {
        if (loggedIn) {
            Analytics.onEvent(getContext(), "我的卡片入口");
            openCardActivity();
        } else {
            showLoginPrompt(ResourceHelper.getStringRes(getContext(), R.string.home_self_tips5));
        }
    }

    private void openBadgePage() {
        if (loggedIn) {
            Analytics.onEvent(getContext(), "我的徽章入口");
            openBadgeActivity();
        } else {
            showLoginPrompt(ResourceHelper.getStringRes(getContext(), R.string.home_self_tips3));
        }
    }

    /**
     * A null webConfig or login throws inside the try, is printed and swallowed, so the tap
     * silently opens nothing. The other web-page helpers below share this pattern.
     */
    private void openInvestPage() {
        try {
            String investUrl = MyApplication.webConfig.userGetWorksInvestEntry + "?token=" + MyApplication.userData.login.token + "&client=2";
            Intent intent = new Intent(getContext(), BaseWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_bundle",
                    new TranBundleData(2, investUrl, ResourceHelper.getStringRes(getContext(), R.string.my_invest)));
            bundle.putBoolean("is_need_share", false);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openSurroundPage() {
        try {
            // Unlike the other web helpers, this URL carries only the token and no client
            // parameter.
            String investUrl = MyApplication.webConfig.homeAmbitus + "?token=" + MyApplication.userData.login.token;
            Intent intent = new Intent(getContext(), BaseWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_bundle", new TranBundleData(2, investUrl, ResourceHelper.getStringRes(getContext(), R.string.my_suround)));
            bundle.putBoolean("is_need_share", false);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The position becomes the interfaceType extra that GoogleShopActivity receives.
     */
    private void openGoogleShop(int position) {
        Intent intent = new Intent(getActivity(), GoogleShopActivity.class);
        intent.putExtra("interfaceType", position);
        startActivity(intent);
    }

    private void openLivenessPage() {
        startActivity(new Intent(getActivity(), LivenessPager.class));
    }

    private void openBadgeActivity() {
        // Request code 6, shared with the card page; onActivityResult reloads badges for it
        // whatever the result code.
        startActivityForResult(new Intent(getActivity(), MyBadgeActivity.class), 6);
    }

    private void openCardActivity() {
        startActivityForResult(new Intent(getActivity(), MyCardActivity.class), 6);
    }

    private void openConcern() {
        startActivity(new Intent(getActivity(), MyConcernActivyty.class));
    }

    private void openSoftwareWall() {
        startActivity(new Intent(getActivity(), SoftwareWallActivity.class));
    }

    /**
     * hasNotice is passed before it is cleared, so the messages page learns whether unread notices
     * existed. The adapter dot is hidden only if there were any.
     */
    private void openMessages() {
        Intent intent = new Intent(getActivity(), MyNewsActivity.class);
        intent.putExtra("isHaveMsg", this.hasNotice);
        startActivity(intent);
        if (this.hasNotice) {
            this.hasNotice = false;
            this.adapter.setShowDot(this.hasNotice);
        }
    }

    private void openAbout() {
        startActivity(new Intent(getActivity(), AboutActivity.class));
    }

    private void openLogin() {
        Intent intent = new Intent(getActivity(), LoginNewActivity.class);
        // isFromSet is set on every login launch from this fragment, whether it comes from the
        // prompt dialog or the face tap.
        intent.putExtra("isFromSet", true);
        startActivity(intent);
    }

    private void openSettings() {
        startActivity(new Intent(getActivity(), SettingsActivity.class));
    }

    private void openProfile() {
        startActivity(new Intent(getActivity(), PersonalProfilePager.class));
    }

    /**
     * Opened for result with code 7 and is_self_jump set. On return, onActivityResult calls
     * login.getBuybasket.
     */
    public void openExchangeCode() {
        try {
            String url = MyApplication.webConfig.cdkUrl + "?token=" + MyApplication.userData.login.token + "&client=2";
            Intent intent = new Intent(getContext(), BaseWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_bundle",
                    new TranBundleData(2, url, ResourceHelper.getStringRes(getContext(), R.string.my_invest)));
            bundle.putBoolean("is_need_share", false);
            bundle.putBoolean("is_self_jump", true);
            intent.putExtras(bundle);
            startActivityForResult(intent, 7);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openActivityEntry() {
        try {
            String activityUrl = MyApplication.webConfig.userGetWorksActivityEntry + "?token=" + MyApplication.userData.login.token + "&client=2";
            Intent intent = new Intent(getContext(), BaseWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_bundle", new TranBundleData(2, activityUrl, ResourceHelper.getStringRes(getContext(), R.string.my_invest)));
            bundle.putBoolean("is_need_share", false);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Codes 6 and 7 act on any result code; 200 and 300 act only on RESULT_OK. Any other code is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 6:
                this.reloadBadges();
                break;
            case 7:
                if (MyApplication.userData != null && MyApplication.userData.login != null) {
                    // userData and login are checked first because the return can arrive after the
                    // user state changed.
                    MyApplication.userData.login.getBuybasket();
                }
                break;
            case 200:
                if (resultCode == Activity.RESULT_OK) {
                    if (this.adapter != null) {
                        // After a storage path change, the whole list is redrawn so the row
                        // showing the current path updates.
                        this.adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 300:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Code 300 repeats onResume's resync: align loggedIn, reload everything if
                        // the uid or real-name flag changed, sync the wifi switch, then redraw the
                        // header. Unlike onResume, it does not call refreshPage.
                        if (MyApplication.userData.login.isLogin != loggedIn) {
                            loggedIn = MyApplication.userData.login.isLogin;
                        }
                        // A reload happens when the cached uid exists and differs, or when the
                        // real-name flag flipped. The caches are updated first, so the same change
                        // is not handled twice.
                        if ((cachedUid != null && !cachedUid.equals(MyApplication.userData.login.uid)) || cachedRealName != MyApplication.userData.isRealName) {
                            cachedUid = MyApplication.userData.login.uid;
                            cachedRealName = MyApplication.userData.isRealName;
                            loadNewInfo();
                            reloadBadges();
                            loadHomeData();
                            loadActivities();
                            loadTasks();
                        }
                        if (this.adapter != null && MyApplication.userData.inWifi != this.adapter.isWifiOn()) {
                            this.adapter.setWifiOn(MyApplication.userData.inWifi);
                        }
                        refreshUserInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(getContext(), msg);
    }

    /**
     * A null reply is ignored. Otherwise the badge count is kept for showNewInfo, pushed to the
     * adapter, and the level label is rewritten from userData.
     */
    @Override
    public void showBadgeList(DMyBadgeList badge) {
        if (badge != null) {
            try {
                this.badgeCount = badge.getBadgeCount();
                this.adapter.setAwardCount(this.badgeCount);
                this.levelText.setText(ResourceHelper.getStringRes(getContext(), R.string.dialog_paymentmessage_lv) + MyApplication.userData.login.tatolmoney);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showNewInfo(DNewInfo message) {
        if (message != null) {
            try {
                // Counts are reduced to flags: an at count of 3 gives true, and 0 gives false. The
                // adapter receives these along with the last badge count and the max level from
                // the reply.
                this.hasAt = message.getAtCount() > 0;
                this.hasNotice = message.getNoticeCount() > 0;
                this.adapter.updateState(this.badgeCount, this.hasAt, this.hasNotice, message.getMaxLevel());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showAdornBadge(DAdornBadge mBean) {
        // Stored globally on userData.login, so other screens read the adorned badge from there.
        MyApplication.userData.login.adornBadge = mBean;
    }

    @Override
    public void showUnnamedInfo(DUnnamedInfo unnamedInfo) {
        // Status 1 marks the account unnamed. Status -1 clears the mark and copies the login name
        // from the first data entry when one exists. Any other status leaves the flag as it was.
        // The header is redrawn in every case.
        if (unnamedInfo.getStatus() == 1) {
            MyApplication.userData.isUnnamed = true;
        } else if (unnamedInfo.getStatus() == -1) {
            if (unnamedInfo.getData() != null && unnamedInfo.getData().size() != 0 && unnamedInfo.getData().get(0) != null) {
                MyApplication.userData.loginName = unnamedInfo.getData().get(0).getLoginName();
            }
            MyApplication.userData.isUnnamed = false;
        }
        refreshUserInfo();
    }

    @Override
    public void showRealNameStatus(int status) {
        // Only status 1 counts as verified; 0, 2 or any other value sets the flag false. The cache
        // is updated at once, so the next onResume does not read this as an account change and
        // reload.
        MyApplication.userData.isRealName = status == 1;
        cachedRealName = MyApplication.userData.isRealName;
        refreshUserInfo();
        // The daily real-name dialog is requested only for a logged-in, unverified user who did
        // not log in through WeChat and has non-empty registerGifInfo.
        if (!MyApplication.userData.isRealName && presenter != null && loggedIn
                && !TextUtils.isEmpty(MyApplication.userData.registerGifInfo)
                && !MyApplication.userData.isWxLogin) {
            presenter.checkDailyDialog();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the class name as both key and value in the saved state.
        outState.putString(this.getClass().getName(), this.getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Account resync is skipped until loadData has run, because the header fields and
            // adapter are not ready before then.
            if (!this.firstLoadPending) {
                if (MyApplication.userData.login.isLogin != loggedIn) {
                    loggedIn = MyApplication.userData.login.isLogin;
                }
                if ((cachedUid != null && !cachedUid.equals(MyApplication.userData.login.uid)) || cachedRealName != MyApplication.userData.isRealName) {
                    cachedUid = MyApplication.userData.login.uid;
                    cachedRealName = MyApplication.userData.isRealName;
                    loadNewInfo();
                    reloadBadges();
                    loadHomeData();
                    loadActivities();
                    loadTasks();
                }
                if (this.adapter != null && MyApplication.userData.inWifi != this.adapter.isWifiOn()) {
                    this.adapter.setWifiOn(MyApplication.userData.inWifi);
                }
                // Redraws the header from current userData, then refreshPage asks the presenter
                // and the host activity for fresh data.
                refreshUserInfo();
                refreshPage();
            }
            // Adorn badge and new-info requests repeat on every resume once the adapter exists, so
            // message dots stay current after returning from other pages.
            if (null != adapter) {
                loadAdorn();
                loadNewInfo();
            }
            if(MyApplication.webConfig !=null){
                showSendFriend = MyApplication.webConfig.isShowSendFriend;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the presenter to refresh user info, whose reply arrives in onUserInfoRefreshed and
     * redraws the header. It also calls userData.isNewDay and has the MainActive host reload its
     * avatar. A host that is not MainActive throws, and the exception is caught.
     */
    public void refreshPage() {
        if (presenter != null) {
            presenter.refreshUserInfo();
        }
        if (MyApplication.userData != null) {
            MyApplication.userData.isNewDay();
        }
        try {
            if ((MainActive) getActivity() != null)
                ((MainActive) getActivity()).loadAvatar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches whichever presenter is current, so its replies stop reaching this view.
        if (this.presenter != null) {
            this.presenter.detachView();
        }
    }

    /**
     * Loading indicators are not shown on this page; both callbacks are empty.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    /**
     * Presenter reply to refreshPage; it redraws the header from the now-updated userData.
     */
    @Override
    public void onUserInfoRefreshed() {
        refreshUserInfo();
    }

    @Override
    public void showLivenessTasks(List<LivenessTaskBean> beanList) {
        // Replies that arrive before loadData built the adapter are dropped.
        if (adapter != null) {
            // Logged out always gives state 1. Logged in, the daily tasks are checked first; the
            // first with status 1 and unclaimed 0 sets state 2 and taskFinished.
            if (MyApplication.userData.login.isLogin) {
                List<LivenessTaskBean> newUserList = filterLiveness(beanList, 0);
                List<LivenessTaskBean> dailyWorkList = filterLiveness(beanList, 1);
                for (int i = 0; i < dailyWorkList.size(); i++) {
                    LivenessTaskBean commonlyBean = dailyWorkList.get(i);
                    if (commonlyBean.status == 1 && commonlyBean.unclaimed == 0) {
                        taskFinished = true;
                        adapter.setLivenessState(2);
                        break;
                    } else {
                        taskFinished = false;
                    }
                }

                // Otherwise the first new-user task with status 1 and unclaimed 0 sets state 3.
                // Before that match, each task sets 4 or 1 by nameForLove, so the last one
                // examined wins. For [nameForLove 1, nameForLove 0] the result is 1.
                if (!taskFinished) {
                    // When both lists are empty, no state is set and the adapter keeps its
                    // previous one. An empty daily list also leaves taskFinished unchanged.
                    for (int i = 0; i < newUserList.size(); i++) {
                        LivenessTaskBean newUserBean = newUserList.get(i);
                        if (newUserBean.status == 1 && newUserBean.unclaimed == 0) {
                            adapter.setLivenessState(3);
                            break;
                        }
                        if (newUserBean.nameForLove == 1) {
                            adapter.setLivenessState(4);
                        } else {
                            adapter.setLivenessState(1);
                        }
                    }
                }
            } else {
                adapter.setLivenessState(1);
            }
        }
    }

    //0：新手任务  1：每日任务
    public List<LivenessTaskBean> filterLiveness(List<LivenessTaskBean> beanList, int livenessType) {
        // Type 0 keeps tasks whose displayType is 1, type 1 keeps every other task, and any other
        // type returns an empty list. For displayTypes [1, 2, 1], type 0 yields two tasks and type
        // 1 yields one. A null beanList throws.
        List<LivenessTaskBean> list = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            LivenessTaskBean livenessTaskBean = beanList.get(i);
            if (livenessType == 0) {//新手任务
                if (livenessTaskBean.displayType == 1) {
                    list.add(livenessTaskBean);
                }
            } else if (livenessType == 1) {//每日任务
                if (livenessTaskBean.displayType != 1) {
                    list.add(livenessTaskBean);
                }
            }
        }
        return list;
    }


    @Override
    public JSONObject getTrackProperties() {
        // fragmentProperties is created on first use, then $title is set from screenUrl before the
        // base class builds the result.
        if (null == fragmentProperties) {
            fragmentProperties = new JSONObject();
        }
        try {
            fragmentProperties.put("$title", screenUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void trackPageView() {
        try {
            // $screen_name is set to the canonical class name, then getTrackProperties adds $title
            // before the base page-view call.
            fragmentProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        getTrackProperties();
        super.trackPageView();
    }

    public void trackClick(View view, String name) {
        // Takes the last screen's property map, adds the clicked element's label and attaches the
        // map to the view for the analytics SDK.
        HashMap<String, String> map = SensorsTracker.getLastScreenProperties();
        map.put("$element_content", name);
        SensorsTracker.setViewPropsFromMap(view, map);
    }

    @Override
    public void onChargeWelfareClick(ChargeWelfareData data) {
        // Each payment outcome ends with paySuccessInfo replaced. onRewardReady keeps the info it
        // receives, while success, failure and cancel reset it to an empty instance.
        chargeDialog = new ChargeWelfareDialog(getContext(),
                new ChargeWelfareDialog.PayCallback() {
                    @Override
                    public void onPaySuccess() {
                        // onChargeFinished already resets paySuccessInfo, dismisses the dialog and
                        // refreshes the page. The assignment after it sets another fresh instance.
                        onChargeFinished();
                        paySuccessInfo = new PaySucessInfo();
                    }

                    @Override
                    public void onPayFailed() {
                        ToastHelper.showToast(getContext(),
                                ResourceHelper.getString2(R.string.pay_fail_by_created_error));
                        paySuccessInfo = new PaySucessInfo();
                    }

                    @Override
                    public void onDialogCancelled() {
                        paySuccessInfo = new PaySucessInfo();
                    }

                    @Override
                    public void onRewardReady(PaySucessInfo info) {
                        paySuccessInfo = info;
                    }
                }, data);
    }

    /**
     * Resets the reward info, dismisses the welfare dialog if one was created and refreshes user
     * data so new balances appear.
     */
    public void onChargeFinished() {
        this.paySuccessInfo = new PaySucessInfo();
        if (this.chargeDialog != null) {
            this.chargeDialog.dismiss();
        }
        this.refreshPage();
    }

    private void openPendant() {
        try {
            String investUrl = MyApplication.webConfig.pendantUrl + "?token=" + MyApplication.userData.login.token + "&client=2";
            Intent intent = new Intent(getContext(), BaseWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_bundle",
                    new TranBundleData(2, investUrl, ResourceHelper.getStringRes(getContext(), R.string.my_pendant)));
            bundle.putBoolean("is_need_share", false);
            // Like the exchange-code page, the pendant page is opened with is_self_jump set. Here
            // it uses a plain startActivity, so no result comes back to this fragment.
            bundle.putBoolean("is_self_jump", true);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openGivingFriends() {
        startActivity(new Intent(getActivity(), GivingFriendsActivity.class));
    }


    @Override
    public void onPageResume() {
        super.onPageResume();
        try {
            // The adapter is redrawn only when the config's send-friend flag differs from the
            // stored copy. A null webConfig skips the check.
            if(MyApplication.webConfig !=null && showSendFriend != MyApplication.webConfig.isShowSendFriend){
                showSendFriend = MyApplication.webConfig.isShowSendFriend;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void openCreditHistory() {
        try {
            // Logged-out users get the prompt. Logged-in users get the credit history URL with
            // token and client=2, and a null webConfig is caught like the other web helpers.
            if (loggedIn) {
                String url = MyApplication.webConfig.creditHistory + "?token=" + MyApplication.userData.login.token + "&client=2";
                Intent intent = new Intent(getContext(), BaseWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_bundle",
                        new TranBundleData(2, url, ResourceHelper.getStringRes(getContext(), R.string.userscore)));
                bundle.putBoolean("is_need_share", false);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                showLoginPrompt(ResourceHelper.getStringRes(getContext(), R.string.home_self_tips1));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDailyDialog(String des) {
        // The dialog is built only when registerGifInfo is non-empty. Its text is the
        // finish-real-name prefix plus that info, colored orange from index 10 to the end. The
        // right button opens AccountSafeActivity and both buttons dismiss.
        if (MyApplication.userData != null && !TextUtils.isEmpty(MyApplication.userData.registerGifInfo)) {
            String content_text = ResourceHelper.getString2(R.string.finish_real_name) + MyApplication.userData.registerGifInfo;
            final SpannableStringBuilder style = new SpannableStringBuilder(content_text);
            style.setSpan(new ForegroundColorSpan(ResourceHelper.getColor2(R.color.color_orange_F66F0C)),
                    10, content_text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            final ConfirmDialog confirmDialog = new ConfirmDialog(getContext(),
                    ResourceHelper.getString2(R.string.dub_pop_title), "",
                    ResourceHelper.getString2(R.string.cancel),
                    ResourceHelper.getString2(R.string.to_real_name), style);
            confirmDialog.setListener(new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onLeftClick() {
                    confirmDialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    Intent intent = new Intent(getContext(), AccountSafeActivity.class);
                    startActivity(intent);
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        }
    }

}
