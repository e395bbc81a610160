/*
 * Fetches one page of a game list from the API base URL, either as TempData or, for paid games, as
 * TempDataPaid. Both methods send the same query: action, page, a limit of 10, sort 1 and the
 * login token. Each blocks until the response arrives and returns null when the response is
 * missing or unsuccessful, or when the request throws.
 */
package main.opalyer.homepager.mygame.othersgame.mvp;

import com.google.gson.Gson;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.mygame.othersgame.data.TempData;
import main.opalyer.homepager.mygame.othersgame.data.TempDataPaid;

public class MyGameApi {

    public TempData fetchGamesPage(int page, String action) {
        OrgHasnMap map = new OrgHasnMap()
                .put("action", action)
                .put("page", String.valueOf(page))
                .put("limit", "10")
                .put("sort", "1")
                .put("token", MyApplication.userData.login.token);


        try {
            // getResultSyn blocks the calling thread, which is why MyGamePresenter calls these
            // methods from an io scheduler.
            DResult dr = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase)
                    .setParam(map.getHashMap()).getResultSyn();

            if (dr == null) {
                return null;
            }

            if (dr.isSuccess()) {
                Gson gson = new Gson();
                // The data payload is written back to JSON and read again, so whatever object
                // getData returns is mapped onto TempData's fields.
                String dataStr = gson.toJson(dr.getData());
                TempData data = gson.fromJson(dataStr, TempData.class);
                if(data != null){
                    data.check();
                }
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same request as fetchGamesPage, parsed as TempDataPaid; MyGamePresenter uses it when type is
     * 1.
     */
    public TempDataPaid fetchPaidGamesPage(int page, String action) {
        OrgHasnMap map = new OrgHasnMap()
                .put("action", action)
                .put("page", String.valueOf(page))
                .put("limit", "10")
                .put("sort", "1")
                .put("token", MyApplication.userData.login.token);

        try {
            DResult dr = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase)
                    .setParam(map.getHashMap()).getResultSyn();

            if (dr == null) {
                return null;
            }

            if (dr.isSuccess()) {
                Gson gson = new Gson();
                String dataStr = gson.toJson(dr.getData());
                TempDataPaid data = gson.fromJson(dataStr, TempDataPaid.class);
                if(data != null){
                    data.check();
                }
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
