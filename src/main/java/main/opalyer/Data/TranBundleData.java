package main.opalyer.Data;

import java.io.Serializable;

import main.opalyer.Root.log.DebugLog;

/**
 * What one screen hands the next under the "extra_bundle" key: a type (1 game, 2 web page,
 * 4 channel, 5-8 in-app pages, 9 outside web page), its content (a game index, a URL, a channel
 * id) and a display name; advID and advName when an ad led there.
 */
public class TranBundleData implements Serializable {
    public int type;
    public String content;
    public String name;
    public String advID;
    public String advName;

    /**
     * advID and advName are not set here; they stay null unless the caller fills them in after
     * construction.
     */
    public TranBundleData(int type, String content, String name) {
        this.type = type;
        this.content = content;
        this.name = name;
    }

    /**
     * Debug output only; null fields print as "null".
     */
    public void disPlay() {
        DebugLog.logDebug("TranBundleData", "type:" + type + " content:" + content + " name:" + name
                + " advID:" + advID + " advName:" + advName);
    }
}
