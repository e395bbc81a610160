/*
 * Fragment for the follow feed with a logged-in and a logged-out layout. Logged in, it hides the
 * header and loads the followed feed through DynamicPresenter; logged out, it loads recommended
 * users into FollowHeader, picks the first, and loads that user's feed. A short feed with the
 * header hidden reveals the footer list, whose follow buttons drive follow and unfollow requests.
 * Results return through the DynamicView callbacks, and the host activity must implement
 * DynamicListener.
 */
package main.opalyer.business.myconcern.frienddynamic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.myconcern.frienddynamic.adapter.MyFollowAdapter;
import main.opalyer.business.myconcern.frienddynamic.feed.DynamicPresenter;
import main.opalyer.business.myconcern.frienddynamic.feed.DynamicView;
import main.opalyer.business.myconcern.frienddynamic.model.BestListData;
import main.opalyer.business.myconcern.frienddynamic.model.CosplayListData;
import main.opalyer.business.myconcern.frienddynamic.model.CosplayUser;
import main.opalyer.business.myconcern.frienddynamic.model.DynamicItem;
import main.opalyer.business.myconcern.frienddynamic.model.FollowUser;
import main.opalyer.business.myconcern.frienddynamic.model.ViewListData;
import main.opalyer.business.registernew.RegisterNewActivity;

/**
 * 模  块：关注
 * 类说明：关注界面
 * 1.已登陆，展示关注好友，和广告栏
 * 2.未登陆，展示最佳最新和登陆入口
 */

public class Dynamic extends BaseV4Fragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,MyFollowAdapter.OnFollowItemClickListener, DynamicView {

    /**
     * Full-page loading indicator: shown by initViews and the retry click, hidden once a feed
     * arrives or the recommendation list comes back empty.
     */
    private View loadingView;

    /**
     * The host activity, cast in onAttach; a host that does not implement DynamicListener throws
     * ClassCastException there.
     */
    private DynamicListener listener;

    private ImageView noWebImage;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private MyFollowAdapter followAdapter;

    //最佳，最新与登陆
    private View headView;
    private FollowHeader headPanel;
    /**
     * Read in the constructor and again only after a login result with request code 42; stays
     * false if the read throws.
     */
    private boolean isLogin;

    //广告类
    private View footView;
    private FollowFooter footPanel;

    private ProgressDialog progressDialog;

    private DynamicPresenter presenter;

    /**
     * Threshold for a short feed: fewer than 45 items is taken as the end of the list, which
     * brings up the footer.
     */
    private final int pageSize = 45;
    /**
     * pendingGameKey and pendingType go to the recommended-user request, followUid and followPage
     * to the feed request; resetParams returns them to empty strings and page "0".
     */
    private String pendingType;
    private String followPage;
    private String pendingGameKey;
    private String followUid;
    private int selectedIndex;

    /**
     * These lists are cleared and refilled in place; FollowHeader stores the headItems list object
     * itself, so reassigning it would detach the header.
     */
    private List<CosplayUser> headItems;
    private List<FollowUser> footItems;
    private List<DynamicItem> dynamicItems;

