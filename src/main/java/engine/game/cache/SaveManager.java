/*
 * Keeps the app-wide set of local save slots, each with a numeric sync state, and reconciles them
 * with a cloud archive. It also pushes second-playthrough data on a frame countdown. The
 * constructor sizes the slots from config. loadLocalSlots fills them from .oges files, and
 * applySlot merges a cloud record into one slot, writing cloud-won records back to disk and
 * setting state 13, 14, 15 or 16. serializeSlots, uploadSlot and uploadPending send local records
 * through cloudSave. scheduleUpload and requestUpload arm a countdown that uploadIfDue, called
 * every frame, turns into a background upload. It shares userDir and loaded with
 * engine.game.data.SaveManager, and release drops the singleton so the next getInstance rebuilds
 * from current config.
 */
package engine.game.cache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import engine.GameFlowers.FlowerCacheHelper;
import engine.asset.BitmapUtils;
import engine.asset.ByteReader;
import engine.asset.GameState;
import engine.game.model.SaveData;
import engine.game.serial.SaveWriter;
import engine.game.scene.SaveFileManager;
import engine.game.session.GameTimer;
import engine.oplayer.GameTimeTracker;

import app.game.Settings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.business.downgame.data.DDownOverData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存档管理器：管理本地存档槽状态，并与云端同步存档和二周目数据。
 */
public class SaveManager {
    /**
     * Created lazily by getInstance and set back to null by release, so each instance only lives
     * until the next release.
     */
    private static SaveManager instance;

    // ════════════════════════════════════
    //  数据
    // ════════════════════════════════════

    /** 存档槽数据（null=空槽） */
    public List<SaveData> slots;

    /** 每个存档槽的同步状态（13~16） */
    public int[] slotStates;

    /** 上传请求计数（>20 时强制上传） */
    private int retryCount;

    /** 云端同步接口 */
    private CloudArchive cloudApi;

    /**
     * Filled from engine.game.data.SaveManager.loadCloudHistory() in the constructor and sent by reportSaveId().
     */
    public int appId;

    /** 当前游戏的版本号 */
    public int saveVersion;

    /** 当前游戏的 GUID */
    public String guid;

    /** 当前花束数 */
    public int flowers;

    /** 缓存的存档截图 */
    public Bitmap screenshot;

    /** 是否已执行过一次登录同步 */
    public boolean loginSynced;

    public boolean dirty;

    /** 上传倒计时帧数（-1=无待上传） */
    private int uploadCountdown;

    public boolean restored;

    /** 云端存档是否尚未成功加载 */
    private boolean firstLoad;

    /** 私有构造 */
    private SaveManager() {
        cloudApi = new CloudArchive();
        appId = engine.game.data.SaveManager.loadCloudHistory();

        loginSynced = false;
        dirty = false;
        uploadCountdown = -1;
        restored = false;

        // Marks the static loaded flag on the data-side manager as soon as a cache instance
        // exists; release sets the same flag.
        engine.game.data.SaveManager.loaded = true;
        firstLoad = true;

        // 读取配置，初始化槽状态与存档槽（null=空槽）
        int slotCount = GameState.config.stats.effects.offsetX;
        // slotStates and slots share one length from config, so index i means the same slot in
        // both; states start at 0 until refreshSlotStates or applySlot assigns them.
        slotStates = new int[slotCount];
        slots = new ArrayList<>();
        // Pre-filling with nulls lets loadLocalSlots and applySlot call slots.set(i, ...), which
        // would throw IndexOutOfBoundsException on an empty list.
        for (int i = 0; i < slotCount; i++) slots.add(null);

        // 从游戏配置读取 GUID/版本，配置缺失时回退到 game.in
        saveVersion = GameTimeTracker.getInstance().slot;
        guid = GameState.session != null ? GameState.session.guid : null;
        // Falls back to game.in when the session GUID is missing or shorter than two characters,
        // or the tracked version is 0; for example, guid "a" triggers the fallback.
        if (guid == null || guid.length() < 2 || saveVersion == 0) {
            String gameIn = GameState.resourcePath + "game.in";
            DDownOverData d = new DDownOverData(gameIn);
            guid = d.guid;
            saveVersion = d.ver;
        }
    }

