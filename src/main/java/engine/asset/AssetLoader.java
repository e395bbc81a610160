/*
 * Reads game resources out of packed archive files. Each lookup lowercases a path key and finds
 * its start offset and size in the shared GameState.fileIndex. It then reads that byte range from
 * game.oge under GameState.resourcePath, or from a mod's .oge file. The byte loaders return null
 * on failure, while loadBitmap lets a missing key throw. Audio is exposed by copying bytes into a
 * cache temp file and returning its descriptor, and the preload methods parse script-named
 * graphics once into GameState's sprite and image caches.
 */
package engine.asset;

import android.graphics.Bitmap;

import engine.game.data.MapData;
import engine.game.data.ResourceFile;
import engine.game.message.MessageWindow2;

import app.game.Settings;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 封装所有资源读取操作的工具类
 * <p>
 * 当你需要：
 * - 读取图片资源
 * - 读取音乐文件
 * - 读取原始文本或数据文件
 * - 获取资源描述符（可用于 MediaPlayer）
 * <p>
 * 你应统一通过此类进行调用。
 */
public class AssetLoader {

    /**
     * 加载图片资源（返回 Bitmap）
     *
     * @param filename 资源相对路径（如 "a/test.jpg" 或 "Music/bg.mp3"）
     * @return 解码后的 Bitmap 图像对象
     */
    public Bitmap loadBitmap(String filename) {
        // There is no try block here, so a key absent from fileIndex makes get return null and
        // this line throws a NullPointerException to the caller instead of returning null.
        int offset = GameState.fileIndex.get(filename.toLowerCase()).startPos;
        int size = GameState.fileIndex.get(filename.toLowerCase()).fileSize;

        byte[] data = ByteReader.readGameBytes(GameState.resourcePath, offset, size);
        return app.game.BitmapUtils.decodeBytes(data);
    }

