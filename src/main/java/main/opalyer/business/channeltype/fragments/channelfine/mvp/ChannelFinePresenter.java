/*
 * Loads each section of a channel page off the main thread and passes the result to the attached
 * view. Each method uses the same pattern: a one-item Observable maps to a blocking
 * ChannelFineDataSource call on the io scheduler, then a subscriber on the Android main thread
 * checks the result and the inherited isOnDestroy flag before it touches the view. The constructor
 * creates the data source once, and all the loads share it. A successful buyVouchers leads into
 * checkLogin, which calls onUserInfoReady when the user-info read succeeds.
 */
package main.opalyer.business.channeltype.fragments.channelfine.mvp;

import com.dalveto.R;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.channeltype.data.ChannelDescInfo;
import main.opalyer.business.channeltype.fragments.channelfine.data.DAutoMonthlyIndex;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelArticleFour;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelFancyTwo;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelMonthlyOne;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelNewlyThree;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ChannelFinePresenter extends BasePresenter {

    private final String tag = "ChannelFinePresenter";
    /**
     * Assigned once in the constructor to a ChannelFineRepository, whose calls wait for the HTTP
     * reply; that is why each use sits inside a map that runs on the io scheduler.
     */
    private ChannelFineDataSource dataSource;

    public ChannelFinePresenter() {
        dataSource = new ChannelFineRepository();
    }

    /**
     * Loads the monthly section for tid. A null result, from a failed request, a parse error or a
     * missing data source, is dropped without a message, and the view is not called.
     */
    public void loadMonthlyOne(final String tid) {
        // The map function never reads the emitted label; it only gives the chain one item, so the
        // fetch runs once per call.
        Observable.just("get_channel_monthly_one")
                .map(new Func1<String, DChannelMonthlyOne>() {
                    @Override
                    public DChannelMonthlyOne call(String s) {
                        DChannelMonthlyOne monthlyOne = null;
                        if (dataSource != null) {
                            monthlyOne = dataSource.fetchMonthlyOne(tid);
                        }
                        return monthlyOne;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DChannelMonthlyOne>() {
                    @Override
                    public void call(DChannelMonthlyOne monthlyOne) {
                        if (monthlyOne != null) {
                            // Skips the view once the presenter is marked destroyed, because the
                            // request can finish after the screen has gone; the cast requires the
                            // attached view to implement ChannelFineView.
                            if (!isOnDestroy) {
                                ((ChannelFineView) getMvpView()).showMonthlyOne(monthlyOne);
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as loadMonthlyOne, here for the auto-monthly index; a null result is also ignored
     * without a message.
     */
    public void loadAutoMonthlyIndex(final String tid) {
        Observable.just("get_auto_monthly_index")
                .map(new Func1<String, DAutoMonthlyIndex>() {
                    @Override
                    public DAutoMonthlyIndex call(String s) {
                        DAutoMonthlyIndex autoMonthlyIndex = null;
                        if (dataSource != null) {
                            autoMonthlyIndex = dataSource.fetchAutoMonthlyIndex(tid);
                        }
                        return autoMonthlyIndex;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DAutoMonthlyIndex>() {
                    @Override
                    public void call(DAutoMonthlyIndex autoMonthlyIndex) {
                        if (autoMonthlyIndex != null) {
                            if (!isOnDestroy) {
                                ((ChannelFineView) getMvpView()).showAutoMonthlyIndex(autoMonthlyIndex);
                            }
                        }
                    }
                });
    }

    /**
     * Unlike the monthly loads, a null fancy section is not ignored: the view shows the no-data
     * network message.
     */
    public void loadFancyTwo(final String tid) {
        Observable.just("get_channel_fancy_two")
                .map(new Func1<String, DChannelFancyTwo>() {
                    @Override
                    public DChannelFancyTwo call(String s) {
                        DChannelFancyTwo fancyTwo = null;
                        if (dataSource != null) {
                            fancyTwo = dataSource.fetchFancyTwo(tid);
                        }
                        return fancyTwo;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DChannelFancyTwo>() {
                    @Override
                    public void call(DChannelFancyTwo fancyTwo) {
                        if (fancyTwo != null) {
                            if (!isOnDestroy) {
                                ((ChannelFineView) getMvpView()).showFancyTwo(fancyTwo);
                            }
                        } else {
                            if (!isOnDestroy) {
                                // showMsg is called on the base view type, so it needs no cast to
                                // ChannelFineView.
                                getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error_no_data));
                            }
                        }
                    }
                });
    }

    /**
     * Shows the newly section when it arrives; on null the destroyed check runs, but nothing is
     * shown.
     */
    public void loadNewlyThree(final String tid) {
        Observable.just("get_channel_newly_three")
                .map(new Func1<String, DChannelNewlyThree>() {
                    @Override
                    public DChannelNewlyThree call(String s) {
                        DChannelNewlyThree newlyThree = null;
                        if (dataSource != null) {
                            newlyThree = dataSource.fetchNewlyThree(tid);
                        }
                        return newlyThree;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DChannelNewlyThree>() {
                    @Override
                    public void call(DChannelNewlyThree newlyThree) {
                        if (newlyThree != null) {
                            if (!isOnDestroy) {
                                ((ChannelFineView) getMvpView()).showNewlyThree(newlyThree);
                            }
                        } else {
                            if (!isOnDestroy) {

                            }
                        }
                    }
                });
    }

    /**
     * Same as loadFancyTwo for the article section: data goes to showArticleFour, and null gives
     * the no-data message.
     */
    public void loadArticleFour(final String tid) {
        Observable.just("get_channel_article_four")
                .map(new Func1<String, DChannelArticleFour>() {
                    @Override
                    public DChannelArticleFour call(String s) {
                        DChannelArticleFour articleFour = null;
                        if (dataSource != null) {
                            articleFour = dataSource.fetchArticleFour(tid);
                        }
                        return articleFour;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DChannelArticleFour>() {
                    @Override
                    public void call(DChannelArticleFour articleFour) {
                        if (articleFour != null) {
                            if (!isOnDestroy) {
                                ((ChannelFineView) getMvpView()).showArticleFour(articleFour);
                            }
                        } else {
                            if (!isOnDestroy) {
                                getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error_no_data));
                            }
                        }
                    }
                });
    }

    /**
     * Buys vouchers for goodId. On success it starts checkLogin so the view can react to the
     * updated account; on failure it shows the network-abnormal error.
     */
    public void buyVouchers(final String goodId, final int vouchersType, final int vouchersNum) {
        Observable.just("")
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // The repository returns a primitive boolean, so the boxed result is never
                        // null when it is unboxed in the subscriber.
                        return dataSource.buyVouchers(goodId, vouchersType, vouchersNum);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        if (!isOnDestroy) {
                            // Checks getMvpView for null as well as the destroyed flag before
                            // either branch uses the view.
                            if (getMvpView() != null) {
                                if (result) {
                                    // checkLogin runs as a second asynchronous chain, so
                                    // onUserInfoReady arrives only after this callback has
                                    // returned.
                                    checkLogin();
                                } else {
                                    ((ChannelFineView) getMvpView()).showNetworkError(ResourceHelper.getString2(R.string.network_abnormal));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Loads the channel description. This is the only load whose failure also puts the view into
     * its empty state, after the no-data message.
     */
    public void loadDescInfo(final String tid) {
        Observable.just("")
                .map(new Func1<String, ChannelDescInfo>() {
                    @Override
                    public ChannelDescInfo call(String s) {
                        return dataSource.fetchDescInfo(tid);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChannelDescInfo>() {
                    @Override
                    public void call(ChannelDescInfo descInfo) {
                        if (descInfo != null) {
                            if (!isOnDestroy) {
                                ((ChannelFineView) getMvpView()).showDescInfo(descInfo);
                            }
                        } else {
                            if (!isOnDestroy) {
                                getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error_no_data));
                                ((ChannelFineView) getMvpView()).showEmpty();
                            }
                        }
                    }
                });
    }

    /**
     * Calls login.getUserInfo() on the io pool, then calls onUserInfoReady only when that call
     * returns true; a false result leaves the view untouched.
     */
    public void checkLogin() {
        Observable.just("")
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        boolean isLogin = false;
                        if (dataSource != null) {
                            // Reads through the application-wide login object, not through the
                            // data source; when dataSource is null this line is skipped and
                            // isLogin stays false.
                            isLogin = MyApplication.userData.login.getUserInfo();
                        }
                        return isLogin;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isLogin) {
                        if (!isOnDestroy) {
                            if (getMvpView() != null) {
                                if (isLogin) {
                                    ((ChannelFineView) getMvpView()).onUserInfoReady();
                                }
                            }
                        }
                    }
                });
    }
}
