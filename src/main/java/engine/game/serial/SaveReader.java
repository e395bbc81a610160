/*
 * Turns a save's JSON text back into the model objects, one getter per top-level section (Header,
 * Logic, Canvas, Music, SystemDefine, RePlay, Thumbnail and three raw objects). A constructor
 * parses the text once into json, and each getter then reads its own key independently, so getters
 * may be called in any order. Most getters catch every Throwable and return a default-filled
 * object, so a missing or malformed section yields defaults instead of an error. Lists use the
 * same encodings SaveWriter produces: pipe-joined strings and objects keyed "0".."n-1" with a
 * "length" entry.
 */
package engine.game.serial;

import android.util.Log;

import engine.asset.ByteReader;
import engine.game.model.CanvasState;
import engine.game.model.ExtraData;
import engine.game.model.LogicNode;
import engine.game.model.ReplayData;
import engine.game.model.SaveHeader;
import engine.game.model.SystemDefine;
import engine.game.model.Thumbnail;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaveReader {
    /**
     * Parsed save root; stays null if the constructor's parse fails.
     */
    private JSONObject json;
    /**
     * Counts parseLogic calls during one getLogic; only meaningful between the two resets there.
     */
    private int logicCounter;

    public SaveReader(String filename) {
        this.loadEncrypted(filename);
    }

    /**
     * ByteReader supplies the whole content as one string, which must be a single JSON object with
     * the sections at top level; failures are logged and leave json null.
     */
    private void loadEncrypted(String filename) {
        try {
            ByteReader s = new ByteReader(filename, false);
            String content = s.readString();
            s.release();
            this.json = new JSONObject(content);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("HESHANG", e.toString());
        }
    }

    public SaveReader(String filename, boolean isJson) {
        this.loadPlain(filename, isJson);
    }

    /**
     * The string argument itself is parsed as JSON text here, not opened as a file.
     */
    private void loadPlain(String filename, boolean isJson) {
        try {
            this.json = new JSONObject(filename);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("HESHANG", e.toString());
        }
    }

    /**
     * Returns an empty SaveHeader when Header is absent, because the NullPointerException from the
     * null section is caught.
     */
    public SaveHeader getHeader() {
        SaveHeader h = new SaveHeader();
        try {
            JSONObject json = this.json.optJSONObject("Header");
            h.platform = json.optString("Platform");
            h.version = json.optString("Version");
            h.name = json.optString("Name");
            h.storyName = json.optString("StoryName");
            h.saveTime = json.optLong("SaveTime");
            h.isFreeLimit = json.optInt("IsFreeLimit");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return h;
    }

    /**
     * The returned node copies the parsed root and adds level, the number of nested sub-stories
     * below it.
     */
    public LogicNode getLogic() {
        JSONObject json = this.json.optJSONObject("Logic");
        // Starts at -1 so the first parseLogic call brings it to 0; for a root with one nested
        // sub-story the two calls leave it at 1.
        this.logicCounter = -1;
        LogicNode parsed = this.parseLogic(json);
        LogicNode result = new LogicNode();
        result.level = this.logicCounter;
        result.depth = parsed.depth;
        result.storyId = parsed.storyId;
        result.pos = parsed.pos;
        result.isHaveSub = parsed.isHaveSub;
        result.indentStack = parsed.indentStack;
        result.subStory = parsed.subStory;
        // Reset again so a later call starts from a clean count.
        this.logicCounter = -1;
        return result;
    }

    /**
     * Recursive: each call increments logicCounter and descends into SubStory only when IsHaveSub
     * is 1.
     */
    private LogicNode parseLogic(JSONObject json) {
        ++this.logicCounter;
        LogicNode logicNode = new LogicNode();
        try {
            int depth = json.optInt("Depth");
            int storyId = json.optInt("StoryId");
            int pos = json.optInt("Pos");
            int isHaveSub = json.optInt("IsHaveSub");
            JSONObject subStory = json.optJSONObject("SubStory");
            // A missing IndentStack throws below, and the catch returns the blank node created
            // before the try, dropping the values already read.
            JSONObject indentStackJson = json.optJSONObject("IndentStack");
            int stackLength = indentStackJson.optInt("length");
            String[] indentStack = new String[stackLength];
            for (int j = 0; j < stackLength; ++j) {
                // Entries are keyed by their index as text, mirroring writeLogicNode; missing keys
                // become empty strings.
                indentStack[j] = indentStackJson.optString("" + j);
            }
            logicNode = new LogicNode(depth, storyId, pos, isHaveSub, indentStack, null);
            // The nested node is parsed after this node is built, so a failure inside the nested
            // call, which has its own catch, still leaves this level intact.
            if (isHaveSub == 1) {
                logicNode.subStory = this.parseLogic(subStory);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return logicNode;
    }

    /**
     * Returns c in every case through the finally block; fields not reached before an error keep
     * their defaults.
     */
    public CanvasState getCanvas() {
        CanvasState c = new CanvasState();
        try {
            JSONObject json = this.json.optJSONObject("Canvas");
            String layer;
            // Absent FloatStatusNew is stored as null, which writeCanvas then omits again.
            if (json.has("FloatStatusNew")) {
                c.floatStatusNew = json.optJSONArray("FloatStatusNew");
            } else {
                c.floatStatusNew = null;
            }
            c.floatStatus = json.optInt("FloatStatus");
            c.weatherType = json.optInt("WeatherType");
            String layers = json.optString("Layers");
            // The -1 limit keeps trailing empty fields, so empty layer fields still count towards
            // the seven per layer.
            String[] fields = layers.split("\\|", -1);
            // Exactly fifty layers of seven fields are expected, 350 fields in all; fewer fields
            // throw out of the loop and skip every later field.
            c.layers = new String[50];
            for (int i = 0; i < c.layers.length; ++i) {
                // Layer i takes fields i*7 to i*7+6, so layer 2 uses fields 14 to 20.
                String f1 = fields[i * 7];
                String f2 = fields[i * 7 + 1];
                String f3 = fields[i * 7 + 2];
                String f4 = fields[i * 7 + 3];
                String f5 = fields[i * 7 + 4];
                String f6 = fields[i * 7 + 5];
                String f7 = fields[i * 7 + 6];
                layer = f1 + "|" + f2 + "|" + f3 + "|" + f4 + "|" + f5 + "|" + f6 + "|" + f7;
                c.layers[i] = layer;
            }
            c.cuiIndex = json.optInt("CuiIndex");
            // These replace the empty defaults and are null when the key is absent.
            c.layerRotateInfo = json.optJSONArray("LayerRotateInfo");
            c.layerMirrorInfo = json.optJSONObject("LayerMirrorInfo");
            c.lifeLine = json.optJSONObject("lifeLine");
            JSONArray array;
            // chatInfo may be an array or an object; an array becomes an object keyed by index, so
            // [a, b] becomes {"0": a, "1": b}.
            Object obj = json.opt("chatInfo");
            if (obj != null) {
                if (obj instanceof JSONArray) {
                    array = (JSONArray) obj;
                    for (int i = 0; i < array.length(); ++i) {
                        c.chatInfo.put("" + i, array.optJSONObject(i));
                    }
                } else {
                    c.chatInfo = (JSONObject) obj;
                }
            }

            obj = json.opt("chatNewInfo");
            if (obj != null) {
                if (obj instanceof JSONArray) {
                    array = (JSONArray) obj;
                    for (int i = 0; i < array.length(); ++i) {
                        c.chatNewInfo.put("" + i, array.optJSONObject(i));
                    }
                } else {
                    c.chatNewInfo = (JSONObject) obj;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            return c;
        }
    }

    /**
     * Returns a default ExtraData when Music is absent; volumes and fade times read as 0 and flags
     * as false when missing.
     */
    public ExtraData getMusic() {
        ExtraData music = new ExtraData();
        try {
            JSONObject json = this.json.optJSONObject("Music");
            music.bgm = json.optString("BGM");
            music.bgs = json.optString("BGS");
            music.se = json.optString("SE");
            music.voice = json.optString("Voice");
            music.bgmVolume = json.optInt("BGMV");
            music.bgsVolume = json.optInt("BGSV");
            music.seVolume = json.optInt("SEV");
            music.voiceVolume = json.optInt("VoiceV");
            music.bgmFade = json.optBoolean("BGMFade");
            music.bgmFadeTime = json.optInt("BGMFadeTime");
            music.bgmFadeTimeMax = json.optInt("BGMFadeTimeMax");
            music.bgsFade = json.optBoolean("BGSFade");
            music.voiceFadeTime = json.optInt("VoiceFadeTime");
            music.voiceFadeTimeMax = json.optInt("VoiceFadeTimeMax");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return music;
    }

    public SystemDefine getSystemDefine() {
        SystemDefine s = new SystemDefine();
        try {
            JSONObject json = this.json.optJSONObject("SystemDefine");
            String vars = json.optString("Vars");
            // A missing Vars reads as an empty string, which splits into one empty entry; "1||3"
            // gives three entries, the middle one empty.
            s.vars = vars.split("\\|", -1);
            String strings = json.optString("String");
            s.strings = strings.split("\\|", -1);
            Object obj = json.opt("varString");
            // varString is accepted as an object or as an array converted to an index-keyed
            // object; any other value leaves it null.
            if (obj instanceof JSONObject) {
                s.varString = (JSONObject) obj;
            } else if (obj instanceof JSONArray) {
                s.varString = new JSONObject();
                JSONArray arr = (JSONArray) obj;
                for (int i = 0; i < arr.length(); ++i) {
                    s.varString.put("" + i, arr.optString(i));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Without a RePlay section the caught exception leaves replay null.
     */
    public ReplayData getReplay() {
        ReplayData replayData = new ReplayData();
        try {
            JSONObject json = this.json.optJSONObject("RePlay");
            int length = json.optInt("length");
            String[] replay = new String[length];
            for (int i = 0; i < length; ++i) {
                replay[i] = json.optString("" + i);
            }
            replayData.replay = replay;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return replayData;
    }

    /**
     * A missing Thumbnail section leaves the empty-string defaults in place.
     */
    public Thumbnail getThumbnail() {
        Thumbnail t = new Thumbnail();
        try {
            JSONObject json = this.json.optJSONObject("Thumbnail");
            t.base64 = json.optString("base64");
            t.screenshot = json.optString("screenshot");
            t.cloudImageUrl = json.optString("cloudImageUrl");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * These three return null when the key is absent or is not a JSON object.
     */
    public JSONObject getMovePic() {
        return this.json.optJSONObject("MovePic");
    }

    public JSONObject getPlayerBuyItem() {
        return this.json.optJSONObject("PlayerBuyItem");
    }

    public JSONObject getOAF2() {
        return this.json.optJSONObject("OAF2");
    }
}
