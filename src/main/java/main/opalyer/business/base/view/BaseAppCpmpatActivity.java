package main.opalyer.business.base.view;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.Root.sensors.config.SensorsConfig;

import org.json.JSONObject;

/**
 * Base of the app's activities: a template of init / findview / setListener that subclasses call
 * in onCreate, clicks routed to clickEvent by view id, the status bar colour, and the screen's
 * tracking properties.
 */
public abstract class BaseAppCpmpatActivity extends AppCompatActivity implements View.OnClickListener, ScreenAutoTracker {

    /**
     * Set by MyApplication when the app came back from the background with this screen on top.
     */
    public boolean isFromBackToForeward = false;
    /**
     * True until the first onResume of the screen has been handled by the subclass.
     */
    public boolean isFirstToPager = true;
    /**
     * Null until getTrackProperties creates it. It is filled in place, so properties put here are
     * sent with the view event.
     */
    public JSONObject activityProperties;
    /**
     * The screen's title bar, when its layout has one; subclasses look it up.
     */
    protected Toolbar toolbar;

    protected abstract void init();

    protected abstract void setListener();

    protected abstract void findview();

    protected abstract void clickEvent(int type);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Every click this activity listens to goes to clickEvent with the view's id; a null view is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            clickEvent(v.getId());
        }
    }

    /**
     * Below Lollipop the status bar can't be coloured, so nothing happens. Translucent status must
     * be cleared and system bar backgrounds enabled, or setStatusBarColor shows no colour.
     */
    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Adds the current screen's tracked properties (the last screen the SDK saw) to the given map,
     * without replacing keys the caller has set.
     */
    public void setPrePageProperties(Map<String, String> properties) {
        if (properties == null) {
            return;
        }
        HashMap<String, String> last = SensorsTracker.getLastScreenProperties();
        // The caller's keys win: if both maps hold key "a", the caller's value stays.
        for (Map.Entry<String, String> entry : last.entrySet()) {
            if (!properties.containsKey(entry.getKey())) {
                properties.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * The canonical class name identifies the screen; it is null for anonymous and local classes.
     */
    @Override
    public String getScreenUrl() {
        return getClass().getCanonicalName();
    }

    @Override
    public JSONObject getTrackProperties() {
        if (activityProperties == null) {
            activityProperties = new JSONObject();
        }
        return activityProperties;
    }

    /**
     * Sends this screen's view event with its properties.
     */
    public void activeTrackViewScreen() {
        // With tracking off no event is sent. SDK exceptions are caught so tracking can't break
        // the screen.
        if (!SensorsConfig.enabled) {
            return;
        }
        try {
            SensorsDataAPI.sharedInstance().trackViewScreen(getScreenUrl(), getTrackProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
