/*
 * Base click listener that forwards a click to onValidClick only if at least MIN_CLICK_DELAY ms
 * have passed since the last accepted click; subclasses implement onValidClick.
 */
package main.opalyer.homepager.first.nicechioce;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class ThrottledClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY = 1000;
    /**
     * Static, so every subclass instance shares one timer: an accepted click on any of them blocks
     * the others for 1000 ms. Rejected clicks leave it unchanged.
     */
    private static long lastClickTime;

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {

        long currentClickTime = System.currentTimeMillis();

        if (currentClickTime - lastClickTime >= MIN_CLICK_DELAY) {
            lastClickTime = currentClickTime;
            onValidClick(v);
        }
        // Runs for throttled clicks too, so the analytics hook sees every tap.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public abstract void onValidClick(View v);
}
