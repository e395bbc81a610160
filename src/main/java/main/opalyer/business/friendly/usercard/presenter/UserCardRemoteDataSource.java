/*
 * Fetches a user's card with a synchronous HTTP GET, sending the user id and the login token, and
 * parses the response data into a CardSummary. It returns null when the result is not a success.
 * Any exception thrown while building, sending or parsing is printed and also yields null.
 */
package main.opalyer.business.friendly.usercard.presenter;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.friendly.usercard.data.CardSummary;

/**
 * DES:用户名片 远程数据源
 */
public class UserCardRemoteDataSource implements UserCardDataSource {


    @Override
    public CardSummary fetchUserCard(String userId) {
        CardSummary userCard = null;
        try {
            HashMap<String, String> mapParams = new HashMap<String, String>();
            mapParams.put("uid", userId);
            // If the shared login data is null here, the exception is caught and the method
            // returns null.
            mapParams.put("token", MyApplication.userData.login.token);
            DefaultHttp defaultHttp = new DefaultHttp();
            DResult mResult = defaultHttp.createGet()
                    .url(MyApplication.webConfig.apiApart + "bestman/bestman/v1/role/get_all_user_by_card")
                    .setParam(mapParams).getResultSyn();

            if (mResult.isSuccess()) {
                Gson gson = new Gson();
                // The data object is serialized back to JSON and parsed again, so that Gson maps
                // it onto CardSummary's fields.
                String gsonStr = gson.toJson(mResult.getData());
                userCard = gson.fromJson(gsonStr, CardSummary.class);
                if (null != userCard) {
                    userCard.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userCard;
    }
}
