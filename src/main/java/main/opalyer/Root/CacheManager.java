/*
 * Measures and clears the app's local caches as one unit: the game package and plugin directory,
 * the Glide disk cache and the OkHttp cache, each path read from the static field its own
 * component exposes.
 */
package main.opalyer.Root;

import java.io.File;

import engine.GameFlowers.GameCacheConfig;
import main.opalyer.NetWork.OrgOkhttp.Cache.OkHttpCache;
import main.opalyer.ResLoad.MyGlideModule;
import main.opalyer.util.FileUtil;
import main.opalyer.util.DensityUtil;

/**
 * 统一管理本地存储
 */
public class CacheManager {

    //获取缓存文件的大小
    public static String getCacheSize() {

        //游戏包和插件的缓存目录
        File gameCachePath = new File(GameCacheConfig.cacheDir);
        //Glide缓存目录
        File glideCachePath = new File(MyGlideModule.diskPath);
        //使用OkHttp的缓存目录
        File okhttpCachePath = new File(OkHttpCache.OK_CACHE_PATH);
        String cacheSize;
        try {


            // Sizes of the three directories are summed in bytes before formatting; any exception
            // while sizing or formatting gives the formatted size of 0 instead.
            long cacheSizeFromat = FileUtil.getFolderSize(gameCachePath)
                    + FileUtil.getFolderSize(glideCachePath)
                    + FileUtil.getFolderSize(okhttpCachePath);

            cacheSize = DensityUtil.formatSize(cacheSizeFromat);

        } catch (Exception e) {
            e.printStackTrace();
            cacheSize = DensityUtil.formatSize(0L);
        }

        return cacheSize;
    }


    /**
     * 清除本地缓存
     */
    public static void clearCache() {
        //游戏包和插件的缓存目录
        FileUtil.deleteFolder(GameCacheConfig.cacheDir);
        //Glide缓存目录
        FileUtil.deleteFolder(MyGlideModule.diskPath);
        //使用OkHttp的缓存目录
        FileUtil.deleteFolder(OkHttpCache.OK_CACHE_PATH);

        // GameCacheConfig.ensureCacheDir runs after all three deletes; the Glide and OkHttp paths
        // get no such call here.
        GameCacheConfig.ensureCacheDir();

    }


}
