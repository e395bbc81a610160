/*
 * Shows a paged, sortable list of games loaded through PlayedGamePresenter, and lets the user
 * open, try or start each entry. Bound views arrive by field binding. loadData builds the adapter
 * and listeners around gameList, then requests page pageNo in sortType. The presenter answers
 * through showPlayedGames or showEmpty, which clear isLoading, append or reset items, and use
 * totalCount to decide whether more pages remain. Scrolling to the last row asks for the next
 * page, pull-to-refresh and the three sort tabs restart from page 1, and every path checks
 * isLoading so no new request goes out while one is pending.
 */
package main.opalyer.homepager.mygame.browsegame;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cjj.MaterialRefreshLayout;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.H5GamePlayer.H5PlayerDialog;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.homepager.mygame.browsegame.adapter.MyBrowseGameAdapter;
import main.opalyer.homepager.mygame.browsegame.model.BrowseGameConstants;
import main.opalyer.homepager.mygame.browsegame.model.BrowseGameResponse;
import main.opalyer.homepager.mygame.browsegame.model.BrowseGameResponse.GameItem;
import main.opalyer.homepager.mygame.browsegame.presenter.PlayedGamePresenter;
import main.opalyer.homepager.mygame.browsegame.presenter.PlayedGameView;

import org.json.JSONObject;

public class MyBrowseGamePager extends BaseV4Fragment implements View.OnClickListener ,MyBrowseGameAdapter.BrowseGameListener, PlayedGameView {

    /**
     * Shown in place of rlTitle when the adapter reports a single item; tapping it retries loading
     * the current page.
     */
    @BindView(R.id.browsegame_empty_ll)
    LinearLayout emptyLl;

    /**
     * Each of the three sort tabs pairs a clickable container, a label that turns orange when
     * selected, and an icon that is visible only on the selected tab.
     */
    @BindView(R.id.browse_recent_ll)
    LinearLayout llRecent;
    @BindView(R.id.browse_recent_txt)
    TextView txtRecent;
    @BindView(R.id.browse_recent_img)
    ImageView imgRecent;
    @BindView(R.id.browse_runtime_ll)
    LinearLayout llRuntime;
    @BindView(R.id.browse_runtime_txt)
    TextView txtRuntime;
    @BindView(R.id.browse_runtime_img)
    ImageView imgRuntime;
    @BindView(R.id.browse_sendflowercount_ll)
    LinearLayout llSendFlower;
    @BindView(R.id.browse_sendflowercount_txt)
    TextView txtSendFlower;
    @BindView(R.id.browse_sendflowercount_img)
    ImageView imgSendFlower;


    @BindView(R.id.my_game_browse_rv)
    RecyclerView myGameORv;
    @BindView(R.id.my_game_browse_refresh_sr)
    MaterialRefreshLayout myGameORefreshSr;
    @BindView(R.id.browsegame_title_rl)
    RelativeLayout rlTitle;

    /**
     * Created in initViews, so it stays null until loadData has run; several callers check for
     * that.
     */
    private  MyBrowseGameAdapter adapter;

    private ProgressDialogHelper loadingDialog;
    /**
     * Time in milliseconds of the last accepted item click, used for the one-second debounce in
     * onItemClick. It starts at 0, so the first click always passes.
     */
    private long lastClickTime;

    private String logTag = "MyBrowseGamePager";
    /**
     * True from issuing a load until the presenter answers or the view is destroyed.
     */
    public  boolean isLoading = false;
    /**
     * Set once the final page is known, which blocks scroll-triggered loads until a refresh or a
     * sort change.
     */
    public  boolean hasNoMore = false;
    /**
     * Set by resetAndLoad so that the next scroll callback realigns the top row.
     */
    public  boolean needScrollAdjust = false;

    /**
     * One-based number of the next page to request. It advances only after a non-empty page
     * arrives.
     */
    private int pageNo = 1;
    /**
     * Total game count from the latest response; updateLoadMoreState derives the last page from
     * it.
     */
    private int totalCount = 0;
    /**
     * Sent with every request and compared against the three BrowseGameConstants keys by the tab
     * handlers and by the highlight logic.
     */
    private String sortType = BrowseGameConstants.overtimeKey; //最近浏览



    private String uid = "";
    private PlayedGamePresenter presenter = new PlayedGamePresenter();


