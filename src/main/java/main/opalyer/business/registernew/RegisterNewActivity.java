/*
 * Drives phone-number registration with an SMS code. Input changes enable or disable the controls:
 * the get-code view needs a non-empty phone number, and the register button needs a phone number,
 * a code and the agreement box checked. Code and register requests are validated locally and then
 * sent to SmsRegisterPresenter, which reports back through the SmsRegisterView callbacks. Leaving
 * the screen either hands the typed number back to the caller with result code 10020 or opens the
 * login screen, depending on the isFromLogin extra. Analytics properties are attached to each
 * interactive view, and a screen view is tracked on create and on later resumes.
 */
package main.opalyer.business.registernew;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import main.opalyer.CustomControl.ConfirmDialog;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.loginnew.countdown.CountdownHelper;
import main.opalyer.business.registernew.sms.SmsRegisterPresenter;
import main.opalyer.business.registernew.sms.SmsRegisterView;
import main.opalyer.db.GreenDaoUtil;
import main.opalyer.localnotify.data.bean.GameNotice;
import main.opalyer.util.DateUtils;
import main.opalyer.util.KeyboardUtil;
import main.opalyer.util.PhoneUtil;

import org.json.JSONObject;

public class RegisterNewActivity extends BaseBusinessActivity implements SmsRegisterView {

    /**
     * Holds the inflated register layout; the agreement checkbox and both agreement links are
     * looked up inside it rather than through the activity.
     */
    private RelativeLayout rootLayout;
    private EditText phoneEdit;
    private ImageView clearButton;
    private EditText codeEdit;
    private TextView getCodeView;
    private TextView registerButton;
    private CheckBox agreeCheckBox;
    private TextView userAgreeView;
    private TextView privacyPolicyView;
    private TextView loginTextView;

    /**
     * Attached to this activity in onCreate; its results come back through onVerifyCodeSent,
     * onRegisterSuccess, showError and the dialog and message callbacks.
     */
    private SmsRegisterPresenter presenter;

    /**
     * Not cancelable by back or outside touch, so it stays up until cancelLoadingDialog runs,
     * which showMsg does.
     */
    private ProgressDialogHelper loadingDialog;
    /**
     * Defaults to true, so a launch without extras returns a result to the caller instead of
     * starting the login screen.
     */
    private Boolean isFromLogin = true;

