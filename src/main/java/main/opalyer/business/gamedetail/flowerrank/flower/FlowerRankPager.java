/*
 * Fragment that shows a game's flower ranking in a list and, in some cases, adds the logged-in
 * user's own row at the end. setPageInfo gives the presenter its menu type and attaches this
 * pager. createView then binds views, reads arguments, builds the list and asks the presenter for
 * the rank. The presenter calls back on the main thread with showRankList, or with showMsg when
 * loading fails. For type 2 only, a free-flower count from cache, combined with the user missing
 * from the list, triggers a second request whose result arrives in showOwnRank.
 */
package main.opalyer.business.gamedetail.flowerrank.flower;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.ColorItemDecoration;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.gamedetail.detail.data.SendFlowerByMeBean;
import main.opalyer.business.gamedetail.flowerrank.flower.adapter.FlowerRankAdapter;
import main.opalyer.business.gamedetail.flowerrank.flower.data.FlowerRankBean;
import main.opalyer.business.gamedetail.flowerrank.flower.mvp.FlowerRankPresenter;
import main.opalyer.business.gamedetail.flowerrank.flower.mvp.FlowerRankView;
import main.opalyer.util.DensityUtil;

public class FlowerRankPager extends BaseV4Fragment implements FlowerRankView {

    private RecyclerView recyclerView;
    private FlowerRankAdapter adapter;
    /**
     * Handed to the adapter once at construction; later results go in through adapter.setData, not
     * through this field.
     */
    private List<FlowerRankBean> rankList = new ArrayList<>();
    private int gameIndex;
    private int userId;
    /**
     * Set from cache only for type 2 and otherwise stays 0, which blocks the own-rank request; it
     * is also the flower count shown in the appended own row.
     */
    private int freshFlowerCount;

    /**
     * Type stays 0 until setPageInfo runs.
     */
    private FlowerRankPresenter presenter = new FlowerRankPresenter();

    /**
     * Must run before createView, since readArguments, initRecycler and showRankList all read the
     * presenter's type.
     */
    @Override
    public BaseV4Fragment setPageInfo(int menuType, String title) {
        presenter.setType(menuType);
        presenter.attachPager(this);
        return super.setPageInfo(menuType, title);
    }

    LinearLayout loadingFaultTolerantLayout;
    TextView faultTolerantText;
    LinearLayout loadingView;
    Material1ProgressBar loadingProgress;
    TextView loadingText;

