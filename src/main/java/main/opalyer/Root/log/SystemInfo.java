/*
 * Collects user, game and device fields set by the caller. describe then adds the device's current
 * free and total memory and joins everything into one labelled line for a report.
 */
package main.opalyer.Root.log;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.format.Formatter;

public class SystemInfo {

    public String userId;
    public String suggestion;
    public String deviceVersion;
    public String gameName;

    public String availMemory;
    public String totalMemory;

    public String storeReward;
    public String logString;
    public String story;

    /**
     * Returns null if any step throws; any field left unset appears as the text "null" in the
     * result.
     */
    public String describe( Context context){
        String _result=null;
        try{
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(info);

            // 当前系统可用内存 ，将获得的内存大小规格化
            availMemory= Formatter.formatFileSize(context, info.availMem);

           // MemoryInfo.totalMem exists only from API 16 (Jelly Bean); older devices get a fixed
           // notice text instead.
           if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
               totalMemory = Formatter.formatFileSize(context,info.totalMem);
            }else {
               totalMemory="不支持获取总内存";
            }
            _result="userID:"+userId+"   gameName:"+gameName+"   DerviceVer:"+deviceVersion+"   storeReward:"+storeReward+"   availMemory:"+availMemory+"   totalMemory:"+totalMemory+"   story:"+story+"   suggest:"+suggestion+"   logString:"+logString+"   ";
        }catch (Exception e){
            e.printStackTrace();
        }
        return  _result;
    }
}
