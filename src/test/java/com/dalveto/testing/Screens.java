/*
 * Drives the app through user-level flows under Robolectric and returns the activity or view each
 * flow ends on, so tests can check it. The flows build on one another: mainScreen launches the
 * splash and makes the first-run choice, settledMain waits for the guest token, and signedInMain
 * goes on through Self, settings and the login screen. Each step taps through AppHost and then
 * waits, with a timeout, for the next activity, a shown view or a text, so a stalled step fails as
 * an assertion. The flows read shared state from MyApplication.userData, TaskExecutor's pool,
 * ApiServer's last SMS code and Robolectric's toast count.
 */
package com.dalveto.testing;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dalveto.R;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.Root.executor.TaskExecutor;
import main.opalyer.SplashActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.homepager.self.HomeSelf;
import stubs.server.ApiServer;

import static org.junit.Assert.assertTrue;

/** The app's paths the tests take as a user does: the main screen, sign-in through settings, Self rows, a game's detail page, comments. */
public final class Screens {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private Screens() {
    }

    /** The app's start as the phone does it: splash, the first run's choice, the main screen. */
    public static MainActive mainScreen() throws Exception {
        SplashActivity splash = AppHost.launch(SplashActivity.class);
        View boy = splash.findViewById(R.id.choose_boy_ll);
        // The choice view is waited on before the tap; if it is not shown within ten seconds, the
        // test fails here.
        assertTrue(AppHost.waitFor(() -> boy.isShown(), 10000));
        AppHost.tap(boy);
        Activity main = AppHost.waitForNext(splash, 10000);
        // The message is the started activity's string, or "null" when none started, so a failure
        // names what opened instead.
        assertTrue(String.valueOf(main), main instanceof MainActive);
        return (MainActive) main;
    }

    /** The main screen once the start's own background work (guest token, user info) has ended, before a test signs in. */
    public static MainActive settledMain() throws Exception {
        MainActive main = mainScreen();
        // The token must be non-null and non-empty; an empty token counts as not yet received.
        assertTrue(AppHost.waitFor(() -> MyApplication.userData != null && MyApplication.userData.login.token != null
                && !MyApplication.userData.login.token.isEmpty(), 10000));
        // The condition never holds, so this call only lets about a second pass for the rest of
        // the start-up work to land.
        AppHost.waitFor(() -> false, 1000);
        return main;
    }

    /** Launcher to the main screen, then signed in through Self -> settings -> change account, as a user would. */
    public static MainActive signedInMain(String phone) throws Exception {
        MainActive main = settledMain();
        switchUser(main, phone, null);
        return main;
    }

    /** Taps one of the main screen's bottom tabs. */
    public static void tapTab(MainActive main, int tab) {
        // The guide is closed first because it covers the screen and would take the tap.
        closeGuide(main);
        AppHost.tap(main.findViewById(tab));
    }

    /** The first run's guide covers the screen until a tap takes it away. */
    public static void closeGuide(MainActive main) {
        View guide = main.findViewById(R.id.firstin_ll_man_first);
        if (guide != null && guide.isShown()) {
            AppHost.tap(guide);
        }
    }

    /** The Self tab, tapped, once its header shows. */
    public static HomeSelf selfTab(MainActive main) throws Exception {
        tapTab(main, R.id.main_self_ll);
        // Index 4 of fragments holds the Self tab. Callers read its view at once, so the wait also
        // needs the view built with its header face in it.
        assertTrue(AppHost.waitFor(() -> main.fragments[4] instanceof HomeSelf && main.fragments[4].getView() != null
                && main.fragments[4].getView().findViewById(R.id.home_self_xrv_header_face) != null, 10000));
        return (HomeSelf) main.fragments[4];
    }

