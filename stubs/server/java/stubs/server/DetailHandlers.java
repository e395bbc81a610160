/*
 * Part of the local stand-in for the app's web API (see ApiServer): game detail extras: dubbing and mods, reports, roles and votes on the detail page, share rewards, the flower rank's recent visitors.
 * Reached from Handlers.handle for the keys that Handlers does not serve; returns null for a key that
 * is not served here.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.ApiServer.fail;
import static stubs.server.ApiServer.obj;
import static stubs.server.ApiServer.ok;

class DetailHandlers {

    static ApiServer.Reply handle(Store st, ApiServer.Req r) throws Exception {
        switch (r.key) {
            // ---- dubbing: the game's official voice mod (DetailsRemoteDataSource, wwwUrl + /wmodapi/interapi/v3/game/...)
            case "check_game_offical_audio":    // WmodIsOpenData {isopen, modid}
                return officialAudio(st, r);
            case "get_audio_manage":            // WmodManagementData {size, mod_name, cv_list:[{role_name, role_id, auer_name}]}
                return audioManage(st, r);
            case "create_group":                // GroupData(JSONObject) (read from the raw body: status 1 = data, else msg)
                return createGroup(st, r);
            case "get_download_mark":           // WmodDialogMessageData {mark}
                return downloadMark(st, r);
            // ---- dub groups and roles (wmodGame + /...: ReportDataSourceImpl, GameReportRepository)
            case "get_user_group_list":         // DubUserGroupData {count, list:[{group_id, group_name, create_time}]}
                return groupList(st, r);
            case "get_group_role_list":         // GameReportDubRoleList {count, list:[{role_id, name, recommend_wmod}]}
                return groupRoles(st, r);
            // ---- reports (apiApart report/v1/gameReport/...: ReportDataSourceImpl, ReportRepositoryImpl, GameReportRepository)
            case "get_game_report_season":      // GameReportListData {list:{game_report_season, badge_report_season, wmod_report_season, comment_report_season}}
                return reportSeasons();
            case "game_report_submit_post":     // signed POST; status only, the server keeps the report
                return reportSubmit(st, r);
            // ---- detail page's activity tip (DetailsRemoteDataSource.getActTip, ActivityBean)
            case "get_act_tip":
                return actTip(st, r);
            // ---- share rewards (GameShareApiImpl.getShareAwardConf: ShareFlowerInfo(JSONObject data))
            case "share_award_conf":
                return shareAward(st, r);
            // ---- the share dialog's reward rows (GameShareApiImpl.getAllShareAwardConf): ShareRewardResponse {"1", "2", "3"}
            case "all_share_award_conf":
                return allShareAwards(st);
            // ---- the flower rank's "Recent visitors": the detail page's visit (GameDetailNetwork.getReadFlag, status only)
            case "set_visit_me_get":
                return visit(st, r);
            case "visit_game_list":             // data {visitInfo:[VisitorBean {gindex, userId, userName, visitTime, userImg}]} (RankFlowerRemote.fetchVisitors, VisitorApi)
                return visitors(st, r);
            default:
                return null;
        }
    }

    // ================================================================ dubbing

    private static JsonObject dubOf(Store st, ApiServer.Req r) {
        Store.Game g = st.game(r.s("gindex"));
        return g == null ? null : g.dub;
    }

    private static String roleName(Store.Game g, int roleId) {
        for (JsonElement e : g.roles) {
            if (e.getAsJsonObject().get("role_id").getAsInt() == roleId) {
                return e.getAsJsonObject().get("role_name").getAsString();
            }
        }
        return "";
    }

    private static ApiServer.Reply officialAudio(Store st, ApiServer.Req r) {
        JsonObject dub = dubOf(st, r);
        return ok(obj("isopen", dub != null, "modid", dub == null ? 0 : dub.get("mod_id").getAsInt()));
    }

    private static ApiServer.Reply audioManage(Store st, ApiServer.Req r) {
        JsonObject dub = dubOf(st, r);
        if (dub == null) {
            return fail(0, "This game has no dubbing");
        }
        Store.Game g = st.game(r.s("gindex"));
        JsonArray cv = new JsonArray();
        for (JsonElement e : dub.getAsJsonArray("cast")) {
            int rid = e.getAsJsonObject().get("role_id").getAsInt();
            cv.add(obj("role_name", roleName(g, rid), "role_id", rid, "auer_name", e.getAsJsonObject().get("cv").getAsString()));
        }
        return ok(obj("size", dub.get("size").getAsString(), "mod_name", dub.get("mod_name").getAsString(), "cv_list", cv));
    }

    private static ApiServer.Reply createGroup(Store st, ApiServer.Req r) {
        JsonObject dub = dubOf(st, r);
        if (dub == null || dub.get("mod_id").getAsInt() != r.i("wid", 0)) {
            return fail(0, "No such dubbing");
        }
        Store.Game g = st.game(r.s("gindex"));
        String ver = dub.get("ver").getAsString();
        JsonArray list = new JsonArray();
        for (JsonElement e : dub.getAsJsonArray("cast")) {
            int rid = e.getAsJsonObject().get("role_id").getAsInt();
            String modId = dub.get("mod_id").getAsString() + "_" + rid;
            list.add(obj("roleName", roleName(g, rid), "roleId", String.valueOf(rid),
                    "audioUserName", e.getAsJsonObject().get("cv").getAsString(), "wmodId", modId,
                    "modUrl", "/wmod/" + g.guid + "/" + modId + ".zip", "modVer", ver, "wmodName", dub.get("mod_name").getAsString()));
        }
        return ok(obj("gindex", String.valueOf(g.gindex), "guid", g.guid, "cdn_url", ApiServer.baseUrl() + "/res/",
                "gver", String.valueOf(g.version), "group_name", dub.get("mod_name").getAsString(),
                "groupId", dub.get("group_id").getAsString(), "group_ver", ver, "storyId", String.valueOf(g.gindex),
                "roleCount", list.size(), "gTime", String.valueOf(g.updateTime), "list", list));
    }

    private static ApiServer.Reply downloadMark(Store st, ApiServer.Req r) {
        JsonObject dub = dubOf(st, r);
        if (dub == null) {
            return fail(0, "This game has no dubbing");
        }
        return ok(obj("mark", dub.get("mark").getAsString()));
    }

    private static ApiServer.Reply groupList(Store st, ApiServer.Req r) {
        JsonObject dub = dubOf(st, r);
        JsonArray list = new JsonArray();
        if (dub != null) {
            Store.Game g = st.game(r.s("gindex"));
            list.add(obj("group_id", dub.get("group_id").getAsString(), "group_name", dub.get("mod_name").getAsString(),
                    "create_time", String.valueOf(g.updateTime)));
        }
        return ok(obj("count", list.size(), "list", list));
    }

    private static ApiServer.Reply groupRoles(Store st, ApiServer.Req r) {
        JsonObject dub = dubOf(st, r);
        JsonArray list = new JsonArray();
        if (dub != null && dub.get("group_id").getAsString().equals(r.s("group_id")) && r.i("page", 1) == 1) {
            Store.Game g = st.game(r.s("gindex"));
            for (JsonElement e : dub.getAsJsonArray("cast")) {
                int rid = e.getAsJsonObject().get("role_id").getAsInt();
                list.add(obj("role_id", String.valueOf(rid), "name", roleName(g, rid),
                        "recommend_wmod", dub.get("mod_id").getAsString() + "_" + rid));
            }
        }
        return ok(obj("count", list.size(), "list", list));
    }

    // ================================================================ reports

    private static JsonArray reasons(String... msgs) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < msgs.length; i++) {
            a.add(obj("id", i + 1, "msg", msgs[i]));
        }
        return a;
    }

    private static ApiServer.Reply reportSeasons() {
        JsonArray game = reasons("Copied from another work", "Offensive content", "Unfinished or broken", "Other");
        return ok(obj("list", obj("game_report_season", game,
                "badge_report_season", reasons("Badge does not match the work", "Other"),
                "wmod_report_season", reasons("Poor sound", "Voice does not fit the role", "Other"),
                "comment_report_season", reasons("Spam or ads", "Abuse", "Spoilers", "Other"))));
    }

    private static ApiServer.Reply reportSubmit(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        if (st.game(r.s("gindex")) == null) {
            return fail(-1, "No such game");
        }
        if (r.s("report_reason").trim().isEmpty()) {
            return fail(0, "Choose a reason");
        }
        if (!r.s("cid").isEmpty() && st.comment(r.s("cid")) == null) {
            return fail(0, "No such comment");
        }
        Map<String, String> rep = new LinkedHashMap<>();
        rep.put("uid", String.valueOf(r.user.uid));
        for (String k : new String[]{"gindex", "type", "report_reason", "report_comment", "bid", "wid", "roleid", "cid"}) {
            rep.put(k, r.s(k));
        }
        synchronized (st) {
            st.reports.add(rep);
        }
        return ok(new JsonObject(), "Thank you, the report was sent");
    }

    // ================================================================ detail page extras

    /** No catalogue game runs a discount or an activity: the tip is refused, so the cover shows none. */
    private static ApiServer.Reply actTip(Store st, ApiServer.Req r) {
        return st.game(r.s("gindex")) == null ? fail(-1, "No such game") : fail(0, "No activity for this game");
    }

    /** The reward for sharing a game: every 4th share gives a wild flower and 10 points, at most 5 flowers a day. */
    private static ApiServer.Reply shareAward(Store st, ApiServer.Req r) {
        if (st.game(r.s("gindex")) == null) {
            return fail(-1, "No such game");
        }
        return ok(obj("integral_flower_info", obj("share_num", 4, "wild_flower_count", 1, "integral_count", 10),
                "share_max", obj("maxFlower", 5, "getmax", "0")));
    }

    /** The rewards of the day's first, second and third share (catalog.json share_awards; wild flowers in hundredths). */
    private static ApiServer.Reply allShareAwards(Store st) {
        JsonObject o = new JsonObject();
        JsonArray awards = st.catalog.getAsJsonArray("share_awards");
        for (int i = 0; i < awards.size(); i++) {
            JsonObject a = awards.get(i).getAsJsonObject();
            o.add(String.valueOf(i + 1), obj("wild_flower_count", a.get("wild_flower_count").getAsString(),
                    "integral_count", a.get("integral_count").getAsString()));
        }
        return ok(o);
    }

    /**
     * game_badge_list: the game's badges (catalog.json badges, one a level), each earned by the flowers of its step
     * (social game_badge_levels, fewest first; the last is level 1) as "My badges" counts them; receive_status -1 = held
     * (the level held and those of fewer flowers), 0 = not yet.
     */
    static ApiServer.Reply gameBadges(Store st, ApiServer.Req r) {
        Store.Game g = st.game(r.s("gindex"));
        if (g == null) {
            return fail(-1, "No such game");
        }
        JsonObject held = r.user == null ? null : SocialHandlers.gameBadge(st, r.user, g);
        int heldLevel = held == null ? 0 : held.get("b_level").getAsInt();
        JsonArray steps = st.catalog.getAsJsonObject("social").getAsJsonArray("game_badge_levels");
        JsonArray list = new JsonArray();
        for (int i = 0; i < g.badges.size() && i < steps.size(); i++) {
            int level = steps.size() - i;
            int flowers = steps.get(i).getAsInt();
            String pic = ApiServer.img("badge" + g.gindex + "_" + level);
            list.add(obj("id", String.valueOf(g.gindex), "bid", String.valueOf(g.gindex), "b_type", String.valueOf(level - 1),
                    "b_level", String.valueOf(level), "b_name", g.badges.get(i).getAsString(), "small_pic", pic, "big_pic", pic,
                    "b_condition", "flower", "condition_desc", "Send " + flowers + " flower(s) to " + g.gname,
                    "description", "A reader of " + g.gname, "is_show", "1", "receive_type", "0", "receive_stime", "",
                    "receive_etime", "", "receive_status", heldLevel > 0 && level >= heldLevel ? -1 : 0, "condition_value", flowers, "flower", flowers));
        }
        return ok(obj("badge_list", list));
    }

    // ================================================================ recent visitors

    /** A signed-in user's visit to the game's detail page is kept (the latest per user); a guest's is not. */
    private static ApiServer.Reply visit(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        Store.Game g = st.game(r.s("gindex"));
        if (g == null) {
            return fail(-1, "No such game");
        }
        if (r.user.registered) {
            synchronized (st) {
                LinkedHashMap<Integer, Long> byUser = st.visits.get(g.gindex);
                if (byUser == null) {
                    st.visits.put(g.gindex, byUser = new LinkedHashMap<>());
                }
                byUser.remove(r.user.uid);      // moved to the end: the latest visit
                byUser.put(r.user.uid, ApiServer.now());
            }
        }
        return ok(new JsonObject());
    }

    /** The game's visitors, the latest first; visitTime in seconds, as VisitorBean reads it. */
    private static ApiServer.Reply visitors(Store st, ApiServer.Req r) {
        Store.Game g = st.game(r.s("gindex"));
        if (g == null) {
            return fail(-1, "No such game");
        }
        List<Map.Entry<Integer, Long>> seen;
        synchronized (st) {
            LinkedHashMap<Integer, Long> byUser = st.visits.get(g.gindex);
            seen = byUser == null ? new ArrayList<>() : new ArrayList<>(byUser.entrySet());
        }
        Collections.reverse(seen);
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Long> e : seen) {
            int uid = e.getKey();
            list.add(obj("gindex", g.gindex, "userId", String.valueOf(uid), "userName", st.nameOf(uid),
                    "visitTime", String.valueOf(e.getValue()), "userImg", ApiServer.img("avatar" + uid)));
        }
        return ok(obj("visitInfo", list));
    }

    // ================================================================ fine comments

    /** comment_great / uncomment_great: only the game's author marks (type 1 until categorized) or unmarks a fine comment. */
    static ApiServer.Reply markFine(Store st, ApiServer.Req r) {
        Store.Comment c = st.comment(r.s("cid"));
        ApiServer.Reply refused = Handlers.fineRefusal(st, r, c);
        if (refused != null) {
            return refused;
        }
        boolean mark = r.key.equals("comment_great");
        c.fineType = mark ? (c.fineType != 0 ? c.fineType : 1) : 0;
        return ok(new JsonObject(), mark ? "Marked as a fine comment" : "No longer a fine comment");
    }
}
