/*
 * Downloads APKs one at a time and opens the system installer for each. addTask stores a
 * DownloadTask by id and queues a DownloadRunnable on a single-thread executor. The runnable
 * checks the network preference and calls downloadApk, which streams the file to external storage.
 * Meanwhile a monitor thread posts the running byte count to the Handler every second. The
 * download loop rereads the shared flags networkAvailable and status on every chunk, so removeTask
 * and pauseTask can stop it from other threads.
 */
package main.opalyer.business.softwarewall.d;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import main.opalyer.MyApplication;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.util.NetworkUtil;

/**
 * 应用下载管理者
 */
public class DownloadManager {

    /**
     * Used to start the installer and to query network state.
     */
    private Context context;

    private static DownloadManager instance;

    private static final Object LOCK = new Object();

    /**
     * Tasks by id; status is 2 while downloading, 1 when paused and 0 when idle or done.
     */
    private SparseArray<DownloadTask> tasks = new SparseArray<>();

    /**
     * removeTask acts only on ids present here.
     */
    private SparseArray<DownloadRunnable> callbacks = new SparseArray<>();

    private ExecutorService executor;

    private Handler handler;

    /**
     * True only between the end of a read loop and downloadApk's finally block; a runnable skips
     * its download while it is set.
     */
    private boolean finished = false;

    /**
     * Clearing this stops the current transfer at its next chunk; while true it also keeps the
     * monitor running.
     */
    private boolean networkAvailable = false;

    /**
     * The monitor posts progress while this is true and shuts down only when this and
     * networkAvailable are both false.
     */
    private boolean active = true;

    private boolean stopped = false;

    private Thread monitorThread;

    private DownloadMonitor monitor;

    private DownloadTask currentTask;

    private int currentId;

    /**
     * Bytes written so far for currentId, read by the monitor.
     */
    private int downloadedBytes;

    private DownloadManager(Context context) {
        this.context = context;
        // One worker, so queued tasks download strictly in submit order.
        executor = Executors.newFixedThreadPool(1);
        this.monitor = new DownloadMonitor();
        this.currentTask = new DownloadTask();
        this.monitorThread = new Thread(monitor);
        ScoreRecordUtil.reset();
        active = true;
        // The monitor starts at once and polls every second.
        monitorThread.start();


    }

