/*
 * Keeps an unsent draft on disk, one file per game, parent comment and user id. Each file holds a
 * version int followed by a length-prefixed string. readCache returns the draft only when that int
 * equals cacheVersion, and returns an empty string otherwise. createCacheDir is called before
 * writing so the directory exists.
 */
package main.opalyer.business.gamedetail.sendcomment.ui;

import java.io.File;
import java.util.ArrayList;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.common.ByteReader;

//评论回复缓存
public class CommentReplyCache {

    // 缓存目录
    public static String cachePath = OrgConfigPath.PathBase + "CommentReplyRache/";
    //缓存版本号
    public static int cacheVersion = 12;

    /**
     * Rebuilds cachePath from PathBase on every call, so a changed base path is picked up, then
     * creates the directory if it is missing.
     */
    public static void createCacheDir() {
        cachePath = OrgConfigPath.PathBase + "CommentReplyRache/";
        File dir = new File(cachePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void writeCache(final int gindex, final String parentCid, final String content) {
        // The file name is the key gindex_parentCid_uid_cache; for example, game 5, cid 10 and uid
        // 7 give 5_10_7_cache. Any old file is deleted before rewriting.
        String path = cachePath + gindex + "_" + parentCid + "_" + MyApplication.userData.login.uid + "_cache";
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            ArrayList<Byte> list = new ArrayList<>();
            ByteReader.writeInt(cacheVersion, list);
            ByteReader.writeLengthPrefixedString(content,list);
            ByteReader.writeListToFile(path, list);
        } catch (Exception xE) {
            xE.printStackTrace();
        }
    }

    public static String readCache(final int gindex, final String parentCid) {
        String commentCache = "";
        int cache = 0;
        String path = cachePath + gindex + "_" + parentCid + "_" + MyApplication.userData.login.uid + "_cache";
        try {
            File file = new File(path);
            if (file.exists()) {
                ByteReader reader = new ByteReader(path);
                cache = reader.readInt();
                // A file written with another version number is ignored, and the empty draft is
                // returned.
                if (cache == cacheVersion) {
                    commentCache = reader.readString();
                }
            }
        } catch (Exception xE) {
            xE.printStackTrace();
        }

        return commentCache;
    }

    /**
     * Deletion runs on a new thread, so the file may still exist right after this call returns.
     */
    public static void deleteCache(final int gindex, final String parentCid){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = cachePath + gindex + "_" + parentCid + "_" + MyApplication.userData.login.uid + "_cache";
                File file = new File(path);
                if (file.exists()) {
                    ByteReader.deleteRecursively(file);
                }
            }
        }).start();
    }
}
