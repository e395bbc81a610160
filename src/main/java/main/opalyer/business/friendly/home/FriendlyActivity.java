/*
 * Shows a user's profile: a collapsible header with avatar, frame, counts, level, badges and
 * author-credit tag, a follow button, and a pager of per-user tabs. initViews creates the
 * FriendPresenter; initData then reads the Intent, prepares the views and fires the presenter
 * requests, whose results come back through the FriendView callbacks that fill the header, build
 * the tabs once in showUserInfo, or show the fault layout in showError. Follow state sits in
 * attentionStatus and attentionChanged, shared by the click handler, updateAttentionView and the
 * result set in finish. Tab switches and resumes forward page-view tracking to the visible
 * fragment.
 */
package main.opalyer.business.friendly.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.dalveto.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.util.StatusBarUtil;
import main.opalyer.util.StringUtil;
import main.opalyer.business.detailspager.detailnewinfo.dialog.DetailsMessageDialog;
import main.opalyer.business.friendly.home.contract.FriendPresenter;
import main.opalyer.business.friendly.home.contract.FriendView;
import main.opalyer.business.friendly.home.data.AdornBadgeEntrty;
import main.opalyer.business.friendly.home.data.InfoContent;
import main.opalyer.business.friendly.home.data.UserInfoBean;
import main.opalyer.business.friendly.joinwork.JoinWorkPager;
import main.opalyer.business.friendly.joinwork.data.JoinWorkBean;
import main.opalyer.business.friendly.mybadge.MyBadgeFragment;
import main.opalyer.business.friendly.palygame.PlayGameFragment;
import main.opalyer.business.friendly.pushgame.PushGameFragment;
import main.opalyer.business.friendly.recentgame.RecentGameFragment;
import main.opalyer.business.friendly.selfdynamic.SelfDynamicFragment;
import main.opalyer.business.friendly.usercard.UserCardFragment;
import main.opalyer.business.gamedetail.detail.adapter.GameDetailPagerAdapter;
import main.opalyer.business.gamedetail.dialog.LoginPromptDialog2;
import main.opalyer.business.gamedetail.level.FavGameUtils;
import main.opalyer.business.mycard.BaseV4FragmentCanDestroy;

import org.json.JSONObject;

/**
 * Registers itself as the click listener for the follow layout and the author-credit tag;
 * clickEvent holds the handling for both ids.
 */
public class FriendlyActivity extends BaseActivity implements FriendView, SelfDynamicFragment.FragmentCallback {

    @BindView(R.id.iv_blur_cover)
    ImageView         mIvBlurCover;       //模糊封面
    @BindView(R.id.friendly_head_toolbar)
    public Toolbar mHeadToolar;                //  下拉工具栏
    @BindView(R.id.friendly_toolbar)
    Toolbar mToolbar;                   //  上拉工具栏
    @BindView(R.id.tv_friendly_gname)
    TextView mTvName;                   //  昵称
    @BindView(R.id.iv_friendly_head)
    CircleImageView mIvHead;                     //  头像
    @BindView(R.id.iv_friendly_head_title)
     ImageView         mIvHeadTitle;           //头像框
    @BindView(R.id.tv_friendly_payattention)
    TextView mTvAt;                     //  关注数
    @BindView(R.id.tv_friendly_fans)
    TextView mTvFans;                   //  粉丝数
    @BindView(R.id.tv_friendly_sends)
    TextView mTvPushs;                  //  推荐数
    @BindView(R.id.tv_friendly_played)
    TextView mTvPlays;                  //  玩过数
    @BindView(R.id.tv_friendly_author_level)
    TextView mTvLevel;                  //  用户等级
    @BindView(R.id.iv_friendly_sign)
    ImageView    mIvSign;                          //  作者 V 标志
    @BindView(R.id.iv_friendly_guanfang)
    ImageView mIvSystem;
    @BindView(R.id.iv_friendly_game)
    ImageView mIvGame;
    @BindView(R.id.iv_friendly_attention)
    ImageView mIvAtt;
    @BindView(R.id.tv_friendly_attention)
    TextView mTvPayAtt;                 //  能否关注状态
    @BindView(R.id.friendly_pay_attention_layout)
    LinearLayout mPayAttLayout;                  //  根据状态确定是否显示此layout


