/*
 * Lists a channel's works in a paged two-column grid, which the user narrows with a row of sort
 * buttons and a drop-down condition panel. loadData builds the views and asks the
 * ChannelAllPresenter for filters; showFilters then builds both controls and triggers the first
 * works request. Every request merges the buttons' parameters with the panel's result through
 * mergeParams, and the presenter answers through showWorkList. Selection, panel save and
 * pull-to-refresh reset the presenter's page first, while scrolling to the end or tapping the
 * footer loads further pages.
 */
package main.opalyer.business.channeltype.fragments.channelall207;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.channeltype.fragments.channelall207.adapter.NewChannelAllAdapterH;
import main.opalyer.business.channeltype.fragments.channelall207.adapter.SortBtAdapter;
import main.opalyer.business.channeltype.fragments.channelall207.data.FilterItem;
import main.opalyer.business.channeltype.fragments.channelall207.data.FilterResponse;
import main.opalyer.business.channeltype.fragments.channelall207.data.WorkListResult;
import main.opalyer.business.channeltype.fragments.channelall207.mvp.ChannelAllPresenter;
import main.opalyer.business.channeltype.fragments.channelall207.mvp.ChannelAllView;
import main.opalyer.business.channeltype.fragments.channelall207.screen.ChannelScreenView;

import org.json.JSONObject;

public class NewChannelAllFragment extends BaseV4Fragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, NewChannelAllAdapterH.FooterClickListener, ChannelAllView {

    /**
     * Created in initViews, so showLoadingDialog and cancelLoadingDialog depend on loadData having
     * run.
     */
    ProgressDialogHelper loadingDialog;
    private String                          logTag          = "NewChannelAllFragment";
    RecyclerView                        sortRecycler;
    TextView                            screenText;
    TextView                            screenNumText;
    ImageView                           screenImage;
    LinearLayout                        screenLayout;
    RecyclerView contentRecycler;
    SwipeRefreshLayout                  refreshLayout;
    public NewChannelAllAdapterH            gameAdapter;
    private TextView                            emptyTitle;
    private TextView                            emptySubtitle;
    private LinearLayout                        emptyLayout;
    private ChannelScreenView                   sortHeader;
    private SortBtAdapter sortAdapter;
    private List<FilterItem>                    sortItems;
    private ChannelAllPresenter presenter;
    private String channelId = "";
    private String channelName = "";
    /**
     * Holds the total from the latest works response, not a page number; zero marks an empty
     * result.
     */
    private int pageIndex;
    /**
     * When true, showFilters resets the condition panel before the first load.
     */
    private boolean autoSelect;
    /**
     * These six filter fields keep the last value seen for each works_ key across merges, and all
     * six are sent together to the seek tracker.
     */
    String sortFilter;
    String statusFilter;
    String levelFilter;
    String textSizeFilter;
    String unlockFlowerFilter;
    String pubTimeFilter;

