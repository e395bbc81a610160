/*
 * Holds the game info cache directory under OrgConfigPath.PathBase and writes the logged-in user's
 * id to a small versioned binary file there.
 */
package main.opalyer.Root;

import java.io.File;
import java.util.ArrayList;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.common.ByteReader;

public class GameInfoCache {

    public static String cachePath = OrgConfigPath.PathBase + "GameInfoCache/";
    public static int cacheVersion = 13;
    public static String cacheName = "GameRache";

    public static long lastUpdate = 0;

    /**
     * Recomputes cachePath because the field initializer read PathBase when the class loaded;
     * creates the directory if it is missing.
     */
    public static void initCacheDir() {
        cachePath = OrgConfigPath.PathBase + "GameInfoCache/";
        File file = new File(cachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static void saveLoginInfo() {

        String path = cachePath + "orgLoginInfor.Cache";
        File logInforFile = null;
        try {
            logInforFile = new File(path);
            // The old file is removed before writing, so a failure later in this block, such as a
            // null login, leaves no file at all.
            if (logInforFile.exists()) {
                logInforFile.delete();
            }
            ArrayList<Byte> infor = new ArrayList<>();
            // File layout: cacheVersion as an int, then the uid as a length-prefixed string.
            ByteReader.writeInt(cacheVersion, infor);
            ByteReader.writeLengthPrefixedString(MyApplication.userData.login.uid, infor);//write userId
            ByteReader.writeListToFile(path, infor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
