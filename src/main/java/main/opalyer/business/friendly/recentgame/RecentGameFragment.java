/*
 * Shows the games a user has recently played in a RecyclerView and loads them once, when the
 * list's footer first appears. The adapter always shows a header and a footer. Binding the footer
 * hands its progress bar and text back through onLoadingViewsReady, which starts a request through
 * RecentGamePresenter for the uid read from the fragment arguments. The presenter fetches on an IO
 * thread and calls showRecentGames or showToast on the main thread. The fragment records the
 * outcome in isLoading and loadState, so a later footer rebind shows a finished state instead of
 * requesting again.
 */
package main.opalyer.business.friendly.recentgame;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.ColorItemDecoration;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.friendly.recentgame.mvp.RecentGamePresenter;
import main.opalyer.business.friendly.recentgame.mvp.RecentGameView;
import main.opalyer.business.friendly.recentgame.adapter.RecentGameAdapter;
import main.opalyer.business.friendly.recentgame.data.RecentGameBean;
import main.opalyer.business.friendly.recentgame.data.RecentGameEntry;
import main.opalyer.business.mycard.BaseV4FragmentCanDestroy;
import main.opalyer.util.DensityUtil2;

import org.json.JSONObject;

/**
 * Description:最近在玩的游戏 
 */
public class RecentGameFragment extends BaseV4FragmentCanDestroy implements RecentGameView {
    private RecyclerView initView;
    private RecentGameAdapter adapter;
    /**
     * The same list instance is handed to the adapter, which appends fetched entries to it, so the
     * fragment and the adapter see the same rows.
     */
    private List<RecentGameEntry> entries = new ArrayList<>();
    private String uid;
    private ProgressBar loadingProgress;
    private TextView loadingText;
    /**
     * Only ever set to true in this class, so the footer triggers at most one request per fragment
     * instance.
     */
    private boolean isLoading = false;
    /**
     * Set to 1 when showRecentGames takes its non-empty branch; while it is 1, a footer bind shows
     * the loading-complete text and requests nothing.
     */
    private int loadState = 0;

    private final int initialPage = 1;
    private RecentGamePresenter presenter;

    public RecentGameFragment() {
        // The presenter is created before any view exists; it is attached to this fragment in
        // inflateView.
        presenter = new RecentGamePresenter();
    }

    @Override
    protected void inflateView(LayoutInflater inflater) {
        this.rootView = inflater.inflate(R.layout.fragment_recent_game, null);
        this.initView = (RecyclerView) this.rootView.findViewById(R.id.recent_game_recyclerview);
        // Attaching must happen before any request, because the presenter's result callback drops
        // results when no fragment view is attached.
        presenter.attachFragment(this);
        // Requires the fragment to be created with arguments holding a "uid" string; if
        // getArguments() returns null, this line throws.
        uid = getArguments().getString("uid");
    }

    @Override
    protected void loadData() {
        // The recycler must be set up first, since setupLoadListener registers on the adapter that
        // setupRecyclerView creates.
        setupRecyclerView();
        setupLoadListener();
    }

    private void setupRecyclerView() {
        initView.setLayoutManager(new MyLinearLayoutManager(hostActivity));
        adapter = new RecentGameAdapter(entries, hostActivity);
        initView.setAdapter(adapter);
        ColorItemDecoration decoration = new ColorItemDecoration(1);
        decoration.setColor(ResourceHelper.getColor3(getContext(), R.color.color_ebecee));
        // Items are separated by a 1 dp line in color_ebecee, converted to pixels for the current
        // screen density.
        decoration.setSpacing(DensityUtil2.dip2px(getContext(), 1.0f));
        initView.addItemDecoration(decoration);
    }

    private void setupLoadListener() {
        adapter.setOnGameClickListener(new RecentGameAdapter.OnGameClickListener() {
            @Override
            public void onLoadingViewsReady(ProgressBar pro, TextView txt) {
                // Keeps the footer views so showRecentGames can update them when the response
                // arrives.
                loadingProgress = pro;
                loadingText = txt;
                if (loadState == 1) {
                    loadingProgress.setVisibility(View.GONE);
                    loadingText.setText(ResourceHelper.getStringRes(hostActivity, R.string.comment_loading_complete));
                } else {
                    // Repeated footer binds cannot start a second request once one has begun.
                    if (!isLoading) {
                        isLoading = true;
                        loadingProgress.setVisibility(View.VISIBLE);
                        loadingText.setText(ResourceHelper.getStringRes(hostActivity, R.string.comment_loading));
                        requestRecentGames();
                    }
                }
            }

            @Override
            public void onGameClick(String gindex, String gname) {
                Analytics.onEvent(getActivity(),"最近在玩-点击了游戏");
                Intent intent = new Intent(getActivity(), DetailRevisionNewPager.class);
                intent.putExtra("gindex", gindex);
                intent.putExtra("gName", gname);
                startActivity(intent);
            }
        });
    }

    /**
     * Logs an analytics event, then starts the asynchronous fetch; the result comes back through
     * showRecentGames or showToast on the main thread.
     */
    public void requestRecentGames() {
        Analytics.onEvent(getActivity(),"friendly-最近在玩的游戏");
        presenter.loadRecentGames(uid);
    }

    public void showRecentGames(RecentGameBean gameBean) {
        // Reached through requestRecentGames, which in this class runs only from
        // onLoadingViewsReady after the footer views were stored. For an empty list, the footer
        // switches to the no-more-data text and loadState stays 0. Otherwise loadState becomes 1
        // and the rows are appended; the adapter's notifyDataSetChanged then rebinds the footer,
        // which shows the loading-complete text.
        if (gameBean.mEntryList != null && gameBean.mEntryList.isEmpty()) {

            loadingProgress.setVisibility(View.GONE);
            loadingText.setText(ResourceHelper.getStringRes(hostActivity, R.string.no_more_data));
        } else {
            loadState = 1;
            adapter.addEntries(gameBean.mEntryList);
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

    public void showToast(String msg) {
        ToastHelper.showToast(getActivity(),msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching makes the presenter set isOnDestroy, so a response arriving after the view is
        // gone is discarded.
        if (presenter != null)
            presenter.detachView();
    }

    @Override
    public JSONObject getTrackProperties() {
        // trackProperties is inherited and may not exist yet, so it is created lazily before the
        // page keys are added.
        if (trackProperties == null) {
            trackProperties = new JSONObject();
        }
        try {
            // Tags the page with the title from getTrackTitle and the viewed user's uid; a JSON
            // failure is only printed, and the properties are still returned.
            trackProperties.put("$title", getTrackTitle())
                    .put("view_key", "uid")
                    .put("view_value", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    public String getTrackTitle() {
        // Produces "<activity title>-<screenUrl>", for example "Profile-recent" for an activity
        // titled Profile and a screenUrl of recent.
        return String.format("%s-%s", SensorsDataUtils.getActivityTitle(getActivity()), screenUrl);
    }


    @Override
    public void trackPageView() {
        // Called first so that trackProperties is non-null and already holds the title and uid
        // keys before $screen_name is added.
        getTrackProperties();
        try {
            trackProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.trackPageView();
    }
}
