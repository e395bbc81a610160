/*
 * Sends download statistics and user behaviour events to web endpoints as HTTP GET requests and
 * only logs the replies. A single shared instance, created on first use, fills in a default
 * statistics address when the configured one is missing. The download overloads work out a byte
 * size and file count from a DFileData list or from the game.oge size on disk, then pass them to
 * the five-argument report. That method sends op 201 with guid, fb for the size, fc for the count,
 * token and ref on a new thread; reportModNew does the same with gindex and wmod_id added.
 * reportPush signs its parameters with getSign and sends them on the calling thread.
 */
package main.opalyer.business.downgame.data;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.SignUtil;
import main.opalyer.common.ByteReader;

import org.json.JSONException;
import org.json.JSONObject;

public class GameResourceStatistics {
    private String TAG = "upLoad_res";
    private  static GameResourceStatistics gameResourceStatistics;
    /**
     * Runs once, at the first newInstance call, and writes the fallback into the shared webConfig,
     * so later readers of statisticsGame see it too.
     */
    private GameResourceStatistics(){
        if(MyApplication.webConfig.statisticsGame == null || MyApplication.webConfig.statisticsGame.equals("")){
            MyApplication.webConfig.statisticsGame = "http://log.example/api/oweb_log.php";
        }
    }
    /**
     * The null check is repeated inside the class lock, so two threads that both see null on first
     * use still create only one instance.
     */
    public static GameResourceStatistics newInstance(){
        if(gameResourceStatistics == null){
            synchronized (GameResourceStatistics.class){
                if(gameResourceStatistics ==null){
                    gameResourceStatistics = new GameResourceStatistics();
                }
            }
        }
        return gameResourceStatistics;
    }

