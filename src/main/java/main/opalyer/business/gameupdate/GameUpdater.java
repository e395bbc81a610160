/*
 * Runs game updates in the background. One shared instance, built on the application context, runs
 * a polling thread over the game indexes queued in DownManager. For each queued game it refreshes
 * the quality data through GameQualityFetcher, builds a download descriptor and hands it to
 * ResourcePreparer. It then posts onUpdateFinished to the registered listener through its Handler.
 * checkUpdate fills the same queue from finished games marked for update, while setPaused and
 * cancelDownload add or remove queue entries directly.
 */
package main.opalyer.business.gameupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import main.opalyer.MyApplication;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.data.DDownFileList;
import main.opalyer.business.gameupdate.resource.GameQualityFetcher;
import main.opalyer.business.gameupdate.resource.ResourcePreparer;
import main.opalyer.business.localgame.data.DGameDataRe;

public class GameUpdater {
    public ResourcePreparer resourcePreparer = new ResourcePreparer();
    private static GameUpdater instance = null;
    /**
     * Created with the looper of whichever thread first builds the instance, so listener callbacks
     * are delivered on that thread.
     */
    Handler handler = new Handler(Looper.myLooper());
    public Context context ;

    private GameUpdater(Context context){
        this.context = context;
    }

    /**
     * Creates the instance lazily on the first call, checking the field again inside the class
     * lock.
     */
    public static GameUpdater getInstance(){
        if (instance == null){
            synchronized (GameUpdater.class){
                if (instance == null){
                    instance = new GameUpdater(MyApplication.appContext);
                }
            }
        }
        return  instance;
    }

    /**
     * Each call starts another polling thread over the same DownManager queue.
     */
    public void startWorker(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs for the life of the process; a failure in one pass is logged and the loop
                // carries on with the next pass.
                while(true){
                    try {
                        // When the queue is empty, the thread sleeps one second before polling
                        // again instead of spinning.
                        if (DownManager.getInstance().getGameIndexList().size()<=0){
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            continue;
                        }
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Always takes the head of the queue; when there is no finished record for
                        // it, the entry is dropped so the games behind it can be prepared.
                        final int taskId = DownManager.getInstance().getGameIndexList().get(0);
                        if (DownManager.getInstance().getFinishedData(taskId ,"")!= null){
                            final DGameDataRe gameData =  DownManager.getInstance().getFinishedData(taskId ,"").gameData;
                            final boolean isDownOneTime = DownManager.getInstance().getFinishedData(taskId ,"").isDOwnOneTime;
                            // The entry is removed before preparation starts, so a game whose
                            // preparation fails is not picked up again unless it is queued again.
                            DownManager.getInstance().getGameIndexList().remove(0);
                            if (gameData!=null){
                                //先填充qualityOph
                                new GameQualityFetcher().fillQuality(gameData);
                                final DDownFileList list = new DDownFileList(gameData.guid, gameData.version + "",
                                        gameData.name, gameData.description, gameData.title,
                                        gameData.gindex, gameData.qualityOph, "", "","", "");
                                list.isDownOneTime = isDownOneTime;
                                // Makes up to nine attempts and passes the attempt number, 0 to 8,
                                // as the wait time for the file-map step.
                                for (int i = 0; i<9;i++){
                                    if (prepareResource(list,i)){
                                        //成功，不重试了
                                        break;
                                    }
                                }

                                // Posted whether or not any attempt succeeded, but only for
                                // entries that had game data. The listener field is read when the
                                // post runs, not when it is queued.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener!=null){
                                            listener.onUpdateFinished(taskId);
                                        }
                                    }
                                });
                            }
                        } else {
                            DownManager.getInstance().getGameIndexList().remove(0);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
    /**
     * 检查游戏更新，返回有没有需要更新的游戏
     *
     * @return 有更新的游戏返回true
     * */
    public boolean checkUpdate(){
        //扫描本地已完成列表中需要更新的游戏，添加到等待列表
        for (int i=0;i<DownManager.getInstance().getFinishedList().size();i++){
            // Only finished games flagged isNeedUpdate and with an empty idRecord are queued, each
            // with a paused flag of false.
            if (DownManager.getInstance().getFinishedList().get(i).isNeedUpdate&&
                    DownManager.getInstance().getFinishedList().get(i).idRecord.equals("")){
                DownManager.getInstance().addWaitingGame(DownManager.getInstance().getFinishedList().get(i).gindex, "",false);
            }
        }

        // True whenever the queue holds anything after the scan, including entries queued earlier.
        return DownManager.getInstance().getGameIndexList().size()>0;
    }

    /**
     * 设置游戏暂停或继续
     * @param gindex 游戏gindex
     * @param paused 暂停状态
     * */
    public boolean setPaused(int gindex,boolean paused){
        // Re-adds the game through addWaitingGame with the given paused flag and returns
        // DownManager's result.
        return DownManager.getInstance().addWaitingGame(gindex, "",paused);
    }

    /**
     * 取消下载
     * @param gindex 游戏gindex
     * */
    public boolean cancelDownload(int gindex){
        return DownManager.getInstance().removeWaitingGame(gindex, "");
    }

    /**
     * Never null, because prepare returns a primitive boolean that is boxed here.
     */
    public Boolean prepareResource(DDownFileList downFileList,int waitTime){
        return resourcePreparer.prepare(downFileList,waitTime);
    }

    /**
     * 设置更新完成监听器
     * @param listener 监听器
     * */
    public void setListener(UpdateListener listener){
        this.listener = listener;
    }

    UpdateListener listener;

}
