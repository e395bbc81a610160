/*
 * Shows a dialog for one welfare goods item with its description, price and three payment ways,
 * and starts the payment the user confirms. The constructor inflates and binds the layout, runs
 * setupViews to fill the text and preselect the last used pay type from preferences, and then
 * shows the dialog at once. List position and pay type are tied together by buildPayWays,
 * toPayType and syncSelectedIndex, which must keep the same order: position 0 is type 2, 1 is type
 * 1 and 2 is type 10. On confirm, startPay checks network, user and amount, gives the reward info
 * to the callback, starts the client for that pay type and saves the type as the next default.
 */
package main.opalyer.homepager.self.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MaxRecyclerView;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.util.NetworkUtil;
import main.opalyer.util.PrefsHelper;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.homepager.self.adapter.PayWaysAdapter;
import main.opalyer.homepager.self.data.ChargeWelfareData;
import main.opalyer.homepager.self.gameshop.finishpage.data.PaySucessInfo;
import main.opalyer.homepager.self.gameshop.paymentways.payment.PaymentStarter;
import main.opalyer.homepager.self.gameshop.paymentways.alipayclient.AlipayClient;
import main.opalyer.homepager.self.gameshop.paymentways.weichat.WeichatOrder;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.data.QueryOrderBean;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.GoodsTab;

