/*
 * Reads the size and free space of the phone's data storage and, when one is found, the SD card,
 * and hands the view a used percentage and a free/total label for each. attach must come before
 * loadPathInfo; with no view attached loadPathInfo does nothing, so detachView stops any later
 * load. onPathChanged applies the saved choice to the app first and then measures again.
 */
package main.opalyer.splash.gameResPath.mvp;

import android.os.Environment;

import java.io.File;

import main.opalyer.MyApplication;
import main.opalyer.util.AppProcessUtil;
import main.opalyer.util.DensityUtil;
import main.opalyer.util.SdCardUtil;

/**
 * Measures the phone's storage and the SD card for the storage choice screen, and applies a new
 * choice of where game files go.
 */
public class GameResPathPresenter {
    private GameResPathView view;

    public void attach(GameResPathView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void loadPathInfo() {
        if (view == null) {
            return;
        }
        File local = Environment.getDataDirectory();
        long localTotal = AppProcessUtil.getTotalSize(local);
        long localFree = AppProcessUtil.getAvailableSize(local);
        // These stay 0 when no SD card root is found, so the card's percent comes out as 0 through
        // usedPercent's zero check.
        long sdTotal = 0;
        long sdFree = 0;
        String sdRoot = SdCardUtil.getSdCardRoot(MyApplication.appContext, true);
        if (sdRoot != null) {
            sdTotal = AppProcessUtil.getTotalSize(new File(sdRoot));
            sdFree = AppProcessUtil.getAvailableSize(new File(sdRoot));
        }
        view.showPathInfo(usedPercent(localTotal, localFree), usedPercent(sdTotal, sdFree),
                DensityUtil.formatSize(localFree) + "/" + DensityUtil.formatSize(localTotal),
                DensityUtil.formatSize(sdFree) + "/" + DensityUtil.formatSize(sdTotal));
    }

    /**
     * Used share, rounded down: total 1000 and free 250 give 750 * 100 / 1000 = 75. A zero total
     * (no card, or a StatFs failure, which returns 0) gives 0 instead of dividing by zero.
     */
    private static int usedPercent(long total, long free) {
        if (total <= 0) {
            return 0;
        }
        return (int) ((total - free) * 100 / total);
    }

    /**
     * The saved choice changed: the game files' base path follows it.
     */
    public void onPathChanged() {
        // A failing applyEnvironment is only logged, and the figures are still reloaded.
        try {
            MyApplication.businessHelper.applyEnvironment(MyApplication.appContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadPathInfo();
    }
}
