/*
 * Keeps per-game flower counts in step between the server's "game_flower_by_me" action and small
 * binary cache files under flowerDir, and sends flowers. The fetch methods share one pattern: a
 * GET request, a cache write when the status is 1, and on failure a read of the cached copy, so
 * callers still get the last known value offline. The .ufCache layout written by writeFlowerCache
 * is what readCachedFlowers and readCachedFlowerSum skip through, so all three must agree on field
 * order. sendFlowers reports through a Handler and the single static sendListener. Other helpers
 * read marker-tagged config files to decide whether game data needs refreshing.
 */
package engine.GameFlowers;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.dalveto.R;

import engine.asset.ByteReader;
import engine.asset.GameInfo;
import engine.game.session.GameInfoLoader;
import engine.game.session.GameTimer;

import app.game.Settings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.gamedetail.detail.data.SendFlowerByMeBean;

import org.json.JSONObject;

public class FlowerCacheHelper
{
    /**
     * Root for the per-game files used here: <gameIndex>.ufCache, <gameIndex>.Config and
     * task/<gindex>/<taskId>.Cache.
     */
    public static String flowerDir = OrgConfigPath.PathBase + "flower/";
    
    /**
     * Callback for sendFlowers; errorMsg is 1 on success and -909 on any failure, and num is the
     * amount that was requested.
     */
    public interface FlowerSendListener
    {
        public void OnSendFlowersFinish(int errorMsg, int num, Context context);
    }
    
    /**
     * Single shared listener slot; setSendListener replaces it, and sendFlowers reads it from its
     * worker thread.
     */
    static FlowerSendListener sendListener;
    
