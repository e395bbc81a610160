/*
 * Fluent request contract: each setter returns an ImpOrgWebBase so calls chain, and a final
 * blocking getter or queued execute call sends the request. The url and parameters have to be set
 * first; in OrgWebGet a missing one makes the getters return empty or null and leaves callbacks
 * uncalled.
 */
package main.opalyer.NetWork.OrgOkhttp.WebFac;

import java.util.HashMap;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.impcallback.OrgWebOnListener;

import okhttp3.Response;

public interface ImpOrgWebBase {


     ImpOrgWebBase url(String url);

     ImpOrgWebBase setNeedSetTimeOut(boolean needSet);

     ImpOrgWebBase setParam(HashMap<String,String> hashMap);

     ImpOrgWebBase setParam(HashMap<String,String> hashMap,boolean UrlEncode);

     ImpOrgWebBase setExpress(String express);

     ImpOrgWebBase setTimeout(int timeout);

     ImpOrgWebBase setCache(int cacheTime);
     String getResultSynBeString() throws Exception;

     String getResultSynBeString(boolean onelyCache) throws Exception;

     DResult getResultSyn() throws Exception;

     DResult getResultSyn(boolean useCache) throws Exception;

     Response getOkHttpResponse() throws Exception;

     void executeGetS(OrgWebOnListener<String> callback);

     void execute(OrgWebOnListener<DResult> callback);

}
