/*
 * Shows a dialog for an anonymous user to bind a phone number and set a password, and drives it
 * through AnonymityPresenter as its view. Tapping "get code" reads the phone and asks the
 * presenter to send a code, and onCodeSent starts the countdown on the button. Tapping submit
 * checks the code and passwords locally, then asks the presenter to bind. On success the caller's
 * listener receives the phone, and cancelling the dialog detaches the presenter, so later server
 * replies reach no view.
 */
package main.opalyer.business.bindsecurity.anonymity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tendcloud.tenddata.TCAgent;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.bindsecurity.anonymity.mvp.AnonymityPresenter;
import main.opalyer.business.bindsecurity.anonymity.mvp.AnonymityView;
import main.opalyer.util.SmsCodeCountdown;

public class AnonymityDialog implements DialogInterface.OnCancelListener, View.OnClickListener, AnonymityView {

    /**
     * Callback the caller supplies to receive the phone number once binding succeeds.
     */
    public interface BindSuccessListener{
        public void  onBound(String thirdMobile);
    }

    private Context context;

    private ProgressDialogHelper loadingDialog;

    private AnonymityPresenter presenter;

    private View contentView;

    private MaterialDialog dialog;

    public BindSuccessListener listener;

    /**
     * The presenter is attached before the views are built, so clicks made at any point after
     * construction have a view to report back to.
     */
    public AnonymityDialog(Context context,BindSuccessListener listener){
        this.context=context;
        this.listener=listener;
        presenter=new AnonymityPresenter();
        presenter.attachView(this);
        initLoadingDialog(context);
        initViews();
    }

    /**
     * Sent with the bind request; requestCode resets it to "" and nothing shown here sets it to
     * any other value.
     */
    private String verifyToken = "";
    /**
     * Passed through to the presenter's bindMobile as the last argument.
     */
    private boolean needVerify = false;

    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    private EditText confirmInput;
    public TextView getCodeView;


    /**
     * Starts empty and is re-read from the input on every click, so the number bound is whatever
     * the field holds at submit time.
     */
    private String phone="";
    private String verifyCode;
    private String password;
    private String confirmPassword;

    /**
     * The loading dialog can be dismissed with back but not by touching outside it.
     */
    private void initLoadingDialog(Context context) {
        loadingDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceHelper.getStringRes(context, R.string.operating));

        loadingDialog.setIndeterminate(false);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
    }


    public void initViews() {

        // The dialog is built empty and the inflated form is added as content; the cancel listener
        // is what detaches the presenter.
        dialog = new MaterialDialog.Builder(context).build();
        contentView = ((Activity) context).getLayoutInflater().inflate(R.layout.accountsafe_anonymity, null);
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(this);

        phoneInput = (EditText) contentView.findViewById(R.id.anonymity_phonenumber);
        codeInput = (EditText) contentView.findViewById(R.id.anonymity_putcode);
        passwordInput = (EditText) contentView.findViewById(R.id.anonymity_password);
        confirmInput = (EditText) contentView.findViewById(R.id.anonymity_againpassword);
        getCodeView = (TextView) contentView.findViewById(R.id.anonymity_getcode);
        getCodeView.setOnClickListener(this);

        contentView.findViewById(R.id.anonymity_put).setOnClickListener(this);

    }

    /**
     * Hides any leftover loading indicator before the form is shown.
     */
    public void showDialog(){
        cancelLoadingDialog();
        dialog.show();
    }

    @Override
    public void showLoadingDialog() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(context, msg);
    }

    /**
     * Always requests a "mobile" code for "binding", which the presenter routes through a
     * bound-number check before sending.
     */
    public void requestCode() {
        if (presenter != null) {
            verifyToken = "";
            presenter.sendCode(phone, "mobile", "binding");
        }
    }

    @Override
    public void onCodeSent() {
        // Runs only after the server confirms the code was sent, so a failed request leaves the
        // button usable.
        SmsCodeCountdown.start(getCodeView);
    }

    public void submitBind() {
        if (presenter != null) {
            showLoadingDialog();
            // The loading dialog stays up until onBindSuccess or onFailure cancels it.
            presenter.bindMobile(phone, verifyCode, password, confirmPassword, verifyToken, needVerify);
        }
    }

    /**
     * Order matters: the loading dialog is hidden and the toast shown, then the listener gets the
     * phone, and the final cancel fires onCancel, which detaches the presenter.
     */
    @Override
    public void onBindSuccess() {
        cancelLoadingDialog();
        showMsg(ResourceHelper.getStringRes(context, R.string.bind_success));
        listener.onBound(phone);
        dialog.cancel();
    }

    @Override
    public void onFailure(String msg) {
        cancelLoadingDialog();
        showMsg(msg);
    }

    /**
     * Only msg is shown; the other arguments are ignored, and the single button just closes this
     * message dialog.
     */
    @Override
    public void showConfirmDialog(String thirdUser, String thirdPass, String token, String newPass, String rePass, int onekey, String msg) {
        new MaterialDialog.Builder(context)
                .title(com.cjj.R.string.app_name)
                .content(msg)
                .positiveText(ResourceHelper.getString2(R.string.my_badge_close))
                .positiveColor(ResourceHelper.getColor2(R.color.grey_9FA1A5))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.cancel();
                    }
                }).build().show();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.anonymity_getcode:
                phone=phoneInput.getText().toString();
                // Only emptiness is checked here; the number's format is left to the server.
                if (TextUtils.isEmpty(phone)){
                    showMsg(ResourceHelper.getStringRes(context,R.string.bind_please_input_phone_number));
                }else{
                    requestCode();
                }
                break;
            case R.id.anonymity_put:
                verifyCode=codeInput.getText().toString();
                phone=phoneInput.getText().toString();


                // The checks run in order (code, then both passwords present, then length, then
                // match), and only the first failure is reported.
                if (TextUtils.isEmpty(verifyCode)){
                    showMsg(ResourceHelper.getStringRes(context,R.string.bind_code_can_not_empty));
                }else{
                    password=passwordInput.getText().toString();
                    confirmPassword=confirmInput.getText().toString();

                    // 密码有效性校验
                    if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
                        showMsg(ResourceHelper.getStringRes(context, R.string.modify_pwd_can_no_empty));
                        break;
                    } else if (password.length() < 6) {
                        showMsg(ResourceHelper.getStringRes(context, R.string.modify_pwd_too_short));
                        // Each break leaves the switch early but still reaches the click tracking
                        // below.
                        break;
                    } else if (!password.equals(confirmPassword)) {
                        showMsg("新密码和确认密码不一致");
                        break;
                    }
                    TCAgent.onEvent(context, "主界面-个人中心-帐号安全-匿名用户绑定手机");
                    submitBind();
                }
                break;
        }


        // Runs for every click, including those rejected by validation.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Detaching here means replies still in flight after the user dismisses the dialog are not
        // delivered to this view.
        presenter.detachView();
    }
}
