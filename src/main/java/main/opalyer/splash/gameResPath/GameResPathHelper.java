/*
 * Builds the app's game resource folder paths under the external storage root and persists whether
 * the user chose the SD card for them. The choice is a boolean stored under game_res_key in the
 * user-info preferences. isSdcardReady checks that the storage root exists, has free space and can
 * hold the files directory. Each path getter first calls ensureBaseDir and then returns a sibling
 * folder under the same package directory.
 */
package main.opalyer.splash.gameResPath;

import java.io.File;

import main.opalyer.MyApplication;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.util.AppProcessUtil;
import main.opalyer.util.PrefsHelper;
import main.opalyer.util.SdCardUtil;
import main.opalyer.constant.SpKeys;

public class GameResPathHelper {


    private GameResPathHelper(){}
    private static GameResPathHelper instance;
    /**
     * Lazily created singleton using double-checked locking. The helper keeps no other state, so
     * every call reads the preferences and the storage afresh.
     */
    public static GameResPathHelper getInstance() {

        if (instance == null) {
            synchronized (GameResPathHelper.class) {
                if (instance == null) {
                    instance = new GameResPathHelper();
                }
            }
        }
        return instance;
    }

    public boolean isResFlagSet() {

        PrefsHelper pref= new PrefsHelper(MyApplication.appContext, SpKeys.userInfoKey);
        // Defaults to false, meaning phone storage, when the key has never been written.
        return pref.getBoolean("game_res_key",false);
    }

    public boolean isSdcardReady(){

        boolean isReady = true;
        try {

            String sdRoot = SdCardUtil.getSdCardRoot(MyApplication.appContext,true);
            File filesDir = new File(sdRoot+"/Android/data/"+ MyApplication.appInfo.getPackageName()+"/files/");
            // exists() is checked first so that mkdirs() only runs when the directory is missing.
            // mkdirs returns false for a directory that already exists, so it cannot be relied on
            // alone.
            boolean canMakePath = filesDir.exists()|| filesDir.mkdirs();
            if (sdRoot==null|| AppProcessUtil.getAvailableSize(new File(sdRoot))<=0|| !canMakePath){

                isReady =false;
            }
        }catch (Exception e){

            e.printStackTrace();
            isReady = false;
        }

        return isReady;
    }

    public void setResFlag(boolean isSetSdcard) {

        PrefsHelper pref= new PrefsHelper(MyApplication.appContext, SpKeys.userInfoKey);
        pref.putBoolean("game_res_key",isSetSdcard);
       pref.commit2();
    }

    public String getOrangamePath() {
        ensureBaseDir();
        return SdCardUtil.getSdCardRoot(MyApplication.appContext,true)+"/Android/data/"+ MyApplication.appInfo.getPackageName()+"/DalveTo/";
    }

    public String getOrangameDebugPath() {
        ensureBaseDir();

        return SdCardUtil.getSdCardRoot(MyApplication.appContext,true)+"/Android/data/"+ MyApplication.appInfo.getPackageName()+"/DalveToDebug/";
    }

    public String getOrangameTestPath() {
        ensureBaseDir();
        return SdCardUtil.getSdCardRoot(MyApplication.appContext,true)+"/Android/data/"+ MyApplication.appInfo.getPackageName()+"/DalveToTest/";
    }

    public String getOrangameLocalPath() {
        ensureBaseDir();
        return SdCardUtil.getSdCardRoot(MyApplication.appContext, true)+"/Android/data/"+ MyApplication.appInfo.getPackageName()+"/DalveToLocal/";
    }

    public void ensureBaseDir(){
        File file = new File(SdCardUtil.getSdCardRoot(MyApplication.appContext, true) + "/Android/data/" + MyApplication.appInfo.getPackageName() + "/files/");
        // The result of mkdirs is only logged. The path getters return their path even when the
        // directory could not be created.
        DebugLog.logDebug("makeEXSDCardPathBase", ""+(file.exists() || file.mkdirs()));
    }
}
