/*
 * Shows one user's personal activity feed in a RecyclerView and pages it in as the list's loading
 * footer comes into view. The adapter reports when that footer is bound, and the fragment then
 * asks the presenter for the next page. The presenter calls back onDataLoaded or onLoadError on
 * the main thread. Loading state lives in shared fields (isLoading, hasMore, endReached,
 * pageIndex) that these callbacks read and update. A pending flag lets the host activity wait for
 * the next load to finish, and the analytics properties carry the viewed uid.
 */
package main.opalyer.business.friendly.selfdynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.ColorItemDecoration;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.util.DensityUtil;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.friendly.home.data.InfoContent;
import main.opalyer.business.friendly.selfdynamic.adapter.SelfDynamicAdapter;
import main.opalyer.business.friendly.selfdynamic.data.SelfDynamicBean;
import main.opalyer.business.friendly.selfdynamic.mvp.SelfDynamicPresenter;
import main.opalyer.business.friendly.selfdynamic.mvp.SelfDynamicView;
import main.opalyer.business.friendly.userinfo.UserInfoActivity;
import main.opalyer.business.mycard.BaseV4FragmentCanDestroy;

import org.json.JSONObject;

public class SelfDynamicFragment extends BaseV4FragmentCanDestroy implements SelfDynamicView {

    private RecyclerView recyclerView;

    //是否正在加载
    private boolean isLoading = false;
    //是否显示加载完毕
    private int endReached = 0;
    //请求网络的第一页
    private final int initialPage = 1;
    /**
     * True only until the first result arrives; onDataLoaded uses it to tell the first page apart
     * from later ones.
     */
    private boolean hasMore = true;
    private SelfDynamicAdapter adapter;
    private List<SelfDynamicBean> feedList = new ArrayList<>();
    /**
     * Footer views handed over by the adapter in onLoadingBound; onDataLoaded writes to them, and
     * a load started from the footer sets them before the request is sent.
     */
    private ProgressBar loadingBar;
    private TextView loadingText;
    private String userId;
    private List<SelfDynamicBean> cachedList = new ArrayList<>();
    /**
     * Page number for the next request, starting at 1 and advanced only when a page returns data.
     */
    private int pageIndex = 1;
    private FragmentCallback listener;
    /**
     * Set from outside the fragment; when true, the next load completion or error calls
     * listener.onActionFinished once and then clears the flag.
     */
    public boolean callbackPending = false;
    private FriendlyActivity friendlyActivity;
    private int loadingPage;
    private int displayedPage = 0;
    private int nextPage = 1;
    private InfoContent userInfo;
    private SelfDynamicPresenter presenter = new SelfDynamicPresenter();

