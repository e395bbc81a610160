package com.dalveto.testing;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.game.BitmapSprite;
import app.game.Figure;
import app.game.Settings;
import engine.asset.GameState;
import engine.game.message.MessageWindow2;
import engine.game.message.SpeedFastOverlay;
import engine.game.scene.StartupScene;
import engine.game.scene.TitleScene;
import engine.oplayer.OrgPlayerActivity;
import meltera.activity.run.GameRenderer;
import meltera.activity.run.MySurfaceView;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The game player's side: its game view and renderer run here frame by frame, taps on it, what the game shows. */
public final class GamePlay {
    private static GameRenderer renderer;

    private GamePlay() {
    }

    /** The stubs/ server's data folder, found as ApiServer finds it. */
    public static File serverData() {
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

    public static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /**
     * The JVM outlives a test here, the app's process and data would not: a game an earlier test left
     * running is closed first (before anyone signs in), as the player's exit closes it, and its folder
     * (kept at the paths the JVM computed once: the package, its saves and guide marks) goes.
     */
    public static void closeLeftGame() {
        if (Settings.context instanceof OrgPlayerActivity) {
            File dir = new File(GameState.resourcePath);
            ((OrgPlayerActivity) Settings.context).exitGame(0);
            deleteTree(dir);
        }
    }

    /** The player's game view, once its loading dialog has given way to it. */
    public static MySurfaceView gameView(Activity player) throws Exception {
        assertTrue(String.valueOf(player), player instanceof OrgPlayerActivity);
        ViewGroup content = player.findViewById(android.R.id.content);
        assertTrue(AppHost.waitFor(() -> content.getChildCount() > 0 && content.getChildAt(0) instanceof MySurfaceView, 30000));
        assertFalse(player.isFinishing());
        return (MySurfaceView) content.getChildAt(0);
    }

    /**
     * The host's part: the surface comes and the view hears of it (it measures the screen: Settings.scale);
     * its size is not handed on, so GLSurfaceView's own GL thread (no EGL here) keeps waiting, and the
     * renderer hears of the surface as that thread would tell it; the frames then run here through the
     * first scene (its guide closed with the phone's back key) to the title.
     */
    public static MySurfaceView toTitle(MySurfaceView view) throws Exception {
        view.surfaceCreated(view.getHolder());
        assertTrue(Settings.scale > 0);
        Field f = MySurfaceView.class.getDeclaredField("renderer");
        f.setAccessible(true);
        renderer = (GameRenderer) f.get(view);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
        assertTrue(framesUntil(() -> Settings.renderer instanceof StartupScene, 30));
        assertTrue(pressBack(view, () -> Settings.renderer instanceof TitleScene));
        return view;
    }

    /** Runs frames as the GL thread would (GLSurfaceView does not render here), the main looper between them; at most max frames. */
    public static boolean framesUntil(Callable<Boolean> condition, int max) throws Exception {
        for (int i = 0; i < max; i++) {
            renderer.onDrawFrame(null);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
        }
        return false;
    }

    /** Runs frames as framesUntil does, until the condition holds or the time is up. */
    public static boolean frames(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (framesUntil(condition, 1)) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** The phone's back key on the game view, frames until the condition holds; then the view lets the key go. */
    public static boolean pressBack(MySurfaceView view, Callable<Boolean> until) throws Exception {
        Activity player = (Activity) view.getContext();    // the key reaches the player's window, which hands it to the focused view
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        boolean held = framesUntil(until, 60);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return held;
    }

    /** Taps the game view at a point of the game's own size, as the finger's down and up reach the view. */
    public static void tap(MySurfaceView view, int x, int y) {
        float sx = Settings.offsetX + x * Settings.scale, sy = Settings.offsetY + y * Settings.scale;
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, sx, sy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, sx, sy, 0));
    }

    /** The finger goes down (down true) or up on the game view at a point of the game's own size, as a held touch reaches it. */
    public static void touch(MySurfaceView view, int x, int y, boolean down) {
        float sx = Settings.offsetX + x * Settings.scale, sy = Settings.offsetY + y * Settings.scale;
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, sx, sy, 0));
    }

    /** Whether the story's fast-forward ring (under a held finger) shows. */
    public static boolean fastForwardShown() throws Exception {
        Field f = SpeedFastOverlay.class.getDeclaredField("arcSprite");
        f.setAccessible(true);
        BitmapSprite ring = (BitmapSprite) f.get(GameState.gameScreen.talkBox);
        return ring != null && ring.visible;
    }

    /** The last line each message window shows. */
    public static List<String> shownLines() {
        List<String> out = new ArrayList<>();
        if (GameState.gameScreen != null && GameState.gameScreen.characterSlots != null) {
            for (MessageWindow2 w : GameState.gameScreen.characterSlots) {
                out.add(w.textLayer == null ? "" : w.textLayer.stepMove());
            }
        }
        return out;
    }

    /** The options of the choice on show. */
    public static List<Figure> choices() {
        List<Figure> out = new ArrayList<>();
        for (Figure f : GameState.gameScreen.gestureHandler.items) {
            if (f != null) {
                out.add(f);
            }
        }
        return out;
    }
}
