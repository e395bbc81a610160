package com.dalveto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dalveto.testing.AppHost;
import com.dalveto.testing.ShadowNetEncryptNative;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.SplashActivity;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.OrderQueryModel;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;
import main.opalyer.homepager.self.googleshop.GoogleShopActivity;
import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 15: the recharge shop creates an order on the stubs/ server; nothing but the test can make it paid. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNetEncryptNative.class, instrumentedPackages = "main.opalyer.Root.nl")
public class ShopTest {

    @After
    public void tearDown() {
        PayTask.setPaidForTest(false);
    }

    /** Paying flowers with Alipay: the shop creates an order, Alipay answers cancelled, the order stays unpaid. */
    @Test
    public void alipayRechargeCreatesAnUnpaidOrder() throws Exception {
        RechargeShopActivity shop = openShop();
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
        RechargeShopActivity shop = openShop();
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

    /** Alipay answering "paid" is not taken on trust: the shop asks the server, which still holds the order unpaid, and says the payment failed. */
    @Test
    public void alipaySayingPaidStillShowsFailureWhileTheServerHoldsTheOrderUnpaid() throws Exception {
        RechargeShopActivity shop = openShop();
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
        signIn("13900139016");
        GoogleShopActivity shop = Robolectric.buildActivity(GoogleShopActivity.class).setup().get();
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

    /** Opens the recharge shop signed in, once its pay ways are shown. */
    private static RechargeShopActivity openShop() throws Exception {
        signIn("13900139015");
        RechargeShopActivity shop = Robolectric.buildActivity(RechargeShopActivity.class).setup().get();
        String alipay = shop.getString(R.string.paytype_aripay);
        assertTrue(AppHost.waitFor(() -> findText(shop.getWindow().getDecorView(), alipay) != null, 15000));
        return shop;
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

    /** Starts the app from its launcher screen to the main screen, then signs in with an SMS code on the login screen. */
    private static void signIn(String phone) throws Exception {
        SplashActivity splash = AppHost.launch(SplashActivity.class);
        View boy = splash.findViewById(R.id.choose_boy_ll);
        assertTrue(AppHost.waitFor(() -> boy.isShown(), 10000));
        boy.performClick();
        // The splash has readied the app's data once it starts the main screen (not needed here).
        assertTrue(AppHost.waitFor(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null, 10000));
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_quickLogin_phone)).setText(phone);
        login.findViewById(R.id.textView_quickLogin_code).performClick();
        assertTrue(AppHost.waitFor(() -> !ApiServer.lastSmsCode().isEmpty(), 10000));
        ((EditText) login.findViewById(R.id.editText_quickLogin_code)).setText(ApiServer.lastSmsCode());
        login.findViewById(R.id.button_quickLogin).performClick();
        assertTrue(AppHost.waitFor(() -> MyApplication.userData.login.isLogin, 15000));
    }
}
