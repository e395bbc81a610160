/*
 * Implements the card calls as blocking HTTP GETs that add the login token to their parameters, so
 * callers must run them off the main thread, as the presenter does. Failures come back as null
 * rather than as exceptions.
 */
package main.opalyer.business.mycard.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.mycard.data.MyCardData;

public class MyCardApiImpl implements MyCardApi {
    @Override
    public MyCardData fetchCard(int page, int level) {
        MyCardData cardData = null;

        try {
            HashMap<String, String> params = new HashMap<>();
            // Integers are sent as strings, so page 2 becomes "2".
            params.put("page", page + "");
            params.put("card_level", level + "");
            params.put("token", MyApplication.userData.login.token);

            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiApart + "bestman/bestman/v1/role/bestman_my_card").setParam(params).getResultSyn();
            // A non-success result leaves cardData null, which the presenter treats as a failed
            // load.
            if (result.isSuccess()) {
                Gson gson = new Gson();

                // Round-trip the generic result data through JSON to map it onto MyCardData
                cardData = gson.fromJson(gson.toJson(result.getData()), MyCardData.class);

                if (cardData != null) {
                    cardData.check();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return cardData;
    }

    @Override
    public DResult setCardWear(int roleId, int wear) {
        DResult result = null;

        try {
            HashMap<String,String> params = new HashMap<>();
            params.put("role_id",roleId+"");
            params.put("wear",wear+"");
            params.put("token", MyApplication.userData.login.token);

            // Unlike fetchCard, the raw result is returned even when it is not a success, so the
            // caller can read its message; only an exception yields null.
            result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiApart + "bestman/bestman/v1/role/operation_user_card").setParam(params).getResultSyn();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
