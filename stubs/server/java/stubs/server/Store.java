/*
 * Part of the local stand-in for the app's web API (see ApiServer): the state the server keeps.
 * The catalogue (games, authors, tags, channels, ranks, goods) comes from stubs/server/data/catalog.json;
 * users, sessions, comments, follows, favourites, flowers, votes, custom tags and orders are made by
 * the requests and kept in memory for the life of the server.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Store {

    static class Game {
        int gindex;
        String guid;
        String gname;
        int authorUid;
        String description;
        List<Integer> tags = new ArrayList<>();
        int channel;
        int wordSum;
        int flower;
        int playTimes;
        boolean complete;
        int version;
        long size;
        long updateTime;
        JsonArray roles = new JsonArray();
        // detail extras: price in cents (0 = free), autopromo level, official dubbing (null = none)
        int price;
        int autopromoLevel;
        JsonObject dub;
        // the game's badge names by level (game_badge_levels), and whether its resources are under check (no flower vote)
        JsonArray badges = new JsonArray();
        boolean checkRes;
    }

    static class User {
        int uid;
        String username = "";   // phone or login name; "" for a guest
        String password = "";
        String nickname;
        boolean registered;
        /** a signed author (catalog.json authors' "signed") */
        boolean signed;
        int flowers = 20;
        int oranges = 0;
        /** points (the login's coin3): liveness rewards' integral and app wall claims add them, a free-play award game locks them */
        int points = 0;
        Set<Integer> favs = new LinkedHashSet<>();
        /** uid -> when the user followed them (seconds): the user's news tells the follows */
        Map<Integer, Long> followedAt = new LinkedHashMap<>();
        /** the users followed: a view of followedAt's keys (a follow is added there) */
        Set<Integer> follows = followedAt.keySet();
        Set<Integer> customTags = new LinkedHashSet<>();
        Set<Integer> praised = new HashSet<>();
        Map<Integer, Integer> scores = new LinkedHashMap<>();
        /** gindex -> seconds played, in the order last played */
        Map<Integer, Integer> played = new LinkedHashMap<>();
        /** app wall: app_id -> score claimed */
        Map<Integer, String> wallClaims = new LinkedHashMap<>();

        // ---- account part (profile, binding, avatar, liveness; AccountHandlers)
        /** a phone bound on the account-safety screen; "" = the username, when it is a phone */
        String mobile = "";
        String email = "";
        /** security question 1..7 and its answer; 0 = none set */
        int questionId;
        String answer = "";
        /** when the identity was last verified (seconds); a binding soon after needs no new verification */
        long verifiedAt;
        /** profile fields saved by all_profile, by their request names (birth, sex, qq, qq_state, ...) */
        Map<String, String> profile = new LinkedHashMap<>();
        /** the uploaded avatar (full size), null until one is uploaded */
        byte[] avatar;
        /** liveness: task type -> day (epoch day) its reward was claimed */
        Map<Integer, Long> claims = new LinkedHashMap<>();
        /** liveness: days (epoch day) the user signed in on */
        Set<Long> signDays = new java.util.TreeSet<>();
        /** liveness: sign-in award game (gindex) -> when its free play ends (seconds) */
        Map<Integer, Long> freePlays = new LinkedHashMap<>();
    }

    static class Session {
        String token;
        String skey = "";
        int uid;
        String deviceId = "";
    }

    static class Comment {
        int cid;
        int gindex;
        int uid;
        int parentCid;
        String content;
        String deviceType = "";
        long addTime;
        int fineType;
        Set<Integer> praise = new LinkedHashSet<>();
        /** the flowers the writer has given the game, as the catalogue tells for its comments (give_flower) */
        int giveFlower;
    }

    static class Order {
        String orderNo;
        int uid;
        String goodsId = "";
        String goodsName = "";
        int goodsNum = 1;
        int price;
        int gindex;
        String kind = "";
        boolean paid;
        long created;
    }

    final File dataDir;
    final Map<Integer, Game> games = new LinkedHashMap<>();
    final JsonObject catalog;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    /** gindex -> (uid -> flowers given) */
    final Map<Integer, Map<Integer, Integer>> flowers = new LinkedHashMap<>();
    /** gindex -> (role_id -> {side -> {kind -> count}}) kept flat as "roleId|side|kind" -> count */
    final Map<Integer, Map<String, Integer>> votes = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    /** phone (or "" when the request carried none) -> last code sent */
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** uid -> time of the last get_games_update, in seconds */
    final Map<Integer, Long> updateChecks = new LinkedHashMap<>();
    final Set<String> blacklist = new LinkedHashSet<>();
    final List<String> feedback = new ArrayList<>();
    // ---- engine: the player's cloud saves, per user and game guid ----
    /** uid -> guid -> slot key ("1".."n") -> the slot's save as the player wrote it (SaveWriter JSON) */
    final Map<Integer, Map<String, Map<String, String>>> cloudSaves = new LinkedHashMap<>();
    /** uid -> "guid|varsType" -> the second playthrough's variables (CloudArchive.uploadSecondPlaythrough) */
    final Map<Integer, Map<String, String>> cloudVars = new LinkedHashMap<>();
    /** the secret that signs the cloud pictures' upload forms (made at each start), and the pictures by key (dir/picN.jpeg) */
    final String uploadSecret = java.util.UUID.randomUUID().toString();
    final Map<String, byte[]> cloudPictures = new LinkedHashMap<>();
    // ---- engine item shop: uid -> gindex -> goods_id -> items held (bought and delivered) ----
    final Map<Integer, Map<Integer, Map<String, Integer>>> props = new LinkedHashMap<>();
    /** the play-time reports' key pair, made at each start (runtime/getkey serves its public half) */
    final java.security.KeyPair runtimeKey = EngineHandlers.newRuntimeKey();
    String lastSmsCode = "";
    String lastOrderNo = "";
    /** detail extras: game and comment reports, oldest first, each as the fields the app sent */
    final List<Map<String, String>> reports = new ArrayList<>();

    /** gindex -> (uid -> time of the user's latest visit to the detail page, seconds), oldest first (set_visit_me_get) */
    final Map<Integer, LinkedHashMap<Integer, Long>> visits = new LinkedHashMap<>();

    /** uid -> the author's leaving note {id, gindex, begin_time, end_time, reason, editor} */
    final Map<Integer, JsonObject> leavingNotes = new LinkedHashMap<>();

    // ---- prohibit state: uid -> the ban notice; set only by a test's ApiServer.setBanned
    final Map<Integer, String> bans = new LinkedHashMap<>();

    // ---- social part (SocialHandlers): character votes, cards, badges, notices, vouchers ----
    /** One vote for a character (bestman_start_vote, characters_user_vote); votes = what it counts for. */
    static class RoleVote {
        int uid;
        int roleId;
        int gindex;
        String kind = "";
        int num;
        int votes;
        String words = "";
        long time;
    }

    final List<RoleVote> roleVotes = new ArrayList<>();
    /** uid -> role_id of the card the user wears (operation_user_card) */
    final Map<Integer, Integer> wornCards = new LinkedHashMap<>();
    /** uid -> ("system" | "game" -> bid) of the badges the user wears */
    final Map<Integer, Map<String, String>> wornBadges = new LinkedHashMap<>();
    /** uid -> ids of the notices the user has read */
    final Map<Integer, Set<String>> readNotices = new LinkedHashMap<>();
    /** uid -> the user's vouchers {voucher_id, name, voucher_count, end, used}, given at the first look */
    final Map<Integer, JsonArray> vouchers = new LinkedHashMap<>();
    /** uid -> the trial coupons the user holds: {gindex, end (seconds)}, issued at the first look */
    final Map<Integer, JsonArray> trials = new LinkedHashMap<>();
    /** account part: ticket (ver_str of check_mobile_if_bound) -> the phone it was given for */
    final Map<String, String> mobileTickets = new LinkedHashMap<>();

    private int nextUid = 100001;
    private int nextCid = 1;
    private int nextOrder = 1;
    private final SecureRandom random = new SecureRandom();

    Store(File dataDir) throws Exception {
        this.dataDir = dataDir;
        File file = new File(dataDir, "catalog.json");
        Reader r = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8);
        try {
            catalog = JsonParser.parseReader(r).getAsJsonObject();
        } finally {
            r.close();
        }
        for (JsonElement e : catalog.getAsJsonArray("games")) {
            JsonObject o = e.getAsJsonObject();
            Game g = new Game();
            g.gindex = o.get("gindex").getAsInt();
            g.guid = o.get("guid").getAsString();
            g.gname = o.get("gname").getAsString();
            g.authorUid = o.get("author_uid").getAsInt();
            g.description = o.get("description").getAsString();
            for (JsonElement t : o.getAsJsonArray("tags")) {
                g.tags.add(t.getAsInt());
            }
            g.channel = o.get("channel").getAsInt();
            g.wordSum = o.get("word_sum").getAsInt();
            g.flower = o.get("flower").getAsInt();
            g.playTimes = o.get("play_times").getAsInt();
            g.complete = o.get("complete").getAsBoolean();
            g.version = o.get("version").getAsInt();
            g.size = o.get("size").getAsLong();
            g.updateTime = o.get("update_time").getAsLong();
            if (o.has("roles")) {
                g.roles = o.getAsJsonArray("roles");
            }
            // detail extras
            g.price = o.has("price") ? o.get("price").getAsInt() : 0;
            g.autopromoLevel = o.has("autopromo_level") ? o.get("autopromo_level").getAsInt() : 0;
            g.dub = o.has("dub") ? o.getAsJsonObject("dub") : null;
            if (o.has("badges")) {
                g.badges = o.getAsJsonArray("badges");
            }
            g.checkRes = o.has("check_res") && o.get("check_res").getAsBoolean();
            // the game's comments in the catalogue, older than any a request adds
            if (o.has("comments")) {
                for (JsonElement ce : o.getAsJsonArray("comments")) {
                    JsonObject co = ce.getAsJsonObject();
                    Comment c = addComment(g.gindex, co.get("uid").getAsInt(), 0, co.get("content").getAsString(), "");
                    c.addTime = co.get("add_time").getAsLong();
                    c.giveFlower = co.get("give_flower").getAsInt();
                }
            }
            games.put(g.gindex, g);
        }
        for (JsonElement e : catalog.getAsJsonArray("authors")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.uid = o.get("uid").getAsInt();
            u.nickname = o.get("username").getAsString();
            u.registered = true;
            // the authors sign in with the phone and password the catalogue gives them
            u.username = o.has("phone") ? o.get("phone").getAsString() : "";
            u.password = o.has("password") ? o.get("password").getAsString() : "";
            // a signed author (catalog.json "signed"), whose login's author flag is 2
            u.signed = o.has("signed") && o.get("signed").getAsBoolean();
            users.put(u.uid, u);
            // an author's leaving note (get_author_leaving_note), until deleted
            if (o.has("leaving_note")) {
                leavingNotes.put(u.uid, o.getAsJsonObject("leaving_note").deepCopy());
            }
        }
    }

    // ---- catalogue ----

    JsonArray tags() {
        return catalog.getAsJsonArray("tags");
    }

    JsonObject tag(int tid) {
        for (JsonElement e : tags()) {
            if (e.getAsJsonObject().get("tid").getAsInt() == tid) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonArray channels() {
        return catalog.getAsJsonArray("channels");
    }

    JsonArray ranks() {
        return catalog.getAsJsonArray("ranks");
    }

    Game game(String gindex) {
        try {
            return games.get(Integer.parseInt(gindex.trim()));
        } catch (Exception e) {
            return null;
        }
    }

    Game gameByGuid(String guid) {
        for (Game g : games.values()) {
            if (g.guid.equalsIgnoreCase(guid) || String.valueOf(g.gindex).equals(guid)) {
                return g;
            }
        }
        return null;
    }

    List<Game> gamesWithTag(int tid) {
        List<Game> out = new ArrayList<>();
        for (Game g : games.values()) {
            if (g.tags.contains(tid)) {
                out.add(g);
            }
        }
        return out;
    }

    int flowersOf(Game g) {
        int n = g.flower;
        Map<Integer, Integer> m = flowers.get(g.gindex);
        if (m != null) {
            for (int v : m.values()) {
                n += v;
            }
        }
        return n;
    }

    // ---- users and sessions ----

    synchronized Session newGuestSession(String deviceId) {
        User u = new User();
        u.uid = nextUid++;
        u.nickname = "Guest " + u.uid;
        users.put(u.uid, u);
        Session s = new Session();
        s.token = randomHex(16);
        s.uid = u.uid;
        s.deviceId = deviceId == null ? "" : deviceId;
        sessions.put(s.token, s);
        return s;
    }

    synchronized User register(String username, String password) {
        User u = new User();
        u.uid = nextUid++;
        u.username = username;
        u.password = password == null ? "" : password;
        u.nickname = "Reader " + u.uid;
        u.registered = true;
        users.put(u.uid, u);
        return u;
    }

    User findUser(String username) {
        if (username == null || username.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (u.registered && username.equals(u.username)) {
                return u;
            }
        }
        return null;
    }

    User user(String uid) {
        try {
            return users.get(Integer.parseInt(uid.trim()));
        } catch (Exception e) {
            return null;
        }
    }

    Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    User userOf(String token) {
        Session s = session(token);
        return s == null ? null : users.get(s.uid);
    }

    String nameOf(int uid) {
        User u = users.get(uid);
        if (u == null) {
            return "User " + uid;
        }
        return u.nickname;
    }

    synchronized String issueSmsCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone == null ? "" : phone, code);
        lastSmsCode = code;
        return code;
    }

    synchronized boolean checkSmsCode(String phone, String code) {
        if (code == null || code.isEmpty()) {
            return false;
        }
        String forPhone = smsCodes.get(phone == null ? "" : phone);
        return code.equals(forPhone) || code.equals(lastSmsCode);
    }

    // ---- comments ----

    synchronized Comment addComment(int gindex, int uid, int parentCid, String content, String device) {
        Comment c = new Comment();
        c.cid = nextCid++;
        c.gindex = gindex;
        c.uid = uid;
        c.parentCid = parentCid;
        c.content = content;
        c.deviceType = device == null ? "" : device;
        c.addTime = System.currentTimeMillis() / 1000;
        comments.add(c);
        return c;
    }

    Comment comment(String cid) {
        for (Comment c : comments) {
            if (String.valueOf(c.cid).equals(cid == null ? "" : cid.trim())) {
                return c;
            }
        }
        return null;
    }

    List<Comment> commentsOf(int gindex) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments) {
            if (c.gindex == gindex) {
                out.add(c);
            }
        }
        return out;
    }

    // ---- orders ----

    synchronized Order newOrder(int uid, String kind) {
        Order o = new Order();
        o.orderNo = "LOCAL" + System.currentTimeMillis() / 1000 + String.format("%04d", nextOrder++);
        o.uid = uid;
        o.kind = kind;
        o.created = System.currentTimeMillis() / 1000;
        orders.put(o.orderNo, o);
        lastOrderNo = o.orderNo;
        return o;
    }

    // ---- account part: an uploaded avatar, served at the user's avatar address (img "avatar<uid>") ----

    byte[] uploadedAvatar(String imageName) {
        if (!imageName.matches("avatar\\d+\\.png")) {
            return null;
        }
        User u = user(imageName.substring("avatar".length(), imageName.length() - ".png".length()));
        return u == null ? null : u.avatar;
    }

    // ---- helpers ----

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    static String md5(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte x : md.digest(data)) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
