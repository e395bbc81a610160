/*
 * Sends signed POST requests with no response cache. Each request method appends the app's current
 * version to express, turns that query into a list through UrlParam, sorts it, joins its values
 * with the Android salt and takes the lower-cased MD5 of the result as sign. The signed query is
 * appended to url, the body still carries the parameter map from hashMap2UrlPs, and sign is also
 * given to setHttpHeaders. Because url and express are rewritten in place, one instance serves one
 * request; a second call on the same instance would append the version, the sign and the query
 * again.
 */
package main.opalyer.NetWork.OrgOkhttp.WebFac;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.OrgWeb;
import main.opalyer.NetWork.OrgOkhttp.OrgWebUtility;
import main.opalyer.NetWork.OrgOkhttp.impcallback.OrgWebOnListener;
import main.opalyer.util.Md5Util;
import main.opalyer.util.StringUtil;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The setters delegate to OrgWebBase and must run first; the synchronous methods and
 * getOkHttpResponse also need a non-empty express, besides url and hashMap.
 */
public class OrgWebPostEncrypt extends OrgWebBase{

    /**
     * Blocking call returning the raw body. Returns null if express is empty, if url or hashMap is
     * missing, or if the status is not successful. A successful body goes to ComUOfflineManager
     * but is not cached.
     */
    @Override
    public String getResultSynBeString() throws Exception {
        String result =null;
        if (StringUtil.isEmpty(express)||url==null||hashMap==null){
            return result;
        }
        setTimeout();
        // The version is appended before signing, so it is part of the signed input; if it were
        // appended after the sign, the server would receive a version the sign does not cover.
        express = express + "&android_cur_ver=" + MyApplication.appInfo.getCurrentVersion() ;
        List list = UrlParam.ValuseToHash(express);
        UrlParam.sorthash(list);
        // Example: with express a=1 and current version V, the query a=1&android_cur_ver=V is
        // listed and sorted, its values are joined and the salt appended, and the MD5 of those
        // bytes, lower-cased, is added as &sign=<digest>, giving url
        // U?a=1&android_cur_ver=V&sign=<digest>.
        String sign = UrlParam.getHashValues(list) + UrlParam.getAndroidSalt();
        // getBytes() uses the platform default charset, so for non-ASCII values the digest depends
        // on it.
        sign = Md5Util.md5(sign.getBytes()).toLowerCase();
        express = express + "&sign=" + sign;
        url = url+ "?" + express;
        // Only the query string is signed; this body built from hashMap is not part of the sign
        // input.
        RequestBody body = RequestBody.create( OrgWebUtility.MEDIA_TYPE_JSON, OrgWeb.hashMap2UrlPs( hashMap, isUrlEncode ) );
        Request request = setHttpHeaders( new Request.Builder().cacheControl( getCacheControl( true ) ).url( url ).post( body ), sign ).build();
        Response response = client.newCall( request ).execute();
        if ( response.isSuccessful() ) {
            result = response.body().string();
            ComUOfflineManager.getInstance().dispatchResponse(result);
        }
        return result;
    }

    /**
     * useCache is ignored, and this class has no cache to consult.
     */
    @Override
    public String getResultSynBeString(boolean useCache) throws Exception {
        return getResultSynBeString();
    }

    /**
     * Same signing steps as getResultSynBeString, then Gson parses the body into DResult and
     * check() runs. Returns null on missing input, a non-success status or a null parse.
     */
    @Override
    public DResult getResultSyn() throws Exception {
        DResult result =null;
        if (StringUtil.isEmpty(express)||url==null||hashMap==null){
            return result;
        }
        setTimeout();
        express = express + "&android_cur_ver=" + MyApplication.appInfo.getCurrentVersion() ;
        List list = UrlParam.ValuseToHash(express);
        UrlParam.sorthash(list);
        String sign = UrlParam.getHashValues(list) + UrlParam.getAndroidSalt();
        sign = Md5Util.md5( sign.getBytes() ).toLowerCase();
        express = express + "&sign=" + sign;
        url = url+ "?" + express;
        RequestBody body = RequestBody.create( OrgWebUtility.MEDIA_TYPE_JSON, OrgWeb.hashMap2UrlPs( hashMap, isUrlEncode ) );
        Request request = setHttpHeaders( new Request.Builder().cacheControl( getCacheControl( true ) ).url( url ).post( body ), sign ).build();
        Response response = client.newCall( request ).execute();
        if ( response.isSuccessful() ) {
            String reString = response.body().string();
            result = new Gson().fromJson(reString,DResult.class);
            if (result!=null)
                result.check();
            ComUOfflineManager.getInstance().dispatchResponse(reString);
        }
        return result;
    }

    /**
     * Returns null for any argument; no request is made.
     */
    @Override
    public DResult getResultSyn(boolean useCache) throws Exception {
        return null;
    }

