/*
 * Runs the rank, own-rank and visitor requests off the main thread and hands their results to the
 * bound RankFlowerRevisionPager. Each load wraps one blocking RankFlowerRemote call in an RxJava
 * chain that works on the io scheduler and delivers on the Android main thread. Callbacks return
 * early once the presenter is destroyed or has no pager, so a result that arrives after the view
 * is gone is dropped. A null result is shown as a network failure and an empty list as the no-data
 * state.
 */
package main.opalyer.business.detailspager.rankflower.mvp;

import com.dalveto.R;

import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.detailspager.rankflower.RankFlowerRevisionPager;
import main.opalyer.business.gamedetail.flowerrank.flower.data.FlowerRankBean;
import main.opalyer.business.gamedetail.flowerrank.visitor.data.VisitorBean;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class RankFlowerPresenter extends BasePresenter {

    private RankFlowerRemote remote = new RankFlowerRemote();

    /**
     * Routes the generic attach through bindPager; passing any view that is not a
     * RankFlowerRevisionPager fails the cast with a ClassCastException.
     */
    @Override
    public void attachView(LoadingView view) {
        bindPager((RankFlowerRevisionPager) view);
    }

    @Override
    public LoadingView getMvpView() {
        return getPager();
    }

    public void bindPager(RankFlowerRevisionPager pager) {
        super.attachView(pager);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * Casts the base presenter's view back to the pager; the callbacks check it for null before
     * use.
     */
    public RankFlowerRevisionPager getPager() {
        return (RankFlowerRevisionPager) super.getMvpView();
    }

    public void loadRank(final int gameIndex,final String authorId,final int tab) {
        // Observable.just("") only starts the chain; the empty string is ignored and the work
        // happens in map.
        Observable.just("")
                .map(new Func1<String, List<FlowerRankBean>>() {
                    @Override
                    public List<FlowerRankBean> call(String s) {
                        // A null list here is treated later as a network failure.
                        return remote != null ? remote.fetchRank(gameIndex, authorId, tab) : null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<FlowerRankBean>>() {
                    @Override
                    public void call(List<FlowerRankBean> dataList) {
                        // Skips the update once the presenter is destroyed or the pager is gone.
                        if (isOnDestroy || getPager() == null) {
                            return;
                        }

                        // 无网络或者是 无贡献
                        if (dataList != null) {
                            if (!dataList.isEmpty()) {
                                // Tab 0 goes to the total list; any other tab value, normally 1,
                                // goes to the weekly list.
                                if (tab == 0) {
                                    getPager().showTotalRank(dataList);
                                } else {
                                    getPager().showWeekRank(dataList);
                                }
                            } else {
                                getPager().showEmptyView(false);
                            }
                        } else {
                            // null comes from a missing response or an exception in fetchRank; the
                            // pager's showMsg is empty, so only the empty view appears.
                            getPager().showEmptyView(true);
                            getPager().showMsg(ResourceHelper.getString2(R.string.network_abnormal));
                        }
                    }
                });
    }

    public void loadOwnRank(final int gameIndex){
        Observable.just("")
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        // -1 marks no rank; fetchOwnRank also returns -1 when the request fails.
                        return remote != null ? remote.fetchOwnRank(gameIndex) : -1;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer ownRank) {
                        if (isOnDestroy || getPager() == null) {
                            return;
                        }

                        // Only positive ranks add a self row, so -1 or 0 leaves the total list as
                        // it is.
                        if (ownRank > 0) {
                            getPager().showMyFlowerRank(ownRank);
                        }
                    }
                });
    }

    public void loadVisitors(final int gameIndex){
        Observable.just("")
                .map(new Func1<String, List<VisitorBean>>() {
                    @Override
                    public List<VisitorBean> call(String s) {
                        return remote != null ? remote.fetchVisitors(gameIndex) : null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<VisitorBean>>() {
                    @Override
                    public void call(List<VisitorBean> visitorList) {
                        if (isOnDestroy || getPager() == null) {
                            return;
                        }

                        // Same split as in loadRank (null means network failure, empty means no
                        // visitors), but without a message.
                        if (visitorList != null) {
                            if (!visitorList.isEmpty()){
                                getPager().showVisitors(visitorList);
                            }else {
                                getPager().showEmptyView(false);
                            }
                        }else {
                            getPager().showEmptyView(true);
                        }
                    }
                });
    }
}
