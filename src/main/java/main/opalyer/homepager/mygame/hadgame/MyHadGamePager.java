/*
 * Shows a paged, pull-to-refresh list of games fetched through GiftGamePresenter, and opens
 * details or play for a chosen game. Each fetch calls fetchGiftGame(page), and its outcome comes
 * back through showGiftGame or showLoadFailed. The loading flag keeps one request in flight, page
 * names the next page to ask for, and totalCount with checkHasMore decides whether reaching the
 * list bottom asks for more. A refresh resets the paging state and requests page 1, whose result
 * replaces the list instead of extending it. The presenter is bound on attach and on view
 * creation, and detached when the view is destroyed.
 */
package main.opalyer.homepager.mygame.hadgame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dalveto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.H5GamePlayer.H5PlayerDialog;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.detailspager.detailnewinfo.dialog.DetailsMessageDialog;
import main.opalyer.homepager.mygame.hadgame.adapter.MyHadGameAdapter;
import main.opalyer.homepager.mygame.hadgame.model.GameListResponse;
import main.opalyer.homepager.mygame.hadgame.mvp.GiftGamePresenter;
import main.opalyer.homepager.mygame.hadgame.mvp.GiftGameView;

import org.json.JSONObject;

/**
 * Acts as its own item listener and as GiftGameView, so the presenter's callbacks land in the
 * methods below.
 */
public class MyHadGamePager extends BaseV4Fragment implements View.OnClickListener, MyHadGameAdapter.ItemEventListener, GiftGameView {


    @BindView(R.id.hadgame_empty_ll)
    LinearLayout emptyLl;

    @BindView(R.id.my_game_had_rv)
    RecyclerView myGameORv;

    @BindView(R.id.my_game_had_refresh_sr)
    MaterialRefreshLayout myGameORefreshSr;

    @BindView(R.id.tv_hadgame_count)
    TextView tvHadGameCount;
    @BindView(R.id.iv_hadgame_help)
    ImageView ivHadGameHelp;//有问号图标
    @BindView(R.id.hadgame_title_rl)
    LinearLayout rlTitle; //标题栏

    private MyHadGameAdapter adapter;

    private String TAG = "MyHadGamePager";

    /**
     * Set before each fetch and cleared when a result or failure arrives or in onDestroyView, so
     * only one request runs at a time.
     */
    public boolean loading = false;

    /**
     * Set when checkHasMore finds the last page reached or a page comes back empty; while true,
     * reaching the bottom fetches nothing. checkHasMore and refreshData can clear it.
     */
    public boolean noMore = false;

    /**
     * When true, the next onScrolled call makes one alignment scroll and resets the flag.
     */
    public boolean needScrollAdjust = false;

    /**
     * Next page number to request; it starts at 1, goes up after each non-empty page and is reset
     * by refreshData.
     */
    private int page = 1;

    /**
     * Total reported by the last non-empty page; checkHasMore derives the last page from it.
     */
    private int totalCount = 0;

    private String uid = "";
    private boolean inited = false;
    private GiftGamePresenter presenter = new GiftGamePresenter();
    /**
     * Backing list handed to the adapter in initViews; results append to it, and page 1 results or
     * failures clear it first.
     */
    private List<GameListResponse.GameItem> games = new ArrayList<>();
    private ProgressDialogHelper loadingDialog;
    private String gameUrl;

    /**
     * An exception anywhere along the MyApplication.userData.login chain, such as a null link, is
     * printed and leaves uid empty.
     */
    public MyHadGamePager() {
        try {
            uid = MyApplication.userData.login.uid;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.home_mygame_hadgame, null);
        initLoadingDialog();
    }

    @Override
    protected void loadData() {
        // Views are set up before the first fetch so the adapter exists when showGiftGame runs;
        // the fetch is skipped if one is already pending.
        initViews();
        if (!loading) {
            loading = true;
            presenter.fetchGiftGame(page);
        }
    }

