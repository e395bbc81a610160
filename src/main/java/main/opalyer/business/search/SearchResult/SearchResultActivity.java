/*
 * Screen that lists the games matching one search word, with a pull-to-refresh list and an
 * optional author link above it. It reads the word from its Intent and hands it to a
 * SearchResultPresenter, which loads pages off the main thread and calls back into showGames and
 * showAuthor. Paging is driven from the list: reaching the last row asks the presenter for the
 * next page, and pulling down asks it to restart from page one. Tapping a game opens its detail
 * page, tapping the author opens that user's profile, and screen views are reported to the
 * analytics tracker.
 */
package main.opalyer.business.search.SearchResult;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.CustomControl.ColorItemDecoration;
import main.opalyer.CustomControl.DividerItemDecoration;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.base.view.BaseAppCpmpatActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.search.adapter.SearchResAdapterV;
import main.opalyer.business.search.data.GamesData;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.StringUtil;

import org.json.JSONObject;

public class SearchResultActivity extends BaseBusinessActivity implements SearchResultView {

    LinearLayout resultLayout;
    com.cjj.MaterialRefreshLayout refreshLayout;

    RecyclerView resultRv;

    TextView authorTv;

    public SearchResAdapterV searchAdapter;

    private SearchResultPresenter presenter;

    public String keyWord;

    /**
     * Static, so the presenter reads it through the class; each onCreate overwrites it, and it
     * defaults to 100 when the Intent has no WordType.
     */
    public static int wordType;

    private String logTag = "SearchResultActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);

        // The order matters: init creates the presenter and reads the Intent, findview inflates
        // the views, and setListener then uses both; the two loads run last because their
        // callbacks touch these views.
        init();
        findview();
        setListener();
        presenter.loadAuthor();
        presenter.loadSearchPage();

