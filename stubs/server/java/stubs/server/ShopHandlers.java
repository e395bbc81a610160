/*
 * Part of the local stand-in for the app's web API (see ApiServer): the recharge shop's extras, and the
 * gift orders of "Gifts to friends".
 * Reached from Handlers.handle for the keys that Handlers does not serve; returns null for a key that
 * is not served here.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.ApiServer.arr;
import static stubs.server.ApiServer.fail;
import static stubs.server.ApiServer.img;
import static stubs.server.ApiServer.obj;
import static stubs.server.ApiServer.ok;

class ShopHandlers {

    static ApiServer.Reply handle(Store st, ApiServer.Req r) throws Exception {
        switch (r.key) {
            case "get_pay_shop_pic":            // data {info_se:[{pic, url}]} (two or more) or {info:{pic, url}} (RechargeShopModel.getShopPictures, AdvertItem)
                return shopPictures(st);
            case "get_first_charge_entry":      // FirstChargeEntry {name, m_url}: shown until the user's first paid order
                return firstChargeEntry(st, r);
            case "get_paysend_good_list":       // FirstChargeData (whole envelope): data [ChargeWelfareData], buy_status 1 once paid
                return paySendGoods(st, r);
            case "get_mall_tips":               // AccountInfo (whole envelope): data {new_flower_basket, flower, rainbow}
                return ok(shop(st).getAsJsonObject("tips"));
            case "is_show":                     // BasketData {is_show, desc:{basket, ticketPackage}, goods:[{name, price, goods_id, config}]}: the tickets tab shows when the catalogue has packages
                JsonArray tickets = shop(st).getAsJsonArray("ticket_packages");
                return ok(obj("is_show", tickets.size() > 0 ? 1 : 0, "desc", obj("basket", shop(st).getAsJsonObject("basket_tips")), "goods", tickets));
            case "check_if_real_name":          // status 1 = real-named (RechargeShopModel.checkRealName, SelfDataRepository.getRealNameStatus)
                return realName(r);
            case "user_can_use_voucher_list_get": // RechargeInfo {list:[{name, voucher_type, voucher_count}], total_count, has_flag}
                return usableVouchers(st, r);
            case "get_all_order_list":          // ShareListResponse {list:[{share_id, type, goods_num, grant_num, expire_time, expired, title, share_comment, users}]} (OrderListFetcher)
                return giftOrders(st, r);
            default:
                return null;
        }
    }

    /**
     * "Gifts to friends": each paid order of a pay-send pack holds its free flowers (give_num) for the
     * user to give away, for 30 days from the order; none is given here yet (grant_num 0). 30 a page.
     * share_comment is the giver's name, which the gift's share message ends with (ShareDialog).
     */
    private static ApiServer.Reply giftOrders(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        List<JsonElement> shares = new ArrayList<>();
        for (Store.Order o : st.orders.values()) {
            for (JsonElement e : shop(st).getAsJsonArray("paysend_goods")) {
                JsonObject pack = e.getAsJsonObject();
                if (o.uid == r.user.uid && o.paid && pack.get("goods_id").getAsString().equals(o.goodsId)) {
                    long end = o.created + 30 * 86400L;
                    shares.add(0, obj("share_id", o.orderNo, "type", 0, "goods_num", pack.get("give_num").getAsInt(), "grant_num", 0,
                            "expire_time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(end * 1000)),
                            "expired", end < ApiServer.now() ? 1 : 0, "title", pack.get("name").getAsString(),
                            "share_comment", st.nameOf(o.uid), "users", new JsonArray()));
                }
            }
        }
        return ok(obj("list", arr(Handlers.page(shares, r.i("page", 1), r.i("limit", 30)))));
    }

    private static JsonObject shop(Store st) {
        return st.catalog.getAsJsonObject("shop");
    }

    private static ApiServer.Reply shopPictures(Store st) {
        List<JsonElement> pics = new ArrayList<>();
        for (JsonElement e : shop(st).getAsJsonArray("pictures")) {
            JsonObject p = e.getAsJsonObject();
            pics.add(obj("pic", img(p.get("pic").getAsString()), "url", ApiServer.baseUrl() + "/page/" + p.get("page").getAsString()));
        }
        return pics.size() >= 2 ? ok(obj("info_se", arr(pics))) : ok(obj("info", pics.isEmpty() ? new JsonObject() : pics.get(0)));
    }

    private static boolean hasPaid(Store st, Store.User u, String goodsId) {
        for (Store.Order o : st.orders.values()) {
            if (o.uid == u.uid && o.paid && (goodsId == null || goodsId.equals(o.goodsId))) {
                return true;
            }
        }
        return false;
    }

    private static ApiServer.Reply firstChargeEntry(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        if (hasPaid(st, r.user, null)) {
            return ok(obj("name", "", "m_url", ""));
        }
        JsonObject entry = shop(st).getAsJsonObject("first_charge_entry");
        return ok(obj("name", entry.get("name").getAsString(), "m_url", ApiServer.baseUrl() + "/page/" + entry.get("page").getAsString()));
    }

    private static ApiServer.Reply paySendGoods(Store st, ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : shop(st).getAsJsonArray("paysend_goods")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.addProperty("appstore_id", "");
            g.addProperty("xiaomi_id", "");
            g.addProperty("buy_status", hasPaid(st, r.user, g.get("goods_id").getAsString()) ? 1 : 0);
            out.add(g);
        }
        return ok(arr(out));
    }

    /** A phone account is real-named (the app marks a user real-named on an SMS sign-in or a phone bind). */
    private static ApiServer.Reply realName(ApiServer.Req r) {
        if (r.user == null) {
            return fail(-2, "token invalid");
        }
        return Handlers.signedIn(r) && r.user.username.matches("1\\d{10}") ? ok(new JsonObject(), "Real-named")
                : fail(0, "Not real-named: bind a phone first");
    }

    /** The user's unused vouchers (SocialHandlers keeps them), counted by type. */
    private static ApiServer.Reply usableVouchers(Store st, ApiServer.Req r) {
        if (!Handlers.signedIn(r)) {
            return fail(-2, "Please sign in first");
        }
        List<JsonElement> list = new ArrayList<>();
        int total = 0;
        for (JsonElement e : SocialHandlers.vouchersOf(st, r.user)) {
            JsonObject v = e.getAsJsonObject();
            int left = v.get("voucher_count").getAsInt() - v.get("used").getAsInt();
            if (left > 0 && v.get("end").getAsLong() >= ApiServer.now()) {
                list.add(obj("name", v.get("name").getAsString(), "voucher_type", v.get("voucher_type").getAsInt(), "voucher_count", left));
                total += left;
            }
        }
        return ok(obj("list", arr(list), "total_count", total, "has_flag", 1));
    }
}