    /**
     * The monitor sets instance back to null when it shuts down, so a later call builds a fresh
     * manager with a new executor.
     */
    public static DownloadManager getInstance(Context context) {
        if (DownloadManager.instance == null) {
            synchronized (DownloadManager.LOCK) {
                DownloadManager.instance = new DownloadManager(context);
            }
            return DownloadManager.instance;
        } else {
            return DownloadManager.instance;
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
        active = true;
    }


    public void addTask(DownloadTask task) {
        active = true;
        tasks.put(task.id, task);
        DownloadRunnable runnable = new DownloadRunnable(task);
        callbacks.put(task.id, runnable);
        executor.submit(runnable);
    }

    /**
     * For the task being downloaded, updateTaskState clears networkAvailable, so downloadApk
     * breaks on its next chunk and launches no installer.
     */
    public void removeTask(int id) {
        if (callbacks.get(id) != null) {
            updateTaskState(id);
            callbacks.delete(id);
            tasks.delete(id);
        }

    }

    /**
     * 停止下载线程
     */
    public void stopAll() {
        for (int i = 0; i < callbacks.size(); i++) {
            int key = callbacks.keyAt(i);
            updateTaskState(key);
        }
        callbacks.clear();
        stopped = true;
        // executor is null afterwards, so addTask needs a new instance.
        executor.shutdownNow();
        executor = null;
    }

    /**
     * Matching the current id stops that download and zeroes its count. Any other id sets
     * networkAvailable true, so removing a queued task does not block the running one.
     */
    public void updateTaskState(int id) {
        if (id == currentId) {
            networkAvailable = false;
            downloadedBytes = 0;
        } else {
            networkAvailable = true;
        }
    }

    private File prepareApkFile(int id) {
        String name = id + ".apk";
        // Files are named by task id; for example, task 12 writes downapks/12.apk.
        File appDir = new File(Environment.getExternalStorageDirectory() + "/" + "downapks");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File apkFile = new File(Environment.getExternalStorageDirectory() + "/" + "downapks" + "/" + name);
        // A non-empty leftover is deleted so the download starts from zero.
        if (apkFile.length() > 0) {
            apkFile.delete();
        }
        return apkFile;
    }

    public void notifyProgress(DownloadTask task, int downloaded) {
        // Requires setHandler to have been called; the task itself is the payload, with progress
        // overwritten by the byte count.
        Message message = handler.obtainMessage();
        task.progress = downloaded;
        message.obj = task;
        message.sendToTarget();
    }

    private void completeTask(DownloadTask task, int downloaded) {
        notifyProgress(task, downloaded);
        // A task still downloading stays registered, so the monitor's periodic calls only post
        // progress.
        if (task.status != 2) {
            tasks.remove(task.id);
            callbacks.delete(task.id);
        }
    }

    /**
     * 下载APK
     *
     * @param url
     */
    public void downloadApk(int id, String url) {
        DownloadTask myTask = tasks.get(id);

        HttpURLConnection conn = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            if (tasks.get(id) == null) {
                return;
            }
            myTask.status = 2;
            myTask.progress = 0;
            // Publishing the id and task lets updateTaskState and the monitor target this
            // download.
            currentId = id;
            currentTask = myTask;
            // file create storage
            File apkFile = prepareApkFile(myTask.id);

            FileOutputStream fos = new FileOutputStream(apkFile);
            bos = new BufferedOutputStream(fos);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setConnectTimeout(5 * 1000);
            conn.connect();
            // getContentLength gives -1 when the server sends no length.
            if (conn.getResponseCode() == 200) {
                myTask.totalSize = conn.getContentLength();
                bis = new BufferedInputStream(conn.getInputStream());
                byte[] buffer = new byte[1024];
                int len;
                downloadedBytes = 0;
                while ((len = bis.read(buffer)) != -1) {
                    // Checked after each read, so a pause or removal takes effect within one
                    // 1024-byte chunk, and that chunk is not written.
                    if (!networkAvailable || myTask.status == 1)
                        break;
                    finished = false;
                    bos.write(buffer, 0, len);
                    bos.flush();
                    downloadedBytes += len;
                    currentTask = myTask;
                }
                finished = true;

                // Only a parsable archive is reported; a tracking failure is caught so it cannot
                // stop the install.
                PackageInfo info = MyApplication.appContext.getPackageManager().getPackageArchiveInfo(apkFile + "", PackageManager.GET_ACTIVITIES);
                if (info != null) {
                    try {
                        Map<String, String> trackData = new HashMap<>();
                        trackData.put("string_value_2", id + "");
                        trackData.put("string_value_3", MyApplication.appInfo.getChannel(MyApplication.appContext));
                        trackData.put("string_value_4", info.applicationInfo.packageName);
                        SensorsTracker.trackDoSomething(7, 1, MyApplication.userData.login.uid, null, trackData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only an uninterrupted transfer reaches the installer; a stopped download leaves
                // its partial file.
                if (networkAvailable && myTask.status != 1) {
                    // 打开 APK
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本是否在7.0以上
                        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                        Uri apkUri = FileProvider.getUriForFile(MyApplication.appContext, "main.opalyer.fileprovider", apkFile);
                        intent.setData(apkUri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Needed because the stored context may not be an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                    } else {//7.0以下
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.parse("file://" + apkFile), "application/vnd.android.package-archive");
                        context.startActivity(intent);
                    }
                    myTask.status = 0;
                    // The loop ran to end of stream, so len is -1 and that is posted as progress;
                    // status 0 makes completeTask unregister the task.
                    completeTask(myTask, len);
                    onProgress(myTask.id, 2);
                    // As the current id, this clears networkAvailable so the monitor stops posting
                    // for it.
                    updateTaskState(myTask.id);

                }
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a 5-second connect timeout, resets the task to idle, posts 0
            // and unregisters it.
            myTask.status = 0;
            completeTask(myTask, 0);
            ScoreRecordUtil.record(String.valueOf(myTask.id));
            onProgress(myTask.id, 2);
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }
                finished = false;
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    private void onProgress(int id, int progress) {

    }

    /**
     * 获取任务状态
     *
     * @param id
     * @return
     */
    public int getTaskState(int id) {
        // Downloading (2) maps to 1, paused (1) to 2, idle (0) to 0; an unknown id or empty url
        // also gives 0.
        int state = 0;
        try {
            DownloadTask task = tasks.get(id);
            if (task != null && !TextUtils.isEmpty(task.url)) {
                if (task.status == 2) {
                    state = 1;
                } else if (task.status == 0) {
                    state = 0;
                } else if (task.status == 1) {
                    state = 2;
                }
            } else {
                state = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * 暂停下载
     *
     * @param id
     */
    public void pauseTask(int id) {
        try {
            DownloadTask task = tasks.get(id);
            if (task != null && !TextUtils.isEmpty(task.url)) {
                // Only a running task can be paused.
                if (task.status == 2) {
                    task.status = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class DownloadMonitor implements Runnable {
        @Override
        public void run() {
            if (stopped)
                return;
            while (true) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Posts only once bytes have arrived and the download has not been stopped through
                // updateTaskState.
                if (active) {
                    if (networkAvailable && downloadedBytes != 0)
                        completeTask(currentTask, downloadedBytes);
                }
                if (active || networkAvailable)
                    continue;
                else {
                    ScoreRecordUtil.reset();
                    stopAll();
                    instance = null;
                    stopped = true;
                    break;
                }
            }
        }
    }

    public class DownloadRunnable implements Runnable {

        private DownloadTask task;

        public DownloadRunnable(DownloadTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            // Proceeds when the wifi-only preference is off, or when a network is up and is not
            // mobile data.
            if (!MyApplication.userData.inWifi || (NetworkUtil.isNetworkAvailable(context) && !NetworkUtil.isMobileConnected(context))) {
                if (NetworkUtil.isNetworkAvailable(context))
                    networkAvailable = true;
                // networkAvailable may still be true from an earlier task.
                if (!finished && networkAvailable) {
                    ScoreRecordUtil.record(String.valueOf(task.id));
                    downloadApk(task.id, task.url);
                }
            }
        }
    }

}
