package com.dalveto;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dalveto.testing.AppHost;
import com.dalveto.testing.Screens;
import com.dalveto.testing.ShadowNetEncryptNative;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import engine.game.popLayout.moreintroduction.MenuIntroductionActivity;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.SplashActivity;
import main.opalyer.business.ChannelCust.mvp.ChannelCustAvtivity;
import main.opalyer.homepager.first.hall.data.CustomData;
import main.opalyer.homepager.first.newchannelhall.presenter.ChannelHallDataSourceImpl;
import main.opalyer.business.H5GamePlayer.H5GameActicity;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.business.channeltype.fragments.channelall207.NewChannelAllFragment;
import main.opalyer.business.classicalgame.ClassicalGameActivity;
import main.opalyer.business.search.SearchActivity;
import main.opalyer.business.search.SearchResult.SearchResultActivity;
import main.opalyer.business.softwarewall.SoftwareWallActivity;
import main.opalyer.business.softwarewall.d.ScoreRecordUtil;
import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.dalveto.testing.AppHost.findText;
import static com.dalveto.testing.AppHost.assertInOrder;
import static com.dalveto.testing.AppHost.drag;
import static com.dalveto.testing.Screens.mainScreen;
import static com.dalveto.testing.Screens.openSelfRow;

/** Channels part: category tab and channel pages (job 3), search (job 4), H5 and web pages (job 9), app wall (job 18). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNetEncryptNative.class, instrumentedPackages = "main.opalyer.Root.nl")
public class ChannelsTest {
    /** Job 3: the category tab lists the server's channels; tapping one opens its channel page. */
    @Test
    public void categoryTabChannelOpensItsPage() throws Exception {
        MainActive main = mainScreen();
        Screens.tapTab(main, R.id.main_category_txt);
        GridView world = main.findViewById(R.id.home_guide_gv1);
        assertTrue(AppHost.waitFor(() -> world.isShown() && AppHost.visibleTexts(world).contains("Mystery"), 10000));
        tapGridItem(world, "Mystery");
        Activity page = AppHost.waitForNext(main, 10000);
        assertTrue(page instanceof ChannelTypeActivity);
        // The old template's tabs come once the rank titles and the channel config have arrived.
        assertTrue(AppHost.waitFor(() -> page.findViewById(R.id.type_old_tablayout) != null
                && AppHost.visibleTexts(page.findViewById(R.id.type_old_tablayout)).contains("Rankings"), 10000));
        View strip = page.findViewById(R.id.type_old_tablayout);
        AppHost.tapPagerTab(strip, "Rankings", page.findViewById(R.id.type_old_vp));
        // The channel's rank list (the first rank page) holds the channel's games only.
        assertTrue(AppHost.waitFor(() -> rowTexts(page, R.id.rank_list_rv).contains("Clockwork Detective"), 10000));
        List<String> rows = rowTexts(page, R.id.rank_list_rv);
        assertTrue(rows.toString(), rows.contains("The Lighthouse Keeper"));
        assertFalse(rows.toString(), rows.contains("Office Hours"));
        assertFalse(rows.toString(), rows.contains("Dragon's Apprentice"));
    }

    /** Job 3: the category tab's all-channels mode lists the server's channel groups and their channels; a tap on one opens its page. */
    @Test
    public void allChannelsModeListsChannelsAndOpensOne() throws Exception {
        MainActive main = mainScreen();
        Screens.tapTab(main, R.id.main_category_txt);
        View mode = main.findViewById(R.id.textView_mode_channel);
        assertTrue(AppHost.waitFor(() -> mode.isShown(), 10000));
        AppHost.tap(mode);
        RecyclerView all = main.findViewById(R.id.recyclerView_allChannel);
        // catalog.json channels: Featured holds Romance, Mystery and Fantasy
        assertTrue(AppHost.waitFor(() -> all.isShown() && AppHost.visibleTexts(all).containsAll(
                Arrays.asList("Featured", "Romance", "Mystery", "Fantasy")), 10000));
        AppHost.tapText(all, "Mystery");
        Activity page = AppHost.waitForNext(main, 10000);
        assertTrue(page instanceof ChannelTypeActivity);
        assertEquals("Mystery", page.getIntent().getStringExtra("tName"));
    }

    /** Job 3: a channel page's Featured tab lists that channel's games only. */
    @Test
    public void channelFeaturedTabListsTheChannelsGames() throws Exception {
        Activity page = openChannel("Adventure");
        // The Featured tab comes once the rank titles and the channel config have arrived.
        assertTrue(AppHost.waitFor(() -> page.findViewById(R.id.channel_fine_refresh) != null, 10000));
        View featured = page.findViewById(R.id.channel_fine_refresh);
        // Adventure in catalog.json: Dragon's Apprentice, Clockwork Detective, Map of Lost Isles
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(featured).containsAll(
                Arrays.asList("Dragon's Apprentice", "Clockwork Detective", "Map of Lost Isles")), 10000));
        List<String> shown = AppHost.visibleTexts(featured);
        assertFalse(shown.toString(), shown.contains("The Lighthouse Keeper"));
        assertFalse(shown.toString(), shown.contains("Office Hours"));
        assertFalse(shown.toString(), shown.contains("Letters from Autumn"));
    }

    /**
     * Job 3: a channel page's All works tab lists the channel's works; another sort picked reorders them; a filter
     * picked in its panel is applied by the panel's OK.
     */
    @Test
    public void channelAllWorksTabSortsTheChannelsWorks() throws Exception {
        Activity page = openFantasyAllWorks();
        // Fantasy in catalog.json: Dragon's Apprentice (980 flowers, updated 2025-12-03), Map of Lost Isles (150, 2025-12-10)
        List<String> works = rowTexts(page, R.id.channel_all_new_xrv);
        assertInOrder(works, "Dragon's Apprentice", "Map of Lost Isles");
        assertFalse(works.toString(), works.contains("Clockwork Detective"));
        AppHost.tapText(page.findViewById(R.id.sort_rv), "Newest");
        assertTrue(AppHost.waitFor(() -> {
            List<String> now = rowTexts(page, R.id.channel_all_new_xrv);
            return now.contains("Map of Lost Isles") && now.indexOf("Map of Lost Isles") < now.indexOf("Dragon's Apprentice");
        }, 10000));
        assertInOrder(rowTexts(page, R.id.channel_all_new_xrv), "Map of Lost Isles", "Dragon's Apprentice");
        // the filter panel: status Complete, then OK: the ongoing Map of Lost Isles goes
        AppHost.tap(page.findViewById(R.id.channel_all_new_ll));
        View filters = page.findViewById(R.id.screen_rv);
        assertTrue(AppHost.waitFor(() -> findText(filters, "Complete") != null, 5000));
        AppHost.scrollToAndTap(findText(filters, "Complete"));
        TextView ok = page.findViewById(R.id.save_btn);
        assertEquals("OK", ok.getText().toString());
        assertEquals("Reset", ((TextView) page.findViewById(R.id.reset_btn)).getText().toString());
        AppHost.tap(ok);
        assertTrue(AppHost.waitFor(() -> {
            List<String> now = rowTexts(page, R.id.channel_all_new_xrv);
            return now.contains("Dragon's Apprentice") && !now.contains("Map of Lost Isles");
        }, 10000));
    }

    /** A channel page, opened from the category tab's grid. */
    private static Activity openChannel(String name) throws Exception {
        MainActive main = mainScreen();
        Screens.tapTab(main, R.id.main_category_txt);
        GridView world = main.findViewById(R.id.home_guide_gv1);
        assertTrue(AppHost.visibleTexts(world).toString(),
                AppHost.waitFor(() -> world.isShown() && AppHost.visibleTexts(world).contains(name), 10000));
        tapGridItem(world, name);
        Activity page = AppHost.waitForNext(main, 10000);
        assertTrue(page instanceof ChannelTypeActivity);
        return page;
    }

    /** The Fantasy channel's page with its All works tab tapped and its works listed. */
    private static Activity openFantasyAllWorks() throws Exception {
        Activity page = openChannel("Fantasy");
        assertTrue(AppHost.waitFor(() -> page.findViewById(R.id.type_old_tablayout) != null
                && findText(page.findViewById(R.id.type_old_tablayout), "All works") != null, 10000));
        AppHost.tapPagerTab(page.findViewById(R.id.type_old_tablayout), "All works", page.findViewById(R.id.type_old_vp));
        assertTrue(AppHost.waitFor(() -> rowTexts(page, R.id.channel_all_new_xrv).contains("Map of Lost Isles"), 10000));
        return page;
    }

    /** Job 3: customising channels from the feed: the last channel row's link opens the editor with the user's channels and the others; a channel tapped among the others joins mine, and confirming saves mine on the server. */
    @Test
    public void customisedChannelsAreSavedOnServer() throws Exception {
        MainActive main = mainScreen();
        Screens.closeGuide(main);
        RecyclerView feed = main.findViewById(R.id.home_nice_choice_rv);
        // the user's channel rows load when the feed is dragged to its end
        assertTrue(AppHost.waitFor(() -> {
            drag(feed);
            return customiseLink(feed) != null;
        }, 30000));
        Activity cust = openEditor(main, feed);
        RecyclerView grid = cust.findViewById(R.id.recy);
        // mine: the boy's channels (catalog.json newcomer male_tags); the others: Romance and Comedy
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(grid).containsAll(
                Arrays.asList("Mystery", "Fantasy", "Adventure", "Romance", "Comedy")), 10000));
        List<String> before = new ArrayList<>(serverCustomTags());
        assertEquals(Arrays.asList("Mystery", "Fantasy", "Adventure"), before);
        AppHost.tap(ancestor(findText(grid, "Comedy"), R.id.tag_b));
        AppHost.waitFor(() -> false, 800);
        AppHost.tap(cust.findViewById(R.id.sure_bt));
        assertTrue(AppHost.waitFor(() -> cust.isFinishing(), 10000));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(cust).getResultCode());
        List<String> after = serverCustomTags();
        assertEquals(before.size() + 1, after.size());
        assertEquals("Comedy", after.get(after.size() - 1));

        // the editor opened again shows its top close, a picture with a size; a channel tapped there
        // and the close tapped at its centre, the editor closes unsaved: the server's channels stay as they were
        Activity again = openEditor(main, feed);
        RecyclerView grid2 = again.findViewById(R.id.recy);
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(grid2).contains("Romance"), 10000));
        android.widget.ImageView close = again.findViewById(R.id.cance_img);
        assertTrue(close.isShown() && close.getDrawable() != null);
        assertTrue(close.getWidth() > 0 && close.getHeight() > 0);
        AppHost.tap(ancestor(findText(grid2, "Romance"), R.id.tag_b));
        AppHost.waitFor(() -> false, 800);
        AppHost.tap(close);
        assertTrue(AppHost.waitFor(() -> again.isFinishing(), 5000));
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(again).getResultCode());
        assertEquals(after, serverCustomTags());
    }

    /** Taps the feed's "customise" link, again while its rows bind anew under the finger, until the editor opens. */
    private static Activity openEditor(MainActive main, RecyclerView feed) throws Exception {
        Activity editor = null;
        for (int tries = 0; editor == null && tries < 3; tries++) {
            assertTrue(AppHost.waitFor(() -> customiseLink(feed) != null, 10000));
            AppHost.scrollToAndTap(customiseLink(feed));
            editor = AppHost.waitForNext(main, 3000);
        }
        assertTrue(String.valueOf(editor), editor instanceof ChannelCustAvtivity);
        return editor;
    }

    /** The feed's shown "customise" link of its last channel row, or null while none is laid out. */
    private static View customiseLink(RecyclerView feed) {
        for (int i = 0; i < feed.getChildCount(); i++) {
            View link = feed.getChildAt(i).findViewById(R.id.tv_custom_channel);
            if (link != null && link.isShown()) {
                return link;
            }
        }
        return null;
    }

    /** Job 3: classics: the levels come from the server as tabs, and the first level lists its own games. */
    @Test
    public void classicsListGamesOfFirstLevel() throws Exception {
        MainActive main = mainScreen();
        // No view of the app starts the classics: their only starter, the classics row's "All" of the old feed
        // (FirstNiceChoice, ViewHolderBinder), is not shown; the home feed (ChannelHall) has no classics row.
        main.startActivity(new Intent(main, ClassicalGameActivity.class));
        Activity classics = AppHost.follow(main);
        View tabs = classics.findViewById(R.id.classical_game_tablayout);
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(tabs).equals(Arrays.asList("Timeless", "Modern")), 10000));
        assertTrue(AppHost.waitFor(() -> rowTexts(classics, R.id.fragment_classical_game_recycler).contains("Dragon's Apprentice"), 10000));
        List<String> rows = rowTexts(classics, R.id.fragment_classical_game_recycler);
        assertTrue(rows.toString(), rows.contains("The Lighthouse Keeper"));
        assertFalse(rows.toString(), rows.contains("Clockwork Detective"));
    }

    /** Job 4: the search screen shows the server's hot words; tapping one shows its results. */
    @Test
    public void hotWordOpensItsResults() throws Exception {
        SearchActivity search = openSearch();
        RecyclerView hot = search.findViewById(R.id.search_act_hot_rv);
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(hot).contains("dragon"), 10000));
        View dragon = findText(hot, "dragon");
        AppHost.tap(ancestor(dragon, R.id.search_item_ll));
        Activity next = AppHost.waitForNext(search, 10000);
        assertTrue(next instanceof SearchResultActivity);
        RecyclerView results = next.findViewById(R.id.search_rv);
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(results).contains("Dragon's Apprentice"), 10000));
        assertEquals("dragon(1)", next.getTitle().toString());
        // the row's popularity: the times the game was entered (catalog.json play_times 15000, in the app's count format)
        assertTrue(AppHost.visibleTexts(results).toString(), AppHost.visibleTexts(results).contains("popu 1.5万"));
    }

    /** Search rules: typing shows the server's suggestions; each search goes to the top of the history, once. */
    @Test
    public void suggestionsAndHistoryKeepLatestSearchFirstOnce() throws Exception {
        SearchActivity search = openSearch();
        EditText input = search.findViewById(R.id.search_act_input_et);
        RecyclerView think = search.findViewById(R.id.search_act_think_rv);
        RecyclerView history = search.findViewById(R.id.search_act_history_rv);

        input.setText("detec");
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(think).equals(Arrays.asList("Clockwork Detective")), 10000));
        assertFalse(search.findViewById(R.id.search_act_main_layout).isShown());
        AppHost.tap(ancestor(findText(think, "Clockwork Detective"), R.id.search_item_ll));
        Intent first = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals("Clockwork Detective", first.getStringExtra("key_word"));
        assertEquals("detec", first.getStringExtra("key_input_word"));
        assertEquals(SearchActivity.WORD_TYPE_THINK, first.getIntExtra("WordType", -1));

        input.setText("");
        AppHost.waitFor(() -> history.isShown(), 2000);
        input.setText("letters");
        AppHost.tap(search.findViewById(R.id.search_act_btn));
        input.setText("");
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(history).equals(Arrays.asList("letters", "Clockwork Detective")), 5000));
        AppHost.scrollToAndTap(ancestor(findText(history, "Clockwork Detective"), R.id.search_item_ll));
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(history).equals(Arrays.asList("Clockwork Detective", "letters")), 5000));
        Intent last = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals("Clockwork Detective", last.getStringExtra("key_word"));
        assertEquals(SearchActivity.WORD_TYPE_HISTORY, last.getIntExtra("WordType", -1));
    }

    /** Search rules: a typed word without hits shows the word with (0) and a "no data" footer instead of rows. */
    @Test
    public void typedSearchWithoutHitsSaysNoData() throws Exception {
        SearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.search_act_input_et)).setText("  submarine ");
        AppHost.tap(search.findViewById(R.id.search_act_btn));
        Activity result = AppHost.waitForNext(search, 10000);
        assertEquals(SearchActivity.WORD_TYPE_SEARCH, result.getIntent().getIntExtra("WordType", -1));
        assertTrue(AppHost.waitFor(() -> "submarine(0)".equals(result.getTitle().toString()), 10000));
        RecyclerView results = result.findViewById(R.id.search_rv);
        String noData = result.getString(R.string.net_error_no_data);
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(results).equals(Arrays.asList(noData)), 5000));
    }

    /** Job 9: an H5 game opens in the web view on a page of this machine's server, with the app's JS bridge. */
    @Test
    public void h5GameLoadsServedPageWithBridge() throws Exception {
        Activity game = playOnline(mainScreen(), "Dragon's Apprentice");
        WebView web = game.findViewById(R.id.web_view);
        String token = MyApplication.userData.login.token;
        assertFalse(token == null || token.isEmpty());
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ApiServer.baseUrl() + "/page/h5/1003?mark=android&drddion=" + token + "&"));
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface("org_box");
        assertSame(game, bridge);
        // The page's script asks the bridge for the session and opens the game's menu page.
        assertEquals(token, ((H5GameActicity) bridge).GetLoginToken());
        ((H5GameActicity) bridge).newMenuGameDetail(true, 1003);
        Intent menu = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals(MenuIntroductionActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("1003", menu.getStringExtra("gindex"));
        assertEquals("Dragon's Apprentice", menu.getStringExtra("gName"));
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
    }

    /** Job 9: with no H5 address in the config, the game's page (its address carries the session) loads its built-in address over https. */
    @Test
    public void h5GameWithoutConfiguredAddressLoadsOverHttps() throws Exception {
        MainActive main = mainScreen();
        MyApplication.webConfig.urlH5 = null;
        H5GameActicity game = playOnline(main, "Dragon's Apprentice");
        String url = Shadows.shadowOf((WebView) game.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://"));
    }

    /** The H5 game's menu "share" (the page's script calls the bridge) opens the in-game share dialog without a throw. */
    @Test
    public void h5GameMenuShareOpensTheShareDialog() throws Exception {
        H5GameActicity game = playOnline(mainScreen(), "Dragon's Apprentice");
        game.newMenuShare(true, 1003, "Dragon's Apprentice");
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.share_ingame_rl) != null, 5000));
    }

    /** The game's detail page, opened from its card in the home feed; its "play online" tapped: the H5 game screen. */
    private static H5GameActicity playOnline(MainActive main, String game) throws Exception {
        Activity detail = Screens.openDetail(main, game);
        // the game's details have arrived once the download button shows its size
        TextView download = detail.findViewById(R.id.fragment_details_bottom_down_txt);
        assertTrue(AppHost.waitFor(() -> download.getText().length() > 0, 10000));
        // the phone is on WIFI (off it the page asks first, once)
        Shadows.shadowOf(detail.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppHost.tap(detail.findViewById(R.id.fragment_details_bottom_playonline_txt));
        Activity h5 = AppHost.waitForNext(detail, 10000);
        assertTrue(String.valueOf(h5), h5 instanceof H5GameActicity);
        return (H5GameActicity) h5;
    }

    /** Job 18 (channels' half): the app wall lists the apps the server offers, with their score. */
    @Test
    public void appWallListsServerApps() throws Exception {
        Activity wall = openSelfRow(mainScreen(), "Free points");
        assertTrue(wall instanceof SoftwareWallActivity);
        RecyclerView list = wall.findViewById(R.id.software_wall_rv);
        boolean shown = AppHost.waitFor(() -> AppHost.visibleTexts(list).contains("Pixel Painter"), 10000);
        List<String> texts = AppHost.visibleTexts(list);
        assertTrue(texts.toString(), shown);
        assertTrue(texts.toString(), texts.contains("Story Notes"));
        assertTrue(texts.toString(), texts.contains("Jot down plots and characters"));
        assertTrue(texts.toString(), texts.contains("20" + wall.getString(R.string.score)));
    }

    /**
     * Job 18: a score claimed for an installed app (its second try, a minute after the first) shows the app's row as claimed,
     * also when the wall opens again after the app was opened offline; the score goes to the user's points in the Self
     * header, also after a restart, and the points then play a liveness award game free.
     */
    @Test
    public void claimedScoreShowsTheAppClaimed() throws Exception {
        // the phone has Story Notes (app 501 in catalog.json) installed
        PackageInfo notes = new PackageInfo();
        notes.packageName = "example.storynotes";
        notes.versionName = "1.0";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.nonLocalizedLabel = "Story Notes";
        notes.applicationInfo.sourceDir = notes.applicationInfo.publicSourceDir = "/data/app/example.storynotes.apk";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(notes);
        MainActive main = Screens.signedInMain("13700137018");
        assertTrue(AppHost.waitFor(() -> "0".equals(selfPoints(main)), 10000));
        Activity wall = openSelfRow(main, "Free points");
        // the phone pauses the main screen under the wall and resumes it when the wall closes (the Self tab re-reads the user then)
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        RecyclerView list = wall.findViewById(R.id.software_wall_rv);
        assertTrue(AppHost.waitFor(() -> "Claim score".equals(wallButton(list, "Story Notes")), 10000));
        // the first try asks to open the app first; the second, a minute later, claims the score
        tapWallButton(list, "Story Notes", "Open the app");
        ScoreRecordUtil.putValue(501, String.valueOf(Long.parseLong(ScoreRecordUtil.getValue(501)) - 60000));
        tapWallButton(list, "Story Notes", "Claim");
        assertTrue(AppHost.waitFor(() -> AppHost.lastToastTexts().contains("Score claimed"), 10000));
        assertTrue(AppHost.waitFor(() -> "Open".equals(wallButton(list, "Story Notes")), 5000));
        // the app opened while offline: its count is kept apart from the row's download record, so the row stays Open
        ConnectivityManager network = wall.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        AppHost.tap(findText(list, "Open"));
        Shadows.shadowOf(network).setActiveNetworkInfo(online);
        wall.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // back on the Self tab, scrolled back to its top: the header shows Story Notes' 20 points
        ((RecyclerView) main.findViewById(R.id.home_self_xrv)).scrollToPosition(0);
        assertTrue(AppHost.waitFor(() -> "20".equals(selfPoints(main)), 10000));
        RecyclerView again = openSelfRow(main, "Free points").findViewById(R.id.software_wall_rv);
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(again).contains("Story Notes"), 10000));
        assertTrue(AppHost.waitFor(() -> "Open".equals(wallButton(again, "Story Notes")), 5000));

        // a restart: the app from its launcher again reads the user's points from the server at its start
        main.finish();
        MainActive restarted = (MainActive) AppHost.waitForNext(AppHost.launch(SplashActivity.class), 10000);
        Screens.selfTab(restarted);
        assertTrue(AppHost.waitFor(() -> "20".equals(selfPoints(restarted)), 10000));

        // job 11: the points play a sign-in award game free: signed in today, "Play free" on Office Hours locks 10 of them
        // and the game shows taken; Map of Lost Isles asks 20, more than the 10 left, refused in words
        View signRow = openSelfRow(restarted, "Liveness rewards").findViewById(R.id.liveness_recycler);
        // the page has loaded (the day count, then the award games) before the tap
        assertTrue(AppHost.waitFor(() -> findText(signRow, "Days signed in: 0") != null && findText(signRow, "Office Hours") != null, 10000));
        AppHost.tap(findText(signRow, "Sign in"));
        assertTrue(AppHost.waitFor(() -> findText(signRow, "Days signed in: 1") != null, 10000));
        View awards = openSelfRow(restarted, "Liveness rewards").findViewById(R.id.liveness_recycler);
        assertTrue(AppHost.waitFor(() -> findText(awards, "Office Hours") != null, 10000));
        playFree(awards, "Office Hours", "Play free for 24 hours by locking 10 points?");
        assertTrue(AppHost.waitFor(() -> AppHost.lastToastTexts().contains("Free play unlocked"), 10000));
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(awardSlot(awards, "Office Hours")).contains("Free to play"), 10000));
        playFree(awards, "Map of Lost Isles", "Play free for 48 hours by locking 20 points?");
        assertTrue(AppHost.waitFor(() -> AppHost.shownDialogWithText("Playing free needs 20 points; you have 10.") != null, 10000));
        assertTrue(AppHost.visibleTexts(awardSlot(awards, "Map of Lost Isles")).contains("48h"));
        // the refusal's notice closes by its "Close" row
        Dialog notice = AppHost.shownDialogWithText("Playing free needs 20 points; you have 10.");
        TextView close = notice.getWindow().getDecorView().findViewById(R.id.pop_details_detailsmessage_close);
        assertEquals("Close", close.getText().toString());
        AppHost.tap(close);
        assertFalse(notice.isShowing());
    }

    /** Taps "Play free" under the liveness sign-in row's award game, then the confirmation's "Play free", which asks this. */
    private static void playFree(View list, String game, String question) throws Exception {
        // the list may bind its rows again as its answers come in: the row that shows
        AppHost.tapShown(() -> findText(awardSlot(list, game), "Play free"), 5000);
        assertTrue(AppHost.waitFor(() -> AppHost.shownDialogWithText(question) != null, 5000));
        AppHost.tap(AppHost.shownDialogWithText(question).getWindow().getDecorView().findViewById(R.id.pop_right));
    }

    /** The liveness sign-in row's place of this award game: its icon, name, "Play free" (or the time left) and hours. */
    private static View awardSlot(View list, String game) {
        return (View) findText(list, game).getParent();
    }

    /** The points the Self tab's header shows (the Self tab open). */
    private static String selfPoints(MainActive main) {
        return ((TextView) main.fragments[4].getView().findViewById(R.id.home_self_xrv_header_score)).getText().toString();
    }

    /** The text of the button in the app wall's row of this app, or null while no row shows it. */
    private static String wallButton(RecyclerView list, String app) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppHost.visibleTexts(row).contains(app) && row.findViewById(R.id.software_wall_item_download_tv) != null) {
                return ((TextView) row.findViewById(R.id.software_wall_item_download_tv)).getText().toString();
            }
        }
        return null;
    }

    /** Taps the button in the app's row, then the claim dialog's button, which shows the given text. */
    private static void tapWallButton(RecyclerView list, String app, String dialogButton) throws Exception {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.visibleTexts(list.getChildAt(i)).contains(app)) {
                AppHost.tap(list.getChildAt(i).findViewById(R.id.software_wall_item_download_tv));
            }
        }
        assertTrue(AppHost.waitFor(() -> AppHost.shownDialogWith(R.id.software_wall_get_score_open_receive) != null, 5000));
        TextView button = AppHost.shownDialogWith(R.id.software_wall_get_score_open_receive).getWindow().getDecorView().findViewById(R.id.software_wall_get_score_open_receive);
        assertEquals(dialogButton, button.getText().toString());
        AppHost.tap(button);
    }

    /** The names of the signed-in user's own channels, as the server answers the app's loader. */
    private static List<String> serverCustomTags() {
        List<String> names = new ArrayList<>();
        for (CustomData channel : new ChannelHallDataSourceImpl().getCustomTags().userCustom) {
            names.add(channel.tname);
        }
        return names;
    }

    /** The search screen, opened from the category tab's search box. */
    private static SearchActivity openSearch() throws Exception {
        MainActive main = mainScreen();
        Screens.tapTab(main, R.id.main_category_txt);
        View searchBox = main.findViewById(R.id.guide_search_layout);
        assertTrue(AppHost.waitFor(() -> searchBox.isShown(), 10000));
        AppHost.tap(searchBox);
        return (SearchActivity) AppHost.waitForNext(main, 10000);
    }

    /** The texts that the rows of the first such list show, each row bound as the list binds it. */
    private static List<String> rowTexts(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = list == null ? null : list.getAdapter();
        if (adapter == null) {
            return texts;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.addAll(AppHost.visibleTexts(holder.itemView));
        }
        return texts;
    }

    /** Taps the grid's item that shows this text (scrolled to); a grid takes the tap as an item click once the phone's clock has run past its pressed state. */
    private static void tapGridItem(GridView grid, String text) {
        AppHost.scrollToAndTap(findText(grid, text));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static View ancestor(View view, int id) {
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Jobs 9, 14: the H5 game's share dialog, opened as the page's script does, shows its rows apart and its
     * Cancel; tapped at its centre, Copy link copies the game's share link, and each platform's row runs that platform's
     * share (the stand-in fails it; the app says WeChat is missing or the share failed; Weibo asks first).
     */
    @Test
    public void h5GameShareCopiesTheLinkAndReachesEachPlatform() throws Exception {
        H5GameActicity game = playOnline(mainScreen(), "Dragon's Apprentice");
        Callable<Dialog> open = () -> {
            game.newMenuShare(true, 1003, "Dragon's Apprentice");
            assertTrue(AppHost.waitFor(() -> AppHost.shownDialogWith(R.id.share_ingame_rl) != null, 5000));
            return AppHost.shownDialogWith(R.id.share_ingame_rl);
        };
        Dialog dialog = open.call();
        TextView cancel = dialog.findViewById(R.id.share_ingame_cancel_main);
        AppHost.assertApart(dialog.findViewById(R.id.share_ingame_type_weichat), dialog.findViewById(R.id.share_ingame_type_weichat_friend),
                dialog.findViewById(R.id.share_ingame_type_qq), dialog.findViewById(R.id.share_ingame_type_zone),
                dialog.findViewById(R.id.share_ingame_type_sina), dialog.findViewById(R.id.share_ingame_type_copy), cancel);
        assertEquals("Cancel", cancel.getText().toString());
        // the dialog's window is clear; its panel has an opaque dark background, on which the share ways'
        // names, which the dialog colours white, read
        Drawable panel = dialog.findViewById(R.id.share_ingame_rl).getBackground();
        assertTrue(panel + " is not opaque", panel != null && panel.getOpacity() == PixelFormat.OPAQUE);
        int under = ((GradientDrawable) panel).getColor().getDefaultColor();
        TextView copyName = dialog.findViewById(R.id.share_ingame_type_copy).findViewById(R.id.share_type_normol_txt);
        assertTrue(Color.luminance(copyName.getCurrentTextColor()) - Color.luminance(under) > 0.5f);
        AppHost.tap(cancel);
        assertFalse(dialog.isShowing());

        assertTrue(Screens.shareBy(open, R.id.share_ingame_type_copy, "Link copied"));
        String link = String.valueOf(game.getSystemService(ClipboardManager.class).getText());
        assertTrue(link, link.startsWith(ApiServer.baseUrl() + "/page/share/game/1003?stype=1&starget=1003&"));
        assertTrue(Screens.shareBy(open, R.id.share_ingame_type_weichat, "WeChat is not installed"));
        assertTrue(Screens.shareBy(open, R.id.share_ingame_type_weichat_friend, "WeChat is not installed"));
        assertTrue(Screens.shareBy(open, R.id.share_ingame_type_qq, "Share failed"));      // LINE
        assertTrue(Screens.shareBy(open, R.id.share_ingame_type_zone, "Share failed"));    // Twitter
        assertTrue(Screens.shareBy(open, R.id.share_ingame_type_sina, "Share failed"));    // Weibo, through its own box

        // the day's shares done, each reward row shows its finish mark on one line; Cancel still fits and closes
        Dialog done = open.call();
        View[] rows = {done.findViewById(R.id.share_ingame_reward_message_rl1), done.findViewById(R.id.share_ingame_reward_message_rl2),
                done.findViewById(R.id.share_ingame_reward_message_rl3)};
        assertTrue(AppHost.waitFor(() -> rows[2].findViewById(R.id.share_reward_message_finish_txt).isShown(), 5000));
        AppHost.assertApart(rows[0], rows[1], rows[2], done.findViewById(R.id.share_ingame_type_copy), done.findViewById(R.id.share_ingame_cancel_main));
        AppHost.tap(done.findViewById(R.id.share_ingame_cancel_main));
        assertFalse(done.isShowing());
    }
    /**
     * Job 3: a channel's All works list refreshed (its pull-down calls the tab's onRefresh) keeps its rows until the
     * fresh page is shown; the server's answer comes in on a worker while the phone's main thread waits.
     */
    @Test
    public void channelAllWorksRefreshKeepsRowsUntilTheNewPageShows() throws Exception {
        Activity page = openFantasyAllWorks();
        NewChannelAllFragment all = null;
        for (Fragment fragment : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewChannelAllFragment && fragment.isVisible()) {
                all = (NewChannelAllFragment) fragment;
            }
        }
        List<?> rows = all.gameAdapter.getItems();
        all.onRefresh();
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end && !rows.isEmpty()) {
            Thread.sleep(20);
        }
        assertFalse(rows.isEmpty());
        assertTrue(AppHost.waitFor(() -> rowTexts(page, R.id.channel_all_new_xrv).contains("Map of Lost Isles"), 10000));
    }
}
