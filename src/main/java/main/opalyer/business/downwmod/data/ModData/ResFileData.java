/*
 * Carries one resource file's metadata (name, MD5, type, start offset, size, download type and
 * retry count) and converts it to and from binary. readData and writeData share one layout: three
 * strings, then startPos, fileSize and downType as ints. readDataModBin reads a shorter layout
 * from either reader kind: name, MD5, size, then type.
 */
package main.opalyer.business.downwmod.data.ModData;

import android.text.TextUtils;

import java.util.List;

import main.opalyer.common.ByteReader;
import main.opalyer.common.SequentialReader;

public class ResFileData{
    public String fileName = "";
    public String fileMd5 = "";
    public String fileType = "";
    public int startPos = 0;
    public int fileSize = 0;

    public int downType = -1;
    public int downTimes = 0;

    public ResFileData()
    {
    }


    public void readData(SequentialReader rd){

        fileName = rd.readString();
        fileMd5 = rd.readString();
        fileType = rd.readString();
        startPos = rd.readInt();
        fileSize = rd.readInt();
        // downTimes is not part of the stream and keeps its current value.
        downType = rd.readInt();
    }

    /**
     * A null or empty path leaves every field unchanged.
     */
    public void readData(String filePath){
        if (!TextUtils.isEmpty(filePath))
        {
            SequentialReader rd = new SequentialReader(filePath);
            readData(rd);
        }
    }

    public void readDataModBin(SequentialReader rd)
    {
        fileName = rd.readString();
        fileMd5 = rd.readString();
        fileSize = rd.readInt();
        fileType = rd.readString();
    }

    public void readDataModBin(ByteReader rd)
    {
        fileName = rd.readString();
        fileMd5 = rd.readString();
        fileSize = rd.readInt();
        fileType = rd.readString();
    }

    public void writeData(List<Byte> list)
    {
        ByteReader.writeLengthPrefixedString(fileName, list);
        ByteReader.writeLengthPrefixedString(fileMd5, list);
        ByteReader.writeLengthPrefixedString(fileType, list);
        ByteReader.writeInt(startPos, list);
        ByteReader.writeInt(fileSize, list);
        ByteReader.writeInt(downType, list);
    }

    public int getSizeLen()
    {
        int nLen = 0;
        nLen += fileName.getBytes().length;
        nLen += fileMd5.getBytes().length;
        nLen += fileType.getBytes().length;
        // Adds a fixed 24 to the strings' default-charset byte counts; for a 5-byte name, a
        // 32-byte MD5 and a 3-byte type the result is 64.
        nLen += 24;
        return nLen;
    }
}
