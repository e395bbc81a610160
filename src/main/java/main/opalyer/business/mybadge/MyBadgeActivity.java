/*
 * Shows the user's badges: unclaimed badges in a scrolling list under a header, owned badges
 * grouped by category, and a category title bar pinned above the list. It lets the user claim,
 * wear and take off badges through the presenter, and keeps the worn badges stored in
 * MyApplication.userData.login.adornBadge in step with each successful reply. Loading is a chain:
 * requestBadges leads to showNotReceiveBadges, which calls requestUserInfo, which leads to
 * showMyBadges. Item and selector clicks set selectedBadge before a wear or take-off request is
 * sent. Detail and exchange clicks set clickedBadge before a claim request is sent, and the reply
 * callbacks read those fields back.
 */
package main.opalyer.business.mybadge;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.mybadge.adapter.MyBadgeAdapter;
import main.opalyer.business.mybadge.data.DBadgeInfo;
import main.opalyer.business.mybadge.data.DMyBadge;
import main.opalyer.business.mybadge.data.DNotReceiveBadge;
import main.opalyer.business.mybadge.data.MyBadgeConstant;
import main.opalyer.business.mybadge.dialog.badgeinfo.BadgeInfoDialog;
import main.opalyer.business.mybadge.dialog.badgeselector.BadgeSelectorDialog;
import main.opalyer.business.mybadge.header.MyBadgeHeader;
import main.opalyer.business.mybadge.mvp.BadgePresenter;
import main.opalyer.business.mybadge.mvp.BadgeView;

/**
 * 我的勋章
 */
