/*
 * Shows a game's recent visitors in a two-column list and lets the user follow or unfollow them or
 * open their profile. createView reads the game index, wires a VisitorPresenter to this view and
 * asks it for visitors. The VisitorView methods below then receive the results: showVisitors fills
 * the list and chains a follow-status request, and onAttentionResponse applies a follow change.
 * The visitor list is one object shared with VisitorAdapter. clickedPosition and attentionStatus
 * carry the tapped row from a click to the later follow response or profile result, which rewrites
 * that row's typeAttention in place and redraws.
 */
package main.opalyer.business.gamedetail.flowerrank.visitor;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.ColorItemDecoration;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.gamedetail.level.FavGameUtils;
import main.opalyer.business.gamedetail.flowerrank.visitor.adapter.VisitorAdapter;
import main.opalyer.business.gamedetail.flowerrank.visitor.data.VisitorBean;
import main.opalyer.business.gamedetail.flowerrank.visitor.mvp.VisitorPresenter;
import main.opalyer.business.gamedetail.flowerrank.visitor.mvp.VisitorView;
import main.opalyer.util.DensityUtil2;

/**
 * 最近访客
 */

public class RecentFragment extends BaseV4Fragment implements VisitorView {
    /**
     * Game index read from the "gindex" argument, and 0 when the fragment has no arguments; it is
     * sent with the visitor request and stamped on the self entry.
     */
    private int gameIndex;
    /**
     * The same list object is handed to VisitorAdapter, so entries appended by the adapter land in
     * this field too.
     */
    private List<VisitorBean> visitors = new ArrayList<>();
    private VisitorPresenter presenter;
    private RecyclerView recyclerView;
    private VisitorAdapter adapter;
    /**
     * Index into the visitor list of the last tapped row, kept so an asynchronous follow response
     * or a returning profile result can update that row later.
     */
    private int clickedPosition;
    /**
     * Last follow state received, either from the presenter or from the profile screen's result;
     * updateAttentionState reads it and acts only on 11 and 22.
     */
    private int attentionStatus;
    TextView tvFaultTolerant;
    LinearLayout faultTolerantLayout;
    private LinearLayout loadingView;
    private Material1ProgressBar loadingProgress;
    private TextView loadingText;
    /**
     * Modal operating dialog shown while a follow change is in flight and cancelled in
     * onAttentionResponse.
     */
    private ProgressDialogHelper loadingDialog;