    /**
     * Returns the caller's flower value for a game as text. With cacheOnly the result is a flower
     * count, taken from a cache under 3 seconds old or refreshed from the server. Otherwise it is
     * the stored sum string, refreshed under a timeout. Both paths only log network and parse
     * errors and fall back to whatever cache exists, giving "0" when there is none.
     */
    public static String fetchRestFlowers(int gameIndex, String token, boolean cacheOnly)
    {
        // When Settings.initialized is set, the fixed "999" is returned and neither the network
        // nor the cache is touched.
        if (Settings.initialized)
        {
            return "999";
        }
        if (cacheOnly)
        {
            try
            {
                // Passing true makes a cache older than 3000 ms read as 0, so only a fresh,
                // positive cached count skips the request; a real count of 0 also falls through to
                // the network.
                int restFlower = readCachedFlowers(gameIndex, true);
                
                if (restFlower > 0)
                {
                    return String.valueOf(restFlower);
                }
                
                OrgHasnMap flowersMap = new OrgHasnMap().put("action", "game_flower_by_me").put("token", token)
                        .put("gindex", String.valueOf(gameIndex));
                
                String result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase)
                        .setParam(flowersMap.getHashMap()).getResultSynBeString();
                if (result != null)
                {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("status") == 1)
                    {
                        // The opt getters let missing counts default to 0 instead of throwing,
                        // unlike the strict getters in the branch below.
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        int num = jsonData.optInt("num");
                        int wildFlowerNum = jsonData.optInt("wild_flower_num");
                        int freshFlowerNum = jsonData.optInt("fresh_flower_num");
                        int tanhuaFlowerNum = jsonData.optInt("tanhua_flower_num");
                        double sum = jsonData.optDouble("sum");
                        writeFlowerCache(gameIndex, num, wildFlowerNum, freshFlowerNum, tanhuaFlowerNum, String.valueOf(sum));
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // Reads again with cacheOnly false so the file's age is ignored; this returns the
            // cache just written, or an older one if the request failed.
            return String.valueOf(readCachedFlowers(gameIndex, false));
            
        }
        
        try
        {
            OrgHasnMap flowersMap = new OrgHasnMap().put("action", "game_flower_by_me").put("token", token)
                    .put("gindex", String.valueOf(gameIndex));
            
            String result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase)
                    .setParam(flowersMap.getHashMap())
                    .setTimeout(3000).getResultSynBeString();
            if (result != null)
            {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("status") == 1)
                {
                    // The strict getters throw on a missing num, flower count or sum, which skips
                    // the cache write; only tanhua_flower_num is optional.
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    int num = jsonData.getInt("num");
                    int wildFlowerNum = jsonData.getInt("wild_flower_num");
                    int freshFlowerNum = jsonData.getInt("fresh_flower_num");

                    double sum = jsonData.getDouble("sum");
                    int tanhuaFlowerNum = jsonData.optInt("tanhua_flower_num");

                    writeFlowerCache(gameIndex, num, wildFlowerNum, freshFlowerNum,
                            tanhuaFlowerNum, String.valueOf(sum));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Unlike the cacheOnly branch, this returns the stored sum string rather than a count.
        return readCachedFlowerSum(gameIndex);
    }
    
    /**
     * Fetches the caller's flower record for a game. On status 1 it builds GameFlowerData from the
     * data object and saves it to .ufSelfCache. On any other status, a null response or any
     * exception, it returns a new object filled from that cache, left at its defaults when no
     * cache file exists.
     */
    public static GameFlowerData loadFlowerData(int gindex, String token){
        GameFlowerData flowerData = null;
        try
        {
            OrgHasnMap flowersMap = new OrgHasnMap().put("action", "game_flower_by_me").put("token", token)
                    .put("gindex", String.valueOf(gindex));
            
            String result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase)
                    .setParam(flowersMap.getHashMap()).getResultSynBeString();
            if (result != null)
            {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("status") == 1)
                {
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    flowerData = new GameFlowerData(jsonData);
                    flowerData.saveCache();
                }
                else{
                    flowerData =  new GameFlowerData();
                    flowerData.loadCache(gindex);
                }
            }
            else{
                flowerData =  new GameFlowerData();
                flowerData.loadCache(gindex);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            flowerData = new GameFlowerData();
            flowerData.loadCache(gindex);
        }

        return flowerData;
    }
    
    /**
     * Reads the remaining flower count from <gameIndex>.ufCache, laid out as version int, game
     * index int, num int, two more ints, sum string, then a trailing int. A version other than
     * GameCacheConfig.cacheVersion, or a different stored game index, deletes the file and yields
     * 0.
     */
    public static int readCachedFlowers(int gameIndex, boolean cacheOnly)
    {
        String path = flowerDir + gameIndex + ".ufCache";
        int flowers = 0;
        try
        {
            File file = new File(path);
            if (file.exists())
            {
                if (cacheOnly)
                {
                    long starTime = file.lastModified();
                    long currentTime = System.currentTimeMillis();
                    // Example: a file modified 5000 ms ago gives 5000 > 3000, so 0 is returned
                    // without reading the file.
                    if ((currentTime - starTime) > 3000)
                    {
                        return flowers;
                    }
                }
                ByteReader reader = new ByteReader(path, true);
                int version = reader.readInt();
                if (GameCacheConfig.cacheVersion != version)
                {
                    file.delete();
                }
                else if (gameIndex != reader.readInt())
                {
                    file.delete();
                }
                else
                {
                    int num = reader.readInt();
                    reader.readInt();
                    reader.readInt();
                    reader.readString();
                    // The trailing int, which writeFlowerCache writes as tanhuaFlowerNum, is read
                    // here as buyNum.
                    int buyNum = reader.readInt();
                    reader.release();

                    GameTimer gTimer = GameTimer.getInstance();
                    // While GameTimer is counting down, buyNum is not subtracted. Example: num 10
                    // and buyNum 4 with no countdown gives 6.
                    boolean isbUnLock = gTimer.isCountingDown();

                    if (!isbUnLock)
                    {
                        num -= buyNum;
                    }

                    // A negative difference leaves flowers at 0, so this method never returns a
                    // negative count.
                    if (num >= 0)
                    {
                        flowers = num;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return flowers;
    }
    
    /**
     * Returns the sum string stored after the three count ints in <gameIndex>.ufCache. It returns
     * "0" if the file is missing or unreadable, or was deleted for a version or index mismatch. No
     * age check applies.
     */
    public static String readCachedFlowerSum(int gameIndex)
    {
        String path = flowerDir + gameIndex + ".ufCache";
        String result = "0";
        try
        {
            File file = new File(path);
            if (file.exists())
            {
                ByteReader reader = new ByteReader(path, true);
                int version = reader.readInt();
                if (GameCacheConfig.cacheVersion != version)
                {
                    file.delete();
                }
                else if (gameIndex != reader.readInt())
                {
                    file.delete();
                }
                else
                {
                    reader.readInt();
                    reader.readInt();
                    reader.readInt();
                    result = reader.readString();
                    reader.release();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Overwrites <gameIndex>.ufCache. The write order here is the layout both readers skip
     * through: version, game index, num, wildFlowerNum, freshFlowerNum, sum, tanhuaFlowerNum.
     * Changing it means changing both readers; files stamped with another cacheVersion are deleted
     * by them.
     */
    public static void writeFlowerCache(int gameIndex, int num, int wildFlowerNum, int freshFlowerNum, int tanhuaFlowerNum,String sum)
    {
        String path = flowerDir + gameIndex + ".ufCache";
        File file = new File(path);
        if (file.exists())
        {
            file.delete();
        }
        List<Byte> data = new ArrayList<Byte>();
        ByteReader.writeInt(GameCacheConfig.cacheVersion, data);
        ByteReader.writeInt(gameIndex, data);
        ByteReader.writeInt(num, data);
        ByteReader.writeInt(wildFlowerNum, data);
        ByteReader.writeInt(freshFlowerNum, data);
        ByteReader.writeString(sum, data);
        ByteReader.writeInt(tanhuaFlowerNum, data);
        ByteReader.writeFile(path, data);
    }
    
    /**
     * Sends num flowers for a game on a new thread and returns at once. The Handler is created on
     * the calling thread, so that thread needs a Looper. After the request, the static listener,
     * if set, is called on the worker thread with 1 or -909.
     */
    public static void sendFlowers(final Context context, final int num, final int gameIndex, final String token, final String groupId, final int flowerPlace)
    {
        
        final Handler handler = new Handler(){
            
            @Override
            public void handleMessage(Message msg)
            {
                try
                {
                    int flag = msg.what;
                    String errMessage = (String) msg.obj;
                    // Status 1 means success and shows nothing; any other value, including -909,
                    // shows msg.obj as a toast.
                    if (flag != 1)
                    {
                        ToastHelper.showToast(context,errMessage);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
        try
        {
            new Thread(new Runnable()
            {
                
                @Override
                public void run()
                {
                    // result starts as success and becomes -909 on any failure, while msg.what
                    // carries the raw server status whenever one was parsed.
                    int result = 1;
                    Message msg = handler.obtainMessage();
                    OrgHasnMap hashMap = new OrgHasnMap().put("action", "send_flower").put("gindex", String.valueOf(gameIndex))
                            .put("num", String.valueOf(num)).put("flower_place", String.valueOf(flowerPlace))
                            .put("group_id", groupId)
                            .put("token", token);
                    
                    try
                    {
                        String resultStr = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase)
                                .setParam(hashMap.getHashMap()).getResultSynBeString();
                        if (resultStr != null)
                        {
                            JSONObject jsonObject = new JSONObject(resultStr);
                            int status = jsonObject.getInt("status");
                            String mess = jsonObject.getString("msg");
                            msg.what = status;
                            msg.obj = mess;
                            if (status == 1)
                            {
                                try
                                {
                                    // Adjusts the cached balances locally: restFlowers is spent
                                    // first and the shortfall comes out of restRainbow. Example:
                                    // restFlowers "3" and num 5 give restFlowers "0" and
                                    // restRainbow reduced by 2. A non-numeric restFlowers throws
                                    // and is only logged, leaving both balances unchanged.
                                    int mySecondFlower = Integer.valueOf(MyApplication.userData.login.restFlowers).intValue();
                                    if (mySecondFlower >= num)
                                    {
                                        mySecondFlower = mySecondFlower - num;
                                        MyApplication.userData.login.restFlowers = (mySecondFlower + "");
                                    }
                                    else
                                    {
                                        MyApplication.userData.login.restFlowers = "0";
                                        int leftRainbowFlower = num - mySecondFlower;
                                        MyApplication.userData.login.restRainbow -= leftRainbowFlower;
                                        
                                    }
                                }
                                catch (Exception e2)
                                {
                                    e2.printStackTrace();
                                }
                            }else{
                                result = -909;
                            }
                        }else{
                            // A null response is treated like a network failure, with the
                            // localized net_error text as the toast.
                            msg.what = -909;
                            result =  -909;
                            msg.obj = ResourceHelper.getStringRes(context, R.string.net_error);
                        }

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        result =  -909;
                        msg.what = -909;
                        msg.obj = ResourceHelper.getStringRes(context, R.string.net_error);
                    }
                    // The toast message is queued before the listener runs, and the listener runs
                    // whatever the outcome.
                    handler.sendMessage(msg);
                    if (sendListener != null)
                    {
                        sendListener.OnSendFlowersFinish(result, num,context);
                    }
                }
            }).start();
        }
        catch (InternalError e)
        {
            // If starting the thread raises InternalError it is only logged; no request is made
            // and neither the handler nor the listener is called.
            e.printStackTrace();
        }
    }
    
    public static void setSendListener(FlowerSendListener listener)
    {
        sendListener = listener;
    }

    /**
     * Reads <gameIndex>.Config. A missing file counts as valid, while a leading string other than
     * "orgflw", or a following int of 0, makes it invalid.
     */
    private static boolean isConfigValid(int gameIndex) {
        String path = flowerDir + gameIndex + ".Config";
        boolean isFlowerGame = true;

        File file = new File(path);
        if (file.exists()) {
            ByteReader reader = new ByteReader(path, true);
            String s = reader.readString();
            if (!s.equals("orgflw")) {
                isFlowerGame = false;
            } else {
                int i = reader.readInt();
                if (i == 0) {
                    isFlowerGame = false;
                } else {
                    reader.release();
                }
            }
        }

        return isFlowerGame;
    }

    /**
     * Writes the "orgflw" marker followed by size, the layout isConfigValid reads; a size of 0
     * makes that check fail.
     */
    public static void writeConfig(int gameIndex, int size) {
        String path = flowerDir + gameIndex + ".Config";
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }

        List<Byte> data = new ArrayList<>();
        ByteReader.writeString("orgflw", data);
        ByteReader.writeInt(size, data);
        ByteReader.writeFile(path, data);
    }

    /**
     * Reads fc.in inside folder as a fixed string then an int, and returns the int only when the
     * marker is "orgflw". -2 means a missing file, a wrong marker or a read failure.
     */
    public static int readConfigCode(String folder) {
        String configPath = folder + "/" + "fc" + ".in";
        int flag = -2;
        if (new File(configPath).exists()) {
            try {
                ByteReader reader = new ByteReader(configPath, true);
                String s = reader.readFixedString();
                if (s.equals("orgflw")) {
                    flag = reader.readInt();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Requests the "score" action with the logged-in token. The result data is serialized back to
     * JSON with Gson and parsed into DGameScore, so the mapping follows its SerializedName keys.
     * Returns null on a null or unsuccessful result, or on any exception.
     */
    public static DGameScore fetchGameScore(int gameIndex) {
        DGameScore score = null;
        try {
            OrgHasnMap hashMap = new OrgHasnMap().put("action", "score").put("gindex", String.valueOf(gameIndex)).put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase)
                    .setParam(hashMap.getHashMap()).getResultSyn();
            if (result != null) {
                if (result.isSuccess()) {
                    Gson gson = new Gson();
                    String strResult = gson.toJson(result.getData());
                    score = gson.fromJson(strResult, DGameScore.class);
                    if (score != null) {
                        score.check();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return score;
    }


    /**
     * Reads the fixed string at the start of game.in. The path is built by plain concatenation, so
     * folder is expected to end with a separator. The existence check is on folder itself; an
     * absent folder or a read error gives "".
     */
    private static String readGameTag(String folder) {
        String tag = "";
        String path = folder+"game"+ ".in";
        ByteReader reader = new ByteReader(path, true);
        try {
            File file = new File(folder);
            if (file.exists()) {
                tag = reader.readFixedString();
                reader.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Returns flowerUnlockNum from the GameInfo loaded for this index, or -2 when none is loaded.
     */
    public static int readGameValue(int gameIndex) {
        GameInfoLoader loader = new GameInfoLoader();
        GameInfo gameInfo = loader.loadGameInfo(String.valueOf(gameIndex));
        if (gameInfo != null) {
            return gameInfo.flowerUnlockNum;
        }
        return -2;
    }

    /**
     * True only for the "ORGDAT" tag; "ORGFAT", an empty tag or any other value gives false. The
     * tag may be read twice.
     */
    public static boolean isDatFormat(String folder) {
        boolean result = false;

        if (readGameTag(folder).equals("ORGDAT")) {
            result  = true;
        } else if (readGameTag(folder).equals("ORGFAT")) {
            result  = false;
        }

        return result;
    }

    /**
     * A refresh is needed when the .Config check fails, the folder holds the dat format, or fc.in
     * carries code 0. Evaluation stops at the first true condition, so later files are then not
     * read.
     */
    public static boolean shouldRefresh(int gameIndex, String dir) {
        return !isConfigValid(gameIndex) || isDatFormat(dir) || readConfigCode(dir) == 0;
    }

    /**
     * Fetches task progress from apiBaseNew with a 3000 timeout. On status 1 it parses
     * data.task_info and saves it under flowerDir/task/<gindex>/<taskId>.Cache. A null response or
     * an exception loads that cache without an age check. A status other than 1 returns the empty
     * TaskPoint without reading the cache.
     */
    public static TaskPoint loadTaskPoint(String gindex, String taskId) {

        String taskPath = flowerDir+"task/"+gindex+"/";

        TaskPoint point = new TaskPoint();

        OrgHasnMap hashMap = new OrgHasnMap().
                put("action", "game_task_point").put("gindex", gindex).
                put("task_id", taskId).
                put("token", MyApplication.userData.login.token);

        try {

            String result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew)
                    .setParam(hashMap.getHashMap()).setTimeout(3000).getResultSynBeString();
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                int status = jsonObject.optInt("status");

                if (status == 1) {
                    JSONObject dataObject = jsonObject.optJSONObject("data");

                    JSONObject infoObject = dataObject.optJSONObject("task_info");

                    point = new TaskPoint(infoObject);

                    point.save(taskPath, taskId);
                }
            } else {

                point.load(taskPath, taskId, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            point.load(taskPath, taskId, false);
        }
        return  point;
    }

    /**
     * Follows the same fetch-then-fallback pattern as loadFlowerData for SendFlowerByMeBean, using
     * the logged-in user's token. The status is read with optInt, so a missing status counts as 0
     * and falls back to ReadCache.
     */
    public static SendFlowerByMeBean loadSendFlowerBean(int gindex){

        SendFlowerByMeBean flowerData;
        try
        {
            HashMap<String, String> flowersMap = new HashMap<>();
            flowersMap.put("action", "game_flower_by_me");
            flowersMap.put("gindex", gindex + "");
            flowersMap.put("token", MyApplication.userData.login.token);
            
            String result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase)
                    .setParam(flowersMap).getResultSynBeString();
            if (result != null)
            {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optInt("status") == 1)
                {
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    flowerData = new SendFlowerByMeBean(jsonData);
                    flowerData.WriteCache();
                }
                else
                {
                    flowerData =  new SendFlowerByMeBean();
                    flowerData.ReadCache(gindex);
                }
            }
            else
            {
                flowerData =  new SendFlowerByMeBean();
                flowerData.ReadCache(gindex);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            flowerData = new SendFlowerByMeBean();
            flowerData.ReadCache(gindex);
        }
        
        return flowerData;
    }
    
}
