/*
 * Asks the account-money endpoint for the user's coin count for a game index. The call blocks the
 * calling thread up to a 3000 ms timeout; FlowerFetcher calls it from a worker thread.
 */
package main.opalyer.business.base.payment.flower;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;

import org.json.JSONObject;

public class CoinFetcher {
    public int fetchCoinCount(String gindex) {
        // Stays -1 on no response, a status other than 1, a missing data object or any exception.
        int result = -1;

        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            params.put("gindex", gindex);

            DefaultHttp http = new DefaultHttp();
            String json = http.createGet().url(MyApplication.webConfig.urlAccountMoney).setTimeout(3000)
                    .setCache(0).setParam(params).getResultSynBeString();
            if (json != null) {
                JSONObject data = new JSONObject(json);
                if (data != null && data.optInt("status") == 1) {
                    data = data.optJSONObject("data");
                    if (data != null) {
                        // Integer division by 100, so 250 becomes 2; a missing field gives 0.
                        result = data.optInt("coin_count", 0) / 100;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