        // The first view is reported here, so onResume skips the first resume to avoid counting it
        // twice.
        activeTrackViewScreen();

    }


    @Override
    protected void init() {
        super.init();
        presenter = new SearchResultPresenter();
        presenter.bindActivity(this);
        // Runs after the presenter exists, so the search words reach it before any load.
        readIntentExtras();
    }

    @Override
    protected void setListener() {
        super.setListener();
        resultRv.setLayoutManager(new MyLinearLayoutManager(this));
        searchAdapter = new SearchResAdapterV(this);
        // The adapter's load-more and the scroll listener below both call loadSearchPage; its
        // loading flag keeps them from starting two requests at once.
        searchAdapter.setListener(new SearchResAdapterV.OnSearchListener() {
            @Override
            public void onLoadMore() {
                // A false return means no new request was started, because one is already running
                // or all results are shown, so the load-more indicator is closed right away.
                if (!presenter.loadSearchPage()) {
                    refreshLayout.finishRefreshLoadMore();
                }
            }

            @Override
            public void onItemClick(String gameName, String gameIndex, int position) {

                try {
                    // Positions are reported counting from 1.
                    SensorsTracker.trackSwitchSure(position + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(SearchResultActivity.this, DetailRevisionNewPager.class);
                intent.putExtra("gName", gameName);
                intent.putExtra("gindex", gameIndex);
                intent.putExtra("source", "查找");
                ActivityCompat.startActivity(SearchResultActivity.this, intent, null);
            }
        });
        resultRv.setAdapter(searchAdapter);
        ColorItemDecoration colorItemDecoration = new ColorItemDecoration(1);
        colorItemDecoration.setColor(ResourceHelper.getColor3(this, R.color.color_ebecee));
        colorItemDecoration.setSpacing(DensityUtil2.dpToPx(this, 1.0F));
        resultRv.addItemDecoration(colorItemDecoration);
        refreshLayout.setProgressColors(new int[]{ResourceHelper.getColor3(this, R.color.orange_1), ResourceHelper.getColor3(this, R.color.orange_2), ResourceHelper.getColor3(this, R.color.orange_3)});
        resultRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int count = manager.getItemCount();
                int p = manager.findLastVisibleItemPosition();
                // Fires when the scroll state changes with the last row in view, e.g. 10 rows with
                // last visible index 9; with no rows the position is -1 and count - 1 is -1, so it
                // fires too.
                if (p >= count - 1) {
                    DebugLog.logDebug(logTag, "more");
                    if (!presenter.loadSearchPage()) {
                        refreshLayout.finishRefreshLoadMore();
                    }
                }
            }
        });
        resultRv.addItemDecoration(new DividerItemDecoration(this, 0));
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // refresh returns false while a page is loading; the spinner is closed because no
                // reload was started.
                if (!presenter.refresh()) {
                    refreshLayout.finishRefresh();
                }
            }
        });

        // The layout's own load-more is turned off; further pages come from the adapter and the
        // scroll listener instead.
        refreshLayout.setLoadMore(false);
    }

    @Override
    protected void findview() {
        super.findview();
        LayoutInflater inflater = getLayoutInflater();
        // The result layout is inflated into the base activity's contentLayout, and the other
        // views are looked up inside it.
        resultLayout = (LinearLayout) inflater.inflate(R.layout.search_result_layout, contentLayout).findViewById(R.id.search_result_layout);
        resultRv = (RecyclerView) ButterKnife.findById(resultLayout, R.id.search_rv);
        refreshLayout = (com.cjj.MaterialRefreshLayout) ButterKnife.findById(resultLayout, R.id.search_refresh_sr);
        authorTv = (TextView) ButterKnife.findById(resultLayout, R.id.author_tv);
    }


    private void readIntentExtras() {
        // Both words fall back to the app name string when the extras lack them; the title starts
        // as the bare word and the presenter later adds the result count.
        keyWord = getIntent().getExtras().getString("key_word", ResourceHelper.getStringRes(this, com.cjj.R.string.app_name));
        String inputWord = getIntent().getExtras().getString("key_input_word", ResourceHelper.getStringRes(this, com.cjj.R.string.app_name));
        wordType = getIntent().getExtras().getInt("WordType", 100);
        setTitle(keyWord);

        if (presenter != null) {
            presenter.setSearchWords(keyWord, inputWord);
        }
    }

    @Override
    protected void clickEvent(int id) {
        super.clickEvent(id);
    }

    @Override
    public void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void cancelLoadingDialog() {
        // Only closes the pull-to-refresh spinner; showLoadingDialog does nothing, so that spinner
        // is the only loading indicator.
        refreshLayout.finishRefresh();
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void setLayout(View view) {
        super.setLayout(view);
    }

    @Override
    public BaseAppCpmpatActivity setInfo(int layoutResID, String title) {
        return super.setInfo(layoutResID, title);
    }


    /**
     * Called on the main thread after each page request, with null when it failed; it closes both
     * spinners in every case, and since the adapter appends, a refresh relies on the presenter
     * clearing the list first.
     */
    public void showGames(List<GamesData> games) {
        refreshLayout.finishRefreshLoadMore();
        if (searchAdapter != null) {
            searchAdapter.addGames(games);
            searchAdapter.notifyDataSetChanged();
        }
        cancelLoadingDialog();
    }

    public void showAuthor(final String authorName, final String uid) {

        if (authorTv != null) {
            // An empty name hides the row; a shown row opens that user's profile when tapped.
            if (!StringUtil.isEmpty(authorName)) {
                authorTv.setVisibility(View.VISIBLE);
                authorTv.setText(ResourceHelper.getStringRes(this, R.string.about_user) + authorName);
                authorTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {

                        openUserProfile(authorName, uid);

                        // Reports the click to the analytics SDK after the profile has been
                        // opened.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                authorTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    public void openUserProfile(String authorName, String uid) {
        Intent intent = new Intent(this, FriendlyActivity.class);
        intent.putExtra("userName", authorName);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    @Override
    public JSONObject getTrackProperties() {
        // Created on demand so the puts below never hit null; each call writes the same three keys
        // again, replacing earlier values.
        if (activityProperties == null) {
            activityProperties = new JSONObject();
        }

        try {
            activityProperties.put("$title", "搜索结果页").put("view_key", "word").put("view_value", keyWord);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.getTrackProperties();
    }

    @Override
    public void activeTrackViewScreen() {
        // Called for its side effect of filling activityProperties, which must exist before the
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

        // Skipped on the first resume, since onCreate already reported the view, and whenever
        // isFromBackToForeward is set; clearing isFirstToPager lets later resumes report.
        if (!isFromBackToForeward && !isFirstToPager) {
            activeTrackViewScreen();
        }
        isFirstToPager = false;
    }
}
