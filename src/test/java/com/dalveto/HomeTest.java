package com.dalveto;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalveto.testing.AppHost;
import com.dalveto.testing.ShadowNetEncryptNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.SplashActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs 2 and 10: the home tab's featured feed from the stubs/ server, a game opening its detail; the maker tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNetEncryptNative.class, instrumentedPackages = "main.opalyer.Root.nl")
public class HomeTest {

    /** Row of the featured feed that lists the editors' picks (no custom A banner rows). */
    private static final int EDITOR_ROW = 6;

    @Test
    public void featuredFeedShowsServerGamesAndATapOpensTheGamesDetail() throws Exception {
        MainActive main = startMain();
        RecyclerView feed = main.findViewById(R.id.home_nice_choice_rv);
        // the category row lists the catalogue's tags, the editors' row its games by flowers
        assertTrue(AppHost.waitFor(() -> rowTexts(feed, 1).contains("Mystery"), 10000));
        assertTrue(AppHost.waitFor(() -> rowTexts(feed, EDITOR_ROW).contains("Dragon's Apprentice"), 10000));
        List<String> picks = rowTexts(feed, EDITOR_ROW);
        assertTrue(picks.indexOf("Dragon's Apprentice") < picks.indexOf("Clockwork Detective"));

        View card = gameCard(feed, EDITOR_ROW, "Dragon's Apprentice");
        card.findViewById(R.id.game_iv).performClick();
        Activity detail = AppHost.waitForNext(main, 10000);
        assertTrue(detail instanceof DetailRevisionNewPager);
        assertEquals("1003", detail.getIntent().getExtras().getString("gindex"));
        assertEquals("Dragon's Apprentice", detail.getIntent().getExtras().getString("gName"));
    }

    @Test
    public void makerTabLoadsTheConfiguredMakerPage() throws Exception {
        MainActive main = startMain();
        main.findViewById(R.id.main_make_txt).performClick();
        AppHost.waitFor(() -> false, 300);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem());
        WebView page = main.findViewById(R.id.home_makegame_wb);
        assertTrue(AppHost.waitFor(() -> Shadows.shadowOf(page).getLastLoadedUrl() != null, 5000));
        assertEquals(MyApplication.webConfig.htmlIntro, Shadows.shadowOf(page).getLastLoadedUrl());
        assertEquals(ApiServer.baseUrl() + "/page/intro", Shadows.shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void editorsRowSwitchesToCompletedGames() throws Exception {
        MainActive main = startMain();
        RecyclerView feed = main.findViewById(R.id.home_nice_choice_rv);
        assertTrue(AppHost.waitFor(() -> rowTexts(feed, EDITOR_ROW).contains("Clockwork Detective"), 10000));
        row(feed, EDITOR_ROW).findViewById(R.id.five_rb).performClick();
        assertTrue(AppHost.waitFor(() -> rowTexts(feed, EDITOR_ROW).contains("Letters from Autumn"), 5000));
        // Clockwork Detective and Office Hours are not complete in catalog.json
        assertFalse(rowTexts(feed, EDITOR_ROW).contains("Clockwork Detective"));
        row(feed, EDITOR_ROW).findViewById(R.id.first_rb).performClick();
        assertTrue(AppHost.waitFor(() -> rowTexts(feed, EDITOR_ROW).contains("Clockwork Detective"), 5000));
    }

    @Test
    public void rankingTabListsGamesByFlowers() throws Exception {
        MainActive main = startMain();
        View tabs = main.findViewById(R.id.home_first_tabs);
        textView(tabs, "Ranking").performClick();
        assertTrue(AppHost.waitFor(() -> ((ViewPager) main.findViewById(R.id.home_first_view_pager)).getCurrentItem() == 1, 2000));
        RecyclerView ranks = main.findViewById(R.id.rank_list_rv);
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(ranks).contains("Letters from Autumn"), 10000));
        List<String> shown = AppHost.visibleTexts(ranks);
        // catalog.json flowers: Dragon's Apprentice 980, Clockwork Detective 610, Letters from Autumn 450
        assertTrue(shown.indexOf("Dragon's Apprentice") < shown.indexOf("Clockwork Detective"));
        assertTrue(shown.indexOf("Clockwork Detective") < shown.indexOf("Letters from Autumn"));
        assertTrue(shown.contains("980"));
    }

    /** Issue 17: the ranking tab's "Best man" tab (roles' rank list) opens without a throw and shows its role filters. */
    @Test
    public void bestManRankTabOpens() throws Exception {
        MainActive main = startMain();
        textView(main.findViewById(R.id.home_first_tabs), "Ranking").performClick();
        assertTrue(AppHost.waitFor(() -> ((ViewPager) main.findViewById(R.id.home_first_view_pager)).getCurrentItem() == 1, 2000));
        assertTrue(AppHost.waitFor(() -> textView(main.findViewById(R.id.home_first_rank_totalStation_tabs), "Best man") != null, 5000));
        textView(main.findViewById(R.id.home_first_rank_totalStation_tabs), "Best man").performClick();
        ViewPager pages = main.findViewById(R.id.home_first_rank_totalStatio_view_pager);
        assertTrue(AppHost.waitFor(() -> pages.getCurrentItem() == 3, 2000));
        assertTrue(AppHost.waitFor(() -> shownView(pages, R.id.rank_role_condition_rl) != null, 10000));
        AppHost.waitFor(() -> false, 2000); // the role list loads and lays out its rows
    }

    /** A shown view with this id under root. */
    private static View shownView(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shownView(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    /** The app's start as StartTest takes it: splash, first-run choice, then the main screen. */
    private static MainActive startMain() throws Exception {
        SplashActivity splash = AppHost.launch(SplashActivity.class);
        View boy = splash.findViewById(R.id.choose_boy_ll);
        assertTrue(AppHost.waitFor(() -> boy.isShown(), 10000));
        boy.performClick();
        Activity main = AppHost.waitForNext(splash, 10000);
        assertTrue(main instanceof MainActive);
        return (MainActive) main;
    }

    /** Scrolls the feed to the row and returns its view (null until laid out). */
    private static View row(RecyclerView feed, int position) throws Exception {
        if (feed.getAdapter() == null || feed.getAdapter().getItemCount() <= position) {
            return null;
        }
        feed.scrollToPosition(position);
        AppHost.waitFor(() -> feed.findViewHolderForAdapterPosition(position) != null, 1000);
        RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static View textView(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) root).getText()).trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> rowTexts(RecyclerView feed, int position) throws Exception {
        View row = row(feed, position);
        return row == null ? Collections.<String>emptyList() : AppHost.visibleTexts(row);
    }

    /** The card in the row's game list that shows the game's name. */
    private static View gameCard(RecyclerView feed, int position, String name) throws Exception {
        RecyclerView games = row(feed, position).findViewById(R.id.item_editorfav_rv);
        for (int i = 0; i < games.getChildCount(); i++) {
            if (AppHost.visibleTexts(games.getChildAt(i)).contains(name)) {
                return games.getChildAt(i);
            }
        }
        assertNotNull("no card for " + name, null);
        return null;
    }
}
