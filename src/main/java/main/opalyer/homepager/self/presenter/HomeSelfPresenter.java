/*
 * Feeds the personal home page: each load method runs one SelfDataSource call on an io thread and
 * passes a usable result to HomeSelfView on the main thread. The data source is a
 * SelfDataRepository created in the constructor. refreshUserInfo instead runs on TaskExecutor,
 * guarded by the shared isLoading flag, and reports back through a main-looper handler that
 * detachView clears. checkDailyDialog keeps the last check date in a small file and asks the view
 * for the daily dialog on the first check of a new day.
 */
package main.opalyer.homepager.self.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.Root.executor.TaskExecutor;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.liveness.data.LivenessTaskBean;
import main.opalyer.business.mybadge.data.DAdornBadge;
import main.opalyer.business.settings.data.DUnnamedInfo;
import main.opalyer.common.ByteReader;
import main.opalyer.homepager.self.data.DMyBadgeList;
import main.opalyer.homepager.self.data.DNewInfo;
import main.opalyer.util.NetworkUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomeSelfPresenter extends BasePresenter {
    private String logTag = "HomeGuidePresenter";
    /**
     * True while a user refresh runs; refreshUserInfo checks it to skip starting another.
     */
    public boolean isLoading = false;
    /**
     * File name under OrgConfigPath.PathBase that holds the date of the last checkDailyDialog run.
     */
    private String dialogTimeKey = "dialogtime";
    private SelfDataSource dataSource;
    /**
     * Main-looper handler used only by refreshUserInfo to report back.
     */
    private Handler handler;

    public HomeSelfPresenter() {
        this.dataSource = new SelfDataRepository();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void attachView(LoadingView view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (handler != null) {
            // A refresh that finishes after detach then never reaches onUserInfoRefreshed.
            handler.removeCallbacksAndMessages(null);
        }
    }


    public void loadBadgeList() {
        // Runs the blocking badge request on an io thread. A null list, from no data source or a
        // failed request, shows nothing.
        Observable.just("").map(new Func1<Object, DMyBadgeList>() {
            @Override
            public DMyBadgeList call(Object o) {
                DMyBadgeList data = null;
                if (dataSource != null) {
                    data = dataSource.getBadgeList();
                    if (data != null) {
                        try {
                            // This is done on the background thread before the view gets the list,
                            // so the login data is updated even if the page is destroyed
                            // meanwhile. A failure here is printed and the list still goes
                            // through.
                            MyApplication.userData.login.tatolmoney = data.userExp;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return data;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (!isOnDestroy) {
                            DMyBadgeList data = (DMyBadgeList) o;
                            if (data != null) {
                                ((HomeSelfView) getMvpView()).showBadgeList(data);
                            }
                        }
                    }
                });
    }

    public void loadNewInfo() {
        Observable.just("").map(new Func1<Object, DNewInfo>() {
            @Override
            public DNewInfo call(Object o) {
                // A null result, or no attached view, simply shows nothing.
                return dataSource != null ? dataSource.getNewInfo() : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DNewInfo info = (DNewInfo) o;
                if (info != null && getMvpView() != null) {
                    ((HomeSelfView) getMvpView()).showNewInfo(info);
                }
            }
        });
    }

    public void loadAdornBadges() {
        // The emitted string is ignored by map; it only starts the chain.
        Observable.just("get_adorn_badge_list").map(new Func1<Object, DAdornBadge>() {
            @Override
            public DAdornBadge call(Object o) {
                return dataSource != null ? dataSource.getAdornBadges() : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DAdornBadge badge = (DAdornBadge) o;
                if (badge != null && !isOnDestroy) {
                    ((HomeSelfView) getMvpView()).showAdornBadge(badge);
                }
            }
        });
    }

    public void loadUnnamedInfo() {
        Observable.just("").map(new Func1<Object, DUnnamedInfo>() {
            @Override
            public DUnnamedInfo call(Object o) {
                return dataSource.getUnnamedInfo();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The try covers both the cast and the view call, so a failure in either is only
                // printed.
                try {
                    DUnnamedInfo info = (DUnnamedInfo) o;
                    if (info != null && !isOnDestroy) {
                        ((HomeSelfView) getMvpView()).showUnnamedInfo(info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void loadRealNameStatus() {
        Observable.just("").map(new Func1<Object, Integer>() {
            @Override
            public Integer call(Object o) {
                // -1 stands for no data source here and for a failed request in the repository.
                // The subscriber shows only values of 0 or more.
                return dataSource != null ? dataSource.getRealNameStatus() : -1;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Never null, since getRealNameStatus returns a primitive int.
                Integer status = (Integer) o;
                if (!isOnDestroy && getMvpView() != null) {
                    if (status >= 0) {
                        ((HomeSelfView) getMvpView()).showRealNameStatus(status);
                    }
                }
            }
        });
    }

    public void refreshUserInfo() {
        try {
            // Does nothing without a connected network, or while a refresh is already running.
            if (NetworkUtil.isNetworkAvailable(MyApplication.appContext) && NetworkUtil.isNetworkConnected(MyApplication.appContext)) {
                if (!isLoading) {
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Set on the worker thread, so the flag becomes true only once the
                            // task actually starts.
                            isLoading = true;
                            if (dataSource != null) {
                                dataSource.refreshUser();
                            }
                            // Cleared right after refreshUser returns and again in the main-thread
                            // callback, so the flag is reset even when the view is gone.
                            isLoading = false;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        isLoading = false;
                                        if (!isOnDestroy) {
                                            if (getMvpView() != null) {
                                                ((HomeSelfView) getMvpView()).onUserInfoRefreshed();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    isLoading = false;
                                }
                            });
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Resets the flag if scheduling the task throws.
            isLoading = false;
        }
    }

    public void loadLivenessTasks() {
        Observable.just("").map(new Func1<Object, List<LivenessTaskBean>>() {
            @Override
            public List<LivenessTaskBean> call(Object o) {
                return dataSource != null ? dataSource.getLivenessTasks() : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (!isOnDestroy && getMvpView() != null) {
                            List<LivenessTaskBean> data = (List<LivenessTaskBean>) o;
                            if (data != null) {
                                ((HomeSelfView) getMvpView()).showLivenessTasks(data);
                            }
                        }
                    }
                });
    }

    public void checkDailyDialog() {
        Observable.just("").map(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object o) {
                boolean differ = false;
                try {
                    // Dates are compared by day only, so any two times on the same calendar day
                    // count as equal.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    String currentDate = format.format(new Date());
                    String key = OrgConfigPath.PathBase + dialogTimeKey;
                    File file = new File(key);
                    String lastTime = "";
                    if (file.exists()) {
                        // The file holds one length-prefixed string, as written below.
                        lastTime = new ByteReader(key).readString();
                    } else {
                        if (file.getParentFile() != null) file.getParentFile().mkdirs();
                    }
                    ArrayList<Byte> bytes = new ArrayList<>();
                    // Today's date is stored on every call, before the comparison. Only the first
                    // check on a new day returns true; a second call the same day reads today back
                    // and gives false.
                    ByteReader.writeLengthPrefixedString(currentDate, bytes);
                    ByteReader.writeListToFile(key, bytes);
                    // No file, or an empty stored value, counts as a new day. A stored day later
                    // than today gives false, and so does a parse error, which is caught after the
                    // new date is already saved.
                    if (TextUtils.isEmpty(lastTime)) {
                        differ = true;
                    } else {
                        Date one = format.parse(currentDate);
                        Date two = format.parse(lastTime);
                        differ = one.getTime() - two.getTime() > 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return differ;
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                Boolean dif = (Boolean) o;
                if (!isOnDestroy) {
                    if (getMvpView() != null) {
                        // The dialog is requested with an empty point string.
                        if (dif) {
                            ((HomeSelfView) getMvpView()).showDailyDialog("");
                        }
                    }
                }
            }
        });
    }
}