    /**
     * Order matters: views are bound first, and arguments are read before the request because
     * gameIndex and userId are sent with it. initRecycler creates the adapter that setListeners
     * needs.
     */
    @Override
    protected void createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_flower_rank, null);
        bindViews();
        readArguments();
        initRecycler();
        setListeners();
        requestRankList();
    }

    private void bindViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.flower_rank_recycler);

        faultTolerantText = (TextView) rootView.findViewById(R.id.tv_fault_tolerant);
        loadingFaultTolerantLayout = (LinearLayout) rootView.findViewById(R.id.fault_tolerant_layout);
        loadingView = (LinearLayout) rootView.findViewById(R.id.loading_view);
        // Progress and text ids come from the com.chad.library resource class, not the app's R.
        loadingProgress = (Material1ProgressBar) rootView.findViewById(com.chad.library.R.id.loading_progress);
        loadingText = (TextView) rootView.findViewById(com.chad.library.R.id.loading_text);
    }

    private void readArguments() {
        Bundle args = getArguments();
        // Without arguments, gameIndex and userId stay 0 and are sent as 0.
        if (null != args) {
            gameIndex = args.getInt("gindex");
            userId = args.getInt("uid");
        }
        //从缓存读取送出的免费鲜花数量。
        if (presenter.getType() == 2) {
            SendFlowerByMeBean sendFlowerByMeBean = new SendFlowerByMeBean();
            // When ReadCache returns false, the count stays 0 and no own row is ever requested.
            if (sendFlowerByMeBean.ReadCache(gameIndex)) {
                freshFlowerCount = sendFlowerByMeBean.freshFlowerNum;
            }
        }
    }

    private void initRecycler() {
        adapter = new FlowerRankAdapter(rankList, activity, presenter.getType());
        recyclerView.setLayoutManager(new MyLinearLayoutManager(activity));
        ColorItemDecoration itemDecoration = new ColorItemDecoration(1);
        itemDecoration.setColor(Color.argb(255, 245, 245, 245));
        // Divider spacing is 1dp converted to pixels for the current screen density.
        itemDecoration.setSpacing(DensityUtil.dpToPx(getContext(), 1.0F));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
    }

    private void setListeners() {
        adapter.setOnItemClickListener(new FlowerRankAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String uid, String userName) {
                startUserActivity(uid, userName);
            }
        });
    }

    private void startUserActivity(String uid, String userName) {
        Intent intent = new Intent(activity, FriendlyActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("userName", userName);
        startActivity(intent);
    }

    /**
     * An empty list shows the "no more data" panel (code 0). A non-empty list replaces the adapter
     * data. Example: type 2, cached count 3, user logged in and uid absent from the list, so
     * loadOwnRank runs; if the uid is already listed, the list already shows that user.
     */
    public void showRankList(List<FlowerRankBean> list) {
        if (list.isEmpty()) {
            hideLoadingViews();
            showFaultTolerant(0);
        } else {
            hideLoadingViews();
            adapter.setData(list);
            adapter.notifyDataSetChanged();

            if (freshFlowerCount > 0 && !containsLoginUser(list) && MyApplication.userData.login.isLogin && presenter.getType() == 2) {
                presenter.loadOwnRank(gameIndex);
            }
        }
    }

    /**
     * The null checks let this run safely even before bindViews; only views that are currently
     * VISIBLE are changed.
     */
    private void hideLoadingViews() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        if (loadingFaultTolerantLayout != null && loadingFaultTolerantLayout.getVisibility() == View.VISIBLE) {
            loadingFaultTolerantLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both dialog callbacks do nothing; the inline loadingView is hidden by the first result or
     * error instead.
     */
    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void cancelLoadingDialog() {

    }

    /**
     * Empty because loading starts directly from createView.
     */
    @Override
    protected void loadData() {

    }

    public void requestRankList() {
        presenter.loadRank(gameIndex, userId);
    }

    /**
     * Appends one row after the ranked rows; the presenter calls this only for a rank above 0.
     */
    public void showOwnRank(int ownRank) {
        adapter.addItem(createOwnRankBean(ownRank));
        adapter.notifyDataSetChanged();
    }

    /**
     * Compares the login uid string with each row uid using equals, so the login uid must not be
     * null here.
     */
    private boolean containsLoginUser(List<FlowerRankBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (MyApplication.userData.login.uid.equals(list.get(i).uid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Falls back to userName when nickName is null or empty. The row's number is the server rank,
     * while its flower count comes from the cached value.
     */
    private FlowerRankBean createOwnRankBean(int ownRank) {
        String userName;
        if (TextUtils.isEmpty(MyApplication.userData.login.nickName)) {
            userName = MyApplication.userData.login.userName;
        } else {
            userName = MyApplication.userData.login.nickName;
        }
        FlowerRankBean ownRankBean = new FlowerRankBean(MyApplication.userData.login.uid, freshFlowerCount, userName);
        ownRankBean.setNumber(ownRank);
        return ownRankBean;
    }

    /**
     * Shows a toast and the "no net" panel (code 1) for any load failure.
     */
    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(activity, msg);
        hideLoadingViews();
        showFaultTolerant(1);
    }

    /**
     * Acts only when the panel is GONE, so a second call keeps the first text. An INVISIBLE panel
     * is left alone, and an unknown code shows the panel with its existing text.
     */
    private void showFaultTolerant(int code) {
        if (loadingFaultTolerantLayout != null && loadingFaultTolerantLayout.getVisibility() == View.GONE) {
            loadingFaultTolerantLayout.setVisibility(View.VISIBLE);
            switch (code) {
                case 0:
                    faultTolerantText.setText(ResourceHelper.getString(R.string.no_more_data));
                    break;
                case 1:
                    faultTolerantText.setText(ResourceHelper.getString(R.string.no_net));
                    break;
                default:
                    break;
            }
        }
    }
}
