/*
 * Builds the JSONObject property sets that SensorsTracker sends with each analytics event, one
 * nested class per event type. Each JSONObject builder follows the same pattern: create an object,
 * put fixed snake_case keys from its arguments, and on an exception print it and return null, so
 * the caller's track call gets null properties. Values go through org.json, where putting a null
 * object removes the key rather than storing JSON null, so a null string argument simply leaves
 * that property out. ScreenProperties also reads global user data and the SDK's last screen, and
 * InstallProperties reads the app manifest.
 */
package main.opalyer.Root.sensors.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.util.AppProcessUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EventProperties {

    /**
     * The single web_name key names the page for the $AppViewScreen event sent by
     * SensorsTracker.trackScreen.
     */
    public static class WebViewProperties {
        public static JSONObject build(String webName) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("web_name", webName);

            } catch (JSONException e) {
                e.printStackTrace();
                // Resetting to null discards a partly filled object, so the caller never sends
                // only some of the properties; the other builders repeat this step.
                jsonObject = null;
            }

            return jsonObject;
        }
    }

    /**
     * Produces the same {"login_type": ...} shape as UtmProperties.loginProperties. This one feeds
     * the Login event; the other feeds the user profile.
     */
    public static class LoginProperties {
        public static JSONObject build(String loginType) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("login_type", loginType);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }

            return jsonObject;
        }

    }

    /**
     * Eleven fields describing one play session. Int flags such as isAlreadyHave or isHpFree are
     * stored as JSON numbers exactly as the caller passes them, not as booleans.
     */
    public static class PlayProperties {

        public static JSONObject build(int engineType, String gid, String gameName,
                                       String gameVer, String writerId, String writerName,
                                       int sharpness, int isAlreadyHave, int isHpFree, int isTryTicket, int playDuration) {

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("engine_type", engineType);
                jsonObject.put("gid", gid);
                jsonObject.put("game_name", gameName);
                jsonObject.put("game_ver", gameVer);
                jsonObject.put("writer_id", writerId);
                jsonObject.put("writer_name", writerName);
                jsonObject.put("sharpness", sharpness);
                jsonObject.put("is_already_have", isAlreadyHave);
                jsonObject.put("is_hp_free", isHpFree);
                jsonObject.put("is_try_ticket", isTryTicket);
                jsonObject.put("play_duration", playDuration);
            } catch (Exception e) {
                e.printStackTrace();
                jsonObject = null;
            }


            return jsonObject;
        }
    }

    /**
     * Declares no members, so PlayEndProperties.build resolves to the inherited static
     * PlayProperties.build and EndPlay carries exactly the Play keys. Adding a build method here
     * would hide that one for SensorsTracker.trackEndPlay.
     */
    public static class PlayEndProperties extends PlayProperties {


    }

    /**
     * Pairs source_type with the game id gid for the BrowseGameInfo event.
     */
    public static class BrowseGameProperties {
        public static JSONObject build(String sourceType, String gid) {
            JSONObject jsonObject = null;

            try {
                jsonObject = new JSONObject();
                jsonObject.put("source_type", sourceType);
                jsonObject.put("gid", gid);

            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }

            return jsonObject;
        }
    }

    /**
     * All five payment fields are put as given. paySum and gainNum are ints, so for example paySum
     * 600 is stored as the number 600 with no unit attached.
     */
    public static class PayProperties {
        public static JSONObject build(String orderId, int paySum, int payType, int gainNum, String goodId) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("order_id", orderId);
                jsonObject.put("pay_sum", paySum);
                jsonObject.put("pay_type", payType);
                jsonObject.put("gain_num", gainNum);
                jsonObject.put("good_id", goodId);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }
            return jsonObject;
        }
    }

    /**
     * platformShare and shareType go out as numbers and shareInfo as text. A null shareInfo leaves
     * share_info out.
     */
    public static class ShareProperties {
        public static JSONObject build(int platformShare, int shareType, String shareInfo) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("platform_share", platformShare);
                jsonObject.put("share_type", shareType);
                jsonObject.put("share_info", shareInfo);
            } catch (Exception e) {
                e.printStackTrace();
                jsonObject = null;
            }
            return jsonObject;
        }
    }

    /**
     * The four flags are stored as JSON booleans, unlike the int flags of PlayProperties. The key
     * for isHotWord is spelled is_hotword.
     */
    public static class SearchProperties {
        public static JSONObject build(String word, String inputWord, boolean isHistory, boolean isHotWord,
                                       boolean isSearch, boolean isSuggest, int resultNum) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("word", word);
                jsonObject.put("input_word", inputWord);
                jsonObject.put("is_history", isHistory);
                jsonObject.put("is_hotword", isHotWord);
                jsonObject.put("is_search", isSearch);
                jsonObject.put("is_suggest", isSuggest);
                jsonObject.put("result_num", resultNum);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }
            return jsonObject;
        }
    }

    /**
     * The caller's id is stored under choose_id.
     */
    public static class ChooseProperties {
        public static JSONObject build(int id) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("choose_id", id);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }
            return jsonObject;
        }

    }

    /**
     * Carries the recommended game's name and gid for the ClickRecommend event.
     */
    public static class RecommendProperties {
        public static JSONObject build(String gameName, String gid) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("game_name", gameName);
                jsonObject.put("gid", gid);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }
            return jsonObject;
        }
    }

    /**
     * All seven filter values arrive as strings, including wordNum and gamePrice, so they are
     * stored as JSON strings rather than numbers; for example "1000" stays "1000".
     */
    public static class SeekProperties {
        public static JSONObject build(String range, String seekType, String gameState
                , String gameLevel, String wordNum, String gamePrice, String releaseDateTime) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("range", range);
                jsonObject.put("seek_type", seekType);
                jsonObject.put("game_state", gameState);
                jsonObject.put("game_level", gameLevel);
                jsonObject.put("word_num", wordNum);
                jsonObject.put("game_price", gamePrice);
                jsonObject.put("release_datetime", releaseDateTime);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }
            return jsonObject;
        }
    }

    /**
     * The parameter is named searchType but is written under rank_type;
     * SensorsTracker.trackBrowseHistory passes its rankType here.
     */
    public static class RankProperties {
        public static JSONObject build(int searchType) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("rank_type", searchType);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }
            return jsonObject;
        }
    }

    /**
     * The snake_case parameter names match the keys they are stored under.
     */
    public static class ClickGamesProperties {
        public static JSONObject build(int page_type, int is_complete, int click_aim) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("page_type", page_type);
                jsonObject.put("is_complete", is_complete);
                jsonObject.put("click_aim", click_aim);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }
            return jsonObject;
        }
    }

    /**
     * location_type is numeric, while gid, game_name and reply_id are strings. A null replyId
     * leaves reply_id out.
     */
    public static class CommentProperties {
        public static JSONObject build(int location_type, String gid, String gameName, String replyId) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("location_type", location_type);
                jsonObject.put("gid", gid);
                jsonObject.put("game_name", gameName);
                jsonObject.put("reply_id", replyId);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }
            return jsonObject;
        }
    }

    /**
     * Reads the manifest meta-data of the package named by AppProcessUtil. It combines this with
     * the channel to fill the SDK's $utm_ fields plus a custom utm_download key.
     */
    public static class InstallProperties {
        public static JSONObject buildInstallProperties(Context context) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                // GET_META_DATA is needed for ai.metaData to be filled. A NameNotFoundException
                // for the package is caught below and yields null.
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(AppProcessUtil.getInstance(context).getPackageName(), PackageManager.GET_META_DATA);
                // $utm_source and utm_download both come from getChannel, so they hold the same
                // value.
                String utmSource = AppProcessUtil.getInstance(context).getChannel(context);
                // Each of these UTM strings comes from a manifest meta-data entry. A missing entry
                // gives null, and put then leaves that key out.
                String utmCampaign = ai.metaData.getString("SENSORS_ANALYTICS_UTM_CAMPAIGN");
                String utmContent = ai.metaData.getString("SENSORS_ANALYTICS_UTM_CONTENT");
                String utmTerm = ai.metaData.getString("SENSORS_ANALYTICS_UTM_TERM");
                String utmMedium = ai.metaData.getString("SENSORS_ANALYTICS_UTM_MEDIUM");
                String utmDownload = AppProcessUtil.getInstance(context).getChannel(context);
                jsonObject.put("$utm_source", utmSource);
                jsonObject.put("$utm_campaign", utmCampaign);
                jsonObject.put("$utm_content", utmContent);
                jsonObject.put("$utm_term", utmTerm);
                jsonObject.put("$utm_medium", utmMedium);
                jsonObject.put("utm_download", utmDownload);
            } catch (Exception e) {
                e.printStackTrace();
                jsonObject = null;
            }
            return jsonObject;
        }
    }

    /**
     * Five message fields for AppReceivedNotification; MessageClickProperties below adds msg_act
     * for the click event.
     */
    public static class MessageReceivedProperties {
        public static JSONObject build(String msgType, String msgPlatform
                , String msgId, String msgTitle, String msgContent) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("msg_type", msgType);
                jsonObject.put("msg_platform", msgPlatform);
                jsonObject.put("msg_id", msgId);
                jsonObject.put("msg_title", msgTitle);
                jsonObject.put("msg_content", msgContent);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }

            return jsonObject;
        }


    }

    /**
     * Same keys as MessageReceivedProperties, with msg_act first.
     */
    public static class MessageClickProperties {
        public static JSONObject build(String msgAct, String msgType, String msgPlatform
                , String msgId, String msgTitle, String msgContent) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("msg_act", msgAct);
                jsonObject.put("msg_type", msgType);
                jsonObject.put("msg_platform", msgPlatform);
                jsonObject.put("msg_id", msgId);
                jsonObject.put("msg_title", msgTitle);
                jsonObject.put("msg_content", msgContent);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }

            return jsonObject;
        }


    }

    /**
     * Profile properties rather than event properties. SensorsTracker.setProfile writes
     * loginProperties with profileSet, and setProfileOnce writes utmProperties with
     * profileSetOnce.
     */
    public static class UtmProperties {
        public static JSONObject loginProperties(String loginType) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("login_type", loginType);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }

            return jsonObject;
        }

        /**
         * The channel id is stored under utm_download, the same key InstallProperties uses on the
         * install event.
         */
        public static JSONObject utmProperties(String utm) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("utm_download", utm);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }

            return jsonObject;
        }
    }

    /**
     * Merges fixed and caller-supplied keys into one flat object in this order: etype, type, uid,
     * then intMap, then stringMap. Because put replaces an existing key, a later source wins. With
     * type 1 and intMap {"type": 3}, the event carries type 3, and a stringMap entry "type" would
     * then replace that with its string.
     */
    public static class ActionProperties {
        public static JSONObject build(int engineType, int type, String uid, Map<String, Integer> intMap, Map<String, String> stringMap) {
            JSONObject jsonObject = null;

            try {
                jsonObject = new JSONObject();
                jsonObject.put("etype", engineType);
                jsonObject.put("type", type);
                jsonObject.put("uid", uid);
                // Null and empty maps are both skipped. A null key inside a map makes put throw
                // JSONException, and the whole object becomes null.
                if (intMap != null && intMap.size() != 0) {
                    for (Map.Entry<String, Integer> entry : intMap.entrySet()) {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    }
                }

                if (stringMap != null && stringMap.size() != 0) {
                    for (Map.Entry<String, String> entry : stringMap.entrySet()) {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }
            return jsonObject;
        }
    }

    /**
     * Builds and reads screen-level properties for the click and view-property helpers in
     * SensorsTracker.
     */
    public static class ScreenProperties {
        /**
         * Copies each map entry, then sets uid from the logged-in user and utm_name from the app
         * info, overwriting any map entries with those keys. An empty or null map returns an empty
         * object without uid or utm_name. If reading the user data throws, for instance when
         * MyApplication.userData.login is null, the result is null.
         */
        public static JSONObject buildWithUser(HashMap<String, String> map) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                if (map != null && !map.isEmpty()) {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    }
                    jsonObject.put("uid", MyApplication.userData.login.uid).put("utm_name",MyApplication.appInfo.getUtmName(MyApplication.appContext));
                }

            } catch (Exception e) {
                e.printStackTrace();
                jsonObject = null;
            }

            return jsonObject;
        }

        /**
         * Converts the SDK's last screen properties into a string map, dropping $screen_name.
         * getString turns numbers and booleans into their text, so 3 becomes "3".
         */
        public static HashMap<String, String> getLastScreen() {
            HashMap<String, String> hashMap = new HashMap<>();
            JSONObject jsonObject = SensorsDataAPI.sharedInstance().getLastScreenTrackProperties();
            // A null from the SDK yields an empty map. An exception mid-loop stops copying and
            // keeps the entries already added, so the result may be partial but is never null.
            if (jsonObject != null) {
                try {
                    Iterator<String> keyIterator = jsonObject.keys();
                    while (keyIterator.hasNext()) {
                        String key = keyIterator.next();
                        String value = jsonObject.getString(key);
                        if (!key.equals("$screen_name")) {
                            hashMap.put(key, value);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            return hashMap;
        }
    }


}