    @Override
    protected void inflateView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_friendly_self_info, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.friendly_info_recyclerView);
        presenter.attachFragment(this);
        // Arguments must hold "uid" and "userInfo"; userId is read here before trackPageView so
        // the tracked view_value is filled in.
        userId = getArguments().getString("uid");
        userInfo = (InfoContent) getArguments().getSerializable("userInfo");
        trackPageView();
    }

    public interface FragmentCallback {
        void onActionFinished();
    }

    @Override
    protected void loadData() {
        Analytics.onEvent(getActivity(), "friendly-个人动态");
        initRecyclerView();
        setAdapterListener();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new MyLinearLayoutManager(hostActivity));
        adapter = new SelfDynamicAdapter(feedList, hostActivity, userInfo);
        ColorItemDecoration itemDecoration = new ColorItemDecoration(GridLayoutManager.VERTICAL);
        itemDecoration.setColor(ResourceHelper.getColor(getContext(), R.color.color_ebecee));
        itemDecoration.setSpacing(DensityUtil.dpToPx(getContext(), 1.0F));

        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setAdapter(adapter);
    }

    private void setAdapterListener() {
        adapter.setListener(new SelfDynamicAdapter.SelfDynamicActionListener() {
            @Override
            public void onLoadingBound(ProgressBar loadingBar, TextView loadingText) {
                SelfDynamicFragment.this.loadingBar = loadingBar;
                SelfDynamicFragment.this.loadingText = loadingText;

                // Binding the footer is what drives paging: once endReached is 1 it only shows the
                // completion text, otherwise it starts one request unless isLoading shows one is
                // already running.
                if (endReached == 1) {
                    SelfDynamicFragment.this.loadingBar.setVisibility(View.GONE);
                    SelfDynamicFragment.this.loadingText.setText(ResourceHelper.getStringRes(hostActivity, R.string
                            .comment_loading_complete));
                } else {
                    if (!isLoading) {
                        isLoading = true;
                        SelfDynamicFragment.this.loadingBar.setVisibility(View.VISIBLE);
                        SelfDynamicFragment.this.loadingText.setText(ResourceHelper.getStringRes(hostActivity, R
                                .string.comment_loading));
                        loadingPage = nextPage;
                        loadNextPage();
                    }
                }
            }

            @Override
            public void onItemClick(String gindex, String gname) {
                Analytics.onEvent(getActivity(), "个人信息-访客动态");
                Intent intent = new Intent(getActivity(), DetailRevisionNewPager.class);
                intent.putExtra("gindex", gindex);
                intent.putExtra("gName", gname);
                startActivity(intent);
            }

            @Override
            public void onInfoMoreClick() {
                Analytics.onEvent(getActivity(), "个人信息-更多个人信息");
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("userInfo", userInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    /**
     * Pages 1 and 2 are fetched through the presenter; from page 3 on, cachedList is passed
     * straight to onDataLoaded and no request is made.
     */
    public void loadNextPage() {

        //只从网络请求前两页
        if (pageIndex <= 2) {
            presenter.loadDynamics(pageIndex, userId);
        } else {
            onDataLoaded(cachedList);
        }
    }

    /**
     * The first result (hasMore still true) shows the no-more-data text when empty or is appended
     * otherwise, then hasMore is cleared. Later results end paging when empty, setting endReached
     * so the footer stays on the completion text; otherwise they are appended, with the list
     * cleared first when loadingPage equals displayedPage. For example, a first page of ten items
     * is appended and moves pageIndex to 2; an empty page 2 then sets endReached to 1.
     */
    public void onDataLoaded(List<SelfDynamicBean> data) {
        if (!hasMore) {
            if (data.size() == 0) {
                endReached = 1;
                loadingBar.setVisibility(View.GONE);
                loadingText.setText(ResourceHelper.getStringRes(hostActivity, R.string.comment_loading_complete));
            } else {
                pageIndex++;
                isLoading = false;
                if (loadingPage == displayedPage) {
                    adapter.clear();
                }
                adapter.addData(data);
            }
        } else {
            if (data.size() == 0) {
                loadingBar.setVisibility(View.GONE);
                loadingText.setText(ResourceHelper.getStringRes(hostActivity, R.string.no_more_data));
            } else {
                pageIndex++;
                isLoading = false;
                adapter.addData(data);
            }
            hasMore = false;
        }
        invokeCallbackIfPending();
    }

    /**
     * Only resets isLoading and leaves pageIndex unchanged, so the next footer bind retries the
     * same page.
     */
    public void onLoadError(String message) {
        ToastHelper.showToast(hostActivity, message);
        isLoading = false;
        invokeCallbackIfPending();
    }

    private void invokeCallbackIfPending() {
        if (callbackPending) {
            listener.onActionFinished();
            callbackPending = false;
        }
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String info) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement FragmentCallback and be a FriendlyActivity, otherwise
        // these casts throw ClassCastException.
        listener = (FragmentCallback) getActivity();
        friendlyActivity = (FriendlyActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        // Detaching marks the presenter as destroyed, so results that arrive after the view is
        // gone are dropped instead of touching the footer views.
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public JSONObject getTrackProperties() {
        // Created on first use, then filled with the page title and the viewed uid before the base
        // class's result is returned.
        if (trackProperties == null) {
            trackProperties = new JSONObject();
        }
        try {
            trackProperties.put("$title", getPageTitle())
                    .put("view_key", "uid")
                    .put("view_value", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    public String getPageTitle() {
        // Joins the activity title and screenUrl with a dash; a title "Profile" and screenUrl
        // "home" give "Profile-home".
        return String.format("%s-%s", SensorsDataUtils.getActivityTitle(getActivity()), screenUrl);
    }

    @Override
    public void trackPageView() {
        // Called first so trackProperties exists and carries the title and uid before $screen_name
        // is added and the base class records the view.
        getTrackProperties();
        try {
            trackProperties.put("$screen_name", this.getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.trackPageView();
    }
}