    private void initViews() {
        myGameORv.setLayoutManager(new MyLinearLayoutManager(getContext()));
        adapter = new MyHadGameAdapter(getContext());
        adapter.setGames(games);
        adapter.setListener(this);
        myGameORv.setAdapter(adapter);
        myGameORefreshSr.setProgressColors(new int[]{ResourceHelper.getColor3(getContext(), R.color.orange_1),
                ResourceHelper.getColor3(getContext(), R.color.orange_2),
                ResourceHelper.getColor3(getContext(), R.color.orange_3)});
        myGameORv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The flag is cleared before scrolling because scrollBy fires onScrolled again,
                // which would otherwise repeat the adjustment.
                if (needScrollAdjust) {
                    needScrollAdjust = false;
                    int index = -((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (index >= 0 && index < recyclerView.getChildCount()) {
                        View sub = recyclerView.getChildAt(index);
                        // Scrolling by the child's top offset brings that child's top edge to the
                        // top of the list.
                        recyclerView.scrollBy(0, sub.getTop());
                    }

                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // This fires when the scroll state changes with the last item in view.
                // checkHasMore runs before the pending-request test, so noMore and the adapter's
                // no-more state are refreshed on every bottom hit. A fetch starts only if more
                // pages remain and no request is pending.
                if (manager.findLastVisibleItemPosition() >= (manager.getItemCount() - 1)) {
                    //底部
                    DebugLog.logDebug(TAG, "more");
                    if (!checkHasMore() && !loading && !noMore) {
                        loading = true;
                        presenter.fetchGiftGame(page);
                        myGameORefreshSr.finishRefreshLoadMore();

                    }
                }
            }
        });
        myGameORefreshSr.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // While a request is pending, a pull only shows a message; the result handlers
                // stop the refresh indicator through cancelLoadingDialog.
                if (!loading) {
                    refreshData();
                } else {
                    showMsg(ResourceHelper.getString2(R.string.loading_text));
                }
            }
        });
        // Turns off the layout's built-in load more, so further pages come only from the scroll
        // listener above.
        myGameORefreshSr.setLoadMore(false);

        emptyLl.setOnClickListener(this);
        ivHadGameHelp.setOnClickListener(this);
    }

    /**
     * Resets paging to its start and requests page 1; showGiftGame clears the old list only when
     * that page arrives. Nothing happens while a request is pending.
     */
    public void refreshData() {
        if (!loading) {
            page = 1;
            totalCount = 0;
            noMore = false;
            if (null != adapter) {
                adapter.setNoMore(false);
            }
            if (null != myGameORv) {
                myGameORv.scrollToPosition(0);
            }
            loading = true;
            if (null != presenter) {
                presenter.fetchGiftGame(page);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The empty view doubles as a retry: when no request is pending, it requests the current
        // page again.
        if (v.getId() == R.id.hadgame_empty_ll) {
            if (null != presenter && !loading) {
                loading = true;
                presenter.fetchGiftGame(page);
            }

        } else if (v.getId() == R.id.iv_hadgame_help) {
            //点击问号
            DetailsMessageDialog originalDialog = new DetailsMessageDialog(getContext(), getContext().getResources().getString(R.string.already_havegame), gameUrl, "", true);
            // The dialog was given gameUrl, which stays null until a non-empty page has arrived.
            originalDialog.showDialog();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DebugLog.logDebug(TAG, "onSaveInstanceState:");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logDebug(TAG, "onCreate");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (null != presenter) {
            // Binding also happens in onViewCreated, so a view recreated after onDestroyView's
            // detach is attached to the presenter again.
            presenter.bindGiftView(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (null != presenter) {
            presenter.bindGiftView(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != presenter) {
            presenter.detachView();
        }
        // Clearing loading here lets the next loadData fetch again, even if the pending request
        // never reports back.
        loading = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /****************
     * LoadingDialog
     *********************************************/
    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(getContext(), R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceHelper.getString2(R.string.operating));
    }

    @Override
    public void showLoadingDialog() {
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        // This also ends the pull-to-refresh animation; the null checks cover calls made after the
        // views have been unbound.
        if (null != myGameORefreshSr) {
            myGameORefreshSr.finishRefresh();
        }
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(getContext(), msg);
    }

    @Override
    public void showGiftGame(GameListResponse response) {
        // Results are dropped while the adapter is missing, but loading is still cleared at the
        // end so later fetches can run.
        if (null != adapter) {
            if (null != response.getList()) {
                if (response.getList().size() > 0) {
                    // Only a non-empty page updates totalCount, the help link and the count label.
                    totalCount = response.getCount();
                    gameUrl = response.getMark();
                    tvHadGameCount.setText(totalCount + "");
                    // Page 1 replaces the list, so a refresh drops old items only once new ones
                    // arrive.
                    if (page == 1) {
                        games.clear();
                    }
                    games.addAll(response.getList());
                    adapter.notifyDataSetChanged();
                    // page advances after appending, so checkHasMore compares the next page to
                    // request against the total.
                    page++;
                    checkHasMore();
                    cancelLoadingDialog();
                } else {
                    showEmpty();
                }
            } else {
                showEmpty();
            }
            // An adapter count of exactly 1 is taken as the empty state: the empty view replaces
            // the title bar.
            if (adapter.getItemCount() == 1) {
                emptyLl.setVisibility(View.VISIBLE);
                rlTitle.setVisibility(View.GONE);
            } else {
                emptyLl.setVisibility(View.GONE);
                rlTitle.setVisibility(View.VISIBLE);
            }
        }
        loading = false;
    }

    /**
     * An empty or missing list ends paging. noMore blocks scroll fetches until something resets
     * it, and an empty first page also clears the old items.
     */
    private void showEmpty() {
        noMore = true;
        if (page == 1) {
            games.clear();
        }
        adapter.setNoMore(true);
        adapter.notifyDataSetChanged();
        cancelLoadingDialog();
    }
    @Override
    public void showLoadFailed() {
        // loading is cleared first so a retry can start. A failure on page 1 empties the list and
        // shows the empty view, which retries the same page when tapped.
        loading = false;
        cancelLoadingDialog();
        if (null != adapter) {
            adapter.setNoMore(true);
        }
        if (page == 1) {
            games.clear();
        }
        if (null != adapter) {
            if (adapter.getItemCount() == 1) {
                emptyLl.setVisibility(View.VISIBLE);
                rlTitle.setVisibility(View.GONE);
            } else {
                emptyLl.setVisibility(View.GONE);
                rlTitle.setVisibility(View.VISIBLE);
            }
        }
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBottomClick() {
    }

    @Override
    public void onItemViewClick(int index, View v) {
        try {
            // The index is checked against the adapter's list before use.
            if (null == adapter.getGames() || index >= adapter.getGames().size()) {
                return;
            }
            GameListResponse.GameItem item = adapter.getGames().get(index);
            // Tracking has its own try, so a tracking error does not stop the details screen from
            // opening.
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("gindex", item.getGindex());
                params.put("gamename", item.getGname());
                Analytics.onEventWithMap(getContext(), TAG, "浏览历史查看游戏详情", params);
                SensorsTracker.trackClickGamesFromMine(5,item.isComplete() ? 1 : 0,0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(getActivity(), DetailRevisionNewPager.class);
            intent.putExtra("gindex", item.getGindex());
            intent.putExtra("gName", item.getGname());
            startActivity(intent);

            // After navigation, the last screen's tracking properties plus the item's gindex and
            // list position are attached to the clicked view.
            HashMap<String,String> map = SensorsTracker.getLastScreenProperties();
            map.put("$element_content", item.getGindex());
            map.put("$element_position", String.valueOf(index));
            SensorsTracker.setViewPropsFromMap(v, map);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPlayerDialog(H5PlayerDialog playerDialog, GameListResponse.GameItem item) {
        // gindex and version are parsed with Integer.valueOf, so non-numeric values throw
        // NumberFormatException, which the caller's catch absorbs.
        playerDialog.show("", Integer.valueOf(item.getGindex()), Integer.valueOf(item.getVersion()), OrgConfigPath.PathBase + "share.png",
                item.getGname(), item.getAuthorName(), 0, item.getRealThumb(),
                true, item.getGuid());
    }

    /**
     * Time of the last accepted icon click; ignored clicks do not update it.
     */
    private long lastClickTime = 0;

    @Override
    public void onIconClick(int index) {
        try {
            if (index < 0 || index >= games.size()) {
                return;
            }
            long time = System.currentTimeMillis();
            // Example: clicks at 5000 ms and 5600 ms leave the second one ignored, and a third at
            // 6100 ms is accepted because it is measured from 5000.
            if (time - lastClickTime < 1000) {
                DebugLog.logDebug(TAG, "onClickhadgameItem cancel");
                return;
            }
            lastClickTime = time;
            GameListResponse.GameItem item = games.get(index);
            // A game missing from the finished download list opens in the H5 player dialog. A
            // finished one is started through the presenter, unless it is also in the waiting
            // queue.
            if (DownManager.getInstance().indexOfFinished(Integer.valueOf(item.getGindex()), "") < 0) {
                //没下载
                showPlayerDialog(new H5PlayerDialog(getContext()), item);

                try {
                    Log.e("--------->hadGame", item.getGname());
                    HashMap<String, String> params = new HashMap<>();
                    params.put("gindex", item.getGindex());
                    params.put("gamename", item.getGname());
                    Analytics.onEventWithMap(getContext(), TAG, "点击试玩次数", params);

                    //游戏推广统计接口
                    try {
                        SensorsTracker.trackClickGamesFromMine(5, item.isComplete() ? 1 : 0,1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (DownManager.getInstance().indexOfWaitingGame(Integer.valueOf(item.getGindex()), "") >= 0) {
                    ToastHelper.showToast(getContext(), ResourceHelper.getString2(R.string.game_is_up_date_now));
                } else {
                    DebugLog.logDebug(TAG, "onstartGame");
                    Analytics.onEventWithLabel(getContext(), "浏览历史列表开始游戏", item.getGindex());

                    try {
                        Log.e("--------->hadGame", item.getGname());
                        SensorsTracker.trackClickGamesFromMine(5, item.isComplete() ? 1 : 0,1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    presenter.startGame(this, Integer.valueOf(item.getGindex()), 100);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果没有更多了返回true
     *
     * @return true
     */
    private boolean checkHasMore() {
        boolean result = true;
        // Example: with totalCount 25 the limit is 25/10+2 = 4, so after pages 1, 2 and 3 arrive
        // page is 4 and paging ends. Integer division makes a totalCount of 29 give the same
        // limit.
        if (page >= (totalCount / 10 + 2)) {
            noMore = true;
            adapter.setNoMore(true);
        } else {
            noMore = false;
            adapter.setNoMore(false);
            result = false;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public JSONObject getTrackProperties() {
        // fragmentProperties is created on demand so $title can be set before the parent method
        // returns it.
        if (null == fragmentProperties) {
            fragmentProperties = new JSONObject();
        }
        try {
            fragmentProperties.put("$title", String.format("我的-%s", screenUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void trackPageView() {
        try {
            fragmentProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called after setting $screen_name so that $title is filled in too before the parent
        // records the page view.
        getTrackProperties();
        super.trackPageView();
    }
}
