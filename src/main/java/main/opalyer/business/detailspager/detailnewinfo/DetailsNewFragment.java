/*
 * Shows the detail page of one game, keyed by gIndex from the arguments, as a RecyclerView of
 * fixed rows fed by DetailNewInfoPresenter. loadData builds the adapter and asks for the detail.
 * showGameDetail then starts the requests for the other rows, and each show* callback stores its
 * result in the adapter and refreshes its row by fixed position. The fragment also pages the
 * love-wall role list, plays voice clips, and keeps flower and badge counts in step with the
 * on-disk cache. It runs a discount countdown on a Timer and reports state changes to the host
 * activity through DetailsNewFragmentCallback.
 */
package main.opalyer.business.detailspager.detailnewinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.custom.widget.HeaderViewPager;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.CustomControl.ScrollSpeedLinearLayoutManger;
import main.opalyer.CustomControl.VerticalTextView;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.executor.TaskExecutor;
import main.opalyer.util.DeviceUtil;
import main.opalyer.util.ScreenUtil;
import main.opalyer.business.NavigationHelper;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.base.view.ivew.HeaderViewPagerFragment;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.detailspager.activity.ActivityBean;
import main.opalyer.business.detailspager.comments.finecomment.FineCommentPager;
import main.opalyer.business.detailspager.detailnewinfo.adapter.DetailsNewInfoAdapter;
import main.opalyer.business.detailspager.detailnewinfo.adapter.GameDetailAdapter;
import main.opalyer.business.detailspager.detailnewinfo.adapter.GameLoveWallAdapter;
import main.opalyer.business.detailspager.detailnewinfo.mvp.DetailNewInfoPresenter;
import main.opalyer.business.detailspager.detailnewinfo.mvp.DetailNewInfoView;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManList;
import main.opalyer.business.detailspager.detailnewinfo.data.CommentCommunicationData;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailAdverBean;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailEditRecomment;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailMineRelation;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailRelateData;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailsNewStudioInfo;
import main.opalyer.business.detailspager.detailnewinfo.data.GameBadgeList;
import main.opalyer.business.detailspager.detailnewinfo.data.GameLabelBean;
import main.opalyer.business.detailspager.detailnewinfo.data.GameScoreBean;
import main.opalyer.business.detailspager.detailnewinfo.data.GameSynopsisBadge;
import main.opalyer.business.detailspager.detailnewinfo.data.MineInstruction;
import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.business.detailspager.detailnewinfo.data.RuleBean;
import main.opalyer.business.detailspager.detailnewinfo.data.WordsBean;
import main.opalyer.business.detailspager.detailnewinfo.badge.BadgeReceivePresenter;
import main.opalyer.business.detailspager.detailnewinfo.d.SendFlowerDialog;
import main.opalyer.business.detailspager.detailnewinfo.dialog.DetailsMessageDialog;
import main.opalyer.business.detailspager.relationgames.relategame.RelatedGameActivity;
import main.opalyer.business.detailspager.relationgames.relationgamelink.RelationGameLinkActivity;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.flower.data.FlowerResult;
import main.opalyer.business.forlove.ForLoveActivity;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.friendly.palygame.data.PlayGameBadge;
import main.opalyer.business.gamedetail.comment.data.OwnGameBadge;
import main.opalyer.business.gamedetail.detail.data.SendFlowerByMeBean;
import main.opalyer.business.gamedetail.gamevote.ui.activity.VoteActivity;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.malevote.AudioPlayer;
import main.opalyer.business.malevote.MaleVoteActivity;
import main.opalyer.business.malevote.data.MaleVoteConstant;
import main.opalyer.business.share.dialog4.ShareDialog;

import org.json.JSONObject;

public class DetailsNewFragment extends HeaderViewPagerFragment implements DetailsNewInfoAdapter.DetailsActionListener, DetailNewInfoView, AudioPlayer.PlayerErrorCallback {
    /**
     * Game key read from the "gindex" argument; it is passed to every presenter request and cache
     * call.
     */
    private int gIndex;
    @BindView(R.id.content_rv)
    RecyclerView contentRv;
    /**
     * Stays null until loadData runs, so each show* callback checks it before touching rows.
     */
    DetailsNewInfoAdapter infoAdapter;
    private DetailNewInfoPresenter presenter;
    public String gameName;
    public int authorUid;
    private GameLoveWallAdapter loveWallAdapter;
    /**
     * Love-wall roles gathered across pages; it is cleared when page 1 arrives in showBastManList,
     * and rebuilt when MaleVoteActivity returns a list.
     */
    private ArrayList<BastManInfo> roleList;
    /**
     * Next page to ask loadBastManList for. It starts at 1, and it moves forward only after a page
     * has been applied to the adapter.
     */
    private int page = 1;
    /**
     * Set before each page request. It keeps onSendFlowerClick from asking for another page while
     * one is pending.
     */
    private boolean isLoading = false;
    /**
     * Stays -1 until page 1 reports info.count. roleList.size() is compared with it to decide
     * whether more pages remain and whether the wall is fully loaded.
     */
    private int totalCount = -1;
    /**
     * Passed to onDetailLoaded. It starts true, is cleared after a successful detail, and is set
     * again by showMessage and refreshByType(3).
     */
    private boolean needsRefresh = true;
    /**
     * showGameDetail starts the secondary requests only while this is typeOne or typeTwo. Related
     * data (or its failure) moves it to typeFour, so later detail reloads skip them.
     */
    private int loadState = DetailInfoUtils.typeOne;
    /**
     * Role filter from the "item" argument, handed to updateBastMen; refresh types 1 and 3 reset
     * it to "".
     */
    private String itemFilter = "";
    public boolean isAssistant = false;
    private AudioPlayer voicePlayer;
    /**
     * Kept by updateHeaderScroll. The row-10 snap adds the status-bar height while it is false on
     * devices that are neither full-screen nor notch models.
     */
    boolean isPageVisible = true;
    /**
     * Holds off repeat loadMineInstruction calls until showMineInstruction or showInstructionEmpty
     * clears it.
     */
    private boolean isRequesting = false;

    /**
     * Record index and operation remembered by openChapter until showResult applies them;
     * afterwards they go back to -1 and 0.
     */
    private int pendingBadgePosition = -1;
    private int pendingBehaviorStatus = 0;

    private VerticalTextView verticalTextView;
    /**
     * Created once in createView. cancelCountDown cancels it for good, so no countdown can be
     * scheduled after that.
     */
    private Timer timer;
    private CountDownTask countDownTask;
    private ShareDialog shareDialog;

    /**
     * Host activity cast in onAttach; each use is null-checked.
     */
    private DetailsNewFragmentCallback callback;

    ActivityBean countDownInfo;
    private Handler mainHandler;
    public ProgressDialogHelper loadingDialog;
    private NewGameDetailBean gameDetail;
    private GameScoreBean gameScore;
    private GameSynopsisBadge synopsisBadge;
    private DetailMineRelation mineRelation;

    LinearLayout parentLayout;

    public void setParentLayout(LinearLayout parentLayout) {
        this.parentLayout = parentLayout;
    }

