/*
 * Screen that shows whether the user's phone, email and password question are bound, and sends
 * each row's tap to the bind-security screen. On create it asks the presenter for the safe-state
 * check and for the bind status. Once bind status arrives it loads the security info, and init()
 * paints the rows from it. Taps are ignored until the state check has answered and a load has
 * finished. Results from the bind screen overwrite the cached security info with masked values and
 * repaint; for anonymous users a tap opens a binding dialog instead.
 */
package main.opalyer.business.accountsafe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveto.R;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.accountsafe.data.AccountSafeConstant;
import main.opalyer.business.accountsafe.data.DBindStatus;
import main.opalyer.business.accountsafe.data.DUserSecurityInfo;
import main.opalyer.business.accountsafe.mvp.AccountSafePresenter;
import main.opalyer.business.accountsafe.mvp.AccountSafeView;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.bindsecurity.BindSecurityActivity;
import main.opalyer.business.bindsecurity.anonymity.AnonymityDialog;
import main.opalyer.business.liveness.popwindow.ConfirmDialog2;

public class AccountSafeActivity extends BaseBusinessActivity implements AccountSafeView {

    private LinearLayout rootLayout;
    private TextView bindPhoneTv;
    private TextView phoneTv;
    private RelativeLayout bindPhoneLayout;
    private TextView bindEmailTv;
    private TextView emailTv;
    private RelativeLayout bindEmailLayout;
    private TextView questionStatusTv;
    private TextView pwdQuestionTv;
    private RelativeLayout pwdQuestionLayout;
    private TextView remindTv;

