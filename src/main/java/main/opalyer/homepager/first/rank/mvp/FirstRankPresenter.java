/*
 * Runs the FirstRankModel requests off the main thread and passes their results to the attached
 * FirstRankView. Each load method wraps one model call in Observable.just(...).map, subscribes on
 * the io scheduler and observes on the Android main thread. The blocking HTTP work therefore stays
 * off the UI thread, while view callbacks run on it. Results are dropped once isOnDestroy is set.
 * Each method decides for itself whether an empty result is ignored or reported as a network
 * error, and the view must implement FirstRankView because the success paths cast getMvpView() to
 * it.
 */
package main.opalyer.homepager.first.rank.mvp;

import com.google.gson.Gson;
import com.dalveto.R;

import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.homepager.first.rank.data.DFirstRankData;
import main.opalyer.homepager.first.rank.data.DPlayFinishStatus;
import main.opalyer.homepager.first.rank.data.DRankingPeakDate;
import main.opalyer.homepager.first.rank.data.DTopRankCircleData;
import main.opalyer.homepager.first.rank.data.DTopRankTagDatailData;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class FirstRankPresenter extends BasePresenter
{
    /**
     * Set in the constructor and read from io threads inside the map steps.
     */
    private FirstRankModel model;
    private String logTag = "FirstRankPresenter";

    public FirstRankPresenter()
    {
        model = new FirstRankModel();
    }

    /**
     * Only delegates to the base class. The view passed in must also implement FirstRankView for
     * the casts in the subscribers to work.
     */
    @Override
    public void attachView(LoadingView mvpView)
    {
        super.attachView(mvpView);
    }

    @Override
    public void detachView()
    {
        super.detachView();
    }

    /**
     * Loads one ranking page and routes it by server status. Status 3 calls showNoData, and status
     * 1 converts the data and calls showFirstRank. A null result or any other status gives the
     * view no callback at all.
     */
    public void loadFirstRank(final int day, final int rankLimit, final int page, final int tag, final String yearWeek, final int chose)
    {
        // The string given to just is only a label, and the map step ignores it.
        Observable.just("get_rank_info").map(new Func1<String, DResult<DFirstRankData>>()
        {
            @Override
            public DResult<DFirstRankData> call(String s)
            {
                DResult<DFirstRankData> result = null;

                if (model != null)
                {
                    result = model.fetchFirstRank(day,rankLimit,page,tag,yearWeek,chose);
                    if (result != null)
                    {
                        DebugLog.logDebug(logTag, "get first rank data success!" );
                    } else
                    {
                        DebugLog.logDebug(logTag, "get first rank data failed!");

                    }
                }
                return result;
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<DResult<DFirstRankData>>()
            {
                @Override
                public void call(DResult<DFirstRankData> result)
                {
                    // Results that arrive after isOnDestroy is set are dropped without touching
                    // the view.
                    if (!isOnDestroy)
                    {
                        if (result != null)
                        {
                            if (result.getStatus() == 3){
                                ((FirstRankView) getMvpView()).showNoData();
                            }else if (result.getStatus() == 1){
                                Gson gson = new Gson();
                                // getData() is untyped, so it is round-tripped through JSON into
                                // DFirstRankData. check() runs only when parsing gave an object,
                                // and showFirstRank may still receive null.
                                DFirstRankData data = gson.fromJson(gson.toJson(result.getData()),DFirstRankData.class);
                                if (data!= null){
                                    data.check();
                                }
                                ((FirstRankView) getMvpView()).showFirstRank(data);
                            }
                        }
                    }
                }
            });
    }

    /**
     * Loads the peak ranking overview. A null result is ignored silently, with no error message.
     */
    public void loadTopRankCircle(){
        Observable.just("").map(new Func1<String, DTopRankCircleData>()
        {
            @Override
            public DTopRankCircleData call(String s)
            {
                if (model != null){
                   return model.fetchPeakYearWeek();
                }
                return null;
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<DTopRankCircleData>()
            {
                @Override
                public void call(DTopRankCircleData data)
                {
                    if (!isOnDestroy){
                        if (data != null){
                            ((FirstRankView) getMvpView()).showTopRankCircle(data);
                        }
                    }
                }
            });
    }

    /**
     * Loads the dates for one year and week. Unlike loadTopRankCircle, a null result shows the
     * net_error message.
     */
    public void loadPeakDate(final String year,final String week)
    {
        Observable.just("ranking_peak_date").map(new Func1<String, DRankingPeakDate>()
        {
            @Override
            public DRankingPeakDate call(String s)
            {
                if (model != null){
                    return  model.fetchPeakDate(year,week);
                }
                return null;
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<DRankingPeakDate>()
            {
                @Override
                public void call(DRankingPeakDate data)
                {
                    if (!isOnDestroy){
                        if (data != null){
                            ((FirstRankView) getMvpView()).showPeakDate(data);
                        }else {
                            getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                        }
                    }
                }
            });
    }

    /**
     * Sends a favourite request and passes on the returned status. Any status of 0 or more goes to
     * showFavResult, and that includes the 0 the model returns when the request fails. Only a
     * negative status shows net_error.
     */
    public void loadFavGame(final String fav_type,final String gindex){
        Observable
            .just("")
            .map(new Func1<String, Integer>()
            {
                @Override
                public Integer call(String s)
                {
                    // model is used here without the null check the earlier methods make, so this
                    // relies on the constructor having set it.
                    return model.favGame(fav_type,gindex);
                }
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Integer>()
            {
                @Override
                public void call(Integer s)
                {
                    if (!isOnDestroy){
                        if (s >= 0 ){
                            ((FirstRankView) getMvpView()).showFavResult(s);
                        }else {
                            getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                        }
                    }
                }
            });
    }

    /**
     * Loads one string per listed game index. The model returns an empty list on failure, and an
     * empty list is ignored rather than shown.
     */
    public void loadUserRuntime(final List<String> gindexs){
        Observable
            .just("")
            .map(new Func1<String, List<String>>()
            {
                @Override
                public List<String> call(String s)
                {
                    return model.fetchUserRuntime(gindexs);
                }
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<List<String>>()
            {
                @Override
                public void call(List<String> data)
                {
                    if (!isOnDestroy){
                        if (data != null && data.size() != 0 ){
                            ((FirstRankView) getMvpView()).showUserRuntime(data);
                        }
                    }
                }
            });
    }

    /**
     * Loads the detail for one game index and shows net_error when the model returns null.
     */
    public void loadTagDetail(final String gindex){
        Observable
            .just("ranking_peak_gindex_info")
            .map(new Func1<String, DTopRankTagDatailData>()
            {
                @Override
                public DTopRankTagDatailData call(String s)
                {
                    return model.fetchTagDetail(gindex);
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<DTopRankTagDatailData>()
            {
                @Override
                public void call(DTopRankTagDatailData data)
                {
                    if (!isOnDestroy){
                        if (data != null ){
                            ((FirstRankView) getMvpView()).showTagDetail(data);
                        }else {
                            getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                        }
                    }
                }
            });
    }

    /**
     * Loads the ranking tags. On failure showRankingTagsError is called, and its argument on that
     * path is always null.
     */
    public void loadRankingTags(){
        Observable
            .just("")
            .map(new Func1<String, DPlayFinishStatus>()
            {
                @Override
                public DPlayFinishStatus call(String s)
                {
                    return model.fetchRankingTags();
                }
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<DPlayFinishStatus>()
            {
                @Override
                public void call(DPlayFinishStatus data)
                {
                    if (!isOnDestroy){
                        if (data != null){
                            ((FirstRankView) getMvpView()).showRankingTags(data);
                        }else {
                            ((FirstRankView) getMvpView()).showRankingTagsError(data);
                        }
                    }
                }
            });
    }
}
