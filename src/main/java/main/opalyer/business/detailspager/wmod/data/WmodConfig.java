/*
 * Keeps one game's wmod settings (an on/off flag plus group id, version and id strings) in a file
 * named after the game id with a ".wf" extension under OrgConfigPath.PathBase + "WmodConfig/". The
 * constructor only builds that path and creates the folder. getWmodConfig parses the file's JSON
 * into the public fields, or resets them when the file is missing or unreadable. setWmodConfig
 * sets the fields and writes them back as a length-prefixed JSON string through ByteReader. The
 * static helpers build a throwaway instance, load it, and hand out an id only while the flag is
 * on.
 */
package main.opalyer.business.detailspager.wmod.data;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.util.FileUtil;
import main.opalyer.common.ByteReader;

import org.json.JSONException;
import org.json.JSONObject;

public class WmodConfig {

    public boolean isPlayWithWmod = false;//是否开启玩wmod游戏
    public String groupId = "";//wmod分类组id
    public String wmodId = "";//wmod分类id
    public String wmodVer = "";//wmod版本
    private String WmodFile;

    /**
     * Reads nothing, so the fields stay at their defaults until getWmodConfig runs; a failure
     * while building the path or making the folder is printed and swallowed.
     */
    public WmodConfig(String gameId) {
        try {
            WmodFile = OrgConfigPath.PathBase + "WmodConfig/" + gameId + ".wf";
            File file = new File(OrgConfigPath.PathBase + "WmodConfig/");
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the file exists and its JSON parsed. A missing key does not fail the
     * load, because optBoolean and optString fall back to false and "".
     */
    public boolean getWmodConfig() {
        boolean isSuccess = false;
        try {
            if (FileUtil.isFileExist(WmodFile)) {
                String configData = new ByteReader(WmodFile).readString();
                JSONObject obj = new JSONObject(configData);
                isPlayWithWmod = obj.optBoolean(WmodContant.KEY_MOD_ISOPEN);
                // The KEY_MODID entry fills groupId and KEY_MODID_NEW fills wmodId, so
                // setWmodConfig must pair the keys with the fields in this same way.
                groupId = obj.optString(WmodContant.KEY_MODID);
                wmodVer = obj.optString(WmodContant.KEY_MODVER);
                wmodId = obj.optString(WmodContant.KEY_MODID_NEW);
                isSuccess = true;
            } else {
                initData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            initData();
        }
        return isSuccess;
    }

    private void initData() {
        isPlayWithWmod = false;
        wmodId = "";
        wmodVer = "";
        groupId = "";
    }

    /**
     * The fields change before the JSON is built, so memory holds the new values even if writing
     * fails; only JSONException is caught here.
     */
    public void setWmodConfig(boolean isPlay, String groupId, String wmodVer, String wmodId) {
        try {
            isPlayWithWmod = isPlay;
            this.wmodId = wmodId;
            this.wmodVer = wmodVer;
            this.groupId = groupId;

            JSONObject obj = new JSONObject();
            obj.put(WmodContant.KEY_MOD_ISOPEN, isPlay);
            obj.put(WmodContant.KEY_MODID, groupId);
            obj.put(WmodContant.KEY_MODVER, wmodVer);
            obj.put(WmodContant.KEY_MODID_NEW, wmodId);
            ArrayList<Byte> writeDatas = new ArrayList<>();
            ByteReader.writeLengthPrefixedString(obj.toString(), writeDatas);
            ByteReader.writeListToFile(WmodFile, writeDatas);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the file; the loaded fields keep their values.
     */
    public void deleteFile() {
        try {
            if (!TextUtils.isEmpty(WmodFile)) {
                File file = new File(WmodFile);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives "" when the file is missing or unreadable or the flag is off; a file with
     * isPlayWithWmod false and wmodId "12" still yields "".
     */
    public static String getGroupId(String gameId) {
        String groupId = "";
        try {
            WmodConfig wc = new WmodConfig(gameId);
            wc.getWmodConfig();
            if (wc.isPlayWithWmod) {
                groupId = wc.groupId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupId;
    }

    public static String getModId(String gameId) {
        String modId = "";
        try {
            WmodConfig wc = new WmodConfig(gameId);
            wc.getWmodConfig();
            if (wc.isPlayWithWmod) {
                modId = wc.wmodId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modId;
    }


}
