/*
 * Shows a modal dialog where the user picks a number of flowers to send to a target, or goes to
 * the shop to buy more. The constructor inflates the layout, wires the cancel, confirm and buy
 * buttons, and wraps the view in a MaterialDialog. show() then refreshes the balance text and
 * raises the keyboard. On confirm, the count is checked, a loading dialog is shown, and a result
 * listener is registered on FlowerSender before sendFlower is called. Outcomes reach the caller
 * through SendFlowerListener. If setListener was never called, successes and login prompts are
 * dropped.
 */
package main.opalyer.business.detailspager.detailnewinfo.d;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.flower.data.FlowerResult;
import main.opalyer.business.flower.send.FlowerSender;
import main.opalyer.util.KeyboardUtil;
import main.opalyer.homepager.self.googleshop.GoogleShopActivity;

/**
 * 赠送鲜花弹窗，逻辑声明
 */
public class SendFlowerDialog {
    /**
     * Built at the end of the constructor; show(), dismiss() and the buy handler all act on this
     * one instance.
     */
    private MaterialDialog dialog;
    private Context context;
    /**
     * targetId and productId (taken from the durl argument) are passed unchanged to
     * FlowerSender.sendFlower on confirm.
     */
    private int targetId ;
    private String productId;

    private LinearLayout popView;

    /**
     * Created lazily on the first confirm by a logged-in user, so it stays null until then;
     * hideLoadingDialog checks for that.
     */
    private ProgressDialogHelper loadingDialog;

    private Button buyButton, cancelButton, sureButton;
    private TextView descriptionView;
    private EditText countEdit;

    /**
     * Bound to the main looper, so the posted result handling and the delayed buy action run on
     * the UI thread whatever thread posts them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * onFlowerSent receives the count and result after result code 1. onLoginRequired fires when
     * confirm or buy is pressed while logged out.
     */
    public interface SendFlowerListener {
        void onFlowerSent(int i, FlowerResult data);

        void onLoginRequired();
    }

    private SendFlowerListener listener;

    /**
     * gameName only fills the title view, while gameDesc is captured by the confirm handler and
     * forwarded to sendFlower.
     */
    public SendFlowerDialog(Context context, int targetId, String gameName, String durl,String gameDesc) {
        this.context = context;
        this.targetId = targetId;
        this.productId = durl;
        popView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pop_send_flower, null);

        TextView gamNameView= ((TextView) (popView.findViewById(R.id.tv_pop_send_game_name) ));
        gamNameView.setText(gameName);

        descriptionView = ((TextView) (popView.findViewById(R.id.tv_pop_send_description)));

        countEdit = (EditText) (popView.findViewById(R.id.et_pop_send_count));
        // Starts at 1, with the cursor placed after the digit so typing appends to it.
        countEdit.setText("1");
        countEdit.setSelection("1".length());


        cancelButton = (Button) (popView.findViewById(R.id.btn_pop_send_cancel));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                Analytics.onEvent(context, "我要送花-取消送花");
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        sureButton = (Button) (popView.findViewById(R.id.btn_pop_send_sure));
        sureButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                Analytics.onEvent(context, "我要送花-确定送花");
                // An empty field skips the request and falls through to the "not null" toast at
                // the end.
                if (!countEdit.getEditableText().toString().equals("")) {
                    // The keyboard is hidden before the loading dialog appears over the input.
                    KeyboardUtil.hideSoftInput(context,countEdit);
                    final int count = Integer.valueOf(countEdit.getText().toString());
                    if (MyApplication.userData.login.isLogin) {
                        if (loadingDialog == null) {
                            initLoadingDialog();
                        }
                        loadingDialog.showLoading();

                        // The loading dialog is already up here, so for a count of 0 or less it is
                        // hidden again before the toast. For example, input "0" gives count 0,
                        // which hides the loading dialog and shows send_flower_not_zero.
                        if (count >=1){
                            // Registered before sendFlower is called, so the result has a receiver
                            // when it arrives.
                            FlowerSender.setListener(new FlowerSender.FlowerSendListener() {
                                @Override
                                public void onSendResult(int resultCode, final int count, final String message, final FlowerResult result) {
                                    // Both dialogs are closed for every result code, before the
                                    // posted branch below runs.
                                    dismiss();
                                    hideLoadingDialog();
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Code 1 is success. Otherwise a non-empty server
                                            // message is shown as is. With an empty message, -2000
                                            // gives the not-enough-flowers toast and any other
                                            // code gives the network-abnormal toast. For example,
                                            // code -2000 with message "" shows
                                            // have_flower_not_enough.
                                            if (resultCode ==1  ) {
                                                if (listener != null){
                                                    listener.onFlowerSent(count,result);
                                                }
                                            } else {
                                                if (TextUtils.isEmpty(message)) {

                                                    if(resultCode==-2000){
                                                        ToastHelper.showToast(context,ResourceHelper.getString(R.string.have_flower_not_enough));
                                                    } else {
                                                        ToastHelper.showToast(context, ResourceHelper.getString(R.string.network_abnormal));
                                                    }
                                                } else {
                                                    ToastHelper.showToast(context, message);
                                                }
                                            }
                                        }
                                    });


                                }
                            });

