/*
 * Part of the local stand-in for the app's web API (see ApiServer): the player's cloud saves.
 * Reached from Handlers.handle for the keys that Handlers does not serve; returns null for a key that
 * is not served here.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

class EngineHandlers {

    static ApiServer.Reply handle(Store st, ApiServer.Req r) throws Exception {
        switch (r.key) {
            // the cloud save screen (engine.game.cache.CloudArchive, cloud_url + key); saves are the
            // signed-in user's own
            case "cloud_save": {
                // CloudArchive.syncArchive: content is a JSON object of slot key -> save; status 1 marks them synced
                if (!signedIn(r)) {
                    return ApiServer.fail(-2, "token invalid");
                }
                JsonObject content = JsonParser.parseString(r.s("content")).getAsJsonObject();
                Map<String, String> slots = slotsOf(st, r.user.uid, r.s("guid"));
                for (Map.Entry<String, JsonElement> e : content.entrySet()) {
                    slots.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
                return ApiServer.ok(null);
            }
            case "cloud_load": {
                // CloudArchive.queryArchives / parseArchiveList: data is the slots as a JSON object
                // keyed "1".."n" (a text under 10 characters means none)
                if (!signedIn(r)) {
                    return ApiServer.fail(-2, "token invalid");
                }
                JsonObject data = new JsonObject();
                for (Map.Entry<String, String> e : slotsOf(st, r.user.uid, r.s("guid")).entrySet()) {
                    data.add(e.getKey(), JsonParser.parseString(e.getValue()));
                }
                return ApiServer.ok(new JsonPrimitive(data.size() == 0 ? "" : data.toString()));
            }
            case "cloud_save_ex": {
                // CloudArchive.uploadSecondPlaythrough: varsEx of the given varsType; status 1
                if (!signedIn(r)) {
                    return ApiServer.fail(-2, "token invalid");
                }
                st.cloudVars.computeIfAbsent(r.user.uid, k -> new LinkedHashMap<>())
                        .put(r.s("guid") + "|" + r.s("varsType"), r.s("varsEx"));
                return ApiServer.ok(null);
            }
            case "cloud_load_ex": {
                // CloudArchive.downloadSecondPlaythrough / syncVars: data is the varsEx last saved for
                // that varsType ("" when none)
                if (!signedIn(r)) {
                    return ApiServer.fail(-2, "token invalid");
                }
                Map<String, String> vars = st.cloudVars.get(r.user.uid);
                String v = vars == null ? null : vars.get(r.s("guid") + "|" + r.s("varsType"));
                return ApiServer.ok(new JsonPrimitive(v == null ? "" : v));
            }
            default:
                return null;
        }
    }

    private static boolean signedIn(ApiServer.Req r) {
        return r.user != null && r.user.registered;
    }

    private static Map<String, String> slotsOf(Store st, int uid, String guid) {
        return st.cloudSaves.computeIfAbsent(uid, k -> new LinkedHashMap<>()).computeIfAbsent(guid, k -> new LinkedHashMap<>());
    }
}
