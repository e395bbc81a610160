/*
 * Reacts to connectivity broadcasts by refreshing session data once a network is back. When mobile
 * or Wi-Fi is connected and the global user data is logged in with an empty skey and no cached
 * data in use, a background thread refetches the server config, initialises the token, loads user
 * info and favourite games, and writes the cache. It then notifies the registered listener on the
 * main thread. getConfigFromNet replaces the global web config and may point its resource base at
 * a test CDN.
 */
package main.opalyer.NetWork.OrgWebStatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.Data.DWebConfig;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.Cache.OkHttpCache;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.splash.CommentUserOfflineReceiver.CommentUserListener;

 /********************************************************
 *Desc: 网络变化监听
 ********************************************************/
public class ONetWorkStatusReceiver extends BroadcastReceiver
{
    private final String TAG = "ONetWorkStatusReceiver";
    /**
     * Set through ONetWorkManager.setListener and read from the worker thread's posted runnable,
     * so it may be null when a broadcast arrives.
     */
    CommentUserListener updateUIListenner;
    private boolean isFirst = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Nothing at all happens unless the system reports both a mobile and a Wi-Fi NetworkInfo;
        // a device lacking either type skips both branches.
        if(mobNetInfo != null && wifiNetInfo != null){
            if(!mobNetInfo.isConnected() && !wifiNetInfo.isConnected()){  //断网状态
                DebugLog.logDebug(TAG,"network disconnect");
            }else{ //有网络状态

                DebugLog.logDebug(TAG,"network connect");
                // The refresh makes synchronous network calls, so it runs on its own thread
                // instead of the broadcast's main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            if (MyApplication.userData != null) {
                                if (MyApplication.userData.login != null) {
                                    if (MyApplication.userData.login.isLogin) {
                                        // Only a logged-in session with an empty skey triggers the
                                        // refresh; one that already has an skey is left alone.
                                        if (TextUtils.isEmpty(MyApplication.userData.login.skey)) {
                                            //1.获取基本配置
                                            if (!MyApplication.userData.isUsedCache) {
                                                // Its boolean result is ignored, so the token and
                                                // user-info steps run even if the config fetch
                                                // failed.
                                                getConfigFromNet();
                                                //2.初始化token
                                                MyApplication.userData.login.tokeninit();
                                                //3.获取用户信息及收藏游戏
                                                MyApplication.userData.login.getUserInfo();
                                                MyApplication.userData.login.getFavGameGindexs();
                                                //写缓存
                                                MyApplication.userData.login.writeCache();
                                                // The listener is invoked through a main-looper
                                                // Handler because it updates UI, and the worker
                                                // thread must not touch views.
                                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if(null != updateUIListenner){
                                                            updateUIListenner.onRewardsUpdated();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * 从服务端获取配置
     */
    public boolean getConfigFromNet(){
        // Becomes true once a response was parsed, even when parsing yielded null and a default
        // config was used instead; it stays false only if an exception escapes.
        boolean isSuccess = false;
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("device", "android");
            map.put("andriod_ver", "7");
            // The query part of the base URL is cut off, so "base?query" becomes "base"; if the
            // URL has no "?", indexOf gives -1, substring throws, and the method returns false.
            String result = new DefaultHttp()
                    .createGet()
                    .url(OrgConfigPath.orgBaseUrl.substring(0, OrgConfigPath.orgBaseUrl.indexOf("?")))
                    .setTimeout(15000)
                    .setParam(map)
                    .getResultSynBeString();
            MyApplication.webConfig = new Gson().fromJson(result, DWebConfig.class);
            // A parsed config is checked and its raw JSON stored in the cache under "baseu"; a
            // null parse falls back to a default config, which is not cached.
            if (MyApplication.webConfig != null) {
                MyApplication.webConfig.check();
                OkHttpCache.setCache("baseu", result);
            } else {
                MyApplication.webConfig = new DWebConfig();
                MyApplication.webConfig.check();
            }
            isSuccess = true;
            // Runs after the config is replaced, because it overwrites urlBaseres on that new
            // object.
            getTestCDN();
        }catch (Exception e){
            e.printStackTrace();
        }
        return isSuccess;
    }

     private void getTestCDN() {

         try {
             // An explicit cdnHost of "0" forces the test resource base; without a cdnHost, isTest
             // alone decides. Any other cdnHost keeps the server value.
             if (MyApplication.businessHelper.cdnHost != null) {
                 if (MyApplication.businessHelper.cdnHost.equals("0")) { // 如果是测试CDN
                     MyApplication.webConfig.urlBaseres = "http://testcdn.example";
                 }
             } else if (MyApplication.businessHelper.isTest()) { // 没config测试CDN
                 MyApplication.webConfig.urlBaseres = "http://testcdn.example";
             }
         }catch (Exception e){
             e.printStackTrace();
         }

     }

     public void setUpdateUIListenner(CommentUserListener listener){
         this.updateUIListenner = listener;
     }
}
