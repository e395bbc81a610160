/*
 * Presenter for the gift-game list and for starting those games for a GiftGameView. fetchGiftGame
 * runs GiftGameHttpSource on the RxJava IO scheduler and hands the result to showGiftGame or
 * showLoadFailed on the main thread. startGame uses WmodConfig and DownWmodManager to decide
 * whether a mod group applies to the game. Without one it starts the game with an empty mod id.
 * With one, launchGame shows a loading dialog, checks the mod data off the main thread, and then
 * starts the game with or without the mod id. The casts in every callback need the attached view
 * to be a GiftGameView.
 */
package main.opalyer.homepager.mygame.hadgame.mvp;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import engine.oplayer.GameStarter;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.homepager.mygame.hadgame.model.GameListResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GiftGamePresenter extends BasePresenter
{
    /**
     * Only GiftGameHttpSource is ever assigned, in the constructor; load() still checks it for
     * null.
     */
    private GiftGameSource model;

    public GiftGamePresenter()
    {
        model = new GiftGameHttpSource();
    }

    @Override
    public void attachView(LoadingView mvpView)
    {
        // The cast throws ClassCastException for any LoadingView that is not a GiftGameView, so
        // each later cast of getMvpView() can rely on it.
        bindGiftView((GiftGameView) mvpView);
    }

    public void bindGiftView(GiftGameView mvpView)
    {
        super.attachView(mvpView);
    }

    @Override
    public void detachView()
    {
        super.detachView();
    }

    public void fetchGiftGame(final int page)
    {
        // The empty string only starts the chain and is ignored; because of subscribeOn, the map
        // step, which does the network call, runs on the IO thread.
        Observable.just("")
                .map(new Func1<String, GameListResponse>()
                {
                    @Override
                    public GameListResponse call(String s)
                    {
                        return load(s);
                    }

                    private GameListResponse load(String s)
                    {
                        GameListResponse ret = null;

                        if (model != null)
                        {
                            ret = model.loadGiftGame(page);
                        }

                        return ret;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GameListResponse>()
                {
                    @Override
                    public void call(GameListResponse response)
                    {
                        show(response);
                    }

                    private void show(GameListResponse response)
                    {
                        try
                        {
                            // The reply can arrive after the presenter was destroyed or the view
                            // detached; in that case the result is dropped.
                            if (!isOnDestroy && getMvpView() != null)
                            {
                                // A null response, from any failure in the source, becomes
                                // showLoadFailed.
                                if (response != null)
                                {
                                    ((GiftGameView) getMvpView()).showGiftGame(response);
                                }
                                else
                                {
                                    ((GiftGameView) getMvpView()).showLoadFailed();
                                }
                            }

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * gindex is converted to a string to look up the group id and the mod id for this game in
     * WmodConfig.
     */
    public void startGame(Fragment f, int gindex, int type)
    {
        try
        {
            String groupid = WmodConfig.getGroupId(String.valueOf(gindex));
            String modid = WmodConfig.getModId(String.valueOf(gindex));
            // If the download manager has no such group for this game and mod, groupid is cleared
            // so that the game starts without a mod.
            if (!DownWmodManager.getInstance().hasGroup("" + gindex, modid))
            {
                groupid = "";
            }

            // For example, groupid "" with modid "7" goes straight to GameStarter with an empty
            // mod id; only when both ids are non-empty does launchGame run the mod check.
            if (TextUtils.isEmpty(groupid) || TextUtils.isEmpty(modid))
            {
                // The title comes from the game's finished-download record; any exception here is
                // caught below and printed, and the game is not started.
                GameStarter.startGame(f, gindex, DownManager.getInstance().getFinishedData(gindex, "").title, type, "", "");
            }
            else
            {
                launchGame(groupid, gindex, type, f, modid);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public void launchGame(final String groupid,
                           final int gindex, final int type,
                           final Fragment f, final String modid)
    {
        // The dialog is shown on the calling thread before the IO work, and onResult cancels it.
        if (getMvpView() != null)
        {
            ((GiftGameView) getMvpView()).showLoadingDialog();
        }


        Observable.just("")
                .map(new Func1<String, Boolean>()
                {
                    @Override
                    public Boolean call(String s)
                    {
                        return check(s);
                    }

                    private Boolean check(String s)
                    {
                        boolean ret = false;

                        if (hasModData(groupid, gindex, modid))
                        {
                            ret = true;
                        }

                        return ret;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>()
                {
                    @Override
                    public void call(Boolean aBoolean)
                    {
                        onResult(aBoolean);
                    }

                    private void onResult(Boolean success)
                    {
                        // Once the presenter is destroyed, neither the dialog cancel nor the game
                        // start happens.
                        if (!isOnDestroy)
                        {
                            if (getMvpView() != null)
                            {
                                ((GiftGameView) getMvpView()).cancelLoadingDialog();
                            }
                            try
                            {

                                // true starts the game with modid; false passes an empty mod id,
                                // which is the same path startGame takes when no group exists.
                                if (success)
                                {
                                    GameStarter.startGame(f, gindex, DownManager.getInstance().getFinishedData(gindex, "").title, type, "", modid);
                                }
                                else
                                {
                                    GameStarter.startGame(f, gindex, DownManager.getInstance().getFinishedData(gindex, "").title, type, "", "");
                                }
                            }
                            catch (Exception e1)
                            {
                                e1.printStackTrace();
                            }
                        }

                    }
                });
    }


    /**
     * Returns true only when the group is not already active for this game and DownWmodManager
     * finds a group for the mod id. An active group therefore gives false, and the game starts
     * with an empty mod id.
     */
    private boolean hasModData(String groupid, int gindex, String modid)
    {
        boolean ret = false;

        if (!DownWmodManager.getInstance().isGroupActive("" + gindex, groupid))
        {
            GroupData groupData = DownWmodManager.getInstance().findGroupByModId(modid);
            if (groupData != null)
            {
                groupData.getMods();
                ret = true;
            }
        }

        return ret;
    }

}
