package com.dalveto;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveto.testing.AppHost;
import com.dalveto.testing.GamePlay;
import com.dalveto.testing.ShadowNetEncryptNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntConsumer;

import app.game.Figure;
import app.game.Settings;
import engine.asset.GameState;
import engine.game.data.SaveManager;
import engine.game.scene.CloudSlotScreen;
import engine.game.scene.ConfigScene;
import engine.game.scene.GalleryScene2;
import engine.game.scene.MenuScreen;
import engine.game.scene.PlayScreen;
import engine.game.scene.SaveScreen;
import engine.game.scene.TitleScene;
import engine.oplayer.GameTimeTracker;
import engine.oplayer.OrgPlayerActivity;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import meltera.activity.run.MySurfaceView;
import main.opalyer.business.batchdelete.BatchDeleteActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.homepager.self.HomeSelf;
import main.opalyer.splash.gameResPath.mvp.GameResPathActivity;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.data.DDownFileList;
import main.opalyer.business.detailspager.wmod.manage.DeleteGroupTask;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.util.Md5Util;
import stubs.server.ApiServer;
import stubs.server.GamePackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dalveto.testing.AppHost.findText;
import static com.dalveto.testing.AppHost.shownDialogWith;
import static com.dalveto.testing.AppHost.shownDialogWithText;
import static com.dalveto.testing.Screens.mainScreen;
import static com.dalveto.testing.Screens.tapTab;
import static com.dalveto.testing.Screens.switchUser;
import static com.dalveto.testing.Screens.ownCard;
import static com.dalveto.testing.Screens.signedInMain;
import static com.dalveto.testing.Screens.openDetail;
import static com.dalveto.testing.Screens.downloadButton;
import static com.dalveto.testing.Screens.sendFlowers;
import static com.dalveto.testing.GamePlay.serverData;
import static com.dalveto.testing.GamePlay.deleteTree;
import static com.dalveto.testing.GamePlay.closeLeftGame;
import static com.dalveto.testing.GamePlay.gameView;
import static com.dalveto.testing.GamePlay.toTitle;
import static com.dalveto.testing.GamePlay.framesUntil;
import static com.dalveto.testing.GamePlay.pressBack;
import static com.dalveto.testing.GamePlay.tap;
import static com.dalveto.testing.GamePlay.shownLines;
import static com.dalveto.testing.GamePlay.choices;

