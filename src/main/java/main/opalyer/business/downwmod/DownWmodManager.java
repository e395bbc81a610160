/*
 * A single shared instance holds the mod-group download state. groupMap holds queued groups keyed
 * by game index and then group id, workers holds running DownWorkers keyed by beGindex + groupId,
 * and groupList holds downloaded groups read from disk or moved there by DownGroupTask when it
 * finishes. addGroup queues a group and starts a worker only when the workers map is empty.
 * startNextWorker, called when a group task ends, starts the next queued group. The lookup methods
 * search groupList by game, mod id or role name. Progress and results go to a single optional
 * listener.
 */
package main.opalyer.business.downwmod;

import android.text.TextUtils;

import main.opalyer.common.ByteReader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.executor.TaskExecutor;
import main.opalyer.business.downgame.data.DFileData;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.downwmod.data.ModData.ModData;
import main.opalyer.business.downwmod.data.ModData.ResFileData;
import main.opalyer.business.downwmod.data.ModData.RoleData;

/*
管理模组组合的下载队列
 */
public class DownWmodManager {

    private static DownWmodManager instance;
    public static String TAG = "DownWmodManager";
    //正在下载的组合任务,key是beGindex+groupId
    private ConcurrentHashMap<String,DownWorker> workers = new ConcurrentHashMap<>();
    //游戏对应待下载的组合,string是beGindex
    private ConcurrentHashMap<String, HashMap<String,GroupData>> groupMap = new ConcurrentHashMap<>();
    //已下载的模组组合信息
    private List<GroupData> groupList = new ArrayList<>();

    /**
     * There is only one listener: setListener replaces it. While it is null, every notify call
     * does nothing.
     */
    DownWmodListener listener;

    private DownWmodManager(){

    }

    /**
     * The method is synchronized, so the inner double-checked block is already serialized by the
     * method lock.
     */
    public static synchronized DownWmodManager getInstance(){
        if (instance == null){
            synchronized (DownWmodManager.class){
                if (instance == null){
                    instance = new DownWmodManager();
                }
            }
        }
        return instance;
    }

