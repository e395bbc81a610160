/*
 * Runs each InvestorApi call on an io scheduler and hands the result to the attached InvestorPager
 * on the main thread. Every result handler checks that the presenter is not destroyed and that a
 * pager is attached. It also wraps the pager callback in a try, so an exception there is only
 * printed. The rank-list and user-games loads share the loading flag, so while one is in flight a
 * call to either is dropped. The follow, quarter and invest-info loads run without that guard.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.mvp;

import com.dalveto.R;

import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.InvestorItem;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.InvestorPager;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.model.DataResponse;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.model.GameListPage;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.model.StatusResponse;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.model.YearRankResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class InvestorPresenter extends BasePresenter {

    /**
     * Created with the presenter and never reassigned in this class, so the api != null checks
     * below always pass.
     */
    private InvestorApi api = new InvestorApi();

    /**
     * Guards only the rank-list and user-games loads against overlap; a rank load sets it on the
     * main thread before subscribing, so a second call made before the reply is dropped.
     */
    private boolean loading = false;

    /**
     * Casts to InvestorPager, so attaching any other LoadingView throws ClassCastException.
     */
    @Override
    public void attachView(LoadingView view) {
        attachPager((InvestorPager) view);
    }

    @Override
    public LoadingView getMvpView() {
        // Returns the base presenter's view, typed through getPager's cast.
        return getPager();
    }

    public void attachPager(InvestorPager view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public InvestorPager getPager() {
        return (InvestorPager) super.getMvpView();
    }

    /**
     * description: 加载排行榜数据
     **/
    public void loadRankList(final String category, final String year, final int page, final boolean isAppend, boolean showLoading) {

        if (loading) {
            return;
        }


        // The dialog is only shown on request, but the result handler below shows and cancels it
        // whether or not it was shown here.
        if (showLoading) {
            getPager().showLoadingDialog();
        }

        loading = true;
        // Observable.just("") only triggers the chain; the fetch ignores the emitted string.
        Observable.just("").map(new Func1<String, DataResponse>() {
            @Override
            public DataResponse call(String s) {
                return fetchRank(s);
            }


            private DataResponse fetchRank(String s) {
                // loading was set before subscribing; the result handler clears it, including
                // when the result is null.

                return api != null ? api.fetchRankList(category, year, page) : null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DataResponse>() {
                    @Override
                    public void call(DataResponse result) {
                        showRank(result);
                    }


                    private void showRank(DataResponse result) {
                        // Cleared before anything else, so a destroyed pager or a throwing
                        // callback does not leave later loads blocked.
                        loading = false;
                        try {
                            if (!isOnDestroy() && getPager() != null) {
                                getPager().showLoadingDialog();
                                getPager().cancelLoadingDialog();
                                // Passes the result on even when it is null; isAppend is forwarded
                                // unchanged.
                                getPager().onListLoaded(result, isAppend);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * description:获取用户投资的游戏列表
     **/
    public void loadUserGames(final int uid, final String year, final int page, final int position) {

        // Also returns early while a rank-list load is running, since both loads share the flag.
        if (loading) {
            return;
        }


        Observable.just("").map(new Func1<String, GameListPage>() {
            @Override
            public GameListPage call(String s) {
                return fetchUserGames(s);
            }

            private GameListPage fetchUserGames(String s) {
                // Set on the io thread once the fetch starts, not before subscribing as in
                // loadRankList, so it blocks later calls only from that point.
                loading = true;

                return api != null ? api.fetchUserInvestGames(uid, year, page) : null;

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GameListPage>() {
                    @Override
                    public void call(GameListPage result) {
                        showUserGames(result);
                    }


                    private void showUserGames(GameListPage response) {
                        loading = false;

                        try {
                            if (!isOnDestroy() && getPager() != null) {
                                // A null page from a failed request is reported as a network error
                                // message instead of reaching the pager.
                                if (response != null) {
                                    getPager().onGameListLoaded(response, position);
                                } else {
                                    getPager().showMsg(ResourceHelper.getString2(R.string.net_error));
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * description: 填充关注状态
     **/
    public void loadFollowTypes(final List<InvestorItem> items) {

        // items is the same list the caller holds; fillFollowTypes writes follow statuses into its
        // elements on the io thread.
        Observable.just("").map(new Func1<String, Integer>() {
            @Override
            public Integer call(String s) {
                return fillTypes(s);
            }


            private Integer fillTypes(String s) {

                return api != null ? api.fillFollowTypes(items) : 0;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        showFollowTypes(integer);
                    }


                    private void showFollowTypes(Integer integer) {

                        // Returns early on destroy or when no pager is attached; the item statuses
                        // were still updated on the io thread.
                        if (isOnDestroy || getPager() == null) {
                            return;
                        }

                        try {
                            // Passes the 1 or 0 success code from fillFollowTypes together with
                            // the number of items.
                            getPager().updateItemCount(integer, items.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * description: 关注操作
     **/
    public void changeFollow(final int uid, final int position, final int type) {

        Observable.just("").map(new Func1<String, Integer>() {
            @Override
            public Integer call(String s) {
                return doChangeFollow(s);
            }


            private Integer doChangeFollow(String s) {
                // Gives -999, the failure code, when no api is present.
                return api != null ? api.changeFollow(uid, type) : -999;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer result) {

                        showChangeFollow(result);
                    }



                    private void showChangeFollow(Integer integer) {

                        if (isOnDestroy || getPager() == null) {
                            return;
                        }

                        try {
                            // result is 11, 22 or -999 as encoded by InvestorApi.changeFollow,
                            // passed with the row position and the requested type.
                            getPager().onAttentionResult(integer, position, type);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * description:加载本季度投资排行数据
     **/
    public void loadQuarterRanking() {


        Observable.just("").map(new Func1<String, YearRankResponse>() {
            @Override
            public YearRankResponse call(String s) {
                return fetchQuarter(s);
            }


            private YearRankResponse fetchQuarter(String s) {
                return api != null ? api.fetchQuarterRanking() : null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<YearRankResponse>() {
                    @Override
                    public void call(YearRankResponse result) {
                        showQuarter(result);
                    }


                    private void showQuarter(YearRankResponse result) {

                        try {

                            if (isOnDestroy || getPager() == null) {
                                return;
                            }
                            // Closes the loading dialog before handing over the result, which may
                            // be null on failure.
                            getPager().cancelLoadingDialog();

                            getPager().onPeakLoaded(result);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * description: 加载投资信息
     **/
    public void loadInvestInfo() {

        Observable.just("")
                .map(new Func1<String, StatusResponse>() {
                    @Override
                    public StatusResponse call(String s) {
                        return fetchInfo(s);
                    }


                    private StatusResponse fetchInfo(String s) {
                        return api != null ? api.fetchInvestInfo() : null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StatusResponse>() {
                    @Override
                    public void call(StatusResponse result) {
                        showInfo(result);
                    }


                    private void showInfo(StatusResponse result) {


                        try {

                            if (isOnDestroy || getPager() == null) {
                                return;
                            }
                            // Same order as the quarter load: cancel the dialog, then deliver a
                            // StatusResponse that may be null.
                            getPager().cancelLoadingDialog();

                            getPager().onHeaderLoaded(result);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
