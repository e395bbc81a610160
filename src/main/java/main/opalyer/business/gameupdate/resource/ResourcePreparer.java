/*
 * Lays out an update for an installed game on disk and hands it to the downloader. prepare fetches
 * the new file map and sizes a fresh game.oge: a six-byte header followed by a zero-filled slot
 * for every file. It then writes the matching map.oge index and a new download log, and copies
 * across each slot whose MD5 matches a file in the previous package. The outcome is recorded on
 * the DDownFileList, the game moves from DownManager's finished records to its tasks, and the
 * previous package is deleted. isResInit on the finished record is raised while this runs.
 */
package main.opalyer.business.gameupdate.resource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.data.DDownFileList;
import main.opalyer.business.downgame.data.DFileData;
import main.opalyer.common.ByteReader;
import main.opalyer.util.AppProcessUtil;
import main.opalyer.util.Md5Util;

/**
 * Description:资源准备
 */
public class ResourcePreparer {

    public boolean prepare(DDownFileList downFileList,int waitTime){
        //获取文件映射，失败直接返回
        boolean result = downFileList.DownFileMap(waitTime);
        try {
            // waitTime is passed through to DownFileMap; if the map fails, false is returned
            // before anything on disk is touched.
            if (!result){
                return false;
            }
            //获取旧数据信息
            DownManager.getInstance().getFinishedData(downFileList.gindex ,downFileList.idRecord).isResInit = true;
            if (!downFileList.GetGameData()){
                return false;
            }

            //计算更新所需资源、数据大小
            int maxLength = totalSize(downFileList);

            // Needs free space greater than the full new package size. A size of zero, which
            // totalSize also returns on error, is rejected.
            if (AppProcessUtil.getAvailableSpace()>maxLength&&maxLength!=0){
                try {
                    String path = downFileList.BasePath+"game.oge";
                    String path_old = downFileList.BasePath+"game.oge_old";
                    // The previous package is kept as game.oge_old. If an _old copy already
                    // exists, that copy is kept and the current game.oge is deleted instead.
                    File game = new File(path);
                    File old = new File(path_old);

                    //原来存在game.oge修改成old
                    if (game.exists()&&!old.exists()){
                        ByteReader.renameFile(downFileList.BasePath,"game.oge","game.oge_old");
                    }

                    //新旧都存在时删除game.oge
                    if (game.exists()&&old.exists()){
                        game.delete();
                    }

                    ArrayList<Byte> temp = new ArrayList<>();
                    ByteReader.writeString("ORGMUL",temp);
                    ByteReader.writeListToFile(path,temp);

                    int updateCount = 0;
                    int updateSize = 0;

                    int count = downFileList.files.size();
                    // Slots start after the six-byte header. Example: files of 100 and 50 bytes
                    // get startPos 6 and 106, and the file grows to 156 bytes, matching totalSize.
                    int start = 6;
                    //循环分配空间
                    for (int i=0;i<count;i++){
                        downFileList.files.get(i).startPos = start;
                        start += downFileList.files.get(i).fileSize;
                        byte[] tempBy = new byte[downFileList.files.get(i).fileSize];
                        ByteReader.appendBytes(path,tempBy);
                        Thread.sleep(5);
                    }
                    //更新索引
                    writeMapFile(downFileList.BasePath,downFileList);
                    //删除下载记录文件，重新创建一个

                    File game_in = new File(downFileList.BasePath+"game.in");
                    // The old download log is removed so that WriteDownFile starts a new one for
                    // the new layout.
                    if (game_in.exists()){
                        game_in.delete();
                    }
                    downFileList.WriteDownFile();

                    //拷贝旧更新节点,需要旧数据存在才能更新
                    if (old.exists()){
                        for (int i=0;i<count;i++){

                            // Old slot positions come from the finished record, which at this
                            // point still describes game.oge_old.
                            final List<DFileData> datas = DownManager.getInstance().getFinishedData(downFileList.gindex ,downFileList.idRecord).files;
                            int index = indexOfMd5(downFileList.files.get(i).md5,datas);
                            if (index!=-1){
                                // type 1 marks a slot reused from the old package. It is changed
                                // to -1 when the copied bytes fail the MD5 check or cannot be
                                // written.
                                downFileList.files.get(i).type = 1;
                                byte[] update = ByteReader.readFileSlice(path_old,datas.get(index).startPos,datas.get(index).fileSize);
                                String expectedMd5 = downFileList.files.get(i).md5.toLowerCase().replaceAll(".mp3","");
                                if (Md5Util.getBytesMd5(update).toLowerCase().equals(expectedMd5)){
                                    if (ByteReader.writeBytesAt(path,downFileList.files.get(i).startPos,update)){
                                        updateCount++;
                                        updateSize += datas.get(index).fileSize;
                                    }else{
                                        downFileList.files.get(i).type = -1;
                                    }
                                }else{
                                    downFileList.files.get(i).type = -1;
                                }
                            }
                        }
                    }
                    onReady(count,"资源准备完成");
                    downFileList.isUpdate = true;
                    downFileList.updateBeforeSize = updateSize;
                    // addSize counts the files that were not reused, and nowLength starts at the
                    // bytes already copied. Example: 10 files with 3 reused, totalling 500 bytes,
                    // gives addSize 7 and nowLength 500.
                    downFileList.addSize = downFileList.files.size() - updateCount ;
                    downFileList.maxLength = maxLength;
                    downFileList.nowLength = updateSize;
                    downFileList.afterlength = updateSize;
                    downFileList.type = 1;
                    downFileList.isDownLogExist = true;
                    old.delete();
                    DownManager.getInstance().getFinishedData(downFileList.gindex ,downFileList.idRecord).isResInit = false;

                    // Moving the game from finished to tasks is the last step, after the old
                    // package has been deleted.
                    DownManager.getInstance().removeFinished(downFileList.gindex ,downFileList.idRecord);
                    DownManager.getInstance().addTask(downFileList.gindex,downFileList);
                    return true;
                }catch (Exception e){
                    e.printStackTrace();
                    DownManager.getInstance().getFinishedData(downFileList.gindex ,downFileList.idRecord).isResInit = false;
                    return false;
                }
            }else{
                DownManager.getInstance().getFinishedData(downFileList.gindex ,downFileList.idRecord).isResInit = false;
                return false;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Empty hook, public and non-final so a subclass can react to it; prepare calls it with the
     * file count.
     */
    public void onReady(final int taskID,String message){

    }

    /**
     * Sum of all file sizes plus six header bytes. Any exception yields 0, which prepare treats as
     * failure.
     */
    private int totalSize(DDownFileList datas){
        try{
            int maxLen = 0;
            int size = datas.files.size();
            for(int i = 0;i<size;i++){
                maxLen += datas.files.get(i).fileSize;
            }
            maxLen += 6;
            return maxLen;
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Rewrites map.oge from scratch: the ORGRES tag, the version and the file count. Then, for
     * each file, its name and MD5 as length-prefixed strings, followed by its size and startPos.
     */
    private void writeMapFile(String basePath,DDownFileList list){

        String path = basePath+"map.oge";
        File old = new File(path);

        if (old.exists()){
            old.delete();
        }
        int version = list.ver;
        ArrayList<Byte> array = new ArrayList<>();
        ByteReader.writeString("ORGRES",array);
        ByteReader.writeInt(version,array);
        int count = list.files.size();
        ByteReader.writeInt(count,array);
        for (int i=0;i<count;i++){
            ByteReader.writeLengthPrefixedString(list.files.get(i).fileName,array);
            ByteReader.writeLengthPrefixedString(list.files.get(i).md5,array);
            ByteReader.writeInt(list.files.get(i).fileSize,array);
            ByteReader.writeInt(list.files.get(i).startPos, array);
        }

        // Creates the base folder if it is missing before writing.
        File file = new File(list.BasePath);
        if (!file.exists()){
            file.mkdirs();
        }
        ByteReader.writeListToFile(list.BasePath+"map.oge", array);
    }

    /**
     * Case-insensitive match that returns the first matching index, or -1 when nothing matches or
     * a null MD5 throws.
     */
    private int indexOfMd5(String orgMd5,List<DFileData> datas){
        try {
            for (int i=0;i<datas.size();i++){
                if (orgMd5.toLowerCase().equals(datas.get(i).md5.toLowerCase())){
                    return  i;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  -1;
    }
}
