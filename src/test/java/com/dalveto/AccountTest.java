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
import org.robolectric.shadows.ShadowToast;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.Root.HeadPath;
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
import static com.dalveto.testing.AppHost.findText;
import static com.dalveto.testing.Screens.settledMain;
import static com.dalveto.testing.Screens.selfTab;
import static com.dalveto.testing.Screens.tapTab;
import static com.dalveto.testing.Screens.loginFromSettings;
import static com.dalveto.testing.Screens.smsSignIn;
import static com.dalveto.testing.Screens.typePassword;

/** Jobs 11, 12 and 18 (account's half): sign-in, registration, profile, environment and prohibit status. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNetEncryptNative.class, instrumentedPackages = "main.opalyer.Root.nl")
public class AccountTest {

    /** Jobs 11 and 12: from the Self tab (settings, change account) the login screen opens; the SMS code signs in and the Self tab then shows the user. */
    @Test
    public void smsSignInFromSelfTabShowsTheUser() throws Exception {
        MainActive main = settledMain();
        LoginNewActivity login = loginFromSettings(main);
        HomeSelf self = (HomeSelf) main.fragments[4];
        String phone = "13800138001";
        smsSignIn(login, phone);
        assertTrue(MyApplication.userData.login.isLogin);
        assertEquals(phone, MyApplication.userData.login.userName);
        String nick = MyApplication.userData.login.nickName;
        assertTrue("nick [" + nick + "] uid " + MyApplication.userData.login.uid, nick != null && !nick.isEmpty());
        AppHost.follow(login);
        backToMain(main);
        TextView name = self.getView().findViewById(R.id.home_self_xrv_header_name);
        assertTrue(AppHost.waitFor(() -> nick.equals(name.getText().toString()), 10000));
    }

    /**
     * Job 11: register through the app's screens (login -> register: SMS code, password, nickname), then sign in
     * again (settings -> change account) on the password tab with what was registered: the server holds the password
     * and the nickname.
     */
    @Test
    public void registerWithSmsPasswordAndNicknameThenSignInWithPassword() throws Exception {
        MainActive main = settledMain();
        LoginNewActivity login = loginFromSettings(main);
        AppHost.tap(login.findViewById(R.id.title_head_right));
        Activity register = AppHost.waitForNext(login, 10000);
        assertTrue(register instanceof RegisterNewActivity);

        String phone = "13900139002";
        String before = ApiServer.lastSmsCode();
        ((EditText) register.findViewById(R.id.editText_register_user)).setText(phone);
        AppHost.tap(register.findViewById(R.id.textView_register_code));
        assertTrue(AppHost.waitFor(() -> !ApiServer.lastSmsCode().isEmpty() && !ApiServer.lastSmsCode().equals(before), 10000));
        ((EditText) register.findViewById(R.id.editText_register_code)).setText(ApiServer.lastSmsCode());
        AppHost.tap(register.findViewById(R.id.button_register));
        Activity setPassword = AppHost.waitForNext(register, 15000);
        assertTrue(setPassword instanceof RegisterSetActivity);
        assertTrue(MyApplication.userData.login.isLogin);

        ((EditText) setPassword.findViewById(R.id.editText_registerSet_password)).setText("secret77");
        AppHost.tap(setPassword.findViewById(R.id.textView_registerSet_next));
        Activity setName = AppHost.waitForNext(setPassword, 15000);
        assertTrue(setName instanceof RegisterNameActivity);
        ((EditText) setName.findViewById(R.id.editText_registerSet_nickName)).setText("Moonreader");
        AppHost.tap(setName.findViewById(R.id.button_registerName_next));
        // the nickname has reached the server once the app's own user-info call reads it back
        assertTrue(AppHost.waitFor(() -> MyApplication.userData.login.getAppUserInfo()
                && "Moonreader".equals(MyApplication.userData.login.nickName), 10000));

        LoginNewActivity again = loginFromSettings(main);
        typePassword(again, phone, "secret77");
        MyApplication.userData.login.nickName = "";
        AppHost.tap(again.findViewById(R.id.button_pwLogin));
        assertTrue(AppHost.waitFor(again::isFinishing, 15000));
        assertEquals("Moonreader", MyApplication.userData.login.nickName);
        assertEquals(phone, MyApplication.userData.login.userName);
    }

    /**
     * Job 11: settings -> change password: the server takes the new password, settings then opens the login screen with a
     * notice, and its password tab signs in with the new password.
     */
    @Test
    public void changedPasswordSignsInOnThePasswordTab() throws Exception {
        MainActive main = settledMain();
        String phone = "13500135005";
        smsSignIn(loginFromSettings(main), phone);
        HomeSelf self = selfTab(main);
        AppHost.tap(self.getView().findViewById(R.id.home_self_setting_layout));
        Activity settings = AppHost.waitForNext(main, 10000);
        AppHost.tap(settings.findViewById(R.id.settings_modify_password_rv));
        Intent modifyIntent = Shadows.shadowOf(settings).peekNextStartedActivityForResult().intent;
        Activity modify = AppHost.waitForNext(settings, 10000);
        // the settings' cache row says what it clears; the form names its fields, old, new, confirm from the top, and its action
        assertTrue(AppHost.visibleTexts(settings.findViewById(R.id.settings_clear_memory_rv)).contains("Clear cache"));
        assertEquals("Old password New password Confirm new password Change password", wordsOf(modify, R.id.modify_pwd_old_password)
                + " " + wordsOf(modify, R.id.modify_pwd_newpassword) + " " + wordsOf(modify, R.id.modify_pwd_againpassword) + " " + wordsOf(modify, R.id.modify_pwd_put));
        assertTrue(modify.findViewById(R.id.modify_pwd_old_password).getTop() < modify.findViewById(R.id.modify_pwd_newpassword).getTop()
                && modify.findViewById(R.id.modify_pwd_newpassword).getTop() < modify.findViewById(R.id.modify_pwd_againpassword).getTop());
        ((EditText) modify.findViewById(R.id.modify_pwd_old_password)).setText("none-yet");
        ((EditText) modify.findViewById(R.id.modify_pwd_newpassword)).setText("river2024");
        ((EditText) modify.findViewById(R.id.modify_pwd_againpassword)).setText("river2024");
        AppHost.tap(modify.findViewById(R.id.modify_pwd_put));
        assertTrue(AppHost.waitFor(modify::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(modify).getResultCode());

        // back on settings, which opens the login screen itself with a notice to sign in with the new password
        Shadows.shadowOf(settings).receiveResult(modifyIntent, Shadows.shadowOf(modify).getResultCode(), Shadows.shadowOf(modify).getResultIntent());
        LoginNewActivity again = (LoginNewActivity) AppHost.waitForNext(settings, 10000);
        View notice = shownDialogView(R.id.pop_details_detailsmessage_close);
        assertTrue(notice != null);
        AppHost.tap(notice);
        typePassword(again, phone, "river2024");
        MyApplication.userData.login.isLogin = false;
        AppHost.tap(again.findViewById(R.id.button_pwLogin));
        assertTrue(AppHost.waitFor(again::isFinishing, 15000));
        assertTrue(MyApplication.userData.login.isLogin);
        assertEquals(phone, MyApplication.userData.login.userName);

        // a wrong old password is told as such, and the screen stays for another try
        AppHost.tap(selfTab(main).getView().findViewById(R.id.home_self_setting_layout));
        Activity settings2 = next(main, main.opalyer.business.settings.SettingsActivity.class);
        AppHost.tap(settings2.findViewById(R.id.settings_modify_password_rv));
        Activity modify2 = next(settings2, main.opalyer.business.modifypassword.ModifyPwdActivity.class);
        ((EditText) modify2.findViewById(R.id.modify_pwd_old_password)).setText("river2023");
        ((EditText) modify2.findViewById(R.id.modify_pwd_newpassword)).setText("lake2025");
        ((EditText) modify2.findViewById(R.id.modify_pwd_againpassword)).setText("lake2025");
        AppHost.tap(modify2.findViewById(R.id.modify_pwd_put));
        assertTrue(AppHost.waitFor(() -> "The old password is wrong".equals(latestToastText()), 10000));
        assertFalse(modify2.isFinishing());
    }

    /** Job 11 rules: a wrong password or a wrong SMS code leaves the login screen open, signed out, with the server's reason. */
    @Test
    public void wrongPasswordOrCodeKeepsTheLoginScreen() throws Exception {
        MainActive main = settledMain();
        LoginNewActivity login = loginFromSettings(main);
        MyApplication.userData.login.isLogin = false;

        typePassword(login, "13400134006", "wrongpass");
        AppHost.tap(login.findViewById(R.id.button_pwLogin));
        assertTrue(AppHost.waitFor(() -> "Wrong user name or password".equals(latestToastText()), 10000));
        assertFalse(login.isFinishing());
        assertFalse(MyApplication.userData.login.isLogin);

        AppHost.tap(login.findViewById(R.id.layout_loginTitle_quick));
        String before = ApiServer.lastSmsCode();
        ((EditText) login.findViewById(R.id.editText_quickLogin_phone)).setText("13400134006");
        AppHost.tap(login.findViewById(R.id.textView_quickLogin_code));
        assertTrue(AppHost.waitFor(() -> !ApiServer.lastSmsCode().equals(before), 10000));
        String wrong = ApiServer.lastSmsCode().equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.editText_quickLogin_code)).setText(wrong);
        AppHost.tap(login.findViewById(R.id.button_quickLogin));
        assertTrue(AppHost.waitFor(() -> "Wrong verification code".equals(latestToastText()), 10000));
        assertFalse(login.isFinishing());
        assertFalse(MyApplication.userData.login.isLogin);
    }

    /** Job 11: settings -> game settings opens; account safety shows the phone the account was registered with, masked, as bound and changeable. */
    @Test
    public void accountSafetyShowsTheBoundPhone() throws Exception {
        MainActive main = settledMain();
        smsSignIn(loginFromSettings(main), "13300133007");
        HomeSelf self = selfTab(main);
        AppHost.tap(self.getView().findViewById(R.id.home_self_setting_layout));
        Activity settings = AppHost.waitForNext(main, 10000);
        AppHost.tap(settings.findViewById(R.id.settings_game_settings_rv));
        assertTrue(AppHost.follow(settings) instanceof main.opalyer.business.gamesetting.GameSettingActivity);
        AppHost.tap(settings.findViewById(R.id.settings_account_safe_rv));
        Activity safe = AppHost.waitForNext(settings, 10000);
        TextView phone = safe.findViewById(R.id.accountsafe_phone_tv);
        TextView bind = safe.findViewById(R.id.accountsafe_bind_phone_tv);
        boolean shown = AppHost.waitFor(() -> "133***007".equals(phone.getText().toString()), 10000);
        assertTrue("phone [" + phone.getText() + "] toast [" + latestToastText() + "]", shown);
        assertEquals(safe.getString(R.string.accountsafe_change_bind), bind.getText().toString());
    }

    /**
     * Each Self-tab row opens its screen when the row itself is tapped (signed in), and so does each
     * About row that leads to a page.
     */
    @Test
    public void selfRowsAndAboutRowsOpenTheirScreens() throws Exception {
        MainActive main = settledMain();
        smsSignIn(loginFromSettings(main), "13500135017");
        HomeSelf self = backToMain(main);
        TextView name = self.getView().findViewById(R.id.home_self_xrv_header_name);
        assertTrue(AppHost.waitFor(() -> MyApplication.userData.login.nickName.equals(name.getText().toString()), 10000));
        RecyclerView rows = self.getView().findViewById(R.id.home_self_xrv);
        // each row wraps its content, so one screen shows several rows; the row the config hides
        // (isShowSendFriend 0: "Gifts to friends") shows no stray title
        ((android.support.v7.widget.LinearLayoutManager) rows.getLayoutManager()).scrollToPositionWithOffset(3, 0);   // below the header
        AppHost.waitFor(() -> false, 100);
        int onScreen = 0;
        for (int c = 0; c < rows.getChildCount(); c++) {
            View row = rows.getChildAt(c);
            if (row.findViewById(R.id.home_self_xrv_item_tv) != null || row.findViewById(R.id.tv_title_name) != null) {
                assertTrue("row " + c + " " + row.getHeight() + " of " + rows.getHeight(), row.getHeight() < rows.getHeight() / 3);
                onScreen += row.getHeight() > 0 && row.getBottom() > 0 && row.getTop() < rows.getHeight() ? 1 : 0;
            }
        }
        assertTrue("rows on one screen: " + onScreen, onScreen >= 4);
        // the config (isNameForLove 1) shows "Gifts to friends" once; a config of 0 hides the whole row, with no stray
        // title left (the tab reads the config as it shows again)
        assertEquals(1, selfTitles(rows).values().stream().filter("Gifts to friends"::equals).count());
        MyApplication.webConfig.isShowSendFriend = 0;
        rows.scrollToPosition(0);   // selfTab waits for the list's header
        tapTab(main, R.id.main_make_txt);
        selfTab(main);
        java.util.Map<Integer, String> titles = selfTitles(rows);
        assertFalse(titles.toString(), titles.containsValue("Gifts to friends"));
        assertEquals(titles.toString(), new java.util.HashSet<>(titles.values()).size(), titles.size());
        MyApplication.webConfig.isShowSendFriend = 1;
        StringBuilder missed = new StringBuilder();
        for (String title : new String[]{"Recharge center", "Liveness rewards", "My messages", "My follows",
                "My badges", "My cards", "Personal info", "About"}) {
            Shadows.shadowOf(main).clearNextStartedActivities();
            if (title.equals("Recharge center")) { // the first row: the shop row
                AppHost.tap(rowWithText(rows, R.id.tv_title_name, null).findViewById(R.id.tv_title_name));
            } else {
                AppHost.tap(rowWithText(rows, R.id.home_self_xrv_item_tv, title).findViewById(R.id.home_self_xrv_item_tv));
            }
            AppHost.waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null, 3000);
            if (Shadows.shadowOf(main).peekNextStartedActivity() == null) {
                missed.append(title).append("; ");
            }
        }
        assertEquals("Self rows that opened nothing", "", missed.toString());
        Activity about = AppHost.follow(main); // the last row tapped: About
        RecyclerView aboutRows = about.findViewById(R.id.about_rv);
        String[] aboutTitles = about.getResources().getStringArray(R.array.about_title);
        assertTrue(AppHost.visibleTexts(aboutRows).toString(), AppHost.waitFor(() -> AppHost.visibleTexts(aboutRows).containsAll(
                java.util.Arrays.asList(aboutTitles)), 5000)); // all of About's rows on one screen
        for (int i : new int[]{0, 2, 3, 4}) { // join us, feedback, FAQ, error page
            AppHost.tap(rowWithText(aboutRows, R.id.about_item_common_tv, aboutTitles[i]).findViewById(R.id.about_item_common_tv));
            assertTrue(aboutTitles[i], AppHost.waitFor(() -> Shadows.shadowOf(about).getNextStartedActivity() != null, 3000));
        }
    }

    /** Job 12: the Self tab's "My investments", "My activities" and "Redeem code" open their web pages, served as the other Self pages. */
    @Test
    public void selfWebRowsLoadServedPages() throws Exception {
        MainActive main = settledMain();
        smsSignIn(loginFromSettings(main), "13500135026");
        HomeSelf self = backToMain(main);
        for (String title : new String[]{"My investments", "My activities", "Redeem code"}) {
            tapSelfRow(self, title);
            Activity page = next(main, main.opalyer.business.base.BaseWebActivity.class);
            android.webkit.WebView web = page.findViewById(R.id.web_view);
            assertTrue(title, AppHost.waitFor(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null, 5000));
            String url = Shadows.shadowOf(web).getLastLoadedUrl();
            assertTrue(url, url.startsWith(ApiServer.baseUrl() + "/page/"));
            assertEquals(title, 200, ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode());
            page.finish();
        }
    }

    /** The Self rows' titles shown on screen, by list position, each row scrolled to in turn. */
    private static java.util.Map<Integer, String> selfTitles(RecyclerView rows) throws Exception {
        java.util.Map<Integer, String> titles = new java.util.TreeMap<>();
        for (int p = 0; p < rows.getAdapter().getItemCount(); p++) {
            rows.scrollToPosition(p);
            AppHost.waitFor(() -> false, 30);
            for (int c = 0; c < rows.getChildCount(); c++) {
                View tv = rows.getChildAt(c).findViewById(R.id.home_self_xrv_item_tv);
                if (tv != null && tv.isShown() && rows.getChildAt(c).getHeight() > 0) {
                    titles.put(rows.getChildAdapterPosition(rows.getChildAt(c)), ((TextView) tv).getText().toString());
                }
            }
        }
        return titles;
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
     * From account safety, binding an email first asks to verify the bound phone (identity verification opens
     * and checks its code); then an email, a security question and a new phone are bound, and account safety shows them.
     */
    @Test
    public void identityVerificationThenEmailQuestionAndPhoneAreBound() throws Exception {
        MainActive main = settledMain();
        smsSignIn(loginFromSettings(main), "13200132008");
        backToMain(main); // the Self tab learns the account is a named one
        assertTrue(AppHost.waitFor(() -> !MyApplication.userData.isUnnamed, 10000));
        Activity safe = accountSafety(main);
        // each row names its item, its value and its action apart
        assertRows(safe, "Bind", "Bind", "Change");

        AppHost.tap(safe.findViewById(R.id.accountsafe_bind_email_rv));
        Activity bind = next(safe, main.opalyer.business.bindsecurity.BindSecurityActivity.class);
        assertTrue(AppHost.waitFor(() -> "132***008".equals(textOf(bind, R.id.verify_other_value_tv)), 10000));
        // each form names its fields and its action
        assertEquals("Verification code Verify and continue", wordsOf(bind, R.id.verify_other_id_code_et) + " " + wordsOf(bind, R.id.verify_other_next_step_btn));
        ((EditText) bind.findViewById(R.id.verify_other_id_code_et)).setText(newCode(() -> AppHost.tap(bind.findViewById(R.id.verify_other_get_code_tv))));
        AppHost.tap(bind.findViewById(R.id.verify_other_next_step_btn));
        android.support.v4.view.ViewPager pager = bind.findViewById(R.id.bind_security_vp);
        assertTrue(AppHost.waitFor(() -> pager.getCurrentItem() == 1, 10000));
        assertEquals("Email address Code from the email Bind this email", wordsOf(bind, R.id.bind_email_email_et)
                + " " + wordsOf(bind, R.id.bind_email_code_et) + " " + wordsOf(bind, R.id.bind_email_put_btn));
        assertTopToBottom(bind, R.id.bind_email_email_et, R.id.bind_email_get_code_tv, R.id.bind_email_code_et, R.id.bind_email_put_btn);
        ((EditText) bind.findViewById(R.id.bind_email_email_et)).setText("reader@example.com");
        ((EditText) bind.findViewById(R.id.bind_email_code_et)).setText(newCode(() -> AppHost.tap(bind.findViewById(R.id.bind_email_get_code_tv))));
        AppHost.tap(bind.findViewById(R.id.bind_email_put_btn));
        assertTrue(AppHost.waitFor(bind::isFinishing, 10000));

        // verified a moment ago: the question and the phone are bound without a second verification
        Activity safe2 = accountSafety(main);
        AppHost.tap(safe2.findViewById(R.id.accountsafe_pwdque_rv));
        Activity question = next(safe2, main.opalyer.business.bindsecurity.BindSecurityActivity.class);
        assertTrue(AppHost.waitFor(() -> question.findViewById(R.id.bind_que_question_sp) != null
                && ((android.widget.Spinner) question.findViewById(R.id.bind_que_question_sp)).getCount() == 7, 10000));
        ((android.widget.Spinner) question.findViewById(R.id.bind_que_question_sp)).setSelection(2);
        AppHost.waitFor(() -> false, 300);
        assertEquals("Your answer Save security question", wordsOf(question, R.id.bind_que_answer_et) + " " + wordsOf(question, R.id.bind_que_put_btn));
        ((EditText) question.findViewById(R.id.bind_que_answer_et)).setText("Elm Street");
        AppHost.tap(question.findViewById(R.id.bind_que_put_btn));
        assertTrue(AppHost.waitFor(question::isFinishing, 10000));

        Activity safe3 = accountSafety(main);
        AppHost.tap(safe3.findViewById(R.id.accountsafe_bind_phone_rv));
        Activity phone = next(safe3, main.opalyer.business.bindsecurity.BindSecurityActivity.class);
        assertTrue(AppHost.waitFor(() -> phone.findViewById(R.id.bind_phone_phone_number_et) != null, 10000));
        assertEquals("Phone number Code from the SMS Bind this phone", wordsOf(phone, R.id.bind_phone_phone_number_et)
                + " " + wordsOf(phone, R.id.bind_phone_code_et) + " " + wordsOf(phone, R.id.bind_phone_put_btn));
        assertTopToBottom(phone, R.id.bind_phone_phone_number_et, R.id.bind_phone_get_code_tv, R.id.bind_phone_code_et, R.id.bind_phone_put_btn);
        ((EditText) phone.findViewById(R.id.bind_phone_phone_number_et)).setText("13200132999");
        ((EditText) phone.findViewById(R.id.bind_phone_code_et)).setText(newCode(() -> AppHost.tap(phone.findViewById(R.id.bind_phone_get_code_tv))));
        AppHost.tap(phone.findViewById(R.id.bind_phone_put_btn));
        assertTrue(AppHost.waitFor(phone::isFinishing, 10000));

        Activity shown = accountSafety(main);
        assertTrue(AppHost.waitFor(() -> "rea***@example.com".equals(((TextView) shown.findViewById(R.id.accountsafe_email_tv)).getText().toString()), 10000));
        assertEquals("132***999", ((TextView) shown.findViewById(R.id.accountsafe_phone_tv)).getText().toString());
        assertEquals("The street you grew up on?", ((TextView) shown.findViewById(R.id.accountsafe_pwdque_tv)).getText().toString());
        assertRows(shown, "Change", "Change", "Change");
    }

    /** Account safety's question, email and phone rows show their label, value and action (these words) apart. */
    private static void assertRows(Activity safe, String question, String email, String phone) {
        int[][] rows = {{R.id.accountsafe_pwdque_label_tv, R.id.accountsafe_pwdque_tv, R.id.accountsafe_have_que_tv},
                {R.id.accountsafe_email_label_tv, R.id.accountsafe_email_tv, R.id.accountsafe_bind_email_tv},
                {R.id.accountsafe_phone_label_tv, R.id.accountsafe_phone_tv, R.id.accountsafe_bind_phone_tv}};
        String[] words = {"Security question " + question, "Email address " + email, "Phone number " + phone};
        for (int i = 0; i < 3; i++) {
            assertEquals(words[i], textOf(safe, rows[i][0]) + " " + textOf(safe, rows[i][2]));
            AppHost.assertApart(safe.findViewById(rows[i][0]), safe.findViewById(rows[i][1]), safe.findViewById(rows[i][2]));
        }
    }

    /** The views with these ids stand on screen from top to bottom in this order. */
    private static void assertTopToBottom(Activity activity, int... ids) {
        int[] xy = new int[2];
        int top = Integer.MIN_VALUE;
        for (int id : ids) {
            activity.findViewById(id).getLocationOnScreen(xy);
            assertTrue(activity.getResources().getResourceEntryName(id) + " at y " + xy[1] + ", not below y " + top, xy[1] > top);
            top = xy[1];
        }
    }

    /** Settings -> account safety, once it shows the bound phone (its state and security info have loaded). */
    private static Activity accountSafety(MainActive main) throws Exception {
        AppHost.tap(selfTab(main).getView().findViewById(R.id.home_self_setting_layout));
        Activity settings = next(main, main.opalyer.business.settings.SettingsActivity.class);
        AppHost.tap(settings.findViewById(R.id.settings_account_safe_rv));
        Activity safe = next(settings, main.opalyer.business.accountsafe.AccountSafeActivity.class);
        TextView phone = safe.findViewById(R.id.accountsafe_phone_tv);
        assertTrue(AppHost.waitFor(() -> phone.getText().toString().contains("***"), 10000));
        AppHost.waitFor(() -> false, 500);
        return safe;
    }

    /** Starts the activity of this type that the given one started (the sign-up steps a new number opens are passed over). */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent[] found = new Intent[1];
        assertTrue(type.getSimpleName(), AppHost.waitFor(() -> {
            for (Intent i; found[0] == null && (i = Shadows.shadowOf(from).getNextStartedActivity()) != null; ) {
                found[0] = type.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        }, 10000));
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** The text of the activity's view with this id, null while there is none. */
    private static String textOf(Activity activity, int id) {
        View v = activity.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** A view's words: an entry field's hint, any other view's text. */
    private static String wordsOf(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return String.valueOf(view instanceof EditText ? view.getHint() : view.getText());
    }

    /** Taps what asks for a code and returns the code the stand-in sent. */
    private static String newCode(Runnable ask) throws Exception {
        String before = ApiServer.lastSmsCode();
        ask.run();
        assertTrue(AppHost.waitFor(() -> !ApiServer.lastSmsCode().equals(before), 10000));
        return ApiServer.lastSmsCode();
    }

    /** The Self tab's face opens the user's own card, which shows the user's name and figures from the server. */
    @Test
    public void ownCardShowsTheUsersFigures() throws Exception {
        MainActive main = settledMain();
        smsSignIn(loginFromSettings(main), "13100131009");
        String nick = MyApplication.userData.login.nickName;
        AppHost.tap(backToMain(main).getView().findViewById(R.id.home_self_xrv_header_face));
        Activity card = next(main, main.opalyer.business.friendly.home.FriendlyActivity.class);
        TextView name = card.findViewById(R.id.tv_friendly_gname);
        assertTrue(AppHost.waitFor(() -> nick.equals(name.getText().toString()), 10000));
        // the signed-author mark (a picture now) shows only on an author's card; this user has no game
        assertFalse(card.findViewById(R.id.iv_friendly_sign).isShown());
        assertEquals("0", ((TextView) card.findViewById(R.id.tv_friendly_payattention)).getText().toString());
        assertEquals("0", ((TextView) card.findViewById(R.id.tv_friendly_fans)).getText().toString());
        assertEquals("0", ((TextView) card.findViewById(R.id.tv_friendly_sends)).getText().toString());
        assertEquals("0", ((TextView) card.findViewById(R.id.tv_friendly_played)).getText().toString());
    }

    /**
     * The Self tab's "Personal info" row opens the profile with the user's name and nickname; the nickname row renames
     * the user, a picture chosen for the avatar (album, then crop) is uploaded and served as the user's avatar, and a
     * changed row is saved.
     */
    @Test
    public void profileChangesNicknameAndAvatar() throws Exception {
        MainActive main = settledMain();
        smsSignIn(loginFromSettings(main), "13000130010");
        String old = MyApplication.userData.login.nickName;
        HomeSelf self = backToMain(main);
        tapSelfRow(self, "Personal info");
        Activity profile = next(main, main.opalyer.business.selfprofile.PersonalProfilePager.class);
        assertTrue(AppHost.waitFor(() -> old.equals(textOf(profile, R.id.tv_profile_nickname)), 10000));
        assertEquals("13000130010", textOf(profile, R.id.tv_profile_uname));
        assertFalse(ApiServer.unserved().contains("get_author_leaving_note"));   // asked as the profile opens

        AppHost.tap(profile.findViewById(R.id.nickname_profile_layout));
        Intent renameIntent = Shadows.shadowOf(profile).peekNextStartedActivityForResult().intent;
        Activity rename = next(profile, ModifyNickNamePager.class);
        assertEquals(old, textOf(rename, R.id.tv_origin_nick_name));
        // a nickname over 15 bytes gets the too-long notice (ModifyNickNamePager.submitNickName)
        ((EditText) rename.findViewById(R.id.tv_new_nick_name)).setText("Lanternfish of the deep");
        ((EditText) rename.findViewById(R.id.tv_new_nick_name_again)).setText("Lanternfish of the deep");
        AppHost.tap(rename.findViewById(R.id.tv_sure_modify));
        TextView tooLong = AppHost.shownDialogWith(R.id.tv_modify_msg).getWindow().getDecorView().findViewById(R.id.tv_modify_msg);
        assertEquals("The nickname is too long", tooLong.getText().toString());
        AppHost.tap(shownDialogView(R.id.tv_modify_sure));
        ((EditText) rename.findViewById(R.id.tv_new_nick_name)).setText("Lanternfish");
        ((EditText) rename.findViewById(R.id.tv_new_nick_name_again)).setText("Lanternfosh");
        AppHost.tap(rename.findViewById(R.id.tv_sure_modify));
        assertTrue(AppHost.waitFor(() -> "The two nicknames differ".equals(latestToastText()), 5000));
        ((EditText) rename.findViewById(R.id.tv_new_nick_name_again)).setText("Lanternfish");
        AppHost.tap(rename.findViewById(R.id.tv_sure_modify));
        View confirm = shownDialogView(R.id.tv_modify_sure);
        TextView question = AppHost.shownDialogWith(R.id.tv_modify_msg).getWindow().getDecorView().findViewById(R.id.tv_modify_msg);
        assertEquals("Change your nickname to the new one?", question.getText().toString());
        AppHost.tap(confirm);
        assertTrue(AppHost.waitFor(rename::isFinishing, 10000));
        Shadows.shadowOf(profile).receiveResult(renameIntent, Shadows.shadowOf(rename).getResultCode(), Shadows.shadowOf(rename).getResultIntent());
        assertTrue(AppHost.waitFor(() -> "Lanternfish".equals(textOf(profile, R.id.tv_profile_nickname)), 10000));

        // the avatar: head row -> "from the album"; the album and the crop screen answer as they would on a phone
        AppHost.tap(profile.findViewById(R.id.headface_profile_layout));
        assertEquals("Cancel", ((TextView) shownDialogView(R.id.login_camera_cancle_btn)).getText().toString());
        AppHost.tap(shownDialogView(R.id.login_camera_photo_btn));
        Intent album = Shadows.shadowOf(profile).getNextStartedActivityForResult().intent;
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.rgb(30, 140, 200));
        try (java.io.OutputStream out = new java.io.FileOutputStream(picked)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        Intent crop = Shadows.shadowOf(profile).getNextStartedActivityForResult().intent;
        android.net.Uri cropped = crop.getParcelableExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI);
        Files.copy(picked.toPath(), new File(cropped.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Shadows.shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI, cropped));
        assertTrue(AppHost.waitFor(() -> "Avatar uploaded".equals(latestToastText()), 15000));

        // the sex row: "Female", then the commit button saves the profile
        android.support.v7.widget.RecyclerView rows = profile.findViewById(R.id.personal_profile_recyclerview);
        rows.scrollToPosition(2);
        assertTrue(AppHost.waitFor(() -> rows.findViewHolderForAdapterPosition(2) != null, 10000));
        AppHost.tap(rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.label_profile_layout));
        AppHost.tap(shownDialogView(R.id.sex_woman_layout));
        // redrawn and scrolled down and back, each row is listed once and every row but Gender keeps its visibility switch
        String[] labels = {"Birthday", "Gender", "Post bar", "Location", "QQ", "QQ group", "Weibo", "WeChat", "Last login time"};
        for (int p : new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 8, 7, 6, 5, 4, 3, 2, 1}) {
            rows.scrollToPosition(p);
            assertTrue(AppHost.waitFor(() -> rows.findViewHolderForAdapterPosition(p) != null, 10000));
            View row = rows.findViewHolderForAdapterPosition(p).itemView;
            assertEquals(labels[p - 1], ((TextView) row.findViewById(R.id.tv_profile_label_title)).getText().toString());
            assertEquals("switch of " + labels[p - 1], p != 2, row.findViewById(R.id.iv_profile_label_swich).isShown());
        }
        assertEquals(10, rows.getAdapter().getItemCount());
        AppHost.tap(profile.findViewById(R.id.title_head_right));
        assertTrue(AppHost.waitFor(() -> "Profile saved".equals(latestToastText()), 10000));
        tapSelfRow(self, "Personal info");
        Activity reopened = next(main, main.opalyer.business.selfprofile.PersonalProfilePager.class);
        android.support.v7.widget.RecyclerView rows2 = reopened.findViewById(R.id.personal_profile_recyclerview);
        assertTrue(AppHost.waitFor(() -> {
            rows2.scrollToPosition(2);
            return AppHost.visibleTexts(rows2).contains("Female");
        }, 10000));

        // what the server now holds: the new nickname, and the uploaded picture at the user's avatar address
        MyApplication.userData.login.nickName = "";
        assertTrue(MyApplication.userData.login.getAppUserInfo());
        assertEquals("Lanternfish", MyApplication.userData.login.nickName);
        byte[] sent = Files.readAllBytes(new File(HeadPath.headPath + "heads.jpg").toPath());
        java.net.URL avatar = new java.net.URL(ApiServer.baseUrl() + "/img/avatar" + MyApplication.userData.login.uid + ".png");
        try (java.io.InputStream in = avatar.openStream()) {
            assertTrue(java.util.Arrays.equals(sent, readAll(in)));
        }
    }

    /**
     * A signed author's profile (Self, "Personal info") shows the leave-slip row with the running slip; tapped, it
     * shows the slip's game and reason, and its cancel, confirmed, deletes it on the server: the row then offers to apply.
     */
    @Test
    public void profileShowsAndCancelsTheAuthorsLeaveSlip() throws Exception {
        MainActive main = com.dalveto.testing.Screens.signedInMain("13900020002");   // Tom Harrow, signed, with a leaving note
        Activity profile = com.dalveto.testing.Screens.openSelfRow(main, "Personal info");
        assertTrue(AppHost.waitFor(() -> "On leave".equals(textOf(profile, R.id.tv_user_leaveslip_status)), 10000));
        AppHost.tap(profile.findViewById(R.id.user_leaveslip_layout));
        View cancel = shownDialogView(R.id.user_leaveslip_cancle_txt);
        java.util.List<String> slip = AppHost.visibleTexts(cancel.getRootView());
        assertTrue(slip.toString(), slip.contains("Clockwork Detective") && slip.contains("Writing the fourth case; updates resume in February"));
        AppHost.tap(cancel);
        TextView sure = (TextView) shownDialogView(R.id.pop_right);
        assertEquals("Cancel this leave slip?", ((TextView) sure.getRootView().findViewById(R.id.pop_content)).getText().toString());
        AppHost.tap(sure);
        assertTrue(AppHost.waitFor(() -> "Apply for a leave slip".equals(textOf(profile, R.id.tv_user_leaveslip_status)), 10000));
    }

    /** Taps the Self tab's row with this title: its content layout holds the row's click listener. */
    private static void tapSelfRow(HomeSelf self, String title) throws Exception {
        android.support.v7.widget.RecyclerView list = self.getView().findViewById(R.id.home_self_xrv);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppHost.waitFor(() -> false, 30);
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                View tv = row.findViewById(R.id.home_self_xrv_item_tv);
                if (tv instanceof TextView && title.equals(((TextView) tv).getText().toString())) {
                    AppHost.tap(row.findViewById(R.id.home_self_xrv_item_ll));
                    return;
                }
            }
        }
        throw new AssertionError("no Self tab row " + title);
    }

    private static byte[] readAll(java.io.InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * The Self tab's liveness row shows the tasks and today's and this week's liveness against their chests;
     * signing in counts a day, and the sign-in task's reward is then open to claim; the sign-in row lists its award games.
     */
    @Test
    @Config(qualifiers = "h1200dp")   // a tall phone: the sign-in row with its award games and the tasks show on one screen
    public void livenessShowsTasksAndValues() throws Exception {
        MainActive main = settledMain();
        smsSignIn(loginFromSettings(main), "13900139011");
        HomeSelf self = backToMain(main);
        tapSelfRow(self, "Liveness rewards");
        Activity liveness = next(main, main.opalyer.business.liveness.LivenessPager.class);
        View list = liveness.findViewById(R.id.liveness_recycler);
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(list).containsAll(java.util.Arrays.asList(
                "Today 0/60", "This week 0/300", "Sign in (0/1)", "Days signed in: 0")), 10000));
        assertEquals("Not done", rowAction(list, "Sign in (0/1)"));

        AppHost.tap(findText(list, "Sign in"));
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(list).contains("Days signed in: 1"), 10000));
        tapSelfRow(self, "Liveness rewards");
        Activity again = next(main, main.opalyer.business.liveness.LivenessPager.class);
        View list2 = again.findViewById(R.id.liveness_recycler);
        assertTrue(AppHost.waitFor(() -> "Claim".equals(rowAction(list2, "Sign in (0/1)")), 10000));
        // the sign-in award games (catalog.json sign_in_awards), each with the hours it opens for
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(list2).containsAll(java.util.Arrays.asList(
                "Office Hours", "24h", "Map of Lost Isles", "48h")), 10000));
        // the claimed reward's popup tells the task's liveness (AccountHandlers.TASKS: Sign in gives 10);
        // its stars blink without end, so the phone's frames run only as its clock moves (else the looper never idles);
        // the wait moves the clock a frame at a time: a redraw the tap asked for holds the answer back until its frame
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        AppHost.tap(findText(list2, "Claim"));
        assertTrue(AppHost.waitFor(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            return AppHost.shownDialogWith(R.id.tv_liveness_reward) != null;
        }, 10000));
        TextView reward = AppHost.shownDialogWith(R.id.tv_liveness_reward).getWindow().getDecorView().findViewById(R.id.tv_liveness_reward);
        assertEquals("10 liveness", reward.getText().toString());
    }

    /**
     * The liveness screen's exchange History when the records request fails (the stand-in serves no exchange records, so
     * it answers an error, as a failed request does): the screen says so and stays open.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void livenessHistoryRequestFailingSaysNetworkError() throws Exception {
        MainActive main = settledMain();
        smsSignIn(loginFromSettings(main), "13900139012");
        tapSelfRow(backToMain(main), "Liveness rewards");
        Activity liveness = next(main, main.opalyer.business.liveness.LivenessPager.class);
        View list = liveness.findViewById(R.id.liveness_recycler);
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(list).contains("History"), 10000));
        AppHost.tap(findText(list, "History"));
        assertTrue(AppHost.waitFor(() -> "Network error".equals(latestToastText()), 10000));
        assertFalse(liveness.isFinishing());
    }

    /** The texts of the list row that shows this task name, after the name itself (its reward and its action). */
    private static String rowAction(View list, String task) {
        android.view.ViewGroup rows = (android.view.ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            java.util.List<String> texts = AppHost.visibleTexts(rows.getChildAt(i));
            if (texts.contains(task)) {
                return texts.get(texts.size() - 1);
            }
        }
        return null;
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
        MainActive main = settledMain();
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
        Dialog d = AppHost.shownDialogWith(id);
        return d == null ? null : d.getWindow().getDecorView().findViewById(id);
    }

    /** Back from settings to the main screen: the phone paused it under the screens above and now resumes it (HomeSelf re-reads the login). */
    private static HomeSelf backToMain(MainActive main) throws Exception {
        android.app.Instrumentation host = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(main);
        host.callActivityOnResume(main);
        return selfTab(main);
    }
}
