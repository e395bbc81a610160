/*
 * Runs SplashGameLoader's blocking checks on an RxJava io thread and delivers the results to a
 * callback on the Android main thread. resolveWmodGroup reports either the group id or an empty
 * id. resolveLatestGame reports the last played game, first recording its orientation when it is
 * not among finished downloads. loadWmodConfig is synchronous and returns a config only when mod
 * play is enabled and both a group id and a version are set.
 */
package main.opalyer.splash.prefetch;

import android.text.TextUtils;

import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.homepager.mygame.browsegame.model.BrowseGameResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SplashGamePresenter {

    public interface PresenterCallback {
        void onWmodResolved(String modId, int gindex);
        void onLatestGameResolved(BrowseGameResponse.GameItem game);
    }

    private PresenterCallback listener;
    private SplashGameLoader loader;

    public SplashGamePresenter(PresenterCallback listener) {
        this.loader = new SplashGameLoader();
        this.listener = listener;
    }

    public void resolveWmodGroup(final String token, final int gindex, final String groupId) {
        // The "" value only starts the chain; map ignores it and runs the loader on the io
        // scheduler.
        Observable.just("").map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return loader.isModGroupReady(token, gindex, groupId);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean ready) {
                try {
                    if (listener != null) {
                        if (!ready) {
                            // An empty mod id tells the callback that the group is not ready; the
                            // same gindex is passed either way.
                            listener.onWmodResolved("", gindex);
                        } else {
                            listener.onWmodResolved(groupId, gindex);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void resolveLatestGame() {
        Observable.just("").map(new Func1<String, BrowseGameResponse.GameItem>() {
            @Override
            public BrowseGameResponse.GameItem call(String s) {
                BrowseGameResponse.GameItem game = loader.fetchLatestPlayedGame();
                if (game != null) {
                    try {
                        // When no one is listening, the extra download and orientation lookups are
                        // skipped.
                        if (listener != null) {
                            // A negative index means the game is not among finished downloads, and
                            // only then is its orientation fetched over the network. A non-numeric
                            // gindex throws here and is caught, so the game is still returned
                            // without enabled being set.
                            int finished = DownManager.getInstance().indexOfFinished(Integer.valueOf(game.getGindex()), "");
                            if (finished < 0) {
                                // enabled holds the landscape result, which is true when the
                                // lookup fails.
                                game.enabled = loader.isLandscapeGame(game.getGindex());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return game;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BrowseGameResponse.GameItem>() {
            @Override
            public void call(BrowseGameResponse.GameItem game) {
                try {
                    // A null game is never delivered, so the callback fires only when a game was
                    // found.
                    if (game != null && listener != null) {
                        listener.onLatestGameResolved(game);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public WmodConfig loadWmodConfig(int gindex) {
        WmodConfig config = new WmodConfig(String.valueOf(gindex));
        // Called before the fields below are checked.
        config.getWmodConfig();
        // All three conditions must hold; otherwise the caller gets null.
        if (config.isPlayWithWmod && !TextUtils.isEmpty(config.groupId) && !TextUtils.isEmpty(config.wmodVer)) {
            return config;
        }
        return null;
    }
}
