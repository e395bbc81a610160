/*
 * Loads everything the H5 game screen needs in the background and hands it to the view on the main
 * thread. getGameQu and getGameData each run one RxJava map on the io scheduler that reads local
 * quality data through GameQualityFetcher and the stored WmodConfig for the game. When
 * getWmodConfig() is false, they ask the model whether the mod is open and, if so, create a group
 * and store its id, version and mod id back into the WmodConfig. The result travels in an
 * H5PlayData: getGameQu routes it to gameShow, gameShowGroup or an error message, while
 * getGameData passes it whole to gameDataFinish. Both subscribers check isOnDestroy before
 * touching the view.
 */
package main.opalyer.business.H5GamePlayer.mvp;

import android.text.TextUtils;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.executor.TaskExecutor;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.detailspager.wmod.data.WmodIsOpenData;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.gameupdate.data.DataPawn;
import main.opalyer.business.gameupdate.resource.GameQualityFetcher;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class H5GamePresenter extends BasePresenter<IH5GameView> {

    /**
     * One model instance per presenter, shared by both loading chains and by reportH5PlayMod.
     */
    private IH5GetModel modelH5 = new H5GameModel();

    @Override
    public void attachView(IH5GameView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public IH5GameView getMvpView() {
        return super.getMvpView();
    }


    /**
     * 加载资源
     */
    public void getGameQu(final int gindex, final int gVersion, final boolean vitual, final String guid) {
        // just("") emits a single dummy item, so the map body runs exactly once, on the io thread
        // chosen by subscribeOn.
        Observable.just("").map(new Func1<String, H5PlayData>() {
            @Override
            public H5PlayData call(String s) {
                H5PlayData h5Data = null;
                try {
                    H5PlayData h5PlayData = new H5PlayData();
                    GameQualityFetcher fetcher = new GameQualityFetcher();
                    // With no quality data the whole result is null, which the subscriber reports
                    // as a network error.
                    DataPawn quality = fetcher.getQuality(gindex, gVersion);
                    if (quality == null) {
                        h5Data = null;
                        return h5Data;
                    }
                    if (modelH5 == null) {
                        h5Data = null;
                        return h5Data;
                    }
                    h5PlayData.dataPawn = quality;
                    String gameGuid;
                    WmodConfig wmodConfig = new WmodConfig(String.valueOf(gindex));
                    if (wmodConfig == null) {
                        h5Data = h5PlayData;
                        return h5Data;
                    } else {
                        h5PlayData.wmodConfig = wmodConfig;
                    }
                    // Only when getWmodConfig() is false is the mod state resolved from the
                    // server; otherwise the stored isPlayWithWmod flag alone decides isShowGroup.
                    if (!h5PlayData.wmodConfig.getWmodConfig()) {
                        gameGuid = guid;
                        // An empty guid argument is filled from the game detail; if it is still
                        // empty, the data is returned with isShowGroup left false.
                        if (TextUtils.isEmpty(guid)) {
                            NewGameDetailBean detailBean = modelH5.getGameDetail(gindex);
                            if (detailBean != null)
                                gameGuid = detailBean.getGuid();
                        }
                        if (TextUtils.isEmpty(gameGuid)) {
                            h5Data = h5PlayData;
                            return h5Data;
                        }
                        // A null answer or a closed mod both end with no group, so the game starts
                        // through gameShow.
                        WmodIsOpenData wmodIsOpenData = modelH5.getRecordIsOpen(gindex);
                        if (wmodIsOpenData == null) {
                            h5Data = h5PlayData;
                            return h5Data;
                        }
                        if (!wmodIsOpenData.isIsopen()) {
                            h5PlayData.isShowGroup = false;
                            h5Data = h5PlayData;
                            return h5Data;
                        }
                        // The mod id from the open check is passed as wid, together with the
                        // resolved guid and the requested version.
                        GroupData groupData = modelH5.getDownConfig(gindex, wmodIsOpenData.getModid(), gameGuid, gVersion);
                        if (groupData == null) {
                            h5Data = h5PlayData;
                            return h5Data;
                        }
                        // The group is recorded in the WmodConfig with its flag set to true and
                        // the mod id as a string, and the view is told to show the group.
                        h5PlayData.wmodConfig.setWmodConfig(true, groupData.groupId, groupData.groupVer, String.valueOf(wmodIsOpenData.getModid()));
                        h5PlayData.isShowGroup = true;
                        h5Data = h5PlayData;
                        return h5Data;
                    } else {
                        if (wmodConfig.isPlayWithWmod)
                            h5PlayData.isShowGroup = true;
                        h5Data = h5PlayData;
                        return h5Data;
                    }
                } catch (Exception e) {
                    // h5Data is only assigned just before a return, so on this path it is still
                    // null and the view shows the network error.
                    e.printStackTrace();
                    return h5Data;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<H5PlayData>() {
            @Override
            public void call(H5PlayData h5PlayData) {
                try {
                    // Drops the result when the presenter has been destroyed or the view detached
                    // while the io work ran.
                    if (isOnDestroy || getMvpView() == null) {
                        return;
                    }
                    // The loading dialog is closed before the result checks, so it is dismissed on
                    // success and on every error path.
                    getMvpView().cancelLoadingDialog();
                    if (h5PlayData == null) {
                        getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                        return;
                    }
                    if (h5PlayData.dataPawn == null) {
                        getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                        return;
                    }
                    // gameShowGroup is used only when a group is wanted and a WmodConfig exists;
                    // every other case falls back to gameShow.
                    if (h5PlayData.isShowGroup) {
                        if (h5PlayData.wmodConfig != null) {
                            getMvpView().gameShowGroup(h5PlayData.dataPawn, h5PlayData.wmodConfig);
                        } else {
                            getMvpView().gameShow(h5PlayData.dataPawn);
                        }
                    } else {
                        getMvpView().gameShow(h5PlayData.dataPawn);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Differs from getGameQu: the game detail is always fetched, a null quality does not stop the
     * chain, the guid is not checked for emptiness, and the orientation is worked out.
     */
    public void getGameData(final int gindex, final int gVersion, final String guid) {
        Observable.just("").map(new Func1<String, H5PlayData>() {
            @Override
            public H5PlayData call(String s) {
                H5PlayData h5Data = null;
                try {
                    H5PlayData h5PlayData = new H5PlayData();
                    String gameGuid;
                    if (modelH5 == null) {
                        h5Data = null;
                        return h5Data;
                    }
                    NewGameDetailBean detailBean = modelH5.getGameDetail(gindex);
                    gameGuid = guid;
                    if (detailBean != null) {
                        // A non-null detail always overrides the passed guid with the server's
                        // value.
                        gameGuid = detailBean.getGuid();
                        // Landscape only when the game is wider than tall: 1280×720 gives
                        // isShowLand true, while 720×1280 or a square 800×800 gives false.
                        if (detailBean.getWidth() <= detailBean.getHeight())
                            h5PlayData.isShowLand = false;
                        else
                            h5PlayData.isShowLand = true;
                    }
                    GameQualityFetcher fetcher = new GameQualityFetcher();
                    DataPawn quality = fetcher.getQuality(gindex, gVersion);
                    // A null quality is stored as is; the view receives it through gameDataFinish.
                    h5PlayData.dataPawn = quality;
                    WmodConfig wmodConfig = new WmodConfig(String.valueOf(gindex));
                    h5PlayData.wmodConfig = wmodConfig;
                    if (!h5PlayData.wmodConfig.getWmodConfig()) {
                        WmodIsOpenData wmodIsOpenData = modelH5.getRecordIsOpen(gindex);
                        if (wmodIsOpenData == null) {
                            h5Data = h5PlayData;
                            return h5Data;
                        }
                        if (!wmodIsOpenData.isIsopen()) {
                            h5PlayData.isShowGroup = false;
                            h5Data = h5PlayData;
                            return h5Data;
                        }
                        GroupData groupData = modelH5.getDownConfig(gindex, wmodIsOpenData.getModid(), gameGuid, gVersion);
                        if (groupData == null) {
                            h5Data = h5PlayData;
                            return h5Data;
                        }
                        h5PlayData.wmodConfig.setWmodConfig(true, groupData.groupId, groupData.groupVer, String.valueOf(wmodIsOpenData.getModid()));
                        h5PlayData.isShowGroup = true;
                        h5Data = h5PlayData;
                        return h5Data;
                    } else {
                        if (wmodConfig.isPlayWithWmod)
                            h5PlayData.isShowGroup = true;
                        h5Data = h5PlayData;
                        return h5Data;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return h5Data;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<H5PlayData>() {
            @Override
            public void call(H5PlayData h5PlayData)
            {
                // Only isOnDestroy is checked here, and h5PlayData reaches the view as is,
                // including null from the exception path.
                if(!isOnDestroy)
                {
                    getMvpView().gameDataFinish(h5PlayData);
                }
            }
        });
    }

    /**
     * Runs the model call on the shared TaskExecutor so it never runs on the caller's thread.
     */
    public void reportH5PlayMod(final int gindex, final String groupId) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                modelH5.reportH5PlayMod(gindex, groupId);
            }
        });
    }

    /**
     * Non-static inner class, so each instance holds a reference to its presenter; both flags
     * start false and isShowLand is only set by getGameData.
     */
    public class H5PlayData {
        public DataPawn dataPawn;
        public WmodConfig wmodConfig;
        public boolean isShowGroup = false;
        public boolean isShowLand = false;
    }
}
