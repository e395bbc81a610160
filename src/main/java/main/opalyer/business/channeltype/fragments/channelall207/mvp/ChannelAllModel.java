/*
 * Blocking network calls for the all-works channel: one fetches the filter options, the other a
 * page of works for the given parameters. Both build the URL from the configured web host, fall
 * back to a fixed host when it is empty or cannot be read, add the login token, and return null on
 * any failure. The presenter runs them on the io scheduler.
 */
package main.opalyer.business.channeltype.fragments.channelall207.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.channeltype.fragments.channelall207.data.FilterResponse;
import main.opalyer.business.channeltype.fragments.channelall207.data.WorkListResult;

public class ChannelAllModel
{
	public FilterResponse fetchFilters()
	{
		String host;
		try
		{
			host = MyApplication.webConfig.wwwUrl;
			if (TextUtils.isEmpty(host))
				host = "www.games.example";
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			host = "www.games.example";
		}

		String url = host + "/Searchapi/interapi/tag/v1/index/tag_screen_list";
		FilterResponse response = null;
		try
		{
			HashMap<String, String> params = new HashMap<>();
			// The token is read from the login data at call time; if it cannot be read, the catch
			// below turns that into a null result.
			params.put("token", MyApplication.userData.login.token);

			DefaultHttp http = new DefaultHttp();
			DResult rs = http.createGet().url(url).setParam(params).getResultSyn();

			Gson gson = new Gson();
			// The untyped result data is serialized back to JSON and parsed again, so Gson can
			// bind it to FilterResponse.
			response = gson.fromJson(gson.toJson(rs.getData()), FilterResponse.class);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return response;
	}

	public WorkListResult fetchWorks(HashMap<String, String> params)
	{
		String host;
		try
		{
			host = MyApplication.webConfig.wwwUrl;
			if (TextUtils.isEmpty(host))
				host = "www.games.example";
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			host = "www.games.example";
		}

		WorkListResult response = null;
		try
		{
			String url = host + "/Searchapi/interapi/tag/v1/index/tag_screen";
			// This writes into the caller's map, so the token stays in it after the call, next to
			// the page and tid the presenter added.
			params.put("token", MyApplication.userData.login.token);
			DefaultHttp http = new DefaultHttp();
			DResult rs = http.createGet().url(url).setParam(params).getResultSyn();
			Gson gson = new Gson();
			response = gson.fromJson(gson.toJson(rs.getData()), WorkListResult.class);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return response;
	}
}
