/*
 * Wraps the SensorsDataAPI singleton in static helpers so the rest of the app can send analytics
 * without touching the SDK directly. init must run first: it creates the singleton with the
 * config's acceptUrl as the server and registers pack_name as a super property that goes with
 * later events. Most track methods pair a fixed event name with a JSONObject built by a nested
 * class of EventProperties and pass both to track. In most methods, failures are printed and
 * swallowed, so a broken analytics call does not reach the caller. The static
 * SensorsConfig.enabled flag is checked only by trackScreen, setViewProps and setViewPropsFromMap.
 */
package main.opalyer.Root.sensors;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import main.opalyer.MyApplication;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.sensors.config.EventProperties;
import main.opalyer.Root.sensors.config.SensorsConfig;
import main.opalyer.util.AppProcessUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsTracker {

    /**
     * Creates the SDK instance with the server URL from config, then attaches the package name to
     * every later event. The no-argument sharedInstance calls elsewhere in this class rely on the
     * instance created here.
     */
    public static void init(Context context, SensorsConfig config) {
        SensorsDataAPI.sharedInstance(context, new SAConfigOptions(config.acceptUrl));
        // If buildPackNameProperties failed, null is passed here; any exception from the SDK is
        // caught inside registerSuperProperties2.
        registerSuperProperties2(buildPackNameProperties());
    }

    /**
     * Turns on automatic tracking of app start only, plus heat maps with the confirm dialog off.
     * enableFullAutoTrack is the wider variant that also records app end and clicks.
     */
    public static void enableAppStartTracking() {
        try {
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
            SensorsDataAPI.sharedInstance().enableHeatMap();
            SensorsDataAPI.sharedInstance().enableAppHeatMapConfirmDialog(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void enableFullAutoTrack() {
        try {
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK);
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
            SensorsDataAPI.sharedInstance().enableHeatMap();
            SensorsDataAPI.sharedInstance().enableAppHeatMapConfirmDialog(false);
            DebugLog.logDebug("OrgSensors", "aid:" + SensorsDataAPI.sharedInstance().getAnonymousId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets login_type on the user profile with profileSet, which replaces any earlier value,
     * unlike setProfileOnce below.
     */
    public static void setProfile(Context context, String loginType) {
        try {
            SensorsDataAPI.sharedInstance(context).profileSet(EventProperties.UtmProperties.loginProperties(loginType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the app's channel id as utm_download with profileSetOnce, so a value already stored
     * on the profile is kept rather than replaced.
     */
    public static void setProfileOnce(Context context) {
        try {
            String utm = MyApplication.getChannelId(context);
            SensorsDataAPI.sharedInstance(context).profileSetOnce(EventProperties.UtmProperties.utmProperties(utm));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the SDK to the given login id before writing the channel, so the profile that
     * receives utm_download belongs to the logged-in user. If login throws, the channel is not
     * written.
     */
    public static void loginUser(Context context, String loginId) {
        try {
            SensorsDataAPI.sharedInstance(context).login(loginId);
            setProfileOnce(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Intentionally does nothing.
    public static void trackReserved(Context context, String value1, String value2, String value3, String value4, String value5) {}

    /**
     * The SDK merges super properties into each later event; init uses this for pack_name.
     */
    public static void registerSuperProperties2(JSONObject packNameProperties) {
        try {
            SensorsDataAPI.sharedInstance().registerSuperProperties(packNameProperties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a one-key object {"pack_name": package name}, or null if building it throws. The
     * package name is read through MyApplication.appContext, so that context must be set before
     * init runs.
     */
    public static JSONObject buildPackNameProperties() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("pack_name", AppProcessUtil.getInstance(MyApplication.appContext).getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Sends the AppInstall installation event with the UTM fields that InstallProperties reads
     * from the manifest and the channel. If that builder fails, the properties are null.
     */
    public static void trackInstall(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).trackInstallation("AppInstall", EventProperties.InstallProperties.buildInstallProperties(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackScreen(Context context, String webName) {
        try {
            // When enabled is false, no $AppViewScreen event is sent, though the SDK instance
            // still exists.
            if (SensorsConfig.enabled)
                SensorsDataAPI.sharedInstance(context).track("$AppViewScreen", EventProperties.WebViewProperties.build(webName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the WebView to the SDK, with true as the second argument, so pages shown in it can
     * report through the app's instance.
     */
    public static void showUpWebView(WebView view) {
        try {
            SensorsDataAPI.sharedInstance().showUpWebView(view, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackLogin(Context context, String loginType) {
        try {
            SensorsDataAPI.sharedInstance(context).track("Login", EventProperties.LoginProperties.build(loginType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the Play event. trackEndPlay takes the same arguments and builds the same property
     * set, since PlayEndProperties only inherits PlayProperties.build.
     */
    public static void trackPlay(Context context, int engineType, String gid, String gameName,
                                 String gameVer, String writerId, String writerName,
                                 int sharpness, int isAlreadyHave, int isHpFree, int isTryTicket, int playDuration) {
        try {
            SensorsDataAPI.sharedInstance(context).track("Play", EventProperties.PlayProperties.build(engineType, gid, gameName, gameVer, writerId, writerName
                    , sharpness, isAlreadyHave, isHpFree, isTryTicket, playDuration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fields as trackPlay under the EndPlay event name, so the two events carry identical
     * keys.
     */
    public static void trackEndPlay(Context context, int engineType, String gid, String gameName,
                                    String gameVer, String writerId, String writerName,
                                    int sharpness, int isAlreadyHave, int isHpFree, int isTryTicket, int playDuration) {
        try {
            SensorsDataAPI.sharedInstance(context).track("EndPlay", EventProperties.PlayEndProperties.build(engineType, gid, gameName, gameVer, writerId, writerName
                    , sharpness, isAlreadyHave, isHpFree, isTryTicket, playDuration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackBrowseGameInfo(Context context, String sourceType, String gid) {
        try {
            SensorsDataAPI.sharedInstance(context).track("BrowseGameInfo", EventProperties.BrowseGameProperties.build(sourceType, gid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Payment properties go out under the event name BuyCoinC. paySum is an int, so it carries no
     * fractional part.
     */
    public static void trackBuyCoin(Context context, String orderId, int paySum, int payType, int gainNum, String goodId) {
        try {
            SensorsDataAPI.sharedInstance(context).track("BuyCoinC", EventProperties.PayProperties.build(orderId, paySum, payType, gainNum, goodId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackShare(int platformShare, int shareType, String shareInfo) {
        try {
            SensorsDataAPI.sharedInstance().track("Share", EventProperties.ShareProperties.build(platformShare, shareType, shareInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackSearch(String word, String inputWord, boolean isHistory, boolean isHotWord, boolean isSearch
            , boolean isSuggest, int resultNum) {
        try {
            SensorsDataAPI.sharedInstance().track("Search", EventProperties.SearchProperties.build(word, inputWord, isHistory, isHotWord, isSearch, isSuggest, resultNum));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a single choose_id property built from id.
     */
    public static void trackSwitchSure(int id) {
        try {
            SensorsDataAPI.sharedInstance().track("SwarchSure", EventProperties.ChooseProperties.build(id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackClickRecommend(String gameName, String gid) {
        try {
            SensorsDataAPI.sharedInstance().track("ClickRecommend", EventProperties.RecommendProperties.build(gameName, gid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackSeek(String range, String seekType, String gameState
            , String gameLevel, String wordNum, String gamePrice, String releaseDateTime) {
        try {
            SensorsDataAPI.sharedInstance().track("Seek", EventProperties.SeekProperties.build(range, seekType, gameState, gameLevel, wordNum, gamePrice, releaseDateTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackBrowseHistory(int rankType) {
        try {
            SensorsDataAPI.sharedInstance().track("BrowseHistory", EventProperties.RankProperties.build(rankType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackClickGamesFromMine(int pageType, int isComplete, int clickAim) {
        try {
            SensorsDataAPI.sharedInstance().track("ClickGamesFromMine", EventProperties.ClickGamesProperties.build(pageType, isComplete, clickAim));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackComment(int locationType, String gid, String gameName, String replyId) {
        try {
            SensorsDataAPI.sharedInstance().track("Comment", EventProperties.CommentProperties.build(locationType, gid, gameName, replyId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string rather than null when the SDK lookup throws, so callers can use the
     * result directly in text.
     */
    public static String getPageTitle(Activity activity) {
        String titleString = "";
        try {
            titleString = SensorsDataUtils.getActivityTitle(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return titleString;
    }

    /**
     * Unlike getPageTitle, this returns null on failure, so callers must check before reading
     * fields.
     */
    public static JSONObject fetchPresetProperties() {
        JSONObject jsonObject = null;
        try {
            jsonObject = SensorsDataAPI.sharedInstance().getPresetProperties();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static void trackNotificationReceived(String msgType, String msgPlatform, String msgId, String msgTitle, String msgContent) {
        try {
            SensorsDataAPI.sharedInstance().track("AppReceivedNotification", EventProperties.MessageReceivedProperties.build(msgType, msgPlatform, msgId, msgTitle, msgContent));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackNotificationClicked(String msgAct, String msgType, String msgPlatform, String msgId, String msgTitle, String msgContent) {
        try {
            SensorsDataAPI.sharedInstance().track("AppActNotification", EventProperties.MessageClickProperties.build(msgAct, msgType, msgPlatform, msgId, msgTitle, msgContent));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Free-form event: beyond etype, type and uid, every entry of both maps becomes a top-level
     * property. See ActionProperties for how key clashes resolve.
     */
    public static void trackDoSomething(int etype, int type, String uid, Map<String, Integer> intMap, Map<String, String> stringMap) {
        try {
            SensorsDataAPI.sharedInstance().track("DoSomething", EventProperties.ActionProperties.build(etype, type, uid, intMap, stringMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches string properties to a view through setViewProperties for the SDK's events on that
     * view. A null or empty map still sets an empty object.
     */
    public static void setViewProps(View view, Map<String, String> map) {
        try {
            if (!SensorsConfig.enabled) {
                return;
            }
            JSONObject props = new JSONObject();
            if (map != null && map.size() != 0) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    props.put(entry.getKey(), entry.getValue());
                }
            }
            SensorsDataAPI.sharedInstance(MyApplication.appContext).setViewProperties(view, props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a manual $AppClick event. buildWithUser adds uid and utm_name only when the map has
     * at least one entry, and yields null if reading the user data throws.
     */
    public static void trackAppClick(HashMap<String, String> map) {
        try {
            SensorsDataAPI.sharedInstance().track("$AppClick", EventProperties.ScreenProperties.buildWithUser(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks a click on a view of an activity: its id, class, text, and the screen's title and
     * name, with the user's uid and channel.
     */
    public static void trackElementClick(Context context, String elementId, String elementType, String content,
                                         String title, String screenName) {
        // Keys use the SDK's $-prefixed preset click property names. Exceptions from sending are
        // caught inside trackAppClick.
        HashMap<String, String> map = new HashMap<>();
        map.put("$element_id", elementId);
        map.put("$element_type", elementType);
        map.put("$element_content", content);
        map.put("$title", title);
        map.put("$screen_name", screenName);
        trackAppClick(map);
    }

    /**
     * Like setViewProps, but the properties also receive uid and utm_name from buildWithUser when
     * the map is non-empty. A null from the builder is passed on as is.
     */
    public static void setViewPropsFromMap(View view, HashMap<String, String> map) {
        try {
            if (!SensorsConfig.enabled) {
                return;
            }
            SensorsDataAPI.sharedInstance(MyApplication.appContext).setViewProperties(view, EventProperties.ScreenProperties.buildWithUser(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null: on failure it gives an empty map. The map holds the last tracked
     * screen's properties without $screen_name.
     */
    public static HashMap<String, String> getLastScreenProperties() {
        HashMap<String, String> map;
        try {
            map = EventProperties.ScreenProperties.getLastScreen();
        } catch (Exception e) {
            e.printStackTrace();
            map = new HashMap<>();
        }
        return map;
    }

    /**
     * Starts the SDK timer for $McUnionEvent; endUnionTimer must follow for the event to carry a
     * duration. Unlike most methods here, there is no try block.
     */
    public static void startUnionTimer() {
        SensorsDataAPI.sharedInstance().trackTimerStart("$McUnionEvent");
    }

    /**
     * Ends the timer and sends $McUnionEvent with a fresh random UUID as one_id on each call.
     * keyDuration is sent as a plain string property.
     */
    public static void endUnionTimer(String keyDuration) {
        try {
            JSONObject buildJsonObject = new JSONObject();
            buildJsonObject.put("one_id", UUID.randomUUID().toString());
            buildJsonObject.put("key_duration", keyDuration);
            SensorsDataAPI.sharedInstance().trackTimerEnd("$McUnionEvent", buildJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
