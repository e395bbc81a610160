/*
 * Verifies a downloaded game on disk against the expected MD5 of each resource. `CheckMapStatus`
 * reads the index file `map.oge` and fills two parallel lists with each resource's size and byte
 * offset. `CheckResStatus` then reads each chunk from `game.oge` at those positions, hashes it,
 * and compares it with the MD5 of the file entry at the same index. Either a `DDownFileList` or a
 * `DDownOverData` supplies the expected MD5s, depending on the constructor used. `CheckMapStatus`
 * must run first: with empty lists, the check loop does nothing and returns true whenever
 * `game.oge` exists.
 */
package main.opalyer.business.downgame.data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.Root.log.DebugLog;
import main.opalyer.util.Md5Util;
import main.opalyer.common.ByteReader;

/**
 * 本地文件检查
 */
public class BDownCheck {
    /**
     * This base directory is joined directly with file names, so it must end with a path
     * separator.
     */
    private String       FilePath;
    /**
     * `posList` and `sizeList` are parallel: entry i of each describes the same resource in
     * `game.oge`.
     */
    private List<Integer> posList;
    private List<Integer> sizeList;
    private DDownFileList data;
    private DDownOverData dataOver;
    private String TAG = "BDownCheck";
    public BDownCheck(DDownFileList  data){
        this.data = data;
        this.FilePath = data.BasePath;
        this.posList = new ArrayList<>();
        this.sizeList = new ArrayList<>();
    }
    public BDownCheck(DDownOverData  data){
        this.dataOver = data;
        this.FilePath = dataOver.path;
        this.posList = new ArrayList<>();
        this.sizeList = new ArrayList<>();
    }
    /**
     * Returns true only if `map.oge` exists and every entry parses; on an exception it returns
     * false, and the lists may be left partly filled. Entries are appended without clearing the
     * lists first.
     */
    public boolean CheckMapStatus(boolean  isSecond){
        boolean flag = false;
        try{
            File mapFile = new File(FilePath+"map.oge");
            if(mapFile.exists()){
                ByteReader   byOGE = new ByteReader(FilePath+"map.oge");
                // The layout read here is: a short-string header, an int version, an int entry
                // count, and then for each entry two strings followed by the size and the offset.
                byOGE.readShortString();//题头
                int mx1ver = byOGE.readInt();//版本号
                int inCount = byOGE.readInt();//资源个数
                // Both strings in each entry are read only to move past them; only the size and
                // offset are kept.
                for(int i=0;i<inCount;i++){
                    byOGE.readString();
                    byOGE.readString();
                    int mx1size = byOGE.readInt();//数据大小
                    sizeList.add(mx1size);
                    int mx1pos = byOGE.readInt();//偏移量
                    posList.add(mx1pos);
                }
                flag = true;
            }
        }catch (Exception  e){
            e.printStackTrace();
        }
       return flag;
    }
    /**
     * `isSecond` chooses the expected-MD5 source: true uses the `DDownFileList` from the first
     * constructor, false uses the `DDownOverData` from the second. If the wrong source was set,
     * the resulting exception is caught and the method returns false.
     */
    public  boolean   CheckResStatus(Boolean  isSecond){
        if(isSecond){
            try{
                File goeFile = new File(FilePath+"game.oge");
                if(goeFile.exists()){
                    byte[] bufferNow = null;
                    // Map entry i is matched to `files.get(i)`, so `map.oge` and the file list
                    // must list resources in the same order.
                    for(int i=0;i<posList.size();i++){
                        bufferNow = ByteReader.readGameChunk(FilePath,posList.get(i),sizeList.get(i));
                        // If a chunk can't be read, verification fails at once.
                        if(bufferNow==null){return  false;}
                        String md5 = data.files.get(i).md5;
                        md5 = md5.toLowerCase();
                        // `replaceAll` treats its pattern as a regular expression, so the dot
                        // matches any single character before "mp3". This strips a suffix such as
                        // ".mp3" from the stored name before comparing.
                        md5 = md5.replaceAll(".mp3","");
                        String file_md5 = Md5Util.md5Hex(bufferNow);
                        file_md5 = file_md5.toLowerCase();
                        // A mismatch fails verification only for entries whose type is 1; entries
                        // of other types are not checked.
                        if (!file_md5.equals(md5) && data.files.get(i).type == 1) {
                            return  false;
                        }
                    }
                    return  true;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            try{
                File goeFile = new File(FilePath+"game.oge");
                DebugLog.logDebug(TAG,"res game_name:"+dataOver.title);
                if(goeFile.exists()){
                    for(int i=0;i<posList.size();i++){
                        String md5 = dataOver.files.get(i).md5;
                        md5 = md5.toLowerCase();
                        md5 = md5.replaceAll(".mp3", "");
                        // Unlike the branch above, this one does not check for a null chunk before
                        // hashing it.
                        String file_md5 = Md5Util.md5Hex(ByteReader.readGameChunk(FilePath,posList.get(i),sizeList.get(i)));
                        if (!file_md5.toLowerCase().equals(md5.toLowerCase()) && dataOver.files.get(i).type == 1) {
                            return  false;
                        }
                    }
                    return  true;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Reached when `game.oge` is missing or an exception was caught.
        return false;
    }
}
