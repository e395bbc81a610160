/*
 * Keeps the app-wide download state in a single instance: the active download list, the finished
 * list, a list of waiting game indices, and one task pool per download keyed by TaskKeys.
 * Downloads enter through addTask, or through loadTasksFromDisk at startup, which records the
 * entry and starts its pool. The DownTask worker then reads that same entry, reports back through
 * onProgress, onTaskState and onTaskFinished, and on completion moves the game from the active
 * list to the finished list. An entry's type field holds its state: 1 running, 2 queued or paused,
 * 3 waiting for wifi. Once two tasks are running, new ones are queued. A background loop started
 * by startBackground pings the listeners once a second until stop is called.
 */
package main.opalyer.business.downgame;

import android.text.TextUtils;

import com.dalveto.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.business.downgame.data.BDownCheck;
import main.opalyer.business.downgame.data.DDownFileList;
import main.opalyer.business.downgame.data.DDownOverData;
import main.opalyer.common.ByteReader;
import main.opalyer.util.DensityUtil;
import main.opalyer.homepager.mygame.trygame.data.TryGameList.TryGameItem;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DownManager {

    /*=================================== Declaration =======================================*/

    private static volatile DownManager instance;
    private String logTag = "DownManager";
    /**
     * Read by runLoop on the io thread after each one-second sleep, and set by startBackground and
     * stop.
     */
    boolean stopped;
    /**
     * Together with callbackIdRecord, identifies the one download whose events reach callback;
     * both are set by setCallback.
     */
    private int callbackGameIndex;
    private String callbackIdRecord;
    private List<DDownFileList> downloadingList;
    private List<DDownOverData> finishedList;
    /**
     * Game indices in the waiting list, managed by addWaitingGame and removeWaitingGame; this is a
     * separate list from tryGameList.
     */
    private List<Integer> gameIndexList;
    public List<TryGameItem> tryGameList = Collections.synchronizedList(new ArrayList<>()); //试玩
    /**
     * Holds one pool per download under TaskKeys.buildKey(gameIndex, idRecord); DownTask looks its
     * pool up by the same key and ends its monitor loop once the entry is gone.
     */
    private ConcurrentHashMap<String, DownTaskPool> taskPools;
    private DownTaskListener callback;
    /**
     * runLoop calls onStop on updateListener and waitingListener each second, onTaskFinished calls
     * onStart on the update and finish listeners, and onProgress calls onStop on finishListener.
     */
    private DownStateListener updateListener;
    private DownStateListener finishListener;
    private DownStateListener waitingListener;
    /**
     * Set when runLoop starts so that startBackground does not launch a second loop; nothing shown
     * resets it.
     */
    private boolean looping = false;
    /**
     * Incremented once per loop pass, roughly once a second.
     */
    public int tickCount = 0;


    /**
     * Every list is wrapped as synchronized because the io loop, DownTask workers and UI code all
     * touch them; iterating still needs an explicit lock on the list.
     */
    private DownManager() {
        taskPools = new ConcurrentHashMap<>();
        downloadingList = Collections.synchronizedList(new ArrayList<DDownFileList>());
        finishedList = Collections.synchronizedList(new ArrayList<DDownOverData>());
        gameIndexList = Collections.synchronizedList(new ArrayList<Integer>());
    }

    /**
     * The method lock and the inner null check both guard creation, so only one instance exists
     * until stop clears it.
     */
    public static synchronized DownManager getInstance() {
        if (instance == null) {
            synchronized (DownManager.class) {
                if (instance == null) {
                    instance = new DownManager();
                }
            }
        }
        return instance;
    }


    /**
     * Runs runLoop on an io-scheduler thread by wrapping it in a one-item Observable; the map step
     * blocks inside runLoop, so the empty subscriber is reached only after the loop breaks.
     */
    public void startBackground() {
        stopped = false;

		if (looping) return;

		Observable.just("")
				.map(new Func1<String, Integer>() {
					@Override
					public Integer call(String s) {
						runLoop();
						return null;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Integer>() {
					@Override
					public void call(Integer integer) {

					}
				});
    }

    /**
     * The running loop sees stopped within about a second and exits; objects that still hold this
     * instance keep its lists, while later getInstance calls get a new manager.
     */
    public void stop() {
        stopped = true;
        instance = null;
    }

    /**
     * Polls once a second on the calling thread until stopped; active downloads take priority, so
     * waitingListener is pinged only when the download list is empty and tryGameList is not.
     */
    private void runLoop() {
        looping = true;
        while (true) {
            try {
                DebugLog.logDebug(logTag, "后台运行中");
                Thread.sleep(1000);
                tickCount++;

				// Checked after the sleep, so stop takes effect within about one second.
				if (stopped) {
					break;
				}

                if (getDownloadingList().size() > 0) {
                    if (updateListener != null) {
                        DebugLog.logDebug(logTag, "downLocalGameUpdateListener  update");
                        updateListener.onStop();
                    }
                } else {
                    if (getTryGameList().size() > 0) {
                        if (waitingListener != null) {
                            waitingListener.onStop();
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public List<TryGameItem> getTryGameList() {
        return tryGameList;
    }

    /**
     * Replaces the list object; a list passed here is used as given, without the synchronized
     * wrapper the field starts with.
     */
    public void setTryGameList(List<TryGameItem> tryGameList) {
        this.tryGameList = tryGameList;
    }

    /**
     * With idx of 0 or below (removeTask passes -1), promotes the first queued entry (type 2) to
     * running; otherwise demotes the first running entry other than idx to queued. Example:
     * entries 0 and 1 running, resumeTask(2) makes three, so entry 0 becomes type 2.
     */
    private synchronized void adjustRunning(int idx) {
        int size = downloadingList.size();

        if (size > 0) {
            if (idx <= 0) {
                for (int i = 0; i < size; i++) {
                    if (downloadingList.get(i).type == 2) {
                        downloadingList.get(i).type = 1;
                        break;
                    }
                }
                return;
            }

            for (int i = 0; i < size; i++) {
                if (idx == i) continue;
                if (downloadingList.get(i).type == 1) {
                    downloadingList.get(i).type = 2;
                    break;
                }

                if (downloadingList.get(i).type == 2) continue;
            }
        }
    }

    /**
     * Counts entries of type 1 while holding the list's lock, so adds and removes on other threads
     * cannot break the iteration.
     */
    private int countDownloading() {
        int count = 0;

        synchronized (downloadingList) {
            for (DDownFileList d : downloadingList)
                count = d.type == 1 ? count + 1 : count;
        }

        DebugLog.logDebug(logTag, "getDownningTaskCount:" + count);
        return count;
    }

    /**
     * Returns false for a game/record pair already listed. Otherwise it marks the entry type 2
     * when two or more already run, appends it, and creates and starts its pool; with fewer
     * running, the type already on downFileList is kept.
     */
    public boolean addTask(int gameIndex, DDownFileList downFileList) {
        boolean ret = false;

        if (indexOfTask(gameIndex, downFileList.idRecord) >= 0) return ret;

        if (countDownloading() >= 2)
            downFileList.type = 2;

        downloadingList.add(downFileList);

        String key = TaskKeys.buildKey(gameIndex, downFileList.idRecord);
        taskPools.put(key, new DownTaskPool());
        taskPools.get(key).start(gameIndex, downFileList.idRecord);

        ret = true;

        return ret;
    }

    /**
     * Removes only the list entry and then promotes the first queued task; the taskPools entry is
     * removed separately by DownTask after a finished download. Returns false when the pair is not
     * listed.
     */
    public boolean removeTask(int gameIndex, String idRecord) {
        boolean ret = false;

        int idx = indexOfTask(gameIndex, idRecord);

        if (idx < 0) {
            return ret;
        }

        downloadingList.remove(idx);
        adjustRunning(-1);

        ret = true;

        return ret;
    }

    /**
     * Linear search on both gindex and idRecord using equals, so list entries need a non-null
     * idRecord, and a null idRecord argument matches nothing.
     */
    public int indexOfTask(int gameIndex, String idRecord) {
        int result = -1;

        if (downloadingList != null) {
            for (int index = 0; index < downloadingList.size(); index++) {
                if (downloadingList.get(index).gindex == gameIndex &&
                        downloadingList.get(index).idRecord.equals(idRecord)) {
                    result = index;
                    break;
                }
            }
        }
        else {
            // A null list is replaced by an empty one, and -1 is returned.
            downloadingList = Collections.synchronizedList(new ArrayList<DDownFileList>());
        }

        return result;
    }

    /**
     * A duplicate by game and record is ignored, and false is returned.
     */
    public boolean addFinished(DDownOverData data) {
        boolean ret = false;

        if (indexOfFinished(data.gindex, data.idRecord) >= 0) return ret;

        finishedList.add(data);

        ret = true;
        return ret;
    }

    public int indexOfFinished(int gameIndex, String idRecord) {
        int result = -1;

        if (finishedList != null) {
            for (int index = 0; index < finishedList.size(); index++) {
                if (finishedList.get(index).gindex == gameIndex &&
                        finishedList.get(index).idRecord.equals(idRecord)) {
                    result = index;
                    break;
                }
            }
        }
        else {
            finishedList = Collections.synchronizedList(new ArrayList<DDownOverData>());
        }

        return result;
    }

    //******************试玩游戏****************
    public boolean addWaitingGame(int gameIndex, String idRecord, boolean isdownOneTiem) {
        // Stores only the game index; idRecord is used just for the duplicate check. When
        // isdownOneTiem is set, the flag is copied onto the finished entry with an empty record
        // id; if no such entry exists, getFinishedData returns null and the resulting exception is
        // caught and logged.
        boolean ret = false;

        if (indexOfWaitingGame(gameIndex, idRecord) >= 0) return ret;

        gameIndexList.add(gameIndex);

        if (isdownOneTiem) {
            try {
                DownManager.getInstance().getFinishedData(gameIndex, "").isDOwnOneTime = isdownOneTiem;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ret = true;
        return ret;
    }

    public boolean removeWaitingGame(int gameIndex, String idRecord) {
        boolean ret = false;

        int idx = indexOfWaitingGame(gameIndex, idRecord);

        if (idx < 0) {
            return ret;
        }

        // idx is an int, so this removes by position, not by the Integer value.
        gameIndexList.remove(idx);
        ret = true;

        return ret;
    }

    public List<Integer> getGameIndexList() {
        return gameIndexList;
    }

    /**
     * Searches only when idRecord is empty or null; a non-empty idRecord returns -1 at once. A
     * null list is replaced by an empty one and also yields -1. The == compares the unboxed
     * Integer with the int argument.
     */
    public int indexOfWaitingGame(int gameIndex, String idRecord) {
        int result = -1;

        if (gameIndexList == null) {
            gameIndexList = Collections.synchronizedList(new ArrayList<Integer>());
        } else if (!TextUtils.isEmpty(idRecord)) {
            return result;
        } else {
            for (int index = 0; index < gameIndexList.size(); index++) {
                if (gameIndexList.get(index) == gameIndex) {
                    result = index;
                    break;
                }
            }
        }

        return result;
    }

    public List<DDownFileList> getDownloadingList() {
        return downloadingList;
    }

    public ConcurrentHashMap<String, DownTaskPool> getTaskPools() {
        return taskPools;
    }

    /**
     * DownTask calls this after removing the task and adding the finished data, so listeners that
     * reread the lists see the final state; the callback gets onFinish only when it was registered
     * for this game and record.
     */
    public void onTaskFinished(int gameIndex, String idRecord) {
        DebugLog.logDebug(logTag, "onFinish");

        if (finishListener != null) {
            finishListener.onStart();
        }

		if (updateListener != null) {
			updateListener.onStart();
		}

        // callbackIdRecord is dereferenced here, so setCallback must have run with a non-null
        // record id before events arrive.
        if (callbackGameIndex == gameIndex && callbackIdRecord.equals(idRecord)) {
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    /**
     * Called about once a second by DownTask's monitor loop; the percent and speed text reach the
     * registered callback through its onFail method, and finishListener gets onStop on every call.
     */
    public void onProgress(int gameIndex, int progress, String idRecord, String speed) {
		if (finishListener != null) {
			finishListener.onStop();
		}

        if (callbackGameIndex == gameIndex && callbackIdRecord.equals(idRecord)) {
            if (callback != null) {
                callback.onFail(progress, idRecord, speed);
            }
        }
    }

    /**
     * Forwards the task type (1 running, 2 queued, 3 waiting for wifi) to the callback's
     * onProgress.
     */
    public void onTaskState(int gameIndex, int state, String idRecord) {
        if (callbackGameIndex == gameIndex && callbackIdRecord.equals(idRecord)) {
            if (callback != null) {
                callback.onProgress(state);
            }
        }
    }

    /**
     * Only one callback is held; registering another replaces it, and events for other downloads
     * are dropped.
     */
    public void setCallback(DownTaskListener callback, int gameIndex, String idRecord) {
        this.callback = callback;
        this.callbackGameIndex = gameIndex;
        this.callbackIdRecord = idRecord;
    }

    public List<DDownOverData> getFinishedList() {
        return finishedList;
    }

    /**
     * Removes the first entry matching game and record and does nothing when none match; the size
     * is read once, before the loop.
     */
    public void removeFinished(int gameIndex, String idRecord) {
        int idx = -1;

        int count = finishedList.size();

        for (int i = 0; i < count; i++) {
            if (finishedList.get(i).gindex == gameIndex && finishedList.get(i).idRecord.equals(idRecord)) {
                idx = i;
                break;
            }
        }

        if (idx != -1)
            finishedList.remove(idx);
    }

    /**
     * Returns the list entry itself, so DownTask's changes to type, speed and lengths show up in
     * getTaskInfo and countDownloading; returns null when the list is empty, nothing matches, or
     * the lookup throws.
     */
    public DDownFileList getDownloadTask(int gameIndex, String idRecord) {
        DDownFileList result = null;

        try {
            int count = downloadingList.size();

            if (count == 0) return result;

            int index = -1;

            for (int j = 0; j < count; j++) {
                if (downloadingList.get(j).gindex == gameIndex && downloadingList.get(j).idRecord.equals(idRecord)) {
                    index = j;
                    break;
                }
            }

            if (index == -1) {
                return result;
            } else {
                result = downloadingList.get(index);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * Despite the throws clause, any exception is caught and logged and null is returned; null
     * also means no match.
     */
    public DDownOverData getFinishedData(int gameIndex, String idRecord) throws Exception {
        DDownOverData result = null;

        try {
            int count = finishedList.size();
            int index = -1;

            for (int j = 0; j < count; j++) {
                if (finishedList.get(j).gindex == gameIndex && finishedList.get(j).idRecord.equals(idRecord)) {
                    index = j;
                    break;
                }
            }

            // The bounds check covers the list shrinking on another thread between the search and
            // the get.
            if (index >= 0 && index < finishedList.size()) {
                result = finishedList.get(index);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * idx is a position in downloadingList, and an out-of-range idx throws from get; DownTask's
     * monitor loop resubmits file work only while type is 1.
     */
    public void pauseTask(int idx) {
        if (downloadingList.get(idx) != null) {
            downloadingList.get(idx).type = 2;
        }
    }

    /**
     * isDownOneTime lets the task download off wifi, because DownTask moves a task to
     * waiting-for-wifi (3) only when that flag is false; if more than two run afterwards,
     * adjustRunning demotes another task.
     */
    public void resumeTask(int idx, boolean isDownOneTime) {
        if (downloadingList.get(idx) != null) {
            downloadingList.get(idx).type = 1;

            if (isDownOneTime)
                downloadingList.get(idx).isDownOneTime = true;

            if (countDownloading() > 2)
                adjustRunning(idx);
        }
    }

    /**
     * Rebuilds the active list from each PathBase subdirectory holding down.status, then migrates
     * files from downtaskqueue; restored tasks are added as type 2. indexOfFinished filters
     * finished games only if loadFinishedFromDisk has filled finishedList first. Returns false
     * only when PathBase cannot be listed.
     */
    public boolean loadTasksFromDisk() {
        boolean ret = false;

        String[] names = new File(OrgConfigPath.PathBase).list();
        List<String> tasks = new ArrayList<>();

        if (names != null) {
			for (int i = 0; i < names.length; i++) {
				if (new File(OrgConfigPath.PathBase + names[i] + "/down.status").exists()) {
					tasks.add(OrgConfigPath.PathBase + names[i] + "/down.status");
				}
			}

			for (int i = 0; i < tasks.size(); i++) {
				DDownFileList list = new DDownFileList(tasks.get(i));
				BDownCheck bDownCheck = new BDownCheck(list);

				// A task is restored only when BDownCheck accepts both its map and resource status
				// and the game is not already finished; other tasks are logged and left on disk.
				if (bDownCheck.CheckMapStatus(true) && bDownCheck.CheckResStatus(true) && indexOfFinished(list.gindex, list.idRecord) == -1) {
					list.type = 2;
					addTask(list.gindex, list);
				} else {
					DebugLog.logDebug("WEB", "没有通过校验:" + list.gameDataName);
				}
			}

			File waitFile = new File(OrgConfigPath.PathBase + "/downtaskqueue/");

			if (waitFile.exists()) {
				String[] waitFileNames = waitFile.list();
				List<String> waitOldFilePaths = new ArrayList<>();

				for (int i = 0; i < waitFileNames.length; i++) {
					waitOldFilePaths.add(OrgConfigPath.PathBase + "/downtaskqueue/" + waitFileNames[i]);
				}

				for (int i = 0; i < waitOldFilePaths.size(); i++) {
					// Each queue file is deleted before the finished check, so an entry for an
					// already-finished game is dropped; any other entry is written out with
					// WriteDownFile and then added.
					DDownFileList futureTasksFromDisk = new DDownFileList();

					futureTasksFromDisk.readOldWait(waitOldFilePaths.get(i));
					futureTasksFromDisk.type = 2;

					File f = new File(waitOldFilePaths.get(i));
					if (f.exists()) {
						f.delete();
					}

					if (indexOfFinished(futureTasksFromDisk.gindex, futureTasksFromDisk.idRecord) == -1) {
						futureTasksFromDisk.WriteDownFile();
						addTask(futureTasksFromDisk.gindex, futureTasksFromDisk);
					}
				}
			}

			ret = true;
		}

        return ret;
    }

    /**
     * Treats each PathBase subdirectory with game.in as a finished game and deletes its leftover
     * down.status, so loadTasksFromDisk will not restore it; when both game.oge and game.oge_old
     * exist, renameFile is called with those names. A parse failure skips only that game. Returns
     * false only when PathBase cannot be listed.
     */
    public boolean loadFinishedFromDisk() {
        boolean ret = false;

        String[] names = new File(OrgConfigPath.PathBase).list();
        List<String> pathsList = new ArrayList<>();

        if (names != null) {
            for (int i = 0; i < names.length; i++) {
                File file = new File(OrgConfigPath.PathBase + names[i] + "/game.in");
                DebugLog.logDebug(logTag, "recCommonVar pathsList+" + file.getAbsolutePath());
                if (file.exists()) {
                    File statusFile = new File(OrgConfigPath.PathBase + names[i] + "/down.status");
                    if (statusFile.exists())
                        statusFile.delete();
                    pathsList.add(OrgConfigPath.PathBase + names[i] + "/game.in");
                    String gameOge = OrgConfigPath.PathBase + names[i] + "/game.oge";
                    String gameOgeOld = OrgConfigPath.PathBase + names[i] + "/game.oge_old";
                    if (ByteReader.fileExists(gameOge) && ByteReader.fileExists(gameOgeOld)) {
                        ByteReader.renameFile(OrgConfigPath.PathBase + names[i], "game.oge_old", "game.oge");
                    }
                }
            }

            for (int i = 0; i < pathsList.size(); i++) {
                try {
                    DDownOverData data = new DDownOverData(pathsList.get(i));
                    addFinished(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ret = true;
        }

        return ret;
    }

    /**
     * Returns 2 when the game and record are finished, 1 when they are in the active list, and 0
     * otherwise; a finished match wins when both lists hold the pair.
     */
    public int getTaskStatus(int gindex, String idRecord) {
        int status = 0;

        // the download worker adds and removes while a screen asks, so each list is walked under its own lock
        synchronized (finishedList) {
            for (DDownOverData d : finishedList) {
                if (gindex == d.gindex && d.idRecord.equals(idRecord)) {
                    status = 2;
                    break;
                }
            }
        }

        if (status == 0) {
            synchronized (downloadingList) {
                for (DDownFileList d : downloadingList) {
                    if (d.gindex == gindex && d.idRecord.equals(idRecord)) {
                        status = 1;
                        break;
                    }
                }
            }
        }

        return status;
    }

    public int getFinishedCount() {
        return finishedList.size();
    }

    /**
     * Builds five display strings for the task at position idx: title, percent, downloaded/total
     * size, speed and cover image path. Returns null for an out-of-range idx; if a step throws,
     * the array comes back with only the fields filled so far.
     */
    public String[] getTaskInfo(int idx) {
        String ret[] = null;

        if (idx >= 0 && idx < getDownloadingList().size()) {
            ret = new String[5];
            // Fallback text for ret[0], replaced by the title below.
            ret[0] = ResourceHelper.getStringRes(MyApplication.appContext, R.string.pause_ing);

            try {
				if (downloadingList.size() > 0) {
					ret[0] = downloadingList.get(idx).title;
				}

				int[] maxPos = computeProgress(downloadingList.get(idx));

				int progress = maxPos[0];
				// The downloaded size is estimated from the file-count percent rather than
				// measured: 40 percent of a 1000-byte total shows as 400 of 1000 before
				// formatting.
				int maxlength = (int) (progress * 0.01f * maxPos[1]);

				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append(DensityUtil.formatSize(maxlength))
						.append("/").append(DensityUtil.formatSize(maxPos[1]));

				ret[1] = progress + "";
				ret[2] = stringBuilder.toString();
				ret[3] = downloadingList.get(idx).speed;
				ret[4] = downloadingList.get(idx).bitmapPath;

				for (String aRet : ret) {
					DebugLog.logDebug(logTag, "s:" + aRet);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

        return ret;
    }

    /**
     * Returns the percent of files with type 1 and the sum of all file sizes; four files of 100,
     * 200, 300 and 400 bytes, three of them done, give 75 and 1000.
     */
    private int[] computeProgress(DDownFileList list) {
        int[] res = new int[2];
        int fileCount = list.files == null ? 0 : list.files.size();

        if (fileCount == 0) {
			res[0] = 0;
			res[1] = 1;
		}

		int count = 0, total = 0;

		for (int i = 0; i < fileCount; i++) {
			if (list.files.get(i).type == 1) {
				count++;
			}

			total += list.files.get(i).fileSize;
		}

		res[0] = (int) (count * 1.0f / (fileCount * 1.0f) * 100);
		res[1] = total;

        return res;
    }

    /*================================================== Listener ==============================================*/

    public void setFinishListener(DownStateListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setUpdateListener(DownStateListener updateListener) {
        this.updateListener = updateListener;
    }

    public void setWaitingListener(DownStateListener waitingListener) {
        this.waitingListener = waitingListener;
    }
}