    /**
     * 加载某类资源（二进制数据）根据标准资源路径
     *
     * @param rawPath 标准路径名（如 /root/a/test.jpg）
     * @return 原始字节数组，失败返回 null
     */
    public byte[] loadBytes(String rawPath) {
        // Unlike loadBytesByPath, the input is a full path. toResourceKey strips the resource root
        // and the last character, and it runs outside the try, so its exceptions reach the caller.
        String key = toResourceKey(rawPath); // 将路径转换为标准格式
        byte[] result = null;
        try {
            // A missing key throws here and is caught below, so the method then returns null.
            int offset = GameState.fileIndex.get(key.toLowerCase()).startPos;
            int size = GameState.fileIndex.get(key.toLowerCase()).fileSize;

            result = ByteReader.readGameBytes(GameState.resourcePath, offset, size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 按标准路径加载字节数据
     *
     * @param ge_path 标准路径名（如 /root/a/test.jpg, 需要将\\替换为/）
     * @return 原始字节数组
     */
    public byte[] loadBytesByPath(String ge_path) {
        // Only backslashes are converted, so the path must already be relative to the archive
        // index; e.g. "Graphics\a.png" becomes "Graphics/a.png" and is looked up as
        // "graphics/a.png".
        String key = ge_path.replace("\\", "/"); // 将路径转换为标准格式
        byte[] result = null;
        try {
            int offset = GameState.fileIndex.get(key.toLowerCase()).startPos;
            int size = GameState.fileIndex.get(key.toLowerCase()).fileSize;

            result = ByteReader.readGameBytes(GameState.resourcePath, offset, size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 加载指定 mod 中的某个资源（基于资源文件+偏移定位）
     *
     * @param filename 相对路径字符串
     * @param modId    mod 的唯一 ID
     * @return 对应资源的字节流，失败返回 null
     */
    public byte[] loadModBytes(String filename, String modId) {
        byte[] result = null;
        try {
            // Mod entries share fileIndex with the main archive and are told apart by a "<modId>_"
            // prefix; e.g. modId "m1" and "Music/a.mp3" give the key "m1_music/a.mp3" after
            // lowercasing.
            String key = modId+"_"+ filename;
            int offset = GameState.fileIndex.get(key.toLowerCase()).startPos;
            int size = GameState.fileIndex.get(key.toLowerCase()).fileSize;

            // The offset applies to the mod's own archive at wmodnew/mod/<modId>.oge, not to
            // game.oge.
            result = ByteReader.readFileRange(GameState.resourcePath+"wmodnew/mod/"+modId+".oge", offset, size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 创建临时 mp3 文件的文件描述符（用于系统级文件访问）
     *
     * @param filename 资源路径
     * @return	FileDescriptor
     */
    public FileDescriptor createTempFileDescriptor(String filename) {
        try {
            // Each call makes a new uniquely named file in the app cache directory, and
            // deleteOnExit removes it when the process exits normally.
            File tempFile = File.createTempFile("temp", "mp3", Settings.context.getCacheDir());
            tempFile.deleteOnExit();

            // 写入音频数据
            FileOutputStream out = new FileOutputStream(tempFile);
            // A missing resource gives null here, so write throws a NullPointerException, which
            // the second catch turns into a null result.
            byte[] audioData = loadBytesByPath(filename.toLowerCase());
            out.write(audioData);
            out.close();

            // 返回 FileDescriptor
            FileInputStream fis = new FileInputStream(tempFile);
            return fis.getFD();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建临时 mp3 文件的 FileDescriptor（从 mod 资源读取）
     *
     * @param filename 资源路径
     * @param modId    mod ID
     * @return FileDescriptor
     */
    public FileDescriptor createModFileDescriptor(String filename, String modId) {
        try {
            File tempFile = File.createTempFile("temp", "mp3", Settings.context.getCacheDir());
            tempFile.deleteOnExit();

            // 写入音频数据
            FileOutputStream out = new FileOutputStream(tempFile);
            byte[] audioData = loadModBytes(filename.toLowerCase(), modId);
            out.write(audioData);
            out.close();

            // 返回 FileDescriptor
            FileInputStream fis = new FileInputStream(tempFile);
            return fis.getFD();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将完整路径标准化为相对路径 key（供 fileIndex 查询用）
     *
     * @param path 原始路径
     * @return 标准资源键名
     */
    private String toResourceKey(String path) {
        // replace removes every occurrence of the root text, then the final character is dropped;
        // e.g. with resourcePath "/g/", "/g/a/b.png/" becomes "a/b.png". A path that leaves
        // nothing after the prefix makes substring throw.
        String base = path.replace(GameState.resourcePath, ""); // 去除前缀路径
        return base.substring(0, base.length() - 1);  // 去除最后一个字符
    }

    /**
     * 预加载精灵资源（可能来自动态名称或资源表）
     *
     * @param params		脚本参数字符串数组
     */
    public void preloadSprite(String[] params) {
        String spriteName;

        // Parameter 11 set to "1" takes the name from the game string table (id in parameter 12),
        // expanded by MessageWindow2; otherwise parameter 1 is the literal name. Both get a
        // "Graphics/" prefix.
        if (params.length > 11 && params[11].equals("1")) {
            int stringId = Integer.valueOf(params[12]).intValue();
            String raw = MessageWindow2.expandText(GameState.gameState.strings.getString(stringId), 0, 0x196);
            spriteName = "Graphics/" + raw;
        } else {
            spriteName = "Graphics/" + params[1];
        }
        // Sprite cache keys keep their original case, unlike imageCache, so names that differ only
        // in case are parsed and cached separately.
        if (!GameState.spriteCache.containsKey(spriteName)) {
            // The next line replaces whatever the file-path constructor read with the bytes from
            // the archive index, and ResourceFile then parses those bytes.
            ByteReader reader = new ByteReader(spriteName, true);
            reader.data = GameState.assetLoader.loadBytesByPath(spriteName);
            ResourceFile sprite = new ResourceFile(reader, false);
            reader.release();
            GameState.spriteCache.put(spriteName, sprite);
        }
    }

    /**
     * 预加载图片资源（可能来自动态名称或资源表）
     *
     * @param params		脚本参数字符串数组
     */
    public void preloadImage(String[] params) {
        String imageName;

        if (params.length > 11 && params[11].equals("1")) {
            int stringId = Integer.valueOf(params[12]).intValue();
            String raw = MessageWindow2.expandText(GameState.gameState.strings.getString(stringId), 0, 0x196);
            imageName = "Graphics/" + raw;
        } else {
            imageName = "Graphics/" + params[1];
        }
        if (!GameState.imageCache.containsKey(imageName.toLowerCase())) {
            ByteReader reader = new ByteReader(GameState.assetLoader.loadBytesByPath(imageName));
            MapData bitmap = new MapData(reader);
            reader.release();
            GameState.imageCache.put(imageName.toLowerCase(), bitmap);
        }
    }

    /**
     * 判断是否存在某个资源文件
     *
     * @param rawPath 原始路径
     * @return 是否存在
     */
    public boolean hasResource(String rawPath) {
        String normalized = rawPath.replace('\\', '/');
        // Only checks the index and reads nothing; slashes and case are normalized as in
        // loadBytesByPath.
        return GameState.fileIndex.containsKey(normalized.toLowerCase());
    }
}
