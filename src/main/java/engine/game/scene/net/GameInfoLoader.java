/*
 * Fetches the info for one game on a background thread, stores it as the global session, and
 * reports "1" or "0" to the inherited listener through a Handler. load sends a game_info GET,
 * parses the JSON, and merges in a locally saved flower count before setting GameState.session and
 * posting "1". A null response, a status that is not positive, or any exception posts "0".
 */
package engine.game.scene.net;

import android.os.Handler;
import android.os.Message;

import engine.asset.GameInfo;
import engine.asset.GameState;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.flower.send.FlowerSender;

import org.json.JSONObject;

public class GameInfoLoader extends AsyncTaskBase {

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this loader, so the
     * listener runs on that thread. Building a loader on a thread without a Looper throws.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (listener != null){
                listener.OnFinish((String) msg.obj);
            }
        }
    };

    public void load(int gameIndex, int currentScreen, int landscape) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The message is taken up front so that every path below sends exactly one.
                Message msg = handler.obtainMessage();
                OrgHasnMap hasnMap = new OrgHasnMap()
                        .put("action", "game_info")
                        .put("gindex", String.valueOf(gameIndex))
                        .put("token", MyApplication.userData.login.token);
                try {
                    DefaultHttp http = new DefaultHttp();
                    String url = MyApplication.webConfig.apiBase;
                    // This is a blocking call, which is why it runs on the worker thread. Unlike
                    // the other requests, no timeout is set here.
                    String res = http.createGet()
                            .url(url)
                            .setParam(hasnMap.getHashMap())
                            .getResultSynBeString();
                    if (res == null) {
                        msg.obj = "0";
                        handler.sendMessage(msg);
                    } else {
                        JSONObject json = new JSONObject(res);
                        // A missing status reads as 0 and counts as a failure.
                        if (json.optInt("status") > 0) {
                            int count = FlowerSender.readCount(GameState.resourcePath);
                            GameInfo gameInfo = new GameInfo(
                                    json.optJSONObject("data").optJSONObject(String.valueOf(gameIndex)));
                            gameInfo.check();
                            // A count of -2 keeps the server's flowerUnlockNum. Any other value,
                            // including -1, replaces it.
                            if (count != -2) {
                                gameInfo.flowerUnlockNum = count;
                            }
                            // The count is saved under the game index even when it is -2.
                            FlowerSender.saveCount(Integer.valueOf(gameIndex).intValue(), count);
                            GameState.session = gameInfo;
                            msg.obj = "1";
                            handler.sendMessage(msg);
                        } else {
                            msg.obj = "0";
                            handler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.obj = "0";
                    handler.sendMessage(msg);
                }
            }
        });
        // As a daemon thread, it does not keep the process alive while waiting on the network.
        thread.setDaemon(true);
        thread.start();
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }
}
