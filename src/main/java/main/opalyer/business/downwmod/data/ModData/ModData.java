/*
 * Describes one mod download: its list of resource files, its download state and where each file
 * is fetched from. Everything is kept in one .oge file in the game's wmodnew/mod folder, laid out
 * as a header, then the resource entries, then space reserved for the files' bytes. The list comes
 * either from the server's mod.bin through readDataFrom or from a saved file through readData.
 * writeData lays the file out, downFile fetches each resource's bytes, and checkRes verifies each
 * slice of the file by MD5 and marks the matching entries as done.
 */
package main.opalyer.business.downwmod.data.ModData;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.NetWork.OrgOkhttp.OrgWeb;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.common.ByteReader;
import main.opalyer.common.SequentialReader;
import main.opalyer.util.DensityUtil;
import main.opalyer.util.FileUtil;
import main.opalyer.util.Md5Util;

public class ModData {

    public static final String MS = "WMODMO";// 数据头
    public static final String FILE_MOD = "mod";// mod文件夹名
    /**
     * readData and readDataStart accept only files stored with this version.
     */
    static final int MOD_TYPE_VER = 1;// 当前mod类型版本

    public String modId = "";// 角色id
    public String modVer = "";// 模块版本
    public String beGindex = "";
    public String beGVer = "";
    public String beUid = "";

    public int downType = -1;// 下载状态1开始，2停止，4完成
    public String modDownUrl = "";
    /**
     * GroupData.downFailed treats 10 or more as a failed download.
     */
    public int downTimes = 0 ;//角色下载次数
    public boolean isDownOneTime = false ;//是否只下载一次
    public String guid = "";// 通信用guid
    public String cdn_url = "";//cdn地址头
    /**
     * Each entry carries its name, type, MD5, size, start offset in the .oge file and a done flag
     * (1).
     */
    public List<ResFileData> resFileDatas = new ArrayList<>();//文件列表

    public ModData(){

    }
    /**
     * Copies the given values; resFileDatas stays empty until readData or readDataFrom fills it.
     */
    public ModData(String modId,String modVer,String beGindex,String beGVer,String modDownUrl,String guid,String cdn_url){
        this.modId = modId;
        this.cdn_url =cdn_url;
        this.modVer = modVer;
        this.beGindex = beGindex;
        this.beGVer = beGVer;
        this.modDownUrl = modDownUrl;
        this.guid = guid;
    }
    /**
     *
     * 动态原版
     */
    public boolean readData(String path){
       // Reads the saved form: header string (not checked), version, download state, five strings,
       // the entry count and each entry. A wrong version returns false without touching any field.
       // An exception returns false and can leave the fields partly set.
       boolean result = false;

        if (!TextUtils.isEmpty(path)&& FileUtil.isFileExist(path)) {
            SequentialReader sr = new SequentialReader(path);
            try {

                sr.readShortString();

                int version = sr.readInt();
                if(version==MOD_TYPE_VER){

                    downType = sr.readInt();
                    modId = sr.readString();
                    modVer = sr.readString();
                    beGindex = sr.readString();
                    beGVer = sr.readString();
                    beUid = sr.readString();

                    int count = sr.readInt();
                    DebugLog.logDebug("DownModService", "resCount:" + count);

                    if(resFileDatas!=null){
                        resFileDatas.clear();
                    }else {
                        resFileDatas= new ArrayList<>();
                    }
                    for (int i = 0;i<count;i++){
                        ResFileData resFileData = new ResFileData();
                        resFileData.readData(sr);
                        resFileDatas.add(resFileData);
                        DebugLog.logDebug("DownModService", "name:"+i+"resCount:" + count +resFileData.fileName);
                    }

                    sr.resetPosition();
                    result = true;
                }else {
                    sr.resetPosition();
                }

            } catch (Exception e) {
                e.printStackTrace();
                sr.resetPosition();
            }

        }
        return result;
    }

    /**
     * 从字节数组中读取mod信息
     *
     * @param data
     * @return 是否解析成功
     */
    public boolean readDataFrom(byte[] data) {
        // Reads the server form, decoded first through DensityUtil.decodeBytes. It has no version,
        // download state or owner, and each entry is read with readDataModBin. Null input or any
        // exception gives false.
        boolean result = false;

        if (data != null) {
            ByteReader br = new ByteReader(DensityUtil.decodeBytes(data));
            try {

                br.readShortString();

                modId = br.readString();
                modVer = br.readString();
                beGindex = br.readString();//对应游戏的index
                beGVer = br.readString();//对应的游戏版本
                int count = br.readInt();//资源文件数量

                if (resFileDatas != null) {
                    resFileDatas.clear();
                } else {
                    resFileDatas = new ArrayList<>();
                }
                for (int i = 0; i < count; i++) {

                    if(i == 1800){

                        DebugLog.logDebug("web","11");

                    }
                    ResFileData resFileData = new ResFileData();
                    resFileData.readDataModBin(br);
                    resFileDatas.add(resFileData);

                }
                br.release();
                result = true;

            } catch (Exception e) {
                e.printStackTrace();
                br.release();
            }
        }

        return result;
    }
    /**
     * 写入下载完成状态
     */
    public boolean writeFinish(){
        // Patches only the download state inside the existing file, leaving the rest untouched.
        // Offset 10 has to stay in step with where writeData places downType.
        boolean result = false;
        String path = OrgConfigPath.PathBase + beGindex + "/wmodnew/" + FILE_MOD + "/" + modId + ".oge";
        try {
            if(!isInsideBase(path)){
                return false;
            }

            // 数据头和版本号之后是下载状态
            result = ByteReader.writeBytesAt(path,10,DensityUtil.intToBytes(downType));
        }catch (Exception e){
            e.printStackTrace();
            result = false;
        }
        return  result;
    }

