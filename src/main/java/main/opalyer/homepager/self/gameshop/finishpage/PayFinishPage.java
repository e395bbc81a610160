/*
 * Shows the screen after a purchase: it reads payment details from the launching intent,
 * optionally confirms the order with the server, reports the purchase to analytics, tells the
 * previous screen to refresh, and lists promoted content in a two-column grid. initData fixes the
 * order: intent extras, loading spinner, status bar padding, views, then the order query. The
 * order result starts a user-info refresh whose completion posts to a Handler, and that handler
 * ends with another advert request. showAdvert builds the adapter from the advert and payInfo and
 * hides the spinner and toolbar.
 */
package main.opalyer.homepager.self.gameshop.finishpage;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.Root.AnalyticsHelper;
import main.opalyer.Root.MessageUtils;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.friendly.home.BaseActivity;
import main.opalyer.util.StatusBarUtil;
import main.opalyer.homepager.self.gameshop.finishpage.advert.AdvertPresenter;
import main.opalyer.homepager.self.gameshop.finishpage.advert.AdvertView;
import main.opalyer.homepager.self.gameshop.finishpage.adapter.PaySucessAdapter;
import main.opalyer.homepager.self.gameshop.finishpage.data.AdvertResult;
import main.opalyer.homepager.self.gameshop.finishpage.data.PaySucessInfo;
import main.opalyer.homepager.self.gameshop.paymentways.payment.PaymentCache;
import main.opalyer.homepager.self.gameshop.paymentways.weichat.WeichatConfig;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.QueryOrderViewImpl;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.data.QueryOrderBean;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;
import main.opalyer.homepager.self.gameshop.yibaopay.UserInfoRefresher;

public class PayFinishPage extends BaseActivity implements AdvertView, PaySucessAdapter.BackListener {

    @BindView(R.id.status_view)
    View mStatusView;
    @BindView(R.id.org_girl_loading_layout)
    public LinearLayout loadview;
    @BindView(R.id.paysucess_rw)
    public RecyclerView paySucessRW;
    @BindView(R.id.friendly_head_toolbar)
    public Toolbar mHeadToolar;
    @BindView(R.id.iv_friendly_head_prompt)
    public TextView mTvHeadPrompt;

    private AdvertPresenter presenter;
    private PaySucessAdapter adapter;

    private PaySucessInfo payInfo;

    private String orderId;
    private String payChannel;

    private int statusBarHeight;

    /**
     * Filled from intent extras in readIntentExtras and read only by the channel "2" branch of
     * handlePayResult.
     */
    String goodsName = "";
    String goodsId = "";
    String unitPrice = "";
    int goodsNum = 0;
    int singlePrice = 0;

