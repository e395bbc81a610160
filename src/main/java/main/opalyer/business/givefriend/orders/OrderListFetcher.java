/*
 * Fetches one page of the current user's order list with a blocking HTTP GET and turns the
 * response data into a ShareListResponse. Because the request is synchronous, callers must run it
 * off the Android main thread, as the presenter does on an IO scheduler. A failed request yields
 * null.
 */
package main.opalyer.business.givefriend.orders;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.givefriend.data.ShareListResponse;

public class OrderListFetcher implements OrderListSource {

    @Override
    public ShareListResponse fetchOrders(int page){
        ShareListResponse shareListBean = null;
        try {
            HashMap<String, String> params = new HashMap<>();

            params.put("page", page + "");
            // Page size is fixed at 30, and the page number is passed through exactly as given.
            params.put("limit", "30");
            params.put("token", MyApplication.userData.login.token);

            DResult result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiApart + "Mobilepay/v1/love/get_all_order_list")
                    .setParam(params)
                    .getResultSyn();

            if (result.isSuccess()) {
                Gson gson = new Gson();
                // The data object is written back to JSON and parsed again so Gson can map it onto
                // ShareListResponse's fields.
                String decode = gson.toJson(result.getData());

                shareListBean = gson.fromJson(decode, ShareListResponse.class);
                if(shareListBean != null){
                    shareListBean.check();
                }
            } else {
                shareListBean = null;
            }
        } catch(Exception e) {
            // Any exception, such as a missing login or malformed data, is only logged. The method
            // then returns null, or the bean if parsing had already succeeded.
            e.printStackTrace();
        }
        return shareListBean;
    }
}
