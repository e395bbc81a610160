/*
 * Shows a list of purchasable goods and starts a purchase for the one the user picks. onCreate
 * inflates the layout, binds a presenter and an adapter, then asks the presenter to load goods.
 * The presenter calls back showGoods, which hides the loading view and hands the list to the
 * adapter. Grid selections reach selectedIndex through onItemSelected. The confirm button reads
 * that index, builds an OrderData and passes it to GooglePayManager, whose result triggers a
 * presenter call. Results from launched activities are routed back to GooglePayManager in
 * onActivityResult.
 */
package main.opalyer.homepager.self.googleshop;

import com.android.vending.billing.IabResult;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.homepager.self.gameshop.googlepay.GooglePayManager;
import main.opalyer.homepager.self.gameshop.googlepay.PurchaseListener;
import main.opalyer.homepager.self.gameshop.googlepay.data.OrderData;
import main.opalyer.homepager.self.googleshop.data.GoodsItem;
import main.opalyer.homepager.self.googleshop.data.GoogleShopResponse;
import main.opalyer.homepager.self.googleshop.adapter.GoogleShopAdapter;
import main.opalyer.homepager.self.googleshop.presenter.GoogleShopPresenter;
import main.opalyer.homepager.self.googleshop.presenter.GoogleShopView;

public class GoogleShopActivity extends BaseBusinessActivity implements GoogleShopAdapter.OnItemSelectListener, GoogleShopView {
    private View contentView;
    private RecyclerView recyclerView;
    private GoogleShopPresenter presenter;
    private View loadingView;
    private GoogleShopAdapter adapter;
    /**
     * Empty list handed to the adapter so it shows zero rows until showGoods arrives. setGoodsList
     * only replaces the adapter's own reference, so this field stays empty afterwards.
     */
    private List<GoodsItem> goodsList = new ArrayList<>();
    /**
     * Index into the adapter's goods list for the entry last reported by onItemSelected. It starts
     * at 0, and each rebind of the grid row sets it back to 0.
     */
    private int selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slide-in animation that pairs with the reverse transition in finish.
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        setTitle(ResourceHelper.getString2(R.string.googleshop_title));
        titleView.setTextSize(18f);
        // With a non-null root, inflate attaches the layout and returns the root itself, so
        // contentView is contentLayout and later findViewById calls search it.
        contentView = getLayoutInflater().inflate(R.layout.activity_googleshop, contentLayout);
        // findview must run before init, because init sets the adapter on recyclerView. The
        // presenter must be bound before loadGoods so that its callbacks reach this view.
        findview();
        initPresenter();
        init();
        presenter.loadGoods();
    }

    private void initPresenter() {
        presenter = new GoogleShopPresenter();
        presenter.bindView(this);
    }

    @Override
    protected void findview() {
        super.findview();
        loadingView = contentView.findViewById(R.id.googleshop_loading);
        // Needs loadingView to be assigned first, because it looks up the progress bar inside it.
        initLoadingView();
        recyclerView = contentView.findViewById(R.id.googleshop_activity_recycleview);
        TextView sureTextView = contentView.findViewById(R.id.googleshop_activity_sure);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // This activity is the click listener; the confirm button's id is matched in clickEvent.
        sureTextView.setOnClickListener(this);
    }

    //显示自定义loading效果
    private void initLoadingView() {
        ProgressBar progressBar = loadingView.findViewById(R.id.org_girl_loading__progressbar);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.org_girl_loading);
        progressBar.setIndeterminateDrawable(drawable);
    }

    @Override
    protected void init() {
        super.init();
        // The adapter starts with the empty goodsList and reports grid selections back to this
        // activity through onItemSelected.
        adapter = new GoogleShopAdapter(this, goodsList, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void clickEvent(int v) {
        super.clickEvent(v);
        switch (v) {
            case R.id.googleshop_activity_sure:
                onFollowChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void showGoods(final GoogleShopResponse response) {
        // When data is null nothing changes: the loading view stays visible and the adapter keeps
        // its old list.
        if (response.data != null) {
            //返回数据更新页面
            hideLoading();
            List<GoodsItem> tempGoods = response.data.goodsList;
            adapter.setGoodsList(tempGoods);
        }
    }

    public void onFollowChanged() {
        if (GooglePayManager.getInstance(GoogleShopActivity.this).isServiceUnavailable(GoogleShopActivity.this)) {
            List<GoodsItem> tempGoods = adapter.getGoodsList();
            // Skips the purchase when nothing is loaded or the index is stale, for example index 2
            // once the list holds only 2 items.
            if (tempGoods.isEmpty() || selectedIndex >= tempGoods.size()) {
                return;
            }
            final GoodsItem goodsItem = tempGoods.get(selectedIndex);
            // The listener fires with whatever IabResult comes back, and every result leads to
            // reloadGoods.
            GooglePayManager.getInstance(GoogleShopActivity.this).createOrderAndBuy(buildPayRequest(goodsItem), this, goodsItem.goodsId
                    , new PurchaseListener() {
                        @Override
                        public void onResult(IabResult result) {
                            reloadGoods();
                        }
                    });
        }
    }

    private void reloadGoods() {
        // Guards against the presenter not having been created yet.
        if (presenter != null) {
            presenter.checkLoginState();
        }
    }

    @Override
    public void showBasketHint() {
        ToastHelper.showToast(GoogleShopActivity.this, ResourceHelper.getString2(R.string.buy_success));
        // Refreshes only row 0, the user header, so it rebinds with the current login data.
        adapter.notifyItemChanged(0);
    }

    private OrderData buildPayRequest(GoodsItem goodsItem) {
        String payType = "8";
        String appleId = "0";
        // Only the user id and goods id vary; the remaining OrderData fields are fixed literals.
        return new OrderData(MyApplication.userData.login.uid, goodsItem.goodsId, "1", appleId, payType);
    }

    @Override
    public void onItemSelected(int position) {
        // Stored without a bounds check; onFollowChanged checks the index before it is used.
        selectedIndex = position;
    }

    private void hideLoading() {
        // Hides the view only if it is currently visible, so repeated calls are harmless.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 冲值返回处理
        GooglePayManager.getInstance(this).handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops presenter callbacks from reaching this destroyed activity.
        if (presenter != null) {
            presenter.detachView();
        }
        // Any exception from release is caught and printed, so it does not escape onDestroy.
        try {
            GooglePayManager.getInstance(this).release();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Reverse slide-out that pairs with the animation set in onCreate.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }
}
