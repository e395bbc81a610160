package com.dalveto;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.testing.AppHost;
import com.dalveto.testing.ShadowNetEncryptNative;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.SplashActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.detailspager.comments.finecomment.FineCommentPager;
import main.opalyer.business.detailspager.rankflower.adapter.VisitorAdapter;
import main.opalyer.business.gamedetail.flowerrank.visitor.data.VisitorBean;
import main.opalyer.business.gamedetail.sendcomment.ui.activity.CommentReplyActivity;
import main.opalyer.business.prohibit.ProhibitStatus;
import main.opalyer.business.loginnew.LoginNewActivity;
import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dalveto.testing.AppHost.findText;
import static com.dalveto.testing.AppHost.tappable;
import static com.dalveto.testing.AppHost.lastToastTexts;
import static com.dalveto.testing.Screens.mainScreen;
import static com.dalveto.testing.Screens.signedInMain;
import static com.dalveto.testing.Screens.switchUser;
import static com.dalveto.testing.Screens.smsSignIn;
import static com.dalveto.testing.Screens.openDetail;
import static com.dalveto.testing.Screens.downloadButton;
import static com.dalveto.testing.Screens.commentsTab;
import static com.dalveto.testing.Screens.writeComment;

/** Jobs 5 and 6: the game detail page and its comment screens, against the stubs/ server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNetEncryptNative.class, instrumentedPackages = "main.opalyer.Root.nl")
public class DetailTest {

    /**
     * Each test is a fresh start of the app on a phone where nobody has signed in: the user data an
     * earlier test of this JVM left in the static field (a phone's process would have ended) is
     * dropped, and so is the sign-in the app saved in its storage folder (a static path that outlives
     * the test that chose it). Answers that the earlier test's screens still had on their way come in first, as they
     * would have before that process ended (run later, they met the dropped user data and threw).
     */
    @Before
    public void freshProcessNobodySignedIn() throws Exception {
        AppHost.waitFor(() -> false, 500);
        MyApplication.userData = null;
        new File(OrgConfigPath.PathBase + "info.oge").delete();
    }

    /** Job 5: the detail page of a catalogue game shows its name, author and figures, and its badges. */
    @Test
    public void detailShowsGameNameAndInfo() throws Exception {
        DetailRevisionNewPager page = openDetail(mainScreen(), "The Lighthouse Keeper");
        View root = page.getWindow().getDecorView();
        // a completed game: its name is followed by the "Completed" mark
        assertTrue(AppHost.waitFor(() -> texts(root).contains("The Lighthouse Keeper   Completed"), 15000));
        List<String> texts = AppHost.visibleTexts(root);
        assertTrue(texts.contains("Author: Mira Vale"));
        assertTrue(texts.contains("5400"));  // plays
        assertTrue(texts.contains("Recommended"));  // its approval level (5) from the catalogue
        RecyclerView list = page.findViewById(R.id.content_rv);
        assertTrue(AppHost.waitFor(() -> {
            list.scrollToPosition(5);   // the badge row, one badge a level (catalog.json badges)
            return texts(list).containsAll(Arrays.asList("Lantern", "Tidewalk", "Beacon"));
        }, 10000));
        // the badge row, its pictures loaded, fits in the window
        View row = AppHost.findText(list, "Lantern");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        ImageView picture = row.findViewById(R.id.fragment_details_item_badge_item_img_back);
        assertTrue(AppHost.waitFor(() -> picture.getDrawable() != null, 10000));
        AppHost.waitFor(() -> false, 300);
        assertTrue(row.getHeight() + " in " + root.getHeight(), row.getHeight() > 0 && row.getHeight() < root.getHeight());
    }

    /**
     * Job 5: a game never downloaded shows no update control in its bottom bar, only its Download,
     * and a tap on Download starts the download (the off-Wi-Fi prompt, or the progress in its place).
     */
    @Test
    public void notDownloadedGameShowsDownloadAndNoUpdate() throws Exception {
        DetailRevisionNewPager page = openDetail(mainScreen(), "Office Hours");
        View down = downloadButton(page);
        assertFalse(page.findViewById(R.id.fragment_details_bottom_update_txt).isShown());
        assertTrue(texts(down).toString(), texts(down).toString().contains("Download("));
        AppHost.tap(down);
        String prompt = page.getString(R.string.is_load_in_wifi);
        assertTrue(AppHost.waitFor(() -> AppHost.shownDialogWithText(prompt) != null
                || page.findViewById(R.id.fragment_details_bottom_down_loadview).isShown(), 5000));
    }

    /** Job 5, dubbing: the dub button of a game with an official dubbing lists the mod and, behind "Cast", its voices. */
    @Test
    public void dubButtonListsTheGamesDubbing() throws Exception {
        DetailRevisionNewPager page = openDetail(mainScreen(), "Clockwork Detective");
        assertTrue(AppHost.waitFor(() -> page.dubLL.isShown(), 15000));
        AppHost.tap(page.dubLL);
        assertTrue(AppHost.waitFor(() -> {
            try {
                return texts(dialogWindow(R.id.wmod_pop_management_gamename_txt)).contains("Clockwork Detective full cast");
            } catch (AssertionError notYet) {
                return false;
            }
        }, 10000));
        // with the mod on and not downloaded, the dialog offers to play online with it; characters 8 to 10
        // are the tip's tappable word (ManagementDialog.showPlayWithWmod)
        TextView tips = dialogWindow(R.id.wmod_pop_management_btm_switch_tips_txt).findViewById(R.id.wmod_pop_management_btm_switch_tips_txt);
        assertTrue(tips.isShown());
        assertEquals("You can try it online with dubbing", tips.getText().toString());
        android.text.Spanned tip = (android.text.Spanned) tips.getText();
        android.text.style.ClickableSpan word = tip.getSpans(0, tip.length(), android.text.style.ClickableSpan.class)[0];
        assertEquals("try", tip.subSequence(tip.getSpanStart(word), tip.getSpanEnd(word)).toString());
        AppHost.tap(dialogWindow(R.id.wmod_pop_management_cv_txt).findViewById(R.id.wmod_pop_management_cv_txt));
        Activity cast = AppHost.waitForNext(page, 5000);
        View castRoot = cast.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> texts(castRoot).containsAll(Arrays.asList("Inspector Gale", "Ada Brook", "Ivo Lane")), 5000));
    }

    /**
     * Job 5: a guest's tap on favourite leads to sign-in; signed in, the tap favourites the game on the
     * server, and the detail page opened next shows it favourited.
     */
    @Test
    public void favouriteAfterSignInShowsOnTheNextDetailPage() throws Exception {
        MainActive main = mainScreen();
        DetailRevisionNewPager page = openDetail(main, "Dragon's Apprentice");
        View root = page.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> texts(root).contains("Dragon's Apprentice   Completed"), 15000));
        assertEquals(R.mipmap.ic_btm_collect, drawableRes(page.collectImg));

        AppHost.tap(page.findViewById(R.id.fragment_details_bottom_collect_ll));
        LoginNewActivity login = (LoginNewActivity) AppHost.waitForNext(page, 10000);
        smsSignIn(login, "13800138055");
        assertTrue(MyApplication.userData.login.isLogin);

        AppHost.waitFor(() -> false, 600);   // the button ignores a second tap within 500 ms
        AppHost.tap(page.findViewById(R.id.fragment_details_bottom_collect_ll));
        assertEquals(R.mipmap.ic_btm_collect_true, drawableRes(page.collectImg));
        assertTrue(AppHost.waitFor(() -> MyApplication.userData.login.FavGame.contains(1003), 10000));

        DetailRevisionNewPager next = openDetail(main, "Dragon's Apprentice");
        View nextRoot = next.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> texts(nextRoot).contains("Dragon's Apprentice   Completed"), 15000));
        assertEquals(R.mipmap.ic_btm_collect_true, drawableRes(next.collectImg));
    }

    /** Job 5, report: the page menu's "Report" (signed in) sends the chosen reason and words; the server holds them. */
    @Test
    @Config(qualifiers = "h1200dp")   // a tall phone: the whole report form fits on the screen
    public void gameReportFromTheMenuIsHeldByTheServer() throws Exception {
        DetailRevisionNewPager page = openDetail(signedInMain("13800138077"), "Dragon's Apprentice");
        View root = page.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> texts(root).contains("Dragon's Apprentice   Completed"), 15000));

        AppHost.tap(page.findViewById(R.id.iv_option_menu));
        AppHost.tap(optionMenu().findViewById(R.id.game_report_ll));
        Activity report = AppHost.waitForNext(page, 10000);
        View form = report.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> texts(form).contains("Offensive content"), 10000));
        clickText(form, "Offensive content");
        RecyclerView rows = listOf(findText(form, "Offensive content"), R.id.fragment_gamereport_recycleiew);
        ((EditText) rows.findViewById(R.id.gamereport_message_edit)).setText("The dragon swears at the reader");
        int held0 = ApiServer.reports().size();   // the server outlives a test: reports of earlier tests are held too
        AppHost.tap(sendRow(rows));
        assertTrue(AppHost.waitFor(() -> ApiServer.reports().size() > held0, 10000));
        Map<String, String> held = ApiServer.reports().get(ApiServer.reports().size() - 1);
        assertEquals("1003", held.get("gindex"));
        assertEquals("2", held.get("report_reason"));
        assertEquals("The dragon swears at the reader", held.get("report_comment"));

        // the menu's other row, "Share", opens the game's share dialog
        java.util.concurrent.Callable<Dialog> openShare = () -> {
            AppHost.tap(page.findViewById(R.id.iv_option_menu));
            AppHost.tap(optionMenu().findViewById(R.id.game_share_pop_ll));
            assertTrue(AppHost.waitFor(() -> AppHost.shownDialogWith(R.id.share_nomol_reward_title_ll) != null, 10000));
            Dialog shown = AppHost.shownDialogWith(R.id.share_nomol_reward_title_ll);
            assertTrue(AppHost.waitFor(() -> shown.findViewById(R.id.share_nomol_reward_title_ll).isShown(), 10000));
            return shown;
        };
        // once the day's reward rows show, each lies on one line, so the dialog fits the host's usual
        // 470 px window (this test's is taller) with its rows, share ways and both Cancels apart; each Cancel, tapped
        // at its centre, closes it
        Dialog share = openShare.call();
        TextView finished = share.findViewById(R.id.share_nomol_reward_message_rl3).findViewById(R.id.share_reward_message_finish_txt);
        assertTrue(finished.isShown());   // the server tells the day's shares are done: each row shows its mark
        assertEquals("Finished", finished.getText().toString());
        AppHost.assertApart(share.findViewById(R.id.share_nomol_reward_message_rl1), share.findViewById(R.id.share_nomol_reward_message_rl2),
                share.findViewById(R.id.share_nomol_reward_message_rl3), share.findViewById(R.id.share_nomol_type_weichat),
                share.findViewById(R.id.share_nomol_type_copy), share.findViewById(R.id.share_nomol_cancel),
                share.findViewById(R.id.share_nomol_cancel_main));
        int height = share.findViewById(R.id.share_normol_rl).getHeight();
        assertTrue("the share dialog is " + height + " px high", height <= 470);
        // its window is clear: the dialog's own opaque background is behind its grey words
        android.graphics.drawable.Drawable under = share.findViewById(R.id.share_normol_rl).getBackground();
        assertTrue(under != null && under.getOpacity() == android.graphics.PixelFormat.OPAQUE);
        AppHost.tap(share.findViewById(R.id.share_nomol_cancel_main));
        assertFalse(share.isShowing());
        Dialog again = openShare.call();
        AppHost.tap(again.findViewById(R.id.share_nomol_cancel));
        assertFalse(again.isShowing());
    }

    /** The detail page's option menu, the popup its menu button shows. */
    private static View optionMenu() throws Exception {
        View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppHost.waitFor(() -> menu.getHeight() > 0, 2000);
        return menu;
    }

    /**
     * Job 5: flowers sent from the detail page's bottom bar (a guest signs in first) raise the game's
     * flower figure on the page and put the sender in the flower rank that the rank tab loads.
     */
    @Test
    public void sentFlowersRaiseTheFigureAndRankTheSender() throws Exception {
        MainActive main = mainScreen();
        DetailRevisionNewPager page = openDetail(main, "Office Hours");
        View root = page.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> texts(root).contains("Office Hours"), 15000));
        // the flowers the game holds (95 in the catalogue, more if another test of this JVM sent some)
        int before = Integer.parseInt(flowerFigure(page));
        String after = String.valueOf(before + 3);

        AppHost.tap(page.findViewById(R.id.fragment_details_bottom_flower_txt));
        View dialog = dialogWindow(R.id.btn_pop_send_sure);
        AppHost.tap(dialog.findViewById(R.id.btn_pop_send_sure));   // a guest: sign-in first
        LoginNewActivity login = (LoginNewActivity) AppHost.waitForNext(page, 10000);
        smsSignIn(login, "13800138066");
        String nick = MyApplication.userData.login.nickName;

        AppHost.tap(page.findViewById(R.id.fragment_details_bottom_flower_txt));
        View send = dialogWindow(R.id.btn_pop_send_sure);
        ((EditText) send.findViewById(R.id.et_pop_send_count)).setText("3");
        AppHost.tap(send.findViewById(R.id.btn_pop_send_sure));
        assertTrue(AppHost.waitFor(() -> after.equals(flowerFigure(page)), 10000));

        DetailRevisionNewPager next = openDetail(main, "Office Hours");
        View nextRoot = next.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> after.equals(flowerFigure(next)), 15000));
        AppHost.tap(((ViewGroup) ((ViewGroup) next.findViewById(R.id.detail_tablayout)).getChildAt(0)).getChildAt(2));
        View rank = next.fragments.get(2).getView();
        boolean ranked = AppHost.waitFor(() -> texts(rank).contains(nick) && texts(rank).contains("3"), 10000);
        assertTrue(ranked);
        // the avatar has a size of its own, so the sender's row fits the window
        RecyclerView rankList = rank.findViewById(R.id.rank_flower_rv);
        assertTrue(rankList.findContainingItemView(findText(rank, nick)).getHeight() < nextRoot.getHeight());
        // the rank's tabs share its width and switch the list: this week's rank holds the sender too
        android.widget.RadioButton week = rank.findViewById(R.id.week_rb);
        assertTrue(Math.abs(rank.findViewById(R.id.total_rb).getWidth() - week.getWidth()) <= 1);
        AppHost.tap(week);
        assertTrue(week.isChecked());
        assertTrue(AppHost.waitFor(() -> texts(rank).contains(nick), 10000));
        android.widget.RadioButton visitors = rank.findViewById(R.id.visitor_rb);
        AppHost.tap(visitors);
        assertTrue(visitors.isChecked());
        // the sender opened the page signed in (this once flaked). The page tells the server so in the background, on the app's one
        // worker thread behind its other queued work (the feed's notices, caches), and the tab fetches its list once
        // when chosen: a list fetched before the visit arrived reads "No recent visitors". As a user would, the test
        // then chooses the tab again, which fetches the list anew.
        String noVisitors = next.getString(R.string.have_no_recent_visistor);
        assertTrue(AppHost.waitFor(() -> texts(rank).contains(nick) || texts(rank).contains(noVisitors), 10000));
        for (int again = 0; again < 10 && !texts(rank).contains(nick); again++) {
            AppHost.waitFor(() -> false, 1000);   // a moment, then the tab once more
            AppHost.tap(week);
            AppHost.tap(visitors);
            assertTrue(AppHost.waitFor(() -> texts(rank).contains(nick) || texts(rank).contains(noVisitors), 10000));
        }
        assertTrue(texts(rank).contains(nick));

        // "Recent visitors" lists every signed-in user who opened the game, as the server kept their visits
        switchUser(main, "13800138069", null);
        String nick2 = MyApplication.userData.login.nickName;
        DetailRevisionNewPager third = openDetail(main, "Office Hours");
        assertTrue(AppHost.waitFor(() -> after.equals(flowerFigure(third)), 15000));
        AppHost.tap(((ViewGroup) ((ViewGroup) third.findViewById(R.id.detail_tablayout)).getChildAt(0)).getChildAt(2));
        View rank3 = third.fragments.get(2).getView();
        AppHost.tap(rank3.findViewById(R.id.visitor_rb));
        assertTrue(AppHost.waitFor(() -> texts(rank3).containsAll(Arrays.asList(nick2, nick)), 10000));
        // the visitors' row fits the window, the first visitor (the user, put first) above the second
        RecyclerView visits = rank3.findViewById(R.id.rank_flower_rv);
        TextView first = findText(rank3, nick2), second = findText(rank3, nick);
        assertTrue(visits.findContainingItemView(first).getHeight() < third.getWindow().getDecorView().getHeight());
        int[] at1 = new int[2], at2 = new int[2];
        first.getLocationOnScreen(at1);
        second.getLocationOnScreen(at2);
        assertTrue(at1[1] < at2[1]);
        // the day's date heads its visitors, above the first of them
        TextView today = findText(rank3, "Today");
        int[] atDay = new int[2];
        today.getLocationOnScreen(atDay);
        assertTrue(atDay[1] + " + " + today.getHeight() + " above " + at1[1], today.getHeight() > 0 && atDay[1] + today.getHeight() <= at1[1]);
    }

    /**
     * Job 5, votes: the detail list's comment strip shows the vote card; a tap opens the vote
     * screen, where a flower for the first character counts on the server and in the next strip.
     */
    @Test
    public void voteCardOpensTheVoteScreenAndAVoteCounts() throws Exception {
        MainActive main = signedInMain("13800138088");
        DetailRevisionNewPager next = openDetail(main, "The Lighthouse Keeper");
        RecyclerView list = next.findViewById(R.id.content_rv);
        assertTrue(AppHost.waitFor(() -> {
            list.scrollToPosition(8);   // down to the comment strip once the rows above (the roles section) have their height
            return texts(commentStrip(list)).contains("Keeper");
        }, 15000));
        View card = tappable(commentStrip(list), "Keeper");   // the vote card; the roles section above also shows "Keeper"
        AppHost.waitFor(() -> false, 300);   // the list's last scroll laid out
        for (int drag = 0; drag < 10 && !inPage(next, card); drag++) {
            dragPage(next, 0, -0.5f);   // a finger's drag up the page: the cover scrolls away, then the list
        }
        for (int drag = 0; drag < 5 && !inWidth(card); drag++) {
            dragPage(next, -0.5f, 0);   // then along the strip's cards to the vote card
        }
        AppHost.tap(card);
        Activity vote = AppHost.waitForNext(next, 10000);
        View voteRoot = vote.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> texts(voteRoot).contains("Keeper"), 10000));
        RecyclerView roles = vote.findViewById(R.id.game_role_recyclerview);
        View flower = roles.getChildAt(0).findViewById(R.id.img_role_vote_flower);
        assertTrue(flower.isShown() && flower.getWidth() > 0);   // the game's check is off (catalog.json check_res)
        AppHost.tap(flower);
        AppHost.tap(dialogWindow(R.id.tv_pop_vote_sure).findViewById(R.id.tv_pop_vote_sure));

        DetailRevisionNewPager after = openDetail(main, "The Lighthouse Keeper");
        RecyclerView afterList = after.findViewById(R.id.content_rv);
        assertTrue(AppHost.waitFor(() -> {
            afterList.scrollToPosition(8);
            View name = findText(commentStrip(afterList), "Keeper");
            return name != null && "1".equals(((TextView) ((View) name.getParent())
                    .findViewById(R.id.vote_flowercount)).getText().toString().trim());
        }, 15000));
    }

    /** Job 14: the page menu's "Share" opens the share dialog, whose reward rows show the day's share rewards (catalog.json share_awards). */
    @Test
    public void shareDialogShowsTheShareRewards() throws Exception {
        DetailRevisionNewPager page = openDetail(mainScreen(), "Dragon's Apprentice");
        View root = page.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> texts(root).contains("Dragon's Apprentice   Completed"), 15000));
        AppHost.tap(page.findViewById(R.id.iv_option_menu));
        AppHost.tap(optionMenu().findViewById(R.id.game_share_pop_ll));
        assertTrue(AppHost.waitFor(() -> AppHost.shownDialogWithText("First share today") != null, 10000));
        List<String> rows = texts(AppHost.shownDialogWithText("First share today").getWindow().getDecorView());
        // wild flowers come in hundredths: 50 shows 0.5
        AppHost.assertInOrder(rows, "First share today", "0.5", "5", "Second share today", "1.0", "10", "Third share today", "20");
    }

    /** Whether the view's centre lies in the page's scrolling part, above its bottom bar. */
    private static boolean inPage(DetailRevisionNewPager page, View view) {
        View scroll = page.findViewById(R.id.custom_swipe_refresh_layout);
        int[] at = new int[2];
        int[] top = new int[2];
        view.getLocationInWindow(at);
        scroll.getLocationInWindow(top);
        float y = at[1] + view.getHeight() / 2f;
        return view.isShown() && y > top[1] && y < top[1] + scroll.getHeight();
    }

    /** Whether the view's centre lies across the window. */
    private static boolean inWidth(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        return x > 0 && x < view.getRootView().getWidth();
    }

    /**
     * A finger's slow drag over the page's scrolling part by the given shares of its width and height (no fling), through
     * the window as the phone sends it; an upward drag starts low on it, a sideways one at the right.
     */
    private static void dragPage(DetailRevisionNewPager page, float dx, float dy) throws Exception {
        View scroll = page.findViewById(R.id.custom_swipe_refresh_layout);
        View root = scroll.getRootView();
        int[] top = new int[2];
        scroll.getLocationInWindow(top);
        float x = root.getWidth() * (dx < 0 ? 0.9f : 0.5f);
        float y = top[1] + scroll.getHeight() * (dy < 0 ? 0.9f : 0.5f);
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 300, MotionEvent.ACTION_MOVE,
                    x + root.getWidth() * dx * i / 10, y + scroll.getHeight() * dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, x + root.getWidth() * dx, y + scroll.getHeight() * dy, 0));
        AppHost.waitFor(() -> false, 300);
    }

    /** Taps the text in a detail page's tab once a finger's drags have brought it into the page's scrolling part. */
    private static void tapInPage(DetailRevisionNewPager page, View root, String text) throws Exception {
        for (int drag = 0; drag < 10 && !inPage(page, findText(root, text)); drag++) {
            dragPage(page, 0, -0.5f);
        }
        clickText(root, text);
    }

    /** Row 8 of the detail list, the comment strip that holds the vote card (an empty view until it is laid out). */
    private static View commentStrip(RecyclerView list) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(8);
        return row == null ? new View(list.getContext()) : row.itemView;
    }

    /**
     * Job 6: a comment written on the comment screen reaches the server and is in
     * the comment list that the next detail page loads.
     */
    @Test
    public void postedCommentReachesServerAndComesBackInTheList() throws Exception {
        MainActive main = mainScreen();
        DetailRevisionNewPager page = openDetail(main, "Clockwork Detective");
        View root = page.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> texts(root).contains("Clockwork Detective"), 15000));
        commentsTab(page);
        String text = "The gear city puzzles are wonderful";
        writeComment(page, page.findViewById(R.id.send_comment_layout), text);
        assertTrue(ApiServer.commentTexts(1002).contains(text));

        DetailRevisionNewPager next = openDetail(main, "Clockwork Detective");
        View nextRoot = next.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> texts(nextRoot).contains("Clockwork Detective"), 15000));
        View list = commentsTab(next);
        boolean listed = AppHost.waitFor(() -> texts(list).contains(text), 15000);
        assertTrue(listed);
    }

    /** Job 6: a comment whose writer gave the game 25000 flowers (catalog.json) shows them as "2.5x10k" in the comment list. */
    @Test
    public void commentsFlowerCountOverTenThousandShowsItsDecimal() throws Exception {
        DetailRevisionNewPager page = openDetail(mainScreen(), "The Lighthouse Keeper");
        View root = page.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> texts(root).contains("The Lighthouse Keeper   Completed"), 15000));
        View list = commentsTab(page);
        String text = "I sent the keeper a whole garden of flowers";
        assertTrue(AppHost.waitFor(() -> texts(list).contains(text), 15000));
        View row = listOf(findText(list, text), R.id.comment_recyclerview).findContainingItemView(findText(list, text));
        RecyclerView strip = row.findViewById(R.id.gameBadges_rl);
        boolean shown = AppHost.waitFor(() -> findText(strip, "2.5x10k") != null && findText(strip, "2.5x10k").isShown(), 5000);
        assertTrue(texts(strip).toString(), shown);
    }

    /**
     * Job 6, reply: the comment menu's "Reply" opens the comment screen for that comment; the reply is
     * stored under it, so the list loaded next shows it addressed to the comment's writer.
     */
    @Test
    public void replyFromTheCommentMenuIsStoredUnderItsComment() throws Exception {
        MainActive main = mainScreen();
        String first = "Which island holds the old lighthouse?";
        DetailRevisionNewPager mine = openDetail(main, "Map of Lost Isles");
        commentsTab(mine);
        writeComment(mine, mine.findViewById(R.id.send_comment_layout), first);   // a guest's comment
        switchUser(main, "13800138044", null);

        DetailRevisionNewPager page = openDetail(main, "Map of Lost Isles");
        View list = commentsTab(page);
        assertTrue(AppHost.waitFor(() -> texts(list).contains(first), 15000));
        tapInPage(page, list, first);
        View menu = dialogWindow(R.id.md_contentRecyclerView);
        assertTrue(AppHost.waitFor(() -> findText(menu, "Reply") != null, 5000));
        writeComment(page, tappable(menu, "Reply"), "the third one");

        DetailRevisionNewPager next = openDetail(main, "Map of Lost Isles");
        View nextRoot = next.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> texts(nextRoot).contains("Map of Lost Isles"), 15000));
        View nextList = commentsTab(next);
        assertTrue(AppHost.waitFor(() -> {
            for (String text : texts(nextList)) {
                if (text.startsWith("@") && text.endsWith("the third one")) {
                    return true;
                }
            }
            return false;
        }, 15000));
    }

    /** Job 6, comment report: the comment menu's "Report" sends the chosen reason for that comment; the server holds it. */
    @Test
    @Config(qualifiers = "h1200dp")   // a tall phone: the whole report form fits on the screen
    public void commentReportFromTheCommentMenuIsHeldByTheServer() throws Exception {
        MainActive main = signedInMain("13800138099");
        DetailRevisionNewPager page = openDetail(main, "Office Hours");
        commentsTab(page);
        String text = "Spoiler: the intern runs the company";
        writeComment(page, page.findViewById(R.id.send_comment_layout), text);

        DetailRevisionNewPager next = openDetail(main, "Office Hours");
        View nextRoot = next.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> texts(nextRoot).contains("Office Hours"), 15000));
        View list = commentsTab(next);
        assertTrue(AppHost.waitFor(() -> texts(list).contains(text), 15000));
        tapInPage(next, list, text);
        View menu = dialogWindow(R.id.md_contentRecyclerView);
        assertTrue(AppHost.waitFor(() -> findText(menu, "Report") != null, 5000));
        clickText(menu, "Report");
        Activity report = AppHost.waitForNext(next, 10000);
        View form = report.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> texts(form).contains("Abuse"), 10000));
        clickText(form, "Abuse");
        int held0 = ApiServer.reports().size();   // the server outlives a test: reports of earlier tests are held too
        AppHost.tap(sendRow(form.findViewById(R.id.reportcomment_recycleiew)));
        assertTrue(AppHost.waitFor(() -> ApiServer.reports().size() > held0, 10000));
        Map<String, String> held = ApiServer.reports().get(ApiServer.reports().size() - 1);
        assertEquals(String.valueOf(ApiServer.commentId(1004, text)), held.get("cid"));
        assertEquals("2", held.get("report_reason"));
        assertEquals("4", held.get("type"));
    }

    /** The list with the given id that holds the view. */
    private static RecyclerView listOf(View view, int id) {
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return (RecyclerView) view;
    }

    /** A report form's send button: its last row, scrolled into view. */
    private static View sendRow(RecyclerView rows) throws Exception {
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        assertTrue(AppHost.waitFor(() -> rows.findViewById(R.id.fragment_gamereport_sendtxt) != null, 5000));
        return rows.findViewById(R.id.fragment_gamereport_sendtxt);
    }

    /**
     * Job 6, fine comments: the game's author signs in with the catalogue's phone and password and
     * marks a reader's comment fine from its menu; the comment list shows it fine, the detail strip shows it,
     * and the strip's "more" opens the fine comments screen; the author's reply posted there is marked fine from its menu.
     */
    @Test
    public void authorsFineCommentShowsOnTheDetailPageAndOpensFineComments() throws Exception {
        MainActive main = mainScreen();
        String text = "The letters in the bottle made me cry twice";
        DetailRevisionNewPager page = openDetail(main, "Letters from Autumn");
        commentsTab(page);
        writeComment(page, page.findViewById(R.id.send_comment_layout), text);   // a guest reader's comment
        switchUser(main, "13900020001", "lighthouse1");   // Mira Vale, the author

        DetailRevisionNewPager next = openDetail(main, "Letters from Autumn");
        View nextRoot = next.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> texts(nextRoot).contains("Letters from Autumn   Completed"), 15000));
        View list = commentsTab(next);
        assertTrue(AppHost.waitFor(() -> texts(list).contains(text), 15000));
        tapInPage(next, list, text);
        View menu = dialogWindow(R.id.md_contentRecyclerView);
        ((RecyclerView) menu.findViewById(R.id.md_contentRecyclerView)).scrollToPosition(5);   // the author's menu is longer than the dialog
        assertTrue(AppHost.waitFor(() -> findText(menu, "Mark as fine comment") != null, 5000));
        clickText(menu, "Mark as fine comment");
        View confirm = dialogWindow(R.id.md_buttonDefaultPositive);
        AppHost.tap(confirm.findViewById(R.id.md_buttonDefaultPositive));
        assertTrue(AppHost.waitFor(() -> "[Marked as a fine comment]".equals(String.valueOf(
                lastToastTexts())), 10000));

        DetailRevisionNewPager shown = openDetail(main, "Letters from Autumn");
        RecyclerView detail = shown.findViewById(R.id.content_rv);
        assertTrue(AppHost.waitFor(() -> {
            detail.scrollToPosition(8);   // down to the comment strip once the rows above (the roles section) have their height
            return texts(commentStrip(detail)).contains(text);
        }, 15000));
        View fineCard = findText(detail, text);
        while (fineCard.findViewById(R.id.fragment_details_item_gamedetail_item_more) == null) {
            fineCard = (View) fineCard.getParent();
        }
        View more = fineCard.findViewById(R.id.fragment_details_item_gamedetail_item_more);
        for (int drag = 0; drag < 10 && !inPage(shown, more); drag++) {
            dragPage(shown, 0, -0.5f);
        }
        AppHost.tap(more);
        Activity fine = AppHost.waitForNext(shown, 10000);
        assertTrue(fine instanceof FineCommentPager);
        View fineRoot = fine.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> texts(fineRoot).contains(text), 15000));
        // the type tabs above the list share its strip rather than each taking the screen's width
        assertTrue(AppHost.waitFor(() -> findText(fineRoot, "Review") != null, 5000));   // the type tabs load apart from the list
        assertTrue(findText(fineRoot, "Review").getWidth() < fineRoot.getWidth() / 2);

        // there the author chooses the fine comment's type from its menu (each type's tab lists its own type)
        clickText(fineRoot, text);
        View fineMenu = dialogWindow(R.id.md_contentRecyclerView);
        ((RecyclerView) fineMenu.findViewById(R.id.md_contentRecyclerView)).scrollToPosition(5);
        assertTrue(AppHost.waitFor(() -> findText(fineMenu, "Choose fine comment type") != null, 5000));
        clickText(fineMenu, "Choose fine comment type");
        View types = dialogWindow(R.id.pop_fine_choosetype_ll);
        assertTrue(AppHost.waitFor(() -> findText(types, "Analysis") != null, 5000));
        assertTrue(findText(types, "All") == null);   // the first tab lists every type; it is no type to give
        clickText(types, "Analysis");
        AppHost.tap(types.findViewById(R.id.finetypesure));
        assertTrue(AppHost.waitFor(() -> AppHost.shownDialogWith(R.id.pop_fine_choosetype_ll) == null, 10000));
        assertEquals("[Fine comment type set: Analysis]", String.valueOf(lastToastTexts()));   // the server's words
        View tabs = fine.findViewById(R.id.game_fine_comment_rv);
        clickText(tabs, "Fan work");
        String noMore = fine.getString(R.string.no_more_data);   // the tab's load has ended: a tap during a load is refused
        assertTrue(AppHost.waitFor(() -> !texts(fineRoot).contains(text) && texts(fineRoot).contains(noMore), 10000));
        clickText(tabs, "Analysis");
        assertTrue(AppHost.waitFor(() -> texts(fineRoot).contains(text), 10000));

        // the author's reply there comes back at the top of the list, an ordinary comment; its menu marks it fine
        clickText(fineRoot, text);
        View replyMenu = dialogWindow(R.id.md_contentRecyclerView);
        assertTrue(AppHost.waitFor(() -> findText(replyMenu, "Reply") != null, 5000));
        AppHost.tap(tappable(replyMenu, "Reply"));
        Activity reply = AppHost.waitForNext(fine, 10000);
        EditText edit = reply.findViewById(R.id.et_reply_content);
        edit.setText(edit.getText() + "thank you for reading it");
        AppHost.tap(reply.findViewById(R.id.title_head_right));
        assertTrue(AppHost.waitFor(reply::isFinishing, 15000));
        Shadows.shadowOf(fine).receiveResult(reply.getIntent(), Shadows.shadowOf(reply).getResultCode(), Shadows.shadowOf(reply).getResultIntent());
        assertTrue(AppHost.waitFor(() -> texts(fineRoot).stream().anyMatch(t -> t.endsWith("thank you for reading it")), 5000));
        String replied = texts(fineRoot).stream().filter(t -> t.endsWith("thank you for reading it")).findFirst().get();
        clickText(fineRoot, replied);
        View markMenu = dialogWindow(R.id.md_contentRecyclerView);
        ((RecyclerView) markMenu.findViewById(R.id.md_contentRecyclerView)).scrollToPosition(5);
        assertTrue(AppHost.waitFor(() -> findText(markMenu, "Mark as fine comment") != null, 5000));
        clickText(markMenu, "Mark as fine comment");
        View markConfirm = dialogWindow(R.id.md_buttonDefaultPositive);
        AppHost.tap(markConfirm.findViewById(R.id.md_buttonDefaultPositive));
        assertTrue(AppHost.waitFor(() -> "[Marked as a fine comment]".equals(String.valueOf(lastToastTexts())), 10000));
        clickText(tabs, "All");   // the server's list of every fine comment now holds the reply
        assertTrue(AppHost.waitFor(() -> texts(fineRoot).stream().anyMatch(t -> t.endsWith(replied)), 10000));
    }

    /** Job 6, the comment screen's rule: a comment under 7 characters is refused there and never sent. */
    @Test
    public void shortCommentIsRefusedOnTheScreenAndNotSent() throws Exception {
        DetailRevisionNewPager page = openDetail(mainScreen(), "Letters from Autumn");
        int stored = ApiServer.commentTexts(1005).size();
        View root = page.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> texts(root).contains("Letters from Autumn   Completed"), 15000));
        // the page's load ends with its own notice (the user's relation to the game came): not to be taken for the comment screen's
        AppHost.waitFor(() -> lastToastTexts().contains(page.getString(R.string.buy_game_tip8)), 3000);
        AppHost.tap(page.findViewById(R.id.fragment_details_bottom_comm_ll));
        CommentReplyActivity reply = (CommentReplyActivity) AppHost.waitForNext(page, 10000);
        ((EditText) reply.findViewById(R.id.et_reply_content)).setText("Lovely");
        AppHost.tap(reply.findViewById(R.id.title_head_right));
        AppHost.waitFor(() -> false, 1000);
        assertEquals("[The comment is too short]", lastToastTexts().toString());
        assertFalse(reply.isFinishing());
        assertEquals(stored, ApiServer.commentTexts(1005).size());
    }

    /**
     * A ban the server holds for the signed-in user: the next start shows its notice and the comment
     * screen refuses to post (the notice again, nothing stored). Before the ban the start shows none.
     */
    @Test
    public void bannedUserSeesTheNoticeAtTheNextStartAndCannotComment() throws Exception {
        signedInMain("13800138078");
        assertTrue(ProhibitStatus.checkEnabled);
        String ban = "Your account may not post comments until the review ends";
        assertTrue(ApiServer.setBanned(MyApplication.userData.login.uid, ban));

        MainActive next = (MainActive) AppHost.waitForNext(AppHost.launch(SplashActivity.class), 10000);
        assertTrue(AppHost.waitFor(() -> notice(ban) != null, 5000));
        AppHost.tap(notice(ban).findViewById(R.id.textView_dialog_confirm));
        assertTrue(notice(ban) == null);

        int stored = ApiServer.commentTexts(1004).size();
        DetailRevisionNewPager again = openDetail(next, "Office Hours");
        View againRoot = again.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> texts(againRoot).contains("Office Hours"), 15000));
        AppHost.tap(again.findViewById(R.id.fragment_details_bottom_comm_ll));
        CommentReplyActivity reply = (CommentReplyActivity) AppHost.waitForNext(again, 10000);
        ((EditText) reply.findViewById(R.id.et_reply_content)).setText("The office drama is so true to life");
        AppHost.tap(reply.findViewById(R.id.title_head_right));
        assertTrue(AppHost.waitFor(() -> notice(ban) != null, 10000));
        assertFalse(reply.isFinishing());
        assertEquals(stored, ApiServer.commentTexts(1004).size());
    }

    /** The shown ConfirmDialog (the app's notice) that carries this message, or null. */
    private static Dialog notice(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView info = d.findViewById(R.id.textView_dialog_information);
            if (d.isShowing() && info != null && message.equals(info.getText().toString())) {
                return d;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static List<String> texts(View root) {
        return AppHost.visibleTexts(root);
    }

    /** The window of the last shown dialog that holds the given view. */
    private static View dialogWindow(int id) {
        Dialog d = AppHost.shownDialogWith(id);
        if (d == null) {
            throw new AssertionError("no dialog shows view " + id + " among " + ShadowDialog.getShownDialogs());
        }
        return d.getWindow().getDecorView();
    }

    /** Taps the view that shows the given text at its centre (the touch goes to the row that listens for it). */
    private static void clickText(View root, String text) {
        AppHost.tapText(root, text);
    }

    /** The flowers figure of the detail page's game message row. */
    private static String flowerFigure(DetailRevisionNewPager page) {
        TextView figure = page.findViewById(R.id.fragment_details_item_gamemessage_txt_flower_value);
        return figure == null ? "" : figure.getText().toString();
    }

    private static int drawableRes(ImageView view) {
        return Shadows.shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * The dub button's dialog shows its back as a word, "Close", that a tap at its centre
     * closes the dialog with; and the up-game dialog's layout inflates into the RelativeLayout its class casts it to.
     */
    @Test
    public void dubDialogsCloseShowsAndClosesItAndTheUpGameLayoutIsARelativeLayout() throws Exception {
        DetailRevisionNewPager page = openDetail(mainScreen(), "Clockwork Detective");
        assertTrue(AppHost.waitFor(() -> page.dubLL.isShown(), 15000));
        AppHost.tap(page.dubLL);
        assertTrue(AppHost.waitFor(() -> AppHost.shownDialogWith(R.id.wmod_pop_management_back_cancelview) != null, 10000));
        Dialog dub = AppHost.shownDialogWith(R.id.wmod_pop_management_back_cancelview);
        TextView back = dub.findViewById(R.id.wmod_pop_management_back_cancelview);
        AppHost.waitFor(() -> back.getWidth() > 0, 2000);
        assertTrue(back.isShown());
        assertEquals("Close", back.getText().toString());
        assertTrue(back.getWidth() > 0 && back.getHeight() > 0);
        AppHost.tap(back);
        assertTrue(AppHost.waitFor(() -> !dub.isShowing(), 2000));

        // UpGameDialog opens only from the detail card of a game's update records (GameDetailAdapter's
        // TYPE_UP_INFO), which needs NewGameDetailBean.upDataInfo; the first commit's
        // GameDetailNetwork.getUpGameSummary always answers null, so no tap reaches it. Its layout, inflated as
        // the dialog inflates it, is of the class the dialog casts it to and holds the views it looks up.
        View upGame = android.view.LayoutInflater.from(page).inflate(R.layout.pop_upgame_dialog, null);
        assertTrue(upGame.getClass().getName(), upGame instanceof android.widget.RelativeLayout);
        assertTrue(upGame.findViewById(R.id.pop_details_studio_title) instanceof TextView);
        assertTrue(upGame.findViewById(R.id.pop_details_studio_recyclerview) instanceof RecyclerView);
        assertTrue(upGame.findViewById(R.id.pop_details_studio_close) instanceof TextView);
    }

    /** Job 5: the studio entry, 23dp beside the author's name on the detail page, opens the team dialog with the author in it. */
    @Test
    public void studioEntryBesideTheAuthorOpensTheTeamDialog() throws Exception {
        DetailRevisionNewPager page = openDetail(mainScreen(), "The Lighthouse Keeper");
        View root = page.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> {
            View entry = page.findViewById(R.id.fragment_details_item_gamemessage_ll_studio);
            TextView name = page.findViewById(R.id.fragment_details_item_gamemessage_txt_aname);
            // shown once the server's studio info came; the author's name comes with the game's, in either order
            return entry != null && entry.isShown() && "Author: Mira Vale".equals(name.getText().toString());
        }, 15000));
        View entry = page.findViewById(R.id.fragment_details_item_gamemessage_ll_studio);
        TextView author = page.findViewById(R.id.fragment_details_item_gamemessage_txt_aname);
        assertEquals(Math.round(23 * root.getResources().getDisplayMetrics().density), entry.getWidth());
        int[] atEntry = new int[2], atName = new int[2];
        entry.getLocationInWindow(atEntry);
        author.getLocationInWindow(atName);
        assertTrue(atEntry[0] >= atName[0] + author.getWidth());   // right of the name, on its line
        assertTrue(atEntry[1] < atName[1] + author.getHeight() && atName[1] < atEntry[1] + entry.getHeight());
        AppHost.tap(entry);
        assertTrue(AppHost.waitFor(() -> AppHost.shownDialogWith(R.id.pop_details_studio_recyclerview) != null
                && texts(AppHost.shownDialogWith(R.id.pop_details_studio_recyclerview).getWindow().getDecorView()).contains("Mira Vale"), 10000));
    }

    /**
     * Job 6 after the page is made anew (a turn of the phone): the game's author, signed in, still gets the
     * author's menu on a comment, since the restored comment tab is told the game's author.
     */
    @Test
    public void remadeDetailPageStillGivesTheAuthorTheAuthorsCommentMenu() throws Exception {
        MainActive main = mainScreen();
        switchUser(main, "13900020001", "lighthouse1");   // Mira Vale, the author
        DetailRevisionNewPager page = openDetail(main, "The Lighthouse Keeper");
        View root = page.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> texts(root).contains("The Lighthouse Keeper   Completed"), 15000));
        page.recreate();
        assertTrue(AppHost.waitFor(() -> MyApplication.getCurrentActivity() != page, 5000));
        DetailRevisionNewPager remade = (DetailRevisionNewPager) MyApplication.getCurrentActivity();
        View remadeRoot = remade.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> texts(remadeRoot).contains("The Lighthouse Keeper   Completed"), 15000));
        View list = commentsTab(remade);
        String text = "I sent the keeper a whole garden of flowers";
        assertTrue(AppHost.waitFor(() -> texts(list).contains(text), 15000));
        tapInPage(remade, list, text);
        View menu = dialogWindow(R.id.md_contentRecyclerView);
        ((RecyclerView) menu.findViewById(R.id.md_contentRecyclerView)).scrollToPosition(5);
        assertTrue(texts(menu).toString(), AppHost.waitFor(() -> findText(menu, "Mark as fine comment") != null, 5000));
    }

    /** Job 5, back from play: the prompt's "Do not remind me again", once chosen, keeps the prompt from the next return. */
    @Test
    public void doNotRemindKeepsTheAfterPlayPromptAway() throws Exception {
        DetailRevisionNewPager page = openDetail(mainScreen(), "Office Hours");
        View root = page.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> texts(root).contains("Office Hours"), 15000));
        String notAgain = page.getString(R.string.next_not_point_out);
        Shadows.shadowOf(page).callOnActivityResult(290, Activity.RESULT_OK, null);   // the player it started closes
        assertTrue(AppHost.waitFor(() -> AppHost.shownDialogWithText(notAgain) != null, 5000));
        AppHost.tap(((MaterialDialog) AppHost.shownDialogWithText(notAgain)).getActionButton(DialogAction.POSITIVE));
        assertTrue(AppHost.waitFor(() -> AppHost.shownDialogWithText(notAgain) == null, 2000));
        Shadows.shadowOf(page).callOnActivityResult(290, Activity.RESULT_OK, null);
        assertFalse(AppHost.waitFor(() -> AppHost.shownDialogWithText(notAgain) != null, 1000));
    }

    /** Job 5, the flower rank's recent visitors: three visitors on three days take three rows, however often the list asks. */
    @Test
    public void visitorsOnThreeDaysKeepThreeRows() throws Exception {
        mainScreen();
        long now = System.currentTimeMillis() / 1000;
        List<VisitorBean> visitors = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            visitors.add(new VisitorBean(1001, String.valueOf(900 + i), "Reader " + i, String.valueOf(now - i * 10 * 86400L), ""));
        }
        VisitorAdapter adapter = new VisitorAdapter(RuntimeEnvironment.getApplication());
        adapter.setVisitors(visitors);   // as the rank page shows its visitors
        adapter.updateSections();
        assertEquals(3, adapter.getItemCount());
        assertEquals(3, adapter.getItemCount());
    }
}