    public interface DetailsNewFragmentCallback {
        void onTitleChanged(String title);

        void onLabelsLoaded(List<GameLabelBean> labels);

        void onRelationChanged(DetailMineRelation relation);

        void onDetailLoaded(NewGameDetailBean detail, boolean needBindWmod, String msg, int downloadStatus);

        void onBottomBarChanged(boolean isAuthor);

        void onLoadingChanged(boolean isLove);

        void onAssistantChanged(boolean isAuth);

        void onRefreshNeeded();

        void onLoadFinished();

        void onDetailRefresh();

    }

    /**
     * initArguments has to run before trackPageView, because the tracking properties read gIndex.
     * The handler and timer are created here so that setCountDownInfo can schedule on them later.
     */
    @Override
    protected void createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.activity_main_details_fragment, null);
        roleList = new ArrayList<>();
        initArguments();
        initLoadingDialog();
        trackPageView();
        mainHandler = new Handler(Looper.getMainLooper());
        timer = new Timer();
    }

    HeaderViewPager headerViewPager;

    public void setHeaderViewPager(HeaderViewPager headerViewPager) {
        this.headerViewPager = headerViewPager;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity is not a DetailRevisionNewPager.
        callback = (DetailRevisionNewPager) getActivity();
    }

    private void initArguments() {
        presenter = new DetailNewInfoPresenter();
        presenter.attachView(this);
        // getArguments() must be non-null here. A missing "gindex" reads as 0, a missing "gName"
        // as null, and a missing "item" as "".
        gIndex = getArguments().getInt("gindex");
        gameName = getArguments().getString("gName");
        itemFilter = getArguments().getString("item", "");
    }

    private void initLoadingDialog() {
        // The dialog cannot be cancelled by back or outside touch, so each showLoadingDialog call
        // relies on a later cancelLoadingDialog, such as the one in showSynopsisBadge,
        // showBadgeError or showResult.
        loadingDialog = new ProgressDialogHelper(getContext(), R.style.App_Progress_dialog_Theme);
        loadingDialog.setProgressStyle(0);
        loadingDialog.setMessage(ResourceHelper.getString(R.string.comment_loading));
        loadingDialog.setIndeterminate(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public View getScrollableView() {
        return contentRv;
    }

    @Override
    public void loadData() {
        ScrollSpeedLinearLayoutManger linearLayoutManager = new ScrollSpeedLinearLayoutManger(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        contentRv.setLayoutManager(linearLayoutManager);
        // With no item animator, the many notifyItemChanged calls redraw rows in place without
        // change animations.
        contentRv.setItemAnimator(null);
        infoAdapter = new DetailsNewInfoAdapter(this, gIndex);
        infoAdapter.setHeaderViewPager(headerViewPager);
        contentRv.setAdapter(infoAdapter);
        // Only the detail is requested here; the other rows are requested from showGameDetail once
        // the detail arrives.
        presenter.loadGameDetail(gIndex, "", "");
        presenter.removeGameCacheAsync(gIndex);
        // When scrolling stops with row 10 as the last visible item and load-more enabled, row
        // 10's top is smooth-scrolled to a target offset. The child index is the position minus
        // the first visible position; for example, if the first visible row is 7, row 10 is child
        // 3.
        contentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int scrollOffset;
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = linearLayoutManager.findLastVisibleItemPosition();
                // 停止滚动且第 10 项可见时，把它滚动对齐到顶部位置
                if (infoAdapter.isLoadMoreEnabled() && totalItemCount == 10 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        View lastChild = null;
                        int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                        if (totalItemCount - firstVisiblePosition >= 0) {
                            lastChild = recyclerView.getChildAt(totalItemCount - firstVisiblePosition);
                        }
                        if (lastChild != null) {
                            int[] l = new int[2];
                            lastChild.getLocationInWindow(l);
                            final int recyclerTop = l[1];
                            boolean isAbNormal = false;
                            if (!isPageVisible && !DeviceUtil.isFullScreenModel() && !DeviceUtil.isNotchModel()) {
                                isAbNormal = true;
                            }
                            // Default target is the screen height minus 60.5dp, plus the
                            // status-bar height in the case above. When parentLayout is set, its
                            // window Y replaces it. For example, with row 10 at y=1500 and
                            // parentLayout at y=1200, the list scrolls up by 300 px.
                            scrollOffset = (isAbNormal ? ScreenUtil.getStatusBarHeight(recyclerView.getContext()) : 0) + ScreenUtil.getScreenHeight(recyclerView.getContext()) - ResourceHelper.dpToPx(60.5f, recyclerView.getContext());
                            if (parentLayout != null) {
                                int[] p = new int[2];
                                parentLayout.getLocationInWindow(p);
                                scrollOffset = p[1];
                            }
                            // The scroll is posted 120 ms later, using the row position captured
                            // now, and eases out with a decelerate curve.
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.smoothScrollBy(0, recyclerTop - scrollOffset, new DecelerateInterpolator(1.25f));
                                }
                            }, 120);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Acts only when isUp differs from the stored state. Turning visible with isTop scrolls down
     * by the status-bar height, and turning hidden scrolls up by the same amount. When isTop is
     * false on the way up, no scroll happens, so the two shifts balance only when it is true.
     */
    public void updateHeaderScroll(boolean isUp, boolean isTop) {
        try {
            if (isPageVisible != isUp) {
                isPageVisible = isUp;
                if (contentRv != null) {
                    if (isPageVisible) {
                        if (isTop) {
                            int scroll = ScreenUtil.getStatusBarHeight(contentRv.getContext());
                            contentRv.scrollBy(0, scroll);
                        }
                    } else {
                        int scroll = -ScreenUtil.getStatusBarHeight(contentRv.getContext());
                        contentRv.scrollBy(0, scroll);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示Loading
     */
    @Override
    public void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(getContext(), msg);
    }

    @Override
    public void showGameDetail(NewGameDetailBean detail) {
        // The detail is stored even when the adapter is missing, but then no row requests start
        // and the host is not told.
        gameDetail = detail;
        authorUid = gameDetail.getAuthorUid();
        if (infoAdapter != null) {
            infoAdapter.setGameDetail(detail);
            infoAdapter.notifyDataSetChanged();
            // Only typeOne (first load) and typeTwo (refreshByType(1)) start the full set of row
            // requests.
            if (loadState == DetailInfoUtils.typeOne || loadState == DetailInfoUtils.typeTwo) {
                presenter.loadGameState(gIndex);
                presenter.loadStudioInfo(gIndex);
                presenter.loadGameLabels(gIndex);
                presenter.loadEditRecommend(gIndex);
                presenter.loadMineRelation(gIndex, true, false);
                presenter.loadSynopsisBadge(gIndex, false);
                // isLoading and page are set before loadBastManList, so onSendFlowerClick cannot
                // ask for page 1 a second time meanwhile.
                isLoading = true;
                page = 1;
                presenter.loadBastManList(gIndex, page);
                presenter.loadAdvert(gIndex);
                presenter.loadCommunication(gIndex);
                presenter.loadRelateData(gIndex, detail.getAuthorUid());
                presenter.markRead(gIndex);
            }

            if (callback != null) {
                // The host gets needsRefresh as it stood, and the flag is then cleared. It is
                // therefore true only on the first success after start, after a failure, or after
                // refreshByType(3).
                callback.onDetailLoaded(detail, needsRefresh, "", 0);
                needsRefresh = false;
            }
        }
    }

    @Override
    public void showMessage(String msg, int downloadStatus) {
        if (callback != null) {
            callback.onDetailLoaded(null, needsRefresh, msg, downloadStatus);
            needsRefresh = true;
        }
    }

    @Override
    public void showStudioInfo(List<DetailsNewStudioInfo> infos) {
        // A null or empty list leaves row 0 as it was.
        if (infoAdapter != null && infos != null && infos.size() != 0) {
            infoAdapter.setStudioInfos(infos);
            infoAdapter.setFlagE(true);
            infoAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void showGameLabels(List<GameLabelBean> beans) {
        if (infoAdapter != null) {
            infoAdapter.setLabels(beans);
            infoAdapter.notifyItemChanged(1);
            if (callback != null) {
                callback.onLabelsLoaded(beans);
            }
        }
    }

    @Override
    public void showError(String msg) {
        if (infoAdapter != null) {
            // On failure row 1 shows an empty label list, while the host receives null rather than
            // an empty list.
            infoAdapter.setLabels(new ArrayList<GameLabelBean>());
            infoAdapter.notifyItemChanged(1);
            if (callback != null) {
                callback.onLabelsLoaded(null);
            }
        }
    }

    @Override
    public void showEditRecommend(DetailEditRecomment bean) {
        if (infoAdapter != null) {
            infoAdapter.setEditRecomment(bean);
            infoAdapter.notifyItemChanged(3);
        }
    }

    @Override
    public void showEditRecommendError(String msg) {
    }

    @Override
    public void showMineRelation(DetailMineRelation relation, boolean needScore) {
        // With needScore, the row 4 update waits for showGameScore, which sets relation and score
        // together. Without it, row 4 updates now. If the presenter is gone, the early return also
        // skips both host callbacks.
        mineRelation = relation;
        if (needScore) {
            if (presenter == null) {
                return;
            }
            presenter.loadGameScore(gIndex, relation);
        } else {
            if (infoAdapter != null) {
                infoAdapter.setMineRelation(relation);
                infoAdapter.notifyItemChanged(4);
            }
        }
        if (callback != null) {
            callback.onRelationChanged(relation);
        }
        if (callback != null) {
            callback.onDetailRefresh();
        }
    }

    @Override
    public void showMineError(String msg) {
    }

    @Override
    public void showGameScore(GameScoreBean bean, DetailMineRelation relation) {
        if (infoAdapter != null) {
            gameScore = bean;
            infoAdapter.setMineRelation(relation);
            infoAdapter.setScore(bean);
            if (callback != null && bean != null) {
                // The bottom bar receives true only when the user's own score is 5;
                // updateFavorite(1) sets that same value locally.
                callback.onBottomBarChanged(bean.scoreByMe == 5);
            }
            infoAdapter.notifyItemChanged(4);
        }
    }

    @Override
    public void showMineRelationError(String msg, DetailMineRelation relation) {
        if (infoAdapter != null) {
            // Stores the relation without notifying, so row 4 shows it only when it is next bound.
            infoAdapter.setMineRelation(relation);
        }
    }

    @Override
    public void showSynopsisBadge(GameSynopsisBadge badgeList) {
        if (infoAdapter != null) {
            // Also closes the loading dialog opened by openRank, or by request code 39 in
            // onActivityResult. The badges are then written to disk in the background.
            synopsisBadge = badgeList;
            infoAdapter.setSynopsisBadge(badgeList);
            saveBadgeCache(badgeList);
            infoAdapter.notifyItemChanged(5);
            cancelLoadingDialog();
        }
    }

    @Override
    public void showBadgeError(String msg) {
        // Only closes the dialog; the stored badges stay as they were.
        cancelLoadingDialog();
    }

    @Override
    public void showBastManList(BastManList info) {
        if (null != info) {
            if (page == 1) {
                totalCount = info.count;
                roleList.clear();
            }
            if (totalCount > 0 && info.role != null) {
                roleList.addAll(info.role);
                if (page == 1) {
                    if (presenter != null) {
                        presenter.loadWordList(gIndex);
                    }
                } else {
                    if (infoAdapter != null) {
                        if (info != null && info.role != null) {
                            refreshLoveWall(info.role, false);
                        }
                    }
                    isLoading = false;
                    page++;
                }
            }
        }
    }

    /**
     * Works only while row 6 is laid out, because getViewHolder returns null for rows off screen.
     * isNewBord replaces the inner adapter's items instead of appending. Once every role is
     * loaded, the inner adapter is marked with setLoading(true).
     */
    private void refreshLoveWall(ArrayList<BastManInfo> roleList, boolean isNewBord) {
        RecyclerView.ViewHolder viewHolder = getViewHolder(6);
        if (viewHolder != null && viewHolder instanceof DetailsNewInfoAdapter.GameLoveWallHolder) {
            GameLoveWallAdapter adapter = (GameLoveWallAdapter) ((DetailsNewInfoAdapter.GameLoveWallHolder) viewHolder).rlLoveWall.getAdapter();
            if (adapter != null) {
                if (this.roleList.size() >= totalCount) {
                    adapter.setLoading(true);
                }
                if (isNewBord) {
                    adapter.getItems().clear();
                }
                adapter.getItems().addAll(roleList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showEmpty() {
        isLoading = false;
    }

    @Override
    public void showWords(ArrayList<WordsBean> data) {
        if (infoAdapter != null) {
            // Once every role is loaded, the love wall is marked as fully loaded before row 6 is
            // rebound with all roles.
            if (roleList.size() >= totalCount) {
                infoAdapter.setLoveWallLoading(true);
            }
            infoAdapter.updateBastMen(roleList, page, itemFilter);
            infoAdapter.setWords(data);
            infoAdapter.notifyItemChanged(6);
        }
        isLoading = false;
        // page moves forward here for page 1, and in the same way in showEmptyWords.
        page++;
    }

    @Override
    public void showEmptyWords() {
        if (infoAdapter != null) {
            if (roleList.size() >= totalCount) {
                infoAdapter.setLoveWallLoading(true);
            }
            infoAdapter.updateBastMen(roleList, page, itemFilter);
            infoAdapter.notifyItemChanged(6);
        }
        isLoading = false;
        page++;
    }

    @Override
    public void showRules(RuleBean ruleBean) {
        if (ruleBean != null) {
            // Shows card_rule in a dialog with a single negative button; a null bean shows
            // nothing.
            new MaterialDialog.Builder(getContext())
                    .title(ResourceHelper.getStringRes(getContext(), R.string.confession_wall_rule))
                    .content(ruleBean.card_rule)
                    .negativeText(ResourceHelper.getStringRes(getContext(), R.string.sure))
                    .negativeColor(ResourceHelper.getColor(getContext(), R.color.grey_font_light_9FA1A5))
                    .build()
                    .show();
        }
    }

    @Override
    public void dismissLoading() {
        // Stops any love-wall voice clip playing in the adapter.
        if (loveWallAdapter != null) {
            loveWallAdapter.stopVoice();
        }
    }

    @Override
    public void showCommunication(CommentCommunicationData data) {
        if (infoAdapter != null) {
            // A null result becomes an empty CommentCommunicationData, so row 8 always receives an
            // object.
            CommentCommunicationData newData = data == null ? new CommentCommunicationData() : data;
            infoAdapter.setCommentData(newData);
            infoAdapter.notifyItemChanged(8);
        }
    }

    @Override
    public void showRelateData(DetailRelateData data) {
        if (infoAdapter != null) {
            infoAdapter.setRelateData(data);
            // Enabling load-more here turns on the row-10 snap in the scroll listener. Rows 9 and
            // 10 are both refreshed.
            infoAdapter.setLoadMoreEnabled(true);
            infoAdapter.notifyItemChanged(9);
            infoAdapter.notifyItemChanged(10);
        }
        loadState = DetailInfoUtils.typeFour;
    }

    @Override
    public void showRelateDataError() {
        if (infoAdapter != null) {
            // On failure load-more is still enabled, and loadState still moves to typeFour, but
            // only row 9 is refreshed.
            infoAdapter.setLoadMoreEnabled(true);
            infoAdapter.notifyItemChanged(9);
        }
        loadState = DetailInfoUtils.typeFour;
    }

    @Override
    public void showWmodError(String msg) {
        if (callback != null) {
            callback.onTitleChanged(msg);
        }
    }

    @Override
    public void showWmodSuccess() {
        if (callback != null) {
            callback.onLoadFinished();
        }
    }

    @Override
    public void showAdvert(DetailAdverBean bean) {
        if (infoAdapter != null) {
            infoAdapter.setAdverBean(bean);
            infoAdapter.notifyItemChanged(7);
        }
    }

    @Override
    public void showGameState(int isAssistant) {
        // Only a status of 3 sets isAssistant; onHelpClick passes the flag on to FineCommentPager.
        this.isAssistant = isAssistant == 3;
        if (callback != null) {
            callback.onAssistantChanged(this.isAssistant);
        }
    }


    /**
     * 进入其他人的主页
     *
     * @param authorUid
     * @param authorUName
     */
    @Override
    public void openUrl(String authorUid, String authorUName) {
        Intent intent = new Intent(getContext(), FriendlyActivity.class);
        intent.putExtra("uid", authorUid);
        intent.putExtra("userName", authorUName);
        startActivity(intent);
    }

    /**
     * 搜索相关游戏列表
     *
     * @param label 标签实体类
     */
    @Override
    public void openLabel(GameLabelBean label) {
        Intent intent = new Intent(getContext(), ChannelTypeActivity.class);
        // label must be non-null; its tid and tname go to ChannelTypeActivity.
        intent.putExtra("tid", label.tid);
        intent.putExtra("tName", label.tname);
        startActivity(intent);
    }

    @Override
    public void setLoveWallVisible(boolean isShow) {
        if (callback != null) {
            callback.onLoadingChanged(isShow);
        }
    }

    @Override
    public void onBuyClick() {
        // Nothing opens until the detail has loaded.
        if (gameDetail != null) {
            shareDialog = new ShareDialog(getContext(), gIndex, gameDetail.getGname(), gameDetail.getRealThumb(), gameDetail.getPlayTimes());
            shareDialog.show();
            shareDialog.setRewardListener(new ShareDialog.RewardListener() {
                @Override
                public void onReward(final int flower) {
                    // A reward adds flower to the wild count as is and flower/100 to the total.
                    // For example, 250 adds 250 wild and 2.5 total. Zero passes the check and
                    // changes nothing.
                    if (flower >= 0) {
                        if (mineRelation != null) {
                            mineRelation.setWildFlower(mineRelation.getWildFlower() + flower);
                            mineRelation.setTotalFlower(mineRelation.getTotalFlower() + flower / 100f);
                            if (infoAdapter != null) {
                                infoAdapter.setMineRelation(mineRelation);
                                infoAdapter.notifyItemChanged(4);
                            }
                            // The disk cache is updated off the main thread. If no cache can be
                            // read, the game cache is removed instead.
                            TaskExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    SendFlowerByMeBean sendFlowerByMeBean = new SendFlowerByMeBean();
                                    boolean isCache = sendFlowerByMeBean.ReadCache(gIndex);
                                    if (isCache) {
                                        sendFlowerByMeBean.wildFlowerNum = sendFlowerByMeBean.wildFlowerNum + flower;
                                        try {
                                            if (TextUtils.isEmpty(sendFlowerByMeBean.sum))
                                                sendFlowerByMeBean.sum = "0.0";
                                            sendFlowerByMeBean.sum = String.valueOf(Float.valueOf(sendFlowerByMeBean.sum) + flower * 1.0 / 100.0);
                                            sendFlowerByMeBean.WriteCache();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        if (presenter != null) {
                                            presenter.removeGameCacheAsync(gIndex);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onCollectClick() {
        Intent intent = new Intent(getContext(), LoginNewActivity.class);
        // The login result returns through onActivityResult with DetailInfoUtils.defaultValue and
        // leads to refreshByType(2) when the user is logged in.
        startActivityForResult(intent, DetailInfoUtils.defaultValue);
    }

    @Override
    public void onPriseClick() {
        if (presenter != null) {
            presenter.loadRules();
        }
    }

    @Override
    public void setLoading(boolean showLoading) {
        if (callback != null) {
            callback.onBottomBarChanged(showLoading);
        }
    }

    @Override
    public void onSendFlowerClick() {
        if (roleList != null) {
            // Asks for the next page only when no request is pending and fewer roles are loaded
            // than totalCount. While totalCount is -1 nothing is requested.
            if (!isLoading && roleList.size() < totalCount) {
                if (presenter != null) {
                    isLoading = true;
                    presenter.loadBastManList(gIndex, page);
                }
            }
        }
    }

    @Override
    public void startMessageScroll(VerticalTextView verticalTextView) {
        this.verticalTextView = verticalTextView;
    }

    @Override
    public void bindLoveWall(final String path, GameLoveWallAdapter adapter) {
        // The first adapter passed in is kept, and the player is built once. Each call then
        // prepares a new clip path on a daemon thread.
        if (loveWallAdapter == null) {
            loveWallAdapter = adapter;
        }
        if (voicePlayer == null) {
            voicePlayer = new AudioPlayer(this) {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (loveWallAdapter != null) {
                        loveWallAdapter.stopVoice();
                    }
                }

                @Override
                public void onPrepared(MediaPlayer mp) {
                    super.onPrepared(mp);
                }

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (loveWallAdapter != null) {
                        loveWallAdapter.stopVoice();
                    }
                    return false;
                }
            };
        }

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Lifts the suppression that onLoginClick sets, so a clip chosen after a pause can
                // start again.
                voicePlayer.setStartSuppressed(false);
                voicePlayer.prepareSource(path);
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void onLoginClick() {
        if (voicePlayer != null) {
            // Pauses the clip and suppresses starts; onPause and onDestroyView also use this.
            voicePlayer.pause();
            voicePlayer.setStartSuppressed(true);
        }
    }

    @Override
    public void showBastManPage(int position, ArrayList<BastManInfo> items) {
        Intent intent = new Intent(getContext(), MaleVoteActivity.class);
        // Love cards are dropped from the list and the position shifts back by the number of
        // cards. num counts every card in the list, not only those before position. For example,
        // with [card, card, A, B] and position 3, the list [A, B] is sent with position 1, which
        // is B.
        ArrayList<BastManInfo> tempItem = new ArrayList<>();
        int num = 0;
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isLoveCard) {
                tempItem.add(items.get(i));
            } else {
                num += 1;
            }
        }
        intent.putParcelableArrayListExtra("role_list", tempItem);
        intent.putExtra("position", position - num);
        intent.putExtra("gindex", String.valueOf(gIndex));
        intent.putExtra("page", page);
        // gameDetail must already be loaded, since it is read without a null check.
        intent.putExtra("ishide", gameDetail.isCheckRes());
        startActivityForResult(intent, MaleVoteConstant.MALEVOTECODE);
    }

    @Override
    public void copyText(String url) {
        Intent intent = new Intent(getContext(), BaseWebActivity.class);
        Bundle bundle = new Bundle();
        TranBundleData rankData = new TranBundleData(2, url, ResourceHelper.getString(com.cjj.R.string.app_name));
        bundle.putSerializable("extra_bundle", rankData);
        intent.putExtras(bundle);
        // When the page closes, onActivityResult reloads love-wall page 1.
        startActivityForResult(intent, MaleVoteConstant.MALEVOTEWEBCODE);
    }

    @Override
    public void onHelpClick() {
        Intent intent = new Intent(getContext(), FineCommentPager.class);
        intent.putExtra("gindex", "" + gIndex);
        intent.putExtra("gName", gameName);
        // gameDetail must already be loaded here as well.
        intent.putExtra("authorId", gameDetail.getAuthorUid());
        intent.putExtra("isAssistant", isAssistant);
        startActivity(intent);
    }

    @Override
    public void onShareClick() {
        Bundle bundle = new Bundle();
        bundle.putInt("gindex", gIndex);
        bundle.putString("gName", gameName);
        // gameDetail must already be loaded here as well.
        bundle.putBoolean("ishide", gameDetail.isCheckRes());
        NavigationHelper.startActivity(getContext(), VoteActivity.class, bundle);
    }

    @Override
    public void onRunTimeClick() {
        if (callback != null) {
            callback.onRefreshNeeded();
        }
    }

    @Override
    public void openShare(String gindex, String gName) {
        try {
            Intent intent = new Intent(getContext(), DetailRevisionNewPager.class);
            Bundle bundle = new Bundle();
            bundle.putString("gindex", gindex);
            bundle.putString("gName", gName);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开相关游戏列表
     *
     * @param type
     */
    @Override
    public void openTab(int type) {
        Intent intent = new Intent(getContext(), RelatedGameActivity.class);
        intent.putExtra("gindex", "" + gIndex);
        intent.putExtra("type", type);
        // The author extras are added only after the detail has loaded.
        if (gameDetail != null) {
            intent.putExtra("authoruid", gameDetail.getAuthorUid());
            intent.putExtra("aname", gameDetail.getAuthorUname());
        }
        startActivity(intent);
    }

    @Override
    public void openPage(String content) {
        Intent intent = new Intent(getContext(), RelationGameLinkActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("gindex", "" + gIndex);
        startActivity(intent);
    }


    @Override
    public void onDiscountClick() {
        if (infoAdapter != null) {
            // Only rebinds row 4; no data changes here.
            infoAdapter.notifyItemChanged(4);
        }
    }

    @Override
    public void onLoadMoreClick() {
        SendFlowerDialog sendFlowerDialog = new SendFlowerDialog(getContext(), gIndex, gameName, "", "4");
        sendFlowerDialog.setListener(new SendFlowerDialog.SendFlowerListener() {
            @Override
            public void onFlowerSent(int flowerCount, FlowerResult flowerResult) {
                // Only a positive count from the dialog updates counts. Badge position -1 goes
                // into updateBadgeFlower, which adds the flowers to every badge.
                if (flowerCount > 0) {
                    addFlowers(flowerCount, -1, flowerResult, true);
                }
            }

            @Override
            public void onLoginRequired() {
                onCollectClick();
            }
        });
        sendFlowerDialog.show();

    }

    public void addFlowers(int flowerCount, int badgePostion, final FlowerResult flowerResult, boolean hasToast) {
        // Nothing changes until the detail has loaded or for a count of 0 or less.
        if (flowerCount > 0 && gameDetail != null) {
            if(hasToast) {
                showMsg(ResourceHelper.getString(R.string.send_flower_send_success));
            }
            gameDetail.setFlower(gameDetail.getFlower() + flowerCount);
            if (mineRelation != null) {
                float totle;
                int wildFlower;
                // With a FlowerResult, the total gains flowerAdd and the wild count gains wildAdd
                // * 100. Without one, the total gains flowerCount and the wild count stays. For
                // example, count 10 with flowerAdd 10 and wildAdd 2 gives total +10, wild +200,
                // consume +10.
                if (flowerResult != null) {
                    totle = mineRelation.getTotalFlower() + flowerResult.getFlowerAdd();
                    wildFlower = mineRelation.getWildFlower() + flowerResult.getWildAdd() * 100;
                } else {
                    totle = mineRelation.getTotalFlower() + flowerCount;
                    wildFlower = mineRelation.getWildFlower();
                }
                int userConsume = mineRelation.getUserConsume() + flowerCount;
                mineRelation.setTotalFlower(totle);
                mineRelation.setUserConsume(userConsume);
                mineRelation.setWildFlower(wildFlower);
                //刷新自己送花的 数据缓存
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        SendFlowerByMeBean sendFlowerByMeBean = new SendFlowerByMeBean();
                        boolean isCache = sendFlowerByMeBean.ReadCache(gIndex);
                        if (isCache) {
                            if (TextUtils.isEmpty(sendFlowerByMeBean.sum))
                                sendFlowerByMeBean.sum = "0.0";
                            if (flowerResult != null) {
                                // This mirrors the in-memory update in the on-disk "sent by me"
                                // cache. An empty sum is read as "0.0"; Float.valueOf throws here
                                // if the cached sum is not a number.
                                sendFlowerByMeBean.sum = String.valueOf(Float.valueOf(sendFlowerByMeBean.sum) + flowerResult.getFlowerAdd() * 1f);
                                sendFlowerByMeBean.wildFlowerNum = sendFlowerByMeBean.wildFlowerNum + flowerResult.getWildAdd() * 100;
                            } else {
                                sendFlowerByMeBean.sum = String.valueOf(Float.valueOf(sendFlowerByMeBean.sum) + flowerCount * 1f);
                            }
                            // In both branches the fresh-flower count gains flowerCount before the
                            // cache is written.
                            sendFlowerByMeBean.freshFlowerNum = sendFlowerByMeBean.freshFlowerNum + flowerCount;
                            sendFlowerByMeBean.WriteCache();
                        } else {
                            if (presenter != null) {
                                presenter.removeGameCacheAsync(gIndex);
                            }
                        }
                    }
                });
            }

            // Type 1 adds the flowers to every badge and may unlock badges that reach their
            // condition. Row 5 is then refreshed from the updated synopsisBadge.
            updateBadgeFlower(1,flowerCount,badgePostion);
            if (infoAdapter != null) {
                infoAdapter.setGameDetail(gameDetail);
                infoAdapter.setMineRelation(mineRelation);
                infoAdapter.setSynopsisBadge(synopsisBadge);
                infoAdapter.notifyItemChanged(5);
                infoAdapter.notifyItemChanged(4);
                infoAdapter.notifyItemChanged(0);
            }
        }
    }

    @Override
    public void openRank(int position) {
        BadgeReceivePresenter badgeReceivePresenter = new BadgeReceivePresenter(getContext());
        badgeReceivePresenter.setListener(new BadgeReceivePresenter.BadgeListener() {
            @Override
            public void onReceived(int result) {
                // Result 1 reloads the badges behind the loading dialog, which showSynopsisBadge
                // or showBadgeError closes. Result 0 gets one toast, and any other value a network
                // toast.
                if (result == 1) {
                    if (presenter != null) {
                        showLoadingDialog();
                        presenter.loadSynopsisBadge(gIndex, false);
                    }
                } else if (result == 0) {
                    ToastHelper.showToast(getContext(), ResourceHelper.getStringRes(getContext(), R.string.can_not_get_badge));
                } else {
                    ToastHelper.showToast(getContext(), ResourceHelper.getString(R.string.network_abnormal));
                }
            }

            @Override
            public void onCancel() {
                // Cancelling the badge prompt opens the send-flower dialog.
                onLoadMoreClick();
            }

            @Override
            public void onLoginRequired() {
                onCollectClick();
            }
        });
        // Uses the badges last delivered by showSynopsisBadge, which may still be null.
        badgeReceivePresenter.onBadgeClicked(synopsisBadge, position, getContext(), gIndex);
    }

    @Override
    public void onPlayError() {
        if (presenter != null) {
            // A playback error hides the presenter's loading state.
            presenter.hideLoading();
        }
    }

    public void updateFavorite(int type, boolean isFavorite) {
        try {
            if (infoAdapter != null) {
                // Type 1 sets the local score to 5 and refreshes row 4. Any other type sets the
                // favorite flag, or installs an empty NewGameDetailBean when no detail has loaded
                // yet.
                if (type == 1) {
                    if (gameScore != null) {
                        gameScore.scoreByMe = 5;
                        infoAdapter.setScore(gameScore);
                        infoAdapter.notifyItemChanged(4);
                    }
                } else {
                    if (gameDetail != null) {
                        gameDetail.setFavorite(isFavorite);
                    } else {
                        gameDetail = new NewGameDetailBean();
                    }
                    infoAdapter.setGameDetail(gameDetail);
                    infoAdapter.notifyItemChanged(4);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void requestModDownload(GroupData groupData, int position, String eid) {
        presenter.checkWmodConfig(groupData, position, eid);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Restarts the scrolling text, clears any loading left in the share dialog, and stops
            // a voice clip that was still playing.
            if (verticalTextView != null) {
                verticalTextView.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (shareDialog != null) {
            shareDialog.cancelLoadingDialog();
        }
        if (loveWallAdapter != null) {
            loveWallAdapter.stopVoice();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Stops the scrolling text, and onLoginClick pauses the voice and suppresses restarts
            // while the page is hidden.
            if (verticalTextView != null) {
                verticalTextView.stop();
            }
            onLoginClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tears down in order: presenter view, scrolling text, voice (paused, then released) and
        // finally the Timer, which cannot be rescheduled afterwards.
        if (presenter != null) {
            presenter.detachView();
        }
        if (verticalTextView != null) {
            verticalTextView.release();
        }

        onLoginClick();

        if (voicePlayer != null) {
            voicePlayer.stopAndRelease();
        }

        cancelCountDown();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the login screen: only a logged-in user triggers the type 2 refresh.
        if (requestCode == DetailInfoUtils.defaultValue) {
            if (MyApplication.userData.login.isLogin) {
                refreshByType(2);
            }
        } else if (requestCode == MaleVoteConstant.MALEVOTECODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                int type = data.getIntExtra("gift_type", 0);
                data.getIntExtra("flower_count", 0);
                ArrayList<BastManInfo> roleList = data.getParcelableArrayListExtra("role_list");
                int pos = data.getIntExtra("page", 1);
                // page only moves forward, so pages loaded in MaleVoteActivity are not requested
                // again here.
                if (pos > page) {
                    page = pos;
                }
                if (roleList != null && roleList.size() > 0) {
                    // Love cards already in roleList stay at the front and the returned roles
                    // follow, then both the list and the wall are replaced. For example, [card, A,
                    // B] with [A', B', C'] returned gives [card, A', B', C'].
                    ArrayList<BastManInfo> tempRoleList = new ArrayList<>();
                    for (int i = 0; i < this.roleList.size(); i++) {
                        if (this.roleList.get(i).isLoveCard) {
                            tempRoleList.add(this.roleList.get(i));
                        }
                    }
                    tempRoleList.addAll(roleList);
                    this.roleList.clear();
                    this.roleList.addAll(tempRoleList);
                    refreshLoveWall(tempRoleList, true);
                }
                // Gift type 2 also reloads the relation and badges.
                if (type == 2) {
                    reloadData();
                }
            }
        } else if (requestCode == MaleVoteConstant.MALEVOTEWEBCODE) {
            if (presenter != null) {
                page = 1;
                presenter.loadBastManList(gIndex, page);
            }
        } else if (requestCode == 39) {
            // Request 39 with result 48 reloads detail, relation and badges behind the loading
            // dialog, which the badge callback closes.
            if (resultCode == 48) {
                showLoadingDialog();
                presenter.loadGameDetail(gIndex, "", "");
                presenter.loadMineRelation(gIndex, false, true);
                presenter.loadSynopsisBadge(gIndex, true);
            }
        } else if (requestCode == 1025 && resultCode == Activity.RESULT_OK) {
            if (presenter != null) {
                page = 1;
                presenter.loadBastManList(gIndex, page);
                if (data.getIntExtra("flower_count", 0) != 0) {
                    reloadData();
                }
            }
        }
    }

    /**
     * 刷新状态
     */
    public void refreshByType(int type) {
        // All four types first pause the voice and empty the love-wall adapter.
        if (voicePlayer != null) {
            voicePlayer.pause();
        }
        if (loveWallAdapter != null) {
            loveWallAdapter.clearItems();
            loveWallAdapter.stopVoice();
        }
        // Type 2 clears the user's own data and sets typeThree, so a later showGameDetail does not
        // start the row requests again.
        if (type == 2) {
            if (infoAdapter != null) {
                infoAdapter.clearMineData();
                infoAdapter.notifyDataSetChanged();
            }
            loadState = DetailInfoUtils.typeThree;
            if (presenter != null) {
                presenter.loadMineRelation(gIndex, true, false);
                presenter.loadSynopsisBadge(gIndex, false);
                presenter.removeGameCacheAsync(gIndex);
            }
            if (callback != null) {
                callback.onDetailRefresh();
            }
        } else if (type == 1) {
            // Type 1 is a full reset: typeTwo makes the next showGameDetail start every row
            // request again.
            if (presenter != null) {
                page = 1;
                itemFilter = "";
                loadState = DetailInfoUtils.typeTwo;
                presenter.loadGameDetail(gIndex, "", "");
                presenter.removeGameCacheAsync(gIndex);
            }
            if (infoAdapter != null) {
                infoAdapter.reset();
                infoAdapter.notifyDataSetChanged();
            }
        } else if (type == 3) {
            // Type 3 sets typeFour and requests detail, communication, relation, badges and
            // love-wall page 1 directly, so showGameDetail does not repeat them.
            if (presenter != null) {
                needsRefresh = true;
                loadState = DetailInfoUtils.typeFour;
                presenter.loadGameDetail(gIndex, "", "");
                presenter.loadCommunication(gIndex);
                presenter.loadMineRelation(gIndex, true, false);
                presenter.loadSynopsisBadge(gIndex, false);
                isLoading = true;
                page = 1;
                itemFilter = "";
                presenter.loadBastManList(gIndex, page);
            }
        } else if (type == 4) {
            // Type 4 only reloads relation and badges.
            if (presenter != null) {
                loadState = DetailInfoUtils.typeFour;
                presenter.loadMineRelation(gIndex, true, false);
                presenter.loadSynopsisBadge(gIndex, false);
            }
        }
    }

    private RecyclerView.ViewHolder getViewHolder(int type) {
        // Maps an adapter position to a child by subtracting the first visible position. For
        // example, row 6 with row 4 first visible is child 2. It returns null when the row is out
        // of range, above the screen, or not laid out.
        if (type < 0 || type >= infoAdapter.getItemCount()) {
            return null;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) contentRv.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

        if (type - firstVisiblePosition < 0) {
            return null;
        }
        View child = contentRv.getChildAt(type - firstVisiblePosition);
        if (child != null) {
            return contentRv.getChildViewHolder(child);
        }

        return null;
    }

    private void saveBadgeCache(final GameSynopsisBadge gameBadgeBean) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The old file is deleted first. A new one is written only when at least one badge
                // has receiveStatus -1, so with none no file remains. gameDetail must be loaded,
                // since its name is stored.
                OwnGameBadge.deleteFile(gIndex);
                List<PlayGameBadge> list = new ArrayList<>();
                for (int i = 0; i < gameBadgeBean.badgeList.size(); i++) {
                    GameBadgeList bean = gameBadgeBean.badgeList.get(i);
                    if (bean.receiveStatus == -1) {
                        list.add(new PlayGameBadge(bean.id, bean.bName, bean.bigPic, bean.smallPic, "",
                                bean.useReceiveDate, bean.description, 2, "", gameDetail.getGname(), true, gIndex));
                    }
                }
                if (list.size() > 0) {
                    OwnGameBadge ownGameBadge = new OwnGameBadge(list);
                    ownGameBadge.writeCache(gIndex);
                }
            }
        });
    }

    @Override
    public void scrollToPosition(int pos) {
        // Ignores taps while a request is pending; pos is passed to loadMineInstruction.
        if (!isRequesting) {
            isRequesting = true;
            if (presenter != null) {
                presenter.loadMineInstruction(pos);
            }
        }
    }

    @Override
    public void showMineInstruction(MineInstruction mineInstruction) {
        // The dialog appears only for a non-empty mark, and isRequesting is cleared either way.
        if (mineInstruction != null && !TextUtils.isEmpty(mineInstruction.getMark())) {
            new DetailsMessageDialog(getContext(), ResourceHelper.getString(R.string.dub_pop_title), mineInstruction.getMark(), "", false).showDialog();
        }
        isRequesting = false;
    }

    @Override
    public void showInstructionEmpty() {
        isRequesting = false;
    }

    public void reloadData() {
        if (presenter != null) {
            // Reloads relation (without score) and badges, but not the detail.
            presenter.loadMineRelation(gIndex, false, false);
            presenter.loadSynopsisBadge(gIndex, false);
        }
    }

    @Override
    public JSONObject getTrackProperties() {
        // Created lazily, then filled with the title and gindex key/value before the base class
        // builds its result.
        if (fragmentProperties == null) {
            fragmentProperties = new JSONObject();
        }
        try {
            fragmentProperties.put("$title", getTrackTitle())
                    .put("view_key", "gindex")
                    .put("view_value", String.valueOf(gIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    public String getTrackTitle() {
        // Joins the activity title and screenUrl with "-".
        return String.format("%s-%s", SensorsDataUtils.getActivityTitle(getActivity()), screenUrl);
    }

    @Override
    public void trackPageView() {
        // Called first so fragmentProperties exists before $screen_name is added.
        getTrackProperties();
        try {
            fragmentProperties.put("$screen_name", this.getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.trackPageView();

    }

    @Override
    public void showBastManList(int tag, ArrayList<BastManInfo> roleList) {
        try {
            // Opens ForLoveActivity only when isCheckRes is false. A null detail or bad tag
            // throws, and the exception is printed and swallowed.
            if (!gameDetail.isCheckRes()) {
                Intent intent = new Intent(getContext(), ForLoveActivity.class);
                intent.putExtra("character_id", roleList.get(tag).roleId);
                intent.putExtra("gindex", String.valueOf(gIndex));
                intent.putExtra("character_info", roleList.get(tag));
                startActivityForResult(intent, 1025);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCountDownInfo(ActivityBean countDownInfo) {
        this.countDownInfo = countDownInfo;
        // infoAdapter must exist, so this has to run after loadData. Rows 0 and 4 are rebound with
        // the new info, or with none when it is null.
        infoAdapter.setStudioListener(countDownInfo);
        infoAdapter.notifyItemChanged(0);
        infoAdapter.notifyItemChanged(4);
        if (this.countDownInfo != null) {
            if (countDownInfo != null && countDownInfo.getEndTime() > 0 && timer != null) {
                // Ticks every second, starting at once. Each call replaces the previous task on the
                // same Timer, and a cancelled Timer makes schedule throw IllegalStateException.
                if (countDownTask != null) {
                    countDownTask.cancel();
                }
                countDownTask = new CountDownTask(countDownInfo.getEndTime());
                timer.schedule(countDownTask, 0, 1000);
            }
        }
    }

    /**
     * Runs on the Timer thread and posts each tick to the main thread. endTime counts down by one
     * per tick and is treated as remaining seconds. For example, 3 shows 3, 2, 1 and then 0, and
     * the discount is cleared on that fourth tick.
     */
    class CountDownTask extends TimerTask {

        long endTime;

        public CountDownTask(long endTime) {

            this.endTime = endTime;
        }

        @Override
        public void run() {
            if (mainHandler != null) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("MyCountDownTask", "====endTime==========" + endTime);
                        if (contentRv != null) {
                            // Only child 0 is updated, and only when it is a GameMessageHolder, so
                            // the label changes only while row 0 is laid out at the top.
                            View childView = contentRv.getChildAt(0);
                            if (null != childView) {
                                RecyclerView.ViewHolder viewHolder = contentRv.getChildViewHolder(childView);
                                if (viewHolder instanceof DetailsNewInfoAdapter.GameMessageHolder) {
                                    String time = DetailInfoUtils.formatCountdown(endTime);
                                    // When formatCountdown returns empty, the raw seconds with "S"
                                    // are shown instead.
                                    if (TextUtils.isEmpty(time)) {
                                        ((DetailsNewInfoAdapter.GameMessageHolder) viewHolder).discountCount.setText(ResourceHelper.getString(R.string.discount_time) + " " + endTime + "S");
                                    } else {
                                        ((DetailsNewInfoAdapter.GameMessageHolder) viewHolder).discountCount.setText(ResourceHelper.getString(R.string.discount_time) + " " + time);
                                    }
                                }
                            }
                        }
                        // At zero the countdown task stops and the discount is removed from rows 0 and 4.
                        // Otherwise the remaining seconds are written back to the bean, so a
                        // rebind shows the current value.
                        if (endTime <= 0) {
                            CountDownTask.this.cancel();
                            if (infoAdapter != null) {
                                infoAdapter.setStudioListener((ActivityBean) null);
                                infoAdapter.notifyItemChanged(0);
                                infoAdapter.notifyItemChanged(4);
                            }
                        } else {
                            if (countDownInfo != null && infoAdapter != null) {
                                countDownInfo.setEndTime(endTime);
                                infoAdapter.setStudioListener(countDownInfo);
                            }
                        }
                        endTime--;
                    }
                }, 0);
            }
        }
    }

    public void cancelCountDown() {
        // Cancels the whole Timer, not only the current task.
        if (timer != null)
            timer.cancel();
    }

    @Override
    public void openChapter(String targetValue, int operation, int position) {
        showLoadingDialog();
        // showResult applies these to the update record once the request returns.
        pendingBadgePosition = position;
        pendingBehaviorStatus = operation;

        if (presenter != null) {
            presenter.loadResult(targetValue, operation, gIndex);
        }
    }

    @Override
    public void showResult(DResult result) {
        cancelLoadingDialog();
        // On failure the server message is shown, or net_error when there is no result or message.
        if (result == null || !result.isSuccess()) {
            if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                showMsg(result.getMsg());
            } else {
                showMsg(ResourceHelper.getString(R.string.net_error));
            }
        } else {
            //修改更新数据
            if (gameDetail != null && gameDetail.upDataInfo != null
                    && gameDetail.upDataInfo.upGameBean != null
                    && gameDetail.upDataInfo.upGameBean.getRecords() != null
                    && gameDetail.upDataInfo.upGameBean.getRecords().size() > pendingBadgePosition) {
                // Applied only when the record list has more entries than pendingBadgePosition.
                gameDetail.upDataInfo.upGameBean.getRecords().get(pendingBadgePosition).setBehaviorStatus(pendingBehaviorStatus);
                // Runs before the reset below, because it reads pendingBehaviorStatus.
                refreshGameUpInfo(); //刷新UPGAME
            }
        }
        pendingBadgePosition = -1;
        pendingBehaviorStatus = 0;
    }

    /**
     * Works only while row 2 is laid out. It walks the inner adapter and treats inner item i as
     * inner child i. Status 1 shows "effective", status 2 shows "uneffective", and any other value
     * leaves the holder as it was.
     */
    private void refreshGameUpInfo() {
        try {
            RecyclerView.ViewHolder viewHolder = getViewHolder(2);
            if (viewHolder != null && viewHolder instanceof DetailsNewInfoAdapter.GameDetailHolder) {
                final GameDetailAdapter adapter = (GameDetailAdapter) ((DetailsNewInfoAdapter.GameDetailHolder) viewHolder).recyclerViewGameDetail.getAdapter();
                if (adapter != null) {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (adapter.getItemViewType(i) == GameDetailAdapter.TYPE_UP_INFO) {
                            View child = ((DetailsNewInfoAdapter.GameDetailHolder) viewHolder).recyclerViewGameDetail.getChildAt(i);
                            if (child != null) {
                                RecyclerView.ViewHolder childHolder = ((DetailsNewInfoAdapter.GameDetailHolder) viewHolder).recyclerViewGameDetail.getChildViewHolder(child);
                                if (childHolder instanceof GameDetailAdapter.GameUpInfoHolder) {
                                    GameDetailAdapter.GameUpInfoHolder upInfoHolder = (GameDetailAdapter.GameUpInfoHolder) childHolder;
                                    if (pendingBehaviorStatus == 1) {
                                        upInfoHolder.upGameChooseRl.setVisibility(View.GONE);
                                        upInfoHolder.upGameResultTxt.setVisibility(View.VISIBLE);
                                        upInfoHolder.upGameResultTxt.setText(ResourceHelper.getString(R.string.effective));
                                    } else if (pendingBehaviorStatus == 2) {
                                        upInfoHolder.upGameChooseRl.setVisibility(View.GONE);
                                        upInfoHolder.upGameResultTxt.setVisibility(View.VISIBLE);
                                        upInfoHolder.upGameResultTxt.setText(ResourceHelper.getString(R.string.uneffective));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改数据
     */
    public void updateBadgeFlower(int type,int addNum,int pos){
        // Type 0 claims the badge at pos: money drops by its condition value when bCondition is
        // "3", it is marked -1, and every badge loses that condition value. Any other type adds
        // addNum to every badge and moves those at status -2 that reach their condition to 1. For
        // example, 95 flowers, condition 100 and 10 added gives 105, status 1.
        if (synopsisBadge != null && synopsisBadge.badgeList != null && pos < synopsisBadge.badgeList.size()) {
            if(type == 0) {
                if (synopsisBadge.badgeList.get(pos).getbCondition().equals("3")) {//花费猫猫叉
                    MyApplication.userData.login.money -= synopsisBadge.badgeList.get(pos).getConditionValue();
                }
                synopsisBadge.badgeList.get(pos).setReceiveStatus(-1);
            }
            for (int i = 0; i < synopsisBadge.badgeList.size(); i++) {
                synopsisBadge.badgeList.get(i);
                if(type == 0) {
                    synopsisBadge.badgeList.get(i).flower -= synopsisBadge.badgeList.get(pos).getConditionValue();
                }else {
                    synopsisBadge.badgeList.get(i).flower += addNum;
                    if (synopsisBadge.badgeList.get(i).flower >= synopsisBadge.badgeList.get(i).getConditionValue()
                            && synopsisBadge.badgeList.get(i).getReceiveStatus() == -2) {
                        synopsisBadge.badgeList.get(i).setReceiveStatus(1);
                    }
                }
            }
        }
    }

}
