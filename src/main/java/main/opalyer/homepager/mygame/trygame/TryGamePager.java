/*
 * Fragment page that lists the user's trial games in a pull-to-refresh RecyclerView, with an
 * empty-state panel and a progress dialog. createView inflates the layout and builds the dialog.
 * loadData then wires the adapter and listeners in initViews and starts the first
 * presenter.loadCoupons call. The result arrives in onDataLoaded or showEmptyState, which refill
 * or clear the games list shared with the adapter and DownManager, and release the loading flag.
 * Tapping an item opens its detail page. Tapping play either opens an H5 player dialog or starts a
 * finished download, with a one-second debounce.
 */
package main.opalyer.homepager.mygame.trygame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.util.DateUtils;
import main.opalyer.business.H5GamePlayer.H5PlayerDialog;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.homepager.mygame.trygame.data.TryGameList;
import main.opalyer.homepager.mygame.trygame.adapter.TryGamesAdapter;
import main.opalyer.homepager.mygame.trygame.presenter.TryGamePresenter;
import main.opalyer.homepager.mygame.trygame.presenter.TryGameView;

import org.json.JSONObject;

public class TryGamePager extends BaseV4Fragment implements View.OnClickListener, TryGameView {

    /**
     * Used as the log tag and as the analytics event id for every event this page sends.
     */
    private String tag = "MyGamesTryPager";
    public TryGamePresenter presenter;
    /**
     * Backing list for the adapter (setItems) and for DownManager (setTryGameList). This class
     * only clears and refills it and never reassigns it, so both holders keep seeing current
     * contents.
     */
    public List<TryGameList.TryGameItem> games = new ArrayList<>();
    @BindView(R.id.trygame_title_rl)
    RelativeLayout rlTitle;
    @BindView(R.id.my_game_o_rv)
    RecyclerView myGameORv;
    @BindView(R.id.my_game_o_refresh_sr)
    MaterialRefreshLayout myGameORefreshSr;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    /**
     * Null until initViews runs, which is why refreshData, showEmptyState and onDataLoaded check
     * it before use.
     */
    public TryGamesAdapter adapter;
    private ProgressDialogHelper loadingDialog;
    /**
     * Guards against overlapping loads; every path that starts presenter.loadTryGames sets it, and
     * onDataLoaded, showEmptyState and onDestroyView clear it.
     */
    private boolean loading = false;
    /**
     * Set to true by showLoadFailed and setNoMore, and back to false by refreshData.
     */
    private boolean empty = false;
    private String uid = "";
    /**
     * Time in milliseconds of the last play click that got through the debounce in onItemClick.
     */
    private long lastClickTime;

