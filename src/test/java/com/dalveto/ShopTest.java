/*
 * Drives the in-app purchase flows through the real screens under Robolectric, with a stub server
 * answering the app's calls and a stub Alipay SDK. preparedMain resets the game and download state
 * left in the shared JVM and signs in a user. openShop then downloads and plays the test game from
 * My games and buys an item the user cannot afford, which is the path that opens
 * RechargeShopActivity. The tests drive the pay rows and check each order through ApiServer and
 * OrderQueryModel. Android screens are followed through Robolectric's queue of started intents, so
 * several tests drain that queue before they tap anything. Game screens are driven by tapping
 * pixel positions computed from GamePackage's layout constants.
 */
package com.dalveto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

import java.io.File;
import java.lang.reflect.Field;

import app.game.Figure;
import app.game.Settings;
import engine.game.scene.ItemPanel;
import engine.game.scene.LoadingScene;
import engine.game.scene.PurchaseScreen;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.OrderQueryModel;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;
import main.opalyer.homepager.self.googleshop.GoogleShopActivity;
import meltera.activity.run.MySurfaceView;
import stubs.server.ApiServer;
import stubs.server.GamePackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dalveto.testing.AppHost.findText;
import static com.dalveto.testing.AppHost.shownDialogWithText;
import static com.dalveto.testing.Screens.signedInMain;
import static com.dalveto.testing.Screens.downloadButton;
import static com.dalveto.testing.Screens.selfTab;
import static com.dalveto.testing.Screens.openSelfRow;
import static com.dalveto.testing.Screens.openDetail;
import static com.dalveto.testing.Screens.tapTab;
import static com.dalveto.testing.GamePlay.serverData;
import static com.dalveto.testing.GamePlay.deleteTree;
import static com.dalveto.testing.GamePlay.closeLeftGame;
import static com.dalveto.testing.GamePlay.gameView;
import static com.dalveto.testing.GamePlay.toTitle;
import static com.dalveto.testing.GamePlay.frames;
import static com.dalveto.testing.GamePlay.tap;
import static com.dalveto.testing.GamePlay.shownLines;
import static com.dalveto.testing.GamePlay.choices;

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
        // PayTask's paid flag outlives a test in this JVM, so it is reset after each one;
        // otherwise a test that makes Alipay answer "paid" would change how every later test's
        // payment ends.
        PayTask.setPaidForTest(false);
    }

    /**
     * Paying flowers with Alipay: the shop creates an order for the pack it offers first (the Starter
     * pack, "+60 free"), named and priced on the server; Alipay answers cancelled, the order
     * stays unpaid. Once the test marks it paid, the Self tab's "Gifts to friends" lists the pack's free
     * flowers to give.
     */
    @Test
    public void alipayRechargeCreatesAnUnpaidOrder() throws Exception {
        // The main screen is kept here rather than discarded by openShop(String), because it is
        // reused after the payment to open the Self tab's gifts row.
        MainActive main = preparedMain("13900139018");   // its own user: the test pays its order
        RechargeShopActivity shop = openShop(main);
        // Empties Robolectric's queue of started intents, so any screen followed from the shop
        // later was started by the shop and not by the splash or main screen.
        while (Shadows.shadowOf(shop).getNextStartedActivity() != null) {
            // screens started before the shop (the splash's main screen) are not the shop's
        }
        // Taken before paying: the server's latest order number changing away from this value is
        // the sign that the shop created a new order.
        String before = ApiServer.lastOrderNo();
        payWithAlipay(shop);
        assertTrue(AppHost.waitFor(() -> !ApiServer.lastOrderNo().equals(before), 15000));
        String orderNo = ApiServer.lastOrderNo();
        // The condition is never true, so this only lets the app run for two seconds; the result
        // is ignored. It gives the cancelled Alipay answer time to reach the shop before the
        // checks below.
        AppHost.waitFor(() -> false, 2000);
        assertFalse(shop.isFinishing());
        assertNull(AppHost.follow(shop));
        // The queried status must be anything but 1, so an order the server holds as unpaid
        // passes.
        assertTrue(new OrderQueryModel().queryOrder(orderNo).getStatus() != 1);
        assertEquals("Starter pack 600 unpaid", ApiServer.orderSummary(orderNo));

        // The server is the only place an order becomes paid, so the test marks it. Finishing the
        // shop leaves the main screen in front for the Self tab row.
        ApiServer.markPaid(orderNo);
        shop.finish();
        Activity gifts = openSelfRow(main, "Gifts to friends");
        View root = gifts.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(root).contains("Starter pack"), 10000));
        // its expiry, the label joined to the date by GivingFriendsAdapter's own colon
        assertTrue(AppHost.visibleTexts(root).toString(), AppHost.visibleTexts(root).stream().anyMatch(t -> t.matches("Expires\uFF1A\\d{4}-\\d{2}-\\d{2}")));
        // The gifts screen's order-list call must not be among the calls the stub left unserved,
        // so the listed pack came from a served answer.
        assertFalse(ApiServer.unserved().contains("get_all_order_list"));
        // the pack's send shows its word; its dialog's message names the giver, and it and each way's name show whole
        AppHost.scrollToAndTap(findText(root, gifts.getString(R.string.forlove_commsend)));
        assertTrue(AppHost.waitFor(() -> AppHost.shownDialogWith(R.id.sharefriend_content_txt) != null, 5000));
        Dialog share = AppHost.shownDialogWith(R.id.sharefriend_content_txt);
        TextView message = share.findViewById(R.id.sharefriend_content_txt);
        // The giver's name is read from the signed-in user's login data, so it matches whichever
        // phone number signed in.
        assertEquals("A gift of 60 for you from " + MyApplication.userData.login.nickName, message.getText().toString());
        // The width goes into the failure message so that a wrapped message can be traced to how
        // wide the view was laid out.
        assertTrue(message.getWidth() + " px", message.getLineCount() <= 2);
        for (int way : new int[] {R.id.sharefriend_wx, R.id.sharefriend_circle, R.id.sharefriend_qq}) {
            TextView name = share.findViewById(way).findViewById(R.id.sharefriend_type_normol_txt);
            // A label that is narrower than its measured text is cut off, so each share way's name
            // must be at least as wide as its text's measured width.
            assertTrue(name.getText() + " " + name.getWidth(), name.getWidth() >= name.getPaint().measureText(name.getText().toString()));
        }
    }

    /** The shop shows its extras from the server: two pictures, the first-charge notice (opening its page), the pay-send packs, the user's vouchers and the mall tips. */
    @Test
    public void shopShowsPicturesFirstChargeNoticePaySendPacksVouchersAndTips() throws Exception {
        // openShop(String) prepares a fresh main screen itself, because this test never needs the
        // main screen after the shop opens.
        RechargeShopActivity shop = openShop("13900139015");
        View root = shop.getWindow().getDecorView();
        TextView notice = shop.findViewById(R.id.tv_notice_content);
        TextView vouchers = shop.findViewById(R.id.tv_user_juan);
        // One wait covers all four extras: the pack cell, its free bonus, the notice prefix and a
        // voucher count of 3. They arrive from the server asynchronously, so checking them one at
        // a time could run ahead of the answers.
        assertTrue(AppHost.waitFor(() -> findText(root, "60 flowers") != null && findText(root, "+60 free") != null
                && notice.getText().toString().startsWith("First recharge") && "3".equals(vouchers.getText().toString()), 15000));
        assertTrue(shop.findViewById(R.id.shop_revision_advert_two).isShown());
        assertEquals("Pay now", ((TextView) shop.findViewById(R.id.rechargeshop_pay_btm_txt)).getText().toString());
        // The pay-count text is found by its string resource, so the test follows the app's own
        // wording for that label.
        TextView payCount = findText(root, shop.getString(R.string.pay_count));
        AppHost.scrollToAndTap(payCount);   // the shop scrolled down to it
        assertTrue(AppHost.waitFor(() -> shownDialogWithText("Flowers let you support the stories you like.") != null, 5000));
        while (Shadows.shadowOf(shop).getNextStartedActivity() != null) {
            // screens started before the shop are not the shop's
        }
        AppHost.tap(shop.findViewById(R.id.rechargeshop_main_noticell));
        Intent[] page = new Intent[1];
        // A lambda cannot assign a local, so the started intent is kept in a one-slot array as
        // soon as the queue yields it.
        assertTrue(AppHost.waitFor(() -> (page[0] = Shadows.shadowOf(shop).getNextStartedActivity()) != null, 5000));
        // The notice opens a page whose TranBundleData content ends with the first-charge path;
        // the other fields of the bundle are not checked.
        assertTrue(((TranBundleData) page[0].getSerializableExtra("extra_bundle")).content.endsWith("/page/first_charge"));
    }

    /** Job 13, coupons: the shop's voucher count opens the coupons screen, which lists a new user's vouchers. */
    @Test
    public void couponsScreenListsTheUsersVouchers() throws Exception {
        RechargeShopActivity shop = openShop("13900139055");
        while (Shadows.shadowOf(shop).getNextStartedActivity() != null) {
            // screens started before the shop are not the shop's
        }
        View vouchers = shop.findViewById(R.id.tv_user_juan);   // the user's head shows once the shop has read the user
        assertTrue(AppHost.waitFor(() -> vouchers.isShown() && vouchers.getWidth() > 0, 10000));
        AppHost.tap(vouchers);
        Activity coupons = AppHost.waitForNext(shop, 10000);
        View root = coupons.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(root).contains("Flower gift voucher"), 10000));
        assertTrue(AppHost.visibleTexts(root).contains("Recharge voucher"));
    }

    /** Alipay answering "paid" is not taken on trust: the shop asks the server, which still holds the order unpaid, and says the payment failed. */
    @Test
    public void alipaySayingPaidStillShowsFailureWhileTheServerHoldsTheOrderUnpaid() throws Exception {
        RechargeShopActivity shop = openShop("13900139015");
        // From here the stub Alipay answers "paid"; tearDown clears this flag again.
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
        // This test signs in directly instead of going through preparedMain, so it closes any game
        // left running by an earlier test itself.
        closeLeftGame();
        GoogleShopActivity shop = (GoogleShopActivity) openRechargeCenter(signedInMain("13900139016"));
        View root = shop.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> findText(root, "300 Oranges") != null, 15000));
        View cell = findText(root, "300 Oranges");
        // Climbs from the goods text to the enclosing item cell, which is the view that takes the
        // tap.
        while (cell.getId() != R.id.googleshopflower_item_type_ll) {
            cell = (View) cell.getParent();
        }
        AppHost.tap(cell);
        // Read after the goods are picked and before pay is tapped, so any order created by the
        // pay tap would change it.
        String before = ApiServer.lastOrderNo();
        assertEquals("Pay with Google Play", ((TextView) shop.findViewById(R.id.googleshop_activity_sure)).getText().toString());
        AppHost.tap(shop.findViewById(R.id.googleshop_activity_sure));
        assertTrue(AppHost.waitFor(() -> shownDialogWithText(shop.getString(R.string.no_google_services)) != null, 5000));
        // Runs the app for one more second, so an order created late would still show before the
        // equality check.
        AppHost.waitFor(() -> false, 1000);
        assertEquals(before, ApiServer.lastOrderNo());
    }

    /**
     * Opens the recharge shop as a user reaches it: signed in, the test game downloaded from its detail
     * page (its card in the home feed) and played from My games; its left path opens the game's item shop, whose item costs more flowers than the user
     * holds: the item, its buy button, then the confirm dialog's second button ("鲜花充值", recharge)
     * opens the shop. Returns it once its pay ways are shown.
     */
    private static RechargeShopActivity openShop(String phone) throws Exception {
        // Same as openShop(MainActive), on a freshly prepared and signed-in main screen.
        return openShop(preparedMain(phone));
    }

    /** The main screen, signed in, on a phone where no game is left running or downloaded. */
    private static MainActive preparedMain(String phone) throws Exception {
        closeLeftGame();
        // Puts the test game's package into the stub server's data under its index, so the
        // download can serve it.
        GamePackage.write(new File(serverData(), "games/" + GamePackage.GINDEX));
        // the JVM outlives a test here, the app's process would not: an empty download manager, the game never downloaded
        DownManager.getInstance().stop();
        // Removes the game's local folder, so the detail page offers the download again and the
        // game is fetched anew.
        deleteTree(new File(OrgConfigPath.PathBase + GamePackage.GINDEX));
        return signedInMain(phone);
    }

    private static RechargeShopActivity openShop(MainActive main) throws Exception {
        // The detail page is opened by title from the main screen. The wait holds until its header
        // line, title plus status, is bound before the download button is tapped.
        Activity page = openDetail(main, "The Lighthouse Keeper");
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(page.getWindow().getDecorView()).contains("The Lighthouse Keeper   Completed"), 15000));
        AppHost.tap(downloadButton(page));
        // A confirm dialog only appears in some network states; when none is showing, the download
        // has already started.
        Dialog prompt = ShadowDialog.getLatestDialog();
        if (prompt instanceof MaterialDialog && prompt.isShowing()) {
            AppHost.tap(((MaterialDialog) prompt).getActionButton(DialogAction.POSITIVE));   // "download this once" off wifi
        }
        tapTab(main, R.id.main_collection_txt);
        RecyclerView games = main.findViewById(R.id.my_game_d_rv);
        assertTrue(AppHost.waitFor(() -> games.isShown(), 10000));
        // Waits until the download manager reports status 2 for the game and My games' row 1 shows
        // the game's title, so the icon tapped next belongs to a bound row.
        assertTrue(AppHost.waitFor(() -> DownManager.getInstance().getTaskStatus(GamePackage.GINDEX, "") == 2
                && games.findViewHolderForAdapterPosition(1) != null
                && AppHost.visibleTexts(games.findViewHolderForAdapterPosition(1).itemView).contains("The Lighthouse Keeper"), 30000));
        AppHost.tap(games.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_icon_iv));
        // The game player is the next screen started from the main screen.
        Activity player = AppHost.waitForNext(main, 10000);
        MySurfaceView view = toTitle(gameView(player));
        // The condition never holds, so this runs 300 ms of game frames to let the title screen
        // settle before its buttons are tapped.
        frames(() -> false, 300);

        // the title's NewGame, past the message, the choice's left path, past its message: the item shop
        tap(view, 380 + GamePackage.BUTTON_W / 2, 120 + GamePackage.BUTTON_H / 2);
        assertTrue(frames(() -> shownLines().contains(GamePackage.MESSAGE), 10000));
        tap(view, GamePackage.WIDTH / 2, GamePackage.HEIGHT - 40);
        assertTrue(frames(() -> choices().size() == 2, 5000));
        // The first of the two choices is the left path; it is tapped at its centre, from the
        // figure's position and size.
        Figure left = choices().get(0);
        tap(view, left.getX() + left.getWidth() / 2, left.getY() + left.getHeight() / 2);
        assertTrue(frames(() -> shownLines().contains(GamePackage.LEFT_TEXT), 5000));
        tap(view, GamePackage.WIDTH / 2, GamePackage.HEIGHT - 40);
        // the shop has asked the server which items the user holds (its loading cover goes then)
        assertTrue(frames(() -> Settings.renderer instanceof ItemPanel && !((LoadingScene) shopField("loadingOverlay")).isVisible(), 15000));
        // the item's button (the item at 100, 100, its button 120 below), then the buy button of its panel
        tap(view, 100 + GamePackage.BUTTON_W / 2, 220 + GamePackage.BUTTON_H / 2);
        // The buy button field stays null until the item's panel opens, which is how the test
        // knows its tap landed.
        assertTrue(frames(() -> shopField("buyButton") != null, 3000));
        tap(view, 250 + GamePackage.BUTTON_W / 2, 400 + GamePackage.BUTTON_H / 2);
        assertTrue(frames(() -> shopField("purchaseDialog") != null, 5000));
        // the confirm dialog (345 x 220, centred): its second button, 120 x 36, 20 above its bottom
        frames(() -> false, 300);
        // x is the centre of the second button: the dialog's left edge, plus 35, plus the first
        // button's 120, plus 35 more, plus half of 120. y is the dialog's bottom, less 20, less
        // half the 36 height.
        tap(view, (GamePackage.WIDTH - 345) / 2 + 35 + 120 + 35 + 60, (GamePackage.HEIGHT - 220) / 2 + 220 - 20 - 18);
        Activity[] next = new Activity[1];
        // The recharge shop is started from the player screen, so it is followed from there while
        // game frames keep running.
        assertTrue(frames(() -> (next[0] = AppHost.follow(player)) != null, 5000));
        assertTrue(next[0] instanceof RechargeShopActivity);
        RechargeShopActivity shop = (RechargeShopActivity) next[0];
        String alipay = shop.getString(R.string.paytype_aripay);
        // The Alipay row shows only once the shop's pay ways are loaded, so payWithAlipay can find
        // it by text.
        assertTrue(AppHost.waitFor(() -> findText(shop.getWindow().getDecorView(), alipay) != null, 15000));
        return shop;
    }

    /** A field of the shop screen on show (PurchaseScreen keeps its state to itself). */
    private static Object shopField(String name) throws Exception {
        // getDeclaredField reads the field as PurchaseScreen declares it, whatever its access.
        // Settings.renderer must be a PurchaseScreen instance, or Field.get throws
        // IllegalArgumentException.
        Field f = PurchaseScreen.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(Settings.renderer);
    }

    /** Picks Alipay among the pay ways and taps pay. */
    private static void payWithAlipay(RechargeShopActivity shop) throws Exception {
        TextView alipay = findText(shop.getWindow().getDecorView(), shop.getString(R.string.paytype_aripay));
        View row = alipay;
        // Climbs from the Alipay label to its pay-type row, the view that selects the pay way.
        while (row.getId() != R.id.paytype_rl) {
            row = (View) row.getParent();
        }
        AppHost.scrollToAndTap(row);   // the shop scrolled down to it
        // A 300 ms pause lets the selection take effect before pay is tapped; otherwise the shop
        // could pay with another way.
        AppHost.waitFor(() -> false, 300);
        AppHost.tap(shop.findViewById(R.id.rechargeshop_pay_btm_txt));
    }

    /** Taps the Self tab's "Recharge center" row (scrolling the list to it; its title line listens for taps) and returns the screen it opens. */
    private static Activity openRechargeCenter(MainActive main) throws Exception {
        RecyclerView list = selfTab(main).getView().findViewById(R.id.home_self_xrv);
        View[] title = new View[1];
        // The list needs more than one item before the search starts; with only its header, the
        // row would not be there to find.
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1, 10000));
        // Scrolls item by item and looks for the title for up to 200 ms each time, because a
        // RecyclerView only holds views for rows on screen. The loop stops at the first hit.
        for (int i = 0; i < list.getAdapter().getItemCount() && title[0] == null; i++) {
            list.scrollToPosition(i);
            AppHost.waitFor(() -> (title[0] = findText(list, "Recharge center")) != null, 200);
        }
        View row = title[0];
        // Climbs from the title text to the row layout with the recharge id, the view that starts
        // the shop.
        while (row.getId() != R.id.jump_shop_layout) {
            row = (View) row.getParent();
        }
        AppHost.tap(row);
        // Google Play or the recharge shop: the caller casts to the screen it expects.
        return AppHost.waitForNext(main, 10000);
    }
}
