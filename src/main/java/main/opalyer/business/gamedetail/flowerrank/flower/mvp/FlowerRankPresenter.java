/*
 * Runs each FlowerRankApi call on the IO scheduler and delivers the result to the attached
 * FlowerRankPager on the Android main thread. The menu type set by the pager is read inside the
 * background step, so it must be set before loadRank. A result is dropped when isOnDestroy is set
 * or no pager is attached. A null list becomes a network_abnormal message, and an own rank is
 * passed on only when it is above 0.
 */
package main.opalyer.business.gamedetail.flowerrank.flower.mvp;

import com.dalveto.R;

import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.gamedetail.flowerrank.flower.FlowerRankPager;
import main.opalyer.business.gamedetail.flowerrank.flower.data.FlowerRankBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.Observable;

public class FlowerRankPresenter extends BasePresenter {

    private FlowerRankApi api;
    /**
     * Passed to the API as menuType; 1 selects the weekly list.
     */
    private int type = 0;

    public FlowerRankPresenter() {
        api = new FlowerRankApi();
    }

    /**
     * Casts to FlowerRankPager, so attaching any other LoadingView throws ClassCastException.
     */
    @Override
    public void attachView(LoadingView mvpView) {
        attachPager((FlowerRankPager) mvpView);
    }

    @Override
    public LoadingView getMvpView() {
        return getPager();
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void attachPager(FlowerRankPager pager) {
        super.attachView(pager);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public FlowerRankPager getPager() {
        return (FlowerRankPager) super.getMvpView();
    }

    public void loadRank(final int gameIndex, final int uid) {
        // just("") only triggers one map call on the IO thread; the string itself is unused.
        Observable.just("").map(new Func1<String, List<FlowerRankBean>>() {
            @Override
            public List<FlowerRankBean> call(String s) {
                if (null != api) {
                    return api.getRankList(gameIndex, uid, type);
                } else {
                    return null;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<FlowerRankBean>>() {
            @Override
            public void call(List<FlowerRankBean> results) {
                // Guards against updating a destroyed or detached pager after the background call
                // returns.
                if (true == isOnDestroy || null == getPager()) {
                    return;
                }
                if (results != null) {
                    getPager().showRankList(results);
                } else {
                    getPager().showMsg(ResourceHelper.getString(R.string.network_abnormal));
                }
            }
        });
    }

    public void loadOwnRank(final int gameIndex) {
        Observable.just("").map(new Func1<String, Integer>() {
            @Override
            public Integer call(String s) {
                if (null != api) {
                    return api.getOwnRank(gameIndex);
                } else {
                    return null;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer ownRank) {
                if (true == isOnDestroy || null == getPager()) {
                    return;
                }
                // Filters out the -1 failure value, and any other value of 0 or below, so no own
                // row is added.
                if (ownRank > 0) {
                    getPager().showOwnRank(ownRank);
                }
            }
        });
    }
}
