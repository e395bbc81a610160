/*
 * Shows the user's gift shares in a paged list and loads them through OrderListPresenter. onCreate
 * attaches the presenter, builds the views and adapter in findview, and asks for page 1. The
 * presenter replies through showOrders or showEmpty, which stop the spinners and choose between
 * the list, the no-data layout and the retry image. Later pages are requested when the adapter
 * reports its footer bound; pull-to-refresh and the retry image start again from page 1. The
 * shared page counter and the isLoading flag keep footer loads and refreshes from overlapping, and
 * tapping an item's send action opens a ShareDialog with the item's remaining count.
 */
package main.opalyer.business.givefriend;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.givefriend.data.ShareListResponse;
import main.opalyer.business.givefriend.adapter.GivingFriendsAdapter;
import main.opalyer.business.givefriend.dialog.ShareDialog;
import main.opalyer.business.givefriend.orders.OrderListPresenter;
import main.opalyer.business.givefriend.orders.OrderListView;

public class GivingFriendsActivity extends BaseBusinessActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        GivingFriendsAdapter.OnGivingActionListener, OrderListView {

    private SwipeRefreshLayout refreshLayout;
    private View loadingView;
    private ImageView noWebImage;
    private RecyclerView recyclerView;
    private GivingFriendsAdapter adapter;
    private LinearLayout noDataLayout;
    /**
     * This is the one list the adapter was built with in findview, so rows change by clearing or
     * adding to it in place and then notifying the adapter; assigning a new list would leave the
     * adapter holding the old one.
     */
    private List<ShareListResponse.ShareItem> shareList = new ArrayList<>();
    public View givingFriendsView;
    /**
     * This is the next page to request. It starts at 1 and advances only after a non-empty result
     * in showOrders, so an empty or failed load asks for the same page again.
     */
    private int page =1;
    /**
     * It is set just before each loadOrders call and cleared in showOrders or showEmpty;
     * onFooterBound and onRefresh send no new request while it is true.
     */
    private boolean isLoading = false;
    private OrderListPresenter presenter;

    /**
     * It is kept as a field so that onResume can reach the last dialog opened by onSendClick.
     */
    ShareDialog giveDialog;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left,R.anim.activity_stay);
        givingFriendsView = getLayoutInflater().inflate(R.layout.activity_giving_friends, null);
        setTitle(ResourceHelper.getStringRes(this, R.string.givefriends_title));
        setLayout(givingFriendsView);
        // The presenter must be attached before the first loadOrders call, because its results
        // come back through this activity's OrderListView methods.
        presenter = new OrderListPresenter();
        presenter.attachView(this);
        // findview must run before the first load so that the adapter and views exist when
        // showOrders or showEmpty is called.
        findview();
        isLoading = true;
        presenter.loadOrders(page);
    }

    @Override
    protected void findview() {
        super.findview();
        loadingView = givingFriendsView.findViewById(R.id.give_friend_loading);
        this.initLoadingView();
        noWebImage = (ImageView) givingFriendsView.findViewById(R.id.give_friend_no_web);
        recyclerView = (RecyclerView) givingFriendsView.findViewById(R.id.give_friend_main_recycleview);
        noDataLayout = (LinearLayout) givingFriendsView.findViewById(R.id.giving_friends_main_nodata);
        refreshLayout = (SwipeRefreshLayout) givingFriendsView.findViewById(R.id.give_friend_main_refresh);
        refreshLayout.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        mManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(mManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new GivingFriendsAdapter(shareList,this,this);
        recyclerView.setAdapter(adapter);
        noWebImage.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * 初始化开始加载的View
     */
    private void initLoadingView() {
        ProgressBar bar = (ProgressBar) loadingView.findViewById(R.id.org_girl_loading__progressbar);
        bar.setIndeterminateDrawable(this.getResources().getDrawable(R.drawable.org_girl_loading));
    }
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(this,msg);
    }

    /**
     * 展示加载到的数据
     * @param response
     */
    @Override
    public void showOrders(ShareListResponse response) {
        isLoading = false;
        if (refreshLayout != null) {
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(false);
        }
        if(loadingView!=null && noDataLayout!=null && recyclerView!=null){
            loadingView.setVisibility(View.GONE);
            // A null response, a null list and an empty list are all treated as no data. On page 1
            // the no-data layout replaces the list; on later pages only the footer state changes
            // to 2, which also stops onFooterBound from requesting more.
            if(response==null || response.getShareList()==null || response.getShareList().size()==0){
                if(page==1){
                    noDataLayout.setVisibility(View.VISIBLE);
                    noWebImage.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }
                else{
                    adapter.setLoadState(2);
                }
            }
            //有效数据
            else {
                // Old rows are cleared only when new page-1 data arrives, so they stay visible
                // while a refresh is running.
                if(page==1){
                    shareList.clear();
                }
                recyclerView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                noWebImage.setVisibility(View.GONE);
                shareList.addAll(response.getShareList());
                adapter.setLoadState(0);
                adapter.notifyDataSetChanged();
                // For example, once page 1 returns rows, page becomes 2, and the next footer bound
                // requests page 2.
                page++;
            }
        }

    }

    /**
     * 加载失败时的展示
     */
    @Override
    public void showEmpty() {
        if(loadingView!=null && noDataLayout!=null && recyclerView!=null && noWebImage!=null){
            // On page 1 the retry image takes the place of the list. Later pages keep the rows
            // already loaded and only set footer state 4.
            if(page==1){
                recyclerView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                noWebImage.setVisibility(View.GONE);
                noWebImage.setVisibility(View.VISIBLE);
            }
            else{
                adapter.setLoadState(4);
            }
            // isLoading is reset only when all four views are non-null; otherwise it stays true
            // and blocks later footer loads and refreshes.
            isLoading = false;
            if (refreshLayout != null) {
                refreshLayout.setEnabled(true);
                refreshLayout.setRefreshing(false);
            }

        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // The retry image starts again from page 1 and shows the loading view while the request
        // runs; unlike onRefresh, it does not check isLoading.
        if(v.getId()==R.id.give_friend_no_web &&presenter!=null) {
            page = 1;
            isLoading = true;
            presenter.loadOrders(page);
            loadingView.setVisibility(View.VISIBLE);
            noWebImage.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onFooterBound() {
        if(adapter==null)
            return;
        // State 2 comes from an empty later page in showOrders. Until a later non-empty load sets
        // state 0, reaching the footer requests nothing.
        if(!isLoading && adapter.loadState!= 2){
            isLoading = true;
            presenter.loadOrders(page);
        }
    }

    @Override
    public void onSendClick(int position) {
        // Positions outside shareList are ignored.
        if (shareList != null && position >= 0 && position < shareList.size()) {
            // The remaining count is the goods count minus the number already granted; for
            // example, 5 goods with 3 granted gives 2.
            final int remainNum = shareList.get(position).getGoodsNum() - shareList.get(position).getGrantNum();
             giveDialog = new ShareDialog(this,remainNum
                                    , shareList.get(position).getShareId()
                                    , shareList.get(position).getType()
                                    , shareList.get(position).getComment()
                                    );
             giveDialog.show();
        }
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
            // A refresh is ignored while a request is running. Otherwise it starts again at page
            // 1, and showOrders clears the old rows only when data arrives.
            if(presenter!=null && !isLoading){
                page=1;
                isLoading = true;
                presenter.loadOrders(page);
            }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // giveDialog stays null until the first send click, so the check is needed.
        if (giveDialog != null) {
            giveDialog.hideProgress();
        }
    }
}
