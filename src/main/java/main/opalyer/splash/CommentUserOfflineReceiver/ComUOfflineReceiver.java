/*
 * Receives the manager's broadcasts and turns each receiver_type into an action on one
 * CommentUserListener. Types 0 and 5 rerun the login sequence on a worker thread, then report
 * onRewardsUpdated on the main looper. Type 0 is also gated by the refreshing flag, and type 5 by
 * a retry counter. The other handled types each call one listener method on the main thread and do
 * nothing when no listener is set. Every exception, including one from a missing bundle, is
 * printed and dropped.
 */
package main.opalyer.splash.CommentUserOfflineReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import main.opalyer.MyApplication;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.log.DebugLog;

public class ComUOfflineReceiver extends BroadcastReceiver{

    private String tag = "ComUOfflineReceiver";

    /**
     * Only setListener assigns it. Both worker threads and main-looper callbacks read it.
     */
    private CommentUserListener listener;

    /**
     * 正在重新加载登录信息
     */
    boolean refreshing = false;

    public void setListener(CommentUserListener listener){
        this.listener = listener;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {

        try{
            // The check uses the manager's current static action, so intents built with a value
            // from before the singleton was recreated are dropped.
            if(intent.getAction().equals(ComUOfflineManager.action)){
                int type = intent.getIntExtra("receiver_type",-1);
                if(type==0){
                    DebugLog.logDebug(tag, "\u4e00\u81f4"+intent.getAction());
                    // This throws if the com_res_extra bundle is missing; the outer catch then
                    // drops the broadcast.
                    ComUOfflineResponse res = (ComUOfflineResponse) intent.getBundleExtra("com_res_extra").getSerializable("com_res");
                    if(res!=null&&(res.loginStatus<0||res.status<0) && refreshing==false){
                        refreshing = true;
                        DebugLog.logDebug(tag,res.msg);
                        // A toast appears only for status -2 or lower. For example, status -1 or
                        // login_status -1 refreshes without a toast.
                        if(res.status<=-2){
                            ToastHelper.showToast(MyApplication.appContext,res.msg);
                        }

                        // The handler is bound to the main looper, so the listener runs on the UI
                        // thread even though the login steps run on the worker thread.
                        final Handler handler  = new Handler(Looper.getMainLooper());
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                refreshing = true;
                                if(listener!=null){
                                    // The steps run in this fixed order: loginExit, tokeninit,
                                    // getUserInfo, getFavGameGindexs, writeCache. The callback is
                                    // posted only after all of them have returned.
                                    MyApplication.userData.login.loginExit();
                                    MyApplication.userData.login.tokeninit();
                                    MyApplication.userData.login.getUserInfo();
                                    MyApplication.userData.login.getFavGameGindexs();
                                    MyApplication.userData.login.writeCache();

                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshing = false;
                                            listener.onRewardsUpdated();
                                        }
                                    });

                                }

                            }
                        });
                        thread.start();

                    }
                }else if(type==1){//下载队列删除后更新界面上的内容
                    DebugLog.logDebug(tag,"\u4e0b\u8f7d\u961f\u5217\u5220\u9664\u540e\u66f4\u65b0\u754c\u9762\u4e0a\u7684\u5185\u5bb9");
                    // The worker thread only posts onRewardsUpdated back to the main looper, so
                    // type 1 ends in the same callback as type 11, one hop later.
                    final Handler handler  = new Handler(Looper.getMainLooper());
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if(listener!=null){
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRewardsUpdated();
                                    }
                                });
                            }
                        }
                    });
                    thread.start();

                }else if(type==2){
                    if(listener!=null)
                        listener.onOpenFirstTab();
                }else if(type==3){
                    if(listener!=null)
                        listener.onFirstPagerRefresh();
                }else if(type==4){
                    if(listener!=null)
                        listener.onFirstPagerAction();
                }else if(type==5){
                    // Unlike type 0, this path ignores refreshing. Each accepted type 5 raises
                    // count, and nothing lowers it, so after 20 this branch does nothing for the
                    // rest of this receiver's life.
                    if(hasRetryLeft()) {
                        count++;
                        final Handler handler = new Handler(Looper.getMainLooper());
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                refreshing = true;
                                if (listener != null) {
                                    MyApplication.userData.login.loginExit();
                                    MyApplication.userData.login.tokeninit();
                                    MyApplication.userData.login.getUserInfo();
                                    MyApplication.userData.login.getFavGameGindexs();
                                    MyApplication.userData.login.writeCache();

                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshing = false;
                                            listener.onRewardsUpdated();
                                        }
                                    });

                                }

                            }
                        });
                        thread.start();
                    }
                }else if(type==5){
                    if(listener!=null)
                        listener.onRequestReload();
                }else if(type==6){
                    if(listener!=null)
                        listener.onGoHome();
                }else if(type==7){
                    if(listener!=null)
                        listener.onWelfareUpdated();
                }else if(type==8){
                    if(listener!=null)
                        listener.onAvatarChanged();
                }else if(type==9){
                    if(listener!=null)
                        listener.onOpenSelfTab();
                }else if (type==10){
                    if(listener!=null)
                        listener.onLoginChanged();
                }else if (type==11){
                    if (listener!=null)
                        listener.onRewardsUpdated();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Caps type 5 reloads at 20 per receiver. A fresh count comes only with a new receiver, which
     * a recreated manager supplies.
     */
    final int maxCount =20;
    int count=0;
    /**
     * True while fewer than maxCount reloads have started: count 19 allows one more, count 20
     * blocks.
     */
    public boolean hasRetryLeft() {
        return count<maxCount;
    }
}
