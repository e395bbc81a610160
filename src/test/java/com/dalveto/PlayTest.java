package com.dalveto;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.game.Figure;
import app.game.Settings;
import engine.asset.GameState;
import engine.game.data.SaveManager;
import engine.game.message.MessageWindow2;
import engine.game.scene.CloudSlotScreen;
import engine.game.scene.ConfigScene;
import engine.game.scene.GalleryScene2;
import engine.game.scene.MenuScreen;
import engine.game.scene.PlayScreen;
import engine.game.scene.SaveScreen;
import engine.game.scene.StartupScene;
import engine.game.scene.TitleScene;
import engine.oplayer.OrgPlayerActivity;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import meltera.activity.run.GameRenderer;
import meltera.activity.run.MySurfaceView;
import main.opalyer.SplashActivity;
import main.opalyer.business.batchdelete.BatchDeleteActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.homepager.self.HomeSelf;
import main.opalyer.splash.gameResPath.mvp.GameResPathActivity;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.data.DDownFileList;
import main.opalyer.business.gameupdate.data.DataPawn;
import main.opalyer.business.localgame.data.DGameDataRe;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.homepager.mygame.downgame.a.GameInfoFetcher;
import main.opalyer.business.gameupdate.resource.GameQualityFetcher;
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
     * The download as a user starts it: the game's card in the home feed opens its detail page, then its
     * download button, and the prompt a phone off wifi shows ("download this once"); the page then asks
     * the server to pay for the game.
     */
    private static DetailRevisionNewPager tapDownload(MainActive main, String title) throws Exception {
        DetailRevisionNewPager page = openDetail(main, title);
        View root = page.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(root).contains(title + "   Completed"), 15000));
        page.findViewById(R.id.fragment_details_bottom_down_ll).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        if (prompt instanceof MaterialDialog && prompt.isShowing()) {
            ((MaterialDialog) prompt).getActionButton(DialogAction.POSITIVE).performClick();
        }
        return page;
    }

    /** Home feed -> the game's card: its detail page. */
    private static DetailRevisionNewPager openDetail(MainActive main, String game) throws Exception {
        main.findViewById(R.id.main_first_txt).performClick();
        RecyclerView feed = main.findViewById(R.id.home_nice_choice_rv);
        View[] card = new View[1];
        assertTrue(AppHost.waitFor(() -> (card[0] = feedCard(feed, game)) != null, 15000));
        card[0].findViewById(R.id.game_iv).performClick();
        return (DetailRevisionNewPager) AppHost.waitForNext(main, 10000);
    }

    /** The game card showing this name in any row of the home feed (scrolling through the rows), or null. */
    private static View feedCard(RecyclerView feed, String name) {
        for (int i = 0; feed.getAdapter() != null && i < feed.getAdapter().getItemCount(); i++) {
            feed.scrollToPosition(i);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(i);
            View games = holder == null ? null : holder.itemView.findViewById(R.id.item_editorfav_rv);
            if (games instanceof RecyclerView) {
                for (int j = 0; j < ((RecyclerView) games).getChildCount(); j++) {
                    View c = ((RecyclerView) games).getChildAt(j);
                    if (AppHost.visibleTexts(c).contains(name)) {
                        return c;
                    }
                }
            }
        }
        return null;
    }

    /** Starts the app, downloads the test game through the app and opens My games; returns the main screen. */
    private static MainActive downloadTestGame() throws Exception {
        GamePackage.write(new File(serverData(), "games/" + GINDEX));
        // the JVM outlives a test here, the app's process would not: start from an empty download manager,
        // on a phone where the game was never downloaded (an earlier test may have left it in the static storage path)
        DownManager.getInstance().stop();
        deleteTree(new File(OrgConfigPath.PathBase + GINDEX));
        MainActive main = startApp();
        tapDownload(main, TITLE);   // a game without a price: the user's at no cost, so it is queued
        main.findViewById(R.id.main_collection_txt).performClick();
        assertTrue(AppHost.waitFor(() -> downList(main) != null && downList(main).isShown(), 10000));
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
        DetailRevisionNewPager page = tapDownload(main, "Letters from Autumn");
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
     * way to the game view; the frames then run the first scene (its guide closed with the phone's back
     * key, which the player's window hands to the focused game view) and the title, whose NewGame button starts the story.
     */
    private static MySurfaceView startDownloadedGame(MainActive main) throws Exception {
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
        // the host's part: the surface comes and the view hears of it (it measures the screen: Settings.scale);
        // its size is not handed on, so GLSurfaceView's own GL thread (no EGL here) keeps waiting, and
        // the renderer hears of the surface as that thread would tell it, the frames run here
        view.surfaceCreated(view.getHolder());
        assertTrue(Settings.scale > 0);
        renderer = rendererOf(view);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
        assertTrue(framesUntil(() -> Settings.renderer instanceof StartupScene, 30));
        assertTrue(pressBack(view, () -> Settings.renderer instanceof TitleScene));
        return view;
    }

    /**
     * The JVM outlives a test here, the app's process and data would not: a game an earlier test left
     * running is closed first (before anyone signs in), as the player's exit closes it, and its folder
     * (kept at the paths the JVM computed once: the package, its saves and guide marks) goes.
     */
    private static void closeLeftGame() throws Exception {
        if (Settings.context instanceof OrgPlayerActivity) {
            File dir = new File(GameState.resourcePath);
            ((OrgPlayerActivity) Settings.context).exitGame(0);
            if (dir.isDirectory()) {
                try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(dir.toPath())) {
                    files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
                }
            }
        }
    }

    /** The phone's back key on the game view, frames until the condition holds; then the view lets the key go. */
    private static boolean pressBack(MySurfaceView view, Callable<Boolean> until) throws Exception {
        Activity player = (Activity) view.getContext();    // the key reaches the player's window, which hands it to the focused view
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        boolean held = framesUntil(until, 60);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return held;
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

        openMenu(view);
        tapCentre(view, MENU_X, MENU_SAVE_Y, GamePackage.BUTTON_W, GamePackage.BUTTON_H);
        assertTrue(framesUntil(() -> Settings.renderer instanceof SaveScreen, 30));
        // the first visit's guide to the saves goes with two taps (its two pages)
        for (int i = 0; i < 2; i++) {
            framesUntil(() -> false, 10);
            tap(view, GamePackage.WIDTH / 2, GamePackage.HEIGHT / 2);
        }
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
     * it synced; later the menu's Load opens the cloud list again and the slot brings the story back.
     */
    @Test
    public void cloudSaveIsWrittenAndReadBack() throws Exception {
        closeLeftGame();
        MainActive main = downloadTestGame();
        signIn(main, "13700137022");
        main.findViewById(R.id.main_collection_txt).performClick();
        MySurfaceView view = startDownloadedGame(main);
        tapCentre(view, TITLE_X, TITLE_NEW_Y, GamePackage.BUTTON_W, GamePackage.BUTTON_H);
        assertTrue(framesUntil(() -> shownLines().contains(GamePackage.MESSAGE), 200));

        openMenu(view);
        tapCentre(view, MENU_X, MENU_SAVE_Y, GamePackage.BUTTON_W, GamePackage.BUTTON_H);
        assertTrue(framesUntil(() -> Settings.renderer instanceof SaveScreen, 30));
        for (int i = 0; i < 2; i++) {
            framesUntil(() -> false, 10);
            tap(view, GamePackage.WIDTH / 2, GamePackage.HEIGHT / 2);
        }
        framesUntil(() -> false, 10);
        // the cloud switch: 1.3 of its widths in from the right, 1.6 of its heights down (120 x 48)
        tapCentre(view, GamePackage.WIDTH - 156, 76, 120, 48);
        assertTrue(framesUntil(() -> Settings.renderer instanceof CloudSlotScreen, 30));
        AppHost.waitFor(() -> false, 1000);     // the list's sync with the server runs beside the frames
        tapSlot(view, 0);
        assertTrue(framesUntil(() -> Settings.renderer instanceof PlayScreen, 30));
        // the server took the slot: the player marks it synced (14)
        int[] states = engine.game.cache.SaveManager.getInstance().slotStates;
        assertTrue(AppHost.waitFor(() -> states[0] == 14, 40000));

        // past the message to the choice, then the menu's Load: the cloud list again, its slot loads
        tap(view, GamePackage.WIDTH / 2, GamePackage.HEIGHT - 40);
        assertTrue(framesUntil(() -> choices().size() == 2, 60));
        openMenu(view);
        tapCentre(view, MENU_X, MENU_LOAD_Y, GamePackage.BUTTON_W, GamePackage.BUTTON_H);
        assertTrue(framesUntil(() -> Settings.renderer instanceof CloudSlotScreen, 30));
        tapSlot(view, 0);
        assertTrue(framesUntil(() -> Settings.renderer instanceof PlayScreen && shownLines().contains(GamePackage.MESSAGE), 60));
    }

    /** Signs in from the Self tab (settings, change account) with the SMS code the stand-in sent. */
    private static void signIn(MainActive main, String phone) throws Exception {
        main.findViewById(R.id.main_self_ll).performClick();
        assertTrue(AppHost.waitFor(() -> main.fragments[4] instanceof HomeSelf && main.fragments[4].getView() != null
                && main.fragments[4].getView().findViewById(R.id.home_self_setting_layout) != null, 10000));
        main.fragments[4].getView().findViewById(R.id.home_self_setting_layout).performClick();
        Activity settings = AppHost.waitForNext(main, 10000);
        settings.findViewById(R.id.settings_logout_btn).performClick();
        LoginNewActivity login = (LoginNewActivity) AppHost.waitForNext(settings, 10000);
        String before = ApiServer.lastSmsCode();
        ((EditText) login.findViewById(R.id.editText_quickLogin_phone)).setText(phone);
        login.findViewById(R.id.textView_quickLogin_code).performClick();
        assertTrue(AppHost.waitFor(() -> !ApiServer.lastSmsCode().isEmpty() && !ApiServer.lastSmsCode().equals(before), 10000));
        ((EditText) login.findViewById(R.id.editText_quickLogin_code)).setText(ApiServer.lastSmsCode());
        login.findViewById(R.id.button_quickLogin).performClick();
        assertTrue(AppHost.waitFor(login::isFinishing, 15000));
        assertTrue(MyApplication.userData.login.isLogin);
    }

    /** Where GamePackage lays out the title's buttons (x, y of NewGame, CG, Setting) and the menu's (Save, Load). */
    private static final int TITLE_X = 380, TITLE_NEW_Y = 120, TITLE_CG_Y = 260, TITLE_SETTING_Y = 330;
    private static final int MENU_X = 1, MENU_SAVE_Y = 60, MENU_LOAD_Y = 300;

    private static GameRenderer renderer;

    /** Taps the game view at a point of the game's own size, as the finger's down and up reach the view. */
    private static void tap(MySurfaceView view, int x, int y) throws Exception {
        float sx = Settings.offsetX + x * Settings.scale, sy = Settings.offsetY + y * Settings.scale;
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, sx, sy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, sx, sy, 0));
    }

    private static void tapCentre(MySurfaceView view, int x, int y, int width, int height) throws Exception {
        tap(view, x + width / 2, y + height / 2);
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

    /** The options of the choice on show. */
    private static List<Figure> choices() {
        List<Figure> out = new ArrayList<>();
        for (Figure f : GameState.gameScreen.gestureHandler.items) {
            if (f != null) {
                out.add(f);
            }
        }
        return out;
    }

    private static boolean framesUntil(Callable<Boolean> condition, int max) throws Exception {
        return framesUntil(renderer, condition, max);
    }
}
