/*
 * Holds one downloaded game's record: title, message, install folder, guid, version, index, size,
 * times, icon and group fields, plus the file table read from the folder's map.oge. A record is
 * either built from values after a download and saved by WriteDownOverFile to path+"game.in", or
 * rebuilt by the path constructor, which reads the same field order back and then counts images,
 * loads the file table and restores the last-open time. The last-open time is kept in two places,
 * the game_info preferences keyed by game index and path+"ot.in", and readOpenTime falls back from
 * the first to the second. Instances also pass between Android components as Parcelables, which
 * carry the scalar fields and the icon but not files, resFiles or gameData.
 */
package main.opalyer.business.downgame.data;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.OrgWeb;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.util.FileUtil;
import main.opalyer.util.PrefsHelper;
import main.opalyer.common.BitmapUtil;
import main.opalyer.common.ByteReader;
import main.opalyer.business.localgame.data.DGameDataRe;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DDownOverData implements Parcelable{
    /**
     * -1 until set from a constructor; it is appended to the preference key "game_open_time", so
     * index 12 uses key "game_open_time12".
     */
    public int gindex = -1;
    public int ver;
    /**
     * path is a folder prefix that file names are appended to directly, so it has to end with a
     * separator: ".../12/" gives ".../12/game.in".
     */
    public String title,msg,path,guid;
    public String IconPath;
    public String groupId = "";
    public String groupVer = "";
    public String groupName = "";
    public Bitmap iconBitmap;
    public int gameSize;
    /**
     * This exact string is the "nothing stored" value; readOpenTime compares against it to decide
     * whether to fall back to ot.in.
     */
    public String LGameTime = "1000000000";
    public String finishDownTime = "";
    public String idRecord = "";
    public boolean isDOwnOneTime = false;
    public boolean isNew;
    /**
     * Filled by GetAllFiles in the order the entries appear in map.oge.
     */
    public List<DFileData> files;
    private String TAG = "DDownOverData";
    public boolean isResInit = false;
    public boolean isNeedUpdate = false;
    public DGameDataRe gameData;
    /**
     * The same entries as files, keyed by lower-cased name so lookups ignore case; names that
     * differ only in case keep the last one read.
     */
    public HashMap<String,DFileData> resFiles;
    /**
     * Set by GetLoadingCount; the counting runs on an RxJava io thread, so the value can still be
     * rising after the constructor returns.
     */
    public int lcount = 0;
    public int gameFlowerCon = 0;
    public int typeUp = -1;
    public DDownOverData() {
        ByteReader br =new ByteReader(path);
        String head = br.readShortString();
        this.title =  br.readString();
        this.msg = br.readString();
        this.path =  br.readString();
        this.guid = br.readString();
        this.ver =br.readInt();
        this.gindex = br.readInt();
        this.LGameTime = br.readString();
        this.gameSize = br.readInt();
        this.finishDownTime = br.readString();
        this.IconPath = br.readString();
        if(head.equals("MODNEW")) {
            this.idRecord = br.readString();
            this.groupId = br.readString();
            this.groupVer = br.readString();
            this.groupName = br.readString();
        }
        br.release();
        br = null;
        GetLoadingCount();
        GetAllFiles();
        readOpenTime();
        this.isNew = true;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, so any field added to one has
     * to be added at the same position in the other. The first two assignments are overwritten by
     * parcel values a few lines later.
     */
    protected DDownOverData(Parcel in) {
        LGameTime = "1000000000";
        finishDownTime="";
        TAG = in.readString();
        isResInit = in.readByte() != 0;
        isNeedUpdate = in.readByte() != 0;
        lcount = in.readInt();
        LGameTime = in.readString();
        gameSize = in.readInt();
        isNew = in.readByte() != 0;
        title = in.readString();
        msg = in.readString();
        path = in.readString();
        guid = in.readString();
        ver = in.readInt();
        finishDownTime = in.readString();
        gindex = in.readInt();
        IconPath = in.readString();
        iconBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        gameFlowerCon = in.readInt();
        typeUp = in.readInt();
        idRecord = in.readString();
        groupId = in.readString();
        groupVer = in.readString();
        groupName = in.readString();
    }

    /**
     * Android uses this to rebuild instances and allocate arrays when unparcelling.
     */
    public static final Creator<DDownOverData> CREATOR = new Creator<DDownOverData>() {
        @Override
        public DDownOverData createFromParcel(Parcel in) {
            return new DDownOverData(in);
        }

        @Override
        public DDownOverData[] newArray(int size) {
            return new DDownOverData[size];
        }
    };

    /**
     * Builds a record from download results without touching disk; the single time value seeds
     * both the last-open and finish times. files and resFiles stay null until GetAllFiles runs.
     */
    public DDownOverData(String title,
                         String msg,
                         String path,
                         String guid,
                         int ver,
                         String time,
                         int gindex,
                         int gameSize,
                         String iconUrl,
                         String idRecord,
                         String groupId,
                         String groupVer,
                         String groupName
                         ) {
        this.title = title;
        this.msg = msg;
        this.path = path;
        this.guid = guid;
        this.ver = ver;
        this.gindex = gindex;
        this.gameSize = gameSize;
        this.isNew = true;
        this.LGameTime = time;
        this.finishDownTime = time;
        this.IconPath = iconUrl;
        this.idRecord = idRecord;
        this.groupId = groupId;
        this.groupVer = groupVer;
        this.groupName = groupName;
    }
    /**
     * path_i names the record file itself, while this.path, read from inside it, is the game
     * folder prefix. The field order matches WriteDownOverFile. The last four strings are read
     * only when the header equals "MODNEW"; otherwise they keep their "" defaults.
     */
    public DDownOverData(String path_i) {

        ByteReader br =new ByteReader(path_i);
        String head = br.readShortString();
        this.title =  br.readString();
        this.msg = br.readString();
        this.path =  br.readString();
        this.guid = br.readString();
        this.ver =br.readInt();
        this.gindex = br.readInt();
        this.LGameTime = br.readString();
        this.gameSize = br.readInt();
        this.finishDownTime = br.readString();
        this.IconPath = br.readString();
        if(head.equals("MODNEW")) {
            this.idRecord = br.readString();
            this.groupId = br.readString();
            this.groupVer = br.readString();
            this.groupName = br.readString();
        }
        br.release();
        br = null;
        // These calls come after parsing because they need this.path, and readOpenTime also needs
        // gindex for its preference key.
        GetLoadingCount();
        GetAllFiles();
        readOpenTime();
        this.isNew = true;
    }

    //写入下载完成的文件
    public void WriteDownOverFile()
    {
        List<Byte> bytes=new ArrayList<>();
        ByteReader.writeString("MODNEW",bytes);
        ByteReader.writeLengthPrefixedString(title,bytes);
        ByteReader.writeLengthPrefixedString(msg,bytes);
        ByteReader.writeLengthPrefixedString(path,bytes);
        ByteReader.writeLengthPrefixedString(guid,bytes);
        ByteReader.writeInt(ver,bytes);
        ByteReader.writeInt(gindex,bytes);
        ByteReader.writeLengthPrefixedString(LGameTime,bytes);
        ByteReader.writeInt(gameSize, bytes);
        ByteReader.writeLengthPrefixedString(finishDownTime,bytes);
        ByteReader.writeLengthPrefixedString(IconPath,bytes);
        // Adds nothing to bytes; it only starts caching the icon image.
        loadBitmapIcon();
        ByteReader.writeLengthPrefixedString(idRecord,bytes);
        ByteReader.writeLengthPrefixedString(groupId,bytes);
        ByteReader.writeLengthPrefixedString(groupVer,bytes);
        ByteReader.writeLengthPrefixedString(groupName,bytes);
        ByteReader.writeListToFile(this.path+"game.in",bytes);
        writeOpenTime();
    }
    /**
     * Tries the cached gameIcon.png0 in the game folder first. Only if that fails does it download
     * IconPath on a new thread, decode it and save it to the same file, so the next call finds it
     * locally. The field is assigned on that thread, so it can still be null right after this
     * returns.
     */
    public void loadBitmapIcon()
    {
        if(iconBitmap == null) {
            //本地
            iconBitmap = BitmapUtil.decodeFileSafe(this.path+"gameIcon.png0");
            if (iconBitmap == null) {
                //网络
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            iconBitmap = BitmapUtil.decodeBytes(OrgWeb.downFile(IconPath));
                            BitmapUtil.saveBitmap(path+"gameIcon.png0", iconBitmap, Bitmap.CompressFormat.PNG);
                        }catch (Exception e){e.printStackTrace();}
                    }
                }).start();
            }
        }
    }
    /**
     * Stamps the current time in the pattern year-month-day_hour:minute:second. It commits it to
     * preferences on the calling thread, then writes it to ot.in on a new thread. That thread
     * reads LGameTime when it runs, not when it is started.
     */
    public void writeOpenTime()
    {
        Date nowTime = new Date();
        SimpleDateFormat sdfi = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
        LGameTime=sdfi.format(nowTime);
        PrefsHelper perfs = new PrefsHelper(MyApplication.appContext,"game_info");
        perfs.putString("game_open_time"+gindex,LGameTime);
        perfs.commit2();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<Byte> bytes=new ArrayList<>();
                    ByteReader.writeLengthPrefixedString(LGameTime,bytes);
                    ByteReader.writeListToFile(path+"ot.in",bytes);
                }
            }).start();
        }catch (OutOfMemoryError e){
            e.printStackTrace();
        }

    }
    public void writeFlowersCon()
    {

    }
    public int readFlowersCon()
    {
        return 0;
    }
    /**
     * Preferences are checked first. Only when they give back the default string is ot.in read.
     * When ot.in exists, writeOpenTime runs next, which sets LGameTime to the current time and
     * stores it in both places. Any exception leaves the default string.
     */
    public void readOpenTime()
    {
        //读取
        try {
            PrefsHelper readPerfs =
                    new PrefsHelper(MyApplication.appContext,"game_info");
            LGameTime = readPerfs.getString("game_open_time"+
                    gindex,"1000000000");
            DebugLog.logDebug(TAG,title+"："+LGameTime);
            if(TextUtils.equals(LGameTime,"1000000000"))
            {
                if(FileUtil.exists(this.path+"ot.in")){
                    ByteReader br = new ByteReader(this.path+"ot.in");
                    this.LGameTime = br.readString();
                    br.release();
                    br = null;
                    writeOpenTime();
                }else {
                    this.LGameTime = "1000000000";
                }

            }
        }catch (Exception e){e.printStackTrace();LGameTime = "1000000000";}
    }

    //解析本地文件
    public void GetAllFiles() {
        this.files = new ArrayList<>();
        int sfn = 0;
        ByteReader br = new ByteReader(this.path+"map.oge");
        String mul = br.readShortString();
        this.ver = br.readInt();
        sfn = br.readInt();

        for (int i = 0; i < sfn; i++) {
            DFileData fd = new DFileData(br.readString(),br.readString(),br.readInt(), 1, br.readInt());
            this.files.add(fd);
        }
        GetHashRes();
    }

    public void GetHashRes() {
        resFiles = new HashMap<>();
        if (files != null) {
            for (int i=0;i<files.size();i++)
            {
                resFiles.put(files.get(i).fileName.toLowerCase(),files.get(i));
                DebugLog.logDebug(TAG, files.get(i).fileName);
            }
        }

    }

    //设置是否是需要更新的游戏
    public void setNeedUpdate()
    {

        if(!this.idRecord.equals(""))
        {
            this.isNeedUpdate = false;
            return;
        }
        if (this.gameData!=null)
        {
            if(this.gameData.version > this.ver)
                this.isNeedUpdate = true;
        }
    }

    //统计图片的数量
    public void GetLoadingCount() {
        lcount = 0;
        if(!this.path.equals("")) {
            File file = new File(this.path);
            if (file.exists()) {
                Observable.from(file.listFiles())
                        .flatMap(new Func1<File, Observable<File>>() {
                            @Override
                            public Observable<File> call(File fileL) {
                                File[] subFiles = fileL.listFiles();
                                return subFiles == null ? Observable.<File>empty() : Observable.from(subFiles);
                            }
                        })
                        .filter(new Func1<File, Boolean>() {
                            @Override
                            public Boolean call(File file) {
                                if(file.getName().endsWith(".jpg0")){
                                    return true;
                                }
                                return false;
                            }
                        })
                        .map(new Func1<File, Object>() {
                            @Override
                            public Object call(File subscriber) {
                                lcount++;
                                return null;
                            }
                        }).subscribeOn(Schedulers.io()).subscribe();

            }
        }

    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order of the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TAG);
        dest.writeByte((byte) (isResInit ? 1 : 0));
        dest.writeByte((byte) (isNeedUpdate ? 1 : 0));
        dest.writeInt(lcount);
        dest.writeString(LGameTime);
        dest.writeInt(gameSize);
        dest.writeByte((byte) (isNew ? 1 : 0));
        dest.writeString(title);
        dest.writeString(msg);
        dest.writeString(path);
        dest.writeString(guid);
        dest.writeInt(ver);
        dest.writeString(finishDownTime);
        dest.writeInt(gindex);
        dest.writeString(IconPath);
        dest.writeParcelable(iconBitmap, flags);
        dest.writeInt(gameFlowerCon);
        dest.writeInt(typeUp);
        dest.writeString(idRecord);
        dest.writeString(groupId);
        dest.writeString(groupVer);
        dest.writeString(groupName);
    }
}
