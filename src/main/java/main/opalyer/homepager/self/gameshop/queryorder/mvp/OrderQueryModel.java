/*
 * Asks the order service for one order's pay status with a signed POST run synchronously, and
 * returns the answer as a QueryOrderBean or null.
 */
package main.opalyer.homepager.self.gameshop.queryorder.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.SignUtil;
import main.opalyer.business.base.stub.EmptyBaseHolder;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.data.QueryOrderBean;

public class OrderQueryModel extends EmptyBaseHolder {
    public QueryOrderBean queryOrder(String orderId) {
        QueryOrderBean orderBean = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("order", orderId);
            params.put("channel_type", "2");
            // The sign covers only the order id plus a fixed suffix; channel_type is sent
            // unsigned.
            String sign = "order=" + orderId + "YOUR_SIGN_SALT";
            sign = SignUtil.sign(sign.getBytes());
            params.put("sign", sign);

            String url = "/v1/pay/get_order_pay_status";
            DefaultHttp http = new DefaultHttp();
            // getResultSyn runs the request on the calling thread, which is why
            // QueryOrderPresenter calls this from its polling thread.
            DResult result = http.createPost()
                    .url(MyApplication.webConfig.orderQuery + url)
                    .setParam(params)
                    .getResultSyn();
            Gson gson = null;
            if (result != null) {
                gson = new Gson();
                // The result is serialized back to JSON and parsed again, mapping its fields onto
                // QueryOrderBean by name.
                orderBean = gson.fromJson(gson.toJson(result), QueryOrderBean.class);
            }
        } catch (Exception e) {
            // A failure is only logged, so the caller sees null, just as for a null result.
            e.printStackTrace();
        }
        return orderBean;
    }
}
