package com.dalveto;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.alipay.sdk.app.PayTask;
import com.dalveto.testing.AppHost;
import com.dalveto.testing.ShadowNetEncryptNative;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.game.Figure;
import app.game.Settings;
import engine.asset.GameState;
import engine.game.message.MessageWindow2;
import engine.game.scene.ItemPanel;
import engine.game.scene.LoadingScene;
import engine.game.scene.PurchaseScreen;
import engine.game.scene.StartupScene;
import engine.game.scene.TitleScene;
import engine.oplayer.OrgPlayerActivity;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.Root.executor.TaskExecutor;
import main.opalyer.SplashActivity;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.homepager.self.HomeSelf;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.OrderQueryModel;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;
import main.opalyer.homepager.self.googleshop.GoogleShopActivity;
import meltera.activity.run.GameRenderer;
import meltera.activity.run.MySurfaceView;
import stubs.server.ApiServer;
import stubs.server.GamePackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 15: the recharge shop creates an order on the stubs/ server; nothing but the test can make it paid.
 * The shop is reached as a user reaches it: from the item shop of a game played in the app (the flowers
 * an item needs and the user lacks are recharged there); the Google shop from the Self tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNetEncryptNative.class, instrumentedPackages = "main.opalyer.Root.nl")
@GraphicsMode(GraphicsMode.Mode.NATIVE)     // pictures hold their pixels, as on a phone (the game's buy buttons test them)
public class ShopTest {

    @After
    public void tearDown() {
        PayTask.setPaidForTest(false);
    }

    /** Paying flowers with Alipay: the shop creates an order, Alipay answers cancelled, the order stays unpaid. */
    @Test
    public void alipayRechargeCreatesAnUnpaidOrder() throws Exception {
        RechargeShopActivity shop = openShop("13900139015");
        while (Shadows.shadowOf(shop).getNextStartedActivity() != null) {
            // screens started before the shop (the splash's main screen) are not the shop's
        }
        String before = ApiServer.lastOrderNo();
        payWithAlipay(shop);
        assertTrue(AppHost.waitFor(() -> !ApiServer.lastOrderNo().equals(before), 15000));
        String orderNo = ApiServer.lastOrderNo();
        AppHost.waitFor(() -> false, 2000);
        assertFalse(shop.isFinishing());
        assertNull(AppHost.follow(shop));
        assertTrue(new OrderQueryModel().queryOrder(orderNo).getStatus() != 1);
    }

    /** Issue 20: the shop shows its extras from the server: two pictures, the first-charge notice (opening its page), the pay-send packs, the user's vouchers and the mall tips. */
    @Test
    public void shopShowsPicturesFirstChargeNoticePaySendPacksVouchersAndTips() throws Exception {
        RechargeShopActivity shop = openShop("13900139015");
        View root = shop.getWindow().getDecorView();
        TextView notice = shop.findViewById(R.id.tv_notice_content);
        TextView vouchers = shop.findViewById(R.id.tv_user_juan);
        assertTrue(AppHost.waitFor(() -> findText(root, "60 flowers") != null && findText(root, "+60 free") != null
                && notice.getText().toString().startsWith("First recharge") && "3".equals(vouchers.getText().toString()), 15000));
        assertTrue(shop.findViewById(R.id.shop_revision_advert_two).isShown());
        findText(root, shop.getString(R.string.pay_count)).performClick();
        assertTrue(AppHost.waitFor(() -> shownDialogWithText("Flowers let you support the stories you like.") != null, 5000));
        while (Shadows.shadowOf(shop).getNextStartedActivity() != null) {
            // screens started before the shop are not the shop's
        }
        shop.findViewById(R.id.rechargeshop_main_noticell).performClick();
        Intent[] page = new Intent[1];
        assertTrue(AppHost.waitFor(() -> (page[0] = Shadows.shadowOf(shop).getNextStartedActivity()) != null, 5000));
        assertTrue(((TranBundleData) page[0].getSerializableExtra("extra_bundle")).content.endsWith("/page/first_charge"));
    }

