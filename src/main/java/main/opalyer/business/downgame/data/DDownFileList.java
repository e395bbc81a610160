/*
 * Holds the state of one game download: where it is fetched from, where it is stored, its resource
 * list, and its progress. An instance is built in one of four ways: from a saved `down.status`
 * record (path constructor), from new download parameters, from a `Parcel`, or empty and then
 * filled by `readOldWait` from an older "dotask" record. `DownFileMap` downloads the map file and
 * rebuilds `files` and `maxLength`. `MulDownNextFile` fetches one resource by its MD5, and
 * `IsFinish` reports whether every entry has type 1. `WriteDownFile` saves the state to
 * `BasePath/down.status` in the order the path constructor reads it back. The server is picked by
 * retry count: fewer than 3 tries use `urlBaseres`, 3 to 5 use `static_bj`, and 6 or more use
 * `static1`.
 */
package main.opalyer.business.downgame.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.OrgWeb;
import main.opalyer.common.ByteReader;
import main.opalyer.business.localgame.data.DGameDataRe;
import main.opalyer.homepager.mygame.downgame.a.GameInfoFetcher;

public class DDownFileList  implements Parcelable
{
    public DGameDataRe gameData;
    public String gameDataName;
    /**
     * Total of `fileSize` over all entries, summed by `DownFileMap`.
     */
    public int    maxLength = 0;
    /**
     * On load from a status file, this is recomputed as the summed size of entries with type 1,
     * not taken from the stored value.
     */
    public int    nowLength = 0;
    public int    afterlength = 0;
    /**
     * Entry count from the map file; it is restored from a status file only when the 446289 marker
     * is present.
     */
    public int    maxFils = 0;
    /**
     * -1 means the type is not set; the value is saved and restored through the status file.
     */
    public int    type=-1;
    public String bitmapPath;
    private String url;
    public String title;
    public String msg;
    public String GUID;
    public int gindex;
    public int ver;
    public String BasePath ;
    /**
     * Appended to the `downDes` progress text built at the end of the path constructor.
     */
    public String speed="0B/s";
    public int LastSecondPer = 0;
    public String qualityOph;
    public String qualityOpl;
    public int    gameDownQu;
    public boolean  isUpdate=false;
    public int     updateBeforeSize;
    public int     addSize;
    public String  downDes;//下载进度描述
    public boolean  isDownLogExist;//下载log文件是否存在
    public String   urlGroup="";
    public String   groupId="";
    public String   groupVer="";
    public String   idRecord="";
    public String   groupName="";
    public boolean isDownOneTime  = false;
    public List<DFileData> files;
    /**
     * Fields are read in exactly the order `WriteDownFile` writes them. Any exception stops
     * reading, sets `isDownLogExist` to false, and leaves later fields at their defaults.
     */
    public  DDownFileList( String path)
    {
        try{

            isDownLogExist = new File(path).exists();


            ByteReader  by = new ByteReader(path);
            url  = by.readString();
            title  = by.readString();
            msg = by.readString();
            bitmapPath = by.readString();
            GUID = by.readString();
            gindex =  by.readInt();
            ver =  by.readInt();
            BasePath = by.readString();
            gameDataName = by.readString();
            maxLength =  by.readInt();
            nowLength = by.readInt();
            type = by.readInt();
            int    NumberZ =  by.readInt();
            files = new ArrayList<>();
            // DFileData receives true here, whereas `DownFileMap` passes false for entries parsed
            // from a map download.
            boolean  isShareStore = true;
            int mxl = 0;
            for(int i=0;i<NumberZ;i++){
                DFileData  dFileData = new DFileData(by,isShareStore);
                files.add(dFileData);
                if(dFileData.type==1)
                mxl+=dFileData.fileSize;
            }
            // The marker is optional; without it, the 4 bytes just read belong to the next field
            // and are rewound.
            int magicCode = 446289;
           if(by.readInt()==magicCode){
               maxFils = by.readInt();
           }else by.position-=4;//没有该标记时回退已读取的4个字节
            // For example, entries of 100 bytes (type 1), 50 bytes (type 0) and 30 bytes (type 1)
            // give `nowLength` 130.
            nowLength = mxl;
            afterlength =  nowLength;
            // The group fields are read only when the path contains "mod", which matches mod base
            // paths built as `gindex_mod_record`.
            if(path.indexOf("mod")!=-1){
            idRecord = by.readString();
            groupName = by.readString();
            groupId = by.readString();
            groupVer = by.readString();
            }
        }catch (Exception  e){
            e.printStackTrace();
            isDownLogExist = false;
        }
        // Always runs, even after a failed read; in that case it shows whatever sizes were loaded,
        // possibly 0/0.
        downDes = ByteReader.formatSizeInt(nowLength)+"/"+ ByteReader.formatSizeInt(maxLength)+"   "+speed;
    }
    /**
     * Returns true only for a record whose header is "dotask"; otherwise the fields are left
     * unchanged. A non-numeric version throws inside the outer try, so the method returns false
     * after some fields have already been set.
     */
    public boolean readOldWait(String path){
        boolean   result = false;
        try{
            ByteReader by = new ByteReader(path);
            String key = by.readShortString();
            if(key.equals("dotask")){
                GUID = by.readString();
                ver = Integer.valueOf(by.readString());
                title = by.readString();
                msg = by.readString();
                bitmapPath = by.readString();
                gindex = by.readInt();
                // The task content and total size are read only to move past them to the group
                // fields.
                String  taskContent = by.readString();
                int   totalSize = by.readInt();

                // The group fields are optional in this record; when they are missing, all three
                // become empty strings and the download is treated as a non-mod game.
                try {
                    idRecord = by.readString();
                    groupVer = by.readString();
                    groupId = by.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    idRecord = "";
                    groupVer = "";
                    groupId = "";
                }
                // For example, `gindex` 123 with `idRecord` "7" gives `PathBase + "123_mod_7/"`;
                // with an empty `idRecord` it gives `PathBase + "123/"`.
                if (TextUtils.isEmpty(idRecord))
                    BasePath = OrgConfigPath.PathBase + gindex + "/";
                else BasePath = OrgConfigPath.PathBase + gindex + "_mod_" + idRecord + "/";
                gameDataName = BasePath + "game.oge";
                // Records in this format always point at `Map_32.bin` on `urlBaseres`.
                url = MyApplication.webConfig.urlBaseres + "/web/" + GUID + "/" + ver + "/Map_32.bin";
                if (TextUtils.isEmpty(idRecord))
                    urlGroup = "";
                else {
                    if (!TextUtils.isEmpty(groupId)) {
                        if (TextUtils.isEmpty(MyApplication.webConfig.urlBaseres))
                            urlGroup = "http://static.example/web/" + GUID + "/" + groupId + "/" + groupVer + "/Map_32.bin";
                        else {
                            urlGroup = MyApplication.webConfig.urlBaseres + "/web/" + GUID + "/" + groupId + "/" + groupVer + "/Map_32.bin";
                        }
                    } else urlGroup = "";
                }
                // The file list starts empty and `isDownLogExist` is false, so `DownFileMap` has
                // to fetch the resource list again.
                files = new ArrayList<>();
                isDownLogExist = false;
                result = true;
            }
        }catch (Exception  e){
            e.printStackTrace();
        }
        return  result;
    }

