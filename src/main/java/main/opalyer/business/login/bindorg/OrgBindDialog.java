/*
 * Presents the same third-party bind screen as a full-screen dialog and reports choices through a
 * BindCallback instead of an activity result. The constructor builds and wires the views before
 * creating the Dialog, because initDialog attaches the finished rootView. Clicks dispatch by view
 * id: back closes, org_login reveals the credential form, third_login notifies the listener and
 * closes, and bind_login hands the typed credentials to the listener while the dialog stays open.
 */
package main.opalyer.business.login.bindorg;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.login.thirdlogin.data.DThirdUserInfo;
import main.opalyer.util.ScreenUtil;

public class OrgBindDialog implements View.OnClickListener {

    /**
     * Implemented by the caller; onBindSubmit gets the raw field text and onThirdLoginRequested
     * carries no data.
     */
    public interface BindCallback {
        void onBindSubmit(String username, String password);

        void onThirdLoginRequested();

    }

    /**
     * Created once in the constructor and reused by show and dismiss; public so callers can reach
     * the Dialog directly.
     */
    public Dialog dialog;

    private Context context;
    private View rootView;
    private LayoutInflater inflater;
    private LinearLayout useInfoLayout, inputLayout;
    private TextView tipView, nickNameView, thirdLoginView, titleView;
    private ImageView backView, headView;
    private Button orgLoginButton, bindLoginButton;
    private EditText usernameInput, passwordInput;

    private DThirdUserInfo userInfo;
    private BindCallback listener;

    public OrgBindDialog(Context context, DThirdUserInfo userInfo, BindCallback listener) {
        this.userInfo = userInfo;
        this.listener = listener;
        this.context = context;

        inflater = LayoutInflater.from(context);

        // Order matters: initDialog adds rootView to the dialog, so the views must exist first.
        initViews();
        initDialog();
    }

    private void initViews() {
        // Inflated with no parent; its size comes from the params given to addContentView in
        // initDialog.
        rootView = inflater.inflate(R.layout.login_bind_org_layout, null);

        useInfoLayout = (LinearLayout) rootView.findViewById(R.id.use_info);
        inputLayout = (LinearLayout) rootView.findViewById(R.id.input_layout);

        inputLayout.setVisibility(View.GONE);

        tipView = (TextView) rootView.findViewById(R.id.textView1);
        backView = (ImageView) rootView.findViewById(R.id.a_back);
        orgLoginButton = (Button) rootView.findViewById(R.id.org_login);
        titleView = (TextView) rootView.findViewById(com.cjj.R.id.title);
        // userInfo must be non-null, since its platform name, nickname and avatar path are all
        // read during construction.
        String title = ResourceHelper.getStringRes(context,R.string.login_bind_org_tip) + userInfo.platPormName + ResourceHelper.getStringRes(context,R.string.login);
        titleView.setText(title);
        nickNameView = (TextView) rootView.findViewById(R.id.nick_name);
        nickNameView.setText(userInfo.nickName);
        headView = (ImageView) rootView.findViewById(R.id.head);
        ImageLoad.getInstance().loadImage(context, 3, userInfo.headPath, headView, false);
        thirdLoginView = (TextView) rootView.findViewById(R.id.third_login);

        usernameInput = (EditText) rootView.findViewById(R.id.l_username);
        passwordInput = (EditText) rootView.findViewById(R.id.l_password);
        bindLoginButton = (Button) rootView.findViewById(R.id.bind_login);

        thirdLoginView.setOnClickListener(this);
        backView.setOnClickListener(this);
        orgLoginButton.setOnClickListener(this);
        bindLoginButton.setOnClickListener(this);
    }

    private void initDialog() {
        dialog = new Dialog(context, R.style.FullScreenDialog);
        // -1 is MATCH_PARENT for both width and height.
        dialog.addContentView(rootView, new WindowManager.LayoutParams(-1, -1));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Writes the screen's width and height into the window's attribute object.
        lp.width = ScreenUtil.getScreenWidth(context);      //设置宽度
        lp.height = ScreenUtil.getScreenHeight(context);
    }


    public void show() {
        // Guard keeps a repeated show call from acting on an already visible dialog.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            // cancel rather than dismiss, so a cancel listener on the Dialog would also fire
            // before it closes.
            dialog.cancel();
        }
    }

    /**
     * 使用官方用户登录
     * 显示输入用户名，密码布局
     */
    public void showInputLayout() {
        // The swap is one-way within this class; no method restores the profile section.
        useInfoLayout.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_back:
                dismiss();
                break;
            case R.id.org_login:
                showInputLayout();
                break;
            case R.id.third_login:
                // With no listener this click does nothing, not even close the dialog.
                if (listener != null) {
                    listener.onThirdLoginRequested();
                    dismiss();
                }
                break;
            case R.id.bind_login:
                String username = usernameInput.getEditableText().toString();
                String pwd = passwordInput.getEditableText().toString();
                try {
                    // A null service or any other failure here is caught and printed, so the
                    // credentials are still delivered.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(bindLoginButton.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    // Credentials go out unvalidated; closing the dialog after a bind is left to
                    // the caller.
                    listener.onBindSubmit(username, pwd);
                }
                break;
        }
        // Tracks every click, including ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