    public Dynamic() {

        // The lookup sits in a try because any part of the user or login chain may throw; the
        // fragment is still built with default state.
        try
        {
            isLogin = MyApplication.userData.login.isLogin;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        headItems = new ArrayList<>();
        footItems = new ArrayList<>();
        dynamicItems = new ArrayList<>();
        resetParams();
    }

    private void resetParams()
    {
        pendingGameKey = "";
        pendingType = "";
        followPage = "0";
        followUid = "";
    }

    @Override
    public BaseV4Fragment setPageInfo(int topicId, String topicParent) {
        return super.setPageInfo(topicId,topicParent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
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

        // The presenter and adapter must exist before initViews binds the adapter, and
        // updateLoginState runs last because it needs headView, footView and the presenter.
        rootView = inflater.inflate(R.layout.fragment_focusdynamic_main,null);
        presenter = new DynamicPresenter();
        presenter.attachView(this);
        followAdapter = new MyFollowAdapter(getContext(), dynamicItems,this);

        headView = rootView.findViewById(R.id.fragment_follow_head);
        headPanel = new FollowHeader(getContext(),headView,headItems) {
            @Override
            public void onLoginClick() {
                startAuthActivity(false);
            }

            @Override
            public void onEditorSelected(String userId) {
                // Choosing a recommended user shows the dialog and reloads the feed for that user
                // id, keeping the current followPage.
                showLoadingDialog();
                followUid = userId;
                loadFollowDynamics();
            }

            @Override
            public void onRegisterClick() {
                startAuthActivity(true);
            }
        };

        footView = rootView.findViewById(R.id.fragment_follow_foot);
        footPanel = new FollowFooter(getContext(),footView) {
            @Override
            public void openGame(String userId, String userName) {
                openFriendProfile(userId,userName);
            }

            @Override
            public void handleFollowAction(String gindex, int action,int index) {
                selectedIndex = index;
                showOperatingDialog();
                if(action == 0)
                {
                    presenter.followUser(gindex);
                }
                else
                {
                    presenter.unfollowUser(gindex);
                }
            }
        };

        initProgressDialog();
        initViews();
        updateLoginState();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (DynamicListener) getActivity();
    }

    /**
     * Register and login screens both use request code 42, the code onActivityResult checks;
     * isFromLogin is always sent as false.
     */
    private void startAuthActivity(boolean isRegister)
    {
        Intent mIntent;
        if(isRegister)
        {
            mIntent = new Intent(getActivity(), RegisterNewActivity.class);
        }
        else
        {
            mIntent = new Intent(getActivity(), LoginNewActivity.class);
        }

        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isFromLogin", false);
        mIntent.putExtras(mBundle);
        startActivityForResult(mIntent, 42);
    }

    /**
     * Logged in: header and footer hidden, followed feed loaded. Logged out: header shown and
     * recommended users requested, whose result then chains into a feed load. The footer stays
     * hidden in both cases until showViewFeedList decides.
     */
    private void updateLoginState()
    {
        if(isLogin)
        {
            headView.setVisibility(View.GONE);
            footView.setVisibility(View.GONE);
            loadFollowDynamics();
        }
        else
        {
            loadRecommendList();
            headView.setVisibility(View.VISIBLE);
            footView.setVisibility(View.GONE);
        }
    }

    private void initProgressDialog()
    {
        // Back can cancel the dialog but an outside touch cannot; loading and operating messages
        // share this one dialog.
        progressDialog = new ProgressDialog(getContext(),
                R.style.App_Progress_dialog_Theme);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
    }

    protected void initViews()
    {
        loadingView = rootView.findViewById(R.id.fragment_follow_loading);
        noWebImage = (ImageView) rootView.findViewById(R.id.fragment_follow_no_web_iv);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_follow_rv);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.fragment_follow_refresh);
        setLoadingDrawable();

        loadingView.setVisibility(View.VISIBLE);
        noWebImage.setVisibility(View.GONE);

        noWebImage.setOnClickListener(this);
        recyclerView.setAdapter(followAdapter);
        recyclerView.setLayoutManager( new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        refreshLayout.setColorSchemeResources(R.color.orange_1,R.color.orange_2,R.color.orange_3);
        refreshLayout.setOnRefreshListener(this);
    }

    private void setLoadingDrawable()
    {
        ProgressBar pb = (ProgressBar) loadingView.findViewById(R.id.org_girl_loading__progressbar);
        pb.setIndeterminateDrawable(getResources().getDrawable(R.drawable.org_girl_loading));
    }

    /**
     * 未登陆状态：加载推荐用户
     */
    public void loadRecommendList()
    {
        presenter.loadCosplayFeedList(pendingGameKey,pendingType);
    }

    /**
     * 加载关注动态列表
     */
    public void loadFollowDynamics()
    {
        presenter.loadViewFeedList(followUid, followPage);
    }

    /**
     * 加载广告列表
     */
    public void loadFooterList()
    {
        presenter.loadBestFeedList();
    }

    @Override
    protected void loadData() {

    }

    /**
     * 下拉刷新,加载页面
     */
    @Override
    public void onRefresh() {
        // Parameters are reset before reloading so a refresh goes back to page "0" and, when
        // logged out, to the first recommended user.
        resetParams();
        updateLoginState();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Tapping the no-network image hides it, shows the loading view and retries the same path
        // as a refresh, but keeps the current parameters.
        if (v.getId() == R.id.fragment_follow_no_web_iv) {
            noWebImage.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            updateLoginState();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showLoadingDialog()
    {
        if(!progressDialog.isShowing())
        {
            progressDialog.setMessage(ResourceHelper.getStringRes(getContext(), com.chad.library.R.string.loading));
            progressDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog()
    {
        if (progressDialog.isShowing())
        {
            progressDialog.cancel();
        }
    }

    @Override
    public void showMsg(String message)
    {
        // An error ends both the dialog and the pull-to-refresh spinner before the message is
        // shown; the loading view is left as it is.
        cancelLoadingDialog();
        refreshLayout.setRefreshing(false);
        ToastHelper.showToast(getContext(),message);
    }

    private void showOperatingDialog()
    {
        if(!progressDialog.isShowing())
        {
            progressDialog.setMessage(ResourceHelper.getStringRes(getContext(), R.string.operating));
            progressDialog.show();
        }
    }

    /**
     * 登陆完成回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //已登陆
        if (requestCode == 42
                && MyApplication.userData.login.isLogin )
        {
            isLogin = MyApplication.userData.login.isLogin;
            updateLoginState();

            if(listener != null)
            {
                listener.onLoginChanged();
            }
        }
    }

    @Override
    public void showCosplayFeedList(CosplayListData list)
    {
        // A null list is skipped without a message; an empty list leaves the header empty, since
        // the first recommended user, when present, is chosen by default.
        if(list.cosplayList != null)
        {
            headItems.clear();
            headItems.addAll(list.cosplayList);
            headPanel.setItems(headItems);
            if(!headItems.isEmpty())
            {
                // The load is made here because setItems only re-checks the first radio button,
                // and RadioGroup reports no change when that button was already checked.
                followUid = headItems.get(0).userId;
                loadFollowDynamics();
            }
            else
            {
                // No feed request follows an empty list, so the spinners are stopped here instead.
                refreshLayout.setRefreshing(false);
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showViewFeedList(ViewListData list)
    {
        refreshLayout.setRefreshing(false);
        cancelLoadingDialog();
        loadingView.setVisibility(View.GONE);

        if(list.viewList != null)
        {
            dynamicItems.clear();
            dynamicItems.addAll(list.viewList);
            followAdapter.notifyDataSetChanged();

            // The footer shows only on a short page while the header is hidden: 30 items when
            // logged in shows it and loads the list; 45 or more items, or any count while logged
            // out, keeps it hidden.
            if(list.viewList.size() < pageSize && headView.getVisibility() == View.GONE)
            {
                footView.setVisibility(View.VISIBLE);
                loadFooterList();
            }
        }
        else
        {
            // A null list shows the no-network image, which the user can tap to retry.
            noWebImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showBestFeedList(BestListData list)
    {
        if(list.bestList != null)
        {
            footItems.clear();
            footItems.addAll(list.bestList);
            footPanel.setItems(footItems);
        }
    }

    @Override
    public void onCreateFollowSuccess()
    {
        // Only a successful follow notifies the host; the entry at the index saved in
        // handleFollowAction is then marked followState 1 and the footer redrawn.
        if(listener != null)
        {
            listener.onFollowChanged();
        }
        FollowUser fu = footItems.get(selectedIndex);
        fu.followState = 1;
        footPanel.setItems(footItems);

        cancelLoadingDialog();
    }

    @Override
    public void onDeleteFollowSuccess()
    {
        // An unfollow marks the saved entry followState 0 and redraws, without notifying the host.
        FollowUser fu = footItems.get(selectedIndex);
        fu.followState = 0;
        footPanel.setItems(footItems);

        cancelLoadingDialog();
    }

    @Override
    public void onGroupClick(String gameName, String gindex)
    {
        //进入游戏
        Analytics.onEvent(getContext(),"我的关注游戏列表:打开游戏");

        Intent intent = new Intent(getActivity(), DetailRevisionNewPager.class);
        intent.putExtra("gindex", gindex);
        intent.putExtra("gName",gameName);
        startActivity(intent);
    }

    @Override
    public void onUserClick(long userId, String userName)
    {
        openFriendProfile(userId + "",userName);
    }

    private void openFriendProfile(String userId,String userName)
    {
        Intent intent = new Intent(getActivity(),FriendlyActivity.class);
        intent.putExtra("uid",userId);
        intent.putExtra("userName",userName);
        startActivity(intent);
    }

    /**
     * Callbacks the host activity must provide; onFollowChanged fires after a successful follow
     * and onLoginChanged after a login finished from this page.
     */
    public interface DynamicListener
    {
        void onFollowChanged();

        /**
         * 登陆状态改变
         */
        void onLoginChanged();
    }

}
