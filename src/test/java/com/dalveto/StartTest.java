package com.dalveto;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalveto.testing.AppHost;
import com.dalveto.testing.ShadowNetEncryptNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.SplashActivity;
import main.opalyer.homepager.first.newchannelhall.ChannelHall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.dalveto.testing.Screens.mainScreen;

/** Job 1: the Application starts, the splash shows the first run's choice, then the main screen with its five tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNetEncryptNative.class, instrumentedPackages = "main.opalyer.Root.nl")
public class StartTest {

    @Test
    public void firstRunChoiceLeadsToMainScreenWithFiveTabs() throws Exception {
        Activity main = mainScreen();   // the splash's choice, then the main screen
        int[] tabs = {R.id.main_first_txt, R.id.main_category_txt, R.id.main_collection_txt, R.id.main_make_txt, R.id.main_self_txt};
        for (int tab : tabs) {
            assertTrue(main.findViewById(tab).isShown());
        }
        // The main pager must hold five pages, one for each tab.
        assertEquals(5, ((android.support.v4.view.ViewPager) main.findViewById(R.id.main_view_pager)).getAdapter().getCount());
    }

    /**
     * The start asks the server for the login reward (read by MainActive.checkLoginPrompt) and the home
     * page's view tracking names its screen: neither meets a missing object.
     */
    @Test
    public void startLoadsTheLoginRewardAndTracksTheHomePage() throws Exception {
        SplashActivity splash = AppHost.launch(SplashActivity.class);
        View boy = splash.findViewById(R.id.choose_boy_ll);
        // The boy choice shows only after the start's requests have run, so the login reward is
        // loaded by then.
        assertTrue(AppHost.waitFor(() -> boy.isShown(), 10000));
        assertNotNull(MyApplication.userData.login.loginRewardData);
        // flower is part of the server's launch_remind answer.
        assertNotNull(MyApplication.userData.login.loginRewardData.data.flower);   // the server's launch_remind
        AppHost.tap(boy);
        MainActive main = (MainActive) AppHost.waitForNext(splash, 10000);
        ChannelHall hall = null;
        // Every child fragment of the first tab is checked, and the last ChannelHall found is
        // kept.
        for (Fragment f : main.fragments[0].getChildFragmentManager().getFragments()) {
            if (f instanceof ChannelHall) {
                hall = (ChannelHall) f;
            }
        }
        assertNotNull(hall);
        // The tracked screen name must be ChannelHall's canonical class name.
        assertEquals(ChannelHall.class.getCanonicalName(), hall.fragmentProperties.optString("$screen_name"));
        // The title must match this exact string as the app stores it.
        assertEquals("首页-精选", hall.fragmentProperties.optString("$title"));
    }
}
