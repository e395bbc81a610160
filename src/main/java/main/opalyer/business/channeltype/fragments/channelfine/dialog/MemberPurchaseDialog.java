/*
 * Builds, shows and drives the membership purchase dialog. The constructor looks up the month and
 * year goods in the app's web config, checks login, fills the views from MemberState and shows the
 * dialog at once. Clicks pass through onClick, which keeps one plan and one payment method
 * selected. The open button passes the chosen goods to startPayment, which starts an Alipay or
 * WeChat order or hands a rainbow-coin payment to the caller through PurchaseCallback.
 * selectedGoods is set on that click and read by startPayment and createRainbowOrder, so those two
 * depend on the click having run first.
 */
package main.opalyer.business.channeltype.fragments.channelfine.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveto.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Iterator;

import main.opalyer.CustomControl.GravityDialog;
import main.opalyer.Data.DWebConfig;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.channeltype.fragments.channelfine.data2.MemberState;
import main.opalyer.util.NetworkUtil;
import main.opalyer.homepager.self.gameshop.ShopUtils;
import main.opalyer.homepager.self.gameshop.paymentways.alipayclient.AlipayClient;
import main.opalyer.homepager.self.gameshop.paymentways.weichat.WeichatOrder;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.data.QueryOrderBean;

/**
 * Registered as the click listener for every interactive view in the layout, so all user input
 * goes through the single onClick switch below.
 */
public class MemberPurchaseDialog implements View.OnClickListener{
    private Activity activity;
    private GravityDialog dialog;
    CircleImageView userAvatar;
    TextView userName;
    TextView memberDesc;
    ImageView memberStateIcon;
    RelativeLayout openedMemberLayout;
    TextView dialogTitle;
    LinearLayout monthMemberLayout;
    TextView monthPrice;
    TextView monthDuration;
    LinearLayout yearMemberLayout;
    TextView yearPrice;
    TextView yearDuration;
    TextView serviceAgreement;
    ImageView aliPayCheck;
    RelativeLayout aliPayLayout;
    ImageView weChatCheck;
    RelativeLayout weChatLayout;
    ImageView rainbowCheck;
    TextView rainbowNotEnough;
    RelativeLayout rainbowLayout;
    TextView openMemberButton;
    ImageView closeButton;

    /**
     * 判断当前的选择项
     */
    private boolean monthSelected = true;
    /**
     * Exactly one of monthSelected and yearSelected is true at any time, and exactly one of the
     * three pay flags below is true; every onClick branch sets them together so this holds.
     */
    private boolean yearSelected = false;
    private boolean aliPaySelected = true;
    private boolean weChatSelected = false;
    private boolean rainbowSelected = false;
    /**
     * Computed only when the rainbow method is picked, from the plan selected at that moment; the
     * open button reads it when rainbow is the selected method.
     */
    private boolean rainbowEnough = false;
    /**
     * 商品信息
     */
    private DWebConfig.GoodsBean monthGoods;
    private DWebConfig.GoodsBean yearGoods;
    /**
     * Set from monthGoods or yearGoods when the open button is clicked, then read by startPayment
     * and createRainbowOrder.
     */
    private DWebConfig.GoodsBean selectedGoods;
    private PurchaseCallback callback;

    /**
     * 网络请求等待框
     */
    private ProgressDialog progressDialog;
    /**
     * Copied from the logged-in user's uid on each open click and passed to the payment clients.
     */
    private String userId;
    /**
     * Implemented by the caller. Success and failure are reported only for Alipay; for rainbow
     * coins the caller receives the goods id, must do the purchase itself, and should call
     * hideProgress afterwards because the wait dialog cannot be cancelled.
     */
    public interface PurchaseCallback{
        //支付成功
        void onPaySuccess();
        //支付失败
        void onPayFailed();
        //彩虹币支付
        void onRainbowPayRequested(String goodsId);
    }

