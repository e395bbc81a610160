/*
 * Part of the local stand-in for the app's web API (see ApiServer): the answers, one per action
 * (api_base / api_base_new "action" parameter) or path name (last segment of an api_apart or order
 * address). Each reply is shaped for the class named beside it, which is the app's own parser.
 * Returns null for a key that is not served here.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.server.ApiServer.arr;
import static stubs.server.ApiServer.fail;
import static stubs.server.ApiServer.img;
import static stubs.server.ApiServer.now;
import static stubs.server.ApiServer.obj;
import static stubs.server.ApiServer.ok;

/**
 * Picks a reply for each request key from in-memory Store state instead of a real server, and
 * handles keys not listed by first trying /pay/ paths and then HomeHandlers, DetailHandlers,
 * AccountHandlers, SocialHandlers, ShopHandlers and EngineHandlers in that order, taking the first
 * non-null reply. Many answers are fixed values: start ads and third-party sign-in are always
 * refused, ad lists are empty, and card prices and levels are constants. SMS codes are printed to
 * standard output rather than sent. Orders stay unpaid unless one is already marked paid in Store.
 */
class Handlers {

    static ApiServer.Reply handle(Store st, ApiServer.Req r) throws Exception {
        switch (r.key) {
            // ---- start: sessions and the signed-in user
            case "token_init":                  // TokenData (LoginModel.tokeninit)
                return tokenInit(st, r);
            case "user_info":                   // data {"<uid>": UserInfoData} (LoginModel.getUserInfo)
                return userInfo(st, r);
            case "app_get_user_info":           // UserInfoData (LoginModel.getAppUserInfo)
                return r.user == null ? fail(-2, "token invalid") : ok(userJson(st, r.user));
            case "get_user_fav_gindex_list":    // FavGindex {fav_list:[String]}
                return favList(st, r);
            case "launch_remind":               // RewardResponse (whole envelope)
                return ok(obj("flower", obj("msg", "", "hidden", true), "integral", obj("msg", "", "hidden", true),
                        "hp", obj("msg", "", "hidden", true)));
            case "get_basket_flower":           // status only
                return r.user == null ? fail(-2, "token invalid") : ok(new JsonObject());
            case "get_prohibit_status":         // ProhibitStatus, CommentSender.validateToken: 1 = may post, -3 = banned (msg: the notice)
                return r.user == null ? fail(-2, "token invalid")
                        : st.bans.containsKey(r.user.uid) ? fail(-3, st.bans.get(r.user.uid)) : ok(new JsonObject());
            case "get_server_time":             // ServerTimeData {timestamp}; ServerClock reads "timestramp"
                return ok(obj("timestamp", now(), "timestramp", now()));
            case "get_newcomer_guide":          // GirlLableBean
                return newcomerGuide(st);
            case "user_select_custom_tag":      // ChannelCustModel: status only
                return selectTags(st, r);
            case "get_user_custom_tag_list":    // CustomChannel {be_custom, user_custom, not_custom}
                return customTags(st, r);
            case "get_games_update":            // [{gindex, gname}] (TimerPresenter)
                return gamesUpdate(st, r);
            case "get_box_ad_info":             // DAdvSummary; a refusal tells StartAdLoader there is no ad
                return fail(0, "No start ad");
            case "user_played_game_history_list": // BrowseGameResponse {count, games}
                return playedHistory(st, r);
            case "set_game_pv_post":            // GameTimeTracker: play counts (its runtime report: EngineHandlers)
            case "set_match_game_uv":
                return played(st, r);
            case "check_unnamed_user":          // DUnnamedInfo (whole envelope): 1 = guest, -1 = named, data [{login_name}]
                return r.user == null || !r.user.registered ? ok(new JsonArray())
                        : ApiServer.Reply.json(ApiServer.env(-1, "", arr(Collections.singletonList(obj("login_name", r.user.username)))));

            // ---- home feed (ChannelHallDataSourceImpl / NiceChoiceApi)
            case "get_index_offical_notice":    // CommentResponse (whole envelope): data.list {id, comment, url}
                return ok(obj("list", obj("id", "1", "comment", "Welcome! This is the local test server.", "url", "")));
            case "axe_icon":                    // FloatConfig
                return ok(obj("is_show", false, "get_flag", false, "silver_is_show", false, "silver_get_flag", false,
                        "jump_url", "", "is_device", false, "is_first", false, "today", 0, "is_float", false,
                        "float_img", "", "edge", "", "float_link", "", "link_type", 0));
            case "get_user_orange_count":       // OrangeBean (whole envelope): data {orange, url}
                return ok(obj("orange", r.user == null ? 0 : r.user.oranges, "url", ApiServer.baseUrl() + "/page/orange_shop"));
            case "first_screen":                // ChannelExtraData
                return firstScreen(st, r);
            case "second_screen":               // RecommendData
                return secondScreen(st, r);
            case "third_screen":                // GameListResponse (whole envelope): data GameListData
                return thirdScreen(st, r);
            case "four_screen":                 // AlbumListData {album_list}
                return fourScreen(st);
            case "first_screen_one":            // CategoryList {cat_log}
                return ok(obj("cat_log", tagList(st)));

            // ---- channels, ranks and tags
            case "get_tag_tpl_type":            // DTagTplType
                return ok(obj("tpl_id", "1", "c_status", "1", "tpl_type", "1", "solicit_url", "", "solicit_href_url", "",
                        "solicit_status", "0", "editor_status", "0", "editorContent", new JsonArray()));
            case "get_level_tpl_tag_game":      // DSecondTplTagGame {count, games}
            case "get_second_tpl_tag_game":
                return tagGames(st, r);
            case "tag_hard_word_game":          // DDiligentUpdatas {hard_word}
                return hardWord(st, r);
            case "get_rank_title_list":         // ChannelRankTag (whole envelope): data {left, right} of TagBean
                return rankTitles(st);
            case "get_channel_api":             // ChannelConfig (whole envelope): data {cms_channel_api_url}
                return ok(obj("cms_channel_api_url", ""));
            case "get_ranking_tags":
                return ok(tagList(st));
            case "get_rank_info":
            case "get_all_rank_info":
            case "get_channel_rank_info":
            case "get_newcomers_list_rank":
                return rankGames(st, r);

            // ---- search (SearchDataSourceImpl / SearchResultDataSource)
            case "hot_words":                   // String[]
                return ok(st.catalog.getAsJsonArray("hot_words"));
            case "think_search":                // ThinkSearch {games:[{gindex, gname}]}
                return search(st, r, true);
            case "search_min":                  // SearchResData {count, games}
                return search(st, r, false);
            case "search_game_list":            // SearchHotGameData {games}
                return hotGames(st, r);
            case "search_author":               // AuthorData {author:{uid, uname}}
                return searchAuthor(st, r);

            // ---- classics (NetTagSource / NetGameListSource)
            case "get_classic_level_list":      // ClassicalGameTag {level_list:[{level_id, level_name}]}
                return classicLevels(st);
            case "get_classic_gamelist_bylevel": // DClassicalGame {games:[GamesBean]}
                return classicGames(st, r);

            // ---- app wall (NetworkSoftwareDataSource)
            case "soft_wall_app_list":          // DAppList {app_info:[AppInfoBean]} + user_info {"<app_id>": claim}
                return wallApps(st, r);
            case "software_integral_grant":     // status only; the claim is kept on the user
                return wallGrant(st, r);

            // ---- game detail (GameDetailNetwork, engine GameInfoLoader)
            case "game_info":
                return gameInfo(st, r);
            case "list_games_min":              // TempGameDataRe {count, games}
                return listGamesMin(st, r);
            case "get_game_quality":            // DataPawn {version, high_size, low_size, quality_oph, quality_opl}
                return gameQuality(st, r);
            case "score":                       // GameScoreBean: data {score:{gindex, score1..5}, score_by_me}
                return score(st, r);
            case "score_praise_post":
                return scorePraise(st, r);
            case "get_follow_status_by_gindex": // data: int (1 = following the author)
                return followByGindex(st, r);
            case "get_game_comments_list":      // CommentCommunicationData
                return communication(st, r);
            case "user_game_behavior":
                return ok(new JsonObject());
            case "get_game_relate_tags":        // data {tags:[[GameLabelBean{tid,tname,ttheme,gindex}]]}
                return gameTags(st, r);
            case "get_game_studio_info":        // data [DetailsNewStudioInfo]
                return studio(st, r);
            case "get_game_honor":              // DetailEditRecomment {disclaimer}
                return ok(obj("disclaimer", ""));
            case "game_relation_user":          // DetailMineRelation
                return relation(st, r);
            case "get_game_relates":            // DetailRelateData
                return relates(st, r);
            case "advertising_position":        // DetailAdverBean (whole envelope): data []
                return ok(new JsonArray());
            case "game_badge_list":             // GameSynopsisBadge {badge_list} (DetailHandlers)
                return DetailHandlers.gameBadges(st, r);
            case "get_channel_tag_complete":    // GuideChannelList {list:[{tag_name, second_list, special_list}]}
                return guideChannels(st);
            case "get_channel_summary":         // ChannelSummary {list:{left, right}}
                return channelSummary(st);

            // ---- comments (CommentApi, CommentModel, CommentSender, engine CommentApiImpl/NetCommentSource)
            case "comments":                    // data {comment:[CommentBean], praise_top_nu}
                return commentList(st, r, false);
            case "fine_comments_game":
                return commentList(st, r, true);
            case "comment_post":                // SendCommentBean: data {cid}
                return commentPost(st, r);
            case "comment_destroy":
                return commentDestroy(st, r);
            case "comment_great":               // the author marks a fine comment (CommentApi.praiseComment, CommentPager's "add fine comment")
            case "uncomment_great":
                return DetailHandlers.markFine(st, r);
            case "comments_praise":
                return commentPraise(st, r);
            case "list_at":                     // DAtData {ats:[AtsBean]}: replies to my comments
                return listAt(st, r);
            case "suggest":                     // feedback: stored
                st.feedback.add(r.s("msg"));
                return ok(new JsonObject(), "Thank you for the feedback");
            case "comment_type_list":           // FineCommentTypeData {fine_type_list}
                return ok(obj("fine_type_list", fineTypes()));
            case "categorize_fine_comments":
                return categorizeFine(st, r);
            case "blacklist":
                return blacklist(st, r);

            // ---- sign-in and registration (LoginModel, LoginServiceImpl, registernew)
            case "real_name_system_login":      // data {skey, login_type}
                return passwordLogin(st, r);
            case "user_get_indentity":          // SMS code request
            case "user_get_code":
                return smsCode(st, r);
            case "user_get_pic_code":           // a picture code is not needed here
                return ok(obj("pic_code", ""));
            case "message_login":               // SMS sign-in (registers a new number), data {skey, login_type}
            case "message_register":
                return smsLogin(st, r);
            case "get_bind_status":             // DBindStatus, from the bound phone, email and question (AccountHandlers)
                return AccountHandlers.bindStatus(st, r);
            case "get_user_security_info":      // DUserSecurityInfo, the bound phone masked as AccountSafeActivity does (AccountHandlers)
                return AccountHandlers.securityInfo(st, r);
            case "check_account_safe_state":    // data {rest_time}: > 0 = no verification needed now (AccountHandlers)
                return AccountHandlers.safeState(st, r);
            case "user_set_password":
                return setPassword(st, r);
            case "modify_nick_name":
                return modifyNick(st, r);
            case "modify_password":             // ModifyPwdModelImpl: status only
                return modifyPassword(st, r);
            case "get_rename_info":             // ModifyCountData {id, expiry_day, count, nick_name_set}: "0" = a free change
                return ok(obj("id", 0, "expiry_day", 0, "count", 1, "nick_name_set", "0"));
            case "logout":
                return logout(st, r);
            case "get_findpwd_url":
                return ok(obj("url", ApiServer.baseUrl() + "/page/find_password"));
            case "user_quick_login":            // third-party sign-in: not available here
            case "user_quick_binding_login":
            case "user_quick_binding":
                return fail(-211, "Third-party sign-in is not available on the local test server");

            // ---- follows
            case "create_follow":
            case "delete_follow":
                return follow(st, r, r.key.equals("create_follow"));
            case "get_follow_status":           // SelfStatus {self_status}
                return followStatus(st, r);
            case "user_follow_list":            // FollowList {count, follow}
                return followList(st, r, false);
            case "user_fan_list":               // FanList {count, fans}
                return followList(st, r, true);

            // ---- favourites
            case "fav_game":
                return favGame(st, r);

            case "favorite_min":                // TempData {count_all, count, games:[MyGameData]} (MyGameApi)
            case "mine_min":
            case "get_paid_game":               // TempDataPaid {games, count, uid}
                return myGames(st, r);

            // ---- flowers
            case "send_flower":                 // FlowerResult {flower_add, wild_add}
                return sendFlower(st, r);
            case "game_flower_by_me":           // SendFlowerByMeBean
                return flowerByMe(st, r);
            case "game_flower_list":            // FlowerTotalRank {game_flower_list}
            case "game_flower_total_list":      // /apart/game/v2/gameinfo/... (RankFlowerRemote)
                return flowerRank(st, r, false);
            case "get_game_flower_seven_last":  // FlowerWeekRank (whole envelope): data [FlowerWeekChild]
            case "game_flower_seven_last":      // /apart/game/v2/gameinfo/... (RankFlowerRemote)
                return flowerRank(st, r, true);
            case "user_give_game_flower_rank":  // OwnRank {rank}
                return ownRank(st, r);

            // ---- votes (VoteApi / RoleAdapter)
            case "show_vote":                   // RoleVoteBean
                return showVote(st, r);
            case "async_vote":
                return asyncVote(st, r);

            // ---- orders and payments: created, reported unpaid unless a test marked them paid
            case "create_order":                // OrderNumber (OrderRequest); paying is left to the SDKs
                return createOrder(st, r);
            case "create_buy_orderv2":          // engine PropTask: status 1 would mean bought
                return buyProp(st, r);
            case "get_order_pay_status":        // QueryOrderBean: status 1 only when paid
                return orderStatus(st, r);
            case "pay_for_game":
                return payForGame(st, r);
            case "get_client_ver_goods_list":   // GoogleShopResponse (whole envelope): data {goods_list:[{goods_id, name, price_text}]}
                return clientGoods(st);

            // ---- sharing (ShareUrlLoader, ShareMsgLoader): the page a shared link opens, the game's share text
            case "get_share_url":               // data [link base]
                return ok(arr(java.util.Collections.<JsonElement>singletonList(new com.google.gson.JsonPrimitive(ApiServer.baseUrl() + "/page/share"))));
            case "get_share_msg_info":          // ShareMessage {url, msg, share_msg_id, pic, title, sign, app_id, small_routine}
                return shareMsg(st, r);
            default:
                if (r.path.startsWith("/pay/")) {
                    return otherPayment(st, r);
                }
                return parts(st, r);
        }
    }