    /** Job 13, coupons: the shop's voucher count opens the coupons screen, which lists a new user's vouchers. */
    @Test
    public void couponsScreenListsTheUsersVouchers() throws Exception {
        RechargeShopActivity shop = openShop("13900139055");
        while (Shadows.shadowOf(shop).getNextStartedActivity() != null) {
            // screens started before the shop are not the shop's
        }
        shop.findViewById(R.id.tv_user_juan).performClick();
        Activity coupons = AppHost.waitForNext(shop, 10000);
        View root = coupons.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(root).contains("Flower gift voucher"), 10000));
        assertTrue(AppHost.visibleTexts(root).contains("Recharge voucher"));
    }

    /** Alipay answering "paid" is not taken on trust: the shop asks the server, which still holds the order unpaid, and says the payment failed. */
    @Test
    public void alipaySayingPaidStillShowsFailureWhileTheServerHoldsTheOrderUnpaid() throws Exception {
        RechargeShopActivity shop = openShop("13900139015");
        PayTask.setPaidForTest(true);
        String before = ApiServer.lastOrderNo();
        payWithAlipay(shop);
        assertTrue(AppHost.waitFor(() -> !ApiServer.lastOrderNo().equals(before), 15000));
        String failed = shop.getString(R.string.pay_fail_toservice);
        // the shop polls the order's state for about forty seconds before it gives up
        assertTrue(AppHost.waitFor(() -> shownDialogWithText(failed) != null, 60000));
        assertTrue(new OrderQueryModel().queryOrder(ApiServer.lastOrderNo()).getStatus() != 1);
    }

    /** Google Play shop without Play services: the goods come from the server, buying one says the services are missing and orders nothing. */
    @Test
    public void googleShopWithoutPlayServicesOrdersNothing() throws Exception {
        closeLeftGame();
        GoogleShopActivity shop = (GoogleShopActivity) openRechargeCenter(signedInMain("13900139016"));
        View root = shop.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> findText(root, "300 Oranges") != null, 15000));
        View cell = findText(root, "300 Oranges");
        while (cell.getId() != R.id.googleshopflower_item_type_ll) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        String before = ApiServer.lastOrderNo();
        shop.findViewById(R.id.googleshop_activity_sure).performClick();
        assertTrue(AppHost.waitFor(() -> shownDialogWithText(shop.getString(R.string.no_google_services)) != null, 5000));
        AppHost.waitFor(() -> false, 1000);
        assertEquals(before, ApiServer.lastOrderNo());
    }

    private static Dialog shownDialogWithText(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && AppHost.visibleTexts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    /**
     * Opens the recharge shop as a user reaches it: signed in, the test game downloaded from its detail
     * page (its card in the home feed) and played from My games; its left path opens the game's item shop, whose item costs more flowers than the user
     * holds: the item, its buy button, then the confirm dialog's second button ("鲜花充值", recharge)
     * opens the shop. Returns it once its pay ways are shown.
     */
    private static RechargeShopActivity openShop(String phone) throws Exception {
        closeLeftGame();
        GamePackage.write(new File(serverData(), "games/" + GamePackage.GINDEX));
        // the JVM outlives a test here, the app's process would not: an empty download manager, the game never downloaded
        DownManager.getInstance().stop();
        deleteTree(new File(OrgConfigPath.PathBase + GamePackage.GINDEX));
        MainActive main = signedInMain(phone);
        Activity page = openDetail(main, "The Lighthouse Keeper");
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(page.getWindow().getDecorView()).contains("The Lighthouse Keeper   Completed"), 15000));
        page.findViewById(R.id.fragment_details_bottom_down_ll).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        if (prompt instanceof MaterialDialog && prompt.isShowing()) {
            ((MaterialDialog) prompt).getActionButton(DialogAction.POSITIVE).performClick();   // "download this once" off wifi
        }
        main.findViewById(R.id.main_collection_txt).performClick();
        RecyclerView games = main.findViewById(R.id.my_game_d_rv);
        assertTrue(AppHost.waitFor(() -> games.isShown(), 10000));
        assertTrue(AppHost.waitFor(() -> DownManager.getInstance().getTaskStatus(GamePackage.GINDEX, "") == 2
                && games.findViewHolderForAdapterPosition(1) != null
                && AppHost.visibleTexts(games.findViewHolderForAdapterPosition(1).itemView).contains("The Lighthouse Keeper"), 30000));
        games.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_icon_iv).performClick();
        Activity player = AppHost.waitForNext(main, 10000);
        MySurfaceView view = gameView(player);

        // the title's NewGame, past the message, the choice's left path, past its message: the item shop
        tap(view, 380 + GamePackage.BUTTON_W / 2, 120 + GamePackage.BUTTON_H / 2);
        assertTrue(frames(() -> shownLines().contains(GamePackage.MESSAGE), 10000));
        tap(view, GamePackage.WIDTH / 2, GamePackage.HEIGHT - 40);
        assertTrue(frames(() -> choices().size() == 2, 5000));
        Figure left = choices().get(0);
        tap(view, left.getX() + left.getWidth() / 2, left.getY() + left.getHeight() / 2);
        assertTrue(frames(() -> shownLines().contains(GamePackage.LEFT_TEXT), 5000));
        tap(view, GamePackage.WIDTH / 2, GamePackage.HEIGHT - 40);
        // the shop has asked the server which items the user holds (its loading cover goes then)
        assertTrue(frames(() -> Settings.renderer instanceof ItemPanel && !((LoadingScene) shopField("loadingOverlay")).isVisible(), 15000));
        // the item's button (the item at 100, 100, its button 120 below), then the buy button of its panel
        tap(view, 100 + GamePackage.BUTTON_W / 2, 220 + GamePackage.BUTTON_H / 2);
        assertTrue(frames(() -> shopField("buyButton") != null, 3000));
        tap(view, 250 + GamePackage.BUTTON_W / 2, 400 + GamePackage.BUTTON_H / 2);
        assertTrue(frames(() -> shopField("purchaseDialog") != null, 5000));
        // the confirm dialog (345 x 220, centred): its second button, 120 x 36, 20 above its bottom
        frames(() -> false, 300);
        tap(view, (GamePackage.WIDTH - 345) / 2 + 35 + 120 + 35 + 60, (GamePackage.HEIGHT - 220) / 2 + 220 - 20 - 18);
        Activity[] next = new Activity[1];
        assertTrue(frames(() -> (next[0] = AppHost.follow(player)) != null, 5000));
        assertTrue(next[0] instanceof RechargeShopActivity);
        RechargeShopActivity shop = (RechargeShopActivity) next[0];
        String alipay = shop.getString(R.string.paytype_aripay);
        assertTrue(AppHost.waitFor(() -> findText(shop.getWindow().getDecorView(), alipay) != null, 15000));
        return shop;
    }

    /** Home feed -> the game's card: its detail page. */
    private static Activity openDetail(MainActive main, String game) throws Exception {
        main.findViewById(R.id.main_first_txt).performClick();
        RecyclerView feed = main.findViewById(R.id.home_nice_choice_rv);
        View[] card = new View[1];
        assertTrue(AppHost.waitFor(() -> (card[0] = feedCard(feed, game)) != null, 15000));
        card[0].findViewById(R.id.game_iv).performClick();
        return AppHost.waitForNext(main, 10000);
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

    /** The game view once the player has loaded the game, its frames run here up to the title (as PlayTest does). */
    private static MySurfaceView gameView(Activity player) throws Exception {
        assertTrue(player instanceof OrgPlayerActivity);
        ViewGroup content = player.findViewById(android.R.id.content);
        assertTrue(AppHost.waitFor(() -> content.getChildCount() > 0 && content.getChildAt(0) instanceof MySurfaceView, 30000));
        MySurfaceView view = (MySurfaceView) content.getChildAt(0);
        view.surfaceCreated(view.getHolder());
        Field f = MySurfaceView.class.getDeclaredField("renderer");
        f.setAccessible(true);
        renderer = (GameRenderer) f.get(view);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
        assertTrue(frames(() -> Settings.renderer instanceof StartupScene, 5000));
        // the first scene's guide goes with the phone's back key (the player's window hands it to the focused view)
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(frames(() -> Settings.renderer instanceof TitleScene, 5000));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);    // the view lets the key go
        frames(() -> false, 300);
        return view;
    }

    private static GameRenderer renderer;

    /** Runs frames as the GL thread would, the main looper between them, until the condition holds or the time is up. */
    private static boolean frames(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            renderer.onDrawFrame(null);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** A field of the shop screen on show (PurchaseScreen keeps its state to itself). */
    private static Object shopField(String name) throws Exception {
        Field f = PurchaseScreen.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(Settings.renderer);
    }

    /** Taps the game view at a point of the game's own size, as the finger's down and up reach the view. */
    private static void tap(MySurfaceView view, int x, int y) {
        float sx = Settings.offsetX + x * Settings.scale, sy = Settings.offsetY + y * Settings.scale;
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, sx, sy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, sx, sy, 0));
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

    /** A game an earlier test left running is closed first, as the player's exit closes it (the JVM outlives a test). */
    private static void closeLeftGame() {
        if (Settings.context instanceof OrgPlayerActivity) {
            ((OrgPlayerActivity) Settings.context).exitGame(0);
            deleteTree(new File(GameState.resourcePath));
        }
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

    /** Picks Alipay among the pay ways and taps pay. */
    private static void payWithAlipay(RechargeShopActivity shop) throws Exception {
        TextView alipay = findText(shop.getWindow().getDecorView(), shop.getString(R.string.paytype_aripay));
        View row = alipay;
        while (row.getId() != R.id.paytype_rl) {
            row = (View) row.getParent();
        }
        row.performClick();
        AppHost.waitFor(() -> false, 300);
        shop.findViewById(R.id.rechargeshop_pay_btm_txt).performClick();
    }

    private static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Launcher to the main screen, then signed in through Self -> settings -> change account, as a user would. */
    private static MainActive signedInMain(String phone) throws Exception {
        SplashActivity splash = AppHost.launch(SplashActivity.class);
        View boy = splash.findViewById(R.id.choose_boy_ll);
        assertTrue(AppHost.waitFor(() -> boy.isShown(), 10000));
        boy.performClick();
        MainActive main = (MainActive) AppHost.waitForNext(splash, 10000);
        assertTrue(AppHost.waitFor(() -> MyApplication.userData.login.token != null && !MyApplication.userData.login.token.isEmpty(), 10000));
        AppHost.waitFor(() -> false, 1000);
        View settingsButton = selfTab(main).getView().findViewById(R.id.home_self_setting_layout);
        // the Self tab refreshes the user on the app's task threads: let that end before the user changes
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) TaskExecutor.getInstance().executor;
        AppHost.waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty(), 10000);
        settingsButton.performClick();
        Activity settings = AppHost.waitForNext(main, 10000);
        // the phone pauses the main screen under the settings and resumes it when they close (HomeSelf re-reads the login then)
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(main);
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
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // the new user's password screen, which the login opens, is left as the user skips it
        }
        settings.finish();
        host.callActivityOnResume(main);
        return main;
    }

    private static HomeSelf selfTab(MainActive main) throws Exception {
        main.findViewById(R.id.main_self_ll).performClick();
        assertTrue(AppHost.waitFor(() -> main.fragments[4] instanceof HomeSelf && main.fragments[4].getView() != null
                && main.fragments[4].getView().findViewById(R.id.home_self_xrv_header_face) != null, 10000));
        return (HomeSelf) main.fragments[4];
    }

    /** Taps the Self tab's "Recharge center" row (scrolling the list to it; its title line listens for taps) and returns the screen it opens. */
    private static Activity openRechargeCenter(MainActive main) throws Exception {
        RecyclerView list = selfTab(main).getView().findViewById(R.id.home_self_xrv);
        View[] title = new View[1];
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1, 10000));
        for (int i = 0; i < list.getAdapter().getItemCount() && title[0] == null; i++) {
            list.scrollToPosition(i);
            AppHost.waitFor(() -> (title[0] = findText(list, "Recharge center")) != null, 200);
        }
        View row = title[0];
        while (row.getId() != R.id.jump_shop_layout) {
            row = (View) row.getParent();
        }
        row.performClick();
        return AppHost.waitForNext(main, 10000);
    }
}
