/*
 * Serializes SaveData into JSON text using the key names and list encodings SaveReader reads back.
 * Each public method builds a root object and runs the same ten section writers in the same order;
 * toJsonPlain puts the sections directly at the root, while toJson and toJsonList nest each save's
 * sections under its saveIndex. Every section writer catches its own errors, so a null or broken
 * section is left out and the others are still written. Writers that build a child object attach
 * it to root only after filling it, so those sections are never half-written.
 */
package engine.game.serial;

import engine.game.cache.SaveManager;
import engine.game.model.LogicNode;
import engine.game.model.SaveData;

import java.util.List;

import org.json.JSONObject;

public class SaveWriter {
    /**
     * Returns null if wrapping or stringifying fails, because that catch discards the error.
     */
    public String toJson(SaveData saveData) {
        JSONObject jsonObject = new JSONObject();
        this.writeHeader(saveData, jsonObject);
        this.writeLogic(saveData, jsonObject);
        this.writeCanvas(saveData, jsonObject);
        this.writeMusic(saveData, jsonObject);
        this.writeThumbnail(saveData, jsonObject);
        this.writeSystemDefine(saveData, jsonObject);
        this.writeReplay(saveData, jsonObject);
        this.writeMovePic(saveData, jsonObject);
        this.writePlayerBuyItem(saveData, jsonObject);
        this.writeOAF2(saveData, jsonObject);

        // The save's sections go under a single key equal to its saveIndex, e.g. {"3": {...}} for
        // slot 3.
        JSONObject root = new JSONObject();
        String json = null;
        try {
            root.put("" + saveData.saveIndex, jsonObject);
            json = root.toString();
        } catch (Throwable e) {
        }

        return json;
    }

    /**
     * Produces the flat layout that SaveReader's getters look up directly by section name.
     */
    public String toJsonPlain(SaveData saveData, boolean isJson) {
        JSONObject root = new JSONObject();
        this.writeHeader(saveData, root);
        this.writeLogic(saveData, root);
        this.writeCanvas(saveData, root);
        this.writeMusic(saveData, root);
        this.writeThumbnail(saveData, root);
        this.writeSystemDefine(saveData, root);
        this.writeReplay(saveData, root);
        this.writeMovePic(saveData, root);
        this.writePlayerBuyItem(saveData, root);
        this.writeOAF2(saveData, root);
        return root.toString();
    }