    /** The keys served by the parts' own classes, each null for what it does not serve. */
    private static ApiServer.Reply parts(Store st, ApiServer.Req r) throws Exception {
        ApiServer.Reply reply = HomeHandlers.handle(st, r);
        if (reply == null) {
            reply = DetailHandlers.handle(st, r);
        }
        if (reply == null) {
            reply = AccountHandlers.handle(st, r);
        }
        if (reply == null) {
            reply = SocialHandlers.handle(st, r);
        }
        if (reply == null) {
            reply = ShopHandlers.handle(st, r);
        }
        if (reply == null) {
            reply = EngineHandlers.handle(st, r);
        }
        return reply;
    }

    // ================================================================ shared shapes

    static JsonObject card(Store st, Store.Game g, Store.User viewer) {
        String author = st.nameOf(g.authorUid);
        JsonObject o = new JsonObject();
        // ids go out as strings, as the app's beans read them (String fields re-mapped from untyped data)
        o.addProperty("gindex", String.valueOf(g.gindex));
        o.addProperty("gname", g.gname);
        o.addProperty("name", g.gname);
        o.addProperty("title", g.gname);
        o.addProperty("guid", g.guid);
        o.addProperty("real_thumb", img("game" + g.gindex));
        o.addProperty("thumb", img("game" + g.gindex));
        o.addProperty("author_uid", String.valueOf(g.authorUid));
        o.addProperty("author_uname", author);
        o.addProperty("author_name", author);
        o.addProperty("uname", author);
        o.addProperty("description", g.description);
        o.addProperty("release_word_sum", g.wordSum);
        o.addProperty("word_sum", g.wordSum);
        o.addProperty("word_num", g.wordSum);
        o.addProperty("if_complate", g.complete);
        o.addProperty("complete_flag", g.complete ? 1 : 0);
        o.addProperty("flower", st.flowersOf(g));
        o.addProperty("flower_num", st.flowersOf(g));
        o.addProperty("play_times", g.playTimes);
        o.addProperty("fv_times", g.playTimes);
        o.addProperty("version", g.version);
        o.addProperty("cur_version", g.version);
        o.addProperty("size", g.size);
        o.addProperty("update_time", g.updateTime);
        o.addProperty("f_release_time", String.valueOf(g.updateTime));
        o.addProperty("entergame", g.playTimes);   // the times the game was entered (its popularity: search rows)
        o.addProperty("price", 0);
        o.addProperty("flower_unlock", 0);
        o.addProperty("flower_unlock_num", 0);
        o.addProperty("is_favorite", viewer != null && viewer.favs.contains(g.gindex));
        return o;
    }

    static List<JsonElement> cards(Store st, List<Store.Game> games, Store.User viewer) {
        List<JsonElement> out = new ArrayList<>();
        for (Store.Game g : games) {
            out.add(card(st, g, viewer));
        }
        return out;
    }

    static List<Store.Game> allGames(Store st) {
        return new ArrayList<>(st.games.values());
    }

    static <T> List<T> page(List<T> all, int page, int limit) {
        if (page < 1) {
            page = 1;
        }
        if (limit < 1) {
            limit = 10;
        }
        int from = Math.min(all.size(), (page - 1) * limit);
        int to = Math.min(all.size(), from + limit);
        return new ArrayList<>(all.subList(from, to));
    }

    static JsonObject userJson(Store st, Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", String.valueOf(u.uid));
        o.addProperty("uname", u.nickname);
        o.addProperty("username", u.nickname);
        o.addProperty("avatar", img("avatar" + u.uid));
        o.addProperty("email", "");
        o.addProperty("status", "1");
        o.addProperty("user_level", "1");
        o.addProperty("user_level_dsp", 1);
        o.addProperty("user_exp", "0");
        o.addProperty("vip_level", "0");
        o.addProperty("author_level", "0");
        boolean author = false;
        for (Store.Game g : st.games.values()) {
            author |= g.authorUid == u.uid;
        }
        // 0 = none, 1 = an author, 2 = a signed author (the app's author checks ask 2 or more)
        o.addProperty("author_flag", u.signed ? "2" : author ? "1" : "0");
        o.addProperty("editor_flag", "0");
        o.addProperty("silver_vip", "0");
        o.addProperty("client_vip", 0);
        o.addProperty("client_vip_timeline", "0");
        o.addProperty("coin3", u.points);
        o.addProperty("coin4", 0);
        o.addProperty("rest_flower", String.valueOf(u.flowers));
        o.addProperty("rest_rainbow", 0);
        o.addProperty("flowerbasket_rest", 0);
        o.addProperty("flowerbas_timeline", 0);
        o.addProperty("user_hp", 5);
        o.addProperty("user_max_hp", 5);
        o.addProperty("qin_vip_timeline", 0);
        o.addProperty("qin_vip_day", 0);
        o.addProperty("pendant_image", "");
        o.addProperty("author_score", 0);
        o.addProperty("author_warning", "");
        o.addProperty("author_type", 0);
        o.add("author_score_log", new JsonArray());
        JsonArray fav = new JsonArray();
        for (int g : u.favs) {
            fav.add(g);
        }
        o.add("fav_list", fav);
        return o;
    }

