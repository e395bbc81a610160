/*
 * Screen where a user sets a password, either after registering or after a quick login; the
 * isFromLogin intent extra chooses which. Typing enables the clear, show/hide and next controls.
 * Next validates the text locally, shows a non-cancelable loading dialog and hands the password to
 * PasswordPresenter. The PasswordView callbacks (showMsg, cancelLoadingDialog, onFollowChanged)
 * then close the dialog and move on. On success the registration path opens RegisterNameActivity
 * and finishes, while the login path may show a gift dialog before finishing. Back navigation is
 * disabled, and view, click and screen properties are fed to the Sensors analytics tracker.
 */
package main.opalyer.business.registernew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.liveness.popwindow.ConfirmDialog2;
import main.opalyer.business.registernew.password.PasswordPresenter;
import main.opalyer.business.registernew.password.PasswordView;
import main.opalyer.util.KeyboardUtil;

import org.json.JSONObject;

/*
* 设置密码界面*/

public class RegisterSetActivity extends BaseBusinessActivity implements PasswordView {
    private LinearLayout rootLayout;
    private EditText passwordInput;
    private ImageView clearButton;
    private ImageView toggleVisibilityButton;
    private TextView nextButton;
    /**
     * True while the text is shown in plain form; the show/hide button flips it and swaps its own
     * icon to match.
     */
    private boolean passwordVisible = false;//false 密码模式
    private ProgressDialogHelper loadingDialog;
    /**
     * Set from the isFromLogin extra in onCreate; it decides whether the skip title appears, which
     * analytics titles are used and where finishing leads.
     */
    private boolean fromLogin = false;
    /**
     * Set just before RegisterNameActivity is started, so finishRegistration finishes directly
     * instead of checking for the gift dialog.
     */
    private boolean nameActivityStarted = false;
    private PasswordPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_register_set, contentLayout).findViewById(R.id.layout_register_set);
        setTitle(ResourceHelper.getString2(R.string.register_set_pw));
        // Removing the navigation icon, together with the back-key handling in onKeyDown, keeps
        // the user from leaving this screen by going back.
        toolbar.setNavigationIcon(null);
        presenter = new PasswordPresenter();
        presenter.attachView(this);
        // Read before findview and trackElements, because both of them branch on it.
        fromLogin = getIntent().getBooleanExtra("isFromLogin", false);
        initLoadingDialog();
        findview();
        setListener();
        trackElements();
        activeTrackViewScreen();
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        // Not cancelable by back or by an outside touch, so it stays up until cancelLoadingDialog
        // runs after a response or an error message.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void findview() {
        super.findview();
        passwordInput = (EditText) findViewById(R.id.editText_registerSet_password);
        clearButton = (ImageView) findViewById(R.id.imageView_registerSet_deletePassWord);
        toggleVisibilityButton = (ImageView) findViewById(R.id.imageView_registerSet_showPassWord);
        nextButton = (TextView) findViewById(R.id.textView_registerSet_next);
        if (fromLogin) {
            rightTitle.setVisibility(View.VISIBLE);
            rightTitle.setText(ResourceHelper.getString2(R.string.register_jump));
        }
        // Keeps single typed spaces out of the field; see addSpaceFilter.
        addSpaceFilter(passwordInput);
    }

    @Override
    protected void setListener() {
        super.setListener();
        clearButton.setOnClickListener(this);
        toggleVisibilityButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    toggleVisibilityButton.setVisibility(View.VISIBLE);
                    nextButton.setClickable(true);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        nextButton.setBackground(ResourceHelper.getDrawable2(R.drawable.login_button_clickbg));
                    }
                } else {
                    clearButton.setVisibility(View.GONE);
                    toggleVisibilityButton.setVisibility(View.GONE);
                    nextButton.setClickable(false);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        nextButton.setBackground(ResourceHelper.getDrawable2(R.drawable.login_button_unclickbg));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // setOnClickListener above makes the view clickable again, so clickability is turned off
        // here for the initially empty field; the watcher only runs once the text changes.
        nextButton.setClickable(false);
    }

    /**
     * Replaces the field's filters with one that drops input equal to a single space; returning
     * null accepts all other input as typed. Pasted text that contains spaces is not exactly " "
     * and gets through, which is why isValidPassword also rejects spaces.
     */
    public static void addSpaceFilter(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                if (source.equals(" ")) {

                    return "";

                }

                return null;

            }
        }});

    }


    /*点击事件*/
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.imageView_registerSet_deletePassWord://清空密码
                // Clearing fires the text watcher, which hides these controls and disables next.
                // The keyboard is reopened because dispatchTouchEvent has just hidden it on the
                // touch-down.
                passwordInput.getText().clear();
                KeyboardUtil.showKeyboard(this, passwordInput);
                break;
            case R.id.imageView_registerSet_showPassWord://显示密码
                if (!passwordVisible) {
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordVisible = true;
                    // setInputType can move the cursor, so it is put back at the end of the text.
                    passwordInput.setSelection(passwordInput.getText().length());
                    toggleVisibilityButton.setImageDrawable(ResourceHelper.getDrawable2(R.mipmap.login_password_show));
                } else {
                    // Adding these two flags is the same as OR-ing them, since they occupy
                    // different bits.
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisible = false;
                    passwordInput.setSelection(passwordInput.getText().length());
                    toggleVisibilityButton.setImageDrawable(ResourceHelper.getDrawable2(R.mipmap.login_password_hide));
                }
                KeyboardUtil.showKeyboard(this, passwordInput);
                break;
            case R.id.textView_registerSet_next://下一步
                submitPassword();
                break;

            // The skip title is shown only when fromLogin, so this ends the login flow without
            // setting a password.
            case R.id.title_head_right://跳过
                finish();
                break;
            default:
                break;

        }
        // Reports the click to the analytics SDK after the action has run, for every view id
        // including unmatched ones.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void submitPassword() {
        String password = passwordInput.getText().toString();
        // Local checks run first; if they fail, nothing is sent and no dialog is shown.
        if (isValidPassword(password)) {
            showLoading("密码设置中...");
            presenter.setPassword(password);
        }
    }

    /**
     * Accepts 6 to 16 characters with no CJK ideograph (U+4E00 to U+9FA5) and no space, and shows
     * a message for the first rule that fails. For example, "abc12" (5 characters) gets the
     * too-short text, 17 characters get the too-long text, "abc 1234" gets the invalid-character
     * text, and "abc123" passes.
     */
    private boolean isValidPassword(String password) {
        boolean success = false;
        if (password.length() < 6) {
            showMsg(ResourceHelper.getString2(R.string.register_set_pwShort));
        } else if (password.length() > 16) {
            showMsg(ResourceHelper.getString2(R.string.register_set_pwLong));
        } else {
            Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
            Matcher m = p.matcher(password);
            if (m.find() || password.contains(" ")) {
                showMsg(ResourceHelper.getString2(R.string.register_set_pwError));
            } else {
                success = true;
            }
        }
        return success;
    }

    private void showLoading(String msg) {
        // Returns early while a dialog is already up, so the message of a running request is not
        // replaced.
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.setMessage(msg);
        showLoadingDialog();
    }

    @Override
    public void showLoadingDialog() {
        loadingDialog.show();
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        // Every message, whether from validation or from the server, also closes any loading
        // dialog.
        cancelLoadingDialog();
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void onFollowChanged() {
        cancelLoadingDialog();
        if (fromLogin) {
            finishRegistration();
        } else {
            nameActivityStarted = true;
            startActivity(new Intent(this, RegisterNameActivity.class));
            finishRegistration();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is not passed to super, so the default back handling never starts; the
            // screen is left through skip or completion instead.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The soft keyboard is hidden on each touch-down anywhere, including taps on the field
        // itself. The event still goes on to the views, and the clear and show/hide handlers
        // reopen the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                ((InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(
                                getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    //数据分析
    public void trackElements() {
        // One map is cleared and refilled for each view. Each view gets the same page title, based
        // on fromLogin, plus the previous-page properties.
        Map<String, String> trackMap = new HashMap<>();
        trackMap.clear();
        trackMap.put("$element_content", "跳过");
        if (fromLogin) {
            trackMap.put("$title", "快捷登录-设置密码");
        } else {
            trackMap.put("$title", "注册-设置密码");
        }
        setPrePageProperties(trackMap);
        SensorsTracker.setViewProps(rightTitle, trackMap);

        trackMap.clear();
        trackMap.put("$element_content", "快速清除");
        if (fromLogin) {
            trackMap.put("$title", "快捷登录-设置密码");
        } else {
            trackMap.put("$title", "注册-设置密码");
        }
        setPrePageProperties(trackMap);
        SensorsTracker.setViewProps(clearButton, trackMap);

        trackMap.clear();
        trackMap.put("$element_content", "切换可见");
        if (fromLogin) {
            trackMap.put("$title", "快捷登录-设置密码");
        } else {
            trackMap.put("$title", "注册-设置密码");
        }
        setPrePageProperties(trackMap);
        SensorsTracker.setViewProps(toggleVisibilityButton, trackMap);

        // On the login path next ends the flow, so it is tracked under a different element content
        // than on the registration path.
        trackMap.clear();
        if (fromLogin) {
            trackMap.put("$element_content", "完成");
            trackMap.put("$title", "快捷登录-设置密码");
        } else {
            trackMap.put("$element_content", "下一步");
            trackMap.put("$title", "注册-设置密码");
        }
        setPrePageProperties(trackMap);
        SensorsTracker.setViewProps(nextButton, trackMap);
    }

    @Override
    public JSONObject getTrackProperties() {
        // Created here when null, so the $title put below always has a target.
        if (activityProperties == null) {
            activityProperties = new JSONObject();
        }
        try {
            activityProperties.put("$title", fromLogin ? "快捷登录-设置密码" : "注册-设置密码");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void activeTrackViewScreen() {
        // Called first so activityProperties exists and already carries $title before $screen_name
        // is added.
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
        // onCreate already tracked the first screen view, so isFirstToPager skips the first
        // resume. Later resumes track again unless the inherited isFromBackToForeward flag is set.
        if (!isFromBackToForeward && !isFirstToPager) {
            activeTrackViewScreen();
        }
        isFirstToPager = false;
    }

    private void finishRegistration() {
        if (nameActivityStarted) {
            finish();
        } else {
            // Reached only on the login path, since the registration path sets nameActivityStarted
            // first. A non-empty registerGifInfo produces a dialog naming the gift; otherwise the
            // screen just finishes.
            if (MyApplication.userData != null && !TextUtils.isEmpty(MyApplication.userData.registerGifInfo)) {
                String giftName = MyApplication.userData.registerGifInfo;

                String giftMessage = ResourceHelper.getString2(R.string.realname_title) + giftName;
                SpannableStringBuilder builder = new SpannableStringBuilder(giftMessage);
                //设置文字颜色
                ForegroundColorSpan redSpan = new ForegroundColorSpan(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                // Colors the text from character offset 5 to the end of the message, a range that
                // includes the appended gift name.
                builder.setSpan(redSpan, 5, giftMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                final ConfirmDialog2 confirmDialog = new ConfirmDialog2(this, ResourceHelper.getString2(R.string.realname_sucess), "", ResourceHelper.getString2(R.string.dialog_paymentmessage_close), builder);
                confirmDialog.setListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The screen stays open until the user confirms the dialog.
                        confirmDialog.dismiss();
                        finish();
                    }
                });
                confirmDialog.show();
            } else {
                finish();
            }
        }
    }
}
