package com.dalveto;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.custom.widget.HeaderViewPager;
import com.dalveto.testing.AppHost;
import com.dalveto.testing.Screens;
import com.dalveto.testing.ShadowNetEncryptNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.MainActive;
import main.opalyer.Root.WebBridge;
import main.opalyer.business.season.ShowSeasonActivity;
import main.opalyer.business.malevote.MaleVoteActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.friendly.home.FriendlyActivity;
import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dalveto.testing.AppHost.findText;
import static com.dalveto.testing.AppHost.tappable;
import static com.dalveto.testing.AppHost.shownDialogWithText;
import static com.dalveto.testing.AppHost.shownDialogWith;
import static com.dalveto.testing.AppHost.lastToastTexts;
import static com.dalveto.testing.Screens.mainScreen;
import static com.dalveto.testing.Screens.signedInMain;
import static com.dalveto.testing.Screens.openSelfRow;
import static com.dalveto.testing.Screens.ownCard;
import static com.dalveto.testing.Screens.switchUser;
import static com.dalveto.testing.Screens.openDetail;
import static com.dalveto.testing.Screens.commentsTab;
import static com.dalveto.testing.Screens.writeComment;
import static com.dalveto.testing.Screens.sendFlowers;

/** Jobs 13 (social) and 14 (share). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNetEncryptNative.class, instrumentedPackages = "main.opalyer.Root.nl")
public class SocialTest {

    /** Job 13: the user card shows the author's level (every user is level 1 on the server); following the author there puts the author in the "my follows" list the server then serves. */
    @Test
    public void followOnUserCardShowsInMyFollows() throws Exception {
        MainActive main = signedInMain("13900139001");
        FriendlyActivity friendly = openAuthorCard(openDetail(main, "The Lighthouse Keeper"), "Mira Vale");
        TextView attention = friendly.findViewById(R.id.tv_friendly_attention);
        String follow = friendly.getString(R.string.flower_rank_attention);
        String followed = friendly.getString(R.string.flower_rank_have_attention);
        assertTrue(AppHost.waitFor(() -> follow.equals(attention.getText().toString()), 10000));
        TextView level = friendly.findViewById(R.id.tv_friendly_author_level);
        AppHost.waitFor(() -> level.getText().toString().startsWith("Lv.1"), 10000);
        assertEquals("Lv.1", level.getText().toString());
        // Follow's mark before its word, a small picture; the author's signed-author mark beside her level
        View mark = friendly.findViewById(R.id.iv_friendly_attention);
        assertTrue(mark.getWidth() + "x" + mark.getHeight(), shownPicture(mark, 12, 16));
        assertTrue(shownPicture(friendly.findViewById(R.id.iv_friendly_sign), 12, 24));
        AppHost.tap(friendly.findViewById(R.id.friendly_pay_attention_layout));
        assertTrue(AppHost.waitFor(() -> followed.equals(attention.getText().toString()), 10000));
        assertFalse(mark.isShown());
        // below the card's head the tabs' pages keep the room left
        ViewPager tabs = friendly.findViewById(R.id.friendly_view_pager);
        assertTrue(tabs.getHeight() + " of " + friendly.getWindow().getDecorView().getHeight(),
                tabs.getHeight() > friendly.getWindow().getDecorView().getHeight() / 5);
        // each of the card's tabs, tapped, shows what the author has: her news, her games, her official badge under its title
        View strip = friendly.findViewById(R.id.friendly_tab_layout);
        AppHost.tapPagerTab(strip, "News", tabs);
        assertTrue(AppHost.waitFor(() -> AppHost.onScreenTexts(tabs).toString().contains("updated《The Lighthouse Keeper》"), 10000));
        AppHost.tapPagerTab(strip, "Games", tabs);
        assertTrue(AppHost.waitFor(() -> AppHost.onScreenTexts(tabs).contains("The Lighthouse Keeper"), 10000));
        AppHost.tapPagerTab(strip, "Recent", tabs);
        AppHost.tapPagerTab(strip, "Played", tabs);
        AppHost.tapPagerTab(strip, "Badges", tabs);
        assertTrue(AppHost.waitFor(() -> AppHost.onScreenTexts(tabs).containsAll(java.util.Arrays.asList("Badges (1)", "Official badge (1)")), 10000));
        assertTrue(friendly.findViewById(R.id.iv_friendly_have_badge).getGlobalVisibleRect(new android.graphics.Rect()));
        AppHost.tapPagerTab(strip, "Cards", tabs);
        assertTrue(AppHost.waitFor(() -> AppHost.onScreenTexts(tabs).contains("Cards (0)"), 10000));

        Activity concern = openSelfRow(main, "My follows");
        ViewPager pager = concern.findViewById(R.id.concern_vp);
        assertTrue(AppHost.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, 5000));
        // the follows tab
        AppHost.tap(((ViewGroup) ((ViewGroup) concern.findViewById(R.id.concern_tab)).getChildAt(0)).getChildAt(1));
        // the list shows a name's first seven characters
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(pager).contains("Mira Va"), 10000));
        // the list's header counts the follows the server has (Mira alone) in words
        assertTrue(AppHost.visibleTexts(pager).toString(), AppHost.visibleTexts(pager).contains("followed 1 in total"));
        // and the follower's own card's News tells the follow in words: "<time> followed  Mira Vale"
        Activity card = ownCard(main);
        ViewPager news = card.findViewById(R.id.friendly_view_pager);
        AppHost.tapPagerTab(card.findViewById(R.id.friendly_tab_layout), "News", news);
        assertTrue(AppHost.waitFor(() -> AppHost.onScreenTexts(news).stream().anyMatch(t -> t.endsWith(" followed  Mira Vale")), 10000));
    }

    /** Job 13, friends' news: following a suggested author under the empty news list makes the next opening list the author's news. */
    @Test
    public void friendsNewsListsAFollowedAuthorsNews() throws Exception {
        MainActive main = signedInMain("13900139051");
        Activity concern = openSelfRow(main, "My follows");
        View root = concern.getWindow().getDecorView();
        // the follows tab of a user who follows nobody: its empty state's picture over its words
        View tabStrip = concern.findViewById(R.id.concern_tab);
        ViewPager concernPages = concern.findViewById(R.id.concern_vp);
        AppHost.tapPagerTab(tabStrip, "Following", concernPages);
        View[] none = new View[1];
        assertTrue(AppHost.waitFor(() -> (none[0] = onScreen(root, R.id.affocus_item_head_img)) != null, 10000));
        assertTrue(none[0].getWidth() + "x" + none[0].getHeight(), shownPicture(none[0], 80, 120));
        assertTrue(findText((View) none[0].getParent(), concern.getString(R.string.focuslist_item_nofocuson)) != null);
        AppHost.tapPagerTab(tabStrip, "News", concernPages);
        // nobody followed yet: no news, the suggested authors under it
        assertTrue(AppHost.waitFor(() -> findText(root, "Mira Vale") != null, 10000));
        View row = findText(root, "Mira Vale");
        while (row.findViewById(R.id.my_follow_footer_item_follow_btn) == null) {
            row = (View) row.getParent();
        }
        AppHost.tap(row.findViewById(R.id.my_follow_footer_item_follow_btn));
        String followed = concern.getString(R.string.my_follow_already_follow);
        assertTrue(AppHost.waitFor(() -> findText(root, followed) != null, 10000));

        // back to the news tab, which reloads it
        ViewGroup strip = (ViewGroup) ((ViewGroup) concern.findViewById(R.id.concern_tab)).getChildAt(0);
        AppHost.tap(strip.getChildAt(1));
        AppHost.waitFor(() -> false, 500);
        AppHost.tap(strip.getChildAt(0));
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(root).toString().contains("Mira Vale updated The Lighthouse Keeper to version 3"), 10000));
    }

    /** A user card reads the follow state from the server each time it opens; unfollowing asks first, then the card opens as not followed. */
    @Test
    public void userCardKeepsServerFollowStateAndUnfollowAsksFirst() throws Exception {
        Activity detail = openDetail(signedInMain("13900139002"), "Clockwork Detective");
        FriendlyActivity card = openAuthorCard(detail, "Tom Harrow");
        TextView attention = card.findViewById(R.id.tv_friendly_attention);
        String follow = card.getString(R.string.flower_rank_attention);
        String followed = card.getString(R.string.flower_rank_have_attention);
        assertTrue(AppHost.waitFor(() -> follow.equals(attention.getText().toString()), 10000));
        AppHost.tap(card.findViewById(R.id.friendly_pay_attention_layout));
        assertTrue(AppHost.waitFor(() -> followed.equals(attention.getText().toString()), 10000));
        card.finish();

        FriendlyActivity again = openAuthorCard(detail, "Tom Harrow");
        TextView againAttention = again.findViewById(R.id.tv_friendly_attention);
        assertTrue(AppHost.waitFor(() -> followed.equals(againAttention.getText().toString()), 10000));
        AppHost.tap(again.findViewById(R.id.friendly_pay_attention_layout));
        String ask = again.getString(R.string.yes_or_no_cancel_attention);
        assertTrue(AppHost.waitFor(() -> shownDialogWithText(ask) != null, 5000));
        assertEquals(followed, againAttention.getText().toString());
        AppHost.tap(((MaterialDialog) shownDialogWithText(ask)).getActionButton(DialogAction.POSITIVE));
        assertTrue(AppHost.waitFor(() -> follow.equals(againAttention.getText().toString()), 10000));
        again.finish();

        FriendlyActivity third = openAuthorCard(detail, "Tom Harrow");
        TextView thirdAttention = third.findViewById(R.id.tv_friendly_attention);
        assertTrue(AppHost.waitFor(() -> follow.equals(thirdAttention.getText().toString()), 10000));
    }

    /** A tap on the author's name on a game's detail page: the author's card it opens. */
    private static FriendlyActivity openAuthorCard(Activity detail, String author) throws Exception {
        TextView[] name = new TextView[1];
        assertTrue(AppHost.waitFor(() -> (name[0] = detail.findViewById(R.id.fragment_details_item_gamemessage_txt_aname)) != null
                && name[0].getText().toString().contains(author), 15000));
        AppHost.tap(name[0]);
        Activity card = AppHost.waitForNext(detail, 10000);
        assertTrue(String.valueOf(card), card instanceof FriendlyActivity);
        return (FriendlyActivity) card;
    }

    /** Scrolls the detail page's header (its cover) up to its stop, as a finger's drag up the page does: its tabs stay at the top, its tab pages fill the room above the bottom bar. */
    private static void scrollHeaderAway(Activity detail) {
        HeaderViewPager page = detail.findViewById(R.id.scroll);
        page.scrollTo(0, page.getMaxY());
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Job 13, my news: a reply another user leaves under my comment is listed on my news screen. */
    @Test
    public void replyToMyCommentShowsInMyNews() throws Exception {
        MainActive main = signedInMain("13900139031");
        String mine = "Who wound the clock?";
        DetailRevisionNewPager page = (DetailRevisionNewPager) openDetail(main, "Clockwork Detective");
        commentsTab(page);
        writeComment(page, page.findViewById(R.id.send_comment_layout), mine);
        switchUser(main, "13900139032", null);
        DetailRevisionNewPager other = (DetailRevisionNewPager) openDetail(main, "Clockwork Detective");
        View comments = commentsTab(other);
        assertTrue(AppHost.waitFor(() -> findText(comments, mine) != null, 15000));
        scrollHeaderAway(other);
        AppHost.tap(tappable(comments, mine));
        assertTrue(AppHost.waitFor(() -> shownDialogWithText("Reply") != null, 5000));
        writeComment(other, tappable(shownDialogWithText("Reply").getWindow().getDecorView(), "Reply"), "The butler did");
        switchUser(main, "13900139031", null);

        Activity news = openSelfRow(main, "My messages");
        View root = news.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(root).toString().contains("The butler did"), 10000));
    }

    /**
     * Job 13, badges: a signed-up user's badge screen lists the badges earned under their groups' titles and, apart, one
     * still to earn; a game's badge earned with few flowers is Copper, with more Silver (social game_badge_levels 1, 10, 50;
     * The Lighthouse Keeper's badges Lantern, Tidewalk, Beacon).
     */
    @Test
    public void badgeScreenListsEarnedAndOpenBadges() throws Exception {
        MainActive main = signedInMain("13900139052");
        Activity detail = openDetail(main, "The Lighthouse Keeper");
        sendFlowers(detail, 3);
        Activity badges = openSelfRow(main, "My badges");
        View root = badges.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> shownTexts(root).contains("Newcomer"), 10000));
        // the game's and the official badges under their groups' titles; each badge's picture keeps a badge's size, several on one screen
        AppHost.assertInOrder(AppHost.visibleTexts(root), "Copper", "Lantern", "Official", "Newcomer", "Critic");
        assertFalse(AppHost.visibleTexts(root).contains("Gold"));
        View icon = findText(root, "Newcomer");
        while (icon.findViewById(R.id.my_badge_contain_item_icon_iv) == null) {
            icon = (View) icon.getParent();
        }
        icon = icon.findViewById(R.id.my_badge_contain_item_icon_iv);
        assertTrue(icon.getHeight() + " of " + root.getHeight(), icon.getHeight() > 0 && icon.getHeight() < root.getHeight() / 5);
        // the badges still to earn: the list's last row
        assertTrue(AppHost.waitFor(() -> shownTexts(root).contains("Critic"), 10000));
        badges.finish();
        // 10 flowers in all: the game's Silver badge
        sendFlowers(detail, 7);
        View again = openSelfRow(main, "My badges").getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> shownTexts(again).contains("Tidewalk"), 10000));
        AppHost.assertInOrder(AppHost.visibleTexts(again), "Silver", "Tidewalk", "Official");
        assertFalse(AppHost.visibleTexts(again).contains("Copper"));
    }

    /** Job 13, cards: a bouquet (10 votes) for a character on the vote screen earns its red card, which the cards screen's red tab lists. */
    @Test
    public void votesEarnACardTheCardsScreenLists() throws Exception {
        MainActive main = signedInMain("13900139053");
        Activity detail = openDetail(main, "Clockwork Detective");
        // the page's rows bind once the game's own answer came (its author's name shows): then it scrolls
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(detail.getWindow().getDecorView()).toString().contains("Tom Harrow"), 15000));
        MaleVoteActivity vote = openVoteScreen(detail, "Inspector Gale");
        voteWith(vote, "Inspector Gale", "Bouquet");
        Activity cards = openSelfRow(main, "My cards");
        android.support.design.widget.TabLayout tabs = cards.findViewById(R.id.mycard_tab);
        // the first tab (gold), where the user has no card: its empty state's picture over its words
        View[] none = new View[1];
        assertTrue(AppHost.waitFor(() -> (none[0] = onScreen(cards.getWindow().getDecorView(), R.id.mycard_item_head_img)) != null
                && onScreen(cards.getWindow().getDecorView(), R.id.my_card_loading) == null, 10000));
        assertTrue(none[0].getWidth() + "x" + none[0].getHeight(), shownPicture(none[0], 80, 120));
        assertTrue(findText((View) none[0].getParent(), cards.getString(R.string.mycard_item_nodata)) != null);
        // pages: gold, silver, red, orange, love
        AppHost.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(2));
        View root = cards.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> shownTexts(root).contains("Inspector Gale"), 10000));
    }

    /**
     * Job 13, votes (and the vote screen): a game's detail page lists its characters from the server; a tap on one
     * opens the vote screen, which lists the game's characters to vote for, and a rose voted there puts the user in the
     * character's week rank.
     */
    @Test
    public void detailPageCharactersOpenTheVoteScreenWhereAVoteCounts() throws Exception {
        MainActive main = signedInMain("13900139054");
        Activity detail = openDetail(main, "Clockwork Detective");
        View page = detail.getWindow().getDecorView();
        // the page's rows bind once the game's own answer came (its author's name shows): then it scrolls
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(page).toString().contains("Tom Harrow"), 15000));
        // and the game's love character (characters_info)
        assertTrue(AppHost.waitFor(() -> shownTexts(page).containsAll(java.util.Arrays.asList("Inspector Gale", "Automaton", "Clock Queen")), 15000));
        MaleVoteActivity vote = openVoteScreen(detail, "Inspector Gale");
        View root = vote.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> shownTexts(root).containsAll(java.util.Arrays.asList("Inspector Gale", "Automaton")), 10000));
        // nobody voted for Inspector Gale this week: the week rank then lists the user
        String me = MyApplication.userData.login.nickName;
        assertFalse(shownTexts(root).contains(me));
        voteWith(vote, "Inspector Gale", "Rose");
        assertTrue(AppHost.waitFor(() -> shownTexts(root).contains(me), 10000));
        assertFalse(ApiServer.unserved().toString(), ApiServer.unserved().stream().anyMatch(k -> k.startsWith("bestman_") || k.startsWith("characters_")));
        // the user's own card's News tells the vote in words
        Activity card = ownCard(main);
        ViewPager tabs = card.findViewById(R.id.friendly_view_pager);
        AppHost.tapPagerTab(card.findViewById(R.id.friendly_tab_layout), "News", tabs);
        assertTrue(AppHost.waitFor(() -> AppHost.onScreenTexts(tabs).toString().contains("voted in《Clockwork Detective》 with 1 vote for Inspector Gale"), 10000));
    }

    /** On the vote screen a finger's swipe of the character cards to the next one, Automaton, lists that character's week rank. */
    @Test
    public void swipingToTheNextCharacterListsItsRank() throws Exception {
        MainActive main = signedInMain("13900139058");
        Activity detail = openDetail(main, "Clockwork Detective");
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(detail.getWindow().getDecorView()).toString().contains("Tom Harrow"), 15000));
        // the user votes for Automaton on its own vote screen (its week rank then lists the user) and goes back
        MaleVoteActivity automaton = openVoteScreen(detail, "Automaton");
        voteWith(automaton, "Automaton", "Rose");
        automaton.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        automaton.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(AppHost.waitFor(automaton::isFinishing, 2000));
        MaleVoteActivity vote = openVoteScreen(detail, "Inspector Gale");
        View root = vote.getWindow().getDecorView();
        ViewPager cards = vote.findViewById(R.id.male_vote_male_vp);
        assertTrue(AppHost.waitFor(() -> cards.getAdapter() != null && AppHost.visibleTexts(cards).contains("Inspector Gale"), 10000));
        swipeToNextCard(vote);
        assertTrue(AppHost.waitFor(() -> cards.getCurrentItem() == 1, 2000));
        String me = MyApplication.userData.login.nickName;
        assertTrue(AppHost.waitFor(() -> shownTexts(root).contains(me), 10000));
    }

    /** On the vote screen the user asks for a character's total rank and swipes on to the next character before it comes: the next one's total rank is not the last one's. */
    @Test
    public void aLateRankOfTheLastCharacterIsNotTheNextOnes() throws Exception {
        MainActive main = signedInMain("13900139059");
        Activity detail = openDetail(main, "Clockwork Detective");
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(detail.getWindow().getDecorView()).toString().contains("Tom Harrow"), 15000));
        MaleVoteActivity vote = openVoteScreen(detail, "Inspector Gale");
        View root = vote.getWindow().getDecorView();
        voteWith(vote, "Inspector Gale", "Rose");
        String me = MyApplication.userData.login.nickName;
        assertTrue(AppHost.waitFor(() -> shownTexts(root).contains(me), 10000));
        // Inspector Gale's total rank, which lists the user, asked for; its answer waits on the main thread while the finger swipes on
        AppHost.scrollToAndTap(vote.findViewById(R.id.male_vote_title_total_rb));
        Thread.sleep(1000);
        swipeToNextCard(vote);
        ViewPager cards = vote.findViewById(R.id.male_vote_male_vp);
        assertTrue(AppHost.waitFor(() -> cards.getCurrentItem() == 1, 2000));
        AppHost.waitFor(() -> false, 1000);
        // Automaton's total rank: the user never voted for Automaton
        AppHost.scrollToAndTap(vote.findViewById(R.id.male_vote_title_total_rb));
        AppHost.waitFor(() -> false, 2000);
        assertFalse(shownTexts(root).contains(me));
    }

    /** On the vote screen: a slow swipe of a finger from right to left across the shown character's card, without running the main looper. */
    private static void swipeToNextCard(MaleVoteActivity vote) {
        View root = vote.getWindow().getDecorView();
        ViewPager cards = vote.findViewById(R.id.male_vote_male_vp);
        int[] at = new int[2];
        cards.getLocationInWindow(at);
        float x = at[0] + cards.getWidth() * 0.95f, y = at[1] + cards.getHeight() / 2f, dx = -cards.getWidth() * 0.9f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 300, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /** A tap on the character's picture on the detail page's love wall: the vote screen it opens. */
    private static MaleVoteActivity openVoteScreen(Activity detail, String role) throws Exception {
        View root = detail.getWindow().getDecorView();
        scrollHeaderAway(detail);
        View[] picture = new View[1];
        assertTrue(AppHost.waitFor(() -> (picture[0] = shownInRow(root, R.id.fragment_details_item_lovewall_item_img, role)) != null, 15000));
        AppHost.scrollToAndTap(picture[0]);   // the page scrolled to it
        Activity vote = AppHost.waitForNext(detail, 10000);
        assertTrue(String.valueOf(vote), vote instanceof MaleVoteActivity);
        return (MaleVoteActivity) vote;
    }

    /** On the vote screen: taps the flower gift and sends it from the editor it opens; waits for the thanks and closes them. */
    private static void voteWith(MaleVoteActivity vote, String role, String gift) throws Exception {
        View root = vote.getWindow().getDecorView();
        View[] name = new View[1];
        assertTrue(AppHost.waitFor(() -> (name[0] = shownInRow(root, R.id.gift_item_name_tv, gift)) != null, 10000));
        AppHost.scrollToAndTap(name[0]);   // the screen scrolled to it
        assertTrue(AppHost.waitFor(() -> shownDialogWith(R.id.male_vote_popsendgift_edit_word_tv) != null, 5000));
        View editor = shownDialogWith(R.id.male_vote_popsendgift_edit_word_tv).getWindow().getDecorView();
        AppHost.tap(editor.findViewById(R.id.male_vote_popsendgift_edit_word_tv));
        assertTrue(AppHost.waitFor(() -> shownDialogWith(R.id.vote_success_know) != null, 10000));
        // the thanks join the character's name, their words and the gift's title (VoteSuccessDialog adds no spaces)
        String tips = ((TextView) shownDialogWith(R.id.vote_success_know).findViewById(R.id.vote_success_tips_tv)).getText().toString();
        assertTrue(tips, tips.matches(role + " \\S.* " + gift));
        AppHost.tap(shownDialogWith(R.id.vote_success_know).getWindow().getDecorView().findViewById(R.id.vote_success_know));
    }

    /** The texts shown under root, every list under it scrolled through its rows (nested lists too). */
    private static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().length() > 0) {
            texts.add(((TextView) root).getText().toString().trim());
        }
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            RecyclerView list = (RecyclerView) root;
            for (int step = 0; scrolledOn(list, step); step++) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    texts.addAll(shownTexts(list.getChildAt(i)));
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The shown view with this id in a row that shows the text, in any list under root (scrolled through its rows), or null. */
    private static View shownInRow(View root, int id, String text) {
        if (root instanceof RecyclerView && root.isShown() && ((RecyclerView) root).getAdapter() != null) {
            RecyclerView list = (RecyclerView) root;
            for (int step = 0; scrolledOn(list, step); step++) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    // a row's own lists first: a row that holds a list holds its rows' views and texts too
                    View found = shownInRow(row, id, text);
                    if (found == null && row.findViewById(id) != null && row.findViewById(id).isShown() && findText(row, text) != null) {
                        found = row.findViewById(id);
                    }
                    if (found != null) {
                        return found;
                    }
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shownInRow(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Step 0 scrolls the list to its start, each further step half a screen on, as a finger would; false once it is at its end. */
    private static boolean scrolledOn(RecyclerView list, int step) {
        boolean vertical = list.getLayoutManager() != null && list.getLayoutManager().canScrollVertically();
        if (step == 0) {
            list.scrollToPosition(0);
        } else if (step > 100 || (vertical ? !list.canScrollVertically(1) : !list.canScrollHorizontally(1))) {
            return false;
        } else {
            list.scrollBy(vertical ? 0 : Math.max(1, list.getWidth() / 2), vertical ? Math.max(1, list.getHeight() / 2) : 0);
        }
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return true;
    }

    /** Job 14: sharing a game to WeChat from its detail page goes to ShareSDK, which fails; the app says WeChat is missing. */
    @Test
    public void shareGameToWechatShowsTheFailure() throws Exception {
        Activity detail = openDetail(signedInMain("13900139014"), "The Lighthouse Keeper");
        View share = detail.findViewById(R.id.fragment_details_bottom_share_ll);
        View root = detail.getWindow().getDecorView();
        // the page's own answer has come (its author's line shows) before the tap
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(root).toString().contains("Author: "), 15000));
        AppHost.tap(share);
        assertTrue(AppHost.waitFor(() -> shownDialogWith(R.id.share_nomol_type_weichat) != null, 10000));
        Dialog dialog = shownDialogWith(R.id.share_nomol_type_weichat);
        AppHost.tap(dialog.findViewById(R.id.share_nomol_type_weichat));
        String noWechat = detail.getString(R.string.share_no_wechat_tip);
        assertTrue(AppHost.waitFor(() -> lastToastTexts().contains(noWechat), 10000));
        assertFalse(dialog.isShowing());
    }

    /** Job 13: the Self tab's "Gifts to friends" of a user who has bought no gift packs says there are none. */
    @Test
    public void giftsForFriendsWithNoOrdersSaysSo() throws Exception {
        Activity gifts = openSelfRow(signedInMain("13900139057"), "Gifts to friends");
        View root = gifts.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> AppHost.onScreenTexts(root).contains("You have no gifts for friends yet"), 10000));
    }

    /** Job 13: with no season address in the config, the season's page, opened by a page's script, loads its built-in address over https. */
    @Test
    public void seasonPageWithoutConfiguredAddressLoadsOverHttps() throws Exception {
        MainActive main = mainScreen();
        Screens.tapTab(main, R.id.main_make_txt);
        WebView page = main.findViewById(R.id.home_makegame_wb);
        assertTrue(AppHost.waitFor(() -> Shadows.shadowOf(page).getLastLoadedUrl() != null, 5000));
        MyApplication.webConfig.season = null;
        ((WebBridge) Shadows.shadowOf(page).getJavascriptInterface("org_box")).toSeasonShow();
        Activity season = AppHost.waitForNext(main, 5000);
        assertTrue(String.valueOf(season), season instanceof ShowSeasonActivity);
        assertTrue(AppHost.waitFor(() -> season.findViewById(R.id.album_detail_wv) != null
                && Shadows.shadowOf((WebView) season.findViewById(R.id.album_detail_wv)).getLastLoadedUrl() != null, 5000));
        String url = Shadows.shadowOf((WebView) season.findViewById(R.id.album_detail_wv)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://"));
    }

    /** The first view with this id under root that is shown and lies on the screen (not on a pager's other page), or null. */
    private static View onScreen(View root, int id) {
        if (root.getId() == id && root.isShown() && root.getGlobalVisibleRect(new Rect())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = onScreen(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view is an image on screen showing a picture, from min to max dp each way. */
    private static boolean shownPicture(View view, int min, int max) {
        float dp = view.getResources().getDisplayMetrics().density;
        return view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null
                && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && view.getWidth() >= min * dp && view.getWidth() <= max * dp && view.getHeight() >= min * dp && view.getHeight() <= max * dp;
    }
}