    static JsonArray tagList(Store st) {
        JsonArray a = new JsonArray();
        for (JsonElement e : st.tags()) {
            JsonObject t = e.getAsJsonObject();
            a.add(obj("tid", t.get("tid").getAsString(), "tname", t.get("tname").getAsString(),
                    "tdesc", t.get("tdesc").getAsString(), "ticon", img("tag" + t.get("tid").getAsString()),
                    "url", ""));
        }
        return a;
    }

    private static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    static boolean signedIn(ApiServer.Req r) {
        return r.user != null && r.user.registered;
    }

    // ================================================================ start

    private static ApiServer.Reply tokenInit(Store st, ApiServer.Req r) {
        Store.Session s = st.session(r.s("token"));
        if (s == null) {
            s = st.newGuestSession(r.s("device_id"));
        }
        s.skey = st.randomHex(8);
        Store.User u = st.users.get(s.uid);
        return ok(obj("token", s.token, "skey", s.skey, "uid", s.uid, "bind_type", u.registered ? 1 : 0,
                "hpAdd", 0, "combo", 0, "addflower", 0, "tips", ""));
    }

    private static ApiServer.Reply userInfo(Store st, ApiServer.Req r) {
        Store.User u = st.user(r.s("uid"));
        if (u == null) {
            u = r.user;
        }
        if (u == null) {
            return fail(-2, "token invalid");
        }
        return ok(obj(String.valueOf(u.uid), userJson(st, u)));
    }

    private static ApiServer.Reply favList(Store st, ApiServer.Req r) {
        Store.User u = st.user(r.s("uid"));
        if (u == null) {
            u = r.user;
        }
        JsonArray a = new JsonArray();
        if (u != null) {
            for (int g : u.favs) {
                a.add(String.valueOf(g));
            }
        }
        return ok(obj("fav_list", a));
    }

    private static JsonArray tagInfo(Store st, JsonArray tids) {
        JsonArray a = new JsonArray();
        for (JsonElement e : tids) {
            JsonObject t = st.tag(e.getAsInt());
            if (t != null) {
                a.add(obj("tid", t.get("tid").getAsInt(), "tname", t.get("tname").getAsString(),
                        "tdesc", t.get("tdesc").getAsString()));
            }
        }
        return a;
    }

    private static ApiServer.Reply newcomerGuide(Store st) {
        JsonObject n = st.catalog.getAsJsonObject("newcomer");
        JsonObject male = obj("guide_title", n.get("guide_title").getAsString(), "guide_msg", n.get("guide_msg").getAsString(),
                "guide_msg1", n.get("guide_msg1").getAsString(), "tag_info", tagInfo(st, n.getAsJsonArray("male_tags")));
        JsonObject women = obj("guide_msg", n.get("women_guide_msg").getAsString(),
                "tag_info", tagInfo(st, n.getAsJsonArray("women_tags")));
        return ok(obj("male_user", male, "women_user", women));
    }

    private static ApiServer.Reply selectTags(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        String list = r.s("tid_list").trim();
        r.user.customTags.clear();
        try {
            JsonElement e = JsonParser.parseString(list);
            if (e.isJsonArray()) {
                for (JsonElement t : e.getAsJsonArray()) {
                    r.user.customTags.add(Integer.parseInt(t.getAsString().trim()));
                }
            }
        } catch (Exception ex) {
            for (String t : list.replaceAll("[\\[\\]\"]", "").split(",")) {
                try {
                    r.user.customTags.add(Integer.parseInt(t.trim()));
                } catch (NumberFormatException ignored) {
                    // not a tag id
                }
            }
        }
        return ok(new JsonObject(), "saved");
    }

    private static ApiServer.Reply customTags(Store st, ApiServer.Req r) {
        JsonArray not = new JsonArray();
        Map<Integer, JsonObject> mine = new LinkedHashMap<>();
        if (r.user != null) {
            for (Integer tid : r.user.customTags) {     // the user's own channels, in the order saved
                mine.put(tid, null);
            }
        }
        int sort = 0;
        for (JsonElement e : st.tags()) {
            JsonObject t = e.getAsJsonObject();
            int tid = t.get("tid").getAsInt();
            JsonObject c = obj("tid", String.valueOf(tid), "tname", t.get("tname").getAsString(),
                    "ticon_url", img("tag" + tid), "ttheme", t.get("color").getAsString(),
                    "tsort", String.valueOf(sort++), "main_custom_set", "0");
            if (mine.containsKey(tid)) {
                mine.put(tid, c);
            } else {
                not.add(c);
            }
        }
        JsonArray user = new JsonArray();
        for (JsonObject c : mine.values()) {
            if (c != null) {
                user.add(c);
            }
        }
        return ok(obj("be_custom", new JsonArray(), "user_custom", user, "not_custom", not));
    }

    private static ApiServer.Reply gamesUpdate(Store st, ApiServer.Req r) {
        int uid = r.i("uid", r.user == null ? 0 : r.user.uid);
        Long last = st.updateChecks.get(uid);
        long since = last == null ? 0 : last;
        st.updateChecks.put(uid, now());
        JsonArray a = new JsonArray();
        for (String s : r.s("gindex_list").replaceAll("[\\[\\]\"]", "").split(",")) {
            Store.Game g = st.game(s);
            if (g != null && g.updateTime > since) {
                a.add(obj("gindex", String.valueOf(g.gindex), "gname", g.gname));
            }
        }
        return ok(a);
    }

    // ================================================================ home

    private static JsonArray channelTags(Store st, int channel) {
        JsonArray a = new JsonArray();
        for (JsonElement e : st.channels()) {
            JsonObject c = e.getAsJsonObject();
            if (channel > 0 && c.get("id").getAsInt() != channel) {
                continue;
            }
            for (JsonElement t : c.getAsJsonArray("tags")) {
                JsonObject tag = st.tag(t.getAsInt());
                if (tag != null) {
                    a.add(obj("l_tid", tag.get("tid").getAsString(), "l_tname", tag.get("tname").getAsString(),
                            "tag_url", "", "tpl_id", "1", "tpl_type", "1", "color", tag.get("color").getAsString()));
                }
            }
        }
        return a;
    }

    private static List<Store.Game> byChannel(Store st, int channel) {
        List<Store.Game> out = new ArrayList<>();
        for (Store.Game g : st.games.values()) {
            if (channel <= 0 || g.channel == channel) {
                out.add(g);
            }
        }
        return out;
    }

    static List<Store.Game> sorted(Store st, List<Store.Game> games, final String by) {
        final Store store = st;
        List<Store.Game> out = new ArrayList<>(games);
        Collections.sort(out, new Comparator<Store.Game>() {
            @Override
            public int compare(Store.Game a, Store.Game b) {
                return Long.compare(value(b), value(a));
            }

            private long value(Store.Game g) {
                if ("play_times".equals(by)) {
                    return g.playTimes;
                }
                if ("update_time".equals(by)) {
                    return g.updateTime;
                }
                if ("word_sum".equals(by)) {
                    return g.wordSum;
                }
                return store.flowersOf(g);
            }
        });
        return out;
    }

    private static ApiServer.Reply firstScreen(Store st, ApiServer.Req r) {
        int channel = r.i("type", 0);
        List<Store.Game> games = byChannel(st, channel);
        if (games.isEmpty()) {
            games = allGames(st);
        }
        List<Store.Game> complete = new ArrayList<>();
        for (Store.Game g : allGames(st)) {
            if (g.complete) {
                complete.add(g);
            }
        }
        JsonObject first = st.tags().get(0).getAsJsonObject();
        return ok(obj(
                "editor_tid", obj("l_tid", first.get("tid").getAsString(), "l_tname", first.get("tname").getAsString(),
                        "tpl_id", "1", "tpl_type", "1"),
                "welfare_ad", obj("imgurl", "", "adurl", "", "title", "", "message", "", "game_list", new JsonArray()),
                "s_ad", new JsonArray(),
                "tags", channelTags(st, channel),
                "editor_fav", arr(cards(st, sorted(st, games, "flower"), r.user)),
                "editor_complete", arr(cards(st, complete, r.user)),
                "cat_log", tagList(st)));
    }

    private static ApiServer.Reply secondScreen(Store st, ApiServer.Req r) {
        List<Store.Game> rec = new ArrayList<>();
        if (r.user != null && !r.user.customTags.isEmpty()) {
            for (Store.Game g : allGames(st)) {
                for (int t : g.tags) {
                    if (r.user.customTags.contains(t)) {
                        rec.add(g);
                        break;
                    }
                }
            }
        }
        if (rec.isEmpty()) {
            rec = sorted(st, allGames(st), "play_times");
        }
        List<Store.Game> complete = new ArrayList<>();
        for (Store.Game g : allGames(st)) {
            if (g.complete) {
                complete.add(g);
            }
        }
        return ok(obj("recommend_game_list", arr(cards(st, rec, r.user)), "a_ad", new JsonArray(),
                "recommend_message", "Picked for you", "recommend_title", "Recommended",
                "classic", obj("over_flag", 1, "game_list", arr(cards(st, sorted(st, allGames(st), "flower"), r.user)), "tid", 0),
                "complete", obj("over_flag", 1, "game_list", arr(cards(st, complete, r.user)), "tid", 0),
                "orange_shop", obj("message", "", "game_list", new JsonArray())));
    }

    private static ApiServer.Reply thirdScreen(Store st, ApiServer.Req r) {
        int tid = r.i("tid", 0);
        List<Store.Game> games = HomeHandlers.channelOrder(st, tid > 0 ? st.gamesWithTag(tid) : allGames(st), r.s("type"));
        int page = r.i("page", 1);
        int limit = r.i("limit", 10);
        List<Store.Game> pg = page(games, page, limit);
        boolean over = page * limit >= games.size();
        return ok(obj("editor_over_flag", 1, "all_over_flag", over ? 1 : 0,
                "editor_fav", arr(cards(st, page == 1 ? games : new ArrayList<Store.Game>(), r.user)),
                "all", arr(cards(st, pg, r.user))));
    }

