/*
 * Holds one queued game download and stores it as a tagged binary record in the download-task
 * queue directory, in a file named by the game guid. The constructor stamps the add time, sets
 * status to 1 and builds the file path. write() stores a tag and then the fields in a fixed order,
 * and read() checks the tag and reads the same fields back in that same order. The bitmap and both
 * quality fields are not part of the record, so after read() they keep their defaults.
 */
package main.opalyer.business.downningQueue.data;

import android.graphics.Bitmap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.common.ByteReader;
import main.opalyer.util.DateUtils;
import main.opalyer.util.FileUtil;

/*
保存在downtaskqueue/<guid>.oge
 */
public class DWaitDownFileList {

    public final String MS = "dotask";
    public final String childFile = "downtaskqueue/";
    public final String timeFormat = "yy-MM-dd HH:mm:ss";
    public final String EX_OGE = ".oge";
    public String guid;//游戏guid
    public String ver;
    public String title;
    public String msg;
    public Bitmap bitmap;
    public String path;
    public int status = -1;
    public String picPath;
    public String addTime;
    public int gindex;
    public boolean isDelete = false;
    public String qualityOph = "0";
    public String qualityOpl = "0";

    public DWaitDownFileList(String guid, String ver, String title, String msg, Bitmap bitmap, String picPath, int gindex, String qualityOph,String qualityOpl){
        this.guid = guid;
        this.ver = ver;
        this.title = title;
        this.msg = msg;
        this.bitmap = bitmap;
        this.picPath = picPath;
        this.gindex = gindex;
        addTime = DateUtils.formatNow(new SimpleDateFormat(timeFormat, Locale.CHINA));
        status = 1;
        // Example: guid "abc" gives PathBase + "downtaskqueue/abc.oge"; both delete() and write()
        // use this path.
        path = OrgConfigPath.PathBase + childFile + guid +EX_OGE;
        this.qualityOph = qualityOph;
        this.qualityOpl = qualityOpl;
    }

    public void write(){
        ArrayList<Byte> data = new ArrayList<>();
        // The tag comes first so that read() can reject foreign files. The field order below must
        // match read() exactly, or every later value is misread.
        ByteReader.writeString(MS,data);
        ByteReader.writeLengthPrefixedString(guid,data);
        ByteReader.writeLengthPrefixedString(ver,data);
        ByteReader.writeLengthPrefixedString(title,data);
        ByteReader.writeLengthPrefixedString(msg,data);
        ByteReader.writeLengthPrefixedString(picPath,data);
        ByteReader.writeInt(gindex,data);
        ByteReader.writeLengthPrefixedString(addTime,data);
        ByteReader.writeInt(status,data);
        ByteReader.writeListToFile(path,data);
    }

    public boolean read(String path){
        ByteReader byteReader;
        try {
            byteReader = new ByteReader(path);
            String tag = byteReader.readShortString();
            // A file with the wrong tag returns false and leaves all fields unchanged. An
            // exception partway through can leave some fields already overwritten before false is
            // returned.
            if (tag.equals(MS)){
                this.path = path;
                guid = byteReader.readString();
                ver = byteReader.readString();
                title = byteReader.readString();
                msg = byteReader.readString();
                picPath = byteReader.readString();
                gindex = byteReader.readInt();
                addTime = byteReader.readString();
                status = byteReader.readInt();
                return true;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public void delete(){
        // Deletes the path set by the constructor, or the path passed to the last read() that
        // succeeded.
        FileUtil.deleteFile(path);
    }
}