    @Override
    protected void clickEvent(int id) {

    }
    @Override
    protected void findview() {
        mTvHeadPrompt.setText(ResourceHelper.getString2(R.string.buy_success));
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Game items take one of the two columns so two sit side by side; every other item
                // type spans the full row. Before the adapter exists every position counts as one
                // column.
                if (adapter == null || adapter.getItemViewType(position) == PaySucessAdapter.ItemType.TYPE_GAME.ordinal()) {
                    return 1;
                }
                return 2;
            }

        });
        paySucessRW.setLayoutManager(manager);
        mHeadToolar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ActivityCompat.finishAfterTransition(PayFinishPage.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void init() {
    }


    @Override
    public int getLayoutId() {
        setStatusFontDark(false);
        return R.layout.activity_payfinish_page;
    }

    @Override
    public void initViews() {
        presenter = new AdvertPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        // Extras are read first because queryOrder depends on orderId, and findview runs before
        // queryOrder so the grid already has its layout manager when an adapter arrives.
        readIntentExtras();
        setLoadingStyle();
        setStatusBarPadding();
        findview();
        queryOrder();

    }

    //沉浸式状态栏
    private void setStatusBarPadding() {
        statusBarHeight = StatusBarUtil.getStatusBarHeight();
        // The top padding is only applied from Lollipop (API 21) up; on older versions the status
        // view keeps its own padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mStatusView.setPadding(0, statusBarHeight, 0, 0);
        }
    }


    private void readIntentExtras() {
        // Any of these extras may be absent: missing string extras give null and the int extras
        // default to 0, so a goodsNum of 0 reports a total of 0 in the channel "2" branch.
        payInfo = getIntent().getParcelableExtra("sucess_info");

        orderId = getIntent().getStringExtra("order_id");

        payChannel = getIntent().getStringExtra("pay_channel");

        goodsName = getIntent().getStringExtra("商品名");
        goodsId = getIntent().getStringExtra("商品id");
        unitPrice = getIntent().getStringExtra("单价");
        goodsNum = getIntent().getIntExtra("数量", 0);
        singlePrice = getIntent().getIntExtra("单价唯一", 0);
    }

    private void setLoadingStyle() {
        ProgressBar progressBar = (ProgressBar) loadview.findViewById(R.id.org_girl_loading__progressbar);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.org_girl_loading);
        progressBar.setIndeterminateDrawable(drawable);
    }

    private void queryOrder() {
        // With a null or empty order id the screen skips the order query and goes straight to the
        // advert; otherwise the advert waits for the order result, and dismissing the query closes
        // the screen.
        if (TextUtils.isEmpty(orderId)) {
            presenter.requestAdvert();
        } else {
            QueryOrderViewImpl pay = new QueryOrderViewImpl(this);
            pay.queryOrder(orderId);
            pay.setListener(new QueryOrderViewImpl.ResultListener() {

                @Override
                public void onResult(QueryOrderBean bean) {
                    // The advert is requested here and again at the end of the handler in
                    // handlePayResult, so showAdvert may run twice and each run replaces the
                    // adapter.
                    presenter.requestAdvert();
                    handlePayResult(bean);
                }

                @Override
                public void onDismiss() {
                    finish();
                }
            });

        }
    }

    /**
     * The presenter's loading and message callbacks do nothing here; the inline loadview is hidden
     * in showAdvert instead.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showAdvert(AdvertResult advertResult) {

        // With neither an advert nor payInfo there is nothing to show, so the screen closes; with
        // either one the adapter receives both, one possibly null. The null checks cover views the
        // unbinder may have cleared.
        if (advertResult == null && payInfo == null) {
            finish();
        } else {
            if (paySucessRW != null) {
                adapter = new PaySucessAdapter(advertResult, payInfo);
                adapter.setBackListener(this);
                paySucessRW.setAdapter(adapter);
            }
            if (loadview != null) {
                loadview.setVisibility(View.GONE);
            }
            if (mHeadToolar!=null){
                mHeadToolar.setVisibility(View.GONE);
            }
        }
    }


    public void handlePayResult(QueryOrderBean bean) {
        // The no-argument Handler uses the calling thread's looper, so when UserInfoRefresher
        // reports completion, the work below runs on that thread through sendMessage.
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Channels "1" and "3" read purchase details from a static cache and null it after
                // reporting, so a later page will not report the same order again; channel "2"
                // builds its report from intent extras.
                if (payChannel.equals("1")) {

                    if (WeichatConfig.SUCESSPAY != null) {
                        String goodId = WeichatConfig.SUCESSPAY.get("goodId");
                        int goodnum = Integer.valueOf(WeichatConfig.SUCESSPAY.get("goodNum"));
                        int unitprice = Integer.valueOf(WeichatConfig.SUCESSPAY.get("unitPrice"));
                        AnalyticsHelper.pay(MyApplication.userData.login.uid, WeichatConfig.SUCESSPAY.get("orderId"), unitprice, WeichatConfig.SUCESSPAY.get("goodName") + "WEICHAR", goodId, goodnum);
                        WeichatConfig.SUCESSPAY = null;
                    }
                }else if(payChannel.equals("3")){
                    if(PaymentCache.paramCache!=null){
                        String goodId = PaymentCache.paramCache.get("goodId");
                        int goodnum = Integer.valueOf(PaymentCache.paramCache.get("goodNum"));
                        int unitprice = Integer.valueOf(PaymentCache.paramCache.get("unitPrice"));
                        AnalyticsHelper.pay(MyApplication.userData.login.uid, PaymentCache.paramCache.get("orderId"), unitprice, PaymentCache.paramCache.get("goodName") + "QQPAY", goodId, goodnum);
                        PaymentCache.paramCache=null;
                    }
                }else if (payChannel.equals("2")){
                    try {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("商品名", goodsName);
                        map.put("商品id", goodsId);
                        map.put("单价", unitPrice + "");
                        map.put("数量", goodsNum + "");
                        MessageUtils.Analytics.onEventWithMap(PayFinishPage.this, "支付宝客户端购买成功", "支付宝", map);
                        // The reported total is unit price times quantity: a singlePrice of 6 with
                        // goodsNum 3 reports 18.
                        int unitprice = singlePrice * goodsNum;
                        AnalyticsHelper.pay(MyApplication.userData.login.uid, orderId, unitprice, goodsName + "ARIPAY", goodsId, goodsNum);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (MyApplication.getPreviousActivity() instanceof RechargeShopActivity) {
                    RechargeShopActivity rechargeShopActivity = (RechargeShopActivity) MyApplication.getPreviousActivity();
                    // When the order reply carries no data the shop screen is not refreshed and
                    // payDesc stays unset; an empty successInfo falls back to a string resource.
                    if (bean.getData() != null) {
                        String successInfo = bean.getData().getSuccessInfo();
                        if (TextUtils.isEmpty(successInfo)) {
                            successInfo = ResourceHelper.getString2(R.string.buy_game_tip7);
                        }
                        rechargeShopActivity.paySuccessInfo = new PaySucessInfo();
                        rechargeShopActivity.refreshWithPayInfo("", "");
                        // Copies the text from the first marker through the first end character
                        // inclusive into payDesc: with the marker at index 4 and the end character
                        // at index 10, subSequence(4, 11) keeps characters 4 to 10. The adapter
                        // rebuilt after the advert request at the end receives this payInfo.
                        if(payInfo != null && successInfo.contains("有效期")){
                            int start = successInfo.indexOf("有效期");
                            int end = successInfo.indexOf("日") + 1;
                            payInfo.payDesc = successInfo.subSequence(start, end).toString();
                        }
                    }
                } else if (MyApplication.getPreviousActivity() instanceof MainActive) {
                    MainActive mainActive = (MainActive) MyApplication.getPreviousActivity();
                    mainActive.refreshSelfPage();
                }
                presenter.requestAdvert();
            }
        };
        // The completion callback is registered before refresh() is started; the handler's work
        // only begins once the refresh reports it has finished.
        UserInfoRefresher.setCallback(new UserInfoRefresher.RefreshCallback() {
            @Override
            public void onFinished() {
                handler.sendMessage(handler.obtainMessage());
            }
        });
        UserInfoRefresher.refresh();
        // This fixed event is logged on every call, whatever payChannel holds.
        MessageUtils.Analytics.onEvent(this, "微信支付成功");
    }

    @Override
    public void onBack() {
        // Called by the adapter through BackListener and closes the page.
        finish();
    }
}