public class ChargeWelfareDialog {

    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_reward_content)
    TextView mTvRewardContent;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.charge_rvcycler)
    MaxRecyclerView mChargeRvcycler;
    @BindView(R.id.tv_confirm_pay)
    TextView mTvConfirmPay;


    private Context context;
    private Dialog dialog;
    private ChargeWelfareData welfareData;
    private PayWaysAdapter payWaysAdapter;
    private PayCallback callback;
    /**
     * Pay type read from preferences; it is used only to choose which row starts out selected.
     */
    private int payType;
    private PrefsHelper payTypePrefs;
    /**
     * Replaced with a fresh object by buildSuccessInfo on each payment attempt that passes
     * startPay's checks.
     */
    public PaySucessInfo paySuccessInfo = new PaySucessInfo();
    /**
     * List position of the chosen pay way. syncSelectedIndex sets it at start and the adapter
     * listener updates it on each tap; toPayType converts it when the user confirms.
     */
    private int selectedPayIndex;

    public ChargeWelfareDialog(final Context context, final PayCallback callback, ChargeWelfareData welfareData) {
        this.context = context;
        this.callback = callback;
        this.welfareData = welfareData;
        View view = LayoutInflater.from(this.context).inflate(R.layout.charge_welfare_dialog_layout, null);
        // Binding has to happen before setupViews, which writes into the bound views.
        ButterKnife.bind(this, view);
        // startPay writes pay_type_value into this same preferences file, and setupViews reads it
        // back when the dialog next opens.
        payTypePrefs = new PrefsHelper(this.context, "pay_type_key");
        setupViews();
        dialog = new Dialog(this.context, R.style.Theme_dialog);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // dismiss() also goes through dialog.cancel, so this fires for the close button as well as
        // for back presses and touches outside.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onDialogCancelled();
                }
            }
        });
        // Showing happens inside the constructor, so creating the object is enough to display the
        // dialog.
        dialog.show();
    }

    public void setupViews() {
        mTvContent.setText(welfareData.desc);
        mTvRewardContent.setText(welfareData.shortDesc);
        // TextUtils.isEmpty is true for both null and empty strings, so the reward line is hidden
        // in either case.
        if (TextUtils.isEmpty(welfareData.shortDesc)) {
            mTvRewardContent.setVisibility(View.GONE);
        } else {
            mTvRewardContent.setVisibility(View.VISIBLE);
        }

        // Integer division drops the cents before the {$price} placeholder is replaced; 1250 cents
        // shows as 12.
        mTvPrice.setText(ResourceHelper.getString2(R.string.basket_price).replace("{$price}", welfareData.price / 100 + ""));
        MyLinearLayoutManager manager = new MyLinearLayoutManager(context);
        mChargeRvcycler.setLayoutManager(manager);
        mChargeRvcycler.setNestedScrollingEnabled(false);
        List<GoodsTab> list = buildPayWays();
        if (list != null) {
            String payTypeTemp = payTypePrefs.getString("pay_type_value", "");
            if (!TextUtils.isEmpty(payTypeTemp)) {
                // A saved "4" and a missing value both select type 2; any other value is parsed as
                // an integer, so "10" selects type 10, and text that is not a number makes
                // Integer.valueOf throw.
                if (payTypeTemp.equals(String.valueOf(4))) {
                    payType = 2;
                } else {
                    payType = Integer.valueOf(payTypeTemp);
                }
            } else {
                payType = 2;
            }
            // syncSelectedIndex has to run after payType is set above. It also sets
            // selectedPayIndex, so confirming without a tap pays with the preselected way.
            payWaysAdapter = new PayWaysAdapter(context, list, welfareData.price, syncSelectedIndex());
            payWaysAdapter.setListener(new PayWaysAdapter.OnPayTypeSelectedListener() {
                @Override
                public void onPayTypeSelected(int position) {
                    // Records the tapped position so that onViewClicked pays with the way now
                    // shown as checked.
                    selectedPayIndex = position;
                }
            });
            mChargeRvcycler.setAdapter(payWaysAdapter);
            mChargeRvcycler.clearFocus();

        }
    }

    /**
     * Row order decides the positions that toPayType and syncSelectedIndex rely on. The first
     * argument of each entry equals the pay type toPayType returns for that row.
     */
    public List<GoodsTab> buildPayWays() {
        List<GoodsTab> list = new ArrayList<GoodsTab>();
        list.add(new GoodsTab(2, R.mipmap.pay_way_weichar,
                ResourceHelper.getString2(R.string.weixin_pay)));
        list.add(new GoodsTab(1, R.mipmap.pay_way_aripay,
                ResourceHelper.getString2(R.string.paytype_aripay)));
        list.add(new GoodsTab(10, R.mipmap.pay_way_qq,
                ResourceHelper.getString2(R.string.paytype_qq)));
        return list;
    }

    // maps a list position to its pay type
    public int toPayType(int selectedPos) {
        // Positions other than 0 and 1, including negative ones, all map to type 10.
        int payType = 1;
        if (selectedPos == 0) {
            payType = 2;
        } else if (selectedPos == 1) {
            payType = 1;
        } else {
            payType = 10;
        }
        return payType;
    }

    // maps the saved pay type to its list position
    public int syncSelectedIndex() {
        // Pay types other than 2, 1 and 10 return row 0 and leave selectedPayIndex unchanged; it
        // is still 0 during construction, so row 0 is both shown and paid with.
        int selectedIndex = 0;
        if (payType == 2) {
            selectedIndex = 0;
            selectedPayIndex = 0;
        } else if (payType == 1) {
            selectedIndex = 1;
            selectedPayIndex = 1;
        } else if (payType == 10) {
            selectedIndex = 2;
            selectedPayIndex = 2;
        }
        return selectedIndex;
    }


    @OnClick({R.id.iv_close, R.id.tv_confirm_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_confirm_pay:
                // A user who is not logged in is sent to the login screen, and the dialog stays
                // open without starting a payment.
                if (!MyApplication.userData.login.isLogin) {
                    Intent intent = new Intent(context, LoginNewActivity.class);
                    context.startActivity(intent);
                } else {
                    try {
                        // With price 600 and buyStatus 0, this calls startPay(type, 0, 6, uid, 7),
                        // because the whole-unit amount is price / 100 and a first purchase is
                        // sent as status 7.
                        startPay(toPayType(selectedPayIndex),
                                0,
                                welfareData.price / 100,
                                MyApplication.userData.login.uid,
                                welfareData.buyStatus == 0 ? 7 : 0);
                    } catch (Exception e) {
                        // Any exception from starting the payment is printed and swallowed, so the
                        // dialog remains open.
                        e.printStackTrace();
                    }
                }

                break;
            default:
                break;
        }

    }

    private void startPay(final int payment, int num, int totalPrice, String uid, final int buyStatus) {
        // Checks run in order: network, then user, then amount. Each failure shows a toast and
        // returns before the reward info is built or the pay type is saved.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastHelper.showToast(context, ResourceHelper.getString2(R.string.network_abnormal));
            return;
        }
        if (MyApplication.userData.login == null || TextUtils.isEmpty(uid)) {
            ToastHelper.showToast(context, ResourceHelper.getString2(R.string.user_info_error));
            return;
        }
        // Prices under 100 cents give a totalPrice of 0 after the division in onViewClicked and
        // stop here.
        if (totalPrice <= 0) {
            ToastHelper.showToast(context, ResourceHelper.getString2(R.string.charge_count_not_zero));
            return;
        }
        // The callback receives the reward info here, before the payment starts and whatever its
        // result turns out to be.
        buildSuccessInfo(totalPrice, buyStatus);
        switch (payment) {
            case 1:
                // Only this branch reports a result to the callback: query status 1 calls
                // onPaySuccess, status "6001" only shows a cancel toast, and any other failure
                // calls onPayFailed.
                if (welfareData == null || welfareData.price == 0) {
                    ToastHelper.showToast(context, ResourceHelper.getString2(R.string.goods_info_error));

                } else {
                    AlipayClient alipayClient = new AlipayClient(context, num, welfareData.name,
                            welfareData.desc, welfareData.price, welfareData.goodsId, totalPrice, uid, 0, 0,
                            welfareData.giveNum, buyStatus, 0, 0, 0, 1, "");


                    alipayClient.alipayCientPay();
                    alipayClient.setOnFinish(new AlipayClient.OnFinish() {
                        @Override
                        public void isOnFinish(QueryOrderBean payInfo) {
                            if (payInfo != null && payInfo.getStatus() == 1) {
                                if (null != callback) {
                                    callback.onPaySuccess();
                                }
                            }
                        }

                        @Override
                        public void isOnFail(String status, String msg) {
                            // 6001: the user cancelled the payment
                            if (TextUtils.equals(status, "6001")) {
                                if (context != null) {
                                    ToastHelper.showToast(context, ResourceHelper.getStringRes(context, R.string.pay_cancel));
                                }
                            } else {
                                if (null != callback) {
                                    callback.onPayFailed();
                                }
                            }
                        }
                    });
                }
                break;
            case 2:
                // The WeichatOrder and PaymentStarter branches report nothing back to this
                // dialog's callback.
                if (welfareData == null || welfareData.price == 0) {
                    ToastHelper.showToast(context, ResourceHelper.getString2(R.string.goods_info_error));
                } else {
                    WeichatOrder weichatOrder = new WeichatOrder(context);
                    weichatOrder.createOrder(welfareData.goodsId, welfareData.name,
                            welfareData.desc, welfareData.price, totalPrice, num, uid, 0, 0,
                            welfareData.giveNum, buyStatus, 0, 0, 0,
                            1, "");
                }
                break;
            case 10:
                if (welfareData == null || welfareData.price == 0) {
                    ToastHelper.showToast(context, ResourceHelper.getString2(R.string.goods_info_error));
                } else {
                    PaymentStarter paymentStarter = new PaymentStarter(context);
                    paymentStarter.pay(welfareData.goodsId, welfareData.name,
                            welfareData.desc, welfareData.price, totalPrice, num, uid, 0, 0,
                            welfareData.giveNum, buyStatus, 0, 0, 0,
                            1, "");
                }
                break;
        }
        // The chosen type is saved once all three checks pass, even when the goods check in its
        // branch showed an error; choosing row 2 saves "10", which preselects row 2 next time.
        if (payTypePrefs!=null){
             payTypePrefs.putString("pay_type_value", String.valueOf(payment));
             payTypePrefs.commit2();
        }
    }

    /**
     * onRewardReady comes from buildSuccessInfo, onPaySuccess and onPayFailed come only from the
     * AlipayClient branch, and onDialogCancelled comes from the dialog's cancel listener.
     */
    public interface PayCallback {
        void onPaySuccess();

        void onRewardReady(PaySucessInfo info);

        void onPayFailed();
        void onDialogCancelled();
    }

    public void dismiss() {
        // Uses cancel rather than dismiss, so the OnCancelListener set in the constructor runs and
        // notifies the callback.
        if (null != dialog && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Builds the reward text from the whole-unit amount. Status 7 doubles it, so 6 becomes 12 and
     * the title reads liveness_rewaed + "12" + the flower text.
     */
    private void buildSuccessInfo(int totalPrice, int buyStatus) {
        paySuccessInfo = new PaySucessInfo();
        if (buyStatus == 7) {
            totalPrice = totalPrice + totalPrice;
        }
        paySuccessInfo.payTitle = ResourceHelper.getString2(R.string.liveness_rewaed) + totalPrice + ResourceHelper.getString2(R.string.share_tip_part2_flower1);
        PaySucessInfo.GiftInfo info = new PaySucessInfo.GiftInfo();
        // giftCount receives a mipmap resource id here, not a number of gifts.
        info.giftCount = R.mipmap.user_flower_big;
        info.giftName = totalPrice + ResourceHelper.getString2(R.string.share_duo);
        paySuccessInfo.giftList = new ArrayList<>();
        paySuccessInfo.giftList.add(info);
        if (callback != null) {
            callback.onRewardReady(paySuccessInfo);
        }
    }

}
