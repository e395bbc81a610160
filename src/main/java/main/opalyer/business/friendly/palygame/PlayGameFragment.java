/*
 * Shows the games a user has played as a paged list with a total play-time header and two sort
 * orders, by run time or by flowers sent. Pages are requested from the adapter's onLoadMore
 * callback. The presenter returns each page to onGamesLoaded, loads per-game actions and passes
 * the list to refreshBadges, then loads badges and ends in updateGames, which fills the adapter.
 * pageIndex, isLoading and isLoadComplete are shared by these steps and reset by switchSort, which
 * also replaces the presenter.
 */
package main.opalyer.business.friendly.palygame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.friendly.palygame.mvp.PlayGamePresenter;
import main.opalyer.business.friendly.palygame.mvp.PlayGameView;
import main.opalyer.business.friendly.palygame.adapter.PlayGameAdapter;
import main.opalyer.business.friendly.palygame.data.PlayGameBean;
import main.opalyer.business.friendly.palygame.data.TotalRunTimeBean;
import main.opalyer.business.mycard.BaseV4FragmentCanDestroy;

import org.json.JSONObject;

public class PlayGameFragment extends BaseV4FragmentCanDestroy implements PlayGameView {

    private RecyclerView recyclerView;

    private List<PlayGameBean> games=new ArrayList<>();

    private String userId;

    private PlayGameAdapter adapter;
    /**
     * Next page to request; advanced only when a non-empty page arrives.
     */
    private int pageIndex = 1;
    private boolean isRuntimeSort = true;
    private ProgressBar progressBar;
    private TextView loadingText;
    /**
     * Blocks overlapping page requests; cleared by a non-empty page, by the network-error toast,
     * or by a sort switch.
     */
    private boolean isLoading = false;//默认没在加载
    /**
     * Becomes 1 when an empty page arrives after the first one, so later scrolls only show the
     * completion text.
     */
    private int isLoadComplete = 0;//默认开始
    private final int firstPage = 1;
    /**
     * Selects the first-page branch in onGamesLoaded; cleared after the first page response, empty
     * or not.
     */
    private boolean isFirstLoad = true;

    private PlayGamePresenter presenter= new PlayGamePresenter();

    public PlayGameFragment() {
        super();
    }