    /**
     * When either goods entry is missing or priced 0, or the user is not logged in, the
     * constructor only shows a toast and leaves dialog null; showDialog and hideDialog then do
     * nothing.
     */
    public MemberPurchaseDialog(Activity activity, PurchaseCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // If the web config is null, each of these two lookups shows its own network toast before
        // the goods-error toast below.
        monthGoods = findGoods("13004");
        yearGoods = findGoods("13005");
        if(monthGoods != null && monthGoods.price != 0) {
            if(yearGoods != null && yearGoods.price != 0) {
                // Checked before any view is inflated, so a logged-out user never sees the dialog.
                if(!isUserLoggedIn()) {
                    ToastHelper.showToast(activity, ResourceHelper.getString2(R.string.user_info_error));
                } else {
                    dialog = new GravityDialog(activity, R.layout.dialog_qingmember, Gravity.CENTER);
                    userAvatar = (CircleImageView) dialog.findViewById(R.id.imageView_userImg_memberDialog);
                    userName = (TextView) dialog.findViewById(R.id.textView_userName_memberDialog);
                    memberDesc = (TextView) dialog.findViewById(R.id.title_member_desc);
                    memberStateIcon = (ImageView) dialog.findViewById(R.id.imageView_memberState);
                    openedMemberLayout = (RelativeLayout) dialog.findViewById(R.id.relativeLayout_isOpenedMember);
                    dialogTitle = (TextView) dialog.findViewById(R.id.textView_dialog_title);
                    monthMemberLayout = (LinearLayout) dialog.findViewById(R.id.linearLayout_qing_monthMember);
                    monthPrice = (TextView) dialog.findViewById(R.id.textView_qing_price_monthMember);
                    monthDuration = (TextView) dialog.findViewById(R.id.textView_qing_duration_monthMember);
                    yearMemberLayout = (LinearLayout) dialog.findViewById(R.id.linearLayout_qing_yearMember);
                    yearPrice = (TextView) dialog.findViewById(R.id.textView_qing_price_yearMember);
                    yearDuration = (TextView) dialog.findViewById(R.id.textView_qing_duration_yearMember);
                    serviceAgreement = (TextView) dialog.findViewById(R.id.textView_qing_member_serviceAgreemet);
                    aliPayCheck = (ImageView) dialog.findViewById(R.id.imageView_memberpay_aliPay_select);
                    aliPayLayout = (RelativeLayout) dialog.findViewById(R.id.relativeLayout_selectPayMethod_aliPay);
                    weChatCheck = (ImageView) dialog.findViewById(R.id.imageView_memberpay_weChat_select);
                    weChatLayout = (RelativeLayout) dialog.findViewById(R.id.relativeLayout_selectPayMethod_weChat);
                    rainbowCheck = (ImageView) dialog.findViewById(R.id.imageView_memberPay_rainbow_select);
                    rainbowNotEnough = (TextView) dialog.findViewById(R.id.textView_memberPay_rainbow_notEnough);
                    rainbowLayout = (RelativeLayout) dialog.findViewById(R.id.relativeLayout_selectPayMethod_rainbow);
                    openMemberButton = (TextView) dialog.findViewById(R.id.textView_dialog_openMember);
                    closeButton = (ImageView) dialog.findViewById(R.id.imageView_memberDialog_close);

                    //设置文案
                    if(monthGoods != null && monthGoods.price != 0) {
                        // Prices are stored in hundredths, and integer division drops the
                        // remainder: price 1500 shows "¥15", and 1550 also shows "¥15".
                        monthPrice.setText("¥" + monthGoods.price / 100);
                    }
                    if(yearGoods != null && yearGoods.price != 0) {
                        yearPrice.setText("¥" + yearGoods.price / 100);
                    }
                    //隐藏微信和彩虹币的选中标记
                    weChatCheck.setVisibility(View.GONE);
                    rainbowCheck.setVisibility(View.GONE);
                    //设置监听
                    yearMemberLayout.setOnClickListener(this);
                    monthMemberLayout.setOnClickListener(this);
                    serviceAgreement.setOnClickListener(this);
                    aliPayLayout.setOnClickListener(this);
                    weChatLayout.setOnClickListener(this);
                    rainbowLayout.setOnClickListener(this);
                    openMemberButton.setOnClickListener(this);
                    closeButton.setOnClickListener(this);
                    //是否为会员的判断
                    if(MemberState.memberStatus.equals("NOTMEMBER")) {
                        openedMemberLayout.setVisibility(View.GONE);
                        dialogTitle.setVisibility(View.VISIBLE);
                        openMemberButton.setText(ResourceHelper.getString2(R.string.qing_immediately_openMember));
                        openMemberButton.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                    } else {
                        dialogTitle.setVisibility(View.GONE);
                        openedMemberLayout.setVisibility(View.VISIBLE);
                        // Name and avatar are filled only in the member branch; in the non-member
                        // layout that block is hidden.
                        userName.setText(MyApplication.userData.login.nickName);
                        openMemberButton.setText(ResourceHelper.getString2(R.string.qing_immediately_renewMember));
                        openMemberButton.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                        if(MyApplication.userData.login.facePath != null) {
                            ImageLoad.getInstance().loadImage(activity, 3, MyApplication.userData.login.facePath, userAvatar, true);
                        }
                        if(MemberState.memberStatus.equals("GREATERTHANSEVEN")) {
                            memberDesc.setTextColor(ResourceHelper.getColor2(R.color.text_color_8C8C8C));
                            // The template's ${date} placeholder is replaced with
                            // MemberState.expireDate, and the LESSTHANSEVE case fills ${day} with
                            // daysLeft.
                            memberDesc.setText(ResourceHelper.getString2(R.string.qing_expirationDate).replace("${date}", MemberState.expireDate));
                            memberStateIcon.setImageDrawable(ResourceHelper.getDrawable2(R.mipmap.ic_qingmember_intime));
                        } else if(MemberState.memberStatus.equals("LESSTHANSEVE")){
                            memberDesc.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                            memberDesc.setText(ResourceHelper.getString2(R.string.qing_in_sevenDays).replace("${day}", MemberState.daysLeft));
                            memberStateIcon.setImageDrawable(ResourceHelper.getDrawable2(R.mipmap.ic_qingmember_intime));
                        } else if (MemberState.memberStatus.equals("OUTOFDATE")) {
                            memberDesc.setTextColor(ResourceHelper.getColor2(R.color.color_red_e2374c));
                            memberDesc.setText(ResourceHelper.getString2(R.string.qing_outOfDate).replace("${date}", MemberState.expireDate));
                            memberStateIcon.setImageDrawable(ResourceHelper.getDrawable2(R.mipmap.ic_qingmember_outtime));
                        }
                    }

                    // The dialog is shown here, so callers do not need showDialog for the first
                    // display.
                    dialog.show();
                }
            } else {
                ToastHelper.showToast(activity, ResourceHelper.getString2(R.string.goods_info_error));
            }
        } else {
            ToastHelper.showToast(activity, ResourceHelper.getString2(R.string.goods_info_error));
        }
    }
    /**
     * Re-shows a dialog that was built but hidden; it is a no-op if construction bailed out or the
     * dialog is already up.
     */
    public void showDialog() {
        if(dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Uses cancel rather than dismiss, so any cancel listener on the GravityDialog also runs.
     */
    public void hideDialog() {
        if(dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_memberDialog_close:
                hideDialog();
                break;
            case R.id.linearLayout_qing_monthMember:
                // The guard skips restyling when the month plan is already chosen. Switching plans
                // does not recompute rainbowEnough.
                if(!monthSelected) {
                    monthMemberLayout.setBackgroundResource(R.drawable.bg_qingmember_dialog_selected);
                    yearMemberLayout.setBackgroundResource(R.drawable.bg_qingmember_dialog_unselected);
                    monthPrice.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                    monthDuration.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                    yearPrice.setTextColor(ResourceHelper.getColor2(R.color.text_color_8C8C8C));
                    yearDuration.setTextColor(ResourceHelper.getColor2(R.color.text_color_8C8C8C));
                    monthSelected = true;
                    yearSelected = false;

                }
                break;
            case R.id.linearLayout_qing_yearMember:
                if(!yearSelected) {
                    monthMemberLayout.setBackgroundResource(R.drawable.bg_qingmember_dialog_unselected);
                    yearMemberLayout.setBackgroundResource(R.drawable.bg_qingmember_dialog_selected);
                    monthPrice.setTextColor(ResourceHelper.getColor2(R.color.text_color_8C8C8C));
                    monthDuration.setTextColor(ResourceHelper.getColor2(R.color.text_color_8C8C8C));
                    yearPrice.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                    yearDuration.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                    yearSelected = true;
                    monthSelected = false;
                }
                break;
            case R.id.relativeLayout_selectPayMethod_aliPay:
                // Selecting Alipay also hides the not-enough label and makes the open button
                // clickable again, undoing a disabled state left by an earlier rainbow choice.
                if(!aliPaySelected) {
                    aliPayCheck.setVisibility(View.VISIBLE);
                    weChatCheck.setVisibility(View.GONE);
                    rainbowCheck.setVisibility(View.GONE);
                    rainbowNotEnough.setVisibility(View.GONE);
                    aliPayCheck.setImageDrawable(ResourceHelper.getDrawable2(R.mipmap.memberpay_select));
                    openMemberButton.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                    openMemberButton.setClickable(true);
                    aliPaySelected = true;
                    weChatSelected = false;
                    rainbowSelected = false;

                }
                break;
            case R.id.relativeLayout_selectPayMethod_weChat:
                if(!weChatSelected) {
                    aliPayCheck.setVisibility(View.GONE);
                    weChatCheck.setVisibility(View.VISIBLE);
                    rainbowCheck.setVisibility(View.GONE);
                    rainbowNotEnough.setVisibility(View.GONE);
                    weChatCheck.setImageDrawable(ResourceHelper.getDrawable2(R.mipmap.memberpay_select));
                    openMemberButton.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                    openMemberButton.setClickable(true);
                    aliPaySelected = false;
                    weChatSelected = true;
                    rainbowSelected = false;
                }
                break;
            case R.id.relativeLayout_selectPayMethod_rainbow:
                // The balance is read from the cached login data at click time, so it is the value
                // last stored there.
                int userCoins = MyApplication.userData.login.restRainbow;
                if(!rainbowSelected) {
                    if(monthSelected) {
                        //所选商品为包月会员
                        if(userCoins < monthGoods.price / 100) {
                            rainbowNotEnough.setVisibility(View.VISIBLE);
                            openMemberButton.setTextColor(ResourceHelper.getColor2(R.color.text_color_8C8C8C));
                            openMemberButton.setClickable(false);
                            rainbowEnough = false;
                        } else {
                            rainbowNotEnough.setVisibility(View.GONE);
                            openMemberButton.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                            openMemberButton.setClickable(true);
                            rainbowEnough = true;
                        }
                    } else if (yearSelected) {
                        //所选商品为包年会员
                        if (userCoins < yearGoods.price / 100) {
                            rainbowNotEnough.setVisibility(View.VISIBLE);
                            openMemberButton.setTextColor(ResourceHelper.getColor2(R.color.text_color_8C8C8C));
                            openMemberButton.setClickable(false);
                            rainbowEnough = false;
                        } else {
                            rainbowNotEnough.setVisibility(View.GONE);
                            openMemberButton.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                            openMemberButton.setClickable(true);
                            rainbowEnough = true;
                        }
                    }
                    // Runs whether or not the balance suffices, so rainbow becomes the selected
                    // method even when the button is disabled.
                    aliPayCheck.setVisibility(View.GONE);
                    weChatCheck.setVisibility(View.GONE);
                    rainbowCheck.setVisibility(View.VISIBLE);
                    rainbowCheck.setImageDrawable(ResourceHelper.getDrawable2(R.mipmap.memberpay_select));
                    aliPaySelected = false;
                    weChatSelected = false;
                    rainbowSelected = true;
                }
                break;
            case R.id.textView_dialog_openMember:
                // Login is checked again because user data can change while the dialog stays open.
                if(!isUserLoggedIn()) {
                    ToastHelper.showToast(activity, ResourceHelper.getString2(R.string.user_info_error));
                    return;
                }
                userId = MyApplication.userData.login.uid;
                // One of the two plan flags is always true, so selectedGoods is always assigned
                // here.
                if(monthSelected) {
                    selectedGoods = monthGoods;
                } else if(yearSelected) {
                    selectedGoods = yearGoods;
                }

                // Because exactly one pay flag is true, payType ends as 1 (Alipay), 2 (WeChat) or
                // 4 (rainbow coins), and the default 0 is never passed on.
                int payType = 0;//默认支付方式
                if(aliPaySelected) {
                    payType = 1;
                }
                if(weChatSelected) {
                    payType = 2;
                }
                if(rainbowSelected) {
                    payType = 4;
                    // This catches the case where the open button still receives a click after
                    // rainbow was selected with too few coins.
                    if(!rainbowEnough) {
                        ToastHelper.showToast(activity, ResourceHelper.getString2(R.string.rainbow_no_enough));
                        return;
                    }
                }

                // Fixed values: with chargeCount 1, the chargeCount <= 0 branch in startPayment is
                // never reached from this dialog.
                int resource = 0;
                int chargeCount = 1;
                //开始支付
                startPayment(payType, resource, chargeCount, userId);

                //埋点，购买商品
                try {
                    // Runs after startPayment returns, whether or not an order was started. It
                    // passes the raw price, not the divided display value, and the try/catch keeps
                    // a tracking error from breaking the click.
                    SensorsTracker.trackBuyCoin(activity, "", selectedGoods.price, payType, 1, selectedGoods.goodsId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.textView_qing_member_serviceAgreemet:
                // Opens the agreement page in BaseWebActivity, passing a TranBundleData under the
                // "extra_bundle" key.
                Intent intent = new Intent(activity, BaseWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_bundle", new TranBundleData(2, "http://m.portal.example/list/qinagree.html", ""));
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
        }
    }


    /**
     * 根据商品Id找到商品
     */
    public DWebConfig.GoodsBean findGoods(String goodsId) {
        // Linear scan of the config's goods list. It returns null when the config is null (with a
        // network toast), when the list is null or empty, or when no id matches.
        if(MyApplication.webConfig == null) {
            ToastHelper.showToast(activity, ResourceHelper.getString2(R.string.network_abnormal));
        } else {
            if(MyApplication.webConfig.goods != null && !MyApplication.webConfig.goods.isEmpty()) {
                Iterator<DWebConfig.GoodsBean> iterator = MyApplication.webConfig.goods.iterator();
                while (iterator.hasNext()) {
                    DWebConfig.GoodsBean goods = iterator.next();
                    // Returns the first entry with a matching id, so duplicate ids after it are
                    // ignored.
                    if(goods.goodsId.equals(goodsId)) {
                        return goods;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 开始支付
     */
    private void startPayment(int payType, int source, int chargeCount, String userId) {
        // The checks run in order: network, then login and userId, then charge count, then the
        // goods check inside each pay branch. The first one to fail shows its toast and stops.
        if(!NetworkUtil.isNetworkAvailable(activity)) {
            ToastHelper.showToast(activity, ResourceHelper.getString2(R.string.network_abnormal));
        } else {
            if(MyApplication.userData.login == null || TextUtils.isEmpty(userId)) {
                ToastHelper.showToast(activity, ResourceHelper.getString2(R.string.user_info_error));
                return;
            }
            if(chargeCount <= 0) {
                ToastHelper.showToast(activity, ResourceHelper.getString2(R.string.charge_count_not_zero));
            } else {
                // Any payType other than 1, 2 or 4 falls through without effect.
                switch (payType) {
                    case 1:
                        if(selectedGoods == null || selectedGoods.price == 0) {
                            ToastHelper.showToast(activity, ResourceHelper.getString2(R.string.goods_info_error));
                        } else {
                            // Builds the Alipay order from the selected goods and starts payment;
                            // only the listener attached below reports the result back to this
                            // dialog.
                            AlipayClient alipayClient = new AlipayClient(activity, source, selectedGoods.name, selectedGoods.desc,
                                    selectedGoods.price, selectedGoods.goodsId, chargeCount, userId, 0, 0, 0, 0, 0,
                                    0, 0, 0, "");
                            alipayClient.alipayCientPay();
                            alipayClient.setOnFinish(new AlipayClient.OnFinish() {
                                @Override
                                public void isOnFinish(QueryOrderBean queryOrderBean) {
                                    // Success is reported only for a non-null result whose status
                                    // is 1; any other status produces no callback.
                                    if (queryOrderBean != null && queryOrderBean.getStatus() == 1) {
                                        if(callback != null)
                                            callback.onPaySuccess();
                                    }
                                }

                                @Override
                                public void isOnFail(String resultStatus, String memo) {
                                    // Result status 6001 shows the pay-cancel toast instead of
                                    // calling onPayFailed; every other failure status goes to the
                                    // callback.
                                    if (TextUtils.equals(resultStatus, "6001")) {
                                        if (activity != null) {
                                            ToastHelper.showToast(activity, ResourceHelper.getStringRes(activity, R.string.pay_cancel));
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onPayFailed();
                                        }
                                    }
                                }
                            });

                        }
                        break;
                    case 2:
                        if (selectedGoods == null || selectedGoods.price == 0) {
                            ToastHelper.showToast(activity, ResourceHelper.getString2(R.string.goods_info_error));
                        } else {
                            // No result listener is attached for WeChat here, so PurchaseCallback
                            // is not notified by this dialog for this method.
                            WeichatOrder weichatClient = new WeichatOrder(activity);

                            weichatClient.createOrder(selectedGoods.goodsId, selectedGoods.name,
                                    selectedGoods.desc, selectedGoods.price,
                                    chargeCount, source, userId, 0, 0, 0, 0, 0, 0, 0, 0, "");
                        }
                        break;
                    case 4:
                        if (selectedGoods == null || selectedGoods.price == 0) {
                            ToastHelper.showToast(activity, ResourceHelper.getString2(R.string.goods_info_error));
                        } else {
                            // Rainbow payments do not contact a payment client here; they go
                            // through createRainbowOrder to the caller.
                            createRainbowOrder(selectedGoods.goodsId);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 彩虹币支付
     */
    private void createRainbowOrder(String mGoodsId) {
        // Rejects the order when login data is gone, the goods id is empty, or ShopUtils gives the
        // id a negative product level; all three show the same user-info toast.
        if(MyApplication.userData.login == null || TextUtils.isEmpty(mGoodsId) || ShopUtils.getProductLevel(mGoodsId) < 0) {
            ToastHelper.showToast(activity, ResourceHelper.getString2(R.string.user_info_error));
        } else {
            // The wait dialog is shown before the callback, so the caller's purchase runs with it
            // on screen and must end with hideProgress.
            showProgress();
            callback.onRainbowPayRequested(mGoodsId);
        }
    }

    /**
     * 显示等待框
     */
    private void showProgress() {
        // On API 21 and above the app's progress theme is applied. Each call creates a new dialog
        // and replaces the reference, so hideProgress only closes the most recent one.
        if(Build.VERSION.SDK_INT >= 21) {
            progressDialog = new ProgressDialog(activity, R.style.App_Progress_dialog_Theme);
        } else {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.setMessage(ResourceHelper.getString2(R.string.order_creat));
        // Not cancelable, so the user cannot close it with back; only hideProgress removes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * 隐藏进度条
     */
    public void hideProgress() {
        // Safe to call when no progress dialog was ever created or it is already closed.
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    public boolean isUserLoggedIn() {
        // True only when user data and login exist and the uid is non-empty; both the constructor
        // and the open button gate on this.
        return MyApplication.userData != null && MyApplication.userData.login != null && !TextUtils.isEmpty(MyApplication.userData.login.uid);
    }
}
