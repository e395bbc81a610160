/*
 * Sends GET requests built from the stored url and parameters, in four forms: a blocking call
 * giving text, blocking calls giving a DResult parsed by Gson, queued calls reporting through a
 * listener, and a raw Response. Each form rebuilds the client, turns the parameters into a query
 * string, signs it and checks the local cache, which answers only offline or when timeout is 0. In
 * all forms except the raw Response, a network success passes the body to ComUOfflineManager and
 * writes it to the local cache, and in the blocking forms a thrown exception falls back to that
 * cache.
 */
package main.opalyer.NetWork.OrgOkhttp.WebFac;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.OrgWeb;
import main.opalyer.NetWork.OrgOkhttp.impcallback.OrgWebOnListener;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;
import main.opalyer.util.StringUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class OrgWebGet extends OrgWebBase{
    //get 获取同步 异步 String,DResult
    private String TAG = OrgWebGet.class.getSimpleName();
    /**
     * When set, an empty text result is replaced by a JSON object describing the response or the
     * error; once set, it stays set for later calls on this object.
     */
    private  boolean needAddResponseInfo;
    public OrgWebGet() {
        this.needAddResponseInfo = false;
    }

    @Override
    public ImpOrgWebBase url(String url) {
        return super.url(url);
    }

    @Override
    public ImpOrgWebBase setParam(HashMap<String, String> hashMap) {
        return super.setParam(hashMap);
    }

    @Override
    public ImpOrgWebBase setExpress(String express) {
        return super.setExpress(express);
    }

    @Override
    public ImpOrgWebBase setTimeout(int timeout) {
        return super.setTimeout(timeout);
    }

    /**
     * Returns an empty string when url or parameters are missing, when the server answers with a
     * non-2xx code, or when the request throws and nothing is cached, unless needAddResponseInfo
     * swaps in diagnostics; only a thrown exception triggers the cache fallback.
     */
    @Override
    public String getResultSynBeString() throws Exception {
        String result = "";

        if (url != null && hashMap != null) {
            setTimeout();
            String sameParam = OrgWeb.hashMap2UrlPs(hashMap, true);
            // The sign is computed over this exact query string, the same one appended to the URL
            // below.
            String sign = getSign(sameParam);
          // e.g. url "list" and query "p=1&n=20" give "list?p=1&n=20".
          final   String  totalURL = String.format("%s?%s", url,sameParam);
            // Non-empty only offline or with timeout 0, and then no request is made.
            result = readUrlCache(totalURL);
            if (StringUtil.isEmpty(result)) {
                try {
                    Request.Builder builder = new Request.Builder().cacheControl(getCacheControl(true)).url(totalURL);
                    setHttpHeaders(builder, sign);
                    Request request = builder.build();
                    Response response = client.newCall(request).execute();
                    result = "";
                    if (response.isSuccessful()) {
                        // body().string() reads the body once and closes it; that one string is
                        // dispatched, cached and returned.
                        result = response.body().string();
                        ComUOfflineManager.getInstance().dispatchResponse(result);
                        wtiteCache(totalURL,result);
                    }
                    if(needAddResponseInfo)
                    {
                        // Only an empty result is replaced, so a non-empty body is never wrapped.
                        if(result.length()<=0)
                        {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("responseCode",response.code());
                                object.put("responseHeader",response.headers().toString());
                                object.put("responseBodyContent",result);
                                object.put("requestHeader",request.headers().toString());
                                object.put("totalURL",totalURL);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            result = object.toString();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.logDebug(TAG,"cache");
                    // This fallback reads the local file whatever the network state, so a timeout
                    // while online can still return an older answer.
                    result = readUrlOnlyCache(totalURL);
                    if(needAddResponseInfo)
                    {
                        if(result.length()<=0)
                        {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("Http error info: ",e.getMessage());
                            } catch (Exception e2) {
                                e.printStackTrace();
                            }
                            result = object.toString();
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * The argument becomes needAddResponseInfo and stays set on this object for any later call.
     */
    public String getResultSynBeString(boolean onelyCache) throws Exception{
        this.needAddResponseInfo = onelyCache;
        return getResultSynBeString();
    }

    @Override
    public DResult getResultSyn() throws Exception {
        DResult dResult = null;

        if (url != null && hashMap != null) {
            setTimeout();
            String sameParam = OrgWeb.hashMap2UrlPs(hashMap, true);
            final   String  totalURL = String.format("%s?%s", url,sameParam);
            String cache = readUrlCache(totalURL);
            if (!StringUtil.isEmpty(cache)) {
                // Cached text is parsed the same way as a live body, because the file holds the
                // raw server text.
                dResult = new Gson().fromJson(cache,DResult.class);
            }else {
                try {
                    // Signing is inside the try here, so an exception in getSign also leads to the
                    // cache fallback.
                    String sign = getSign(sameParam);
                    Request.Builder builder = new Request.Builder().cacheControl(getCacheControl(true)).url(totalURL);
                    setHttpHeaders(builder, sign);
                    Request request = builder.build();
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        dResult = new Gson().fromJson(str,DResult.class);
                        ComUOfflineManager.getInstance().dispatchResponse(str);
                        wtiteCache(totalURL,str);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.logDebug(TAG,"cache");
                    String cached = readUrlOnlyCache(totalURL);
                    if(!TextUtils.isEmpty(cached))
                    {
                        dResult = new Gson().fromJson(cached,DResult.class);
                    }
                }
            }
        }
        return dResult;
    }

    /**
     * Same as getResultSyn except that the argument picks the HTTP cache policy: false sends
     * no-cache and no-store to OkHttp, yet a success is still written to the local file cache.
     */
    public DResult getResultSyn(boolean onlyCache) throws Exception {
        DResult dResult = null;

        if (url != null && hashMap != null) {
            setTimeout();
            String sameParam = OrgWeb.hashMap2UrlPs(hashMap, true);
            final   String  totalURL = String.format("%s?%s", url,sameParam);
            String cache = readUrlCache(totalURL);
            if (!StringUtil.isEmpty(cache)) {
                dResult = new Gson().fromJson(cache,DResult.class);
            }else {
                try {
                    String sign = getSign(sameParam);
                    Request.Builder builder = new Request.Builder().cacheControl(getCacheControl(onlyCache)).url(totalURL);
                    setHttpHeaders(builder, sign);
                    Request request = builder.build();
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        dResult = new Gson().fromJson(str,DResult.class);
                        ComUOfflineManager.getInstance().dispatchResponse(str);
                        wtiteCache(totalURL,str);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.logDebug(TAG,"cache");
                    String cached = readUrlOnlyCache(totalURL);
                    if(!TextUtils.isEmpty(cached))
                    {
                        dResult = new Gson().fromJson(cached,DResult.class);
                    }
                }
            }
        }
        return dResult;
    }

    /**
     * Queued version: when the local cache answers, the callback runs at once on the caller's
     * thread; otherwise it runs later on an OkHttp worker thread. If url or parameters are
     * missing, or setup throws, the callback is never called.
     */
    @Override
    public void execute(final OrgWebOnListener<DResult> callback) {
        try {
            if (url != null && hashMap != null) {
                setTimeout();
                String sameParam = OrgWeb.hashMap2UrlPs(hashMap, true);
                final   String  totalURL = String.format("%s?%s", url,sameParam);
                String cache = readUrlCache(totalURL);
                if (!StringUtil.isEmpty(cache)) {

                    DResult dResult = new Gson().fromJson(cache,DResult.class);
                    callback.onSuccess(dResult);
                }else {
                    String sign = getSign(sameParam);
                    Request.Builder builder = new Request.Builder().cacheControl(getCacheControl(true)).url(totalURL);
                    setHttpHeaders(builder,sign);
                    Request request = builder.build();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Network failures report null, not the exception, so the listener
                            // cannot tell causes apart.
                            callback.onFailed(null);
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {

                                String str = response.body().string();
                                Gson gson = new Gson();
                                ComUOfflineManager.getInstance().dispatchResponse(str);
                                // Written before parsing, so the raw text is stored even if the
                                // Gson step then throws.
                                wtiteCache(totalURL,str);
                                DResult dResult = gson.fromJson(str, DResult.class);
                                callback.onSuccess(dResult);


                            }else {
                                // A non-2xx answer also reports null, and unlike the blocking
                                // calls no cache fallback is tried.
                                callback.onFailed(null);
                            }

                        }
                    });

                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as execute, but the listener gets the raw body text with no parsing.
     */
    @Override
    public void executeGetS(final OrgWebOnListener<String> callback) {
        try {
            if (url != null && hashMap != null) {
                setTimeout();
                String sameParam = OrgWeb.hashMap2UrlPs(hashMap, true);
               final String  totalURL = String.format("%s?%s", url,sameParam);
                String cache = readUrlCache(totalURL);

                if (!StringUtil.isEmpty(cache)) {
                    callback.onSuccess(cache);
                }else {
                    String sign = getSign(sameParam);
                    Request.Builder builder = new Request.Builder().cacheControl(getCacheControl(true)).url(totalURL);
                    setHttpHeaders(builder,sign);
                    Request request = builder.build();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            callback.onFailed(null);
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String str = response.body().string();
                                ComUOfflineManager.getInstance().dispatchResponse(str);
                                wtiteCache(totalURL,str);

                                callback.onSuccess(str);

                            }else {
                                callback.onFailed(null);
                            }

                        }
                    });

                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live Response only when readUrlCache reports a miss; it returns null when url or
     * parameters are missing, or when offline or with timeout 0 a cached entry exists. The body is
     * not read, cached or passed to ComUOfflineManager here, and the caller has to close it.
     */
    @Override
    public Response getOkHttpResponse() throws Exception {
        Response response = null;
        if (url != null && hashMap != null) {
            setTimeout();
            String sameParam = OrgWeb.hashMap2UrlPs(hashMap, true);
            final   String  totalURL = String.format("%s?%s", url,sameParam);
            // The cached text itself is discarded; it only decides whether a request is sent.
            boolean isLoad = StringUtil.isEmpty(readUrlCache(totalURL));
            if (isLoad) {
                String sign = getSign(sameParam);
                Request.Builder builder = new Request.Builder().cacheControl(getCacheControl(true)).url(totalURL);
                setHttpHeaders(builder, sign);
                Request request = builder.build();
                 // Exceptions from execute reach the caller instead of falling back to the cache.
                 response = client.newCall(request).execute();
            }

        }
        return response;
    }
}
