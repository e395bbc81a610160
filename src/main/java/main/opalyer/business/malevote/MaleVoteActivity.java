/*
 * Runs the role vote screen for one game: a header shows the game's roles, the user votes for the
 * current role with flowers or points, and that role's weekly and total rankings are listed below.
 * The launch extras supply either a prepared role list with a start position or a single roleId;
 * with a roleId, the role list is fetched first and initData runs again once it arrives. Two
 * presenters share this view. presenter handles role pages, votes, countdowns, gift config and
 * instructions, and rankPresenter only fetches rank lists. rankList and voteList cache the two
 * tabs and displayList is what the adapter shows, while per-tab flags allow one request at a time
 * and mark when a list has ended.
 */
package main.opalyer.business.malevote;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.detailspager.detailnewinfo.dialog.DetailsMessageDialog;
import main.opalyer.business.friendly.home.BaseActivity;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.gamedetail.detail.data.GiftConfig;
import main.opalyer.business.malevote.api.MalevotePresenter;
import main.opalyer.business.malevote.api.MalevoteView;
import main.opalyer.business.malevote.adapter.MaleVoteAdapter;
import main.opalyer.business.malevote.data.CardData;
import main.opalyer.business.malevote.data.DScoreCountDown;
import main.opalyer.business.malevote.data.RankBean;
import main.opalyer.business.malevote.data.VoteCardInstruction;
import main.opalyer.business.malevote.dialog.VoteSuccessDialog;
import main.opalyer.business.malevote.topview.MaleVoteHead;
import main.opalyer.business.malevote.topview.TopViewListener;

import org.json.JSONObject;

/**
 * Acts as its own click, animation, audio error, presenter view, adapter vote and header listener,
 * so every callback below runs on this one object.
 */
