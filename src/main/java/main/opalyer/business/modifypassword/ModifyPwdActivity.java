/*
 * Lets the user change the account password. It validates three fields locally, shows a progress
 * dialog and hands the values to ModifyPwdPresenter, which reports back through onModifyResult. A
 * success status sets RESULT_OK and closes the screen with a slide-out animation. Other known
 * statuses only show a toast.
 */
package main.opalyer.business.modifypassword;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalveto.R;
import com.tendcloud.tenddata.TCAgent;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.modifypassword.data.ModifyPwdConstant;
import main.opalyer.business.modifypassword.mvp.ModifyPwdPresenter;
import main.opalyer.business.modifypassword.mvp.ModifyPwdView;

public class ModifyPwdActivity extends BaseBusinessActivity implements ModifyPwdView {

    public LinearLayout modifyPwdLayout;
    private EditText oldPwdInput;
    private EditText newPwdInput;
    private EditText confirmPwdInput;
    private Button submitButton;
    private ModifyPwdPresenter presenter;
    private ProgressDialogHelper loadingDialog;
    private String oldPwd;
    private String newPwd;
    private String confirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the slide-in animation on entry; finish() plays the matching slide-out.
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        int contentViewSize = R.layout.activity_modify_pwd;
        // The layout is inflated into the base activity's contentLayout, so modifyPwdLayout must be
        // set before findview() runs.
        modifyPwdLayout = (LinearLayout) getLayoutInflater().inflate(contentViewSize, contentLayout).findViewById(R.id.modify_pwd_ll);
        setTitle(R.string.modify_password);
        presenter = new ModifyPwdPresenter();
        // The view is attached before any click can start a request, so the presenter's callback
        // always has a target.
        presenter.attachView(this);
        findview();
        setListener();
        // This builds the progress dialog. showLoadingDialog and cancelLoadingDialog dereference
        // it, so it must be created here in onCreate.
        onFollowChanged();
    }

    private void onFollowChanged() {
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceHelper.getStringRes(this, R.string.operating));
        // The back key may dismiss the dialog, but a tap outside it may not.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void findview() {
        super.findview();
        oldPwdInput = (EditText) modifyPwdLayout.findViewById(R.id.modify_pwd_old_password);
        newPwdInput = (EditText) modifyPwdLayout.findViewById(R.id.modify_pwd_newpassword);
        confirmPwdInput = (EditText) modifyPwdLayout.findViewById(R.id.modify_pwd_againpassword);
        submitButton = (Button) modifyPwdLayout.findViewById(R.id.modify_pwd_put);
    }

    @Override
    protected void setListener() {
        super.setListener();
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void clickEvent(int id) {
        super.clickEvent(id);
        switch (id) {
            case R.id.modify_pwd_put:
                // Values are trimmed, so surrounding spaces are never sent and a field holding
                // only spaces counts as empty.
                oldPwd = oldPwdInput.getText().toString().trim();
                newPwd = newPwdInput.getText().toString().trim();
                confirmPwd = confirmPwdInput.getText().toString().trim();
                // The checks run in a fixed order and stop at the first failure, so only one
                // message appears. The order is: an empty field, a new password under 6
                // characters, a mismatch with the confirmation, then a new password equal to the
                // old one. For example, new "abc" with confirm "abd" reports too short, not the
                // mismatch.
                if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
                    showMsg(ResourceHelper.getStringRes(this, R.string.modify_pwd_can_no_empty));
                    return;
                }
                if (newPwd.length() < 6) {
                    showMsg(ResourceHelper.getStringRes(this, R.string.modify_pwd_too_short));
                    return;
                }
                if (!newPwd.equals(confirmPwd)) {
                    showMsg(ResourceHelper.getStringRes(this, R.string.modify_pwd_again_pwd_error));
                    return;
                }
                if (newPwd.equals(oldPwd)) {
                    showMsg(ResourceHelper.getStringRes(this, R.string.modify_old_can_not_equals_new));
                    return;
                }
                // The analytics event is recorded only after every local check has passed.
                TCAgent.onEvent(this, "主界面-个人中心-帐号安全-修改密码");
                showLoadingDialog();
                // The request runs asynchronously, and the loading dialog stays up until
                // onModifyResult cancels it.
                presenter.modifyPassword(oldPwd, newPwd, confirmPwd);
                break;
        }
    }

    @Override
    public void onModifyResult(int status) {
        // The dialog is cancelled first for every status. A status not listed in the switch then
        // shows no message at all.
        cancelLoadingDialog();
        switch (status) {
            case ModifyPwdConstant.FAIL_CODE:
                showMsg(ResourceHelper.getStringRes(this, R.string.network_abnormal));
                break;
            case ModifyPwdConstant.OLD_PASSWORD_ERROR:
                showMsg(ResourceHelper.getStringRes(this, R.string.modify_pwd_old_pwd_error));
                break;
            case ModifyPwdConstant.SUCCESS_CODE:
                showMsg(ResourceHelper.getStringRes(this, R.string.modify_pwd_success));
                // RESULT_OK tells a caller that started this screen for a result that the password
                // changed.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void showLoadingDialog() {
        // The isShowing checks make show and cancel idempotent, so repeated calls have no extra
        // effect.
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog.isShowing())
            loadingDialog.cancel();
    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        // presenter is only assigned in onCreate, hence the null check before detaching.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Because finish is overridden, every exit path, including success, plays the slide-out
        // animation.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }
}
