package main.opalyer.Root.upload;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.util.PrefsHelper;

/**
 * 上报提醒处理器
 * <p>
 * 根据时间周期判断何时该上报游戏数据。
 */
public class UploadReminder {

    private final String uploadGameName = "uploadgame";
    private final String uploadTimeKey = "uploadgametime";
    private String localGameTag = "UpLoadLocalGame";

    /**
     * 检查是否需要上报数据（距上次上报满一周时记录本次时间）
     */
    public void checkWeeklyUpload() {
        try {
            PrefsHelper prefs = new PrefsHelper(MyApplication.appContext, uploadGameName);
            long lastUploadTime = prefs.getLong(uploadTimeKey, 0);
            long now = System.currentTimeMillis();
            final long weekMs = 7 * 24 * 60 * 60 * 1000L;

            // lastUploadTime defaults to 0 when nothing is stored, so the first call always counts
            // as a full week having passed.
            if ((now - lastUploadTime) >= weekMs) {
                DebugLog.logDebug(localGameTag, "上报游戏数据");
                // The time is stored only when the week has elapsed, so calls inside the window
                // never push the next upload further out.
                prefs.putLong(uploadTimeKey, now);
            } else {
                DebugLog.logDebug(localGameTag, "时间周期还没到，不用上报");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将某个 ID 放入一个临时列表
     */
    public void collectId(int id) {
        List<Integer> ids = new ArrayList<>();
        try {
            ids.add(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收集一个 ID 列表（不做任何处理）
     */
    public void collectIds(List<Integer> idList) {
    }

    /**
     * 将单个 ID 放入临时列表并忽略错误
     */
    public void collectIdQuietly(int id) {
        try {
            List<Integer> ids = new ArrayList<>();
            ids.add(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
