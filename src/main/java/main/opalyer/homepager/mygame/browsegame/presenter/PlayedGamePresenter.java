/*
 * Presents the played-game history list and starts games from it. loadPlayedGames runs the
 * blocking API call on the IO scheduler and delivers the response on the main thread. There it
 * logs an analytics event and shows the games, or shows the empty state; results that arrive after
 * destruction or detach are dropped. playGame decides whether to start a game with a mod. When a
 * mod group and mod id are configured for the game index and the group is present locally,
 * openGame checks the mod data off the main thread behind a loading dialog before launching the
 * engine.
 */
package main.opalyer.homepager.mygame.browsegame.presenter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import engine.oplayer.GameStarter;

import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.homepager.mygame.browsegame.model.BrowseGameConstants;
import main.opalyer.homepager.mygame.browsegame.model.BrowseGameResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PlayedGamePresenter extends BasePresenter {
    /**
     * Blocking data source, so it is only called from inside the IO-scheduled map step.
     */
    private PlayedGameApi api;

    public PlayedGamePresenter() {
        api = new PlayedGameApiImpl();
    }

    /**
     * Routes the generic attach through attachPlayedView; the cast throws ClassCastException
     * unless the view implements PlayedGameView.
     */
    @Override
    public void attachView(LoadingView mvpView) {
        attachPlayedView((PlayedGameView) mvpView);
    }

    public void attachPlayedView(PlayedGameView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * pageNum and method go to the API unchanged. A null response, whether from a failed request,
     * an exception or a missing api, is shown as empty rather than as an error.
     */
    public void loadPlayedGames(final int pageNum, final String method) {
        // The empty-string seed only starts the chain, so the fetch inside map runs on the IO
        // thread chosen by subscribeOn.
        Observable.just("")
                .map(new Func1<String, BrowseGameResponse>() {
                    @Override
                    public BrowseGameResponse call(String s) {
                        if (api != null) {
                            return api.fetchPlayedGame(pageNum, method);
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BrowseGameResponse>() {
                    @Override
                    public void call(BrowseGameResponse browseGameResponse) {
                        // The request can finish after the screen is gone, so UI work is skipped
                        // once the presenter is destroyed or the view detached.
                        if (isOnDestroy || getMvpView() == null) return;
                        if (browseGameResponse != null) {
                            try {
                                // Maps the method key to a tracking type: overtimeKey gives 1,
                                // runtimeKey gives 2, anything else, including null, gives 3. A
                                // method equal to runtimeKey therefore logs type 2.
                                int type = 3;
                                if(BrowseGameConstants.overtimeKey.equals(method)){
                                    type = 1;
                                }else if(BrowseGameConstants.runtimeKey.equals(method)){
                                    type = 2;
                                }
                                // Tracking errors are caught here so they cannot stop the list
                                // from being shown.
                                SensorsTracker.trackBrowseHistory(type);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            ((PlayedGameView) getMvpView()).showPlayedGames(browseGameResponse);
                        } else {
                            ((PlayedGameView) getMvpView()).showEmpty();
                        }
                    }
                });
    }

    /**
     * gindex drives the mod config lookup, the local group check and the downloaded-game title;
     * type is passed through to the engine. Exceptions, for example a title lookup on a missing
     * finished entry, are caught and the game does not start.
     */
    public void playGame(Fragment fragment, final int gindex, int type) {
        try {
            String groupId = WmodConfig.getGroupId(String.valueOf(gindex));
            String modid = WmodConfig.getModId(String.valueOf(gindex));
            // Clearing groupId when the group is not downloaded forces the plain engine start
            // below, even if a mod id is configured.
            if (!DownWmodManager.getInstance().hasGroup(gindex + "", modid)) {
                groupId = "";
            }
            if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(modid)) {
                final String finalModid = modid;
                final String finalGroupId = groupId;
                final Fragment finalFragment = fragment;
                final int finalType = type;
                openGame(finalGroupId, gindex, finalType, finalFragment, finalModid);
            } else {
                //启引擎
                GameStarter.startGame(fragment, gindex,
                        DownManager.getInstance().getFinishedData(gindex, "").title, type, "", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading dialog, runs hasModData on the IO scheduler, then on the main thread hides
     * the dialog. It starts the engine with modId when the check passed, or with an empty mod id
     * otherwise. If the presenter was destroyed in between, nothing happens, not even cancelling
     * the dialog.
     */
    public void openGame(final String groupId,
                                       final int gindex, final int type, final Fragment fragment, final String modId) {
        if(getMvpView() != null) getMvpView().showLoadingDialog();
        Observable.just("").map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return hasModData(groupId, gindex, modId) ? true : false;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean result) {
                if (!isOnDestroy) {
                    if(getMvpView() != null) getMvpView().cancelLoadingDialog();
                    try {
                        if (result) {
                            GameStarter.startGame(fragment, gindex,
                                    DownManager.getInstance().getFinishedData(gindex, "").title, type, "", modId);
                        } else {
                            GameStarter.startGame(fragment, gindex,
                                    DownManager.getInstance().getFinishedData(gindex, "").title, type, "", "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * True only when the group is not active for this game and a group can be found by modId; an
     * active group yields false, so the engine starts without a mod id.
     */
    private boolean hasModData(String groupId,int gindex,String modId) {

        if (!DownWmodManager.getInstance().isGroupActive(gindex + "", groupId)){
            GroupData groupData = DownWmodManager.getInstance().findGroupByModId(modId);
            if(groupData != null){
                groupData.getMods();
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }
}
