/*
 * Serves the reminder service through TimerView. checkSwitch reads the local event "7" record and
 * reports how many whole days, capped at seven, have passed since it was stamped. It does this
 * only when the user has reminders on. loadUpdate sends the comma-separated game list to the
 * "get_games_update" action on an IO thread and passes the first game in the answer, or none, to
 * the view. The view field is never cleared here, so a null view only matters if one is passed in.
 */
package main.opalyer.localnotify.localtimer.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.db.GreenDaoUtil;
import main.opalyer.localnotify.data.bean.GameNotice;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Decides the daily reminder: whether reminders are on (the user's notify setting) and how many
 * days have passed since the app was last left (event "7"), and asks the server which downloaded
 * games have updates.
 */
public class TimerPresenter {
    /**
     * 86,400,000 ms; integer division by it yields whole days.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private TimerView view;

    public TimerPresenter(TimerView view) {
        this.view = view;
    }

    public void checkSwitch() {
        // With reminders off or no user, the view is not called at all.
        if (view == null || MyApplication.userData == null || !MyApplication.userData.isNotify) {
            return;
        }
        int dayNum = 0;
        try {
            GameNotice lastExit = GreenDaoUtil.getEventById("7");
            if (lastExit != null && !TextUtils.isEmpty(lastExit.getTimestamp())) {
                // The stored timestamp is read as epoch milliseconds in text form.
                long passed = System.currentTimeMillis() - Long.parseLong(lastExit.getTimestamp());
                // Clamped to 0..7: 3.5 days (302,400,000 ms) gives 3, ten days gives 7, and a
                // future timestamp gives 0.
                dayNum = (int) Math.max(0, Math.min(7, passed / DAY_MS));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.showDayNum(dayNum);
    }

    /**
     * Asks the server about the games in gindexList (comma separated); reports the first updated
     * one, or that there is none. Runs the request off the calling thread.
     */
    public void loadUpdate(final String uid, final String gindexList) {
        Observable.just(gindexList).map(new Func1<String, String[]>() {
            @Override
            public String[] call(String list) {
                HashMap<String, String> map = new HashMap<>();
                map.put("action", "get_games_update");
                map.put("uid", uid);
                map.put("gindex_list", list);
                // This runs outside the try, so a missing login makes the error action log it, and
                // the view hears nothing.
                map.put("token", MyApplication.userData.login.token);
                try {
                    DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew)
                            .setParam(map).setCache(0).getResultSyn();
                    if (result != null && result.isSuccess() && result.getData() != null) {
                        JsonElement data = new Gson().toJsonTree(result.getData());
                        // Only a JSON array is accepted, and only its first element is read; later
                        // updated games are ignored.
                        JsonArray games = data.isJsonArray() ? data.getAsJsonArray() : null;
                        if (games != null && games.size() > 0 && games.get(0).isJsonObject()) {
                            JsonObject game = games.get(0).getAsJsonObject();
                            // A missing field becomes "". An empty gindex is then treated as no
                            // update.
                            String gindex = game.has("gindex") ? game.get("gindex").getAsString() : "";
                            String gname = game.has("gname") ? game.get("gname").getAsString() : "";
                            return new String[]{gindex, gname};
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any failure or empty answer produces an empty array, which the subscriber
                // reports as no update.
                return new String[0];
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action1<String[]>() {
            @Override
            public void call(String[] game) {
                if (view == null) {
                    return;
                }
                if (game.length == 2 && !TextUtils.isEmpty(game[0])) {
                    view.showUpdate(game[0], game[1]);
                } else {
                    view.onNoUpdate();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }
}
