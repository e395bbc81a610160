/*
 * Sends in-app broadcasts that tell one ComUOfflineReceiver about login-state problems and about
 * UI events, each tagged with an integer receiver_type. The singleton owns both the receiver and
 * the action string. The action gets a timestamp suffix when the manager is built, and the
 * receiver matches incoming intents against that same static field. dispatchResponse does nothing
 * until register has run, while the notify methods broadcast either way. unregister drops the
 * receiver and the singleton, so the next getInstance builds a new manager, receiver and action.
 */
package main.opalyer.splash.CommentUserOfflineReceiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;

import main.opalyer.MyApplication;
import main.opalyer.Root.log.DebugLog;

import org.json.JSONObject;

public class ComUOfflineManager {

    /**
     * ComUOfflineReceiver compares each intent's action with this value. Every constructor call
     * overwrites it, so it changes whenever a new singleton is created.
     */
    public static String action= "main.opalyer.splash.CommentUserOfflineReceiver";
    private String tag = "ComUOfflineManager";
    private static ComUOfflineManager instance;
    /**
     * Set by register and cleared by unregister; dispatchResponse returns at once while it is
     * false.
     */
    private boolean registered;
    private ComUOfflineReceiver receiver;
    private ComUOfflineManager(){
        DebugLog.logDebug(tag,"init");
        registered = false;
        receiver = new ComUOfflineReceiver();
        // The millisecond suffix ties the action to this manager, so intents that carry the bare
        // prefix or an earlier suffix do not match what the receiver checks.
        action = "main.opalyer.splash.CommentUserOfflineReceiver"+System.currentTimeMillis();
    }

    public static ComUOfflineManager getInstance(){
        if(instance==null){
            // The second null check inside the lock stops two threads that both saw null from each
            // building a manager.
            synchronized (ComUOfflineManager.class){
                if(instance==null){
                    instance = new ComUOfflineManager();
                }
            }
        }
        return instance;
    }


    /**
     * 注册广播
     */
    public void register(Context context){
        try {
            registered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(action);
            // No handler is passed, so Android delivers onReceive on the main thread.
            context.registerReceiver(receiver, filter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 销毁广播
     */
    public void unregister(Context context){
        try {
            context.unregisterReceiver(receiver);
            receiver = null;
            // With instance cleared, the next getInstance starts over with a new receiver and a
            // new action timestamp, and setListener must be called again on that new manager.
            instance = null;
            registered = false;
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 解析响应json的common字段，登录状态异常时发送广播
     */
    public void dispatchResponse(String cJson){
        try {
            if(!registered)
                return;

            if(instance!=null&&receiver!=null){

                JSONObject comR = new JSONObject(cJson);

                // Responses are inspected only while the user is marked logged in. A body that is
                // not JSON throws, and the outer catch swallows it.
                if(comR!=null&&MyApplication.userData.login.isLogin){
                    JSONObject com = comR.optJSONObject("common");
                    if(com!=null){

                        // Only the common object is mapped, so login_status, status and msg come
                        // from it; fields it lacks keep their default of 0.
                        ComUOfflineResponse res = new Gson().fromJson(com.toString(),ComUOfflineResponse.class);
                        if(res!=null)
                            res.check();

                        // Example: a logged-in user gets
                        // {"common":{"login_status":-1,"status":0},"data":{"token":"t"}}; "t"
                        // becomes the stored token and a type 0 broadcast carries the parsed
                        // response. If both fields are 0 or above, nothing is sent.
                        if(res!=null&&(res.loginStatus<0||res.status<0)){
                            try{
                                // If there is no data object, optJSONObject returns null and this
                                // line throws; the inner catch keeps that from stopping the
                                // broadcast below.
                                String token = comR.optJSONObject("data").optString("token");
                                if(!TextUtils.isEmpty(token)){
                                    MyApplication.userData.login.token = token;
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setAction(action);
                            // onReceive reads the response back from the com_res key inside the
                            // com_res_extra bundle, so these keys must match there.
                            bundle.putSerializable("com_res", res);
                            intent.putExtra("com_res_extra", bundle);
                            intent.putExtra("receiver_type",0);
                            MyApplication.appContext.sendBroadcast(intent);
                        }

                    }
                }


            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 请求重新登录
     */
    public  boolean requestRelogin(){
        boolean sent = false;
        try {
            // Broadcasts type 5 only when there is no login object or its token is empty, and
            // returns whether it did. When a token is present, nothing is sent and false comes
            // back.
            if(MyApplication.userData.login==null||TextUtils.isEmpty(MyApplication.userData.login.token)){
                Intent intent = new Intent();
                intent.setAction(action);
                intent.putExtra("receiver_type", 5);
                MyApplication.appContext.sendBroadcast(intent);
                sent = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return sent;
    }



    /**
     * 通知类型1： 下载队列删除后更新界面上的内容
     */
    public void notifyRefresh(){
        try {
            // The receiver handles type 1 by posting onRewardsUpdated to the main looper from a
            // worker thread.
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("receiver_type", 1);
            MyApplication.appContext.sendBroadcast(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 通知类型4
     */
    public void notifyStop(){
        try {
            // The receiver turns type 4 into onFirstPagerAction.
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("receiver_type", 4);
            MyApplication.appContext.sendBroadcast(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 通知类型5:  重新登录
     */
    public void requestReload(){
        try {
            // Type 5 makes the receiver rerun the login sequence, at most 20 times per receiver.
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("receiver_type", 5);
            MyApplication.appContext.sendBroadcast(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * 设置回调监听
     */
    public void setListener(CommentUserListener listener){
        // The listener lives on the receiver, so it is lost when unregister discards that
        // receiver.
        receiver.setListener(listener);
    }

    /**
     * 通知type 2
     */
    public void notifyType2(){
        try {
            // Received as onOpenFirstTab.
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("receiver_type", 2);
            MyApplication.appContext.sendBroadcast(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 通知type 6
     */
    public void notifyType6(){
        try {
            // Received as onGoHome.
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("receiver_type", 6);
            MyApplication.appContext.sendBroadcast(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 通知type 7
     */
    public void notifyType7(){
        try {
            // Received as onWelfareUpdated.
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("receiver_type", 7);
            MyApplication.appContext.sendBroadcast(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * 通知type 9
     */
    public void notifyType9(){
        try {
            // Received as onOpenSelfTab.
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("receiver_type", 9);
            MyApplication.appContext.sendBroadcast(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 通知type 10
     */
    public void notifyType10(){
        try {
            // Received as onLoginChanged.
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("receiver_type", 10);
            MyApplication.appContext.sendBroadcast(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 通知type 11
     */
    public void notifyType11() {
        try {
            // Received as onRewardsUpdated directly, with no worker thread.
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("receiver_type", 11);
            MyApplication.appContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
