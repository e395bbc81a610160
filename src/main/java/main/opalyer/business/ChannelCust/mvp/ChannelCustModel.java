/*
 * Sends the chosen channel ids to the server as one blocking GET, carrying action
 * user_select_custom_tag, the login token and the JSON tid list, with caching off. Any exception
 * yields null, so callers must run it off the main thread and treat null as failure.
 */
package main.opalyer.business.ChannelCust.mvp;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;

public class ChannelCustModel
{
    public DResult postSelectedTags(String tidListJson)
    {
        OrgHasnMap map = new OrgHasnMap();
        map.put("action", "user_select_custom_tag");
        map.put("token", MyApplication.userData.login.token);
        map.put("tid_list", tidListJson);
        DResult result = null;
        try {
            result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(map.getHashMap()).setCache(0).getResultSyn();
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }
}
