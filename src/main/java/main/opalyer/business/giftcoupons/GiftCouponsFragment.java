/*
 * Shows one page of gift coupons, chosen by tabType, as a pull-to-refresh list that falls back to
 * a no-data message. setPageInfo must run first, because it sets tabType and creates the coupons
 * list that setupAdapter hands to the adapter. inflateView builds the views, and loadData creates
 * a GiftCouponsPresenter and asks it for coupons. The presenter answers through the
 * GiftCouponsView callbacks showCoupons, showEmpty, showMsg and the dialog methods. The loading
 * flag is set when a request starts and cleared by either result callback, and the presenter is
 * detached when the view is destroyed.
 */
package main.opalyer.business.giftcoupons;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.giftcoupons.adapter.GiftCouponsFragmentAdapter;
import main.opalyer.business.giftcoupons.data.DGiftCoupons;
import main.opalyer.business.giftcoupons.data.GiftCouponsConstant;
import main.opalyer.business.giftcoupons.presenter.GiftCouponsPresenter;
import main.opalyer.business.giftcoupons.presenter.GiftCouponsView;
import main.opalyer.business.mycard.BaseV4FragmentCanDestroy;

public class GiftCouponsFragment extends BaseV4FragmentCanDestroy implements
        SwipeRefreshLayout.OnRefreshListener, GiftCouponsView {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View loadingView;

    private int tabType; //0：未使用1：已使用 2：已过期
    private LinearLayout noDataLayout;
    private TextView noDataText;

    private int page;
    /**
     * True from the start of a request until showCoupons or showEmpty runs.
     */
    public boolean loading;
    public ProgressDialog loadingDialog;

    private GiftCouponsFragmentAdapter adapter;
    private List<DGiftCoupons.ListBean> coupons;
    private GiftCouponsPresenter presenter;


    @Override
    public BaseV4FragmentCanDestroy setPageInfo(int position, String title) {
        // Resets per-page state; the activity calls this right after construction, before any view
        // exists, so setupAdapter later receives this list.
        tabType = position;
        page = 0;
        loading = false;
        coupons = new ArrayList<>();
        return super.setPageInfo(position, title);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter stays null until requestData runs, so a page that was never loaded has nothing
        // to detach.
        if (presenter != null){
            presenter.detachView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void inflateView(LayoutInflater inflater) {
        // Order matters: findViews assigns loadingView and recyclerView, which setupLoadingView
        // and setupAdapter then use.
        rootView = inflater.inflate(R.layout.giftcoupons_fragment, null);
        setupLoadingIcon();
        findViews();
        setupLoadingView();
        setupAdapter();
        initProgressDialog();
    }

    private void setupAdapter() {
        // The adapter receives the same coupons list object that setPageInfo created, along with
        // tabType.
        adapter = new GiftCouponsFragmentAdapter(getContext(),coupons,tabType);
        recyclerView.setAdapter(adapter);
    }

    private void setupLoadingIcon() {
        ProgressBar progressBar = (ProgressBar) rootView
                .findViewById(R.id.org_girl_loading__progressbar);
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.org_girl_loading));
    }

    private void findViews() {
        loadingView = rootView.findViewById(R.id.giftcoupons_fragment_loading);
        // The loading view is visible from the start and is hidden only by showCoupons or
        // showEmpty.
        loadingView.setVisibility(View.VISIBLE);

        noDataLayout = (LinearLayout)rootView.findViewById(R.id.giftcoupons_fragment_nodata);
        noDataText = (TextView)rootView.findViewById(R.id.giftcoupons_fragment_nodata_txt);
        noDataLayout.setVisibility(View.GONE);
        // Picks the empty-page text for this tab; a tabType that matches none of the three
        // constants keeps the layout's own text.
        if (tabType == GiftCouponsConstant.UNUSED){
            noDataText.setText(ResourceHelper.getString2(R.string.shop_sendflower_juan_nodata_unused));
        } else if (tabType == GiftCouponsConstant.USED){
            noDataText.setText(ResourceHelper.getString2(R.string.shop_sendflower_juan_nodata_used));
        } else if (tabType == GiftCouponsConstant.OVERDUE){
            noDataText.setText(ResourceHelper.getString2(R.string.shop_sendflower_juan_nodata_over));
        }

        refreshLayout = (SwipeRefreshLayout) rootView
                .findViewById(R.id.giftcoupons_fragment_swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                R.color.orange_1,
                R.color.orange_2,
                R.color.orange_3);

        recyclerView = (RecyclerView) rootView
                .findViewById(R.id.giftcoupons_fragment_list);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(myLinearLayoutManager);
    }

    private void setupLoadingView() {
        ProgressBar progressBar = (ProgressBar) loadingView
                .findViewById(R.id.org_girl_loading__progressbar);
        progressBar.setIndeterminateDrawable(this.getResources()
                .getDrawable(R.drawable.org_girl_loading));
    }

    private void requestData() {
        // Each call creates and attaches a new presenter, and onRefresh reuses whichever one is
        // current.
        presenter = new GiftCouponsPresenter();
        presenter.attachGiftView(this);
        loading = true;
        presenter.loadCoupons(tabType);
    }

    @Override
    protected void loadData() {
        requestData();
    }

    private void initProgressDialog() {
        loadingDialog = new ProgressDialog(getActivity(), R.style.App_Progress_dialog_Theme);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(ResourceHelper.getString2(R.string.my_card_voice));
        loadingDialog.setIndeterminate(false);
        // Neither the back key nor an outside touch closes it, so it stays up until
        // cancelLoadingDialog is called.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onRefresh() {
        // A pull before the first load has no presenter to ask and is ignored.
        if (presenter != null){
            if (!loading) {
                loading = true;
            }
            // Reloads the whole tab; the request carries only tabType.
            presenter.loadCoupons(tabType);
        }
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog != null){
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null){
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(getActivity(),msg);
    }

    @Override
    public void showCoupons(DGiftCoupons coupons) {
        // Clears the in-flight flag and stops both the initial spinner and the pull-to-refresh
        // spinner before deciding what to show.
        loading = false;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (refreshLayout != null) {
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(false);
        }

        // coupons here is the parameter, not the field. A null or empty list takes the same path
        // as showEmpty; otherwise the list goes to adapter.replaceData and the list view is shown.
        if (coupons.getList()!= null && coupons.getList().size() > 0) {
            if (noDataLayout != null) {
                noDataLayout.setVisibility(View.GONE);
            }
            if (recyclerView != null){
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (adapter != null){
                adapter.replaceData(coupons.getList());
            }
        }  else {
            showNoData();
        }
    }

    /**
     * Swaps the list for the no-data message; the null checks cover calls that arrive before
     * inflateView has run.
     */
    private void showNoData() {
        if (noDataLayout != null) {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        if (recyclerView != null){
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        loading = false;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (refreshLayout != null) {
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(false);
        }
        showNoData();
    }
}
