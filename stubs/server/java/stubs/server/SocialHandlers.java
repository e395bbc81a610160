/*
 * Part of the local stand-in for the app's web API (see ApiServer): friends' news, cards, badges, votes, seasons and coupons.
 * Reached from Handlers.handle for the keys that Handlers does not serve; returns null for a key that
 * is not served here. Also the whole roles/characters family (bestman_*, characters_*) for every caller.
 * Data: the catalogue's roles (games[].roles; "love" ones are the characters of characters_*) and its
 * "social" block; state: Store's social part (votes, worn cards and badges, read notices, vouchers, trials).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.server.ApiServer.arr;
import static stubs.server.ApiServer.fail;
import static stubs.server.ApiServer.img;
import static stubs.server.ApiServer.now;
import static stubs.server.ApiServer.obj;
import static stubs.server.ApiServer.ok;

class SocialHandlers {

    static ApiServer.Reply handle(Store st, ApiServer.Req r) throws Exception {
        switch (r.key) {
            // ---- friends' news (DynamicApiImpl) and notices (NoticeModelImpl)
            case "feed_view_list":              // ViewListData {view_list:[DynamicItem]}
                return feedView(st, r);
            case "feed_cosplay_list":           // CosplayListData {cosplay_list:[CosplayUser]}
                return recommended(st, r, "cosplay_list");
            case "feed_best_list":              // BestListData {best_list:[FollowUser]}
                return recommended(st, r, "best_list");
            case "get_list_notice":             // DNotice {notices:[NoticesBean]}
                return notices(st, r);
            case "set_message_read":            // status only (noticeId: one id or several joined by commas)
            case "multi_read_notice":           // status only: every notice read
                return markRead(st, r);

            // ---- badges (BadgeApiImpl, SelfDataRepository)
            case "get_my_badge_list":           // DMyBadge / DMyBadgeList: data {badge_count, user_exp, badge_list:{system, game:{"1","2","3"}}}
                return myBadges(st, r);
            case "get_friend_user_badge_list":  // a user card's Badges tab (BadgeFetcher): the same shape, for the user uid
                return st.user(r.s("uid")) == null ? fail(0, "No such user") : badgeList(st, st.user(r.s("uid")));
            case "get_user_feed_action":        // a user card's News tab (SelfDynamicModel): data {feeds:[SelfDynamicBean]}, 10 a page
                return userFeed(st, r);
            case "system_badge_list":           // DNotReceiveBadge (whole envelope): data [DBadgeInfo] not yet earned
                return notEarnedBadges(st, r);
            case "get_user_system_badge":       // DBadgeInfo
                return oneBadge(st, r);
            case "user_adorn_badge":            // status only
            case "user_takeoff_badge":
                return wearBadge(st, r, r.key.equals("user_adorn_badge"));
            case "get_adorn_badge_list":        // DAdornBadge: data {adorn_list:{system, game}}
                return wornBadges(st, r);
            case "get_new_info":                // DNewInfo {notice_count, max_level, at_count, count}
                return newInfo(st, r);

            // ---- a user card's Played tab (PlayGameApi), for the games of its page (gindexs: "1001,1003")
            case "get_user_to_game_action":     // fetchGameActions: data {game_actions:{"<gindex>":{runtime, runtime_unit, flower_num, share_num, comment_num, is_fav}}}
                return playedActions(st, r);
            case "get_user_to_game_badge":      // fetchGameBadges: data {game_badge:{"<gindex>":[PlayGameBadge {id, medal_name, medal_pic, ..., href_url ".../game/<gindex>"}]}}
                return playedBadges(st, r);

            // ---- cards (MyCardApiImpl, UserCardRemoteDataSource)
            case "bestman_my_card":             // MyCardData {count, card_info:[CardInfoBean]}
                return myCards(st, r);
            case "operation_user_card":         // status only
                return wearCard(st, r);
            case "get_all_user_by_card":        // CardSummary {all_count, list:{chengka, hongka, yinka, jinka, yiaizhimingka:{list}}}
                return userCards(st, r);

            // ---- character votes (MalevoteRemoteApi; v2 bestman_role_list: GameDetailNetwork)
            case "bestman_role_list":           // BastManList {count, role:[BastManInfo]} (v1 and v2 alike)
                return roleList(st, r);
            case "bestman_all_role_list":       // BestManListFromRankBang {count, check_res, role}
                return allRoles(st, r);
            case "bestman_start_vote":          // CardData (whole envelope): data {card_level, card_status}
                return startVote(st, r);
            case "bestman_vote_rank_week":      // RankListData {rank, own:[RankBean]}
                return voteRank(st, r, true);
            case "bestman_vote_rank_total":
                return voteRank(st, r, false);
            case "bestman_gift_config":         // GiftConfig {flower_ratio, point_ratio, flower_gift, point_gift}
                return ok(social(st).getAsJsonObject("bestman_gifts"));
            case "bestman_vost_count_down":     // DScoreCountDown {point_time}: point votes are never held back here
                return ok(obj("point_time", 0));
            case "bestman_vote_rank_mark":      // VoteCardInstruction {mark}
            case "bestman_rule_config":         // RuleBean {card_rule}
                String rule = social(st).get("card_rule").getAsString();
                return ok(obj("mark", rule, "card_rule", rule));
            case "bestman_role_words":          // WordList {words:[{uid, uname, words}]}
                return roleWords(st, r);

            // ---- characters (the "love" roles): home feed entrance, detail page, ForloveModelImpl
            case "characters_entrance":         // ChannelHallHeader {title, pic, url, type}
                return ok(obj("title", "Characters", "pic", img("characters_entrance"),
                        "url", ApiServer.baseUrl() + "/page/characters", "type", "1"));
            case "characters_info":             // LoveCardInfo (whole body) {message, retCode, data:[DataBean]}
                return charactersInfo(st, r);
            case "characters_gindex_infos":     // NameValueList (whole body) {data:[{name, value}]} of character cid
                return characterFacts(st, r);
            case "characters_week_ranking_list_by_gindex":  // CommentListResult (whole body) {data:[CommentItem]}
                return characterRank(st, r, true);
            case "characters_total_ranking_list_by_gindex":
                return characterRank(st, r, false);
            case "characters_user_vote":        // ForLoveMessage (whole body) {message, retCode}: "1" = voted
                return characterVote(st, r);
            case "characters_user_ticket":      // TicketResult (whole body) {data:{ticket_count}}
                return r.user == null ? fail(-2, "token invalid")
                        : ApiServer.Reply.json(obj("retCode", "1", "message", "", "data", obj("ticket_count", ticketsLeft(st, r.user))));
            case "characters_today_vote":       // ForLoveResult (whole body) {data:{single_max, vote_num}}
                return characterToday(st, r);

            // ---- coupons (GiftCouponsRemote)
            case "voucher_list_get":            // DGiftCoupons {list:[{voucher_id, name, voucher_count, end_date}]}
                return voucherList(st, r);
            case "user_curpon_list":            // My games' Trial tab (CouponLoader): TryGameList {list:[{gindex, gname, count_down (end, s), ...}]}
                return trialList(st, r);
            case "get_user_gift_game":          // My games' Gifts tab (GiftGameHttpSource): GameListResponse {count, list}
                return giftGames(st, r);

            // ---- season (FirstSeasonFragment loads the config's "season" address in its web view)
            case "season_entries":
                return seasonPage(st);
            default:
                return null;
        }
    }

    private static JsonObject social(Store st) {
        return st.catalog.getAsJsonObject("social");
    }

    private static String date(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    // ================================================================ friends' news

    /** One row of the follow feed: {uid, uname, avatar, type, abj, gname, gindex, action, number, desc, ...}. */
    private static JsonObject feedItem(Store st, int uid, int type, String abj, Store.Game g, String action, int number,
                                       String desc, long time) {
        JsonObject o = obj("type", type, "uid", uid, "uname", st.nameOf(uid), "avatar", img("avatar" + uid),
                "gname", g == null ? "" : g.gname, "gindex", g == null ? "" : String.valueOf(g.gindex),
                "real_thumb", g == null ? "" : img("cover" + g.gindex),
                "abj", abj, "action", action, "number", number, "desc", desc, "obj", "", "feed", "",
                "content", "", "role_nick", "", "add_date", date(time, "yyyy-MM-dd HH:mm"));
        o.addProperty("time", time);
        return o;
    }

    /** What a user did: comments, character votes, (for an author) the games updated, and the users followed. */
    private static List<JsonObject> activity(Store st, int uid) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Comment c : st.comments) {
            Store.Game g = st.games.get(c.gindex);
            if (c.uid == uid && g != null) {
                out.add(feedItem(st, uid, 3, c.parentCid == 0 ? "commented on" : "replied in", g, "", 0,
                        "\"" + c.content + "\"", c.addTime));
            }
        }
        for (Store.RoleVote v : st.roleVotes) {
            Store.Game g = st.games.get(v.gindex);
            JsonObject role = role(st, v.roleId);
            if (v.uid == uid && g != null && role != null) {
                JsonObject o = feedItem(st, uid, 17, "voted in", g, "with", v.votes, v.votes == 1 ? "vote for" : "votes for", v.time);
                o.addProperty("role_nick", role.get("role_name").getAsString());
                o.addProperty("content", v.words);
                out.add(o);
            }
        }
        for (Store.Game g : st.games.values()) {
            if (g.authorUid == uid) {
                out.add(feedItem(st, uid, 6, "updated", g, "to version", g.version, "", g.updateTime));
            }
        }
        for (Map.Entry<Integer, Long> f : st.users.get(uid).followedAt.entrySet()) {
            // a follow (no game): the friends' feed reads uname + feed, the user's own news puts obj after its verb
            JsonObject o = feedItem(st, uid, 1, "", null, "", 0, "", f.getValue());
            o.addProperty("obj", st.nameOf(f.getKey()));
            o.addProperty("feed", " followed " + st.nameOf(f.getKey()));
            out.add(o);
        }
        return out;
    }

    /** One user's own news, the latest first (show_time is the row's time as SelfDynamicBean puts it in front). */
    private static ApiServer.Reply userFeed(Store st, ApiServer.Req r) {
        Store.User u = st.user(r.s("uid"));
        if (u == null) {
            return fail(0, "No such user");
        }
        List<JsonObject> items = activity(st, u.uid);
        ApiServer.sortDesc(items, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(a.get("time").getAsLong(), b.get("time").getAsLong());
            }
        });
        for (JsonObject o : items) {
            o.addProperty("show_time", o.get("add_date").getAsString());
            if (o.get("type").getAsInt() == 1) {
                // SelfDynamicBean tells a follow as show_time, its verb, then uname: the user followed
                o.addProperty("uname", o.get("obj").getAsString());
            }
            if (o.get("type").getAsInt() == 17) {
                // SelfDynamicBean joins a vote as abj《gname》 action role_nick obj content, with nothing between
                o.addProperty("action", " with " + o.get("number").getAsInt() + " " + o.get("desc").getAsString() + " ");
                o.addProperty("obj", o.get("content").getAsString().isEmpty() ? "" : ": ");
            }
        }
        return ok(obj("feeds", arr(Handlers.page(items, r.i("page", 1), 10))));
    }

    /** editor: one user's news (a recommended user picked on the page); else the news of everyone the user follows. */
    private static ApiServer.Reply feedView(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        Set<Integer> whose = new LinkedHashSet<>();
        if (!r.s("editor").trim().isEmpty()) {
            Store.User u = st.user(r.s("editor"));
            if (u != null) {
                whose.add(u.uid);
            }
        } else {
            whose.addAll(r.user.follows);
        }
        List<JsonObject> items = new ArrayList<>();
        for (int uid : whose) {
            items.addAll(activity(st, uid));
        }
        ApiServer.sortDesc(items, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(a.get("time").getAsLong(), b.get("time").getAsLong());
            }
        });
        // need_cosplay carries the page ("0" first), 45 rows a page as the page asks
        int page = Math.max(0, r.i("need_cosplay", 0));
        List<JsonObject> shown = items.subList(Math.min(items.size(), page * 45), Math.min(items.size(), page * 45 + 45));
        return ok(obj("view_list", arr(shown)));
    }

    /** Users worth following: the catalogue's authors, most flowered first; follow tells whether the user follows them. */
    private static ApiServer.Reply recommended(Store st, ApiServer.Req r, String key) {
        final Map<Integer, Integer> flowers = new LinkedHashMap<>();
        for (Store.Game g : st.games.values()) {
            Integer had = flowers.get(g.authorUid);
            flowers.put(g.authorUid, (had == null ? 0 : had) + st.flowersOf(g));
        }
        List<Integer> uids = new ArrayList<>(flowers.keySet());
        Collections.sort(uids, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return flowers.get(b) - flowers.get(a);
            }
        });
        JsonArray out = new JsonArray();
        for (int uid : uids) {
            if (r.user != null && r.user.uid == uid) {
                continue;
            }
            out.add(obj("uid", String.valueOf(uid), "uname", st.nameOf(uid), "avatar", img("avatar" + uid),
                    "follow", r.user != null && r.user.follows.contains(uid) ? 1 : 0));
        }
        return ok(obj(key, out));
    }

    /** The catalogue's notices and, for each author the user follows, one notice per game updated. */
    private static List<JsonObject> noticesOf(Store st, Store.User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : social(st).getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            out.add(obj("id", n.get("id").getAsString(), "uid", "0", "type", 0, "comment_1", n.get("comment_1").getAsString(),
                    "comment_2", "", "value_1", "", "value_2", "", "href_type", 0, "href_url", "",
                    "notice_time", String.valueOf(n.get("notice_time").getAsLong())));
        }
        for (Store.Game g : st.games.values()) {
            if (u.follows.contains(g.authorUid)) {
                out.add(obj("id", "u" + g.gindex + "v" + g.version, "uid", String.valueOf(g.authorUid), "type", 201,
                        "comment_1", g.gname, "comment_2", st.nameOf(g.authorUid), "value_1", String.valueOf(g.gindex),
                        "value_2", String.valueOf(g.authorUid), "href_type", 0, "href_url", "",
                        "notice_time", String.valueOf(g.updateTime)));
            }
        }
        Set<String> read = st.readNotices.get(u.uid);
        for (JsonObject n : out) {
            n.addProperty("status", read != null && read.contains(n.get("id").getAsString()) ? 1 : 0);
            n.addProperty("notice_day", date(Long.parseLong(n.get("notice_time").getAsString()), "yyyy-MM-dd"));
        }
        ApiServer.sortDesc(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Long.parseLong(a.get("notice_time").getAsString()), Long.parseLong(b.get("notice_time").getAsString()));
            }
        });
        return out;
    }

    private static ApiServer.Reply notices(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        // pages start at 1, 20 notices a page
        List<JsonObject> all = noticesOf(st, r.user);
        int page = Math.max(1, r.i("page", 1));
        return ok(obj("notices", arr(all.subList(Math.min(all.size(), (page - 1) * 20), Math.min(all.size(), page * 20)))));
    }

    private static ApiServer.Reply markRead(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        Set<String> read = st.readNotices.get(r.user.uid);
        if (read == null) {
            read = new LinkedHashSet<>();
            st.readNotices.put(r.user.uid, read);
        }
        if (r.key.equals("multi_read_notice")) {
            for (JsonObject n : noticesOf(st, r.user)) {
                read.add(n.get("id").getAsString());
            }
        }
        for (String id : r.s("noticeId").split(",")) {
            if (!id.trim().isEmpty()) {
                read.add(id.trim());
            }
        }
        return ok(new JsonObject());
    }

    // ================================================================ badges

    private static boolean earned(Store st, Store.User u, String condition) {
        switch (condition) {
            case "signed_up":
                return u.registered;
            case "comment":
                for (Store.Comment c : st.comments) {
                    if (c.uid == u.uid) {
                        return true;
                    }
                }
                return false;
            case "flower":
                for (Map<Integer, Integer> m : st.flowers.values()) {
                    if (m.containsKey(u.uid)) {
                        return true;
                    }
                }
                return false;
            case "follow":
                return !u.follows.isEmpty();
            case "vote":
                for (Store.RoleVote v : st.roleVotes) {
                    if (v.uid == u.uid) {
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    /** A system badge (b_type 3, official) as DBadgeInfo reads it. */
    private static JsonObject systemBadge(JsonObject b, Store.User u, boolean got) {
        String bid = b.get("bid").getAsString();
        return obj("id", bid, "bid", bid, "b_level", "1", "b_name", b.get("b_name").getAsString(), "b_type", 3,
                "small_pic", img("badge" + bid), "big_pic", img("badge" + bid), "b_condition", b.get("condition").getAsString(),
                "condition_desc", b.get("condition_desc").getAsString(), "description", b.get("description").getAsString(),
                "uid", got ? String.valueOf(u.uid) : "", "get_time", got ? date(now(), "yyyy-MM-dd") : "", "href_url", "",
                "b_gindex", "0", "gindex", "0", "gname", "", "author_uid", "0", "b_author_uid", "0", "author_name", "", "ctime", "");
    }

    /** The flowers the user gave the game. */
    static int flowersGiven(Store st, Store.User u, Store.Game g) {
        Map<Integer, Integer> given = st.flowers.get(g.gindex);
        return given == null || given.get(u.uid) == null ? 0 : given.get(u.uid);
    }

    /**
     * The game badge the user holds, or null: the highest step of social game_badge_levels (flowers, fewest first;
     * playing reaches the first) reached, named by the game's badges in the same order. Its level counts from the
     * most flowers: the last step is level 1, as the app reads the levels ("1" Gold, "2" Silver, "3" Copper:
     * BadgeApiImpl, BadgeFetcher); b_type = level - 1 (DMyBadge's slots).
     */
    static JsonObject gameBadge(Store st, Store.User u, Store.Game g) {
        int flowers = flowersGiven(st, u, g);
        int step = u.played.containsKey(g.gindex) ? 0 : -1;
        JsonArray steps = social(st).getAsJsonArray("game_badge_levels");
        for (int i = 0; i < steps.size(); i++) {
            if (flowers >= steps.get(i).getAsInt()) {
                step = Math.max(step, i);
            }
        }
        if (step < 0) {
            return null;
        }
        int level = steps.size() - step;
        String bid = String.valueOf(g.gindex);
        return obj("id", bid, "bid", bid, "b_level", String.valueOf(level),
                "b_name", g.badges.size() > step ? g.badges.get(step).getAsString() : g.gname + " fan", "b_type", level - 1,
                "small_pic", img("badge" + bid + "_" + level), "big_pic", img("badge" + bid + "_" + level), "b_condition", "flower",
                "condition_desc", "Send flowers to " + g.gname, "description", "A reader of " + g.gname,
                "uid", String.valueOf(u.uid), "get_time", date(now(), "yyyy-MM-dd"), "href_url", "",
                "b_gindex", bid, "gindex", bid, "gname", g.gname, "author_uid", String.valueOf(g.authorUid),
                "b_author_uid", String.valueOf(g.authorUid), "author_name", st.nameOf(g.authorUid), "ctime", "");
    }

    private static List<JsonObject> systemBadges(Store st, Store.User u, boolean got) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : social(st).getAsJsonArray("badges")) {
            JsonObject b = e.getAsJsonObject();
            if (earned(st, u, b.get("condition").getAsString()) == got) {
                out.add(systemBadge(b, u, got));
            }
        }
        return out;
    }

    private static List<JsonObject> gameBadges(Store st, Store.User u) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Game g : st.games.values()) {
            JsonObject b = gameBadge(st, u, g);
            if (b != null) {
                out.add(b);
            }
        }
        return out;
    }

    private static ApiServer.Reply myBadges(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        return badgeList(st, r.user);
    }

    private static ApiServer.Reply badgeList(Store st, Store.User u) {
        List<JsonObject> system = systemBadges(st, u, true);
        List<JsonObject> games = gameBadges(st, u);
        JsonObject byLevel = new JsonObject();
        for (int level = 1; level <= 3; level++) {
            List<JsonObject> at = new ArrayList<>();
            for (JsonObject b : games) {
                if (b.get("b_level").getAsString().equals(String.valueOf(level))) {
                    at.add(b);
                }
            }
            if (!at.isEmpty()) {
                byLevel.add(String.valueOf(level), arr(at));
            }
        }
        int count = system.size() + games.size();
        return ok(obj("badge_count", count, "user_exp", count * 10, "count", count,
                "badge_list", obj("system", arr(system), "game", byLevel)));
    }

    private static ApiServer.Reply notEarnedBadges(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        return ok(arr(systemBadges(st, r.user, false)));
    }

    /** The badge bid (system, or a game's by its gindex) as the user has it, or as still to earn. */
    private static JsonObject badge(Store st, Store.User u, String bid) {
        for (JsonElement e : social(st).getAsJsonArray("badges")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("bid").getAsString().equals(bid)) {
                return systemBadge(b, u, earned(st, u, b.get("condition").getAsString()));
            }
        }
        Store.Game g = st.game(bid);
        return g == null ? null : gameBadge(st, u, g);
    }

    private static ApiServer.Reply oneBadge(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        JsonObject b = badge(st, r.user, r.s("bid"));
        return b == null ? fail(0, "No such badge") : ok(b);
    }

    private static ApiServer.Reply wearBadge(Store st, ApiServer.Req r, boolean on) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        JsonObject b = badge(st, r.user, r.s("bid"));
        if (b == null) {
            return fail(0, "No such badge");
        }
        String slot = b.get("b_type").getAsInt() == 3 ? "system" : "game";
        Map<String, String> worn = st.wornBadges.get(r.user.uid);
        if (worn == null) {
            worn = new LinkedHashMap<>();
            st.wornBadges.put(r.user.uid, worn);
        }
        if (!on) {
            worn.remove(slot);
            return ok(new JsonObject(), "Taken off");
        }
        if (b.get("uid").getAsString().isEmpty()) {
            return fail(0, "Earn this badge first");
        }
        worn.put(slot, r.s("bid"));
        return ok(new JsonObject(), "Worn");
    }

    private static ApiServer.Reply wornBadges(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        JsonObject list = new JsonObject();
        Map<String, String> worn = st.wornBadges.get(r.user.uid);
        if (worn != null) {
            for (Map.Entry<String, String> e : worn.entrySet()) {
                JsonObject b = badge(st, r.user, e.getValue());
                if (b != null) {
                    list.add(e.getKey(), b);
                }
            }
        }
        return ok(obj("adorn_list", list));
    }

    private static ApiServer.Reply newInfo(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        int unread = 0;
        for (JsonObject n : noticesOf(st, r.user)) {
            unread += n.get("status").getAsInt() == 0 ? 1 : 0;
        }
        Set<Integer> mine = new LinkedHashSet<>();
        for (Store.Comment c : st.comments) {
            if (c.uid == r.user.uid) {
                mine.add(c.cid);
            }
        }
        int at = 0;
        for (Store.Comment c : st.comments) {
            at += c.uid != r.user.uid && mine.contains(c.parentCid) ? 1 : 0;
        }
        int maxLevel = 0;
        List<JsonObject> games = gameBadges(st, r.user);
        for (JsonObject b : games) {
            maxLevel = Math.max(maxLevel, Integer.parseInt(b.get("b_level").getAsString()));
        }
        return ok(obj("notice_count", unread, "at_count", at, "max_level", maxLevel,
                "count", systemBadges(st, r.user, true).size() + games.size()));
    }

    // ================================================================ a user card's Played tab

    /** The catalogue games of a comma list of gindexes, in its order. */
    private static List<Store.Game> gamesIn(Store st, String gindexs) {
        List<Store.Game> out = new ArrayList<>();
        for (String s : gindexs.split(",")) {
            Store.Game g = st.game(s);
            if (g != null) {
                out.add(g);
            }
        }
        return out;
    }

    /**
     * What the user did in each game: the time played (minutes begun, as the card's total), the flowers given, the
     * comments written and whether the game is a favourite ("" hides the mark); the server keeps no shares per user,
     * so share_num is "" (the row hides it).
     */
    private static ApiServer.Reply playedActions(Store st, ApiServer.Req r) {
        Store.User u = st.user(r.s("uid"));
        if (u == null) {
            return fail(0, "No such user");
        }
        JsonObject actions = new JsonObject();
        for (Store.Game g : gamesIn(st, r.s("gindexs"))) {
            Integer seconds = u.played.get(g.gindex);
            int comments = 0;
            for (Store.Comment c : st.comments) {
                comments += c.uid == u.uid && c.gindex == g.gindex ? 1 : 0;
            }
            actions.add(String.valueOf(g.gindex), obj("runtime", String.valueOf(Handlers.minutesBegun(seconds == null ? 0 : seconds)),
                    "runtime_unit", "min", "flower_num", String.valueOf(flowersGiven(st, u, g)), "share_num", "",
                    "comment_num", String.valueOf(comments), "is_fav", u.favs.contains(g.gindex) ? "1" : ""));
        }
        return ok(obj("game_actions", actions));
    }

    /** The user's badge of each game (gameBadge), as PlayGameBadge reads it; a game without one has an empty list. */
    private static ApiServer.Reply playedBadges(Store st, ApiServer.Req r) {
        Store.User u = st.user(r.s("uid"));
        if (u == null) {
            return fail(0, "No such user");
        }
        JsonObject badges = new JsonObject();
        for (Store.Game g : gamesIn(st, r.s("gindexs"))) {
            JsonArray held = new JsonArray();
            JsonObject b = gameBadge(st, u, g);
            if (b != null) {
                // medal_type 2: a game's badge, as the detail page's badge cache (DetailsNewFragment) marks one
                held.add(obj("id", b.get("bid").getAsString(), "medal_name", b.get("b_name").getAsString(),
                        "medal_desc", b.get("description").getAsString(), "medal_pic", b.get("small_pic").getAsString(),
                        "medal_show_pic", b.get("big_pic").getAsString(), "medal_type", 2, "open_time", b.get("get_time").getAsString(),
                        "open_status", "1", "href_url", ApiServer.baseUrl() + "/game/" + g.gindex, "gname", g.gname));
            }
            badges.add(String.valueOf(g.gindex), held);
        }
        return ok(obj("game_badge", badges));
    }

    // ================================================================ roles

    /** The catalogue role (with "gindex" added) of this id, or null. */
    static JsonObject role(Store st, int roleId) {
        for (Store.Game g : st.games.values()) {
            for (JsonElement e : g.roles) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("role_id").getAsInt() == roleId) {
                    JsonObject c = o.deepCopy();
                    c.addProperty("gindex", g.gindex);
                    return c;
                }
            }
        }
        return null;
    }

    private static boolean isLove(JsonObject role) {
        return role.has("love") && role.get("love").getAsBoolean();
    }

    /** The roles of a game (love characters or the others), or of every game when g is null. */
    private static List<JsonObject> roles(Store st, Store.Game g, boolean love) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Game game : st.games.values()) {
            if (g == null || g == game) {
                for (JsonElement e : game.roles) {
                    JsonObject c = role(st, e.getAsJsonObject().get("role_id").getAsInt());
                    if (isLove(c) == love) {
                        out.add(c);
                    }
                }
            }
        }
        return out;
    }

    private static int votesOf(Store st, JsonObject role, long since, int uid) {
        int n = since == 0 && uid == 0 && role.has("votes") ? role.get("votes").getAsInt() : 0;
        for (Store.RoleVote v : st.roleVotes) {
            if (v.roleId == role.get("role_id").getAsInt() && v.time >= since && (uid == 0 || v.uid == uid)) {
                n += v.votes;
            }
        }
        return n;
    }

    private static long monthStart() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    /** A role as BastManInfo reads it. */
    private static JsonObject bestMan(Store st, JsonObject role, int page) {
        int id = role.get("role_id").getAsInt();
        Set<Integer> voters = new LinkedHashSet<>();
        for (Store.RoleVote v : st.roleVotes) {
            if (v.roleId == id) {
                voters.add(v.uid);
            }
        }
        return obj("role_id", String.valueOf(id), "role_nick", role.get("role_name").getAsString(),
                "role_img_url", img("role" + id), "remark", role.has("remark") ? role.get("remark").getAsString() : "",
                "vote_total", String.valueOf(votesOf(st, role, 0, 0)), "month_bestman", 0, "bestman_num", voters.size(),
                "vote_month", votesOf(st, role, monthStart(), 0) + (role.has("votes") ? role.get("votes").getAsInt() : 0),
                "role_music", new JsonArray(), "page", page, "bestman_copy", "",
                // no contest or hall-of-fame entry here; GameLoveWallAdapter and VoicePagerAdapter read match_info's url
                "match_info", obj("url", "", "title", ""), "celebrity_info", obj("match_issue", "", "is_previous", 0));
    }

    private static ApiServer.Reply roleList(Store st, ApiServer.Req r) {
        Store.Game g = st.game(r.s("gindex"));
        if (g == null) {
            return fail(-1, "No such game");
        }
        // 10 roles a page, pages from 1
        List<JsonObject> all = roles(st, g, false);
        int page = Math.max(1, r.i("page", 1));
        JsonArray out = new JsonArray();
        for (JsonObject role : all.subList(Math.min(all.size(), (page - 1) * 10), Math.min(all.size(), page * 10))) {
            out.add(bestMan(st, role, page));
        }
        return ok(obj("count", all.size(), "role", out));
    }

    private static ApiServer.Reply allRoles(Store st, ApiServer.Req r) {
        Store.Game g = st.game(r.s("gindex"));
        JsonObject picked = role(st, r.i("role_id", 0));
        if (g == null && picked != null) {
            g = st.games.get(picked.get("gindex").getAsInt());
        }
        if (g == null) {
            return fail(-1, "No such game");
        }
        JsonArray out = new JsonArray();
        for (JsonObject role : roles(st, g, false)) {
            out.add(bestMan(st, role, 1));
        }
        return ok(obj("count", out.size(), "check_res", g.checkRes, "role", out));
    }

    /** The card level (1 orange .. 4 gold) that this many votes earn, 0 for none. */
    private static int cardLevel(Store st, int votes) {
        int level = 0;
        JsonArray steps = social(st).getAsJsonArray("card_levels");
        for (int i = 0; i < steps.size(); i++) {
            if (votes >= steps.get(i).getAsInt()) {
                level = i + 1;
            }
        }
        return level;
    }

    private static ApiServer.Reply startVote(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        JsonObject role = role(st, r.i("role_id", 0));
        if (role == null || isLove(role)) {
            return fail(0, "No such character");
        }
        int num = r.i("coin_num", 0);
        String kind = r.s("vote_type");
        JsonObject gifts = social(st).getAsJsonObject("bestman_gifts");
        int ratio = kind.equals("flower") ? gifts.get("flower_ratio").getAsInt()
                : kind.equals("point") ? gifts.get("point_ratio").getAsInt() : 0;
        if (ratio == 0 || num < ratio) {
            return fail(0, "Choose a gift to vote with");
        }
        if (kind.equals("flower")) {
            if (num > r.user.flowers) {
                return fail(0, "Not enough flowers");
            }
            r.user.flowers -= num;
        }
        int before = cardLevel(st, votesOf(st, role, 0, r.user.uid));
        addVote(st, r.user, role, kind, num, num / ratio, r.s("role_words"));
        int after = cardLevel(st, votesOf(st, role, 0, r.user.uid));
        // card_status 1: this vote earned a new card (or a higher one)
        return ApiServer.Reply.json(ApiServer.env(1, after > before ? "You earned a new card!" : "Voted",
                obj("card_level", after, "card_status", after > before ? 1 : 0)));
    }

    /**
     * The users who voted for the role since the time, most votes first: uid -> their votes; words gets each voter's
     * last words.
     */
    private static Map<Integer, Integer> voters(Store st, int roleId, long since, Map<Integer, String> words) {
        final Map<Integer, Integer> byUser = new LinkedHashMap<>();
        for (Store.RoleVote v : st.roleVotes) {
            if (v.roleId == roleId && v.time >= since) {
                Integer had = byUser.get(v.uid);
                byUser.put(v.uid, (had == null ? 0 : had) + v.votes);
                if (!v.words.isEmpty()) {
                    words.put(v.uid, v.words);
                }
            }
        }
        List<Integer> uids = new ArrayList<>(byUser.keySet());
        Collections.sort(uids, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return byUser.get(b) - byUser.get(a);
            }
        });
        Map<Integer, Integer> sorted = new LinkedHashMap<>();
        for (int uid : uids) {
            sorted.put(uid, byUser.get(uid));
        }
        return sorted;
    }

    private static ApiServer.Reply voteRank(Store st, ApiServer.Req r, boolean week) {
        JsonObject role = role(st, r.i("role_id", 0));
        if (role == null) {
            return fail(0, "No such character");
        }
        Map<Integer, String> words = new LinkedHashMap<>();
        Map<Integer, Integer> byUser = voters(st, role.get("role_id").getAsInt(), week ? now() - 7L * 86400 : 0, words);
        JsonArray rank = new JsonArray();
        JsonArray own = new JsonArray();
        for (int uid : byUser.keySet()) {
            JsonObject o = obj("uid", uid, "uname", st.nameOf(uid), "avatar", img("avatar" + uid), "score", byUser.get(uid),
                    "vote_count", byUser.get(uid), "author_level", 0, "user_level", 1, "badge", new JsonArray(),
                    "itsme", r.user != null && r.user.uid == uid ? 1 : 0,
                    "words", words.containsKey(uid) ? words.get(uid) : "", "words_mark", words.containsKey(uid) ? 1 : 0);
            rank.add(o);
            if (r.user != null && r.user.uid == uid) {
                own.add(o);
            }
        }
        return ok(obj("rank", rank, "own", own));
    }

    private static ApiServer.Reply roleWords(Store st, ApiServer.Req r) {
        Store.Game g = st.game(r.s("gindex"));
        if (g == null) {
            return fail(-1, "No such game");
        }
        JsonArray out = new JsonArray();
        for (int i = st.roleVotes.size() - 1; i >= 0; i--) {
            Store.RoleVote v = st.roleVotes.get(i);
            if (v.gindex == g.gindex && !v.words.isEmpty()) {
                out.add(obj("uid", String.valueOf(v.uid), "uname", st.nameOf(v.uid), "words", v.words));
            }
        }
        return ok(obj("words", out));
    }

    /** The home tab's roles rank (get_all_rank_info with title_type 3): BestManResponse {is_end, bestman_match_url, games:[RoleInfo]}. */
    static ApiServer.Reply roleRank(Store st, ApiServer.Req r) {
        final Map<JsonObject, Integer> votes = new LinkedHashMap<>();
        for (JsonObject role : roles(st, null, false)) {
            votes.put(role, votesOf(st, role, 0, 0));
        }
        List<JsonObject> sorted = new ArrayList<>(votes.keySet());
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return votes.get(b) - votes.get(a);
            }
        });
        int page = Math.max(1, r.i("page", 1));
        int limit = Math.max(1, r.i("limit", 10));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(sorted.size(), page * limit); i++) {
            JsonObject role = sorted.get(i);
            Store.Game g = st.games.get(role.get("gindex").getAsInt());
            int id = role.get("role_id").getAsInt();
            JsonObject o = obj("rank_order", i + 1, "gindex", String.valueOf(g.gindex), "gname", g.gname,
                    "role_img_url", img("role" + id), "vote_total", votes.get(role), "role_nick", role.get("role_name").getAsString(),
                    "role_id", id, "role_music", new JsonArray());
            for (Store.RoleVote v : st.roleVotes) {
                if (v.roleId == id && !v.words.isEmpty()) {
                    o.add("word", obj("uid", String.valueOf(v.uid), "uname", st.nameOf(v.uid), "avatar", img("avatar" + v.uid), "words", v.words));
                }
            }
            out.add(o);
        }
        return ok(obj("is_end", page * limit >= sorted.size(), "bestman_match_url", "", "games", out));
    }

    // ================================================================ cards

    /** The user's cards: one per role voted for, at the level its votes earned; level 5 holds the love characters voted for. */
    private static List<JsonObject> cardsOf(Store st, Store.User u) {
        List<JsonObject> out = new ArrayList<>();
        Integer worn = st.wornCards.get(u.uid);
        for (Store.Game g : st.games.values()) {
            for (JsonElement e : g.roles) {
                JsonObject role = role(st, e.getAsJsonObject().get("role_id").getAsInt());
                int id = role.get("role_id").getAsInt();
                int mine = votesOf(st, role, 0, u.uid);
                int level = isLove(role) ? (mine > 0 ? 5 : 0) : cardLevel(st, mine);
                if (level == 0) {
                    continue;
                }
                long last = 0;
                for (Store.RoleVote v : st.roleVotes) {
                    last = v.uid == u.uid && v.roleId == id ? Math.max(last, v.time) : last;
                }
                out.add(obj("card_level", level, "gindex", String.valueOf(g.gindex), "gname", g.gname, "role_id", id,
                        "role_img_url", img("role" + id), "role_music", new JsonArray(), "role_nick", role.get("role_name").getAsString(),
                        "remark", role.has("remark") ? role.get("remark").getAsString() : "",
                        "update_time", String.valueOf(last), "wear", worn != null && worn == id ? 1 : 0));
            }
        }
        return out;
    }

    private static ApiServer.Reply myCards(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        int level = r.i("card_level", 1);
        List<JsonObject> at = new ArrayList<>();
        for (JsonObject c : cardsOf(st, r.user)) {
            if (c.get("card_level").getAsInt() == level) {
                at.add(c);
            }
        }
        // 10 cards a page, pages from 1
        int page = Math.max(1, r.i("page", 1));
        return ok(obj("count", at.size(), "card_info", arr(at.subList(Math.min(at.size(), (page - 1) * 10), Math.min(at.size(), page * 10)))));
    }

    private static ApiServer.Reply wearCard(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        int id = r.i("role_id", 0);
        boolean held = false;
        for (JsonObject c : cardsOf(st, r.user)) {
            held |= c.get("role_id").getAsInt() == id;
        }
        if (!held) {
            return fail(0, "You have no such card");
        }
        if (r.i("wear", 0) == 1) {
            st.wornCards.put(r.user.uid, id);
        } else if (Integer.valueOf(id).equals(st.wornCards.get(r.user.uid))) {
            st.wornCards.remove(r.user.uid);
        }
        return ok(new JsonObject());
    }

    private static ApiServer.Reply userCards(Store st, ApiServer.Req r) {
        Store.User u = st.user(r.s("uid"));
        if (u == null) {
            return fail(0, "No such user");
        }
        String[] names = {"chengka", "hongka", "yinka", "jinka", "yiaizhimingka"};
        List<JsonObject> all = cardsOf(st, u);
        JsonObject groups = new JsonObject();
        for (int level = 1; level <= 5; level++) {
            List<JsonObject> at = new ArrayList<>();
            for (JsonObject c : all) {
                if (c.get("card_level").getAsInt() == level) {
                    at.add(c);
                }
            }
            groups.add(names[level - 1], obj("list", arr(at)));
        }
        return ok(obj("all_count", all.size(), "list", groups));
    }

    // ================================================================ characters

    private static ApiServer.Reply charactersInfo(Store st, ApiServer.Req r) {
        Store.Game g = st.game(r.s("gindex"));
        if (g == null) {
            return ApiServer.Reply.json(obj("message", "No such game", "retCode", "0", "data", new JsonArray()));
        }
        JsonArray out = new JsonArray();
        for (JsonObject role : roles(st, g, true)) {
            int id = role.get("role_id").getAsInt();
            int lucky = 0;
            for (Store.RoleVote v : st.roleVotes) {
                lucky += v.roleId == id ? v.votes : 0;
            }
            JsonArray cards = new JsonArray();
            cards.add(img("character_card" + id));
            out.add(obj("character_status", 1, "activity_img", img("character_activity" + id),
                    "card_characters_img", img("character_card" + id), "character_id", id,
                    "character_img_url", img("role" + id), "character_nick", role.get("role_name").getAsString(),
                    "works_surface_img", img("role" + id), "works_background_img", img("character_back" + id),
                    "gindexNum", votesOf(st, role, 0, 0), "totalLuckyNum", lucky, "card_img", cards,
                    "painter", st.nameOf(g.authorUid), "designer", st.nameOf(g.authorUid), "share_img_url", img("role" + id)));
        }
        return ApiServer.Reply.json(obj("message", "", "retCode", "1", "data", out));
    }

    private static long dayStart() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    /** Tickets: the catalogue's daily allowance less the tickets the user voted with today. */
    private static int ticketsLeft(Store st, Store.User u) {
        int used = 0;
        for (Store.RoleVote v : st.roleVotes) {
            used += v.uid == u.uid && v.kind.equals("ticket") && v.time >= dayStart() ? v.num : 0;
        }
        return Math.max(0, social(st).get("character_tickets_daily").getAsInt() - used);
    }

    private static int votedToday(Store st, Store.User u, int roleId) {
        int n = 0;
        for (Store.RoleVote v : st.roleVotes) {
            n += v.uid == u.uid && v.roleId == roleId && v.kind.equals("ticket") && v.time >= dayStart() ? v.votes : 0;
        }
        return n;
    }

    private static JsonObject loveCharacter(Store st, String id) {
        try {
            JsonObject role = role(st, Integer.parseInt(id.trim()));
            return role != null && isLove(role) ? role : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static ApiServer.Reply characterFacts(Store st, ApiServer.Req r) {
        JsonObject role = loveCharacter(st, r.s("cid"));
        if (role == null) {
            return ApiServer.Reply.json(obj("retCode", "0", "message", "No such character", "data", new JsonArray()));
        }
        Store.Game g = st.games.get(role.get("gindex").getAsInt());
        JsonArray facts = new JsonArray();
        facts.add(obj("name", "Name", "value", role.get("role_name").getAsString()));
        facts.add(obj("name", "Story", "value", g.gname));
        facts.add(obj("name", "About", "value", role.has("remark") ? role.get("remark").getAsString() : ""));
        facts.add(obj("name", "Votes", "value", String.valueOf(votesOf(st, role, 0, 0))));
        return ApiServer.Reply.json(obj("retCode", "1", "message", "", "data", facts));
    }

    private static ApiServer.Reply characterRank(Store st, ApiServer.Req r, boolean week) {
        JsonObject role = loveCharacter(st, r.s("character_id"));
        if (role == null) {
            return ApiServer.Reply.json(obj("retCode", "0", "message", "No such character", "data", new JsonArray()));
        }
        Map<Integer, String> words = new LinkedHashMap<>();
        Map<Integer, Integer> byUser = voters(st, role.get("role_id").getAsInt(), week ? now() - 7L * 86400 : 0, words);
        JsonArray out = new JsonArray();
        for (int uid : byUser.keySet()) {
            out.add(obj("uid", uid, "uname", st.nameOf(uid), "avatar", img("avatar" + uid), "pendant_img", "",
                    "author_level", "0", "user_level", "1", "luck_num_total", String.valueOf(byUser.get(uid)),
                    "comment", words.containsKey(uid) ? words.get(uid) : "", "comment_mark", words.containsKey(uid) ? 1 : 0,
                    "self_mark", r.user != null && r.user.uid == uid ? 1 : 0, "badge", new JsonArray()));
        }
        return ApiServer.Reply.json(obj("retCode", "1", "message", "", "data", out));
    }

    /** vote_type 10: flowers (spent from the user's); any other: tickets, within the daily allowance and the per-character limit. */
    private static ApiServer.Reply characterVote(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        JsonObject role = loveCharacter(st, r.s("character_id"));
        int num = r.i("vote_num", 0);
        String kind = r.i("vote_type", 0) == 10 ? "flower" : "ticket";
        String refusal = role == null ? "No such character" : num <= 0 ? "Choose how many votes" : null;
        if (refusal == null && kind.equals("flower") && num > r.user.flowers) {
            refusal = "Not enough flowers";
        }
        if (refusal == null && kind.equals("ticket") && num > ticketsLeft(st, r.user)) {
            refusal = "Not enough tickets";
        }
        if (refusal == null && kind.equals("ticket")
                && votedToday(st, r.user, role.get("role_id").getAsInt()) + num > social(st).get("character_votes_daily_max").getAsInt()) {
            refusal = "That is all the votes for today";
        }
        if (refusal != null) {
            return ApiServer.Reply.json(obj("retCode", "0", "message", refusal));
        }
        if (kind.equals("flower")) {
            r.user.flowers -= num;
        }
        addVote(st, r.user, role, kind, num, num, r.s("comment"));
        return ApiServer.Reply.json(obj("retCode", "1", "message", "Voted"));
    }

    /** Keeps the user's vote for the role: num of the gift kind, worth votes, with the user's words. */
    private static void addVote(Store st, Store.User user, JsonObject role, String kind, int num, int votes, String words) {
        Store.RoleVote v = new Store.RoleVote();
        v.uid = user.uid;
        v.roleId = role.get("role_id").getAsInt();
        v.gindex = role.get("gindex").getAsInt();
        v.kind = kind;
        v.num = num;
        v.votes = votes;
        v.words = words;
        v.time = now();
        st.roleVotes.add(v);
    }

    private static ApiServer.Reply characterToday(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        JsonObject role = loveCharacter(st, r.s("character_id"));
        int today = role == null ? 0 : votedToday(st, r.user, role.get("role_id").getAsInt());
        return ApiServer.Reply.json(obj("retCode", "1", "message", "",
                "data", obj("single_max", social(st).get("character_votes_daily_max").getAsInt(), "vote_num", today)));
    }

    // ================================================================ coupons

    /** A signed-up user's trial coupons: the catalogue's trials, each running its hours from the first look. */
    private static ApiServer.Reply trialList(Store st, ApiServer.Req r) {
        if (r.user == null || !r.user.registered) {
            return fail(-2, "token invalid");
        }
        JsonArray mine = st.trials.get(r.user.uid);
        if (mine == null) {
            mine = new JsonArray();
            for (JsonElement e : social(st).getAsJsonArray("trials")) {
                mine.add(obj("gindex", e.getAsJsonObject().get("gindex").getAsInt(),
                        "end", now() + e.getAsJsonObject().get("hours").getAsLong() * 3600));
            }
            st.trials.put(r.user.uid, mine);
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : mine) {
            Store.Game g = st.games.get(e.getAsJsonObject().get("gindex").getAsInt());
            long end = e.getAsJsonObject().get("end").getAsLong();
            if (g != null && end > now()) {
                list.add(obj("if_complete", g.complete, "gindex", String.valueOf(g.gindex), "gname", g.gname,
                        "real_thumb", img("game" + g.gindex), "release_word_sum", String.valueOf(g.wordSum), "count_down", end,
                        "author_name", st.nameOf(g.authorUid), "version", String.valueOf(g.version), "size", g.size));
            }
        }
        return ok(obj("list", list));
    }

    /** The games a signed-up user was given: the catalogue's welcome gifts, 10 a page. */
    private static ApiServer.Reply giftGames(Store st, ApiServer.Req r) {
        if (r.user == null || !r.user.registered) {
            return fail(-2, "token invalid");
        }
        List<Store.Game> given = new ArrayList<>();
        for (JsonElement e : social(st).getAsJsonArray("gift_games")) {
            Store.Game g = st.games.get(e.getAsInt());
            if (g != null) {
                given.add(g);
            }
        }
        return ok(obj("count", given.size(), "mark", "", "list", arr(Handlers.cards(st, Handlers.page(given, r.i("page", 1), 10), r.user))));
    }

    /** The user's vouchers; a signed-up user gets the catalogue's vouchers at the first look. */
    static JsonArray vouchersOf(Store st, Store.User u) {
        JsonArray mine = st.vouchers.get(u.uid);
        if (mine == null) {
            mine = new JsonArray();
            if (u.registered) {
                for (JsonElement e : social(st).getAsJsonArray("vouchers")) {
                    JsonObject v = e.getAsJsonObject();
                    mine.add(obj("voucher_id", v.get("voucher_id").getAsString(), "name", v.get("name").getAsString(),
                            "voucher_type", v.get("voucher_type").getAsInt(), "voucher_count", v.get("voucher_count").getAsInt(), "end", now() + v.get("days").getAsLong() * 86400,
                            "used", 0));
                }
            }
            st.vouchers.put(u.uid, mine);
        }
        return mine;
    }

    /** type 0 unused (still valid), 1 used, 2 overdue (unused, past the end). */
    private static ApiServer.Reply voucherList(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        int type = r.i("type", 0);
        JsonArray out = new JsonArray();
        for (JsonElement e : vouchersOf(st, r.user)) {
            JsonObject v = e.getAsJsonObject();
            int used = v.get("used").getAsInt();
            int left = v.get("voucher_count").getAsInt() - used;
            boolean over = v.get("end").getAsLong() < now();
            int n = type == 1 ? used : type == 2 ? (over ? left : 0) : (over ? 0 : left);
            if (n > 0) {
                out.add(obj("voucher_id", v.get("voucher_id").getAsString(), "name", v.get("name").getAsString(),
                        "voucher_count", n, "end_date", date(v.get("end").getAsLong(), "yyyy-MM-dd")));
            }
        }
        return ok(obj("list", out));
    }

    // ================================================================ season

    /** The season's page (config "season"): its entries, most flowered first. */
    private static ApiServer.Reply seasonPage(Store st) {
        JsonObject season = social(st).getAsJsonObject("season");
        final List<Store.Game> entries = new ArrayList<>();
        for (JsonElement e : season.getAsJsonArray("games")) {
            Store.Game g = st.games.get(e.getAsInt());
            if (g != null) {
                entries.add(g);
            }
        }
        final Store store = st;
        Collections.sort(entries, new Comparator<Store.Game>() {
            @Override
            public int compare(Store.Game a, Store.Game b) {
                return store.flowersOf(b) - store.flowersOf(a);
            }
        });
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(season.get("title").getAsString()).append("</title></head><body><h3>")
                .append(season.get("title").getAsString()).append("</h3><ol>");
        for (Store.Game g : entries) {
            html.append("<li class=\"entry\" data-gindex=\"").append(g.gindex).append("\">").append(g.gname)
                    .append(" by ").append(st.nameOf(g.authorUid)).append(" - ").append(st.flowersOf(g)).append(" flowers</li>");
        }
        html.append("</ol></body></html>");
        return ApiServer.bytes(html.toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}