public class MaleVoteActivity extends BaseActivity implements Animation.AnimationListener, AudioPlayer
                                                               .PlayerErrorCallback, MalevoteView, MaleVoteAdapter.OnVoteClickListener,
        TopViewListener {
    @BindView(R.id.male_vote_rv)
    XRecyclerView maleVoteRv;
    @BindView(R.id.male_vote_back_iv)
    ImageView    maleVoteBackIv;
    @BindView(R.id.male_vote_anim_iv)
    ImageView    maleVoteAnimIv;
    @BindView(R.id.org_girl_loading_layout)
    LinearLayout loadingLayout;
    @BindView(R.id.male_vote_no_web)
    RelativeLayout nowebLayout;
    @BindView(R.id.male_vote_back_iv_nodata)
    ImageView      imgBackNoweb;
    @BindView(R.id.male_vote_name)
    TextView mMaleVoteName;
    @BindView(R.id.male_vote_head_status)
    FrameLayout mStatusBackColor;
    @BindView(R.id.divider_view)
    View        mDividerView;

    /**
     * Request code for the page opened by openWebPage; its result makes onActivityResult reload
     * the role list from page 1.
     */
    private final int REQUEST_FRIENDLY = 1062;
    /**
     * Keeps initLoadingIcon from setting the spinner drawable more than once, since initData can
     * run twice.
     */
    boolean loadingInited = false;
    private LinearLayoutManager layoutManager;
    private TextView                maleWordTv;
    private MaleVoteHead            headView;
    RelativeLayout                  headLayout;
    private MaleVoteAdapter         adapter;
    private AudioPlayer             mediaPlayer;
    private ArrayList<BastManInfo>  roleList;
    private Animation               scaleAnimation;
    private MalevotePresenter       presenter;
    /**
     * Asks for the shown role's rank lists. A role change replaces it, so that the answers still
     * on their way for the last role are dropped.
     */
    private MalevotePresenter       rankPresenter;
    private GiftConfig              giftConfig;
    /**
     * Tab shown below the header: 0 is the weekly list and 1 the total list. The scroll and answer
     * handlers read it to decide which list may go on screen.
     */
    private int                     rankType      = 0;
    /**
     * Set when a role page comes back empty; after that, loadMoreRoles asks for nothing more.
     */
    private boolean                 noMoreData    = false;
    /**
     * True while a role page request is in flight, so loadMoreRoles sends at most one at a time.
     */
    private boolean                 loadingPage   = false;
    private List<RankBean>          rankList      = new ArrayList<>();
    private List<RankBean>          voteList      = new ArrayList<>();
    /**
     * The list handed to the adapter; it is only cleared and refilled in place, from rankList,
     * from voteList or from a fresh answer.
     */
    private List<RankBean>          displayList   = new ArrayList<>();
    /**
     * Set once the weekly list came back empty or failed; a tab switch then shows the no-vote tips
     * instead of asking again. It is cleared on a role change.
     */
    private boolean                 noMoreRank;
    /**
     * True while a weekly request is out. It is also set after a vote made on the total tab, to
     * mark the weekly list as stale for the next tab switch.
     */
    private boolean                 refreshingRank;
    /**
     * Plays the same two roles as refreshingRank, for the total list: a request is in flight, or
     * the list is stale after a vote made on the weekly tab.
     */
    private boolean                 loadingVoteList;
    private boolean                 noMoreVote;
    private ProgressDialogHelper loadingDialog;
    /**
     * Vote details kept from vote() for onVoteSuccess and voteByPoint, which get only the card
     * data back.
     */
    private int                  voteCount;
    private String               voteType;
    private String               imageUrl;
    private boolean audioFinished = false;
    /**
     * Flowers voted on this screen so far, sent back to the caller by setResultGift.
     */
    private int     flowerCount   = 0;
    private String  gindex;
    /**
     * Next role page to ask for; each non-empty page raises it by one.
     */
    private int                 page;
    /**
     * Reused buffer for the screen position of maleWordTv; index 1 is its top y.
     */
    private int[]               location         = new int[2];
    private boolean             canScrollVertically = true;
    private boolean             fromRole         = false;
    private String              roleId           = "";
    private String              dialogTitle;
    /**
     * Guards showVoteInstruction so that only one instruction request runs at a time; both answers
     * clear it.
     */
    private boolean cardRequesting = false;
    private boolean headHidden     = false;
    /**
     * Index into roleList of the role that the header and the rank lists show.
     */
    private int     currentIndex   = 0;

    @Override
    public int getLayoutId() {
        this.setStatusFontDark(false);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        fromRole = getIntent().getBooleanExtra("isFromRole", false);

        if (!fromRole) {
            roleList = getIntent().getParcelableArrayListExtra("role_list");
            currentIndex = getIntent().getIntExtra("position", 0);
        } else {
            roleId = getIntent().getStringExtra("roleId");
        }

        gindex = getIntent().getStringExtra("gindex");
        page = getIntent().getIntExtra("page", 1);
        headHidden = getIntent().getBooleanExtra("ishide", false);

        initLoadingDialog();
        scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.translat_scale_small);
        // The listener is this activity, so onAnimationEnd hides the image once the vote animation
        // finishes.
        scaleAnimation.setAnimationListener(this);

        return R.layout.activity_male_vote;
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setMessage(ResourceHelper.getStringRes(this, R.string.operating));
    }

    @Override
    public void initPresenter() {
        presenter = new MalevotePresenter();
        presenter.attachView(this);
        rankPresenter = new MalevotePresenter();
        rankPresenter.attachView(this);
    }

    @Override
    public void initData() {
        initLoadingIcon();

        if (fromRole) {
            presenter.loadBestManListFromRank(gindex, roleId);
        } else {
            if (!isRoleListEmpty()) {
                nowebLayout.setVisibility(View.GONE);
                mMaleVoteName.setText(roleList.get(currentIndex).roleNick);

                // Vertical scrolling follows canScrollVertically, and the field is read on every
                // scroll check.
                layoutManager = new MyLinearLayoutManager(this) {
                    @Override
                    public boolean canScrollVertically() {
                        return canScrollVertically;
                    }
                };
                maleVoteRv.setLayoutManager(layoutManager);
                adapter = new MaleVoteAdapter(this, displayList, this);
                maleVoteRv.setAdapter(adapter);
                headLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout
                        .male_vote_head, null);
                maleWordTv = (TextView) headLayout.findViewById(R.id.male_vote_male_word_tv);
                maleVoteRv.addHeaderView(headLayout);
                // Pull refresh and load more are off; the rank lists load from the scroll listener
                // instead, when the footer comes into view.
                maleVoteRv.setPullRefreshEnabled(false);
                maleVoteRv.setLoadingMoreEnabled(false);

                View emptyFooter = LayoutInflater.from(this).inflate(R.layout
                        .xrecyclerviwe_empty_footer, null);
                maleVoteRv.setFootView(emptyFooter);
                // The header gets the full role list and the start index; role and tab changes
                // come back through onRoleTabChanged.
                headView = new MaleVoteHead(this, headLayout, this, roleList, currentIndex);

                if (headHidden) {
                    headView.showWeekOnlyLayout();
                }

                setListener();
                // Starts the start-up chain: the countdown first, then the gift config, whose
                // answer hides the loading layout.
                loadRoleData();
                activeTrackViewScreen();
            } else {
                loadMoreRoles();
            }
        }
    }

    private void initLoadingIcon() {
        ProgressBar progressBar = (ProgressBar) loadingLayout.findViewById(R.id
                .org_girl_loading__progressbar);

        if (!loadingInited) {
            loadingInited = true;
            Drawable drawable = getResources().getDrawable(R.drawable.org_girl_loading);
            progressBar.setIndeterminateDrawable(drawable);
        }
    }

    @Override
    protected void findview() {
    }

    @Override
    protected void setListener() {
        nowebLayout.setOnClickListener(this);
        imgBackNoweb.setOnClickListener(this);

        maleVoteBackIv.setOnClickListener(this);
        maleVoteRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();

                // Takes the last attached child, which is the footer only when the end of the list
                // is on screen.
                View lastView = layoutManager.getChildAt(layoutManager.getChildCount() - 1);

                // the footer is tagged -1; load the current tab's list once it is reached
                if (lastView != null && lastView.getTag() != null &&
                        (int) lastView.getTag() == -1) {
                    switch (rankType) {
                        case 0:
                            // Loads only when the tab's cache is empty and not marked ended, so
                            // reaching the footer again after a load sends nothing.
                            if (rankList.size() == 0 && !noMoreRank) {
                                loadRankWeekList();
                            }

                            break;

                        case 1:
                            if (voteList.size() == 0 && !noMoreVote) {
                                loadVoteList();
                            }

                            break;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Until the header exists, location keeps its last value; it starts at 0, so the
                // title bar shows.
                if (maleWordTv != null) {
                    maleWordTv.getLocationOnScreen(location);
                }

                // A top y of 0 or less means the header's word line has scrolled up to the screen
                // top, so the title, the divider and the white status bar appear. Otherwise the
                // header text shows and the status bar goes transparent.
                if (location[1] <= 0) {
                    mMaleVoteName.setVisibility(View.VISIBLE);
                    mDividerView.setVisibility(View.VISIBLE);
                    setStatusColorFont(ResourceHelper.getColor2(R.color.transparent));
                    mStatusBackColor.setBackgroundColor(ResourceHelper.getColor2(R.color.white));

                } else {
                    mStatusBackColor.setBackgroundColor(ResourceHelper.getColor2(R.color
                            .transparent));
                    setStatusColorFont(ResourceHelper.getColor2(R.color.black));
                    mMaleVoteName.setVisibility(View.GONE);
                    mDividerView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void init() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (headView != null) {
            headView.destroy();
        }

        if (presenter != null) {
            presenter.detachView();
            rankPresenter.detachView();
        }

        if (mediaPlayer != null) {
            mediaPlayer.stopAndRelease();
        }
    }

    @Override
    public void playVoice(final String path) {
        if (mediaPlayer == null) {
            mediaPlayer = new AudioPlayer(this) {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    audioFinished = true;
                    headView.pause();
                }

                @Override
                public void onPrepared(MediaPlayer mp) {
                    super.onPrepared(mp);
                }

                @Override
                public boolean onError(final MediaPlayer mp, int what, int extra) {
                    audioFinished = true;
                    headView.pause();

                    return false;
                }
            };
        }

        audioFinished = false;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Undoes the setStartSuppressed(true) from stopVoice before the new source is
                // prepared.
                mediaPlayer.setStartSuppressed(false);
                mediaPlayer.prepareSource(path);
            }
        });

        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void stopVoice() {
        if (mediaPlayer != null) {
            audioFinished = true;
            mediaPlayer.pause();
            mediaPlayer.setStartSuppressed(true);
        }

        if (headView != null) {
            headView.pause();
        }
    }

    @Override
    public void vote(final String type, String roleId, int count, String gindex, String
            imgUrl, String title) {
        showLoadingDialog();

        imageUrl = imgUrl;
        dialogTitle = title;
        voteCount = count;
        voteType = type;

        if (presenter != null) {
            presenter.startVote(gindex, type, count, roleId);
        }
    }

    @Override
    public void onRoleTabChanged(int type, int index) {
        displayList.clear();

        if (currentIndex == index) {
            adapter.notifyDataSetChanged();
            rankType = type;

            switch (type) {
                case 0:

                    if (!refreshingRank) {
                        if (rankList.size() == 0 && !noMoreRank) {
                            loadRankWeekList();
                        } else {
                            displayList.addAll(rankList);

                            if (noMoreRank && rankList.size() == 0) {
                                adapter.setNoVoteTips(true);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        refreshingRank = false;
                        rankPresenter.loadRankWeek(roleList.get(index).roleId);
                    }

                    break;

                case 1:
                    if (loadingVoteList) {
                        loadingVoteList = false;
                        rankPresenter.loadRankTotal(roleList.get(index).roleId);
                    } else {
                        if (voteList.size() == 0 && !noMoreVote) {
                            loadVoteList();
                        } else {
                            displayList.addAll(voteList);

                            if (noMoreVote && voteList.size() == 0) {
                                adapter.setNoVoteTips(true);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    break;
            }
        } else {
            // A new role resets both caches and all four tab flags, so loadRankWeekList or
            // loadVoteList below is not blocked by the old role's state.
            mMaleVoteName.setText(roleList.get(index).roleNick);
            loadingVoteList = false;
            refreshingRank = false;
            noMoreVote = false;
            noMoreRank = false;
            currentIndex = index;
            rankType = type;
            rankList.clear();
            voteList.clear();
            adapter.notifyDataSetChanged();
            rankPresenter.detachView();
            rankPresenter = new MalevotePresenter();
            rankPresenter.attachView(this);

            if (type == 0) {
                loadRankWeekList();
            } else {
                loadVoteList();
            }
        }

    }

    @Override
    public void loadMoreRoles() {
        if (!noMoreData) {
            if (!loadingPage && presenter != null) {
                loadingPage = true;
                presenter.loadBestManList(gindex, page);
            }
        }
    }

    @Override
    public void openWebPage(String pid) {
        Intent intent = new Intent(this, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        TranBundleData mTranBundleData = new TranBundleData(2, pid,
                ResourceHelper.getString2(R.string.app_name));
        bundle.putSerializable("extra_bundle", mTranBundleData);

        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_FRIENDLY);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    @Override
    public void onBestManListLoaded(List<BastManInfo> roles) {
        if (fromRole) {
            if (roles.size() == 0) {
                loadingLayout.setVisibility(View.GONE);
                nowebLayout.setVisibility(View.VISIBLE);

                return;
            }

            fromRole = false;
            roleList = new ArrayList<>();
            roleList.addAll(roles);
            currentIndex = findRoleIndex();
            page = roleList.get(currentIndex).page;
            initData();
        } else {
            loadingPage = false;

            if (roles.size() == 0) {
                noMoreData = true;
            } else {
                if (page == 1) {
                    if (isRoleListEmpty()) {
                        roleList = new ArrayList<>();
                        roleList.addAll(roles);
                        currentIndex = findRoleIndex();
                        page = page + 1;
                        initData();

                        return;
                    } else {
                        roleList.clear();
                    }
                }

                roleList.addAll(roles);
                headView.setBestManList(roleList);
                headView.resume();
                page = page + 1;
            }
        }
    }

    @Override
    public void onBestManListFailed() {
        loadingPage = false;
    }

    @Override
    public void onVoteSuccess(CardData cardData) {
        switch (voteType) {
            case "flower":
                cancelLoadingDialog();
                flowerCount = flowerCount + voteCount;
                int voteMonth = roleList.get(currentIndex).voteMonth;
                // Monthly votes rise by voteCount divided by the flower ratio in whole steps: 7
                // flowers at a ratio of 5 add 1.
                roleList.get(currentIndex).voteMonth = voteMonth + (voteCount / giftConfig
                        .flower_ratio);

                int flowerNum = Integer.parseInt(MyApplication.userData.login.restFlowers);

                // Flowers are spent first and rainbow covers the rest. With 3 flowers and a vote
                // of 5, voteCount becomes 2, flowers go to 0 and rainbow drops by 2. With no
                // flowers, the whole vote comes from rainbow.
                if (flowerNum == 0) {
                    MyApplication.userData.login.restRainbow = MyApplication.userData.login.restRainbow -
                            voteCount;
                } else {
                    if (flowerNum > voteCount) {
                        MyApplication.userData.login.restFlowers = flowerNum - voteCount + "";
                    } else {
                        // voteCount is cut to the rainbow part only after flowerCount and
                        // voteMonth have used the full count.
                        voteCount = voteCount - flowerNum;
                        MyApplication.userData.login.restFlowers = "0";
                        MyApplication.userData.login.restRainbow = MyApplication.userData.login.restRainbow -
                                voteCount;
                    }
                }

                if (headView != null) {
                    headView.setBestManList(roleList);
                    headView.updateBestMan(currentIndex);
                }

                // Result type 2 tells the caller the vote was in flowers; voteByPoint sends 1.
                setResultGift(2);
                break;

            case "point":
                presenter.loadScoreCountDown(1, roleList.get(currentIndex)
                        .roleId);
                break;
        }

        VoteSuccessDialog voteSuccessDialog = new VoteSuccessDialog(this, roleList.get
                (currentIndex).roleImgUrl, roleList.get(currentIndex).roleNick, imageUrl,
                dialogTitle, cardData.msg) {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showVoteAnimation();

                // refresh the visible tab and mark the other one for reload
                if (presenter != null) {
                    if (rankType == 0) {
                        rankPresenter.loadRankWeek(roleList.get(currentIndex).roleId);
                        // The tab that is off screen gets its in-flight flag set, and
                        // onRoleTabChanged reads that as stale and reloads the list on the next
                        // switch.
                        loadingVoteList = true;
                    } else {
                        rankPresenter.loadRankTotal(roleList.get(currentIndex).roleId);
                        refreshingRank = true;
                    }
                }
            }
        };
        voteSuccessDialog.show();
    }

    private void setResultGift(int voteType) {
        // Each vote sets the result again, so the caller receives the state after the last vote:
        // the total flower count, the updated role list and the next page.
        Intent intent = new Intent();
        intent.putExtra("gift_type", voteType);
        intent.putExtra("flower_count", flowerCount);
        intent.putExtra("role_list", roleList);
        intent.putExtra("page", page);
        setResult(Activity.RESULT_OK, intent);
    }

    private void showVoteAnimation() {
        // clearAnimation lets a second vote restart the animation while the first one is still
        // running.
        ImageLoad.getInstance().loadImage(this, 5, imageUrl, maleVoteAnimIv, true);
        maleVoteAnimIv.setVisibility(View.VISIBLE);
        maleVoteAnimIv.clearAnimation();
        maleVoteAnimIv.startAnimation(scaleAnimation);
    }

    @Override
    public void onVoteFailed(String msg) {
        cancelLoadingDialog();
        showMsg(msg);
    }

    /**
     * Sends at most one weekly request at a time and none once the list has ended; the no-vote
     * tips are hidden while it loads.
     */
    public void loadRankWeekList() {
        if (!refreshingRank && !noMoreRank && presenter != null) {
            refreshingRank = true;
            adapter.setNoVoteTips(false);
            rankPresenter.loadRankWeek(roleList.get(currentIndex).roleId);
        }
    }

    @Override
    public void onRankWeekLoaded(List<RankBean> rankBeenList) {
        refreshingRank = false;

        // An empty answer marks the weekly list ended, so scrolling and tab switches stop asking
        // for it.
        if (rankBeenList.size() == 0) {
            noMoreRank = true;
        }

        // An answer that comes once the total tab shows only fills the weekly list.
        if (rankType == 0) {
            adapter.setNoVoteTips(rankBeenList.size() == 0);
            displayList.clear();
            displayList.addAll(rankBeenList);
            adapter.notifyDataSetChanged();
        }
        rankList.clear();
        rankList.addAll(rankBeenList);
    }

    @Override
    public void onRankWeekFailed() {
        refreshingRank = false;
        noMoreRank = true;
        if (rankType == 0) {
            adapter.setNoVoteTips(true);
        }
    }

    /**
     * The total-list twin of loadRankWeekList, guarded by loadingVoteList and noMoreVote.
     */
    public void loadVoteList() {
        if (!loadingVoteList && !noMoreVote && presenter != null) {
            loadingVoteList = true;
            adapter.setNoVoteTips(false);
            rankPresenter.loadRankTotal(roleList.get(currentIndex).roleId);
        }
    }

    @Override
    public void onRankTotalLoaded(List<RankBean> rankBeenList) {
        loadingVoteList = false;

        // An empty answer marks the total list ended.
        if (rankBeenList.size() == 0) {
            noMoreVote = true;
        }

        // An answer that comes once the weekly tab shows only fills the total list.
        if (rankType == 1) {
            adapter.setNoVoteTips(rankBeenList.size() == 0);
            displayList.clear();
            displayList.addAll(rankBeenList);
            adapter.notifyDataSetChanged();
        }
        voteList.clear();
        voteList.addAll(rankBeenList);
    }

    @Override
    public void onRankTotalFailed() {
        loadingVoteList = false;
        noMoreVote = true;
        if (rankType == 1) {
            adapter.setNoVoteTips(true);
        }
    }

    @Override
    public void showLoadingDialog() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String message) {
        ToastHelper.showToast(this, message);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!isFromBackToForeward && !isFirstToPager) {
            activeTrackViewScreen();
        }

        isFirstToPager = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopVoice();
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        maleVoteAnimIv.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void openUserPage(String userName, String uid) {
        Intent intent = new Intent(this, FriendlyActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    @Override
    public void notifyLoadingDone() {
        presenter.notifyLoadingDone();
    }

    @Override
    public void onPlayError() {
        audioFinished = true;

        if (headView != null) {
            headView.pause();
        }
    }

    /**
     * Moves the start-up chain on: after the type 0 countdown answer, whether it succeeded or not,
     * the gift config is loaded.
     */
    public void cancelCountDown() {
        if (presenter != null) {
            presenter.loadGiftConfig();
        }
    }

    @Override
    protected void clickEvent(int viewid) {
        switch (viewid) {
            case R.id.male_vote_back_iv:
                finish();
                break;

            case R.id.male_vote_back_iv_nodata:
                finish();
                break;

            case R.id.male_vote_no_web:
                loadRoleData();
                break;
        }
    }

    @Override
    public void onGiftConfigLoaded(GiftConfig config) {
        nowebLayout.setVisibility(View.GONE);
        giftConfig = config;
        headView.bindGiftConfig(giftConfig);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onGiftConfigFailed() {
        loadingLayout.setVisibility(View.GONE);
        nowebLayout.setVisibility(View.VISIBLE);
    }

    public void loadRoleData() {
        // Type 0 marks the start-up request, and the countdown answers choose their next step by
        // this type.
        if (presenter != null) {
            presenter.loadScoreCountDown(0, roleList.get(currentIndex)
                    .roleId);
        }
    }

    @Override
    public void onScoreCountDownLoaded(DScoreCountDown countDown, int type) {
        if (headView != null) {
            headView.setCountDown(countDown);
        }

        if (type == 1) {
            voteByPoint();
        } else if (type == 0) {
            cancelCountDown();
        }
    }

    @Override
    public void onScoreCountDownFailed(int type) {
        if (headView != null) {
            headView.setCountDown((DScoreCountDown) null);
        }

        if (type == 0) {
            cancelCountDown();
        } else if (type == 1) {
            voteByPoint();
        }
    }

    private void voteByPoint() {
        // Points reduce money one for one, and monthly votes rise by voteCount over point_ratio in
        // whole steps: 30 points at a ratio of 10 add 3.
        cancelLoadingDialog();
        int voteMonth = roleList.get(currentIndex).voteMonth;
        roleList.get(currentIndex).voteMonth = voteMonth + voteCount / giftConfig.point_ratio;

        MyApplication.userData.login.money -= voteCount;

        if (headView != null) {
            headView.setBestManList(roleList);
            headView.updateBestMan(currentIndex);
        }

        setResultGift(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_FRIENDLY && presenter != null) {
            page = 1;
            presenter.loadBestManList(gindex, page);
        }
    }

    /**
     * Returns the first index whose roleId equals roleId, or 0 if none does: with roles a, b and c
     * and roleId b, it returns 1. If the comparison throws, as it does with a null roleId, the
     * index falls back to 0.
     */
    private int findRoleIndex() {
        int index = 0;

        if (roleList != null) {
            try {
                for (int i = 0; i < roleList.size(); i++) {
                    if (roleId.equals(roleList.get(i).roleId)) {
                        index = i;

                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                index = 0;
            }
        }

        return index;
    }

    @Override
    public void showVoteInstruction() {
        if (!cardRequesting) {
            cardRequesting = true;

            if (presenter != null) {
                presenter.loadVoteInstruction();
            }
        }
    }

    @Override
    public void loadUseVoteData() {
        if (presenter != null) {
            presenter.loadScoreCountDown(2, roleList.get(currentIndex)
                    .roleId);
        }
    }

    @Override
    public void onVoteInstructionLoaded(VoteCardInstruction instruction) {
        if (instruction != null) {
            if (!TextUtils.isEmpty(instruction.getMark())) {
                new DetailsMessageDialog(this, ResourceHelper.getString2(R.string
                        .dub_pop_title), instruction.getMark(), "", false).showDialog();
            }
        }

        cardRequesting = false;
    }

    @Override
    public void onVoteInstructionFailed() {
        cardRequesting = false;
    }

    /**
     * True only when no list has been set; an empty list set from a page counts as present.
     */
    public boolean isRoleListEmpty() {
        return roleList == null;
    }

    @Override
    public JSONObject getTrackProperties() {
        if (activityProperties == null) {
            activityProperties = new JSONObject();
        }

        try {
            activityProperties.put("$title",
                    "作品表白页").put("view_key", "gindex").put("view_value", String.valueOf
                    (gindex));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.getTrackProperties();
    }

    @Override
    public void activeTrackViewScreen() {
        getTrackProperties();

        try {
            activityProperties.put("$screen_name", this.getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.activeTrackViewScreen();
    }

    @Override
    public void setHeadHidden(boolean ishide) {
        headHidden = ishide;
    }
}