    /**
     * Returns this for chaining; the flag is read only when showFilters runs.
     */
    public NewChannelAllFragment setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
        return this;
    }

    /**
     * Must run before onCreate, which builds the presenter from channelId; otherwise the presenter
     * gets the empty default.
     */
    public NewChannelAllFragment setChannel(String channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
        return this;
    }

    /**
     * The last condition value from a sort selection, handed to the adapter through setProfileName
     * after each works response.
     */
    private String condition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageIndex = 0;
        presenter = new ChannelAllPresenter(channelId);
        presenter.bindView(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_channel_all_new, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base class reuses rootView without calling createView again, so the presenter that
        // onDestroyView detached is bound again here.
        if (presenter != null) {
            presenter.bindView(this);
        }
    }


    /**
     * Order matters here: setupViews uses the views found by initViews, and the filter request
     * comes last because showFilters needs sortRecycler and sortHeader.
     */
    @Override
    protected void loadData() {
        DebugLog.logDebug(logTag,"getData");
        initViews();
        setupViews();
        requestSortData();
    }

    private void initViews() {
        loadingDialog = new ProgressDialogHelper(getContext(),R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setMessage(ResourceHelper.getStringRes(getContext(), R.string.loading_text));

        sortRecycler      = (RecyclerView) rootView.findViewById(R.id.sort_rv);
        screenText        = (TextView) rootView.findViewById(R.id.channel_all_new_screen_text);
        screenNumText     = (TextView) rootView.findViewById(R.id.channel_all_new_screen_num_tv);
        screenImage       = (ImageView) rootView.findViewById(R.id.channel_all_new_screen_img);
        screenLayout      = (LinearLayout) rootView.findViewById(R.id.channel_all_new_ll);
        contentRecycler = (RecyclerView) rootView.findViewById(R.id.channel_all_new_xrv);
        refreshLayout     = (SwipeRefreshLayout) rootView.findViewById(R.id.channel_all_new_refresh);
        emptyTitle        = (TextView) rootView.findViewById(R.id.empty_tv_main);
        emptySubtitle     = (TextView) rootView.findViewById(R.id.empty_tv);
        emptyLayout       = (LinearLayout) rootView.findViewById(R.id.empty_ll);

        // Hands the panel its list view plus the screen button's count text, label and image.
        sortHeader = new ChannelScreenView(rootView.findViewById(R.id.chanel_all_head_sort_lv),
                screenNumText,screenText,screenImage,getContext());
    }

    private void setupViews() {
        screenLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3, R.color.orange_2);
        emptyTitle.setText(ResourceHelper.getStringRes(getContext(), R.string.screen_no_empty));
        emptySubtitle.setText(ResourceHelper.getStringRes(getContext(), R.string.try_other_condtion));
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext());//添加LayoutManager
        // Horizontal orientation makes the sort buttons form a single scrolling row.
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        sortRecycler.setLayoutManager(layoutManager);

        // On panel save the sort buttons' parameters are merged over the panel's result, so on a
        // shared key the button value wins.
        sortHeader.setOnSaveListener(new ChannelScreenView.OnSaveListener() {
            @Override
            public void onSave(HashMap result) {
                DebugLog.logDebug(logTag,"setSaveEvent:");
                // result is a raw HashMap from the panel; mergeParams writes the sort values into
                // it and returns that same map.
                HashMap<String, String> map = mergeParams(result, sortAdapter.buildSelectedParams());
                Set<Map.Entry<String, String>> entrySet = map.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    Object key = entry.getKey();
                    Object val = entry.getValue();
                    // A non-String value throws ClassCastException here; it is printed and the
                    // loop moves on to the next key.
                    try{
                        if (key.equals("works_sort")) {
                            sortFilter=(String)val;
                        }else if(key.equals("works_level")) {
                            levelFilter=(String)val;
                        }else if(key.equals("works_pub_time")) {
                            pubTimeFilter=(String)val;
                        }else if(key.equals("works_status")) {
                            statusFilter=(String)val;
                        }else if(key.equals("works_text_size")) {
                            textSizeFilter=(String)val;
                        }else if(key.equals("works_unlock_flower")){
                            unlockFlowerFilter=(String)val;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    Log.e("------------>", "key:" + key);
                    Log.e("------------>", "val:" + val);
                }
                try{
                    // Fields missing from this merge keep their earlier values, so the tracker
                    // receives the latest known value of all six.
                    SensorsTracker.trackSeek(channelId,sortFilter,statusFilter,levelFilter,textSizeFilter,unlockFlowerFilter,pubTimeFilter);
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Clears the grid before the new query so that old works don't mix with the new
                // results.
                if(gameAdapter != null) {
                        gameAdapter.clearItems();
                        gameAdapter.notifyDataSetChanged();
                }
                if (presenter != null) {
                    // As in every handler that starts a new query, resetPage is called before
                    // loadWorks, and the empty view is hidden while loading.
                    presenter.resetPage();
                    setEmptyVisible(false);
                    // Passes false as the second argument; only onRefresh passes true.
                    presenter.loadWorks(map, false);
                }
            }
        });
        //游戏列表数据
        gameAdapter = new NewChannelAllAdapterH(getContext(), this);
        contentRecycler.setAdapter(gameAdapter);
        GridLayoutManager layoutManagerOne = new GridLayoutManager(getContext(), 2); //竖向2个格子
        // The last adapter position spans both columns and every other position spans one. With 5
        // items, positions 0 to 3 fill two rows and position 4 takes a full row.
        layoutManagerOne.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int size = (position == gameAdapter.getItemCount() - 1) ? 2 : 1;
                return size;
            }
        });
        contentRecycler.setLayoutManager(layoutManagerOne);
        contentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // GridLayoutManager extends LinearLayoutManager, so this cast holds for the grid
                // set above.
                LinearLayoutManager layoutManager = (LinearLayoutManager) contentRecycler.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Loads more only when the last position is visible and the user is scrolling
                // down. A dy of zero from a layout pass, or a negative dy from scrolling up, is
                // ignored.
                if (lastVisibleItemPosition == layoutManager.getItemCount() - 1 && dy > 0) {
                    onFooterClick();
                }
            }
        });
    }




    /**
     * Before showFilters has built sortAdapter, a pull does nothing beyond the log. Otherwise the
     * panel's result is merged over the sort parameters, so on a shared key the panel wins, which
     * is the reverse of the save handler.
     */
    @Override
    public void onRefresh() {
        DebugLog.logDebug(logTag,"onRefresh:");
        HashMap<String, String> map = new HashMap<>();
        if (presenter == null) {
            return;
        }
        if (sortAdapter == null || sortHeader == null) {
        } else {
            HashMap<String, String> sortParams = sortAdapter.buildSelectedParams();
            HashMap<String, String> headerParams = sortHeader.getResult();
            map = mergeParams(sortParams, headerParams);
            presenter.resetPage();
            presenter.loadWorks(map, true);
        }
    }

    private void requestSortData() {
        if (presenter != null) {
            presenter.loadFilters();
        }
    }

    /**
     * Builds the sort buttons and the condition panel from the filter response, then fires the
     * first works load.
     */
    @Override
    public void showFilters(FilterResponse result) {
        sortItems = result.buildSortItems();
        // The button adapter receives the row's measured width as it stands when the filters
        // arrive.
        sortAdapter = new SortBtAdapter(getContext(), sortItems, sortRecycler.getMeasuredWidth());
        sortAdapter.setListener(new SortBtAdapter.SortItemListener() {
            // Blocks button changes while the presenter reports a load in progress; nothing is
            // blocked before the presenter exists.
            @Override
            public boolean isSelectionLocked() {
                return presenter != null ? presenter.loading : false;
            }

            @Override
            public void onSelected(HashMap result) {
                DebugLog.logDebug(logTag,"onSelect:");
                // Sort values go in first, and the panel's result overwrites any shared keys.
                HashMap<String, String> sortParams = result;
                HashMap<String, String> headerParams = sortHeader.getResult();
                HashMap<String, String> map = mergeParams(sortParams, headerParams);
                Set<Map.Entry<String, String>> entrySet = map.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    Object key = entry.getKey();
                    Object val = entry.getValue();
                    try{
                        if (key.equals("works_sort")) {
                            sortFilter=(String)val;
                            Log.e("cc",sortFilter);
                        }else if(key.equals("works_level")) {
                            levelFilter=(String)val;
                        }else if(key.equals("works_pub_time")) {
                            pubTimeFilter=(String)val;
                        }else if(key.equals("works_status")) {
                            statusFilter=(String)val;
                        }else if(key.equals("works_text_size")) {
                            textSizeFilter=(String)val;
                        }else if(key.equals("works_unlock_flower")){
                            unlockFlowerFilter=(String)val;
                        }
                        // Checked apart from the chain above, so condition is picked up from the
                        // same merged map.
                        if(key.equals("condition")) {
                            condition=(String)val;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    Log.e("------------>", "key:" + key);
                    Log.e("------------>", "val:" + val);
                }
                try{
                    SensorsTracker.trackSeek(channelId,sortFilter,
                            statusFilter,levelFilter,textSizeFilter,unlockFlowerFilter,pubTimeFilter);
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Closes an open panel before the list reloads.
                if (sortHeader != null && sortHeader.isShowing()) {
                    sortHeader.hide();
                }
                if(gameAdapter != null){
                    // Clears only when items are shown, avoiding a redundant full redraw of an
                    // empty grid.
                    if (gameAdapter.getItems().size() >= 1) {
                        gameAdapter.clearItems();
                        gameAdapter.notifyDataSetChanged();
                    }
                }
                if (presenter != null) {
                    presenter.resetPage();
                    // Zeroed so that if the first response is null, showWorkList still shows the
                    // empty view.
                    pageIndex = 0;
                    presenter.loadWorks(map, false);
                }
            }
        });
        sortRecycler.setAdapter(sortAdapter);
        // sortHeader is set in initViews, so one of the two branches below always fires onSelected
        // exactly once and requests the first page.
        if (sortHeader != null) {
            sortHeader.setData(result.buildConditionItems());
            if (!autoSelect) {
                sortAdapter.getListener().onSelected(sortAdapter.buildSelectedParams());
            }
        }
        if (autoSelect && sortHeader != null) {
            // With autoSelect, the panel is reset and its badge updated before the first load.
            sortHeader.resetAndGetResult();
            sortHeader.updateBadge();
            sortAdapter.getListener().onSelected(sortAdapter.buildSelectedParams());
        }
    }


    /**
     * Called both by the footer and by the scroll listener. Once markNoMoreData has been set,
     * nothing is requested. Otherwise the request uses the current merged filters without
     * resetting the page, and showWorkList appends the results.
     */
    @Override
    public void onFooterClick() {
        if(gameAdapter.isNoMoreData()) {
        } else {
            HashMap<String, String> map = new HashMap<>();
            DebugLog.logDebug(logTag,"loadMore:");
            setEmptyVisible(false);
            // Stops the refresh spinner so it isn't shown during a load-more.
            refreshLayout.setRefreshing(false);
            if (sortAdapter == null || sortHeader == null) {
            } else {
                HashMap<String, String> sortParams = sortAdapter.buildSelectedParams();
                HashMap<String, String> headerParams = sortHeader.getResult();
                map = mergeParams(sortParams, headerParams);
                if (presenter != null) {
                    presenter.loadWorks(map, false);
                }
            }
        }
    }

    /**
     * Handles each works page: the items are appended and result.total decides whether paging
     * ends. A total of zero, or a null result before any total has arrived, shows the empty view.
     */
    @Override
    public void showWorkList(WorkListResult result) {
        DebugLog.logDebug(logTag,"loadMoreGame:");
        refreshLayout.setRefreshing(false);
        if(gameAdapter != null){
            if(result != null) {
                pageIndex = result.total;
                gameAdapter.addItems(result.result);
                // Paging ends once the total is no more than the item count minus one. For
                // example, a total of 10 with 11 adapter items gives 10 <= 10, so no more data is
                // marked and position 9 is redrawn.
                if(pageIndex <= (gameAdapter.getItemCount() - 1)) {
                    gameAdapter.markNoMoreData();
                    gameAdapter.notifyItemChanged(gameAdapter.getItemCount() - 2);
                }
                if(pageIndex == 0) {
                    setEmptyVisible(true);
                }else{
                    setEmptyVisible(false);
                }
                // Passes the condition captured by the last sort selection, which may still be
                // null.
                gameAdapter.setProfileName(condition);
            }else {
                // A null result leaves pageIndex unchanged, so the empty view appears only if
                // nothing has loaded since the last selection zeroed it.
                if(pageIndex == 0) {
                    setEmptyVisible(true);
                }
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.channel_all_new_ll) {
            // The panel can't be toggled while a load is running, but the click is still tracked
            // below.
            if (sortHeader != null && presenter != null && !presenter.loading) {
                sortHeader.toggle();
            }
            HashMap<String,String> properties = SensorsTracker.getLastScreenProperties();
            properties.put("$element_content","筛选");
            // Reports the number of sort buttons as the element position, or 3 before the filters
            // have loaded.
            int positon = sortItems != null ? sortItems.size() : 3;
            properties.put("$element_position",String.valueOf(positon));
            properties.put("profile_name","顶部导航");
            SensorsTracker.setViewPropsFromMap(v,properties);

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void setEmptyVisible(boolean show) {
        if (show) {
            emptyLayout.setVisibility(View.VISIBLE);
            contentRecycler.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            contentRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadingDialog() {
        // Show and dismiss are both guarded, so repeated calls from the presenter don't act twice.
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(this.getContext(),msg);
    }

    /**
     * Pairs with the rebinding in onViewCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(presenter != null){
            presenter.detachView();
        }
    }

    /**
     * 合并检索数据(可传入空值)
     *
     * @return HashMap-key
     */
    private HashMap<String, String> mergeParams(HashMap<String, String> result1, HashMap<String, String> result2) {
        // Writes every entry of the second map into the first and returns the first, so the second
        // wins on duplicate keys; a null argument counts as an empty map. For example,
        // {works_sort=a} merged with {works_sort=b, works_level=c} gives {works_sort=b,
        // works_level=c}.
        if (result1 == null) result1 = new HashMap<>();
        if (result2 == null) result2 = new HashMap<>();
        for (Map.Entry<String, String> item : result2.entrySet()) {
            result1.put(item.getKey(), item.getValue());
        }
        return result1;
    }

    @Override
    public JSONObject getTrackProperties() {
        // Creates the inherited properties object on first use, then adds the title and channel
        // name before the base class builds its result.
        if (fragmentProperties == null) fragmentProperties = new JSONObject();
        try{
            fragmentProperties.put("$title", getPageTitle())
                    .put("view_key","tname")
                    .put("view_value",channelName);
        }catch (Exception e){
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    public String getPageTitle(){
        // screenUrl comes from the base class and fills the %s in the title pattern.
        return String.format("频道页-%s",screenUrl);
    }

    @Override
    public void trackPageView() {
        // Called first so that fragmentProperties exists and already holds the title before the
        // screen name is added.
        getTrackProperties();
        try{
            fragmentProperties.put("$screen_name",getClass().getCanonicalName());
        }catch (Exception e){
            e.printStackTrace();
        }
        super.trackPageView();
    }
}