    /**
     * Scans every entry directly under PathBase. It deletes each entry's "wmod" directory, reads
     * the .oge files under "wmodnew/group/", and appends to groupList each group whose
     * checkModStart() is true.
     */
    public void loadGroupsFromDisk() {
        try
        {
            File basePath = new File(OrgConfigPath.PathBase);
            String[] datas = basePath.list();
            ArrayList<String> al = new ArrayList<String>();
            // list() returns null when PathBase is not a readable directory. The exception that
            // follows is caught below, and groupList is left unchanged.
            for (int i = 0; i < datas.length; i++)
            {
                File del = new File(OrgConfigPath.PathBase + datas[i] + "/wmod");
                if(del.exists()){
                	ByteReader.deleteRecursively(del);
                }
                File fs = new File(OrgConfigPath.PathBase + datas[i] + "/wmodnew/group/");
                if (fs.exists())
                {
                    String[] files = fs.list();
                    for (int k = 0; k < files.length; k++)
                    {
                        if (files[k].endsWith(".oge"))
                        {
                            GroupData groupData = new GroupData();
                            groupData.readData(OrgConfigPath.PathBase + datas[i] + "/wmodnew/group/" + files[k]);
                            if(groupData.checkModStart()){
                            	DebugLog.logDebug(TAG, "ADD groupData NAME:" +groupData.groupName);
                            	try {
                            		// The length includes ".oge". Example: a 20-character stem
                            		// plus ".oge" is 24, which is over 23, so the file is renamed
                            		// to the first role's beModId plus ".oge".
                            		if(files[k].length()>23){
                                		if(groupData.roleDatas.size()>0) {
                                    		// The result of renameTo is not checked. modId is
                                    		// updated and the data rewritten either way.
                                    		new File(OrgConfigPath.PathBase + datas[i] + "/wmodnew/group/" + files[k]).renameTo(new File(OrgConfigPath.PathBase + datas[i] + "/wmodnew/group/" + groupData.roleDatas.get(0).beModId + ".oge"));
                                    		groupData.modId = groupData.roleDatas.get(0).beModId;
                                    		groupData.writeData();
                                		}                           		
                                    }
                            		groupList.add(groupData);
								} catch (Exception e) {
									// An exception here skips only this group; scanning goes on
									// with the next file.
									e.printStackTrace();
								}                           	
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        DebugLog.logDebug(TAG,"readWmodOverData OVER");
    }

    /**
     * Returns false, changing nothing, when this game already has a queued group with the same
     * groupId.
     */
    public boolean addGroup(GroupData groupData){
        if (groupMap.containsKey(groupData.beGindex)){
            if (groupMap.get(groupData.beGindex).containsKey(groupData.groupId)) {
                return false;
            }else {
                groupMap.get(groupData.beGindex).put(groupData.groupId,groupData);
            }
        }else {
            HashMap<String,GroupData> datas = new HashMap<>();
            datas.put(groupData.groupId,groupData);
            groupMap.put(groupData.beGindex,datas);
        }
        // Drops any downloaded copy with the same game and modId from groupList, so lookups no
        // longer find the old version while the new one downloads.
        DownWmodManager.getInstance().removeGroup(groupData.beGindex,groupData.modId);
        if (workers.size() == 0){
            // A worker starts only when none is running. Otherwise the group waits until
            // startNextWorker picks it up. Example: beGindex "123" and groupId "g1" give the key
            // "123g1".
            workers.put(groupData.beGindex + groupData.groupId,new DownWorker());
            workers.get(groupData.beGindex + groupData.groupId).startTask(groupData.beGindex,groupData.groupId,groupData.guid);
        }
        return true;
    }

    /**
     * Returns the live map. DownGroupTask and deleteGroup remove entries from it directly.
     */
    public ConcurrentHashMap<String,HashMap<String,GroupData>> getGroupMap(){
        return groupMap;
    }

    public ConcurrentHashMap<String, DownWorker> getWorkers(){
        return workers;
    }

    public void notifyProgress(int progress,String beGindex,String groupId,String speed,String length){
        if (listener != null){
            listener.onProgress(progress,beGindex,groupId,speed,length);
        }
    }
    /**
     * version is not passed on, because the listener callback takes only the game, the group and
     * the result.
     */
    public void notifyFinish(String beGindex, String groupId, boolean isSuccess, String version){
        if (listener != null){
            listener.onGroupFinished(beGindex,groupId,isSuccess);
        }
    }

    public void notifyStatus(int status){
        if (listener != null){
            listener.onStatusChanged(status);
        }
    }

    public void setListener(DownWmodListener listener){
        this.listener = listener;
    }

    public List<GroupData> getGroupList(){
        return groupList;
    }

    public boolean hasGroup(String beGindex, String modId){
        for (GroupData groupData : groupList) {
            if (groupData.beGindex.equals(beGindex) && groupData.modId.equals(modId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the first match. Breaking right after the removal keeps the for-each loop from
     * advancing over a modified list.
     */
    public void removeGroup(String beGindex,String modId){
        for (GroupData groupData : groupList)
        {
            if(groupData.beGindex.equals(beGindex)&&groupData.modId.equals(modId)){
                groupList.remove(groupData);
                break;
            }

        }
    }

    /**
     * Every group of this beGindex is removed.
     */
    public void removeGroupsByGindex(String beGindex){
        // Uses the iterator's own remove(), so that several matches can be dropped in one pass.
        Iterator<GroupData> iterator = groupList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().beGindex.equals(beGindex)){
                iterator.remove();
            }
        }

    }

    /**
     * Builds one DFileData per resource file of the downloaded group with this modId. Returns
     * false when no such group exists or an exception occurs.
     */
    public boolean fillFileMap(HashMap<String, DFileData> fileMap,String modId){
        if (fileMap == null) fileMap = new HashMap<>();
        GroupData groupDatas = findGroupByModId(modId);
        if (groupDatas == null){
            return false;
        }
        try {
                for (ModData modData : groupDatas.modDatas) {
                    DebugLog.logDebug(TAG,"size:" + modData.resFileDatas.size());
                    for (ResFileData resFileData : modData.resFileDatas) {
                        DFileData dFileData = new DFileData(resFileData.fileName, resFileData.fileMd5, resFileData.fileSize, 1, resFileData.startPos);
                        // Example: modId "M7" and file "Role/A.png" give the stored key
                        // "m7_role/a.png". Keys that differ only by case overwrite each other.
                        String key = modData.modId + "_" + dFileData.fileName;
                        DebugLog.logDebug(TAG,"key:" + key);
                        fileMap.put(key.toLowerCase(), dFileData);
                    }
                }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns the first group in groupList order. An exception, such as one from a group with a
     * null modId, gives null.
     */
    public GroupData findGroupByModId(String modId){
        try {
            for (GroupData groupData : groupList) {
                if (groupData.modId.equals(modId)) {
                    return groupData;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Searches the mods of every downloaded group and returns the first match. The check at the
     * top of the outer loop stops the search once the inner loop finds one.
     */
    public ModData findModData(String modId){
        ModData data = null;
        for (GroupData groupData : groupList) {
            if (data != null) break;
            for (ModData modData : groupData.modDatas) {
                if (TextUtils.equals(modId ,modData.modId)){
                    data = modData;
                    break;
                }
            }
        }
        return data;
    }

    /**
     * False when a different downloaded group of the same game lists modId among its role data.
     * Example: group A of game "g" has modId "a" and contains mod "m"; then "m" gives false, while
     * "a" itself is skipped and gives true.
     */
    public boolean canUseMod(String beGindex,String groupId,String modId){
        int groupSize = groupList == null ? 0 : groupList.size();
        for (int i = 0; i < groupSize; i++) {
            if (TextUtils.equals(groupList.get(i).beGindex,beGindex)){
                if (!TextUtils.equals(groupList.get(i).modId,modId)){
                    //检查该组合中是否包含本mod
                    if (groupList.get(i).containsModFromRoleDatas(modId)){
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Starts from beGindex as the fallback result. Only groups with an empty modId are searched,
     * and because break leaves only the inner loop, a later matching group overrides an earlier
     * one.
     */
    public String findModIdByRole(String beGindex,String roleName){
        String s = beGindex;
        try {
            for (GroupData groupData : groupList) {
                //只在modId为空的组合中按角色名查找
                if (TextUtils.equals(groupData.modId,"")){
                    for (RoleData roleData : groupData.roleDatas) {
                        if (TextUtils.equals(roleData.roleName,roleName)){
                            s = roleData.beModId;
                            break;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return s;
    }

    /**
     * True only for a group that is still in the queue and whose state is not 4.
     */
    public boolean isGroupActive(String beGindex, String groupId) {
        if (groupMap != null) {
            if (groupMap.containsKey(beGindex)){
                HashMap<String,GroupData> groupDatas = groupMap.get(beGindex);
                if (groupDatas.containsKey(groupId)){
                    GroupData data = groupDatas.get(groupId);
                    if (data == null) return false;
                    return data.downType != 4;
                }
            }
        }
        return false;
    }

    /*
    删除一个组合在队列里面的数据
     */
    public boolean deleteGroup(String beGindex,String groupId){
        boolean isDelete = false;
        try {
            if (getWorkers().get(beGindex + groupId) != null){
                getWorkers().get(beGindex + groupId).stop();
                getWorkers().remove(beGindex + groupId);
            }
            if (getGroupMap() != null){
                getGroupMap().get(beGindex).get(groupId).deleteGroupOge();
                getGroupMap().get(beGindex).remove(groupId);
                if (getGroupMap().get(beGindex).size() == 0){
                    getGroupMap().remove(beGindex);
                }
            }
            isDelete = true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return isDelete;
    }

    //去开始下载下一个
    public void startNextWorker(String beGindex){
        if (groupMap != null) {
            Iterator iterator = groupMap.keySet().iterator();
            while (iterator.hasNext()){
                String key = (String) iterator.next();
                HashMap<String,GroupData> datas = groupMap.get(key);
                if (datas == null || datas.size() <= 0) continue;
                Iterator<Map.Entry<String,GroupData>> entryIterator = datas.entrySet().iterator();
                if (entryIterator.hasNext()){
                    String groupKey = entryIterator.next().getKey();
                    GroupData dGroupData = datas.get(groupKey);
                    if (dGroupData != null){
                        workers.put(dGroupData.beGindex + dGroupData.groupId,new DownWorker());
                        getWorkers().get(dGroupData.beGindex + dGroupData.groupId).startTask(dGroupData.beGindex,dGroupData.groupId,dGroupData.guid);
                        // Returns after starting one worker, so only a single group starts per
                        // call.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Sends gindex, group_id and the login token as a GET to the wmod user endpoint on a
     * background task. The response is discarded, and any exception, including a missing login, is
     * only printed.
     */
    public void setUserPlayGroup(final String groupId, final String beGindex){
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("gindex",beGindex);
                    params.put("group_id", groupId);
                    params.put("token",MyApplication.userData.login.token);
                    String url = MyApplication.webConfig.wmodUser + "/set_user_play_group";
                    new DefaultHttp().createGet().url(url).setParam(params).getResultSynBeString();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public interface DownWmodListener{

        void onProgress(int progress, String beGindex, String groupId, String speed,String length);
        void onGroupFinished(String beGindex, String groupId, boolean isSuccess);

        void onStatusChanged(int status);
    }
}