    /** The user's own card, opened by a tap on the Self tab's face, once its tabs (which come with the user's info) show. */
    public static Activity ownCard(MainActive main) throws Exception {
        AppHost.tap(selfTab(main).getView().findViewById(R.id.home_self_xrv_header_face));
        Activity card = AppHost.waitForNext(main, 10000);
        View strip = card.findViewById(R.id.friendly_tab_layout);
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(strip).contains("News"), 10000));
        return card;
    }

    /** Taps the Self tab's row with this name (scrolling the list to it) and returns the screen it opens. */
    public static Activity openSelfRow(MainActive main, String name) throws Exception {
        RecyclerView list = selfTab(main).getView().findViewById(R.id.home_self_xrv);
        // Every adapter position is scrolled to in turn, because only rows that are laid out have
        // views that findText can search.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // The condition never holds, so this is a 50 ms pause that lets the scroll lay out the
            // row.
            AppHost.waitFor(() -> false, 50);
            View row = AppHost.findText(list, name);
            if (row != null) {
                // findText returns the view carrying the text, so the loop climbs its parents
                // until one contains the row's tappable item layout.
                while (row.findViewById(R.id.home_self_xrv_item_ll) == null) {
                    row = (View) row.getParent();
                }
                AppHost.tap(row.findViewById(R.id.home_self_xrv_item_ll));
                return AppHost.waitForNext(main, 10000);
            }
        }
        // This is reached only when no position showed the name.
        throw new AssertionError("no row " + name);
    }

    /** Self tab -> settings, once the Self tab's refresh of the user on the app's task threads has ended. */
    private static Activity settings(MainActive main) throws Exception {
        View settingsButton = selfTab(main).getView().findViewById(R.id.home_self_setting_layout);
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) TaskExecutor.getInstance().executor;
        // The tap waits until the pool has no running task and nothing queued. The wait is not
        // asserted, so after ten seconds the tap happens anyway.
        AppHost.waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty(), 10000);
        AppHost.tap(settingsButton);
        return AppHost.waitForNext(main, 10000);
    }

    /**
     * The settings' logout button opens the login screen; if any other activity opens, the cast
     * throws ClassCastException.
     */
    private static LoginNewActivity changeAccount(Activity settings) throws Exception {
        AppHost.tap(settings.findViewById(R.id.settings_logout_btn));
        return (LoginNewActivity) AppHost.waitForNext(settings, 10000);
    }

    /** Self tab -> settings -> "change account": the login screen, whether or not someone is signed in. */
    public static LoginNewActivity loginFromSettings(MainActive main) throws Exception {
        return changeAccount(settings(main));
    }

    /** Self -> settings -> change account: signs in with this phone's SMS code, or with its password when one is given. */
    public static void switchUser(MainActive main, String phone, String password) throws Exception {
        Activity settings = settings(main);
        // the phone pauses the main screen under the settings and resumes it when they close (HomeSelf re-reads the login then)
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(main);
        LoginNewActivity login = changeAccount(settings);
        if (password == null) {
            smsSignIn(login, phone);
        } else {
            typePassword(login, phone, password);
            AppHost.tap(login.findViewById(R.id.button_pwLogin));
            assertTrue(AppHost.waitFor(login::isFinishing, 15000));
        }
        // Both sign-in paths must leave the app's login flag set.
        assertTrue(MyApplication.userData.login.isLogin);
        // Each call takes one recorded launch from the main screen's shadow, so these launches are
        // not left queued for later steps.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // the new user's password screen, which the login opens, is left as the user skips it
        }
        // The settings close before the main screen resumes, the same order a phone uses when they
        // close.
        settings.finish();
        host.callActivityOnResume(main);
    }

    /** Types the phone, asks for the code, types the code the stand-in SMS carried and signs in. */
    public static void smsSignIn(LoginNewActivity login, String phone) throws Exception {
        // The earlier code is kept so that a code left from a previous sign-in is not mistaken for
        // the new one. The wait needs a non-empty code that differs from it.
        String before = ApiServer.lastSmsCode();
        ((EditText) login.findViewById(R.id.editText_quickLogin_phone)).setText(phone);
        AppHost.tap(login.findViewById(R.id.textView_quickLogin_code));
        assertTrue(AppHost.waitFor(() -> !ApiServer.lastSmsCode().isEmpty() && !ApiServer.lastSmsCode().equals(before), 10000));
        ((EditText) login.findViewById(R.id.editText_quickLogin_code)).setText(ApiServer.lastSmsCode());
        AppHost.tap(login.findViewById(R.id.button_quickLogin));
        assertTrue(AppHost.waitFor(login::isFinishing, 15000));
    }

    /** The login screen's password tab, the user and password typed in (not yet sent). */
    public static void typePassword(LoginNewActivity login, String user, String password) {
        // The password tab is selected first, then its user and password fields are filled.
        AppHost.tap(login.findViewById(R.id.layout_loginTitle_password));
        ((EditText) login.findViewById(R.id.editText_pwLogin_user)).setText(user);
        ((EditText) login.findViewById(R.id.editText_pwLogin_password)).setText(password);
    }

    /** Home feed -> the game's card: its detail page. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openDetail(MainActive main, String game) throws Exception {
        // This tab shows the home feed.
        tapTab(main, R.id.main_first_txt);
        RecyclerView feed = main.findViewById(R.id.home_nice_choice_rv);
        Activity next = null;
        // a tap while the feed still moves or reloads only stops it, as on a phone: then the card is tapped again
        for (int tries = 0; next == null && tries < 3; tries++) {
            // tapShown repeats the lookup for up to fifteen seconds; a null result means the card
            // is not found yet.
            AppHost.tapShown(() -> {
                View card = feedCard(feed, game);
                return card == null ? null : card.findViewById(R.id.game_iv);
            }, 15000);
            // A short four-second wait: null means the tap only stopped the feed, so the loop
            // tries again, up to three times.
            next = AppHost.waitForNext(main, 4000);
            if (next != null && next.getIntent().hasExtra("gName") && !game.equals(next.getIntent().getStringExtra("gName"))) {
                // an answer coming in bound the feed's row anew under the finger: another game's card took the tap; back, and again
                next.onBackPressed();
                // The main looper is idled so that the back press completes before the next try.
                Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                next = null;
            }
        }
        // The cast is unchecked against the caller's type, and the result is null if all three
        // tries failed.
        return (T) next;
    }

    /**
     * The detail page's download button once a tap on it works: it does nothing until the game's details have loaded
     * (its author's name shows); then the page asks for the game's qualities, whose answer names the package the
     * download asks for (without it, the plain one, which the test games lack): a user's tap comes a moment later.
     */
    public static View downloadButton(Activity page) throws Exception {
        View down = page.findViewById(R.id.fragment_details_bottom_down_ll);
        assertTrue(AppHost.waitFor(() -> down.isShown()
                && AppHost.visibleTexts(page.getWindow().getDecorView()).toString().contains("Author: "), 15000));
        // A one-second pause after the details show, leaving time for the qualities request and
        // its answer.
        AppHost.waitFor(() -> false, 1000);
        return down;
    }

    /**
     * From the game's detail page: its bottom bar's flower button, the count typed in the dialog it opens, its send
     * button; waits until the page's flower figure holds them.
     */
    public static void sendFlowers(Activity page, int count) throws Exception {
        // Returns "" while the view is missing, so the digits check below fails until the figure
        // shows.
        Callable<String> figure = () -> {
            TextView t = page.findViewById(R.id.fragment_details_item_gamemessage_txt_flower_value);
            return t == null ? "" : t.getText().toString();
        };
        assertTrue(AppHost.waitFor(() -> figure.call().matches("\\d+"), 15000));
        // The expected text is the current figure plus count. For example, "12" and count 5 give
        // "17", which is compared as a string.
        String after = String.valueOf(Integer.parseInt(figure.call()) + count);
        AppHost.tap(page.findViewById(R.id.fragment_details_bottom_flower_txt));
        assertTrue(AppHost.waitFor(() -> AppHost.shownDialogWith(R.id.btn_pop_send_sure) != null, 5000));
        // The count field and the send button are looked up in the dialog's own window, not in the
        // page's.
        View send = AppHost.shownDialogWith(R.id.btn_pop_send_sure).getWindow().getDecorView();
        ((EditText) send.findViewById(R.id.et_pop_send_count)).setText(String.valueOf(count));
        AppHost.tap(send.findViewById(R.id.btn_pop_send_sure));
        assertTrue(AppHost.waitFor(() -> after.equals(figure.call()), 10000));
    }

    /** The game card showing this name in any row of the home feed (scrolling through the rows, then along its row to it), or null. */
    public static View feedCard(RecyclerView feed, String name) {
        // With a null adapter the loop does not run and the method returns null.
        for (int i = 0; feed.getAdapter() != null && i < feed.getAdapter().getItemCount(); i++) {
            feed.scrollToPosition(i);
            // The looper is idled so that the scroll lays out the row at position i before its
            // holder is read.
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(i);
            View games = holder == null ? null : holder.itemView.findViewById(R.id.item_editorfav_rv);
            if (games instanceof RecyclerView) {
                // Only the inner row's attached children are checked, meaning the cards laid out
                // at that moment.
                for (int j = 0; j < ((RecyclerView) games).getChildCount(); j++) {
                    View c = ((RecyclerView) games).getChildAt(j);
                    if (AppHost.visibleTexts(c).contains(name)) {
                        int at = ((RecyclerView) games).getChildAdapterPosition(c);
                        ((RecyclerView) games).scrollToPosition(at);   // along the row to the whole card, as a finger drags it
                        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                        // The holder is read again after the scroll, at the card's adapter
                        // position.
                        return ((RecyclerView) games).findViewHolderForAdapterPosition(at).itemView;
                    }
                }
            }
        }
        return null;
    }

    /** Taps the detail page's "Comments" tab; returns the tab's list. */
    public static View commentsTab(DetailRevisionNewPager page) throws Exception {
        // The tab layout's first child is the tab strip, and its child 1 is the second tab. Index
        // 1 of fragments is read below to match it.
        AppHost.tap(((ViewGroup) ((ViewGroup) page.findViewById(R.id.detail_tablayout)).getChildAt(0)).getChildAt(1));
        // A 300 ms pause lets the tab switch lay out its fragment.
        AppHost.waitFor(() -> false, 300);
        return page.fragments.get(1).getView();
    }

    /** Taps what opens the comment screen, then writes the text there and sends it. */
    public static void writeComment(Activity from, View tap, String text) throws Exception {
        AppHost.tap(tap);
        Activity screen = AppHost.waitForNext(from, 10000);
        EditText edit = screen.findViewById(R.id.et_reply_content);
        // The text is appended, so whatever the screen put in the box first is kept.
        edit.setText(edit.getText() + text);
        // The title bar's right button sends the comment; the step succeeds only if the screen
        // finishes within fifteen seconds.
        AppHost.tap(screen.findViewById(R.id.title_head_right));
        assertTrue(AppHost.waitFor(screen::isFinishing, 15000));
    }

    /**
     * Opens a share dialog (open: the user's way to it) and taps its row with this id at the row's centre; Weibo's own box,
     * when it comes, is sent with its Share. True once the app's toast then says answer (ShareSDK's stand-in fails every
     * platform's share; the app names the failure).
     */
    public static boolean shareBy(Callable<Dialog> open, int row, String answer) throws Exception {
        Dialog dialog = open.call();
        // The count is taken before the tap so that only toasts shown afterwards count.
        int toasts = ShadowToast.shownToastCount();
        AppHost.tap(dialog.findViewById(row));
        // Either a new toast or the Weibo box ends this wait. The wait is not asserted, since the
        // final check below decides the result.
        AppHost.waitFor(() -> ShadowToast.shownToastCount() > toasts || AppHost.shownDialogWith(R.id.sina_share) != null, 10000);
        Dialog weibo = AppHost.shownDialogWith(R.id.sina_share);
        if (weibo != null) {
            AppHost.tap(weibo.getWindow().getDecorView().findViewById(R.id.sina_share));
        }
        // Returns false, rather than failing, when no new toast containing answer shows within ten
        // seconds.
        return AppHost.waitFor(() -> ShadowToast.shownToastCount() > toasts && AppHost.lastToastTexts().contains(answer), 10000);
    }
}
