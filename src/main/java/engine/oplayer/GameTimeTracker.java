/*
 * Tracks how long a player actively plays a game, keeps that count per save in a small binary
 * file, and uploads the summed time to a server. A caller runs init first, then resetTimer on
 * activity and tick once per time unit. writeRecord saves the count and starts an upload. Uploads
 * run on a background executor: they get an RSA public key (cached in a file for an hour), sum
 * this user's matching files, sign the payload and, on success, clear the counters and the saved
 * files. Daily uv and per-call pv reports can be sent first.
 */
package engine.oplayer;

import android.text.TextUtils;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import main.core.crypto.KeyDeriver;
import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.executor.TaskExecutor;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.common.ByteReader;
import main.opalyer.common.RsaEncryptor;
import main.opalyer.util.Md5Util;
import main.opalyer.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

//记录游戏游玩时间
public class GameTimeTracker {

    /**
     * Save identifier set by init; it forms the first part of the .gts file name.
     */
    public String saveTag;
    /**
     * Only when both groupId and modId are non-empty do file paths use the <gameIndex>_mod_<modId>
     * directory instead of <gameIndex>.
     */
    public String groupId = "";
    public String modId = "";
    public int gameIndex;
    public int slot;

    /**
     * Ticks left in the current activity window; resetTimer sets it to 30, and each tick spends
     * one while it is positive.
     */
    public int remainingTime;

    /**
     * Ticks counted as active play; loaded from the .gts file, written back by writeRecord, and
     * zeroed after a successful upload.
     */
    public int effectiveTime;

    /**
     * Counts every tick, active or not; it is held in memory only and is not written to the file.
     */
    public int totalTime;

    /**
     * Header tag written at the start of both the .gts files and the rc key file; reads reject any
     * file whose header differs.
     */
    private final String magic = "ORGGTS";

    /**
     * Full path of this save's .gts file, built in init; loadRecord and writeRecord need init to
     * have run first.
     */
    private String gtsFilePath;
    /**
     * Derived in init and stored inside every file written here; a file is accepted on read only
     * if it holds the same value.
     */
    private String password = "";
    /**
     * Logged-in uid captured by init; it names the .gts file, is stored in it, and selects which
     * files count toward the upload.
     */
    private String userId = "";

 

    private static GameTimeTracker instance;

