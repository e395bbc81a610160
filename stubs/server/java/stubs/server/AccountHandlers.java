/*
 * Part of the local stand-in for the app's web API (see ApiServer): the account's profile, binding and identity verification, liveness.
 * Reached from Handlers.handle for the keys that Handlers does not serve; returns null for a key that
 * is not served here.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubs.server.ApiServer.fail;
import static stubs.server.ApiServer.img;
import static stubs.server.ApiServer.obj;
import static stubs.server.ApiServer.ok;

class AccountHandlers {

    /** The security questions offered by account_security_question, by id. */
    static final String[] QUESTIONS = {"Your first pet's name?", "Your favourite book?", "The street you grew up on?",
            "Your best friend at school?", "Your favourite teacher?", "The city you were born in?", "Your favourite food?"};

    /** all_profile's fields, as the request names them; birth is kept as "yyyyMMdd". */
    private static final String[] PROFILE_FIELDS = {"birth_state", "sex", "post_bar", "post_bar_state", "seat_of",
            "seat_of_state", "qq", "qq_state", "qq_group", "qq_group_state", "micro_blog_id", "micro_blog_id_state",
            "we_chat", "we_chat_state", "login_time_state"};

    /** Handler types of bind_account_security, as get_bind_status hands them out; a bound item's status is REBIND. */
    static final int BIND = 1;
    static final int REBIND = 2;

    static ApiServer.Reply handle(Store st, ApiServer.Req r) throws Exception {
        switch (r.key) {
            // ---- a user's card and the own profile
            case "get_new_userinfo_by_uid":     // UserInfoBean {userInfo: InfoContent} (FriendPresenter.loadUserInfo, ProfileApi.getUserInfo)
                return userInfo(st, r);
            case "get_users_game_by_heat":      // JoinWorkBean {count, games} (JoinWorkModel): games made together with others
                return coCreated(st, r);
            case "get_play_gameinfo":           // {count, games:[PlayGameBean]} (FriendPresenter.loadPlayGameCount, PlayGameApi.fetchGames)
                return playedGames(st, r);
            case "get_user_runtime_count":      // TotalRunTimeBean {runtime}: the time the user played, all games (PlayGameApi.fetchRunTime)
                return runtimeCount(st, r);
            case "get_play_of_late_game":       // RecentGameBean {game:[RecentGameEntry]}: a card's Recent tab (RecentGameModel)
                return recentGames(st, r);
            case "get_user_make_gamelist":      // PushGameBean {count, games} (PushGameApi.fetchUserGames)
                return madeGames(st, r);
            case "get_friend_adorn_badge_list": // {adorn_list:[AdornBadgeEntrty]} (FriendPresenter.loadAdornBadges)
                return adornBadges(st, r);
            case "all_profile":                 // status only (ProfileApi.saveProfile)
                return saveProfile(st, r);
            case "upload_avatar":               // {status, msg} read whole (AvatarUploader): multipart file0 = full size
                return uploadAvatar(st, r);

            // ---- binding and identity verification (HttpIdentityApi, BindRemoteModel, AnonymityHttpApi)
            case "check_password":              // status only (IdentityVerifyPresenter.checkPassword)
                return checkPassword(st, r);
            case "user_confrim_indentity":      // status only (IdentityVerifyPresenter.confirmIdentity)
                return confirmIdentity(st, r);
            case "account_security_question":   // DQuestionList {"1".."7"}
                return questions();
            case "check_mobile_if_bound":       // data: ver_str ticket (toString); status -212 = bound to another account
                return checkMobile(st, r);
            case "bind_account_security":       // status only (BindPresenter.submitBind)
                return bindSecurity(st, r);
            case "user_bind_mobile":            // status only (AnonymityPresenter.bindMobile): a guest becomes a phone account
                return bindGuestMobile(st, r);

            // ---- liveness (LivenessRepository)
            case "active_system_get_today_task_lists": // [LivenessTaskBean]
                return tasks(st, r);
            case "active_system_get_active_values":    // LivenessValueBean {today, week}
                return r.user == null ? fail(-2, "token invalid") : ok(obj("today", activeSince(st, r.user, today()),
                        "week", activeSince(st, r.user, weekStart())));
            case "active_system_get_config":    // LivenessConfig {today:{value, lists}, week:{value, lists}}
                return ok(obj("today", obj("value", DAY_CHESTS[2], "lists", obj("first", DAY_CHESTS[0], "two", DAY_CHESTS[1], "three", DAY_CHESTS[2])),
                        "week", obj("value", WEEK_CHESTS[2], "lists", obj("first", WEEK_CHESTS[0], "two", WEEK_CHESTS[1], "three", WEEK_CHESTS[2]))));
            case "active_system_claim_reward":  // LivenessReward {active, integral, orange, msg}
                return claim(st, r);
            case "get_sign_info_get":           // SignInfoBean {count, is_sign, msg} (LivenessRepository.fetchSignInfo)
                return signInfo(st, r);
            case "set_sign_in_get":             // status and msg (LivenessRepository.signIn)
                if (r.user == null) {
                    return fail(-2, "token invalid");
                }
                return r.user.signDays.add(today()) ? ok(new JsonObject(), "Signed in") : fail(0, "Already signed in today");
            case "sign_in_award_game_list_get": // SignInfoGameList {game_list} (LivenessRepository.fetchSignGameList)
                return signInGames(st, r);
            case "sign_in_limit_game":          // status and msg; 10008 = too few points, its msg shown (LivenessRepository.limitSignInGame)
                return takeFreePlay(st, r);

            // ---- an author's leaving note (ProfileApi.getCreditStatus, deleteLeavingNote)
            case "get_author_leaving_note":     // UserCreditStatus {id, status, begin_time, end_time, gname, reason, editor}
                return leavingNote(st, r);
            case "del_author_leaving_note":     // status only
                return deleteLeavingNote(st, r);
            default:
                return null;
        }
    }

    // ================================================================ binding state

    static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** The account's phone: one bound later, else the username when it is a phone. */
    static String mobileOf(Store.User u) {
        return !u.mobile.isEmpty() ? u.mobile : isPhone(u.username) ? u.username : "";
    }

    static ApiServer.Reply bindStatus(Store st, ApiServer.Req r) {
        if (!Handlers.signedIn(r)) {
            return fail(-2, "Please sign in first");
        }
        return ok(obj("mobile_bind", BIND, "email_bind", BIND, "que_bind", BIND,
                "mobile_re_bind", REBIND, "email_re_bind", REBIND, "que_re_bind", REBIND));
    }

    static ApiServer.Reply securityInfo(Store st, ApiServer.Req r) {
        if (!Handlers.signedIn(r)) {
            return fail(-2, "Please sign in first");
        }
        Store.User u = r.user;
        String phone = mobileOf(u);
        String email = u.email;
        return ok(obj("uid", String.valueOf(u.uid),
                "mobile_status", phone.isEmpty() ? 0 : REBIND,
                "email_status", email.isEmpty() ? 0 : REBIND,
                "userquestion_status", u.questionId == 0 ? 0 : REBIND,
                "mobile", phone.isEmpty() ? "" : phone.substring(0, 3) + "***" + phone.substring(8),
                "email", email.isEmpty() ? "" : email.substring(0, Math.min(3, email.indexOf('@'))) + "***" + email.substring(email.indexOf('@')),
                "userquestion", u.questionId == 0 ? "" : QUESTIONS[u.questionId - 1],
                // the addresses a verification code goes to (the app sends them back as ver_addr)
                "ver_mobile", phone, "ver_email", email));
    }

    // ================================================================ card and profile

    private static ApiServer.Reply userInfo(Store st, ApiServer.Req r) {
        Store.User u = st.user(r.s("uid"));
        if (u == null) {
            return fail(0, "No such user");
        }
        int fans = 0;
        for (Store.User other : st.users.values()) {
            fans += other.follows.contains(u.uid) ? 1 : 0;
        }
        boolean author = false;
        for (Store.Game g : st.games.values()) {
            author |= g.authorUid == u.uid;
        }
        Map<String, String> p = u.profile;
        JsonObject info = obj("uid", String.valueOf(u.uid), "uname", u.nickname,
                "username", u.username.isEmpty() ? u.nickname : u.username,
                "user_img", img("avatar" + u.uid), "pendant_image", "",
                "birth", p.containsKey("birth") ? p.get("birth") : "20000101",
                "sex", p.containsKey("sex") ? p.get("sex") : "0",
                "tel", "", "phone_num_state", "0",
                "user_level", "1", "user_level_dsp", "1", "vip_level", "0",
                "author_level", author ? "2" : "0", "author_score", 0, "author_type", 0, "author_warning", "",
                "author_score_log", new JsonArray(), "editor_flag", "0",
                "fans_count", fans, "follow_count", u.follows.size(),
                // as get_rename_info: a free change is always open
                "nick_name_set", "0", "rename_count", 1,
                "regdate", "", "last_login_date", "", "pf_num", "0");
        for (String f : PROFILE_FIELDS) {
            if (!f.equals("sex")) {
                info.addProperty(f, p.containsKey(f) ? p.get(f) : f.endsWith("_state") ? "1" : "");
            }
        }
        return ok(obj("userInfo", info));
    }

    private static ApiServer.Reply coCreated(Store st, ApiServer.Req r) {
        // the catalogue holds one author per game, so nobody has games made together with others
        return st.user(r.s("uid")) == null ? fail(0, "No such user") : ok(obj("count", 0, "games", new JsonArray()));
    }

    private static ApiServer.Reply playedGames(Store st, ApiServer.Req r) {
        Store.User u = st.user(r.s("uid"));
        if (u == null) {
            return fail(0, "No such user");
        }
        List<Store.Game> played = Handlers.playedGames(st, u, r.s("type"));   // by time played or flowers given
        List<Store.Game> page = Handlers.page(played, r.i("page", 1), 10);
        List<JsonElement> cards = Handlers.cards(st, page, r.user);
        for (JsonElement c : cards) {   // the time played, in minutes begun, as My games' History shows it
            int seconds = u.played.get(c.getAsJsonObject().get("gindex").getAsInt());
            c.getAsJsonObject().addProperty("runtime", String.valueOf(Handlers.minutesBegun(seconds)));
            c.getAsJsonObject().addProperty("runtime_unit", "min");
        }
        return ok(obj("count", played.size(), "games", ApiServer.arr(cards)));
    }

    private static ApiServer.Reply runtimeCount(Store st, ApiServer.Req r) {
        Store.User u = st.user(r.s("uid"));
        if (u == null) {
            return fail(0, "No such user");
        }
        int seconds = 0;
        for (int s : u.played.values()) {
            seconds += s;
        }
        return ok(obj("runtime", Handlers.minutesBegun(seconds) + "min"));
    }

    /** The games the user played, the latest first; RecentGameEntry reads every field as a string. */
    private static ApiServer.Reply recentGames(Store st, ApiServer.Req r) {
        Store.User u = st.user(r.s("uid"));
        if (u == null) {
            return fail(0, "No such user");
        }
        List<JsonObject> games = new ArrayList<>();
        for (int gindex : u.played.keySet()) {
            Store.Game g = st.games.get(gindex);
            if (g != null) {
                games.add(0, obj("gindex", String.valueOf(g.gindex), "gname", g.gname, "author_uid", String.valueOf(g.authorUid),
                        "author_uname", st.nameOf(g.authorUid), "fv_times", String.valueOf(g.playTimes),
                        "release_word_sum", String.valueOf(g.wordSum), "flower", String.valueOf(st.flowersOf(g)),
                        "real_thumb", img("game" + g.gindex)));
            }
        }
        return ok(obj("game", ApiServer.arr(games)));
    }

    private static ApiServer.Reply madeGames(Store st, ApiServer.Req r) {
        Store.User u = st.user(r.s("uid"));
        if (u == null) {
            return fail(0, "No such user");
        }
        List<Store.Game> made = new ArrayList<>();
        for (Store.Game g : st.games.values()) {
            if (g.authorUid == u.uid) {
                made.add(g);
            }
        }
        List<Store.Game> page = Handlers.page(made, r.i("page", 1), 10);
        List<JsonElement> cards = Handlers.cards(st, page, r.user);
        for (JsonElement e : cards) {   // PushGameListBean reads its counts and marks as strings
            JsonObject c = e.getAsJsonObject();
            Store.Game g = st.games.get(c.get("gindex").getAsInt());
            for (String k : new String[] {"release_word_sum", "flower", "fv_times"}) {
                c.addProperty(k, c.get(k).getAsString());
            }
            c.addProperty("is_complete", g.complete ? "1" : "0");
            c.addProperty("is_editor_love", "0");   // the catalogue marks no game as an editor's pick
            c.addProperty("pub_time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(g.updateTime * 1000)));
        }
        return ok(obj("count", made.size(), "games", ApiServer.arr(cards)));
    }

    private static ApiServer.Reply adornBadges(Store st, ApiServer.Req r) {
        Store.User u = st.user(r.s("uid"));
        if (u == null) {
            return fail(0, "No such user");
        }
        JsonArray list = new JsonArray();
        // an official badge (type 1) for an author; a game badge (type 2) for the game played last
        for (Store.Game g : st.games.values()) {
            if (g.authorUid == u.uid) {
                list.add(obj("id", "1", "bid", "1", "b_type", 1, "b_name", "Author", "b_level", "1",
                        "small_pic", img("badge_author"), "big_pic", img("badge_author"), "description", "Made a game",
                        "b_gindex", 0, "gname", "", "get_time", "", "href_url", "", "b_condition", "", "condition_desc", ""));
                break;
            }
        }
        Store.Game last = null;
        for (int gindex : u.played.keySet()) {
            last = st.games.get(gindex);
        }
        if (last != null) {
            list.add(obj("id", "2", "bid", "2", "b_type", 2, "b_name", "Reader of " + last.gname,
                    "b_level", SocialHandlers.gameBadge(st, u, last).get("b_level").getAsString(),    // the game badge's level held
                    "small_pic", img("badge_game" + last.gindex), "big_pic", img("badge_game" + last.gindex),
                    "description", "Played " + last.gname, "b_gindex", last.gindex, "gname", last.gname,
                    "get_time", "", "href_url", "", "b_condition", "", "condition_desc", ""));
        }
        return ok(obj("adorn_list", list));
    }

    private static ApiServer.Reply saveProfile(Store st, ApiServer.Req r) {
        if (!Handlers.signedIn(r)) {
            return fail(-2, "Please sign in first");
        }
        String y = r.s("birth_y"), m = r.s("birth_m"), d = r.s("birth_d");
        if (!(y + m + d).matches("\\d{8}")) {
            return fail(0, "The birth date is not valid");
        }
        r.user.profile.put("birth", y + m + d);
        for (String f : PROFILE_FIELDS) {
            if (r.p.containsKey(f)) {
                r.user.profile.put(f, r.s(f));
            }
        }
        return ok(new JsonObject(), "Profile saved");
    }

    private static ApiServer.Reply uploadAvatar(Store st, ApiServer.Req r) {
        if (!Handlers.signedIn(r)) {
            return fail(-2, "Please sign in first");
        }
        byte[] file = firstPart(r.body);
        if (file == null || file.length == 0) {
            return fail(0, "No picture was uploaded");
        }
        r.user.avatar = file;
        return ok(obj("avatar", img("avatar" + r.user.uid)), "Avatar changed");
    }

    /** The content of the first part of a multipart/form-data body (its boundary is the body's first line). */
    static byte[] firstPart(byte[] body) {
        java.util.Iterator<byte[]> parts = EngineHandlers.parts(body).values().iterator();
        return parts.hasNext() ? parts.next() : null;
    }

    // ================================================================ binding and verification

    private static boolean passwordOk(Store.User u, String given) {
        return !u.password.isEmpty() && !given.isEmpty() && (u.password.equals(given)
                || Store.md5(given.getBytes(StandardCharsets.UTF_8)).equalsIgnoreCase(u.password)
                || Store.md5(u.password.getBytes(StandardCharsets.UTF_8)).equalsIgnoreCase(given));
    }

    private static ApiServer.Reply checkPassword(Store st, ApiServer.Req r) {
        if (!Handlers.signedIn(r)) {
            return fail(-2, "Please sign in first");
        }
        String name = r.s("username");
        if (!name.isEmpty() && !name.equals(r.user.username) && !name.equals(mobileOf(r.user))) {
            return fail(0, "That is not this account");
        }
        if (!passwordOk(r.user, r.s("password"))) {
            return fail(0, "Wrong password");
        }
        r.user.verifiedAt = ApiServer.now();
        return ok(new JsonObject(), "Verified");
    }

    private static ApiServer.Reply confirmIdentity(Store st, ApiServer.Req r) {
        if (!Handlers.signedIn(r)) {
            return fail(-2, "Please sign in first");
        }
        String model = r.s("model");
        String addr = r.s("ver_addr");
        String bound = "email".equals(model) ? r.user.email : mobileOf(r.user);
        if (bound.isEmpty() || !bound.equals(addr)) {
            return fail(0, "That " + ("email".equals(model) ? "email" : "phone") + " is not bound to this account");
        }
        if (!st.checkSmsCode(addr, r.s("code"))) {
            return fail(0, "Wrong verification code");
        }
        r.user.verifiedAt = ApiServer.now();
        return ok(new JsonObject(), "Verified");
    }

    /** Seconds a verification lasts: within them a binding asks for no new one. */
    static final int VERIFIED_FOR = 600;

    /** data {rest_time}: the seconds left of the last verification; 0 = verify first. */
    static ApiServer.Reply safeState(Store st, ApiServer.Req r) {
        if (!Handlers.signedIn(r)) {
            return fail(-2, "Please sign in first");
        }
        return ok(obj("rest_time", Math.max(0, r.user.verifiedAt + VERIFIED_FOR - ApiServer.now())));
    }

    private static ApiServer.Reply questions() {
        JsonObject o = new JsonObject();
        for (int i = 0; i < QUESTIONS.length; i++) {
            o.addProperty(String.valueOf(i + 1), QUESTIONS[i]);
        }
        return ok(o);
    }

    /** The registered account other than me whose phone this is, or null. */
    private static Store.User phoneOwner(Store st, String phone, Store.User me) {
        for (Store.User u : st.users.values()) {
            if (u != me && u.registered && phone.equals(mobileOf(u))) {
                return u;
            }
        }
        return null;
    }

    private static ApiServer.Reply checkMobile(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        String phone = r.s("mobile").trim();
        if (!isPhone(phone)) {
            return fail(0, "Please enter a valid phone number");
        }
        String ticket = st.randomHex(8);
        st.mobileTickets.put(ticket, phone);
        if (phoneOwner(st, phone, r.user) != null) {
            return ApiServer.Reply.json(ApiServer.env(-212, "This number is bound to another account", new com.google.gson.JsonPrimitive(ticket)));
        }
        return ApiServer.Reply.json(ApiServer.env(1, "", new com.google.gson.JsonPrimitive(ticket)));
    }

    private static ApiServer.Reply bindSecurity(Store st, ApiServer.Req r) {
        if (!Handlers.signedIn(r)) {
            return fail(-2, "Please sign in first");
        }
        Store.User u = r.user;
        String model = r.s("model");
        String addr = r.s("send_addr").trim();
        String code = r.s("code");
        int type = r.i("handler_type", 0);
        switch (model) {
            case "mobile":
                if (!st.checkSmsCode(addr, code)) {
                    return fail(0, "Wrong verification code");
                }
                if (phoneOwner(st, addr, u) != null) {
                    return fail(-212, "This number is bound to another account");
                }
                if (type != (mobileOf(u).isEmpty() ? BIND : REBIND)) {
                    return fail(0, "The binding state has changed, please reopen the page");
                }
                u.mobile = addr;
                if (isPhone(u.username)) {
                    u.username = addr; // the account signs in with its phone
                }
                return ok(new JsonObject(), "Phone bound");
            case "email":
                if (!addr.matches("\\s*[^@\\s]+@[^@\\s]+\\.[A-Za-z]+\\s*")) {
                    return fail(0, "Please enter a valid email address");
                }
                if (!st.checkSmsCode(addr, code)) {
                    return fail(0, "Wrong verification code");
                }
                if (type != (u.email.isEmpty() ? BIND : REBIND)) {
                    return fail(0, "The binding state has changed, please reopen the page");
                }
                u.email = addr;
                return ok(new JsonObject(), "Email bound");
            case "custom":
                int id;
                try {
                    id = Integer.parseInt(addr);
                } catch (NumberFormatException e) {
                    id = 0;
                }
                if (id < 1 || id > QUESTIONS.length) {
                    return fail(0, "Please choose a question");
                }
                if (code.trim().isEmpty() || code.length() > 16) {
                    return fail(0, "The answer must have 1 to 16 characters");
                }
                u.questionId = id;
                u.answer = code;
                return ok(new JsonObject(), "Security question set");
            default:
                return fail(0, "Unknown binding: " + model);
        }
    }

    private static ApiServer.Reply bindGuestMobile(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        String phone = r.s("send_addr").trim();
        if (!phone.equals(st.mobileTickets.get(r.s("ver_str")))) {
            return fail(0, "Please get a verification code for this number first");
        }
        if (!st.checkSmsCode(phone, r.s("code"))) {
            return fail(0, "Wrong verification code");
        }
        if (phoneOwner(st, phone, r.user) != null) {
            return fail(-212, "This number is bound to another account");
        }
        String pw = r.s("password");
        if (!r.user.registered && (pw.isEmpty() || !pw.equals(r.s("re_password")))) {
            return fail(0, "The passwords differ");
        }
        if (!r.user.registered) {
            r.user.registered = true;
            r.user.username = phone;
            r.user.password = pw;
        }
        r.user.mobile = phone;
        return ok(new JsonObject(), "Phone bound");
    }

    // ================================================================ liveness

    /** Today's chest thresholds (the last is the day's full value), and the week's. */
    static final int[] DAY_CHESTS = {20, 40, 60};
    static final int[] WEEK_CHESTS = {100, 200, 300};

    static long today() {
        return System.currentTimeMillis() / 86400000L;
    }

    /** The Monday of this week, as an epoch day (day 0 was a Thursday). */
    static long weekStart() {
        long d = today();
        return d - Math.floorMod(d + 3, 7);
    }

    /** Task type, name, active, integral, orange, display type (0 task, 1 day chest, 2 week chest). */
    private static final Object[][] TASKS = {
            {1, "Sign in", 10, 5, 0, 0},
            {2, "Play a game", 20, 10, 0, 0},
            {3, "Comment on a game", 15, 10, 0, 0},
            {4, "Give flowers", 15, 10, 0, 0},
            {5, "Add a game to favourites", 10, 5, 0, 0},
            {101, "Day chest 1", 0, 0, 1, 1}, {102, "Day chest 2", 0, 0, 2, 1}, {103, "Day chest 3", 0, 0, 3, 1},
            {201, "Week chest 1", 0, 0, 3, 2}, {202, "Week chest 2", 0, 0, 5, 2}, {203, "Week chest 3", 0, 0, 8, 2},
    };

    /** Whether the user did what the task asks (chests: whether the liveness reached their threshold). */
    private static boolean done(Store st, Store.User u, int type) {
        long today = today();
        switch (type) {
            case 1:
                return u.signDays.contains(today);
            case 2:
                return !u.played.isEmpty();
            case 3:
                for (Store.Comment c : st.comments) {
                    if (c.uid == u.uid && c.addTime / 86400 == today) {
                        return true;
                    }
                }
                return false;
            case 4:
                for (Map<Integer, Integer> given : st.flowers.values()) {
                    if (given.containsKey(u.uid)) {
                        return true;
                    }
                }
                return false;
            case 5:
                return !u.favs.isEmpty();
            default:
                int[] chests = type > 200 ? WEEK_CHESTS : DAY_CHESTS;
                int value = activeSince(st, u, type > 200 ? weekStart() : today);
                return value >= chests[type % 100 - 1];
        }
    }

    /** Claimed this period: today for tasks and day chests, this week for week chests. */
    private static boolean claimed(Store.User u, int type) {
        Long day = u.claims.get(type);
        return day != null && day >= (type > 200 ? weekStart() : today());
    }

    /** The liveness of the tasks claimed since that day. */
    static int activeSince(Store st, Store.User u, long since) {
        int sum = 0;
        for (Object[] t : TASKS) {
            Long day = u.claims.get((Integer) t[0]);
            if (day != null && day >= since) {
                sum += (Integer) t[2];
            }
        }
        return sum;
    }

    private static ApiServer.Reply tasks(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        JsonArray list = new JsonArray();
        for (Object[] t : TASKS) {
            int type = (Integer) t[0];
            boolean done = done(st, r.user, type);
            boolean got = claimed(r.user, type);
            list.add(obj("task_type", type, "task_name", t[1], "active", t[2], "integral", t[3],
                    "display_type", t[5], "status", done ? 1 : 0, "unclaimed", got ? 1 : 0,
                    "claim_count", got ? 1 : 0, "max_claim", 1, "play_count", done ? "1" : "0",
                    "tips", (Integer) t[4] > 0 ? "+" + t[4] + " oranges" : "", "nameForLove", 0));
        }
        return ok(list);
    }

    private static ApiServer.Reply claim(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        int type = r.i("task_type", 0);
        for (Object[] t : TASKS) {
            if ((Integer) t[0] == type) {
                if (claimed(r.user, type)) {
                    return fail(0, "Already claimed");
                }
                if (!done(st, r.user, type)) {
                    return fail(0, "The task is not done yet");
                }
                r.user.claims.put(type, today());
                r.user.oranges += (Integer) t[4];
                r.user.points += (Integer) t[3];   // the integral goes to the user's points (coin3), as PopOpenChest adds it to the login's
                return ok(obj("active", t[2], "integral", t[3], "orange", t[4], "msg", "Reward claimed"));
            }
        }
        return fail(0, "No such task");
    }

    private static ApiServer.Reply signInfo(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        long day = today();
        boolean signed = r.user.signDays.contains(day);
        // the days in a row up to today (or up to yesterday while today is not signed yet)
        int count = 0;
        for (long d = signed ? day : day - 1; r.user.signDays.contains(d); d--) {
            count++;
        }
        return ok(obj("count", count, "is_sign", signed ? 1 : 0,
                "msg", signed ? "Signed in " + count + " day(s) in a row" : "Sign in today for day " + (count + 1)));
    }

    /**
     * The games a sign-in may open for a while (catalog.json sign_in_awards): sign 1 = open to take today (the user has
     * signed in today), 0 = sign in first, 2 = taken: free to play for expire_time more seconds.
     */
    private static ApiServer.Reply signInGames(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        boolean signed = r.user.signDays.contains(today());
        JsonArray list = new JsonArray();
        for (com.google.gson.JsonElement e : st.catalog.getAsJsonArray("sign_in_awards")) {
            JsonObject a = e.getAsJsonObject();
            Store.Game g = st.games.get(a.get("gindex").getAsInt());
            if (g != null) {
                long left = freePlayLeft(r.user, g.gindex);
                list.add(obj("id", a.get("id").getAsInt(), "gindex", g.gindex, "integral_lock", a.get("integral_lock").getAsInt(),
                        "limit_time", a.get("limit_time").getAsInt(), "mark", a.get("mark").getAsInt(), "sort", list.size() + 1,
                        "gname", g.gname, "real_thumb", img("game" + g.gindex), "expire_time", left,
                        "sign", left > 0 ? 2 : signed ? 1 : 0));
            }
        }
        return ok(obj("game_list", list));
    }

    /** The seconds left of the user's free play of this award game (0 = none running). */
    private static long freePlayLeft(Store.User u, int gindex) {
        Long end = u.freePlays.get(gindex);
        return end == null ? 0 : Math.max(0, end - ApiServer.now());
    }

    /**
     * "Play free" on a sign-in award game (catalog.json sign_in_awards, by gindex and mark): open once the user has signed in
     * today; it takes the award's integral_lock from the user's points and opens the game for its limit_time hours.
     */
    private static ApiServer.Reply takeFreePlay(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        for (com.google.gson.JsonElement e : st.catalog.getAsJsonArray("sign_in_awards")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("gindex").getAsInt() != r.i("gindex", 0) || a.get("mark").getAsInt() != r.i("mark", 0)) {
                continue;
            }
            int lock = a.get("integral_lock").getAsInt();
            if (!r.user.signDays.contains(today())) {
                return fail(0, "Sign in today first");
            }
            if (freePlayLeft(r.user, a.get("gindex").getAsInt()) > 0) {
                return fail(0, "This game is free to play already");
            }
            if (r.user.points < lock) {
                return fail(10008, "Playing free needs " + lock + " points; you have " + r.user.points + ".");
            }
            r.user.points -= lock;
            r.user.freePlays.put(a.get("gindex").getAsInt(), ApiServer.now() + a.get("limit_time").getAsInt() * 3600L);
            return ok(new JsonObject(), "Free play unlocked");
        }
        return fail(-1, "No such award game");
    }

    // ================================================================ leaving note

    /** The user's leaving note: status 1 while it runs (to its end day), 4 once over; status 0 = none. */
    private static ApiServer.Reply leavingNote(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        JsonObject n = st.leavingNotes.get(r.user.uid);
        if (n == null) {
            return ok(obj("id", 0, "status", 0));
        }
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        Store.Game g = st.games.get(n.get("gindex").getAsInt());
        return ok(obj("id", n.get("id").getAsInt(), "status", today.compareTo(n.get("end_time").getAsString()) <= 0 ? 1 : 4,
                "begin_time", n.get("begin_time").getAsString(), "end_time", n.get("end_time").getAsString(),
                "gname", g == null ? "" : g.gname, "reason", n.get("reason").getAsString(), "editor", n.get("editor").getAsString()));
    }

    private static ApiServer.Reply deleteLeavingNote(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        JsonObject n = st.leavingNotes.get(r.user.uid);
        if (n == null || n.get("id").getAsInt() != r.i("id", 0)) {
            return fail(0, "No such leaving note");
        }
        st.leavingNotes.remove(r.user.uid);
        return ok(new JsonObject(), "Leaving note cancelled");
    }
}
