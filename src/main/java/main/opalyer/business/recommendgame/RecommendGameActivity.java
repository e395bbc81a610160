/*
 * Shows a paged, pull-to-refresh list of recommended games from the "fine" category. It asks
 * CatalogPresenter for one page at a time and receives results through the CatalogView methods
 * showFineGames and showMsg. Two triggers start a request: onRefresh restarts at page 1, and
 * onFooterBind, the CatalogCallback hook that hands over the footer's views, fetches the next page
 * when nothing is in flight and more may exist. The fields page, loading, loadMode and noMoreData
 * are shared by these paths and decide whether a result replaces or extends the list. Tapping a
 * game opens DetailRevisionNewPager.
 */
package main.opalyer.business.recommendgame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveto.R;

import java.util.List;

import main.opalyer.CustomControl.ColorItemDecoration;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.DensityUtil2;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.recommendgame.adapter.CatalogGameAdapter;
import main.opalyer.business.recommendgame.model.CatalogPresenter;
import main.opalyer.business.recommendgame.model.CatalogView;
import main.opalyer.business.recommendgame.data.DCatalogGames;

/**
 * @detail:推荐游戏
 */

public class RecommendGameActivity extends BaseBusinessActivity implements SwipeRefreshLayout.OnRefreshListener, CatalogGameAdapter.CatalogCallback, CatalogView {
    public LinearLayout rootLayout;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CatalogGameAdapter adapter;
    private CatalogPresenter presenter;

    /**
     * These keep the views from the last onFooterBind so a later result can switch the footer to
     * the no-more text. Both are null until the footer is first bound.
     */
    private ProgressBar footerProgress;
    private TextView footerText;

    private final int modeRefresh = 0;
    private final int modeLoadMore = 1;
    /**
     * A page shorter than this is taken as the last one. For example, a reply of 7 games sets
     * noMoreData, while a reply of 10 games leaves more to fetch.
     */
    private final int pageSize = 10;

    private String category = "fine";
    private int page = 1;

    private boolean loading = false;
    private int loadMode = modeRefresh;
    private boolean noMoreData = false;
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        rootLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_recommend_game, contentLayout).findViewById(R.id.recommend_game_ll);
        setTitle(ResourceHelper.getStringRes(this, R.string.editer_push_game));

        presenter = new CatalogPresenter();
        presenter.attachView(this);
        adapter = new CatalogGameAdapter(this);
        adapter.setListener(this);

        // No data is requested here; the first load starts from onFooterBind or a pull-to-refresh.
        findview();
    }

    @Override
    protected void findview() {
        super.findview();
        refreshLayout = (SwipeRefreshLayout) rootLayout.findViewById(R.id.recommend_game_refresh);
        recyclerView = (RecyclerView) rootLayout.findViewById(R.id.recommend_game_rv);
        refreshLayout.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(this);
    }

    private void loadData() {
        if (presenter != null) {
            presenter.loadCatalog(category, page);
        }
    }

    @Override
    public void showFineGames(List<DCatalogGames.ListBean.FineBean> games) {
        if (games != null) {
            // The divider is added only once, on the first non-null result, so later pages do not
            // stack decorations.
            if (firstLoad) {
                firstLoad = false;
                ColorItemDecoration dd = new ColorItemDecoration(1);
                dd.setColor(ResourceHelper.getColor3(this, R.color.color_ebecee));
                dd.setSpacing(DensityUtil2.dpToPx(this, 1.0F));
                recyclerView.addItemDecoration(dd);
            }
            if (games.size() < pageSize) {
                noMoreData = true;
                if (footerText != null && footerProgress != null) {
                    footerProgress.setVisibility(View.GONE);
                    footerText.setText(ResourceHelper.getStringRes(this, R.string.no_more_load));
                }
            }
            loading = false;
            // page advances after every non-null result, short or not; a first reply moves page
            // from 1 to 2.
            page++;
            // A refresh stops the spinner and replaces the adapter's contents, while a load-more
            // appends to them.
            if (loadMode == modeRefresh) {
                refreshLayout.setRefreshing(false);
                adapter.clearGames();
                adapter.addGames(games);
            } else {
                adapter.addGames(games);
            }
        } else {
            // A null list ends paging but leaves loading and page unchanged.
            noMoreData = true;
            if (footerText != null && footerProgress != null) {
                footerProgress.setVisibility(View.GONE);
                footerText.setText(ResourceHelper.getStringRes(this, R.string.no_more_load));
            }
        }
    }

    @Override
    public void showMsg(String msg) {
        // Clearing loading lets the next footer bind retry the request.
        loading = false;
        refreshLayout.setRefreshing(false);
        ToastHelper.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        loadMode = modeRefresh;
        loading = true;
        // Resetting page and noMoreData makes the next result start the list over.
        page = 1;
        noMoreData = false;
        loadData();
    }

    @Override
    public void onFooterBind(ProgressBar progressBar, TextView textView) {
        footerProgress = progressBar;
        footerText = textView;
        if (noMoreData) {
            progressBar.setVisibility(View.GONE);
            textView.setText(ResourceHelper.getStringRes(this, R.string.no_more_load));
        } else {
            progressBar.setVisibility(View.VISIBLE);
            textView.setText(ResourceHelper.getStringRes(this, com.chad.library.R.string.loading));
            // The loading flag keeps repeated footer binds from sending duplicate requests for the
            // same page.
            if (!loading) {
                loadMode = modeLoadMore;
                loading = true;
                loadData();
            }
        }
    }

    @Override
    public void onGameClick(String gindex, String gname) {
        Intent intent = new Intent(this, DetailRevisionNewPager.class);
        intent.putExtra("gindex", gindex);
        intent.putExtra("gName", gname);
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    /**
     * This is empty: the swipe spinner and the footer are the only progress indicators here.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }
}
