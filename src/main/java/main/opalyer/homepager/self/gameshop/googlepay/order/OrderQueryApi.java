/*
 * Builds a signed POST to the configured purchase-callback URL and sends it synchronously, so it
 * must run off the main thread, as OrderPresenter does.
 */
package main.opalyer.homepager.self.gameshop.googlepay.order;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Random;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.SignUtil;
import main.opalyer.util.DateUtils;

public class OrderQueryApi {

    public DResult queryOrderResult(String orderId){

        DResult result = null;
        try {
            HashMap<String,String> map = new HashMap<>();
            long timeStamp = DateUtils.currentTimeMillis()/1000;
            // orderId receives the purchase JSON from ShopUtils.purchaseToJson, URL-encoded so
            // that { becomes %7B. check_time is in seconds, so 12345678 ms gives 12345.
            String signature = URLEncoder.encode(orderId,"UTF-8");
            map.put("check_time", timeStamp+"");
            map.put("signture",signature);
            String sign = "check_time=" + timeStamp+ "&signture="+signature+"YOUR_SIGN_SALT";
            sign = SignUtil.sign(sign.getBytes());
            map.put("sign",sign);
            map.put("random",randomSuffix(sign));
            result = new DefaultHttp().createPost().url(MyApplication.webConfig.googlePackCallback).setParam(map).getResultSyn();
            // A reply that is not a success ends as null, as does any exception.
            if (result!=null&&!result.isSuccess()){
                result = null;
            }

        }catch (Exception e){

            e.printStackTrace();
        }
        return result;
    }

    public String randomSuffix(String s){

        // The start index falls in [0, length), so the suffix keeps from 1 to all characters of
        // the sign. An empty sign makes nextInt throw, which queryOrderResult catches, returning
        // null.
        int i = new Random().nextInt(s.length());
        return s.substring(i);
    }
}
