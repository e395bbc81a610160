package com.dalveto.testing;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.business.Down.DownService;
import stubs.server.ApiServer;

import static org.junit.Assert.assertTrue;

/**
 * The host's side of a run under Robolectric: starts the stubs/ server, writes the env.xml setting
 * that points the app at it (read by the app's own EnvironmentConfig), lets the main looper and the
 * app's background work run, follows started activities and reads what a screen shows.
 */
public final class AppHost {
    /**
     * The server's port, 0 until the first connect. It is static, so every test in the JVM shares
     * one server and one default socket factory.
     */
    private static int port;

    private AppHost() {
    }

    /** Starts the stubs/ server once and points the app at it. */
    public static void connect(Context context) throws Exception {
        // Only the first call starts the server and installs the trust. Later calls only rewrite
        // env.xml, which points the app back here after a pointAt elsewhere.
        if (port == 0) {
            port = ApiServer.start(0);
            // the phone trusts the server's https listener (the cloud pictures' uploads): its self-signed certificate
            KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading from a null stream gives an empty keystore of the default type, ready for
            // the one entry below.
            trusted.load(null, null);
            trusted.setCertificateEntry("stand-in", ApiServer.certificate());
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(trusted);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, trust.getTrustManagers(), null);
            // This sets the JVM-wide default for every HttpsURLConnection made afterwards. A
            // connection that sets its own factory keeps that one.
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        }
        // This runs on every call, not only the first.
        pointAt(context, port);
    }

    /** Writes the env.xml setting that points the app at 127.0.0.1:port, and applies it. */
    public static void pointAt(Context context, int port) throws Exception {
        File dir = new File(OrgConfigPath.PathBaseLocation);
        dir.mkdirs();
        String env = "<env value=\"3\" branch=\"127.0.0.1:" + port + "/\" />";
        // Files.write replaces any env.xml an earlier test left.
        Files.write(new File(dir, "env.xml").toPath(), env.getBytes(StandardCharsets.UTF_8));
        // The file is written first, so this call sees the new port.
        MyApplication.businessHelper.applyEnvironment(context);
    }

    /** Starts the app as the phone would: pointed at the stubs/ server, then {@link #start}. */
    public static <T extends Activity> T launch(Class<T> type) throws Exception {
        connect(RuntimeEnvironment.getApplication());
        return start(type);
    }

    /** Starts the app wherever env.xml points it: permissions granted, services bound, then the activity. */
    public static <T extends Activity> T start(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the activity is built, so the app's checks pass from
        // onCreate on and no prompt is needed.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // The host binds services as a phone would: DownService's binder goes to whoever binds it.
        Intent down = new Intent(app, DownService.class);
        // Registers the binder, so a bindService to DownService's component connects to this
        // service. setupService has already run its onCreate.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(down.getComponent(),
                Robolectric.setupService(DownService.class).onBind(down));
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Waits until the given activity has started another one, and starts that one. */
    public static Activity waitForNext(final Activity from, long millis) throws Exception {
        // A one-element array, because the lambda can capture only effectively final locals. It
        // carries out the activity that follow built.
        final Activity[] next = new Activity[1];
        // Returns null when nothing was started in time.
        waitFor(() -> (next[0] = follow(from)) != null, millis);
        return next[0];
    }

    /**
     * Runs the main looper until the condition holds or the time is up; true if it held. A wait of 5 s or more
     * waits for the server's round trips: it gets three times that, room for a busy machine (the shorter pauses keep theirs).
     */
    public static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        // A wait of 5000 ms lasts up to 15000 ms, while one of 4999 ms lasts 4999 ms.
        long end = System.currentTimeMillis() + (millis >= 5000 ? 3 * millis : millis);
        while (System.currentTimeMillis() < end) {
            // Posted work runs before each check, so the callbacks that the server's answers post
            // on the main thread land.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return true;
            }
            // The sleep lets the server and the app's background threads move on between checks.
            Thread.sleep(20);
        }
        // One last idle and check after the deadline, so a condition met during the final sleep
        // still counts. A millis of 0 or less checks just once.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return Boolean.TRUE.equals(condition.call());
    }

    /** Starts the activity that the given one started last, as the phone would. */
    public static Activity follow(Activity from) {
        // The shadow hands each started intent out once. A second call returns the next one
        // started, or null.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The intent is passed on, so the new activity sees its extras.
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so the walk stops here. Clipping and
        // scrolling are not checked here; onScreenTexts does that.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are left out and the rest are kept trimmed, so callers compare against
            // trimmed strings.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The texts of the visible TextViews under a view that lie on the screen (not slid or scrolled out of their parents), in layout order. */
    public static List<String> onScreenTexts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // getGlobalVisibleRect is false when the parents clip the view away entirely. Groups are
        // walked without this check, and each TextView is judged on its own.
        if (root instanceof TextView && root.getGlobalVisibleRect(new Rect())) {
            texts.addAll(visibleTexts(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            texts.addAll(onScreenTexts(((ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }

    /** The first shown TextView under root showing exactly this text (trimmed), or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is exact on the trimmed text. The first match depth-first wins, and hidden
        // subtrees are skipped.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view showing the text, or its nearest ancestor that listens for taps. */
    public static View tappable(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows \"" + text + "\" among " + visibleTexts(root));
        }
        // Climbs until a view has a click listener or the parent is no longer a View. A text with
        // no listening ancestor therefore yields the root view.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * A finger's tap at the view's centre: the view shows, has a size, and its centre lies in its window, where the
     * touch goes in as the phone sends it (through the window's root, to whatever takes it there).
     */
    public static void tap(View view) {
        // Settling first means the position read below is where the view stays, not one frame of a
        // scroll or slide.
        settle(view);
        assertTrue(view + " is not shown", view.isShown());
        assertTrue(view + " has no size: " + view.getWidth() + "x" + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        // A view at (100, 400) sized 200x80 has its centre at (200, 440).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue(view + " centre " + x + "," + y + " is outside its window " + root.getWidth() + "x" + root.getHeight(),
                x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        long t = SystemClock.uptimeMillis();
        // The touch goes in at the window's root, so an overlay or an intercepting parent gets it
        // as it would on a device.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, well short of a long press.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click that the up posts on the main thread.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the view that find gives once it shows, as a user taps what the screen shows: while a list binds its rows
     * anew under the finger (answers coming in), a view that the frames before the tap left unshown or out of the
     * window is found again (three times at most).
     */
    public static void tapShown(Callable<View> find, long millis) throws Exception {
        // tries counts failed taps, and the third failure is rethrown.
        for (int tries = 0; ; tries++) {
            View[] view = new View[1];
            // The view is found anew on each try, since a rebind may have recycled the earlier
            // one. A view that never shows fails at once and is not retried.
            assertTrue(waitFor(() -> (view[0] = find.call()) != null && view[0].isShown(), millis));
            try {
                tap(view[0]);
                return;
            } catch (AssertionError moved) {
                if (tries == 2) {
                    throw moved;
                }
            }
        }
    }

    /** Scrolls the view's parents until it lies in the window, as a finger drags them, then taps it (see tap). */
    public static void scrollToAndTap(View view) {
        // Passing immediate=true asks parents to jump rather than animate. tap still settles in
        // case one moves.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        tap(view);
    }

    /** Runs the phone's frames (its clock moves on, scrolling parents take their next step) until the view stops moving. */
    private static void settle(View view) {
        // MIN_VALUE differs from any real x, so the first frame never counts as still.
        int[] last = {Integer.MIN_VALUE, 0};
        int[] at = new int[2];
        // At most 200 frames of 16 ms, about 3.2 s of the clock. A view still moving after that is
        // tapped where it is.
        for (int frame = 0; frame < 200; frame++) {
            view.getLocationInWindow(at);
            if (at[0] == last[0] && at[1] == last[1]) {
                return;
            }
            last[0] = at[0];
            last[1] = at[1];
            // Moves the looper's clock on by one 16 ms frame and runs whatever falls due.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            // computeScroll on the view and every ancestor lets their scrollers take a step. The
            // climb stops at the first parent that is not a View.
            for (Object p = view; p instanceof View; p = ((View) p).getParent()) {
                ((View) p).computeScroll();
            }
        }
    }

    /** Taps the view that shows this text (see tap). */
    public static void tapText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows \"" + text + "\" among " + visibleTexts(root));
        }
        tap(view);
    }

    /** Taps a pager's tab that shows this text (see tap), then runs the phone's frames until the pager's slide to its page ends. */
    public static void tapPagerTab(View strip, String text, ViewGroup pager) {
        tapText(strip, text);
        // The pager's first child moves while the slide runs, so it stops moving when the slide
        // ends.
        settle(pager.getChildAt(0));
    }

    /** The showing dialog whose window shows this text, or null. */
    public static Dialog shownDialogWithText(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && visibleTexts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    /** The last shown dialog whose window holds the given view (MaterialDialog's findViewById skips added content), or null. */
    public static Dialog shownDialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searching from the last shown backwards means a newer dialog wins over an older one
        // holding the same id.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.getWindow() != null && d.getWindow().getDecorView().findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /** The texts of the toast shown last (the app's toasts carry their own layout). */
    public static List<String> lastToastTexts() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return new ArrayList<>();
        }
        // A toast with its own view gives that view's visible texts. A plain text toast has no
        // view here, so the shadow's recorded text is used.
        return toast.getView() != null ? visibleTexts(toast.getView()) : Collections.singletonList(ShadowToast.getTextOfLatestToast());
    }

    /** A finger's slow upward drag over half the list, which scrolls it and ends its scroll state (no fling). */
    public static void drag(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // With a height of 1000, the finger starts at 900 and moves in ten steps of 50, 300 ms
        // apart, then lifts at 400 after 4 s. That pace stays slow enough not to fling.
        float y = list.getHeight() * 0.9f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 300, MotionEvent.ACTION_MOVE, x, y - list.getHeight() * 0.05f * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, x, y - list.getHeight() * 0.5f, 0));
    }

    /** Asserts that the expected texts come in this order among the texts. */
    public static void assertInOrder(List<String> texts, String... expected) {
        int last = -1;
        for (String e : expected) {
            // indexOf takes the first occurrence. A missing text gives -1, which is never greater
            // than last, so it fails.
            int at = texts.indexOf(e);
            // A text repeated in expected fails, because its index equals last.
            assertTrue(e + " after " + last + " in " + texts, at > last);
            last = at;
        }
    }

    /** Asserts that no two of the views overlap where they lie in their window (a finger on one would land on another). */
    public static void assertApart(View... views) {
        Rect[] at = new Rect[views.length];
        for (int i = 0; i < views.length; i++) {
            int[] xy = new int[2];
            views[i].getLocationInWindow(xy);
            // Rect.intersects is strict, so views that only share an edge count as apart.
            at[i] = new Rect(xy[0], xy[1], xy[0] + views[i].getWidth(), xy[1] + views[i].getHeight());
            for (int j = 0; j < i; j++) {
                assertTrue(views[i] + " " + at[i] + " lies on " + views[j] + " " + at[j], !Rect.intersects(at[i], at[j]));
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero size, so a window not yet laid out gives a 1x1 image.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
