/*
 * Holds the state and helpers every request type uses: the fluent setters store url, parameters
 * and timing, and at send time a subclass calls setTimeout to build its client, getSign and
 * setHttpHeaders to sign the request, and the cache helpers to read or write the local response
 * file. Two caches sit side by side: OkHttp's HTTP disk cache, one static object shared by all
 * requests, and the per-URL files of OkHttpCache. The local file answers first only when offline
 * or when timeout is 0; otherwise readUrlCache reports a miss and the network is used.
 */
package main.opalyer.NetWork.OrgOkhttp.WebFac;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgCacheControlInterceptor;
import main.opalyer.NetWork.OrgOkhttp.Cache.OkHttpCache;
import main.opalyer.NetWork.OrgOkhttp.impcallback.OrgWebOnListener;
import main.opalyer.util.ChannelSettings;
import main.opalyer.util.DeviceUtils;
import main.opalyer.util.Md5Util;
import main.opalyer.util.NetworkUtil;
import main.opalyer.util.PhoneUtil;
import main.opalyer.util.StringUtil;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shared request setup: parameters, timeouts, headers, signing and the local response cache.
 */
public abstract class OrgWebBase implements ImpOrgWebBase {

    /**
     * Starts as the singleton's client and is replaced by a rebuilt one in setTimeout.
     */
    protected OkHttpClient client;
    protected String url;
    protected HashMap<String,String> hashMap;
    protected boolean needSetTimeOut;
    public String express;
    protected boolean isUrlEncode = true;
    /**
     * Connect timeout in milliseconds; 0 also means no connect timeout in OkHttp and makes
     * readUrlCache answer from the local file.
     */
    protected int timeout;
    private String TAG = OrgWebBase.class.getSimpleName();
    /**
     * Static so every request uses the same Cache object for the folder.
     */
    private static Cache cache;
    /**
     * Milliseconds, used as max-age for GET requests; an int tops out at 2147483647 ms, about 24.8
     * days.
     */
    protected int chcheTime=1296000000 ;//15天缓存

    public OrgWebBase() {
        client = OKHttpGet.getInstance().getOkHttpClient();
        needSetTimeOut = true;
        timeout = 10000;  //ms
    }

    @Override
    public ImpOrgWebBase url(String url) {
        this.url = url;
        return this;
    }

    @Override
    public ImpOrgWebBase setNeedSetTimeOut(boolean needSet) {

        this.needSetTimeOut = needSet;
        return this;
    }

    @Override
    public ImpOrgWebBase setParam(HashMap<String, String> hashMap) {
        // The caller's map is stored by reference, not copied, so later edits to it change this
        // request.
        this.hashMap = hashMap;
        UrlParam.getBaseUrlInfo("",hashMap);
        return this;
    }

    @Override
    public ImpOrgWebBase setParam(HashMap<String, String> hashMap, boolean UrlEncode) {
        this.hashMap = hashMap;
        this.isUrlEncode = UrlEncode;
        UrlParam.getBaseUrlInfo("",hashMap);

        return this;
    }

    @Override
    public ImpOrgWebBase setExpress(String express) {
        // Only the encrypted POST keeps the value; on other types the call does nothing.
        if(this instanceof OrgWebPostEncrypt){
            this.express = express;
        }
        return this;
    }

    @Override
    public ImpOrgWebBase setTimeout(int timeout) {
        this.timeout  = timeout;
        return this;
    }

    @Override
    public ImpOrgWebBase setCache(int cacheTime) {
        // getCacheControl reads this as milliseconds, so setCache(60000) means one minute.
        this.chcheTime = cacheTime;
        return this;
    }

