/*
 * Presenter for the game details screen. Each load method wraps one blocking DetailsDataSource or
 * quality-fetch call in an RxJava chain that runs it on Schedulers.io() and delivers the result on
 * the Android main thread. There, the result is dropped if isOnDestroy is set or no view is
 * attached; otherwise the matching DetailsView callback is called. checkWmodOpen chains into
 * createModGroup when the server reports the feature open. The two report methods send analytics
 * events on the caller's thread through SensorsTracker.
 */
package main.opalyer.business.detailspager.presenter;

import android.text.TextUtils;

import com.dalveto.R;

import java.util.HashMap;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.detailspager.activity.ActivityBean;
import main.opalyer.business.detailspager.wmod.data.WmodDialogMessageData;
import main.opalyer.business.detailspager.wmod.data.WmodIsOpenData;
import main.opalyer.business.detailspager.wmod.data.WmodManagementData;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.gameupdate.data.DataPawn;
import main.opalyer.business.gameupdate.resource.GameQualityFetcher;
import rx.Observable;
import rx.functions.Func1;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;


public class DetailsPresenter extends BasePresenter<DetailsView> {
    /**
     * Always the DetailsRemoteDataSource built in the constructor; the null checks below only stop
     * the chain from calling through a missing source.
     */
    private DetailsDataSource dataSource;

    public DetailsPresenter() {
        dataSource = new DetailsRemoteDataSource();
    }

