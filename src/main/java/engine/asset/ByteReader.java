/*
 * Provides a little-endian binary reader and writer for the asset code. A reader holds a byte
 * array and a position cursor. readInt, readString, readBoolean and readBlock all go through
 * readBytes, which returns zero-filled buffers instead of throwing when data runs out, so
 * malformed input decodes as zeros or empty values. The static write helpers append the matching
 * layout to a List<Byte> that writeFile later flushes to disk. Other static helpers read byte
 * ranges from archive files and copy or delete files and directory trees.
 */
package engine.asset;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 封装字节读取操作的工具类，支持小端模式读取
 * 可用于从游戏资源或文件流中读取多种类型的数据
 */
public class ByteReader {
    /**
     * 当前缓冲区的读取位置偏移量
     */
    public int position = 0;

    /**
     * 内部持有的字节数组数据
     */
    public byte[] data;

    /**
     * Only the file-path constructor assigns this stream; the resource-name constructor's finally
     * block sees null and closes nothing.
     */
    FileInputStream fis = null;

    /**
     * 创建一个空的 ByteReader
     */
    public ByteReader() {
        //do nothing
    }

    /**
     * 通过资源名称加载，按资源名称进行读取
     *
     * @param resourceName 原始路径
     */
    public ByteReader(String resourceName) {
        main.opalyer.Root.log.DebugLog.logDebug("GameLoadDialog", "OWRFile" + resourceName);
        try {
            // Goes through AssetLoader.loadBytes, so resourceName must be a full path under
            // GameState.resourcePath with one trailing character for toResourceKey to strip; on
            // failure data stays null.
            data = GameState.assetLoader.loadBytes(resourceName);
            position = 0;
        } catch (Exception e) {

        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 通过文件路径加载
     *
     * @param path 文件路径
     */
    public ByteReader(String path, boolean isFile) {
        try {
            fis = new FileInputStream(path);
            // The buffer is sized by available() and filled by one read call; an IOException
            // leaves data null, which callers check before reading.
            data = new byte[fis.available()];
            fis.read(data);
            position = 0;
        } catch (IOException e) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 构造函数：基于已有的字节数组初始化
     */
    public ByteReader(byte[] bytes) {
        data = bytes;
        position = 0;
    }
    public static byte[] readGameBytes(String root, int offset, int size) {
        // root must end with a separator because the archive name is appended to it directly.
        String path = root + "game.oge";
        return readFileRange(path, offset, size);
    }

    public static byte[] readFileRange(String filePath, int offset, int size) {
        byte[] result = null;

        try {
            // A negative size throws here and yields null. Only one skip and one read are issued,
            // and any bytes those calls do not fill stay zero.
            result = new byte[size];
            FileInputStream fis = new FileInputStream(filePath);
            fis.skip(offset);
            fis.read(result);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    public static byte[] copyRange(byte[] source, int offset, int size) {
        // On a bad range the arraycopy failure is printed and a zero-filled array of the requested
        // size is still returned; a negative size throws before the try.
        byte[] target = new byte[size];
        try {
            System.arraycopy(source, offset, target, 0, target.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return target;
    }
    /**
     * 释放数据内容，供 GC 回收
     */
    public void release() {
        data = null;
    }

    /**
     * 小端字节序读取的整数值
     *
     * @return 读取到的整型值
     */
    public int readInt() {
        // Returns 0 when fewer than four bytes remain, since readBytes then yields zeros.
        byte[] bytes = readBytes(4);
        return bytesToInt(bytes);
    }

    /**
     * 读取字符串（格式为：4 字节长度 + 内容）
     *
     * @return 读取到的字符串
     */
    public String readString() {
        int length = readInt();
        // The text is decoded with the platform default charset, while writeString encodes UTF-8.
        // A length outside 0 to 20971520 yields a one-byte buffer.
        byte[] buffer = readBytes(length);
        return new String(buffer);
    }

    /**
     * 读取单个字符（2 字节 UTF-16LE 编码）
     *
     * @return 字符内容
     */
    public String readShortString() {
        String result = "";
        try {
            byte[] buffer = readBytes(2);
            // UnicodeLittleUnmarked is UTF-16 little-endian without a byte-order mark, so two
            // bytes decode to one char; e.g. 0x41 0x00 gives "A".
            result = new String(buffer, "UnicodeLittleUnmarked");
        } catch (UnsupportedEncodingException e) {
            // 编码异常将被忽略
        }
        return result;
    }

    /**
     * 读取布尔值（格式为：4 字节整数，非 0 表示 true）
     *
     * @return 布尔值
     */
    public Boolean readBoolean() {
        int value = readInt();
        return value != 0;
    }

    /**
     * 读取定长字节（安全方式，越界填 0）
     *
     * @param length 要读取的字节数
     * @return 字节内容
     */
    public byte[] readBytes(int length) {
        // Lengths above 20971520 (20 MiB) or below zero return a one-byte zero array rather than
        // one of the requested length, and do not move position.
        if (length > 20971520)
            return new byte[]{0};
        else if (length < 0)
            return new byte[]{0};

        byte[] buffer = new byte[length];
        try {
            // An over-long read returns zeros and leaves position unchanged; e.g. with 10 bytes
            // and position 8, readBytes(4) gives four zeros and position stays 8. A null data
            // array throws here and is caught with the same zero result.
            if (this.position + length > data.length) {
                for (int i = 0; i < buffer.length; i++)
                    buffer[i] = 0;
            } else {
                System.arraycopy(this.data, this.position, buffer, 0, length);
                this.position += length;
            }
        } catch (Exception e) {
            // 捕获异常但不抛出
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * 小端字节数组转整数
     *
     * @param src 4 字节数据
     * @return int 值
     */
    public static int bytesToInt(byte[] src) {
        // Byte i is masked to 0..255 and shifted left by 8*i, so {0x01, 0x02, 0x00, 0x00} gives
        // 0x0201 = 513. src needs at least four elements.
        int value = 0;
        for (int i = 0; i < 4; i++) {
            int shift = i * 8;
            value += (src[i] & 0xff) << shift;
        }
        return value;
    }

    /**
     * 读取 6 字节定长字符串（用于特定标记段）
     *
     * @return 字符串内容
     */
    public String readFixedString() {
        byte[] buffer = readBytes(6);
        return new String(buffer);
    }

    /**
     * 将整数写入字节列表（小端模式）
     *
     * @param value 整数值
     * @param list  目标字节集合
     */
    public static void writeInt(int value, List<Byte> list) {
        byte[] buffer = new byte[4];
        // Each left shift moves the wanted byte to the top, and the right shift by 24 brings it
        // down. So 0x12345678 appends 0x78, 0x56, 0x34, 0x12, the order bytesToInt reads back.
        buffer[3] = (byte) (value >> 24);
        buffer[2] = (byte) (value << 8 >> 24);
        buffer[1] = (byte) (value << 16 >> 24);
        buffer[0] = (byte) (value << 24 >> 24);
        list.add(buffer[0]);
        list.add(buffer[1]);
        list.add(buffer[2]);
        list.add(buffer[3]);
    }

    /**
     * 将布尔值写入字节列表（True=1，False=0）
     *
     * @param value 布尔值
     * @param list  目标字节集合
     */
    public static void writeBoolean(boolean value, List<Byte> list) {
        int intVal = value ? 1 : 0;
        writeInt(intVal, list);
    }

    /**
     * 将字符串写入字节列表（前 4 字节为长度，后接字节内容）
     *
     * @param value 字符串内容
     * @param list  目标字节集合
     */
    public static void writeString(String value, List<Byte> list) {
        try {
            if (value == null) {
                // null is written as an empty string: a length prefix of 0 with no content bytes.
                value = "";
            }
            byte[] bytes = value.getBytes("UTF-8");
            // The prefix counts UTF-8 bytes, not characters, which is the length readString
            // consumes.
            writeInt(bytes.length, list);
            for (int i = 0; i < bytes.length; i++) {
                list.add(bytes[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取完整字节块（含 4 字节长度前缀）
     *
     * @return 字节块内容
     */
    public byte[] readBlock() {
        byte[] result = null;
        try {
            // An invalid length makes readBytes return the one-byte {0} array rather than
            // throwing.
            int length = bytesToInt(readBytes(4));
            result = readBytes(length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将字节列表内容写入指定路径的文件中
     *
     * @param path 文件路径
     * @param list 字节列表
     */
    public static void writeFile(String path, List<Byte> list) {
        File file = new File(path);
        try {
            // An existing file is deleted and recreated so its old content is dropped. Creation
            // errors are logged and the write is still attempted.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("WEB", "ERROR:" + e.toString());
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            DataOutputStream dos = new DataOutputStream(fos);
            // The boxed list is unboxed into one array so the write is a single call; write
            // failures are silently ignored.
            byte[] data = new byte[list.size()];
            for (int i = 0; i < list.size(); i++) {
                data[i] = list.get(i).byteValue();
            }
            try {
                dos.write(data);
                fos.close();
                dos.close();
            } catch (IOException e) {

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("WEB", "ERROR:" + e.toString());
        }
    }

    /**
     * 获取文件扩展名（如 .png、.txt 等）
     *
     * @param fileName 文件名
     * @return 包含点的扩展名，如 ".txt"
     */
    public static String getExtension(String fileName) {
        if (null == fileName)
            return "";
        // Uses the last dot, so "a.b.png" gives ".png"; null or a name with no dot gives an empty
        // string.
        int pos = fileName.lastIndexOf(".");
        if (pos < 0)
            return "";
        return fileName.substring(pos, fileName.length());
    }

    /**
     * 递归删除指定目录及其所有内容
     *
     * @param fileOrDirectory 文件或目录
     * @return 是否删除成功
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        // Children are deleted depth-first, and the first failure returns false at once, leaving
        // the remaining entries in place.
        if (fileOrDirectory.isDirectory()) {
            String[] filelist = fileOrDirectory.list();
            for (int i = 0; i < filelist.length; i++) {
                boolean deleted = deleteRecursive(new File(fileOrDirectory, filelist[i]));
                if (deleted) {
                    continue;
                } else {
                    return false;
                }
            }
        }
        return fileOrDirectory.delete();
    }

    /**
     * 递归复制目录或文件到目标路径
     *
     * @param fileName 源路径
     * @param toName   目标路径
     */
    public static void copyRecursive(String fileName, String toName) {
        try {
            // replaceAll treats the last '/'-separated segment as a regular expression and removes
            // each match from toName; what remains is created as directories.
            String[] dir = toName.split("/");
            String toDir = toName.replaceAll(dir[dir.length - 1], "");
            File file = new File(toDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            File dirFile = new File(fileName);
            if (dirFile.isDirectory()) {
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                for (String fileTemp : dirFile.list()) {
                    String newFileName = fileName + "/" + fileTemp;
                    String newToName = toName + "/" + fileTemp;
                    copyRecursive(newFileName, newToName);
                }
            } else {
                OutputStream out = new FileOutputStream(toName);
                InputStream fin = new FileInputStream(new File(fileName));
                int len;
                // Files are copied in 1024-byte chunks; any exception is printed and ends the
                // copy.
                byte[] buffer = new byte[1024];
                while ((len = fin.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
                out.flush();
                fin.close();
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
