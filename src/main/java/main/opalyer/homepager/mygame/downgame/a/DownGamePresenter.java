/*
 * Drives the list of downloaded games: it reads a range of finished downloads from DownManager,
 * asks the server for their current info on an io thread, marks whether any game needs an update,
 * sorts the list and tells the attached DownGamePager to redraw on the main thread. The
 * constructor registers the presenter as the update listener of DownManager and GameUpdater, so
 * onUpdateFinished refreshes the pager. Lifecycle callbacks post work to a main-thread Handler
 * that detachView clears. It also starts games, with a wmod when one is installed and usable, and
 * forwards delete and update requests, reporting the results through the pager.
 */
package main.opalyer.homepager.mygame.downgame.a;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.dalveto.R;

import engine.oplayer.GameStarter;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.upload.UploadReminder;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.DownStateListener;
import main.opalyer.business.downgame.data.DDownOverData;
import main.opalyer.business.gamedelete.GameDeleteTask;
import main.opalyer.business.gameupdate.GameUpdater;
import main.opalyer.business.gameupdate.UpdateListener;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.homepager.mygame.downgame.DownGamePager;
import main.opalyer.homepager.mygame.downgame.data.TempGameDataRe;
import main.opalyer.util.StringUtil;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class DownGamePresenter extends BasePresenter implements DownStateListener, UpdateListener {
    private String tag = "DownGamePresenter";
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Filled by buildGameIdsJson in the same order as the requested gindex values, so entry d
     * belongs to the d-th game of the server reply.
     */
    private List<String> idRecords = new ArrayList<>();//需要加载信息的游戏的idRecord列表
    //加载中标记，防止多次开线程加载游戏
    private boolean isLoading = false;
    /**
     * Set during loadGames when a fetched game needs an update and has an empty idRecord; passed
     * to notifyStateChanged.
     */
    private boolean needUpdate;
    /**
     * Only set in init and written to the log.
     */
    private boolean isFirst;
    private GameInfoFetcher gameInfoFetcher = new GameInfoFetcher();
    /**
     * Main-thread handler for the onStart and onStop work; detachView drops whatever is still
     * queued on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void attachView(LoadingView mvpView) {
        // The view must be a DownGamePager, or the cast throws ClassCastException.
        attachPager((DownGamePager) mvpView);
    }

    @Override
    public LoadingView getMvpView() {
        return getPager();
    }

    public DownGamePresenter() {
        init();
    }

    /**
     * Called from the constructor; resets the flags before the listeners are registered.
     */
    public void init() {
        DebugLog.logDebug(tag, "第一次");
        needUpdate = false;
        isFirst = true;
        //赋值监听
        DownManager.getInstance().setUpdateListener(this);
        GameUpdater.getInstance().setListener(this);
    }

    /**
     * 异步加载游戏，加载成功之后通知是否刷新
     */
    public void loadGames(final int start, final int end) {
        // A second call while a load is running is dropped, not queued; the flag is cleared only
        // in the main-thread subscriber.
        if (!isLoading) {//防止多次加载
            isLoading = true;
        } else {
            return;
        }

        // 使用RxJava异步加载游戏信息
        Observable.just("")
                .map(input -> {
                    try {
                        // 构建游戏ID列表
                        String code = buildGameIdsJson(start, end);
                        if (StringUtil.isEmpty(code)) {
                            return "0";
                        }

                        // 重置更新标记
                        needUpdate = false;

                        // 使用GameInfoFetcher请求游戏信息
                        TempGameDataRe data = gameInfoFetcher.fetchGameData(code);

                        // 遍历游戏数据，检测是否需要更新
                        if (data.games != null) {
                            int size = data.games.size();
                            for (int d = 0; d < size; d++) {
                                if (data.games.get(d) != null) {
                                    // Pairs the reply's d-th game with the d-th recorded idRecord,
                                    // so the server is expected to answer in request order.
                                    DDownOverData over = DownManager.getInstance()
                                            .getFinishedData(data.games.get(d).gindex, idRecords.get(d));
                                    over.gameData = data.games.get(d);
                                    over.isNeedUpdate = false;
                                    // isNeedUpdate is cleared first so setNeedUpdate decides it
                                    // afresh from the new gameData.
                                    over.setNeedUpdate();
                                    if (over.isNeedUpdate && TextUtils.isEmpty(over.idRecord)) {
                                        needUpdate = true;
                                    }
                                }
                            }
                        }
                        // 排序游戏列表
                        sortGames();
                        return "1";
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "0";
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // After destruction nothing is touched, and isLoading stays set.
                    if (!isOnDestroy) {
                        // 更新UI
                        if (TextUtils.equals(result, "1") && getPager() != null) {
                            getPager().refreshList();
                            DebugLog.logDebug(tag, "isFirst:" + isFirst);
                            getPager().notifyStateChanged(needUpdate);
                        }
                        isLoading = false;
                    }
                });
        // Runs right after subscribing, on the caller's thread, without waiting for the load.
        runUpdateCheck();
    }

    private void runUpdateCheck() {
        UploadReminder helper = new UploadReminder();
        helper.checkWeeklyUpload();
    }


    public DownGamePager getPager() {
        return (DownGamePager) super.getMvpView();
    }

    public void attachPager(DownGamePager mvpView) {
        DebugLog.logDebug(tag, "attachView");
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Builds a JSON array of the gindex values of the finished downloads from position gindex up
     * to, but not including, end, and records their idRecords alongside. Example: start 0 and end
     * 2 with gindex 12 and 34 give "[12,34]". A negative start, an end past the finished count or
     * an exception gives "".
     */
    private String buildGameIdsJson(int gindex, int end) {
        String code = "";
        try {
            int size = DownManager.getInstance().getFinishedCount();
            List<Integer> list = new ArrayList<>();
            // Cleared even when the range is rejected, so a failed build leaves no stale records.
            idRecords.clear();
            if (gindex >= 0 && end <= size) {
                for (int i = gindex; i < end; i++) {
                    list.add(DownManager.getInstance().getFinishedList().get(i).gindex);
                    idRecords.add(DownManager.getInstance().getFinishedList().get(i).idRecord);
                }
                if (list.size() == 0) {
                    return "";
                }
                JsonArray array = new JsonArray();
                int three;
                for (three = 0; three < list.size(); ++three) {
                    array.add(list.get(three));
                }

                code = array.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    @Override
    public void onStop() {
        // Posts a refresh of the first list item instead of running it inline.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DebugLog.logDebug(tag, "刷新");
                    if (getPager() != null) {
                        getPager().refreshFirstItem();
                    }
                }
            });
        }
    }

    @Override
    public void onStart() {
        // Posts reloadGames so the sort and reload run after the current main-thread message.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DebugLog.logDebug(tag, "结束了");
                    reloadGames();
                }
            });
        }
    }

    @Override
    public void onUpdateFinished(int gindex) {
        // Called back after a game's update; it is ignored once the presenter is destroyed.
        if (!isOnDestroy) {
            DownGamePager pager = getPager();
            if (pager != null) {
                pager.refreshList();
            }
        }
    }

    /**
     * 重置游戏顺序
     */
    public void reloadGames() {
        DebugLog.logDebug(tag, "重置顺序");
        sortGames();
        if (getPager() != null) {
            DebugLog.logDebug(tag, "加载数据");
            getPager().reload();
        }
    }

    /**
     * Sorts DownManager's finished list in place; buildGameIdsJson indexes that same list, so
     * ranges fetched later follow this order. Sort errors are only printed.
     */
    public void sortGames() {
        DownGamePresenter.GameTimeComparator comparator = new DownGamePresenter.GameTimeComparator();

        try {
            Collections.sort(DownManager.getInstance().getFinishedList(), comparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteGame(final int gindex, String picture, String indexImg) {
        // Requires an attached pager, because its context is read before the task starts.
        new GameDeleteTask(gindex, getPager().getContext(), picture, indexImg)
                .execute()
                .setListener(new GameDeleteTask.DeleteCallback() {
                    @Override
                    public void onComplete() {
                        // The download notification uses gindex as its id, so the same number
                        // cancels it.
                        MyApplication.getNotificationManager().cancel(gindex);
                        UploadReminder uploadHelper = new UploadReminder();
                        uploadHelper.collectIdQuietly(gindex);
                        getPager().showMsg(ResourceHelper.getStringRes(getPager().getContext(),R.string.delete_success));
                        getPager().refreshList();
                    }
                });
    }

    /**
     * 运行游戏
     */
    public void playGame(Fragment fragment, int gindex, int infoSize, String idRecord, String path) {
        try {
            String groupId = WmodConfig.getGroupId(String.valueOf(gindex));
            String modId = WmodConfig.getModId(String.valueOf(gindex));
            String wmodGroupID;
            // The wmod route needs this game's group to be present for modId and both ids to be
            // non-empty; otherwise the game starts with the given idRecord and an empty mod id.
            if (DownWmodManager.getInstance().hasGroup("" + gindex, modId)) {
                wmodGroupID = groupId;
            } else {
                wmodGroupID = "";
            }
            if (!TextUtils.isEmpty(wmodGroupID) && !TextUtils.isEmpty(modId)) {
                playWmod(wmodGroupID, gindex, infoSize, modId);
            } else {
                GameStarter.startGame(fragment, gindex, DownManager.getInstance().getFinishedData(gindex, idRecord).title,
                        infoSize, idRecord, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步检测wmod游戏是否可以修改
     */
    public void playWmod(final String groupId, final int gindex, final int infoSize, final String modId) {
        // Shows a dialog while isWmodAvailable runs on an io thread, then starts the game on the
        // main thread with modId when it is usable, or with an empty mod id otherwise; both paths
        // look up the title with an empty idRecord.
        if (getPager() != null) {
            getPager().showLoadingDialog();
        }
        Observable.just("")
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        //判断是否可以注入
                        if (isWmodAvailable(groupId, gindex, modId)) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // If the presenter is destroyed before the check returns, the dialog stays
                        // up and no game starts.
                        if (!isOnDestroy) {
                            if (getPager() != null) {
                                getPager().cancelLoadingDialog();
                            }
                            try {
                                if (aBoolean) {
                                    GameStarter.startGame(getPager(), gindex,
                                            DownManager.getInstance().getFinishedData(gindex, "").title, infoSize, "", modId);
                                } else {
                                    GameStarter.startGame(getPager(), gindex,
                                            DownManager.getInstance().getFinishedData(gindex, "").title, infoSize, "", "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 检查是否可以启动mod
     */
    private boolean isWmodAvailable(String groupId, int gindex, String modId) {
        // True only when the group is not already active for this game and a group can be found
        // for modId; an already active group yields false, so the game starts without the mod.
        if (!DownWmodManager.getInstance().isGroupActive("" + gindex, groupId)) {
            GroupData group = DownWmodManager.getInstance().findGroupByModId(modId);
            if (group != null) {
                group.getMods();
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public void updateGame(final DDownOverData dataGame, boolean needUpdate) {
        // Only success refreshes the list; either outcome shows a message.
        boolean result = GameUpdater.getInstance().setPaused(dataGame.gindex, needUpdate);
        if (result) {
            getPager().showMsg(ResourceHelper.getString2(R.string.update_success));
            getPager().refreshList();
        } else {
            getPager().showMsg(ResourceHelper.getString2(R.string.update_failed));
        }
    }

    public void updateAllGames() {
        // A false result is reported as there being no game to update.
        boolean result = GameUpdater.getInstance().checkUpdate();
        if (result) {
            getPager().showMsg(ResourceHelper.getString2(R.string.update_success));
            getPager().refreshList();
        } else {
            getPager().showMsg(ResourceHelper.getString2(R.string.no_update_game));
        }
    }

    /**
     * 比较两个游戏时间的先后，用于排序
     */
    private Boolean isTimeAfter(String time1, String time2) {
        // Returns true when time1 should sort after time2: a non-"0" time1 against a "0" time2, an
        // empty time1 against a non-empty one, or a parsed time1 that is earlier than time2. The
        // "0" checks come first, so "0" against "" returns false.
        if (time1.equals("0") && time2.equals("0")) {
            return false;
        }
        if (!time1.equals("0") && time2.equals("0")) {
            return true;
        }
        if (time1.equals("0") && !time2.equals("0")) {
            return false;
        }

        //防止为""的情况下字符串转时间发生错误
        if (time1.equals("") && time2.equals("")) {
            return false;
        }
        if (!time1.equals("") && time2.equals("")) {
            return false;
        }
        if (time1.equals("") && !time2.equals("")) {
            return true;
        }

        // Times use the pattern yyyy-MM-dd_HH:mm:ss; a string that fails to parse makes the result
        // false.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
        Date date1;
        Date date2;

        Boolean result = false;
        try {
            date1 = format.parse(time1);
            date2 = format.parse(time2);

            // Example: time1 at 09:00:00 and time2 at 10:00:00 on the same day give true, so the
            // later-played game comes first.
            result = date1.before(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 游戏启动时间比较器
     */
    private class GameTimeComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            if (o1 == null || o2 == null) {
                return -1;
            }
            if (o1 == o2) {
                return 0;
            }

            // Through isTimeAfter, "0" times come first, then parsed times newest first, then
            // empty times last; a "0" game compared with an empty one goes first.
            int compare = 0;
            try {
                DDownOverData a = (DDownOverData) o1;
                DDownOverData b = (DDownOverData) o2;
                if (isTimeAfter(a.LGameTime, b.LGameTime)) {
                    compare = 1;
                } else {
                    // Equal or unparsable times also land here, giving -1.
                    compare = -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return compare;
        }
    }
}