    @Override
    protected void createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_game_recent_visitor, null);
        Bundle arguments = getArguments();
        if (arguments != null) {
            gameIndex = arguments.getInt("gindex");
        }
        // Order matters: the adapter must exist before its listener is attached, and the presenter
        // must be attached before loadVisitors can deliver results into the adapter.
        initPresenter();
        initLoadingDialog();
        initViews();
        initRecyclerView();
        initAdapterListener();
        loadVisitors();
    }

    private void initPresenter() {
        presenter = new VisitorPresenter();
        presenter.attachFragment(this);
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(activity, R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceHelper.getString2(R.string.operating));
    }

    /**
     * Left empty: loading starts from createView instead.
     */
    @Override
    protected void loadData() {

    }

    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.visitor_recyclerview);
        tvFaultTolerant = (TextView) rootView.findViewById(R.id.tv_fault_tolerant);
        faultTolerantLayout = (LinearLayout) rootView.findViewById(R.id.fault_tolerant_layout);
        loadingView = (LinearLayout) rootView.findViewById(R.id.loading_view);
        loadingProgress = (Material1ProgressBar) rootView.findViewById(com.chad.library.R.id.loading_progress);
        loadingText = (TextView) rootView.findViewById(com.chad.library.R.id.loading_text);
    }

    private void initRecyclerView() {
        ColorItemDecoration dividerDecoration = new ColorItemDecoration(LinearLayoutManager.VERTICAL);
        // Opaque light grey divider, 1dp converted to pixels for the device density.
        dividerDecoration.setColor(Color.argb(0xFF, 0xF5, 0xF5, 0xF5));
        dividerDecoration.setSpacing(DensityUtil2.dip2px(activity, 1f));
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(activity));
        // The adapter wraps the fragment's own list, so both see the same entries.
        adapter = new VisitorAdapter(visitors, activity);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Hides the spinner, prepends the current user to the delivered page (dropping any earlier
     * copy of them), appends it to the adapter, then recomputes the row layout. The parameter
     * shadows the field; the list passed on to loadFollowStatus is the delivered list, which
     * addSelfVisitor has already changed in place to start with the current user.
     */
    public void showVisitors(List<VisitorBean> visitors) {
        loadingView.setVisibility(View.GONE);
        adapter.appendVisitors(VisitorHelper.addSelfVisitor(visitors, gameIndex));
        // Must follow the append: row counts and offsets are derived from the full list, and
        // getItemCount stays 0 until this runs.
        adapter.computeDateGroups();
        presenter.loadFollowStatus(visitors);
    }

    /**
     * Any failed request swaps the spinner for the no-network message; the error code is not
     * inspected.
     */
    public void onRequestError(String code) {
        hideLoadingView();
        showNoNetView();
    }

    /**
     * A positive result only redraws the list; zero or negative shows the network-abnormal toast.
     */
    public void onAttentionResult(int result) {
        if (result > 0) {
            adapter.notifyDataSetChanged();
        } else {
            ToastHelper.showToast(activity, ResourceHelper.getString2(R.string.network_abnormal));
        }
    }

    /**
     * -999 marks a failed follow change; any other state is stored and applied to the tapped row
     * with a success toast. The progress dialog is closed in both cases.
     */
    public void onAttentionResponse(int state) {
        if (state == -999) {
            ToastHelper.showToast(activity, ResourceHelper.getString2(R.string.network_abnormal));
        } else {
            attentionStatus = state;
            updateAttentionState(clickedPosition, true);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    /**
     * Maps a follow state onto the row's typeAttention: 11 sets "1", which the adapter labels as
     * followed, and 22 sets "101", labelled as not followed; any other value changes nothing but
     * still redraws. Toasts appear only when the change came from a follow tap, not from returning
     * from a profile.
     */
    private void updateAttentionState(int position, boolean isFromPopupWindow) {
        if (attentionStatus == 11) {
            if (isFromPopupWindow) {
                ToastHelper.showToast(activity, ResourceHelper.getStringRes(activity, R.string.flower_rank_add_attention_success));
            }
            adapter.getVisitors().get(position).typeAttention = "1";
        } else if (attentionStatus == 22) {
            if (isFromPopupWindow) {
                ToastHelper.showToast(activity, ResourceHelper.getStringRes(activity, R.string.flower_rank_cancel_attention_success));
            }
            adapter.getVisitors().get(position).typeAttention = "101";
        }
        adapter.notifyDataSetChanged();
    }

    private void initAdapterListener() {
        adapter.setItemActionListener(new VisitorAdapter.ItemActionListener() {
            @Override
            public void onAttentionClick(int position, int attentionStatus, String userId) {
                Analytics.onEvent(getActivity(),"最近访客-关注");
                // position comes from the adapter as an index into the visitor list, so it is
                // bounds-checked against that list before being kept for the response.
                if (FavGameUtils.isNumeric(userId) && position < adapter.getVisitors().size()) {
                    clickedPosition = position;
                    if (FavGameUtils.isNumeric(userId)) {
                        int uid = Integer.parseInt(userId);
                        if (loadingDialog == null) {
                            initLoadingDialog();
                        }
                        loadingDialog.show();
                        // The second argument is the adapter's request, 1 to follow or 0 to
                        // unfollow; the outcome arrives in onAttentionResponse.
                        presenter.updateFollow(uid, attentionStatus);
                    }
                }
            }

            @Override
            public void onVisitorClick(String userId, int position, String nickName) {
                // Remembered so a follow state returned from the profile screen can be applied to
                // this row.
                clickedPosition = position;
                openUserProfile(userId, nickName);
            }
        });
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    private void loadVisitors() {
        presenter.loadVisitors(gameIndex);
    }

    private void openUserProfile(String uid, String nickName) {
        Intent intent = new Intent(activity, FriendlyActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("userName", nickName);
        // Request code 291 is matched in onActivityResult.
        startActivityForResult(intent, 291);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with a numeric "status" extra updates the row, read with the same 11
        // and 22 rules as a follow response.
        if (resultCode == 1) {
            if (requestCode == 291 && data != null) {
                String status = data.getStringExtra("status");
                if (FavGameUtils.isNumeric(status)) {
                    attentionStatus = Integer.parseInt(status);
                    updateAttentionState(clickedPosition, false);
                }
            }
        }
    }

    private void hideLoadingView() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void showNoNetView() {
        if (faultTolerantLayout != null && faultTolerantLayout.getVisibility() == View.GONE) {
            faultTolerantLayout.setVisibility(View.VISIBLE);
            tvFaultTolerant.setText(ResourceHelper.getString2(R.string.no_net));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachFragment in initPresenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
