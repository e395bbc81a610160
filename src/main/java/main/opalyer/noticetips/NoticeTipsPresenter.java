/*
 * Fetches the "get_new_info" counts on an IO thread and reports them on the main thread. The
 * string in Observable.just is passed through as the action parameter. Any request or parse
 * failure becomes a null NoticeTipsData. A null result and a thrown error both reach the view as
 * onNotice(null).
 */
package main.opalyer.noticetips;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads the user's unread counts and tells the view whether there is anything new.
 */
public class NoticeTipsPresenter {

    public interface NoticeTipsView {
        /**
         * New notices or mentions; data is null when the counts could not be loaded.
         */
        void onNotice(NoticeTipsData data);

        void onNoNotice();
    }

    private NoticeTipsView view;

    public NoticeTipsPresenter(NoticeTipsView view) {
        this.view = view;
    }

    public void loadNotice() {
        Observable.just("get_new_info").map(new Func1<String, NoticeTipsData>() {
            @Override
            public NoticeTipsData call(String action) {
                try {
                    HashMap<String, String> param = new HashMap<>();
                    // A missing login throws inside the try, so it ends as a null result.
                    param.put("token", MyApplication.userData.login.token);
                    param.put("action", action);
                    DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew)
                            .setParam(param).getResultSyn();
                    // A failed answer also returns null.
                    if (result != null && result.isSuccess()) {
                        Gson gson = new Gson();
                        // The untyped data is mapped to NoticeTipsData through a JSON round trip.
                        NoticeTipsData data = gson.fromJson(gson.toJson(result.getData()), NoticeTipsData.class);
                        if (data != null) {
                            data.check();
                        }
                        return data;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NoticeTipsData>() {
            @Override
            public void call(NoticeTipsData data) {
                if (view == null) {
                    return;
                }
                // Only a loaded result with both counts at zero means nothing new. For example, 0
                // mentions and 2 notices goes to onNotice, and null goes there too.
                if (data != null && data.getAtCount() == 0 && data.getNoticeCount() == 0) {
                    view.onNoNotice();
                } else {
                    view.onNotice(data);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors also reach the view as onNotice(null).
                throwable.printStackTrace();
                if (view != null) {
                    view.onNotice(null);
                }
            }
        });
    }
}
