/*
 * Settings screen that shows the device name, the cache size and the account options. Taps route
 * to account safety, password change, game settings, cache cleaning or the login screen. onCreate
 * attaches a SettingsPresenter and asks it for the cache size, then finds the views, fills them
 * from the global MyApplication.userData and attaches the listeners. Public methods such as
 * setCacheSize, onUnnamedInfoLoaded and showMsg update the views. Results from launched screens,
 * keyed by request code 0, 1 or REQUEST_MODIFY_PASSWORD, refresh the password row and the
 * real-name badge from userData.
 */
package main.opalyer.business.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.NavigationHelper;
import main.opalyer.business.accountsafe.AccountSafeActivity;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.gamesetting.GameSettingActivity;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.modifypassword.ModifyPwdActivity;
import main.opalyer.business.settings.data.DUnnamedInfo;
import main.opalyer.business.settings.unnamed.SettingsPresenter;
import main.opalyer.business.settings.unnamed.SettingsView;

import org.json.JSONObject;

public class SettingsActivity extends BaseBusinessActivity implements SettingsView {
    private LinearLayout          contentView;
    private RelativeLayout        accountSafeLayout;
    private TextView              deviceText;
    private RelativeLayout        deviceLayout;
    private RelativeLayout        modifyPasswordLayout;
    private RelativeLayout        gameSettingsLayout;
    private TextView              clearMemoryText;
    private RelativeLayout        clearMemoryLayout;
    private Button                logoutButton;
    private ProgressDialogHelper  loadingDialog;
    /**
     * Starts true. It is cleared when a result shows the user logged in and set again in
     * onUnnamedInfoLoaded, so account-safety taps are dropped in between.
     */
    private boolean               accountSafeReady;
    private RelativeLayout        modifyPasswordContainer;
    private ImageView             unnamedSignIcon;
    private TextView              unnamedSignText;
    private int                   retryCount = 0;
    private SettingsPresenter     presenter;
    /**
     * Must differ from 0 and 1, which onActivityResult uses for account safety and login.
     */
    public static final int REQUEST_MODIFY_PASSWORD = 400;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        // The layout is inflated into the base class's contentLayout, and the lookup then picks
        // out the settings root that every later findViewById searches.
        contentView = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_settings, contentLayout).findViewById(R.id.settings_layout);
        setTitle(getString(R.string.settings));
        accountSafeReady = true;
        presenter = new SettingsPresenter();
        presenter.bindActivity(this);
        presenter.loadCacheSize();
        initLoadingDialog();
        // Must run before init and setListener, which both dereference the fields it assigns.
        findview();
        init();
        setListener();
        activeTrackViewScreen();
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        // Neither the back key nor outside taps close it. Only cancelLoadingDialog does, which
        // also runs through showMsg.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(ResourceHelper.getStringRes(this, R.string.comment_loading));
    }

    @Override
    protected void findview() {
        super.findview();
        accountSafeLayout = (RelativeLayout) contentView.findViewById(R.id.settings_account_safe_rv);
        deviceText = (TextView) contentView.findViewById(R.id.settings_device_tv);
        deviceLayout = (RelativeLayout) contentView.findViewById(R.id.settings_device_rv);
        modifyPasswordLayout = (RelativeLayout) contentView.findViewById(R.id.settings_modify_password_rv);
        gameSettingsLayout = (RelativeLayout) contentView.findViewById(R.id.settings_game_settings_rv);
        clearMemoryText = (TextView) contentView.findViewById(R.id.settings_clear_memory_tv);
        clearMemoryLayout = (RelativeLayout) contentView.findViewById(R.id.settings_clear_memory_rv);
        logoutButton = (Button) contentView.findViewById(R.id.settings_logout_btn);
        modifyPasswordContainer = (RelativeLayout) contentView.findViewById(R.id.settings_modify_password_layout);
        unnamedSignIcon = (ImageView) contentView.findViewById(R.id.usersafe_unnamed_sign_iv);
        unnamedSignText = (TextView) contentView.findViewById(R.id.usersafe_unnamed_sign_tv);
    }

    @Override
    protected void setListener() {
        super.setListener();
        accountSafeLayout.setOnClickListener(this);
        modifyPasswordLayout.setOnClickListener(this);
        gameSettingsLayout.setOnClickListener(this);
        clearMemoryLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    @Override
    protected void clickEvent(int id) {
        super.clickEvent(id);
        switch (id) {
            case R.id.settings_account_safe_rv:
                // A logged-out user is sent to login. A logged-in user opens account safety only
                // while accountSafeReady is true, otherwise the tap is ignored.
                if (MyApplication.userData.login.isLogin) {
                    if (accountSafeReady) {
                        openAccountSafe();
                    }
                } else {
                    openLogin(false);
                }
                break;
            case R.id.settings_modify_password_rv:
                openModifyPassword();
                break;
            case R.id.settings_game_settings_rv:
                openGameSettings();
                break;
            case R.id.settings_clear_memory_rv:
                Analytics.onEvent(this, "设置-清理缓存");
                if (presenter != null) {
                    presenter.cleanCache();
                }
                break;
            case R.id.settings_logout_btn:
                // Opens the login screen in account-change mode rather than clearing the session
                // here.
                openLogin(false);
                break;
        }
    }

    private void openModifyPassword() {
        NavigationHelper.startActivityForResult(this, ModifyPwdActivity.class, null, REQUEST_MODIFY_PASSWORD);
    }

    private void openGameSettings() {
        startActivity(new Intent(this, GameSettingActivity.class));
    }

    private void openAccountSafe() {
        startActivityForResult(new Intent(this, AccountSafeActivity.class), 0);
    }

    /**
     * The extras mark the login screen as opened from settings for an account change. autoLogin is
     * passed as isNeedDialog and is true only after a successful password change. Request code 1
     * routes the result to onLoginStateChanged.
     */
    private void openLogin(boolean autoLogin) {
        Intent intent = new Intent(this, LoginNewActivity.class);
        intent.putExtra("change_account", true);
        intent.putExtra("isFromSet", true);
        intent.putExtra("isNeedDialog", autoLogin);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void init() {
        super.init();
        deviceText.setText(MyApplication.userData.login.device);
        logoutButton.setText(MyApplication.userData.login.isLogin ? getString(R.string.change_account) : getString(R.string
                .login));
        // The badge is visible exactly when the user is not real-name verified.
        unnamedSignIcon.setVisibility(MyApplication.userData.isRealName ? View.GONE : View.VISIBLE);
        // Visible only for a logged-in user whose account is not unnamed. For example, a logged-in
        // user with isUnnamed true sees the row hidden.
        modifyPasswordContainer.setVisibility(MyApplication.userData.login.isLogin && !MyApplication.userData.isUnnamed ? View
                .VISIBLE : View.GONE);

    }

    public void setCacheSize(String cacheSize) {
        clearMemoryText.setText(cacheSize);
    }

    /**
     * On login, account-safety taps are blocked and unnamed info is fetched again, and the
     * password row waits for that answer. On logout the row is hidden at once.
     */
    private void onLoginStateChanged() {
        if (MyApplication.userData.login.isLogin) {
            accountSafeReady = false;
            logoutButton.setText(getString(R.string.change_account));
            onFollowChanged();
        } else {
            modifyPasswordContainer.setVisibility(View.GONE);
            logoutButton.setText(getString(R.string.login));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result code, including a cancelled login, so the labels are always read
        // again from userData.
        if (requestCode == 1) {
            onLoginStateChanged();
            try {
                unnamedSignIcon.setVisibility(MyApplication.userData.isRealName ? View.GONE : View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 0) {
            // The password row is refreshed only when an Intent came back. The badge is refreshed
            // either way.
            if (data != null) {
                if (MyApplication.userData.isUnnamed) {
                    modifyPasswordContainer.setVisibility(View.GONE);
                } else {
                    modifyPasswordContainer.setVisibility(View.VISIBLE);
                }
            }
            try {
                unnamedSignIcon.setVisibility(MyApplication.userData.isRealName ? View.GONE : View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode ==REQUEST_MODIFY_PASSWORD) {//修改密码后，自动跳去登录
            if (resultCode == Activity.RESULT_OK)
                openLogin(true);
        }
    }

    /**
     * Starts the reload whose answer arrives in onUnnamedInfoLoaded.
     */
    public void onFollowChanged() {
        presenter.loadUnnamedInfo();
    }

    /**
     * Status 1 marks the account unnamed. Status -1 marks it named and, when a first list entry
     * exists, copies its login name into userData. Any other status leaves isUnnamed as it was.
     * accountSafeReady is restored in every case.
     */
    public void onUnnamedInfoLoaded(DUnnamedInfo info) {
        accountSafeReady = true;
        if (info.getStatus() == 1) {
            MyApplication.userData.isUnnamed = true;
        } else if (info.getStatus() == -1) {
            // Checks for a null list, an empty list and a null first entry in turn, so get(0)
            // cannot throw.
            if (null != info.getData() && info.getData().size() != 0 && info.getData().get(0) != null) {
                MyApplication.userData.loginName = info.getData().get(0).getLoginName();
            }
            MyApplication.userData.isUnnamed = false;
        }
        modifyPasswordContainer.setVisibility(MyApplication.userData.isUnnamed ? View.GONE : View.VISIBLE);
        unnamedSignIcon.setVisibility(MyApplication.userData.isRealName ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showMsg(String msg) {
        // Any message also ends a pending loading state before the toast appears.
        cancelLoadingDialog();
        ToastHelper.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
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
    public void finish() {
        super.finish();
        // Plays the reverse of the opening transition on every finish, including a back press.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    @Override
    public JSONObject getTrackProperties() {
        // Created lazily because activeTrackViewScreen may be the first caller. The title is added
        // before the base class builds the properties.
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
        getTrackProperties();
        try {
            // getTrackProperties above guarantees activityProperties is non-null before this put.
            activityProperties.put("$screen_name", this.getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.activeTrackViewScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate already tracks the screen. This call is skipped while isFromBackToForeward or
        // isFirstToPager is set, and clearing isFirstToPager lets later resumes track.
        if (!isFromBackToForeward && !isFirstToPager) {
            activeTrackViewScreen();
        }
        isFirstToPager = false;
    }
}
