/*
 * Shows the identity check the activity runs before a binding change, choosing the layout from the
 * activity's verType. Type 0 asks for the current password. Types 1 to 3 let the user pick email
 * or mobile and enter a code sent there. Clicks feed IdentityVerifyPresenter, which calls back
 * through IdentityVerifyView, and a passed check hands control to the activity. The chosen spinner
 * label serves as the way key: sendVerifyCode and submitVerify compare it against the ver_phone
 * and ver_email strings.
 */
package main.opalyer.business.bindsecurity.fragments.identity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.bindsecurity.BindSecurityActivity;
import main.opalyer.business.bindsecurity.fragments.identity.verify.IdentityVerifyPresenter;
import main.opalyer.business.bindsecurity.fragments.identity.verify.IdentityVerifyView;
import main.opalyer.util.SmsCodeCountdown;

public class IdentityVerifyFragment extends BaseV4Fragment implements
        View.OnClickListener, AdapterView.OnItemSelectedListener, IdentityVerifyView {

    /**
     * Host activity, set in onCreate and cleared in onDestroy; it supplies verType, loginName and
     * securityInfo.
     */
    private BindSecurityActivity bindActivity;

    //-原密码验证
    private TextView accountTv;
    private EditText passwordEt;
    private Button pwdNextButton;

    //其它验证
    private Spinner waySpinner;
    private TextView titleTv;
    private TextView valueTv;
    private TextView getCodeTv;
    private EditText codeEt;
    private Button nextStepButton;

    /**
     * Copied from the activity's verType: 0 selects the password layout, 1 to 3 the code layout,
     * and any other value inflates nothing.
     */
    private int verifyType;
    private ArrayAdapter wayAdapter;

    private List<String> verifyOptions;
    /**
     * Text of the chosen spinner item; it stays null until onItemSelected runs.
     */
    private String selectedWay;
    /**
     * The password or code the user typed, read by submitVerify.
     */
    private String inputValue;

    private ProgressDialogHelper progressDialog;

    private IdentityVerifyPresenter presenter;

    public IdentityVerifyFragment() {
        // The presenter is created and attached in the constructor, before onCreate runs;
        // onDestroy detaches it.
        presenter = new IdentityVerifyPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is cast directly, so this fragment can only be hosted by
        // BindSecurityActivity.
        bindActivity = (BindSecurityActivity) getActivity();
        bindActivity.setTitle(MyApplication.appContext.getString(R.string.identity_verify));
        verifyType = bindActivity.verType;
        progressDialog = new ProgressDialogHelper(getContext(), R.style.App_Progress_dialog_Theme);
        progressDialog.setMessage(MyApplication.appContext.getString(com.chad.library.R.string.loading));
        // The back key can dismiss the dialog, but touches outside it cannot.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        rootView = createContentView(inflater);
    }

    private View createContentView(LayoutInflater inflater) {
        View view = null;
        // createView runs after onCreate has set verifyType. For a value outside 0 to 3 the
        // returned view is null.
        switch (verifyType) {
            case 0: {
                view = inflater.inflate(R.layout.fragment_identity_verify_pwd, null);
                accountTv = (TextView) view.findViewById(R.id.verify_pwd_account_tv);
                passwordEt = (EditText) view.findViewById(R.id.verify_pwd_password_et);
                pwdNextButton = (Button) view.findViewById(R.id.verify_pwd_next_step_btn);
                // The activity's loginName is preferred. When it is null or empty, the logged-in
                // userName is shown instead, and that text is later sent as the account.
                if (bindActivity.loginName != null && !"".equals(bindActivity.loginName)) {
                    accountTv.setText(bindActivity.loginName);
                } else {
                    accountTv.setText(MyApplication.userData.login.userName);
                }

                pwdNextButton.setOnClickListener(this);
            }
            break;
            case 1:
            case 2:
            case 3: {
                view = inflater.inflate(R.layout.fragment_identity_verify_other, null);
                waySpinner = (Spinner) view.findViewById(R.id.verify_other_way_sp);
                titleTv = (TextView) view.findViewById(R.id.verify_other_title_tv);
                valueTv = (TextView) view.findViewById(R.id.verify_other_value_tv);
                getCodeTv = (TextView) view.findViewById(R.id.verify_other_get_code_tv);
                codeEt = (EditText) view.findViewById(R.id.verify_other_id_code_et);
                nextStepButton = (Button) view.findViewById(R.id.verify_other_next_step_btn);

                getCodeTv.setOnClickListener(this);
                nextStepButton.setOnClickListener(this);

                loadVerifyOptions();
                // With a single option the spinner is disabled; with two, the user can switch
                // between email and phone.
                if (verifyOptions.size() == 1)
                    waySpinner.setEnabled(false);
                wayAdapter = new ArrayAdapter<>(getContext(), R.layout.arrayadapter_list_item, verifyOptions);
                waySpinner.setAdapter(wayAdapter);
                waySpinner.setOnItemSelectedListener(this);
                // Index 0 is selected so the first option's title and value are shown without any
                // user action.
                waySpinner.setSelection(0);
            }
            break;
        }

        return view;
    }

    //加载验证选项
    private void loadVerifyOptions() {
        try {
            verifyOptions = new ArrayList<>();
            // Email is offered only if an address is set and its status equals emailReBind; mobile
            // works the same way with mobileReBind. Email is added first, so it is the default
            // when both qualify. An exception leaves the list with whatever was added before it.
            if (!("").equals(bindActivity.securityInfo.email)
                    && bindActivity.securityInfo.emailStatus == bindActivity.bindStatus.emailReBind) {
                verifyOptions.add(ResourceHelper.getStringRes(getContext(), R.string.ver_email));
            }
            if (!("").equals(bindActivity.securityInfo.mobile)
                    && bindActivity.securityInfo.mobileStatus == bindActivity.bindStatus.mobileReBind) {
                verifyOptions.add(ResourceHelper.getStringRes(getContext(), R.string.ver_phone));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //获取验证码
            case R.id.verify_other_get_code_tv: {
                sendVerifyCode();
            }
            break;

            //下一步
            //密码验证
            case R.id.verify_pwd_next_step_btn:
                // An empty field shows a toast and stops here, without opening the loading dialog.
                if (TextUtils.isEmpty(passwordEt.getText())) {
                    showMsg(ResourceHelper.getStringRes(getContext(), R.string.modify_pwd_can_no_empty));
                    break;
                }
                inputValue = passwordEt.getText().toString();
                submitVerify();
                break;
            //验证码验证
            case R.id.verify_other_next_step_btn:
                if (TextUtils.isEmpty(codeEt.getText())) {
                    showMsg(ResourceHelper.getStringRes(getContext(), R.string.bind_code_can_not_empty));
                    break;
                }
                // The analytics event is logged only for verifyType 2.
                if (verifyType == 2) {
                    Analytics.onEvent(getContext(), "帐号安全-身份验证-验证邮箱");
                }
                inputValue = codeEt.getText().toString();
                submitVerify();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ((TextView) view).setTextColor(Color.BLACK);
        // The displayed label text becomes the way key. It is later compared with the same string
        // resources, so the labels and those comparisons have to match.
        selectedWay = (String) ((TextView) view).getText();
        // Phone and email each set their own title, show the stored address and reveal the
        // get-code link.
        if (ResourceHelper.getStringRes(getContext(), R.string.ver_phone).equals(((TextView) view).getText())) {
            titleTv.setText(ResourceHelper.getStringRes(getContext(), R.string.your_phone_number));
            valueTv.setVisibility(View.VISIBLE);
            valueTv.setText(bindActivity.securityInfo.mobile);
            getCodeTv.setVisibility(View.VISIBLE);
        } else if (ResourceHelper.getStringRes(getContext(), R.string.ver_email).equals(((TextView) view).getText())) {
            titleTv.setText(ResourceHelper.getStringRes(getContext(), R.string.your_email_number));
            valueTv.setVisibility(View.VISIBLE);
            valueTv.setText(bindActivity.securityInfo.email);
            getCodeTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /*************************************
     * presenter回调
     **********************************************/
    //密码或验证码验证通过回调
    @Override
    public void onVerifyPassed() {
        // A passed check lets the activity move on through onFollowChanged.
        bindActivity.onFollowChanged();
    }

    /******************************************
     * 提交验证
     *******************************************************/
    public void submitVerify() {
        // The loading dialog is shown first, for every branch below.
        showLoadingDialog();
        // Type 0 checks the password. Otherwise the selected way picks mobile or email, and sends
        // the stored verMobile or verEmail, the typed code, the uid, two empty strings and
        // ver_binding.
        if (verifyType == 0) {
            //密码验证
            String account = accountTv.getText().toString();
            // The account sent is the text shown in accountTv, which is the loginName or the
            // userName.
            presenter.checkPassword(inputValue, account);
        } else if (ResourceHelper.getStringRes(getContext(), R.string.ver_phone).equals(selectedWay)) {
            //手机验证
            presenter.confirmIdentity("mobile", bindActivity.securityInfo.verMobile, inputValue, bindActivity.securityInfo.uid, "", "", "ver_binding");
        } else if (ResourceHelper.getStringRes(getContext(), R.string.ver_email).equals(selectedWay)) {
            //邮箱验证
            presenter.confirmIdentity("email", bindActivity.securityInfo.verEmail, inputValue, bindActivity.securityInfo.uid, "", "", "ver_binding");
        }
    }

    public void sendVerifyCode() {
        if (ResourceHelper.getStringRes(getContext(), R.string.ver_phone).equals(selectedWay)) {
            // The code is requested for the stored verMobile or verEmail, not the displayed mobile
            // or email value. No loading dialog is shown for this request.
            presenter.getIdentity(bindActivity.securityInfo.verMobile, "mobile", "ver_binding");
        } else if (ResourceHelper.getStringRes(getContext(), R.string.ver_email).equals(selectedWay)) {
            presenter.getIdentity(bindActivity.securityInfo.verEmail, "email", "ver_binding");
        }
    }

    @Override
    public void onIdentityLoaded() {
        // Hands the get-code link to SmsCodeCountdown.start once the presenter reports that the
        // identity request succeeded.
        SmsCodeCountdown.start(getCodeTv);
    }

    @Override
    public void showLoadingDialog() {
        progressDialog.show();
    }

    @Override
    public void cancelLoadingDialog() {
        progressDialog.cancel();
    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(getContext(), msg);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Detaches the presenter before dropping the activity reference and calling super.
            presenter.detachView();
        }
        bindActivity = null;
        super.onDestroy();
    }
}