    private static ApiServer.Reply fourScreen(Store st) {
        JsonArray a = new JsonArray();
        for (JsonElement e : st.channels()) {
            JsonObject c = e.getAsJsonObject();
            a.add(obj("album_name", c.get("name").getAsString(), "img_url", img("album" + c.get("id").getAsString()),
                    "jump_url", ApiServer.baseUrl() + "/page/album_" + c.get("id").getAsString()));
        }
        return ok(obj("album_list", a));
    }

    // ================================================================ channels and ranks

    private static ApiServer.Reply tagGames(Store st, ApiServer.Req r) {
        List<Store.Game> games = st.gamesWithTag(r.i("tid", 0));
        List<JsonElement> out = new ArrayList<>();
        for (Store.Game g : page(games, r.i("page", 1), 10)) {
            JsonObject c = card(st, g, r.user);
            c.add("fine_comment", fineCommentsOf(st, g.gindex));
            c.addProperty("disclaimer", "");
            c.addProperty("disclaimer_name", "");
            out.add(c);
        }
        return ok(obj("count", games.size(), "games", arr(out)));
    }

    private static JsonArray fineCommentsOf(Store st, int gindex) {
        JsonArray a = new JsonArray();
        for (Store.Comment c : st.commentsOf(gindex)) {
            if (c.fineType != 0) {
                a.add(obj("uid", c.uid, "username", st.nameOf(c.uid), "avatar", img("avatar" + c.uid),
                        "runtime", "", "comment", c.content, "user_level", "1"));
            }
        }
        return a;
    }

    private static ApiServer.Reply hardWord(Store st, ApiServer.Req r) {
        JsonArray a = new JsonArray();
        for (Store.Game g : sorted(st, st.gamesWithTag(r.i("tid", 0)), "update_time")) {
            a.add(obj("check_level", "1", "gindex", String.valueOf(g.gindex), "gname", g.gname,
                    "author_uid", String.valueOf(g.authorUid), "author_uname", st.nameOf(g.authorUid),
                    "real_thumb", img("game" + g.gindex)));
        }
        return ok(obj("hard_word", a));
    }

    private static ApiServer.Reply rankTitles(Store st) {
        // left names the channel page's rank tab, right holds one entry per rank page (ChannelRankTag)
        JsonArray left = new JsonArray();
        left.add(obj("title_type", 0, "title_name", "Rankings"));
        JsonArray right = new JsonArray();
        for (JsonElement e : st.ranks()) {
            JsonObject k = e.getAsJsonObject();
            right.add(obj("title_type", k.get("id").getAsInt(), "title_name", k.get("name").getAsString()));
        }
        return ok(obj("left", left, "right", right));
    }

    private static ApiServer.Reply rankGames(Store st, ApiServer.Req r) {
        if (r.key.equals("get_all_rank_info") && r.s("title_type").equals("4")) {
            return HomeHandlers.investors(st, r);   // the Investors tab (InvestorApi): readers, not games
        }
        if ("3".equals(r.s("title_type"))) {
            return SocialHandlers.roleRank(st, r);  // the roles tab reads BestManResponse
        }
        String by = "flower";
        int type = r.i("type", r.i("rank_type", 1));
        for (JsonElement e : st.ranks()) {
            JsonObject k = e.getAsJsonObject();
            if (k.get("id").getAsInt() == type) {
                by = k.get("sort").getAsString();
            }
        }
        List<JsonElement> out = new ArrayList<>();
        int n = 1;
        // a channel's rank lists only the channel's games
        List<Store.Game> games = r.key.equals("get_channel_rank_info") && r.i("tid", 0) != 0
                ? st.gamesWithTag(r.i("tid", 0)) : allGames(st);
        if ("5".equals(r.s("title_type"))) {
            games = HomeHandlers.ofPeakWeek(games, r.s("time"));   // the peak rank: the games of the week asked (year + week)
        }
        for (Store.Game g : sorted(st, games, by)) {
            JsonObject c = card(st, g, r.user);
            c.addProperty("rank_order", n);
            c.addProperty("best_ranking", String.valueOf(n));
            if ("5".equals(r.s("title_type"))) {
                // list_week: how many weeks the game has been on the peak rank (RankGame.weekList); the rank lists a game in
                // the week of its update only (HomeHandlers.ofPeakWeek), so each game listed has been on it one week
                c.addProperty("list_week", "1");
            }
            n++;
            out.add(c);
        }
        return ok(obj("is_end", true, "games", arr(out), "list", arr(out)));
    }

    // ================================================================ search

    private static boolean matches(Store st, Store.Game g, String word) {
        String w = word.toLowerCase(Locale.ROOT).trim();
        if (w.isEmpty()) {
            return false;
        }
        return g.gname.toLowerCase(Locale.ROOT).contains(w) || st.nameOf(g.authorUid).toLowerCase(Locale.ROOT).contains(w)
                || g.description.toLowerCase(Locale.ROOT).contains(w);
    }

    private static ApiServer.Reply search(Store st, ApiServer.Req r, boolean names) {
        List<Store.Game> hits = new ArrayList<>();
        for (Store.Game g : st.games.values()) {
            if (matches(st, g, r.s("word"))) {
                hits.add(g);
            }
        }
        if (names) {
            JsonArray a = new JsonArray();
            for (Store.Game g : hits) {
                a.add(obj("gindex", String.valueOf(g.gindex), "gname", g.gname));
            }
            return ok(obj("games", a));
        }
        return ok(obj("count", hits.size(), "games", arr(cards(st, page(hits, r.i("page", 1), r.i("limit", 10)), r.user))));
    }

    private static ApiServer.Reply hotGames(Store st, ApiServer.Req r) {
        return ok(obj("games", arr(cards(st, sorted(st, allGames(st), "play_times"), r.user))));
    }

    private static ApiServer.Reply searchAuthor(Store st, ApiServer.Req r) {
        String w = r.s("word").toLowerCase(Locale.ROOT).trim();
        for (Store.User u : st.users.values()) {
            if (u.registered && !w.isEmpty() && u.nickname.toLowerCase(Locale.ROOT).contains(w)) {
                return ok(obj("author", obj("uid", String.valueOf(u.uid), "uname", u.nickname)));
            }
        }
        return ok(obj("author", obj("uid", "", "uname", "")));
    }

    // ================================================================ classics

    private static ApiServer.Reply classicLevels(Store st) {
        JsonArray levels = new JsonArray();
        for (JsonElement e : st.catalog.getAsJsonArray("classic_levels")) {
            JsonObject l = e.getAsJsonObject();
            levels.add(obj("level_id", l.get("level_id").getAsInt(), "level_name", l.get("level_name").getAsString()));
        }
        return ok(obj("level_list", levels));
    }

