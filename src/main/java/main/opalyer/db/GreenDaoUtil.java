/*
 * Static access layer over a greenDAO session on the SQLite file og5.db. init opens the database
 * and caches the user, event and important-games DAOs in static fields, and every other method
 * reads or writes through those fields. The event checks look up a GameNotice by its text key and
 * compare its stored date string or millisecond timestamp with the device clock. The game helpers
 * select NotifyItem rows by their flag columns. Most methods return null or false, or do nothing,
 * while the DAO fields are still null, and they print database exceptions instead of passing them
 * on.
 */
package main.opalyer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import main.opalyer.db.gen.DaoMaster;
import main.opalyer.db.gen.DaoSession;
import main.opalyer.db.gen.EventDao;
import main.opalyer.db.gen.ImportantGamesDao;
import main.opalyer.db.gen.UserDao;
import main.opalyer.localnotify.NotifyHelper;
import main.opalyer.localnotify.data.bean.GameNotice;
import main.opalyer.localnotify.data.bean.NotifyItem;
import main.opalyer.localnotify.data.bean.NotifyRecord;

public class GreenDaoUtil {
    /**
     * These stay null until init runs; the guarded methods test them and return early.
     */
    private static SQLiteDatabase database;
    private static DaoSession daoSession;
    private static UserDao userDao;
    private static EventDao eventDao;
    private static ImportantGamesDao importantGamesDao;
    public static String TAG = "---->OrgGreenDaoUtil";

    /**
     * Each call builds a new helper and session and overwrites every cached field, so callers use
     * whichever session was made last.
     */
    public static void init(Context context) {
        DaoMaster.SchemaOpenHelper devOpenHelper = new DaoMaster.SchemaOpenHelper(context, "og5.db", null);
        database = devOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
        userDao = daoSession.getUserDao();
        eventDao = daoSession.getEventDao();
        importantGamesDao = daoSession.getImportantGamesDao();
    }

