/*
 * Runs one download on its own thread: it fetches the entry from DownManager, prepares the map and
 * data files, submits one DownFileTask per pending file to the task's pool, then checks progress
 * once a second. The monitor loop reports progress, speed and state back to DownManager, resubmits
 * pending files when the pool has gone idle, and switches the task between running and waiting for
 * wifi as the network changes. The loop ends when the pool entry or its executor disappears, or
 * when the entry reports IsFinish; in that case onDownloadFinish writes the finished record and
 * moves the game to the finished list.
 */
package main.opalyer.business.downgame;

import com.dalveto.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.upload.UploadReminder;
import main.opalyer.common.ByteReader;
import main.opalyer.util.FileUtil;
import main.opalyer.util.NetworkUtil;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.downgame.data.DDownFileList;
import main.opalyer.business.downgame.data.DDownOverData;
import main.opalyer.business.downgame.data.GameResourceStatistics;

public class DownTask implements Runnable {
    private String logTag   = "DownGameService";
    private int gameIndex;
    private String idRecord;
    private DDownFileList fileList;

    public DownTask(int gameIndex, String idRecord) {
        this.gameIndex = gameIndex;
        this.idRecord = idRecord;
    }

    @Override
    public void run() {
        // Works on DownManager's live list entry, so the type, speed and length fields changed
        // here are what the manager and the UI read.
        this.fileList = DownManager.getInstance().getDownloadTask(gameIndex, idRecord);

        // A task removed from the list before this runs ends without doing anything.
        if (fileList == null) return;

        // A download that is already complete skips preparation and goes straight to the finish
        // steps.
        if (fileList.IsFinish()) {
            onDownloadFinish();
            return;
        }

        // Fails when the map cannot be fetched, or when the wifi-only setting blocks a first fetch
        // on mobile data; the task then ends without notifying listeners.
        if (!prepareDownload()) return;

        MyApplication.getNotificationManager().showNotification(1, 0, ResourceHelper.getString2(R.string.cur_cache_task), "", 0, false);

        // Returns before the monitor loop when there are no files, the pool is gone, or submitting
        // throws.
        if (!submitFileTasks()) return;

        String key = TaskKeys.buildKey(gameIndex, idRecord);

        try {
            while (true) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Removing the pool from taskPools, or the pool clearing its executor, is what
                // ends this loop.
                if (DownManager.getInstance().getTaskPools().get(key) == null
                        || DownManager.getInstance().getTaskPools().get(key).executorService == null)
                    break;

                int progress = calcProgress();

                // nowLength minus the previous tick's value is the bytes fetched in about one
                // second; going from 2,048,000 to 3,072,000 gives 1,024,000 bytes, which is
                // formatted and given a /s suffix.
                fileList.speed = ByteReader.formatSizeTruncated(fileList.nowLength - fileList.afterlength) + "/s";
                fileList.afterlength = fileList.nowLength;
                DebugLog.logDebug(logTag, "data.speed:" + fileList.speed);

                DownManager.getInstance().onProgress(fileList.gindex, progress, fileList.idRecord, fileList.speed);

                // With no network, the loop keeps reporting progress but skips the finish check,
                // resubmission and state changes.
                if (!NetworkUtil.isNetworkAvailable(MyApplication.appContext)) continue;

                // The cast assumes the pool's executor is a ThreadPoolExecutor; any other type
                // throws ClassCastException, which the outer catch logs, and run then ends.
                long finish = ((ThreadPoolExecutor) DownManager.getInstance().getTaskPools().get(key).executorService).getCompletedTaskCount();
                long task = ((ThreadPoolExecutor) DownManager.getInstance().getTaskPools().get(key).executorService).getTaskCount();
                long active = ((ThreadPoolExecutor) DownManager.getInstance().getTaskPools().get(key).executorService).getActiveCount();

                if (fileList.IsFinish()) {
                    onDownloadFinish();
                    break;
                }

                // The pool counts as idle when every submitted job has completed, or the rest are
                // still running with none queued; pending files (type -1) are then submitted
                // again, but only while the task is running (type 1).
                if ((finish == task || (finish + active == task)) && !fileList.IsFinish() && fileList.type == 1) {
                    submitFileTasks();
                }

                // switch between running (1) and waiting for wifi (3) according to the network state
                if (MyApplication.userData.inWifi && !fileList.isDownOneTime && !NetworkUtil.isWifi(MyApplication.appContext)
                        && NetworkUtil.isNetworkAvailable(MyApplication.appContext) && fileList.type == 1)
                    fileList.type = 3;

                // On mobile data, a waiting task resumes once the wifi-only setting is off or this
                // download was allowed once.
                if ((!MyApplication.userData.inWifi || fileList.isDownOneTime) && !NetworkUtil.isWifi(MyApplication.appContext)
                        && NetworkUtil.isNetworkAvailable(MyApplication.appContext) && fileList.type == 3)
                    fileList.type = 1;

                // On wifi, a waiting task resumes when the wifi-only setting is on or the one-time
                // flag is set.
                if ((MyApplication.userData.inWifi || fileList.isDownOneTime)
                        && NetworkUtil.isWifi(MyApplication.appContext)
                        && fileList.type == 3)
                    fileList.type = 1;

                // Sent every tick, even when the type did not change.
                DownManager.getInstance().onTaskState(fileList.gindex, fileList.type, fileList.idRecord);
                DebugLog.logDebug(logTag, "status:" + fileList.type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When no download log exists, fetches the file map and writes map.oge. Then it makes sure the
     * data file starts with a six-byte marker followed by reserved space for each pending file,
     * and calls WriteDownFile. The data file steps run even after a failed map fetch; only the
     * return value reports the failure.
     */
    public boolean prepareDownload() {
        boolean isSucceed = true;

        if (!fileList.isDownLogExist) {
            // The wifi-only setting stops a first fetch over mobile data unless this download was
            // allowed once.
            if (MyApplication.userData.inWifi && !fileList.isDownOneTime
                    && !NetworkUtil.isWifi(MyApplication.appContext)
                    && NetworkUtil.isNetworkAvailable(MyApplication.appContext))
                return false;

            int count = 0;

            // fetch the file map, retrying until it is written or the attempts run out
            while (true) {
                try {
                    // Waits 200 ms before every attempt, including the first.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // A fetch tried at count 9 or later is treated as failed even if it succeeded. A
                // failed map write counts as a used attempt, so repeated write failures end the
                // loop.
                if (fileList.DownFileMap(count) && count < 9) {
                    if (writeMapFile(fileList)) break;
                    count++;
                    continue;
                }

                if (count >= 9) {
                    isSucceed = false;
                    break;
                }

                count++;
            }
        }

        File file = new File(fileList.gameDataName);
        // A new data file gets the marker, then one zero-filled block per file of type -1, sized
        // by fileSize and appended in list order.
        if (!file.exists()) {
            ArrayList<Byte> bOrgs = new ArrayList<>();

            ByteReader.writeString("ORGMUL", bOrgs);
            ByteReader.writeListToFile(fileList.gameDataName, bOrgs);

            for (int i = 0; i < fileList.files.size(); i++) {
                if (fileList.files.get(i).type == -1) {
                    byte[] bs = new byte[fileList.files.get(i).fileSize];
                    ByteReader.appendBytes(fileList.gameDataName, bs);
                }
            }
        } else {
            // The first six bytes are read back and compared with the marker; on a mismatch the
            // marker is overwritten and the zero blocks are appended again.
            byte[] needed = ByteReader.readGameChunk(fileList.BasePath, 0, 6);
            String dFlag = new String(needed);

            if (!dFlag.equals("ORGMUL")) {
                ByteReader.writeBytesAt(fileList.gameDataName, 0, "ORGMUL".getBytes());

                for (int i = 0; i < fileList.files.size(); i++) {
                    if (fileList.files.get(i).type == -1) {
                        byte[] bs = new byte[fileList.files.get(i).fileSize];
                        ByteReader.appendBytes(fileList.gameDataName, bs);
                    }
                }
            }
        }

        fileList.WriteDownFile();

        for (int i = 0; i < fileList.files.size(); i++)
            fileList.files.get(i).display();

        return isSucceed;
    }

    /**
     * Queues one DownFileTask for each file still at type -1, passing the file's position in the
     * list. Returns false when there are no files, the pool is missing, or execute throws; files
     * queued before that point stay queued.
     */
    private boolean submitFileTasks() {
        boolean isSucceed = false;

        try {
            int fileCount = fileList.files == null ? 0 : fileList.files.size();

            if (fileCount == 0) return false;

            String key = TaskKeys.buildKey(gameIndex, fileList.idRecord);

            for (int i = 0; i < fileCount; i++) {
                if (fileList.files.get(i).type == -1) {
                    if (DownManager.getInstance().getTaskPools().get(key) == null) return false;
                    DownManager.getInstance().getTaskPools().get(key).executorService.execute(new DownFileTask(fileList.gindex, i, fileList.idRecord));
                }
            }

            isSucceed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSucceed;
    }

    /**
     * Share of files whose type is 1, truncated to a whole percent: 2 of 3 files gives 66.
     */
    private int calcProgress() {
        int progress = 0;

        try {
            int fileCount = fileList.files == null ? 0 : fileList.files.size();

            if (fileCount == 0) return 0;

            int count = 0;

            for (int i = 0; i < fileCount; i++)
                count = fileList.files.get(i).type == 1 ? count + 1 : count;

            float f = count * 1.0f / (fileCount * 1.0f)*100;

            progress = (int) f;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return progress;
    }

    /**
     * Writes map.oge under BasePath: a marker, the version, the file count, then for each file its
     * name, md5, size and start offset. Offsets begin at 6, after the data file's six-byte marker,
     * and grow by each size, so sizes 100 and 50 give offsets 6 and 106. Each file's startPos is
     * set to match, and false is returned if any step throws.
     */
    private boolean writeMapFile(DDownFileList res) {
        boolean ret = true;

        try {
            ArrayList<Byte> bRess = new ArrayList<>();

            ByteReader.writeString("ORGRES", bRess);
            ByteReader.writeInt(res.ver, bRess);
            int resCount = res.files.size();
            ByteReader.writeInt(resCount, bRess);
            int beginPos = 6;

            for (int i = 0; i < resCount; i++) {
                ByteReader.writeLengthPrefixedString(res.files.get(i).fileName, bRess);
                ByteReader.writeLengthPrefixedString(res.files.get(i).md5, bRess);
                ByteReader.writeInt(res.files.get(i).fileSize, bRess);
                ByteReader.writeInt(beginPos, bRess);
                res.files.get(i).startPos = beginPos;
                beginPos += res.files.get(i).fileSize;
            }

            File file = new File(res.BasePath);
            // mkdirs creates BasePath on a first download.
            if (!file.exists()) file.mkdirs();

            ByteReader.writeListToFile(res.BasePath + "map.oge", bRess);
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    /**
     * Stops the pool, writes a timestamped finished record, deletes down.status, removes the task
     * from the active list (which promotes a queued one) and posts notifications and statistics.
     * It then drops the pool entry, adds the finished record and tells listeners last, after both
     * lists are updated.
     */
    private void onDownloadFinish() {
        String key = TaskKeys.buildKey(gameIndex, fileList.idRecord);
        DownManager.getInstance().getTaskPools().get(key).stop();
        Date date = new Date();
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
        String time = dt.format(date);

        DDownOverData endData = new DDownOverData(fileList.title, fileList.msg,
                fileList.BasePath, fileList.GUID, fileList.ver,
                time, fileList.gindex,
                fileList.maxLength, fileList.bitmapPath,
                fileList.idRecord, fileList.groupId
                , fileList.groupVer, fileList.groupName);

        endData.WriteDownOverFile();
        endData.files = fileList.files;

        // Without down.status, loadTasksFromDisk will not restore this game as an active task.
        FileUtil.deleteFile(fileList.BasePath + "down.status");

        if (endData != null)
            endData.writeFlowersCon();

        DebugLog.logDebug("remove:", "remove---" + fileList.title + DownManager.getInstance().removeTask(fileList.gindex, fileList.idRecord));

        MyApplication.getNotificationManager().cancel(0);

        MyApplication.getNotificationManager().showNotification(1, fileList.gindex, "《" + fileList.title + "》"+ ResourceHelper.getStringRes(MyApplication.appContext, R.string.down_load_finish), "", 100, true);

        GameResourceStatistics.newInstance().report(fileList, fileList.GUID, fileList.files.size(), fileList.gindex, fileList.groupId);
        GameResourceStatistics.newInstance().reportMod(fileList.gindex, fileList.groupId);

        DownManager.getInstance().getTaskPools().remove(key);
        DownManager.getInstance().addFinished(endData);
        new UploadReminder().collectId(endData.gindex);
        WmodConfig config = new WmodConfig(gameIndex+"");
        // Rewrites the game's wmod config with false as the first argument and its other values
        // unchanged.
        config.setWmodConfig(false, config.groupId, config.wmodVer, config.wmodId);
        DownManager.getInstance().onTaskFinished(fileList.gindex, fileList.idRecord);
    }
}