    /**
     * 下载id解析成功视为该资源文件解析成功
     */
    public void setResAddSuccess(){
        // Marks every resource entry as done without checking the bytes on disk.
        for(ResFileData resFileData:resFileDatas){
            resFileData.downType  = 1;
        }
    }
    /**
     * 读取下载状态
     */
    public boolean readDownStatus(){
        return false;
    }

    /**
     * 写入下载状态
     */

    public void writeDownStatus(){

    }
    /**
     * 序列化
     */
    public boolean writeData(){
        // Writes the header, version, state, five strings and the count, then every entry, saves
        // the file, and appends zeroed space of each entry's fileSize. Returns false if the path
        // is outside the base folder, the file is missing after the write, or an append fails.
        boolean result = false ;
        try {

            List<Byte> byteList = new ArrayList<>();
            //add head
            ByteReader.writeString(MS,byteList );
            //add version
            ByteReader.writeInt(MOD_TYPE_VER,byteList );
            ByteReader.writeInt(downType,byteList );
            ByteReader.writeLengthPrefixedString(modId,byteList );
            ByteReader.writeLengthPrefixedString(modVer,byteList );
            ByteReader.writeLengthPrefixedString(beGindex,byteList );
            ByteReader.writeLengthPrefixedString(beGVer,byteList );
            ByteReader.writeLengthPrefixedString(beUid,byteList );

            int count = resFileDatas==null?0:resFileDatas.size();
            ByteReader.writeInt(count,byteList );
            // First pass: the data starts after the header and all of the entries. E.g. a 40-byte
            // header with entries whose getSizeLen are 20 and 30 gives 90. If the fileSizes are
            // 100 and 50, the second loop stores start offsets of 90 and 190.
            int st = byteList.size() ;
            for(int i =0;i<count;i++){
                st += resFileDatas.get(i).getSizeLen();
            }
     for(int i =0;i<count;i++){
         resFileDatas.get(i).startPos = st;
         resFileDatas.get(i).writeData(byteList);
         st += resFileDatas.get(i).fileSize;
     }
            // Slashes are stripped from the id itself, so "a/b" becomes "ab" and later paths for
            // this object use the stripped id.
            modId = modId.replaceAll("/", "");
            String path = OrgConfigPath.PathBase + beGindex + "/wmodnew/" + FILE_MOD + "/" + modId+ ".oge";
            if(!isInsideBase(path)){
                return false;
            }
            //先创建文件夹
            FileUtil.createDirs(OrgConfigPath.PathBase + beGindex + "/wmodnew/" + FILE_MOD + "/");
            ByteReader.writeListToFile(path,byteList);

            // The appended zero blocks reserve room for each resource's bytes. In memory, each
            // startPos is reset from the real file length as the file grows.
            if(FileUtil.isFileExist(path)){
                int len = ByteReader.fileSize(path);
                for(int i =0 ;i<count;i++){
                    resFileDatas.get(i).startPos = len;
                    boolean item =ByteReader.appendBytes(path,new byte[resFileDatas.get(i).fileSize]);
                    if(!item){
                        return false;
                    }
                    len+= resFileDatas.get(i).fileSize;
                }
            }else {
                return false;
            }
            result = true ;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return result;
    }

    /**
     * True when every entry is marked 1; an empty or null list counts as finished.
     */
    public boolean isFinish(){
        boolean result = false;
        int count  = resFileDatas==null?0:resFileDatas.size();
        for(int i =0 ;i <count;i++){
            if(resFileDatas.get(i).downType !=1){
                return result ;
            }
        }
        result = true;
        return result;
    }
    /**
     *
     * @param index 文件位置
     * @return 下载的字节
     * @throws Exception
     */
    public byte[] downFile(int index) throws Exception{
        // Returns null for a null list, an index out of range, or a failed download.
        byte[] dataByte = null;
        if(resFileDatas==null||index<0||index>=resFileDatas.size()){
            return dataByte ;
        }
        ResFileData resFileData = resFileDatas.get(index);
        String md5 = resFileData.fileMd5;
        String url;
        // "bin" files come from the mod's modbin path for modVer. Everything else comes from the
        // audio path under guid, with the first two MD5 characters as a subfolder, e.g. "ab12…"
        // gives "audio/<guid>/ab/ab12…".
        if (resFileData.fileType.toLowerCase().equals("bin")){
            url  = cdn_url+"modbin"+"/"+modId+"/online/"+modVer+"/"+md5;
        }
        else {
            url = cdn_url+"audio/"+guid+"/"+md5.substring(0,2)+"/"+md5;
        }

        try{
            dataByte = OrgWeb.downFile(url);
        }catch (Exception e){
            e.printStackTrace();
            dataByte = null;
        }

        return dataByte;
    }

    /**
     * 下载mod.bin
     * @throws Exception
     */
    public byte[] downModBin() throws Exception{

        // The file name is the lower-case MD5 of the mod id; a failed download is logged and
        // returns null.
        String url  = cdn_url+"modbin"+"/"+modId+"/online/"+modVer+"/"+ Md5Util.getMd5(modId).toLowerCase();

        byte[] dataByte = null;

        try{
            dataByte = OrgWeb.downFile(url);
        }catch (Exception e){
            e.printStackTrace();

        }
        return dataByte ;
    }
    //重要的检测方法
    public boolean checkRes(){
        // Hashes the slice at each entry's startPos and fileSize and compares it with the expected
        // MD5, ignoring case. The loop does not stop at a mismatch, so every matching entry is
        // marked done (1) even when others fail.
        boolean result  = false;
        String modpath = OrgConfigPath.PathBase+beGindex+"/wmodnew/mod/"+modId+".oge";
        if(!isInsideBase(modpath)){
            return false;
        }
        result = FileUtil.isFileExist(modpath);
        String _md5;
        int n =0;
        for(ResFileData resFileData:resFileDatas){
            _md5 = Md5Util.getBytesMd5(ByteReader.readFileSlice(modpath,resFileData.startPos,resFileData.fileSize));
            _md5 = _md5.toLowerCase();
            String md5 = resFileData.fileMd5;
            md5 = md5.toLowerCase();
            if(!md5.equals(_md5)){
                result = false;
                DebugLog.logError(DownWmodManager.TAG,"md5_1:"+resFileData.fileMd5);
                DebugLog.logError(DownWmodManager.TAG,"md5_2:"+_md5);
                DebugLog.logError(DownWmodManager.TAG,resFileData.fileName+"check failed!");
            }else {
                resFileData.downType = 1;//校验成功则修改该资源文件的状态
                n +=1;
                DebugLog.logDebug("DownModService",resFileData.fileName+"success");
            }
        }
        // The result is true when the number of matches equals the number of entries, and false
        // otherwise.
        if(n == resFileDatas.size()){
            result = true;
        }

        return result ;
    }
    public void display(){
    }

    /**
     * Deletes this mod's .oge file; a path outside the base folder or an exception gives false.
     */
    public boolean deleteModOge(){
        boolean result = false ;
        try {
            String modOgePath = OrgConfigPath.PathBase + beGindex + "/wmodnew/" + FILE_MOD + "/" + modId+".oge";
            if(!isInsideBase(modOgePath)){
                return false;
            }
            result = FileUtil.deleteFile(modOgePath);
        }catch (Exception e){
            e.printStackTrace();
            result = false;
        }
            return  result;
    }

    /**
     * Returns the file length minus the header string's byte length. A missing file, a negative
     * result or an exception gives 0.
     */
    public  int getModSize(){
        int result = 0 ;

        try {
            String modOgePath = OrgConfigPath.PathBase + beGindex + "/wmodnew/" + FILE_MOD + "/" + modId+".oge";
            File modOgeFile = new File(modOgePath);
            int size = 0;
            if(isInsideBase(modOgePath) && modOgeFile.exists()){
                size = ByteReader.fileSize(modOgePath);//获取已经下载的文件的字节数之和
                size = size - MS.getBytes().length;
            }

            if(size>=0){
                result =  size ;
            }

        }catch (Exception e){
            e.printStackTrace();

        }
        return  result;
    }

    /**
     * Same containment rule as in GroupData: canonical paths, and a base prefix ending in the
     * separator.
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

    /**
     * 刚开始读方便排序
     */
    public boolean readDataStart(String path){
        // Reads only the header, the version and the download state, which is enough for
        // GroupData.checkModStart. A wrong version or an exception returns false.
        boolean result = false;

        if (!TextUtils.isEmpty(path)&& FileUtil.isFileExist(path)) {
            SequentialReader sr = new SequentialReader(path);
            try {

                sr.readShortString();

                int version = sr.readInt();
                if(version==MOD_TYPE_VER){

                    downType = sr.readInt();
                    sr.resetPosition();
                    result = true;
                }else {
                    sr.resetPosition();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return result;
    }

}
