package com.dalveto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveto.testing.AppHost;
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
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import app.game.Settings;
import engine.asset.GameState;
import engine.game.data.SaveManager;
import engine.game.message.MessageWindow2;
import engine.game.scene.PlayScreen;
import engine.game.scene.StartupScene;
import engine.oplayer.OrgPlayerActivity;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MainActive;
import meltera.activity.run.GameRenderer;
import meltera.activity.run.MySurfaceView;
import main.opalyer.SplashActivity;
import main.opalyer.business.batchdelete.BatchDeleteActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.homepager.self.HomeSelf;
import main.opalyer.splash.gameResPath.mvp.GameResPathActivity;
import main.opalyer.business.downgame.DownManager;
import stubs.server.ApiServer;
import stubs.server.GamePackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 7 (download a game, queue, My games, batch delete) and job 8 (play the downloaded game). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNetEncryptNative.class, instrumentedPackages = "main.opalyer.Root.nl")
public class PlayTest {

    private static final int GINDEX = GamePackage.GINDEX;
    private static final String TITLE = "The Lighthouse Keeper";

    /** The stubs/ server's data folder, found as ApiServer finds it. */
    private static File serverData() {
        String prop = System.getProperty("stubs.server.data");
        if (prop != null && new File(prop, "catalog.json").isFile()) {
            return new File(prop);
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/data");
            if (new File(f, "catalog.json").isFile()) {
                return f;
            }
        }
        throw new IllegalStateException("no stubs/server/data");
    }

