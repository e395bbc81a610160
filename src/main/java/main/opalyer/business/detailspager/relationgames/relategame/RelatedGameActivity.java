/*
 * Shows games related to a game index in one of three modes read from the launching intent: all
 * related games, games by the same author, or games grouped by studio. RelatedGamePresenter
 * fetches the page for the current pageIndex and answers through showGameList, showAuthorList or
 * showError. In the grid modes the adapter's loading callback asks for the next page. loadingMore
 * blocks a second request while one is pending, and noMoreData stops requests after an empty page.
 * Pull-to-refresh resets this paging state and, through loadTarget, makes the next result replace
 * the list instead of appending; studio mode sends requests on setup and on refresh and rebuilds
 * its grouped list from each response.
 */
package main.opalyer.business.detailspager.relationgames.relategame;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.detailspager.detailnewinfo.data.RelateGamesBean;
import main.opalyer.business.detailspager.relationgames.relategame.adapter.RelatedAdapter;
import main.opalyer.business.detailspager.relationgames.relategame.adapter.RelatedStudioAdapter;
import main.opalyer.business.detailspager.relationgames.relategame.data.RelatedAuthorList;
import main.opalyer.business.detailspager.relationgames.relategame.data.RelatedConstant;
import main.opalyer.business.detailspager.relationgames.relategame.data.RelatedGameList;
import main.opalyer.business.detailspager.relationgames.relategame.data.RelatedStudioList;
import main.opalyer.business.detailspager.relationgames.relategame.presenter.RelatedGamePresenter;
import main.opalyer.business.detailspager.relationgames.relategame.presenter.RelatedGameView;
import main.opalyer.util.DensityUtil2;

import org.json.JSONObject;

public class RelatedGameActivity extends BaseBusinessActivity implements RelatedGameView {
    private String gameIndex;
    private String authorName;
    private int type;
    private int authorUid;
    private RelatedGamePresenter presenter;

