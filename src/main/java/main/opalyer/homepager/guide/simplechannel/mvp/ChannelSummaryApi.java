/*
 * Fetches the channel summary with a blocking GET on the calling thread, sending the login token,
 * and converts the response data into a ChannelSummary.
 */
package main.opalyer.homepager.guide.simplechannel.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.guide.simplechannel.data.ChannelSummary;

public class ChannelSummaryApi implements ChannelSummarySource {
    @Override
    public ChannelSummary fetchSummary() {
        String url = MyApplication.webConfig.apiApart + "game/v2/channel/get_channel_summary";
        try {
            HashMap<String, String> params = new HashMap<>();
            // A missing login throws here, inside the try, so it ends in the null return.
            params.put("token", MyApplication.userData.login.token);
            DResult dResult = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(params)
                    .getResultSyn();
            if (dResult == null)
                return null;
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                // getData is serialized back to JSON and parsed again, so whatever object form it
                // returns becomes a typed ChannelSummary.
                ChannelSummary guideChannelControl = gson
                        .fromJson(gson.toJson(dResult.getData()), ChannelSummary.class);
                if (guideChannelControl != null) {
                    guideChannelControl.check();
                }
                return guideChannelControl;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null covers a null result, an unsuccessful result and any exception.
        return null;
    }
}