/** Job 7 (download a game, queue, My games, batch delete) and job 8 (play the downloaded game). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNetEncryptNative.class, instrumentedPackages = "main.opalyer.Root.nl")
public class PlayTest {

    private static final int GINDEX = GamePackage.GINDEX;
    private static final String TITLE = "The Lighthouse Keeper";
    /** A game whose dubbing (catalog.json dub) is a group of two mods, one a voiced role: mod 501, mods 501_3 and 501_4. */
    private static final int DUBBED = 1002;
    private static final String DUBBED_TITLE = "Clockwork Detective";

    /**
     * The download as a user starts it: the game's card in the home feed opens its detail page, then its
     * download button, and the prompt a phone off wifi shows ("download this once"); the page then asks
     * the server to pay for the game.
     */
    private static DetailRevisionNewPager tapDownload(MainActive main, String title) throws Exception {
        DetailRevisionNewPager page = openDetail(main, title);
        AppHost.tap(downloadButton(page));
        Dialog prompt = ShadowDialog.getLatestDialog();
        if (prompt instanceof MaterialDialog && prompt.isShowing()) {
            AppHost.tap(((MaterialDialog) prompt).getActionButton(DialogAction.POSITIVE));
        }
        return page;
    }

    /** Starts the app, downloads the test game through the app and opens My games; returns the main screen. */
    private static MainActive downloadTestGame() throws Exception {
        GamePackage.write(new File(serverData(), "games/" + GINDEX));
        // the JVM outlives a test here, the app's process would not: start from an empty download manager,
        // on a phone where the games were never downloaded (an earlier test may have left them in the static storage path)
        DownManager.getInstance().stop();
        deleteTree(new File(OrgConfigPath.PathBase + GINDEX));
        deleteTree(new File(OrgConfigPath.PathBase + DUBBED));
        MainActive main = mainScreen();
        tapDownload(main, TITLE);   // a game without a price: the user's at no cost, so it is queued
        tapTab(main, R.id.main_collection_txt);
        assertTrue(AppHost.waitFor(() -> downList(main) != null && downList(main).isShown(), 10000));
        return main;
    }

    /** A download that cannot end (the server has no package for game 1003, so it stays queued), and My games showing it. */
    private static MainActive queueStalledDownload() throws Exception {
        int stalled = 1003;
        DownManager.getInstance().stop();
        deleteTree(new File(serverData(), "games/" + stalled));
        deleteTree(new File(OrgConfigPath.PathBase + stalled));
        MainActive main = mainScreen();
        tapDownload(main, "Dragon's Apprentice");
        tapTab(main, R.id.main_collection_txt);
        String seeQueue = main.getString(R.string.see_cache);
        assertTrue(AppHost.waitFor(() -> downList(main) != null && AppHost.visibleTexts(downList(main)).contains(seeQueue), 10000));
        return main;
    }

    private static RecyclerView downList(Activity main) {
        return (RecyclerView) main.findViewById(R.id.my_game_d_rv);
    }

    @Test
    public void downloadedGameShowsInQueueThenInMyGamesAndBatchDeleteRemovesIt() throws Exception {
        MainActive main = downloadTestGame();
        String seeQueue = main.getString(R.string.see_cache);
        // the queue row, shown while the download runs: its label, the game's title, the task count
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(downList(main)).containsAll(Arrays.asList(seeQueue, TITLE)), 10000));

        assertTrue(AppHost.waitFor(() -> DownManager.getInstance().getTaskStatus(GINDEX, "") == 2, 30000));
        File gameDir = new File(DownManager.getInstance().getFinishedData(GINDEX, "").path);
        assertTrue(new File(gameDir, "game.in").isFile());
        assertTrue(new File(gameDir, "game.oge").length() > 0);
        // then the game's row in My games, and no queue row
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(downList(main)).contains(TITLE)
                && !AppHost.visibleTexts(downList(main)).contains(seeQueue), 10000));

        AppHost.tap(main.findViewById(R.id.title_head_right));
        Activity batch = AppHost.waitForNext(main, 5000);
        assertTrue(batch instanceof BatchDeleteActivity);
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(batch.findViewById(R.id.my_game_d_b_rv)).contains(TITLE), 5000));
        AppHost.tap(batch.findViewById(R.id.select_all_tv));
        AppHost.tap(batch.findViewById(R.id.delete_tc));
        assertTrue(AppHost.waitFor(() -> DownManager.getInstance().getFinishedCount() == 0, 10000));
        assertFalse(gameDir.exists());
        assertTrue(AppHost.waitFor(() -> batch.findViewById(R.id.empty_ll).isShown(), 5000));
        assertFalse(AppHost.visibleTexts(batch.findViewById(R.id.my_game_d_b_rv)).contains(TITLE));
    }

    /**
     * Job 7, the download queue: a download that cannot end (the server has no package for the game, so it
     * stays queued) is deleted through the queue's edit mode: the row selected, Delete; the queue is then empty.
     */
    @Test
    public void queuedDownloadIsDeletedThroughTheQueuesEditMode() throws Exception {
        MainActive main = queueStalledDownload();
        String seeQueue = main.getString(R.string.see_cache);
        AppHost.tap(AppHost.tappable(downList(main), seeQueue));
        Activity queue = AppHost.waitForNext(main, 5000);
        View rows = queue.findViewById(R.id.my_game_d_rv);
        // the row, once the queue's own request brought the game's details (its author)
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(rows).toString().contains("Dragon's Apprentice")
                && AppHost.visibleTexts(rows).toString().contains("Author"), 10000));
        AppHost.tap(queue.findViewById(R.id.title_head_right));
        AppHost.tap(rows.findViewById(R.id.search_ll));
        TextView delete = queue.findViewById(R.id.delete_tc);
        assertTrue(AppHost.waitFor(delete::isEnabled, 2000));
        AppHost.tap(delete);
        assertTrue(AppHost.waitFor(() -> queue.findViewById(R.id.empty_ll).isShown(), 10000));
        assertTrue(DownManager.getInstance().getDownloadingList().isEmpty());
        assertEquals(queue.getString(R.string.delete_success), String.valueOf(AppHost.lastToastTexts().get(0)));
    }

    /**
     * Job 7, the download queue opened while nothing answers at the server's address: the row has no game details
     * (no author), and in edit mode its box still selects it for Delete.
     */
    @Test
    public void queuedDownloadWithoutItsDetailsIsSelectedByItsBox() throws Exception {
        MainActive main = queueStalledDownload();
        String seeQueue = main.getString(R.string.see_cache);
        int dead;
        try (ServerSocket free = new ServerSocket(0)) {
            dead = free.getLocalPort();
        }
        String api = MyApplication.webConfig.apiBase;
        try {
            // nothing answers at the API address the app's config gave, as the queue opens and asks for the details
            MyApplication.webConfig.apiBase = api.replace(ApiServer.baseUrl(), "http://127.0.0.1:" + dead);
            AppHost.tap(AppHost.tappable(downList(main), seeQueue));
            Activity queue = AppHost.waitForNext(main, 5000);
            View rows = queue.findViewById(R.id.my_game_d_rv);
            assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(rows).toString().contains("Dragon's Apprentice"), 10000));
            assertFalse(AppHost.visibleTexts(rows).toString().contains("Author"));
            AppHost.tap(queue.findViewById(R.id.title_head_right));
            AppHost.tap(rows.findViewById(R.id.select_cb));
            TextView delete = queue.findViewById(R.id.delete_tc);
            assertTrue(AppHost.waitFor(delete::isEnabled, 2000));
            AppHost.tap(delete);
            assertTrue(AppHost.waitFor(() -> queue.findViewById(R.id.empty_ll).isShown(), 10000));
            assertTrue(DownManager.getInstance().getDownloadingList().isEmpty());
        } finally {
            MyApplication.webConfig.apiBase = api;
        }
    }

    /**
     * Job 7, a game's dubbing: the game is downloaded from its detail page, whose dub button then
     * asks to download its mod (the mod's notice, confirmed); each of the group's mods (one a voiced role) has its
     * table and files from the server and the group downloads to its end: a toast at the bottom tells so, and the page
     * shows it downloaded (its mark in the "on" colour, no progress bar).
     */
    @Test
    public void downloadedGamesDubbingDownloadsToItsEnd() throws Exception {
        GamePackage.write(new File(serverData(), "games/" + DUBBED), DUBBED);   // the test package, served as this game's
        DownManager.getInstance().stop();
        deleteTree(new File(OrgConfigPath.PathBase + DUBBED));
        DetailRevisionNewPager page = tapDownload(mainScreen(), DUBBED_TITLE);
        assertTrue(AppHost.waitFor(() -> DownManager.getInstance().getTaskStatus(DUBBED, "") == 2, 30000));
        assertTrue(AppHost.waitFor(() -> page.dubLL.isShown(), 15000));
        AppHost.tap(page.dubLL);
        // the mod's notice (the catalogue's mark), then off wifi the question whether to download on mobile data
        assertTrue(AppHost.waitFor(() -> shownDialogWith(R.id.textView_dialog_confirm) != null, 10000));
        AppHost.tap(shownDialogWith(R.id.textView_dialog_confirm).getWindow().getDecorView().findViewById(R.id.textView_dialog_confirm));
        String mobile = page.getString(R.string.is_load_in_wifi);
        assertTrue(AppHost.waitFor(() -> shownDialogWithText(mobile) instanceof MaterialDialog, 5000));
        AppHost.tap(((MaterialDialog) shownDialogWithText(mobile)).getActionButton(DialogAction.POSITIVE));
        assertTrue(AppHost.waitFor(() -> DownWmodManager.getInstance().hasGroup(String.valueOf(DUBBED), "501"), 30000));
        // the dub dialog's toast that tells it is done shows at the bottom, though the page's centred toasts came before it
        assertTrue(AppHost.waitFor(() -> AppHost.lastToastTexts().contains("Downloaded"), 30000));
        assertEquals(android.view.Gravity.BOTTOM, ShadowToast.getLatestToast().getGravity());
        View mark = page.findViewById(R.id.fragment_details_bottom_dub_img), bar = page.findViewById(R.id.fragment_details_bottom_dub_process);
        int on = page.getResources().getColor(R.color.text_color_ff66f0c);     // the mark's colour while the game plays with its mod
        // the mark is a picture (the dub button's), its state colour behind it
        assertTrue(AppHost.waitFor(() -> mark.isShown() && ((ImageView) mark).getDrawable() != null && !bar.isShown() && mark.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) mark.getBackground()).getColor() == on, 5000));
        for (String mod : new String[] {"501_3", "501_4"}) {
            assertTrue(new File(OrgConfigPath.PathBase + DUBBED + "/wmodnew/mod/" + mod + ".oge").length() > 3000);
        }
        assertFalse(ApiServer.unserved().contains("res"));
        // the dub button again: the mod's dialog tells its size downloaded and, the mod on, offers to
        // get the game to play with it, characters 8 to 10 its tappable word (ManagementDialog.showPlayWithWmod)
        AppHost.tap(page.dubLL);
        assertTrue(AppHost.waitFor(() -> shownDialogWith(R.id.wmod_pop_management_gamesize_txt) != null, 10000));
        View dialog = shownDialogWith(R.id.wmod_pop_management_gamesize_txt).getWindow().getDecorView();
        assertEquals("6.4KB downloaded", ((android.widget.TextView) dialog.findViewById(R.id.wmod_pop_management_gamesize_txt)).getText().toString());
        android.widget.TextView tips = dialog.findViewById(R.id.wmod_pop_management_btm_switch_tips_txt);
        assertTrue(tips.isShown());
        assertEquals("You can get the game to play it with dubbing", tips.getText().toString());
        android.text.Spanned tip = (android.text.Spanned) tips.getText();
        android.text.style.ClickableSpan word = tip.getSpans(0, tip.length(), android.text.style.ClickableSpan.class)[0];
        assertEquals("get", tip.subSequence(tip.getSpanStart(word), tip.getSpanEnd(word)).toString());
    }

    /**
     * Job 7, a game's update: the server publishes a downloaded game's next version, one file more. Its
     * detail page offers Update beside Start game; a tap and the prompt's confirming button queue it, and the app's
     * own worker prepares the new version (the old files kept, the new one downloaded): the page offers Start game
     * again, the local record holds the new version and the game starts. In My games, the next version again: the
     * row's start button offers Update, which does the same; then the next one by Update all, which leaves the
     * other downloaded game, with no newer version, unqueued.
     */
    @Test
    public void updatedGameDownloadsItsNewVersion() throws Exception {
        closeLeftGame();
        GamePackage.write(new File(serverData(), "games/" + DUBBED), DUBBED);
        MainActive main = downloadTestGame();
        assertTrue(AppHost.waitFor(() -> DownManager.getInstance().getTaskStatus(GINDEX, "") == 2, 30000));
        tapDownload(main, DUBBED_TITLE);
        assertTrue(AppHost.waitFor(() -> DownManager.getInstance().getTaskStatus(DUBBED, "") == 2, 30000));
        int dubbedVersion = DownManager.getInstance().getFinishedData(DUBBED, "").ver;
        // the phone has room for the new version (the host reports its storage full unless told)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        String confirm = main.getString(R.string.down_onetime);   // off Wi-Fi, the prompt's "Download once"
        try {
            byte[] log = publishVersion(GamePackage.VERSION + 1);
            DetailRevisionNewPager page = openDetail(main, TITLE);
            TextView update = page.findViewById(R.id.fragment_details_bottom_update_txt);
            assertTrue(AppHost.waitFor(() -> update.isShown() && page.dowmGameTxt.isShown(), 15000));
            assertEquals("Update", update.getText().toString());
            AppHost.tap(update);
            AppHost.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), confirm);
            assertTrue(updatedTo(GamePackage.VERSION + 1));
            assertTrue(AppHost.waitFor(() -> page.dowmGameTxt.isShown() && !update.isShown()
                    && page.dowmGameTxt.getText().toString().equals("Start game"), 5000));
            assertTrue(installed(log));

            // My games: the list asks for its games' versions when its tab is shown again
            log = publishVersion(GamePackage.VERSION + 2);
            tapTab(main, R.id.main_collection_txt);
            lookForUpdate(main);
            View updateAll = main.findViewById(R.id.title_head_left);
            AppHost.tap(downRow(main, TITLE).findViewById(R.id.item_icon_iv));
            assertTrue(AppHost.waitFor(() -> shownDialogWithText("Update") != null, 5000));
            AppHost.tapText(shownDialogWithText("Update").getWindow().getDecorView(), "Update");
            AppHost.tapText(shownDialogWithText(main.getString(R.string.is_load_in_wifi)).getWindow().getDecorView(), confirm);
            assertTrue(updatedTo(GamePackage.VERSION + 2));
            assertTrue(installed(log));
            // the list, asked again once the download ends, has no update left
            assertTrue(AppHost.waitFor(() -> !updateAll.isShown(), 10000));

            log = publishVersion(GamePackage.VERSION + 3);
            lookForUpdate(main);
            AppHost.tap(updateAll);
            assertEquals(main.getString(R.string.update_success), String.valueOf(AppHost.lastToastTexts().get(0)));
            assertFalse(DownManager.getInstance().getGameIndexList().contains(DUBBED));
            assertTrue(updatedTo(GamePackage.VERSION + 3));
            assertTrue(installed(log));
            assertEquals(dubbedVersion, DownManager.getInstance().getFinishedData(DUBBED, "").ver);
            startDownloadedGame(main);
        } finally {
            ApiServer.setVersion(GINDEX, GamePackage.VERSION);
            for (int version = GamePackage.VERSION + 1; version <= GamePackage.VERSION + 3; version++) {
                deleteTree(new File(serverData(), "games/" + GINDEX + "/" + version));
            }
        }
    }

    /** Whether the test game's update ends, its local record at the given version. */
    private static boolean updatedTo(int version) throws Exception {
        return AppHost.waitFor(() -> DownManager.getInstance().getTaskStatus(GINDEX, "") == 2
                && DownManager.getInstance().getFinishedData(GINDEX, "").ver == version, 15000);
    }

    /** The shown row of My games' downloaded list that holds the given title, or null. */
    private static View downRow(MainActive main, String title) {
        RecyclerView list = downList(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.item_icon_iv) != null && AppHost.visibleTexts(row).contains(title)) {
                return row;
            }
        }
        return null;
    }

    /**
     * My games' downloaded list shown again (its second sub-tab, then its first), which asks for its games' versions,
     * until it offers the test game's update: a question still out when the list shows again is not asked twice.
     */
    private static void lookForUpdate(MainActive main) throws Exception {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.my_game_tabl)).getChildAt(0);
        for (int tries = 0; tries < 3 && !offersUpdate(main); tries++) {
            AppHost.tap(tabs.getChildAt(1));
            AppHost.tap(tabs.getChildAt(0));
            AppHost.waitFor(() -> offersUpdate(main), 5000);
        }
        assertTrue(offersUpdate(main));
    }

    /**
     * Whether My games offers the test game's update: its row's update mark, and Update all (which may show a moment
     * before the list's answer, from the last look).
     */
    private static boolean offersUpdate(MainActive main) {
        View row = downRow(main, TITLE);
        ImageView mark = row == null ? null : row.findViewById(R.id.iv_game_sign);
        return main.findViewById(R.id.title_head_left).isShown() && mark != null && mark.isShown() && mark.getDrawable() != null
                && Shadows.shadowOf(mark.getDrawable()).getCreatedFromResId() == R.mipmap.img_title_update;
    }

    /**
     * The server's new version of the test game (games/<gindex>/<version>/Map_32.bin): its files and one more,
     * whose bytes it returns.
     */
    private static byte[] publishVersion(int version) throws Exception {
        File served = new File(serverData(), "games/" + GINDEX);
        byte[] file = ("The keeper's log, version " + version).getBytes(StandardCharsets.UTF_8);
        byte[] name = ("log" + version + ".txt").getBytes(StandardCharsets.UTF_8);
        byte[] md5 = Md5Util.getBytesMd5(file).toLowerCase().getBytes(StandardCharsets.UTF_8);
        byte[] map = Files.readAllBytes(new File(served, "Map_32.bin").toPath());
        ByteBuffer next = ByteBuffer.allocate(map.length + 12 + name.length + md5.length).order(ByteOrder.LITTLE_ENDIAN);
        next.putInt(ByteBuffer.wrap(map).order(ByteOrder.LITTLE_ENDIAN).getInt() + 1).put(map, 4, map.length - 4);
        next.putInt(name.length).put(name).putInt(file.length).putInt(md5.length).put(md5);
        File dir = new File(served, String.valueOf(version));
        dir.mkdirs();
        Files.write(new File(dir, "Map_32.bin").toPath(), next.array());
        Files.write(new File(dir, new String(name, StandardCharsets.UTF_8)).toPath(), file);
        assertTrue(ApiServer.setVersion(GINDEX, version));
        return file;
    }

    /** Whether the downloaded package ends with the given file (a new version's last one). */
    private static boolean installed(byte[] file) throws Exception {
        byte[] oge = Files.readAllBytes(new File(DownManager.getInstance().getFinishedData(GINDEX, "").path, "game.oge").toPath());
        return oge.length > file.length && Arrays.equals(Arrays.copyOfRange(oge, oge.length - file.length, oge.length), file);
    }

    /** Job 7, My games: a signed-up user's Gifts tab lists the game given to new readers, the Trial tab the priced game's trial with its countdown. */
    @Test
    public void giftsAndTrialTabsListTheirGames() throws Exception {
        DownManager.getInstance().stop();
        MainActive main = signedInMain("13700137028");
        tapTab(main, R.id.main_collection_txt);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.my_game_tabl)).getChildAt(0);
        View pages = main.findViewById(R.id.my_game_tabl).getRootView();
        assertTrue(AppHost.waitFor(() -> tabs.getChildCount() == 6, 10000));
        AppHost.tap(tabs.getChildAt(1));
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(pages).contains("Map of Lost Isles"), 10000));
        AppHost.tap(tabs.getChildAt(3));
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(pages).contains("Letters from Autumn")
                && AppHost.visibleTexts(pages).toString().contains("2天23:"), 10000));   // 72 hours from the first look
    }

    /** Job 7 rule: a priced game's download button leaves it unpaid: nothing is queued, the button is back. */
    @Test
    public void pricedGameDownloadEndsUnpaid() throws Exception {
        DownManager.getInstance().stop();
        MainActive main = mainScreen();
        String before = ApiServer.lastOrderNo();
        DetailRevisionNewPager page = tapDownload(main, "Letters from Autumn");
        assertTrue(AppHost.waitFor(() -> !ApiServer.lastOrderNo().equals(before) && page.dowmGameTxt.isShown(), 10000));
        assertEquals("Not paid (payments are not available on the local test server)",
                String.valueOf(AppHost.lastToastTexts().get(0)));
        AppHost.waitFor(() -> false, 500);
        assertEquals(0, DownManager.getInstance().getTaskStatus(1005, ""));
    }

    /** Job 7, where games are kept: the Self tab's "Storage path" row opens the storage path screen. */
    @Test
    public void storagePathRowOpensItsScreen() throws Exception {
        DownManager.getInstance().stop();
        // the phone's storage is mounted and has room (the host reports it removed and full unless told)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        MainActive main = mainScreen();
        tapTab(main, R.id.main_self_ll);
        assertTrue(AppHost.waitFor(() -> main.fragments[4] instanceof HomeSelf && main.fragments[4].getView() != null, 10000));
        RecyclerView rows = main.fragments[4].getView().findViewById(R.id.home_self_xrv);
        String storage = "Storage path";
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(rows).contains(storage), 10000));
        // the row's own view that listens for taps (home_self_xrv_item_ll, a sibling of its title in this layout)
        View row = findText(rows, storage);
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        AppHost.tap(row.findViewById(R.id.home_self_xrv_item_ll));
        assertTrue(AppHost.waitForNext(main, 5000) instanceof GameResPathActivity);
    }

    /** Job 7, a dubbing's delete as the detail page runs it (DeleteGroupTask): whoever waits for its end is told of it. */
    @Test
    public void modGroupDeleteTellsItsEnd() throws Exception {
        mainScreen();
        GroupData group = new GroupData();
        group.beGindex = String.valueOf(GINDEX);
        group.modId = "1";
        group.groupId = "1";
        boolean[] ended = {false};
        DeleteGroupTask task = new DeleteGroupTask();
        task.setListener(() -> ended[0] = true);
        task.deleteGroup(GINDEX, group);
        assertTrue(AppHost.waitFor(() -> ended[0], 5000));
    }

    /** Job 7, a queued game's download record (DDownFileList) in a parcel with more after it: each is read back whole. */
    @Test
    public void downloadRecordsTravelWholeInOneParcel() throws Exception {
        mainScreen();
        DDownFileList task = new DDownFileList("guid", String.valueOf(GamePackage.VERSION), TITLE, "msg", "icon.png",
                GINDEX, "1", "", "", "", TITLE);
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedList(Arrays.asList(task, task));
        parcel.writeString("after");
        parcel.setDataPosition(0);
        List<DDownFileList> back = parcel.createTypedArrayList(DDownFileList.CREATOR);
        assertEquals(TITLE, back.get(1).title);
        assertEquals(GINDEX, back.get(1).gindex);
        assertEquals("after", parcel.readString());
        parcel.recycle();
    }

    /**
     * Job 8: from My games the downloaded game's start button launches the player (GameStarter ->
     * OrgPlayerActivity), whose loading dialog reads the package out of the downloaded game.oge and gives
     * way to the game view; the frames then run the first scene (its guide closed with the phone's back
     * key, which the player's window hands to the focused game view) and the title, whose NewGame button starts the story.
     */
    private static MySurfaceView startDownloadedGame(MainActive main) throws Exception {
        return startDownloadedGame(main, GINDEX, TITLE);
    }

    private static MySurfaceView startDownloadedGame(MainActive main, int gindex, String title) throws Exception {
        assertTrue(AppHost.waitFor(() -> DownManager.getInstance().getTaskStatus(gindex, "") == 2, 30000));
        String seeQueue = main.getString(R.string.see_cache);
        assertTrue(AppHost.waitFor(() -> !AppHost.visibleTexts(downList(main)).contains(seeQueue)
                && downList(main).findViewHolderForAdapterPosition(1) != null, 10000));
        // row 1 is the first downloaded game (row 0 is the queue row), else row 2: its start button
        View row = downList(main).findViewHolderForAdapterPosition(1).itemView;
        if (!AppHost.visibleTexts(row).contains(title)) {
            row = downList(main).findViewHolderForAdapterPosition(2).itemView;
        }
        assertTrue(AppHost.visibleTexts(row).contains(title));
        AppHost.tap(row.findViewById(R.id.item_icon_iv));
        MySurfaceView view = gameView(AppHost.waitForNext(main, 10000));
        // what the loading read from the package: Game.bin's size, the bitmap font
        assertEquals(GamePackage.WIDTH, Settings.maxSize);
        assertEquals(GamePackage.HEIGHT, Settings.minSize);
        assertTrue(GameState.fontLoader != null && GameState.fontLoader.loaded);
        return toTitle(view);
    }

    /**
     * Job 8 played by taps: the title's NewGame starts the story and its message shows; the menu
     * button opens the menu, whose Save writes a slot; taps then go past the message and take the
     * choice's second option, whose branch shows; the menu's Load reads the slot back and the story
     * is at the message again.
     */
    @Test
    public void downloadedGamePlaysItsMessageChoiceAndSave() throws Exception {
        closeLeftGame();
        MySurfaceView view = startDownloadedGame(downloadTestGame());
        tapCentre(view, TITLE_X, TITLE_NEW_Y, GamePackage.BUTTON_W, GamePackage.BUTTON_H);
        assertTrue(framesUntil(() -> shownLines().contains(GamePackage.MESSAGE), 200));
        assertTrue(Settings.renderer instanceof PlayScreen);
        // the play screen keeps the game's data version (105), so it builds its map event layer (104 on)
        assertTrue(GameState.gameScreen.auxiliaryLayer != null);

        openSaveScreen(view);
        tapSlot(view, 0);
        assertTrue(framesUntil(() -> Settings.renderer instanceof PlayScreen, 30));
        assertTrue(SaveManager.hasSave(0));

        // a tap goes past the message to the choice; a tap on the second option takes it
        tap(view, GamePackage.WIDTH / 2, GamePackage.HEIGHT - 40);
        assertTrue(framesUntil(() -> choices().size() == 2, 60));
        Figure right = choices().get(1);
        tapCentre(view, right.getX(), right.getY(), right.getWidth(), right.getHeight());
        assertTrue(framesUntil(() -> shownLines().contains(GamePackage.RIGHT_TEXT), 60));
        assertFalse(shownLines().contains(GamePackage.LEFT_TEXT));

        // the menu's Load reads the slot back: the story is at the first message again
        openMenu(view);
        tapCentre(view, MENU_X, MENU_LOAD_Y, GamePackage.BUTTON_W, GamePackage.BUTTON_H);
        assertTrue(framesUntil(() -> Settings.renderer instanceof SaveScreen, 30));
        tapSlot(view, 0);
        assertTrue(framesUntil(() -> Settings.renderer instanceof PlayScreen && shownLines().contains(GamePackage.MESSAGE), 60));
        assertEquals(1, GameState.gameSettings.cursor);
    }

    /**
     * Job 8, the time played: the game starts with its info read (GameState.session); a few
     * seconds in the gallery and the title's Exit: the player reports the time under the server's key,
     * and My games' History shows it (minutes begun); the user's own card shows the total time on its
     * Played tab and the game's reader badge on its Badges tab. A second game, given more flowers,
     * is started and left at once: History's sorts (last played, time played, flowers sent) and the Played
     * tab's (time, flowers) order the two rows, and History shows the flowers this user sent each game.
     */
    @Test
    public void timePlayedShowsInHistoryAndOnTheUsersCard() throws Exception {
        closeLeftGame();
        GameState.session = null;
        GamePackage.write(new File(serverData(), "games/" + DUBBED), DUBBED);   // the test package, served as this game's
        MainActive main = downloadTestGame();
        switchUser(main, "13700137027", null);
        sendFlowers(openDetail(main, TITLE), 3);
        tapTab(main, R.id.main_collection_txt);
        MySurfaceView view = startDownloadedGame(main);
        assertTrue(AppHost.waitFor(() -> GameState.session != null, 10000));
        Activity player = (Activity) view.getContext();
        tapCentre(view, TITLE_X, TITLE_CG_Y, GamePackage.BUTTON_W, GamePackage.BUTTON_H);
        assertTrue(framesUntil(() -> Settings.renderer instanceof GalleryScene2, 30));
        GamePlay.frames(() -> false, 3000);     // the player counts the seconds after a tap
        assertTrue(pressBack(view, () -> Settings.renderer instanceof TitleScene));
        framesUntil(() -> false, 20);
        tapCentre(view, TITLE_X, TITLE_EXIT_Y, GamePackage.BUTTON_W, GamePackage.BUTTON_H);
        assertTrue(GamePlay.frames(player::isFinishing, 5000));
        // the report goes on the app's task threads; the player clears its count once the server took it
        assertTrue(AppHost.waitFor(() -> GameTimeTracker.getInstance().effectiveTime == 0, 10000));
        // a second game, given more flowers, then started and left at its title
        sendFlowers(tapDownload(main, DUBBED_TITLE), 5);
        tapTab(main, R.id.main_collection_txt);
        GameState.session = null;
        view = startDownloadedGame(main, DUBBED, DUBBED_TITLE);
        assertTrue(AppHost.waitFor(() -> GameState.session != null, 10000));
        Activity second = (Activity) view.getContext();
        tapCentre(view, TITLE_X, TITLE_EXIT_Y, GamePackage.BUTTON_W, GamePackage.BUTTON_H);
        assertTrue(GamePlay.frames(second::isFinishing, 5000));

        // My games' History tab, past the window's edge in the sideways-scrolling tab strip: the strip scrolls to a tapped
        // tab, so the Trial tab's tap brings it in
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.my_game_tabl)).getChildAt(0);
        AppHost.tap(tabs.getChildAt(3));
        AppHost.tap(tabs.getChildAt(4));
        View history = main.findViewById(R.id.my_game_tabl).getRootView();
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(history).contains(TITLE)
                && AppHost.visibleTexts(history).toString().contains("1min"), 15000));
        // its sorts: the last played first (the second game), the most time played, the most flowers sent
        View rows = main.findViewById(R.id.my_game_browse_rv);
        String dubbedFirst = ".*" + DUBBED_TITLE + ".*Flowers sent: 5[,\\]].*" + TITLE + ".*Flowers sent: 3[,\\]].*";
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(rows).toString().matches(dubbedFirst), 10000));
        // the sort tabs read their sorts side by side, each word on one line; a tap on a word sorts by it, and
        // only the chosen sort shows its mark (a picture with a size), the page starting on the latest played
        View sorts = main.findViewById(R.id.browsegame_title_rl);
        String[] words = {"Last played", "Time played", "Flowers sent"};
        int[] marks = {R.id.browse_recent_img, R.id.browse_runtime_img, R.id.browse_sendflowercount_img};
        assertEquals(Arrays.asList(words), AppHost.visibleTexts(sorts));
        for (String word : words) {
            assertEquals(word, 1, findText(sorts, word).getLineCount());
        }
        AppHost.assertApart(findText(sorts, words[0]), findText(sorts, words[1]), findText(sorts, words[2]),
                main.findViewById(marks[0]), main.findViewById(marks[1]), main.findViewById(marks[2]));
        IntConsumer onlyMarked = chosen -> {
            for (int i = 0; i < marks.length; i++) {
                ImageView mark = main.findViewById(marks[i]);
                assertEquals(words[i], i == chosen, mark.isShown());
                assertTrue(words[i], mark.getDrawable() != null && mark.getWidth() > 0 && mark.getHeight() > 0);
            }
        };
        onlyMarked.accept(0);
        AppHost.tapText(sorts, "Time played");
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(rows).toString().matches(".*" + TITLE + ".*" + DUBBED_TITLE + ".*"), 10000));
        onlyMarked.accept(1);
        AppHost.tapText(sorts, "Flowers sent");
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(rows).toString().matches(dubbedFirst), 10000));
        onlyMarked.accept(2);
        AppHost.tapText(sorts, "Last played");
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(rows).toString().matches(dubbedFirst), 10000));
        onlyMarked.accept(0);

        // the user's own card (the Self tab's picture): its Recent tab lists the latest played, its Played tab shows the total
        // time played and first (sorted by time) the game's row with its time and the 3 flowers sent, its Badges tab the two
        // games' badges (Copper: few flowers) and the official one, each under its title
        Activity card = ownCard(main);
        View cardTabs = card.findViewById(R.id.friendly_tab_layout);
        ViewGroup pages = card.findViewById(R.id.friendly_view_pager);
        AppHost.tapPagerTab(cardTabs, "Recent", pages);
        assertTrue(AppHost.waitFor(() -> AppHost.onScreenTexts(pages).contains(DUBBED_TITLE), 10000));
        AppHost.tapPagerTab(cardTabs, "Played", pages);
        assertTrue(AppHost.waitFor(() -> AppHost.onScreenTexts(pages).containsAll(Arrays.asList("Total play time 1min", TITLE)), 10000));
        assertTrue(AppHost.waitFor(() -> "1min".equals(((TextView) pages.findViewById(R.id.tv_play_game_time)).getText().toString())
                && "3".equals(((TextView) pages.findViewById(R.id.tv_play_game_flower)).getText().toString()), 10000));
        // its flowers sort: the second game's row, with its 5 flowers, first
        AppHost.tap(pages.findViewById(R.id.sendflower_sort_layout));
        assertTrue(AppHost.waitFor(() -> {
            TextView title = pages.findViewById(R.id.tv_game_play_title), flowers = pages.findViewById(R.id.tv_play_game_flower);
            return title != null && DUBBED_TITLE.equals(title.getText().toString()) && "5".equals(flowers.getText().toString());
        }, 10000));
        AppHost.tapPagerTab(cardTabs, "Badges", pages);
        assertTrue(AppHost.waitFor(() -> AppHost.onScreenTexts(pages).containsAll(Arrays.asList("Badges (4)", "Copper badge (2)", "Official badge (2)")), 10000));
        for (String key : new String[] {"getkey", "runtime", "hpsys_init_user_hp", "light_text_get_status", "get_user_runtime_count",
                "get_friend_user_badge_list", "get_play_of_late_game"}) {
            assertFalse(key, ApiServer.unserved().contains(key));
        }
    }

    /** The title's CG button opens the gallery, the back key the title again, whose Setting opens the settings. */
    @Test
    public void titleOpensGalleryAndSettings() throws Exception {
        closeLeftGame();
        MySurfaceView view = startDownloadedGame(downloadTestGame());
        tapCentre(view, TITLE_X, TITLE_CG_Y, GamePackage.BUTTON_W, GamePackage.BUTTON_H);
        assertTrue(framesUntil(() -> Settings.renderer instanceof GalleryScene2, 30));
        framesUntil(() -> false, 10);
        assertTrue(pressBack(view, () -> Settings.renderer instanceof TitleScene));
        framesUntil(() -> false, 20);
        tapCentre(view, TITLE_X, TITLE_SETTING_Y, GamePackage.BUTTON_W, GamePackage.BUTTON_H);
        assertTrue(framesUntil(() -> Settings.renderer instanceof ConfigScene, 30));
    }

    /**
     * Cloud saves: signed in, the save screen's cloud switch opens the cloud list (the player asks the
     * server for the user's cloud slots); a slot saved there is sent to the server, whose answer marks
     * it synced; later the menu's Load opens the cloud list again and the slot brings the story back; a load with
     * delete then takes the slot's save and picture off the phone.
     */
    @Test
    public void cloudSaveIsWrittenAndReadBack() throws Exception {
        closeLeftGame();
        MainActive main = downloadTestGame();
        switchUser(main, "13700137022", null);
        tapTab(main, R.id.main_collection_txt);
        MySurfaceView view = startDownloadedGame(main);
        tapCentre(view, TITLE_X, TITLE_NEW_Y, GamePackage.BUTTON_W, GamePackage.BUTTON_H);
        assertTrue(framesUntil(() -> shownLines().contains(GamePackage.MESSAGE), 200));

        openSaveScreen(view);
        framesUntil(() -> false, 10);
        // the cloud switch: 1.3 of its widths in from the right, 1.6 of its heights down (120 x 48)
        tapCentre(view, GamePackage.WIDTH - 156, 76, 120, 48);
        assertTrue(framesUntil(() -> Settings.renderer instanceof CloudSlotScreen, 30));
        AppHost.waitFor(() -> false, 1000);     // the list's sync with the server runs beside the frames
        long saved = System.currentTimeMillis();
        tapSlot(view, 0);
        assertTrue(framesUntil(() -> Settings.renderer instanceof PlayScreen, 30));
        // the server took the slot: the player marks it synced (14)
        int[] states = engine.game.cache.SaveManager.getInstance().slotStates;
        assertTrue(AppHost.waitFor(() -> states[0] == 14, 20000));
        // the slot's picture went first, over https to the upload form's host, and the server holds it: its form came
        // at once, not after 30 s of asking again
        // (the slot's own upload thread sends it; the save's other sync may mark the slot first)
        String key = "cloudpic/" + MyApplication.userData.login.uid + "/" + GINDEX + "/pic0.jpeg";
        assertTrue(AppHost.waitFor(() -> ApiServer.cloudPicture(key) != null && ApiServer.cloudPicture(key).length > 0, 20000));
        assertTrue(System.currentTimeMillis() - saved < 20000);

        // past the message to the choice, then the menu's Load: the cloud list again, its slot loads
        tap(view, GamePackage.WIDTH / 2, GamePackage.HEIGHT - 40);
        assertTrue(framesUntil(() -> choices().size() == 2, 60));
        openMenu(view);
        tapCentre(view, MENU_X, MENU_LOAD_Y, GamePackage.BUTTON_W, GamePackage.BUTTON_H);
        assertTrue(framesUntil(() -> Settings.renderer instanceof CloudSlotScreen, 30));
        tapSlot(view, 0);
        assertTrue(framesUntil(() -> Settings.renderer instanceof PlayScreen && shownLines().contains(GamePackage.MESSAGE), 60));

        // loaded and let go, as a script's load with delete does it: the slot's save and its picture both leave the phone
        String dir = engine.game.scene.SaveFileManager.getSavePath() + SaveManager.userDir;
        File save = new File(dir + "save0.oges"), picture = new File(dir + "save_pic0.jpg0cloud");
        assertTrue(save.exists() && picture.exists());
        CloudSlotScreen.applySlot(0, true);
        assertFalse(save.exists());
        assertFalse(picture.exists());
    }

    /** A finger held on the story: past the player's count of frames the fast-forward ring shows under it, and goes when it lifts. */
    @Test
    public void heldFingerShowsTheFastForwardRing() throws Exception {
        closeLeftGame();
        MySurfaceView view = startDownloadedGame(downloadTestGame());
        tapCentre(view, TITLE_X, TITLE_NEW_Y, GamePackage.BUTTON_W, GamePackage.BUTTON_H);
        assertTrue(framesUntil(() -> shownLines().contains(GamePackage.MESSAGE), 200));
        GamePlay.touch(view, GamePackage.WIDTH / 2, GamePackage.HEIGHT / 2, true);
        assertTrue(framesUntil(GamePlay::fastForwardShown, Settings.maxSprites + 10));
        GamePlay.touch(view, GamePackage.WIDTH / 2, GamePackage.HEIGHT / 2, false);
        framesUntil(() -> false, 1);
        assertFalse(GamePlay.fastForwardShown());
    }

    /** Where GamePackage lays out the title's buttons (x, y of NewGame, CG, Setting) and the menu's (Save, Load). */
    private static final int TITLE_X = 380, TITLE_NEW_Y = 120, TITLE_CG_Y = 260, TITLE_SETTING_Y = 330, TITLE_EXIT_Y = 400;
    private static final int MENU_X = 1, MENU_SAVE_Y = 60, MENU_LOAD_Y = 300;

    private static void tapCentre(MySurfaceView view, int x, int y, int width, int height) throws Exception {
        tap(view, x + width / 2, y + height / 2);
    }

    /** The menu's Save: the save screen, past the first visit's guide to the saves (two taps, its two pages). */
    private static void openSaveScreen(MySurfaceView view) throws Exception {
        openMenu(view);
        tapCentre(view, MENU_X, MENU_SAVE_Y, GamePackage.BUTTON_W, GamePackage.BUTTON_H);
        assertTrue(framesUntil(() -> Settings.renderer instanceof SaveScreen, 30));
        for (int i = 0; i < 2; i++) {
            framesUntil(() -> false, 10);
            tap(view, GamePackage.WIDTH / 2, GamePackage.HEIGHT / 2);
        }
    }

    /** The menu button (top right, where it slid in), then the menu. */
    private static void openMenu(MySurfaceView view) throws Exception {
        Figure button = GameState.gameScreen.menuButton;
        assertTrue(framesUntil(() -> button.getY() > 0, 90));
        tapCentre(view, button.getX(), button.getY(), button.getWidth(), button.getHeight());
        assertTrue(framesUntil(() -> Settings.renderer instanceof MenuScreen, 10));
        framesUntil(() -> false, 10);
    }

    /** A slot of the save screen (slots in rows of two in its scroll area), once its fade-in is over. */
    private static void tapSlot(MySurfaceView view, int slot) throws Exception {
        framesUntil(() -> false, 10);
        tapCentre(view, SLOT_AREA_X + slot % 2 * SLOT_CELL_W, SLOT_AREA_Y + slot / 2 * SLOT_CELL_H, GamePackage.SLOT_W, GamePackage.SLOT_H);
    }

    private static final int SLOT_AREA_X = 100, SLOT_AREA_Y = 100, SLOT_CELL_W = 380, SLOT_CELL_H = 120;
}
