/*
 * Fills a PushPayload from a push's JSON extras, mapping value to content and content to message;
 * missing keys become empty strings.
 */
package main.opalyer.push.jpush;

import org.json.JSONObject;

import main.opalyer.push.PushPayload;

public class PushBundleParser extends PushPayload {

    public PushBundleParser(JSONObject jo){
        this.type = jo.optString("type");
        this.content = jo.optString("value");
        this.name= jo.optString("name");
        this.message = jo.optString("content");
    }
}