    /** 获取单例 */
    public static SaveManager getInstance() {
        if (instance == null) instance = new SaveManager();
        return instance;
    }

    // ════════════════════════════════════
    //  云端同步
    // ════════════════════════════════════

    /**
     * 将状态为 13 或 15 的存档序列化，用于上传云端
     */
    public String serializeSlots() {
        List<SaveData> list = new ArrayList<>();
        // Returns null when states were never allocated, but an empty string when no slot
        // qualifies, so callers can tell the two apart.
        if (slotStates == null) return null;
        // Only states 13 (pending) and 15 (local newer) are collected; applySlot uses 14 when both
        // sides match or the cloud copy was just adopted, and 16 when the cloud overwrote local,
        // so those slots are skipped.
        for (int i = 0; i < slotStates.length; i++) {
            switch (slotStates[i]) {
                case 13:   // 待上传
                    list.add(slots.get(i));
                    break;
                case 15: // 本地较新
                    list.add(slots.get(i));
                    break;
            }
        }
        if (list.size() == 0) return "";
        SaveWriter writer = new SaveWriter();
        return writer.toJsonList(list, list.size());
    }

    /**
     * 上传单个存档槽
     * slotStates[id]=13;
     */
    public void uploadSlot(final int id) {
        try {
            // The try only guards starting the thread; exceptions thrown inside run are not caught
            // here.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (slotStates != null) {
                        // The slot is marked pending before serializing. It uses the one-argument
                        // serialize (toJson), not the plain form writeSlot uses for disk.
                        slotStates[id] = 13;
                        String data = (new SaveRecordFactory()).serialize(slots.get(id));
                        cloudSave(data, id);
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("HESHANG", e.toString());
        }
    }