    /**
     * Handed to the adapter in initViews and emptied by resetAndLoad.
     */
    private List<GameItem> gameList = new ArrayList<>();


    /**
     * Reads the login uid eagerly. If any link in that chain is null, the exception is caught and
     * uid stays empty.
     */
    public MyBrowseGamePager() {
        try {
            uid = MyApplication.userData.login.uid;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        // Inflated with no parent, so the root element's layout parameters are not resolved
        // against a container.
        rootView = inflater.inflate(R.layout.home_mygame_browsegame,null);
        initLoadingDialog();
    }


    @Override
    protected void loadData() {
        // Views and adapter must exist before the request goes out, because the presenter's answer
        // writes into adapter.
        initViews();
        if (!isLoading){
            isLoading = true;
            presenter.loadPlayedGames(pageNo,sortType);
        }
    }

    private void initViews(){
        myGameORv.setLayoutManager(new MyLinearLayoutManager(this.getContext()));
        adapter = new MyBrowseGameAdapter(this.getContext());
        adapter.setItems(gameList);
        adapter.setListener(this);
        myGameORv.setAdapter(adapter);

        myGameORefreshSr.setProgressColors(new int[]{ResourceHelper.getColor3(getContext(), R.color.orange_1),
                ResourceHelper.getColor3(getContext(), R.color.orange_2),
                ResourceHelper.getColor3(getContext(), R.color.orange_3)});

        myGameORv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Acts once after a sort change. If the first visible position is 0, pos is 0 and
                // the list scrolls by that child's top offset so its edge meets the top. If the
                // first visible position is 3, pos is -3 and nothing moves.
                if (needScrollAdjust){
                    needScrollAdjust = false;
                    LinearLayoutManager lm = (LinearLayoutManager)recyclerView.getLayoutManager();
                    int pos = -lm.findFirstVisibleItemPosition();
                    if (pos >= 0 && pos < recyclerView.getChildCount()){
                        recyclerView.scrollBy(0,recyclerView.getChildAt(pos).getTop());
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // Fires when the last visible position reaches the final adapter position, for
                // example position 9 of 10 items.
                if (lastPosition >= layoutManager.getItemCount() - 1) {
                    DebugLog.logDebug(logTag, "more");
                    // updateLoadMoreState first re-derives hasNoMore from pageNo and totalCount.
                    // Only a false result, meaning pages remain, lets a request go out.
                    if (!updateLoadMoreState()){
                        if (!isLoading && !hasNoMore){
                            isLoading = true;
                            presenter.loadPlayedGames(pageNo,sortType);
                            // Clears the layout's load-more indicator right after the request is
                            // issued.
                            myGameORefreshSr.finishRefreshLoadMore();
                        }
                    }

                }
            }
        });

        myGameORefreshSr.setMaterialRefreshListener(new com.cjj.MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // While a load is pending, the pull gets a loading toast instead of a second
                // request. The spinner is stopped later by cancelLoadingDialog.
                if (!isLoading){
                    refreshData();
                }else {
                    showMsg(ResourceHelper.getString2(R.string.loading_text));
                }
            }
        });
        // The layout's own load-more is turned off; paging comes only from the scroll listener
        // above.
        myGameORefreshSr.setLoadMore(false);

        emptyLl.setOnClickListener(this);

        llRecent.setOnClickListener(this);
        llRuntime.setOnClickListener(this);
        llSendFlower.setOnClickListener(this);
    }

    /**
     * Restarts from page 1 and keeps the current sort. Existing rows stay on screen until page 1
     * arrives, and then showPlayedGames clears them first. The null checks let it be called before
     * the views exist.
     */
    public void refreshData(){
        if (!isLoading){
            pageNo = 1;
            totalCount = 0;
            hasNoMore = false;
            if (adapter != null)
                adapter.setNoMoreData(false);
            if (myGameORv != null)
                myGameORv.scrollToPosition(0);
            isLoading = true;
            if (presenter != null)
             presenter.loadPlayedGames(pageNo,sortType);
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Tracking properties are attached before handling, so they apply whichever branch runs.
        trackBottomNavClick(v);
        // The empty layout retries the current pageNo rather than resetting to page 1.
        if (v.getId()== R.id.browsegame_empty_ll){
            if (presenter!=null) {
                if (!isLoading){
                    isLoading = true;
                    presenter.loadPlayedGames(pageNo,sortType);
                }
            }
        }else if (v.getId()==R.id.browse_recent_ll){
            // Tapping the already-selected tab does nothing. Tapping another tab while loading
            // only shows a toast, so sortType never changes under a pending request.
            if (!sortType.equals(BrowseGameConstants.overtimeKey)) {
                if (!isLoading) {
                    sortType = BrowseGameConstants.overtimeKey;
                    resetAndLoad();
                } else {
                    showMsg(ResourceHelper.getString2(R.string.data_loading));
                }
            }
        }else if (v.getId()==R.id.browse_runtime_ll){
            if (!sortType.equals(BrowseGameConstants.runtimeKey)) {
                if (!isLoading) {
                    sortType = BrowseGameConstants.runtimeKey;
                    resetAndLoad();
                } else {
                    showMsg(ResourceHelper.getString2(R.string.data_loading));
                }
            }
        }else if (v.getId()==R.id.browse_sendflowercount_ll){
            if (!sortType.equals(BrowseGameConstants.flowerKey)) {
                if (!isLoading) {
                    sortType =  BrowseGameConstants.flowerKey;
                    resetAndLoad();
                } else {
                    showMsg(ResourceHelper.getString2(R.string.data_loading));
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DebugLog.logDebug(logTag,"onSaveInstanceState:");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logDebug(logTag,"onCreate");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter gets this view on attach and on each view creation, and loses it in
        // onDestroyView, so responses after the view is destroyed are not delivered here.
        presenter.attachPlayedView(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attachPlayedView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing isLoading lets loadData on a recreated view send a fresh request instead of
        // waiting for an answer it will not get.
        presenter.detachView();
        isLoading = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(getContext(),
                R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceHelper.getString2(R.string.operating));
    }

    @Override
    public void showLoadingDialog() {
        // Shown only if it is not already showing, so repeated calls keep a single dialog.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        // This also ends the pull-to-refresh animation, so every response path that calls it stops
        // the spinner.
        if (myGameORefreshSr!=null)
            myGameORefreshSr.finishRefresh();

        if (loadingDialog != null) {
            if (loadingDialog.isShowing())
                loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(getContext(), msg);
    }

    @Override
    public void showPlayedGames(BrowseGameResponse response) {
        // Cleared before any checks, so even a null response frees the loading gate.
        isLoading = false;
        if (response!=null && adapter!=null){
            totalCount = response.getCount();
            if (response.getGames() != null){
                if (response.getGames().size()>0){
                    // Page 1 replaces the list and later pages append. pageNo advances only here,
                    // so an empty answer keeps the same number for the next retry.
                    if (pageNo == 1){
                        adapter.clearItems();
                    }
                    adapter.appendItems(response.getGames());
                    adapter.notifyDataSetChanged();
                    pageNo++;
                    // Decides from the new pageNo and totalCount whether the footer shows the
                    // end-of-list state.
                    updateLoadMoreState();
                    cancelLoadingDialog();
                }else {
                    // An empty or missing game list marks the end of paging.
                    showEmptyData();
                }
            }else {
                showEmptyData();
            }

            if (adapter!=null){
                // An item count of exactly one is treated as having no games, so the empty layout
                // replaces the title bar.
                if (adapter.getItemCount() == 1){
                    emptyLl.setVisibility(View.VISIBLE);
                    rlTitle.setVisibility(View.GONE);
                }else {
                    emptyLl.setVisibility(View.GONE);
                    rlTitle.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * On page 1 the list is emptied; on later pages the earlier rows stay and only the end-of-list
     * state is added.
     */
    private void showEmptyData(){
        hasNoMore = true;
        if (pageNo == 1){
            adapter.clearItems();
        }
        adapter.setNoMoreData(true);
        adapter.notifyDataSetChanged();
        cancelLoadingDialog();
    }

    @Override
    public void showEmpty() {
        isLoading = false;
        cancelLoadingDialog();
        if (adapter!=null)
            adapter.setNoMoreData(true);

        if (pageNo==1){
            adapter.clearItems();
        }

        if (adapter!=null){
            if (adapter.getItemCount() == 1){
                emptyLl.setVisibility(View.VISIBLE);
                rlTitle.setVisibility(View.GONE);
            }else {
                emptyLl.setVisibility(View.GONE);
                rlTitle.setVisibility(View.VISIBLE);
            }
        }
        if (adapter!=null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemViewClick(int position,View view) {
        if (adapter.getItems()!=null) {
            // Positions at or past the end of the item list are ignored.
            if (position >= adapter.getItems().size()){
                return ;
            }
            GameItem item = adapter.getItems().get(position);
            // Analytics failures are caught so that navigation to the detail screen still happens.
            try {
                HashMap<String,String> map = new HashMap<>();
                map.put("gindex", item.getGindex());
                map.put("gamename",item.getGname());
                Analytics.onEventWithMap(this.getContext(),logTag,"浏览历史查看游戏详情",map);
                /***********************神策 统计 游戏操作 Game action******************************/
                try {
                    SensorsTracker.trackClickGamesFromMine(2, item.completeFlag, 0);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Opens the detail screen, passing the game index and name as extras.
            Intent intent = new Intent(getActivity(), DetailRevisionNewPager.class);
            intent.putExtra("gindex", item.getGindex());
            intent.putExtra("gName",item.getGname());
            startActivity(intent);

            /**************************神策 profile_element **************************/
            HashMap<String,String> properties = SensorsTracker.getLastScreenProperties();
            // Tags the tapped view with the game index, its row and the active sort condition for
            // click tracking.
            properties.put("$element_content", item.getGindex());
            properties.put("$element_position", String.valueOf(position));
            properties.put("click_key","condition");
            properties.put("click_value",getSortTrackCondition(sortType));
            SensorsTracker.setViewPropsFromMap(view,properties);

        }
    }

    /**
     * Opens the online player dialog. gindex and curVersion are parsed with Integer.valueOf, so a
     * non-numeric value throws NumberFormatException to the caller.
     */
    private void showH5Player(H5PlayerDialog dialog, GameItem gameItem){
            dialog.show("", Integer.valueOf(gameItem.getGindex()), Integer.valueOf(gameItem.getCurVersion()),
                    OrgConfigPath.PathBase+"share.png", gameItem.getGname(),
                    gameItem.getUname(), 0,
                    gameItem.getRealThumb(), true,gameItem.getGuid());
    }

    @Override//点击item
    public void onItemClick(int position) {
        /********************* 埋点 ***********************/
        if (adapter!=null) {
            // Clicks less than 1000 ms after the last accepted one are dropped. With taps at t=0,
            // t=600 and t=1200, the second is rejected and lastClickTime stays 0, so the third is
            // accepted.
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime < 1000) {
                DebugLog.logDebug(logTag, "onClickbrowsegameItem cancel");
                return;
            }
            lastClickTime = currentTime;


            if (position < 0 || position >= adapter.getItems().size()) {
                return;
            }

            GameItem item = adapter.getItems().get(position);

            // Three cases follow. A game with no finished download (index below zero) opens the
            // online player. A game waiting in the download queue shows a busy toast. Otherwise
            // the presenter starts the downloaded game.
            if (DownManager.getInstance().indexOfFinished(Integer.valueOf(item.getGindex()),"") < 0) {//未下载的游戏，在线试玩
                H5PlayerDialog h5PlayerDialog = new H5PlayerDialog(getContext());
                showH5Player(h5PlayerDialog,item);
                try {
                    Log.e("--------->browserGame",item.getGname());
                    HashMap<String, String> map = new HashMap<>();
                    map.put("gindex", item.getGindex());
                    map.put("gamename", item.getGname());
                    Analytics.onEventWithMap(this.getContext(),logTag,"点击试玩次数",map);
                    /***********************神策 统计 游戏操作 Game action******************************/
                    try {
                        SensorsTracker.trackClickGamesFromMine(2, item.completeFlag, 1);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            } else if (DownManager.getInstance().indexOfWaitingGame(Integer.valueOf(item.getGindex()), "") >= 0) {
                ToastHelper.showToast(getContext(), ResourceHelper.getString2(R.string.game_is_up_date_now));
            } else {

                DebugLog.logDebug(logTag, "onstartGame");
                Analytics.onEventWithLabel(this.getContext(),"浏览历史列表开始游戏",item.getGindex());
                try {
                    Log.e("--------->browserGame",item.getGname());
                    /***********************神策 统计 游戏操作 Game action******************************/
                    try {
                        SensorsTracker.trackClickGamesFromMine(2, item.completeFlag, 1);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The game index is parsed from its string form before being passed to the
                // presenter.
                presenter.playGame(this, Integer.valueOf(item.getGindex()), 100);
            }
        }
    }

    /**
     * 设置翻页状态并返回，true为已到最后；false为未到最后
     * @return
     */
    private boolean updateLoadMoreState(){
        boolean res = true;
        // Worked threshold with integer division: totalCount 25 gives 25/10+2 = 4, which is
        // reached after pages 1 to 3 have loaded. totalCount 0 gives 2, which is reached after
        // page 1.
        if (pageNo >= totalCount/10+2){
            hasNoMore = true;
            adapter.setNoMoreData(true);
        }else {
            hasNoMore = false;
            res = false;
            adapter.setNoMoreData(false);
        }

        return res;
    }

    private void resetAndLoad(){
        // isLoading is raised first, so further taps and scroll loads wait for the new first page.
        isLoading = true;
        hasNoMore = false;
        // Scrolls to the top before clearing. needScrollAdjust then lets the scroll listener align
        // the first row.
        myGameORv.scrollToPosition(0);
        needScrollAdjust = true;
        gameList.clear();
        if (adapter != null) {
            adapter.clearItems();
            adapter.notifyDataSetChanged();
        }
        // The request goes out after the list is cleared, so showPlayedGames on page 1 starts from
        // an empty list.
        pageNo = 1;
        presenter.loadPlayedGames(pageNo,sortType);
        // 状态
        txtRecent.setTextColor(ResourceHelper.getColor2(R.color.grey_9FA1A5));
        txtSendFlower.setTextColor(ResourceHelper.getColor2(R.color.grey_9FA1A5));
        txtRuntime.setTextColor(ResourceHelper.getColor2(R.color.grey_9FA1A5));

        imgRecent.setVisibility(View.INVISIBLE);
        imgSendFlower.setVisibility(View.INVISIBLE);
        imgRuntime.setVisibility(View.INVISIBLE);
        // 类型
        if (sortType.equals(BrowseGameConstants.flowerKey)) {
            txtSendFlower.setTextColor(ResourceHelper.getColor2(R.color.orange_FFAC28));
            imgSendFlower.setVisibility(View.VISIBLE);
        }else if (sortType.equals(BrowseGameConstants.overtimeKey)) {
            txtRecent.setTextColor(ResourceHelper.getColor2(R.color.orange_FFAC28));
            imgRecent.setVisibility(View.VISIBLE);
        }else if (sortType.equals(BrowseGameConstants.runtimeKey)) {
            txtRuntime.setTextColor(ResourceHelper.getColor2(R.color.orange_FFAC28));
            imgRuntime.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public JSONObject getTrackProperties() {
        // The inherited fragmentProperties is created on demand, so the title can be written
        // before any page view has been tracked.
        if (fragmentProperties == null){
            fragmentProperties = new JSONObject();
        }
        try {
            // The title joins a fixed prefix with screenUrl from the base class.
            fragmentProperties.put("$title",String.format("我的-%s",screenUrl));
        }catch (Exception e){
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void trackPageView() {
        try {
            // The screen name is set before getTrackProperties adds the title and the base class
            // sends the page view.
            fragmentProperties.put("$screen_name",this.getClass().getCanonicalName());
        }catch (Exception e){
            e.printStackTrace();
        }
        getTrackProperties();
        super.trackPageView();
    }

    public void trackBottomNavClick(View view){
        // Tags the view with the last screen's properties plus a fixed profile_name, before
        // onClick ends with trackViewOnClick.
        HashMap<String,String> properties = SensorsTracker.getLastScreenProperties();
        properties.put("profile_name","底部导航");
        SensorsTracker.setViewPropsFromMap(view,properties);
    }

    /**
     * Builds a pipe-separated label with flag 1 for the active sort and 0 for the other two. An
     * unrecognised key yields an empty string, and a null key throws NullPointerException.
     */
    public String getSortTrackCondition(String sortKey){
        String res = "";
        if (sortKey.equals(BrowseGameConstants.overtimeKey)){
            res = "最近看过1|运行时长0|送花数0";
        }else if (sortKey.equals(BrowseGameConstants.runtimeKey)){
            res = "最近看过0|运行时长1|送花数0";
        }else if (sortKey.equals(BrowseGameConstants.flowerKey)){
            res = "最近看过0|运行时长0|送花数1";
        }

        return res;
    }


}
