/*
 * Fetches the complete channel tag list with a blocking GET that carries the login token. The
 * response data becomes a GuideChannelList, and check() runs on it before it is returned. A null
 * result, a non-success result or any exception gives null.
 */
package main.opalyer.homepager.guide.allchannel.presenter;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.guide.allchannel.bean.GuideChannelList;

public class HttpChannelTagSource implements ChannelTagSource {

	@Override
	public GuideChannelList fetchChannelTags() {

		String url = MyApplication.webConfig.apiApart + "game/v2/channel/get_channel_tag_complete";
		try {
			HashMap<String, String> map = new HashMap<>();
			// A null userData or login throws here and ends in the catch, so the method returns
			// null.
			map.put("token", MyApplication.userData.login.token);
			DefaultHttp http = new DefaultHttp();
			DResult result = http.createGet().url(url).setParam(map).getResultSyn();

			if (result != null && result.isSuccess()) {
				Gson gson = new Gson();
				// Re-serialize the response data so it can be parsed into the bean
				String jsonStr = gson.toJson(result.getData());
				GuideChannelList all = gson.fromJson(jsonStr, GuideChannelList.class);
				if (all != null) {
					all.check();
				}
				return all;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
