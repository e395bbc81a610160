/*
 * Fetches recharge-shop data from the backend and turns each reply into a bean or status code for
 * the caller. Each method builds its own parameter map and sends it either as a plain GET or as an
 * encrypted POST that also carries the hashed base info from UrlParam. Replies are parsed with
 * org.json or by a Gson round trip. No state is kept between calls; each method reads the login
 * token from MyApplication.userData. Any exception is printed and the method returns its default,
 * which is null, or -1 for checkRealName.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.util.DateUtils;
import main.opalyer.homepager.self.data.FirstChargeData;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.data.QueryOrderBean;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.AccountInfo;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.AdvertItem;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.BasketData;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.BasketFlower;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.FirstChargeEntry;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.OrderDetail;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.RechargeInfo;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeShopModel {

    /**
     * Returns null when the request throws or the status is not 1. Otherwise it returns a list
     * with at least one entry.
     */
    public List<AdvertItem> getShopPictures(){
        List<AdvertItem> result = null;
        try{
            HashMap map = new HashMap();
            map.put("action", "get_pay_shop_pic");
            map.put("token", MyApplication.userData.login.token);

            String data = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(map)
                    .getResultSynBeString();
            JSONObject objectAll = new JSONObject(data);
            int code = objectAll.optInt("status");
            if (code == 1){
                result = new ArrayList<>();
                JSONObject objectData = objectAll.optJSONObject("data");
                // Pictures come from "info_se" inside the "data" object.
                JSONArray array = objectData.optJSONArray("info_se");
                // Use the list only when it holds at least two pictures, otherwise fall back to the single one
                if (array != null && array.length() >= 2) {
                    for (int i=0;i<array.length();i++){
                        JSONObject item = array.optJSONObject(i);
                        AdvertItem pic = new AdvertItem(item);
                        result.add(pic);
                    }
                }else{
                    // The fallback always adds exactly one item, built from the "info" object.
                    JSONObject object = objectData.optJSONObject("info");
                    AdvertItem pic = new AdvertItem(object);
                    result.add(pic);
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the server status of an encrypted POST with type "4". It returns -1 when no result
     * comes back or the call throws.
     */
    public int checkRealName(){
        int code = -1;
        try {
            // Converts milliseconds to seconds, the unit the base URL info takes.
            long currentTime = DateUtils.currentTimeMillis() / 1000;
            List<DParamValue> param = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "check_if_real_name", currentTime);
            HashMap params = new HashMap();
            params.put("type", "4");
            DResult dResult = new DefaultHttp().createPostEncrypt()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setExpress(UrlParam.getHashValues(param))
                    .setParam(params)
                    .getResultSyn();
           if (dResult != null){
               code = dResult.getStatus();
           }
        }catch (Exception e){
            e.printStackTrace();
        }
        return code;
    }

    /**
     * The whole response object, not only its data part, goes to the BasketFlower constructor. No
     * status is checked here, so parsing is left to the bean.
     */
    public BasketFlower getBasketFlower(){
        BasketFlower basketFlower = null;
        try{
            HashMap map = new HashMap();
            map.put("action", "get_user_basket_flower");
            map.put("token", MyApplication.userData.login.token);
            map.put("uid", MyApplication.userData.login.uid);

            String data = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(map)
                    .getResultSynBeString();
            JSONObject objectAll = new JSONObject(data);
            basketFlower = new BasketFlower(objectAll);
        }catch (Exception e){
            e.printStackTrace();
        }
        return basketFlower;
    }

    /**
     * A type of 0 posts "rainbow_buy_flower" to apiBase with a plain count and ignores goodId. Any
     * other type posts "rainbow_buy_goods" to apiBaseNew with goods_id and goods_num. For example,
     * type 0 with num 5 sends num=5. In both cases openWin is sent as action_type, together with
     * the voucher type and count.
     */
    public QueryOrderBean buyFlowers(int type, int num, String goodId, int voucherType, int voucherCount,int openWin){
        QueryOrderBean orderBean = null;
        try{
            HashMap<String,String> params = new HashMap<>();
            long currentTime = DateUtils.currentTimeMillis() / 1000;
            String url = null;
            List<DParamValue> baseUrlInfo = null;
            if (type == 0){
                url = MyApplication.webConfig.apiBase;
                params.put("num",num+"");
                params.put("voucher_type",voucherType+"");
                params.put("voucher_count",voucherCount+"");
                params.put("action_type",openWin+"");
                baseUrlInfo = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "rainbow_buy_flower", currentTime);
            }else{
                url = MyApplication.webConfig.apiBaseNew;
                params.put("goods_id",goodId);
                params.put("goods_num",num+"");
                params.put("action_type",openWin+"");
                params.put("voucher_type",voucherType+"");
                params.put("voucher_count",voucherCount+"");
                baseUrlInfo = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "rainbow_buy_goods", currentTime);
            }

            DResult result = new DefaultHttp().createPostEncrypt()
                    .url(url)
                    .setExpress(UrlParam.getHashValues(baseUrlInfo))
                    .setParam(params)
                    .getResultSyn();
            if (result != null){
                Gson gson = new Gson();
                // Serializes the whole DResult and reads it back, so QueryOrderBean is filled from
                // DResult's own fields rather than only from its data payload.
                orderBean = gson.fromJson(gson.toJson(result),QueryOrderBean.class);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return orderBean;
    }

    public RechargeInfo getVoucherList(){
        RechargeInfo result = null;
        try {
            HashMap params = new HashMap();
            params.put("token", MyApplication.userData.login.token);
            // This endpoint lives under apiApart, not under the action-based apiBaseNew.
            String url = MyApplication.webConfig.apiApart+"paySend/v1/paySend/user_can_use_voucher_list_get";
            DResult dResult = new DefaultHttp().createGet()
                    .url(url)
                    .setParam(params)
                    .getResultSyn();
            // The result is not null-checked here. A null result throws, is caught, and the method
            // returns null.
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                // Only the data payload is converted, and check() runs on the bean only when Gson
                // produced one.
                result = gson.fromJson(gson.toJson(dResult.getData()), RechargeInfo.class);
                if (result != null) {
                    result.check();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The endpoint URL comes straight from webConfig. As with the voucher list, only the data
     * payload becomes the bean, and check() runs on it.
     */
    public FirstChargeEntry getFirstChargeEntry(){
        FirstChargeEntry result = null;
        try {
            HashMap map = new HashMap();
            map.put("token", MyApplication.userData.login.token);
            DResult dResult = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.orangeshopGetFirstChargeEntry)
                    .setParam(map)
                    .getResultSyn();
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                result = gson.fromJson(gson.toJson(dResult.getData()), FirstChargeEntry.class);
                if (result != null) {
                    result.check();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike the neighbouring methods, this converts the whole DResult into AccountInfo, not just
     * getData().
     */
    public AccountInfo getMallTips(){
        AccountInfo accountInfo = null;
        try{
            HashMap map = new HashMap();
            map.put("action", "get_mall_tips");
            map.put("token", MyApplication.userData.login.token);

            DResult dResult = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(map)
                    .getResultSyn();
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                accountInfo = gson.fromJson(gson.toJson(dResult), AccountInfo.class);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return accountInfo;
    }

    /**
     * Sends the nickname to check as "nick_name". When the request succeeds, the data payload
     * becomes an OrderDetail and check() runs on it.
     */
    public OrderDetail checkPayeeNickName(String nickName){
        OrderDetail result = null;
        try {
            HashMap map = new HashMap();
            map.put("action", "check_payee_nick_name");
            map.put("nick_name", nickName);
            map.put("token", MyApplication.userData.login.token);

            DResult dResult = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(map)
                    .getResultSyn();
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                result = gson.fromJson(gson.toJson(dResult.getData()), OrderDetail.class);
                if (result != null) {
                    result.check();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public FirstChargeData getFirstChargeData(){
        FirstChargeData data = null;
        try {
            HashMap map = new HashMap();
            map.put("action", "get_paysend_good_list");
            map.put("token", MyApplication.userData.login.token);

            DResult dResult = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(map)
                    .getResultSyn();
            // A missing result returns null at once instead of throwing on isSuccess().
            if (dResult == null) {
                return null;
            }
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                // As in getMallTips, the whole DResult is mapped, so FirstChargeData must match
                // the full response shape.
                data = gson.fromJson(gson.toJson(dResult), FirstChargeData.class);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Asks the apiApart love service with channel_type "2". The path begins with a slash, so it is
     * appended directly after apiApart.
     */
    public BasketData getLoveNameStatus(){
        BasketData data = null;
        try{
            HashMap map = new HashMap();
            map.put("channel_type","2");
            map.put("token", MyApplication.userData.login.token);
            DResult dResult = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiApart+"/love/v1/nameForLove/is_show")
                    .setParam(map)
                    .getResultSyn();
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                // Only the data payload is converted, and check() runs when the bean is not null.
                data = gson.fromJson(gson.toJson(dResult.getData()), BasketData.class);
                if (data != null) {
                    data.check();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }
}
