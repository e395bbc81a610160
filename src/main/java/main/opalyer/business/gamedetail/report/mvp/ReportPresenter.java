/*
 * Drives the game report screen. Each load method wraps one blocking data-source fetch in an
 * RxJava Observable that runs on the io scheduler and delivers on the Android main thread. The
 * result then goes to a GameReportActivity callback, and null or empty results go to the screen's
 * empty or failure handlers. The attached view must be a GameReportActivity, and detachView sets
 * isOnDestroy so that a fetch finishing later is dropped instead of touching the view.
 */
package main.opalyer.business.gamedetail.report.mvp;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.detailspager.detailnewinfo.data.GameSynopsisBadge;
import main.opalyer.business.gamedetail.record.data.DubUserGroupData;
import main.opalyer.business.gamedetail.report.data.GameReportListData;
import main.opalyer.business.gamedetail.report.ui.GameReportActivity;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ReportPresenter extends BasePresenter {

    private ReportDataSource dataSource;

    public ReportPresenter()
    {
        dataSource = new ReportDataSourceImpl();
    }

    @Override
    public void attachView(LoadingView view) {
        // Because of this cast, attaching any LoadingView that is not a GameReportActivity throws
        // ClassCastException.
        bindActivity((GameReportActivity)view);
    }

    public void bindActivity(GameReportActivity activity)
    {
        super.attachView(activity);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Set after the base detach, and every result handler checks it first, because nothing
        // here cancels a fetch already in flight and its result would otherwise reach a gone view.
        isOnDestroy = true;
    }

    /**
     * 加载季度报告列表
     */
    public void loadReportList(){

        // just("") only starts the chain: the empty string is cast and passed along but ignored,
        // and the real work happens in map on the io thread.
        Observable.just("").map(new Func1<Object, GameReportListData>() {
            @Override
            public GameReportListData call(Object s) {
                return queryReportList((String) s);
            }

            public GameReportListData queryReportList(String s){
                if (dataSource != null) {
                    return dataSource.fetchReportSeasons();
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleReportList((GameReportListData) o);
            }

            public void handleReportList(GameReportListData list){
            // Drops the result if the view was detached or is gone while the fetch ran.
            if (isOnDestroy || getMvpView() == null) {
                return;
            }
            // A null list, from a failed request, a null parse or a caught exception, shows the
            // empty state.
            if (list != null) {
                ((GameReportActivity)getMvpView()).onReportListLoaded(list);
            } else {
                ((GameReportActivity)getMvpView()).showEmpty();
            }
        }
    });
}

    /**
     * 加载创意小组
     */
    public void loadUserGroups(String gindex){

        Observable.just("").map(new Func1<Object, DubUserGroupData>() {
            @Override
            public DubUserGroupData call(Object s) {
                return queryUserGroups((String) s);
            }

            public DubUserGroupData queryUserGroups(String s){
                if (dataSource != null) {
                    // gindex is captured from loadUserGroups, and the string handed to this helper
                    // is the unused empty trigger.
                    return dataSource.fetchUserGroupList(gindex);
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleUserGroups((DubUserGroupData) o);
            }

            public void handleUserGroups(DubUserGroupData list){
            if (isOnDestroy || getMvpView() == null) {
                return;
            }
            // On null the screen gets onFollowChanged rather than an error callback.
            if (list != null) {
                ((GameReportActivity)getMvpView()).onDubGroupsLoaded(list);
            } else {
                ((GameReportActivity)getMvpView()).onFollowChanged();
            }
        }
    });
}


    /**
     * 加载徽章列表
     */
    public void loadBadges(String gindex){

        Observable.just("").map(new Func1<Object, GameSynopsisBadge>() {
            @Override
            public GameSynopsisBadge call(Object s) {
                return queryBadges((String) s);
            }

            public GameSynopsisBadge queryBadges(String s){
                if (dataSource != null) {
                    return dataSource.fetchGameBadges(gindex);
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleBadge((GameSynopsisBadge) o);
            }

            public void handleBadge(GameSynopsisBadge badge){
            if (isOnDestroy || getMvpView() == null) {
                return;
            }
            // There are three outcomes: a null badge or null list shows network_abnormal, an empty
            // list shows no_more_data, and a list with, say, 3 badges goes to onBadgeLoaded.
            if(badge!=null && badge.badgeList != null){

                if(badge.badgeList.size() != 0)
                    ((GameReportActivity)getMvpView()).onBadgeLoaded(badge);
                else
                    ((GameReportActivity)getMvpView()).onBadgeFailed( ResourceHelper.getString2(R.string.no_more_data) );
            } else {
                ((GameReportActivity)getMvpView()).onBadgeFailed( ResourceHelper.getString2(R.string.network_abnormal) );
            }
        }
    });
}
}
