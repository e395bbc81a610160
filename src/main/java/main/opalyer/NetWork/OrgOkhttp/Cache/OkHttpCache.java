/*
 * Keeps response strings as files in one folder, one file per key, each named from the key's MD5
 * plus a suffix. getCache reads a file back on the calling thread, setCache writes one later on
 * the IO scheduler, and clearCache removes the folder. setCache deletes the old file before
 * writing, so a read made just after a setCache call can find the old text, nothing, or the new
 * text.
 */
package main.opalyer.NetWork.OrgOkhttp.Cache;

import java.util.ArrayList;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.common.ByteReader;
import main.opalyer.util.FileUtil;
import main.opalyer.util.Md5Util;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OkHttpCache {
    public static final String OK_CACHE_PATH = OrgConfigPath.PathBase+"httpcache/";
    /**
     * Seven days in seconds: 7*24*60*60 = 604800.
     */
    public static final int MAX_CACHE_TIME = 7*24*60*60;
    /**
     * Suffix appended to every MD5 file name, so a key maps to md5(key) + "_o".
     */
    public static final String FILE_EX="_o";
    private static String TAG=OkHttpCache.class.getSimpleName();
    /**
     * Returns the stored string, or an empty string when no file exists or the read throws; an
     * empty string is therefore the only miss signal, and a stored empty value looks the same as a
     * miss.
     */
    public static String getCache(String key) {
        String filName = "";
        try
        {
            DebugLog.logDebug(TAG,"getCache key"+key);
            filName = Md5Util.md5(key)+FILE_EX;
            String filePanth = OK_CACHE_PATH + filName;
            if (FileUtil.exists(filePanth)) {
                String obj = new ByteReader(filePanth).readString();
                DebugLog.logDebug(TAG,obj);
                return obj;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // The file is written on a background scheduler, replacing any older entry for the key.
    public static void setCache(final String key, String value) {
        try
        {
            DebugLog.logDebug(TAG,"setCache key"+key);
            Observable<String> observable =
                    Observable.just(value).map(new Func1<String, String>() {
                        @Override
                        public String call(String s) {
                            String filPath = null;
                            try {
                                // Uses the same naming rule as getCache, so this write is what a
                                // later read of the same key finds.
                                final String fileName = Md5Util.md5(key)+FILE_EX;
                                 filPath = OK_CACHE_PATH + fileName;
                                if (FileUtil.exists(filPath)) {
                                    FileUtil.delete(filPath);
                                }
                                ArrayList<Byte> listBytes = new ArrayList<Byte>();
                                // Encoded with ByteReader's length-prefixed writer; getCache reads
                                // it back with ByteReader.readString.
                                ByteReader.writeLengthPrefixedString(s, listBytes);
                                ByteReader.writeListToFile(filPath, listBytes);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The path is null here when the MD5 step throws, and that null only
                            // reaches the log line below.
                            return filPath;
                        }
                    });

            // Nothing runs until subscribe; both the map step and the log step run on IO threads,
            // so setCache returns before the file exists.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            DebugLog.logDebug(TAG,"setCache success"+s+"_context:"+s);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the whole cache folder, not one entry, to FileUtil.delete; OrgWebBase also puts its
     * OkHttp disk cache in this folder.
     */
    public static void clearCache(){
        FileUtil.delete(OK_CACHE_PATH);
    }
}
