/*
 * Fetches the client goods list with one GET to the app's API base, sending the login token plus
 * fixed action, client and version parameters, and turns a successful result into a
 * GoogleShopResponse. The request returns its result directly, so the call blocks until it
 * completes. An unsuccessful result, a null result or any exception makes it return null.
 */
package main.opalyer.homepager.self.googleshop.presenter;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.self.googleshop.data.GoogleShopResponse;

public class GoogleShopGoodsFetcher implements GoogleShopGoodsSource
{
    @Override
    public GoogleShopResponse getGoods()
    {
        HashMap<String, String> map;
        DefaultHttp defaultHttp;
        GoogleShopResponse response = null;
        try {
            map = new HashMap();
            map.put("token", MyApplication.userData.login.token);
            map.put("action", "get_client_ver_goods_list");
            map.put("client", "11");
            map.put("gver", "1");
            defaultHttp = new DefaultHttp();
            DResult result = defaultHttp
                    .createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(map)
                    .getResultSyn();
            if (result != null) {
                if (result.isSuccess()) {
                    Gson gson = new Gson();
                    // Writes the DResult back to JSON and parses that text as GoogleShopResponse,
                    // so fields are matched by their JSON names; a parse failure leaves response
                    // null.
                    response = gson.fromJson(gson.toJson(result), GoogleShopResponse.class);
                } else {
                    response = null;
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return response;
    }
}
