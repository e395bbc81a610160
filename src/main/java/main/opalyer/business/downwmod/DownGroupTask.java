/*
 * Runs on its own thread to download one mod group of a game. It looks up the group's queued
 * GroupData in the manager's group map, saves it, and then queues one DownModTask per mod that
 * still needs downloading on a single-thread executor. Once a second it polls. If the group has
 * left the map, it starts the next queued group and exits. Otherwise, while the network is up and
 * the group's state is 1, it measures speed, reports progress, and then either fails, finishes, or
 * requeues retryable mods once the executor has nothing waiting. finish() and fail() both remove
 * the worker and the queue entry before starting the next group.
 */
package main.opalyer.business.downwmod;

import com.dalveto.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.common.ByteReader;
import main.opalyer.util.NetworkUtil;

/*
下载多模组中的组合
 */
public class DownGroupTask implements Runnable {

    private String groupId;
    private String beGindex;
    private String guid;
    private GroupData groupData;
    /**
     * Has a single thread, so the mods of a group download one at a time. finish() and fail() shut
     * it down and set it to null.
     */
    public ExecutorService executor;
    private String logTag = "DownGroupService";

    public DownGroupTask(String beGindex, String groupId, String guid){
        this.beGindex = beGindex;
        this.groupId = groupId;
        this.guid = guid;
        executor = Executors.newFixedThreadPool(1);
    }