    /**
     * The download as a user starts it: the game's detail page, its download button, and the prompt a
     * phone off wifi shows ("download this once"); the page then asks the server to pay for the game.
     */
    private static DetailRevisionNewPager tapDownload(Activity from, int gindex, String title) throws Exception {
        Intent intent = new Intent(from, DetailRevisionNewPager.class);
        intent.putExtra("gindex", String.valueOf(gindex));
        from.startActivity(intent);
        DetailRevisionNewPager page = (DetailRevisionNewPager) AppHost.follow(from);
        View root = page.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(root).contains(title + "   Completed"), 15000));
        page.findViewById(R.id.fragment_details_bottom_down_ll).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        if (prompt instanceof MaterialDialog && prompt.isShowing()) {
            ((MaterialDialog) prompt).getActionButton(DialogAction.POSITIVE).performClick();
        }
        return page;
    }

    /** Starts the app, opens My games and downloads the test game through the app; returns the main screen. */
    private static MainActive downloadTestGame() throws Exception {
        GamePackage.write(new File(serverData(), "games/" + GINDEX));
        // the JVM outlives a test here, the app's process would not: start from an empty download manager,
        // on a phone where the game was never downloaded (an earlier test may have left it in the static storage path)
        DownManager.getInstance().stop();
        deleteTree(new File(OrgConfigPath.PathBase + GINDEX));
        MainActive main = startApp();
        main.findViewById(R.id.main_collection_txt).performClick();
        assertTrue(AppHost.waitFor(() -> downList(main) != null && downList(main).isShown(), 10000));
        tapDownload(main, GINDEX, TITLE);   // a game without a price: the user's at no cost, so it is queued
        return main;
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /** The app's start as the user meets it (job 1): the splash's first-run choice, then the main screen. */
    private static MainActive startApp() throws Exception {
        SplashActivity splash = AppHost.launch(SplashActivity.class);
        View boy = splash.findViewById(R.id.choose_boy_ll);
        assertTrue(AppHost.waitFor(() -> boy.isShown(), 10000));
        boy.performClick();
        return (MainActive) AppHost.waitForNext(splash, 10000);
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

        main.findViewById(R.id.title_head_right).performClick();
        Activity batch = AppHost.waitForNext(main, 5000);
        assertTrue(batch instanceof BatchDeleteActivity);
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(batch.findViewById(R.id.my_game_d_b_rv)).contains(TITLE), 5000));
        batch.findViewById(R.id.select_all_tv).performClick();
        batch.findViewById(R.id.delete_tc).performClick();
        assertTrue(AppHost.waitFor(() -> DownManager.getInstance().getFinishedCount() == 0, 10000));
        assertFalse(gameDir.exists());
        assertTrue(AppHost.waitFor(() -> batch.findViewById(R.id.empty_ll).isShown(), 5000));
        assertFalse(AppHost.visibleTexts(batch.findViewById(R.id.my_game_d_b_rv)).contains(TITLE));
    }

    /** Job 7 rule (issue 19): a priced game's download button leaves it unpaid: nothing is queued, the button is back. */
    @Test
    public void pricedGameDownloadEndsUnpaid() throws Exception {
        DownManager.getInstance().stop();
        MainActive main = startApp();
        String before = ApiServer.lastOrderNo();
        DetailRevisionNewPager page = tapDownload(main, 1005, "Letters from Autumn");
        assertTrue(AppHost.waitFor(() -> !ApiServer.lastOrderNo().equals(before) && page.dowmGameTxt.isShown(), 10000));
        assertEquals("Not paid (payments are not available on the local test server)",
                String.valueOf(AppHost.visibleTexts(ShadowToast.getLatestToast().getView()).get(0)));
        AppHost.waitFor(() -> false, 500);
        assertEquals(0, DownManager.getInstance().getTaskStatus(1005, ""));
    }

    /** Job 7, where games are kept (issue 19): the Self tab's "Storage path" row opens the storage path screen. */
    @Test
    public void storagePathRowOpensItsScreen() throws Exception {
        DownManager.getInstance().stop();
        // the phone's storage is mounted and has room (the host reports it removed and full unless told)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        MainActive main = startApp();
        main.findViewById(R.id.main_self_ll).performClick();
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
        row.findViewById(R.id.home_self_xrv_item_ll).performClick();
        assertTrue(AppHost.waitForNext(main, 5000) instanceof GameResPathActivity);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The engine's renderer, as MySurfaceView hands it to the GL thread. */
    private static GameRenderer rendererOf(MySurfaceView view) throws Exception {
        Field f = MySurfaceView.class.getDeclaredField("renderer");
        f.setAccessible(true);
        return (GameRenderer) f.get(view);
    }

    /** Runs frames as the GL thread would (GLSurfaceView does not render here), the main looper between them. */
    private static boolean framesUntil(GameRenderer renderer, Callable<Boolean> condition, int max) throws Exception {
        for (int i = 0; i < max; i++) {
            renderer.onDrawFrame(null);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
        }
        return false;
    }

    /** The last line each message window shows. */
    private static List<String> shownLines() {
        List<String> out = new ArrayList<>();
        if (GameState.gameScreen != null && GameState.gameScreen.characterSlots != null) {
            for (MessageWindow2 w : GameState.gameScreen.characterSlots) {
                out.add(w.textLayer == null ? "" : w.textLayer.stepMove());
            }
        }
        return out;
    }

    /**
     * Job 8: from My games the downloaded game's start button launches the player (GameStarter ->
     * OrgPlayerActivity), whose loading dialog reads the package out of the downloaded game.oge and gives
     * way to the game view; the frames then run the first scene (its guide closed with the enter key, as
     * MySurfaceView passes keys on) and the story: its first message shows, a choice taken with the keys
     * moves to that branch's message, and a save written before the choice and loaded brings it back.
     */
    @Test
    public void downloadedGamePlaysItsMessageChoiceAndSave() throws Exception {
        MainActive main = downloadTestGame();
        assertTrue(AppHost.waitFor(() -> DownManager.getInstance().getTaskStatus(GINDEX, "") == 2, 30000));
        String seeQueue = main.getString(R.string.see_cache);
        assertTrue(AppHost.waitFor(() -> !AppHost.visibleTexts(downList(main)).contains(seeQueue)
                && downList(main).findViewHolderForAdapterPosition(1) != null, 10000));
        // row 1 is the first downloaded game (row 0 is the queue row): its start button
        View row = downList(main).findViewHolderForAdapterPosition(1).itemView;
        assertTrue(AppHost.visibleTexts(row).contains(TITLE));
        row.findViewById(R.id.item_icon_iv).performClick();
        Activity player = AppHost.waitForNext(main, 10000);
        assertTrue(player instanceof OrgPlayerActivity);

        ViewGroup content = player.findViewById(android.R.id.content);
        assertTrue(AppHost.waitFor(() -> content.getChildCount() > 0 && content.getChildAt(0) instanceof MySurfaceView, 30000));
        assertFalse(player.isFinishing());
        // what the loading read from the package: Game.bin's size, the bitmap font
        assertEquals(GamePackage.WIDTH, Settings.maxSize);
        assertEquals(GamePackage.HEIGHT, Settings.minSize);
        assertTrue(GameState.fontLoader != null && GameState.fontLoader.loaded);

        MySurfaceView view = (MySurfaceView) content.getChildAt(0);
        GameRenderer renderer = rendererOf(view);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, Settings.maxSize, Settings.minSize);
        assertTrue(framesUntil(renderer, () -> Settings.renderer instanceof StartupScene, 30));
        view.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(framesUntil(renderer, () -> shownLines().contains(GamePackage.MESSAGE), 200));
        assertTrue(Settings.renderer instanceof PlayScreen);

        // a save written here (slot 1, as the save screen writes it)
        SaveManager.saveGame(1);
        assertTrue(SaveManager.hasSave(1));
        // the key the view passes on goes past the message to the choice; down picks the second
        // option, enter takes it: the story moves to that branch's message
        key(view, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(framesUntil(renderer, () -> GameState.gameSettings.cursor == 2, 60));
        framesUntil(renderer, () -> false, 30);
        key(view, KeyEvent.KEYCODE_DPAD_DOWN);
        framesUntil(renderer, () -> false, 30);
        key(view, KeyEvent.KEYCODE_ENTER);
        assertTrue(framesUntil(renderer, () -> shownLines().contains(GamePackage.RIGHT_TEXT), 60));
        assertFalse(shownLines().contains(GamePackage.LEFT_TEXT));

        // loading the save (as the player's resume does) brings the story back to the first message
        assertTrue(SaveManager.loadGame(1));
        Settings.renderer.onUnload();
        Settings.renderer = new PlayScreen();
        assertTrue(framesUntil(renderer, () -> shownLines().contains(GamePackage.MESSAGE), 60));
        assertEquals(1, GameState.gameSettings.cursor);
    }

    private static void key(MySurfaceView view, int code) {
        view.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
    }
}
