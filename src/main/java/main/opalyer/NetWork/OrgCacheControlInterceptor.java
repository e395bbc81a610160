package main.opalyer.NetWork;

import java.io.IOException;

import main.opalyer.MyApplication;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Rewrites each response to allow 60 seconds of caching and adds client version headers.
 */
public class OrgCacheControlInterceptor implements Interceptor {
    public OrgCacheControlInterceptor() {

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The header changes apply to the response after the network call, not to the
        // request sent.
        Response response = chain.proceed(chain.request());
        try {
            try {

                // 移除 header 里 Pragma 相关
                response = response.newBuilder().removeHeader("Pragma")
                        .header("Cache-Control", String.format("max-age=%d", 60))//参数是60s秒
                        .header("User-Agent", "opalyer " + MyApplication.appInfo.getAppVersion())
                        .addHeader("ver-name", MyApplication.appInfo.getVersionName())
                        .build();
                return response;
            } catch (InternalError e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // If the headers cannot be added, the unmodified network response is passed on.
        return response;
    }
}
