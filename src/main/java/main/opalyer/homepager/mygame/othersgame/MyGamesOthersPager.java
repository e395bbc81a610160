/*
 * Fragment that lists one category of the user's games in a RecyclerView with pull-to-refresh. The
 * category is fragmentId, passed to MyGamePresenter.setType, and tabs 1, 2 and 5 each have their
 * own empty text. loadData builds the adapter over the presenter's game list, and the presenter
 * reports back through the MyGamesOthersView methods. Tapping a row opens an H5 trial dialog for a
 * game that is not downloaded, shows a toast while the game waits to update, or else starts it
 * through the presenter; tapping a child view opens the details page. Tab 2 reloads only after
 * needRefresh is set, and tab 5 reloads on resume when the logged-in uid changes.
 */
package main.opalyer.homepager.mygame.othersgame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.H5GamePlayer.H5PlayerDialog;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.homepager.mygame.othersgame.adapter.OtherGamesAdapter;
import main.opalyer.homepager.mygame.othersgame.data.MyGameData;
import main.opalyer.homepager.mygame.othersgame.mvp.MyGamePresenter;
import main.opalyer.homepager.mygame.othersgame.mvp.MyGamesOthersView;

import org.json.JSONObject;

public class MyGamesOthersPager extends BaseV4Fragment implements View.OnClickListener,
        MyGamesOthersView
{
    /**
     * Broadcast action this pager registers for; receiving it only marks tab 2 as needing a
     * refresh.
     */
    public static String REFRESH_ACTION = "refreshcolgame";

    @BindView(R.id.my_game_o_rv)
    RecyclerView myGameORv;
    @BindView(R.id.my_game_o_refresh_sr)
    MaterialRefreshLayout myGameORefreshSr;

    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.empty_tv)
    TextView emptyTv;

    private ProgressDialogHelper loadingDialog;
    private String tag = "MyGamesOthersPager";
    /**
     * Time of the last accepted item click, used for the one-second debounce in onItemClick.
     */
    private long lastClickTime;
    public OtherGamesAdapter adapter;
    public MyGamePresenter presenter;
    GameRefreshReceiver refreshReceiver;
    /**
     * Uid captured at construction and compared in onResume to detect an account switch; it stays
     * "" if login data was missing, which turns that check off.
     */
    private String lastUid = "";
    /**
     * Set for tab 2 by pull-to-refresh or the broadcast, and cleared by refreshGames when it
     * reloads.
     */
    public boolean needRefresh;

    public MyGamesOthersPager()
    {
        needRefresh = false;
        DebugLog.logDebug(tag, "MyGamesOthersPager__init");
        presenter = new MyGamePresenter();
        try {
            lastUid = MyApplication.userData.login.uid;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BaseV4Fragment setPageInfo(int index, String url)
    {
        DebugLog.logDebug(tag, "setIndex:" + index + url);
        // The page index becomes both fragmentId (through super) and the presenter's list type.
        presenter.setType(index);
        return super.setPageInfo(index, url);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Saved so that onCreate can restore the list type when the fragment is recreated from
        // state.
        outState.putInt("index", fragmentId);

        DebugLog.logDebug(tag, "onSaveInstanceState:");
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null && presenter != null)
        {
            // Restores the saved id and applies it to the presenter again, because the new
            // presenter from the constructor starts without a type.
            fragmentId = savedInstanceState.getInt("index");
            presenter.setType(fragmentId);
            DebugLog.logDebug(tag, "savedInstanceState back" + presenter.action);
        }

        DebugLog.logDebug(tag, "onCreate");
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Detached here and attached again in onViewCreated, so presenter callbacks do not reach a
        // destroyed view.
        presenter.detachView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Attaching in both onAttach and onViewCreated covers a view recreated after onDestroyView
        // detached the presenter.
        presenter.attachPager(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        try
        {
            if (getContext() != null)
            {
                if (refreshReceiver != null)
                {
                    // The receiver was registered in onAttach; any error from unregistering is
                    // caught and printed.
                    getContext().unregisterReceiver(refreshReceiver);
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    protected void loadData()
    {
        Analytics.onEvent(getContext(),tag);

        setupList();

        // Only tab 5 requests its first page from here.
        if (fragmentId == 5)
        {
            presenter.loadNextPage();
        }
    }

    public void setupList()
    {

        DebugLog.logDebug(tag, "setListerner:" + presenter.action);
        myGameORv.setLayoutManager(new MyLinearLayoutManager(getContext()));
        adapter = new OtherGamesAdapter(getContext());
        adapter.setGames(presenter.getGames());
        adapter.setOnItemActionListener(new OtherGamesAdapter.OnItemActionListener()
        {
            @Override
            public void onLoadMore()
            {
                // false means no request was started, so the load-more spinner is stopped here
                // instead of waiting for a load.
                if (!presenter.loadNextPage())
                {
                    myGameORefreshSr.finishRefreshLoadMore();
                }
            }

            @Override
            public void onItemClick(int position)
            {
                // Ignores positions outside the presenter's current list, for example taps on rows
                // that are out of date.
                if (position < 0 || position >= presenter.getGames().size())
                {
                    return;
                }

                // Ignore repeated clicks within one second
                long timeMillis = System.currentTimeMillis();
                if (timeMillis - lastClickTime < 1000)
                {
                    DebugLog.logDebug(tag, "onClickothergameItem cancel");
                    return;
                }

                lastClickTime = timeMillis;
                MyGameData data = presenter.getGames().get(position);
                // A negative index means the game is not among finished downloads, so the H5 trial
                // dialog opens instead of a local start.
                int index = DownManager.getInstance().indexOfFinished(data.gindex, "");
                if (index < 0)
                {
                    H5PlayerDialog dialog = new H5PlayerDialog(getContext());
                    showPlayerDialog(dialog, data);
                    try
                    {
                        HashMap<String, String> par = new HashMap();
                        par.put("gindex", "" + data.gindex);
                        par.put("gamename", data.name);
                        Analytics.onEventWithMap(getContext(), tag, "点击试玩次数", par);
                        try
                        {
                            Log.e("--------->otherGame", data.name);
                            // The first argument is 3 for tab 5 and 1 for other tabs; the last
                            // argument is 1 for a play tap and 0 for the detail tap below.
                            SensorsTracker.trackClickGamesFromMine(getFragmentId() == 5 ? 3 : 1, data.completeFlag, 1);
                            // Every branch of this block returns, so a game that is not downloaded
                            // never reaches openGame.
                            return;
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            return;
                        }

                    }
                    catch (Exception e1)
                    {
                        e1.printStackTrace();
                        return;
                    }
                }


                // A game still in the waiting queue is being updated, so a toast is shown instead
                // of starting it.
                index = DownManager.getInstance().indexOfWaitingGame(data.gindex, "");
                if (index >= 0)
                {
                    ToastHelper.showToast(getContext(), ResourceHelper.getString2(R.string.game_is_up_date_now));
                    return;
                }

                DebugLog.logDebug(tag, "onstartGame");
                Analytics.onEventWithLabel(getContext(), "下载游戏列表开始游戏", String.valueOf(data.gindex));
                try
                {
                    Log.e("--------->otherGame", data.name);
                    SensorsTracker.trackClickGamesFromMine(getFragmentId() == 5 ? 3 : 1, data.completeFlag, 1);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // 100 is passed to the presenter as the start type.
                presenter.openGame(
                        MyGamesOthersPager.this,
                        data.gindex,
                        100);

            }

            @Override
            public void onItemChildClick(int position, View view)
            {

                // Checks the adapter's list, which setupList set from presenter.getGames().
                if (adapter.getGames() == null || position >= adapter.getGames().size())
                {
                    return;
                }


                MyGameData data = adapter.getGames().get(position);

                try
                {
                    HashMap<String, String> par = new HashMap();
                    par.put("gindex", "" + data.gindex);
                    par.put("gamename", data.name);
                    Analytics.onEventWithMap(getContext(), tag, "查看游戏详情", par);

                    SensorsTracker.trackClickGamesFromMine(getFragmentId() == 5 ? 3 : 1, data.completeFlag, 0);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }


                Intent intent = new Intent(getActivity(), DetailRevisionNewPager.class);
                intent.putExtra("gindex", "" + data.gindex);
                intent.putExtra("gName", data.name);
                // Request code 0x42 is matched in onActivityResult to refresh tab 2 after the
                // details page closes.
                startActivityForResult(intent, 0x42);

                // Tags the tapped view for the analytics SDK with the last screen's properties
                // plus the game id and row position.
                HashMap<String, String> properties = SensorsTracker.getLastScreenProperties();
                properties.put("$element_content", String.valueOf(data.gindex));
                properties.put("$element_position", String.valueOf(position));
                SensorsTracker.setViewPropsFromMap(view, properties);
            }
        });
        myGameORv.setAdapter(adapter);



        myGameORefreshSr.setProgressColors(new int[]{
                ResourceHelper.getColor3(getContext(), R.color.orange_1),
                ResourceHelper.getColor3(getContext(), R.color.orange_2),
                ResourceHelper.getColor3(getContext(), R.color.orange_3)});
        myGameORefreshSr.setMaterialRefreshListener(new MaterialRefreshListener()
        {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout)
            {
                // On tab 2 the flag must be set first, or refreshGames would return false without
                // reloading.
                if (fragmentId == 2)
                {
                    needRefresh = true;
                }

                // false means no request was started, so the pull spinner is stopped here.
                if (!refreshGames())
                {
                    myGameORefreshSr.finishRefresh();
                }
            }
        });
        // Pull-up load-more is disabled; paging goes through the adapter's onLoadMore instead.
        myGameORefreshSr.setLoadMore(false);

        // Tapping the empty view retries by loading the next page.
        emptyLl.setOnClickListener(this);


        DebugLog.logDebug(tag, "setListerner: finish" + presenter.action);
    }

    private void showPlayerDialog(H5PlayerDialog dialog, MyGameData data)
    {
        // Image path for the trial dialog, built from the configured base path.
        String path = OrgConfigPath.PathBase + "share.png";

        dialog.show("", data.gindex, data.version,
                path, data.name,
                data.authorName,
                0, data.title, true,data.guid);
    }


    // Tab 2 (favourites) only reloads once a refresh has been requested
    public boolean refreshGames()
    {
        // Trace: on tab 2 with needRefresh false it returns false; on tab 2 with needRefresh true
        // it clears the flag and returns presenter.refresh(); on any other tab it returns
        // presenter.refresh(), or false when there is no presenter.
        boolean ret = false;

        if (needRefresh)
        {
            needRefresh = false;
            if (presenter != null)
            {
                ret = presenter.refresh();
            }
        }
        else if (fragmentId != 2)
        {
            if (presenter != null)
            {
                ret = presenter.refresh();
            }
            else
            {
                ret = false;
            }
        }
        else
        {
            ret = false;
        }

        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Tab 5 only, and only if a uid was known at construction. For example, lastUid "a"
            // and a current uid "b" sets lastUid to "b" and reloads; a missing login throws and is
            // caught.
            if (fragmentId == 5 && !TextUtils.isEmpty(lastUid)) {
                if (!MyApplication.userData.login.uid.equals(lastUid)) {
                    lastUid = MyApplication.userData.login.uid;
                    refreshGames();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void createView(LayoutInflater inflater)
    {
        rootView = inflater.inflate(R.layout.home_mygame_othersgame, null);

        // The dialog is built here, once a context is available.
        initLoadingDialog();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        presenter.attachPager(this);
        // Registered on the attaching context; onDestroy unregisters the receiver held in this
        // field.
        refreshReceiver = new GameRefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH_ACTION);
        context.registerReceiver(refreshReceiver, filter);
    }

    class GameRefreshReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                // A null action throws, and the exception is caught below.
                if (intent.getAction().equals(REFRESH_ACTION))
                {
                    if (fragmentId == 2)
                    {
                        needRefresh = true;
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void showMsg(String msg)
    {
        ToastHelper.showToast(getContext(), msg);
    }


    @Override
    public void cancelLoadingDialog()
    {
        // Also ends the pull-to-refresh spinner, so one call closes both loading indicators.
        if (myGameORefreshSr != null)
        {
            myGameORefreshSr.finishRefresh();
        }

        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.cancel();
        }
    }

    private void initLoadingDialog()
    {
        loadingDialog = new ProgressDialogHelper(getContext(), R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceHelper.getString2(R.string.operating));
    }

    @Override
    public void showLoadingDialog()
    {
        if (loadingDialog != null && !loadingDialog.isShowing())
        {
            loadingDialog.show();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        if (v.getId() == R.id.empty_ll)
        {
            if (presenter != null)
            {
                presenter.loadNextPage();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void updateEmptyView()
    {
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
            // An empty list shows the empty view with text chosen by tab id 1, 2 or 5; other ids
            // keep the text they had.
            if (adapter.getItemCount() == 0)
            {
                emptyLl.setVisibility(View.VISIBLE);

                if (getFragmentId() == 1)
                {
                    emptyTv.setText(ResourceHelper.getStringRes(getContext(), R.string.no_buy));
                }
                else if (getFragmentId() == 2)
                {
                    emptyTv.setText(ResourceHelper.getStringRes(getContext(), R.string.no_fav));
                }
                else if (getFragmentId() == 5)
                {
                    emptyTv.setText(ResourceHelper.getStringRes(getContext(), R.string.no_meke));
                }
            }
            else
            {
                emptyLl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // On tab 2, refreshGames reloads only if needRefresh was set in the meantime, for example
        // by the broadcast.
        if (requestCode == 0x42 && fragmentId == 2)
        {
            refreshGames();
        }
    }

    @Override
    public JSONObject getTrackProperties() {

        // Created lazily so that the title can be added even before the base class has built the
        // properties.
        if (fragmentProperties == null) {
            fragmentProperties = new JSONObject();
        }

        try {
            // The title is built from screenUrl, which setPageInfo supplies.
            fragmentProperties.put("$title", String.format("我的-%s", screenUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.getTrackProperties();
    }

    @Override
    public void trackPageView() {

        try {
            fragmentProperties.put("$screen_name",getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called so that the title is set in fragmentProperties before super sends the page view.
        getTrackProperties();

        super.trackPageView();
    }
}
