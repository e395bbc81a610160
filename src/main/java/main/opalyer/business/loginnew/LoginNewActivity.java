/*
 * Runs the login screen, which has an SMS quick-login tab (phone plus code), a password tab
 * (account, password and, once the server asks for it, an image captcha) and QQ, WeChat and Weibo
 * sign-in through ShareSDK. Network work goes through LoginPresenter, which calls back into the
 * LoginView methods here. The shared DResult `result` is handed to the presenter's login and
 * third-party bind calls, and hideLoading later reads its status to show the captcha or open the
 * bind page. `pendingPlatform` follows a WeChat sign-in from the tap through the bind page to
 * finishAfterLogin. onCreate must build the presenter before findview, because findview already
 * calls into it.
 */
package main.opalyer.business.loginnew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

import main.opalyer.CustomControl.ConfirmDialog;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.MobSdkInitializer;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.detailspager.detailnewinfo.dialog.DetailsMessageDialog;
import main.opalyer.business.liveness.popwindow.ConfirmDialog2;
import main.opalyer.business.login.bindorg.LoginBindActivity;
import main.opalyer.business.login.thirdlogin.ThirdLoginListener;
import main.opalyer.business.login.thirdlogin.data.DThirdUserInfo;
import main.opalyer.business.loginnew.countdown.CountdownHelper;
import main.opalyer.business.loginnew.presenter.LoginPresenter;
import main.opalyer.business.loginnew.presenter.LoginView;
import main.opalyer.business.registernew.RegisterNewActivity;
import main.opalyer.business.registernew.RegisterSetActivity;
import main.opalyer.util.KeyboardUtil;
import main.opalyer.util.PhoneUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginNewActivity extends BaseBusinessActivity implements ThirdLoginListener.ThirdLoginCallback, LoginView {

    /**
     * Whether the password is currently shown in plain text; togglePasswordVisibility flips it
     * together with the input type and the eye icon.
     */
    private boolean passwordVisible = false;
    /**
     * Read from the launching intent; only setButtonEnabled uses it, to open RegisterSetActivity
     * after a successful registration.
     */
    private boolean isFromSet = false;
    /**
     * Read from the launching intent; when true, onCreate shows a one-off notice that the password
     * was reset.
     */
    private boolean isNeedDialog = false;
    /**
     * -1 means no WeChat flow is pending and 0 means WeChat authorization was started from the
     * icon. It becomes 1 once the bind page returns type 0 during that flow. finishAfterLogin
     * reads it to decide on the gift dialog and the isWxLogin flag. Every click and every
     * showLoading call resets it to -1.
     */
    private int pendingPlatform = -1;
    /**
     * Shared with the presenter: passwordLogin and onLoginSuccess pass this object in, and
     * hideLoading reads its status and message afterwards, so the presenter must fill it before
     * calling hideLoading.
     */
    public DResult<Object> result = new DResult<>();

    /**
     * Empty until showMessage receives a token from the presenter; passwordLogin sends it with the
     * image code so the server can match the captcha.
     */
    private String sessionToken = "";
    /**
     * Filled by showToast from the "forgot_url" field when the server status is 1; until then
     * openForgetPassword opens the web page with an empty address.
     */
    private String forgetUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated into the base class's contentLayout, and every widget lookup
        // below goes through this login_layout root.
        loginLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_login_new, contentLayout).findViewById(R.id.login_layout);
        setTitle(" ");

        // ShareSDK is initialized here because the third-party icons call ShareSDK.getPlatform
        // when tapped.
        MobSdkInitializer.init(this);
        // The presenter must exist before findview runs, since findview ends by calling
        // presenter.getLoginKey through loadPresenterInit.
        presenter = new LoginPresenter();
        presenter.attachView(this);

        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText(ResourceHelper.getStringRes(this, R.string.login_regist));
        rightTitle.setTextColor(ResourceHelper.getColor2(R.color.color_fd751e));
        isFromSet = getIntent().getBooleanExtra("isFromSet", false);
        isNeedDialog = getIntent().getBooleanExtra("isNeedDialog", false); // 密码重置弹窗
        // Shown right away on top of the login form, and it does not block the rest of onCreate.
        if (isNeedDialog) {
            DetailsMessageDialog detailsDialog = new DetailsMessageDialog(this,
                    ResourceHelper.getString2(R.string.dub_pop_title), "密码重置成功，请使用新密码重新登录。", "", false);
            detailsDialog.setCloseText(ResourceHelper.getString2(R.string.account_check_know));
            detailsDialog.showDialog();
        }
        // The loading dialog must exist before any showLoadingWithMessage call, which reads
        // loadingDialog.isShowing without a null check.
        initLoadingDialog();
        findview();
        setListener();

        // Tracking runs after findview because setupTrackProperties attaches properties to the
        // widget fields, which are still null before the lookups.
        setupTrackProperties();
        activeTrackViewScreen();
    }

    private void initLoadingDialog() {
        // The dialog cannot be cancelled by the user or by touching outside it, so it goes away
        // only through cancelLoadingDialog, which showMsg also calls.
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void findview() {
        super.findview();

        dividerLine.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // View.setForeground exists only from API 23, hence the version guard.
            rightTitle.setForeground(null);
        }

        quickTitleLayout = (RelativeLayout) loginLayout.findViewById(R.id.layout_loginTitle_quick);
        quickTitleText = (TextView) loginLayout.findViewById(R.id.textView_login_quick);
        quickBottomLine = loginLayout.findViewById(R.id.view_bottom_quick);
        quickLoginLayout = (LinearLayout) loginLayout.findViewById(R.id.layout_login_quick);
        phoneEdit = (EditText) loginLayout.findViewById(R.id.editText_quickLogin_phone);
        deletePhoneIcon = (ImageView) loginLayout.findViewById(R.id.imageView_quickLogin_deletePhone);
        codeEdit = (EditText) loginLayout.findViewById(R.id.editText_quickLogin_code);
        getCodeText = (TextView) loginLayout.findViewById(R.id.textView_quickLogin_code);
        quickLoginButton = (TextView) loginLayout.findViewById(R.id.button_quickLogin);
        userAgreeText = (TextView) loginLayout.findViewById(R.id.textView_user_agree);
        privacyPolicyText = (TextView) loginLayout.findViewById(R.id.textView_privacy_policy);
        agreeCheckBox = (CheckBox) loginLayout.findViewById(R.id.checkBox_agree);
        // The agreement box starts ticked, so the quick-login button can be enabled by filling in
        // phone and code alone.
        agreeCheckBox.setChecked(true);

        pwTitleLayout = (RelativeLayout) loginLayout.findViewById(R.id.layout_loginTitle_password);
        pwTitleText = (TextView) loginLayout.findViewById(R.id.textView_login_password);
        pwBottomLine = loginLayout.findViewById(R.id.view_bottom_password);
        pwLoginLayout = (LinearLayout) loginLayout.findViewById(R.id.layout_login_password);
        userEdit = (EditText) loginLayout.findViewById(R.id.editText_pwLogin_user);
        deleteUserIcon = (ImageView) loginLayout.findViewById(R.id.imageView_pwLogin_deleteUser);
        passwordEdit = (EditText) loginLayout.findViewById(R.id.editText_pwLogin_password);
        deletePasswordIcon = (ImageView) loginLayout.findViewById(R.id.imageView_pwLogin_deletePassWord);
        showPasswordIcon = (ImageView) loginLayout.findViewById(R.id.imageView_pwLogin_showPassWord);
        pwCodeLayout = (RelativeLayout) loginLayout.findViewById(R.id.layout_pwLogin_code);
        pwCodeEdit = (EditText) loginLayout.findViewById(R.id.editText_pwLogin_code);
        codeImage = (ImageView) loginLayout.findViewById(R.id.imageView_pwLogin_code);
        loginPwButton = (TextView) loginLayout.findViewById(R.id.button_pwLogin);
        forgetText = (TextView) loginLayout.findViewById(R.id.textView_forget);
        // The captcha row stays hidden until hideLoading sees status -210; needImageCode is never
        // set back to false in this class.
        needImageCode = false;
        updateImageCodeVisibility();

        // Called after the password-tab views are bound; the presenter's answer arrives through
        // one of the LoginView callbacks.
        loadPresenterInit();

        qqLoginIcon = (ImageView) loginLayout.findViewById(R.id.imageView_login_byqq);
        wechatLoginIcon = (ImageView) loginLayout.findViewById(R.id.imageView_login_bywechat);
        weiboLoginIcon = (ImageView) loginLayout.findViewById(R.id.imageView_login_bysina);
        hmsLoginIcon = (ImageView) loginLayout.findViewById(R.id.imageView_login_byhms);
        agreeLayout = (RelativeLayout) loginLayout.findViewById(R.id.layout_agree);

        // Orange title text and underline mark the active tab, and the other tab gets dark text
        // with a transparent underline.
        quickTitleText.setTextColor(ResourceHelper.getColor2(R.color.color_fd751e));
        quickBottomLine.setBackgroundColor(ResourceHelper.getColor2(R.color.color_fd751e));
        pwTitleText.setTextColor(ResourceHelper.getColor2(R.color.color_333333));
        pwBottomLine.setBackgroundColor(ResourceHelper.getColor2(R.color.transparent));
        pwLoginLayout.setVisibility(View.GONE);
        quickLoginLayout.setVisibility(View.VISIBLE);
    }

    private void updateImageCodeVisibility() {
        // refreshLoginButtons decides by this row's visibility whether the captcha field is
        // required, so the row must be updated before the button state is trusted.
        if (needImageCode) {
            pwCodeLayout.setVisibility(View.VISIBLE);
        } else {
            pwCodeLayout.setVisibility(View.GONE);
        }
    }

    private void loadPresenterInit() {
        presenter.getLoginKey();
    }

    @Override
    protected void setListener() {
        super.setListener();

        quickTitleLayout.setOnClickListener(this);
        deletePhoneIcon.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        quickLoginButton.setOnClickListener(this);
        userAgreeText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Setting the box to its own current state changes nothing, and CompoundButton
                // fires no listener when the state does not change, so this does not recurse; the
                // real work is the button refresh.
                agreeCheckBox.setChecked(agreeCheckBox.isChecked());
                refreshLoginButtons();
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });

        // This must come after setOnClickListener on getCodeText, because setting a click listener
        // makes a view clickable again; the phone watcher turns it back on once digits are typed.
        getCodeText.setClickable(false);

        pwTitleLayout.setOnClickListener(this);
        deleteUserIcon.setOnClickListener(this);
        deletePasswordIcon.setOnClickListener(this);
        showPasswordIcon.setOnClickListener(this);
        codeImage.setOnClickListener(this);
        loginPwButton.setOnClickListener(this);
        forgetText.setOnClickListener(this);

        qqLoginIcon.setOnClickListener(this);
        wechatLoginIcon.setOnClickListener(this);
        weiboLoginIcon.setOnClickListener(this);
        hmsLoginIcon.setOnClickListener(this);

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A non-empty phone shows the clear icon and turns the "get code" link orange and
                // clickable; an empty phone reverses both, and the button state is recomputed
                // either way.
                if (charSequence.length() > 0) {
                    deletePhoneIcon.setVisibility(View.VISIBLE);
                    getCodeText.setTextColor(ResourceHelper.getColor2(R.color.color_fd751e));
                    getCodeText.setClickable(true);
                    refreshLoginButtons();
                } else {
                    deletePhoneIcon.setVisibility(View.GONE);
                    getCodeText.setTextColor(ResourceHelper.getColor2(R.color.text_color_999999));
                    getCodeText.setClickable(false);
                    refreshLoginButtons();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Both branches only recompute the button state, because the quick button depends
                // on the code being non-empty.
                if (charSequence.length() > 0) {
                    refreshLoginButtons();
                } else {
                    refreshLoginButtons();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        userEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon for the account field is visible only while the field has text.
                if (charSequence.length() > 0) {
                    deleteUserIcon.setVisibility(View.VISIBLE);
                    refreshLoginButtons();
                } else {
                    deleteUserIcon.setVisibility(View.GONE);
                    refreshLoginButtons();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear and show-password icons appear together with the first typed character
                // and disappear when the field is empty.
                if (charSequence.length() > 0) {
                    deletePasswordIcon.setVisibility(View.VISIBLE);
                    showPasswordIcon.setVisibility(View.VISIBLE);
                    refreshLoginButtons();
                } else {
                    deletePasswordIcon.setVisibility(View.GONE);
                    showPasswordIcon.setVisibility(View.GONE);
                    refreshLoginButtons();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        pwCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    refreshLoginButtons();
                } else {
                    refreshLoginButtons();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Runs once after the listeners are attached, so both login buttons start disabled while
        // their fields are empty.
        refreshLoginButtons();
    }

    private void refreshLoginButtons() {
        // Password button: with the captcha row hidden it needs account and password, otherwise
        // also the captcha; for example account "abc" with an empty password stays disabled.
        // setBackground exists only from API 16, so older devices keep the background while
        // clickability still changes.
        if (pwCodeLayout.getVisibility() == View.GONE) {
            if (!TextUtils.isEmpty(userEdit.getText().toString()) && !TextUtils.isEmpty(passwordEdit.getText().toString())) {
                loginPwButton.setClickable(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    loginPwButton.setBackground(ResourceHelper.getDrawable2(R.drawable.login_button_clickbg));
                }
            } else {
                loginPwButton.setClickable(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    loginPwButton.setBackground(ResourceHelper.getDrawable2(R.drawable.login_button_unclickbg));
                }
            }
        } else {
            if (!TextUtils.isEmpty(userEdit.getText().toString()) && !TextUtils.isEmpty(passwordEdit.getText().toString()) && !TextUtils.isEmpty(pwCodeEdit.getText().toString())) {
                loginPwButton.setClickable(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    loginPwButton.setBackground(ResourceHelper.getDrawable2(R.drawable.login_button_clickbg));
                }
            } else {
                loginPwButton.setClickable(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    loginPwButton.setBackground(ResourceHelper.getDrawable2(R.drawable.login_button_unclickbg));
                }
            }
        }

        // The quick-login button needs phone, code and a ticked agreement box; unticking the box
        // disables it even when both fields are filled.
        if (!TextUtils.isEmpty(phoneEdit.getText().toString()) && !TextUtils.isEmpty(codeEdit.getText().toString()) && agreeCheckBox.isChecked()) {
            quickLoginButton.setClickable(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                quickLoginButton.setBackground(ResourceHelper.getDrawable2(R.drawable.login_button_clickbg));
            }
        } else {
            quickLoginButton.setClickable(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                quickLoginButton.setBackground(ResourceHelper.getDrawable2(R.drawable.login_button_unclickbg));
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The base class sees the click first, for example for the title bar's right text that
        // this activity uses as the register link.
        super.onClick(view);
        // Cleared on every click so a leftover WeChat marker cannot reach finishAfterLogin; only
        // the WeChat branch below sets it again.
        pendingPlatform = -1;
        switch (view.getId()) {
            case R.id.layout_loginTitle_quick:
                switchToQuickLogin();
                break;
            case R.id.layout_loginTitle_password:
                switchToPasswordLogin();
                break;

            case R.id.imageView_login_byqq:
                loginWithPlatform(ShareSDK.getPlatform(QQ.NAME));
                break;
            case R.id.imageView_login_bywechat:
                // 0 marks an authorization started from the WeChat icon; onActivityResult raises
                // it to 1 if the bind page then returns type 0.
                pendingPlatform = 0;
                loginWithPlatform(ShareSDK.getPlatform(Wechat.NAME));
                break;
            case R.id.imageView_login_bysina:
                loginWithPlatform(ShareSDK.getPlatform(SinaWeibo.NAME));
                break;
            case R.id.textView_user_agree: //用户协议
                onFollowChanged();
                break;
            case R.id.textView_privacy_policy: //隐私政策
                openPrivacyPolicy();
                break;
            case R.id.imageView_pwLogin_deleteUser:
                userEdit.getText().clear();
                // Clearing the field also hides the keyboard so the user sees the emptied form.
                KeyboardUtil.hideKeyboard(this, userEdit);
                break;
            case R.id.imageView_pwLogin_deletePassWord:
                passwordEdit.getText().clear();
                KeyboardUtil.hideKeyboard(this, passwordEdit);
                break;
            case R.id.imageView_pwLogin_showPassWord:
                togglePasswordVisibility();
                KeyboardUtil.hideKeyboard(this, passwordEdit);
                break;
            case R.id.imageView_pwLogin_code:
                requestImageCode();
                break;
            case R.id.button_pwLogin:
                passwordLogin();
                // The keyboard is hidden after the request starts so the loading dialog is not
                // covered.
                KeyboardUtil.hideKeyboard(this);
                break;
            case R.id.textView_forget:
                openForgetPassword();
                break;
            case R.id.imageView_quickLogin_deletePhone:
                phoneEdit.getText().clear();
                KeyboardUtil.hideKeyboard(this, phoneEdit);
                break;
            case R.id.textView_quickLogin_code:
                requestSmsCode();
                break;
            case R.id.button_quickLogin:
                quickLogin();
                KeyboardUtil.hideKeyboard(this);
                break;
            case R.id.title_head_right:
                //注册
                Intent regIntent = new Intent(this, RegisterNewActivity.class);
                Bundle regBundle = new Bundle();
                String account = null;
                if (quickLoginLayout.getVisibility() == View.VISIBLE) {
                    account = phoneEdit.getText().toString();
                } else if (pwLoginLayout.getVisibility() == View.VISIBLE) {
                    account = userEdit.getText().toString();
                }
                // The account is passed to registration only if it is a valid phone. isFromLogin
                // is put straight on the intent, so it is always passed.
                if (PhoneUtil.isValidPhone(account)) {
                    regBundle.putString("user", account);
                    regIntent.putExtras(regBundle);
                }
                regIntent.putExtra("isFromLogin", true);
                // Request code 10010 pairs with onActivityResult, which copies the returned "user"
                // into both account fields when the result code is 10020.
                startActivityForResult(regIntent, 10010);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void openPrivacyPolicy() {
        // TranBundleData carries the privacy-policy address from MyApplication.webConfig and the
        // app name as the page title into BaseWebActivity under "extra_bundle".
        Intent intent = new Intent(this, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        TranBundleData webData =
                new TranBundleData(2, MyApplication.webConfig.userPrivate, ResourceHelper.getStringRes(this, com.cjj.R.string.app_name));
        bundle.putSerializable("extra_bundle", webData);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void switchToQuickLogin() {
        // Also shows the agreement row, which only belongs to the quick tab.
        quickTitleText.setTextColor(ResourceHelper.getColor2(R.color.color_fd751e));
        quickBottomLine.setBackgroundColor(ResourceHelper.getColor2(R.color.color_fd751e));
        pwTitleText.setTextColor(ResourceHelper.getColor2(R.color.color_333333));
        pwBottomLine.setBackgroundColor(ResourceHelper.getColor2(R.color.transparent));
        pwLoginLayout.setVisibility(View.GONE);
        quickLoginLayout.setVisibility(View.VISIBLE);
        agreeLayout.setVisibility(View.VISIBLE);

        // The password-tab account is copied across only when it is a valid phone; for example
        // "player01" leaves the phone field as it was.
        String account = userEdit.getText().toString();
        if (!TextUtils.isEmpty(account) && PhoneUtil.isValidPhone(account)) {
            phoneEdit.setText(account);
        }
    }

    private void togglePasswordVisibility() {
        // Changing the input type also changes the caret position, so setSelection puts it back
        // after the last character in both directions.
        if (!passwordVisible) {
            passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordVisible = true;
            passwordEdit.setSelection(passwordEdit.getText().length());
            showPasswordIcon.setImageDrawable(ResourceHelper.getDrawable2(R.mipmap.login_password_show));
        } else {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordVisible = false;
            passwordEdit.setSelection(passwordEdit.getText().length());
            showPasswordIcon.setImageDrawable(ResourceHelper.getDrawable2(R.mipmap.login_password_hide));
        }
    }

    private void switchToPasswordLogin() {
        // Unlike switchToQuickLogin, any non-empty phone text is copied into the account field
        // without a phone check, and the agreement row is hidden.
        pwTitleText.setTextColor(ResourceHelper.getColor2(R.color.color_fd751e));
        pwBottomLine.setBackgroundColor(ResourceHelper.getColor2(R.color.color_fd751e));
        quickTitleText.setTextColor(ResourceHelper.getColor2(R.color.color_333333));
        quickBottomLine.setBackgroundColor(ResourceHelper.getColor2(R.color.transparent));
        quickLoginLayout.setVisibility(View.GONE);
        pwLoginLayout.setVisibility(View.VISIBLE);
        agreeLayout.setVisibility(View.GONE);

        String phone = phoneEdit.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            userEdit.setText(phone);
        }
    }

    private void requestSmsCode() {
        // The length check comes first, so a 10-digit entry gets the length toast and PhoneUtil
        // runs only on 11-character input. A valid phone goes to presenter.loginAccount with type
        // "mobile"; the countdown on the link starts when the presenter calls dismissLoading.
        String phone = phoneEdit.getText().toString();
        if (phone.length() != 11) {
            ToastHelper.showToast(this, ResourceHelper.getString2(R.string.login_toast_phoneLength));
        } else if (!PhoneUtil.isValidPhone(phone)) {
            ToastHelper.showToast(this, ResourceHelper.getString2(R.string.login_toast_phoneError));
        } else {
            presenter.loginAccount(phone, "mobile");
        }
    }

    private void quickLogin() {
        // Same phone checks as requestSmsCode, then the code must be exactly 4 or 6 characters:
        // "12345" gets the code-error toast, while "1234" or "123456" shows the loading dialog and
        // calls presenter.checkNewUser.
        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        if (phone.length() != 11) {
            ToastHelper.showToast(this, ResourceHelper.getString2(R.string.login_toast_phoneLength));
        } else if (!PhoneUtil.isValidPhone(phone)) {
            ToastHelper.showToast(this, ResourceHelper.getString2(R.string.login_toast_phoneError));
        } else if (code.length() != 4 && code.length() != 6) {
            ToastHelper.showToast(this, ResourceHelper.getString2(R.string.login_code_error));
        } else {
            showLoadingWithMessage(ResourceHelper.getString2(R.string.logining));
            presenter.checkNewUser(phone, code);
        }
    }

    private void loginWithPlatform(Platform platform) {
        // The loading dialog stays up during authorization and is replaced or cancelled in
        // onLoginSuccess or onLoginFailure.
        showLoadingWithMessage(ResourceHelper.getStringRes(this, R.string.login_tip3));
        thirdLoginHelper.authorize(platform);
    }

    private void passwordLogin() {
        // userName is stored in a field because requestImageCode and showMessage later fetch the
        // captcha for this same account. The image code is whatever the captcha field holds, and
        // empty if the row was never shown.
        userName = userEdit.getText().toString();
        password = passwordEdit.getText().toString();
        imageCode = pwCodeEdit.getText().toString();
        showLoadingWithMessage(ResourceHelper.getStringRes(this, R.string.logining));
        // The shared result object goes with the request, and hideLoading reads its status to
        // react to the server's answer.
        presenter.login(userName, password, result, imageCode, sessionToken);
    }

    private void openForgetPassword() {
        // Opens the forgot-password page with sharing and the toolbar turned off; the address is
        // forgetUrl as currently stored.
        Intent intent = new Intent();
        intent.setClass(this, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        TranBundleData webData =
                new TranBundleData(2, forgetUrl, ResourceHelper.getStringRes(this, com.cjj.R.string.app_name));
        bundle.putSerializable("extra_bundle", webData);
        bundle.putBoolean("is_need_share", false);
        bundle.putBoolean("is_need_toolbar", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void onFollowChanged() {
        // Opens MyApplication.webConfig.agreeMent, the user-agreement address, in BaseWebActivity;
        // the user-agreement link in onClick calls this.
        Intent intent = new Intent(this, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        TranBundleData webData =
                new TranBundleData(2, MyApplication.webConfig.agreeMent, ResourceHelper.getStringRes(this, com.cjj.R.string.app_name));
        bundle.putSerializable("extra_bundle", webData);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showCountdown(int type) {
        if (type != 1) {
            showMsg(ResourceHelper.getStringRes(this, R.string.login_welcome_back) + MyApplication.userData.login.nickName);
        }
        setResult(10010);
        finishAfterLogin();
    }

    /**
     * Created once in initLoadingDialog and reused for every request; showLoadingWithMessage,
     * showLoadingDialog and cancelLoadingDialog are the only places that touch it.
     */
    private ProgressDialogHelper loadingDialog;
    /**
     * Kept in a field so the confirm callback can dismiss the dialog it belongs to.
     */
    private ConfirmDialog popupDialog;
    /**
     * Created and attached in onCreate before any view lookups.
     */
    LoginPresenter presenter;

    @Override
    public void hideLoading() {
        // Status -210 means a captcha is needed from now on, while -201 and -211 open the bind
        // page with the third-party info. Any other status only shows the message.
        switch (result.getStatus()) {
            case -210:
                needImageCode = true;
                break;
            case -201:
            case -211:
                openLoginBind();
                break;
            default:
                break;
        }
        // With needImageCode set, every later hideLoading also requests a fresh captcha image, not
        // only the first -210.
        if (needImageCode) {
            requestImageCode();
        }
        // showMsg also cancels the loading dialog, and updateImageCodeVisibility runs after it;
        // the button state is recomputed only on the next text change.
        showMsg(result.getMsg());
        updateImageCodeVisibility();
    }

    private void requestImageCode() {
        // Uses userName from the last passwordLogin; before any password attempt it is still null.
        presenter.fetchCaptcha(userName);
    }

    @Override
    public void showMessage(String s) {
        // The token is kept for the next passwordLogin and also used right away to load the
        // captcha image for that account.
        sessionToken = s;
        presenter.loadCaptcha(userName, s);
    }

    @Override
    public void showCaptcha(Bitmap bitmap) {
        // Replaces the captcha picture; tapping codeImage requests a new one through
        // requestImageCode.
        codeImage.setImageBitmap(bitmap);
    }

    @Override
    public void showToast(String json2Str) {
        // Only a status of 1 with a "data" object updates forgetUrl; a missing "data" throws
        // JSONException, which is caught, and malformed JSON likewise leaves forgetUrl unchanged.
        try {
            JSONObject obj = new JSONObject(json2Str);
            int status = obj.optInt("status");
            if (status == 1) {
                JSONObject data = obj.getJSONObject("data");
                forgetUrl = data.optString("forgot_url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        // Clears the WeChat marker; it does not show the loading dialog.
        pendingPlatform = -1;
    }

    @Override
    public void dismissLoading() {
        // Starts the resend countdown on the "get code" link after an SMS request.
        CountdownHelper.startCountdown(getCodeText);
    }

    @Override
    public void showAccount(String msg) {
        // A one-button notice with the server message; confirm dismisses it and cancel does
        // nothing.
        popupDialog = new ConfirmDialog(true, this, ResourceHelper.getString2(R.string.dub_pop_title), msg,
                ResourceHelper.getString2(R.string.text_know), "", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                popupDialog.dismiss();
            }

            @Override
            public void onCancel() {
            }
        });
        popupDialog.show();
    }

    @Override
    public void setButtonEnabled(int status, boolean isRegister) {
        // A status other than 1 on a plain login shows the welcome-back toast. A registration
        // opens RegisterSetActivity only when the screen was launched with isFromSet, and the
        // screen finishes in every case.
        if (status != 1) {
            if (!isRegister) {
                showMsg(ResourceHelper.getStringRes(this, R.string.login_welcome_back) + MyApplication.userData.login.nickName);
            }
        }

        if (isRegister) { // 注册成功 跳转设置
            if (isFromSet) {
                Intent intent = new Intent(this, RegisterSetActivity.class);
                intent.putExtra("isFromLogin", true);
                startActivity(intent);
            }
        }
        finish();
    }

    private void showLoadingWithMessage(String msg) {
        // If the dialog is already up, its old message stays, which is why onLoginSuccess cancels
        // it before calling this.
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage(msg);
            showLoadingDialog();
        }
    }

    @Override
    public void showLoadingDialog() {
        // Skipped while the activity is finishing so no dialog is shown on a closing window.
        if (!this.isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        // Cancelling first means every toast sent through this method also ends the loading
        // dialog.
        cancelLoadingDialog();
        ToastHelper.showToast(this, msg);
    }

    // login

    private ImageView qqLoginIcon;
    private ImageView wechatLoginIcon;
    private ImageView weiboLoginIcon;
    private ImageView hmsLoginIcon;

    private RelativeLayout quickTitleLayout;
    private RelativeLayout pwTitleLayout;
    private RelativeLayout agreeLayout;
    private TextView quickTitleText;
    private TextView pwTitleText;
    private View quickBottomLine;
    private View pwBottomLine;
    private LinearLayout loginLayout;
    private LinearLayout quickLoginLayout;
    private LinearLayout pwLoginLayout;

    private TextView getCodeText;
    private TextView quickLoginButton;
    private TextView loginPwButton;
    private TextView userAgreeText;
    private TextView privacyPolicyText;
    private TextView forgetText;

    private CheckBox agreeCheckBox;

    private ImageView deletePhoneIcon;
    private ImageView deleteUserIcon;
    private ImageView deletePasswordIcon;
    private ImageView showPasswordIcon;
    private ImageView codeImage;

    // 快速登录
    private EditText phoneEdit;
    private EditText codeEdit;

    // 密码登录
    private EditText userEdit;
    private EditText passwordEdit;
    private RelativeLayout pwCodeLayout;
    private EditText pwCodeEdit;

    /**
     * Account from the last passwordLogin, reused for every captcha fetch.
     */
    private String userName;
    private String password;
    private String imageCode;

    /**
     * Set false in findview and true by hideLoading on status -210.
     */
    private boolean needImageCode;

    /**
     * Set by onLoginSuccess; openLoginBind passes it to the bind page, and both quick-bind paths
     * do nothing while it is null.
     */
    private DThirdUserInfo thirdUserInfo;
    /**
     * Built at field initialization with this activity as its callback, so it is ready before
     * onCreate.
     */
    private ThirdLoginListener thirdLoginHelper = new ThirdLoginListener(this);

    @Override
    public void onLoginSuccess(DThirdUserInfo userInfo) {
        //登录成功 开始绑定快速登录
        thirdUserInfo = userInfo;
        // The authorization callback may arrive off the main thread, so dialog and presenter work
        // is moved onto the UI thread. Cancelling first lets the "logining" message replace the
        // authorization message, since showLoadingWithMessage keeps an already-showing dialog as
        // it is.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelLoadingDialog();
                showLoadingWithMessage(ResourceHelper.getStringRes(LoginNewActivity.this, R.string.logining));
                presenter.bindThirdAccount(userInfo, result);
            }
        });
    }

    @Override
    public void onLoginFailure(final String msg) {
        // Moved to the UI thread for the same reason as onLoginSuccess; showMsg alone would
        // already cancel the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelLoadingDialog();
                showMsg(msg);
            }
        });
    }

    public void loginWithThirdInfo() {
        // Mode 1 binds the third-party identity with an empty account and password, as chosen on
        // the bind page with type 0.
        if (thirdUserInfo != null) {
            showLoadingWithMessage(ResourceHelper.getStringRes(LoginNewActivity.this, R.string.logining));
            presenter.quickBindLogin("", "", thirdUserInfo, 1);
        }
    }

    public void loginByAccount(String account, String psw) {
        // Both values must be non-null and non-empty, and the password at least 6 characters, so
        // "12345" gets login_tip1. Mode 2 binds the identity to that existing account, and nothing
        // is sent if thirdUserInfo is null.
        if (account != null && !"".equals(account) && psw != null && !"".equals(psw)) {
            if (psw.length() < 6) {
                showMsg(ResourceHelper.getStringRes(LoginNewActivity.this, R.string.login_tip1));
                return;
            }
            if (thirdUserInfo != null) {
                showLoadingWithMessage(ResourceHelper.getStringRes(LoginNewActivity.this, R.string.logining));
                presenter.quickBindLogin(account, psw, thirdUserInfo, 2);
            }
        } else {
            showMsg(ResourceHelper.getStringRes(LoginNewActivity.this, R.string.login_tip));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The registration screen returns 10020 with the new account in "user", which fills both
        // tabs so either login can be used at once.
        if (resultCode == 10020 && requestCode == 10010) {
            String acc = data.getStringExtra("user");
            phoneEdit.setText(acc);
            userEdit.setText(acc);
        }

        // Request 1304 is the bind page: type 0 binds quickly without an account, and type 1
        // returns a username and password to bind to. Only during a WeChat flow is pendingPlatform
        // raised from 0 to 1, which later allows the gift dialog.
        if (requestCode == 1304 && data != null) {
            int type = data.getIntExtra("type", -1);
            if (type == 0) {
                if (pendingPlatform == 0) {
                    pendingPlatform = 1;
                }
                loginWithThirdInfo();
            } else if (type == 1) {
                String account = data.getStringExtra("username");
                String password = data.getStringExtra("password");
                loginByAccount(account, password);
            }
        }
    }

    // 点别处软键盘收回
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch-down hides the keyboard for the focused view, and the event is still passed to
        // super so the touched view gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The Back key finishes directly without calling super, and returns false rather than
            // true.
            this.finish();
            handled = false;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    public void setupTrackProperties() {

        // One map is reused: clear() before each group stops keys such as profile_name or
        // click_key from the previous view ending up in the next view's properties.
        Map<String, String> properties = new HashMap<>();
        // regist
        properties.clear();
        properties.put("$element_content", "注册");
        properties.put("$title", "登录");
        setPrePageProperties(properties);
        SensorsTracker.setViewProps(rightTitle, properties);

        // 快捷登录
        properties.clear();
        properties.put("$element_content", "快捷登录");
        properties.put("$title", "登录");
        setPrePageProperties(properties);
        SensorsTracker.setViewProps(quickTitleText, properties);

        // 密码登录
        properties.clear();
        properties.put("$element_content", "密码登录");
        properties.put("$title", "登录");
        setPrePageProperties(properties);
        SensorsTracker.setViewProps(pwTitleText, properties);

        /* 快速登录 */
        // 清除
        properties.clear();
        properties.put("$element_content", "快速清除");
        properties.put("profile_name", "快捷登录");
        properties.put("$title", "登录");
        setPrePageProperties(properties);
        SensorsTracker.setViewProps(deletePhoneIcon, properties);

        // 获取验证码
        properties.clear();
        properties.put("$element_content", "获取验证码");
        properties.put("profile_name", "快捷登录");
        properties.put("$title", "登录");
        setPrePageProperties(properties);
        SensorsTracker.setViewProps(getCodeText, properties);

        // 确定登录
        properties.clear();
        properties.put("$element_content", "登录");
        properties.put("profile_name", "快捷登录");
        properties.put("$title", "登录");
        setPrePageProperties(properties);
        SensorsTracker.setViewProps(quickLoginButton, properties);

        /* 第三方登录 */
        // QQ
        properties.clear();
        properties.put("$element_content", "QQ");
        properties.put("$title", "登录");
        setPrePageProperties(properties);
        SensorsTracker.setViewProps(qqLoginIcon, properties);
        // 微信
        properties.clear();
        properties.put("$element_content", "微信");
        properties.put("$title", "登录");
        setPrePageProperties(properties);
        SensorsTracker.setViewProps(wechatLoginIcon, properties);
        // weibo
        properties.clear();
        properties.put("$element_content", "微博");
        properties.put("$title", "登录");
        setPrePageProperties(properties);
        SensorsTracker.setViewProps(weiboLoginIcon, properties);
        // hms
        properties.clear();
        properties.put("$element_content", "华为");
        properties.put("$title", "登录");
        setPrePageProperties(properties);
        SensorsTracker.setViewProps(hmsLoginIcon, properties);

        /* 用户隐私协议 */
        // 勾选状态
        properties.clear();
        properties.put("$element_content", "勾选");
        properties.put("profile_name", "用户协议");
        properties.put("$title", "登录");
        setPrePageProperties(properties);
        SensorsTracker.setViewProps(agreeCheckBox, properties);
        // 用户协议点击
        properties.clear();
        properties.put("$element_content", "用户协议");
        properties.put("profile_name", "用户协议");
        properties.put("click_key", "url");
        properties.put("click_value", MyApplication.webConfig.agreeMent);
        properties.put("$title", "登录");
        setPrePageProperties(properties);
        SensorsTracker.setViewProps(userAgreeText, properties);
        // 隐私政策点击
        properties.clear();
        properties.put("$element_content", "隐私政策");
        properties.put("profile_name", "用户协议");
        properties.put("click_key", "url");
        properties.put("click_value", MyApplication.webConfig.userPrivate);
        properties.put("$title", "登录");
        setPrePageProperties(properties);
        SensorsTracker.setViewProps(privacyPolicyText, properties);

        /* 密码登录 */
        // 清除
        properties.clear();
        properties.put("$element_content", "快速清除");
        // The two "快速清除" icons on the password tab share their content and are told apart by
        // position 1 (account) and 2 (password).
        properties.put("$element_position", "1");
        properties.put("profile_name", "密码登录");
        properties.put("$title", "登录");
        setPrePageProperties(properties);
        SensorsTracker.setViewProps(deleteUserIcon, properties);

        properties.clear();
        properties.put("$element_content", "快速清除");
        properties.put("$element_position", "2");
        properties.put("profile_name", "密码登录");
        properties.put("$title", "登录");
        setPrePageProperties(properties);
        SensorsTracker.setViewProps(deletePasswordIcon, properties);

        properties.clear();
        properties.put("$element_content", "切换可见");
        properties.put("profile_name", "密码登录");
        properties.put("$title", "登录");
        setPrePageProperties(properties);
        SensorsTracker.setViewProps(showPasswordIcon, properties);

        // 图形验证码
        properties.clear();
        properties.put("$element_content", "验证码图片");
        properties.put("profile_name", "密码登录");
        properties.put("$title", "登录");
        setPrePageProperties(properties);
        SensorsTracker.setViewProps(codeImage, properties);

        // 密码登录按钮
        properties.clear();
        properties.put("$element_content", "登录");
        properties.put("profile_name", "密码登录");
        properties.put("$title", "登录");
        setPrePageProperties(properties);
        SensorsTracker.setViewProps(loginPwButton, properties);

        // 忘记密码
        properties.clear();
        properties.put("$element_content", "忘记密码");
        properties.put("profile_name", "密码登录");
        properties.put("click_key", "url");
        // Takes forgetUrl as it is when onCreate runs this; a later update from showToast does not
        // change what was attached here.
        properties.put("click_value", forgetUrl);
        properties.put("$title", "登录");
        setPrePageProperties(properties);
        SensorsTracker.setViewProps(forgetText, properties);
    }

    @Override
    public JSONObject getTrackProperties() {
        // Creates the base class's properties object if needed and sets the page title before the
        // base class builds its result.
        if (activityProperties == null) {
            activityProperties = new JSONObject();
        }
        try {
            activityProperties.put("$title", "登录");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void activeTrackViewScreen() {
        // Called first so activityProperties is created before $screen_name is put into it;
        // without it the first call could hit a null object.
        getTrackProperties();
        try {
            activityProperties.put("$screen_name", this.getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.activeTrackViewScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onCreate already reported the first view, so a resume reports again only when neither
        // isFromBackToForeward nor isFirstToPager is set, and the first resume then clears
        // isFirstToPager.
        if (!isFromBackToForeward && !isFirstToPager) {
            activeTrackViewScreen();
        }
        isFirstToPager = false;
    }


    // 绑定账号页
    public void openLoginBind() {
        // Request code 1304 pairs with onActivityResult; after a password-login status of -201 or
        // -211 with no third-party sign-in, thirdUserInfo is still null here.
        Intent intent = new Intent(LoginNewActivity.this, LoginBindActivity.class);
        intent.putExtra("userinfo", thirdUserInfo);
        startActivityForResult(intent, 1304);
    }

    private void finishAfterLogin() {
        // A value of 1 means WeChat plus bind page, and with a non-empty registerGifInfo it shows
        // a gift dialog that finishes the screen on confirm. A value of 0 means a direct WeChat
        // login and only sets isWxLogin, and any other value just finishes.
        if (pendingPlatform == 1) {
            //微信登陆
            if (MyApplication.userData != null && !TextUtils.isEmpty(MyApplication.userData.registerGifInfo)) {
                //提示礼包
                MyApplication.userData.isWxLogin = true;
                String gifInfo = MyApplication.userData.registerGifInfo;
                String title = ResourceHelper.getString2(R.string.realname_title) + gifInfo;
                SpannableStringBuilder builder = new SpannableStringBuilder(title);
                ForegroundColorSpan orangeSpan = new ForegroundColorSpan(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                // The orange span runs from index 5 to the end of the combined title, so the first
                // five characters keep the default color.
                builder.setSpan(orangeSpan, 5, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                final ConfirmDialog2 dialog;
                dialog = new ConfirmDialog2(LoginNewActivity.this, ResourceHelper.getString2(R.string.realname_sucess),
                        "", ResourceHelper.getString2(R.string.dialog_paymentmessage_close), builder);
                dialog.setListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        LoginNewActivity.this.finish();
                    }
                });
                dialog.show();
            } else {
                finish();
            }
        } else if (pendingPlatform == 0) {
            //微信登录
            if (MyApplication.userData != null) {
                MyApplication.userData.isWxLogin = true;
            }
            finish();
        } else {
            finish();
        }
    }
}