    private AccountSafePresenter presenter;
    private DUserSecurityInfo securityInfo;
    private DBindStatus bindStatus;
    private ProgressDialogHelper loadingDialog;
    /**
     * Starts true, so taps are ignored until the first security-info load succeeds or fails;
     * loadSecurityInfo raises it again and onSecurityInfoLoaded or showMsg clears it.
     */
    private boolean isLoading = true;
    /**
     * Set only by onStateChecked; until then clickEvent does nothing.
     */
    private boolean stateChecked = false;
    /**
     * Answer of the safe-state check, passed to the bind screen as needvertify.
     */
    private boolean needVerify = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        rootLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_account_safe, contentLayout).findViewById(R.id.accountsafe_layout);
        setTitle(getString(R.string.accountsafe));
        // The presenter is attached and the dialog built before any request starts, because the
        // bind-status reply calls loadSecurityInfo, which shows that dialog. Replies come through
        // the main-thread scheduler, so the views looked up below are in place when they arrive.
        presenter = new AccountSafePresenter();
        presenter.attachView(this);
        initLoadingDialog();
        checkSafeState();
        findview();
        onFollowChanged();
        setListener();
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage("正在获取安全信息...");
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void findview() {
        super.findview();
        bindPhoneTv = (TextView) rootLayout.findViewById(R.id.accountsafe_bind_phone_tv);
        phoneTv = (TextView) rootLayout.findViewById(R.id.accountsafe_phone_tv);
        bindPhoneLayout = (RelativeLayout) rootLayout.findViewById(R.id.accountsafe_bind_phone_rv);
        bindEmailTv = (TextView) rootLayout.findViewById(R.id.accountsafe_bind_email_tv);
        emailTv = (TextView) rootLayout.findViewById(R.id.accountsafe_email_tv);
        bindEmailLayout = (RelativeLayout) rootLayout.findViewById(R.id.accountsafe_bind_email_rv);
        questionStatusTv = (TextView) rootLayout.findViewById(R.id.accountsafe_have_que_tv);
        pwdQuestionTv = (TextView) rootLayout.findViewById(R.id.accountsafe_pwdque_tv);
        pwdQuestionLayout = (RelativeLayout) rootLayout.findViewById(R.id.accountsafe_pwdque_rv);
        remindTv = (TextView) rootLayout.findViewById(R.id.accountsafe_remind);

        // Needs remindTv, so it runs only after the views are looked up; anonymous users see a
        // different tip.
        updateRemindText();
    }

    private void updateRemindText() {
        if (MyApplication.userData.isUnnamed) {
            remindTv.setText(R.string.accountsafe_tip2);
        } else {
            remindTv.setText(R.string.accountsafe_tip);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        bindEmailLayout.setOnClickListener(this);
        bindPhoneLayout.setOnClickListener(this);
        pwdQuestionLayout.setOnClickListener(this);
    }

    /**
     * Repaints the rows from securityInfo and does nothing while it is null. It reads bindStatus
     * fields, so it relies on bind status having loaded first, which the load order gives.
     */
    @Override
    protected void init() {
        super.init();
        if (securityInfo != null) {
            pwdQuestionTv.setText(securityInfo.userquestion);
            emailTv.setText(securityInfo.email);
            phoneTv.setText(securityInfo.mobile);

            // Each row has three states. Re-bind status shows the change label in orange, a value
            // without that status shows the verify label, and no value shows the bind label.
            if (securityInfo.mobileStatus == bindStatus.mobileReBind) {
                bindPhoneTv.setText(getString(R.string.accountsafe_change_bind));
                // The joined string is #FfFFAC28, an opaque ARGB colour.
                bindPhoneTv.setTextColor(Color.parseColor("#Ff" + "FFAC28"));
            } else if (!TextUtils.isEmpty(securityInfo.mobile)) {
                bindPhoneTv.setText(getString(R.string.accountsafe_vertify));
            } else {
                bindPhoneTv.setText(getString(R.string.accountsafe_bind));
            }

            // The email row is only shown and labelled for named users; for anonymous users it is
            // left as the layout sets it.
            if (!MyApplication.userData.isUnnamed) {
                bindEmailLayout.setVisibility(View.VISIBLE);
                if (securityInfo.emailStatus == bindStatus.emailReBind) {
                    bindEmailTv.setText(getString(R.string.accountsafe_change_bind));
                    bindEmailTv.setTextColor(Color.parseColor("#Ff" + "FFAC28"));
                } else if (!TextUtils.isEmpty(securityInfo.email)) {
                    bindEmailTv.setText(getString(R.string.accountsafe_vertify));
                } else {
                    bindEmailTv.setText(getString(R.string.accountsafe_bind));
                }
            }

            // A set question shows the row with the change label in orange; otherwise the row
            // offers binding one, its status in red.
            if (!TextUtils.isEmpty(securityInfo.userquestion)) {
                pwdQuestionLayout.setVisibility(View.VISIBLE);
                questionStatusTv.setText(getString(R.string.accountsafe_change_bind));
                questionStatusTv.setTextColor(Color.parseColor("#Ff" + "FFAC28"));
            } else {
                pwdQuestionLayout.setVisibility(View.VISIBLE);
                questionStatusTv.setText(getString(R.string.accountsafe_bind));
                questionStatusTv.setTextColor(Color.parseColor("#EE3B3B"));
            }
        }
    }

    @Override
    protected void clickEvent(int id) {
        super.clickEvent(id);
        // ignore clicks until the safe state is known and the security info has loaded
        if (!stateChecked || isLoading) return;
        // Anonymous users get the binding dialog whichever row was tapped.
        if (MyApplication.userData.isUnnamed) {
            new AnonymityDialog(this, new AnonymityDialog.BindSuccessListener() {

                @Override
                public void onBound(String mobile) {
                    loadSecurityInfo();
                    MyApplication.userData.isUnnamed = false;
                    MyApplication.userData.isRealName = true;
                    setResultOk();
                    init();
                    showRealNameDialog();
                }
            }).showDialog();
        } else if (securityInfo != null && bindStatus != null) {
            // Rows map to bind_type 0 (phone), 1 (email) and 2 (question). ver_type is 0 when
            // canBind() is true, otherwise 1, 2 or 3 by row; tapping email while the phone is in
            // re-bind status gives ver_type 2, bind_type 1.
            switch (id) {
                case R.id.accountsafe_bind_phone_rv:
                    if (canBind()) {
                        startBindSecurity(0, 0);
                    } else {
                        startBindSecurity(1, 0);
                    }
                    break;
                case R.id.accountsafe_bind_email_rv:
                    if (canBind()) {
                        startBindSecurity(0, 1);
                    } else {
                        startBindSecurity(2, 1);
                    }
                    break;
                case R.id.accountsafe_pwdque_rv:
                    if (canBind()) {
                        startBindSecurity(0, 2);
                    } else {
                        Analytics.onEvent(this, "帐号安全-绑定手机号");
                        startBindSecurity(3, 2);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void setResultOk() {
        resultDisabled = true;
        setResult(Activity.RESULT_OK, new Intent());
    }

    /**
     * True only when neither email nor phone is in its re-bind status. If the comparison throws,
     * the answer stays false, so taps take the non-zero ver_type branch.
     */
    private boolean canBind() {
        boolean canBind = false;
        try {
            canBind = !(securityInfo.emailStatus == bindStatus.emailReBind ||
                    securityInfo.mobileStatus == bindStatus.mobileReBind);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return canBind;
    }

    /**
     * Hands both cached objects and the needVerify flag to the bind screen; request code 0 is the
     * one onActivityResult reacts to.
     */
    private void startBindSecurity(int verType, int bindType) {
        Intent intent = new Intent(this, BindSecurityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("ver_type", verType);
        bundle.putInt("bind_type", bindType);
        bundle.putSerializable("userinfo", securityInfo);
        bundle.putSerializable("bindstatus", bindStatus);
        bundle.putBoolean("needvertify", needVerify);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }

    /**
     * Starts the load chain: bind status first, then onBindStatusLoaded loads the security info.
     */
    public void onFollowChanged() {
        presenter.loadBindStatus();
    }

    public void checkSafeState() {
        presenter.checkSafeState();
    }

    /**
     * isLoading is raised before the request, so taps stay blocked until a reply or an error
     * clears it.
     */
    public void loadSecurityInfo() {
        showLoadingDialog();
        isLoading = true;
        presenter.loadSecurityInfo();
    }


    @Override
    public void onSecurityInfoLoaded(DUserSecurityInfo info) {
        cancelLoadingDialog();
        isLoading = false;
        this.securityInfo = info;
        init();
    }

    @Override
    public void onBindStatusLoaded(DBindStatus status) {
        this.bindStatus = status;
        loadSecurityInfo();
    }

    /**
     * Marks the check as answered whatever the value; together with a finished load this enables
     * taps.
     */
    @Override
    public void onStateChecked(boolean needVerify) {
        this.stateChecked = true;
        this.needVerify = needVerify;
    }

    /**
     * A failure of any of the three requests ends up here and clears the loading state, so taps
     * are not blocked by a load that will not finish.
     */
    @Override
    public void showMsg(String msg) {
        cancelLoadingDialog();
        isLoading = false;
        ToastHelper.showToast(this, msg);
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
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The while acts as a breakable block: every path ends in break, so the body runs at most
        // once and only for request code 0. super is still called afterwards.
        while (requestCode == 0) {
            // Re-runs the safe-state check after each return from the bind screen, even one
            // without data.
            checkSafeState();
            if (data == null) break;
            Bundle bundle = data.getExtras();
            if (bundle == null) break;

            StringBuffer bf = new StringBuffer();
            String temp = bundle.getString("data");
            // bind_type chooses which cached field is overwritten; other values change nothing but
            // still repaint.
            int type = bundle.getInt("bind_type");
            switch (type) {
                case AccountSafeConstant.BIND_TYPE_0:
                    if (canBind()) {
                        showRealNameDialog();
                    }
                    // Keeps the first three characters, adds three stars, then the rest from index
                    // 8, so 12345678901 becomes 123***901; the text needs at least eight
                    // characters.
                    bf.append(temp.substring(0, 3)).append("***").append(temp.substring(8));
                    securityInfo.mobile = bf.toString();
                    securityInfo.mobileStatus = bindStatus.mobileReBind;
                    break;
                case AccountSafeConstant.BIND_TYPE_1:
                    bf.append(temp.substring(0, 3)).append("***").append(temp.substring(temp.indexOf("@")));
                    securityInfo.email = bf.toString();
                    securityInfo.emailStatus = bindStatus.emailReBind;
                    break;
                case AccountSafeConstant.BIND_TYPE_2:
                    // The question text is stored unmasked.
                    securityInfo.userquestion = temp;
                    securityInfo.userquestionStatus = bindStatus.queReBind;
                    break;
            }
            // Repaints from the edited cache without a new request.
            init();
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    /**
     * 实名认证成功的提示
     */
    private void showRealNameDialog() {
        // Without gift info the screen just closes. Users with isWxLogin set get neither dialog
        // nor close, and all others see the dialog, whose confirm closes the screen.
        if (MyApplication.userData == null || TextUtils.isEmpty(MyApplication.userData.registerGifInfo)) {
            finish();
            return;
        }

        if (MyApplication.userData.isWxLogin) {
            return;
        }

        String string = MyApplication.userData.registerGifInfo;
        String temp = ResourceHelper.getString2(R.string.realname_title) + string;
        SpannableStringBuilder span = new SpannableStringBuilder(temp);
        // The orange span runs from index 5 of the combined text to its end.
        span.setSpan(new ForegroundColorSpan(ResourceHelper.getColor2(R.color.color_orange_F66F0C)), 5, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        final ConfirmDialog2 confirmDialog = new ConfirmDialog2(this,
                ResourceHelper.getString2(R.string.realname_sucess_2), "",
                ResourceHelper.getString2(R.string.dialog_paymentmessage_close), span);
        confirmDialog.setListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                finish();
            }
        });
        confirmDialog.show();
    }

}
