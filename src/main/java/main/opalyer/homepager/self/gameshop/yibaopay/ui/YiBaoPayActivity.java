/*
 * Runs a prepaid-card payment screen for a shop order. The order arrives as JSON in the intent
 * extras, and the presenter loads the card configuration (card types, denominations, endpoint URLs
 * and signing material) into the card list. The adapter reports the chosen card type, denomination
 * index, card number and password back through the OnChoiceListener callbacks. On confirm,
 * submitPayment validates those choices and hands them to YiBaoPayHelper, whose four listeners
 * each forward to a Handler that drives one progress dialog, a 60-second countdown and the final
 * success or failure.
 */
package main.opalyer.homepager.self.gameshop.yibaopay.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveto.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import main.crypto.StringCipher;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.Root.AnalyticsHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.homepager.self.gameshop.yibaopay.UserInfoRefresher;
import main.opalyer.homepager.self.gameshop.yibaopay.YiBaoPayHelper;
import main.opalyer.homepager.self.gameshop.yibaopay.mvp.YiBaoPayPresenter;
import main.opalyer.homepager.self.gameshop.yibaopay.mvp.YiBaoPayView;
import main.opalyer.homepager.self.gameshop.yibaopay.data.YeepayBean;
import main.opalyer.homepager.self.gameshop.yibaopay.data.YiBaoOrderBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every later call depends on onCreate's order: findview creates the presenter before initData
 * uses it, and the card list is built only after the presenter calls onOrderInfoLoaded.
 */