    /**
     * Unlike the synchronous methods, this one does not test express for emptiness before signing.
     * If url or hashMap is missing, or building the request throws, the listener is never called;
     * the exception is only printed.
     */
    @Override
    public void execute( final OrgWebOnListener<DResult> listener ) {
        try {
            if (url==null||hashMap==null){
                return;
            }
            setTimeout();
            express = express + "&android_cur_ver=" + MyApplication.appInfo.getCurrentVersion() ;
            List list = UrlParam.ValuseToHash(express);
            UrlParam.sorthash(list);
            String sign = UrlParam.getHashValues(list) + UrlParam.getAndroidSalt();
            sign = Md5Util.md5( sign.getBytes() ).toLowerCase();
            express = express + "&sign=" + sign;
            url = url+ "?" + express;
            RequestBody body = RequestBody.create( OrgWebUtility.MEDIA_TYPE_JSON, OrgWeb.hashMap2UrlPs( hashMap, isUrlEncode ) );
            Request request = setHttpHeaders( new Request.Builder().cacheControl( getCacheControl( true ) ).url( url ).post( body ), sign ).build();
            Call call = client.newCall( request );
            call.enqueue( new Callback() {
                @Override
                public void onFailure( Call call, IOException e ) {
                    listener.onFailed( null );
                }

                @Override
                public void onResponse( Call call, Response response ) throws IOException {
                    // There is no status check here: a non-success body goes through the same
                    // parse, dispatch and onSuccess path as a successful one, on the OkHttp worker
                    // thread.
                    String reString = response.body().string();
                        DResult result = new Gson().fromJson(reString,DResult.class);
                    if (result!=null)
                        result.check();
                        ComUOfflineManager.getInstance().dispatchResponse(reString);
                    listener.onSuccess( result );
                }
            } );
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Signs and sends like execute, but passes the raw body text to onSuccess with no parsing;
     * nothing is cached and the status is not checked.
     */
    @Override
    public void executeGetS( final OrgWebOnListener<String> listener ) {
        try {
            if (url==null||hashMap==null){
                return;
            }
            setTimeout();
            express = express + "&android_cur_ver=" + MyApplication.appInfo.getCurrentVersion() ;
            List list = UrlParam.ValuseToHash(express);
            UrlParam.sorthash(list);
            String sign = UrlParam.getHashValues(list) + UrlParam.getAndroidSalt();
            sign = Md5Util.md5( sign.getBytes() ).toLowerCase();
            express = express + "&sign=" + sign;
            url = url+ "?" + express;
            RequestBody body = RequestBody.create( OrgWebUtility.MEDIA_TYPE_JSON, OrgWeb.hashMap2UrlPs( hashMap, isUrlEncode ) );
            Request request = setHttpHeaders( new Request.Builder().cacheControl( getCacheControl( true ) ).url( url ).post( body ), sign ).build();
            Call call = client.newCall( request );
            call.enqueue( new Callback() {
                @Override
                public void onFailure( Call call, IOException e ) {
                    listener.onFailed( null );
                }

                @Override
                public void onResponse( Call call, Response response ) throws IOException {
                    String reString = response.body().string();
                    ComUOfflineManager.getInstance().dispatchResponse(reString);
                    listener.onSuccess( reString );
                }
            } );
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the unread Response, whatever its status, for the caller to consume and close;
     * nothing is dispatched to ComUOfflineManager. Null comes back only when express is empty or
     * url or hashMap is missing.
     */
    @Override
    public Response getOkHttpResponse() throws Exception {
        Response response = null;
        if (StringUtil.isEmpty(express)||url==null||hashMap==null){
            return response;
        }
        setTimeout();
        express = express + "&android_cur_ver=" + MyApplication.appInfo.getCurrentVersion() ;
        List list = UrlParam.ValuseToHash(express);
        UrlParam.sorthash(list);
        String sign = UrlParam.getHashValues(list) + UrlParam.getAndroidSalt();
        sign = Md5Util.md5( sign.getBytes() ).toLowerCase();
        express = express + "&sign=" + sign;
        url = url+ "?" + express;

        RequestBody body = RequestBody.create( OrgWebUtility.MEDIA_TYPE_JSON, OrgWeb.hashMap2UrlPs( hashMap, isUrlEncode ) );
        Request request = setHttpHeaders( new Request.Builder().cacheControl( getCacheControl( true ) ).url( url ).post( body ), sign ).build();
        response = client.newCall( request ).execute();

        return response;
    }

    /**
     * The value stored here is the base each request method extends with ?, the signed express and
     * sign.
     */
    @Override
    public ImpOrgWebBase url(String rs) {
        return  super.url( rs );
    }

    @Override
    public ImpOrgWebBase setParam( HashMap<String, String> hashMap) {
        return super.setParam( hashMap );
    }

    @Override
    public ImpOrgWebBase setExpress(String urlExpress) {
        return super.setExpress( urlExpress );
    }

    @Override
    public ImpOrgWebBase setTimeout(int time) {
        return super.setTimeout( time );
    }
}