                            FlowerSender.sendFlower(context,  count,  targetId,  productId, gameDesc);
                        }else {
                            hideLoadingDialog();
                            ToastHelper.showToast(context, ResourceHelper.getStringRes(context, R.string.send_flower_not_zero));
                        }



                    }else {
                        // A logged-out user gets no loading dialog; the login prompt is left to
                        // the listener.
                        handleNotLogin();
                    }

                } else {
                    ToastHelper.showToast(context, ResourceHelper.getStringRes(context, R.string.send_flower_not_null));


                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        buyButton = (Button) (popView.findViewById(R.id.btn_pop_send_buy));
        buyButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {


                Analytics.onEvent(context, "我要送花-购买鲜花");

                KeyboardUtil.hideSoftInput(context,countEdit);

                // Runs 100 ms later on the main thread, after the keyboard-hide request. It closes
                // the dialog if it is still open, then opens the shop or asks for login.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }
                        if (MyApplication.userData.login.isLogin) {
                            Intent intent= new Intent(context, GoogleShopActivity.class);
                            context.startActivity(intent);
                        } else {
                            handleNotLogin();
                        }
                    }
                }, 100);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The builder gets no content; popView is added afterwards and laid out to fill the
        // dialog.
        dialog = new MaterialDialog.Builder(context).build();
        dialog.addContentView(popView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Does nothing if the dialog is already showing. The balance shown is restFlowers parsed from
     * its string plus restRainbow. For example, "12" and 3 give 15, placed between the two string
     * resources. The keyboard opens 300 ms after the dialog appears, through a Handler on the
     * calling thread's looper.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            if (descriptionView != null) {
                int wild=Integer.valueOf(MyApplication.userData.login.restFlowers);
                int rainbow=MyApplication.userData.login.restRainbow;//彩虹花
                descriptionView.setText(ResourceHelper.getStringRes(context,R.string.can_send_flower_count) + (wild+rainbow )+  ResourceHelper.getStringRes(context,R.string.rest_flower_count));
            }
            dialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                   KeyboardUtil.showSoftInput(context,countEdit);
                }
            },300);
        }
    }

    /**
     * Cancels only while showing, so repeated calls do nothing.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Back can cancel the loading dialog, but a touch outside it cannot.
     */
    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        loadingDialog.setLoadingCancelable(true);
        loadingDialog.setLoadingCanceledOnTouchOutside(false);
        loadingDialog.setLoadingText(ResourceHelper.getStringRes(context, R.string.operating));
    }

    /**
     * Dismisses only when the helper exists and is showing, so it can be called before the first
     * confirm.
     */
    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isLoadingShowing()) {
            loadingDialog.dismissLoading();
        }
    }

    /**
     * Without a listener the login request is dropped silently.
     */
    private void handleNotLogin() {
        if (listener != null) {
            listener.onLoginRequired();
        }
    }

    public void setListener(SendFlowerListener listener) {
        this.listener = listener;
    }
}