    /**
     * Fetches quality data for the game with GameQualityFetcher off the main thread and hands it
     * to showDataPawn. buildNow is passed through untouched; exceptions thrown by the view are
     * printed and ignored.
     */
    public void loadDataPawn(final int gindex, final int WidthChina, final boolean buildNow) {
        // The empty string only starts the chain; map ignores it and does the real work on the IO
        // thread.
        Observable.just("").map(new Func1<String, DataPawn>() {
            @Override
            public DataPawn call(String s) {
                GameQualityFetcher fetcher = new GameQualityFetcher();
                return fetcher.getQuality(gindex,WidthChina);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DataPawn>() {
            @Override
            public void call(DataPawn dataPawn) {
                // Needed because the result arrives asynchronously, possibly after the screen is
                // gone.
                if (isOnDestroy) return;
                try {
                    if (getMvpView() != null) getMvpView().showDataPawn(dataPawn,buildNow);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Three outcomes: success calls onPaySuccess. A server failure calls onPayFail and shows the
     * server's message. A null result, which the remote source returns when the request throws,
     * calls onPayFail with the generic pay_for_game_fail string.
     */
    public void payForGame(final int gindex) {
        Observable.just("").map(new Func1<String, DResult>() {
            @Override
            public DResult call(String s) {
                return dataSource != null ? dataSource.payForGame(gindex) : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>() {
            @Override
            public void call(DResult dResult) {
                try {
                    if (isOnDestroy || getMvpView() == null) return;
                    if (dResult != null) {
                        if (dResult.isSuccess()) {
                            getMvpView().onPaySuccess();
                        } else {
                            getMvpView().onPayFail();
                            getMvpView().showMsg(dResult.getMsg());
                        }
                    } else {
                        getMvpView().onPayFail();
                        getMvpView().showMsg(ResourceHelper.getString(R.string.pay_for_game_fail));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates a mod group only when the server reports the feature open. The server's mod id goes
     * in as WidthChina, gid as guid, type as gameVer, and isResolve is false. A closed or null
     * answer leaves the view unchanged.
     */
    public void checkWmodOpen(final int gindex, final String gid, final int type) {
        Observable.just("").map(new Func1<String, WmodIsOpenData>() {
            @Override
            public WmodIsOpenData call(String s) {
                return dataSource != null ? dataSource.checkOfficialAudio(gindex) : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<WmodIsOpenData>() {
            @Override
            public void call(WmodIsOpenData data) {
                if (!isOnDestroy && getMvpView() != null && data != null) {
                    if (data.isIsopen()) {
                        createModGroup(gindex, data.getModid(), gid, type, false);
                    }
                }
            }
        });
    }

    /**
     * A null answer, whether from failure or a non-success response, becomes showManagementEmpty
     * rather than silence.
     */
    public void loadAudioManagement(final int gindex) {
        Observable.just("").map(new Func1<String, WmodManagementData>() {
            @Override
            public WmodManagementData call(String s) {
                return dataSource != null ? dataSource.getAudioManagement(gindex) : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<WmodManagementData>() {
            @Override
            public void call(WmodManagementData data) {
                if (isOnDestroy || getMvpView() == null) return;
                if (data != null) {
                    getMvpView().showManagement(data);
                } else {
                    getMvpView().showManagementEmpty();
                }
            }
        });
    }

    /**
     * Same pattern as loadAudioManagement: data goes to showDownloadMark, and null goes to
     * showDownloadMarkEmpty.
     */
    public void loadDownloadMark(final int gindex, final int type) {
        Observable.just("").map(new Func1<String, WmodDialogMessageData>() {
            @Override
            public WmodDialogMessageData call(String s) {
                return dataSource != null ? dataSource.getDownloadMark(gindex, type) : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<WmodDialogMessageData>() {
            @Override
            public void call(WmodDialogMessageData data) {
                if (isOnDestroy || getMvpView() == null) return;
                if (data != null) {
                    getMvpView().showDownloadMark(data);
                } else {
                    getMvpView().showDownloadMarkEmpty();
                }
            }
        });
    }

    /**
     * Only a non-null group with an empty msg reaches showGroup, along with the same WidthChina
     * and isResolve values. A group built from a server error message, or a null result, produces
     * no view call.
     */
    public void createModGroup(final int gindex, final int WidthChina, final String guid, final int gameVer, final boolean isResolve) {
        Observable.just("").map(new Func1<String, GroupData>() {
            @Override
            public GroupData call(String s) {
                return dataSource != null ? dataSource.createGroup(gindex, WidthChina, guid, gameVer) : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GroupData>() {
            @Override
            public void call(GroupData groupData) {
                if (!isOnDestroy && getMvpView() != null) {
                    if (groupData != null) {
                        if (TextUtils.isEmpty(groupData.msg)) {
                            getMvpView().showGroup(groupData, WidthChina, isResolve);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the activity tip, or calls showActTipEmpty when the server gave nothing usable.
     */
    public void loadActTip(final int gindex) {
        Observable.just("").map(new Func1<String, ActivityBean>() {
            @Override
            public ActivityBean call(String s) {
                return dataSource != null ? dataSource.getActTip(gindex) : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ActivityBean>() {
            @Override
            public void call(ActivityBean bean) {
                if (!isOnDestroy && getMvpView() != null) {
                    if (bean != null) {
                        getMvpView().showActTip(bean);
                    } else {
                        getMvpView().showActTipEmpty();
                    }
                }
            }
        });
    }

    /**
     * Sends event 9 with the current user's uid. slv, act_name and ga go under the keys
     * string_value_2, string_value_3 and gid, plus the utm name. Any exception while building or
     * sending is printed and dropped.
     */
    public void reportGameEvent(final int gindex, final String slv, final String act_name, final String ga) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("string_value_2", slv);
            map.put("string_value_3", act_name);
            map.put("gid", ga);
            map.put("utm_name", MyApplication.appInfo.getUtmName(MyApplication.appContext));
            SensorsTracker.trackDoSomething(
                    9,
                    gindex,
                    MyApplication.userData.login.uid,
                    null,
                    map
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Argument order differs from reportGameEvent: ga comes second. act_name is stored as
     * type_desc, and the event id is 10.
     */
    public void reportTypeEvent(final int gindex, final String ga, final String slv, final String act_name) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("string_value_2", slv);
            map.put("gid", ga);
            map.put("type_desc", act_name);
            map.put("utm_name", MyApplication.appInfo.getUtmName(MyApplication.appContext));
            SensorsTracker.trackDoSomething(
                    10,
                    gindex,
                    MyApplication.userData.login.uid,
                    null,
                    map
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