    //================USER===================
    public static void saveUser(NotifyRecord user) {
        // insertOrReplace overwrites any USER row with the same _id. A null record or an
        // uninitialised DAO is ignored, and a failed write is only printed.
        if (user == null || userDao == null) {
            return;
        } else {
            try {
                userDao.insertOrReplace(user);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * True as soon as an EVENT row with key "5" exists; its date and time are not looked at.
     */
    public static boolean hasEvent5() {
        GameNotice ev = getEventById("5");
        if (ev != null) {
            return true;
        }
        return false;
    }

    /**
     * 事件7是否在今天记录过
     */
    public static boolean isEvent7Today() {
        String eventId = "7";
        boolean println = false;
        GameNotice event_Daily_Read = getEventById(eventId);
        if (event_Daily_Read != null) {

            // The default time zone applies, so "today" is the device's local date, and it matches
            // only a stored string in exactly the same yyyy-MM-dd form.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Log.e(TAG, event_Daily_Read.getDate() + "::::" + format.format(new Date()));
            println = event_Daily_Read.getDate().equals(format.format(new Date()));
        }

        return println;
    }

    /**
     * 事件7是否在43小时之内记录过
     */
    public static boolean isEvent7Recent() {
        String ev7 = "7";
        int hours = 43;
        boolean println = false;
        GameNotice ev = getEventById(ev7);
        if (ev != null) {
            Long timestamp = Long.valueOf(ev.getTimestamp());
            // Integer division truncates the elapsed time to whole hours, so the check holds until
            // 44 full hours: 43.9 hours gives hour 43 and true, 44 hours gives 44 and false. The
            // stored timestamp must be a decimal count of milliseconds, or Long.valueOf throws out
            // of this method.
            int hour = (int) ((Long.valueOf(System.currentTimeMillis()) - timestamp) / (1000 * 60 * 60));
            if (hour <= hours) {
                println = true;
            }
        }
        return println;
    }


    /**
     * 事件7是否在指定的小时数之内记录过
     */
    public static boolean isEvent7WithinHours(int hours) {
        boolean println = false;
        String ev7 = "7";
        GameNotice ev = GreenDaoUtil.getEventById(ev7);
        if (ev != null) {
            long timestamp = Long.parseLong(ev.getTimestamp());
            // The long division runs before the value widens to double, so dur is whole seconds.
            // With hours 2, 7,200,999 ms gives 7200 and true, and 7,201,000 ms gives 7201 and
            // false. A future timestamp gives a negative dur, which is also true.
            double dur = (System.currentTimeMillis() - timestamp) / 1000;
            if (dur <= hours * 3600) {
                println = true;
            }
        }
        return println;
    }

    /**
     * 事件1是否在43小时之内记录过
     */
    public static boolean isEvent1Recent() {
        // Uses the same truncated 43-hour window as isEvent7Recent, for event "1".
        String ev5 = "1";
        int hours = 43;
        boolean println = false;
        GameNotice ev = getEventById(ev5);
        if (ev != null) {
            Long timestamp = Long.valueOf(ev.getTimestamp());
            int hour = (int) ((Long.valueOf(System.currentTimeMillis()) - timestamp) / (1000 * 60 * 60));

            if (hour <= hours) {
                println = true;
            } else {
                println = false;
            }

        }
        return println;
    }

    /**
     * Uses the same whole-second comparison as isEvent7WithinHours, for event "3".
     */
    public static boolean isEvent3WithinHours(int hours) {
        boolean println = false;
        String ev3 = "3";
        GameNotice ev = GreenDaoUtil.getEventById(ev3);
        if (ev != null) {
            long timestamp = Long.parseLong(ev.getTimestamp());
            double dur = (System.currentTimeMillis() - timestamp) / 1000;
            if (dur <= hours * 3600) {
                println = true;
            }
        }
        return println;
    }

    /**
     * Uses the same truncated 43-hour window as isEvent7Recent, for event "3".
     */
    public static boolean isEvent3Recent() {
        String ev3 = "3";
        int hours = 43;
        boolean println = false;
        GameNotice ev = getEventById(ev3);
        if (ev != null) {
            Long timestamp = Long.valueOf(ev.getTimestamp());
            int hour = (int) ((Long.valueOf(System.currentTimeMillis()) - timestamp) / (1000 * 60 * 60));
            if (hour <= hours) {
                println = true;
            }
        }
        return println;
    }

    /**
     * 根据ID查找事件
     */
    public static GameNotice getEventById(String id) {
        if (id == null) {
            return null;
        }
        if (eventDao == null) {
            return null;
        }
        GameNotice event = null;
        try {
            // EVENT_ID is the primary key, so at most one row matches, and unique() gives null
            // when none does. A query exception also ends in null, so callers cannot tell a
            // failure from an absent event.
            event = eventDao.queryBuilder().where(EventDao.Properties.eventId.eq(id)).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return event;
    }

    public static GameNotice getEvent1() {
        return getEventById("1");
    }

    /**
     * 保存EVENT
     */
    public static void saveEvent(GameNotice event) {
        if (event == null || eventDao == null) {
            return;
        }
        try {
            // The replace keys on EVENT_ID, so saving an existing id overwrites that row,
            // including its timestamp.
            eventDao.insertOrReplace(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasLockedGames() {
        // IS_LOCK is the column that NotifyItem.getType is stored in. importantGamesDao is used
        // here without a null check, so init must already have run.
        List<NotifyItem> list = importantGamesDao.queryBuilder().where(ImportantGamesDao.Properties.isLock.eq(1)).list();
        if (list == null || list.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * 浏览过的游戏不少于10个时按时间升序返回，否则返回未浏览过的游戏
     */
    public static List<NotifyItem> getBrowsedGames() {
        // Both queries always run. With 9 browsed rows the unbrowsed list comes back in table
        // order; with 10 or more, the browsed list comes back oldest GAME_TIME first. Rows whose
        // IS_BROWSE is neither 0 nor 1 never appear.
        List<NotifyItem> browsedList = importantGamesDao.queryBuilder().orderAsc(ImportantGamesDao.Properties.gameTime).where(ImportantGamesDao.Properties.isBrowse.eq(1)).list();
        List<NotifyItem> notBrowedList = importantGamesDao.queryBuilder().where(ImportantGamesDao.Properties.isBrowse.eq(0)).list();
        return browsedList.size() >= 10 ? browsedList : notBrowedList;
    }

    //================IMPORTANT GAME===================

    /**
     * 根据gindex查找游戏
     */
    public static NotifyItem getGameById(long indexId) {
        NotifyItem game = null;
        if (importantGamesDao == null) {
            return null;
        }
        try {
            // GINDEX is not a unique column, so two matches make unique() throw; the exception is
            // caught and null is returned.
            game = importantGamesDao.queryBuilder().where(ImportantGamesDao.Properties.gindex.eq(indexId)).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return game;

    }

    /**
     * 查找推荐的游戏
     */
    public static NotifyItem getRecommendedGame() {
        NotifyItem game = null;
        if (importantGamesDao == null) {
            return null;
        }
        try {
            // Several rows with IS_RECOMMEND 1 make unique() throw, and the result is then null,
            // just as when no row is recommended.
            game = importantGamesDao.queryBuilder().where(ImportantGamesDao.Properties.isRecommend.eq(1)).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return game;

    }

    public static void setGameLock(long type, String indexId) {
        // indexId must parse as a long GINDEX, otherwise NumberFormatException is thrown. setType
        // writes the IS_LOCK column, and an unknown index changes nothing.
        NotifyItem item = GreenDaoUtil.getGameById(Long.parseLong(indexId));
        if (item != null) {
            item.setType(type);
            NotifyHelper.saveNotifyItem(item);
        }
    }

    /**
     * 保存游戏
     */
    public static void saveGame(NotifyItem game) {
        if (game == null || importantGamesDao == null) {
            return;
        }
        try {
            // ImportantGamesDao always binds the id, so the item's own _id decides which row is
            // replaced.
            importantGamesDao.insertOrReplace(game);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除推荐游戏
     */
    public static void removeRecommendedGame() {
        if (importantGamesDao == null) {
            return;
        }
        try {
            // When getRecommendedGame gives null, which includes the case where several rows are
            // recommended, nothing is deleted.
            NotifyItem lastGame = getRecommendedGame();
            if (lastGame != null) {
                importantGamesDao.delete(lastGame);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
