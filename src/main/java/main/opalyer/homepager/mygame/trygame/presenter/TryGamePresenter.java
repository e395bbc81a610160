/*
 * Loads the user's coupon list in the background for the TryGamePager view, counts the coupons'
 * countdowns down each time onStop is called, and starts a downloaded game, with a mod when one is
 * set up for it. Background results come back on the main thread and are dropped once the
 * presenter is destroyed. A main-looper handler carries countdown refreshes to the adapter, and
 * detachView clears whatever it still holds.
 */
package main.opalyer.homepager.mygame.trygame.presenter;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import main.opalyer.Root.log.DebugLog;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.DownStateListener;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.homepager.mygame.trygame.TryGamePager;
import main.opalyer.homepager.mygame.trygame.data.TryGameList;

import engine.oplayer.GameStarter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TryGamePresenter extends BasePresenter implements DownStateListener {
    private String logTag = "MyGamePresenter";
    /**
     * Lets onStop hand the adapter refresh to the UI thread, whichever thread onStop runs on.
     */
    private Handler handler;

    public TryGamePresenter() {
        DownManager.getInstance().setWaitingListener(this);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            if (getView() == null || getView().games == null) {
                return;
            }
            // counts every coupon down by one second and refreshes its text
            for (int i = 0; i < getView().games.size(); i++) {
                // The text is formatted before the subtraction, so it shows the time at the start
                // of the tick: 61500 ms shows 00:01:01 and becomes 60500. A value of 1000 or less
                // is not reduced, so it keeps showing 00:00:01 or 00:00:00.
                long couTime = getView().games.get(i).getCountTime();
                getView().games.get(i).setTime(formatCountdown(couTime));
                if (couTime > 1000) {
                    getView().games.get(i).setCountTime(couTime - 1000);
                }
            }
            handler.post(new Runnable() {
                @Override
                public void run() {

                    DebugLog.logDebug(logTag, "刷新");
                    // a try-games page made anew (a user switch) has no adapter until it first loads
                    if (getView() != null && getView().adapter != null) {
                        getView().adapter.updateCountdowns();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TryGamePager getView() {
        return (TryGamePager) super.getMvpView();
    }

    @Override
    public void attachView(LoadingView view) {
        // A view that is not a TryGamePager throws ClassCastException here.
        bindView((TryGamePager) view);
    }

    @Override
    public LoadingView getMvpView() {
        return getView();
    }

    public void bindView(TryGamePager view) {
        // Goes to the base attachView directly, since this class's attachView only casts and calls
        // back here.
        super.attachView(view);
    }

    private CouponLoader couponLoader = new CouponLoader();

    @Override
    public void detachView() {
        super.detachView();
        if (handler != null) {
            // Drops a pending adapter refresh so it cannot run after the view is detached.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns true at once. The result arrives later on the main thread through onDataLoaded, or
     * through showEmptyState when the load gave null.
     */
    public boolean loadCoupons() {
        Observable.just("").map(new Func1<String, TryGameList>() {
            @Override
            public TryGameList call(String s) {
                // Runs on the io scheduler because loadCouponList blocks; RxJava 1 lets a null
                // result through to the subscriber.
                TryGameList tryGameList = couponLoader.loadCouponList();
                return tryGameList != null ? tryGameList : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<TryGameList>() {
            @Override
            public void call(TryGameList dMyGame) {
                try {
                    if (!isOnDestroy && getView() != null) {
                        if (dMyGame != null) {
                            getView().onDataLoaded(dMyGame);
                        } else {
                            getView().showEmptyState();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return true;
    }


    /**
     * The mod route needs WmodConfig ids for both the group and the mod, and a group held by
     * DownWmodManager; otherwise groupId is cleared and the game gets a plain start. The title
     * comes from the finished download record, and any exception in these steps is printed and
     * starts nothing.
     */
    public void playGame(Fragment fragment, int gameid, int requesCode) {
        try {
            String groupId = WmodConfig.getGroupId(gameid + "");
            String modid = WmodConfig.getModId(gameid + "");
            if (!DownWmodManager.getInstance().hasGroup(gameid + "", modid)) {
                groupId = "";
            }
            if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(modid)) {
                launchGame(groupId, gameid, requesCode, fragment, modid);
            } else {
                GameStarter.startGame(fragment, gameid, DownManager.getInstance().getFinishedData(gameid, "").title, requesCode, "", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a loading dialog and runs hasModGroup off the main thread. It then closes the dialog
     * and starts the game with modid, or with an empty mod id.
     */
    public void launchGame(final String groupId, final int gameid, final int requesCode, final Fragment fragment, final String modid) {
        if (getView() != null) {
            getView().showLoadingDialog();
        }
        Observable.just("").map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                if (hasModGroup(groupId, gameid, modid)) {
                    return true;
                } else {
                    return false;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean hasMod) {
                if (!isOnDestroy) {
                    if (getView() != null) {
                        getView().cancelLoadingDialog();
                    }
                    try {
                        if (hasMod) {
                            GameStarter.startGame(fragment, gameid, DownManager.getInstance().getFinishedData(gameid, "").title, requesCode, "", modid);
                        } else {
                            GameStarter.startGame(fragment, gameid, DownManager.getInstance().getFinishedData(gameid, "").title, requesCode, "", "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * True only when the group is not active for this game and a group is found for modid. An
     * active group or no match gives false, which starts the game without the mod.
     */
    private boolean hasModGroup(String groupId, int gameid, String modid) {
        if (!DownWmodManager.getInstance().isGroupActive(gameid + "", groupId)) {
            GroupData groupData = DownWmodManager.getInstance().findGroupByModId(modid);
            if (groupData != null) {
                groupData.getMods();
                return true;
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds, pads the last three to two digits
     * and drops leftover milliseconds. Days, followed by 天, are shown only when at least one whole
     * day remains. For example, 90061000 ms is one day plus 3661000 ms, giving 1天01:01:01, while
     * 59000 ms gives 00:00:59.
     */
    public String formatCountdown(long times) {

        long day = times / (24 * 60 * 60 * 1000);
        long hour = (times - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long min = ((times - day * 24 * 60 * 60 * 1000) - hour * 60 * 60 * 1000) / (60 * 1000);
        long sec = (times - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - min * 60 * 1000) / 1000;
        String shour = hour + "";
        String sminute = min + "";
        String second = sec + "";
        if (hour < 10) {
            shour = "0" + hour + "";
        }
        if (min < 10) {
            sminute = "0" + min + "";
        }
        if (sec < 10) {
            second = "0" + sec + "";
        }
        if (day > 0) {
            return day + "天" + shour + ":" + sminute + ":" + second;
        }
        return shour + ":" + sminute + ":" + second;
    }
}