    public TryGamePager() {
        DebugLog.logDebug(tag, "MyGamesOthersPager__init");
        // The presenter is created here, so it already exists when onAttach and onViewCreated bind
        // the view to it.
        presenter = new TryGamePresenter();
        // Any exception while reading the login uid is logged, and uid stays the empty string.
        try {
            uid = MyApplication.userData.login.uid;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BaseV4Fragment setPageInfo(int index, String screenUrl) {
        DebugLog.logDebug(tag, "setIndex:" + index + screenUrl);

        return super.setPageInfo(index, screenUrl);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the base class's fragmentId under the key "index".
        outState.putInt("index", fragmentId);
        DebugLog.logDebug(tag, "onSaveInstanceState:");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logDebug(tag, "onCreate");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching here and clearing loading means a load still in flight when the view goes away
        // cannot block the load started for a recreated view.
        if (presenter != null) {
            presenter.detachView();
        }
        loading = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void loadData() {
       // Logs a page event under tag each time the base class asks for data.
       Analytics.onEvent(getContext(), tag);
        // A failure inside initViews is only logged, so the first load below still starts.
        try {

            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only starts a load if none is pending, unlike refreshData and the empty-panel click,
        // which set loading without checking it.
        if (!loading) {
            loading = true;

            presenter.loadCoupons();
        }

    }

    public void initViews() {
        myGameORv.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // A new adapter is built on every initViews call. Next, change animations are turned off
        // on the item animator. The cast requires the RecyclerView to still use a
        // DefaultItemAnimator.
        adapter = new TryGamesAdapter(getContext());
        ((DefaultItemAnimator) myGameORv.getItemAnimator()).setSupportsChangeAnimations(false);
        // Hands the games field itself to the adapter, so onDataLoaded can refill it in place and
        // then only needs notifyDataSetChanged.
        adapter.setItems(games);

        adapter.setOnItemActionListener(new TryGamesAdapter.OnItemActionListener() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onItemAction(int position, View focusView) {
                // Guards against a null list and a position past the end, which can happen if the
                // list was cleared after the tap.
                if (adapter.getItems() == null){
                    return;
                }
                if (position >= adapter.getItems().size()){
                    return;
                }
                TryGameList.TryGameItem item = adapter.getItems().get(position);
                // Analytics calls are wrapped so that a failure there never stops the navigation
                // below.
                try {
                    HashMap<String,String> hashMap=new HashMap<>();
                    hashMap.put("gindex",""+item.getGameIndex());
                    hashMap.put("gamename",item.getGameName());
           Analytics.onEventWithMap(getContext(), tag, "查看游戏详情", hashMap);

                    SensorsTracker.trackClickGamesFromMine(4,item.isComplete()?1:0,0);

                }catch (Exception e){
                    e.printStackTrace();
                }
                // The detail page receives the game index as a string under "gindex" and the name
                // under "gName".
                Intent intent = new Intent(getActivity(), DetailRevisionNewPager.class);
                intent.putExtra("gindex", "" + item.getGameIndex());
                intent.putExtra("gName", item.getGameName());
                startActivity(intent);
                //神策分析--我的--试玩列表--查看游戏详情
                HashMap<String, String> prop = SensorsTracker.getLastScreenProperties();
                prop.put("$element_content", String.valueOf(item.getGameIndex()));
                prop.put("$element_position", String.valueOf(position));
                SensorsTracker.setViewPropsFromMap(focusView, prop);
            }

            @Override
            public void onItemClick(int position) {
                // Unlike onItemAction, this also rejects negative positions.
                if (position < 0 || position >= adapter.getItems().size()) {
                    return;
                }
                long curClickTime = System.currentTimeMillis();
                // Debounce example: with an accepted click at 10,000 ms, a click at 10,800 ms is
                // dropped because 800 < 1000. lastClickTime stays at 10,000, so a click at 11,000
                // ms passes, because 1000 is not below 1000.
                if (curClickTime - lastClickTime < 1000) {
                    DebugLog.logDebug(tag, "ontrygameplayItem cancel");
                    return;
                }
                lastClickTime = curClickTime;
                TryGameList.TryGameItem game = adapter.getItems().get(position);

                // A negative result from indexOfFinished means the game is not among finished
                // downloads, so it is played through the H5 dialog. getGameIndex must parse as an
                // int, or parseInt throws.
                if (DownManager.getInstance().indexOfFinished(Integer.parseInt(game.getGameIndex()), "") < 0) {
                    H5PlayerDialog dialog = new H5PlayerDialog(getContext());
                    showPlayDialog(dialog, game);

                    try {
                        HashMap<String,String> hashMap=new HashMap<>();
                        hashMap.put("gindex",""+game.getGameIndex());
                        hashMap.put("gamename",game.getGameName());
                           Analytics.onEventWithMap(getContext(), tag, "点击试玩次数", hashMap);
                        try {
                            SensorsTracker.trackClickGamesFromMine(4,game.isComplete()?1:0,1);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    //检测是否在队列中有更新,有则回复
                    if (DownManager.getInstance().
                            indexOfWaitingGame(Integer.parseInt(game.getGameIndex()), "") >= 0) {
                        // The game is downloaded but is also in the waiting queue, so the user is
                        // told it is updating instead of the game being started.
                        ToastHelper.showToast(getContext(), ResourceHelper.getString(R.string.game_is_up_date_now));
                    } else {
                        DebugLog.logDebug(tag, "onstartGame");
                        Analytics.onEventWithLabel(getContext(), "下载游戏列表开始游戏",
                                String.valueOf(game.getGameIndex()));
                        try {
                            SensorsTracker.trackClickGamesFromMine(4,game.isComplete()?1:0,1);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        // Hands the play request to the presenter with this fragment, the parsed
                        // game index and 100.
                        presenter.playGame(TryGamePager.this, Integer.parseInt(game.getGameIndex()),
                                100);
                    }
                }
            }
        });

        myGameORv.setAdapter(adapter);
        // Three orange shades are used as the pull-to-refresh progress colors.
        myGameORefreshSr.setProgressColors(new int[]{ResourceHelper.getColor(getContext(), R.color.orange_1),
                ResourceHelper.getColor(getContext(), R.color.orange_2),
                ResourceHelper.getColor(getContext(), R.color.orange_3)});

        // Both scroll callbacks only call through to the superclass, so scrolling triggers no
        // paging.
        myGameORv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        myGameORefreshSr.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull while a load is pending shows the loading message instead of starting a
                // second request.
                if (!loading)
                    refreshData();
                else
                    showMsg(ResourceHelper.getString(R.string.loading_text));
            }
        });
        // The list is fetched in one piece, so only pull-to-refresh is enabled and the adapter's
        // onLoadMore does nothing.
        myGameORefreshSr.setLoadMore(false);

        // Both the empty panel and its text are routed to onClick, which tells them apart by view
        // id.
        emptyLl.setOnClickListener(this);
        emptyTv.setOnClickListener(this);
    }

    /**
     * 点击播放游戏
     */
    private void showPlayDialog(H5PlayerDialog dialog, TryGameList.TryGameItem game) {
        // The game index and version strings must parse as ints. The share image is taken from
        // OrgConfigPath.PathBase.
        dialog.show("", Integer.parseInt(game.getGameIndex()),
                Integer.parseInt(game.getVersion()), OrgConfigPath.PathBase + "share.png",
                game.getGameName(), game.getAuthorName(), 0, game.getThumbUrl(), true, "");
    }

    /**
     * Resets the empty and no-more state, scrolls to the top and reloads. Each step is
     * null-checked, so it can be called from onActivityResult or a refresh before or after the
     * views exist.
     */
    public void refreshData() {
        empty = false;
        if (adapter != null) {
            adapter.setNoMore(false);
        }
        if (myGameORv != null) {
            myGameORv.scrollToPosition(0);
        }
        // Set without checking whether a load is already pending.
        loading = true;
        if (presenter != null) {
            presenter.loadCoupons();
        }
    }

    @Override
    protected void createView(LayoutInflater layoutInflater) {

        // Inflated with no parent. The loading dialog is built here, so showLoadingDialog does
        // nothing before createView has run.
        rootView= layoutInflater.inflate(R.layout.home_mygame_trygame, null);

        initLoadingDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view is set in onAttach and onViewCreated, and detached in onDestroyView.
        if (presenter != null) {
            presenter.bindView(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rebinds the view detached in onDestroyView when the pager recreates it.
        if (presenter != null) {
            presenter.bindView(this);
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(getContext(), msg);
    }

    @Override
    public void cancelLoadingDialog() {
        // Ends both the pull-to-refresh spinner and the modal dialog. Each is null-checked,
        // because the refresh layout is only bound once the view exists.
        if (myGameORefreshSr != null) {
            myGameORefreshSr.finishRefresh();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(getContext(), R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceHelper.getString(R.string.operating));
    }

    @Override
    public void showLoadingDialog() {
        // The isShowing check keeps repeated calls from showing the dialog twice.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A tap on the empty panel retries the load, marking loading without checking whether one
        // is pending.
        if (view.getId() == R.id.empty_ll) {
            if (null != presenter) {
                loading = true;
                presenter.loadCoupons();
            }
        } else if (view.getId() == R.id.empty_tv && MyApplication.homeChoiceManager != null) {
            // A tap on the empty text opens homeChoiceManager.adUrl with "#" appended in
            // BaseWebActivity, passing imgUrl as "image_url". It is skipped when homeChoiceManager
            // is null.
            TranBundleData bundleData=new TranBundleData(2,MyApplication.homeChoiceManager.adUrl+"#","");


            Bundle bundle=new Bundle();
            bundle.putSerializable("extra_bundle", bundleData);
            bundle.putString("image_url",MyApplication.homeChoiceManager.imgUrl);
            Intent intent=new Intent(getActivity(), BaseWebActivity.class);
            intent.putExtras(bundle);
            // Request code 67 is matched in onActivityResult, which then refreshes the list.
            startActivityForResult(intent,67);
        }
        // The click is tracked whichever branch ran, or none.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void onDataLoaded(TryGameList result) {
        // Nothing is shown before initViews has created the adapter, but loading is still cleared
        // at the end.
        if (adapter != null) {
            if (result.getList() != null) {
                if (result.getList().size() > 0) {
                    // Cleared and refilled instead of reassigned, because the adapter and
                    // DownManager hold this same list object.
                    games.clear();
                    games.addAll(result.getList());
                    for (int i = 0; i < games.size(); i++) {
                        long cur = DateUtils.currentTimeMillis();
                        // The countdown is scaled by 1000 and its absolute gap to the current time
                        // is taken. For example, a countdown of 5,000 with a current time of
                        // 4,000,000 gives |5,000,000 − 4,000,000| = 1,000,000, which
                        // formatCountdown then turns into the display text. The current time is
                        // read again for each item.
                        long lastTime = Math.abs(games.get(i).getCountDown() * 1000L - cur);
                        games.get(i).setCountTime(lastTime);
                        games.get(i).setTime(presenter.formatCountdown(lastTime));
                    }
                    // The whole list arrives at once, so the adapter is marked as having no more
                    // pages after each successful load.
                    setNoMore();
                    cancelLoadingDialog();
                    adapter.notifyDataSetChanged();
                    // Passes the refreshed list to DownManager after the adapter has been
                    // notified.
                    DownManager.getInstance().setTryGameList(games);
                } else {
                    // A null or empty list goes through showLoadFailed, which clears games and
                    // marks no more pages.
                    showLoadFailed();
                }
            } else {
                showLoadFailed();
            }
            // An item count of exactly one is treated as the empty case. The title row is hidden
            // in both branches.
            if (adapter.getItemCount() == 1) {
                emptyLl.setVisibility(View.VISIBLE);
                rlTitle.setVisibility(View.GONE);
                String empty = ResourceHelper.getString(R.string.no_try);
                SpannableStringBuilder builder = new SpannableStringBuilder(empty);
                ForegroundColorSpan span = new ForegroundColorSpan(ResourceHelper.getColor(getContext(), R.color.color_orange_F66F0C));
                // Colors characters 13 through 16 of the no_try text, since the end index 17 is
                // exclusive. The text must be at least 17 characters long, or setSpan throws. With
                // SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end takes the color, but
                // text inserted at its start does not.
                builder.setSpan(span, 13, 17, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                emptyTv.setText(builder);

            }else {
                emptyLl.setVisibility(View.GONE);
                rlTitle.setVisibility(View.GONE);
            }
        }
        // Cleared on every return, including when the adapter is still null.
        loading = false;
    }

    private void showLoadFailed() {
        // Only called from onDataLoaded inside its adapter null check, so the adapter is used here
        // without one.
        empty = true;
        games.clear();
        adapter.setNoMore(true);
        adapter.notifyDataSetChanged();
        cancelLoadingDialog();
    }

    public void showEmptyState() {
        // Released first, so a later pull-to-refresh or loadData can start a new request.
        loading = false;
        cancelLoadingDialog();
        if (adapter!=null){
            adapter.setNoMore(true);
        }

        // games is cleared before the item count is read, so the count reflects the emptied list.
        games.clear();
        if (adapter != null){
            if (adapter.getItemCount() == 1) {
                emptyLl.setVisibility(View.VISIBLE);
                rlTitle.setVisibility(View.GONE);
                String empty = ResourceHelper.getString(R.string.no_try);
                SpannableStringBuilder builder = new SpannableStringBuilder(empty);
                ForegroundColorSpan span = new ForegroundColorSpan(ResourceHelper.getColor(getContext(), R.color.color_orange_F66F0C));
                builder.setSpan(span, 13, 17, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                emptyTv.setText(builder);
            } else {
                emptyLl.setVisibility(View.GONE);
                rlTitle.setVisibility(View.GONE);

            }
        }
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Marks the list as complete after a successful load; the result is always true.
     */
    private boolean setNoMore() {
        empty = true;
        adapter.setNoMore(true);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 67) {
            try {

                // Reloads after the web page opened from the empty text returns. Any exception is
                // logged so that the result handling finishes.
                refreshData();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public JSONObject getTrackProperties() {
        // Creates the base class's property object on first use, then sets $title to the fixed
        // prefix followed by screenUrl before returning the base result.
        if (fragmentProperties == null) {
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
            // If fragmentProperties is still null here, the exception is caught. The
            // getTrackProperties call that follows then creates it before super.trackPageView
            // runs.
            fragmentProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        getTrackProperties();
        super.trackPageView();
    }
}
