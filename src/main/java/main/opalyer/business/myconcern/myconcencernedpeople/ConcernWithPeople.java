/*
 * A fragment that shows one of two paged user lists, chosen by fragmentId: 1 shows the people the
 * user follows (FollowList, followItems) and 2 shows the user's fans (FanList, focusItems). The
 * fragment builds its views and the FocusOnAdapter in createView, then creates a ConcernPresenter
 * in loadData, which requests page 1. The presenter reports back through the ConcernView
 * callbacks, which merge each page into the list, update the adapter and advance pageIndex. Row
 * actions (follow, unfollow, open profile, badge) go to the presenter or start FriendlyActivity,
 * and onActivityResult re-checks the clicked user's status. Relation changes are reported to the
 * host activity through ConcernListener.
 */
package main.opalyer.business.myconcern.myconcencernedpeople;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.ColorItemDecoration;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.myconcern.myconcencernedpeople.bean.FanList;
import main.opalyer.business.myconcern.myconcencernedpeople.bean.FollowList;
import main.opalyer.business.myconcern.myconcencernedpeople.bean.SelfStatus;
import main.opalyer.business.myconcern.myconcencernedpeople.bean.StatusChecker;
import main.opalyer.business.myconcern.myconcencernedpeople.mvp.ConcernPresenter;
import main.opalyer.business.myconcern.myconcencernedpeople.mvp.ConcernView;
import main.opalyer.util.DensityUtil2;

/**
 * 用途：我关注的人 (关注，粉丝列表)
 */