    /**
     * Kept in a field so the confirm callback can dismiss it; each showError call replaces it with
     * a new dialog.
     */
    private ConfirmDialog popupDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps below depend on their order: findview must fill the view fields before
        // initIntentData writes to phoneEdit, and setListener reads that prefilled text to set the
        // initial control states.
        super.onCreate(savedInstanceState);
        // The layout is inflated into the base class's contentLayout, and the register root is
        // found inside the inflated result.
        rootLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_register_new, contentLayout).findViewById(R.id.layout_register_new);
        setTitle(ResourceHelper.getString2(R.string.register));
        presenter = new SmsRegisterPresenter();
        presenter.attachView(this);
        initLoadingDialog();
        findview();
        initIntentData();
        setListener();
        initTracking();
        activeTrackViewScreen();
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void findview() {
        super.findview();
        phoneEdit = (EditText) findViewById(R.id.editText_register_user);
        clearButton = (ImageView) findViewById(R.id.imageView_register_delete);
        codeEdit = (EditText) findViewById(R.id.editText_register_code);
        getCodeView = (TextView) findViewById(R.id.textView_register_code);
        registerButton = (TextView) findViewById(R.id.button_register);
        loginTextView = (TextView) findViewById(R.id.textView_login);
        userAgreeView = (TextView) rootLayout.findViewById(R.id.textView_user_agree);
        privacyPolicyView = (TextView) rootLayout.findViewById(R.id.textView_privacy_policy);
        agreeCheckBox = (CheckBox) rootLayout.findViewById(R.id.checkBox_agree);
        // Starts checked, so at first only the phone and code fields decide whether registering is
        // possible.
        agreeCheckBox.setChecked(true);
    }

    /**
     * Reads the optional "user" and "isFromLogin" extras; with no extras both keep their defaults,
     * and an empty "user" leaves the phone field as it is.
     */
    private void initIntentData() {
        Intent in = getIntent();
        if (in.getExtras() != null) {
            String user = in.getExtras().getString("user", "");
            isFromLogin = in.getExtras().getBoolean("isFromLogin", true);
            if (!TextUtils.isEmpty(user))
                phoneEdit.setText(user);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        clearButton.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        loginTextView.setOnClickListener(this);
        userAgreeView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreeCheckBox.setChecked(agreeCheckBox.isChecked());
                // Any change to the box re-runs the button rule, so unchecking it disables
                // registering at once.
                updateRegisterButton();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // The watcher below is added after initIntentData may have set the text, so it never sees
        // that prefill; this block brings the get-code view and clear button in line with a
        // prefilled number.
        getCodeView.setClickable(false);
        if (phoneEdit.getText().length() != 0) {
            getCodeView.setClickable(true);
            getCodeView.setTextColor(ResourceHelper.getColor2(R.color.color_fd751e));
            clearButton.setVisibility(View.VISIBLE);
        }
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Typing the first character shows the clear button and makes the get-code view
                // orange and clickable; deleting the last character hides the button and greys the
                // view again.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    getCodeView.setTextColor(ResourceHelper.getColor2(R.color.color_fd751e));
                    getCodeView.setClickable(true);
                    updateRegisterButton();
                } else {
                    clearButton.setVisibility(View.GONE);
                    getCodeView.setTextColor(ResourceHelper.getColor2(R.color.text_color_999999));
                    getCodeView.setClickable(false);
                    updateRegisterButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both branches only re-evaluate the register button, so it reacts to every edit
                // of the code.
                if (s.length() > 0) {
                    updateRegisterButton();
                } else {
                    updateRegisterButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same exit as the back key: result code 10020, with the number attached only when
        // PhoneUtil accepts it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override @SensorsDataInstrumented public void onClick(View view) {
                Intent in = new Intent();
                String user = phoneEdit.getText().toString();
                if (PhoneUtil.isValidPhone(user)) {
                    in.putExtra("user", user);
                }
                setResult(10020, in);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Sets the register button's first state from any prefilled number, the empty code field
        // and the checked box.
        updateRegisterButton();
    }

    /**
     * Registering is allowed only when phone and code are both non-empty and the box is checked;
     * any failure makes the button unclickable. The background is swapped only on API 16 and
     * above, where View.setBackground exists; older devices change only clickability.
     */
    private void updateRegisterButton() {
        if (TextUtils.isEmpty(phoneEdit.getText().toString()) || TextUtils.isEmpty(codeEdit.getText().toString()) || !agreeCheckBox.isChecked()) {
            registerButton.setClickable(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                registerButton.setBackground(ResourceHelper.getDrawable2(R.drawable.login_button_unclickbg));
        } else {
            registerButton.setClickable(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                registerButton.setBackground(ResourceHelper.getDrawable2(R.drawable.login_button_clickbg));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base class handles the click first; the switch below then routes by view id, and the
        // click is tracked for every id, including unmatched ones.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.textView_user_agree:
                openUserAgreement();
                break;
            case R.id.textView_privacy_policy:
                openPrivacyPolicy();
                break;
            case R.id.imageView_register_delete:
                // Clearing the text fires the phone watcher, which hides this clear button and
                // disables the get-code view.
                phoneEdit.getText().clear();
                KeyboardUtil.hideKeyboard(this, phoneEdit);
                break;
            case R.id.textView_register_code:
                requestVerifyCode();
                break;
            case R.id.button_register:
                attemptRegister();
                break;
            case R.id.textView_login:
                Intent inLogin = new Intent();
                // When opened from login, returning a result hands the number back to the caller;
                // otherwise this screen starts LoginNewActivity itself and then closes.
                if (isFromLogin) {
                    String user = phoneEdit.getText().toString();
                    if (PhoneUtil.isValidPhone(user)) {
                        inLogin.putExtra("user", user);
                    }
                    setResult(10020, inLogin);
                    finish();
                } else {
                    inLogin.setClass(this, LoginNewActivity.class);
                    startActivity(inLogin);
                    finish();
                }
                break;
            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openPrivacyPolicy() {
        Intent in = new Intent(this, BaseWebActivity.class);
        Bundle b = new Bundle();
        // The web screen receives a TranBundleData holding 2, the privacy URL from webConfig and
        // the app name as its title.
        b.putSerializable("extra_bundle", new TranBundleData(2, MyApplication.webConfig.userPrivate, ResourceHelper.getStringRes(this, com.cjj.R.string.app_name)));
        in.putExtras(b);
        startActivity(in);
    }

    /**
     * The phone is checked in two stages: length first, then PhoneUtil. For example, 10 digits
     * gives the length toast, while 11 digits rejected by PhoneUtil gives the phone-error toast.
     * The code gets no check here beyond the button rule.
     */
    public void attemptRegister() {
        String tel = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        if (tel.length() != 11) {
            ToastHelper.showToast(this, ResourceHelper.getString2(R.string.login_toast_phoneLength));
        } else if (!PhoneUtil.isValidPhone(tel)) {
            ToastHelper.showToast(this, ResourceHelper.getString2(R.string.login_toast_phoneError));
        } else {
            // The loading dialog is shown before the request; showMsg or cancelLoadingDialog
            // closes it when the presenter answers.
            showRegisterLoading(ResourceHelper.getStringRes(this, R.string.registering));
            presenter.register(tel, code);
        }

    }

    public void openUserAgreement() {
        Intent in = new Intent(this, BaseWebActivity.class);
        Bundle b = new Bundle();
        // Built the same way as the privacy-policy bundle, but with the agreement URL from
        // webConfig.
        b.putSerializable("extra_bundle", new TranBundleData(
                2, MyApplication.webConfig.agreeMent,
                ResourceHelper.getStringRes(this, com.cjj.R.string.app_name)));
        in.putExtras(b);
        startActivity(in);
    }

    public void requestVerifyCode() {
        String tel = phoneEdit.getText().toString();
        if (tel.length() != 11) {
            ToastHelper.showToast(this, ResourceHelper.getString2(R.string.login_toast_phoneLength));
        } else if (!PhoneUtil.isValidPhone(tel)) {
            ToastHelper.showToast(this, ResourceHelper.getString2(R.string.login_toast_phoneError));
        } else {
            // Uses the same two-stage phone check as attemptRegister, then asks the presenter for
            // a code with the type "mobile".
            presenter.sendVerifyCode(tel, "mobile");
        }
    }

    @Override
    public void onRegisterSuccess() {
        // On success the activity shows a toast, stores a register event dated with today's
        // "yyyy-MM-dd" date, finishes whichever activity the application reports as current, opens
        // RegisterSetActivity with isFromLogin false, and then finishes itself.
        showMsg(ResourceHelper.getStringRes(this, R.string.register_success));
        String formatData = DateUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd"));
        // The stored uid must parse as a decimal int; Integer.parseInt throws
        // NumberFormatException for anything else, and the timestamp is stored as a millisecond
        // string.
        GreenDaoUtil.saveEvent(new GameNotice("5", "register_event", Integer.parseInt(MyApplication.userData.login.uid), formatData, System.currentTimeMillis() + "", 0, null));
        ((android.app.Activity) MyApplication.getCurrentActivity()).finish();
        Intent in = new Intent(this, RegisterSetActivity.class);
        in.putExtra("isFromLogin", false);
        startActivity(in);
        finish();
    }

    @Override
    public void onVerifyCodeSent() {
        // The countdown runs on the get-code view itself once the presenter reports that the code
        // was sent.
        CountdownHelper.startCountdown(getCodeView);
    }

    @Override
    public void showError(String message) {
        // A single acknowledge button dismisses the dialog; the empty cancel text and empty
        // onCancel mean no second action.
        popupDialog = new ConfirmDialog(true, this, ResourceHelper.getString2(R.string.dub_pop_title), message, ResourceHelper.getString2(R.string.text_know), "", new ConfirmDialog.ConfirmListener() {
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


    private void showRegisterLoading(String msg) {
        // The guard keeps a dialog that is already showing from having its message replaced or
        // from being shown twice.
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage(msg);
            showLoadingDialog();
        }
    }

    @Override
    public void showLoadingDialog() {
        loadingDialog.show();
    }

    @Override
    public void cancelLoadingDialog() {
        // Cancelling only when the dialog is showing lets showMsg call this at any time.
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        // Every message also ends the loading state, so a toast from the presenter ends the
        // register progress.
        cancelLoadingDialog();
        ToastHelper.showToast(this, msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here with the same result as the toolbar arrow; all other keys
        // go to the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent in = new Intent();
            String user = phoneEdit.getText().toString();
            if (PhoneUtil.isValidPhone(user)) {
                in.putExtra("user", user);
            }
            setResult(10020, in);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every touch-down, any keyboard open for the focused view is hidden before the touch
        // is dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null
                    && this.getCurrentFocus().getWindowToken() != null) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this
                        .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    public void initTracking() {
        // One map is reused: it is cleared and refilled for each view before setPrePageProperties
        // and setViewProps are called with it, and the two agreement links also carry their URL as
        // click_value.
        Map<String, String> trackProp = new HashMap<>();
        trackProp.clear();
        trackProp.put("$element_content", "快速清除");
        trackProp.put("$title", "注册");
        setPrePageProperties(trackProp);
        SensorsTracker.setViewProps(clearButton, trackProp);
        trackProp.clear();
        trackProp.put("$element_content", "获取验证码");
        trackProp.put("$title", "注册");
        setPrePageProperties(trackProp);
        SensorsTracker.setViewProps(getCodeView, trackProp);
        trackProp.clear();
        trackProp.put("$element_content", "注册");
        trackProp.put("$title", "注册");
        setPrePageProperties(trackProp);
        SensorsTracker.setViewProps(registerButton, trackProp);
        trackProp.clear();
        trackProp.put("$element_content", "勾选");
        trackProp.put("profile_name", "用户协议");
        trackProp.put("$title", "注册");
        setPrePageProperties(trackProp);
        SensorsTracker.setViewProps(agreeCheckBox, trackProp);
        trackProp.clear();
        trackProp.put("$element_content", "服务协议");
        trackProp.put("profile_name", "用户协议");
        trackProp.put("click_key", "url");
        trackProp.put("click_value", MyApplication.webConfig.agreeMent);
        trackProp.put("$title", "注册");
        setPrePageProperties(trackProp);
        SensorsTracker.setViewProps(userAgreeView, trackProp);
        trackProp.clear();
        trackProp.put("$element_content", "隐私政策");
        trackProp.put("profile_name", "用户协议");
        trackProp.put("click_key", "url");
        trackProp.put("click_value", MyApplication.webConfig.userPrivate);
        trackProp.put("$title", "注册");
        setPrePageProperties(trackProp);
        SensorsTracker.setViewProps(privacyPolicyView, trackProp);
        trackProp.clear();
        trackProp.put("$element_content", "去登录");
        trackProp.put("$title", "注册");
        setPrePageProperties(trackProp);
        SensorsTracker.setViewProps(loginTextView, trackProp);
    }

    @Override
    public JSONObject getTrackProperties() {
        // activityProperties is created on first use so that $title can be added; a failed put is
        // only printed, and the base result is returned either way.
        if (activityProperties == null) {
            activityProperties = new JSONObject();
        }
        try {
            activityProperties.put("$title", SensorsDataUtils.getActivityTitle(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void activeTrackViewScreen() {
        // Calling getTrackProperties first makes sure activityProperties exists and has $title
        // before the screen name is added.
        getTrackProperties();
        try {
            activityProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.activeTrackViewScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate has already tracked the first screen view, so the first resume is skipped, as
        // are resumes where isFromBackToForeward is set; isFirstToPager is then cleared so later
        // resumes are tracked.
        if (!isFromBackToForeward && !isFirstToPager) {
            activeTrackViewScreen();
        }
        isFirstToPager = false;
    }

}
