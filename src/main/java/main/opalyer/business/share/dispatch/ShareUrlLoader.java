/*
 * Requests a share URL for a gindex on a background daemon thread and delivers it to the listener
 * on the main thread, through a handler bound to the main looper. The URL is the first element of
 * the response's "data" array. A blank value, an empty response or any exception yields an empty
 * string instead, so each fetch ends in exactly one onResult call when a listener is set.
 */
package main.opalyer.business.share.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分享链接 ⽹络请求辅助类
 */

public class ShareUrlLoader {

    private Handler handler;
    private ShareUrlCallback listener;

    public ShareUrlLoader() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void fetchShareUrl(final int gindex) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = MyApplication.webConfig.apiApart + "IosRoute/v1/IosRoute/get_share_url";
                    HashMap<String, String> params = new HashMap<>();
                    params.put("token", MyApplication.userData.login.token);
                    params.put("uid", MyApplication.userData.login.uid);
                    params.put("gindex", "" + gindex);
                    params.put("ios_cur_ver", MyApplication.appInfo.getVersionName());

                    String result = new DefaultHttp().createGet().url(url)
                            .setParam(params).getResultSynBeString();

                    if (!TextUtils.isEmpty(result)) {
                        JSONObject json = new JSONObject(result);
                        // optJSONArray returns null when "data" is missing or not an array;
                        // optString then throws, and the catch leads to the empty fallback. An
                        // empty array gives an empty string from optString(0), which also falls
                        // through.
                        JSONArray array = json.optJSONArray("data");
                        final String shareUrl = array.optString(0);
                        if (!TextUtils.isEmpty(shareUrl) && handler != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onResult(shareUrl);
                                    }
                                }
                            });
                            // Returning here keeps the empty-result fallback below from firing as
                            // well.
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This fallback is posted to the main looper as well, so listeners get the empty
                // result on the UI thread.
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult("");
                            }
                        }
                    });
                }
            }
        });
        // As a daemon thread, a pending request does not keep the JVM from exiting.
        thread.setDaemon(true);
        thread.start();
    }

    public void setListener(ShareUrlCallback listener) {
        this.listener = listener;
    }

    public interface ShareUrlCallback {
        void onResult(String shareUrl);
    }
}