    /**
     * Lazily creates the shared tracker with double-checked locking; all callers share its fields,
     * so a new init overwrites the previous game's state.
     */
    public static GameTimeTracker getInstance() {
        if (instance == null) {
            synchronized (GameTimeTracker.class) {
                if (instance == null) {
                    instance = new GameTimeTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Points the tracker at one game save: it resets all three counters, derives the file
     * password, picks the directory, then loads any saved time into effectiveTime. For example
     * gameIndex 12, group_id "3", mod_id "7", saveTag "s1" and uid "u9" give
     * <filesDir>/12_mod_7/s1_u9.gts; with an empty mod_id the directory is <filesDir>/12/.
     * callUploadWithNet is passed on, so the upload that follows the load also reports uv and pv.
     */
    public void init(String saveTag, int slot, int gameIndex, boolean callUploadWithNet, String group_id, String mod_id) {
        this.saveTag = saveTag;
        this.slot = slot;
        this.gameIndex = gameIndex;
        this.groupId = group_id;
        this.modId = mod_id;
        remainingTime = 0;
        effectiveTime = 0;
        totalTime = 0;
        userId = MyApplication.userData.login.uid;

        String gtsFileDir = "";
        //生成文件校验密码
        password = KeyDeriver.derive(GtsCredentials.getPassword(), GtsCredentials.getKey());

        // buildRunJson, uploadUv and the clearing after upload rebuild this path with the same
        // rule, so it must stay in step with them.
        if (!TextUtils.isEmpty(group_id) && !TextUtils.isEmpty(mod_id)) {
            gtsFileDir = MyApplication.appContext.getFilesDir().getAbsolutePath() + "/" + gameIndex + "_mod_" + mod_id + "/";
        } else {
            gtsFileDir = MyApplication.appContext.getFilesDir().getAbsolutePath() + "/" + gameIndex + "/";
        }

        File gtsDir = new File(gtsFileDir);
        if (!gtsDir.exists()) {
            // Created up front so later writes into the directory have a parent.
            gtsDir.mkdirs();
        }

        //gts文件名格式 saveTag_用户ID.gts
        gtsFilePath = gtsFileDir + saveTag + "_" + userId + ".gts";
            //判断存不存在
        if (new File(gtsFilePath).exists()) {
            DebugLog.logDebug("time_statistics", "存在");
        }
        // Runs last, because it needs gtsFilePath and password set above.
        loadRecord(callUploadWithNet);
        DebugLog.logDebug("time_statistics", "passward");
        DebugLog.logDebug("time_statistics", "fileGts:" + gtsFilePath);
    }

    /**
     * Opens a 30-tick activity window; ticks after it runs out still raise totalTime but no longer
     * raise effectiveTime. The log text goes only to the debug log.
     */
    public void resetTimer(String log) {
        DebugLog.logDebug("time_statistics", log);
        remainingTime = 30;
    }


    //时间自增
    public void tick() {
        // Example: after resetTimer, 40 ticks leave remainingTime 0, effectiveTime up by 30 and
        // totalTime up by 40.
        if (remainingTime > 0) {
            remainingTime--;
            effectiveTime++;
        }
        totalTime++;
        DebugLog.logDebug("time_statistics", "时间增量:" + remainingTime);
        DebugLog.logDebug("time_statistics", "有效时长:" + effectiveTime);
    }

    //写入TIME文件
    public void writeRecord() {
        // Nothing is saved or uploaded when no active time has been counted, so an existing file
        // is left as it is.
        if (effectiveTime == 0) {
            DebugLog.logDebug("time_statistics", "timeEffective is 0, no write.");
            return;
        }
        DebugLog.logDebug("time_statistics", "write OLog start " + gtsFilePath + ":" + effectiveTime);
        // Field order is magic, password, user id, effective time, game index; loadRecord and
        // buildRunJson read the fields in this same order, so a change here must be matched there.
        ArrayList<Byte> stream = new ArrayList<>();
        //头部标识
        ByteReader.writeString(magic, stream);
        //密码
        ByteReader.writeLengthPrefixedString(password, stream);
        //用户ID
        ByteReader.writeLengthPrefixedString(userId, stream);
        //有效时间
        ByteReader.writeInt(effectiveTime, stream);
        //游戏ID
        ByteReader.writeInt(gameIndex, stream);
        //写入文件
        ByteReader.writeListToFile(gtsFilePath, stream);

        DebugLog.logDebug("time_statistics", "write OLog end ,start upload");
        // false skips the uv and pv reports; only the run time is sent.
        uploadRecords(false);
    }

    //打开存储时间统计文件
    public void loadRecord(boolean callUploadWithNet) {
        // A missing file leaves effectiveTime at the 0 set by init and still goes on to the
        // upload; a file with the wrong header or password returns here with no upload.
        if (new File(gtsFilePath).exists()) {
            ByteReader br = new ByteReader(gtsFilePath, false);


            String header = br.readShortString();
            // The stored time replaces the counter rather than adding to it.
            if (header.equals(magic) && br.readString().equals(password)) {
                String fileUserId = br.readString();
                int readedTimeEffective = br.readInt();
                effectiveTime = readedTimeEffective;
                int gameID = br.readInt();
                br.release();
            } else {
                return;
            }
        }

        uploadRecords(callUploadWithNet);

    }

    /**
     * Builds the upload body by scanning every entry in the game's directory, keeping those with
     * the right header and password that belong to the current user, and summing their times under
     * the current gameIndex key. Example: two files of this user holding 30 and 15 for gameIndex
     * 12 give {"run":{"12":45}}. Returns null when nothing matched or on any exception; a missing
     * directory makes dir.list() give null, which also ends in the catch.
     */
    private JSONObject buildRunJson() {
        JSONObject run;
        JSONObject resultJson;
        resultJson = null;
        String gtsFileDir;
        try {
            JSONObject runJson = new JSONObject();
            if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(modId)) {
                gtsFileDir = MyApplication.appContext.getFilesDir().getAbsolutePath() + "/" + gameIndex + "_mod_" + modId + "/";
            } else {
                gtsFileDir = MyApplication.appContext.getFilesDir().getAbsolutePath() + "/" + gameIndex + "/";
            }
            File dir = new File(gtsFileDir);
            run = new JSONObject();

            String[] names = dir.list();
            for (int i = 0; i < names.length; i++) {
                if (dir.exists()) {
                    // Each directory entry is opened; only those whose header and password both
                    // match are counted.
                    ByteReader br = new ByteReader(gtsFileDir + names[i], false);
                    String header = br.readShortString();
                    if (header.equals(magic) && br.readString().equals(password)) {

                        String fileUserId = br.readString();
                        int time = br.readInt();
                        int gameID = br.readInt();
                        br.release();

                        //判断是不是本人的存档文件
                        if (fileUserId.equals(userId)) {
                            // The key is always the current gameIndex, so the times of several
                            // matching files are summed under it.
                            run.put(String.valueOf(gameIndex), run.optInt(String.valueOf(gameIndex), 0) + time);
                        }

                    }
                }
            }
            runJson.put("run", run);

            //判断游戏运行时长是不是有数据
            if (run.length() != 0) {
                resultJson = runJson;
            } else {
                DebugLog.logDebug("time_statistics", "json run 没有数据，停止上传");
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        DebugLog.logDebug("time_statistics", resultJson.toString());
        return resultJson;
    }


    //发送时间 eg:{"run":{"1":30}}
    public void uploadRecords(final boolean isAvailable) {

        //判断有没有网
        if (!NetworkUtil.isConnected(MyApplication.appContext)) {
            DebugLog.logDebug("time_statistics", "game_time_flle_no_net_failed");
            return;
        }

        try {
            synchronized (GameTimeTracker.this) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // uv and pv go out only when the caller asked, and before the key
                            // fetch, so they are sent even if the run-time upload later stops.
                            if (isAvailable) {

                                uploadUv();
                                uploadPv();
                            }
                            String resKey = fetchResKey();
                            if (TextUtils.isEmpty(resKey)) {
                                DebugLog.logDebug("time_statistics", "resKey_is_null");
                                return;
                            }
                            //构建上传数据
                            JSONObject runJson = buildRunJson();
                            if (runJson == null) {
                                DebugLog.logDebug("time_statistics", "本地数据异常,上传数据停止");
                                return;
                            }


                            // Seconds, not milliseconds; the same string goes into ts and into the
                            // check code, together with the exact data string and uid, so the
                            // server can rebuild the signed text.
                            long time = System.currentTimeMillis() / 1000;
                            DefaultHttp http = new DefaultHttp();
                            OrgHasnMap hasnMap = new OrgHasnMap().
                                    put("data", runJson.toString()).
                                    put("uid", userId).
                                    put("group_id", groupId).
                                    put("ts", String.valueOf(time)).
                                    put("check", buildCheckCode(resKey, runJson.toString(), userId, String.valueOf(time))).
                                    put("platform", "1");
                            String resultStr = http.createPost().
                                    url(MyApplication.webConfig.runtimeKey + "/runtime").
                                    setCache(0).
                                    setParam(hasnMap.getHashMap(), false).
                                    getResultSynBeString();

                            if (resultStr != null) {
                                try {
                                    JSONObject resultJson = new JSONObject(resultStr);
                                    if (resultJson.getInt("status") == 1) {

                                        //如果上传成功了，那么把之前的计数的都删除掉，因为这次的数据已经算进去了
                                        remainingTime = 0;
                                        effectiveTime = 0;
                                        String gtsFileDir;
                                        // Same directory rule as init, written as the negated
                                        // condition: either id empty selects the plain <gameIndex>
                                        // directory.
                                        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(modId)) {
                                            gtsFileDir = MyApplication.appContext.getFilesDir().getAbsolutePath() + "/" + gameIndex + "/";
                                        } else {
                                            gtsFileDir = MyApplication.appContext.getFilesDir().getAbsolutePath() + "/" + gameIndex + "_mod_" + modId + "/";
                                        }
                                        File dir = new File(gtsFileDir);
                                        if (dir.exists()) {
                                            DebugLog.logDebug("time_statistics", "game_time_flle_delete_success");
                                            // Going by the method name, passing uv.oge keeps the
                                            // daily <uid>_uv.oge marker out of the clearing, so
                                            // the once-a-day check survives an upload.
                                            ByteReader.deleteEntriesNotContaining(dir, "uv.oge");
                                        } else {
                                            DebugLog.logDebug("time_statistics", "game_time_flle_no_exist");
                                        }

                                    } else {
                                        DebugLog.logDebug("time_statistics", "game_time_up_load_failed");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                DebugLog.logDebug("time_statistics", "game_time_flle_upload_failed");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DebugLog.logError("time_statistics", "error：" + e.toString());
                        }
                    }
                });

            }
        } catch (
                InternalError e) {
            e.printStackTrace();
        }

    }


    //上传uv  每个游戏每天只调用一次uv接口
    private void uploadUv() {
        try {

            if (TextUtils.isEmpty(MyApplication.webConfig.runtimeKey)) {
                DebugLog.logDebug("time_statistics", "服务器接口还没准备好呢");
            }

            String gtsFileDir;
            if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(modId)) {
                gtsFileDir = MyApplication.appContext.getFilesDir().getAbsolutePath() + "/" + gameIndex + "_mod_" + modId + "/";
            } else {
                gtsFileDir = MyApplication.appContext.getFilesDir().getAbsolutePath() + "/" + gameIndex + "/";
            }
            // The marker lives beside the .gts files, so it is kept per game and per mod
            // directory.
            boolean isCallUv = checkUvFile(gtsFileDir + userId + "_uv.oge");
            if (isCallUv) {
                DebugLog.logDebug("time_statistics", "upload uv");
                DefaultHttp http = new DefaultHttp();
                OrgHasnMap hasnMap = new OrgHasnMap().
                        put("gindex", String.valueOf(gameIndex)).
                        put("uid", userId).
                        put("group_id", groupId).
                        put("platform", "1");
                String resultStr = http.createPost().
                        url(MyApplication.webConfig.runtimeKey + "/set_match_game_uv").
                        setCache(0).
                        setParam(hasnMap.getHashMap()).
                        getResultSynBeString();
                if (resultStr != null) {
                    JSONObject resultJson = new JSONObject(resultStr);
                    if (resultJson.getInt("status") == 1) {
                        DebugLog.logDebug("time_statistics", "upload uv success");
                    } else DebugLog.logDebug("time_statistics", "upload uv failed");
                }
            } else DebugLog.logDebug("time_statistics", "not upload uv");
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logError("time_statistics", "upload uv error" + e.toString());
        }
    }

    //上传pv
    public void uploadPv() {
        try {
            DefaultHttp http = new DefaultHttp();
            OrgHasnMap hasnMap = new OrgHasnMap().
                    put("gindex", String.valueOf(gameIndex)).
                    put("uid", userId).
                    put("group_id", groupId).
                    put("platform", "1");
            String resultStr = http.createPost().
                    url(MyApplication.webConfig.runtimeKey + "/set_game_pv_post").
                    setCache(0).
                    setParam(hasnMap.getHashMap()).
                    getResultSynBeString();
            if (resultStr != null) {
                try {
                    JSONObject resultJson = new JSONObject(resultStr);
                    if (resultJson.optInt("status") == 1) {
                        DebugLog.logDebug("time_statistics", "upload pv success");
                    } else DebugLog.logDebug("time_statistics", "upload pv failed");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //判断当天有没有调用过uv接口
    public boolean checkUvFile(String uvPath) {
        boolean callUv = false;
        File uvFile = new File(uvPath);
        try {
            if (uvFile.exists()) {
                ByteReader uvReader = new ByteReader(uvPath, false);
                String date = uvReader.readString();
                String userId = uvReader.readString();

                uvReader.release();
                if (!date.equals(getDateString()) || !userId.equals(this.userId)) {
                    uvFile.delete();

                    ArrayList<Byte> stream = new ArrayList<>();
                    ByteReader.writeLengthPrefixedString(getDateString(), stream);
                    ByteReader.writeLengthPrefixedString(this.userId, stream);
                    ByteReader.writeListToFile(uvPath, stream);
                    callUv = true;
                }
            } else {
                ArrayList<Byte> stream = new ArrayList<>();
                ByteReader.writeLengthPrefixedString(getDateString(), stream);
                ByteReader.writeLengthPrefixedString(this.userId, stream);
                ByteReader.writeListToFile(uvPath, stream);
                callUv = true;
            }
        } catch (Exception e) {
            // An unreadable marker is overwritten with a fresh one, so the next call today returns
            // false.
            e.printStackTrace();
            ArrayList<Byte> stream = new ArrayList<>();
            ByteReader.writeLengthPrefixedString(getDateString(), stream);
            ByteReader.writeLengthPrefixedString(this.userId, stream);
            ByteReader.writeListToFile(uvPath, stream);

            DebugLog.logError("time_statistics", "文件读取错误");
            callUv = true;
        }

        return callUv;
    }


    /**
     * Clears the window and total tick counts but keeps effectiveTime, so unsaved active time can
     * still be written.
     */
    public void reset() {
        totalTime = 0;
        remainingTime = 0;
    }


    //生成上传数据的校验值
    public String buildCheckCode(String resKey, String runData, String uid, String time) {
        String resultToCheck = "";
        String originStr = runData + uid + time;
        String message = Md5Util.md5(originStr);
        message = message.toLowerCase();
        try {
            String everyResult = main.opalyer.Root.Base64Decoder.encode(RsaEncryptor.encryptWithPublicKey((message).getBytes(), RsaEncryptor.loadPublicKey(resKey)));
            // The second pass encodes the percent signs from the first, so a Base64 "+" becomes
            // %2B and then %252B.
            everyResult = URLEncoder.encode(everyResult, "utf-8");
            everyResult = URLEncoder.encode(everyResult, "utf-8");
            resultToCheck = everyResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultToCheck;
    }


    //获取resKey，本地没有时从服务器获取
    public String fetchResKey(){
        
        String resKey = "";
        String testRequest;
        resKey = getLocalResKey();
        if (TextUtils.isEmpty(resKey)) {
            try {
                if (TextUtils.isEmpty(MyApplication.webConfig.runtimeKey)) {
                    DebugLog.logDebug("time_statistics", "服务器接口还没准备好呢");
                    resKey = "";
                } else {
                    DefaultHttp http = new DefaultHttp();
                    OrgHasnMap hasnMap = new OrgHasnMap().
                            put("uid", userId).
                            put("mTvDate", getDateString()).
                            put("check", "andoroid").
                            put("token", MyApplication.userData.login.token);
                    testRequest = http.createGet().
                            url(MyApplication.webConfig.runtimeKey + "/getkey").
                            setCache(0).
                            setParam(hasnMap.getHashMap()).
                            getResultSynBeString();

                    if (testRequest != null) {
                        try {
                            JSONObject jsonResKey = new JSONObject(testRequest);
                            if (jsonResKey.optInt("status") == 1) {
                                resKey = jsonResKey.optString("data");
                                DebugLog.logDebug("time_statistics", "resKey_get_from_net");
                                String rcFilePath = MyApplication.appContext.getFilesDir().getAbsolutePath() + "/rc";
                                ArrayList<Byte> stream = new ArrayList<>();
                                //头部标识
                                ByteReader.writeString(magic, stream);
                                //密码
                                ByteReader.writeLengthPrefixedString(password, stream);
                                //resKey
                                ByteReader.writeLengthPrefixedString(resKey, stream);
                                //写入
                                ByteReader.writeListToFile(rcFilePath, stream);
                                DebugLog.logDebug("time_statistics", "resKey_local_write");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resKey;
    }

    /**
     * Reads the cached key when <filesDir>/rc was modified less than an hour (3,600,000 ms) ago
     * and its header and password match; otherwise returns an empty string. A missing file reports
     * lastModified 0, so the interval is huge and it takes the timeout branch before the exists
     * check.
     */
    public String getLocalResKey() {
        String resKey = "";
        try {
            String rcFilePath = MyApplication.appContext.getFilesDir().getAbsolutePath() + "/rc";
            File rKeyFile = new File(rcFilePath);
            long oneHour = 60 * 60 * 1000;
            long lastModified = rKeyFile.lastModified();
            long interval = System.currentTimeMillis() - lastModified;
            if (interval >= oneHour) {
                DebugLog.logDebug("time_statistics", "resKey_time_out 1h");
            } else {
                if (rKeyFile.exists()) {
                    ByteReader br = new ByteReader(rcFilePath, false);
                    String magic = br.readShortString();
                    if (magic.equals(this.magic) && br.readString().equals(this.password)) {
                        resKey = br.readString();
                        DebugLog.logDebug("time_statistics", "resKey_tet_from_local");
                        br.release();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resKey;
    }

    //获取当天日期
    public String getDateString() {
        long currentTime;
        String date;
        currentTime = System.currentTimeMillis();
        date = new SimpleDateFormat("yyyy:MM:dd").format(new Date(currentTime));
        return date;
    }
}
