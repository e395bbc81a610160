/*
 * Creates a shop order on the web API and turns the answer into a CgOrderNumber.
 * fetchEncryptParameter builds the signed fields (token, uid, check time, sign), and createOrder
 * merges them with the order's own fields into one POST body. The request is synchronous. The
 * server's data is mapped onto OrderNumber through a JSON round trip. The sign covers only check
 * time, goods id, goods count and uid, so those four values must match what createOrder later
 * sends.
 */
package main.opalyer.homepager.self.gameshop.ordercreate.network;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.SignUtil;
import main.opalyer.homepager.self.gameshop.ordercreate.data.CgOrderNumber;
import main.opalyer.homepager.self.gameshop.ordercreate.data.OrderNumber;
import main.opalyer.util.DateUtils;

/**
 * Creates the shop's orders on the web API: POST {orderQuery}/v1/pay/create_order. Synchronous,
 * so call it off the main thread.
 */
public class OrderRequest {

    public static final String CREATE_ORDER_PATH = "/v1/pay/create_order";

    /**
     * The signed part of a create-order request: the user's token, the uid the order is for, the
     * check time in seconds and the sign over uid, goods and count.
     */
    public Map<String, String> fetchEncryptParameter(String uid, String goodsId, String goodsNum) {
        Map<String, String> header = new HashMap<>();
        // Seconds, not milliseconds: 1700000000123 ms becomes check_time 1700000000, and the same
        // number goes into both the field and the signed string.
        long checkTime = DateUtils.currentTimeMillis() / 1000;
        // No user, or a user without login data, sends an empty token rather than failing.
        String token = MyApplication.userData != null && MyApplication.userData.login != null
                ? MyApplication.userData.login.token : "";
        header.put("token", token == null ? "" : token);
        header.put("uid", uid == null ? "" : uid);
        header.put("check_time", String.valueOf(checkTime));
        // Keys are joined in alphabetical order (check_time, goods_id, goods_num, uid) with the
        // salt appended. Changing the order or the values changes the sign.
        String sign = "check_time=" + checkTime + "&goods_id=" + goodsId + "&goods_num=" + goodsNum
                + "&uid=" + uid + "YOUR_SIGN_SALT";
        // getBytes uses the platform's default charset. SignUtil.sign's result is what the server
        // compares against.
        header.put("sign", SignUtil.sign(sign.getBytes()));
        return header;
    }

    /**
     * Returns null when the request failed (no answer), a CgOrderNumber without an order when the
     * server refused (its status and message), and one with the order otherwise.
     */
    public CgOrderNumber createOrder(Map<String, String> header, String goodsId, String goodsNum,
                                     String goodsType, String payWay, int voucherType, int voucherCount,
                                     int giveNum, int actionType, int payChannel, int quantity,
                                     int serverId, int realName, String gindex) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // A null header is allowed; the order is then sent without token, uid, check_time or
            // sign.
            if (header != null) {
                params.putAll(header);
            }
            // Null strings are sent as empty values. The int fields are sent as their decimal
            // text, e.g. voucherType 0 becomes "0".
            params.put("goods_id", goodsId == null ? "" : goodsId);
            params.put("goods_num", goodsNum == null ? "" : goodsNum);
            params.put("goods_type", goodsType == null ? "" : goodsType);
            params.put("pay_way", payWay == null ? "" : payWay);
            params.put("voucher_type", String.valueOf(voucherType));
            params.put("voucher_count", String.valueOf(voucherCount));
            params.put("give_num", String.valueOf(giveNum));
            params.put("action_type", String.valueOf(actionType));
            params.put("pay_channel", String.valueOf(payChannel));
            params.put("quantity", String.valueOf(quantity));
            params.put("server_id", String.valueOf(serverId));
            params.put("real_name", String.valueOf(realName));
            params.put("gindex", gindex == null ? "" : gindex);
            params.put("channel_type", "2");
            // Blocks the calling thread. Any exception on the way, including a missing web config,
            // lands in the catch and yields null.
            DResult result = new DefaultHttp().createPost()
                    .url(MyApplication.webConfig.orderQuery + CREATE_ORDER_PATH)
                    .setParam(params)
                    .getResultSyn();
            if (result == null) {
                return null;
            }
            OrderNumber orderNumber = null;
            // An order is read only from a successful answer that carries data.
            if (result.isSuccess() && result.getData() != null) {
                Gson gson = new Gson();
                orderNumber = gson.fromJson(gson.toJson(result.getData()), OrderNumber.class);
                // An answer without an orderId counts as no order, so callers see only status and
                // message.
                if (orderNumber != null && orderNumber.orderId == null) {
                    orderNumber = null;
                }
            }
            return new CgOrderNumber(result.getStatus(), result.getMsg(), orderNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
