/*
 * Shows a third-party account's platform, nickname and avatar, and lets the user either keep that
 * third-party login or open a username/password form to bind an official account. The profile
 * arrives as the "userinfo" parcelable extra. Every choice except back ends in
 * setResult(RESULT_OK) with a "type" extra (0 or 1) plus "username" and "password" extras, then
 * finishes.
 */
package main.opalyer.business.login.bindorg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.login.thirdlogin.data.DThirdUserInfo;

public class LoginBindActivity extends BaseBusinessActivity {

    private RelativeLayout rootLayout;
    private LinearLayout useInfoLayout, inputLayout;
    private TextView tipView, nickNameView, thirdLoginView, titleView3;
    private ImageView backView, headView;
    private Button orgLoginButton, bindLoginButton;
    private EditText usernameInput, passwordInput;

    private DThirdUserInfo thirdUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into contentLayout from the base activity; rootLayout must be set before
        // findview, which looks up every child through it.
        rootLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.login_bind_org_layout, contentLayout).findViewById(R.id.login_bind_rl);
        // Must be read before findview, which dereferences thirdUserInfo; a missing "userinfo"
        // extra leaves it null and findview then throws NullPointerException.
        thirdUserInfo = getIntent().getParcelableExtra("userinfo");

        setTitle(" ");
        findview();

    }

    @Override
    protected void findview() {
        super.findview();
        useInfoLayout = (LinearLayout) rootLayout.findViewById(R.id.use_info);
        inputLayout = (LinearLayout) rootLayout.findViewById(R.id.input_layout);

        // The form starts hidden so only the third-party profile shows; onFollowChanged swaps the
        // two sections.
        inputLayout.setVisibility(View.GONE);

        tipView = (TextView) rootLayout.findViewById(R.id.textView1);
        backView = (ImageView) rootLayout.findViewById(R.id.a_back);
        orgLoginButton = (Button) rootLayout.findViewById(R.id.org_login);
        titleView3 = (TextView) rootLayout.findViewById(com.cjj.R.id.title);
        // Bind tip, platform name and login string are concatenated with no separator.
        String title = ResourceHelper.getStringRes(this,R.string.login_bind_org_tip) + thirdUserInfo.platPormName + ResourceHelper.getStringRes(this,R.string.login);
        titleView3.setText(title);
        nickNameView = (TextView) rootLayout.findViewById(R.id.nick_name);
        nickNameView.setText(thirdUserInfo.nickName);
        headView = (ImageView) rootLayout.findViewById(R.id.head);
        ImageLoad.getInstance().loadImage(this, 3, thirdUserInfo.headPath, headView, false);
        thirdLoginView = (TextView) rootLayout.findViewById(R.id.third_login);

        usernameInput = (EditText) rootLayout.findViewById(R.id.l_username);
        passwordInput = (EditText) rootLayout.findViewById(R.id.l_password);
        bindLoginButton = (Button) rootLayout.findViewById(R.id.bind_login);

        thirdLoginView.setOnClickListener(this);
        backView.setOnClickListener(this);
        orgLoginButton.setOnClickListener(this);
        bindLoginButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Base handling runs first for every click, and the tracking call at the end runs even for
        // ids not matched below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.a_back:
                // Finishes without setResult, so the caller receives RESULT_CANCELED and no
                // extras.
                finish();
                break;
            case R.id.org_login:
                onFollowChanged();
                break;
            case R.id.third_login:
                // Type 0 with empty credentials tells the caller to keep the third-party login.
                returnResult(0,"","");
                break;
            case R.id.bind_login:
                String username = usernameInput.getEditableText().toString();
                String pwd = passwordInput.getEditableText().toString();
                try {
                    // Any exception while hiding the keyboard is caught and printed, so the result
                    // below is still returned.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    assert imm != null;
                    imm.hideSoftInputFromWindow(bindLoginButton.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Fields are passed as typed, untrimmed and unchecked; an empty form yields two
                // empty strings.
                returnResult(1,username,pwd);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * @param type 0：用第三方登录;1:用官方绑定登录
     */
    private void returnResult(int type, String username, String password) {
        // Always followed by RESULT_OK and finish, so the caller reads type, username and password
        // from this intent.
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("username", username);
        intent.putExtra("password", password);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 使用官方用户登录
     * 显示输入用户名，密码布局
     */
    public void onFollowChanged() {
        // Only toggles visibility; nothing is sent until bind_login is clicked.
        useInfoLayout.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);
    }

}
