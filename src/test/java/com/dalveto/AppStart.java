package com.dalveto;

import android.app.Activity;
import android.view.View;

import com.dalveto.testing.AppHost;
import com.dalveto.testing.ShadowNetEncryptNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import main.opalyer.SplashActivity;

/**
 * The start command (build/start.sh), not a test: boots the app in Robolectric as a phone would,
 * against the stubs/ server, takes the first run's choice, then prints what the main screen shows
 * and writes its screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowNetEncryptNative.class, instrumentedPackages = "main.opalyer.Root.nl")
public class AppStart {

    @Test
    public void start() throws Exception {
        SplashActivity splash = AppHost.launch(SplashActivity.class);
        View boy = splash.findViewById(R.id.choose_boy_ll);
        Activity screen = splash;
        // The boy choice shows only on a first run; if it stays hidden for 10 seconds, no tap is
        // made and the splash itself is reported.
        if (AppHost.waitFor(() -> boy.isShown(), 10000)) {
            System.out.println("splash shows: " + AppHost.visibleTexts(splash.getWindow().getDecorView()));
            AppHost.tap(boy);
            screen = AppHost.waitForNext(splash, 10000);
        }
        // A condition that never holds makes this a plain 3-second wait, so the screen's loads can
        // settle before its texts and screenshot are taken.
        AppHost.waitFor(() -> false, 3000);
        System.out.println("screen: " + screen.getClass().getName());
        System.out.println("shows: " + AppHost.visibleTexts(screen.getWindow().getDecorView()));
        // Made absolute so the printed path points at the file wherever the run started.
        File png = new File("target/start.png").getAbsoluteFile();
        AppHost.screenshot(screen, png);
        System.out.println("screenshot: " + png);
    }
}
