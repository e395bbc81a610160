/*
 * Blocking HTTP access to the album API, so callers must stay off the main thread, as
 * AlbumPresenter does. Each request is a GET to the configured base URL with an action name and
 * the user's login token. A successful result's data is turned back into JSON with Gson and parsed
 * into the typed class, then check() is run on it. A null response, a result that is not
 * successful, or any exception returns null instead of throwing.
 */
package main.opalyer.homepager.first.album.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.first.album.data.DAlbumInfo;
import main.opalyer.homepager.first.album.data.DAlbumTags;

public class AlbumRemoteModel implements AlbumModel {
    @Override
    public DAlbumInfo getAlbumInfo(String pid,int page) {
        try {
            HashMap<String,String> params = new HashMap<>();
            // Parameters are strings, so the page number is sent in decimal, for example 3 becomes
            // "3".
            params.put("page",""+page);
            params.put("pid",pid);
            // The token is read through userData.login; a null anywhere in that chain throws and
            // is caught below, giving null.
            params.put("token", MyApplication.userData.login.token);
            params.put("action","get_album_info_by_pid");
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();
            if(result==null)
                return null;
            if(result.isSuccess()){
                Gson gson = new Gson();
                // getData is an untyped object, so it is serialized and parsed again to get the
                // DAlbumInfo shape.
                String json = gson.toJson(result.getData());
                DAlbumInfo resultModel  = gson.fromJson(json,DAlbumInfo.class);
                if (resultModel!=null) {
                    resultModel.check();
                }

                return resultModel;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public DAlbumTags getAlbumTags() {
        try {
            HashMap<String,String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            params.put("action","get_album_tags");
            // Same request shape as getAlbumInfo, but with no page or pid parameters.
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();
            if(result==null)
                return null;
            if(result.isSuccess()){
                Gson gson = new Gson();
                String json = gson.toJson(result.getData());
                // Converted with the same Gson round trip as album info, and check() runs only on
                // a non-null result.
                DAlbumTags resultModel  = gson.fromJson(json,DAlbumTags.class);
                if (resultModel!=null) {
                    resultModel.check();
                }

                return resultModel;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }
}
