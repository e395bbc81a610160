/*
 * Process-wide holder of one OkHttpClient, created lazily with double-checked locking. Request
 * objects derive their own clients from it with newBuilder, so they share its connection pool and
 * dispatcher threads.
 */
package main.opalyer.NetWork.OrgOkhttp.WebFac;

import main.opalyer.Root.log.DebugLog;

import okhttp3.OkHttpClient;

public class OKHttpGet {
    private String TAG = OKHttpGet.class.getSimpleName();
    private OKHttpGet() {
        /**
         * okhttpclient只创建一次
         */

        DebugLog.logDebug(TAG,"OKHttpGet "+"new ");
        okHttpClient = new OkHttpClient();
    }
    /**
     * volatile so a thread that passes the unlocked null check sees a fully built instance.
     */
    private static volatile OKHttpGet instance;
    private OkHttpClient okHttpClient;

    public synchronized OkHttpClient getOkHttpClient(){
        if(okHttpClient==null)
        {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }


    public static OKHttpGet getInstance(){

        if(instance==null)
        {
            synchronized (OKHttpGet.class){
                if(instance==null)
                {
                    instance = new OKHttpGet();

                }
            }
        }
        return instance;

    }
}
