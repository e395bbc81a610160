/*
 * Registration screen that collects a phone number, a verification code, a nickname and two
 * passwords, and hands them to RegisterPresenter. Tapping the get-code text sends the phone for
 * verification, and once the presenter reports it verified, that text starts an SMS countdown.
 * Confirming reads every field, submits them and shows a non-cancelable spinner. showMsg dismisses
 * that spinner before it shows a toast, and success closes the screen with RESULT_OK. Slide
 * animations run on entry and on finish.
 */
package main.opalyer.business.register;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveto.R;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.TranBundleData;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.register.registration.RegisterPresenter;
import main.opalyer.business.register.registration.RegisterView;
import main.opalyer.util.SmsCodeCountdown;

/**
 * @typeName 注册页面
 */
public class RegisterActivity extends BaseBusinessActivity implements RegisterView {

    /**
     * Found inside the inflated layout; if it is null, findview skips every field lookup.
     */
    private LinearLayout rootLayout;
    // 手机号
    private EditText phoneEdit;
    // 验证码
    private EditText idCodeEdit;
    // 点击获取验证码
    private TextView getCodeText;
    // 昵称
    private EditText nicknameEdit;
    // 密码
    private EditText passwordEdit;
    // 确认密码
    private EditText passwordAgainEdit;
    //确认
    private Button loginButton;
    // 用户协议
    private TextView serviceText;

    public ProgressDialogHelper loadingDialog;

    private RegisterPresenter presenter;
    private String phone;
    private String idCode;
    private String nickname;
    private String password;
    private String passwordAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The enter animation is set before the content is built.
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        // The layout is inflated into the base class's contentLayout, then the register container
        // is looked up inside it.
        rootLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_register, contentLayout).findViewById(R.id.register_layout);
        setTitle(getString(R.string.register));
        presenter = new RegisterPresenter();
        // Attached before any listener is set, so presenter callbacks always have this view to
        // reach.
        presenter.attachView(this);
        // The dialog is built before listeners are set, so it exists by the time any click can
        // show it.
        initLoadingDialog();
        findview();
        setListener();
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(ResourceHelper.getStringRes(this, R.string.registing));
        loadingDialog.setIndeterminate(false);
        // The user cannot dismiss it; only cancelLoadingDialog closes it, and that runs from
        // onRegisterSuccess and showMsg.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void findview() {
        super.findview();
        if (rootLayout != null) {
            phoneEdit = (EditText) rootLayout.findViewById(R.id.register_phone_num_et);
            idCodeEdit = (EditText) rootLayout.findViewById(R.id.register_id_code_et);
            getCodeText = (TextView) rootLayout.findViewById(R.id.register_get_code_tv);
            nicknameEdit = (EditText) rootLayout.findViewById(R.id.register_nickname_et);
            passwordEdit = (EditText) rootLayout.findViewById(R.id.register_password_et);
            passwordAgainEdit = (EditText) rootLayout.findViewById(R.id.register_password_again_et);
            loginButton = (Button) rootLayout.findViewById(R.id.register_login_btn);
            serviceText = (TextView) rootLayout.findViewById(R.id.register_user_service_tv);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The activity itself is the click listener, and the switch below dispatches on the
        // clicked view's id.
        getCodeText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        serviceText.setOnClickListener(this);
    }

    @Override
    protected void clickEvent(int i) {
        super.clickEvent(i);
        switch (i) {
            case R.id.register_get_code_tv:
                // 获取验证码
                requestIdCode();
                break;
            case R.id.register_login_btn:// 确认
                onFollowChanged();
                break;
            case R.id.register_user_service_tv:
                // 用户协议
                openAgreement();
                break;
        }
    }

    @Override
    protected void init() {
        super.init();
    }

    /**
     *  确认
     */
    public void onFollowChanged() {
        // Fields are read as raw text without trimming, and validation is left to the presenter.
        phone = phoneEdit.getText().toString();
        nickname = nicknameEdit.getText().toString();
        idCode = idCodeEdit.getText().toString();
        password = passwordEdit.getText().toString();
        passwordAgain = passwordAgainEdit.getText().toString();
        presenter.submitRegister(phone, nickname, password, passwordAgain, idCode);
        // Shown right after submitting; a later onRegisterSuccess or showMsg callback dismisses
        // it.
        showLoadingDialog();
    }

    /**
     * 打开协议
     */
    public void openAgreement() {
        Intent intent = new Intent(this, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        // The title comes from the app_name string in com.cjj.R.
        TranBundleData tranBundleData = new TranBundleData(2, "http://www.gamesite.example/user/agreement", ResourceHelper.getStringRes(this, com.cjj.R.string.app_name));
        bundle.putSerializable("extra_bundle", tranBundleData);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 获取验证码
     */
    public void requestIdCode() {
        phone = phoneEdit.getText().toString();
        // The phone goes with the "mobile" type; the countdown starts only in onIdentityVerified,
        // not here.
        presenter.verifyIdentity(phone, "mobile");
    }

    /**
     * 注册成功
     */
    @Override
    public void onRegisterSuccess() {
        cancelLoadingDialog();
        showMsg(ResourceHelper.getStringRes(this, R.string.register_success));
        // RESULT_OK tells the launching screen that registration completed before this screen
        // closes.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 身份已验证
     */
    @Override
    public void onIdentityVerified() {
        // The countdown runs on the same text view that the user taps to request a code.
        SmsCodeCountdown.start(getCodeText);
    }

    /**
     * 展示消息
     * @param msg
     */
    @Override
    public void showMsg(String msg) {
        // Dismissing first means any error message also unblocks the form.
        cancelLoadingDialog();
        ToastHelper.showToast(this, msg);
    }

    /**
     * 展示加载动画
     */
    @Override
    public void showLoadingDialog() {
        loadingDialog.show();
    }

    /**
     * 取消加载动画
     */
    @Override
    public void cancelLoadingDialog() {
        loadingDialog.cancel();
    }

    @Override
    protected void onDestroy() {
        // phone is set only by requestIdCode or onFollowChanged, so the presenter is detached only
        // if one of them has run.
        if (phone != null) presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the exit animation applies to this closing screen.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

}
