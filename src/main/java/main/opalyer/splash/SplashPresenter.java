package main.opalyer.splash;

import android.text.TextUtils;

import com.google.gson.Gson;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.NetWork.OrgWebStatus.ONetWorkStatusReceiver;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.business.ChannelCust.mvp.ChannelCustModel;
import main.opalyer.business.prohibit.ProhibitStatus;
import main.opalyer.constant.SpKeys;
import main.opalyer.homepager.advertising.data.DAdvSummary;
import main.opalyer.homepager.advertising.startad.StartAdPresenter;
import main.opalyer.splash.firstin.data.GirlLableBean;
import main.opalyer.util.PrefsHelper;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The start screen's work: restores the saved state, fetches the web config, signs the device in
 * (token), and on the first run loads the newcomer's choice; then tells the view to show that
 * choice, the start ad, or the main screen. Also saves the tags the newcomer chose.
 */
public class SplashPresenter {
    private static final String TAG = "SplashPresenter";
    /**
     * Set in the box settings once the newcomer's choice was offered, so it shows on the first run
     * only.
     */
    private static final String NEWCOMER_SHOWN_KEY = "newcomer_guide_shown";

    private SplashView splashView;
    private StartAdPresenter adPresenter;

    public void attachSplashView(SplashView view) {
        this.splashView = view;
    }

    public void startSplash() {
        // Config, sign-in and guide requests run on io, and only the view calls come back on the
        // main thread.
        Observable.just("start").map(new Func1<String, GirlLableBean>() {
            @Override
            public GirlLableBean call(String s) {
                // Runs before the first-run check so that the guide request sees the restored user
                // data and token.
                prepareAppState();
                // null covers both not the first run and no guide; the subscriber goes on past the
                // guide in either case.
                return isFirstRun() ? loadNewcomerGuide() : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GirlLableBean>() {
            @Override
            public void call(GirlLableBean label) {
                if (splashView == null) {
                    return;
                }
                if (label != null) {
                    // The flag is set only once the guide is shown, so a first run whose guide
                    // request failed asks again on the next start.
                    markNewcomerShown();
                    splashView.showGirlLabel(label);
                    return;
                }
                // The cached ad is read before fetchStartAd. If the fetch throws, the cached ad
                // still shows; a failure before it leads to the main screen.
                DAdvSummary ad = null;
                try {
                    adPresenter = new StartAdPresenter();
                    ad = adPresenter.getCachedAd();
                    adPresenter.fetchStartAd();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (ad != null) {
                    splashView.showAdvertising(ad, adPresenter);
                } else {
                    splashView.showMaleUser(null);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                // An error anywhere in the chain still leads on to the main screen rather than
                // leaving the start screen up.
                if (splashView != null) {
                    splashView.showMaleUser(null);
                }
            }
        });
    }

    /**
     * Restores what the app saved (user and web config), then refreshes the config from the server
     * and the device's sign-in, the login reward and the prohibit state. A failing step is logged
     * and the next one still runs.
     */
    private void prepareAppState() {
        // Each stage has its own try, so a failed config fetch does not stop the sign-in.
        try {
            ((MyApplication) MyApplication.appContext).restoreCommonVars(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            new ONetWorkStatusReceiver().getConfigFromNet();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // These steps share one try. If readCache or tokeninit throws, the user fetches, the
            // cache write, the login reward and the prohibit refresh are all skipped.
            MyApplication.userData.login.readCache();
            MyApplication.userData.login.tokeninit();
            // User info and favourite games are fetched only for a logged-in account.
            if (MyApplication.userData.login.isLogin) {
                MyApplication.userData.login.getUserInfo();
                MyApplication.userData.login.getFavGameGindexs();
            }
            MyApplication.userData.login.writeCache();
            MyApplication.userData.login.getLoginReward();
            ProhibitStatus.refreshProhibitState();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private boolean isFirstRun() {
        try {
            // A missing key reads false, so a fresh install counts as a first run. A preferences
            // failure counts as not first and skips the guide.
            return !new PrefsHelper(MyApplication.appContext, SpKeys.boxSettingKey).getBoolean(NEWCOMER_SHOWN_KEY, false);
        } catch (Throwable e) {
            return false;
        }
    }

    private void markNewcomerShown() {
        try {
            new PrefsHelper(MyApplication.appContext, SpKeys.boxSettingKey).putBoolean(NEWCOMER_SHOWN_KEY, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The newcomer's choice (the boy's and the girl's tags) from the server; null when there is
     * none or the request fails.
     */
    private GirlLableBean loadNewcomerGuide() {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "get_newcomer_guide");
            map.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew)
                    .setParam(map).setCache(0).getResultSyn();
            // Only a successful answer with data is parsed; anything else returns null, which the
            // start flow treats like a later run.
            if (result != null && result.isSuccess() && result.getData() != null) {
                Gson gson = new Gson();
                GirlLableBean bean = gson.fromJson(gson.toJson(result.getData()), GirlLableBean.class);
                if (bean != null) {
                    bean.check();
                }
                return bean;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Saves the chosen tag ids (a JSON array of id strings) for the user, then tells the view.
     */
    public void saveCustomTags(final String tidListJson) {
        Observable.just(tidListJson).map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String tags) {
                // For an empty tag list nothing is sent, and the view is still told it is done.
                if (TextUtils.isEmpty(tags)) {
                    return false;
                }
                DResult result = new ChannelCustModel().postSelectedTags(tags);
                DebugLog.logDebug(TAG, "saveCustomTags " + (result != null && result.isSuccess()));
                return result != null && result.isSuccess();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            // onRequestDone follows success and failure alike; whether the save worked is only
            // logged.
            @Override
            public void call(Boolean saved) {
                if (splashView != null) {
                    splashView.onRequestDone();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors also end in onRequestDone, so the view always hears back.
                throwable.printStackTrace();
                if (splashView != null) {
                    splashView.onRequestDone();
                }
            }
        });
    }
}