    /**
     * Saves sharing a saveIndex overwrite each other, so the last one in the list wins; an
     * exception stops the loop and the saves written so far are returned.
     */
    public String toJsonList(List<SaveData> datList, int encrypt) {
        JSONObject root = new JSONObject();
        try {
            for (SaveData sd : datList) {
                JSONObject json = new JSONObject();
                writeHeader(sd, json);
                writeLogic(sd, json);
                writeCanvas(sd, json);
                writeMusic(sd, json);
                writeThumbnail(sd, json);
                writeSystemDefine(sd, json);
                writeReplay(sd, json);
                writeMovePic(sd, json);
                writePlayerBuyItem(sd, json);
                writeOAF2(sd, json);
                root.put("" + sd.saveIndex, json);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return root.toString();
    }

    /**
     * A null header throws before root.put, so no Header key is written.
     */
    private void writeHeader(SaveData d, JSONObject root) {
        JSONObject json = new JSONObject();
        try {
            json.put("Platform", d.header.platform);
            json.put("Version", d.header.version);
            json.put("Name", d.header.name);
            json.put("StoryName", d.header.storyName);
            json.put("SaveTime", d.header.saveTime);
            json.put("IsFreeLimit", d.header.isFreeLimit);
            root.put("Header", json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void writeLogic(SaveData d, JSONObject root) {
        writeLogicNode(d.logic, null, 0, root);
    }

    /**
     * Nested levels fill the subJson passed in; only the top call (level 0 with a non-null root)
     * attaches its object to root as Logic.
     */
    private void writeLogicNode(LogicNode logic, JSONObject json, int level, JSONObject root) {
        try {
            if (json == null) {
                json = new JSONObject();
            }
            json.put("Depth", logic.depth);
            json.put("StoryId", logic.storyId);
            json.put("Pos", logic.pos);
            json.put("IsHaveSub", logic.isHaveSub);
            // The nested object is filled before it is stored as SubStory; a node without a
            // sub-story gets an empty string instead, which the reader never parses because it
            // checks IsHaveSub first.
            if (logic.isHaveSub == 1) {
                JSONObject subJson = new JSONObject();
                writeLogicNode(logic.subStory, subJson, level + 1, null);
                json.put("SubStory", subJson);
            } else {
                json.put("SubStory", "");
            }
            JSONObject indentJson = new JSONObject();
            // A null indentStack is replaced on the node itself with an empty array, so it saves
            // as {"length": 0}.
            if (logic.indentStack == null) {
                logic.indentStack = new String[0];
            }
            for (int i = 0; i < logic.indentStack.length; ++i) {
                indentJson.put("" + i, logic.indentStack[i]);
            }
            indentJson.put("length", logic.indentStack.length);
            json.put("IndentStack", indentJson);
            if (level == 0 && root != null) {
                root.put("Logic", json);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Layers are joined with '|' and no trailing separator; the reader splits them back into
     * groups of seven fields, so each layer string must hold exactly seven fields and there must
     * be fifty layers.
     */
    private void writeCanvas(SaveData d, JSONObject root) {
        try {
            JSONObject json = new JSONObject();
            // Leaving the key out when null makes getCanvas restore null on load.
            if (d.canvas.floatStatusNew != null) {
                json.put("FloatStatusNew", d.canvas.floatStatusNew);
            }
            json.put("FloatStatus", d.canvas.floatStatus);
            json.put("WeatherType", d.canvas.weatherType);
            String layers = "";
            for (int i = 0; i < d.canvas.layers.length; ++i) {
                if (i == d.canvas.layers.length - 1) {
                    layers += d.canvas.layers[i];
                } else {
                    layers = layers + d.canvas.layers[i] + "|";
                }
            }
            json.put("Layers", layers);
            json.put("CuiIndex", d.canvas.cuiIndex);
            // With org.json, putting a null value removes the key, so null objects here are simply
            // not saved.
            json.put("LayerRotateInfo", d.canvas.layerRotateInfo);
            json.put("LayerMirrorInfo", d.canvas.layerMirrorInfo);
            json.put("lifeLine", d.canvas.lifeLine);
            json.put("chatInfo", d.canvas.chatInfo);
            json.put("chatNewInfo", d.canvas.chatNewInfo);
            root.put("Canvas", json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void writeMusic(SaveData d, JSONObject root) {
        try {
            JSONObject json = new JSONObject();
            json.put("BGM", d.music.bgm);
            json.put("BGS", d.music.bgs);
            json.put("SE", d.music.se);
            json.put("Voice", d.music.voice);
            json.put("BGMV", d.music.bgmVolume);
            json.put("BGSV", d.music.bgsVolume);
            json.put("SEV", d.music.seVolume);
            json.put("VoiceV", d.music.voiceVolume);
            json.put("BGMFade", d.music.bgmFade);
            json.put("BGMFadeTime", d.music.bgmFadeTime);
            json.put("BGMFadeTimeMax", d.music.bgmFadeTimeMax);
            json.put("BGSFade", d.music.bgsFade);
            json.put("VoiceFadeTime", d.music.voiceFadeTime);
            json.put("VoiceFadeTimeMax", d.music.voiceFadeTimeMax);
            root.put("Music", json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Vars and strings use the same join as layers; a null array throws and the whole SystemDefine
     * section is skipped.
     */
    private void writeSystemDefine(SaveData d, JSONObject root) {
        try {
            JSONObject json = new JSONObject();
            String vars = "";
            for (int i = 0; i < d.system.vars.length; ++i) {
                if (i == d.system.vars.length - 1) {
                    vars += d.system.vars[i];
                } else {
                    vars = vars + d.system.vars[i] + "|";
                }
            }

            json.put("Vars", vars);
            String strings = "";
            for (int i = 0; i < d.system.strings.length; ++i) {
                if (i == d.system.strings.length - 1) {
                    strings += d.system.strings[i];
                } else {
                    strings = strings + d.system.strings[i] + "|";
                }
            }

            json.put("String", strings);
            // varString is written only when present; getSystemDefine then leaves it null.
            if (d.system.varString != null) {
                json.put("varString", d.system.varString);
            }
            root.put("SystemDefine", json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void writeReplay(SaveData d, JSONObject root) {
        try {
            int length = d.replay.replay.length;
            JSONObject json = new JSONObject();
            for (int i = 0; i < length; ++i) {
                json.put("" + i, d.replay.replay[i]);
            }
            // length lets the reader size its array; entries are keyed "0".."n-1".
            json.put("length", length);
            root.put("RePlay", json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is written when the thumbnail is null, and the thumbnail's own base64 value is not
     * used: that field is built from the SaveManager instance's guid and saveVersion.
     */
    private void writeThumbnail(SaveData saveData, JSONObject root) {
        if (saveData != null && saveData.thumbnail != null) {
            JSONObject json = new JSONObject();

            try {
                // base64 字段写入的是标题图片的服务器地址
                json.put("base64", "http://pic.storyhost.example/title/" + SaveManager.getInstance().guid + "_" + SaveManager.getInstance().saveVersion + ".jpg!470x270");
                json.put("screenshot", saveData.thumbnail.screenshot);
                json.put("cloudImageUrl", saveData.thumbnail.cloudImageUrl);
                root.put("Thumbnail", json);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A null movePic removes the key, so getMovePic returns null; the same holds for the two
     * writers below.
     */
    private void writeMovePic(SaveData d, JSONObject root) {
        try {
            root.put("MovePic", d.movePic);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void writePlayerBuyItem(SaveData d, JSONObject root) {
        try {
            root.put("PlayerBuyItem", d.playerBuyItem);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void writeOAF2(SaveData d, JSONObject root) {
        try {
            root.put("OAF2", d.oaf2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
