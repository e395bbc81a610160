/*
 * Lets the user bind a phone number, an email address or a security question answer, choosing
 * which from the host BindSecurityActivity's bindType. The fragment builds the matching form,
 * validates input on each click and hands requests to a BindPresenter, which reports back through
 * the BindView callbacks implemented here. For phone and email a code request comes first:
 * onIdentitySuccess starts the resend countdown, and the later submit sends the typed account and
 * code. For questions, loadData asks the presenter for the list and the spinner choice is sent as
 * a one-based id. A successful bind returns result code 33 with the bound value and finishes the
 * activity.
 */
package main.opalyer.business.bindsecurity.fragments.bind;

import android.content.Intent;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.util.SmsCodeCountdown;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.bindsecurity.BindSecurityActivity;
import main.opalyer.business.bindsecurity.data.BindSecurityConstant;
import main.opalyer.business.bindsecurity.fragments.bind.mvp.BindPresenter;
import main.opalyer.business.bindsecurity.fragments.bind.mvp.BindView;

/**
 * Acts as its own click, spinner-selection and BindView listener, so all UI events and presenter
 * results arrive in this one class.
 */
public class BindFragment extends BaseV4Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, BindView {


    //base operate object
    private BindPresenter presenter;
    /**
     * Set only by createBindView for question binds; loadData reads it, so the view must be built
     * before data is loaded.
     */
    private boolean questionMode = false;
    //this fragment object
    private EditText accountInput;
    private TextView getCodeView;
    private EditText codeInput;
    private Button submitButton;
    private Spinner questionSpinner;
    //spinner
    private List<String> questionList;
    /**
     * Zero-based spinner index; submitBind adds one to form the question id, and onBindSuccess
     * reads the question text at this index.
     */
    private int selectedPosition;
    private ArrayAdapter<String> questionAdapter;
    private ProgressDialogHelper loadingDialog;
    //data
    public String account;
    /**
     * Snapshot of the code field taken at the start of every click; for question binds it holds
     * the answer.
     */
    private String codeText;
    private int bindType;
    private BindSecurityActivity bindActivity;
    /**
     * Sent with phone binds only, and reset to empty before each phone code request.
     */
    private String ticket = "";
    private boolean forceRebind = false;
    private boolean destroyed = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new BindPresenter();
        // Attaching here, before any view exists, lets the click handlers and loadData call the
        // presenter straight away.
        presenter.attachView(this);
        bindActivity = (BindSecurityActivity) getActivity();
        // Copied once from the activity; createBindView, submitBind, requestCode and onBindSuccess
        // all switch on it.
        bindType = bindActivity.bindType;
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        rootView = createBindView(inflater);
    }

    @Override
    protected void loadData() {

        bindActivity.updateTitle();
        initLoadingDialog();
        // The list and adapter are created here and filled by showSecurityQuestions, which appends
        // to questionList and refreshes questionAdapter, so both must exist when the question list
        // arrives.
        if (questionMode) {
            presenter.loadSecurityQuestions();
            questionList=new ArrayList<>();
            questionAdapter = new ArrayAdapter<String>(getContext(), R.layout.arrayadapter_list_item, questionList);
            questionSpinner.setAdapter(questionAdapter);
            questionSpinner.setOnItemSelectedListener(this);
        }

    }



    /**
     * Built in loadData, cancelable with back but not by touching outside; showLoadingDialog,
     * cancelLoadingDialog and showMsg all dereference it, so they must only run after loadData.
     */
    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(getContext(), R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceHelper.getStringRes(getContext(), R.string.operating));
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Inflates the layout for bindType and binds its widgets. Phone and email share the same four
     * roles (account, code, get-code link, submit); the question layout has a spinner and an
     * answer field but no account or get-code view, so accountInput and getCodeView stay null in
     * that mode. For a bindType outside 0 to 2 the method returns null.
     */
    public View createBindView(LayoutInflater inflater) {
        View view = null;

        switch (bindType) {
            case BindSecurityConstant.BIND_TYPE_0:
                view = inflater.inflate(R.layout.fragment_bind_phone, null);
                accountInput = (EditText) view.findViewById(R.id.bind_phone_phone_number_et);
                codeInput = (EditText) view.findViewById(R.id.bind_phone_code_et);
                getCodeView = (TextView) view.findViewById(R.id.bind_phone_get_code_tv);
                submitButton = (Button) view.findViewById(R.id.bind_phone_put_btn);
                getCodeView.setOnClickListener(this);
                submitButton.setOnClickListener(this);
                break;
            case BindSecurityConstant.BIND_TYPE_1:
                view = inflater.inflate(R.layout.fragment_bind_email, null);
                accountInput = (EditText) view.findViewById(R.id.bind_email_email_et);
                codeInput = (EditText) view.findViewById(R.id.bind_email_code_et);
                getCodeView = (TextView) view.findViewById(R.id.bind_email_get_code_tv);
                submitButton = (Button) view.findViewById(R.id.bind_email_put_btn);
                getCodeView.setOnClickListener(this);
                submitButton.setOnClickListener(this);
                break;
            case BindSecurityConstant.BIND_TYPE_2:
                view = inflater.inflate(R.layout.fragment_bind_question, null);
                questionSpinner = (Spinner) view.findViewById(R.id.bind_que_question_sp);
                codeInput = (EditText) view.findViewById(R.id.bind_que_answer_et);
                submitButton = (Button) view.findViewById(R.id.bind_que_put_btn);
                submitButton.setOnClickListener(this);
                questionMode = true;
                break;
        }
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Read before the switch for every clicked view, so each submit branch validates the text
        // the code field holds right now.
        codeText=codeInput.getText().toString();
        switch (view.getId()) {
            case R.id.bind_email_get_code_tv:
                account=accountInput.getText().toString();
                if(TextUtils.isEmpty(account)) {
                    showMsg(ResourceHelper.getStringRes(getContext(), R.string.bind_please_input_email));
                    break;
                }

                // Accepts optional surrounding whitespace, a local part of word characters joined
                // by dots or hyphens, then @ and a domain ending in a dot and letters; for example
                // "a.b@mail-box.com" matches, while "a@b" fails for lack of a dotted suffix. The
                // account is kept as typed, spaces included.
                Pattern pattern = Pattern.compile("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$");
                Matcher matcher = pattern.matcher(account);
                if(matcher.matches()) {
                    requestCode();
                }else {
                    showMsg(ResourceHelper.getStringRes(getContext(), R.string.bind_input_right_email));
                }
                break;
            case R.id.bind_email_put_btn:
                if(TextUtils.isEmpty(codeText)) {
                    showMsg(ResourceHelper.getStringRes(getContext(), R.string.bind_code_can_not_empty));
                    break;
                }
                // The account is read again at submit time, so whatever the field holds now is
                // sent, even if it differs from the value used when the code was requested.
                account=accountInput.getText().toString();
                submitBind();
                break;
            // Phone numbers are only checked for emptiness; no format check is done here.
            case R.id.bind_phone_get_code_tv:
                account=accountInput.getText().toString();
                if(TextUtils.isEmpty(account)) {
                    showMsg(ResourceHelper.getStringRes(getContext(), R.string.bind_please_input_phone_number));
                    break;
                }
                requestCode();
                break;
            case R.id.bind_phone_put_btn:
                if(TextUtils.isEmpty(codeText)) {
                    showMsg(ResourceHelper.getStringRes(getContext(), R.string.bind_code_can_not_empty));
                    break;
                }
                account=accountInput.getText().toString();
                submitBind();
                break;
            case R.id.bind_que_put_btn:
                if(TextUtils.isEmpty(codeText)) {
                    showMsg(ResourceHelper.getStringRes(getContext(), R.string.bind_answer_can_not_empty));
                    break;
                }

                // Answers longer than 16 characters are rejected before any request; no account is
                // read on this path because submitBind sends the chosen question id instead.
                if(codeText.length()>16){
                    showMsg(ResourceHelper.getStringRes(getContext(), R.string.bind_answer_too_long));
                    break;
                }
                submitBind();

                break;
        }
        // Tracking runs after the switch, so it also records clicks that failed validation.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Shows the loading dialog, then picks the status value to send: the rebind value when the
     * activity's security info already shows that channel bound (for questions, a non-empty
     * existing question), otherwise the plain bind value. Only phone binds pass the ticket and
     * forceRebind fields; email and question binds pass an empty ticket and false.
     */
    public void submitBind() {
        showLoadingDialog();
        switch (bindType) {
            //执行绑定手机
            case BindSecurityConstant.BIND_TYPE_0:
                if (bindActivity.securityInfo.mobileStatus == bindActivity.bindStatus.mobileReBind) {//绑定手机并且手机原本已经绑定了的话就使用换绑
                    presenter.submitBind(account, codeText, BindSecurityConstant.MODEL_MOBILE, bindActivity.bindStatus.mobileReBind, ticket, forceRebind);
                } else {
                    presenter.submitBind(account, codeText, BindSecurityConstant.MODEL_MOBILE, bindActivity.bindStatus.mobileBind, ticket, forceRebind);
                }
                break;
            //执行绑定邮箱
            case BindSecurityConstant.BIND_TYPE_1:
                if (bindActivity.securityInfo.emailStatus == bindActivity.bindStatus.emailReBind) {//绑定邮箱并且邮箱原本已经绑定了的话就使用换绑
                    presenter.submitBind(account, codeText, BindSecurityConstant.MODEL_EMAIL, bindActivity.bindStatus.emailReBind, "", false);
                } else {
                    presenter.submitBind(account, codeText, BindSecurityConstant.MODEL_EMAIL, bindActivity.bindStatus.emailBind, "", false);
                }
                break;
            //执行安全问题设置
            case BindSecurityConstant.BIND_TYPE_2:
                if (TextUtils.isEmpty(bindActivity.securityInfo.userquestion)) {//此时没有设置密保
                    // The first argument is the one-based question id, so spinner index 2, for
                    // example, is sent as "3".
                    presenter.submitBind((selectedPosition+1)+"", codeText, BindSecurityConstant.MODEL_CUSTOM, bindActivity.bindStatus.queBind, "", false);
                } else {
                    presenter.submitBind((selectedPosition+1)+"", codeText, BindSecurityConstant.MODEL_CUSTOM, bindActivity.bindStatus.queReBind, "", false);
                }
                break;
        }
    }

    /**
     * Asks the presenter to send a binding code to account through the chosen model; question
     * binds have no code step, so bindType 2 falls through and does nothing.
     */
    public void requestCode() {
        switch (bindType) {
            //申请手机绑定验证码
            case BindSecurityConstant.BIND_TYPE_0:
                // Clearing the ticket here means each new phone code request starts the following
                // submit with an empty ticket.
                ticket = "";
                presenter.bindAccount(account, BindSecurityConstant.MODEL_MOBILE, BindSecurityConstant.USED_BINDING);
                break;
            //申请邮箱绑定验证码
            case BindSecurityConstant.BIND_TYPE_1:
                presenter.bindAccount(account, BindSecurityConstant.MODEL_EMAIL, BindSecurityConstant.USED_BINDING);
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        //因为索引从0开始,而问题id从1开始,所以用position+1
        selectedPosition=position;
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Reached after a successful code request, which only phone and email forms can make, so
     * getCodeView is set here.
     */
    @Override
    public void onIdentitySuccess() {
        //开启计时器
        SmsCodeCountdown.start(getCodeView);
    }

    @Override
    public void onRequestFailed() {
        showMsg(ResourceHelper.getStringRes(getContext(), R.string.get_code_failed));
    }

    @Override
    public void onBindSuccess() {
        // The result carries bind_type and, under data, the bound account for phone and email or
        // the chosen question's text for questions, which is why questionList and selectedPosition
        // must still be valid here.
        Bundle bundle = new Bundle();
        bundle.putInt("bind_type", bindType);
        switch (bindType) {
            case BindSecurityConstant.BIND_TYPE_0:
            case BindSecurityConstant.BIND_TYPE_1:
                bundle.putString("data", account);
                break;
            case BindSecurityConstant.BIND_TYPE_2:
                bundle.putString("data", questionList.get(selectedPosition));
                break;
        }
        Intent intent=new Intent();
        intent.putExtras(bundle);
        // The activity's success flag is set before finishing, and the caller receives result code
        // 33 together with this intent.
        bindActivity.bindSucceeded = true;

        bindActivity.setResult(33,intent);
        getActivity().finish();

        // The toast is shown after finish() has been requested, using this fragment's context.
        showMsg(ResourceHelper.getStringRes(getContext(), R.string.bind_success));
    }

    @Override
    public void onBindFailed() {
        showMsg(ResourceHelper.getStringRes(getContext(), R.string.login_tip2));
    }

    @Override
    public void showSecurityQuestions(List<String> questionList) {
        this.questionList.addAll(questionList);

        questionAdapter.notifyDataSetChanged();
        questionSpinner.setSelection(0);
    }

    @Override
    public void showStatusError(DResult result, int status) {

        // Shows the message carried by result in a dialog whose single button only dismisses it.
        new MaterialDialog.Builder(getContext())
                .title(com.cjj.R.string.app_name)
                .content(result.getMsg())
                .positiveText(ResourceHelper.getStringRes(getContext(), R.string.my_badge_close))
                .positiveColor(ResourceHelper.getColor3(getContext(), R.color.grey_9FA1A5))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        dialog.cancel();
                    }
                })
                .build()
                .show();
    }

    @Override
    public void showLoadingDialog() {
        // The isShowing checks mean a second show while the dialog is up, or a cancel while it is
        // down, does nothing, so repeated submits do not stack dialogs.
        if (!loadingDialog.isShowing()) {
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
        // Every message first closes the loading dialog, so failure callbacks and validation
        // errors also end a pending spinner.
        cancelLoadingDialog();
        ToastHelper.showToast(getContext(), msg);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null only if onCreate never ran, so the check keeps destroy from
        // failing in that case.
        if (presenter != null) {
            presenter.detachView();
        }
        destroyed=true;
    }
}
