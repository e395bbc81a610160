/*
 * Shared cache settings. cacheVersion is written first in each .ufCache file, and a file with
 * another version is deleted on read. ensureCacheDir recomputes cacheDir from the current base
 * path before creating it.
 */
package engine.GameFlowers;

import java.io.File;

import main.opalyer.Data.OrgConfigPath;

/**
 * 游戏缓存配置
 */
public class GameCacheConfig {
    public static int cacheVersion      = 13;
    public static String cacheFileName  = "GameRache";
    public static String cacheDir       = OrgConfigPath.PathBase + "GameInfoCache/";

    public static void ensureCacheDir() {
        cacheDir = OrgConfigPath.PathBase + "GameInfoCache/";
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static long lastUpdateTime = 0;
}