    public LinearLayout loadingLayout;
    private View rootView2;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private RelatedAdapter relatedAdapter;
    private RelatedStudioAdapter studioAdapter;
    private int pageIndex = 1;
    private List<RelateGamesBean> games = new ArrayList<>();
    private List<RelatedStudioList> studios = new ArrayList<>();
    private ProgressBar loadMoreProgress;
    private TextView loadMoreText;
    /**
     * True from when a load-more request is sent until a non-empty page arrives or a refresh
     * starts.
     */
    private boolean loadingMore = false;
    /**
     * Set to 1 once a page comes back empty; the footer then shows the end text and no load-more
     * request is sent until a refresh sets it back to 0.
     */
    private int noMoreData = 0;
    private final int startPage = 1;
    private int MODE_REFRESH = 0;
    private int MODE_LOAD_MORE = 1;
    /**
     * MODE_REFRESH or MODE_LOAD_MORE; the result handlers use it to decide whether existing games
     * are cleared first. Its default 0 equals MODE_REFRESH, so the first page also takes the
     * clearing path.
     */
    private int loadTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        this.gameIndex = getIntent().getStringExtra("gindex");
        this.authorName = getIntent().getStringExtra("aname");
        // type falls back to TYPE_ALL and authorUid to 0 when the intent lacks them.
        this.type = getIntent().getIntExtra("type", RelatedConstant.TYPE_ALL);
        this.authorUid = getIntent().getIntExtra("authoruid", 0);
        if (type == RelatedConstant.TYPE_AUTHOR) {
            setTitle(ResourceHelper.getString2(R.string.gamedetail_game_relate_other_title_author));
        } else if (type == RelatedConstant.TYPE_STUDIO) {
            setTitle(ResourceHelper.getString2(R.string.gamedetail_game_detail_studiorelate_title));
            setTitleWidth(180);
        } else {
            setTitle(R.string.related_game);
        }
        rootView2 = getLayoutInflater().inflate(R.layout.activity_related_game, contentLayout);
        // The presenter is created and attached before init because in studio mode
        // initRecyclerView immediately sends a request through it.
        presenter = new RelatedGamePresenter();
        presenter.attachActivity(this);
        init();
        activeTrackViewScreen();
    }

    @Override
    protected void init() {
        super.init();
        // findview runs first since the later steps use its views; initLoadMore must follow
        // initRecyclerView, the only place relatedAdapter is created.
        findview();
        initRefresh();
        initRecyclerView();
        initLoadMore();
    }

    @Override
    protected void findview() {
        super.findview();
        swipeRefresh = (SwipeRefreshLayout) rootView2.findViewById(R.id.related_swipe);
        recyclerView = (RecyclerView) rootView2.findViewById(R.id.related_reclclerview);
        loadingLayout = (LinearLayout) rootView2.findViewById(R.id.org_girl_loading_layout);
        initLoadingView();
    }

    private void initLoadingView() {
        ProgressBar progressBar = (ProgressBar) loadingLayout.findViewById(R.id.org_girl_loading__progressbar);
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.org_girl_loading));
    }

    private void initRefresh() {
        swipeRefresh.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to the first page and clears the end and in-flight flags, so a refresh
                // always reloads page 1 and its result replaces the current list.
                pageIndex = startPage;
                loadingMore = false;
                noMoreData = 0;
                loadTarget = MODE_REFRESH;
                onFollowChanged();
            }
        });
    }

    private void initRecyclerView() {
        if (type == RelatedConstant.TYPE_STUDIO) {
            studioAdapter = new RelatedStudioAdapter(gameIndex, this);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
            recyclerView.setAdapter(studioAdapter);
            // Studio mode gets no load-more callback, so apart from refreshes this is its only
            // request.
            onFollowChanged();
        } else {
            // No request is sent here in the other modes; their first page is requested only
            // through the loading callback set in initLoadMore, or by a refresh.
            relatedAdapter = new RelatedAdapter(games, this, gameIndex, pageIndex);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    // The last position spans both columns of the two-column grid; every other
                    // item takes one column.
                    return i == relatedAdapter.getItemCount() - 1 ? 2 : 1;
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setPadding(DensityUtil2.dip2px(this, 8.0F), 0, DensityUtil2.dip2px(this, 8.0F), 0);
            recyclerView.setAdapter(relatedAdapter);
        }
    }

    private void initLoadMore() {
        if (relatedAdapter != null) {
            relatedAdapter.setLoadingCallback(new RelatedAdapter.LoadingCallback() {
                @Override
                public void showProgress(ProgressBar progressBar, TextView textView) {
                    // The footer's progress bar and text are kept so the result handlers can
                    // update them later.
                    loadMoreProgress = progressBar;
                    loadMoreText = textView;
                    if (noMoreData == 1) {
                        loadMoreProgress.setVisibility(View.GONE);
                        loadMoreText.setText(ResourceHelper.getStringRes(RelatedGameActivity.this, R.string.gamedetail_game_detail_btm));
                        return;
                    }
                    // Repeated callbacks while a page is pending send no second request.
                    if (!loadingMore) {
                        loadingMore = true;
                        loadMoreProgress.setVisibility(View.VISIBLE);
                        loadMoreText.setText(ResourceHelper.getStringRes(RelatedGameActivity.this, R.string.comment_loading));
                        loadTarget = MODE_LOAD_MORE;
                        onFollowChanged();
                    }
                }
            });
        }
    }

    /**
     * TYPE_ALL calls loadRelatedGames, while the author and studio modes both call
     * loadRelatedAuthors with type and authorUid; each sends the current pageIndex.
     */
    public void onFollowChanged() {
        if (type == RelatedConstant.TYPE_ALL) {
            presenter.loadRelatedGames(gameIndex, pageIndex);
        } else {
            presenter.loadRelatedAuthors(gameIndex, pageIndex, type, authorUid);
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
    }

    public void showGameList(RelatedGameList relatedGameList) {
        // Only a non-null empty list marks the end of the data. The footer views are null-checked
        // because the loading callback may not have supplied them yet.
        if (relatedGameList.mList != null && relatedGameList.mList.isEmpty()) {
            noMoreData = 1;
            if (loadMoreProgress != null) {
                loadMoreProgress.setVisibility(View.GONE);
            }
            if (loadMoreText != null) {
                loadMoreText.setText(ResourceHelper.getStringRes(this, R.string.gamedetail_game_detail_btm));
            }
        } else {
            // setSourceType gets the page number just loaded, before pageIndex advances: after a
            // refresh it is 1 and pageIndex becomes 2.
            relatedAdapter.setSourceType(pageIndex);
            pageIndex++;
            loadingMore = false;
            // Games are cleared before adding only when the request came from a refresh, so
            // load-more pages append.
            if (loadTarget == MODE_REFRESH)
                relatedAdapter.clearGames();
            relatedAdapter.addGames(relatedGameList.mList);
        }
        // The spinner and loading overlay are hidden on every result, empty or not.
        stopRefreshing();
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public void showError(String msg) {
        ToastHelper.showToast(this, msg);
        stopRefreshing();
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public void showAuthorList(RelatedAuthorList authorList) {
        if (authorList.mList != null && authorList.mList.isEmpty()) {
            noMoreData = 1;
            if (loadMoreProgress != null) {
                loadMoreProgress.setVisibility(View.GONE);
            }
            if (loadMoreText != null) {
                loadMoreText.setText(ResourceHelper.getStringRes(this, R.string.gamedetail_game_detail_btm));
            }
        } else {
            if (type == RelatedConstant.TYPE_AUTHOR) {
                relatedAdapter.setSourceType(pageIndex);
                pageIndex++;
                loadingMore = false;
                if (loadTarget == MODE_REFRESH)
                    relatedAdapter.clearGames();
                relatedAdapter.addGames(authorList.mList);
            } else {
                // Rebuilt from scratch for each response, and pageIndex is not advanced in this
                // branch, so each studio result replaces the whole list.
                studios = new ArrayList<>();
                // Groups games by author uid in arrival order, matching with equals. Uids 7, 9, 7
                // give two groups: the first holds two games with count 2 and the second one game
                // with count 1. Each game searches the groups built so far linearly.
                for (int i = 0; authorList.mList != null && i < authorList.mList.size(); i++) {
                    boolean isExist = false;
                    for (int t = 0; t < studios.size(); t++) {
                        if (studios.get(t).aUid.equals(authorList.mList.get(i).getAuthorUid())) {
                            isExist = true;
                            studios.get(t).mList.add(authorList.mList.get(i));
                            studios.get(t).count++;
                            break;
                        }
                    }
                    if (!isExist) {
                        List<RelateGamesBean> tmp = new ArrayList<>();
                        tmp.add(authorList.mList.get(i));
                        studios.add(new RelatedStudioList(1, authorList.mList.get(i).getAuthorUname(), authorList.mList.get(i).getAuthorUid(), tmp));
                    }
                }
                studioAdapter.setStudios(studios);
                if (studioAdapter != null) {
                    studioAdapter.notifyDataSetChanged();
                }
            }
        }
        stopRefreshing();
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    private void stopRefreshing() {
        // Load-more results, which never start the spinner, leave it untouched.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void finish() {
        super.finish();
        // Pairs with the entry transition set in onCreate, playing the left_to_right exit
        // animation while the screen below stays.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    @Override
    public JSONObject getTrackProperties() {
        // activityProperties is created here if missing, so this method can be its first user. A
        // null gameIndex is stored as the string "null".
        if (activityProperties == null) {
            activityProperties = new JSONObject();
        }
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
        // Runs first so activityProperties exists and holds the title and game index before the
        // screen name is added.
        getTrackProperties();
        try {
            activityProperties.put("$screen_name", this.getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.activeTrackViewScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate already reports the screen, so nothing is sent while isFirstToPager or
        // isFromBackToForeward is set. isFirstToPager is cleared after the check so later resumes
        // report again.
        if (!isFromBackToForeward && !isFirstToPager) {
            activeTrackViewScreen();
        }
        isFirstToPager = false;
    }
}
