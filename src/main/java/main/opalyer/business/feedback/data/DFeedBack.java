/*
 * Holds one feedback submission and flattens it into a single labelled text line, together with
 * memory figures read from ActivityManager at that moment.
 */
package main.opalyer.business.feedback.data;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.format.Formatter;

public class DFeedBack {
    public String userID;
    public String gameName;// 游戏名称
    public String DerviceModel;// 设备机型
    public String storeReward;
    public String totalMemory;// 总内存
    public String availMemory;//可用内存
    public String story; // 剧情
    public String suggest; // 建议
    public String logString; // 日志

    public DFeedBack() {
    }

    /**
     * Leaves availMemory and totalMemory unset; BeString fills them.
     */
    public DFeedBack(String userID, String gameName, String derviceModel, String storeReward, String story, String suggest, String logString) {
        this.userID = userID;
        this.gameName = gameName;
        DerviceModel = derviceModel;
        this.storeReward = storeReward;
        this.story = story;
        this.suggest = suggest;
        this.logString = logString;
    }

    /**
     * Reads the available memory, and the total memory only on Jelly Bean or later, and formats
     * both as readable sizes. It then joins every field as label:value pairs separated by three
     * spaces. Null fields appear as the text null, and on older systems totalMemory keeps whatever
     * it held before. A NullPointerException anywhere in the block is caught and null is returned
     * instead.
     */
    public String BeString(Context context) {
        String back = null;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);

            availMemory = Formatter.formatFileSize(context, info.availMem);// 将获取的内存大小规格化

            int sdkVer = android.os.Build.VERSION.SDK_INT;

            if (sdkVer >= Build.VERSION_CODES.JELLY_BEAN) {
                totalMemory = Formatter.formatFileSize(context, info.totalMem);// 将获取的内存大小规格化

            }
            back = "userID:" + userID + "   gameName:" + gameName + "   DerviceVer:" + DerviceModel + "   storeReward:" + storeReward +
                    "   availMemory:" + availMemory + "   totalMemory:" + totalMemory + "   story:" + story +
                    "   suggest:" + suggest + "   logString:" + logString + "   ";

        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return back;
    }
}
