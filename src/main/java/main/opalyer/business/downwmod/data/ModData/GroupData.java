/*
 * Holds one downloadable group of mods (roles) for a game. It is built from a server JSON object,
 * saved to and restored from a binary .oge file in the game's wmodnew/group folder, and tracks
 * download state across its ModData entries. The JSON constructor parses roles and derives one
 * ModData per distinct mod id, while getMods fills modDatas from the download manager or from mod
 * files on disk. Progress, finish, failure and checksum queries walk modDatas, and file-presence
 * checks walk roleDatas, so both lists must be filled for their answers to agree. Paths this class
 * builds itself are checked by isInsideBase before the file is touched.
 */
package main.opalyer.business.downwmod.data.ModData;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.common.ByteReader;
import main.opalyer.util.FileUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupData {

    public   String      msg              = "";//消息

    public boolean isChecked = false  ;//是否被选中

    public static final String MS = "WMODGB";//数据头
    public static final String GROUP = "group";//组文件夹名
    /**
     * readData ignores any file whose stored version differs from this value, so changing it makes
     * existing group files unreadable.
     */
    public static final int GROUP_VER = 2 ;//组版本

    public   String      groupName        = "";//组名
    public   String      groupId          = "";//组id
    public   String      groupVer         = "";//组内容版本
    public   String      beGindex         = "";//属于哪个游戏
    public   String      beVer            = "";//属于哪个游戏版本
    public   String      beUid            = "";//属于哪个用户
    public   String      storyId          = "";//游戏storyid
    /**
     * Set only by getGroupType: 5 when checkMod passes, otherwise 0.
     */
    private  int         type             = 0;
    /**
     * pause sets 2 and restart sets 1, and both copy the value onto every mod.
     */
    public   int         downType         = -1;//下载状态1,开始，2.停止，
    public   String      guid             = "";//通信用guid
    public   String      cdn_url          = "";//通信用cdn地址头
    public long nowLength = 0;//已经下载的字节数
    /**
     * Recomputed by getProgress as the summed fileSize of the first mod's downloaded resource
     * files.
     */
    public long afterlength = 0;
    public String speed = "0B/s";
    public  List<RoleData>roleDatas;//角色信息数组
    /**
     * Holds one entry per distinct mod id, because containsRole keeps duplicates out.
     */
    public  List<ModData> modDatas;//存放方便操作
    public  int          roleCount      = 0;//模块数量
    /**
     * Names the group file as <modId>.oge, so it must be set before writeData, isNeedUpdate or
     * deleteGroupOge build their path.
     */
    public String modId= "";//组文件id
    public String groupTime = "";//组时间
    public GroupData(JSONObject jsonObject){
        // The owner comes from the current login, not from the JSON, so the group is bound to
        // whoever is signed in when it is built.
        beUid = MyApplication.userData.login.uid;
        beGindex          = jsonObject.optString("gindex");
        guid              = jsonObject.optString("guid");
        cdn_url           = jsonObject.optString("cdn_url");
        beVer             = jsonObject.optString("gver");
        groupName         = jsonObject.optString("group_name");
        groupId           = jsonObject.optString("groupId");
        groupVer          = jsonObject.optString("group_ver");
        storyId           = jsonObject.optString("storyId");
        roleCount         = jsonObject.optInt("roleCount");
        groupTime = jsonObject.optString("gTime");
        roleDatas         =  new ArrayList<>();

        // Each entry of "list" becomes a RoleData; an entry that fails to parse is logged and
        // skipped, so roleDatas can end up shorter than roleCount.
        JSONArray jsonArray = jsonObject.optJSONArray("list");
        for (int i =0;i<jsonArray.length();i++){
            try {
                RoleData roleData = new RoleData(jsonArray.getJSONObject(i));
                roleDatas.add(roleData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        modDatas          = new ArrayList<>();
        // Builds one ModData per role, carrying the group's game index, game version, guid and cdn
        // address. Roles sharing a mod id collapse into one, e.g. roles with mod ids 7, 7, 9 give
        // modDatas [7, 9].
        for(RoleData r:roleDatas){
            try
            {
                ModData modData = new ModData(r.beModId,r.beModVer,beGindex,beVer,r.modDownUrl,guid,cdn_url);
                if(!containsRole(modData.modId)){
                    modDatas.add(modData);
                }

            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    /**
     * Message-only instance whose lists stay null, so methods that iterate them without a null
     * check, such as pause, restart and getMods, must not be called on it.
     */
    public GroupData(String msg){

        this.msg = msg;


    }
    /**
     * Empty instance with both lists created, which readData needs before it can fill roleDatas.
     */
    public GroupData(){
        roleDatas = new ArrayList<>();
        modDatas = new ArrayList<>();
    }



    /**
     * Returns -2 when the stored group belongs to another user, 1 when the server group brings
     * nothing newer, and 0 when it should be downloaded again. The stored file is loaded first,
     * replacing this object's fields, and those fields are then compared with a freshly parsed
     * newGroup.
     */
    public int isNeedUpdate(JSONObject jsonObject,String groupId){

        int result  = 0 ;

        String path = OrgConfigPath.PathBase + beGindex + "/wmodnew/" + GROUP + "/" + modId+".oge";
        if(isInsideBase(path)){
            readData(path);
        }

        try {

            // If reading the login uid throws, the error is logged and the method carries on to
            // the version comparison.
            if(!TextUtils.equals(beUid, MyApplication.userData.login.uid)){
                return -2;//用户不匹配
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        GroupData newGroup = new GroupData(jsonObject);

        // The result becomes 1 only when the server version is not numerically greater, e.g.
        // stored "3" and server "3" give 1, while server "4" keeps 0.
        if(!isBiger(newGroup.groupVer,groupVer)){
            result = 1;
        }


        int groupLen = newGroup.modDatas==null?0:newGroup.modDatas.size();
        int oldLen =  modDatas==null?0:modDatas.size();
        // A 1 drops back to 0 when the mod counts differ, when any position holds a different mod
        // id (order matters), or when any mod version is higher. For example, old [a v2, b v1]
        // against new [a v2, b v2] gives 0.
        if(result==1){
            if(groupLen!=oldLen){
                result = 0;
            } else {
                for(int i=0;i<oldLen;i++){
                    if(!TextUtils.equals(newGroup.modDatas.get(i).modId,modDatas.get(i).modId)){
                        result = 0;
                        return result;
                    }
                    //大于新mod有更新
                    if(isBiger(newGroup.modDatas.get(i).modVer, modDatas.get(i).modVer)){
                        result = 0;
                        return result;
                    }
                }
            }

        }
        return result;
    }

    /**
     * Builds the whole record in memory: header, version, ten strings (name, id, version, game
     * index, guid, cdn, game version, time, uid, story id), the role count, each role, then guid
     * and modId. It writes the file in one go and returns true only when no step throws and the
     * path lies inside the base folder.
     */
    public boolean writeData (){
        boolean result = false;
        try {
            ArrayList<Byte> dataList = new ArrayList<>();//一个文件的动态写,先写组数据
            //add head
            ByteReader.writeString(MS,dataList );
            //add version
            ByteReader.writeInt(GROUP_VER,dataList );


            ByteReader.writeLengthPrefixedString(groupName,dataList );
            ByteReader.writeLengthPrefixedString(groupId,dataList );
            ByteReader.writeLengthPrefixedString(groupVer,dataList );
            ByteReader.writeLengthPrefixedString(beGindex,dataList );
            ByteReader.writeLengthPrefixedString(guid,dataList );
            ByteReader.writeLengthPrefixedString(cdn_url,dataList );
            ByteReader.writeLengthPrefixedString(beVer,dataList );
            ByteReader.writeLengthPrefixedString(groupTime, dataList);
            // The owner is refreshed to the current login before saving; isNeedUpdate compares
            // against this stored uid.
            try {
                beUid =  MyApplication.userData.login.uid;
            }catch (Exception e){
                e.printStackTrace();
            }

            ByteReader.writeLengthPrefixedString(beUid,dataList );
            ByteReader.writeLengthPrefixedString(storyId,dataList );
            // Recomputed from the list so the count written always matches the number of roles
            // that follow.
            roleCount = roleDatas==null?0:roleDatas.size();
            ByteReader.writeInt(roleCount,dataList );
            //设置角色
            for(int i=0;i<roleCount;i++){
                roleDatas.get(i).writeData(dataList);
            }

            String path = OrgConfigPath.PathBase + beGindex + "/wmodnew/" + GROUP + "/" + modId+".oge";
            // An out-of-base path returns false before any folder is created or byte is written.
            if(!isInsideBase(path)){
                return result;
            }
            //先创建文件夹
            FileUtil.createDirs(OrgConfigPath.PathBase + beGindex + "/wmodnew/" + GROUP + "/");
            // These two strings follow the roles; readData takes modId from this trailing
            // position.
            ByteReader.writeLengthPrefixedString(guid,dataList );
            ByteReader.writeLengthPrefixedString(modId,dataList );
            ByteReader.writeListToFile(path,dataList);

            result = true ;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return result;
    }
    /**
     * 读取
     */
    public void readData(String path){

        // Nothing changes unless both the header and the version match. Fields are assigned in
        // stored order, so an exception partway through leaves them partly updated and is only
        // logged. roleDatas must already exist; the no-arg and JSON constructors create it.
        if(!TextUtils.isEmpty(path)){
            ByteReader br =  new ByteReader(path);
            if(br.readShortString().equals(MS)){

                if(br.readInt()==GROUP_VER){

                    try{
                        groupName         = br.readString();
                        groupId           = br.readString();
                        groupVer          = br.readString();
                        beGindex          = br.readString();
                        modId             = br.readString();
                        cdn_url           = br.readString();
                        beVer             = br.readString();
                        groupTime        = br.readString();
                        beUid             = br.readString();
                        storyId           = br.readString();
                        roleCount         = br.readInt();
                        //设置角色
                        roleDatas.clear();
                        // Roles are rebuilt from scratch, exactly roleCount of them, each reading
                        // its own fields from the shared reader.
                        for (int i=0;i<roleCount;i++){

                            RoleData roleData = new RoleData();
                            roleData.readData(br);
                            roleDatas.add(roleData);
                        }
                        guid              = br.readString();
                        modId             = br.readString();//字节已经排到最后才会取modid
                        br.release();


                    }catch (Exception e){
                        e.printStackTrace();
                    }


                }

            }
        }
    }

    /**
     * 所有mod包检测
     */
    public boolean checkMod(){
        // True only when roleDatas is non-empty and, for every role, the mod file exists inside
        // the base folder and modDatas holds a ModData with that id. The first role that fails
        // returns false.
        boolean result = false ;


        if(roleDatas!=null&&roleDatas.size()!=0){
            boolean r = false;
            for(RoleData roleData:roleDatas){
                String s = OrgConfigPath.PathBase + beGindex + "/wmodnew/mod/" + roleData.beModId + ".oge";
                boolean p = isInsideBase(s) && FileUtil.isFileExist(s);
                if(!p||!containsMod(roleData.beModId)){
                    return result;
                }
                r = true;
            }
            result = r;
        }

        return result;

    }

    /**
     * 将已下载的mod添加到modData中
     */
    public void getMods(){

        // For each role, the download manager's in-memory ModData is preferred. Otherwise the mod
        // file is read from disk and added only if readData succeeds. Ids already present are
        // skipped either way.
        for(RoleData r: roleDatas ){
            String s = OrgConfigPath.PathBase + beGindex + "/wmodnew/mod/" + r.beModId + ".oge";
            ModData m = DownWmodManager.getInstance().findModData(r.beModId);
            if(m!=null){
                if(!containsRole(r.beModId)){
                    modDatas.add(m);
                }
                // A mod found in the manager is used as is, so its file is not read from disk.
                continue;
            }

            boolean p = isInsideBase(s) && FileUtil.isFileExist(s);
            if(p){
                try {
                    if(!containsRole(r.beModId)){
                        ModData modData = new ModData();
                        boolean re = modData.readData(s);
                        if(re){
                            modDatas.add(modData);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }

    }
    /**
     * Creates modDatas when it is null so callers can add to it right after. Ids are compared with
     * TextUtils.equals, so two null ids count as equal.
     */
    private boolean containsRole(String modId){
        if(modDatas==null){
            modDatas = new ArrayList<>();
        }

        boolean result = false;
        for (ModData m :modDatas){
            try
            {
                if(TextUtils.equals(m.modId,modId)){
                    result = true;
                    break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return result;
    }
    /**
     * True only for a non-empty list where every mod has downType 4 and ModData.isFinish reports
     * all of its resource files done.
     */
    public boolean isFinish(){
        boolean result = false ;
        int len = modDatas==null?0:modDatas.size();
        if(len == 0) {
            return result;
        }

        for(int i=0;i<len;i++){
            int type = modDatas.get(i).downType;
            if(type!=4){
                return result;
            }
            boolean isFinish = modDatas.get(i).isFinish();
            if(!isFinish){
                return result;
            }
        }
        result = true;
        return result;
    }

    /**
     * True once any mod has reached 10 download attempts; an empty list gives false.
     */
    public boolean downFailed(){

        boolean result = false;

        int len = modDatas ==null?0:modDatas.size();
        if(len == 0) {
            return result;
        }

        for(int i=0;i<len;i++){
            if(modDatas.get(i).downTimes>=10){
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Any exception, such as a null modDatas, yields 0.
     */
    public int getProgress(){
        try {
            int sum = 0;
            int fsum = 0;
            int progress = 0;
            int modLen = modDatas.size();
            if(modLen > 0){
                int i = 0;
                // When there is a single mod and it is already in state 4, 99 is reported instead
                // of a computed value.
                if(modDatas.get(i).downType == 4 && i==modLen-1){
                    progress = 99;
                    return progress;
                }

                afterlength = 0;

                sum = modDatas.get(i).resFileDatas.size();
                for(int n=0;n < modDatas.get(i).resFileDatas.size();n++){
                    if(modDatas.get(i).resFileDatas.get(n).downType==1){
                        fsum = fsum + 1;
                        afterlength = afterlength + modDatas.get(i).resFileDatas.get(n).fileSize;//计算指定角色已经下载的所有文件的字节数之和
                    }

                }
                // Only the first mod is measured (i stays 0), scaled to its share of the group.
                // E.g. with 2 mods and the first one at 5 of 10 files, 0.5 × 100 / 2 = 25. With no
                // files, 0/0 gives NaN, which the int cast turns into 0.
                progress =(int) ((1.0f*fsum/(1.0f*sum))*100f/modLen + (100.0f/modLen)*i) ;

            }
            return progress;
        }catch (Exception e){
            e.printStackTrace();
        }

        return 0;

    }
    /**
     * Caches the result of checkMod in type.
     */
    private void getGroupType(){
        if(checkMod()){
            type = 5;
        }else {
            type = 0;
        }
    }

    /**
     * Marks the group and each of its mods as stopped (2); modDatas must not be null.
     */
    public void pause(){

        downType = 2;
        for(ModData m:modDatas){
            m.downType = 2;
        }
    }

    /**
     * Marks the group and each of its mods as started (1); modDatas must not be null.
     */
    public void restart(){
        downType = 1;
        for(ModData m:modDatas){
            m.downType = 1;
        }
    }

    /**
     * False for an empty group. Otherwise every mod must pass its MD5 check, and the first failing
     * mod is logged and ends the loop.
     */
    public boolean checkRes(){

        int len = modDatas==null?0:modDatas.size();
        if(len==0){
            return false;
        }
        for(ModData m :modDatas){
            if(!m.checkRes()){
                DebugLog.logDebug(DownWmodManager.TAG,m.modId+"check failed!");
                return false;
            }
        }
        return true;
    }

    /**
     * Deletes the group file, then deletes each role's mod file only when the manager's canUseMod
     * allows it for this game, group and mod. The result is true whenever nothing throws, even if
     * deleteFile reported false for the group file.
     */
    public boolean deleteGroupOge(){
        boolean result = false ;
        try {
            String groupPath = OrgConfigPath.PathBase + beGindex + "/wmodnew/" + GROUP + "/" + modId+".oge";
            if(!isInsideBase(groupPath)){
                return result;
            }
            result = FileUtil.deleteFile(groupPath);

             for(RoleData roleData :roleDatas){
                 DownWmodManager man  = DownWmodManager.getInstance();
                 if(man.canUseMod(beGindex,groupId,roleData.beModId)){
                     roleData.deleteModOge(beGindex);
                 }

             }

            result = true;
        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Removes the whole group folder of this game, which takes every group file of the game with
     * it and leaves the mod files alone.
     */
    public boolean onlyDeleteGroupOge(){
        boolean result = false ;
        try {
            String s = OrgConfigPath.PathBase + beGindex + "/wmodnew/" + GROUP + "/" ;
            if(!isInsideBase(s)){
                return result;
            }
            ByteReader.deleteRecursively(new File(s));
            result = true;
        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Searches the derived modDatas; a null list gives false.
     */
    public boolean containsMod(String modId){
        boolean result = false ;
        if(modDatas!=null){
            for(ModData m:modDatas){
                if(TextUtils.equals(m.modId,modId)){
                    result = true;
                    break;
                }
            }
        }

        return result;
    }
    /**
     * 是否下载时已经存在该mod了
     * @param modId
     * @return
     */
    public boolean containsModFromRoleDatas(String modId){

        // Searches the role list instead, matching on each role's mod id; a null list gives false.
        boolean result =  false;
        if(roleDatas!=null){
            for(RoleData roleData:roleDatas){
                if(TextUtils.equals(roleData.beModId,modId)){
                    //已经存在该mod
                    result =   true;
                    break;
                }
            }
        }

        return  result;
    }

    /**
     * Compares versions as integers, not as text, so "10" against "9" is true. A value that is not
     * digits only counts as 0, so "1.2" against "1" is false. A number too large for int throws
     * NumberFormatException, which is logged and gives false.
     */
    private boolean isBiger(String newVer, String oldVer) {

        boolean result = false;
        try {
            int newI = 0;
            int oldI = 0;

            if(TextUtils.isDigitsOnly(newVer)){

                newI = Integer.valueOf(newVer);
            }

            if(TextUtils.isDigitsOnly(oldVer)){

                oldI = Integer.valueOf(oldVer);
            }

            if(newI>oldI){
                result = true;
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        return  result;
    }

    /**
     * 判断是否已经下载了该mod
     * @param modId
     * @return
     */
    public static boolean isHaveModDown (String gindex,int modId){
        // True when the mod file for this game and numeric mod id exists inside the base folder.
        boolean result = false;
        try {
            String s = OrgConfigPath.PathBase + gindex + "/wmodnew/mod/" + modId+ ".oge";
            File file = new File(s);
            if (isInsideBase(s) && file.exists()){
                result = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  result;
    }


    /**
     * Deletes the group file for the given group file id; any error is only logged.
     */
    public static void removeGroup(String gid,String gindex){
        try {
            String s = OrgConfigPath.PathBase + gindex + "/wmodnew/group/" + gid+ ".oge";
            if(isInsideBase(s)){
                FileUtil.deleteFile(s);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets the one-time flag on every current mod; a null list is left as is.
     */
    public void setDownOneTime(){
        if(modDatas!=null){
            for(int i=0;i<modDatas.size();i++){
                modDatas.get(i).isDownOneTime = true;
            }
        }
    }

    /**
     * Works like checkMod but reads each mod file's header through readDataStart and requires a
     * stored download state of 4; modDatas is not consulted. A missing, unreadable or unfinished
     * mod, or any exception, gives false.
     */
    public boolean checkModStart(){
        ModData modData;
        String modPath;
        boolean result = false ;
        if(roleDatas!=null&&roleDatas.size()!=0){
            boolean ready = false;
            try {
                for(RoleData roleData:roleDatas){
                    modPath = OrgConfigPath.PathBase + beGindex + "/wmodnew/mod/" + roleData.beModId + ".oge";
                    ready  = isInsideBase(modPath) && FileUtil.isFileExist(modPath);

                    if(!ready){
                        break;
                    }else {
                        modData = new ModData();
                        ready = modData.readDataStart(modPath);
                        if(ready){
                            if(modData!=null&&modData.downType!= 4){
                                ready = false;
                                break;
                            }
                        }else {
                            break;
                        }
                        // Puts the flag back so the loop moves on to the next role; the result
                        // ends up true only if every role passes.
                        ready = true;

                    }

                }
            }catch (Exception e){
                e.printStackTrace();
                ready = false;
            }

            result = ready;
        }

        return result;
    }


    /**
     * Canonical paths resolve ".." and links before comparing. The separator is added to the base
     * prefix so that a base such as "/data/app" does not accept "/data/app2/x". An IOException
     * counts as outside.
     */
    private static boolean isInsideBase(String path){
        try {
            String base = new File(OrgConfigPath.PathBase).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        }catch (IOException e){
            e.printStackTrace();
            return false;
        }
    }

    public String getModId(){

        return modId;
    }
    public void setModId(String modId){
        this.modId = modId;
    }
}