    public  DDownFileList()
    {
    }

    //下载的GUID,下载的ver,设置标题,设置副标题,设置图片
    public DDownFileList( String guid,String verc,String ctitle,String ctmsg,String  cbitmapPath,int  gameIdR,
                          String qualityOp_h,String groupIdR,String groupverR,String gameRecord,String  gameName)
    {
        // `qualityOph` must be non-null, because `equals` is called on it; "1" selects
        // `Map_32.bin`, and any other value selects `Map.bin`.
        qualityOph      = qualityOp_h;
        groupId         = groupIdR;
        idRecord        = gameRecord;
        groupVer        = groupverR;
        groupName       = gameName;
        if(qualityOph.equals("1"))
            url = MyApplication.webConfig.urlBaseres + "/web/" + guid + "/" + verc+"/Map_32.bin";
        else
        url = MyApplication.webConfig.urlBaseres + "/web/" + guid + "/" + verc+"/Map.bin";

        // A group URL is built only when both the record and the group id are non-empty; null
        // values fail the `!=null` checks and give "".
        if(!"".equals(gameRecord)&&gameRecord!=null){
            if(!"".equals(groupIdR)&&groupIdR!=null){
                urlGroup  = MyApplication.webConfig.urlBaseres + "/web/" + guid + "/" + groupIdR + "/"+groupverR+"/Map_32.bin";
            }else urlGroup = "";
        }else urlGroup = "";
        GUID =  guid;
        gindex  = gameIdR;
        // A version string that isn't a number throws `NumberFormatException` out of the
        // constructor.
        ver  = Integer.valueOf(verc);
        files  = new ArrayList<DFileData>();
        title = ctitle;
        msg = ctmsg;
        bitmapPath = cbitmapPath;
        // The mod path depends on `urlGroup`, not only on `gameRecord`: a record with an empty
        // group id still gets the plain `gindex/` folder.
        if ("".equals(urlGroup))
        {
            this.BasePath  = OrgConfigPath.PathBase +gindex+"/";
        }
        else
        {
            this.BasePath  = OrgConfigPath.PathBase + gindex+"_mod_" + gameRecord + "/";
        }
        this.gameDataName = this.BasePath + "game.oge";
    }
    /**
     * Clears `files` and `maxLength`, then tries `Map_32.bin` and falls back to `Map.bin`,
     * choosing the server by `downTimes`. Returns true only if at least one entry was parsed, and
     * exceptions are swallowed. A null `qualityOph` throws here, is caught, and yields false.
     */
    public   boolean  DownFileMap(int  downTimes)
    {
        files.clear();
        maxLength = 0;
        try{
            // When `qualityOph` is not "1", the URL set earlier is used as it is. For example,
            // `downTimes` 4 with quality "1" requests `static_bj/web/GUID/ver/Map_32.bin`.
            if(qualityOph.equals("1")){
                if(downTimes>=6){
                    url =MyApplication.webConfig.static1 + "/web/" + GUID + "/" + ver+"/Map_32.bin";
                }else if(downTimes>=3){
                    url =MyApplication.webConfig.static_bj + "/web/" + GUID + "/" + ver+"/Map_32.bin";
                }else  url = MyApplication.webConfig.urlBaseres + "/web/" + GUID + "/" + ver+"/Map_32.bin";
            }
            byte[]  buffer =OrgWeb.downFile(url);
          // When the first map can't be fetched, the plain `Map.bin` from the same server tier is
          // tried, and `gameDownQu` records the lower quality as 0.
          if(buffer==null){
              if(downTimes>=6){
                  url = MyApplication.webConfig.static1 + "/web/" + GUID + "/" + ver+"/Map.bin";
              }else if(downTimes>=3){
                  url = MyApplication.webConfig.static_bj + "/web/" + GUID + "/" + ver+"/Map.bin";
              }else url = MyApplication.webConfig.urlBaseres + "/web/" + GUID + "/" + ver+"/Map.bin";
              gameDownQu = 0 ;
              buffer = OrgWeb.downFile(url);
          }
            if(buffer!=null){
                ByteReader by = new ByteReader(buffer);
                int  lengthB = 0;
                lengthB  = by.length();
                // The map layout is an int count followed by that many `DFileData` records.
                int  Files = by.readInt();
                maxFils = Files;
                for(int i=0; i<Files; i++){
                    DFileData dFileData = new DFileData(by,false);
                    maxLength+=dFileData.fileSize;
                       files.add(dFileData);
                }

                ByteReader bReader = null;
                if (bReader != null && bReader.length() > 0) {
                    lengthB += bReader.length();
                    int Filess = bReader.readInt();
                    for (int i = 0; i < Filess; i++) {
                        DFileData tmp = new DFileData(bReader,false);
                        maxLength+=tmp.fileSize;
                        files.add(tmp);
                    }
                    bReader.release();
                }
                // Reports the byte length of the downloaded map together with the game and group
                // ids.
                GameResourceStatistics.newInstance().report(GUID,lengthB,1,gindex,groupId);
                by.release();//回收内存
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  files.size()>0;
    }
    public boolean IsFinish()
    {
        // A null or empty list counts as not finished; otherwise every entry must have type 1.
        if (files != null && files.size() > 0)
        {
            for (int i = 0; i < files.size(); i++)
            {
                if (files.get(i).type!=1)
                    return false;
            }
            return true;
        }
        else
        return false;

    }
    /**
     * Returns the downloaded bytes of entry `num`, or null if the download threw. An out-of-range
     * `num`, or an MD5 shorter than 2 characters, throws to the caller, because those steps sit
     * outside the inner try.
     */
    public byte[] MulDownNextFile(int  num) throws Exception
    {
        DFileData  cell = files.get(num);
         byte[] buffer = null;
        String create_url = "";
        if (cell != null)
        {
            // For example, an MD5 "ab12cd…" with fewer than 3 tries resolves to
            // `urlBaseres/shareres/ab/ab12cd…`.
            String md5 = cell.md5;
            if(cell.downTimes>=6){
                create_url = MyApplication.webConfig.static1 + "/shareres/" + cell.md5.substring(0, 2) + "/" + md5;
            }else if(cell.downTimes>=3){
                create_url = MyApplication.webConfig.static_bj + "/shareres/" + cell.md5.substring(0, 2) + "/" + md5;
            }else create_url = MyApplication.webConfig.urlBaseres + "/shareres/" + cell.md5.substring(0, 2) + "/" + md5;

            try
            {
                buffer =OrgWeb.downFile(create_url);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return buffer;
    }
    /**
     * The write order mirrors the path constructor: header strings and ints, the entries, marker
     * 446289 with `maxFils`, then the four group strings. The directory is created if needed
     * before `down.status` is written.
     */
    public void   WriteDownFile()
    {
        ArrayList<Byte>  buffer = new ArrayList<Byte>();
        ByteReader.writeLengthPrefixedString(this.url,buffer);
        ByteReader.writeLengthPrefixedString(this.title,buffer);
        ByteReader.writeLengthPrefixedString(this.msg,buffer);
        ByteReader.writeLengthPrefixedString(this.bitmapPath,buffer);
        ByteReader.writeLengthPrefixedString(this.GUID,buffer);
        ByteReader.writeInt(gindex, buffer);
        ByteReader.writeInt(this.ver,buffer);
        ByteReader.writeLengthPrefixedString(this.BasePath, buffer);
        ByteReader.writeLengthPrefixedString(this.gameDataName, buffer);
        ByteReader.writeInt(this.maxLength, buffer);
        ByteReader.writeInt(this.nowLength,buffer);
        ByteReader.writeInt(this.type,buffer);
        // The stored count must equal the number of entries written, because the reader loops on
        // it.
        ByteReader.writeInt(this.files.size(), buffer);
        for(int  i=0; i<this.files.size(); i++)
        {
            this.files.get(i).Write(buffer);
        }
        ByteReader.writeInt(446289, buffer);
        ByteReader.writeInt(this.maxFils, buffer);
        File wait = new File(this.BasePath);
        if (!wait.exists())
        {
            wait.mkdirs();
        }
        String  pathDown = this.BasePath+"down.status";
        // The group strings are written for every download, but the path constructor reads them
        // back only for paths containing "mod".
        ByteReader.writeLengthPrefixedString(idRecord,buffer);
        ByteReader.writeLengthPrefixedString(groupName,buffer);
        ByteReader.writeLengthPrefixedString(groupId,buffer);
        ByteReader.writeLengthPrefixedString(groupVer,buffer);
        ByteReader.writeListToFile(pathDown, buffer);

    }
/**
 * Only tries when `gindex` is not -1 and no game data is cached yet. It returns true only when
 * this call fetched a non-null first result, so it returns false when data was already present. An
 * empty result list throws, is caught, and yields false.
 */
public boolean GetGameData()
{
    if (this.gindex!=-1)
    try
    {
        if (gameData == null)
        {
            GameInfoFetcher gifetch = new GameInfoFetcher();
            gameData = gifetch.fetchGameData("[" + gindex + "]").games.get(0);
            if (gameData != null){
                return  true;
            }

        }
    }
    catch (Exception e)
    {
        e.printStackTrace();
    }
    return  false;
}
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The fields must be written in the same order `DDownFileList(Parcel)` reads them. `files` and
     * `gameData` are not parceled, so a restored instance has null for both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeByte((byte) (isDownLogExist ? 1 : 0));
        dest.writeString(gameDataName);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(msg);
        dest.writeInt(maxLength);
        dest.writeInt(nowLength);
        dest.writeInt(afterlength);
        dest.writeInt(maxFils);
        dest.writeInt(type);
        dest.writeString(bitmapPath);
        dest.writeString(GUID);
        dest.writeInt(gindex);
        dest.writeInt(ver);
        dest.writeString(BasePath);
        dest.writeString(speed);
        dest.writeInt(LastSecondPer);
        dest.writeString(qualityOph);
        dest.writeString(qualityOpl);
        dest.writeInt(gameDownQu);
        dest.writeByte((byte)(isUpdate==false?0:1));
        dest.writeInt(updateBeforeSize);
        dest.writeInt(addSize);
        dest.writeString(downDes);
        dest.writeString(idRecord);
        dest.writeString(groupName);
        dest.writeString(groupId);
        dest.writeString(groupVer);
    }
    /**
     * Reads the fields in the same order `writeToParcel` wrote them; booleans come back from
     * single bytes, with any non-zero value meaning true.
     */
    protected DDownFileList(Parcel in) {
        isDownLogExist = in.readByte() != 0;
        gameDataName = in.readString();
        url = in.readString();
        title = in.readString();
        msg = in.readString();
        maxLength = in.readInt();
        nowLength = in.readInt();
        afterlength = in.readInt();
        maxFils = in.readInt();
        type = in.readInt();
        bitmapPath = in.readString();
        GUID = in.readString();
        gindex = in.readInt();
        ver = in.readInt();
        BasePath = in.readString();
        speed = in.readString();
        LastSecondPer = in.readInt();
        qualityOph = in.readString();
        qualityOpl = in.readString();
        gameDownQu = in.readInt();
        isUpdate = in.readByte()==0?false:true;
        updateBeforeSize = in.readInt();
        addSize = in.readInt();
        downDes = in.readString();
        idRecord = in.readString();
        groupName = in.readString();
        groupId = in.readString();
        groupVer = in.readString();
    }

    /**
     * Required by `Parcelable` so Android can rebuild instances and arrays of this class from a
     * `Parcel`.
     */
    public static final Creator<DDownFileList> CREATOR = new Creator<DDownFileList>() {
        @Override
        public DDownFileList createFromParcel(Parcel in) {
            return new DDownFileList(in);
        }

        @Override
        public DDownFileList[] newArray(int size) {
            return new DDownFileList[size];
        }
    };
}
