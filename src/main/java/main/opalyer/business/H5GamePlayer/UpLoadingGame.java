/*
 * Sends an H5 game's load timings to the API endpoint as a fire-and-forget GET that runs on a
 * background thread.
 */
package main.opalyer.business.H5GamePlayer;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.executor.TaskExecutor;
import main.opalyer.util.NetworkUtil;

/**
 *H5游戏上传时间
 */

public class UpLoadingGame {

    /**
     * Value of the action parameter; the KEY_ constants name the other query parameters.
     */
    public static final String VALUE_ADD_GAME_LOAD_DURATION = "add_game_load_duration" ;
    public static final String KEY_GINDEX = "gindex" ;
    public static final String KEY_LOADJS = "loadJs" ;
    public static final String KEY_LOADGAME = "loadGame" ;
    public static final String KEY_NETWORKTYPENAME = "netWorkTypeName" ;
    public static final String KEY_UID = "uid" ;

    /**
     * Runs on TaskExecutor, so the caller never waits; the GET is synchronous on the worker thread
     * and its response string is discarded. The timings are sent as decimal text, so 1500 becomes
     * "1500". Any exception, including a null login or web config, is printed and that report is
     * dropped with no retry.
     */
    public static void upLoadingTime(final long loadJs, final long loadGame, final String gindex){
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                try {
                    // Read on the worker thread together with the endpoint; a failure here is
                    // caught by the outer try.
                    String networktype_name = NetworkUtil.getNetworkTypeName(MyApplication.appContext) ;
                    String apiBaseNew = MyApplication.webConfig.apiBaseNew ;
                    try {
                        HashMap<String, String> hashMap = new HashMap<>() ;
                        hashMap.put(KEY_GINDEX,""+gindex) ;
                        hashMap.put(KEY_LOADJS,""+loadJs) ;
                        hashMap.put(KEY_LOADGAME,""+loadGame) ;
                        hashMap.put(KEY_NETWORKTYPENAME,networktype_name) ;
                        hashMap.put(KEY_UID, MyApplication.userData.login.uid) ;
                        hashMap.put("action", VALUE_ADD_GAME_LOAD_DURATION) ;
                        hashMap.put("token",MyApplication.userData.login.token) ;
                        new DefaultHttp().createGet()
                                .url(apiBaseNew)
                                .setParam(hashMap)
                                .getResultSynBeString() ;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
