/*
 * Shows the role vote for one game. onCreate reads the game index, name and hide flag from the
 * intent, shows a loading layout and asks VotePresenter to load the vote. When a bean arrives in
 * showRoleVote, the loading view is replaced by the vote layout, which is filled from the
 * RoleVoteBean and given a RoleAdapter for the red or black side. The like/hate radio pair exists
 * twice, inline and as a floating copy shown once the scroll passes the header height.
 * onCheckedChanged keeps both copies in step, and the score and flower buttons are gated by
 * network and login.
 */
package main.opalyer.business.gamedetail.gamevote.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import main.opalyer.CustomControl.BCScrollViewNestOut;
import main.opalyer.CustomControl.FullyLinearLayoutManager;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.gamedetail.gamevote.mvp.VotePresenter;
import main.opalyer.business.gamedetail.gamevote.adapter.RoleAdapter;
import main.opalyer.business.gamedetail.gamevote.data.RoleVoteBean;
import main.opalyer.business.gamedetail.gamevote.mvp.VoteView;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.homepager.self.googleshop.GoogleShopActivity;
import main.opalyer.util.NetworkUtil;
import main.opalyer.util.StringUtil;

import org.json.JSONObject;

/**
 * Function:游戏投票
 */

public class VoteActivity extends BaseBusinessActivity implements CompoundButton.OnCheckedChangeListener, BCScrollViewNestOut.ScrollListener, VoteView {
    private View rootView;
    private int gameIndex;
    private String gameName;
    /**
     * Starts at the maximum so that, until the pre-draw listener measures the header, no scroll
     * distance reaches it and the floating title stays hidden.
     */
    private int headerHeight = Integer.MAX_VALUE;
    /**
     * Null until showRoleVote receives a bean. onScrolled checks it, because scroll events could
     * otherwise touch views that do not exist yet.
     */
    private RoleVoteBean roleVoteBean;
    private BCScrollViewNestOut scrollView;
    private LinearLayout headerLayout;
    private CircleImageView authorAvatar;
    private TextView authorWordText;
    private RelativeLayout authorWordLayout;
    private TextView gameNameText;
    private LinearLayout containsHateTitle;
    private LinearLayout noHateTitle;
    private LinearLayout containsHateSuspendTitle;
    private LinearLayout noHateSuspendTitle;
    private RadioButton likeButton;
    private RadioButton hateButton;
    private RadioButton suspendLikeButton;
    private RadioButton suspendHateButton;
    private RelativeLayout scoreLayout;
    private RelativeLayout flowerLayout;
    /**
     * True when the vote does not allow a black side. It picks which title pair is shown and stops
     * hate clicks from rebuilding the adapter.
     */
    private boolean noHate;
    private TextView minScoreText;
    private TextView minFlowerText;
    private TextView scoreHaveText;
    private TextView flowerHaveText;
    private TextView endTimeText;
    private RecyclerView roleRecyclerView;
    private LinearLayoutManager layoutManager;
    private VotePresenter presenter;
    /**
     * Comes from the "ishide" extra. It hides the flower layout and is passed on to RoleAdapter.
     */
    private boolean isHide;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        setTitle(getString(R.string.introduce_game_vote));
        // A temporary loading layout is inflated into contentLayout. rootView is reassigned to the
        // vote layout in init() once data arrives.
        rootView = getLayoutInflater().inflate(R.layout.org_girl_loading, contentLayout).findViewById(R.id.org_girl_loading_layout);
        // getExtras() must be non-null here. A missing "gindex" key gives 0, the Bundle default
        // for getInt.
        gameIndex = getIntent().getExtras().getInt("gindex");
        gameName = getIntent().getExtras().getString("gName");
        isHide = getIntent().getExtras().getBoolean("ishide");
        initLoadingView();
        initPresenter();
        // Records the first screen view here. onResume skips its own tracking on the first resume.
        activeTrackViewScreen();
    }

    private void initLoadingView() {
        ProgressBar progress = (ProgressBar) rootView.findViewById(R.id.org_girl_loading__progressbar);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.org_girl_loading);
        progress.setIndeterminateDrawable(drawable);
    }

    private void initPresenter() {
        presenter = new VotePresenter();
        presenter.attachActivity(this);
        presenter.loadVoteInfo(gameIndex);
    }


    /**
     * A null bean is ignored, so the loading view simply stays up. layoutManager must exist before
     * init(), because populateViews calls setRoleAdapter, which attaches it. removeAllViews drops
     * the loading layout before the vote layout is inflated into the same container.
     */
    public void showRoleVote(RoleVoteBean bean) {
        if (bean != null) {
            this.roleVoteBean = bean;
            layoutManager = new FullyLinearLayoutManager(this);
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            contentLayout.removeAllViews();
            init();
        }
    }


    @Override
    protected void init() {
        super.init();
        // findview fills the views, including the first adapter, before bindListeners runs.
        // Listeners are therefore attached only after the initial setChecked calls.
        rootView = getLayoutInflater().inflate(R.layout.activity_role_vote, contentLayout).findViewById(R.id.activity_role_vote);
        findview();
        bindListeners();
    }

    @Override
    protected void findview() {
        super.findview();
        scrollView = ((BCScrollViewNestOut) rootView.findViewById(R.id.role_vote_scrollview));
        gameNameText = ((TextView) rootView.findViewById(R.id.tv_vote_game_name));
        headerLayout = ((LinearLayout) rootView.findViewById(R.id.title_role_head_layout));
        authorAvatar = ((CircleImageView) rootView.findViewById(R.id.img_vote_author));
        authorWordText = ((TextView) rootView.findViewById(R.id.tv_vote_author_word_detail));
        authorWordLayout = ((RelativeLayout) rootView.findViewById(R.id.author_word_layout));
        containsHateTitle = ((LinearLayout) rootView.findViewById(R.id.contains_hate_regular_title));
        noHateTitle = ((LinearLayout) rootView.findViewById(R.id.no_hate_regular_title));
        containsHateSuspendTitle = ((LinearLayout) rootView.findViewById(R.id.contains_hate_suspend_title));
        noHateSuspendTitle = ((LinearLayout) rootView.findViewById(R.id.no_hate_suspend_title));

        // Both title layouts use the same child ids, so each button is found inside its own
        // container. As a result, likeButton and suspendLikeButton share one id, and so do the two
        // hate buttons.
        likeButton = ((RadioButton) containsHateTitle.findViewById(R.id.game_vote_radio_like_one));
        hateButton = ((RadioButton) containsHateTitle.findViewById(R.id.game_vote_radio_hate_one));
        suspendLikeButton = ((RadioButton) containsHateSuspendTitle.findViewById(R.id.game_vote_radio_like_one));
        suspendHateButton = ((RadioButton) containsHateSuspendTitle.findViewById(R.id.game_vote_radio_hate_one));
        scoreLayout = ((RelativeLayout) rootView.findViewById(R.id.game_role_score_layout));
        flowerLayout = ((RelativeLayout) rootView.findViewById(R.id.game_role_flower_layout));
        minScoreText = ((TextView) rootView.findViewById(R.id.tv_role_score));
        minFlowerText = ((TextView) rootView.findViewById(R.id.tv_role_flower));
        scoreHaveText = ((TextView) rootView.findViewById(R.id.tv_role_score_hava));
        flowerHaveText = ((TextView) rootView.findViewById(R.id.tv_role_flower_have));
        roleRecyclerView = ((RecyclerView) rootView.findViewById(R.id.game_role_recyclerview));
        endTimeText = ((TextView) rootView.findViewById(R.id.tv_game_vote_end_time));

        roleRecyclerView.setNestedScrollingEnabled(false);
        roleRecyclerView.setHasFixedSize(true);
        if (isHide) {
            flowerLayout.setVisibility(View.GONE);
        }
        populateViews();
    }

    /**
     * Fills all views from roleVoteBean, which is non-null at this point because only showRoleVote
     * leads here.
     */
    private void populateViews() {
        gameNameText.setText(gameName);
        String endTimeDesc;
        boolean isVoteEnd = roleVoteBean.alreadyEnd;

        // For example, an ended vote shows only the role_vote_end text. A running one shows
        // role_vote_end_time followed by endDay.
        endTimeDesc = isVoteEnd ? ResourceHelper.getString2(R.string.role_vote_end) : ResourceHelper.getString2(R.string.role_vote_end_time) + roleVoteBean.endDay;


        // An ended vote hides both spending areas, whatever allowIntegral or isHide say.
        if (isVoteEnd) {
            scoreLayout.setVisibility(View.GONE);
            flowerLayout.setVisibility(View.GONE);
        }

        // An empty redName keeps the label from the layout. The bean's strings come from
        // optString, so equals never runs on null.
        if (!roleVoteBean.redName.equals("")) {
            likeButton.setText(roleVoteBean.redName);
            suspendLikeButton.setText(roleVoteBean.redName);

        }

        // Only "1" shows the two-sided title. Any other value sets noHate, shows the one-sided
        // title and hides the like/hate pair. onScrolled later uses the same flag to pick the
        // floating title.
        if (roleVoteBean.allowBlack.equals("1")) {
            noHate = false;
            if (!roleVoteBean.blackName.equals("")) {
                hateButton.setText(roleVoteBean.blackName);
                suspendHateButton.setText(roleVoteBean.blackName);
            }
        } else {
            noHate = true;
            noHateTitle.setVisibility(View.VISIBLE);
            containsHateTitle.setVisibility(View.GONE);
        }

        // Only "0" hides the score area. Other values leave it as the earlier steps set it.
        if (roleVoteBean.allowIntegral.equals("0")) {
            scoreLayout.setVisibility(View.GONE);
        }

        minScoreText.setText(roleVoteBean.minIntegral + " " + ResourceHelper.getString2(R.string.vote_score_value));
        minFlowerText.setText(roleVoteBean.minFlower + " " + ResourceHelper.getString2(R.string.vote_flower_value));
        // Balances come from the shared login data and are padded with spaces. onFollowChanged
        // later rewrites them in a different format.
        scoreHaveText.setText(" " + MyApplication.userData.login.money + " ");
        flowerHaveText.setText(" " + MyApplication.userData.login.restFlowers + " ");
        endTimeText.setText(endTimeDesc);

        ImageLoad.getInstance().loadImage(this, 3, roleVoteBean.authorId, authorAvatar, true);

        if (roleVoteBean.intro.equals("")) {
            authorWordLayout.setVisibility(View.GONE);
        } else {
            authorWordText.setText(roleVoteBean.intro);
        }

        // Side 1 is the red/like side, matching likeButton being checked in bindListeners.
        setRoleAdapter(1);

        listenHeaderHeight();


    }

    private void bindListeners() {
        scrollView.setScrollListener(this);
        // Setting these before the listeners are attached means no onCheckedChanged call and no
        // second adapter build at startup.
        likeButton.setChecked(true);
        suspendLikeButton.setChecked(true);
        likeButton.setOnCheckedChangeListener(this);
        hateButton.setOnCheckedChangeListener(this);
        suspendLikeButton.setOnCheckedChangeListener(this);
        suspendHateButton.setOnCheckedChangeListener(this);

        rootView.findViewById(R.id.btn_role_vote_get).setOnClickListener(this);
        rootView.findViewById(R.id.btn_role_vote_buy).setOnClickListener(this);


    }

    /**
     * 监听投票顶部标题栏高度
     */
    private void listenHeaderHeight() {
        // Returning true lets drawing continue. The listener runs before every draw, so
        // headerHeight follows any later change in header size.
        headerLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                headerHeight = headerLayout.getMeasuredHeight();
                return true;
            }
        });
    }

    /**
     * voteSide 1 lists the red side and 0 the black side. A new adapter is built on each call
     * rather than updating the current one.
     */
    private void setRoleAdapter(int voteSide) {
        RoleAdapter adapter = new RoleAdapter(this, gameIndex, voteSide, noHate, roleVoteBean, isHide);

        if (roleRecyclerView != null) {
            roleRecyclerView.setLayoutManager(layoutManager);
            roleRecyclerView.setAdapter(adapter);

        }

    }

    /**
     * The get button opens the score page only when the user data has a score. Otherwise it falls
     * back to the same flower purchase as the buy button.
     */
    @Override
    protected void clickEvent(int viewId) {
        super.clickEvent(viewId);
        switch (viewId) {
            case  R.id.btn_role_vote_get:
                Analytics.onEvent(this, "投票界面-积分获取");
                if (MyApplication.userData.isHaveScore) {
                    handleScoreGet();
                } else {
                    handleFlowerBuy();
                }
                break;
            case R.id.btn_role_vote_buy:
                Analytics.onEvent(this, "投票界面-鲜花购买");
                handleFlowerBuy();
                break;

            default:break;
        }
    }

    /**
     * Needs network first. A logged-out user gets a dialog whose positive button opens login with
     * request code 289. A logged-in user goes straight to the score web page.
     */
    private void handleScoreGet() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (!MyApplication.userData.login.isLogin) {
                new MaterialDialog.Builder(this).title(ResourceHelper.getString2(R.string.home_self_title))
                        .content(ResourceHelper.getString2(R.string.vote_to_login_tip))
                        .positiveText(R.string.home_self_yes)
                        .positiveColor(ResourceHelper.getColor2(R.color.orange_2))
                        .negativeText(R.string.home_self_no)
                        .negativeColor(ResourceHelper.getColor2(R.color.grey_font_light_9FA1A5))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                Intent intent = new Intent(VoteActivity.this, LoginNewActivity.class);
                                startActivityForResult(intent, 289);
                            }
                        }).show();
            } else {
                openScoreWebPage();
            }


        } else {
            ToastHelper.showToast(this, ResourceHelper.getString2(R.string.network_abnormal));
        }
    }

    /**
     * Same network and login gate as the score path. A logged-in user is sent to the shop with
     * request code 1, and its return refreshes balances through onActivityResult.
     */
    private void handleFlowerBuy() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (!MyApplication.userData.login.isLogin) {
                new MaterialDialog.Builder(this).title(ResourceHelper.getString2(R.string.home_self_title))
                        .content(ResourceHelper.getString2(R.string.vote_to_login_tip))
                        .positiveText(R.string.home_self_yes)
                        .positiveColor(ResourceHelper.getColor2(R.color.orange_2))
                        .negativeText(R.string.home_self_no)
                        .negativeColor(ResourceHelper.getColor2(R.color.grey_font_light_9FA1A5))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                Intent intent = new Intent(VoteActivity.this, LoginNewActivity.class);
                                startActivityForResult(intent, 289);
                            }
                        }).show();
            } else {

                startActivityForResult(new Intent(VoteActivity.this, GoogleShopActivity.class), 1);


            }


        } else {
            ToastHelper.showToast(this, ResourceHelper.getString2(R.string.network_abnormal));
        }
    }


    /**
     * For example, with headerHeight 300, a scroll of 320 shows the floating title and a scroll of
     * 120 hides it. Only the title matching noHate is touched, so the other one keeps its layout
     * visibility.
     */
    @Override
    public void onScrolled(int yDistance) {
        if (roleVoteBean != null) {
            if (yDistance >= headerHeight) {
                if (noHate) {
                    noHateSuspendTitle.setVisibility(View.VISIBLE);
                } else {
                    containsHateSuspendTitle.setVisibility(View.VISIBLE);
                }
            } else {
                if (noHate) {
                    noHateSuspendTitle.setVisibility(View.GONE);
                } else {
                    containsHateSuspendTitle.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (buttonView.getId() == hateButton.getId()) {
                // Without a black side, choosing hate keeps the red list. Only the button states
                // are synced.
                if (!noHate) {
                    setRoleAdapter(0);
                }
                // update top buttons头部按钮同步
                if ((buttonView == suspendHateButton) || (buttonView == suspendLikeButton)) {
                    hateButton.setChecked(true);
                } else {
                    suspendHateButton.setChecked(true);
                }
                likeButton.setChecked(false);
                suspendLikeButton.setChecked(false);
            }

            // Choosing like always rebuilds the red list, even when no black side exists.
            if (buttonView.getId() == likeButton.getId()) {
                setRoleAdapter(1);
                if ((buttonView == suspendHateButton) || (buttonView == suspendLikeButton)) {
                    likeButton.setChecked(true);
                } else {
                    suspendLikeButton.setChecked(true);
                }
                hateButton.setChecked(false);
                suspendHateButton.setChecked(false);
            }

        }
        // Every change is tracked, including the unchecks triggered by the syncing above.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);

    }

    /**
     * Does nothing when webConfig is absent. Otherwise it opens scoreUrl with the login token and
     * client=2 as query parameters, in a web page titled by score_desc with sharing turned off.
     */
    private void openScoreWebPage() {
        if (MyApplication.webConfig != null) {
            String url = MyApplication.webConfig.scoreUrl + "?token=" + MyApplication.userData.login.token + "&client=2";
            Intent intent = new Intent(this, BaseWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_bundle", new TranBundleData(2, url, (ResourceHelper.getStringRes(this, R.string.score_desc))));
            bundle.putBoolean("is_need_share", false);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Every return refreshes the balances, whatever the request or result code, covering both the
     * login (289) and the shop (1) returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onFollowChanged();

    }

    public void onFollowChanged() {
        // Money goes through StringUtil.formatMoney here, unlike the space-padded value written in
        // populateViews.
        scoreHaveText.setText(StringUtil.formatMoney(MyApplication.userData.login.money));
        flowerHaveText.setText(MyApplication.userData.login.restFlowers);

    }

    /**
     * Creates activityProperties on first use and records the title together with the game index
     * as the view key and value. A failed put is only printed.
     */
    @Override
    public JSONObject getTrackProperties() {
        if (activityProperties == null) {activityProperties = new JSONObject();}
        try {
            activityProperties.put("$title", SensorsDataUtils.getActivityTitle(this))
                    .put("view_key", "gindex")
                    .put("view_value", String.valueOf(gameIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void activeTrackViewScreen() {
        // Called first so activityProperties exists before the screen name is added.
        getTrackProperties();
        try {
            activityProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.activeTrackViewScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped because onCreate already tracked the screen. isFirstToPager
        // is cleared afterwards, so later resumes track unless isFromBackToForeward is set.
        if (!isFromBackToForeward && !isFirstToPager) {
            activeTrackViewScreen();
        }
        isFirstToPager = false;

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter from this activity when it is destroyed.
        presenter.detachView();
    }

    /**
     * These VoteView callbacks do nothing, so no dialog or message is shown while loading.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void finish() {
        super.finish();
        // Plays the exit animation that mirrors the entry one set in onCreate.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

}
