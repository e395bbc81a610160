/*
 * Shared OkHttp settings: a timeout value, a cache size, a form content type and a network
 * interceptor. init() must run before REWRITE_CACHE_CONTROL_INTERCEPTOR is read, because the field
 * stays null until then. The interceptor rewrites the headers of each response it passes on.
 */
package main.opalyer.NetWork.OrgOkhttp;

import java.io.IOException;

import main.opalyer.MyApplication;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;

public class OrgWebUtility {

    public final static int maxTimeOut=10*1000;
    /**
     * 10 * 1024 * 1024 = 10485760.
     */
    public static final int OK_HTTP_CACHE_MAX_SIZE = 10 * 1024 * 1024;
    public static Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR;
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    public static final String USER_AGENT = "User-Agent";
    public static void init(){
        REWRITE_CACHE_CONTROL_INTERCEPTOR=new Interceptor() {
            @Override
            public Response intercept(Chain Chain) throws IOException {
                Response response=null;
                try {
                    int _int= 1 * 60;

                    response = Chain.proceed(Chain.request()).newBuilder()
                            .removeHeader("Pragma")
                            .header("Cache-Control", String.format("max-age=%d", _int))
                            .header(USER_AGENT, "opalyer "+MyApplication.appInfo.getUserAgentVersion())
                            .addHeader("ver-name",MyApplication.appInfo.getVersionName())
                            .build();
                }catch (IOException e){
                    // IOException is rethrown so OkHttp reports the failed call; any other
                    // throwable is only printed, leaving response null.
                    throw e;
                }catch (Throwable e){
                    e.printStackTrace();
                }
                return response;
            }
        };

    }
}
