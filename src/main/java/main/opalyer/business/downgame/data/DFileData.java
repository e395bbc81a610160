/*
 * Describes one entry of a game's file table: name, size, checksum string, type and start offset.
 * Entries are built from values or read from a ByteReader. Write stores them as name, size, md5,
 * type, startPos, which is the order the reader constructor expects when isMod is true.
 */
package main.opalyer.business.downgame.data;

import java.util.List;

import main.opalyer.Root.log.DebugLog;
import main.opalyer.common.ByteReader;

//文件数据
public class DFileData {
    public String fileName;
    public int fileSize;
    public String md5;
    public int type = -1;
    public int downTimes = 0;
    public int startPos ;
    private String TAG = "DFileData";
    public DFileData(String fileName, String md5, int size, int type,int startPos) {
        this.fileName = fileName;
        this.md5 = md5;
        this.fileSize = size;
        this.type = type;
        this.startPos = startPos;
    }
    public void display() {
        DebugLog.logDebug(TAG, "fileName:" + this.fileName +"----type:"+this.type);
    }
    /**
     * Without isMod only name, size and md5 are read, and type and startPos get -1 and 0. With
     * isMod a stored type of 0 becomes -1, so 0 never survives a read.
     */
    public DFileData(ByteReader reader,Boolean isMod) {
        this.fileName = reader.readString();
        this.fileSize = reader.readInt();
        this.md5 = reader.readString();
        if(isMod) {
            this.type = reader.readInt();

            if(this.type==0)
                this.type=-1;

            this.startPos = reader.readInt();

        }else{
            this.type = -1;
            this.startPos = 0;
        }

    }

    public void Write(List<Byte> bytes)
    {
        ByteReader.writeLengthPrefixedString(this.fileName,bytes);
        ByteReader.writeInt(this.fileSize,bytes);
        ByteReader.writeLengthPrefixedString(this.md5,bytes);
        // Write also changes the field itself, so after writing, a type of 0 stays -1 in memory.
        if(this.type==0)
            this.type=-1;
        ByteReader.writeInt(this.type, bytes);
        ByteReader.writeInt(this.startPos, bytes);
    }

}
