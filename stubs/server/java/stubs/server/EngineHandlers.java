/*
 * Part of the local stand-in for the app's web API (see ApiServer): the player's cloud saves (and
 * their pictures' upload form and upload), the item shop's balance and the items a user holds, the play-time
 * reports (runtime, with the key they are sealed with) and the stamina and timed-read checks at start.
 * Reached from Handlers.handle for the keys that Handlers does not serve; returns null for a key that
 * is not served here.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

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
            // what the player asks at a game's start and end
            case "getkey":
                // GameTimeTracker.fetchResKey: data is the public key (Base64 X.509, RsaEncryptor.loadPublicKey)
                return r.user == null ? ApiServer.fail(-2, "token invalid")
                        : ApiServer.ok(new JsonPrimitive(Base64.getEncoder().encodeToString(st.runtimeKey.getPublic().getEncoded())));
            case "runtime":
                return runtime(st, r);
            case "cloud_thumb_oss_auth": {
                // CloudArchive.fetchUploadPolicy: the picture's upload form, good for ten minutes (expire in seconds,
                // as an upload policy gives it): a policy (Base64 JSON of its expiry and the folder of the key) signed
                // with the server's secret, to post over https to host (uploadPicture); the picture is then at cdn
                if (!signedIn(r)) {
                    return ApiServer.fail(-2, "token invalid");
                }
                long expire = ApiServer.now() + 600;
                String dir = "cloudpic/" + r.user.uid + "/" + r.s("gindex");
                String policy = Base64.getEncoder().encodeToString(ApiServer.obj("expire", expire, "dir", dir).toString()
                        .getBytes(StandardCharsets.UTF_8));
                String cdn = ApiServer.baseUrl().replaceFirst("^http://", "");
                return ApiServer.ok(ApiServer.obj("accessid", ACCESS_ID, "policy", policy, "signature", sign(st, policy), "token", "",
                        "dir", dir, "host", ApiServer.uploadHost(), "cdn", cdn,
                        "expire", expire));
            }
            case "hpsys_init_user_hp":
                // PropTask.initUserHp: status 1 (the user's stamina is userJson's user_hp)
                return r.user == null ? ApiServer.fail(-2, "token invalid") : ApiServer.ok(new JsonObject());
            case "light_text_get_status":
                // PropTask.loadStoryStatus: {type, expire_time, head_msg}; no catalogue game runs a timed free read (type 0)
                return st.game(r.s("gindex")) == null ? ApiServer.fail(-1, "No such game")
                        : ApiServer.ok(ApiServer.obj("type", 0, "expire_time", 0, "head_msg", ""));
            default:
                return null;
        }
    }

    private static final String ACCESS_ID = "local";

    /** The signature of an upload policy: Base64 of its HMAC-SHA1 under the server's secret. */
    private static String sign(Store st, String policy) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(st.uploadSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * A cloud picture's upload (CloudArchive.uploadToOss: a multipart form posted to the https listener): its
     * OSSAccessKeyId, a policy that this server signed and that has not expired, and a key in the policy's folder,
     * or 403; the file is kept under its key (served at cdn + "/" + key), answered with success_action_status
     * (204 when none is asked).
     */
    static ApiServer.Reply uploadPicture(Store st, ApiServer.Req r) throws Exception {
        Map<String, byte[]> form = parts(r.body);
        String policy = field(form, "policy");
        JsonObject p = null;
        try {
            p = JsonParser.parseString(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            // not a policy of this server's: refused below
        }
        String key = field(form, "key");
        ApiServer.Reply reply = ApiServer.bytes(new byte[0], "text/plain");
        if (p == null || !ACCESS_ID.equals(field(form, "OSSAccessKeyId")) || !sign(st, policy).equals(field(form, "signature"))
                || p.get("expire").getAsLong() < ApiServer.now() || !key.startsWith(p.get("dir").getAsString() + "/")
                || form.get("file") == null) {
            reply.code = 403;
            return reply;
        }
        st.cloudPictures.put(key, form.get("file"));
        reply.code = "200".equals(field(form, "success_action_status")) ? 200 : 204;
        return reply;
    }

    private static String field(Map<String, byte[]> form, String name) {
        byte[] v = form.get(name);
        return v == null ? "" : new String(v, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by name (its boundary is the body's first line). */
    static Map<String, byte[]> parts(byte[] body) {
        Map<String, byte[]> out = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int eol = text.indexOf("\r\n");
        if (!text.startsWith("--") || eol < 0) {
            return out;
        }
        String boundary = "\r\n" + text.substring(0, eol);
        for (int at = eol + 2, head; (head = text.indexOf("\r\n\r\n", at)) >= 0; ) {
            int end = text.indexOf(boundary, head + 4);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(text.substring(at, head));
            if (end < 0 || !name.find()) {
                break;
            }
            out.put(name.group(1), Arrays.copyOfRange(body, head + 4, end));
            at = end + boundary.length() + 2;
        }
        return out;
    }

    /** A 1024-bit RSA pair: the client encrypts in 117-byte blocks (RsaEncryptor.encryptWithPublicKey). */
    static KeyPair newRuntimeKey() {
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024);
            return gen.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * GameTimeTracker.uploadRecords: data {"run":{"<gindex>": seconds}} for the user uid; check is
     * Base64 of the RSA-encrypted lowercase md5 of data + uid + ts, URL-encoded twice. A report whose
     * check does not read back is refused; else the seconds count for the user (My games' History).
     */
    private static ApiServer.Reply runtime(Store st, ApiServer.Req r) throws Exception {
        Store.User u = st.users.get(r.i("uid", 0));
        String expected = Store.md5((r.s("data") + r.s("uid") + r.s("ts")).getBytes(StandardCharsets.UTF_8));
        String got;
        try {
            byte[] sealed = Base64.getDecoder().decode(URLDecoder.decode(r.s("check"), "UTF-8"));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, st.runtimeKey.getPrivate());
            got = new String(cipher.doFinal(sealed), StandardCharsets.UTF_8);
        } catch (Exception e) {
            got = "";
        }
        if (u == null || !got.equals(expected)) {
            return ApiServer.fail(0, "Check failed");
        }
        JsonObject run = JsonParser.parseString(r.s("data")).getAsJsonObject().getAsJsonObject("run");
        for (Map.Entry<String, JsonElement> e : run.entrySet()) {
            Handlers.markPlayed(st, u, st.game(e.getKey()), Math.max(0, e.getValue().getAsInt()));
        }
        return ApiServer.ok(new JsonObject());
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
