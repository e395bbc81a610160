package com.dalveto;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalveto.testing.AppHost;
import com.dalveto.testing.Screens;
import com.dalveto.testing.ShadowNetEncryptNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.io.File;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.Cache.OkHttpCache;
import main.opalyer.SplashActivity;
import main.opalyer.Root.WebBridge;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.season.ShowSeasonActivity;
import main.opalyer.homepager.first.album.AlbumActivity;
import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.dalveto.testing.AppHost.findText;
import static com.dalveto.testing.AppHost.assertInOrder;
import static com.dalveto.testing.AppHost.drag;
import static com.dalveto.testing.Screens.mainScreen;
import static com.dalveto.testing.Screens.signedInMain;

/** Jobs 2 and 10: the home tab's featured feed from the stubs/ server, a game opening its detail; the maker tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNetEncryptNative.class, instrumentedPackages = "main.opalyer.Root.nl")
public class HomeTest {

    /** Title of the featured feed's row of editors' picks (its position moves as the banner rows arrive). */
    private static final String EDITOR_ROW = "Editor's picks";

    @Test
    public void featuredFeedShowsServerGamesAndATapOpensTheGamesDetail() throws Exception {
        MainActive main = mainScreen();
        RecyclerView feed = main.findViewById(R.id.home_nice_choice_rv);
        // the category row lists the catalogue's tags, the editors' row its games by flowers
        assertTrue(AppHost.waitFor(() -> rowTexts(feed, 1).contains("Mystery"), 10000));
        // both games compared below are waited for: once, read at the first sight of one, the row had not shown the other
        assertTrue(AppHost.waitFor(() -> rowTexts(feed, rowWith(feed, EDITOR_ROW)).containsAll(
                Arrays.asList("Dragon's Apprentice", "Clockwork Detective")), 10000));
        List<String> picks = rowTexts(feed, rowWith(feed, EDITOR_ROW));
        assertTrue(picks.indexOf("Dragon's Apprentice") < picks.indexOf("Clockwork Detective"));

        Screens.closeGuide(main);
        tapInFeed(() -> gameCard(feed, rowWith(feed, EDITOR_ROW), "Dragon's Apprentice").findViewById(R.id.game_iv));
        Activity detail = AppHost.waitForNext(main, 10000);
        assertTrue(detail instanceof DetailRevisionNewPager);
        assertEquals("1003", detail.getIntent().getExtras().getString("gindex"));
        assertEquals("Dragon's Apprentice", detail.getIntent().getExtras().getString("gName"));
    }

    /** Job 2: the feed's sections below the editors' picks list the catalogue's games, each in its own order. */
    @Test
    public void feedSectionsListCatalogueGames() throws Exception {
        MainActive main = mainScreen();
        RecyclerView feed = main.findViewById(R.id.home_nice_choice_rv);
        // the bottom banner is the last of the feed's chain of sections
        assertTrue(AppHost.waitFor(() -> rowWith(feed, "Most played") >= 0 && rowWith(feed, "Version 1 is out") >= 0, 15000));
        // catalog.json flowers: Dragon's Apprentice 980, Clockwork Detective 610; updated: Office Hours, Map of Lost Isles, ...
        assertInOrder(rowTexts(feed, rowWith(feed, "Most loved")), "Dragon's Apprentice", "Clockwork Detective", "Letters from Autumn");
        assertInOrder(rowTexts(feed, rowWith(feed, "Fresh updates")), "Office Hours", "Map of Lost Isles", "Clockwork Detective");
        assertInOrder(rowTexts(feed, rowWith(feed, "Most played")), "Dragon's Apprentice", "Clockwork Detective", "Letters from Autumn");
        // hot games: the latest updated first, each with its first role
        List<String> hot = rowTexts(feed, rowWith(feed, "Pick of the day"));
        assertEquals(hot.toString(), "Office Hours", hot.get(hot.indexOf("Pick of the day") + 1));
        assertInOrder(hot, "Map of Lost Isles", "Captain Reed", "Clockwork Detective", "Inspector Gale");
        // important updates: the week's updated games with their versions
        assertInOrder(rowTexts(feed, rowWith(feed, "Version 1 is out")), "Version 1 is out", "Version 2 is out", "Version 5 is out", "Clockwork Detective");
        // each of the week card's seven slots: its picture (of a fixed size), then its update and name apart
        View week = row(feed, rowWith(feed, "Version 1 is out"));
        for (int slot : new int[] {R.id.rl_one, R.id.rl_two, R.id.rl_three, R.id.rl_four, R.id.rl_five, R.id.rl_six, R.id.rl_seven}) {
            View part = week.findViewById(slot);
            assertTrue(part.findViewById(R.id.imageView_important_part).getHeight() > 0);
            AppHost.assertApart(part.findViewById(R.id.imageView_important_part), part.findViewById(R.id.txt_important_part_content),
                    part.findViewById(R.id.txt_important_part_gname));
        }
        // best games: the most played first, shown by their update days
        SimpleDateFormat day = new SimpleDateFormat("MM-dd", Locale.US);
        assertInOrder(rowTexts(feed, rowWith(feed, day.format(new Date(1764800000000L)))),
                day.format(new Date(1764800000000L)), day.format(new Date(1765300000000L)));
    }

    /** Job 2: scrolled to its end, the feed loads the user's channel rows and the album row; an album opens its page. */
    @Test
    public void albumAtTheFeedsEndOpensItsPage() throws Exception {
        MainActive main = mainScreen();
        RecyclerView feed = feedToAlbums(main);
        // the boy's three channels (catalog.json newcomer male_tags: Mystery, Fantasy, Adventure) come before the albums
        List<String> mystery = rowTexts(feed, rowWith(feed, "Albums") - 3);
        assertEquals(mystery.toString(), "Mystery", mystery.get(0));
        assertTrue(mystery.toString(), mystery.contains("The Lighthouse Keeper"));
        Activity page = firstAlbumPage(main, feed);
        WebView web = webViewIn(page.getWindow().getDecorView());
        assertTrue(AppHost.waitFor(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null, 5000));
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl(), Shadows.shadowOf(web).getLastLoadedUrl().startsWith(ApiServer.baseUrl() + "/page/album_1?"));
    }

    /**
     * Job 2: a channel row's sort tabs reorder or filter its games as their labels say (Adventure, catalog.json:
     * Dragon's Apprentice 980 flowers, completed; Clockwork Detective 610; Map of Lost Isles 150, the newest).
     */
    @Test
    public void channelRowsSortTabsChangeItsGames() throws Exception {
        MainActive main = mainScreen();
        RecyclerView feed = feedToAlbums(main);
        int adventure = rowWith(feed, "Albums") - 1;   // the boy's last channel, just above the albums
        assertTrue(rowTexts(feed, adventure).get(0).startsWith("Advent"));   // the channel's name, cut to the title's width
        assertInOrder(rowTexts(feed, adventure), "Best selling", "Dragon's Apprentice", "Clockwork Detective", "Map of Lost Isles");
        assertTrue(rowTexts(feed, adventure).contains("Editor picks"));   // the title block over the channel's picks
        Screens.closeGuide(main);
        tapInFeed(() -> AppHost.tappable(row(feed, adventure), "The newest"));
        assertTrue(AppHost.waitFor(() -> {
            List<String> texts = rowTexts(feed, adventure);
            return texts.indexOf("Map of Lost Isles") >= 0 && texts.indexOf("Map of Lost Isles") < texts.indexOf("Clockwork Detective")
                    && texts.indexOf("Clockwork Detective") < texts.indexOf("Dragon's Apprentice");
        }, 10000));
        tapInFeed(() -> AppHost.tappable(row(feed, adventure), "Completed"));
        assertTrue(AppHost.waitFor(() -> !rowTexts(feed, adventure).contains("Map of Lost Isles"), 10000));
        assertTrue(rowTexts(feed, adventure).contains("Dragon's Apprentice"));
        assertFalse(rowTexts(feed, adventure).contains("Clockwork Detective"));
    }

    /** The Albums row's "All" opens the album screen; its Competition entry opens the season's page, which lists the season's entries. */
    @Test
    public void albumsAllLeadsToTheSeasonsEntries() throws Exception {
        Activity screen = albumScreen();
        RecyclerView albums = screen.findViewById(R.id.home_first_album_rv);
        assertEquals(Arrays.asList("Events", "Romance"), AppHost.visibleTexts(screen.findViewById(R.id.home_first_album_relativelayout)));
        View competition = row(albums, 0);
        assertTrue(competition.findViewById(R.id.album_item_saishi_iv).isShown());
        AppHost.tap(competition.findViewById(R.id.album_item_ll));
        Activity season = AppHost.waitForNext(screen, 5000);
        assertTrue(String.valueOf(season), season instanceof ShowSeasonActivity);
        assertTrue(AppHost.waitFor(() -> webViewIn(season.getWindow().getDecorView()) != null
                && Shadows.shadowOf(webViewIn(season.getWindow().getDecorView())).getLastLoadedUrl() != null, 5000));
        String url = Shadows.shadowOf(webViewIn(season.getWindow().getDecorView())).getLastLoadedUrl();
        assertEquals(ApiServer.baseUrl() + "/apart/season/season_entries", url);
        // catalog.json social.season: its games, most flowered first
        String page;
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            page = in.useDelimiter("\\A").next();
        }
        java.util.regex.Matcher entry = java.util.regex.Pattern.compile("class=\"entry\"[^>]*>(.+?) by ").matcher(page);
        List<String> entries = new java.util.ArrayList<>();
        while (entry.find()) {
            entries.add(entry.group(1));
        }
        assertEquals(Arrays.asList("Dragon's Apprentice", "Letters from Autumn", "The Lighthouse Keeper", "Map of Lost Isles"), entries);
        assertFalse(ApiServer.unserved().toString(), ApiServer.unserved().stream().anyMatch(k -> k.startsWith("season") || k.startsWith("get_album")));
    }

    /** On the album screen the user taps one tag group and at once another: the list shows the last group's albums alone. */
    @Test
    public void albumScreenShowsTheLastTappedGroupsAlbumsAlone() throws Exception {
        Activity screen = albumScreen();
        RecyclerView albums = screen.findViewById(R.id.home_first_album_rv);
        View groups = screen.findViewById(R.id.home_first_album_menu_elv);
        // catalog.json album_groups: Puzzles holds Mystery alone (the channel Featured holds it), Laughs Comedy alone (New)
        View puzzles = findText(groups, "Puzzles"), laughs = findText(groups, "Laughs");
        touch(puzzles);
        // the second tap comes in right after the first one's click, before the frame that asks for Puzzles' albums
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> touch(laughs));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(albums).contains("New"), 10000));
        AppHost.waitFor(() -> false, 1000);
        assertEquals(Arrays.asList("Laughs", "Comedy"), AppHost.visibleTexts(screen.findViewById(R.id.home_first_album_relativelayout)));
        assertFalse(AppHost.visibleTexts(albums).toString(), AppHost.visibleTexts(albums).contains("Featured"));
    }

    /** A finger's tap at the view's centre, its touches alone: the click they make runs when the main looper next runs (AppHost.tap runs it at once). */
    private static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The album screen, opened by the feed's Albums "All", once it lists its first tag's albums (catalog.json album_groups:
     * the first group, Events (tag id 194), its first tag Romance: the channels holding it).
     */
    private static Activity albumScreen() throws Exception {
        MainActive main = mainScreen();
        RecyclerView feed = feedToAlbums(main);
        Screens.closeGuide(main);
        int albumRow = rowWith(feed, "Albums");
        tapInFeed(() -> findText(row(feed, albumRow), "All"));
        Activity screen = AppHost.waitForNext(main, 5000);
        assertTrue(String.valueOf(screen), screen instanceof AlbumActivity);
        RecyclerView albums = screen.findViewById(R.id.home_first_album_rv);
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(albums).containsAll(Arrays.asList("Featured", "Complete")), 10000));
        return screen;
    }

    /** The page of the feed's first album, its picture tapped in the album row (the feed dragged on to it). */
    private static Activity firstAlbumPage(MainActive main, RecyclerView feed) throws Exception {
        int albums = rowWith(feed, "Albums");
        assertTrue(AppHost.waitFor(() -> ((RecyclerView) row(feed, albums).findViewById(R.id.item_editorfav_rv)).getChildCount() > 0, 2000));
        Screens.closeGuide(main);
        tapInFeed(() -> ((RecyclerView) row(feed, albums).findViewById(R.id.item_editorfav_rv)).getChildAt(0).findViewById(R.id.tag_name_iv));
        Activity page = AppHost.waitForNext(main, 5000);
        assertNotNull(page);
        return page;
    }

    /** The position of the first feed row that shows the text (-1 while there is none). */
    private static int rowWith(RecyclerView feed, String text) throws Exception {
        for (int i = 0; feed.getAdapter() != null && i < feed.getAdapter().getItemCount(); i++) {
            if (rowTexts(feed, i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** The home feed, once loaded, dragged on until its album row shows. */
    private static RecyclerView feedToAlbums(MainActive main) throws Exception {
        RecyclerView feed = main.findViewById(R.id.home_nice_choice_rv);
        assertTrue(AppHost.waitFor(() -> rowWith(feed, "Most played") >= 0, 15000));
        assertTrue(AppHost.waitFor(() -> {
            drag(feed);
            return AppHost.visibleTexts(feed).contains("Albums");
        }, 20000));
        return feed;
    }

    private static WebView webViewIn(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            WebView found = webViewIn(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Job 10, and the app's bridge on its page (job 9): the page's flower call sends to the page's game; its link call opens the link's address under its title. */
    @Test
    public void makerTabLoadsTheConfiguredMakerPage() throws Exception {
        MainActive main = signedInMain("13900139101");
        Screens.tapTab(main, R.id.main_make_txt);
        AppHost.waitFor(() -> false, 300);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem());
        WebView page = main.findViewById(R.id.home_makegame_wb);
        assertTrue(AppHost.waitFor(() -> Shadows.shadowOf(page).getLastLoadedUrl() != null, 5000));
        assertEquals(MyApplication.webConfig.htmlIntro, Shadows.shadowOf(page).getLastLoadedUrl());
        assertEquals(ApiServer.baseUrl() + "/page/intro", Shadows.shadowOf(page).getLastLoadedUrl());

        // the page's script sends 2 flowers to Office Hours (1004): the app's flower dialog, the count typed there
        WebBridge bridge = (WebBridge) Shadows.shadowOf(page).getJavascriptInterface("org_box");
        bridge.SendFlower("1004", "2");
        assertTrue(AppHost.waitFor(() -> AppHost.shownDialogWith(R.id.btn_pop_send_sure) != null, 5000));
        View dialog = AppHost.shownDialogWith(R.id.btn_pop_send_sure).getWindow().getDecorView();
        assertFalse(AppHost.visibleTexts(dialog).contains("1004"));
        ((EditText) dialog.findViewById(R.id.et_pop_send_count)).setText("2");
        AppHost.tap(dialog.findViewById(R.id.btn_pop_send_sure));
        // a new user's 20 flowers, 2 of them given to the game
        assertTrue(AppHost.waitFor(() -> "18".equals(MyApplication.userData.login.restFlowers), 10000));
        String mine;
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(MyApplication.webConfig.apiBase + "?action=game_flower_by_me&gindex=1004&token="
                + MyApplication.userData.login.token).openStream(), "UTF-8")) {
            mine = in.useDelimiter("\\A").next();
        }
        assertTrue(mine, mine.contains("\"num\":2"));

        // the page's script opens a link with its title
        String link = ApiServer.baseUrl() + "/page/welfare_new";
        bridge.opanOtherUrl("Daily rewards", link);
        Activity web = AppHost.waitForNext(main, 5000);
        WebView shown = webViewIn(web.getWindow().getDecorView());
        assertTrue(AppHost.waitFor(() -> Shadows.shadowOf(shown).getLastLoadedUrl() != null, 5000));
        assertTrue(Shadows.shadowOf(shown).getLastLoadedUrl(), Shadows.shadowOf(shown).getLastLoadedUrl().startsWith(link));
        // the web screen's title (its title bar shows the loaded page's own title)
        assertEquals("Daily rewards", web.getTitle().toString());
    }

    /** Offline, the Make tab says the network is poor on a row a finger can tap; back online, that tap loads the maker page. */
    @Test
    public void makerTabRetriesAfterANetworkFailure() throws Exception {
        MainActive main = mainScreen();
        ShadowConnectivityManager network = Shadows.shadowOf(main.getSystemService(ConnectivityManager.class));
        NetworkInfo online = main.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        Screens.tapTab(main, R.id.main_make_txt);
        TextView retry = main.findViewById(R.id.tv_fault_tolerant);
        assertTrue(AppHost.waitFor(() -> retry.isShown() && main.getString(R.string.net_not_good).equals(retry.getText().toString()), 5000));
        network.setActiveNetworkInfo(online);
        AppHost.tap(retry);
        WebView page = main.findViewById(R.id.home_makegame_wb);
        assertEquals(ApiServer.baseUrl() + "/page/intro", Shadows.shadowOf(page).getLastLoadedUrl());
        assertFalse(retry.isShown());
    }

    /**
     * No network at the first start (nothing answers at the app's server address), the home feed shows a
     * picture and a word saying so; the network back, a tap on the word fills the feed.
     */
    @Test
    public void homeFeedRetriesAfterNoNetworkAtTheFirstStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager network = Shadows.shadowOf(app.getSystemService(ConnectivityManager.class));
        NetworkInfo online = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // a first start: no answers saved from the tests before this one (the newcomer's choice, the feed)
        File[] saved = new File(OkHttpCache.OK_CACHE_PATH).listFiles();
        for (File answer : saved == null ? new File[0] : saved) {
            answer.delete();
        }
        int dead;
        try (ServerSocket free = new ServerSocket(0)) {
            dead = free.getLocalPort();
        }
        MainActive main;
        ViewGroup empty;
        try {
            network.setActiveNetworkInfo(null);
            // nothing listens at the app's server address as the splash starts (it asks for the config as it is created)
            AppHost.pointAt(app, dead);
            // the splash finds no newcomer's choice to offer and goes on to the main screen by itself
            SplashActivity splash = AppHost.start(SplashActivity.class);
            main = (MainActive) AppHost.waitForNext(splash, 10000);
            empty = main.findViewById(R.id.home_first_hall_empty_ll);
            assertTrue(AppHost.waitFor(empty::isShown, 10000));
        } finally {
            // the network back: the app pointed at the stand-in server again
            AppHost.connect(app);
            network.setActiveNetworkInfo(online);
        }
        Screens.closeGuide(main);
        assertTrue(empty.getChildAt(0).isShown() && empty.getChildAt(0).getHeight() > 0);
        TextView word = findText(empty, main.getString(R.string.network_abnormal));
        assertTrue(word != null && word.isShown());
        AppHost.tap(word);
        RecyclerView feed = main.findViewById(R.id.home_nice_choice_rv);
        assertTrue(AppHost.waitFor(() -> !empty.isShown() && rowTexts(feed, 1).contains("Mystery"), 10000));
    }

    @Test
    public void editorsRowSwitchesToCompletedGames() throws Exception {
        MainActive main = mainScreen();
        RecyclerView feed = main.findViewById(R.id.home_nice_choice_rv);
        assertTrue(AppHost.waitFor(() -> rowTexts(feed, rowWith(feed, EDITOR_ROW)).contains("Clockwork Detective"), 10000));
        Screens.closeGuide(main);
        // the row is found anew for each tap: the top banners' entries, answering late, come in above it
        tapInFeed(() -> row(feed, rowWith(feed, EDITOR_ROW)).findViewById(R.id.five_rb));
        assertTrue(AppHost.waitFor(() -> rowTexts(feed, rowWith(feed, EDITOR_ROW)).contains("Letters from Autumn"), 5000));
        // Clockwork Detective and Office Hours are not complete in catalog.json
        assertFalse(rowTexts(feed, rowWith(feed, EDITOR_ROW)).contains("Clockwork Detective"));
        // a tap while the feed still moves only stops it, as on a phone: then the button is tapped again
        for (int tries = 0; tries < 3 && !rowTexts(feed, rowWith(feed, EDITOR_ROW)).contains("Clockwork Detective"); tries++) {
            tapInFeed(() -> row(feed, rowWith(feed, EDITOR_ROW)).findViewById(R.id.first_rb));
            AppHost.waitFor(() -> rowTexts(feed, rowWith(feed, EDITOR_ROW)).contains("Clockwork Detective"), 5000);
        }
        assertTrue(rowTexts(feed, rowWith(feed, EDITOR_ROW)).contains("Clockwork Detective"));
    }

    @Test
    public void rankingTabListsGamesByFlowers() throws Exception {
        MainActive main = mainScreen();
        View tabs = main.findViewById(R.id.home_first_tabs);
        Screens.closeGuide(main);
        AppHost.tap(findText(tabs, "Ranking"));
        assertTrue(AppHost.waitFor(() -> ((ViewPager) main.findViewById(R.id.home_first_view_pager)).getCurrentItem() == 1, 2000));
        RecyclerView ranks = main.findViewById(R.id.rank_list_rv);
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(ranks).contains("Letters from Autumn"), 10000));
        List<String> shown = AppHost.visibleTexts(ranks);
        // catalog.json flowers: Dragon's Apprentice 980, Clockwork Detective 610, Letters from Autumn 450
        assertTrue(shown.indexOf("Dragon's Apprentice") < shown.indexOf("Clockwork Detective"));
        assertTrue(shown.indexOf("Clockwork Detective") < shown.indexOf("Letters from Autumn"));
        assertTrue(shown.contains("980"));
    }

    /** Jobs 2 and 10: the home tabs New and Free list the server's entries, each entry's page loading in the tab. */
    @Test
    public void newAndFreeTabsListTheirEntries() throws Exception {
        MainActive main = mainScreen();
        View tabs = main.findViewById(R.id.home_first_tabs);
        ViewPager pages = main.findViewById(R.id.home_first_view_pager);
        Screens.closeGuide(main);
        AppHost.tap(findText(tabs, "New"));
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(pages).containsAll(Arrays.asList("New arrivals", "Daily rewards")), 10000));
        WebView first = main.findViewById(R.id.welfaretags_content_fragment_wb);
        assertTrue(AppHost.waitFor(() -> Shadows.shadowOf(first).getLastLoadedUrl() != null, 5000));
        assertTrue(Shadows.shadowOf(first).getLastLoadedUrl(), Shadows.shadowOf(first).getLastLoadedUrl().startsWith(ApiServer.baseUrl() + "/page/welfare_new?"));
        assertFalse(AppHost.visibleTexts(pages).contains("Free to play"));
        AppHost.tap(findText(tabs, "Free"));
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(pages).containsAll(Arrays.asList("Free to play", "Free this week")), 10000));
    }

    /** The home tab New, opened as a guest, then the user signed in: back on it, its page loads anew with the user's token. */
    @Test
    public void newTabReloadsItsPageAfterSignIn() throws Exception {
        MainActive main = Screens.settledMain();
        Screens.closeGuide(main);
        AppHost.tap(findText(main.findViewById(R.id.home_first_tabs), "New"));
        assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.welfaretags_content_fragment_wb) != null && String.valueOf(Shadows.shadowOf(
                (WebView) main.findViewById(R.id.welfaretags_content_fragment_wb)).getLastLoadedUrl()).contains("token=" + MyApplication.userData.login.token), 10000));
        WebView guest = main.findViewById(R.id.welfaretags_content_fragment_wb);
        Screens.switchUser(main, "13900139102", null);
        Screens.tapTab(main, R.id.main_first_txt);
        // the stand-in server keeps the guest's token for the user: the page loaded anew shows in a new web view
        assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.welfaretags_content_fragment_wb) != guest, 10000));
        WebView page = main.findViewById(R.id.welfaretags_content_fragment_wb);
        assertTrue(String.valueOf(Shadows.shadowOf(page).getLastLoadedUrl()), String.valueOf(Shadows.shadowOf(page).getLastLoadedUrl())
                .startsWith(ApiServer.baseUrl() + "/page/welfare_new?token=" + MyApplication.userData.login.token));
    }

    /** Job 2: the New tab's pager takes its "changeTitle" broadcasts from the app alone: its receiver is not exported. */
    @Test
    public void newTabReceiverIsNotExported() throws Exception {
        MainActive main = mainScreen();
        Screens.closeGuide(main);
        AppHost.tap(findText(main.findViewById(R.id.home_first_tabs), "New"));
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.waitFor(() -> Shadows.shadowOf(app).hasReceiverForIntent(new Intent("changeTitle")), 5000));
        for (ShadowApplication.Wrapper registered : Shadows.shadowOf(app).getRegisteredReceivers()) {
            if (registered.intentFilter.matchAction("changeTitle")) {
                assertTrue("flags " + registered.flags, (registered.flags & Context.RECEIVER_NOT_EXPORTED) != 0);
            }
        }
    }

    /** Job 2: the Investors rank lists the readers by the flowers they invested this quarter. */
    @Test
    @Config(qualifiers = "h1200dp")   // a tall phone: all the investors show on one screen
    public void investorsRankListsReadersByInvestedFlowers() throws Exception {
        MainActive main = mainScreen();
        openRankTab(main, "Investors");
        RecyclerView investors = main.findViewById(R.id.investor_rv);
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(investors).contains("Tom Harrow"), 10000));
        // catalog.json investments: Lena Frost 200 + 60, Mira Vale 150 + 40, Tom Harrow 90
        List<String> rows = AppHost.visibleTexts(investors);
        assertInOrder(rows, "Lena Frost", "Mira Vale", "Tom Harrow");
        assertTrue(rows.toString(), rows.get(rows.indexOf("Lena Frost") + 1).contains("260"));
        // the tips beside the quarter tell about investing (get_invest_info)
        AppHost.tap(main.findViewById(R.id.tv_investor_peak_tips));
        assertTrue(AppHost.waitFor(() -> AppHost.shownDialogWithText("Readers who give a game flowers invest in it. The rank adds up the flowers"
                + " each reader gave in the quarter.") != null, 5000));
    }

    /**
     * Job 2: the ranking tab's "Weekly peak" tab shows its newest week and lists the games updated in it, most
     * flowered first (catalog.json update times: week 50 of 2025 holds Clockwork Detective, Map of Lost Isles, Office Hours),
     * each row with the weeks its game has been on the list.
     */
    @Test
    @Config(qualifiers = "h1200dp")   // a tall phone: the week's games show on one screen
    public void weeklyPeakTabListsTheGamesOfItsWeek() throws Exception {
        MainActive main = mainScreen();
        openRankTab(main, "Weekly peak");
        ViewPager pages = main.findViewById(R.id.home_first_rank_totalStatio_view_pager);
        assertTrue(AppHost.waitFor(() -> pages.getCurrentItem() == 5, 2000));
        assertTrue(AppHost.waitFor(() -> shownView(pages, R.id.investor_peak_tv) != null, 10000));
        // the label joins year, "No.", week number and "week" with nothing between (RankFilterState.getYearLabel)
        TextView peak = (TextView) shownView(pages, R.id.investor_peak_tv);
        assertEquals("2025 year No.50\u2009week", peak.getText().toString());
        RecyclerView games = ((View) shownView(pages, R.id.investor_peak_condition_rl).getParent()).findViewById(R.id.rank_list_rv);
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(games).contains("Office Hours"), 10000));
        List<String> shown = AppHost.visibleTexts(games);
        assertInOrder(shown, "Clockwork Detective", "Map of Lost Isles", "Office Hours");
        assertFalse(shown.toString(), shown.contains("Dragon's Apprentice"));
        // each row says how many weeks its game has been on the list: a game is on it in the week of its update
        assertEquals(shown.toString(), 3, java.util.Collections.frequency(shown, "On the list for 1 \u2009week"));
        // its picker: the years and their weeks (TimeSelectorGroup)
        AppHost.tap(peak);
        View picker = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(AppHost.visibleTexts(picker).toString(), AppHost.visibleTexts(picker).containsAll(Arrays.asList("2025 year", "50\u2009week")));
    }

    /** The home tab's Ranking page, tapped, then its rank tab with this name. */
    private static void openRankTab(MainActive main, String tab) throws Exception {
        Screens.closeGuide(main);
        AppHost.tap(findText(main.findViewById(R.id.home_first_tabs), "Ranking"));
        assertTrue(AppHost.waitFor(() -> ((ViewPager) main.findViewById(R.id.home_first_view_pager)).getCurrentItem() == 1, 2000));
        View rankTabs = main.findViewById(R.id.home_first_rank_totalStation_tabs);
        assertTrue(AppHost.waitFor(() -> findText(rankTabs, tab) != null, 5000));
        AppHost.tap(findText(rankTabs, tab));
    }

    /** The ranking tab's "Best man" tab opens without a throw and lists the roles by their votes. */
    @Test
    @Config(qualifiers = "h1200dp")   // a tall phone: several roles show on one screen
    public void bestManRankTabOpens() throws Exception {
        MainActive main = mainScreen();
        openRankTab(main, "Best man");
        ViewPager pages = main.findViewById(R.id.home_first_rank_totalStatio_view_pager);
        assertTrue(AppHost.waitFor(() -> pages.getCurrentItem() == 3, 2000));
        assertTrue(AppHost.waitFor(() -> shownView(pages, R.id.rank_role_condition_rl) != null, 10000));
        // the pager holds every rank page: the roles' list is the one beside the role filters
        RecyclerView roles = ((View) shownView(pages, R.id.rank_role_condition_rl).getParent()).findViewById(R.id.rank_list_rv);
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(roles).contains("Keeper"), 10000));
        // catalog.json votes (the love characters apart): Ember 300, Inspector Gale 210, Apprentice 150, ..., Intern 12;
        // the first screen, then the list's end
        List<String> names = AppHost.visibleTexts(roles);
        row(roles, roles.getAdapter().getItemCount() - 1);
        names.addAll(AppHost.visibleTexts(roles));
        assertInOrder(names, "Ember", "Inspector Gale", "Apprentice", "Keeper", "Captain Reed", "Intern");
        assertFalse(names.toString(), names.contains("Clock Queen"));
    }

    /** Taps the view that find gives once the feed, scrolled to show it, has settled (its rows bind again as they come). */
    private static void tapInFeed(java.util.concurrent.Callable<View> find) throws Exception {
        View view = find.call();
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        AppHost.tap(find.call());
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

    /** Scrolls the feed to the row and returns its view (null until laid out). */
    private static View row(RecyclerView feed, int position) throws Exception {
        if (position < 0 || feed.getAdapter() == null || feed.getAdapter().getItemCount() <= position) {
            return null;
        }
        feed.scrollToPosition(position);
        AppHost.waitFor(() -> feed.findViewHolderForAdapterPosition(position) != null
                && feed.findViewHolderForAdapterPosition(position).itemView.isAttachedToWindow(), 1000);
        RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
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

    /**
     * Jobs 9, 14: a web page's share (the album page's share button) shows its rows apart and its Cancel; tapped
     * at its centre, Copy link copies the page's link, each platform's row runs that platform's share (the stand-in fails
     * it; the app says WeChat is missing or the share failed; Weibo asks first), Browser opens the page in the browser.
     */
    @Test
    public void webPageShareCopiesTheLinkAndReachesEachPlatform() throws Exception {
        MainActive main = mainScreen();
        Activity page = firstAlbumPage(main, feedToAlbums(main));
        WebView web = webViewIn(page.getWindow().getDecorView());
        assertTrue(AppHost.waitFor(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null, 5000));
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        Callable<Dialog> open = () -> {
            AppHost.tap(page.findViewById(R.id.iv_share));
            assertTrue(AppHost.waitFor(() -> AppHost.shownDialogWith(R.id.share_browse_rl) != null, 5000));
            return AppHost.shownDialogWith(R.id.share_browse_rl);
        };
        Dialog dialog = open.call();
        TextView cancel = dialog.findViewById(R.id.share_browse_cancel);
        AppHost.assertApart(dialog.findViewById(R.id.share_browse_type_weichat), dialog.findViewById(R.id.share_browse_type_weichat_friend),
                dialog.findViewById(R.id.share_browse_type_qq), dialog.findViewById(R.id.share_browse_type_zone),
                dialog.findViewById(R.id.share_browse_type_sina), dialog.findViewById(R.id.share_browse_type_copy),
                dialog.findViewById(R.id.share_browse_type_refresh), dialog.findViewById(R.id.share_browse_type_browse), cancel);
        assertEquals("Cancel", cancel.getText().toString());
        AppHost.tap(cancel);
        assertFalse(dialog.isShowing());

        assertTrue(Screens.shareBy(open, R.id.share_browse_type_copy, "Link copied"));
        String link = String.valueOf(page.getSystemService(ClipboardManager.class).getText());
        assertTrue(link, link.startsWith(url + "&stype=3&"));
        // (before the platforms: a share's answer goes to the page as a javascript: load, which the host's web view takes for its address)
        AppHost.tap(open.call().findViewById(R.id.share_browse_type_browse));
        Intent browser = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, String.valueOf(browser.getData()));
        assertTrue(Screens.shareBy(open, R.id.share_browse_type_weichat, "WeChat is not installed"));
        assertTrue(Screens.shareBy(open, R.id.share_browse_type_weichat_friend, "WeChat is not installed"));
        assertTrue(Screens.shareBy(open, R.id.share_browse_type_qq, "Share failed"));      // Twitter
        assertTrue(Screens.shareBy(open, R.id.share_browse_type_zone, "Share failed"));    // LINE
        assertTrue(Screens.shareBy(open, R.id.share_browse_type_sina, "Share failed"));    // Weibo, through its own box
    }

    /** The rank tab "Flowers" opens the flower rank (its Week/Month/Total choice), "New" the newcomers' rank (its Best/Hard/Potential choice). */
    @Test
    public void flowersAndNewRankTabsOpenTheirRanks() throws Exception {
        MainActive main = mainScreen();
        openRankTab(main, "Flowers");
        ViewPager pages = main.findViewById(R.id.home_first_rank_totalStatio_view_pager);
        assertTrue(AppHost.waitFor(() -> AppHost.onScreenTexts(pages).contains("Week"), 10000));
        assertFalse(AppHost.onScreenTexts(pages).toString(), AppHost.onScreenTexts(pages).contains("Best"));
        AppHost.tapPagerTab(main.findViewById(R.id.home_first_rank_totalStation_tabs), "New", pages);
        assertTrue(AppHost.waitFor(() -> AppHost.onScreenTexts(pages).contains("Best"), 10000));
        assertFalse(AppHost.onScreenTexts(pages).toString(), AppHost.onScreenTexts(pages).contains("Week"));
    }
}