    /**
     * 上传数据到云端
     * @param data
     * @param index 存档槽序号，-1 表示不上传截图
     */
    public void cloudSave(String data, int index) {
        // 上传截图
        String url = "";
        // An index of -1 leaves url empty, so batch uploads such as uploadPending skip the
        // screenshot step entirely.
        if (index != -1) url = cloudApi.uploadPicture(index);
        if (url.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // The payload is read as an object keyed by slot number plus one, so slot 0 is
                // looked up under "1".
                String inner = jsonObject.optString((index + 1) + "");
                SaveRecordFactory fac = new SaveRecordFactory();
                // The record is reparsed so its thumbnail can carry the uploaded URL and drop the
                // inline screenshot before being reserialized.
                SaveData sd = fac.parseRecord(index, inner, true);
                sd.thumbnail.cloudImageUrl = url;
                sd.thumbnail.screenshot = "";
                data = fac.serialize(sd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // The state array itself is handed to syncArchive along with the payload.
        cloudApi.syncArchive(MyApplication.webConfig.cloudUrl + "cloud_save", data, this.guid, index, slotStates);
    }

    /**
     * 从云端加载存档，成功后不再重复加载
     */
    public boolean loadCloud() {
        boolean loaded = false;
        // After one successful query, firstLoad stays false and later calls return false without
        // contacting the server, so false means either failure or already loaded.
        if (firstLoad) {
            loaded = cloudApi.queryArchives(MyApplication.webConfig.cloudUrl + "cloud_load", guid);
            if (loaded) {
                firstLoad = false;
            }
        }
        return loaded;
    }

    /**
     * 将二周目数据上传到云端
     */
    public void uploadSaveEx(String data, boolean countingDown) {
        // The first '|'-separated field is a numeric mark: "0|..." is skipped and "3|abc" is
        // uploaded. Data with no '|' is parsed whole, and a non-numeric first field throws
        // NumberFormatException to the caller.
        if (data == null || "".equals(data)) return;
        // 标记为0时无需上传
        int mark = Integer.valueOf(data.split("\\|", -1)[0]);
        if (mark == 0) {
            Log.d("WEB", "无需上传二周目");
        } else {
            cloudApi.uploadSecondPlaythrough(data, MyApplication.webConfig.cloudUrl + "cloud_save_ex", guid, countingDown);
        }
    }

    /**
     * 读取第二周目
     */
    public int loadExVersion(int version) {
        return cloudApi.downloadSecondPlaythrough(MyApplication.webConfig.cloudUrl + "cloud_load_ex", guid, version);
    }

    /**
     * 从云端读取第二周目数据
     */
    public int getCloudExCount() {
        // checkUpload calls this instead of loading local variables while the game timer is
        // counting down.
        return cloudApi.syncVars(MyApplication.webConfig.cloudUrl + "cloud_load_ex", guid);
    }


    // ════════════════════════════════════
    //  公共 API
    // ════════════════════════════════════
    public void release() {
        // After the list is nulled, methods that index slots without a null check cannot be used
        // until getInstance builds a new instance.
        if (slots != null) {
            slots.clear();
            slots = null;
        }
        instance = null;
        engine.game.data.SaveManager.loaded = true;
        // Clearing userDir makes the next syncWithCloud or loadLocalSlots rebuild it from the
        // logged-in uid.
        engine.game.data.SaveManager.userDir = "";
        // Frees the cached screenshot's pixel memory; the isRecycled check avoids recycling it
        // twice.
        if (screenshot != null && !screenshot.isRecycled()) {
            screenshot.recycle();
            screenshot = null;
        }
    }

    /** 读取花束数 */
    public void loadFlowers() {
        // A negative per-game value falls back to the config code, where -2 becomes 0. For
        // example, readGameValue -1 with readConfigCode -2 gives flowers 0, while readConfigCode
        // -1 leaves flowers at -1.
        int state = FlowerCacheHelper.readGameValue(GameState.gindex);
        if (state < 0) {
            state = FlowerCacheHelper.readConfigCode(GameState.gindex + "");
            if (state == -2) state = 0;
        }
        flowers = state;
    }

    /** 存档槽数量是否为0 */
    public boolean isEmpty() {
        // Flower data is initialized first because config.getRemaining is read right after; the
        // result is true when the remaining count is zero or below.
        GameState.initGameFlowers();
        return GameState.config.getRemaining() <= 0;
    }

    /** 花束数是否大于0 */
    public boolean hasPositiveFlowers() {
        GameState.initGameFlowers();
        // flowerSum is a string: null or empty counts as 0 and "2.5" gives true. A non-numeric
        // string throws NumberFormatException.
        float sum = GameState.gameFlowers.flowerSum != null && GameState.gameFlowers.flowerSum.length() > 0
                ? Float.parseFloat(GameState.gameFlowers.flowerSum) : 0;
        return sum > 0;
    }

    /** 清空一个存档槽并删除其本地文件 */
    public void deleteSlot(int index) {
        // Only the slot entry and its two files are cleared; slotStates[index] keeps its previous
        // value.
        slots.set(index, null);
        // Both the .oges file and the thumbnail are looked up under SaveFileManager.getSavePath(),
        // where saveSlot and BitmapUtils.saveBitmap write them.
        File saveFile = new File(SaveFileManager.getSavePath() + engine.game.data.SaveManager.userDir + "save" + index + ".oges");
        if(saveFile.exists()){
            saveFile.delete();
        }
        File picFile = new File(SaveFileManager.getSavePath() + engine.game.data.SaveManager.userDir + "save_pic" + index + ".jpg0cloud");
        if(picFile.exists()){
            picFile.delete();
        }
    }

    /** 每帧调用：倒计时到 0 或请求超过 20 次时上传二周目数据 */
    public void uploadNow() { uploadIfDue(0); }

    /**
     * Each call restarts the countdown at 240 frames and counts one more request. Frequent calls
     * keep postponing the upload, but once more than 20 requests pile up, the next uploadIfDue
     * sends it anyway.
     */
    public void scheduleUpload() {
        uploadCountdown = 4 * 60; // 240 帧后上传
        retryCount++;
    }
    /**
     * Setting the countdown to 0 makes the next uploadIfDue send the data on that same call.
     */
    public void requestUpload() {
        uploadCountdown = 0; // 立即上传
        retryCount++;
    }

    public void uploadIfDue(int upType) {
        // While logged out the countdown does not tick, so pending uploads wait for login.
        if (MyApplication.userData.login.isLogin) {
            // Only positive values decrement; -1 means idle and stays put. After scheduleUpload,
            // the 240th call takes the countdown from 1 to 0 and uploads on that call.
            if (uploadCountdown > 0) uploadCountdown--;
            if (uploadCountdown != -1) Log.d("DSDS", "上传剩余帧数:" + uploadCountdown);
            if (uploadCountdown == 0 || retryCount > 20) {
                try {
                    final String data = GameState.gameState.exVariables.toSaveString(upType);
                    // Both values are captured on the calling thread before the worker starts.
                    final boolean countingDown = GameTimer.getInstance().isCountingDown();

                    // 主动上传时二周目标记为0则取消上传
                    if (upType == 1 && !TextUtils.isEmpty(data) && data.equals("0")) {
                        uploadCountdown = -1;
                        retryCount = 0;
                        Log.d("DSDS", "主动上传时，二周目为0，取消上传");
                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                uploadSaveEx(data, countingDown);
                            }
                        }).start();
                        // Counters reset once the thread is started, not when the upload finishes.
                        uploadCountdown = -1;
                        retryCount = 0;
                    }
                } catch (Exception e) {
                    // If toSaveString throws, the counters are not reset, so a countdown of 0
                    // fires again on the next call.
                    e.printStackTrace();
                }
            }
        }
    }

    /** 同步完成回调 */
    public interface SyncCallback {
        void onDone();
    }

    /**
     * 登录用户的同步流程，主线程调用时在新线程中执行。
     */
    public void syncWithCloud(final SyncCallback callback) {
        // Logged-out users get no work and no callback.
        if(MyApplication.userData.login.isLogin){

            // On the main thread, userDir is set from the uid and the work moves to a new thread,
            // so the callback runs on that worker. Off the main thread, the same steps run inline
            // without the userDir step.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // 确保用户目录已设置
                if (MyApplication.userData.login.isLogin && TextUtils.isEmpty(engine.game.data.SaveManager.userDir)) {
                    engine.game.data.SaveManager.userDir = MyApplication.userData.login.uid + "/";
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        GameState.initGameFlowers();
                        // loginSynced limits migrateSaves(12) to once per instance; release
                        // creates a fresh instance, which migrates again.
                        if (MyApplication.userData.login.isLogin && !getInstance().loginSynced) {
                            engine.game.data.SaveManager.migrateSaves(12);
                            getInstance().loginSynced = true;
                        }
                        getInstance().checkUpload();
                        if (callback != null) callback.onDone();
                    }
                }).start();
            } else {
                GameState.initGameFlowers();
                if (MyApplication.userData.login.isLogin && !getInstance().loginSynced) {
                    engine.game.data.SaveManager.migrateSaves(12);
                    getInstance().loginSynced = true;
                }
                getInstance().checkUpload();
                if (callback != null) callback.onDone();
            }
        }
    }

    /**
     * 检查是否需要上传存档
     */
    public void checkUpload() {
        if (MyApplication.userData.login.isLogin) {
            // While the timer counts down, only the cloud count is fetched; otherwise local
            // variables are loaded, and if that fails, anonymous variables are migrated.
            if(GameTimer.getInstance().isCountingDown()){
                getCloudExCount();
            }else{
                boolean ret = engine.game.data.SaveManager.loadVars();
                if (!ret) {
                    boolean migrated = engine.game.data.SaveManager.migrateAnonymousVars();
                    if (migrated) {
                        // requestUpload zeroes the countdown, so uploadIfDue(1) uploads
                        // immediately unless the data is exactly "0".
                        getInstance().requestUpload();
                        getInstance().uploadIfDue(1);
                    }
                }
            }
        }
    }

    /**
     * 上传带有挂起标记的存档，上传前清除标记并写回本地。
     */
    public void uploadPending() {
        List<SaveData> saveDatas = null;
        // Each flagged slot has its flag cleared and its saveTime raised by 1000, then is
        // rewritten to disk. This copy then compares newer in applySlot than any record still
        // holding the old saveTime.
        if (SaveManager.getInstance().slots != null) {
            saveDatas = new ArrayList<>();
            for (int i = 0; i < slots.size(); i++) {
                if (slots.get(i) != null && slots.get(i).header.isFreeLimit == 1) {
                    slots.get(i).header.isFreeLimit = 0;
                    slots.get(i).header.saveTime = slots.get(i).header.saveTime + 1000L;
                    saveDatas.add(slots.get(i));
                    SaveManager.getInstance().writeSlot(i);
                }
            }
        }
        if (saveDatas != null && saveDatas.size() > 0) {
            String ret;
            SaveWriter writer = new SaveWriter();
            ret = writer.toJsonList(saveDatas, saveDatas.size());
            // Index -1 sends the batch without uploading screenshots.
            cloudSave(ret, -1);
        }
    }

    /** 上报到服务器 */
    public void reportSaveId() {
        cloudApi.uploadReadCount(appId, SaveFileManager.getSavePath());
    }

    /** 是否有存档 */
    public boolean hasSaves() {
        // Null-safe, so this works after release: it returns false.
        int count = slots == null ? 0 : slots.size();
        for (int i = 0; i < count; i++) {
            if (slots.get(i) != null) return true;
        }
        return false;
    }

    /** 重置槽状态：有数据=15，无数据=14 */
    public void refreshSlotStates() {
        // Used to reset states without cloud data: filled slots become 15 (local newer) and empty
        // ones 14.
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i) != null) {
                slotStates[i] = 15;
            } else {
                slotStates[i] = 14;
            }
        }
    }


    /**
     * 从所有的 oges 存档文件读取存档数据
     */
    public void loadLocalSlots() {
        // userDir is built from the uid when empty, so the paths below point at the current user's
        // folder.
        if (engine.game.data.SaveManager.userDir == null || "".equals(engine.game.data.SaveManager.userDir)) {
            engine.game.data.SaveManager.userDir = MyApplication.userData.login.uid + "/";
        }
        SaveRecordFactory sys = new SaveRecordFactory();
        for (int i = 0; i < slots.size(); i++) {
            // A missing file makes parseRecord return null, so each index is overwritten with
            // either disk data or an empty slot.
            SaveData data = sys.parseRecord(i, SaveFileManager.getSavePath() + engine.game.data.SaveManager.userDir + "save" + i + ".oges", false);
            slots.set(i, data);
        }
    }

    public boolean checkSubStory(String data) {
        data.split("SubStory");
        return false;
    }

    /** 将存档槽写入本地 */
    private void writeSlot(int index) {
        // Uses the same path pattern as deleteSlot and loadLocalSlots, so all three touch one file
        // per slot.
        String path = SaveFileManager.getSavePath() + engine.game.data.SaveManager.userDir + "save" + index + ".oges";
        SaveRecordFactory sys = new SaveRecordFactory();
        // Disk writes use the two-argument serialize with true, which calls
        // SaveWriter.toJsonPlain.
        String data = sys.serialize(slots.get(index), true);

        ArrayList<Byte> dataList = new ArrayList<>();
        // The JSON string is encoded into a byte list by ByteReader and then written to the path
        // in one step.
        ByteReader.writeString(data, dataList);
        ByteReader.writeFile(path, dataList);

        SaveFileManager.copyFilesForSlot(2, index);
    }

    /**
     * 合并一个存档槽的云端数据与本地数据，并更新槽状态
     */
    public void applySlot(int index, String data, SaveRecordFactory sys) throws JSONException {
        String content = data;
        SaveData slotDataCloud = null;
        // A null data means the cloud holds no record for this slot.
        if (content != null) slotDataCloud = sys.parseRecord(index, content, true);
        // data2是本地数据，已经读入到了内存
        SaveData data2 = slots.get(index);

        boolean isOverFromCloud = false;

        // Neither side has data, so the slot stays empty and is marked 14.
        if (data2 == null && content == null) {
            slotStates[index] = 14;
        } else if (data2 != null && content == null) {
            // cloud no save data but exist in local ,upload it.
            slotStates[index] = 13;
            // Local only: the slot keeps local data and is marked 13 so serializeSlots will upload
            // it.
            slots.set(index, data2);
        } else if (data2 == null && content != null) {
            // cloud has date but local doesn's exist with it,add cloud data to local
            slotStates[index] = 14;
            // Cloud only: the cloud record is adopted and written to disk, and its thumbnail is
            // refreshed below.
            slots.set(index, slotDataCloud);
            // 云端存档写入本地
            writeSlot(index);
            isOverFromCloud = true;
        } else if (slotDataCloud.header.saveTime == data2.header.saveTime) {
            // equals
            slotStates[index] = 14;
            // Equal times: the cloud copy replaces local and is rewritten, but the thumbnail is
            // only regenerated if the picture file is missing.
            slots.set(index, slotDataCloud);
            // 云端存档写入本地
            writeSlot(index);
        } else if (slotDataCloud.header.saveTime > data2.header.saveTime) {
            // fromcloud > localhost
            // 云端覆盖了本地
            isOverFromCloud = true;
            // Cloud newer, for example cloud 5000 against local 4000: state 16, and the local file
            // and thumbnail are replaced.
            slotStates[index] = 16;
            slots.set(index, slotDataCloud);
            // 云端存档写入本地
            writeSlot(index);
        } else if (slotDataCloud.header.saveTime < data2.header.saveTime) {
            // local > fromcloud
            slotStates[index] = 15;
            // Local newer: kept in memory and not written; state 15 puts it in the next
            // serializeSlots upload.
            slots.set(index, data2);
        }
        try {
            if (slotDataCloud != null && slotDataCloud.thumbnail != null) {
                File f = new File(SaveFileManager.getSavePath() + engine.game.data.SaveManager.userDir + "save_pic" + index + ".jpg0cloud");
                // The thumbnail is regenerated when no local picture exists or when cloud data
                // overwrote the slot.
                if(!f.exists() || isOverFromCloud){
                    // The inline thumbnail is tried first, then a download by URL and saveTime;
                    // the result lands in the shared GameState.bitmap.
                    GameState.bitmap = slotDataCloud.thumbnail.toBitmap();
                    if (GameState.bitmap == null) {
                        GameState.bitmap = cloudApi.downloadBitmap(slotDataCloud.thumbnail.cloudImageUrl, slotDataCloud.header.saveTime);
                    }
                    if (GameState.bitmap != null) {
                        // 按配置比例缩放后再存
                        float ratio = GameState.config.stats.effects.priority * 1f / 100;

                        Bitmap output = Bitmap.createBitmap((int) (ratio * Settings.maxSize), (int) (ratio * Settings.minSize), Bitmap.Config.ARGB_4444);
                        Canvas canvas = new Canvas(output);
                        Matrix matrix = new Matrix();
                        // Width and height are scaled separately to fill the target exactly, so
                        // the source aspect ratio is not kept.
                        float scaleWidth = ratio * Settings.maxSize / GameState.bitmap.getWidth();
                        float scaleHeight = ratio * Settings.minSize / GameState.bitmap.getHeight();
                        matrix.setScale(scaleWidth, scaleHeight);
                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        canvas.drawBitmap(GameState.bitmap, matrix, paint);

                        BitmapUtils.saveBitmap(engine.game.data.SaveManager.userDir + "save_pic" + index + ".jpg0cloud", output, Bitmap.CompressFormat.JPEG, false);
                        SaveFileManager.copyFilesForSlot(7, index);
                    }
                }

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
