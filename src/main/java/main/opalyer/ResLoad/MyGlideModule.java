/*
 * Configures Glide at startup on top of the OkHttp integration: a 250 MB disk cache on external
 * storage, a memory cache and bitmap pool sized from device RAM, and a decode format picked by
 * channel ratio.
 */
package main.opalyer.ResLoad;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;

import java.io.File;

import main.opalyer.Root.log.DebugLog;
import main.opalyer.util.ChannelSettings;
import main.opalyer.util.DensityUtil;
import main.opalyer.util.DeviceUtils;
import main.opalyer.util.SizeUnit;

/********************************************************
 *Desc: GlideModule
 *Description: {@link OkHttpGlideModule}子类
 ********************************************************/
public class MyGlideModule extends OkHttpGlideModule {

    /**
     * 250 MB, the disk cache limit handed to DiskLruCacheWrapper.
     */
    private int diskSize = 1024 * 1024 * 250;

    public static final String diskPath = Environment.getExternalStorageDirectory() + "/ExampleApp/cache/";

    /**
     * Only a starting value; applyOptions replaces it before use.
     */
    private int memorySize = (int)(Runtime.getRuntime().maxMemory()/10);

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Called first so the OkHttp integration's setup is applied before the overrides below.
        super.applyOptions(context, builder);
        builder.setDiskCache(new DiskCache.Factory() {
            @Override public DiskCache build() {
                // Glide calls build lazily, so the directory is created only when the disk cache
                // is first needed.
                File cacheLocation = new File(diskPath);
                cacheLocation.mkdirs();
                return DiskLruCacheWrapper.get(cacheLocation, diskSize);
            }
        });

        DebugLog.logDebug("MyGlideModule","maxMemory:"
                + DensityUtil.formatSize(Runtime.getRuntime().maxMemory(), SizeUnit.Unit.MB));

        // 内存缓存取总内存的5%，限制在10M到50M之间
        try {
            // Example: 3 GB of total memory gives about 153 MB, clamped to 50 MB; 128 MB gives 6.4
            // MB, raised to 10 MB.
            memorySize =  (int)(DeviceUtils.getTotalMemory(context) * 0.05f);
            memorySize = memorySize <= 50 * 1024 * 1024 ? memorySize : 50 * 1024 * 1024;
            memorySize = memorySize >= 10 * 1024 * 1024 ? memorySize : 10 * 1024 * 1024;
            DebugLog.logDebug("MyGlideModule","memorySize:"
                    + DensityUtil.formatSize(memorySize, SizeUnit.Unit.MB));
        }catch (Exception e){
            e.printStackTrace();
            // If the total cannot be read, a fixed 20 MB is used.
            memorySize = 1024 * 1024 * 20;
        }
        builder.setMemoryCache(new LruResourceCache(memorySize));
        // The bitmap pool gets the same byte budget as the memory cache, so the two together can
        // hold twice memorySize.
        builder.setBitmapPool(new LruBitmapPool(memorySize));

        // ARGB_8888 uses 4 bytes per pixel and RGB_565 uses 2, so channels with a ratio above 2
        // get full colour and alpha at double the memory cost.
        if (ChannelSettings.getChannelRatio() > 2){
            builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        }else {
            builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
        }

    }
}