    // Rebuilds the client with the timeouts, a 10 MB disk cache and the cache interceptor.
    protected void setTimeout()
    {
        // With needSetTimeOut false this is skipped, and the request uses the singleton client
        // with its defaults and no cache or interceptor.
        if (needSetTimeOut && client!=null) {
            // 10 * 1024 * 1024 = 10485760 bytes of HTTP disk cache, under the same httpcache
            // folder used by OkHttpCache. One cache for the folder: a second one opened on it drops
            // the first one's writes in progress, which fails their reads (then an old answer is used).
            File folder = new File(OrgConfigPath.PathBase,"httpcache");
            synchronized (OrgWebBase.class) {
                if (cache == null || !cache.directory().equals(folder)) {
                    cache = new Cache(folder, 10 * 1024 * 1024);
                }
            }
            // Connect uses timeout (10000 ms unless changed), while read and write are fixed at 60
            // seconds.
            client = client.newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS).readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .cache(cache)
                    .addInterceptor(new OrgCacheControlInterceptor())
                    .build();
        }

    }

    /**
     * Only a GET with canCache true may use the HTTP cache; every other request type, and a GET
     * with canCache false, gets max-age 0 with no-cache and no-store, so OkHttp neither serves the
     * response from its cache nor saves it there.
     */
    protected CacheControl getCacheControl(boolean canCache){
        if(this instanceof OrgWebGet){
            if(canCache){
                return new CacheControl.Builder()
                        .maxAge(chcheTime, TimeUnit.MILLISECONDS)
                        .build();
            }else{
                return new CacheControl.Builder()
                        .maxAge(0, TimeUnit.MILLISECONDS)
                        .noCache()
                        .noStore()
                        .build();
            }

        }
        return new CacheControl.Builder()
                .maxAge(0, TimeUnit.MILLISECONDS)
                .noCache()    //取消缓存
                .noStore()
                .build();
    }

    protected void wtiteCache(String urlall,String str){
        // The pattern matches nt=, skey= or ts= followed by word characters; it is applied before
        // the URL becomes the cache key, which readCache does the same way, so writes and reads
        // agree on the key.
        String url = StringUtil.removeParams(urlall,"(nt=|skey=|ts=)+(\\w|\\s|)+");
        OkHttpCache.setCache(url,str);

    }

    private String readCache(String urlAll){
       String url = StringUtil.removeParams(urlAll,"(nt=|skey=|ts=)+(\\w|\\s|)+");
       return OkHttpCache.getCache(url);
    }

    /**
     * Returns cached text only when the network is down or timeout is 0; online with a nonzero
     * timeout it returns an empty string, which callers treat as a miss and then go to the
     * network.
     */
    protected String readUrlCache(String urlall){
        boolean isAvailable = NetworkUtil.isNetworkAvailable(MyApplication.appContext);
        if(!isAvailable){
            return readCache(urlall);
        }
        if(timeout==0){
            return readCache(urlall);
        }
        return "";
    }

    /**
     * Ignores network state; the blocking GET calls use it as the fallback after a request throws.
     */
    protected String readUrlOnlyCache(String urlall){
        return readCache(urlall);
    }

    /**
     * User-Agent goes through header() to replace any earlier value, while the rest use addHeader;
     * x-ts is in whole seconds (milliseconds divided by 1000).
     */
    protected Request.Builder setHttpHeaders(Request.Builder builder,String sign){
        builder.header("User-Agent",getUserAgent());

        builder.addHeader("x-env",MyApplication.businessHelper.xEnv);
        builder.addHeader("x-ts",String.valueOf(System.currentTimeMillis()/1000));
        builder.addHeader("x-sign",sign);
        builder.addHeader("x-skey",getSKey());
        return builder;
    }

    /**
     * Gives an empty string when there is no user data, no login or an empty skey, and also when
     * reading them throws.
     */
    private String getSKey(){
        String skey ="";
        try{

            if(MyApplication.userData!=null&& MyApplication.userData.login !=null)
            {
                if(!TextUtils.isEmpty(MyApplication.userData.login.skey))
                {
                    skey = MyApplication.userData.login.skey;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return  skey;
    }

    /**
     * Unsigned variant: a fixed x-env value and the timestamp, with no x-sign or x-skey.
     */
    protected Request.Builder setHttpHeaders(Request.Builder builder){
        builder.header("User-Agent",getUserAgent());

        builder.addHeader("x-env","android");
        builder.addHeader("x-ts",String.valueOf(System.currentTimeMillis()/1000));
        return builder;
    }

    /**
     * Builds the signature from a query string: its values are listed, sorted, joined, followed by
     * the app salt, then MD5-hashed and lowercased. Because the list is sorted first, the same
     * parameters in a different order give the same sign.
     */
    protected String getSign(String value){
        List hashVuse = UrlParam.ValuseToHash(value);
        UrlParam.sorthash(hashVuse);
        String hValues = UrlParam.getHashValues(hashVuse);
        String ASALT = UrlParam.getAndroidSalt();
        hValues+=ASALT;
        // getBytes uses the platform default charset, so non-ASCII values are hashed as that
        // charset's bytes.
        String sign = Md5Util.md5(hValues.getBytes());
        sign = sign.toLowerCase();
        return  sign;
    }

    /**
     * Returns the device's web user agent made fit for an HTTP header, or the system version plus
     * "-" plus the model if anything throws.
     */
    protected String getUserAgent() {
        String webUserAgent = null;

        try {
            // WebSettings.getDefaultUserAgent exists from API 17 on; older devices, and a throw on
            // newer ones, use the http.agent property.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    webUserAgent = WebSettings.getDefaultUserAgent(MyApplication.appContext);
                } catch (Exception e) {
                    webUserAgent = System.getProperty("http.agent");
                }
            } else {
                webUserAgent = System.getProperty("http.agent");
            }

            if(PhoneUtil.isEmpty(webUserAgent)){
                webUserAgent = StringUtil.normalize(webUserAgent);
            }

            StringBuffer sb = new StringBuffer();
            int i = 0;

            for(int length = webUserAgent.length(); i < length; ++i) {
                char c = webUserAgent.charAt(i);
                if(c <= 31 || c >= 127) {
                    //< 31 >127 编码
                    sb.append(String.format("\\u%04x", new Object[]{Integer.valueOf(c)}));
                } else {
                    sb.append(c);
                }
            }

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return ChannelSettings.getSystemVersion() + "-" + DeviceUtils.getModel();
        }

    }

    @Override
    public abstract String getResultSynBeString() throws Exception ;

    @Override
    public abstract DResult getResultSyn() throws Exception ;

    @Override
    public abstract Response getOkHttpResponse()  throws Exception;

    @Override
    public abstract void execute(OrgWebOnListener<DResult> callback);

    @Override
    public abstract void executeGetS(OrgWebOnListener<String>callback);
}
