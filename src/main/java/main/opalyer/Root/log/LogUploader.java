/*
 * Stores log payloads as timestamped .txt files and posts them to the feedback report endpoint,
 * deleting each file once the server reports success. All file and network work runs on the shared
 * single-thread TaskExecutor, so writes and upload sweeps run one after another in submission
 * order. saveLog and saveAndFlush write a file and try to upload it at once. A file that fails to
 * upload stays on disk until uploadLogs sweeps the directory and retries it. No upload happens in
 * debug builds or without a network connection.
 */
package main.opalyer.Root.log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.executor.TaskExecutor;
import main.opalyer.business.feedback.mvp.FeedBackApi;
import main.opalyer.util.DateUtils;
import main.opalyer.util.FileUtil;
import main.opalyer.util.NetworkUtil;

import org.json.JSONObject;

public class LogUploader {

    private static LogUploader instance;
    public String logDir;
    private String tag="OrgLogCollector";

    public static LogUploader getInstance(){

        if (instance == null) {
            synchronized (LogUploader.class) {
                if (instance == null) {
                    instance = new LogUploader();
                }
            }
        }
        return instance;
    }
    /**
     * Debug builds keep logs under OrgConfigPath.PathBase; other builds use the app's private
     * files directory. MyApplication.businessHelper and appContext must be set before the first
     * call.
     */
    public LogUploader() {

        if (MyApplication.businessHelper.isDebug()) {
            logDir = OrgConfigPath.PathBase + "log/";
        } else {
            logDir = MyApplication.appContext.getFilesDir().getAbsolutePath() + "/log/";
        }
    }

    public void uploadLogs(){

        try{
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    File dir = new File(logDir);
                    if (dir.exists()){
                        try{
                            // The two-second wait also holds the single executor thread, so any
                            // task queued behind the sweep waits as well.
                            Thread.sleep(2000);
                        }catch (InterruptedException e){
                            e.printStackTrace();
                        }
                        for (File _fil : dir.listFiles()) {
                            try {
                                if (_fil.exists() ){
                                    DebugLog.logDebug(tag,"uploadLogs  __fil"+_fil.getAbsolutePath());
                                }

                                // Each file is read whole and uploaded on its own; an exception on
                                // one file is caught, so the loop moves on to the next.
                                uploadLog(_fil.getAbsolutePath(), readLogFile(_fil));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public synchronized void saveLog(final String content) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                writeLogFile(content);
            }
        });
    }


    public synchronized void saveAndFlush(final String content) {

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                writeLogFile(content);
                // flush runs in the same task right after the write, so it never runs before this
                // content is on disk.
                flush();
            }
        });
    }


    public void flush() {
        ((MyApplication)MyApplication.appContext).flushLogs();
    }
    private void writeLogFile(String content) {
        try {

            // The name comes from the current formatted time, so two writes that format to the
            // same time share one file, and the later write replaces the earlier.
            String filename = logDir + DateUtils.formatNow() + ".txt";
            File file = new File(filename);
            File dir = file.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file.createNewFile();
            FileOutputStream fop = new FileOutputStream(filename);
            byte[] buf = content.getBytes();
            fop.write(buf);
            fop.close();

            DebugLog.logDebug(tag,"write success __filename:"+filename);
            // The upload is tried at once; if it fails, the file is left for a later uploadLogs
            // pass.
            uploadLog(filename, content);
        }catch (Exception e){
            e.printStackTrace();
            DebugLog.logError(tag,"error"+e.toString());
        }

    }
    /**
     * Returns true only when the server reports success, after deleting the file. No network, a
     * debug build, unparsable JSON, a null result or a failed result all return false and keep the
     * file.
     */
    private boolean uploadLog(String filename, String content) {
        boolean result=false;
        try {
            if (NetworkUtil.isNetworkConnected(MyApplication.appContext)){
                if (MyApplication.businessHelper.isDebug()) {
                    return false;
                }

                // content must be a JSON object. Only its t and i values are sent, the same shape
                // PayRequest.buildRequest produces. A missing key is sent as an empty string by
                // optString.
                JSONObject jo = new JSONObject(content);

                HashMap<String, String> param = new HashMap<>();
                param.put("t",jo.optString("t"));
                param.put("i",jo.optString("i") );

                FeedBackApi feedBackApi=new FeedBackApi();
                DResult dResult=feedBackApi.postReport(param);
                if (dResult!=null){
                    if (dResult.isSuccess()) {
                        DebugLog.logDebug(tag,content+"upload success __filename:"+filename);
                        FileUtil.deleteFile(new File(filename));
                        result=true;
                    }else {
                        result=false;
                        DebugLog.logDebug(tag,content+"upload falied __filename:"+filename);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result=false;
            DebugLog.logDebug(tag,content+"upload falied __filename:"+filename);
        }
        return result;
    }

    /**
     * Joins all lines with their line breaks removed. A missing file or a read error returns
     * whatever was read so far, which may be an empty string.
     */
    private String readLogFile(File _fil) {
        String content = "";

        if (!_fil.exists()) {
            return content;
        }

        try {
            InputStreamReader read = new InputStreamReader(new FileInputStream(_fil), "UTF-8");
            BufferedReader reader = new BufferedReader(read);

            String line = "";
            while ((line = reader.readLine()) != null) {
                content += line;
            }
            DebugLog.logDebug(tag,"read  success :"+content);
           return content;
        } catch (IOException e) {
            e.printStackTrace();
            return content;
        }
    }
}
