/*
 * Holds the SDK server URLs, loaded from the "user" preferences on construction with built-in
 * defaults and written back by save. The static enabled flag gates screen and view-property
 * tracking in SensorsTracker.
 */
package main.opalyer.Root.sensors.config;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import main.opalyer.MyApplication;
import main.opalyer.util.PrefsHelper;

public class SensorsConfig {

    public SensorsDataAPI.DebugMode debugMode = SensorsDataAPI.DebugMode.DEBUG_OFF;
    public String acceptUrl;//发送数据的接口地址
    public String sendUrl;//发送配置接口地址
    private PrefsHelper prefs = new PrefsHelper(MyApplication.appContext, "user");
    /**
     * Static, so it is shared across instances and read directly by SensorsTracker.
     */
    public static boolean enabled = true;

    public SensorsConfig() {
        load();
    }

    public void save() {
        prefs.putString("accept", acceptUrl);
        prefs.putString("send", sendUrl);
        prefs.commit2();
    }

    private void load() {
        acceptUrl = prefs.getString("accept", "http://analytics.example:8106/sa?project=default");
        sendUrl = prefs.getString("send", "http://analytics.example:8106/config/?project=default");
    }
}
