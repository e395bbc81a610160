package com.dalveto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalveto.testing.AppHost;
import com.dalveto.testing.ShadowNetEncryptNative;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.SplashActivity;
import main.opalyer.business.environment.EnvironmentConfig;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.prohibit.ProhibitStatus;
import main.opalyer.business.registernew.RegisterNameActivity;
import main.opalyer.business.registernew.RegisterNewActivity;
import main.opalyer.business.registernew.RegisterSetActivity;
import main.opalyer.business.selfprofile.modifynickname.ModifyNickNamePager;
import main.opalyer.constant.SpKeys;
import main.opalyer.homepager.self.HomeSelf;
import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 11, 12 and 18 (account's half): sign-in, registration, profile, environment and prohibit status. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNetEncryptNative.class, instrumentedPackages = "main.opalyer.Root.nl")
public class AccountTest {

    /** Jobs 11 and 12: from the Self tab (settings, change account) the login screen opens; the SMS code signs in and the Self tab then shows the user. */
    @Test
    public void smsSignInFromSelfTabShowsTheUser() throws Exception {
        MainActive main = mainScreen();
        LoginNewActivity login = loginFromSettings(main);
        HomeSelf self = (HomeSelf) main.fragments[4];
        String phone = "13800138001";
        smsSignIn(login, phone);
        assertTrue(MyApplication.userData.login.isLogin);
        assertEquals(phone, MyApplication.userData.login.userName);
        String nick = MyApplication.userData.login.nickName;
        assertTrue("nick [" + nick + "] uid " + MyApplication.userData.login.uid, nick != null && !nick.isEmpty());
        AppHost.follow(login);
        self.onResume(); // back on the main screen: the Self tab resumes
        TextView name = self.getView().findViewById(R.id.home_self_xrv_header_name);
        assertTrue(AppHost.waitFor(() -> nick.equals(name.getText().toString()), 10000));
    }

    /**
     * Job 11: register through the app's screens (login -> register: SMS code, password, nickname), then sign in
     * again on the password tab with what was registered: the server holds the password and the nickname.
     */
    @Test
    public void registerWithSmsPasswordAndNicknameThenSignInWithPassword() throws Exception {
        MainActive main = mainScreen();
        LoginNewActivity login = loginFromSettings(main);
        login.findViewById(R.id.title_head_right).performClick();
        Activity register = AppHost.waitForNext(login, 10000);
        assertTrue(register instanceof RegisterNewActivity);

        String phone = "13900139002";
        String before = ApiServer.lastSmsCode();
        ((EditText) register.findViewById(R.id.editText_register_user)).setText(phone);
        register.findViewById(R.id.textView_register_code).performClick();
        assertTrue(AppHost.waitFor(() -> !ApiServer.lastSmsCode().isEmpty() && !ApiServer.lastSmsCode().equals(before), 10000));
        ((EditText) register.findViewById(R.id.editText_register_code)).setText(ApiServer.lastSmsCode());
        register.findViewById(R.id.button_register).performClick();
        Activity setPassword = AppHost.waitForNext(register, 15000);
        assertTrue(setPassword instanceof RegisterSetActivity);
        assertTrue(MyApplication.userData.login.isLogin);

        ((EditText) setPassword.findViewById(R.id.editText_registerSet_password)).setText("secret77");
        setPassword.findViewById(R.id.textView_registerSet_next).performClick();
        Activity setName = AppHost.waitForNext(setPassword, 15000);
        assertTrue(setName instanceof RegisterNameActivity);
        ((EditText) setName.findViewById(R.id.editText_registerSet_nickName)).setText("Moonreader");
        setName.findViewById(R.id.button_registerName_next).performClick();
        // the nickname has reached the server once the app's own user-info call reads it back
        assertTrue(AppHost.waitFor(() -> MyApplication.userData.login.getAppUserInfo()
                && "Moonreader".equals(MyApplication.userData.login.nickName), 10000));

        LoginNewActivity again = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        again.findViewById(R.id.layout_loginTitle_password).performClick();
        ((EditText) again.findViewById(R.id.editText_pwLogin_user)).setText(phone);
        ((EditText) again.findViewById(R.id.editText_pwLogin_password)).setText("secret77");
        MyApplication.userData.login.nickName = "";
        again.findViewById(R.id.button_pwLogin).performClick();
        assertTrue(AppHost.waitFor(again::isFinishing, 15000));
        assertEquals("Moonreader", MyApplication.userData.login.nickName);
        assertEquals(phone, MyApplication.userData.login.userName);
    }

    /** Job 12: a signed-in user changes the nickname on the profile's nickname screen; the server then holds it. */
    @Test
    public void nicknameChangeReachesTheServer() throws Exception {
        MainActive main = mainScreen();
        LoginNewActivity login = loginFromSettings(main);
        smsSignIn(login, "13700137003");
        String old = MyApplication.userData.login.nickName;

        Intent open = new Intent(main, ModifyNickNamePager.class).putExtra("nick_name", old);
        ModifyNickNamePager pager = Robolectric.buildActivity(ModifyNickNamePager.class, open).setup().get();
        TextView shown = pager.findViewById(R.id.tv_origin_nick_name);
        assertEquals(old, shown.getText().toString());
        ((EditText) pager.findViewById(R.id.tv_new_nick_name)).setText("Starfall");
        ((EditText) pager.findViewById(R.id.tv_new_nick_name_again)).setText("Starfall");
        pager.findViewById(R.id.tv_sure_modify).performClick();
        View sure = shownDialogView(R.id.tv_modify_sure);
        assertTrue(sure != null);
        sure.performClick();
        assertTrue(AppHost.waitFor(pager::isFinishing, 10000));
        assertEquals("Starfall", Shadows.shadowOf(pager).getResultIntent().getStringExtra("new_nick_name"));

        // what the server now holds, read with the app's own user-info call
        MyApplication.userData.login.nickName = "";
        assertTrue(MyApplication.userData.login.getAppUserInfo());
        assertEquals("Starfall", MyApplication.userData.login.nickName);
    }

    /** Job 11: settings -> change password: the server takes the new password, and the password tab then signs in with it. */
    @Test
    public void changedPasswordSignsInOnThePasswordTab() throws Exception {
        MainActive main = mainScreen();
        String phone = "13500135005";
        smsSignIn(loginFromSettings(main), phone);
        HomeSelf self = selfTab(main);
        self.getView().findViewById(R.id.home_self_setting_layout).performClick();
        Activity settings = AppHost.waitForNext(main, 10000);
        settings.findViewById(R.id.settings_modify_password_rv).performClick();
        Activity modify = AppHost.waitForNext(settings, 10000);
        ((EditText) modify.findViewById(R.id.modify_pwd_old_password)).setText("none-yet");
        ((EditText) modify.findViewById(R.id.modify_pwd_newpassword)).setText("river2024");
        ((EditText) modify.findViewById(R.id.modify_pwd_againpassword)).setText("river2024");
        modify.findViewById(R.id.modify_pwd_put).performClick();
        assertTrue(AppHost.waitFor(modify::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(modify).getResultCode());

        LoginNewActivity again = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        again.findViewById(R.id.layout_loginTitle_password).performClick();
        ((EditText) again.findViewById(R.id.editText_pwLogin_user)).setText(phone);
        ((EditText) again.findViewById(R.id.editText_pwLogin_password)).setText("river2024");
        MyApplication.userData.login.isLogin = false;
        again.findViewById(R.id.button_pwLogin).performClick();
        assertTrue(AppHost.waitFor(again::isFinishing, 15000));
        assertTrue(MyApplication.userData.login.isLogin);
        assertEquals(phone, MyApplication.userData.login.userName);
    }

    /** Job 11 rules: a wrong password or a wrong SMS code leaves the login screen open, signed out, with the server's reason. */
    @Test
    public void wrongPasswordOrCodeKeepsTheLoginScreen() throws Exception {
        MainActive main = mainScreen();
        LoginNewActivity login = loginFromSettings(main);
        MyApplication.userData.login.isLogin = false;

        login.findViewById(R.id.layout_loginTitle_password).performClick();
        ((EditText) login.findViewById(R.id.editText_pwLogin_user)).setText("13400134006");
        ((EditText) login.findViewById(R.id.editText_pwLogin_password)).setText("wrongpass");
        login.findViewById(R.id.button_pwLogin).performClick();
        assertTrue(AppHost.waitFor(() -> "Wrong user name or password".equals(latestToastText()), 10000));
        assertFalse(login.isFinishing());
        assertFalse(MyApplication.userData.login.isLogin);

        login.findViewById(R.id.layout_loginTitle_quick).performClick();
        String before = ApiServer.lastSmsCode();
        ((EditText) login.findViewById(R.id.editText_quickLogin_phone)).setText("13400134006");
        login.findViewById(R.id.textView_quickLogin_code).performClick();
        assertTrue(AppHost.waitFor(() -> !ApiServer.lastSmsCode().equals(before), 10000));
        String wrong = ApiServer.lastSmsCode().equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.editText_quickLogin_code)).setText(wrong);
        login.findViewById(R.id.button_quickLogin).performClick();
        assertTrue(AppHost.waitFor(() -> "Wrong verification code".equals(latestToastText()), 10000));
        assertFalse(login.isFinishing());
        assertFalse(MyApplication.userData.login.isLogin);
    }

    /** Job 11: settings -> account safety shows the phone the account was registered with, masked, as bound and changeable. */
    @Test
    public void accountSafetyShowsTheBoundPhone() throws Exception {
        MainActive main = mainScreen();
        smsSignIn(loginFromSettings(main), "13300133007");
        HomeSelf self = selfTab(main);
        self.getView().findViewById(R.id.home_self_setting_layout).performClick();
        Activity settings = AppHost.waitForNext(main, 10000);
        settings.findViewById(R.id.settings_account_safe_rv).performClick();
        Activity safe = AppHost.waitForNext(settings, 10000);
        TextView phone = safe.findViewById(R.id.accountsafe_phone_tv);
        TextView bind = safe.findViewById(R.id.accountsafe_bind_phone_tv);
        boolean shown = AppHost.waitFor(() -> "133***007".equals(phone.getText().toString()), 10000);
        assertTrue("phone [" + phone.getText() + "] toast [" + latestToastText() + "]", shown);
        assertEquals(safe.getString(R.string.accountsafe_change_bind), bind.getText().toString());
    }

    /**
     * Issue 17: each Self-tab row opens its screen when the row itself is tapped (signed in), and so does each
     * About row that leads to a page.
     */
    @Test
    public void selfRowsAndAboutRowsOpenTheirScreens() throws Exception {
        MainActive main = mainScreen();
        smsSignIn(loginFromSettings(main), "13500135017");
        HomeSelf self = selfTab(main);
        self.onResume(); // back on the main screen: the Self tab resumes and shows the user
        TextView name = self.getView().findViewById(R.id.home_self_xrv_header_name);
        assertTrue(AppHost.waitFor(() -> MyApplication.userData.login.nickName.equals(name.getText().toString()), 10000));
        RecyclerView rows = self.getView().findViewById(R.id.home_self_xrv);
        StringBuilder missed = new StringBuilder();
        for (String title : new String[]{"Recharge center", "Liveness rewards", "My messages", "My follows",
                "My badges", "My cards", "Personal info", "About"}) {
            Shadows.shadowOf(main).clearNextStartedActivities();
            if (title.equals("Recharge center")) { // the first row: the shop row
                tapAt(rowWithText(rows, R.id.tv_title_name, null).findViewById(R.id.tv_title_name));
            } else {
                tapAt(rowWithText(rows, R.id.home_self_xrv_item_tv, title).findViewById(R.id.home_self_xrv_item_tv));
            }
            AppHost.waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null, 3000);
            if (Shadows.shadowOf(main).peekNextStartedActivity() == null) {
                missed.append(title).append("; ");
            }
        }
        assertEquals("Self rows that opened nothing", "", missed.toString());
        Activity about = AppHost.follow(main); // the last row tapped: About
        RecyclerView aboutRows = about.findViewById(R.id.about_rv);
        String[] titles = about.getResources().getStringArray(R.array.about_title);
        for (int i : new int[]{0, 2, 3, 4}) { // join us, feedback, FAQ, error page
            tapAt(rowWithText(aboutRows, R.id.about_item_common_tv, titles[i]).findViewById(R.id.about_item_common_tv));
            assertTrue(titles[i], AppHost.waitFor(() -> Shadows.shadowOf(about).getNextStartedActivity() != null, 3000));
        }
    }

    /** A tap on this view: it goes to the nearest view, this one or an ancestor, that listens for taps. */
    private static void tapAt(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The list row (scrolled into view) that holds a view with this id, a TextView showing the text if text is given. */
    private static View rowWithText(RecyclerView list, int textId, String text) throws Exception {
        for (int p = 0; p < list.getAdapter().getItemCount() + 3; p++) { // + an XRecyclerView's headers and footer
            list.scrollToPosition(p);
            AppHost.waitFor(() -> false, 50);
            for (int c = 0; c < list.getChildCount(); c++) {
                View tv = list.getChildAt(c).findViewById(textId);
                if (tv != null && (text == null || tv instanceof TextView && text.equals(((TextView) tv).getText().toString()))) {
                    return list.getChildAt(c);
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Job 18: env.xml picks the environment: its value chooses the host prefix, the storage root and the user-info
     * key; a branch gets its "-" appended, no branch adds none.
     */
    @Test
    public void envFileSwitchesHostStorageAndUserKey() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AppHost.connect(app);
        File env = new File(OrgConfigPath.PathBaseLocation, "env.xml");
        try {
            Files.write(env.toPath(), "<env value=\"2\" branch=\"feature\" />".getBytes(StandardCharsets.UTF_8));
            EnvironmentConfig test = new EnvironmentConfig();
            test.applyEnvironment(app);
            assertTrue(test.isTest());
            assertEquals("http://feature-test-api.gamesite.example/m/cfg.php?api_env=test&andriod_ver=6", OrgConfigPath.orgBaseUrl);
            assertEquals("org_user_info_test", SpKeys.userInfoKey);
            assertEquals(OrgConfigPath.PathBaseTest, OrgConfigPath.PathBase);

            Files.write(env.toPath(), "<env value=\"1\" />".getBytes(StandardCharsets.UTF_8));
            EnvironmentConfig debug = new EnvironmentConfig();
            debug.applyEnvironment(app);
            assertTrue(debug.isDebug());
            assertEquals("http://debug-api.gamesite.example/m/cfg.php?api_env=test&andriod_ver=6", OrgConfigPath.orgBaseUrl);
            assertEquals("org_user_info_debug", SpKeys.userInfoKey);
        } finally {
            AppHost.connect(app);
        }
        assertTrue(MyApplication.businessHelper.isLocal());
        assertEquals(ApiServer.baseUrl() + "/-local-api.gamesite.example/m/cfg.php?api_env=test&andriod_ver=6", OrgConfigPath.orgBaseUrl);
    }

    /** Job 18: the prohibit check against the server leaves a user in good standing signed in and checks enabled. */
    @Test
    public void prohibitCheckKeepsAUserInGoodStanding() throws Exception {
        MainActive main = mainScreen();
        smsSignIn(loginFromSettings(main), "13600136004");
        String uid = MyApplication.userData.login.uid;
        ProhibitStatus.checkProhibitStatus();
        ProhibitStatus.refreshProhibitState();
        assertTrue(MyApplication.userData.login.isLogin);
        assertEquals(uid, MyApplication.userData.login.uid);
        assertTrue(ProhibitStatus.checkEnabled);
        assertEquals(null, ProhibitStatus.prohibitMsg);
    }

    // ---------------------------------------------------------------- helpers

    private static MainActive mainScreen() throws Exception {
        SplashActivity splash = AppHost.launch(SplashActivity.class);
        View boy = splash.findViewById(R.id.choose_boy_ll);
        assertTrue(AppHost.waitFor(() -> boy.isShown(), 10000));
        boy.performClick();
        MainActive main = (MainActive) AppHost.waitForNext(splash, 10000);
        // let the start's own background work (guest token, user info) finish before a test signs in
        assertTrue(AppHost.waitFor(() -> MyApplication.userData != null && MyApplication.userData.login.token != null
                && !MyApplication.userData.login.token.isEmpty(), 10000));
        AppHost.waitFor(() -> false, 1000);
        return main;
    }

    /** Self tab -> settings -> "change account": the login screen, whether or not someone is signed in. */
    private static LoginNewActivity loginFromSettings(MainActive main) throws Exception {
        HomeSelf self = selfTab(main);
        self.getView().findViewById(R.id.home_self_setting_layout).performClick();
        Activity settings = AppHost.waitForNext(main, 10000);
        settings.findViewById(R.id.settings_logout_btn).performClick();
        return (LoginNewActivity) AppHost.waitForNext(settings, 10000);
    }

    /** The text of the latest toast (ToastHelper puts it in its own view's toast_tv). */
    private static String latestToastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View tv = toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_tv);
        return tv instanceof TextView ? ((TextView) tv).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The view with this id in the latest shown dialog that has one. */
    private static View shownDialogView(int id) throws Exception {
        AppHost.waitFor(() -> false, 200);
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            View v = d.getWindow() == null ? null : d.getWindow().getDecorView().findViewById(id);
            if (v != null && d.isShowing()) {
                return v;
            }
        }
        return null;
    }

    private static HomeSelf selfTab(MainActive main) throws Exception {
        main.findViewById(R.id.main_self_ll).performClick();
        assertTrue(AppHost.waitFor(() -> main.fragments[4] instanceof HomeSelf && main.fragments[4].getView() != null
                && main.fragments[4].getView().findViewById(R.id.home_self_xrv_header_face) != null, 10000));
        return (HomeSelf) main.fragments[4];
    }

    /** Types the phone, asks for the code, types the code the stand-in SMS carried and signs in. */
    private static void smsSignIn(LoginNewActivity login, String phone) throws Exception {
        String before = ApiServer.lastSmsCode();
        ((EditText) login.findViewById(R.id.editText_quickLogin_phone)).setText(phone);
        login.findViewById(R.id.textView_quickLogin_code).performClick();
        assertTrue(AppHost.waitFor(() -> !ApiServer.lastSmsCode().isEmpty() && !ApiServer.lastSmsCode().equals(before), 10000));
        ((EditText) login.findViewById(R.id.editText_quickLogin_code)).setText(ApiServer.lastSmsCode());
        login.findViewById(R.id.button_quickLogin).performClick();
        assertTrue(AppHost.waitFor(login::isFinishing, 15000));
    }
}