    private static ApiServer.Reply classicGames(Store st, ApiServer.Req r) {
        int level = r.i("level_id", 0);
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : st.catalog.getAsJsonArray("classic_levels")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("level_id").getAsInt() != level) {
                continue;
            }
            int sort = 1;
            for (JsonElement gi : l.getAsJsonArray("games")) {
                Store.Game g = st.games.get(gi.getAsInt());
                if (g != null) {
                    JsonObject c = card(st, g, r.user);
                    c.addProperty("level_id", level);
                    c.addProperty("classic_flag", 1);
                    c.addProperty("check_level", 1);
                    c.addProperty("show_sort", sort++);
                    out.add(c);
                }
            }
        }
        return ok(obj("games", arr(page(out, r.i("page", 1), 10))));
    }

    // ================================================================ app wall

    private static ApiServer.Reply wallApps(Store st, ApiServer.Req r) {
        List<JsonElement> apps = new ArrayList<>();
        for (JsonElement e : st.catalog.getAsJsonArray("wall_apps")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("app_icon", img("app" + a.get("app_id").getAsString()));
            a.addProperty("download_url", ApiServer.baseUrl() + "/page/" + a.get("package_name").getAsString());
            a.addProperty("download_type", 0);
            apps.add(a);
        }
        JsonObject claims = new JsonObject();
        if (r.user != null) {
            for (Map.Entry<Integer, String> c : r.user.wallClaims.entrySet()) {
                claims.addProperty(String.valueOf(c.getKey()), c.getValue());
            }
        }
        return ok(obj("app_info", arr(page(apps, r.i("page", 1), r.i("limit", 10))), "user_info", claims));
    }

    private static ApiServer.Reply wallGrant(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        int appId = r.i("app_id", 0);
        for (JsonElement e : st.catalog.getAsJsonArray("wall_apps")) {
            if (e.getAsJsonObject().get("app_id").getAsInt() == appId) {
                if (r.user.wallClaims.containsKey(appId)) {
                    return fail(0, "Already claimed");
                }
                String score = e.getAsJsonObject().get("app_integral").getAsString();
                r.user.wallClaims.put(appId, score);
                r.user.points += Integer.parseInt(score);   // the score goes to the user's points (coin3)
                return ok(new JsonObject());
            }
        }
        return fail(-1, "No such app");
    }

    // ================================================================ game detail

    private static ApiServer.Reply gameInfo(Store st, ApiServer.Req r) {
        Store.Game g = st.game(r.s("gindex"));
        if (g == null) {
            return fail(-1, "No such game");
        }
        JsonObject c = card(st, g, r.user);
        JsonArray thumbs = new JsonArray();
        thumbs.add(img("game" + g.gindex + "_1"));
        thumbs.add(img("game" + g.gindex + "_2"));
        c.add("thumb_list", thumbs);
        c.addProperty("width", 960);
        c.addProperty("height", 540);
        c.addProperty("author_score", 0);
        c.addProperty("author_warning", "");
        c.addProperty("warningline", 0);
        c.addProperty("autopromo_level", g.autopromoLevel);
        c.addProperty("records", "");
        c.addProperty("ending_info", "");
        c.addProperty("invest", 0);
        c.addProperty("check_res", g.checkRes);     // true hides the flower vote (catalog.json check_res)
        c.addProperty("score", 0);
        c.addProperty("score_num", 0);
        c.addProperty("free_dl", 1);
        c.addProperty("share_times", 0);
        c.addProperty("hot_description", "");
        c.addProperty("disclaimer", "");
        c.addProperty("status", "1");
        c.addProperty("check_level", 1);    // engine GameInfo reads it with getInt
        c.addProperty("id", String.valueOf(g.gindex));
        if (r.path.startsWith("/apart/")) {
            return ok(c);                   // NewGameDetailBean
        }
        JsonArray records = new JsonArray();
        records.add(new JsonArray());
        c.add("records", records);          // engine GameInfo reads the update notes as [[{id, content, update_time}]]
        markPlayed(st, r.user, g, 0);
        return ok(obj(String.valueOf(g.gindex), c));  // engine GameInfo: data {"<gindex>": {...}}
    }

    private static ApiServer.Reply listGamesMin(Store st, ApiServer.Req r) {
        List<JsonElement> out = new ArrayList<>();
        for (String s : r.s("gindex_list").replaceAll("[\\[\\]\"]", "").split(",")) {
            Store.Game g = st.game(s);
            if (g != null) {
                out.add(card(st, g, r.user));
            }
        }
        return ok(obj("count", out.size(), "games", arr(out)));
    }

    /** The packages on disk (games/<gindex>/[<ver>/]): Map_32.bin is the high-quality one, Map.bin the plain one. */
    private static ApiServer.Reply gameQuality(Store st, ApiServer.Req r) {
        Store.Game g = st.game(r.s("gindex"));
        if (g == null) {
            return fail(-1, "No such game");
        }
        java.io.File dir = new java.io.File(st.dataDir, "games/" + g.gindex);
        boolean high = new java.io.File(dir, "Map_32.bin").isFile() || new java.io.File(dir, g.version + "/Map_32.bin").isFile();
        boolean low = new java.io.File(dir, "Map.bin").isFile() || new java.io.File(dir, g.version + "/Map.bin").isFile();
        return ok(obj("version", String.valueOf(g.version), "high_size", String.valueOf(g.size), "low_size", String.valueOf(g.size),
                "quality_oph", high ? "1" : "0", "quality_opl", low ? "1" : "0"));
    }

    private static ApiServer.Reply score(Store st, ApiServer.Req r) {
        Store.Game g = st.game(r.s("gindex"));
        if (g == null) {
            return fail(-1, "No such game");
        }
        int[] n = new int[6];
        int mine = 0;
        for (Store.User u : st.users.values()) {
            Integer s = u.scores.get(g.gindex);
            if (s != null && s >= 1 && s <= 5) {
                n[s]++;
                if (u == r.user) {
                    mine = s;
                }
            }
        }
        return ok(obj("score", obj("gindex", g.gindex, "score1", n[1], "score2", n[2], "score3", n[3], "score4", n[4],
                "score5", n[5]), "score_by_me", mine));
    }

    private static ApiServer.Reply scorePraise(Store st, ApiServer.Req r) {
        Store.Game g = st.game(r.s("gindex"));
        if (g == null || r.user == null) {
            return fail(-1, g == null ? "No such game" : "token invalid");
        }
        r.user.scores.put(g.gindex, Math.max(1, Math.min(5, r.i("type", 5))));
        return ok(new JsonObject());
    }

    private static ApiServer.Reply followByGindex(Store st, ApiServer.Req r) {
        Store.Game g = st.game(r.s("gindex"));
        int v = g != null && r.user != null && r.user.follows.contains(g.authorUid) ? 1 : 0;
        return ok(new com.google.gson.JsonPrimitive(v));
    }

    private static ApiServer.Reply communication(Store st, ApiServer.Req r) {
        Store.Game g = st.game(r.s("gindex"));
        if (g == null) {
            return fail(-1, "No such game");
        }
        List<Store.Comment> list = st.commentsOf(g.gindex);
        JsonObject fine = null;
        JsonArray all = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            Store.Comment c = list.get(i);
            if (fine == null && c.fineType != 0) {
                fine = obj("comment", c.content, "username", st.nameOf(c.uid), "avatar", img("avatar" + c.uid),
                        "pendant_image", "", "add_time", c.addTime, "author_flag", c.uid == g.authorUid ? 1 : 0,
                        "badge", new JsonArray());
            }
            if (all.size() < 3) {
                all.add(obj("content", c.content, "username", st.nameOf(c.uid), "avatar", img("avatar" + c.uid),
                        "pendant_image", "", "add_time", c.addTime, "author_flag", c.uid == g.authorUid ? 1 : 0,
                        "user_level", 1, "badge", new JsonArray()));
            }
        }
        JsonArray roles = new JsonArray();
        Map<String, Integer> v = st.votes.get(g.gindex);
        for (JsonElement e : g.roles) {
            JsonObject role = e.getAsJsonObject();
            String rid = role.get("role_id").getAsString();
            roles.add(obj("role_name", role.get("role_name").getAsString(), "flowers", voteSum(v, rid, "flower"),
                    "integrals", voteSum(v, rid, "integral")));
        }
        JsonObject o = obj("all_comment", all, "role_data", obj("intro", "", "avatar", img("avatar" + g.authorUid),
                "pendant_image", "", "list", roles));
        if (fine != null) {
            o.add("fine_comment", fine);
        }
        return ok(o);
    }

    private static ApiServer.Reply playedHistory(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        List<JsonElement> out = new ArrayList<>();
        for (Store.Game g : playedGames(st, r.user, r.s("type"))) {
            JsonObject c = card(st, g, r.user);
            c.addProperty("runtime", String.valueOf(minutesBegun(r.user.played.get(g.gindex))));
            c.addProperty("runtime_unit", "min");
            c.addProperty("flower_num", String.valueOf(SocialHandlers.flowersGiven(st, r.user, g)));  // the flowers this user sent
            out.add(c);
        }
        return ok(obj("count", out.size(), "games", arr(out)));
    }

    /**
     * The games the user played, sorted by type (BrowseGameConstants, PlayGameFragment): "runtime" the most time
     * played first, "flower" the most flowers the user gave first; else ("overtime") and on a tie the latest played first.
     */
    static List<Store.Game> playedGames(Store st, Store.User u, String type) {
        List<Store.Game> games = new ArrayList<>();
        for (int gindex : u.played.keySet()) {
            Store.Game g = st.games.get(gindex);
            if (g != null) {
                games.add(0, g);
            }
        }
        if ("runtime".equals(type)) {
            games.sort(Comparator.comparingInt((Store.Game g) -> -u.played.get(g.gindex)));
        } else if ("flower".equals(type)) {
            games.sort(Comparator.comparingInt((Store.Game g) -> -SocialHandlers.flowersGiven(st, u, g)));
        }
        return games;
    }

    /** Seconds played as the app shows time played: the minutes begun. */
    static int minutesBegun(int seconds) {
        return (seconds + 59) / 60;
    }

    static void markPlayed(Store st, Store.User u, Store.Game g, int seconds) {
        if (u == null || g == null) {
            return;
        }
        Integer had = u.played.remove(g.gindex);
        u.played.put(g.gindex, (had == null ? 0 : had) + seconds);
    }

    private static ApiServer.Reply played(Store st, ApiServer.Req r) {
        markPlayed(st, r.user, st.game(r.s("gindex")), Math.max(0, r.i("time", 0)));
        return ok(new JsonObject());
    }

    private static ApiServer.Reply gameTags(Store st, ApiServer.Req r) {
        Store.Game g = st.game(r.s("gindex"));
        if (g == null) {
            return fail(-1, "No such game");
        }
        JsonArray inner = new JsonArray();
        for (int tid : g.tags) {
            JsonObject t = st.tag(tid);
            if (t != null) {
                inner.add(obj("tid", String.valueOf(tid), "tname", t.get("tname").getAsString(),
                        "ttheme", t.get("color").getAsString(), "gindex", String.valueOf(g.gindex)));
            }
        }
        JsonArray outer = new JsonArray();
        outer.add(inner);
        return ok(obj("tags", outer));
    }

    private static ApiServer.Reply studio(Store st, ApiServer.Req r) {
        Store.Game g = st.game(r.s("gindex"));
        if (g == null) {
            return fail(-1, "No such game");
        }
        JsonArray a = new JsonArray();
        a.add(obj("uid", String.valueOf(g.authorUid), "uname", st.nameOf(g.authorUid), "user_img", img("avatar" + g.authorUid),
                "user_level", "1", "author_level", "1", "role", "Author", "role_num", 1));
        return ok(a);
    }

    private static ApiServer.Reply relation(Store st, ApiServer.Req r) {
        Store.Game g = st.game(r.s("gindex"));
        if (g == null) {
            return fail(-1, "No such game");
        }
        int given = 0;
        Map<Integer, Integer> m = st.flowers.get(g.gindex);
        if (m != null && r.user != null && m.get(r.user.uid) != null) {
            given = m.get(r.user.uid);
        }
        boolean bought = false;
        for (Store.Order o : st.orders.values()) {
            bought |= r.user != null && o.uid == r.user.uid && o.gindex == g.gindex && o.paid;
        }
        Integer mins = r.user == null ? null : r.user.played.get(g.gindex);
        return ok(obj("is_buy", bought, "wild_flower", 0, "is_invest", 0, "user_consume", given, "flower_unlock", "0",
                "run_time", String.valueOf(mins == null ? 0 : mins), "total_flower", st.flowersOf(g), "max_share_flower", "0"));
    }

    private static ApiServer.Reply relates(Store st, ApiServer.Req r) {
        Store.Game g = st.game(r.s("gindex"));
        if (g == null) {
            return fail(-1, "No such game");
        }
        List<Store.Game> related = new ArrayList<>();
        List<Store.Game> sameAuthor = new ArrayList<>();
        for (Store.Game o : st.games.values()) {
            if (o == g) {
                continue;
            }
            if (o.authorUid == g.authorUid) {
                sameAuthor.add(o);
            } else {
                for (int t : o.tags) {
                    if (g.tags.contains(t)) {
                        related.add(o);
                        break;
                    }
                }
            }
        }
        return ok(obj("relate_games", arr(cards(st, related, r.user)), "other_game_list", arr(cards(st, sameAuthor, r.user)),
                "relate_games_count", related.size(), "other_game_count", sameAuthor.size(), "link", "", "is_studio", 0));
    }

    private static ApiServer.Reply guideChannels(Store st) {
        JsonArray groups = new JsonArray();
        for (JsonElement e : st.channels()) {
            JsonObject c = e.getAsJsonObject();
            JsonArray second = new JsonArray();
            for (JsonElement t : c.getAsJsonArray("tags")) {
                JsonObject tag = st.tag(t.getAsInt());
                if (tag != null) {
                    second.add(obj("tag_id", tag.get("tid").getAsString(), "tag_name", tag.get("tname").getAsString(),
                            "bg_color", tag.get("color").getAsString(), "font_color", "FFFFFF", "is_new", false, "is_hot", false,
                            "third_list", new JsonArray()));
                }
            }
            groups.add(obj("tag_name", c.get("name").getAsString(), "second_list", second, "special_list", new JsonArray()));
        }
        return ok(obj("list", groups));
    }

    private static ApiServer.Reply channelSummary(Store st) {
        JsonArray left = new JsonArray();
        JsonArray right = new JsonArray();
        for (JsonElement e : st.tags()) {
            JsonObject t = e.getAsJsonObject();
            left.add(obj("tag_id", t.get("tid").getAsString(), "tname", t.get("tname").getAsString(),
                    "icon_url", img("tag" + t.get("tid").getAsString()), "ten_abstract", t.get("tdesc").getAsString()));
            right.add(obj("tag_id", t.get("tid").getAsString(), "tname", t.get("tname").getAsString(), "is_new", false,
                    "is_hot", false, "bg_color", t.get("color").getAsString(), "font_color", "FFFFFF"));
        }
        return ok(obj("list", obj("left", left, "right", right)));
    }

    // ================================================================ comments

    static JsonObject commentJson(Store st, Store.Comment c, Store.User viewer) {
        Store.Game g = st.games.get(c.gindex);
        JsonObject o = new JsonObject();
        o.addProperty("cid", c.cid);
        o.addProperty("uid", c.uid);
        o.addProperty("gindex", c.gindex);
        o.addProperty("parent_cid", c.parentCid);
        o.addProperty("username", st.nameOf(c.uid));
        o.addProperty("add_time", c.addTime);
        String content = c.content;
        if (c.parentCid != 0) {
            Store.Comment parent = st.comment(String.valueOf(c.parentCid));
            if (parent != null) {
                content = "@" + st.nameOf(parent.uid) + " " + c.content;
            }
        }
        o.addProperty("content", content);
        o.addProperty("author_flag", g != null && g.authorUid == c.uid ? 1 : 0);
        o.addProperty("silver_vip", 0);
        o.addProperty("client_vip", 0);
        o.addProperty("avatar", img("avatar" + c.uid));
        o.addProperty("user_level_dsp", 1);
        o.addProperty("user_level", 1);
        o.addProperty("super_title", "");
        o.addProperty("super_lv", 0);
        o.addProperty("praise_times", c.praise.size());
        o.addProperty("praise_number", c.praise.size());
        o.addProperty("trample_times", 0);
        o.addProperty("status", c.fineType != 0 ? 2 : 1);   // CommentBean.status: 2 = a fine comment
        o.addProperty("wild_flower_count", 0);
        o.addProperty("author_follow_comment_type", 0);
        o.addProperty("give_flower", c.giveFlower);
        o.addProperty("runtime", "");
        o.addProperty("device_type", c.deviceType);
        o.addProperty("type_id", String.valueOf(c.fineType));
        o.addProperty("praise_my", viewer != null && c.praise.contains(viewer.uid) ? 1 : 0);
        o.addProperty("praise_status", viewer != null && c.praise.contains(viewer.uid));
        o.addProperty("pendant_image", "");
        o.addProperty("invest", 0);
        o.add("user_game_badge", new JsonArray());
        return o;
    }

    private static ApiServer.Reply commentList(Store st, ApiServer.Req r, boolean fineOnly) {
        Store.Game g = st.game(r.s("gindex"));
        if (g == null) {
            return fail(-1, "No such game");
        }
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment c : st.commentsOf(g.gindex)) {
            if (!fineOnly || c.fineType != 0 && (r.i("type", 0) == 0 || c.fineType == r.i("type", 0))) {   // fine: type = the fine type (0 = all)
                list.add(c);
            }
        }
        if (!fineOnly && r.i("type", 0) == 1) {
            // by praise
            Collections.sort(list, new Comparator<Store.Comment>() {
                @Override
                public int compare(Store.Comment a, Store.Comment b) {
                    return b.praise.size() != a.praise.size() ? b.praise.size() - a.praise.size() : b.cid - a.cid;
                }
            });
        } else {
            Collections.reverse(list);      // newest first
        }
        List<JsonElement> out = new ArrayList<>();
        for (Store.Comment c : page(list, r.i("page", 1), r.i("limit", 10))) {
            out.add(commentJson(st, c, r.user));
        }
        return ok(obj("comment", arr(out), "praise_top_nu", 0, "count", list.size()));
    }

    private static ApiServer.Reply commentPost(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        if (st.bans.containsKey(r.user.uid)) {      // a banned user may not post (get_prohibit_status -3)
            return fail(-3, st.bans.get(r.user.uid));
        }
        Store.Game g = st.game(r.s("gindex"));
        if (g == null) {
            return fail(-1, "No such game");
        }
        String content = r.s("content").trim();
        if (content.isEmpty()) {
            return fail(0, "The comment is empty");
        }
        int parent = r.i("parent_cid", 0);
        if (parent != 0 && st.comment(String.valueOf(parent)) == null) {
            return fail(0, "The comment you reply to is gone");
        }
        Store.Comment c = st.addComment(g.gindex, r.user.uid, parent, content, r.s("device_type"));
        return ok(obj("cid", c.cid), "Comment posted");
    }

    private static ApiServer.Reply commentDestroy(Store st, ApiServer.Req r) {
        Store.Comment c = st.comment(r.s("cid"));
        if (c == null) {
            return fail(0, "No such comment");
        }
        Store.Game g = st.games.get(c.gindex);
        if (r.user == null || (r.user.uid != c.uid && (g == null || g.authorUid != r.user.uid))) {
            return fail(0, "You can only delete your own comments");
        }
        st.comments.remove(c);
        return ok(new JsonObject(), "Deleted");
    }

    private static ApiServer.Reply commentPraise(Store st, ApiServer.Req r) {
        Store.Comment c = st.comment(r.s("cid"));
        if (c == null || r.user == null) {
            return fail(0, c == null ? "No such comment" : "token invalid");
        }
        if (!r.key.equals("uncomment_great")) {
            c.praise.add(r.user.uid);
        } else {
            c.praise.remove(r.user.uid);
        }
        return ok(obj("praise_times", c.praise.size()));
    }

    private static ApiServer.Reply listAt(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        List<Store.Comment> replies = new ArrayList<>();
        for (Store.Comment c : st.comments) {
            Store.Comment parent = c.parentCid == 0 ? null : st.comment(String.valueOf(c.parentCid));
            if (parent != null && parent.uid == r.user.uid && c.uid != r.user.uid) {
                replies.add(c);
            }
        }
        Collections.reverse(replies);
        JsonArray a = new JsonArray();
        for (Store.Comment c : page(replies, r.i("page", 1), r.i("limit", 10))) {
            Store.Game g = st.games.get(c.gindex);
            a.add(obj("id", String.valueOf(c.cid), "cid", String.valueOf(c.cid), "uid", String.valueOf(c.uid),
                    "uname", st.nameOf(c.uid), "avatar", img("avatar" + c.uid), "gindex", String.valueOf(c.gindex),
                    "gname", g == null ? "" : g.gname, "content", c.content, "timeline", c.addTime, "status", 0));
        }
        return ok(obj("ats", a));
    }

    private static JsonArray fineTypes() {
        JsonArray a = new JsonArray();
        a.add(obj("type_id", 0, "type_name", "All"));    // index 0: the tab of every fine comment, never a type to give
        a.add(obj("type_id", 1, "type_name", "Review"));
        a.add(obj("type_id", 2, "type_name", "Analysis"));
        a.add(obj("type_id", 3, "type_name", "Fan work"));
        return a;
    }

    /** Why the user may not mark the comment as fine (it is missing, or the user is not its game's author), or null. */
    static ApiServer.Reply fineRefusal(Store st, ApiServer.Req r, Store.Comment c) {
        if (c == null) {
            return fail(0, "No such comment");
        }
        Store.Game g = st.games.get(c.gindex);
        if (r.user == null || g == null || g.authorUid != r.user.uid) {
            return fail(0, "Only the author can mark fine comments");
        }
        return null;
    }

    private static ApiServer.Reply categorizeFine(Store st, ApiServer.Req r) {
        Store.Comment c = st.comment(r.s("cid"));
        ApiServer.Reply refused = fineRefusal(st, r, c);
        if (refused != null) {
            return refused;
        }
        int type = r.i("type", 1);        // FineTypeRemoteDataSource sends the chosen type as "type"
        String name = null;
        JsonArray types = fineTypes();
        for (int i = 1; i < types.size(); i++) {   // index 0 is the "All" tab, no type to give
            JsonObject t = types.get(i).getAsJsonObject();
            if (t.get("type_id").getAsInt() == type) {
                name = t.get("type_name").getAsString();
            }
        }
        if (name == null) {
            return fail(0, "No such fine comment type");
        }
        c.fineType = type;
        // PopFineChooseDialog.handleResult shows msg as a toast
        return ok(new JsonObject(), "Fine comment type set: " + name);
    }

    private static ApiServer.Reply blacklist(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        st.blacklist.add(r.user.uid + ">" + r.s("target_uid"));
        return ok(new JsonObject());
    }

    // ================================================================ sign-in

    private static ApiServer.Reply signIn(Store st, ApiServer.Req r, Store.User u, int loginType) {
        Store.Session s = r.session;
        if (s == null) {
            s = st.newGuestSession(r.s("device_id"));
        }
        s.uid = u.uid;
        s.skey = st.randomHex(8);
        return ok(obj("skey", s.skey, "login_type", loginType, "uid", String.valueOf(u.uid), "token", s.token));
    }

    private static boolean passwordMatches(Store.User u, String given) {
        if (u.password.isEmpty() || given.isEmpty()) {
            return false;
        }
        return u.password.equals(given) || Store.md5(u.password.getBytes()).equals(given.toLowerCase(Locale.ROOT))
                || Store.md5(given.getBytes()).equals(u.password.toLowerCase(Locale.ROOT));
    }

    private static ApiServer.Reply passwordLogin(Store st, ApiServer.Req r) {
        Store.User u = st.findUser(r.s("username"));
        if (u == null || !passwordMatches(u, r.s("password"))) {
            return fail(0, "Wrong user name or password");
        }
        return signIn(st, r, u, 1);
    }

    private static ApiServer.Reply smsCode(Store st, ApiServer.Req r) {
        String phone = r.s("ver_addr");
        if (phone.isEmpty()) {
            phone = r.s("username");
        }
        String code = st.issueSmsCode(phone);
        System.out.println("[stand-in SMS] code for " + (phone.isEmpty() ? "(number not sent)" : phone) + ": " + code);
        return ok(new JsonObject(), "The code was sent");
    }

    private static ApiServer.Reply smsLogin(Store st, ApiServer.Req r) {
        String phone = r.s("username");
        if (!st.checkSmsCode(phone, r.s("verify"))) {
            return fail(0, "Wrong verification code");
        }
        Store.User u = st.findUser(phone);
        boolean isNew = u == null;
        if (isNew) {
            u = st.register(phone, "");
        }
        ApiServer.Reply reply = signIn(st, r, u, 0);
        // LoginPresenter.checkNewUser reads data.is_new: 1 = the number was just registered
        JsonObject env = JsonParser.parseString(new String(reply.body, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        env.getAsJsonObject("data").addProperty("is_new", isNew ? 1 : 0);
        return ApiServer.Reply.json(env);
    }

    private static ApiServer.Reply setPassword(Store st, ApiServer.Req r) {
        if (!signedIn(r)) {
            return fail(-2, "Please sign in first");
        }
        String pw = r.s("password");
        if (pw.isEmpty() || !pw.equals(r.p.containsKey("repassword") ? r.s("repassword") : pw)) {
            return fail(0, "The passwords differ");
        }
        r.user.password = pw;
        return ok(new JsonObject(), "Password set");
    }

    private static ApiServer.Reply modifyPassword(Store st, ApiServer.Req r) {
        if (!signedIn(r)) {
            return fail(-2, "Please sign in first");
        }
        if (!r.user.password.isEmpty() && !passwordMatches(r.user, r.s("old_pwd"))) {
            return fail(-201, "The old password is wrong");
        }
        String pw = r.s("new_pwd");
        if (pw.isEmpty() || !pw.equals(r.s("new_pwd_again"))) {
            return fail(0, "The new passwords differ");
        }
        r.user.password = pw;
        return ok(new JsonObject(), "Password changed");
    }

    private static ApiServer.Reply modifyNick(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        String nick = r.s("new_nick_name").trim();
        if (nick.isEmpty()) {
            return fail(0, "The nickname is empty");
        }
        for (Store.User u : st.users.values()) {
            if (u != r.user && nick.equalsIgnoreCase(u.nickname)) {
                return fail(0, "That nickname is taken");
            }
        }
        r.user.nickname = nick;
        return ok(obj("nick_name", nick), "Nickname changed");
    }

    private static ApiServer.Reply logout(Store st, ApiServer.Req r) {
        if (r.session == null) {
            return fail(-2, "token invalid");
        }
        st.sessions.remove(r.session.token);
        return ok(new JsonObject());
    }

    // ================================================================ follows and favourites

    private static ApiServer.Reply follow(Store st, ApiServer.Req r, boolean on) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        Store.User target = st.user(r.s("target_uid"));
        if (target == null || target == r.user) {
            return fail(0, target == null ? "No such user" : "You cannot follow yourself");
        }
        if (on) {
            r.user.followedAt.putIfAbsent(target.uid, now());
        } else {
            r.user.follows.remove(target.uid);
        }
        return ok(obj("self_status", on ? 1 : 0));
    }

    private static ApiServer.Reply followStatus(Store st, ApiServer.Req r) {
        Store.User target = st.user(r.s("target_uid"));
        int s = target != null && r.user != null && r.user.follows.contains(target.uid) ? 1 : 0;
        if (s == 1 && target.follows.contains(r.user.uid)) {
            s = 2;
        }
        return ok(obj("self_status", s));
    }

    private static ApiServer.Reply followList(Store st, ApiServer.Req r, boolean fans) {
        Store.User who = st.user(r.s("uid"));
        if (who == null) {
            who = r.user;
        }
        if (who == null) {
            return fail(-2, "token invalid");
        }
        List<Store.User> people = new ArrayList<>();
        if (fans) {
            for (Store.User u : st.users.values()) {
                if (u.follows.contains(who.uid)) {
                    people.add(u);
                }
            }
        } else {
            for (int uid : who.follows) {
                Store.User u = st.users.get(uid);
                if (u != null) {
                    people.add(u);
                }
            }
        }
        List<JsonElement> out = new ArrayList<>();
        for (Store.User u : page(people, r.i("page", 1), 20)) {
            int rel = (who.follows.contains(u.uid) ? 1 : 0) + (u.follows.contains(who.uid) ? 1 : 0);
            out.add(obj("uid", String.valueOf(u.uid), "uname", u.nickname, "avatar", img("avatar" + u.uid),
                    "author_level", "0", "level", 1, "check_count", 0, "played_count", 0, "relation", rel));
        }
        return ok(obj("count", people.size(), fans ? "fans" : "follow", arr(out)));
    }

    private static ApiServer.Reply favGame(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        Store.Game g = st.game(r.s("gindex"));
        if (g == null) {
            return fail(-1, "No such game");
        }
        if ("1".equals(r.s("fav_type"))) {
            r.user.favs.add(g.gindex);
        } else {
            r.user.favs.remove(g.gindex);
        }
        return ok(obj("fav_type", r.s("fav_type")));
    }

    private static ApiServer.Reply myGames(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        List<Store.Game> games = new ArrayList<>();
        if (r.key.equals("favorite_min")) {
            for (int g : r.user.favs) {
                if (st.games.containsKey(g)) {
                    games.add(st.games.get(g));
                }
            }
        } else if (r.key.equals("mine_min")) {
            for (Store.Game g : st.games.values()) {
                if (g.authorUid == r.user.uid) {
                    games.add(g);
                }
            }
        } else {
            for (Store.Order o : st.orders.values()) {
                Store.Game g = st.games.get(o.gindex);
                if (o.uid == r.user.uid && o.paid && g != null && !games.contains(g)) {
                    games.add(g);
                }
            }
        }
        List<JsonElement> out = cards(st, page(games, r.i("page", 1), r.i("limit", 10)), r.user);
        return ok(obj("count_all", games.size(), "count", games.size(), "uid", r.user.uid, "games", arr(out)));
    }

    // ================================================================ flowers

    private static ApiServer.Reply sendFlower(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        Store.Game g = st.game(r.s("gindex"));
        if (g == null) {
            return fail(-1, "No such game");
        }
        int num = r.i("num", 0);
        if (num <= 0) {
            return fail(0, "Choose how many flowers to send");
        }
        if (num > r.user.flowers) {
            return fail(0, "Not enough flowers");
        }
        r.user.flowers -= num;
        Map<Integer, Integer> m = st.flowers.get(g.gindex);
        if (m == null) {
            m = new LinkedHashMap<>();
            st.flowers.put(g.gindex, m);
        }
        Integer had = m.get(r.user.uid);
        m.put(r.user.uid, (had == null ? 0 : had) + num);
        return ok(obj("flower_add", num, "wild_add", 0), "Flowers sent");
    }

    private static ApiServer.Reply flowerByMe(Store st, ApiServer.Req r) {
        Store.Game g = st.game(r.s("gindex"));
        if (g == null) {
            return fail(-1, "No such game");
        }
        int n = 0;
        Map<Integer, Integer> m = st.flowers.get(g.gindex);
        if (m != null && r.user != null && m.get(r.user.uid) != null) {
            n = m.get(r.user.uid);
        }
        return ok(obj("gindex", g.gindex, "uid", r.user == null ? "" : String.valueOf(r.user.uid), "num", n,
                "fresh_flower_num", n, "wild_flower_num", 0, "tanhua_flower_num", 0, "sum", String.valueOf(n)));
    }

    private static List<Map.Entry<Integer, Integer>> givers(Store st, int gindex) {
        List<Map.Entry<Integer, Integer>> list = new ArrayList<>();
        Map<Integer, Integer> m = st.flowers.get(gindex);
        if (m != null) {
            list.addAll(m.entrySet());
        }
        Collections.sort(list, new Comparator<Map.Entry<Integer, Integer>>() {
            @Override
            public int compare(Map.Entry<Integer, Integer> a, Map.Entry<Integer, Integer> b) {
                return b.getValue() - a.getValue();
            }
        });
        return list;
    }

    private static ApiServer.Reply flowerRank(Store st, ApiServer.Req r, boolean week) {
        Store.Game g = st.game(r.s("gindex"));
        if (g == null) {
            return fail(-1, "No such game");
        }
        JsonArray a = new JsonArray();
        int sort = 1;
        for (Map.Entry<Integer, Integer> e : givers(st, g.gindex)) {
            a.add(obj("uid", String.valueOf(e.getKey()), "flowernum", e.getValue(), "sort", sort++,
                    "uname", st.nameOf(e.getKey()), "img", img("avatar" + e.getKey()), "coin_type", 0, "coin_count", 0));
        }
        return week ? ok(a) : ok(obj("game_flower_list", a));
    }

    private static ApiServer.Reply ownRank(Store st, ApiServer.Req r) {
        Store.Game g = st.game(r.s("gindex"));
        int rank = 0;
        if (g != null && r.user != null) {
            int i = 1;
            for (Map.Entry<Integer, Integer> e : givers(st, g.gindex)) {
                if (e.getKey() == r.user.uid) {
                    rank = i;
                }
                i++;
            }
        }
        return ok(obj("rank", rank));
    }

    // ================================================================ votes

    private static int voteSum(Map<String, Integer> v, String roleId, String kind) {
        int n = 0;
        if (v != null) {
            for (Map.Entry<String, Integer> e : v.entrySet()) {
                String[] k = e.getKey().split("\\|");
                if (k[0].equals(roleId) && k[2].equals(kind)) {
                    n += e.getValue();
                }
            }
        }
        return n;
    }

    private static int voteCount(Map<String, Integer> v, String roleId, String side, String kind) {
        Integer n = v == null ? null : v.get(roleId + "|" + side + "|" + kind);
        return n == null ? 0 : n;
    }

    private static ApiServer.Reply showVote(Store st, ApiServer.Req r) {
        Store.Game g = st.game(r.s("gindex"));
        if (g == null) {
            return fail(-1, "No such game");
        }
        Map<String, Integer> v = st.votes.get(g.gindex);
        JsonArray roles = new JsonArray();
        int red = 0;
        int black = 0;
        for (JsonElement e : g.roles) {
            JsonObject role = e.getAsJsonObject();
            String rid = role.get("role_id").getAsString();
            int ri = voteCount(v, rid, "1", "integral");
            int rf = voteCount(v, rid, "1", "flower");
            int bi = voteCount(v, rid, "2", "integral");
            int bf = voteCount(v, rid, "2", "flower");
            red += ri + rf;
            black += bi + bf;
            roles.add(obj("role_id", rid, "role_name", role.get("role_name").getAsString(), "role_remark", "",
                    "red_integrals", String.valueOf(ri), "red_flowers", String.valueOf(rf), "red_integral_tickets", "0",
                    "black_integrals", String.valueOf(bi), "black_flowers", String.valueOf(bf), "black_integral_tickets", "0",
                    "red_total", ri + rf, "red_total_flowers", String.valueOf(rf), "role_total", ri + rf + bi + bf,
                    "black_total", bi + bf, "black_total_flowers", String.valueOf(bf),
                    "red_integral_percent", 0.0, "red_flower_percent", 0.0, "black_integral_percent", 0.0, "black_flower_percent", 0.0));
        }
        return ok(obj("author_id", String.valueOf(g.authorUid), "intro", "Vote for your favourite character",
                "allow_integral", "1", "min_integral", "1", "min_flower", "1", "allow_black", "0",
                "black_name", "Villains", "red_name", "Heroes", "vote_status", "1", "lock_order", "0",
                "end_time", String.valueOf(now() + 30L * 86400), "vote_id", String.valueOf(g.gindex),
                "red_role_total", red, "black_role_total", black, "total", red + black, "already_end", false,
                "end_day", "30", "role_data", roles));
    }

    private static ApiServer.Reply asyncVote(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        Store.Game g = st.game(r.s("gindex"));
        if (g == null) {
            return fail(-1, "No such game");
        }
        String rid = r.s("r_id");
        boolean known = false;
        for (JsonElement e : g.roles) {
            known |= e.getAsJsonObject().get("role_id").getAsString().equals(rid);
        }
        if (!known) {
            return fail(0, "No such character");
        }
        int num = r.i("num", 0);
        if (num <= 0) {
            return fail(0, "Choose how many votes");
        }
        String kind = r.s("vote_type").startsWith("flower") ? "flower" : "integral";
        if (kind.equals("flower")) {
            if (num > r.user.flowers) {
                return fail(0, "Not enough flowers");
            }
            r.user.flowers -= num;
        }
        String side = "0".equals(r.s("r_type")) ? "2" : "1";   // RoleAdapter's r_type: 1 = the red side, 0 = the black one
        Map<String, Integer> v = st.votes.get(g.gindex);
        if (v == null) {
            v = new LinkedHashMap<>();
            st.votes.put(g.gindex, v);
        }
        String k = rid + "|" + side + "|" + kind;
        Integer had = v.get(k);
        v.put(k, (had == null ? 0 : had) + num);
        return ok(new JsonObject(), "Voted");
    }

    // ================================================================ orders

    private static JsonObject orderJson(Store.Order o) {
        return obj("order_id", o.orderNo, "goods_id", o.goodsId, "goods_name", o.goodsName, "goods_num", o.goodsNum,
                "goods_price", o.price, "prepay_id", "", "nonce_str", "", "package", "", "sign", "", "timestamp", o.created,
                "encrypt_key", "", "num_key", "", "order", o.orderNo, "order_no", o.orderNo);
    }

    private static ApiServer.Reply createOrder(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        Store.Order o = st.newOrder(r.user.uid, r.key);
        o.goodsId = r.s("goods_id");
        o.goodsNum = Math.max(1, r.i("goods_num", 1));
        o.gindex = r.i("gindex", 0);
        for (JsonElement e : st.catalog.getAsJsonArray("goods")) {
            JsonObject gd = e.getAsJsonObject();
            if (gd.get("goods_id").getAsString().equals(o.goodsId)) {
                o.goodsName = gd.get("name").getAsString();
                o.price = gd.get("price").getAsInt() * o.goodsNum;
            }
        }
        for (JsonElement e : st.catalog.getAsJsonObject("shop").getAsJsonArray("paysend_goods")) {
            JsonObject gd = e.getAsJsonObject();    // a recharge shop's pack: one pack at its price (goods_num carries the sum paid)
            if (gd.get("goods_id").getAsString().equals(o.goodsId)) {
                o.goodsName = gd.get("name").getAsString();
                o.price = gd.get("price").getAsInt();
            }
        }
        return ok(orderJson(o), "Order created");
    }

    private static ApiServer.Reply orderStatus(Store st, ApiServer.Req r) {
        String no = r.s("order");
        if (no.isEmpty()) {
            no = r.s("order_id");
        }
        Store.Order o = st.orders.get(no);
        if (o == null) {
            return fail(-1, "No such order");
        }
        if (!o.paid) {
            return fail(0, "Not paid");
        }
        return ok(obj("success_info", "Payment received", "info", obj("share_id", "", "fresh_flower_num", 0)));
    }

    private static ApiServer.Reply clientGoods(Store st) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : st.catalog.getAsJsonArray("goods")) {
            JsonObject gd = e.getAsJsonObject();
            out.add(obj("goods_id", gd.get("goods_id").getAsString(), "name", gd.get("name").getAsString(),
                    "price_text", String.format(Locale.ROOT, "$%.2f", gd.get("price").getAsInt() / 100.0)));
        }
        return ok(obj("goods_list", arr(out)));
    }

    private static ApiServer.Reply shareMsg(Store st, ApiServer.Req r) {
        Store.Game g = st.game(r.s("gindex"));
        if (g == null) {
            return fail(-1, "No such game");
        }
        return ok(obj("url", ApiServer.baseUrl() + "/page/share/game", "msg", "Play " + g.gname + " with me: ",
                "share_msg_id", "30", "pic", img("game" + g.gindex), "title", g.gname, "sign", 1, "app_id", "", "small_routine", 0));
    }

    private static ApiServer.Reply payForGame(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        Store.Game g = st.game(r.s("gindex"));
        if (g == null) {
            return fail(-1, "No such game");
        }
        if (g.price <= 0) {
            return ok(obj("gindex", g.gindex), "Free");  // a game without a price is the user's at no cost
        }
        for (Store.Order o : st.orders.values()) {
            if (o.uid == r.user.uid && o.gindex == g.gindex && o.kind.equals("pay_for_game") && o.paid) {
                return ok(orderJson(o), "Paid");
            }
        }
        Store.Order o = st.newOrder(r.user.uid, "pay_for_game");
        o.gindex = g.gindex;
        o.goodsName = g.gname;
        o.price = g.price;
        return Reply2.unpaid(o.orderNo);
    }

    private static ApiServer.Reply buyProp(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        int gindex = r.i("gindex", 0);
        String goods = r.s("goods_id");
        for (Store.Order o : st.orders.values()) {
            if (o.uid == r.user.uid && o.gindex == gindex && o.goodsId.equals(goods) && o.kind.equals(r.key) && o.paid) {
                st.orders.remove(o.orderNo);    // a paid purchase is delivered once
                EngineHandlers.propsOf(st, o.uid, gindex).merge(goods, o.goodsNum, Integer::sum);
                return ok(orderJson(o), "Bought");
            }
        }
        Store.Order o = st.newOrder(r.user.uid, r.key);
        o.gindex = gindex;
        o.goodsId = goods;
        o.goodsNum = Math.max(1, r.i("buy_num", 1));
        return Reply2.unpaid(o.orderNo);
    }

    private static ApiServer.Reply otherPayment(Store st, ApiServer.Req r) {
        String no = r.s("order");
        if (no.isEmpty()) {
            no = r.s("order_id");
        }
        Store.Order existing = st.orders.get(no);
        if (existing != null) {
            return existing.paid ? ok(orderJson(existing), "Paid") : fail(0, "Not paid");
        }
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        Store.Order o = st.newOrder(r.user.uid, r.key);
        o.goodsId = r.s("goods_id");
        return Reply2.unpaid(o.orderNo);
    }

    static class Reply2 {
        static ApiServer.Reply unpaid(String orderNo) {
            return ApiServer.Reply.json(ApiServer.env(0, "Not paid (payments are not available on the local test server)",
                    obj("order_id", orderNo)));
        }
    }
}