public class MyBadgeActivity extends BaseBusinessActivity implements BadgeView, BadgeInfoDialog.BadgeActionListener, BadgeSelectorDialog.SelectListener {
    /**
     * Inflating with contentLayout as parent attaches the layout and returns the parent, so
     * findViewById is needed to reach this RelativeLayout.
     */
    public RelativeLayout badgeLayout;
    private XRecyclerView recyclerView;
    private MyBadgeAdapter adapter;
    /**
     * Unclaimed badges. The list is cleared and refilled in place rather than reassigned, and the
     * adapter is notified after each refill.
     */
    private List<DBadgeInfo> badgeList = new ArrayList<>();
    private MyBadgeHeader headView;
    /**
     * This instance is handed to the adapter in findview, so showMyBadges writes the new values
     * into it rather than replacing it.
     */
    private DMyBadge myBadgeData = new DMyBadge();
    private MyBadgeTitleView badgeTitleView;
    private LinearLayout titleContainer;
    private View headerView;
    /**
     * Scratch list, rebuilt on each tap of the header's my_badge_head_fs_rl view.
     */
    private List<DBadgeInfo> allBadges = new ArrayList<>();
    private BadgePresenter presenter;
    private View loadingView;
    private ImageView noWebView;
    /**
     * Read by onAdornSuccess, onTakeOffSuccess and onTakeOff to pick the slot and bid, so it must
     * be set before those requests are sent.
     */
    private DBadgeInfo selectedBadge;//选中的勋章，包括系统带着的勋章和游戏带着的勋章
    /**
     * Read by showBadgeInfo, onFollowChanged and onReceive after a claim request.
     */
    private DBadgeInfo clickedBadge;//点击领取时的勋章
    private ProgressDialogHelper loadingDialog;
    /**
     * Holds the latest BadgeInfoDialog, replaced on every showBadgeDialog call; the dialog button
     * callbacks dismiss this one.
     */
    private BadgeInfoDialog detailDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slide-in animation, reversed in finish.
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        badgeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_my_badge,contentLayout).findViewById(R.id.my_badge_ll);
        setTitle(ResourceHelper.getStringRes(this, R.string.my_badge));
        presenter = new BadgePresenter();
        // The view is attached before requestBadges starts the first load.
        presenter.attachView(this);
        initLoadingDialog();
        // findview must run before setListener, which reads headerView, titleContainer and
        // recyclerView, all created here.
        findview();
        setListener();
        requestBadges();
    }

    private void initLoadingDialog(){
        loadingDialog = new ProgressDialogHelper(this,R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceHelper.getStringRes(this, R.string.receiving));
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void findview() {
        super.findview();

        // This layout view is both the root of MyBadgeTitleView and the bar that the scroll
        // listener measures and translates.
        titleContainer = (LinearLayout) badgeLayout.findViewById(R.id.my_badge_contain_title_ll);
        badgeTitleView = new MyBadgeTitleView(this, titleContainer);
        loadingView = badgeLayout.findViewById(R.id.my_badge_loading);
        initLoadingIndicator();
        noWebView = (ImageView) badgeLayout.findViewById(R.id.my_badge_no_web);
        noWebView.setOnClickListener(this);
        recyclerView = (XRecyclerView) badgeLayout.findViewById(R.id.my_badge_rv);
        View footer = LayoutInflater.from(this).inflate(R.layout.xrecyclerviwe_empty_footer, null);
        headerView = LayoutInflater.from(this).inflate(R.layout.my_badge_head, null);
        recyclerView.setFootView(footer);
        // Paging and pull-to-refresh are off; the list is reloaded only through requestBadges.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.addHeaderView(headerView);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        adapter = new MyBadgeAdapter(
                this,
                myBadgeData,
                new MyBadgeAdapter.BadgeActionListener() {
                    @Override
                    public void onBadgeDetailClick(int position) {//点击勋章查看勋章详情时，position表示点击的勋章在badgeLists中的位置索引，该值主要为获取点击时的勋章而设置
                        // The adapter reports an index into badgeList, so it is used directly.
                        clickedBadge = badgeList.get(position);
                        showBadgeDialog(clickedBadge, 2);
                    }

                    @Override
                    public void onBadgeExchangeClick(int position) {//点击勋章兑换时，position表示点击的勋章在badgeLists中的位置索引，该值主要为获取点击时的勋章而设置
                        // Stored first so that showBadgeInfo or onFollowChanged can find the badge
                        // when the claim reply arrives.
                        clickedBadge = badgeList.get(position);
                        exchangeBadge(badgeList.get(position).bid, badgeList.get(position).bLevel);
                    }

                    @Override
                    public void onBadgeItemClick(int parentPosition, int index) {
                        // myBadgeLists is an array of lists, one per category.
                        selectedBadge = myBadgeData.myBadgeLists[parentPosition].get(index);//选中了第parentPosition种勋章的第index个
                        // isOfficel picks which worn slot to compare: system for official badges,
                        // game for the rest. The dialog gets type 1 when the bids match, and type
                        // 0 when they differ or nothing is worn in that slot.
                        if (selectedBadge.isOfficel) {
                            if (MyApplication.userData.login.adornBadge != null && MyApplication.userData.login.adornBadge.system != null) {
                                if (MyApplication.userData.login.adornBadge.system.bid != null && MyApplication.userData.login.adornBadge.system.bid.equals(selectedBadge.bid)) {
                                    //如果已经装备,点击弹出卸下
                                    //否则装备
                                    showBadgeDialog(selectedBadge, 1);
                                } else {
                                    showBadgeDialog(selectedBadge, 0);
                                }
                            } else {
                                showBadgeDialog(selectedBadge, 0);
                            }

                        } else {
                            if (MyApplication.userData.login.adornBadge != null && MyApplication.userData.login.adornBadge.game != null) {
                                if (MyApplication.userData.login.adornBadge.game.bid != null && MyApplication.userData.login.adornBadge.game.bid.equals(selectedBadge.bid)) {
                                    //如果已经装备,点击弹出卸下
                                    //否则装备
                                    showBadgeDialog(selectedBadge, 1);
                                } else {
                                    showBadgeDialog(selectedBadge, 0);
                                }
                            } else {
                                showBadgeDialog(selectedBadge, 0);
                            }

                        }

                    }
                },
                badgeList
        );

        recyclerView.setAdapter(adapter);
    }

    private void initLoadingIndicator(){
        ProgressBar progressBar = (ProgressBar) loadingView.findViewById(R.id.org_girl_loading__progressbar);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.org_girl_loading));
    }

    @Override
    protected void setListener() {
        super.setListener();

        // Header subclass whose click handler opens the badge selector. One target merges the
        // categories, the other passes the list at index TYPE_OFFICE.
        headView = new MyBadgeHeader(this, headerView, MyApplication.userData.login.adornBadge) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.my_badge_head_fs_rl:
                        allBadges.clear();
                        // Stops one short of the array length. With 4 lists, indices 0 to 2 are
                        // merged, and null entries are skipped.
                        for (int i = 0; i < myBadgeData.myBadgeLists.length - 1; i++) {//除最后一类外的所有勋章
                            if (myBadgeData.myBadgeLists[i] != null) {
                                allBadges.addAll(myBadgeData.myBadgeLists[i]);
                            }
                        }
                        new BadgeSelectorDialog(MyBadgeActivity.this, 0, allBadges, MyApplication.userData.login.adornBadge,MyBadgeActivity.this).show();
                        break;
                    case R.id.my_badge_head_gf_rl:
                        new BadgeSelectorDialog(MyBadgeActivity.this, MyBadgeConstant.TYPE_OFFICE,
                                myBadgeData.myBadgeLists[MyBadgeConstant.TYPE_OFFICE],
                                MyApplication.userData.login.adornBadge,MyBadgeActivity.this).show();
                        break;
                }
                // The tracking call sits after the switch, so every header click is recorded,
                // including ids that match no case.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Probes one pixel below the title bar's bottom edge, at its horizontal centre, to
                // find the list item the pinned title currently overlaps.
                View itemView = recyclerView.findChildViewUnder(titleContainer.getMeasuredWidth() / 2, titleContainer.getMeasuredHeight() + 1);
                if (itemView != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int position = layoutManager.findFirstVisibleItemPosition();
                    // The level is the first visible adapter position minus 2. Position 2 gives
                    // level 0, the first category. Positions 0 and 1 give negative levels, which
                    // setLevel turns into a hidden bar.
                    badgeTitleView.setLevel(position - 2);
                    // With a bar 40 px high and the item's top at 25, the offset is -15, so the
                    // bar is pushed up as the next section arrives. Once the top is at or above 0,
                    // the translation resets to 0.
                    int offset = (itemView.getTop()) - titleContainer.getMeasuredHeight();
                    if (itemView.getTop() > 0) {
                        titleContainer.setTranslationY((float) offset);
                    } else {
                        titleContainer.setTranslationY(0f);
                    }
                }
            }
        });
    }

    /**
     * 领取勋章，badgeId为4685时先弹出确认弹窗
     * @param badgeId
     * @param level
     */
    private void exchangeBadge(final String badgeId, String level) {
        // TextUtils.equals does not throw on a null id.
        if (TextUtils.equals(badgeId, "4685")) {
            new MaterialDialog.Builder(this).title(com.cjj.R.string.app_name).content(R.string.my_score_de_tip)
                    .positiveText(R.string.sure).positiveColor(ResourceHelper.getColor2(R.color.orange_2))
                    .negativeText(R.string.cancel).negativeColor(ResourceHelper.getColor2(R.color.grey_font_light_9FA1A5))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            showLoadingDialog();
                            presenter.loadUserBadge(badgeId, level);
                        }
                    }).show();
        } else {
            // The loading dialog is cancelled by showBadgeInfo on success or by onFollowChanged on
            // failure.
            showLoadingDialog();
            presenter.loadUserBadge(badgeId, level);
        }
    }

    private void showBadgeDialog(DBadgeInfo badge, int type) {
        // Types passed in this file: 0 and 1 from item clicks (not worn, worn), 2 for a detail
        // click, 3 for a failed claim, and 4 with the server's badge after a successful claim.
        detailDialog = new BadgeInfoDialog(this, badge, type,this);
        detailDialog.show();
    }

    /**
     * 加载未领取的勋章
     */
    private void requestBadges() {
        // Starts the load chain that ends in showMyBadges.
        presenter.loadNotReceiveBadges();
    }

    @Override
    protected void clickEvent(int flag) {
        super.clickEvent(flag);
        switch (flag) {
            // Retry after a failed load: show the spinner, hide the no-network image and reload.
            case R.id.my_badge_no_web:
                loadingView.setVisibility(View.VISIBLE);
                noWebView.setVisibility(View.GONE);
                requestBadges();
                break;
        }
    }

    /**
     * 显示未领取的勋章
     * @param notReceiveBadge
     */
    @Override
    public void showNotReceiveBadges(final DNotReceiveBadge notReceiveBadge) {
        // The header is refreshed from the global worn state before the list is rebuilt.
        headView.showBadges(MyApplication.userData.login.adornBadge);
        badgeList.clear();
        // A null data field leaves the list empty.
        if (notReceiveBadge.data != null) {
            badgeList.addAll(notReceiveBadge.data);
        }
        adapter.notifyDataSetChanged();
        // The owned-badge request is made only after this reply, so the two loads run one after
        // the other.
        requestUserInfo();
    }

    /**
     * 请求用户信息，此处主要是用户的装备勋章、用户的徽章列表以及用户的勋章数量
     */
    private void requestUserInfo() {
        presenter.loadMyBadges();
    }

    /**
     * 显示我的勋章
     * @param myBadges
     */
    @Override
    public void showMyBadges(DMyBadge myBadges) {
        // Any exception raised while applying the response is printed and dropped; fields already
        // set before the failing step keep their new values.
        try {
            loadingView.setVisibility(View.GONE);
            headView.setCount(myBadges.count);
            headView.setHonorCount(myBadges.userExp);
            // Values are copied into myBadgeData so the adapter sees them through the object it
            // already holds.
            myBadgeData.count = myBadges.count;
            myBadgeData.userExp = myBadges.userExp;
            myBadgeData.myBadgeLists = myBadges.myBadgeLists;
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 领取徽章成功
     * @param badgeInfo
     */
    @Override
    public void showBadgeInfo(DBadgeInfo badgeInfo) {
        Analytics.onEvent(this, "领取徽章:领取成功");
        cancelLoadingDialog();
        // When the claimed badge's bid matches the worn system badge, the stored system badge is
        // replaced by the clicked instance.
        if (MyApplication.userData.login.adornBadge.system != null && clickedBadge.bid.equals(MyApplication.userData.login.adornBadge.system.bid)) {
            MyApplication.userData.login.adornBadge.system = clickedBadge;
        }
        showBadgeDialog(badgeInfo, 4);
        setResult(6);
    }

    @Override
    public void onFollowChanged() {
        // Claim failure path: logs the event, stops the spinner and shows dialog type 3 for the
        // badge that was tapped.
        Analytics.onEvent(this, "领取徽章:领取失败");
        cancelLoadingDialog();
        showBadgeDialog(clickedBadge, 3);
    }

    /**
     * 装备徽章，已装备时不再请求
     * @param bid
     * @param type
     */
    private void wearBadge(final String bid, int type) {
        // Type 1 checks the system slot and type 2 the game slot; other values skip the check. For
        // example, wearing a system badge whose bid is already in the system slot returns with no
        // request and no toast.
        switch (type) {
            case 1://官方勋章
                if (MyApplication.userData.login.adornBadge.system != null) {
                    if (bid.equals(MyApplication.userData.login.adornBadge.system.bid)) {//已经装备了
                        return;
                    }
                }
                break;
            case 2:
                if (MyApplication.userData.login.adornBadge.game != null) {
                    if (bid.equals(MyApplication.userData.login.adornBadge.game.bid)) {//已经装备了
                        return;
                    }
                }
                break;
        }
        //请求更换
        presenter.adornBadge(bid, type + "");
    }



    private void receiveBadge(String bid) {
        // Sends a take-off request for bid; the outcome arrives at onTakeOffSuccess or
        // onTakeOffFailed.
        presenter.takeOffBadge(bid);
    }

    @Override
    public void onAdornSuccess() {
        // The new badge is written into the slot chosen by selectedBadge. The header and list are
        // then redrawn so the worn markers move.
        if (selectedBadge.isOfficel) {
            MyApplication.userData.login.adornBadge.system = selectedBadge;
        } else {
            MyApplication.userData.login.adornBadge.game = selectedBadge;
        }
        headView.showBadges(MyApplication.userData.login.adornBadge);
        adapter.notifyDataSetChanged();
        showMsg(ResourceHelper.getStringRes(this, R.string.my_badge_adorn_success));
    }

    @Override
    public void onAdornFailed() {
        showMsg(ResourceHelper.getStringRes(this, R.string.my_badge_adorn_fail));
    }

    @Override
    public void onTakeOffSuccess() {
        // Clearing the matching slot leaves the other slot untouched.
        if (selectedBadge.isOfficel) {
            MyApplication.userData.login.adornBadge.system = null;//卸下勋章时应该直接将对象设为null
        } else {
            MyApplication.userData.login.adornBadge.game = null;
        }
        headView.showBadges(MyApplication.userData.login.adornBadge);
        adapter.notifyDataSetChanged();
        showMsg(ResourceHelper.getStringRes(this, R.string.my_badge_takeoff_badge_success));
    }

    @Override
    public void onTakeOffFailed() {
        showMsg(ResourceHelper.getStringRes(this, R.string.my_badge_takeoff_badge_fail));
    }

    @Override
    public void showNoNotReceiveBadges() {
        // Load failure: the spinner gives way to the no-network image, which retries through
        // clickEvent when tapped.
        loadingView.setVisibility(View.GONE);
        noWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(this, msg);
    }


    /**
     * 选择徽章
     * @param type
     * @param badgeInfo
     */
    @Override
    public void onSelectBadge(int type, DBadgeInfo badgeInfo) { //调用装备徽章
        // Set before wearBadge so that onAdornSuccess updates the right slot. The type argument is
        // not used; isOfficel alone maps to wear type 1 or 2.
        selectedBadge = badgeInfo;
        if (selectedBadge.isOfficel) {
            wearBadge(badgeInfo.bid, 1);
        } else {
            wearBadge(badgeInfo.bid, 2);
        }
    }



    @Override
    public void onSelectBadgeId(int index, String bid) {
        // A null bid is ignored.
        if (bid != null) {
            receiveBadge(bid);
        }
    }

    @Override
    public void showLoadingDialog() {
        // Checked so repeated calls don't show the dialog again while it is open.
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if(loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }



    /**
     * 以下是实现BadgeInfoDialog中BadgeActionListener中接口的方法，此接口主要是在BadgeInfoDialog中需要实现如下按钮的点击方法
     */
    @Override
    public void onTakeOff() {
        // The detail dialog is closed before the request; its dismissal also triggers onDismissed.
        detailDialog.dismiss();
        receiveBadge(selectedBadge.bid);
    }

    @Override
    public void onAdorn() {
        detailDialog.dismiss();
        if (selectedBadge.isOfficel) {//官方
            // Here the wear type comes from the badge's bType field, whereas onSelectBadge derives
            // it from isOfficel.
            wearBadge(selectedBadge.bid, selectedBadge.bType);
        } else {
            wearBadge(selectedBadge.bid, selectedBadge.bType);
        }
    }

    @Override
    public void onReceive() {
        detailDialog.dismiss();
        // Uses clickedBadge, set by the adapter's detail or exchange click.
        exchangeBadge(clickedBadge.bid, clickedBadge.bLevel);
    }

    @Override
    public void onDismissed() {
        // Every detail dialog dismissal reloads both lists through the full chain.
        requestBadges();
    }



    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // The presenter is detached before the superclass teardown.
            presenter.detachView();
        }

        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Exit animation, mirroring the one set in onCreate.
        overridePendingTransition(R.anim.activity_stay,R.anim.activity_left_to_right);
    }
}
