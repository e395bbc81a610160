/*
 * Shows a channel's featured page: a header with banners, monthly picks and member info, then list
 * sections that a ChannelFineAdapter draws from one shared DChannelData. A full load (loadMode 0)
 * chains presenter calls. Each show callback requests the next section, from section one through
 * desc info (only for channel "12151"), section two and section three to section four, and
 * showArticleFour ends the chain. Tab handlers set loadMode to 1, so only one section reloads and
 * the chain stops there. ChannelFineTitleBar shares the same DChannelData and is pinned over the
 * list while items 2 and 3 scroll past. A member click opens a MemberPurchaseDialog, whose
 * callbacks show a MemberResultDialog and redraw the member info.
 */
package main.opalyer.business.channeltype.fragments.channelfine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Data.TranBundleData;
import main.opalyer.Root.MessageUtils;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.business.channeltype.data.ChannelDescInfo;
import main.opalyer.business.channeltype.fragments.channelfine.adapter.ChannelFineAdapter;
import main.opalyer.business.channeltype.fragments.channelfine.dialog.MemberPurchaseDialog;
import main.opalyer.business.channeltype.fragments.channelfine.dialog.MemberResultDialog;
import main.opalyer.business.channeltype.fragments.channelfine.data.DAutoMonthlyIndex;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelArticleFour;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelData;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelFancyTwo;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelMonthlyOne;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelNewlyThree;
import main.opalyer.business.channeltype.fragments.channelfine.mvp.ChannelFinePresenter;
import main.opalyer.business.channeltype.fragments.channelfine.mvp.ChannelFineView;
import main.opalyer.business.channeltype.fragments.channelfine.topview.ChannelFineTopView;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.recentworks.RecentWorksActivity;

//精品页
public class ChannelFineFragment extends BaseV4Fragment implements SwipeRefreshLayout.OnRefreshListener,ChannelFineCallback,MemberPurchaseDialog.PurchaseCallback,ChannelFineView {
    @BindView(R.id.channel_fine_rv)
    XRecyclerView channelFineRv;
    @BindView(R.id.channel_fine_games_title_rl)
    RelativeLayout channelFineGamesTitleRl;
    @BindView(R.id.channel_fine_refresh)
    SwipeRefreshLayout channelFineRefresh;

    /**
     * Read from the host ChannelTypeActivity in onCreate. channelId is passed to every presenter
     * request and compared with "12151" in showMonthlyOne.
     */
    private String channelId, channelName;
    private View headerView;
    private ChannelFineAdapter adapter;
    private ChannelFineTopView topView;
    private ChannelFineTitleBar titleBar;
    private DAutoMonthlyIndex.ListBean monthlyList;
    /**
     * Set true only by onRefresh and cleared by showArticleFour or showMsg. While it is true, the
     * flower, dynamic, update and post-login refreshes are ignored.
     */
    private boolean refreshing = false;// ture正在刷新，不允许其他操作。false刷新结束
    /**
     * Callbacks continue the request chain only when this is 0. It stays 1 after a single-section
     * refresh until onRefresh resets it, and the first loadData relies on the initial 0.
     */
    private int loadMode = 0; //请求接口的模式:0 全部刷新,1单项刷新
    private ChannelFinePresenter finePresenter;
    /**
     * Reused for every banner update: it is cleared and refilled rather than replaced.
     */
    private List<DChannelMonthlyOne.ListBean.RecBean> recList;//推荐

    /**
     * The same instance is given to the adapter and the title bar, so the setters below change
     * what both of them render.
     */
    private DChannelData channelData;

    /**
     * Created only by a member click. onUserInfoReady, showNetworkError and setLoadingState call
     * it, so those callbacks need the dialog to have been opened first.
     */
    private MemberPurchaseDialog presenter;
    /**
     * Last desc info received. It is reused after a purchase to redraw the member panel without
     * another request.
     */
    ChannelDescInfo channelDesc;
    private MemberResultDialog resultDialog;

