/*
 * Drives the software-wall screen: each public method wraps one data-source call in an RxJava
 * chain that runs it on the io scheduler and hands the result to the view on the main thread. The
 * view is reached by casting getMvpView() to SoftwareView. Each view call first checks the
 * inherited isOnDestroy flag, so nothing reaches a destroyed screen. The data source is a
 * NetworkSoftwareDataSource created in the constructor.
 */
package main.opalyer.business.softwarewall.c;

import com.google.gson.Gson;

import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.softwarewall.data.DAppList;
import main.opalyer.business.softwarewall.data.SoftwareInfo;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * MVP调度者
 */
public class SoftwarePresenter extends BasePresenter {

    private SoftwareDataSource dataSource;

    public SoftwarePresenter() {
        dataSource = new NetworkSoftwareDataSource();
    }


    public void loadAppList(final int platform, final int page, final int limit) {
        // The emitted string only starts the chain and the map ignores it; subscribeOn moves the
        // fetch off the main thread, and observeOn brings the result back to the main thread for
        // the view.
        Observable.just("soft_wall_app_list")
                .map(new Func1<String, DResult<DAppList>>() {
                    @Override
                    public DResult<DAppList> call(String s) {
                        DResult<DAppList> data = null;
                        if (dataSource != null) {
                            data = dataSource.fetchAppList(platform, page, limit);
                        }
                        return data;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult<DAppList>>() {
                    @Override
                    public void call(DResult<DAppList> dResult) {
                        handleResult(dResult);
                    }

                    // Builds the list from the data even when the request reports failure; the
                    // success branch only adds the per-app claimed flags.
                    public void handleResult(DResult<DAppList> result) {
                        DAppList app = null;
                        if (result != null) {
                            Gson gson = new Gson();
                            // Serializing getData back to JSON and parsing it as DAppList turns
                            // whatever object the result holds into a typed DAppList; check() then
                            // runs on it.
                            app = gson.fromJson(gson.toJson(result.getData()), DAppList.class);
                            if (app != null) {
                                app.check();
                            }

                            // user_info maps app ids to strings, and an app counts as already
                            // claimed when its id key holds a non-empty string; optString returns
                            // an empty string for a missing key, so appId 12 with no "12" key
                            // gives isGetScore false.
                            if (result.isSuccess()) {
                                try {
                                    String data = gson.toJson(result.getData());
                                    JSONObject jsonObject = new JSONObject(data);
                                    JSONObject user_info = jsonObject.optJSONObject("user_info");
                                    if (app != null && app.appInfo != null) {
                                        for (int i = 0; i < app.appInfo.size(); i++) {
                                            try {
                                                String info = user_info.optString("" + String.valueOf(app.appInfo.get(i).appId));
                                                app.appInfo.get(i).isGetScore = info != null && !"".equals(info);
                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                        // A null app means there was no response or the data parsed to nothing;
                        // this is reported through onFollowChanged, which SoftwareView documents
                        // as a failed list load.
                        if (app != null) {
                            if (!isOnDestroy) {
                                ((SoftwareView) getMvpView()).showAppList(app);
                            }
                        } else {
                            if (!isOnDestroy) {
                                ((SoftwareView) getMvpView()).onFollowChanged();
                            }
                        }
                    }
                });
    }

    /**
     * 读取已安装列表
     */
    public void loadInstalledApps() {
        // Reads the installed packages on the io scheduler and passes them to the view on the main
        // thread.
        Observable.just("")
                .map(new Func1<String, List<SoftwareInfo>>() {
                    @Override
                    public List<SoftwareInfo> call(String s) {
                        List<SoftwareInfo> softwareInfoList = null;
                        if (dataSource != null) {
                            softwareInfoList = dataSource.getInstalledApps();
                        }
                        return softwareInfoList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SoftwareInfo>>() {
                    @Override
                    public void call(List<SoftwareInfo> softwareInfos) {
                        handleInstalled(softwareInfos);
                    }

                    public void handleInstalled(List<SoftwareInfo> softwareInfoList) {
                        // A null list, which happens only when no data source is set, leaves the
                        // view unchanged.
                        if (softwareInfoList != null) {
                            if (!isOnDestroy) {
                                ((SoftwareView) getMvpView()).showInstalledApps(softwareInfoList);
                            }
                        }
                    }
                });
    }

    /**
     * 领取分数
     *
     * @param value
     * @param appId
     */
    public void grantScore(final String value, final String appId) {
        // The data source's boolean is boxed here and unboxed in handleGrant.
        Observable.just("software_integral_grant")
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return dataSource.grantScore(value, appId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        handleGrant(aBoolean);
                    }

                    public void handleGrant(Boolean isSuccess) {
                        // Any result that is not a success, including one after a network
                        // exception, goes to onGrantFailure.
                        if (isSuccess) {
                            if (!isOnDestroy) {
                                ((SoftwareView) getMvpView()).onGrantSuccess();
                            }
                        } else {
                            if (!isOnDestroy) {
                                ((SoftwareView) getMvpView()).onGrantFailure();
                            }
                        }
                    }
                });
    }

}
