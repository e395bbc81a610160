/*
 * Fetches the coupon list for one status type with a GET request and returns the parsed result
 * directly to the caller; the presenter runs it on the io scheduler. The request carries the type
 * and the logged-in user's token. A successful result's data is turned back into JSON, parsed into
 * DGiftCoupons, and then checked.
 */
package main.opalyer.business.giftcoupons.presenter;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.giftcoupons.data.DGiftCoupons;
import main.opalyer.business.giftcoupons.data.GiftCouponsConstant;

public class GiftCouponsRemote implements GiftCouponsDataSource {

    private Gson gson = new Gson();

    @Override
    public DGiftCoupons getGiftCoupons(int type) {
        // Stays null when the result is unsuccessful or an exception occurs before parsing
        // finishes.
        DGiftCoupons dGiftCoupons = null;
        try {
            HashMap map = new HashMap();
            map.put(GiftCouponsConstant.KEY_TYPE, type + "");
            // A missing login makes this throw NullPointerException, which the catch below turns
            // into a null result.
            map.put("token", MyApplication.userData.login.token);

            String url = MyApplication.webConfig.apiApart + GiftCouponsConstant.ACTION_VOUCHER_LIST_GET;
            DResult dResult = new DefaultHttp().createGet().url(url).setParam(map).getResultSyn();
            if (dResult.isSuccess()) {
                // getData is untyped, so it is written back to JSON and read again so Gson can map
                // it onto DGiftCoupons.
                dGiftCoupons = gson.fromJson(gson.toJson(dResult.getData()), DGiftCoupons.class);
                if (dGiftCoupons != null) {
                    dGiftCoupons.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dGiftCoupons;
    }
}
