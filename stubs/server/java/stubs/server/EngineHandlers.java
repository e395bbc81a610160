/*
 * Part of the local stand-in for the app's web API (see ApiServer): the player's cloud saves, and
 * the item shop's balance and the items a user holds.
 * Reached from Handlers.handle for the keys that Handlers does not serve; returns null for a key that
 * is not served here.
 */
package stubs.server;

import com.google.gson.JsonArray;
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
            // the item shop (engine PropTask, ItemPanel)
            case "get_user_have_all_prop_num": {
                // PropTask.loadPropNums: status 1, data [{goods_id, using_num}] the user holds in the game
                if (!signedIn(r)) {
                    return ApiServer.fail(-2, "token invalid");
                }
                JsonArray held = new JsonArray();
                for (Map.Entry<String, Integer> e : propsOf(st, r.user.uid, r.i("gindex", 0)).entrySet()) {
                    held.add(ApiServer.obj("goods_id", e.getKey(), "using_num", e.getValue()));
                }
                return ApiServer.ok(held);
            }
            case "get_my_account_money":
                // PropTask.loadCoinBalance / CoinFetcher: data {coin_count}, the user's flowers in hundredths
                if (r.user == null) {
                    return ApiServer.fail(-2, "token invalid");
                }
                return ApiServer.ok(ApiServer.obj("coin_count", r.user.flowers * 100));
            default:
                return null;
        }
    }

    private static boolean signedIn(ApiServer.Req r) {
        return r.user != null && r.user.registered;
    }

    /** The items the user holds in a game: goods_id -> count (Handlers.buyProp adds a delivered purchase). */
    static Map<String, Integer> propsOf(Store st, int uid, int gindex) {
        return st.props.computeIfAbsent(uid, k -> new LinkedHashMap<>()).computeIfAbsent(gindex, k -> new LinkedHashMap<>());
    }

    private static Map<String, String> slotsOf(Store st, int uid, String guid) {
        return st.cloudSaves.computeIfAbsent(uid, k -> new LinkedHashMap<>()).computeIfAbsent(guid, k -> new LinkedHashMap<>());
    }
}