    /**
     * The presenter is attached here and detached in onDestroy. The data holders exist before
     * createView so the adapter can be built on them.
     */
    public ChannelFineFragment() {
        finePresenter = new ChannelFinePresenter();
        finePresenter.attachView(this);
        recList = new ArrayList<>();
        channelData = new DChannelData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a ChannelTypeActivity; any other host throws
        // ClassCastException.
        channelId = ((ChannelTypeActivity) getActivity()).channelId; //拿到频道id
        channelName = ((ChannelTypeActivity) getActivity()).channelName; //拿到频道name
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_channel_fine, null);
        // Binding must come before initViews, which uses the three bound fields.
        ButterKnife.bind(this, rootView);
        adapter = new ChannelFineAdapter(channelData, getContext());
        adapter.setListener(new ChannelFineAdapter.OnGameClickListener() {
            @Override
            public void onGameClick(String id_tid, final String dy_idx) {
                startDetailActivity(dy_idx, id_tid);
            }
        });
        adapter.setCallback(this);
        initViews();
    }

    private void initViews() {
        titleBar = new ChannelFineTitleBar(getContext(), rootView, channelData);
        titleBar.setCallback(this);
        //下拉刷新设置
        channelFineRefresh.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);
        channelFineRefresh.setOnRefreshListener(this);
        channelFineGamesTitleRl.setVisibility(View.GONE);
        channelFineRv.setLayoutManager(new MyLinearLayoutManager(getContext()));
        channelFineRv.setAdapter(adapter);
        channelFineRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //使用RecyclerView设置id_tab的header
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Probes the item under the bottom-right corner of the title bar, which is the
                // item the pinned bar is about to overlap.
                View stickyInfoView = recyclerView.findChildViewUnder(channelFineGamesTitleRl.getMeasuredWidth(), channelFineGamesTitleRl.getMeasuredHeight());
                if (stickyInfoView != null) {
                    LinearLayoutManager layoutWrapper = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int index = layoutWrapper.findFirstVisibleItemPosition();
                    // Only first-visible positions 2 and 3 show the bar, as title mode 0 or 1. For
                    // example, position 3 calls showMode(1), the update/finished layout.
                    if (index >= 2 && index <= 3) {
                        channelFineGamesTitleRl.setVisibility(View.VISIBLE);
                        titleBar.showMode(index - 2);
                    } else {
                        channelFineGamesTitleRl.setVisibility(View.GONE);
                    }
                    // Slides the bar up as the next item reaches it. With a bar height of 100 and
                    // an item top of 60, the translation is -40, so the bar's bottom meets that
                    // item. If the item's top is 0 or less, the bar rests at 0.
                    int position = stickyInfoView.getTop() - channelFineGamesTitleRl.getMeasuredHeight();
                    if (stickyInfoView.getTop() > 0) {
                        channelFineGamesTitleRl.setTranslationY(position);
                    } else {
                        channelFineGamesTitleRl.setTranslationY(0);
                    }
                }
            }
        });
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.channel_fine_header, null);
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.xrecyclerviwe_empty_footer, null);
        channelFineRv.addHeaderView(headerView);
        channelFineRv.setFootView(footerView);
        channelFineRv.setPullRefreshEnabled(false);
        channelFineRv.setLoadingMoreEnabled(false);
        // The header view hosts the banners, monthly picks and member panel. Its callbacks route
        // to the detail page, the web page, the purchase dialog and login.
        topView = new ChannelFineTopView(headerView, getContext()) {
            @Override
            public void onItemClick(int Id_tid, String dy_Idx) {
                startDetailActivity(Id_tid + "", dy_Idx);
            }

            @Override
            public void openUrl(String url, boolean isNeedShare, String shareTitle) {
                startWebActivity(url, isNeedShare, shareTitle);
            }

            @Override
            public void onMemberClick() {
                initPresenter();
            }

            @Override
            public void onLoginClick() {
                startLoginActivity();
            }
        };
    }

    private void initPresenter(){
        // A new dialog is built on every member click, with this fragment as its PurchaseCallback.
        presenter=new MemberPurchaseDialog(getActivity(),this);
        presenter.showDialog();
    }
    //详情页面
    private void startDetailActivity(String id_tid, String dy_idx) {
        Intent intent = new Intent(getActivity(), DetailRevisionNewPager.class);
        // The first argument goes out as "gindex" and the second as "gName".
        intent.putExtra("gindex", id_tid);
        intent.putExtra("gName", dy_idx);
        intent.putExtra("source", "tid页");
        ActivityCompat.startActivity(getContext(), intent, null);
    }
    //h5页面
    private void startWebActivity(String url, boolean isNeedShare, String shareTitle) {
        Intent intent = new Intent(getActivity(), BaseWebActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("is_need_share", false);
        mBundle.putSerializable("extra_bundle", new TranBundleData(2, url, shareTitle));
        intent.putExtras(mBundle);
        startActivity(intent);
    }
 //登录 requestCode 20
    private void startLoginActivity() {
        Intent intent = new Intent(getActivity(), LoginNewActivity.class);
        // Request code 20 is matched in onActivityResult to refresh the member info after login.
        startActivityForResult(intent, 20);
    }

    @Override
    protected void loadData() {
        // Starts the full chain, provided loadMode is still 0.
        requestFineList();

    }

    /***********************************接口请求*****************************************************************/
    private void requestFineList() {
        // The request helpers are named one step off from what they load: MonthlyList loads
        // FancyTwo, FancyList loads NewlyThree, NewlyList loads ArticleFour, and SpecialList loads
        // DescInfo.
        finePresenter.loadMonthlyOne(channelId);
    }

    private void requestMonthlyList() {
        finePresenter.loadFancyTwo(channelId);
    }

    private void requestFancyList() {
        finePresenter.loadNewlyThree(channelId);
    }

    private void requestNewlyList() {
        finePresenter.loadArticleFour(channelId);
    }

    private void requestSpecialList() {
        finePresenter.loadDescInfo(channelId);
    }

    /***********************************接口请求完毕 相关回调*****************************************************************/

    //1月度精选推荐
    @Override
    public void showMonthlyOne(DChannelMonthlyOne data) {
        // When the list is null, the previous banners stay on screen and recList is left
        // untouched.
        if (data.getList() != null) {
            recList.clear();
            recList.addAll(data.getList().getRec());
            topView.showBanners(recList);
        }
        if (loadMode == 0) {
            // For channel "12151", desc info is fetched first and showDescInfo then continues to
            // section two. Other channels go straight to section two.
            if(channelId.equals("12151")){
                requestSpecialList();
            }else {
                requestMonthlyList();
            }
            // The monthly index is requested alongside. Its callback only updates the header and
            // does not continue the chain.
            finePresenter.loadAutoMonthlyIndex(channelId);
        }
    }

    //1.5月度精选推荐主题
    @Override
    public void showAutoMonthlyIndex(DAutoMonthlyIndex data) {
        monthlyList = data.getList();
        topView.updateMonthly(monthlyList, channelName);
    }

    //2花速、动态
    @Override
    public void showFancyTwo(DChannelFancyTwo data) {
        if (data.getList() != null) {
            // refreshContent also redraws the title bar, because whether the dynamic tab shows
            // depends on this data.
            channelData.setTwoListBean(data.getList());
            refreshContent();
        }
        if (loadMode == 0) {
            requestFancyList();
        }
    }

    //3最新更新、完结
    @Override
    public void showNewlyThree(DChannelNewlyThree data) {
        if (data.getList() != null) {
            channelData.setThreeListBean(data.getList());
            adapter.notifyDataSetChanged();
        }
        if (loadMode == 0) {
            requestNewlyList();
        }
    }

    //4.最新作品
    @Override
    public void showArticleFour(DChannelArticleFour data) {
        // Ends the full chain. Both the spinner and the refreshing flag clear even when the list
        // is null.
        channelFineRefresh.setRefreshing(false);
        refreshing = false;
        if (data.getList() != null) {
            channelData.setFourListBean(data.getList());
            adapter.notifyDataSetChanged();
        }
    }

    //5.特别专区
    @Override
    public void showDescInfo(ChannelDescInfo data) {
        // Stored so the purchase callbacks can redraw the member panel later.
        this.channelDesc=data;
        topView.updateMemberInfo(data);
        if (loadMode == 0) {
            requestMonthlyList();
        }
    }

    @Override
    public void showEmpty() {
        // During a full load, an empty reply still moves the chain on to section two so it does
        // not stall.
        if (loadMode == 0) {
            requestMonthlyList();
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
        // An error ends the refresh state and unlocks the tabs. The chain stops at the step that
        // failed.
        refreshing = false;
        channelFineRefresh.setRefreshing(false);
        ToastHelper.showToast(getContext(), msg);
    }

    @Override
    public void onDestroy() {
        if (finePresenter != null) {
            finePresenter.detachView();
        }
        super.onDestroy();
    }

    /*******************************recyclerView header以及里面控件加载完毕后的点击事件相关*****************************************************************/
    @Override
    public void onFlowerSpeedRefresh() {//依次选择鲜花速递、动态、精选游戏栏toggle为0,1
        // Sets the flower type before reloading, so the adapter and title bar show that list.
        // Because loadMode is 1, showFancyTwo does not go on to section three.
        if (!refreshing) {
            MessageUtils.Analytics.onEvent(getContext(),"导航-刷新鲜花速递");
            channelData.setTwoType(DChannelData.TWO_TYPE_FLOWER);
            loadMode = 1;
            requestMonthlyList();
        }
    }

    @Override
    public void onDynamicRefresh() {
        if (!refreshing) {
            MessageUtils.Analytics.onEvent(getContext(),"导航-刷新频道动态");
            channelData.setTwoType(DChannelData.TWO_TYPE_DONGTAI);
            loadMode = 1;
            requestMonthlyList();
        }
    }

    @Override
    public void onHotInWeekClick() {
        // Not gated by refreshing: it only switches which already-loaded list is shown, with no
        // request.
        MessageUtils.Analytics.onEvent(getContext(),"导航-查看一周热点");
        channelData.setTwoType(DChannelData.TWO_TYPE_HOT);
        refreshContent();
    }

    @Override
    public void onUpdateRefresh() {
        if (!refreshing) {
            MessageUtils.Analytics.onEvent(getContext(),"导航-更新-刷新");
            // Reloads section three only; loadMode 1 stops showNewlyThree from requesting section
            // four.
            loadMode = 1;
            requestFancyList();
        }
    }

    @Override
    public void onMoreRecentWorksClick() {
        // Does nothing until section four has arrived.
        if (channelData != null && channelData.getFourListBean() != null) {
            MessageUtils.Analytics.onEvent(getContext(),"导航-查看更多新作");
            Intent intent = new Intent(getActivity(), RecentWorksActivity.class);
            intent.putExtra("recent_works", channelData.getFourListBean());
            startActivity(intent);
        }
    }

    @Override
    public void onUpdateClick() {//最新与精选完结的更新标签,0,1
        MessageUtils.Analytics.onEvent(getContext(),"导航-查看更新");
        // The update and finished tabs only switch the displayed list and make no request.
        channelData.setThreeType(DChannelData.THREE_TYPE_UPDATE);
        refreshContent();
    }

    @Override
    public void onOverClick() {
        MessageUtils.Analytics.onEvent(getContext(),"导航-查看完结");
        channelData.setThreeType(DChannelData.THREE_TYPE_OVER);
        refreshContent();
    }

    private void refreshContent() {
        adapter.notifyDataSetChanged();
        // Hands the title bar the data again, which replays its current mode with the new
        // selection.
        titleBar.setChannelData(channelData);
    }

    /*******************************结束*****************************************************************/
    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resets loadMode to 0 so every callback continues the chain; refreshing blocks the tab
        // reloads until it ends.
        refreshing = true;
        loadMode = 0;
        requestFineList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20) {
            try {
                //登录返回后刷新特别专区
                if (!refreshing) {
                    // After login, only desc info is reloaded; loadMode 1 stops showDescInfo from
                    // requesting section two.
                    loadMode = 1;
                    requestSpecialList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRainbowPayRequested(String txol_id) {
        finePresenter.buyVouchers(txol_id, 0, 0);
    }

    @Override
    public void onUserInfoReady() {
        // The purchase dialog's progress closes, a success result shows, and the member panel is
        // redrawn from the stored channelDesc rather than a new request.
        presenter.hideProgress();
        setLoadingState(true);
topView.updateMemberInfo(channelDesc);
    }

    @Override
    public void showNetworkError(String info) {
        presenter.hideProgress();
        setLoadingState(false);
    }

    @Override
    public void onPaySuccess() {
        setLoadingState(true);
        topView.updateMemberInfo(channelDesc);
    }

    @Override
    public void onPayFailed() {
        setLoadingState(false);
    }

    /**
     * Despite its name, this shows a new result dialog with the given success flag and hides the
     * purchase dialog.
     */
    private void setLoadingState(boolean aBoolean) {
        resultDialog = new MemberResultDialog(aBoolean, getActivity());
        resultDialog.showDialog();
        presenter.hideDialog();
    }
}
