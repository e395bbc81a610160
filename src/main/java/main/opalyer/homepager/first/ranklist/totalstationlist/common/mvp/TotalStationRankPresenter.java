/*
 * Drives a RankView by running RankDataModel fetches on RxJava: each public method wraps a
 * blocking model call in map, runs it on Schedulers.io() and hands the outcome to the view on the
 * Android main thread. loadRankList, loadRankListPage and loadNewcomersList share the public
 * loading flag, which the background step sets and the main-thread callback clears; a request
 * arriving while it is set is dropped rather than queued. tid, from the constructor or setTid, is
 * read when each fetch actually runs. Progress messages are shown by casting the view to
 * CommonStylePager, so the attached view must be one.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.mvp;

import android.text.TextUtils;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.homepager.first.rank.data.DTopRankCircleData;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.ArrowTextHelper;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.CommonStylePager;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.model.BestManResponse;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.model.GameListResponse;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TotalStationRankPresenter extends BasePresenter<RankView>
{
    /**
     * Channel id passed to every list and circle fetch; null or empty selects the all-site
     * endpoints in the model.
     */
    private String tid;

    public TotalStationRankPresenter(String tid)
    {
        this.tid=tid;
        model = new RankDataModel();
        loading = false;
    }

    /**
     * Created once in the constructor and shared by every background step.
     */
    private RankDataModel model;

    /**
     * Takes effect for any fetch whose background step runs after this call, including one already
     * subscribed but not yet started.
     */
    public void setTid(String tid) {
        this.tid = tid;
    }

    //是否正在加载数据
    public boolean loading;


    /**
     * Requests one page of a ranking. titleType must be an integer string. "3" sends the request
     * to loadRankListPage for role entries, and any other number loads games through fetchAllRank.
     * isRefresh is handed to the view unchanged.
     */
    public void loadRankList(final String titleType,
                             final String choseType,
                             final String rankType,
                             final String time,
                             final String page,
                             final boolean isRefresh,
                             final boolean showLoading)
    {
        // A load already in flight wins: this call only dismisses the dialog and returns, and
        // nothing is queued.
        if (loading) {
            getMvpView().cancelLoadingDialog();
            return;
        }

        if(showLoading)
            ((CommonStylePager)getMvpView()).showProgressMessage(ResourceHelper.getString2(com.chad.library.R.string.loading));

        // Integer.valueOf throws NumberFormatException for a non-numeric titleType, which
        // propagates to the caller; e.g. "3" goes to the page branch, "1" or "2" to the Observable
        // below.
        if(Integer.valueOf(titleType)==3){
            loadRankListPage(titleType,choseType,rankType,time,page,isRefresh,showLoading);
        }else
        Observable.just("")
                .map(new Func1<String, GameListResponse>() {

                    public GameListResponse loadInBackground(String args) {
                        // The flag is raised when the IO step starts, not when this method is
                        // called, and only the subscriber below lowers it.
                        loading = true;
                        try {
                            if (model != null)
                                return model.fetchAllRank(titleType, choseType, rankType, time, page, tid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    public GameListResponse call(String s) {
                        return loadInBackground(s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GameListResponse>() {
                    @Override
                    public void call(GameListResponse result) {
                        onRankLoaded(result);
                    }

                    public void onRankLoaded(GameListResponse result) {
                        // Cleared before the destroy check so a load that finishes after the view
                        // is gone does not leave the presenter marked busy.
                        loading = false;
                        if(isOnDestroy() || getMvpView()==null)
                            return;

                        getMvpView().cancelLoadingDialog();

                        try {
                            // Games go in the first list with isTotalStation true and the server's
                            // isEnd; a null response shows empty lists with isEnd false.
                            if (result != null)
                                getMvpView().showRankList(result.games, null, true, isRefresh, result.isEnd);
                            else
                                getMvpView().showRankList(null, null, true, isRefresh, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If the view throws while showing the data, it is called once more
                            // with empty lists, as for a null response.
                            getMvpView().showRankList(null, null, true, isRefresh, false);
                        }
                    }
                });
    }



    /**
     * Loads one page of role entries through fetchAllRankPage. While loading is set it does
     * nothing at all, not even dismissing the dialog as loadRankList does.
     */
    private void loadRankListPage(final String titleType,
                             final String choseType,
                             final String rankType,
                             final String time,
                             final String page,
                             final boolean isRefresh,
                             final boolean showLoading){
        if(!loading){
            if(showLoading)
                ((CommonStylePager)getMvpView()).showProgressMessage(ResourceHelper.getString2(com.chad.library.R.string.loading));
            Observable.just("")
                    .map(new Func1<String, BestManResponse>() {
                        public BestManResponse loadPageInBackground(String args) {
                            loading = true;
                            if (model != null)
                                try {
                                    BestManResponse games = model.fetchAllRankPage(titleType, choseType,rankType,time, page, tid);
                                    // Updates static ArrowTextHelper state from the IO thread
                                    // before the view hears of the result. A null matchUrl leaves
                                    // that state as is. An empty one clears selected. A non-empty
                                    // one sets selected and becomes defaultText.
                                    if(games!=null&&games.matchUrl!=null){
                                        if(TextUtils.isEmpty(games.matchUrl)){
                                            ArrowTextHelper.selected=false;
                                        }else{
                                            ArrowTextHelper.selected=true;
                                            ArrowTextHelper.defaultText=games.matchUrl;
                                        }
                                    }
                                    return games;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            return null;
                        }

                        @Override
                        public BestManResponse call(String s) {
                            return loadPageInBackground(s);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BestManResponse>() {
                        @Override
                        public void call(BestManResponse result) {
                            onPageLoaded(result);
                        }

                        public void onPageLoaded(BestManResponse result) {
                            loading = false;
                            try{
                                // The whole callback is wrapped so that even an exception from the
                                // fallback showRankList call below is only printed.
                                if(isOnDestroy() || getMvpView()==null)
                                    return;

                                getMvpView().cancelLoadingDialog();

                                try {
                                    if (result != null) {
                                        // Role entries go in the second list with isTotalStation
                                        // false. A null response or a view exception reports isEnd
                                        // true, unlike the game lists, which report false.
                                        getMvpView().showRankList(null, result.games, false, isRefresh, result.isEnd);
                                    } else {
                                        getMvpView().showRankList(null, null, false, isRefresh, true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    getMvpView().showRankList(null, null, false, isRefresh, true);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
        }

    }

    /**
     * Sends a favorite action for gameIndex, showing the operation progress message first. It
     * ignores the loading flag, so it can run alongside a list load. gameIndex must be an integer
     * string because the view receives Integer.valueOf(gameIndex).
     */
    public void favGame(final String favType, final String gameIndex)
    {
        ((CommonStylePager)getMvpView()).showProgressMessage(ResourceHelper.getString2(com.dalveto.R.string.firendly_operate));
        Observable.just("")
                .map(new Func1<String, Integer>() {

                    public Integer favInBackground(String args) {
                        if (model != null) {
                            return model.favGame(favType, gameIndex);
                        }
                        return null;
                    }

                    @Override
                    public Integer call(String s) {
                        return favInBackground(s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer result) {
                        onFavResult(result);
                    }

                    public void onFavResult(Integer result) {
                        // Stops before touching the view once the presenter is marked destroyed.
                        if(isOnDestroy)
                            return;
                        if(getMvpView()!=null)
                        getMvpView().cancelLoadingDialog();
                        try {
                            // Any status of zero or above goes to showFavResult, including the 0
                            // the model returns when the request failed. Only a negative status,
                            // e.g. -1, shows the network error text.
                            if (result>=0)
                                getMvpView().showFavResult(result,Integer.valueOf(gameIndex));
                            else
                                getMvpView().showMsg(ResourceHelper.getString2(com.dalveto.R.string.net_error));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads the peak-ranking circle for the current tid and hands the result to the view even when
     * it is null. It neither checks nor changes loading and shows no progress dialog.
     */
    public void loadTopRankCircle() {
        Observable.just("")
                .map(new Func1<String, DTopRankCircleData>() {

                    public DTopRankCircleData loadCircleInBackground(String args) {
                        if (null != model) {
                            return model.fetchTopRankCircle(tid);
                        }
                        return null;
                    }

                    @Override
                    public DTopRankCircleData call(String s) {
                        return loadCircleInBackground(s);
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DTopRankCircleData>() {
                    @Override
                    public void call(DTopRankCircleData result) {
                        onCircleLoaded(result);
                    }

                    public void onCircleLoaded(DTopRankCircleData result) {
                        try {
                            // Any exception from the view call is printed and dropped.
                            if (!isOnDestroy) {
                                getMvpView().showTopRankCircle(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Loads one page of the newcomer list. It shares loading with the rank loads, so it is refused
     * while one of them is busy. It delivers results like the game lists: games first,
     * isTotalStation true, and isEnd false on a null response.
     */
    public void loadNewcomersList(final int rank, final int type, final String page, final boolean isRefresh, final boolean showLoading) {
        if (loading) {
            getMvpView().cancelLoadingDialog();
        } else {
            if(showLoading)
                ((CommonStylePager)getMvpView()).showProgressMessage(ResourceHelper.getString2(com.chad.library.R.string.loading));

            Observable.just("")
                    .map(new Func1<String, GameListResponse>() {

                        public GameListResponse loadNewcomersInBackground(String s) {
                            // Set on the IO thread; onNewcomersLoaded clears it on the main thread
                            // before checking whether the view still exists.
                            loading = true;
                            try {
                                if (model != null) {
                                    return model.fetchNewcomersList(rank, type, page);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        public GameListResponse call(String s) {
                            return loadNewcomersInBackground(s);
                        }

                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GameListResponse>() {
                        @Override
                        public void call(GameListResponse result) {
                            onNewcomersLoaded(result);
                        }

                        public void onNewcomersLoaded(GameListResponse result) {
                            loading = false;
                            if(isOnDestroy() || getMvpView()==null)
                                return;

                            getMvpView().cancelLoadingDialog();

                            try {
                                if (result != null) {
                                    getMvpView().showRankList(result.games, null, true, isRefresh, result.isEnd);
                                } else {
                                    getMvpView().showRankList(null, null, true, isRefresh, false);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                getMvpView().showRankList(null, null, true, isRefresh, false);
                            }
                        }
                    });
        }
    }
}
