/*
 * Records app-start and game-start reports. Each report builds one request string, hands it to the
 * log uploader, and then sends an analytics event labelled with the code. One lazily created
 * shared instance serves all callers. Both methods read global login and timing state and catch
 * every exception, so a failed report never reaches the caller.
 */
package main.opalyer.Root.report;

import engine.oplayer.GameTimeTracker;

import main.opalyer.MyApplication;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.log.LogUploader;
import main.opalyer.Root.payment.PayRequest;
import main.opalyer.business.downgame.DownManager;

public class ReportManager {



    private static ReportManager instance = null;
    /**
     * The second null test inside the lock stops two threads that both saw null from each creating
     * an instance.
     */
    public static ReportManager getInstance(){
        if (instance == null){
            synchronized (ReportManager.class){
                if (instance == null){
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    private String tag = "RportL";

    /**
     * Code 0 logs under "project", while 1 (crash) and 2 (error) log under "client_error". Only
     * the crash is flushed at once, and the others are just saved. Any other code builds no log
     * but still sends the analytics event.
     */
    public void reportAppStart(int code,String action){
        try {
            String content = null;
            switch (code) {
                case 0:
                    // Differs from the two error cases only in its first and last arguments.
                    content = new PayRequest().buildRequest("project", "2",
                            String.valueOf(DownManager.getInstance().tickCount), MyApplication.userData.login.uid, "",
                            action, "", "");
                    LogUploader.getInstance().saveLog(content);
                    break;
                case 1:
                    content = new PayRequest().buildRequest("client_error", "2",
                            String.valueOf(DownManager.getInstance().tickCount), MyApplication.userData.login.uid, "",
                            action, "", "crash");
                    LogUploader.getInstance().saveAndFlush(content);
                    break;
                case 2:
                    content = new PayRequest().buildRequest("client_error", "2",
                            String.valueOf(DownManager.getInstance().tickCount), MyApplication.userData.login.uid, "",
                            action, "", "error");
                    LogUploader.getInstance().saveLog(content);
                    break;

            }
            // Reached for every code, including codes with no case above, after the log step.
            Analytics.onEventWithLabel(MyApplication.appContext, "app_start", String.valueOf(code));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same scheme as reportAppStart, with "10" in place of "2", total play time
     * instead of the tick count, and the game index passed along. Here a crash is saved like the
     * other codes rather than flushed.
     */
    public void reportGameStart(int code,String action,int gindex){
        try {
            String content = null;
            String gameindex = String.valueOf(gindex);
            switch (code) {
                case 0:
                    content = new PayRequest().buildRequest("project", "10",
                            String.valueOf(GameTimeTracker.getInstance().totalTime), MyApplication.userData.login.uid,
                            gameindex, action, "", "");
                    LogUploader.getInstance().saveLog(content);
                    break;
                case 1:
                    content = new PayRequest().buildRequest("client_error", "10",
                            String.valueOf(GameTimeTracker.getInstance().totalTime), MyApplication.userData.login.uid,
                            gameindex, action, "", "crash");
                    LogUploader.getInstance().saveLog(content);
                    break;
                case 2:
                    content = new PayRequest().buildRequest("client_error", "10",
                            String.valueOf(GameTimeTracker.getInstance().totalTime), MyApplication.userData.login.uid,
                            gameindex, action, "", "error");
                    LogUploader.getInstance().saveLog(content);
                    break;

            }
            Analytics.onEventWithLabel(MyApplication.appContext, "game_start", String.valueOf(code));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
