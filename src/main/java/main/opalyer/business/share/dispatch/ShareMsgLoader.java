/*
 * Fetches share message data for a gindex and channel on a background daemon thread, and hands the
 * parsed ShareMessage, or null, to the callback set by setCallback. The callback runs on that
 * worker thread, not through the main-looper handler made in the constructor, so listeners must
 * move to the UI thread themselves.
 */
package main.opalyer.business.share.dispatch;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.share.data.ShareMessage;

/**
 * 分享信息 ⽹络请求辅助类
 */

public class ShareMsgLoader {

    private Handler handler;
    private ShareMsgCallback callback;

    public ShareMsgLoader() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void fetchShareMsg(final int gindex, final String channel) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ShareMessage result = null;
                try {
                    String url = MyApplication.webConfig.apiBaseNew;
                    HashMap<String, String> params = new HashMap<>();
                    // A missing login throws here and is caught below, which ends the fetch with a
                    // null result.
                    params.put("token", MyApplication.userData.login.token);
                    params.put("channel_share", channel);
                    params.put("gindex", "" + gindex);
                    params.put("action", "get_share_msg_info");

                    DResult dResult = new DefaultHttp().createGet().url(url)
                            .setParam(params).getResultSyn();

                    if (dResult.isSuccess()) {
                        Gson gson = new Gson();
                        // Converts the data object into ShareMessage by writing it to JSON and
                        // parsing it back, then runs check() on the parsed object.
                        result = gson.fromJson(gson.toJson(dResult.getData()), ShareMessage.class);
                        if (result != null) {
                            result.check();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached after success and after any failure, so a set callback gets one call per
                // fetch, with null standing for failure.
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
        // As a daemon thread, a pending request does not keep the JVM from exiting.
        thread.setDaemon(true);
        thread.start();
    }

    public void setCallback(ShareMsgCallback callback) {
        this.callback = callback;
    }

    public interface ShareMsgCallback {
        void onResult(ShareMessage result);
    }

}
