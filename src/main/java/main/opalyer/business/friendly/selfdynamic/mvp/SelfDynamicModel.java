/*
 * Fetches one page of a user's feed with a blocking GET and turns it into SelfDynamicBean objects;
 * the presenter runs it on an IO thread. The request carries the action name, page number, target
 * uid and the logged-in user's token. A response whose status is not 1 yields null, which the
 * presenter reports as a network error. Each feed object is wrapped and check()ed in the order the
 * server sends them.
 */
package main.opalyer.business.friendly.selfdynamic.mvp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.friendly.selfdynamic.data.SelfDynamicBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelfDynamicModel {


    public List<SelfDynamicBean> fetchFeeds(int pageIndex, String uid) {
        List<SelfDynamicBean> mDatas = null;
        try {
            HashMap paramMap = new HashMap();
            paramMap.put("action", "get_user_feed_action");
            paramMap.put("page", pageIndex + "");
            paramMap.put("uid", uid);
            paramMap.put("token", MyApplication.userData.login.token);

            String response = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(paramMap)
                    .getResultSynBeString();

            JSONObject tempObj = new JSONObject(response);
            if (tempObj.optInt("status") == 1) {
                mDatas = new ArrayList<>();
                tempObj = tempObj.optJSONObject("data");
                JSONArray feeds = tempObj.optJSONArray("feeds");

                for (int i = 0; i < feeds.length(); i++) {
                    tempObj = feeds.optJSONObject(i);
                    SelfDynamicBean data = new SelfDynamicBean(tempObj);
                    data.check();
                    mDatas.add(data);
                }
            } else {
                mDatas = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDatas;
    }
}