    @Override
    protected void inflateView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_play_game, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.play_game_recyclerview);
        presenter.attachFragment(this);
        // The fragment must be created with an arguments bundle holding the viewed user's id under
        // "uid".
        Bundle bundle = getArguments();
        userId = bundle.getString("uid");
    }

    @Override
    protected void loadData() {
        Analytics.onEvent(getActivity(),"friendly-玩过的游戏");
        setupRecyclerView();
        setupListeners();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new MyLinearLayoutManager(hostActivity));
        adapter = new PlayGameAdapter(games, hostActivity);
        recyclerView.setAdapter(adapter);
        // Only the total run time is requested here; game pages are requested from onLoadMore.
        presenter.loadRunTime(userId);
    }

    private void setupListeners() {
        adapter.setListener(new PlayGameAdapter.OnGameActionListener() {
            @Override
            public void onItemClick(String gindex, String gName) {
                Intent intent = new Intent(getActivity(), DetailRevisionNewPager.class);
                intent.putExtra("gindex", gindex);
                intent.putExtra("gName", gName);
                startActivity(intent);
                Analytics.onEvent(getActivity(),"玩过的游戏-点击游戏");
            }

            @Override
            public void onLoadMore(ProgressBar pb, TextView loadingText) {
                progressBar = pb;
                PlayGameFragment.this.loadingText = loadingText;
                if (isLoadComplete == 1) {
                    progressBar.setVisibility(View.GONE);
                    loadingText.setText(ResourceHelper.getStringRes(hostActivity, R.string.comment_loading_complete));
                } else if (!isLoading) {
                    isLoading = true;
                    progressBar.setVisibility(View.VISIBLE);
                    loadingText.setText(ResourceHelper.getStringRes(hostActivity, R.string.comment_loading));
                    loadGamePage();
                }
            }

            @Override
            public void onSortChanged(boolean isRuntime, TextView runtimeTextView, TextView flowerTextView) {
                if (isRuntime) {
                    if (!isRuntimeSort) {
                        runtimeTextView.setTextColor(ResourceHelper.getColor2(R.color.text_color_2E2F31));
                        flowerTextView.setTextColor(ResourceHelper.getColor2(R.color.grey_9FA1A5));
                        switchSort(true);
                    }
                    Analytics.onEvent(getActivity(),"玩过的游戏-游戏时长");
                } else {
                    if (isRuntimeSort) {
                        flowerTextView.setTextColor(ResourceHelper.getColor2(R.color.text_color_2E2F31));
                        runtimeTextView.setTextColor(ResourceHelper.getColor2(R.color.grey_9FA1A5));
                        switchSort(false);
                    }
                    Analytics.onEvent(getActivity(),"玩过的游戏-送花数");
                }
            }
        });
    }

    /**
     * Resets paging to page 1 and replaces the presenter. detachView marks the old one destroyed,
     * so responses still in flight for the old order are dropped instead of mixing into the new
     * list. It clears the adapter but requests nothing itself; the next onLoadMore does.
     */
    private void switchSort(boolean isRuntime) {
        isRuntimeSort = isRuntime;
        isLoadComplete = 0;
        pageIndex = firstPage;
        isLoading = false;
        presenter.detachView();
        presenter = new PlayGamePresenter();
        presenter.attachFragment(this);
        adapter.clearGames();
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

    /**
     * Sends the sort order as the API type value, "runtime" or "flower", together with the current
     * pageIndex.
     */
    public void loadGamePage() {
        if (isRuntimeSort) {
            presenter.loadGames(pageIndex, userId, "runtime");
        } else {
            presenter.loadGames(pageIndex, userId, "flower");
        }
    }

    public void showTotalRunTime(TotalRunTimeBean timeBean) {
        adapter.setTotalRunTime(timeBean);
    }

    public void showError(String msg) {
    }

    /**
     * A null page never arrives here, because the presenter routes it to showToast. An empty first
     * page shows the no-data text and leaves isLoading set, so later onLoadMore calls request
     * nothing. An empty later page marks loading complete. A non-empty page advances pageIndex and
     * starts the actions request before any row is shown; for example, a first page of 10 games
     * moves pageIndex from 1 to 2.
     */
    public void onGamesLoaded(List<PlayGameBean> list) {
        if (isFirstLoad) {
            //第一次加载后  直接不保存数据，直接显示没有更多数据
            if (list.size() == 0) {
                progressBar.setVisibility(View.GONE);
                loadingText.setText(ResourceHelper.getStringRes(hostActivity, R.string.no_more_data));
            } else {
                pageIndex++;
                isLoading = false;
                presenter.loadGameActions(userId,  joinGindexes(list), list);
            }
            isFirstLoad = false;
        } else {
            if (list.size() == 0) {
                isLoadComplete = 1;
                progressBar.setVisibility(View.GONE);
                loadingText.setText(ResourceHelper.getStringRes(hostActivity, R.string.comment_loading_complete));
            } else {
                pageIndex++;
                isLoading = false;
                presenter.loadGameActions( userId,  joinGindexes(list), list);
            }
        }

    }

    /**
     * Clearing isLoading lets the next onLoadMore retry the same page, since pageIndex was not
     * advanced.
     */
    public void showToast(String msg) {
        ToastHelper.showToast(hostActivity, msg);
        isLoading = false;
    }

    /**
     * Second step of the chain, reached after the actions request: loads badges for the same
     * games.
     */
    public void refreshBadges(List<PlayGameBean> list) {
        presenter.loadGameBadges( userId,  joinGindexes(list),  list);
    }

    /**
     * Builds the gindexs parameter, e.g. games with gindex 12, 34 and 56 give "12,34,56"; an empty
     * list gives an empty string.
     */
    public String joinGindexes(List<PlayGameBean> playGameBean) {
        String gindexs = "";
        for (int i = 0; i < playGameBean.size(); i++) {
            if (i == playGameBean.size() - 1) {
                gindexs += playGameBean.get(i).gindex;
            } else {
                gindexs += playGameBean.get(i).gindex + ",";
            }
        }
        return gindexs;
    }

    /**
     * Last step of the chain: rows reach the adapter only after both the actions and the badge
     * requests have returned.
     */
    public void updateGames(List<PlayGameBean> list) {
        adapter.addGames(list);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching marks the presenter destroyed, so late responses no longer touch this
        // fragment's views.
        if(presenter!=null) {
            presenter.detachView();
        }
    }

    @Override
    public JSONObject getTrackProperties() {
        if(trackProperties==null){
            trackProperties= new JSONObject();
        }
        try{
            trackProperties.put("$title", getPageTitle())
                    .put("view_key", "uid")
                    .put("view_value", userId);
        }catch (Exception e){
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    public String getPageTitle() {
        return String.format("%s-%s",SensorsDataUtils.getActivityTitle(getActivity()),screenUrl);
    }

    @Override
    public void trackPageView(){
        getTrackProperties();
        try {
            trackProperties.put("$screen_name",this.getClass().getCanonicalName());
        }catch (Exception e){
            e.printStackTrace();
        }
        super.trackPageView();
    }
}
