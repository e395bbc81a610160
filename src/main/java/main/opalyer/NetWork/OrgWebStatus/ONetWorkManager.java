/*
 * Keeps a single process-wide manager that owns one connectivity receiver, registers it against a
 * Context for connectivity-change broadcasts, and forwards a UI listener to it. Callers get the
 * manager from NewInstance, call register, optionally setListener, and later unRegisrer with the
 * same Context.
 */
package main.opalyer.NetWork.OrgWebStatus;

import android.content.Context;
import android.content.IntentFilter;

import main.opalyer.splash.CommentUserOfflineReceiver.CommentUserListener;

 /********************************************************
 *Desc: 网络状态管理
 ********************************************************/
public class ONetWorkManager
{
    private static ONetWorkManager oNetWorkManager = null;
    private ONetWorkStatusReceiver oNetWorkStatusReceiver = new ONetWorkStatusReceiver();

    private ONetWorkManager(){

    }
    /**
     * Double-checked lock: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each creating a manager.
     */
    public static ONetWorkManager NewInstance(){
        if(oNetWorkManager == null){
            synchronized (ONetWorkManager.class){
                if(oNetWorkManager == null){
                    oNetWorkManager = new ONetWorkManager();
                }
            }
        }
        return oNetWorkManager;
    }

    public void register(Context context){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addCategory("android.intent.category.DEFAULT");
        context.registerReceiver(oNetWorkStatusReceiver,intentFilter);
    }

     public void setListener(CommentUserListener listener){
         if(null != oNetWorkStatusReceiver){
             oNetWorkStatusReceiver.setUpdateUIListenner(listener);
         }
     }

     /**
      * Clearing the singleton here means the next NewInstance builds a new manager with a new
      * receiver, so a listener set earlier must be set again. If unregistering throws, for example
      * because the receiver was never registered, the old instance is kept.
      */
     public void unRegisrer(Context context){
         try {
             context.unregisterReceiver(oNetWorkStatusReceiver);
             oNetWorkManager = null;
         }catch (Exception e){
             e.printStackTrace();
         }
     }
}