public class ConcernWithPeople extends BaseV4Fragment implements
        SwipeRefreshLayout.OnRefreshListener,
        FocusOnAdapter.OnItemActionListener,
        ConcernView {

    /**
     * Fan-list response holder; it starts empty and is not replaced anywhere in this class.
     */
    public FanList focusListData = new FanList();//粉丝
    /**
     * Accumulated fan rows across all loaded pages; cleared when a page-1 result arrives.
     */
    private List<FanList.FanUser> focusItems = new ArrayList<>();

    public FollowList followListData = new FollowList();//我关注的人
    /**
     * Accumulated followed-user rows across pages, handed to the adapter in mode 1.
     */
    private List<FollowList.FollowUser> followItems = new ArrayList<>();

    private ConcernPresenter presenter;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private FocusOnAdapter adapter;
    private View loadingView;
    /**
     * Next page to request; reset to 1 by refresh and incremented after each page arrives, so a
     * page-1 result is recognised before the increment happens.
     */
    private int pageIndex = 1;
    /**
     * Server-reported total for the current list, compared with the loaded item count to decide
     * whether more pages exist.
     */
    private int totalCount = 0;
    public ProgressDialog loadingDialog;
    /**
     * Row whose profile was opened, or -1 when none; onActivityResult reads it and then resets it.
     */
    public int clickedPosition = -1;
    /**
     * Counts rows removed from the follow list while totalCount was still positive.
     */
    public int removedCount = 0;
    /**
     * Guards onRefresh and onFooterBound against starting a second request; onRefresh sets it, and
     * it is public so other code can clear it.
     */
    public boolean loading = false;
    private ConcernListener listener;

    @Override
    public BaseV4Fragment setPageInfo(int pageId, String pageFrom) {
        // The page id doubles as the list mode (1 = following, 2 = fans), so it must be stored
        // before the view is built.
        fragmentId = pageId;
        return super.setPageInfo(pageId, pageFrom);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the list mode under "index" so onCreate can restore it after the fragment is
        // recreated.
        outState.putInt("index", fragmentId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ConcernListener; otherwise this cast throws
        // ClassCastException when the fragment attaches.
        listener = (ConcernListener) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null){
            // Restores the list mode saved by onSaveInstanceState, so a recreated fragment shows
            // the same list.
            fragmentId = savedInstanceState.getInt("index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        // The init calls below must run in this order: initRecyclerView assigns loadingView and
        // recyclerView, which initEmptyLoading and initAdapter then dereference.
        rootView = inflater.inflate(R.layout.fragment_focuslist_main, null);
        initListLoading();
        initRecyclerView();
        initEmptyLoading();
        initAdapter();
        initProgressDialog();
    }

    /**
     * 列表Loading
     */
    private void initListLoading(){
        ProgressBar progressBar =  (ProgressBar)rootView.findViewById(R.id.org_girl_loading__progressbar);
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.org_girl_loading));
    }


    /**
     * RecyclerView适配器
     */
    private void initAdapter(){
        // The adapter is built with the current presenter, pageIndex and totalCount values and
        // with this fragment as its item-action listener.
        adapter = new FocusOnAdapter(getContext(), presenter, pageIndex, totalCount, this, fragmentId);
        // Binds the adapter to the live list for the current mode; later callbacks mutate that
        // same list and then notify the adapter.
        if(fragmentId == 1){
            adapter.setFocusItems(followItems);
        }else if(fragmentId == 2){
            adapter.setFansItems(focusItems);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView(){
        loadingView = rootView.findViewById(R.id.my_follow_loading);
        // The full-screen loading view stays visible until a successful load or a page that
        // reports data hides it.
        loadingView.setVisibility(View.VISIBLE);

        swipeRefresh = (SwipeRefreshLayout)rootView.findViewById(R.id.focusfragment_swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.focusfragment_list);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Draws a 1dp divider in a light grey between rows.
        ColorItemDecoration decoration = new ColorItemDecoration(1);
        decoration.setColor(getActivity().getResources().getColor(R.color.color_ebecee));
        decoration.setSpacing(DensityUtil2.dip2px(getActivity(), 1.0F));
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * 初始化空的列表加载进度动画
     */
    private void initEmptyLoading(){
        ProgressBar progressBar =  (ProgressBar)loadingView.findViewById(R.id.org_girl_loading__progressbar);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.org_girl_loading));
    }

    /**
     * 初始化请求接口
     */
    private void initPresenter(){
        presenter = new ConcernPresenter();
        // The view must be attached before any load call, because results come back through the
        // ConcernView callbacks.
        presenter.attachConcernView(this);
        if(fragmentId == 1){
            // First load of page 1 for the current mode; any fragmentId other than 1 or 2 requests
            // nothing.
            presenter.loadFollowList(pageIndex, true, true);
        }else if(fragmentId == 2){
            presenter.loadFanList(pageIndex, true, true);
        }
    }

    /**
     * 初始化进度弹出框
     */
    private void initProgressDialog(){
        loadingDialog = new ProgressDialog(getActivity(), R.style.App_Progress_dialog_Theme);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(ResourceHelper.getString2(R.string.loading_text));
        loadingDialog.setIndeterminate(false);
        // The dialog can't be dismissed by the back key or an outside touch; only
        // cancelLoadingDialog closes it.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 加载列表
     */
    @Override
    protected void loadData() {
        // The presenter is created only here, so the refresh, paging and click handlers below do
        // nothing or null-check until loadData has run.
        initPresenter();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Ignored before loadData has created the presenter or while a request is flagged as
        // running.
        if(null != presenter && !loading){
            // Resetting to page 1 makes the result callback clear the old rows before adding the
            // new ones.
            pageIndex = 1;
            loading = true;
            if(fragmentId == 1){
                // Pull-to-refresh passes false for both flags, whereas the initial load and
                // refreshList pass true.
                presenter.loadFollowList(pageIndex, false, false);
            }else if(fragmentId == 2){
                presenter.loadFanList(pageIndex, false, false);
            }
        }
    }

    //----------------------------------------- View Interface -----------------------------------------

    /**
     * 显示Loading
     */
    @Override
    public void showLoadingDialog() {
        if(loadingDialog != null){
            loadingDialog.show();
        }
    }

    /**
     * 取消Loading
     */
    @Override
    public void cancelLoadingDialog() {
        if(loadingDialog != null){
            loadingDialog.cancel();
        }
    }

    /**
     * 显示信息
     * @param msg
     */
    @Override
    public void showMsg(String msg) {
        // Closes any progress dialog first so the toast is not hidden behind a blocking spinner.
        cancelLoadingDialog();
        ToastHelper.showToast(getActivity(), msg);
    }

    /**
     * 重新加载第一页数据
     */
    public void refreshList(){
        // Reloads page 1 with the same flags as the first load, so the result replaces the list;
        // without a presenter only pageIndex changes.
        pageIndex = 1;
        if(null!=presenter){
            if(fragmentId == 1){
                presenter.loadFollowList(pageIndex, true, true);
            }else if(fragmentId == 2){
                presenter.loadFanList(pageIndex, true, true);
            }
        }
    }

    /**
     * 粉丝数据加载完成
     * @param isSuccess
     */
    public void onFocusLoadDone(boolean isSuccess) {
        // Completion handler used for the fan list: on success it hides the full-screen loader, on
        // failure it shows the network-error toast, and in both cases it stops the swipe spinner.
        cancelLoadingDialog();
        if (isSuccess) {
            if(loadingView!=null){
                loadingView.setVisibility(View.GONE);
            }
        } else {
            showMsg(ResourceHelper.getString2(R.string.net_error));
        }
        if(swipeRefresh!=null){
            swipeRefresh.setEnabled(true);
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * 获取到粉丝列表数据
     * @param fanList
     * @param hasData
     */
    public void onFocusDataLoaded(FanList fanList, boolean hasData) {
        cancelLoadingDialog();
        if (pageIndex == 1) {
            focusItems.clear();
        }
        if(fanList.getFans()!=null){
            focusItems.addAll(fanList.getFans());
        }
        totalCount = fanList.getCount();//总粉丝数量

        if (hasData) {
            if(loadingView!=null){
                loadingView.setVisibility(View.GONE);
            }
        }

        if(adapter!=null){
            adapter.setFocusCount(totalCount);
            // Load state 2 is set once every row is loaded, otherwise 0; for example, a count of
            // 25 with 20 rows loaded gives 0, and after a further page brings 25 rows it gives 2.
            if(focusItems.size() >= totalCount){
                adapter.setLoadState(2);
            }else{
                adapter.setLoadState(0);
            }

            adapter.setFansItems(focusItems);
            adapter.notifyDataSetChanged();
        }

        if(swipeRefresh!=null){
            swipeRefresh.setEnabled(true);
            swipeRefresh.setRefreshing(false);
        }
        // Advanced after the merge, so the next onFooterBound requests the following page.
        pageIndex++;
    }

    /**
     * 关注的人数据加载完成
     * @param isSuccess
     */
    public void onFansLoadDone(boolean isSuccess) {
        // Completion handler used for the followed-users list, doing the same work as
        // onFocusLoadDone for that mode.
        cancelLoadingDialog();
        if (isSuccess) {
            if(loadingView!=null){
                loadingView.setVisibility(View.GONE);
            }
        } else {
            showMsg(ResourceHelper.getString2(R.string.net_error));
        }
        if(swipeRefresh!=null){
            swipeRefresh.setEnabled(true);
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * 获取到我关注的人列表数据
     * @param followList
     * @param hasData
     */
    public void onFansDataLoaded(FollowList followList, boolean hasData) {
        cancelLoadingDialog();
        if (pageIndex == 1) {
            followItems.clear();
        }
        if(followList.getFollows()!=null){
            followItems.addAll(followList.getFollows());
        }
        // Assigning the server count here also discards any local decrements made by removeItem
        // since the last load.
        totalCount = followList.getCount();//总关注人数
        if(adapter!=null){
            adapter.setFocusCount(totalCount);
            if(followItems.size()>=totalCount){
                adapter.setLoadState(2);
            }else{
                adapter.setLoadState(0);
            }

            adapter.setFocusItems(followItems);
            adapter.notifyDataSetChanged();
        }

        if(swipeRefresh!=null){
            swipeRefresh.setEnabled(true);
            swipeRefresh.setRefreshing(false);
        }
        pageIndex++;

        // Here the loader is hidden after the adapter update, whereas the fan handler hides it
        // before.
        if (hasData) {
            if(loadingView!=null){
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 移除我关注的人，或将粉丝标记为未互相关注
     * @param position
     */
    public void removeItem(int position) {
        //我关注的人
        if(fragmentId == 1){
            // Mode 1 removes the row outright; mode 2 keeps the fan row and only changes its
            // relation.
            cancelLoadingDialog();
            if(followItems.size() > position){
                // Relation 4 rows trigger onFollowChanged before removal; other relations are
                // removed without notifying the activity.
                if(followItems.get(position).getRelation() == 4){
                    listener.onFollowChanged();
                }
                followItems.remove(position);
                // totalCount is decremented only while positive, so it never goes below zero; for
                // example, 3 becomes 2 and removedCount becomes 1.
                if(totalCount > 0){
                    removedCount++;
                    totalCount--;
                }
                if(adapter!=null){
                    adapter.setFocusCount(totalCount);
                    adapter.setFocusItems(followItems);
                    adapter.notifyDataSetChanged();
                }
            }
        }else if(fragmentId == 2){//粉丝
            cancelLoadingDialog();
            if(focusItems.size() > position){
                // The fan stays in the list with relation 101 in place of the value 4 set by
                // markItemStatus, and the activity is told the relation changed.
                focusItems.get(position).setRelation(101);
                listener.onFollowChanged();
                if(null != adapter){
                    adapter.setFansItems(focusItems);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void onRequestFailed() {
        cancelLoadingDialog();
        showMsg(ResourceHelper.getString2(R.string.net_error));
    }

    /**
     * Applies the status returned for a single user (for example, after returning from a profile)
     * to the row at position, leaving rows that already match unchanged.
     */
    public void updateItemState(SelfStatus selfStatus, int position) {
        //我关注的人
        if(fragmentId == 1){
                if(followItems.size() > position){
                    //已取消关注的从列表中删除
                    if(!StatusChecker.isValidStatus(selfStatus)){
                        removeItem(position);
                    }
                }
        }else if(fragmentId == 2){//粉丝
            if(focusItems.size() > position){
                //已互相关注但已取关的，更新为未关注状态
                if(focusItems.get(position).getRelation() == 4 && !StatusChecker.isValidStatus(selfStatus)){
                    removeItem(position);
                }else if(focusItems.get(position).getRelation() != 4 && StatusChecker.isValidStatus(selfStatus)){
                    markItemStatus(position);
                }
            }
        }
    }

    /**
     * Sets the fan row at position to relation 4, notifies the activity and redraws; out-of-range
     * positions only close the dialog.
     */
    public void markItemStatus(int position){
        cancelLoadingDialog();
        if(focusItems.size() > position){
            focusItems.get(position).setRelation(4);
            listener.onFollowChanged();
            if(null != adapter){
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void onConnectFailed() {
        cancelLoadingDialog();
        showMsg(ResourceHelper.getString2(R.string.net_error));
    }

    /**
     * Called by the adapter when its footer row is bound, and used as the trigger for loading the
     * next page.
     */
    @Override
    public void onFooterBound() {
        if(fragmentId == 1){
            // Requests another page only while rows are fewer than the server total, so a complete
            // list (load state 2) stops requesting.
            if(!loading && followItems.size() < totalCount){
                presenter.loadFollowList(pageIndex, false, false);
            }
        }else if(fragmentId == 2){
            if(!loading && focusItems.size() < totalCount){
                presenter.loadFanList(pageIndex, false, false);
            }
        }
    }

    /**
     * View的回调事件
     * @param position
     * @param type
     */

    @Override
    public void onAngleClick(int position, int type) {
        // Opens a BadgeDialog for the row in the current mode's list; type is passed through
        // unchanged.
        if(fragmentId == 1){
            new BadgeDialog(getContext(), followItems.get(position), type, fragmentId).show();
        }else if(fragmentId == 2){
            new BadgeDialog(getContext(), focusItems.get(position), type, fragmentId).show();
        }
    }

    @Override
    public void onItemClick(final int position) {
        if(fragmentId == 1){
            if(followItems.size() > position){
                // The position is remembered so onActivityResult can re-check this user's status
                // when the profile screen closes.
                clickedPosition = position;
                Intent intent = new Intent(getActivity(), FriendlyActivity.class);
                intent.putExtra("uid",  followItems.get(position).getUserId());
                intent.putExtra("userName",  followItems.get(position).getUserName());
                // Request code 10 marks a followed-user row and 11 a fan row; onActivityResult
                // branches on these same codes.
                startActivityForResult(intent, 10);
            }
        }else if(fragmentId == 2){
            if(focusItems.size() > position){
                clickedPosition = position;
                Intent intent = new Intent(getActivity(), FriendlyActivity.class);
                intent.putExtra("uid",  focusItems.get(position).getUserId());
                intent.putExtra("userName",  focusItems.get(position).getUserName());
                startActivityForResult(intent, 11);
            }
        }
    }

    @Override
    public void onFocusClick(final int position) {
        if(fragmentId == 1){
            if(followItems.size() > position && null != presenter){
                // Unfollowing requires confirmation; only the positive button calls
                // presenter.unfollow, which reads the row at click time using the captured
                // position.
                new MaterialDialog.Builder(getContext())
                        .title(ResourceHelper.getString2(R.string.home_self_title))
                        .content(ResourceHelper.getStringRes(getContext(), R.string.yes_or_no_cancel_attention))
                        .positiveText(R.string.home_self_yes)
                        .positiveColor(ResourceHelper.getColor2(R.color.orange_2))
                        .negativeText(R.string.home_self_no)
                        .negativeColor(ResourceHelper.getColor2(R.color.grey_font_light_9FA1A5))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                presenter.unfollow(position, followItems.get(position).getUserId());
                            }
                        })
                        .show();
            }
        }else if(fragmentId == 2){
            if(focusItems.size() > position && null != presenter){
                new MaterialDialog.Builder(getContext())
                        .title(ResourceHelper.getString2(R.string.home_self_title))
                        .content(ResourceHelper.getStringRes(getContext(), R.string.yes_or_no_cancel_attention))
                        .positiveText(R.string.home_self_yes)
                        .positiveColor(ResourceHelper.getColor2(R.color.orange_2))
                        .negativeText(R.string.home_self_no)
                        .negativeColor(ResourceHelper.getColor2(R.color.grey_font_light_9FA1A5))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                presenter.unfollow(position, focusItems.get(position).getUserId());
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Follow always reads from the fan list whatever the mode, and does nothing without a
     * presenter or with an out-of-range position.
     */
    @Override
    public void onFollowClick(int position) {
        if(focusItems.size() > position && null != presenter){
            presenter.follow(position, focusItems.get(position).getUserId());
        }
    }

    /**
     * Activity的回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 10){//关注的
            // With a valid remembered row, only that user's status is fetched and the marker is
            // cleared; otherwise page 1 is reloaded and the activity is told that relations may
            // have changed.
            if(clickedPosition != -1 && followItems.size() > clickedPosition){
                presenter.loadFollowStatus(followItems.get(clickedPosition).getUserId(), clickedPosition);
                clickedPosition = -1;
            }else{
                refreshList();
                if(null != listener){
                    listener.onFollowChanged();
                }
            }
        }else if(requestCode == 11){//粉丝
            if(clickedPosition != -1 && focusItems.size() > clickedPosition){
                // Same handling for the fan list; the status result is expected back through
                // updateItemState with the same position.
                presenter.loadFollowStatus(focusItems.get(clickedPosition).getUserId(), clickedPosition);
                clickedPosition = -1;
            }else{
                refreshList();
                if(null != listener){
                    listener.onFollowChanged();
                }
            }
        }
    }

    /**
     * Implemented by the host activity and called whenever a follow relation shown here changes.
     */
    public interface ConcernListener{
        void onFollowChanged();
    }
}
