/*
 * Loads and saves the game's settings through the shared GameState fields. Read first checks for
 * the legacy binary file box.od. If it exists, Read takes values from it in a fixed order, stores
 * them in preferences through Write, then deletes the file, so later calls take the preferences
 * branch. Otherwise the values come from preferences, with defaults for missing keys. The key
 * names do not describe the setting each one stores; Read and Write define the mapping.
 */
package main.opalyer.Data;

import engine.asset.GameState;

import java.io.File;

import main.opalyer.MyApplication;
import main.opalyer.constant.SpKeys;
import main.opalyer.common.ByteReader;
import main.opalyer.util.FileUtil;
import main.opalyer.util.PrefsHelper;

/**
 * 游戏设置盒子
 */
public class DBox {
    /**
     * READSPEED_KEY stores GameState.fontMode, and FontZoom_KEY stores fontScale as a float.
     */
    public static final String READSPEED_KEY="readspeed";
    public static final String FontZoom_KEY="fontzoom";

    /**
     * Stores GameState.musicEnabled. ISUSERBITMAPFONT_KEY stores effectEnabled,
     * ISHEIGHTANTIANIAS_KEY stores videoEnabled, ISZOOM_KEY stores soundEnabled and
     * ISBUTTONTWICE_KEY stores debugMode.
     */
    public static final String ISANTIALIAS_KEY = "isantialias";// 音乐 是否打开
    public static final String ISUSERBITMAPFONT_KEY = "isuserbitmapfont";// 音效 是否打开
    public static final String  ISHEIGHTANTIANIAS_KEY="isheightantianias";// 视频 是否打开
    public static final String  ISZOOM_KEY="iszoom"; // 声音

    public static final String  ISBUTTONTWICE_KEY="isbuttontwice"; // 调试模式
    public static final String NOTIFY_KEY ="notify_key";// 通知

    /**
     * 读取配置内容
     */
    public static void Read() {
       if(new File(OrgConfigPath.PathBase+"box.od").exists()){// 先把数据从文件中读取出来

           ByteReader openGT = new ByteReader(OrgConfigPath.PathBase + "box.od");
           // The read order must match the legacy file layout: six booleans, then three ints.
           GameState.musicEnabled = openGT.readBoolean();
           GameState.effectEnabled = openGT.readBoolean();
           GameState.soundEnabled = openGT.readBoolean();
           // The sound flag just read is overwritten, so sound is always on after migration.
           // inWifi is handled the same way below.
           GameState.soundEnabled=true;
           MyApplication.userData.inWifi = openGT.readBoolean();
           MyApplication.userData.inWifi=true;
           GameState.debugMode = openGT.readBoolean();
           GameState.videoEnabled = openGT.readBoolean();
           GameState.fontMode = openGT.readInt();
           // Stored as a whole-number percentage, so 150 becomes a scale of 1.5.
           GameState.fontScale = (float) openGT.readInt() /100.0f;
           // This third int is read only to move past it; its value is dropped.
           openGT.readInt();
           // A stored 0 falls back to a scale of 1.
           if (GameState.fontScale==0) GameState.fontScale = 1;
           openGT.release();
           // isNotify is not in the legacy file, so Write saves whatever value it currently holds.
           Write();

           FileUtil.deleteFile(OrgConfigPath.PathBase+"box.od");
       }else{
           PrefsHelper prefsHelper=new PrefsHelper(MyApplication.appContext,SpKeys.boxSettingKey);
           GameState.musicEnabled=prefsHelper.getBoolean(ISANTIALIAS_KEY,true);
           GameState.effectEnabled=prefsHelper.getBoolean(ISUSERBITMAPFONT_KEY,true);
           GameState.soundEnabled=prefsHelper.getBoolean(ISZOOM_KEY,true);
           GameState.debugMode=prefsHelper.getBoolean(ISBUTTONTWICE_KEY,false);
           GameState.videoEnabled=prefsHelper.getBoolean(ISHEIGHTANTIANIAS_KEY,true);
           GameState.fontMode=prefsHelper.getInt(READSPEED_KEY,2);
           GameState.fontScale=prefsHelper.getFloat(FontZoom_KEY,1.0f);
           MyApplication.userData.isNotify=prefsHelper.getBoolean(NOTIFY_KEY,true);
       }
    }
    /**
     * Returns true while hftip.o is absent and false once the file exists; the file's content is
     * never read.
     */
    public static boolean GetH5TipStatus(){
        File file=new File(OrgConfigPath.PathBase+"hftip.o");
        if(file.exists()){
            return false;
        }else{
            return true;
        }
    }
    /**
     * 保存设置
     */
    public static void Write() {
        PrefsHelper prefsHelper=new PrefsHelper(MyApplication.appContext,SpKeys.boxSettingKey);
        prefsHelper.putBoolean(ISANTIALIAS_KEY,GameState.musicEnabled);
        prefsHelper.putBoolean(ISUSERBITMAPFONT_KEY,GameState.effectEnabled);
        prefsHelper.putBoolean(ISZOOM_KEY,GameState.soundEnabled);
        prefsHelper.putBoolean(ISBUTTONTWICE_KEY,GameState.debugMode);
        prefsHelper.putBoolean(ISHEIGHTANTIANIAS_KEY,GameState.videoEnabled);
        prefsHelper.putInt(READSPEED_KEY,GameState.fontMode);
        prefsHelper.putFloat(FontZoom_KEY,GameState.fontScale);
        // inWifi is not saved here, so Read never restores it from preferences.
        prefsHelper.putBoolean(NOTIFY_KEY,MyApplication.userData.isNotify);
        prefsHelper.commit2();
    }
}
