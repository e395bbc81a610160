/*
 * Pushes local-notification database writes onto the shared TaskExecutor so callers return at
 * once. Each static method wraps one GreenDaoUtil call in a Runnable and keeps no state. Any
 * ordering between a save and a later clear depends on how TaskExecutor runs its tasks, not on the
 * order of calls here.
 */
package main.opalyer.localnotify;

import java.text.SimpleDateFormat;

import main.opalyer.Root.executor.TaskExecutor;
import main.opalyer.util.DateUtils;
import main.opalyer.db.GreenDaoUtil;
import main.opalyer.localnotify.data.bean.GameNotice;
import main.opalyer.localnotify.data.bean.NotifyItem;
import main.opalyer.localnotify.data.bean.NotifyRecord;

/**
 * Function:离线推送数据保存
 */

public class NotifyHelper {

    public static void saveDownloadNotice(final NotifyRecord record){
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                GreenDaoUtil.saveUser(record);
            }
        });
    }

    public static void saveNotifyItem(final NotifyItem item){
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                GreenDaoUtil.saveGame(item);
            }
        });
    }

    public static void clearNotices() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                GreenDaoUtil.removeRecommendedGame();
            }
        });
    }

    /**
     * 保存用户的操作内容
     */
    public static void savePlayGameNotice(final int position, final int value, final String name){
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Both time values are read when the task runs, not when savePlayGameNotice is
                // called, so a queued task records its own run time.
                long currentTimeMillis = System.currentTimeMillis();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String date= DateUtils.formatNow(simpleDateFormat);
                // The id is always "1" and the category "play_game"; the timestamp is the
                // millisecond count as a decimal string, while date holds only the day as
                // yyyy-MM-dd.
                GameNotice notice = new GameNotice("1", "play_game",position,date,currentTimeMillis + "",value,name);
                GreenDaoUtil.saveEvent(notice);
            }
        });
    }

}
