/*
 * Holds a play-time reply (status, msg, and data as runTime) and caches it per game in a binary
 * file under PathBase's timecache folder. writeCache serialises status, msg and runTime in that
 * order through ByteReader, and ReadCache restores them in the same order, so the two must change
 * together.
 */
package main.opalyer.business.gamedetail.detail.data;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.common.ByteReader;

public class SelfPlayTime extends DataBase
{
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public String runTime = "";

    public SelfPlayTime()
    {

    }

    /**
     * mkdir creates only the last directory, so the file is written only if timecache already
     * exists or can be created under an existing PathBase.
     */
    public void writeCache(int gindex)
    {
        String filePath = OrgConfigPath.PathBase + "/timecache/" + gindex + ".ownplaytime";
        File fileDir = new File(OrgConfigPath.PathBase + "/timecache/");
        if (!fileDir.exists())
        {
            fileDir.mkdir();
        }
        if (fileDir.exists())
        {
            ArrayList<Byte> list = new ArrayList<>();
            write(list);
            ByteReader.writeListToFile(filePath, list);
        }
    }

    /**
     * Returns true only when the file exists and reading throws nothing; a read that fails partway
     * is printed and may leave some fields already overwritten.
     */
    public Boolean ReadCache(int gindex)
    {
        String filePath = OrgConfigPath.PathBase + "/timecache/" + gindex + ".ownplaytime";
        File file = new File(filePath);
        Boolean readRes = false;
        if (file.exists())
        {
            try
            {
                ByteReader byteReader = new ByteReader(filePath);
                read(byteReader);
                byteReader.release();
                readRes = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return readRes;
    }

    private void write(List<Byte> list)
    {
        ByteReader.writeInt(status, list);
        ByteReader.writeLengthPrefixedString(msg, list);
        ByteReader.writeLengthPrefixedString(runTime, list);
    }

    private void read(ByteReader reader)
    {
        status = reader.readInt();
        msg = reader.readString();
        runTime = reader.readString();
    }

    @Override
    public void check()
    {
        super.check();
    }
}