    @Override
    public void run() {
        //保存组合的数据信息
        groupData = DownWmodManager.getInstance().getGroupMap().get(beGindex).get(groupId);
        if (groupData != null){
            // State 1 marks the group as downloading. The poll loop reports progress and requeues
            // mods only while the state stays 1, so other code can pause the group by changing it.
            groupData.downType = 1;
            if (saveGroupData()){
                addModTasks();
                // If saving fails, the state becomes -1 and run() ends without queuing any mod.
                while (true){
                    try {
                        // The one-second sleep makes each byte difference below a per-second rate.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    try {
                        // deleteGroup removes the group from the map. That is how this loop learns
                        // it was cancelled, and why it hands off to the next worker here.
                        if (DownWmodManager.getInstance().getGroupMap() == null ||
                                DownWmodManager.getInstance().getGroupMap().get(beGindex) == null ||
                                        DownWmodManager.getInstance().getGroupMap().get(beGindex).get(groupId) == null){
                            DownWmodManager.getInstance().startNextWorker(beGindex);
                            DebugLog.logDebug(logTag,"group task delete");
                            return;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        DebugLog.logDebug(logTag,"group task delete");
                        return;
                    }
                    DebugLog.logDebug(logTag,"down service");
                    if (NetworkUtil.isNetworkAvailable(MyApplication.appContext) && groupData.downType == 1){
                        int progress = getProgress();
                        // Example: afterlength 3,145,728 and nowLength 2,097,152 give 1,048,576
                        // bytes in the last second, shown as that size plus "/s". When no bytes
                        // arrived, the previous speed text stays.
                        long en = groupData.afterlength - groupData.nowLength;
                        if (en > 0){
                            groupData.speed = ByteReader.formatSizeLong(en) + "/s";
                        }
                        // Moving the baseline forward makes the next tick count only newly
                        // received bytes.
                        groupData.nowLength = groupData.afterlength;
                        DownWmodManager.getInstance().notifyProgress(progress,groupData.beGindex,groupData.groupId,groupData.speed,
                                ByteReader.formatSizeLong(groupData.nowLength));
                        long submit = ((ThreadPoolExecutor)executor).getCompletedTaskCount();
                        long count = ((ThreadPoolExecutor)executor).getTaskCount();
                        long acitve = ((ThreadPoolExecutor)executor).getActiveCount();
                        // The loop does not return after fail(). fail() removed the group from the
                        // map, so the next tick's lookup takes the exit branch.
                        if (groupData.downFailed()){
                            fail();
                        }else if (groupData.isFinish()){
                            finish();
                            return;
                        }else if (submit == count || submit + acitve == count){
                            // Checked again so that a group finishing between checks is not
                            // requeued.
                            if (groupData.isFinish()) continue;
                            if (groupData.downType == 1){
                                addModTasks();
                            }
                        }
                    }
                }
            }else {
                groupData.downType = -1;
            }
        }
    }

    private void addModTasks(){
        if (groupData != null){
            for (int i = 0; i < groupData.modDatas.size(); i++) {
                // Only mods in state -1 are queued, and a mod whose downTimes has reached 10 is
                // not queued again.
                if (groupData.modDatas.get(i).downType == -1 &&
                        groupData.modDatas.get(i).downTimes < 10) {
                    DebugLog.logDebug(logTag,"add " + groupData.modDatas.get(i).modId);
                    // The task gets the mod's index in modDatas, so that list must keep its order
                    // while the group downloads.
                    executor.execute(new DownModTask(beGindex, i, groupId ,guid));
                }
            }
        }

    }

    public boolean saveGroupData(){
        return groupData.writeData();
    }

    private void finish(){
        if (executor != null){
            // shutdownNow interrupts any mod task still running. Setting the field to null stops
            // later calls from touching the dead pool.
            executor.shutdownNow();
            executor = null;
        }
        // Needs the worker entry keyed beGindex + groupId to still exist, or get() returns null
        // here.
        DownWmodManager.getInstance().getWorkers().get(beGindex + groupId).stop();
        DownWmodManager.getInstance().getWorkers().remove(beGindex + groupId);
        // Moving the group into groupList is what makes the manager's lookups treat it as
        // downloaded.
        DownWmodManager.getInstance().getGroupList().add(groupData);
        DownWmodManager.getInstance().getGroupMap().get(beGindex).remove(groupId);
        // An empty inner map is removed so that startNextWorker and isGroupActive see no stale
        // game key.
        if (DownWmodManager.getInstance().getGroupMap().get(beGindex).size() == 0){
            DownWmodManager.getInstance().getGroupMap().remove(beGindex);
        }
        MyApplication.getNotificationManager().cancel(0);
        MyApplication.getNotificationManager().showNotification(3, -999, groupData.groupName + ResourceHelper.getStringRes(MyApplication.appContext, R.string.down_load_finish), "", 100,true);
        DebugLog.logDebug(logTag,"组合下载："+groupId+"下载完成");
        //在这里更新启用的信息
        WmodConfig wmodConfig = new WmodConfig(beGindex);
        wmodConfig.setWmodConfig(true,groupId,groupData.groupVer,groupData.modId);
        //通知下载完成
        DownWmodManager.getInstance().notifyFinish(beGindex,groupId,true,groupData.groupVer);
        DownWmodManager.getInstance().startNextWorker(beGindex);
    }

    private void fail(){
        if (executor != null){
            executor.shutdownNow();
            executor = null;
        }
        DownWmodManager.getInstance().getWorkers().get(beGindex + groupId).stop();
        DownWmodManager.getInstance().getWorkers().remove(beGindex + groupId);
        String beModId = "";
        try {
            // The mod id is read before the entry is removed below. If the lookup throws, it stays
            // "".
            beModId = DownWmodManager.getInstance().getGroupMap().get(beGindex).get(groupId).modId;
        }catch (Exception e){
            e.printStackTrace();
        }
        DownWmodManager.getInstance().getGroupMap().get(beGindex).remove(groupId);
        if (DownWmodManager.getInstance().getGroupMap().get(beGindex).size() == 0){
            DownWmodManager.getInstance().getGroupMap().remove(beGindex);
        }
        //失败从几个地方删除
        GroupData.removeGroup(beModId,beGindex);
        MyApplication.getNotificationManager().cancel(0);
        MyApplication.getNotificationManager().showNotification(3, -999, groupData.groupName + ResourceHelper.getStringRes(MyApplication.appContext, R.string.down_load_failed), "", 100,true);
        DebugLog.logDebug(logTag,"组合下载："+groupId+"下载失败");
        DownWmodManager.getInstance().notifyFinish(beGindex,groupId,false,groupData.groupVer);
        DownWmodManager.getInstance().startNextWorker(beGindex);
    }

    private int getProgress(){

        // A missing group reports 100, which is full progress.
        return groupData == null ? 100 : groupData.getProgress();

    }
}
