/*
 * Fetches both advert groups from the recharge advert endpoint and merges them into one
 * AdvertResult. The two GET requests differ only in the type parameter; each response's data is
 * converted into an AdvertResponse, and its list is copied in only when non-empty. A failing
 * request leaves that group's defaults in place.
 */
package main.opalyer.homepager.self.gameshop.finishpage.advert;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.self.gameshop.finishpage.data.AdvertResponse;
import main.opalyer.homepager.self.gameshop.finishpage.data.AdvertResult;

/**
 * 广告位数据模型实现类
 *
 */
public class AdvertModelImpl implements AdvertModel {
    @Override
    public AdvertResult loadAdvert() {
        AdvertResult advertResult = new AdvertResult();
        // Each request has its own try block, so any exception in the type 1 request still lets
        // the type 2 request run.
        try {
            HashMap<String, String> type1Param = new HashMap<>();
            type1Param.put("token", MyApplication.userData.login.token);
            type1Param.put("type", "1");
            DResult type1Result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiApart + "recharge/v1/recharge/recharge_advert_info")
                    .setParam(type1Param)
                    .getResultSyn();
            Gson gson = new Gson();
            // The untyped data payload is serialized back to JSON and parsed again so Gson can
            // bind it to AdvertResponse.
            AdvertResponse type1Response = gson.fromJson(gson.toJson(type1Result.getData()), AdvertResponse.class);
            if (type1Response != null && type1Response.getAds() != null && type1Response.getAds().size() > 0) {
                advertResult.adsType1 = type1Response.getAds();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            HashMap<String, String> type2Param = new HashMap<>();
            type2Param.put("token", MyApplication.userData.login.token);
            type2Param.put("type", "2");
            DResult type2Result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiApart + "recharge/v1/recharge/recharge_advert_info")
                    .setParam(type2Param)
                    .getResultSyn();
            Gson gson = new Gson();

            AdvertResponse type2Response = gson.fromJson(gson.toJson(type2Result.getData()), AdvertResponse.class);
            if (type2Response != null && type2Response.getAds() != null && type2Response.getAds().size() > 0) {
                advertResult.adsType2 = type2Response.getAds();
                // The title is taken only from the type 2 response, so it stays empty when type 2
                // returns no ads, even if type 1 succeeded.
                advertResult.title = type2Response.getAdTitle();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return advertResult;
    }
}
