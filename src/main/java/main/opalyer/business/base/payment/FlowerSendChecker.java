/*
 * Checks, after a payment, whether the flower send can still count as successful. It compares the
 * fresh-flower count in a queried order with the count cached locally for a game index. Missing or
 * unusable input gives true.
 */
package main.opalyer.business.base.payment;

import android.text.TextUtils;
import android.util.Log;

import main.opalyer.business.gamedetail.detail.data.SendFlowerByMeBean;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.data.QueryOrderBean;

public class FlowerSendChecker {
    public static boolean canSendFlower(String gindex, QueryOrderBean data) {
        try {
            Log.i("payfinish", "============gindex===" + gindex);
            if (TextUtils.isEmpty(gindex) || !TextUtils.isDigitsOnly(gindex) || gindex.equals("0")
                    || data == null || data.getData() == null || data.getData().getInfoBean() == null) {
                return true;
            }

            int queryFlowerCount = data.getData().getInfoBean().getFreshFlowerNum();

            SendFlowerByMeBean sendFlower = new SendFlowerByMeBean();
            // A digit string too large for an int throws here and falls through to return true.
            sendFlower.ReadCache(Integer.valueOf(gindex));

            Log.i("payfinish", "============freshFlowerNum===" + sendFlower.freshFlowerNum);
            // True only when the order reports more flowers than the cache; for example 5 against
            // 3 gives true and 3 against 3 gives false.
            return queryFlowerCount > sendFlower.freshFlowerNum;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return true;
    }
}
