/*
 * Part of the local stand-in for the app's web API (see ApiServer): the home feed's sections, ranks and channel pages.
 * Reached from Handlers.handle for the keys that Handlers does not serve; returns null for a key that
 * is not served here. Each reply is shaped for the class named beside its key, which is the app's own parser.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.server.ApiServer.arr;
import static stubs.server.ApiServer.img;
import static stubs.server.ApiServer.obj;
import static stubs.server.ApiServer.ok;

class HomeHandlers {

    static ApiServer.Reply handle(Store st, ApiServer.Req r) throws Exception {
        switch (r.key) {
            // ---- home feed (ChannelHallDataSourceImpl)
            case "index_dynamic_head":          // ChannelHallBanner {activeData:[InsertAdData]}
                return ok(banner(st, r, "Most loved", "flower"));
            case "index_dynamic_center":
                return ok(banner(st, r, "Fresh updates", "update_time"));
            case "index_dynamic_bottom":
                return ok(banner(st, r, "Most played", "play_times"));
            case "index_synthesize_recommend":  // ChannelHallData {position, endGood, monthData, besthistoryData}
                return hotGames(st);
            case "index_lv7":                   // ChannelL7Data {L7data:[GoodItem]}
                return ok(obj("L7data", goodItems(st, byWords(st))));
            case "index_good_games":            // ChannelGoodData {GoodData:[GoodItem]}
                return ok(obj("GoodData", goodItems(st, Handlers.sorted(st, Handlers.allGames(st), "play_times"))));
            case "index_important_update":      // ChannelHallBean {updataData:[{timeTile, order, gameData}]}
                return importantUpdates(st);

            // ---- home tabs New and Free (WelfareDataSourceImpl): data {list:[{tag_name, tag_url, is_android}]}
            case "get_welfare_zone_tag":
                return welfareTabs(st, "zone");
            case "get_free_link":
                return welfareTabs(st, "free");

            // ---- Investors rank tab (InvestorApi); get_all_rank_info with title_type 4 comes here from Handlers
            case "ranking_invest_quarter":      // YearRankResponse (whole envelope): data [{year, qutar:[int]}]
                return investQuarters();
            case "get_invest_info":             // StatusResponse (whole envelope): data {info, more_url}
                return ok(obj("info", "Readers who give a game flowers invest in it. The rank adds up the flowers"
                        + " each reader gave in the quarter.", "more_url", ApiServer.baseUrl() + "/page/invest_rules"));
            case "get_user_invest_game_list":   // GameListPage {games:[GameInfo], is_end}
                return investedGames(st, r);
            case "get_user_fav_userlist":       // InvestorApi.fillFollowTypes: data {follow_info:[{type}]} in the order asked
                return followTypes(r);

            // ---- a channel page's Featured tab (ChannelFineRepository); the channel is the tag tid
            case "get_channel_monthly_one":     // DChannelMonthlyOne {list:{images, rec}}
                return monthlyOne(st, r);
            case "get_auto_monthly_index":      // DAutoMonthlyIndex {list:{cover_map, monthly:{fine_list, complete_list, passed_list, rank_list}}}
                return monthlyIndex(st, r);
            case "get_channel_fancy_two":       // DChannelFancyTwo {list:{flower, dynamic, week}}
                return ok(obj("list", obj("flower", fineGames(st, r, "flower", false),
                        "dynamic", fineGames(st, r, "update_time", false), "week", fineGames(st, r, "play_times", false))));
            case "get_channel_newly_three":     // DChannelNewlyThree {list:{update, completed}}
                return ok(obj("list", obj("update", fineGames(st, r, "update_time", false),
                        "completed", fineGames(st, r, "update_time", true))));
            case "get_channel_article_four":    // DChannelArticleFour {list:{new}}
                return ok(obj("list", obj("new", fineGames(st, r, "update_time", false))));
            case "tag_desc_info":               // ChannelDescInfo {msg}
                return tagDesc(st, r);

            // ---- a channel page's All works tab (ChannelAllModel, webConfig.wwwUrl + /Searchapi/interapi/tag/v1/index/...)
            case "tag_screen_list":             // FilterResponse {screen:{works_sort}, condition:{works_status, ...}}
                return screenList(st);
            case "tag_screen":                  // WorkListResult {total, result:[WorkItem]}
                return screen(st, r);

            // ---- RecommendGameActivity (NetCatalogModel)
            case "get_catalog_games":           // DCatalogGames {list:{fine:[FineBean]}}
                return catalogGames(st, r);

            // ---- the album screen reached from the feed's Albums "All" (AlbumRemoteModel, api_base_new)
            case "get_album_tags":              // DAlbumTags {tags:[{tag_id, tag_name, second:[{tag_id, tag_name}]}]}
                return albumTags(st);
            case "get_album_info_by_pid":       // DAlbumInfo {albums:[{tag_id, tag_name, pid, image, box_image, img_url, sort, describle}]}
                return albumsOfTag(st, r);

            // ---- the peak rank tab (RankDataModel.fetchTopRankCircle); its games: get_all_rank_info title_type 5, in Handlers
            case "ranking_peak_year_week":      // DTopRankCircleData (whole body) {status, data:[{year, start, end}]}
                return peakWeeks(st, r);
            default:
                return null;
        }
    }

    // ================================================================ shared

    private static String day(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(seconds * 1000));
    }

    /** The games of the channel page's tag (tid), or none for an unknown tag. */
    private static List<Store.Game> channelGames(Store st, ApiServer.Req r) {
        return st.gamesWithTag(r.i("tid", 0));
    }

    // ================================================================ home feed

    /** One titled list of catalogue games (flag "list"; "ad" would be a single image). */
    private static JsonObject banner(Store st, ApiServer.Req r, String title, String by) {
        List<Store.Game> games = Handlers.sorted(st, Handlers.allGames(st), by);
        JsonArray list = new JsonArray();
        list.add(obj("link_url", "", "mobile_img_url", img("banner_" + by), "flag", "list", "active_name", title,
                "subhead_name", "", "gameData", arr(Handlers.cards(st, games, r.user))));
        return obj("activeData", list);
    }

    private static JsonArray hotItems(Store st, List<Store.Game> games) {
        JsonArray a = new JsonArray();
        for (Store.Game g : games) {
            JsonObject role = g.roles.size() > 0 ? g.roles.get(0).getAsJsonObject() : null;
            a.add(obj("gindex", String.valueOf(g.gindex), "gname", g.gname, "real_thumb", img("game" + g.gindex),
                    "recommend_language", "Pick of the day", "role_name", role == null ? st.nameOf(g.authorUid)
                            : role.get("role_name").getAsString(),
                    "role_thumb", "", "linkhref", ""));
        }
        return a;
    }

    private static ApiServer.Reply hotGames(Store st) {
        List<Store.Game> complete = new ArrayList<>();
        for (Store.Game g : Handlers.sorted(st, Handlers.allGames(st), "flower")) {
            if (g.complete) {
                complete.add(g);
            }
        }
        return ok(obj("position", hotItems(st, Handlers.sorted(st, Handlers.allGames(st), "update_time")),
                "endGood", hotItems(st, complete),
                "monthData", hotItems(st, Handlers.sorted(st, Handlers.allGames(st), "flower")),
                "besthistoryData", hotItems(st, Handlers.sorted(st, Handlers.allGames(st), "play_times"))));
    }

    /** The longest reads first: the "unique" list of the best-games row. */
    private static List<Store.Game> byWords(Store st) {
        return Handlers.sorted(st, Handlers.allGames(st), "word_sum");
    }

    private static JsonArray goodItems(Store st, List<Store.Game> games) {
        JsonArray a = new JsonArray();
        for (Store.Game g : games) {
            a.add(obj("gindex", String.valueOf(g.gindex), "gamename", g.gname, "cover", img("game" + g.gindex),
                    "time", day(g.updateTime, "MM-dd")));
        }
        return a;
    }

    /** The latest updates grouped by the week they came in, newest first, each group in template 1 (order). */
    private static ApiServer.Reply importantUpdates(Store st) {
        Map<String, JsonArray> weeks = new LinkedHashMap<>();
        Calendar c = Calendar.getInstance(Locale.US);
        for (Store.Game g : Handlers.sorted(st, Handlers.allGames(st), "update_time")) {
            c.setTimeInMillis(g.updateTime * 1000);
            c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
            String week = "Week of " + day(c.getTimeInMillis() / 1000, "MM-dd");
            if (!weeks.containsKey(week)) {
                weeks.put(week, new JsonArray());
            }
            if (weeks.get(week).size() < 7) {   // a template holds seven games (ChannelHallImpotantAdapter)
                weeks.get(week).add(obj("gindex", String.valueOf(g.gindex), "gname", g.gname, "real_thumb", img("game" + g.gindex),
                        "updatetitle", "Version " + g.version + " is out", "linkhref", ""));
            }
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> e : weeks.entrySet()) {
            groups.add(obj("timeTile", e.getKey(), "order", 1, "gameData", e.getValue()));
        }
        return ok(obj("updataData", groups));
    }

    // ================================================================ New and Free

    private static ApiServer.Reply welfareTabs(Store st, String which) {
        JsonArray list = new JsonArray();
        for (JsonElement e : st.catalog.getAsJsonObject("welfare").getAsJsonArray(which)) {
            JsonObject t = e.getAsJsonObject();
            list.add(obj("tag_name", t.get("name").getAsString(), "tag_url", ApiServer.baseUrl() + "/page/" + t.get("page").getAsString(),
                    "is_android", true));
        }
        return ok(obj("list", list));
    }

    // ================================================================ Investors

    /** "20264" for the fourth quarter of 2026: the quarter the server is in. */
    private static String currentSeason() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) + "" + (c.get(Calendar.MONTH) / 3 + 1);
    }

    private static ApiServer.Reply investQuarters() {
        Calendar c = Calendar.getInstance();
        JsonArray quarters = new JsonArray();
        for (int q = 1; q <= c.get(Calendar.MONTH) / 3 + 1; q++) {
            quarters.add(q);
        }
        JsonArray years = new JsonArray();
        years.add(obj("year", c.get(Calendar.YEAR), "qutar", quarters));
        return ok(years);
    }

    /**
     * uid -> (gindex -> flowers) invested in the season: the catalogue's investments and the flowers given
     * on this server count for the quarter the server runs in; earlier quarters hold none.
     */
    private static Map<Integer, Map<Integer, Integer>> investments(Store st, String season) {
        Map<Integer, Map<Integer, Integer>> out = new LinkedHashMap<>();
        if (!currentSeason().equals(season)) {
            return out;
        }
        for (JsonElement e : st.catalog.getAsJsonArray("investments")) {
            JsonObject o = e.getAsJsonObject();
            add(out, o.get("uid").getAsInt(), o.get("gindex").getAsInt(), o.get("flower").getAsInt());
        }
        synchronized (st) {
            for (Map.Entry<Integer, Map<Integer, Integer>> g : st.flowers.entrySet()) {
                for (Map.Entry<Integer, Integer> u : g.getValue().entrySet()) {
                    add(out, u.getKey(), g.getKey(), u.getValue());
                }
            }
        }
        return out;
    }

    private static void add(Map<Integer, Map<Integer, Integer>> m, int uid, int gindex, int flowers) {
        if (!m.containsKey(uid)) {
            m.put(uid, new LinkedHashMap<Integer, Integer>());
        }
        Map<Integer, Integer> games = m.get(uid);
        games.put(gindex, (games.containsKey(gindex) ? games.get(gindex) : 0) + flowers);
    }

    private static int total(Map<Integer, Integer> games) {
        int n = 0;
        for (int v : games.values()) {
            n += v;
        }
        return n;
    }

    /** A reader's invested games, most flowers first, as GameInfo. */
    private static List<JsonElement> gameInfos(Store st, Map<Integer, Integer> games) {
        List<Map.Entry<Integer, Integer>> list = new ArrayList<>(games.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<Integer, Integer>>() {
            @Override
            public int compare(Map.Entry<Integer, Integer> a, Map.Entry<Integer, Integer> b) {
                return b.getValue() - a.getValue();
            }
        });
        List<JsonElement> out = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : list) {
            Store.Game g = st.games.get(e.getKey());
            if (g != null) {
                out.add(obj("gindex", g.gindex, "gname", g.gname, "flower_num", e.getValue(), "real_thumb", img("game" + g.gindex)));
            }
        }
        return out;
    }

    /** Investors rank (InvestorApi.fetchRankList, DataResponse whole envelope): data {is_end, games:[RankEntry]}. */
    static ApiServer.Reply investors(Store st, ApiServer.Req r) {
        final Map<Integer, Map<Integer, Integer>> inv = investments(st, r.s("time"));
        List<Integer> uids = new ArrayList<>(inv.keySet());
        Collections.sort(uids, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return total(inv.get(b)) - total(inv.get(a));
            }
        });
        int page = r.i("page", 1);
        int limit = r.i("limit", 10);
        List<JsonElement> rows = new ArrayList<>();
        int n = (Math.max(page, 1) - 1) * limit + 1;
        for (int uid : Handlers.page(uids, page, limit)) {
            List<JsonElement> games = gameInfos(st, inv.get(uid));
            // the first three games come with the row; the rest are paged in by get_user_invest_game_list
            rows.add(obj("uid", uid, "uname", st.nameOf(uid), "avatar", img("avatar" + uid), "flower", total(inv.get(uid)),
                    "rank_order", n++, "is_end", games.size() <= 3, "follow_status", "",
                    "game", arr(games.subList(0, Math.min(3, games.size())))));
        }
        return ok(obj("is_end", page * limit >= uids.size(), "games", arr(rows)));
    }

    private static ApiServer.Reply investedGames(Store st, ApiServer.Req r) {
        Map<Integer, Integer> games = investments(st, r.s("season")).get(r.i("uid", 0));
        List<JsonElement> all = games == null ? new ArrayList<JsonElement>() : gameInfos(st, games);
        // page 1 is the three games sent with the rank row; later pages hold three more each
        int page = r.i("page", 2);
        int from = Math.min(all.size(), Math.max(page - 1, 0) * 3);
        int to = Math.min(all.size(), from + 3);
        return ok(obj("games", arr(all.subList(from, to)), "is_end", to >= all.size()));
    }

    /** For each uid of fav_uid_list ("[20003, 20001]"): "1" followed by the viewer, "101" not followed, "0" the viewer. */
    private static ApiServer.Reply followTypes(ApiServer.Req r) {
        JsonArray info = new JsonArray();
        for (String uid : r.s("fav_uid_list").replace("[", "").replace("]", "").split(",")) {
            if (!uid.trim().matches("\\d+")) {
                continue;
            }
            int id = Integer.parseInt(uid.trim());
            String type = r.user != null && r.user.uid == id ? "0" : r.user != null && r.user.follows.contains(id) ? "1" : "101";
            info.add(obj("uid", id, "type", type));
        }
        return ok(obj("follow_info", info));
    }

    // ================================================================ channel page: Featured

    private static JsonArray fineGames(Store st, ApiServer.Req r, String by, boolean completeOnly) {
        JsonArray a = new JsonArray();
        for (Store.Game g : Handlers.sorted(st, channelGames(st, r), by)) {
            if (completeOnly && !g.complete) {
                continue;
            }
            a.add(obj("gindex", String.valueOf(g.gindex), "gname", g.gname, "real_thumb", img("game" + g.gindex),
                    "fv_times", String.valueOf(g.playTimes), "author_uid", String.valueOf(g.authorUid),
                    "author_uname", st.nameOf(g.authorUid), "flower", st.flowersOf(g), "release_word_sum", g.wordSum));
        }
        return a;
    }

    private static ApiServer.Reply monthlyOne(Store st, ApiServer.Req r) {
        String tid = String.valueOf(r.i("tid", 0));
        JsonArray images = new JsonArray();
        JsonArray rec = new JsonArray();
        int weight = 1;
        for (Store.Game g : Handlers.sorted(st, channelGames(st, r), "flower")) {
            images.add(obj("link_url", ApiServer.baseUrl() + "/page/game_" + g.gindex, "ad_id", String.valueOf(g.gindex), "tid", tid,
                    "weight", String.valueOf(weight), "ad_type", "1", "img_url", img("channel_banner" + g.gindex), "status", "1",
                    "second", "5", "add_date", day(g.updateTime, "yyyy-MM-dd"), "add_uid", String.valueOf(g.authorUid)));
            rec.add(obj("gindex", String.valueOf(g.gindex), "gname", g.gname, "weight", String.valueOf(weight++),
                    "author_uid", String.valueOf(g.authorUid), "author_uname", st.nameOf(g.authorUid),
                    "real_thumb", img("game" + g.gindex), "flower", String.valueOf(st.flowersOf(g)),
                    "release_word_sum", String.valueOf(g.wordSum), "if_classic", false, "if_fine", true,
                    "if_new", false, "if_complate", g.complete, "if_update", !g.complete));
        }
        return ok(obj("list", obj("images", images, "rec", rec)));
    }

    private static JsonObject monthly(String name, String page, String image, int type) {
        return obj("monthly_name", name, "url", ApiServer.baseUrl() + "/page/" + page, "update_time", day(ApiServer.now(), "yyyy-MM"),
                "image", img(image), "monthly_type", type);
    }

    private static ApiServer.Reply monthlyIndex(Store st, ApiServer.Req r) {
        String tid = String.valueOf(r.i("tid", 0));
        return ok(obj("list", obj("cover_map", img("monthly_cover" + tid), "monthly", obj(
                "fine_list", monthly("Picks of the month", "monthly_fine_" + tid, "monthly_fine", 1),
                "complete_list", monthly("Completed this month", "monthly_complete_" + tid, "monthly_complete", 2),
                "passed_list", monthly("Past months", "monthly_passed_" + tid, "monthly_passed", 3),
                "rank_list", monthly("Monthly rank", "monthly_rank_" + tid, "monthly_rank", 4)))));
    }

    private static ApiServer.Reply tagDesc(Store st, ApiServer.Req r) {
        JsonObject tag = st.tag(r.i("tid", 0));
        return tag == null ? ApiServer.fail(0, "No such channel") : ok(obj("msg", tag.get("tdesc").getAsString()));
    }

    // ================================================================ channel page: All works

    /** One {name: shown text} entry of a filter group, as FilterResponse reads them. */
    private static JsonArray options(String... kv) {
        JsonArray a = new JsonArray();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            a.add(obj(kv[i], kv[i + 1]));
        }
        return a;
    }

    private static ApiServer.Reply screenList(Store st) {
        // publication years of the catalogue, newest first; a quarter picked is appended to the year ("2025" + "4")
        List<String> years = new ArrayList<>();
        for (Store.Game g : Handlers.sorted(st, Handlers.allGames(st), "update_time")) {
            if (!years.contains(day(g.updateTime, "yyyy"))) {
                years.add(day(g.updateTime, "yyyy"));
            }
        }
        JsonArray pubTime = options("all", "Any time");
        for (String y : years) {
            pubTime.add(obj(y, y));
        }
        return ok(obj("screen", obj("works_sort", options("flower", "Most flowers", "update_time", "Newest", "play_times", "Most played")),
                "condition", obj(
                        // ScreenSelection.initSelection picks the fourth status and the second level by default
                        "works_status", options("all", "All", "ongoing", "Ongoing", "first", "First release", "complete", "Complete"),
                        "works_level", options("all", "All levels", "general", "General"),
                        "works_text_size", options("all", "Any length", "short", "Under 50,000 words", "long", "50,000 words or more"),
                        "works_unlock_flower", options("all", "All", "free", "Free"),
                        "works_pub_time", pubTime,
                        "works_pub_quarter", options("1", "Jan-Mar", "2", "Apr-Jun", "3", "Jul-Sep", "4", "Oct-Dec"))));
    }

    private static boolean hasOption(String value, String option) {
        for (String v : value.split(",")) {
            if (v.trim().equals(option)) {
                return true;
            }
        }
        return false;
    }

    /** "all" (or nothing) for any time, else any of the years ("2025") or year-quarters ("20254") given. */
    private static boolean pubTimeMatches(String value, Store.Game g) {
        if (value.trim().isEmpty()) {
            return true;
        }
        String year = day(g.updateTime, "yyyy");
        String quarter = year + ((Integer.parseInt(day(g.updateTime, "M")) - 1) / 3 + 1);
        for (String v : value.split(",")) {
            v = v.trim();
            if (v.startsWith("all") || v.equals(year) || v.equals(quarter)) {
                return true;
            }
        }
        return false;
    }

    private static ApiServer.Reply screen(Store st, ApiServer.Req r) {
        String status = r.s("works_status");
        String size = r.s("works_text_size");
        List<Store.Game> games = new ArrayList<>();
        for (Store.Game g : channelGames(st, r)) {
            boolean statusOk = status.isEmpty() || hasOption(status, "all")
                    || (hasOption(status, "complete") && g.complete) || (hasOption(status, "ongoing") && !g.complete)
                    || (hasOption(status, "first") && g.version == 1);
            boolean sizeOk = size.isEmpty() || hasOption(size, "all")
                    || (hasOption(size, "short") && g.wordSum < 50000) || (hasOption(size, "long") && g.wordSum >= 50000);
            boolean timeOk = pubTimeMatches(r.s("works_pub_time"), g);
            if (statusOk && sizeOk && timeOk) {
                games.add(g);
            }
        }
        games = Handlers.sorted(st, games, r.s("works_sort").isEmpty() ? "flower" : r.s("works_sort"));
        List<JsonElement> result = new ArrayList<>();
        for (Store.Game g : Handlers.page(games, r.i("works_page", 1), 10)) {
            JsonArray tags = new JsonArray();
            for (int t : g.tags) {
                JsonObject tag = st.tag(t);
                if (tag != null) {
                    tags.add(tag.get("tname").getAsString());
                }
            }
            result.add(obj("gindex", g.gindex, "gname", g.gname, "uname", st.nameOf(g.authorUid), "release_word_sum", g.wordSum,
                    "tag", tags, "thumb", img("game" + g.gindex)));
        }
        return ok(obj("total", games.size(), "result", arr(result)));
    }

    // ================================================================ RecommendGameActivity

    private static ApiServer.Reply catalogGames(Store st, ApiServer.Req r) {
        List<Store.Game> games = r.i("tid", 0) > 0 ? st.gamesWithTag(r.i("tid", 0)) : Handlers.allGames(st);
        List<JsonElement> fine = new ArrayList<>();
        for (Store.Game g : Handlers.page(Handlers.sorted(st, games, "flower"), r.i("page", 1), 10)) {
            fine.add(obj("gindex", String.valueOf(g.gindex), "gname", g.gname, "real_thumb", img("game" + g.gindex),
                    "fv_times", g.playTimes, "word_sum", g.wordSum, "play_times", g.playTimes));
        }
        return ok(obj("list", obj("fine", arr(fine))));
    }

    // ================================================================ channel rows' sort tabs and the peak rank

    /**
     * A channel's games as a channel row's tab asks for them (ChannelHallDataSourceImpl.getGameList's type): 0 the most
     * flowered first, 1 the newest first, 3 only the completed ones, 2 in a random order.
     */
    static List<Store.Game> channelOrder(Store st, List<Store.Game> games, String type) {
        switch (type.trim()) {
            case "1":
                return Handlers.sorted(st, games, "update_time");
            case "2":
                List<Store.Game> shuffled = new ArrayList<>(games);
                Collections.shuffle(shuffled);
                return shuffled;
            case "3":
                List<Store.Game> complete = new ArrayList<>();
                for (Store.Game g : Handlers.sorted(st, games, "flower")) {
                    if (g.complete) {
                        complete.add(g);
                    }
                }
                return complete;
            default:
                return Handlers.sorted(st, games, "flower");
        }
    }

    /** The ISO year and week (UTC) a game was last updated in, as {year, week}. */
    private static int[] weekOf(Store.Game g) {
        java.time.LocalDate d = java.time.Instant.ofEpochSecond(g.updateTime).atZone(java.time.ZoneOffset.UTC).toLocalDate();
        return new int[]{d.get(java.time.temporal.IsoFields.WEEK_BASED_YEAR), d.get(java.time.temporal.IsoFields.WEEK_OF_WEEK_BASED_YEAR)};
    }

    /** The peak rank's periods: per year, the first and last week a game (of the channel tid, if given) was updated in. */
    private static ApiServer.Reply peakWeeks(Store st, ApiServer.Req r) {
        Map<Integer, int[]> years = new java.util.TreeMap<>(Collections.<Integer>reverseOrder());
        for (Store.Game g : r.i("tid", 0) != 0 ? st.gamesWithTag(r.i("tid", 0)) : Handlers.allGames(st)) {
            int[] w = weekOf(g);
            int[] range = years.get(w[0]);
            years.put(w[0], range == null ? new int[]{w[1], w[1]} : new int[]{Math.min(range[0], w[1]), Math.max(range[1], w[1])});
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<Integer, int[]> y : years.entrySet()) {
            a.add(obj("year", y.getKey(), "start", y.getValue()[0], "end", y.getValue()[1]));
        }
        return ok(a);
    }

    /** The games updated in the week that time names: the year's four digits, then the week (RankFilterState.getDateValue). */
    static List<Store.Game> ofPeakWeek(List<Store.Game> games, String time) {
        List<Store.Game> out = new ArrayList<>();
        for (Store.Game g : games) {
            int[] w = weekOf(g);
            if (time.trim().equals(w[0] + String.valueOf(w[1]))) {
                out.add(g);
            }
        }
        return out;
    }

    // ================================================================ album screen

    /** The name of the catalogue's tag tid ("" for none). */
    private static String tagName(Store st, int tid) {
        JsonObject tag = st.tag(tid);
        return tag == null ? "" : tag.get("tname").getAsString();
    }

    /** The menu's tag groups (catalog.json album_groups), each with its catalogue tags as second-level tags. */
    private static ApiServer.Reply albumTags(Store st) {
        JsonArray groups = new JsonArray();
        for (JsonElement e : st.catalog.getAsJsonArray("album_groups")) {
            JsonObject g = e.getAsJsonObject();
            JsonArray second = new JsonArray();
            for (JsonElement t : g.getAsJsonArray("tags")) {
                second.add(obj("tag_id", t.getAsString(), "tag_name", tagName(st, t.getAsInt())));
            }
            groups.add(obj("tag_id", g.get("tag_id").getAsString(), "tag_name", g.get("tag_name").getAsString(), "second", second));
        }
        return ok(obj("tags", groups));
    }

    /** A page (10 a page) of the albums under the tag pid: the catalogue's channels holding that tag, as four_screen shows them. */
    private static ApiServer.Reply albumsOfTag(Store st, ApiServer.Req r) {
        int pid = r.i("pid", 0);
        List<JsonObject> albums = new ArrayList<>();
        for (JsonElement e : st.channels()) {
            JsonObject c = e.getAsJsonObject();
            List<String> names = new ArrayList<>();
            boolean holds = false;
            for (JsonElement t : c.getAsJsonArray("tags")) {
                names.add(tagName(st, t.getAsInt()));
                holds |= t.getAsInt() == pid;
            }
            if (holds) {
                String id = c.get("id").getAsString();
                albums.add(obj("tag_id", id, "tag_name", c.get("name").getAsString(), "pid", String.valueOf(pid),
                        "image", img("album" + id), "box_image", img("album" + id),
                        "img_url", ApiServer.baseUrl() + "/page/album_" + id, "sort", String.valueOf(albums.size() + 1),
                        "describle", String.join(", ", names)));
            }
        }
        return ok(obj("albums", arr(Handlers.page(albums, r.i("page", 1), 10))));
    }
}
