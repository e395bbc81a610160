package main.opalyer.common;

import java.io.FileInputStream;

import main.opalyer.util.DensityUtil;

/**
 * 顺序文件读取器
 * <p>
 * 通过维护一个内部位置指针，支持从文件流中
 * 顺序读取 Int、String、Short String 和原始字节。
 */
public class SequentialReader {

    private int position;
    String path;

    /**
     * 设置文件路径
     */
    public SequentialReader(String path) {
        this.path = path;
        this.position = 0;
    }

    /**
     * 读取一个4字节 Int
     */
    public int readInt() {
        return DensityUtil.bytesToInt(this.readBytes(4));
    }

    /**
     * 先读 4 字节作为长度，再读该长度读取 String
     */
    public String readString() {
        int size = this.readInt();
        return new String(this.readBytes(size));
    }

    /**
     * 读取固定 6 字节的短字符串
     */
    public String readShortString() {
        return new String(this.readBytes(6));
    }

    /**
     * 从当前位置顺序读取指定长度的字节
     */
    public byte[] readBytes(int length) {
        byte[] data = null;
        try {
            // The file is reopened and skipped to position on every call. position advances by the
            // requested length even if fewer bytes were read.
            FileInputStream fis = new FileInputStream(path);
            data = new byte[length];
            fis.skip(position);
            fis.read(data);
            fis.close();
            position += length;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null and leaves position unchanged.
            data = null;
        }
        return data;
    }

    /**
     * 重置读取位置到开头
     */
    public void resetPosition() {
        this.position = 0;
    }
}
