/*
 * Posts the categorize-fine-comments request and returns the parsed DResult, or null when any step
 * throws. The form carries action, token, gindex, cid, status and type plus an auth field.
 * buildAuth signs the same fields together with a seconds timestamp. The base url info from
 * UrlParam is passed through setExpress.
 */
package main.opalyer.business.gamedetail.comment.setfinetype.model;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FineTypeRemoteDataSource implements FineTypeDataSource {


    @Override
    public DResult fetchFineTypes(int gindex, int cid, int status,int type) {
        DResult dResult = null;
        // request time in seconds
        long timestamp = DateUtils.currentTimeMillis() / 1000L;
        String url = "";
        try {
            // Exceptions from building the params or from the request are caught below and leave
            // dResult null.
            List<DParamValue> dParamValueList = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "categorize_fine_comments", timestamp);
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "comment_type_list");
            map.put("token", MyApplication.userData.login.token);
            map.put("gindex", gindex + "");
            map.put("cid",cid+"");
            map.put("status",status+"");
            map.put("type",type+"");

            String auth  = buildAuth(gindex,cid,status,type,timestamp);

            map.put("auth",auth);
            url = MyApplication.webConfig.apiApart + "comment/v1/comment/categorize_fine_comments";
            dResult = new DefaultHttp().createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(dParamValueList)).setParam(map).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dResult;
    }


    /**
     * Returns an empty string if the JSON cannot be built.
     */
    private String buildAuth(int gIndex,int cid,int status,int type,long timestamp) {
        String auth = "";

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("action", "comment_type_list");
            jsonObject.put("gindex", gIndex + "");
            jsonObject.put("cid",cid+"");
            jsonObject.put("status",status+"");
            jsonObject.put("type",type+"");
            jsonObject.put("r", UrlParam.getMiS(timestamp));
            // Signs the JSON text of these fields, with numbers stored as strings, as in the form
            // map.
            auth = UrlParam.EncrySign(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return auth;
    }


}