    /**
     * Returns at once: the lock only covers starting the thread, and the request runs outside it.
     * The login token is read when the worker runs. A reply whose "ret" is 1 is logged as success,
     * any other value as failure; a null reply, bad JSON or a network exception is only logged or
     * printed.
     */
    public void report(final String guid, final int size, final int fileCount, final int gindex, String version){
        synchronized (this){
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DebugLog.logDebug(TAG,"上报开始");
                        OrgHasnMap params = new OrgHasnMap().put("op","201").put("guid",guid)
                                .put("fb",String.valueOf(size)).put("fc",String.valueOf(fileCount)).put("token", MyApplication.userData.login.token).put("ref","android");
                        try{
                            String jsonStr = new DefaultHttp().createGet().url(MyApplication.webConfig.statisticsGame)
                                    .setParam(params.getHashMap()).setCache(0).setTimeout(15000).getResultSynBeString();
                            if(jsonStr != null){
                                try {
                                    JSONObject json = new JSONObject(jsonStr);
                                    if (json.optInt("ret") == 1) {
                                        DebugLog.logDebug(TAG, "上报成功");
                                    } else {
                                        DebugLog.logDebug(TAG, "上报失败");
                                    }
                                }catch (JSONException e){
                                    e.printStackTrace();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            DebugLog.logDebug(TAG,"上报异常");
                        }
                    }
                }).start();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Only entries of type 1 count. For a fresh download, their total size and number are sent as
     * they are. For an update, the size is the game.oge size less updateBeforeSize, and the count
     * is reduced by addSize: 5 type-1 entries with addSize 2 send fc 3. Any exception, such as a
     * null list, means nothing is sent.
     */
    public void report(DDownFileList fileList,String guid, List<DFileData> fileDatas,int gindex,String version){
        try {
            int size = getGameSize(fileDatas);
            int fileCount = 0;
            for (DFileData dFileData : fileDatas) {
                if (dFileData.type == 1)
                    fileCount++;
            }
            if (!fileList.isUpdate) {
                DebugLog.logDebug(TAG, "不带更新的");
                report(guid,size,fileCount,gindex,version);
            } else {
                DebugLog.logDebug(TAG, "更新的");
                report(guid,getGameSize(gindex)-fileList.updateBeforeSize,fileCount-fileList.addSize,gindex,version);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Here the caller supplies the count. A fresh download sends it with the game.oge size. An
     * update sends fileList.addSize as the count instead, with the same size difference as the
     * other overload.
     */
    public void report( DDownFileList fileList,String guid, int fileCount,int gindex,String version){
        try {
            if (!fileList.isUpdate) {
                int size = getGameSize(gindex);
                DebugLog.logDebug(TAG, "不带更新的");
                report(guid,size,fileCount,gindex,version);
            } else {
                DebugLog.logDebug(TAG, "更新的");
                report(guid,getGameSize(gindex)-fileList.updateBeforeSize,fileList.addSize,gindex,version);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Works like the five-argument report but also sends gindex, here already a string, and the
     * mod id as wmod_id.
     */
    public void reportModNew(final String guid, final String gindex, final int fileCount, String version,String modId,
                      final int size){
        synchronized (this){
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DebugLog.logDebug(TAG,"上报开始Mod");
                        OrgHasnMap params = new OrgHasnMap().put("op","201").put("guid",guid).put("gindex",gindex)
                                .put("fb",String.valueOf(size)).put("fc",String.valueOf(fileCount)).put("wmod_id",modId)
                                .put("token", MyApplication.userData.login.token).put("ref","android");
                        try{
                            String jsonStr = new DefaultHttp().createGet().url(MyApplication.webConfig.statisticsGame)
                                    .setParam(params.getHashMap()).setCache(0).setTimeout(15000).getResultSynBeString();
                            if(jsonStr != null){
                                try {
                                    JSONObject json = new JSONObject(jsonStr);
                                    if (json.optInt("ret") == 1) {
                                        DebugLog.logDebug(TAG, "上报成功");
                                    } else {
                                        DebugLog.logDebug(TAG, "上报失败");
                                    }
                                }catch (JSONException e){
                                    e.printStackTrace();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            DebugLog.logDebug(TAG,"上报异常Mod");
                        }
                    }
                }).start();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    public void reportMod(int size, String guid){

    }
    /**
     * Sums fileSize over type-1 entries only; the int total wraps if it exceeds Integer.MAX_VALUE.
     */
    private int getGameSize(List<DFileData> fileDatas){
        int size = 0;
        for (int i = 0; i < fileDatas.size(); i++) {
            if (fileDatas.get(i).type == 1) {
                size =size+ fileDatas.get(i).fileSize;
            }
        }
        return size;
    }
    /**
     * Reads the on-disk size of PathBase/gindex/game.oge and subtracts the byte length of "ORGMUL"
     * (6): a 1006-byte file gives 1000. A missing file or any exception gives 0.
     */
    private int getGameSize(int gindex){
        int size = 0;
        try {
            String path = OrgConfigPath.PathBase + "/" + gindex + "/" + "game.oge";
            if (new File(path).exists()) {
                size = ByteReader.fileSize(path);
                byte[] head = "ORGMUL".getBytes();
                size = size - head.length;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return size;
    }
    /**
     * Unlike the download reports, this sends on the calling thread, so the caller waits for the
     * reply, up to the 15000 ms timeout. The parameter names, including "paltform", have to match
     * the ones that getSign puts into the signature.
     */
    public void reportPush(String type, String event, String target){
        try {
            String sign = getSign(type,event,target);
            OrgHasnMap params = new OrgHasnMap().put("event",event).put("paltform","2").put("target_a",target)
                    .put("type",type).put("token", MyApplication.userData.login.token).put("uid",MyApplication.userData.login.uid).put("sign",sign);
            String javaUrl = MyApplication.webConfig.cDomainName + "/user/v1/index/record_user_behavior";
            String jsonStr = new DefaultHttp().createGet().url(javaUrl)
                    .setParam(params.getHashMap()).setCache(0).setTimeout(15000).getResultSynBeString();
            if(jsonStr != null){
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    if (json.optInt("ret") == 1) {
                        DebugLog.logDebug(TAG, "上报大数据成功");
                    } else {
                        DebugLog.logDebug(TAG, "上报大数据失败");
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            DebugLog.logDebug(TAG,"上报异常Mod");
        }
    }
    //生成签名
    private String getSign(String type, String event, String target) {

        String sign = "";
        try {
            sign = "event=" + event + "&paltform=2" + "&target_a=" + target + "&type=" + URLEncoder.encode(type, "UTF-8") + "&uid=" + MyApplication.userData.login.uid + "SIGN_SALT_PLACEHOLDER";
        }catch (Exception e){
            e.printStackTrace();
        }
        return SignUtil.digest(sign.getBytes());
    }


}
