/*
 * Synchronizes a game's save data with a remote service. It uploads and fetches per-slot archives,
 * uploads and downloads the extra second-playthrough variables, and reconciles those variables
 * against two local files by timestamp. It also reports read counts, uploads screenshots through a
 * fetched policy and downloads images. Every request is built the same way: a base parameter list
 * from the login token and the current time in seconds, an auth value signed from that same time,
 * and usually the guid and the game index held in GameState. Results go into the SaveManager
 * singleton (its slots, restored, dirty and screenshot fields) and into the engine's data
 * SaveManager, which loads the variable slots. All network calls run on the caller's thread except
 * uploadReadCount, which starts its own thread.
 */
package engine.game.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import engine.asset.BitmapUtils;
import engine.asset.GameState;
import engine.game.scene.SaveFileManager;
import engine.game.session.GameTimer;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.common.hash.UidHasher;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.OrgWeb;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.util.DateUtils;
import main.opalyer.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state besides the log tag; each request reads login data from MyApplication and the
 * game index from GameState at call time.
 */
public class CloudArchive {
    private String logTag = "CloudModel";

    /**
     * Uploads serialized slot content. When the server answers status 1, it marks slots as synced
     * by writing 14 into the caller's array: only synced[position] when position is zero or more,
     * and every entry when position is negative, so position -1 with a 3-entry array gives
     * {14,14,14}. Empty data returns before any request. Any failure, including a body without
     * status, only prints the stack trace and leaves the array unchanged.
     */
    public void syncArchive(String url, String data, String guid, int position, int[] synced) {
        if (StringUtil.isEmpty((CharSequence) data)) {
            DebugLog.logDebug(this.logTag, "没有需要同步的档位");
            return;
        }
        // Seconds since the epoch; this single value is passed both to the base parameter list and
        // to createAuthToken.
        long time = DateUtils.currentTimeMillis() / 1000;
        List<DParamValue> listParam = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "", Long.valueOf(time));
        listParam.add(new DParamValue("client_type", "2"));
        listParam.add(new DParamValue("cur_ver", MyApplication.appInfo.getVersionName()));
        listParam.add(new DParamValue("gindex", "" + GameState.gindex));
        Map<String, String> params = new HashMap();
        params.put("auth", createAuthToken(time));
        params.put("guid", guid);
        params.put("gindex", "" + GameState.gindex);
        params.put("content", data);
        try {
            // The base parameter list is hashed through UrlParam and passed as the express value,
            // while the map is sent as the request parameters; the response body comes back as a
            // string.
            String result = new DefaultHttp().createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(listParam)).setParam((HashMap) params).getResultSynBeString();
            // A body that is not JSON or lacks status throws here and is caught below, so the
            // slots stay unmarked.
            int status = new JSONObject(result).getInt("status");
            if (status == 1) {
                if (position >= 0) {
                    synced[position] = 14;
                } else {
                    for (int i = 0; i < synced.length; i++) {
                        synced[i] = 14;
                    }
                }
                DebugLog.logDebug(this.logTag, "成功自动同步档位" + position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the auth value as the one-field JSON object {"r": getMiS(time)} signed by
     * UrlParam.EncrySign. If anything throws, the empty string is returned and still sent as auth.
     */
    private String createAuthSign(long time) {
        JSONObject jsonObject = new JSONObject();
        String rs = "";
        try {
            jsonObject.put("r", UrlParam.getMiS(Long.valueOf(time)));
            rs = UrlParam.EncrySign(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rs;
    }

    /**
     * Fetches every cloud slot for the game and applies it through parseArchiveList. Returns true
     * when status is 1, including when data is empty, the text null, or under 10 characters; in
     * those cases the slot states are only refreshed. Returns false on any other status or on an
     * exception, and an exception also refreshes the slot states.
     */
    public boolean queryArchives(String url, String guid) {
        long time = DateUtils.currentTimeMillis() / 1000;
        List<DParamValue> listParam = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "", Long.valueOf(time));
        listParam.add(new DParamValue("client_type", "2"));
        listParam.add(new DParamValue("gindex", "" + GameState.gindex));
        Map<String, String> params = new HashMap();
        params.put("auth", createAuthSign(time));
        params.put("guid", guid);
        try {
            String result = new DefaultHttp().createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(listParam)).setParam((HashMap) params).getResultSynBeString();
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optInt("status") == 1) {
                String data = jsonObject.optString("data");
                // Fewer than 10 characters counts as no archive at all, for example "{}".
                if (TextUtils.isEmpty(data) || "null".equals(data) || data.length() < 10) {
                    SaveManager.getInstance().refreshSlotStates();
                    return true;
                }
                parseArchiveList(data);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("CLOUDDEBUG", e.toString());
            SaveManager.getInstance().refreshSlotStates();
        }
        return false;
    }

    /**
     * Turns the slot data into one SaveManager.applySlot call for every index of slots, passing
     * null where a slot has no content. Keys in the data are 1-based, so key 1 goes to index 0.
     * The result of checkSubStory picks between two parsers: a text split that keeps each slot
     * body as raw text, or a plain JSON lookup.
     */
    private void parseArchiveList(String data) throws JSONException {
        int i;
        SaveRecordFactory saveRecordFactory = new SaveRecordFactory();
        String temp;
        if (SaveManager.getInstance().checkSubStory(data)) {
            // each "<slot>":{"Header" entry gets a leading marker so the object can be split per slot
            String[] segments = data.substring(1, data.length() - 1).replaceAll("\"([0-9| ]+)\":[{]\"Header\"", new StringBuilder().append('É').append("\"$1\":{\"Header\"").toString()).split(new StringBuilder().append('É').append("").toString());
            // Maps a slot number to the raw text of that slot's body.
            Map map = new HashMap();
            int j = 0;
            while (j < segments.length) {
                // Pieces shorter than 10 characters, such as an empty piece before the first
                // marker, carry no slot and are skipped.
                if (segments[j].length() < 10) {
                    j++;
                } else {
                    int bodyEnd;
                    // the slot number ends up between the markers 201 and 202
                    String slotText = segments[j].replaceAll("\"([0-9| ]+)\":[{]\"Header\"", "É$1Ê:{\"Header\"");
                    int index = slotText.indexOf(201);
                    int index2 = slotText.indexOf(202);
                    int slot = Integer.parseInt(segments[j].substring(index + 1, index2));
                    // Every piece but the last ends with the comma that separated it from the next
                    // slot, so one character is dropped; the last piece already ends with the
                    // closing brace of its body.
                    if (segments[j].endsWith("}")) {
                        bodyEnd = segments[j].length();
                    } else {
                        bodyEnd = segments[j].length() - 1;
                    }
                    index = bodyEnd;
                    slotText = segments[j].substring(index2 + 2, index);
                    map.put(Integer.valueOf(slot), slotText);
                    j++;
                }
            }
            i = 0;
            // A key missing from the map yields null, which fails the empty-string test and
            // reaches applySlot as null through the else branch, the same as an empty body.
            while (i < SaveManager.getInstance().slots.size()) {
                Integer slotKey = Integer.valueOf(i + 1);
                int idx = i;
                if ("".equals((String) map.get(slotKey))) {
                    Log.e("CLOUDDEBUG", i + "：无 云存档 档");
                    SaveManager.getInstance().applySlot(idx, null, saveRecordFactory);
                } else {
                    Log.e("CLOUDDEBUG", i + "：云存档 档");
                    SaveManager.getInstance().applySlot(idx, (String) map.get(slotKey), saveRecordFactory);
                }
                i++;
            }
        } else {
            // Plain JSON path: each slot is read as a string under its 1-based key, and the empty
            // default turns a missing key into an empty slot.
            JSONObject jsonObject = new JSONObject(data);
            i = 0;
            while (i < SaveManager.getInstance().slots.size()) {
                temp = jsonObject.optString("" + (i + 1), "");
                if ("".equals(temp)) {
                    Log.e("CLOUDDEBUG", i + "：无 云存档 档");
                    SaveManager.getInstance().applySlot(i, null, saveRecordFactory);
                } else {
                    Log.e("CLOUDDEBUG", i + "：云存档 档");
                    SaveManager.getInstance().applySlot(i, temp, saveRecordFactory);
                }
                i++;
            }
        }
    }

    /**
     * Uploads the second-playthrough variables as one packed string and only logs the outcome. The
     * content has the form varsEx=<vars>|#time=<seconds>#limit=<0 or 1>#platform=android#new=true,
     * so free mode with vars a at second 1000 sends
     * varsEx=a|#time=1000#limit=1#platform=android#new=true. varsType is limitfree or normal to
     * match isFreeMode.
     */
    public void uploadSecondPlaythrough(String secondPlaythrough, String url, String guid, boolean isFreeMode) {
        long timeMillis = DateUtils.currentTimeMillis();
        long currentTime = timeMillis / 1000;
        List<DParamValue> listParam = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "", Long.valueOf(currentTime));
        listParam.add(new DParamValue("client_type", "2"));
        listParam.add(new DParamValue("cur_ver", MyApplication.appInfo.getVersionName()));
        String playthroughType = isFreeMode ? "limitfree" : "normal";
        String playthroughContent = "varsEx=" + secondPlaythrough + "|#time=" + (timeMillis / 1000) + "#limit=" + (isFreeMode ? 1 : 0) + "#platform=android";
        Map<String, String> params = new HashMap();
        params.put("auth", createAuthToken(currentTime));
        params.put("guid", guid);
        params.put("varsType", playthroughType);
        // The #new=true suffix is what downloadSecondPlaythrough and syncVars look for before they
        // parse a copy.
        params.put("varsEx", playthroughContent + "#new=true");
        try {
            String result = new DefaultHttp().createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(listParam)).setParam((HashMap) params).getResultSynBeString();
            // A null response, a status other than 1 and a JSON error each only log a failure;
            // nothing is retried and the caller is not told.
            try {
                if (result != null) {
                    int status = new JSONObject(result).getInt("status");
                    if (status == 1) {
                        DebugLog.logDebug(this.logTag, "上传二周目成功");
                        return;
                    } else {
                        DebugLog.logDebug(this.logTag, "上传二周目失败" + status);
                        return;
                    }
                }
                DebugLog.logDebug(this.logTag, "上传二周目失败post null");
            } catch (JSONException e) {
                e.printStackTrace();
                DebugLog.logDebug(this.logTag, "上传二周目失败");
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Fetches the second-playthrough variables and loads them into GameState. Returns 1 when a
     * copy marked new=true with a parseable time was loaded. Returns -1 when the server holds
     * nothing (empty, the text null, or data without new=true) or the time would not parse.
     * Returns -2 on a failed request, a status other than 1, or a payload without varsEx=.
     */
    public int downloadSecondPlaythrough(String url, String guid, int saveType) {
        String type;
        // Save types 100 and 101, or a running countdown on GameTimer, select the limitfree copy;
        // everything else selects the normal one.
        if (saveType == 100 || saveType == 101) {
            type = "limitfree";
        } else if (GameTimer.getInstance().isCountingDown()) {
            type = "limitfree";
        } else {
            type = "normal";
        }
        long time = DateUtils.currentTimeMillis() / 1000;
        List<DParamValue> listParam = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "", Long.valueOf(time));
        listParam.add(new DParamValue("gindex", "" + GameState.gindex));
        listParam.add(new DParamValue("client_type", "2"));
        Map<String, String> params = new HashMap();
        params.put("auth", createAuthToken(time));
        params.put("guid", guid);
        params.put("varsType", type);
        try {
            String data = new DefaultHttp().createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(listParam)).setParam((HashMap) params).getResultSynBeString();
            if (data != null) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getInt("status") == 1) {
                        data = jsonObject.getString("data");
                        if (TextUtils.isEmpty(data)) {
                            SaveManager.getInstance().restored = true;
                            return -1;
                        } else if ("null".equals(data)) {
                            SaveManager.getInstance().restored = true;
                            return -1;
                        } else if (data.contains("new=true")) {
                            String type0 = data.replaceAll("new=true", "");
                            if (type0 != null && !"".equals(type0)) {
                                if (type0.contains("varsEx=")) {
                                    // Splits on | and keeps trailing empty pieces; the first piece
                                    // holds the variables and the last holds the #time=...# tail.
                                    String[] temas = type0.split("\\|", -1);
                                    int index2;
                                    if (temas[0].contains("varsEx=")) {
                                        temas[0] = temas[0].replaceAll("varsEx=", "");
                                    }
                                    try {
                                        String timeArray = temas[temas.length - 1];
                                        // Drops the first and last character of the tail, cuts at
                                        // the first # and strips time=. With
                                        // "#time=1000#limit=1#platform=android#" left after
                                        // new=true was removed, this gives
                                        // "time=1000#limit=1#platform=android", then "time=1000",
                                        // then "1000".
                                        timeArray = timeArray.substring(1, timeArray.length() - 1);
                                        index2 = timeArray.indexOf("#");
                                        if (index2 > 0) {
                                            timeArray = timeArray.substring(0, index2);
                                        }
                                        timeArray = timeArray.replaceAll("time=", "");
                                        // rejects a malformed timestamp before the data is applied
                                        Long.valueOf(timeArray).longValue();
                                        // loadFromArray receives the whole split array, with
                                        // varsEx= already stripped from its first entry.
                                        GameState.gameState.exVariables.loadFromArray(temas);
                                        SaveManager.getInstance().restored = true;
                                        // Sets a uid-based save directory when userDir is null, or
                                        // when it is empty while the user is logged in, before
                                        // loadVarsSlot uses it.
                                        if (engine.game.data.SaveManager.userDir == null || ("".equals(engine.game.data.SaveManager.userDir) && MyApplication.userData.login.isLogin)) {
                                            engine.game.data.SaveManager.userDir = MyApplication.userData.login.uid + "/";
                                        }
                                        // Slot 0 holds the limitfree variables and slot 1 the
                                        // normal ones, matching the type chosen above.
                                        engine.game.data.SaveManager.loadVarsSlot("limitfree".equals(type) ? 0 : 1);
                                        return 1;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // A timestamp that will not parse still returns -1, after
                                        // loading local variables unless dirty is set.
                                        if (!SaveManager.getInstance().dirty) {
                                            engine.game.data.SaveManager.loadVars();
                                        }
                                        return -1;
                                    }
                                }
                                Log.d("WEB", "下载的二周目信息不正确，无法载入");
                            }
                        } else {
                            SaveManager.getInstance().restored = true;
                            return -1;
                        }
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    Log.d("WEB", "下载的二周目信息不正确，无法开始解析");
                }
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        // Every path that reaches the end falls back here; local variables load only while
        // SaveManager.dirty is false.
        if (!SaveManager.getInstance().dirty) {
            engine.game.data.SaveManager.loadVars();
        }
        return -2;
    }

    /**
     * Reports a read count on a new thread and returns at once; a count of zero or less sends
     * nothing. On status 1 the engine SaveManager's saveCloudHistoryTo(0, filePath) is called. Any
     * failure only logs.
     */
    public void uploadReadCount(final int readCount, String filePath) {
        if (readCount <= 0) {
            Log.d("WEB", "无需上传读档次数");
            return;
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final String str = filePath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                long time = DateUtils.currentTimeMillis() / 1000;
                List<DParamValue> listParam = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "", Long.valueOf(time));
                listParam.add(new DParamValue("client_type", "2"));
                listParam.add(new DParamValue("gindex", "" + GameState.gindex));
                Map<String, String> params = new HashMap();
                params.put("auth", CloudArchive.this.createAuthToken(time));
                params.put("client_type", "2");
                params.put("type", "2");
                params.put("num", "" + readCount);
                try {
                    // Unlike the other requests, the endpoint is webConfig.cloudUrl plus
                    // cloud_count rather than a parameter, and no guid is sent.
                    String result = new DefaultHttp().createPostEncrypt().url(MyApplication.webConfig.cloudUrl + "cloud_count").setExpress(UrlParam.getHashValues(listParam)).setParam((HashMap) params).getResultSynBeString();
                    int status = new JSONObject(result).getInt("status");
                    if (status == 1) {
                        Log.d("WEB", "上传读档次数成功" + readCount);
                        engine.game.data.SaveManager.saveCloudHistoryTo(0, str);
                        return;
                    }
                    Log.d("WEB", "上传读档次数失败");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("WEB", "上传读档次数失败");
            }
        }).start();
    }

    /**
     * Same construction as createAuthSign: the signed JSON {"r": getMiS(time)}, or the empty
     * string if anything throws.
     */
    private String createAuthToken(long time) {
        JSONObject jsonObject = new JSONObject();
        String rs = "";
        try {
            jsonObject.put("r", UrlParam.getMiS(Long.valueOf(time)));
            rs = UrlParam.EncrySign(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rs;
    }

    /**
     * Returns the screenshot cached on SaveManager. It downloads and decodes the cover image for
     * the current guid and saveVersion only when nothing is cached or the cached bitmap has been
     * recycled. A failed download leaves the field unchanged, so the result can still be null or
     * recycled.
     */
    public Bitmap loadTitleImage() {
        if (SaveManager.getInstance().screenshot == null || SaveManager.getInstance().screenshot.isRecycled()) {
            String url = "http://pic.gamecdn.example/cover/title/" + SaveManager.getInstance().guid + "_" + SaveManager.getInstance().saveVersion + ".jpg!470x270";
            try {
                SaveManager.getInstance().screenshot = BitmapUtils.decodeBytes(OrgWeb.downFile(url));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return SaveManager.getInstance().screenshot;
    }

    /**
     * Reconciles four copies of the second-playthrough variables and loads the one with the newest
     * timestamp: cloud limitfree, cloud normal, and the local varsExXM.oge and varsEx.oge files.
     * Cloud times come from the #time= field and local times from file modification times, all in
     * seconds. When a local file wins, it is loaded and an upload is requested. Returns -3 if
     * either response is null, 3 when no source has a time, and -2 otherwise, including after a
     * source was loaded or on an exception.
     */
    public int syncVars(String url, String guid) {
        String[] temasMine = null;
        String[] temasCloud = null;
        long mineTime = 0;
        long cloudTime = 0;
        long time = DateUtils.currentTimeMillis() / 1000;
        List<DParamValue> listParam = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "", Long.valueOf(time));
        listParam.add(new DParamValue("client_type", "2"));
        listParam.add(new DParamValue("gindex", "" + GameState.gindex));
        Map<String, String> params = new HashMap();
        params.put("auth", createAuthToken(time));
        params.put("guid", guid);
        params.put("varsType", "limitfree");
        try {
            String data = new DefaultHttp().createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(listParam)).setParam((HashMap) params).getResultSynBeString();
            if (data == null) {
                return -3;
            }
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.getInt("status") == 1) {
                data = jsonObject.getString("data");
                // Only data marked new=true is parsed; an empty string also enters the branch but
                // fails the varsEx= check and leaves cloudTime at 0.
                if (TextUtils.isEmpty(data) || data.contains("new=true")) {
                    data = data.replaceAll("new=true", "");
                    if (!(data == null || "".equals(data)) && data.contains("varsEx=")) {
                        String[] temas = data.split("\\|", -1);
                        if (temas[0].contains("varsEx=")) {
                            temas[0] = temas[0].replaceAll("varsEx=", "");
                        }
                        try {
                            String timeArray = temas[temas.length - 1];
                            timeArray = timeArray.substring(1, timeArray.length() - 1);
                            int index2 = timeArray.indexOf("#");
                            if (index2 > 0) {
                                timeArray = timeArray.substring(0, index2);
                            }
                            cloudTime = Long.valueOf(timeArray.replaceAll("time=", "")).longValue();
                            // temasCloud stays null unless the time parsed.
                            temasCloud = temas;
                        } catch (Exception e) {
                            // a copy without a readable timestamp is ignored
                        }
                    }
                }
            }
            // The second request, for the normal copy, reuses the same time value for its base
            // parameters and its auth.
            listParam = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "", Long.valueOf(time));
            listParam.add(new DParamValue("client_type", "2"));
            listParam.add(new DParamValue("gindex", "" + GameState.gindex));
            params = new HashMap();
            params.put("auth", createAuthToken(time));
            params.put("guid", guid);
            params.put("varsType", "normal");
            try {
                data = new DefaultHttp().createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(listParam)).setParam((HashMap) params).getResultSynBeString();
                if (data == null) {
                    return -3;
                }
                jsonObject = new JSONObject(data);
                if (jsonObject.getInt("status") == 1) {
                    data = jsonObject.getString("data");
                    if (TextUtils.isEmpty(data) || data.contains("new=true")) {
                        data = data.replaceAll("new=true", "");
                        if (!(data == null || "".equals(data)) && data.contains("varsEx=")) {
                            temasMine = data.split("\\|", -1);
                            if (temasMine[0].contains("varsEx=")) {
                                temasMine[0] = temasMine[0].replaceAll("varsEx=", "");
                            }
                            try {
                                String timeArray = temasMine[temasMine.length - 1];
                                timeArray = timeArray.substring(1, timeArray.length() - 1);
                                int index = timeArray.indexOf("#");
                                if (index > 0) {
                                    timeArray = timeArray.substring(0, index);
                                }
                                mineTime = Long.valueOf(timeArray.replaceAll("time=", "")).longValue();
                            } catch (Exception e2) {
                                // A copy whose time cannot be parsed is dropped, leaving mineTime
                                // at 0.
                                temasMine = null;
                            }
                        }
                    }
                }
            } catch (Exception e5) {
                // a failed normal-mode request leaves only the other sources
            }
            // Local file names combine the user directory with a hash of the uid; below,
            // limitfreess is loaded as slot 0 and easyss as slot 1.
            File limitfreess = new File(SaveFileManager.getSavePath() + engine.game.data.SaveManager.userDir + UidHasher.hash(MyApplication.userData.login.uid) + "varsExXM.oge");
            File easyss = new File(SaveFileManager.getSavePath() + engine.game.data.SaveManager.userDir + UidHasher.hash(MyApplication.userData.login.uid) + "varsEx.oge");
            // File.lastModified returns 0 for a missing file, so an absent file never sorts ahead
            // of a source with a positive time.
            long limitfreessTime = limitfreess.lastModified() / 1000;
            long easyssTime = easyss.lastModified() / 1000;
            // No source has a time: local variables load if dirty is false, and only when that
            // load succeeds is an upload requested and uploadIfDue(1) called.
            if (mineTime == 0 && cloudTime == 0 && limitfreessTime == 0 && easyssTime == 0) {
                if (!SaveManager.getInstance().dirty) {
                    if (engine.game.data.SaveManager.loadVars()) {
                        SaveManager.getInstance().requestUpload();
                        SaveManager.getInstance().uploadIfDue(1);
                    }
                }
                return 3;
            }
            // sort the sources newest first: cloud limitfree, cloud normal, local limitfree, local normal
            int[] time3 = new int[]{0, 1, 2, 3};
            long[] time2 = new long[]{cloudTime, mineTime, limitfreessTime, easyssTime};
            // Selection sort in descending order on time2, swapping time3 in step so that time3[0]
            // ends as the index of the newest source. Ties keep the earlier source because only a
            // strictly smaller value is swapped, so for times {50, 50, 10, 0} the cloud limitfree
            // copy, index 0, wins.
            for (long t = 0; ((int) t) < time2.length; t++) {
                for (int m = (int) t; m < time2.length; m++) {
                    if (time2[(int) t] < time2[m]) {
                        long temp = time2[(int) t];
                        int index3 = time3[(int) t];
                        time2[(int) t] = time2[m];
                        time2[m] = temp;
                        time3[(int) t] = time3[m];
                        time3[m] = index3;
                    }
                }
            }
            // Cloud winners are loaded into exVariables before loadVarsSlot; local winners go
            // straight to loadVarsSlot and then request an upload.
            switch (time3[0]) {
                case 0:
                    GameState.gameState.exVariables.loadFromArray(temasCloud);
                    if (engine.game.data.SaveManager.userDir == null || ("".equals(engine.game.data.SaveManager.userDir) && MyApplication.userData.login.isLogin)) {
                        engine.game.data.SaveManager.userDir = MyApplication.userData.login.uid + "/";
                    }
                    engine.game.data.SaveManager.loadVarsSlot(0);
                    break;
                case 1:
                    GameState.gameState.exVariables.loadFromArray(temasMine);
                    if (engine.game.data.SaveManager.userDir == null || ("".equals(engine.game.data.SaveManager.userDir) && MyApplication.userData.login.isLogin)) {
                        engine.game.data.SaveManager.userDir = MyApplication.userData.login.uid + "/";
                    }
                    engine.game.data.SaveManager.loadVarsSlot(1);
                    break;
                case 2:
                    engine.game.data.SaveManager.loadVarsSlot(0);
                    SaveManager.getInstance().requestUpload();
                    SaveManager.getInstance().uploadIfDue(1);
                    break;
                case 3:
                    engine.game.data.SaveManager.loadVarsSlot(1);
                    SaveManager.getInstance().requestUpload();
                    SaveManager.getInstance().uploadIfDue(1);
                    break;
            }
        } catch (Exception e6) {
        }
        return -2;
    }

    /**
     * Uploads the local picture for a slot and returns its public URL, or an empty string. It
     * fetches a policy again, with no pause, until one arrives that has not expired. It gives up
     * once more than 30 seconds have passed since entry, and a policy fetched just before that
     * deadline is still used.
     */
    public String uploadPicture(int position) {
        long time = System.currentTimeMillis();
        while (true) {
            JSONObject policy;
            if (System.currentTimeMillis() - time > 30000) {
                policy = null;
            } else {
                policy = fetchUploadPolicy();
                // fetch again while nothing came back or the policy has expired
                if (policy == null || !isPolicyValid(policy)) {
                    continue;
                }
            }
            return policy == null ? "" : uploadToOss(policy, position);
        }
    }

    /**
     * Downloads an image with the version appended as a v query parameter, for example url?v=3,
     * using a 30-second connect timeout and no caches. Only a 200 response is decoded. A null or
     * empty url, any other status, an exception or an undecodable body all fall back to
     * loadTitleImage.
     */
    public Bitmap downloadBitmap(String url, long version) {
        Bitmap bitmap = null;
        if (url != null && url.length() > 0) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url + "?v=" + version).openConnection();
                connection.setConnectTimeout(30000);
                connection.setDoInput(true);
                connection.setUseCaches(false);
                InputStream inputStream = null;
                if (connection.getResponseCode() == 200) {
                    inputStream = connection.getInputStream();
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            return loadTitleImage();
        }
        return bitmap;
    }

    /**
     * Requests upload credentials from webConfig.cloudPicUploadUrl. Returns the data object only
     * when status is 1 and the object contains accessid; every other case, including a null body
     * or a missing data object, returns null.
     */
    private JSONObject fetchUploadPolicy() {
        JSONObject data;
        long time = DateUtils.currentTimeMillis() / 1000;
        List<DParamValue> listParam = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "", Long.valueOf(time));
        Map<String, String> params = new HashMap();
        params.put("token", MyApplication.userData.login.token);
        params.put("gindex", "" + GameState.gindex);
        JSONObject temp;
        try {
            String result = new DefaultHttp().createPostEncrypt().url(MyApplication.webConfig.cloudPicUploadUrl).setExpress(UrlParam.getHashValues(listParam)).setParam((HashMap) params).getResultSynBeString();
            if (result == null) {
                return null;
            }
            temp = new JSONObject(result);
            if (temp.optInt("status", -1) != 1) {
                return null;
            }
            data = temp.optJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (data == null) {
            return data;
        }
        if (!data.has("accessid")) {
            return null;
        }
        return data;
    }

    private boolean isPolicyValid(JSONObject data) {
        // expire is in seconds and is compared against the current time in seconds. A policy
        // without expire always counts as valid.
        if (data.has("expire") && System.currentTimeMillis() / 1000 >= data.optLong("expire")) {
            return false;
        }
        return true;
    }

    private String uploadToOss(JSONObject data, int position) {
        String path = "";
        String cndDomain = "http://" + data.optString("cdn", "");
        String action = "https://" + data.optString("host", "");
        // The source is save_pic<position>.jpg0cloud under the user's save directory; a missing
        // file throws, and the method returns the empty string.
        String saveFilePath = SaveFileManager.getSavePath() + engine.game.data.SaveManager.userDir + "save_pic" + position + ".jpg0cloud";
        String accessid = data.optString("accessid");
        String policy = data.optString("policy");
        String signature = data.optString("signature");
        String securityToken = data.optString("token");
        String dir = data.optString("dir");
        String newFileName = "pic" + position + ".jpeg";
        Map<String, String> params = new HashMap();
        params.put("OSSAccessKeyId", accessid);
        params.put("signature", signature);
        params.put("security-token", securityToken);
        // The same security token goes out under two field names.
        params.put("x-oss-security-token", securityToken);
        params.put("name", newFileName);
        params.put("key", dir + "/" + newFileName);
        // Asks the storage server to answer 200 on success, which is the status checked below.
        params.put("success_action_status", "200");
        params.put("policy", policy);
        try {
            FileInputStream fis = new FileInputStream(saveFilePath);
            // available() is taken as the file length, and a single read fills the buffer.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(action).openConnection();
            // Chunked streaming with 1 MB chunks lets the body be written without a content length
            // set up front.
            httpURLConnection.setChunkedStreamingMode(1048576);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("POST");
            // The boundary ****** must match the -- lines written below; the closing line adds a
            // trailing --.
            httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + "******");
            DataOutputStream dos = new DataOutputStream(httpURLConnection.getOutputStream());
            StringBuffer strBuf = new StringBuffer();
            // HashMap order is unspecified, so the text fields go out in no fixed order; the file
            // part is always written after them.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                strBuf.append("--" + "******" + "\r\n");
                strBuf.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n");
                strBuf.append("\r\n");
                strBuf.append(entry.getValue() + "\r\n");
            }
            dos.write(strBuf.toString().getBytes());
            dos.write(new StringBuffer().append("--" + "******" + "\r\n").append("Content-Disposition: form-data; name=\"file\"; filename=\"" + newFileName + "\"\r\n").append("Content-Type: image/jpeg" + "\r\n").append("\r\n").toString().getBytes());
            dos.write(buffer, 0, buffer.length);
            dos.write("\r\n".getBytes());
            dos.write(("--" + "******" + "--" + "\r\n").getBytes());
            dos.flush();
            // Reading the response code completes the request; any status other than 200 leaves
            // path empty.
            if (httpURLConnection.getResponseCode() == 200) {
                path = cndDomain + "/" + dir + "/" + newFileName;
            }
            fis.close();
            dos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }
}
