/*
 * Fetches the server time on a background daemon thread and hands the parsed result to a listener
 * on the main thread. fetchServerTime sends a synchronous GET carrying the logged-in user's token
 * and a get_server_time action, converts the result data into ServerTimeData, calls check on it,
 * then posts the callback through a main-looper Handler. The listener field is read only when the
 * posted runnable runs, so it may be set after the fetch starts. An unsuccessful result, a null
 * parse or any exception ends the thread without a callback.
 */
package main.opalyer.homepager.first.welfare;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.first.welfare.data.ServerTimeData;

public class ServerTimeFetcher {
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnServerTimeListener listener;

    public void fetchServerTime() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("token", MyApplication.userData.login.token);
                    hashMap.put("action", "get_server_time");
                    DefaultHttp http = new DefaultHttp();
                    DResult result = http.createGet().url(MyApplication.webConfig.apiBaseNew).setParam(hashMap).getResultSyn();
                    if (result.isSuccess()) {
                        Gson gson = new Gson();
                        // Serialising the result data back to JSON and parsing it again maps
                        // whatever object getData returns onto the ServerTimeData fields.
                        final ServerTimeData serverTime = gson.fromJson(gson.toJson(result.getData()), ServerTimeData.class);
                        if (serverTime == null) {
                            return;
                        }
                        serverTime.check();
                        if (mainHandler != null) {
                            // Posting moves the callback off the worker thread, so listeners may
                            // touch views directly.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onGetServerTimeSucess(serverTime);
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // As a daemon, the thread will not keep the process alive if the request hangs.
        thread.setDaemon(true);
        thread.start();
    }

    public void setListener(OnServerTimeListener listener) {
        this.listener = listener;
    }

    public interface OnServerTimeListener {
        void onGetServerTimeSucess(ServerTimeData serverTimeData);
    }

}
