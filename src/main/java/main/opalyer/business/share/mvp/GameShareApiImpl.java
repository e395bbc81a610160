/*
 * Sends synchronous GETs to webConfig.apiBaseNew, separating the operations only by the action
 * parameter, and turns the replies into DResult, ShareFlowerInfo or ShareRewardResponse. The three
 * methods parse differently: shareGame returns the DResult as is, getShareAwardConf reads raw JSON
 * and accepts it only when status is positive, and getAllShareAwardConf re-maps the DResult data
 * through Gson. Exceptions inside the try blocks are printed and produce null.
 */
package main.opalyer.business.share.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.share.data.ShareFlowerInfo;
import main.opalyer.business.share.data.ShareRewardResponse;

import org.json.JSONObject;

public class GameShareApiImpl implements GameShareApi {

    @Override
    public DResult shareGame(String gindex, String shareChannel, String shareMsgId) {
        DResult result = null;
        String apiUrl ;


        // The token is read outside the try block in every method here, so a failure while reading
        // it is not caught.
        HashMap<String,String> params = new HashMap<>();
        params.put("action","share_game");
        // platform is a fixed value sent with every share report.
        params.put("platform", "2");
        params.put("share_channel",shareChannel);
        params.put("share_msg_id",shareMsgId);
        params.put("token",MyApplication.userData.login.token);
        params.put("gindex",gindex);

        try {

            apiUrl = MyApplication.webConfig.apiBaseNew;
            // The DResult is returned without inspecting success; GameSharePresenter checks it
            // before notifying the view.
            result = new DefaultHttp().createGet().url(apiUrl).setParam(params).getResultSyn();



        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public ShareFlowerInfo getShareAwardConf(String gindex) {
        ShareFlowerInfo shareFlowerInfo = null;
        HashMap<String,String> params = new HashMap<>();
        params.put("action","share_award_conf");
        params.put("token",MyApplication.userData.login.token);
        params.put("gindex",gindex);

        try {
            String apiUrl = MyApplication.webConfig.apiBaseNew;

            String result = new DefaultHttp().createGet().url(apiUrl).setParam(params).getResultSynBeString();

            // Only null is screened; an empty body makes the JSONObject constructor throw, which
            // the catch turns into a null result.
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                // optInt yields 0 when status is missing or not numeric, so such replies are
                // treated like any non-positive status and return null.
                if (jsonObject.optInt("status") > 0){
                    shareFlowerInfo = new ShareFlowerInfo(jsonObject.optJSONObject("data"));
                    if (shareFlowerInfo != null){
                        // check() runs on the object before it is returned to the presenter.
                        shareFlowerInfo.check();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return shareFlowerInfo;
    }

    @Override
    public ShareRewardResponse getAllShareAwardConf() {
        ShareRewardResponse shareRewardResponse = null;

        HashMap<String,String> params = new HashMap<>();
        params.put("action","all_share_award_conf");
        params.put("token",MyApplication.userData.login.token);

        try {
            String apiUrl = MyApplication.webConfig.apiBaseNew;

            DResult result = new DefaultHttp().createGet().url(apiUrl).setParam(params).getResultSyn();
            // result is used without a null check, so a null DResult raises an exception that the
            // catch converts into a null return.
            if (result.isSuccess()) {
                // re-serialize the generic data payload to map it onto the typed response
                Gson gson = new Gson();
                String response = gson.toJson(result.getData());
                shareRewardResponse = gson.fromJson(response,ShareRewardResponse.class);
                // check() is applied only when Gson produced an object.
                if (shareRewardResponse != null){
                    shareRewardResponse.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return shareRewardResponse;
    }
}