    @BindView(R.id.friendly_collapse_toolbarlayout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.friendly_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.friendly_appbar_layout)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.friendly_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_top_user_name)
    TextView mTvTopUserName; // 上拉之后显示出来的昵称
    @BindView(R.id.org_girl_loading_layout)
    public LinearLayout loadview;
    @BindView(R.id.fault_tolerant_layout)
    public LinearLayout mFaultLayout; // 加载出错时显示
    @BindView(R.id.tv_fault_tolerant)
    public TextView mTvFaultTolerant; // 显示错误信息
    @BindView(R.id.iv_friendly_head_prompt)
    public TextView mTvHeadPrompt; // 下拉工具栏标题   昵称

    @BindView(R.id.author_credit_ll)
    LinearLayout llAuthorCredit;
    @BindView(R.id.author_credit_txttitle)
    TextView titleAuthorCreditTxt;
    @BindView(R.id.author_credit_txt_count)
    TextView countAuthorCreditTxt;


    private FriendPresenter presenter;
    private String uid;
    private String userName;

    /**
     * Set by a follow-side result with an unnamed status and cleared by one with
     * STATUS_CAN_FOLLOW; updateAttentionView uses it to decide whether the fan count shown after
     * follow or unfollow is offset by one.
     */
    private boolean attentionChanged;
    /**
     * Starts null, so the first offset callback always records a state.
     */
    private AppBarState appBarState;
    /**
     * Empty until the first showUserInfo; its emptiness is the test that builds the tabs only
     * once, and its order matches tabTitles index for index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Last status from the presenter; 0 maps to the pull_black label and is also what finish
     * reports when no follow result has arrived.
     */
    private int attentionStatus = 0; //        关注状态

    /**
     * Null until showUserInfo stores it; the fan-count updates and the author-credit dialog read
     * it.
     */
    public InfoContent userInfo;
    String[] tabTitles;

    private UserCardFragment userCardFragment;

    /**
     * Must be settled before the first showUserInfo, because initTabs reads it once to choose the
     * seven-tab or six-tab layout.
     */
    private boolean hasJoinWorkTab = false; // 是否有共同创作的作品 默认为false

    /**
     * Switches the dark status-bar font off as a side effect before returning the layout.
     */
    @Override
    public int getLayoutId() {
        setStatusFontDark(false);
        return R.layout.activity_friendly;
    }

    /**
     * The presenter must exist before initData runs, since every load there goes through it.
     */
    @Override
    public void initViews() {
        presenter = new FriendPresenter();
            presenter.bindActivity(this);
    }

    @Override
    public void initData() {

        // Intent data comes first because the header title and every presenter request use uid and
        // userName; setListener runs last, after initActionBar has installed mToolbar as the
        // action bar.
        initIntentData();
        initHeader();
        initLoadingView();
        initActionBar();
        loadUserInfo();
        loadTabContent();
        setListener();
    }




    private void initIntentData() {
        uid = getIntent().getStringExtra("uid");
        userName = getIntent().getStringExtra("userName");
    }

    private void initHeader() {
        // From Lollipop on, pads the header toolbar by the status bar height so its content sits
        // below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mHeadToolar.setPadding(0, StatusBarUtil.getStatusBarHeight(), 0, 0);
        }
        // userName is optional; without it the title is left untouched.
        if (userName != null) {
            mTvHeadPrompt.setText(userName);

        }

        mHeadToolar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCompat.finishAfterTransition(FriendlyActivity.this);
            }
        });
    }

    private void initLoadingView() {
        // Relies on the loading layout containing this progress bar id; the drawable replaces the
        // indeterminate spinner.
        ProgressBar progressBar = (ProgressBar) loadview.findViewById(R.id.org_girl_loading__progressbar);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.org_girl_loading);
        progressBar.setIndeterminateDrawable(drawable);
    }

    private void initActionBar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); // 左上角是否显示返回图标
        }
    }

    /**
     * Builds the pages in fixed order: dynamic, pushed games, optional joint works, recent,
     * played, badges and user card, so seven tabs when hasJoinWorkTab is set and six otherwise.
     * Every page gets the same Bundle with uid and userInfo.
     */
    private void initTabs() {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putSerializable("userInfo", userInfo);
        fragments.add(new SelfDynamicFragment());   // 动态
        fragments.add(new PushGameFragment()); // 推荐的游戏
        if (hasJoinWorkTab) { // 有共同创作的作品
            // Both title arrays must hold at least as many entries as pages, seven here and six
            // below, since titles are read by page index.
            tabTitles = getResources().getStringArray(R.array.friendly_tab_new_title);  //  获取string.xml里面的数组文字
            fragments.add(new JoinWorkPager()); // 共同创作的作品
        } else { // 没有共同创作的作品
            tabTitles = getResources().getStringArray(R.array.friendly_tab_title);  //  获取string.xml里面的数组文字
        }
        fragments.add(new RecentGameFragment()); // 最近游戏
        fragments.add(new PlayGameFragment());  // 玩过的游戏
        fragments.add(new MyBadgeFragment());   // 勋章
        userCardFragment = new UserCardFragment();
        fragments.add(userCardFragment);        // 作者名片


        for (int i = 0; i < fragments.size(); i++) {
            // Each page class must extend BaseV4FragmentCanDestroy or the cast throws; setPageInfo
            // receives the index and its title, so index 2 is JoinWorkPager when hasJoinWorkTab is
            // set and RecentGameFragment otherwise.
            Fragment fragment = fragments.get(i);
            ((BaseV4FragmentCanDestroy)fragment).setPageInfo(i, tabTitles[i]);
            fragment.setArguments(bundle);
        }
        GameDetailPagerAdapter adapter = new GameDetailPagerAdapter(getSupportFragmentManager(), tabTitles, fragments,null);
        mViewPager.setAdapter(adapter);
        // A limit of 7 keeps up to seven pages on each side of the current one alive, which covers
        // all six or seven tabs, so none is recreated while paging.
        mViewPager.setOffscreenPageLimit(7);
        // Called after the adapter is set so the tabs take their titles from it.
        mTabLayout.setupWithViewPager(mViewPager);
        mToolbarLayout.setStatusBarScrimColor(ResourceHelper.getColor2(R.color.white));
    }

    @Override
    protected void init() {
    }

    @Override
    protected void findview() {
    }


    @Override
    protected void setListener() {
        // A single space keeps the collapsing layout from drawing a visible title.
        mToolbarLayout.setTitle(" ");       // 设置标题
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Offset i is 0 when fully expanded and reaches minus the total scroll range when
                // fully collapsed: with a range of 300, -300 counts as collapsed and shows the top
                // name, while -120 is intermediate and hides the name only when coming from
                // collapsed.
                if (i == 0) {
                    if (appBarState != AppBarState.EXPANDED) {
                        appBarState = AppBarState.EXPANDED;
                    }
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    if (appBarState != AppBarState.COLLAPSED) {
                        if (mTvTopUserName != null) {
                            mTvTopUserName.setVisibility(View.VISIBLE);
                        }
                        appBarState = AppBarState.COLLAPSED;
                    }
                } else {
                    if (appBarState != AppBarState.INTERNEDIATE) {
                        if (appBarState == AppBarState.COLLAPSED) {
                            if (mTvTopUserName != null) {
                                mTvTopUserName.setVisibility(View.GONE);
                            }
                        }
                        appBarState = AppBarState.INTERNEDIATE;
                    }
                }

            }
        });
        mFaultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry path: swaps the fault layout for the loading view and repeats the requests
                // initData made.
                loadview.setVisibility(View.VISIBLE);
                mFaultLayout.setVisibility(View.GONE);
                presenter.loadHeatGames(uid, 1);
                loadTabContent();
            }
        });
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCompat.finishAfterTransition(FriendlyActivity.this);
            }
        });
        mPayAttLayout.setOnClickListener(this);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tracking sits inside try/catch so an error while reporting, such as a position
                // with no title, does not break tab selection.
                try {
                    SensorsTracker.trackElementClick(FriendlyActivity.this, String.valueOf(mTabLayout.getId()), mTabLayout.getClass()
                            .getName(),tabTitles[tab.getPosition()],  FriendlyActivity.this.getClass().getName(),mTabLayout.getClass()
                            .getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                try {
                    SensorsTracker.trackElementClick(FriendlyActivity.this,String.valueOf(mTabLayout.getId()), mTabLayout.getClass()
                            .getName(),tabTitles[tab.getPosition()], FriendlyActivity.this.getClass().getName(), mTabLayout.getClass()
                            .getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Tracks the newly shown page before the user-card playback check below.
                refreshPageFragment(position);
                // 如果切换到的 Fragment 不是  作者名片,  那么停止作者名片的播放
                if (!(fragments.get(position) instanceof UserCardFragment) && userCardFragment != null) {
                    userCardFragment.onVoiceStopped();
                }
            }

        });
    }

    /**
     * INTERNEDIATE covers every offset between fully expanded and fully collapsed.
     */
    private enum AppBarState {
        EXPANDED, COLLAPSED, INTERNEDIATE
    }

    private void loadUserInfo() {
        // The same call the fault-layout retry repeats.
        presenter.loadHeatGames(uid, 1);
    }

    private void loadTabContent() {
        // Also reused as a whole by the fault-layout retry.
        presenter.loadFollowStatus(uid);
        presenter.loadAdornBadges(uid);
        presenter.loadMakeGameCount(1, uid);
        presenter.loadPlayGameCount(1, uid);
    }

    @Override
    public void showUserInfo(UserInfoBean result) {
        // Tabs are built on the first result only, after userInfo is stored so each page's Bundle
        // carries it; later results refresh just the header.
        userInfo = result.userInfo;
        if (fragments.isEmpty()) {
            initTabs();
        }

        if (userInfo != null) {
            if (MyApplication.userData.login != null && MyApplication.userData.login.isLogin && MyApplication.userData.login.uid.equals(userInfo.uid)) {//如果是当前用户的id，使用登录的头像数据，避免数据不统一
                ImageLoad.getInstance().loadImage(FriendlyActivity.this, 3, MyApplication.userData.login.facePath, mIvHead, true);
            }else {
                ImageLoad.getInstance().loadImage(FriendlyActivity.this, 3, userInfo.userImg, mIvHead, true);
            }
            if(!TextUtils.isEmpty(userInfo.pendantImage)){//显示头像框
                mIvHeadTitle.setVisibility(View.VISIBLE);
                ImageLoad.getInstance().loadImage(this, 15,userInfo.pendantImage, mIvHeadTitle,true);
            }else{
                mIvHeadTitle.setVisibility(View.GONE);
            }

            // The blurred cover always uses the profile's own image, even when the avatar comes
            // from the login data.
            ImageLoad.getInstance().displayGaussian(this, userInfo.userImg, mIvBlurCover);
            mTvTopUserName.setText(userInfo.uname);
            mTvName.setText(userInfo.uname);
            mTvAt.setText(StringUtil.formatCount(userInfo.followCount));
            mTvLevel.setText(StringUtil.formatLevel(ResourceHelper.getString2(R.string.dialog_paymentmessage_lv), userInfo.userLevel));
            // authorLevel is text: "3" is numeric and at least 2, so the V sign shows; "1" or any
            // non-numeric value hides it.
            boolean isnum = FavGameUtils.isNumeric(userInfo.authorLevel); // 是否是数字
            if(isnum){  // 如果是数字
                if(Integer.valueOf(userInfo .authorLevel) >= 2){  // 如果是 2 级或更高的作者等级   那么显示V  标志
                    mIvSign.setVisibility(View.VISIBLE);
                }else{  // 如果小于2  那么不显示   V  标志
                    mIvSign.setVisibility(View.GONE);
                }
            }else{
                mIvSign.setVisibility(View.GONE);
            }
            mTvFans.setText(StringUtil.formatCount(userInfo.fansCount));
            // warningline 0 or below hides the credit tag; 1 picks the green style and any higher
            // value, e.g. 2, the red one, both showing authorScore.
            if(userInfo.warningline > 0){// 如果有预警
                llAuthorCredit.setVisibility(View.VISIBLE);
                countAuthorCreditTxt.setText(String.valueOf(userInfo.authorScore));
                if(userInfo.warningline == 1){ // 绿色样式
                    titleAuthorCreditTxt.setBackgroundResource(R.drawable.xml_4fc558_circle_2dp);
                    countAuthorCreditTxt.setBackgroundResource(R.drawable.xml_dff9d5_circle_2dp);
                    countAuthorCreditTxt.setTextColor(ResourceHelper.getColor2(R.color.color_4FC558));
                }else{ // 红色样式
                    titleAuthorCreditTxt.setBackgroundResource(R.drawable.xml_e36161_circle_2dp);
                    countAuthorCreditTxt.setBackgroundResource(R.drawable.xml_ffe5e5_circle_2dp);
                    countAuthorCreditTxt.setTextColor(ResourceHelper.getColor2(R.color.color_E36161));
                }
            }else{
                llAuthorCredit.setVisibility(View.GONE);
            }
            // Attached even when the tag is hidden; clickEvent only opens the dialog when
            // authorWarning is non-empty.
            llAuthorCredit.setOnClickListener(this);
        }
        // Runs whether or not userInfo was null, so every result ends the loading state.
        hideLoadingState();
    }

    @Override
    public void onLoadFailed(String msg) {

    }

    @Override
    public void showError(String msg) {
        // Reports the message as a toast and in the fault layout, whose click retries the loads.
        ToastHelper.showToast(this, msg);
        hideLoadingState();
        showFaultTip(msg);
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void cancelLoadingDialog() {
    }

    @Override
    public void showMsg(String msg) {
    }

    private void hideLoadingState() {
        // The header toolbar, which carries its own back button, is hidden together with the
        // loading view once loading ends.
        if (mHeadToolar != null) {
            mHeadToolar.setVisibility(View.GONE);
        }
        if (loadview != null && loadview.getVisibility() == View.VISIBLE) {
            loadview.setVisibility(View.GONE);
        }
    }

    private void showFaultTip(String msg) {
        // Text is only set when the layout goes from hidden to shown, so a second error while it
        // is visible keeps the first message.
        if (mFaultLayout.getVisibility() == View.GONE) {
            mFaultLayout.setVisibility(View.VISIBLE);
            if (mTvFaultTolerant != null) {
                mTvFaultTolerant.setText(msg);
            }

        }
    }

    @Override
    public void showBadges(List<AdornBadgeEntrty> badgeEntrties) {
        // Only makes badge views visible, never hides them: an entry needs a non-empty bigPic and
        // bType 1 for mIvSystem or 2 for mIvGame, and a later entry of the same type reloads the
        // same view.
        for (int i = 0; i < badgeEntrties.size(); i++) {
            AdornBadgeEntrty entrty = badgeEntrties.get(i);
            if (!TextUtils.isEmpty(entrty.bigPic) && entrty.bType == 1) {
                mIvSystem.setVisibility(View.VISIBLE);
                ImageLoad.getInstance().loadImage(this, 2, entrty.bigPic, mIvSystem, true);
            }

            if (!TextUtils.isEmpty(entrty.bigPic) && entrty.bType == 2) {
                mIvGame.setVisibility(View.VISIBLE);
                ImageLoad.getInstance().loadImage(this, 2, entrty.bigPic, mIvGame, true);
            }
        }
    }

    @Override
    public void setPushCount(int count) {
        mTvPushs.setText(StringUtil.formatCount(count));
    }

    @Override
    public void setPlayCount(int count) {
        mTvPlays.setText(StringUtil.formatCount(count));
    }


    @Override
    public void onSaveFailed(String msg) {

    }

    @Override
    public void onFollowFailed(String msg) {
    }

    @Override
    public void onFollowSucceeded(int status) {
        // Both follow results store the status before updating the view; the boolean tells
        // updateAttentionView which side reported it.
        attentionStatus = status;
        updateAttentionView(true);
    }

    @Override
    public void onCancelFailed(String msg) {
    }

    @Override
    public void onUnfollowSucceeded(int status) {
        attentionStatus = status;
        updateAttentionView(false);
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void onJoinWorkLoaded(JoinWorkBean joinWorkBean) {
        // Decides the tab set before requesting user info, so the flag is in place when
        // showUserInfo first builds the tabs.
        if(joinWorkBean != null && joinWorkBean.getCount() > 0){ // 有共同创作作品数量大于0
            hasJoinWorkTab = true;
        }
        presenter.loadUserInfo(uid);
    }

    private void onAttentionClick() {
        // The action follows the label updateAttentionView last set: logged-out users get the
        // login prompt first, the follow label sends changeFollow(uid, 1), the followed label
        // confirms before changeFollow(uid, 0), and any other label, such as pull_black, does
        // nothing.
        String attentionString = mTvPayAtt.getText().toString();
        if (!MyApplication.userData.login.isLogin) {
            new LoginPromptDialog2(FriendlyActivity.this, 1, 1).show2();
        } else if (attentionString.equals(ResourceHelper.getStringRes(this, R.string.flower_rank_attention))) {
            presenter.changeFollow(uid, 1);
        } else if (attentionString.equals(ResourceHelper.getStringRes(this, R.string.flower_rank_have_attention))) {
            String tip = ResourceHelper.getStringRes(this, R.string.yes_or_no_cancel_attention);
            // Status 3 swaps in a different confirmation text.
            if (attentionStatus == 3) {
                tip = ResourceHelper.getStringRes(this, R.string.sure_cancel_not_assisant);
            }
            if (TextUtils.isEmpty(tip)) {
                presenter.changeFollow(uid, 0);
            } else {
                LoginPromptDialog2 dialog = new LoginPromptDialog2(FriendlyActivity.this, 3, tip);
                dialog.show2();
                dialog.setListener(new LoginPromptDialog2.LoginPromptListener() {
                    @Override
                    public void onConfirm() {
                        presenter.changeFollow(uid, 0);
                    }
                });
            }
        }
    }

    /**
     * Maps attentionStatus to label, icon and fan count, doing nothing until all three follow
     * views are bound. With fansCount 10, followed shows 11, or 10 if attentionChanged is set;
     * unfollowed shows 10, or 9 if it is set. STATUS_SELF hides the follow layout.
     */
    private void updateAttentionView(boolean isFollow) {
        if (mTvPayAtt != null && mIvAtt != null && mPayAttLayout != null) {
            if (attentionStatus == 0) {
                mTvPayAtt.setText(ResourceHelper.getStringRes(this, R.string.flower_rank_pull_black));
                mIvAtt.setVisibility(View.GONE);
            } else if (attentionStatus == FriendPresenter.STATUS_CAN_FOLLOW) {
                mTvPayAtt.setText(ResourceHelper.getStringRes(this, R.string.flower_rank_attention));
                mIvAtt.setVisibility(View.VISIBLE);
                if (isFollow) {
                    attentionChanged = false;
                }
            } else if (attentionStatus == FriendPresenter.STATUS_FOLLOWED) {
                mTvPayAtt.setText(ResourceHelper.getStringRes(this, R.string.flower_rank_have_attention));
                mIvAtt.setVisibility(View.GONE);

                if (userInfo == null) {
                    // The fan count is updated only once showUserInfo has stored a user.
                } else if (attentionChanged) {
                    mTvFans.setText(StringUtil.formatCount(userInfo.fansCount));
                } else {
                    mTvFans.setText(StringUtil.formatCount(userInfo.fansCount + 1));
                }
                ToastHelper.showToast(this, ResourceHelper.getStringRes(this, R.string.flower_rank_add_attention_success));
            } else if (attentionStatus == FriendPresenter.STATUS_UNFOLLOWED) {
                mTvPayAtt.setText(ResourceHelper.getStringRes(this, R.string.flower_rank_attention));
                mIvAtt.setVisibility(View.VISIBLE);

                if (userInfo == null) {
                    // The fan count is updated only once showUserInfo has stored a user.
                } else if (attentionChanged) {
                    mTvFans.setText(StringUtil.formatCount(userInfo.fansCount - 1));
                } else {
                    mTvFans.setText(StringUtil.formatCount(userInfo.fansCount));
                }

                ToastHelper.showToast(this, ResourceHelper.getStringRes(this, R.string.flower_rank_cancel_attention_success));
            } else if (attentionStatus == FriendPresenter.STATUS_SELF) {
                mPayAttLayout.setVisibility(View.GONE);
            } else {    //其他状态
                // Only follow-side results set attentionChanged here, just as STATUS_CAN_FOLLOW
                // clears it above; an unnamed status is shown with the followed label.
                if (isFollow) {
                    attentionChanged = true;
                }
                mTvPayAtt.setText(ResourceHelper.getStringRes(this, R.string.flower_rank_have_attention));
                mIvAtt.setVisibility(View.GONE);
            }
        }
    }



    @Override
    public void onActionFinished() {

    }

    @Override
    public void finish() {
        // The result is set before super.finish so the caller receives it; it carries
        // attentionStatus as text, e.g. "0" when no follow result arrived, with result code 1.
        setResultStatus();
        super.finish();
        // Called after finish to replace the closing animation with a left-to-right exit.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    private void setResultStatus() {
        Intent intent = new Intent();
        intent.putExtra("status", attentionStatus + "");
        setResult(1, intent);
    }

    @Override
    protected void clickEvent(int viewId) {
        switch (viewId) {
            case R.id.friendly_pay_attention_layout: // 关注或取消关注按钮
                onAttentionClick();
                Analytics.onEvent(this, "friendly-关注");
                break;
            case R.id.author_credit_ll: // 作者信用
                 if (userInfo != null && !TextUtils.isEmpty(userInfo.authorWarning)) { // 点击之后的显示弹窗
                    new DetailsMessageDialog(this,ResourceHelper.getString2(R.string.wmod_dialog_title_prompt), userInfo
                            .authorWarning, "", false).showDialog();
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaches this activity from the presenter it was bound to in initViews.
            presenter.detachView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mViewPager != null) {
            // Re-tracks the current page only when neither inherited flag is set; isFirstToPager
            // is cleared after every resume so later resumes can track, and the size check skips
            // tracking while the tabs are not built yet.
            if (!isFromBackToForeward && !isFirstToPager) {
                int item = mViewPager.getCurrentItem();
                if (item < fragments.size()) {
                    refreshPageFragment(item);
                }

            }
        }
        isFirstToPager = false;
    }

    @Override
    public JSONObject getTrackProperties() {
        // Makes sure activityProperties exists before delegating to the base class.
        if (activityProperties == null) {
            activityProperties = new JSONObject();
        }

        return super.getTrackProperties();
    }

    private void refreshPageFragment(int index) {
        // Dispatches trackPageView to the page's concrete class; an index past the built pages, as
        // before the first showUserInfo, does nothing.
        if (fragments != null && index < fragments.size()) {
            Fragment fragment = fragments.get(index);

            if (fragment instanceof SelfDynamicFragment) {
                ((SelfDynamicFragment) fragment).trackPageView();
            } else if (fragment instanceof PushGameFragment) {
                ((PushGameFragment) fragment).trackPageView();
            } else if (fragment instanceof JoinWorkPager) {
                ((JoinWorkPager) fragment).trackPageView();
            } else if (fragment instanceof RecentGameFragment) {
                ((RecentGameFragment) fragment).trackPageView();
            } else if (fragment instanceof PlayGameFragment) {
                ((PlayGameFragment) fragment).trackPageView();
            } else if (fragment instanceof MyBadgeFragment) {
                ((MyBadgeFragment) fragment).trackPageView();
            } else if (fragment instanceof UserCardFragment) {
                ((UserCardFragment) fragment).trackPageView();
            }

        }
    }
}