public class YiBaoPayActivity extends BaseBusinessActivity implements YiBaoPayView, YiBaoAdapter.OnChoiceListener {
    private YiBaoAdapter adapter;
    private View loadingView;
    private TextView sureButton;
    private ExecutorService executor;
    private List<YeepayBean> yeepayList;
    /**
     * Starts true and is set to false only by a failed charge result in chargeHandler, after which
     * every later tap on the confirm button is refused.
     */
    private boolean canSubmit = true;
    private View yibaoRootView;
    private RecyclerView recyclerView;
    private String goodInfoJson;
    private int coinType;
    private String orderId;
    private String goodName;
    private int goodNum;
    private int price;
    private String goodId;
    /**
     * Defaults to empty so that YiBaoPayHelper always receives a non-null payee when the intent
     * carries no extras.
     */
    private String payeeUid = "";
    private ProgressDialogHelper progressDialog;
    private YiBaoPayHelper payRequest;
    /**
     * -1 means no card type chosen yet; otherwise it indexes yeepayList, where recharge entries
     * come before point entries.
     */
    private int selectedTypeIndex = -1;
    /**
     * Used as an index into the chosen type's choiceType list, not as an amount; it is not reset
     * when the card type changes, so submitPayment bounds-checks it.
     */
    private int selectedMoneyIndex = -1;
    /**
     * Card number and password are kept as the adapter reports each edit, so submitPayment reads
     * the latest text without touching the views.
     */
    private String cardNumber = "";
    private String cardPassword = "";
    private YiBaoPayPresenter orderLoader;
    // 开始支付时显示查询订单状态
    private Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Status 1 means the order check has started; status 0 closes the dialog and reports
            // that the card number and password do not match.
            if (msg.what == 1) {
                showProgress(ResourceHelper.getString2(R.string.yeepay_order_check));
            } else if (msg.what == 0) {
                hideProgress();
                ToastHelper.showToast(YiBaoPayActivity.this, ResourceHelper.getString2(R.string.card_pwd_not_match));
            }
        }
    };
    // 点击立即支付后的回调
    private Handler payResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Status 1 keeps the dialog open with the waiting text; any other status closes it
                // and shows the helper's message, if one was sent.
                if (msg.what == 1) {
                    showProgress(ResourceHelper.getString2(R.string.pay_wait));
                } else {
                    hideProgress();
                    String message = (String) msg.obj;
                    if (message != null) {
                        ToastHelper.showToast(YiBaoPayActivity.this, message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Receives the helper's code string. "000000" starts the countdown and leaves the dialog open;
     * null or any other code closes the dialog and reports a payment failure.
     */
    private Handler payErrorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String code = (String) msg.obj;
            if (code == null) {
                hideProgress();
                ToastHelper.showToast(YiBaoPayActivity.this, ResourceHelper.getString2(R.string.pay_fail));
            } else {
                if ("000000".equals(code)) {
                    countdownTask = new TimerTask() {
                        @Override
                        public void run() {
                            // Decrements once per tick and stops posting updates at zero, but the
                            // timer keeps running until chargeHandler cancels it. For example,
                            // from 60 the dialog shows 59, 58 and so on down to 0.
                            if (countdownSeconds > 0) {
                                countdownSeconds--;
                                countdownHandler.sendMessage(countdownHandler.obtainMessage());
                            }
                        }
                    };
                    // A daemon timer with no delay and a 1000 ms period, so the first decrement
                    // happens as soon as it is scheduled.
                    countdownTimer = new Timer(true);
                    countdownTimer.schedule(countdownTask, 0, 1000);
                } else {
                    hideProgress();
                    ToastHelper.showToast(YiBaoPayActivity.this, ResourceHelper.getString2(R.string.pay_fail));
                }
            }
        }
    };
    /**
     * The task and timer are recreated on each "000000" code; countdownSeconds is reset to 60 in
     * submitPayment before each submission.
     */
    private TimerTask countdownTask;
    private Timer countdownTimer;
    private int countdownSeconds;
    /**
     * Redraws the progress dialog with the remaining seconds on every tick sent by countdownTask.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                showProgress(ResourceHelper.getString2(R.string.charge_wait_moment) + "\n"
                        + ResourceHelper.getString2(R.string.charge_wait_time_rest) + countdownSeconds + ResourceHelper.getString2(R.string.charge_wait_secound));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Handles the final charge result, so it always stops the countdown first, whether the charge
     * succeeded or failed.
     */
    private Handler chargeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            if (countdownTask != null) {
                countdownTask.cancel();
            }
            // Result 1 is success: the purchase is logged with the order, price, goods and
            // quantity, and the user info is refreshed before the screen closes.
            if (msg.what == 1) {
                AnalyticsHelper.pay(MyApplication.userData.login.uid, orderId, price, goodName + "CHARGE_CARD", goodId, goodNum);
                // The callback is registered before refresh() is called, so it is in place by the
                // time the refresh can finish. runOnUiThread is used because the thread that calls
                // onFinished is not set by this class.
                UserInfoRefresher.setCallback(new UserInfoRefresher.RefreshCallback() {
                    @Override
                    public void onFinished() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.showToast(YiBaoPayActivity.this, ResourceHelper.getString2(R.string.pay_success));
                                // Result code 1 tells the calling activity that the payment went
                                // through.
                                setResult(1);
                                finish();
                            }
                        });
                    }
                });
                UserInfoRefresher.refresh();
            } else {
                // After a failure the button stays locked for the rest of this screen's life, and
                // the helper's message is shown as-is.
                canSubmit = false;
                hideProgress();
                String message = (String) msg.obj;
                ToastHelper.showToast(YiBaoPayActivity.this, message);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        LayoutInflater inflater = LayoutInflater.from(YiBaoPayActivity.this);
        yibaoRootView = inflater.inflate(R.layout.activity_yibaopay, contentLayout);
        yibaoRootView = yibaoRootView.findViewById(R.id.yibao_activity_rl);
        setTitle(ResourceHelper.getString2(R.string.game_shop_yeepay));
        titleView.setTextSize(18);
        // findview must run before initData, which calls orderLoader created inside findview.
        // parseGoodInfo reads goodInfoJson, which initData sets.
        findview();
        setListener();
        initData();
        parseGoodInfo();
    }

    /**
     * The adapter receives goodName, goodNum and price, so parseGoodInfo must have filled them
     * before the config arrives.
     */
    private void setupAdapter() {
        adapter = new YiBaoAdapter(this, yeepayList, this, goodName, goodNum, price);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Without extras, goodInfoJson stays null and payeeUid stays empty. The config request is sent
     * last, after payRequest exists, because onOrderInfoLoaded writes into payRequest.
     */
    private void initData() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            goodInfoJson = mBundle.getString("good_info");
            coinType = mBundle.getInt("coin_type");
            payeeUid = mBundle.getString("payee_uid", "");
        }
        yeepayList = new ArrayList<>();
        // A single-thread pool, so the helper's network work for this screen runs one task at a
        // time.
        executor = Executors.newFixedThreadPool(1);
        payRequest = new YiBaoPayHelper(this, executor, payeeUid);
        orderLoader.requestYiBaoConfig();
    }

    /**
     * A malformed JSON string is only printed, which leaves orderId and goodName null and the
     * numbers at 0. Missing keys give empty strings or 0 through optString and optInt.
     */
    private void parseGoodInfo() {
        try {
            JSONObject jsonObject = new JSONObject(goodInfoJson);
            orderId = jsonObject.optString("order_id");
            goodName = jsonObject.optString("good_name");
            goodNum = jsonObject.optInt("good_num");
            price = jsonObject.optInt("price");
            jsonObject.optInt("one_price");
            goodId = jsonObject.optString("good_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void findview() {
        super.findview();
        loadingView = yibaoRootView.findViewById(R.id.yibao_loading);
        loadingView.setVisibility(View.VISIBLE);
        initLoadingIndicator();
        sureButton = (TextView) yibaoRootView.findViewById(R.id.yibao_activity_sure);
        recyclerView = (RecyclerView) yibaoRootView.findViewById(R.id.yibao_activity_recycleview);
        LinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The presenter is attached here, before initData requests the config through it.
        orderLoader = new YiBaoPayPresenter();
        orderLoader.attachActivity(this);
        sureButton.setOnClickListener(this);
    }

    private void initLoadingIndicator() {
        ProgressBar progressBar = (ProgressBar) loadingView.findViewById(R.id.org_girl_loading__progressbar);
        Drawable drawable = getResources().getDrawable(R.drawable.org_girl_loading);
        progressBar.setIndeterminateDrawable(drawable);
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String str) {

    }

    @Override
    protected void clickEvent(int VTag) {
        super.clickEvent(VTag);
        if (VTag == R.id.yibao_activity_sure) {
            // Only the confirm button starts a payment; other view tags fall through to the base
            // class.
            submitPayment();
        }
    }

    /**
     * Checks run in a fixed order, and each failed check shows one toast and stops: the submit
     * lock, then the card type, then the denomination if the type has any, then the card number
     * and password.
     */
    private void submitPayment() {
        if (payRequest != null) {
            if (!canSubmit) {
                ToastHelper.showToast(this, ResourceHelper.getString2(R.string.order_repeat));
                return;
            }
            if (selectedTypeIndex == -1) {
                ToastHelper.showToast(this, ResourceHelper.getString2(R.string.choice_card_money_type));
                return;
            }
            // A type with an empty denomination list needs no amount choice. A type with
            // denominations needs selectedMoneyIndex as well.
            if (yeepayList.get(selectedTypeIndex).choiceType.size() != 0) {
                if (selectedTypeIndex < 0 || selectedMoneyIndex < 0) {
                    ToastHelper.showToast(this, ResourceHelper.getString2(R.string.choice_card_money_type));
                    return;
                }
            } else {
                if (selectedTypeIndex < 0) {
                    ToastHelper.showToast(this, ResourceHelper.getString2(R.string.choice_card_type));
                    return;
                }
            }
            if (TextUtils.isEmpty(cardNumber) || TextUtils.isEmpty(cardPassword)) {
                ToastHelper.showToast(this, ResourceHelper.getString2(R.string.card_pwd_not_null));
                return;
            }
            // 10 is used when the type has no denominations or the saved index is out of range.
            // Otherwise the value is read from the list: for choiceType [10, 30, 50] and index 2,
            // faceValue is 50.
            int faceValue = 10;
            try {
                if (selectedMoneyIndex != -1 && yeepayList.size() > selectedTypeIndex) {
                    if (yeepayList.get(selectedTypeIndex).choiceType.size() > selectedMoneyIndex) {
                        faceValue = yeepayList.get(selectedTypeIndex).choiceType.get(selectedMoneyIndex);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (faceValue < 0) {
                ToastHelper.showToast(this, ResourceHelper.getString2(R.string.choice_charge_money_count));
            } else {
                showProgress(ResourceHelper.getString2(R.string.check_safe));
                // Each listener only posts to its matching Handler, so the dialog and timer work
                // runs on the main thread, where those Handlers were created.
                payRequest.setSubmitListener(new YiBaoPayHelper.SubmitListener() {
                    @Override
                    public void onSubmit(int statusCode) {
                        Handler handler = statusHandler;
                        Message msg = handler.obtainMessage();
                        msg.what = statusCode;
                        statusHandler.sendMessage(msg);
                    }
                });
                payRequest.setStatusListener(new YiBaoPayHelper.StatusListener() {
                    @Override
                    public void onStatus(int statusCode, String statusMessage) {
                        Handler handler = payResultHandler;
                        Message msg = handler.obtainMessage();
                        msg.what = statusCode;
                        msg.obj = statusMessage;
                        payResultHandler.sendMessage(msg);
                    }
                });

                payRequest.setCodeListener(new YiBaoPayHelper.CodeListener() {
                    @Override
                    public void onCode(String errorCode) {
                        Handler handler = payErrorHandler;
                        Message msg = handler.obtainMessage();
                        msg.obj = errorCode;
                        payErrorHandler.sendMessage(msg);
                    }
                });
                payRequest.setResultListener(new YiBaoPayHelper.ResultListener() {
                    @Override
                    public void onResult(int resultCode, String resultMessage) {
                        Handler handler = chargeHandler;
                        Message msg = handler.obtainMessage();
                        msg.what = resultCode;
                        msg.obj = resultMessage;
                        chargeHandler.sendMessage(msg);
                    }
                });
                // price is in cents, so 1234 becomes 12.34 and formats as "12.34", and 500 formats
                // as "5.00". The pattern always keeps two decimals and at least one integer digit.
                DecimalFormat df = new DecimalFormat("######0.00");
                double totalPrice = price / 100.0;
                String orderAmount = df.format(totalPrice);
                // Reset before every submission so that a new countdown starts from 60 seconds.
                countdownSeconds = 60;
                // The first matching environment check sets the value: local gives "3", test gives
                // "2", debug gives "1", and otherwise it stays "4".
                String userType = "4";
                if (MyApplication.businessHelper.isLocal()) {
                    userType = "3";
                } else if (MyApplication.businessHelper.isTest()) {
                    userType = "2";
                } else if (MyApplication.businessHelper.isDebug()) {
                    userType = "1";
                }
                // The card type's channelCode is passed in two argument positions, and the order
                // fields come from parseGoodInfo.
                payRequest.submitPay(cardNumber, cardPassword, faceValue,
                        yeepayList.get(selectedTypeIndex).channelCode,
                        orderId, orderAmount, goodName,
                        "", "", userType,
                        yeepayList.get(selectedTypeIndex).channelCode,
                        MyApplication.userData.login.uid, goodId,
                        String.valueOf(price), String.valueOf(goodNum), coinType);
            }
        }
    }

    /**
     * Called by the presenter with the loaded config. Without an Android config nothing happens
     * and the loading view stays visible.
     */
    public void onOrderInfoLoaded(YiBaoOrderBean mYiBaoOrderBean) {
        if (mYiBaoOrderBean.getAndroidCfg() != null) {
            String tips = mYiBaoOrderBean.getAndroidCfg().getTips();
            payRequest.verifyUrl = mYiBaoOrderBean.getAndroidCfg().getYeeCheckCardUrl();
            payRequest.payUrl = mYiBaoOrderBean.getAndroidCfg().getYeeOrderCardUrl();
            String signPart1 = mYiBaoOrderBean.getAndroidCfg().getEncryptKey();
            String signPart2 = mYiBaoOrderBean.getAndroidCfg().getNumKey();
            String rest = mYiBaoOrderBean.getAndroidCfg().getRestStr();
            // The first key part is decrypted with the second, and the rest string is appended to
            // form the helper's signing key.
            signPart1 = StringCipher.decrypt(signPart1, signPart2);
            payRequest.signKey = signPart1 + rest;
            if (mYiBaoOrderBean.getAndroidCfg().getRecharge() != null) {
                for (int i = 0; i < mYiBaoOrderBean.getAndroidCfg().getRecharge().size(); i++) {
                    List<Integer> typeI = new ArrayList<>();
                    String denomination = mYiBaoOrderBean.getAndroidCfg().getRecharge().get(i).getDenomination();
                    // Denominations come as a comma-separated list: "10,30,50" becomes [10, 30,
                    // 50]. An empty string gives an empty list, which submitPayment treats as a
                    // type with no amount choice. Integer.valueOf throws NumberFormatException for
                    // any non-numeric entry.
                    if (!TextUtils.isEmpty(denomination)) {
                        String[] splitDenomination = denomination.split(",");
                        for (String item : splitDenomination) {
                            Integer specification = Integer.valueOf(item);
                            typeI.add(specification);
                        }
                    }
                    YeepayBean yeepayBean = new YeepayBean(
                            mYiBaoOrderBean.getAndroidCfg().getRecharge().get(i).getName(),
                            mYiBaoOrderBean.getAndroidCfg().getRecharge().get(i).getCode(),
                            tips,
                            typeI
                    );
                    yeepayBean.check();
                    yeepayList.add(yeepayBean);
                }
            }
            // Point cards are appended after recharge cards using the same parsing, so adapter
            // positions match indexes in yeepayList.
            if (mYiBaoOrderBean.getAndroidCfg().getPoint() != null) {
                for (int i = 0; i < mYiBaoOrderBean.getAndroidCfg().getPoint().size(); i++) {
                    List<Integer> typeI = new ArrayList<>();
                    String denomination = mYiBaoOrderBean.getAndroidCfg().getPoint().get(i).getDenomination();
                    if (!TextUtils.isEmpty(denomination)) {
                        String[] splitDenomination = denomination.split(",");
                        for (String item : splitDenomination) {
                            Integer specification = Integer.valueOf(item);
                            typeI.add(specification);
                        }
                    }
                    YeepayBean yeepayBean = new YeepayBean(
                            mYiBaoOrderBean.getAndroidCfg().getPoint().get(i).getName(),
                            mYiBaoOrderBean.getAndroidCfg().getPoint().get(i).getCode(),
                            tips,
                            typeI
                    );
                    yeepayBean.check();
                    yeepayList.add(yeepayBean);
                }
            }
            // The list is handed to the adapter only once it is complete, and then the loading
            // view is hidden.
            setupAdapter();
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only hides the loading view, which leaves an empty list with no retry.
     */
    public void onOrderInfoFailed() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog is discarded rather than reused, so the next showProgress builds a fresh one.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Builds a non-cancelable dialog when none exists and otherwise only updates the text. If a
     * dialog exists but is not showing, the new message is dropped.
     */
    private void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
            progressDialog.setTitle(ResourceHelper.getStringRes(this, R.string.home_self_title));
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } else if (progressDialog.isShowing()) {
            progressDialog.setMessage(message);
        }
    }

    /**
     * The adapter position is stored directly; submitPayment uses it to index yeepayList.
     */
    @Override
    public void onCardSelected(int position) {
        selectedTypeIndex = position;
    }

    /**
     * Stores the denomination's position within the chosen type's list, not its amount.
     */
    @Override
    public void onPriceSelected(int moneySpecification) {
        selectedMoneyIndex = moneySpecification;
    }

    @Override
    public void onNumberChanged(String number) {
        cardNumber = number;
    }

    @Override
    public void onPwdChanged(String password) {
        cardPassword = password;
    }

    /**
     * Plays the mirror image of the entry animation set in onCreate, so every close slides out to
     * the right.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }
}
