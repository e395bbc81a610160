/*
 * Runs each PlayGameFragment request off the main thread. Every load starts from
 * Observable.just(""), calls the blocking PlayGameApi method on the io scheduler, and delivers the
 * result on the Android main thread. Results are dropped once detachView has set isOnDestroy or no
 * view is attached, so a detached presenter stays silent and the fragment creates a new one to
 * start over. For a page, the chain runs loadGames, then loadGameActions through onGamesLoaded,
 * then loadGameBadges through refreshBadges, and ends in updateGames.
 */
package main.opalyer.business.friendly.palygame.mvp;

import com.dalveto.R;

import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.friendly.palygame.PlayGameFragment;
import main.opalyer.business.friendly.palygame.data.PlayGameBean;
import main.opalyer.business.friendly.palygame.data.TotalRunTimeBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PlayGamePresenter extends BasePresenter {
    private PlayGameApi api = new PlayGameApi();

    /**
     * Accepts only a PlayGameFragment; any other LoadingView fails the cast.
     */
    @Override
    public void attachView(LoadingView view) {
        attachFragment((PlayGameFragment) view);
    }

    @Override
    public LoadingView getMvpView() {
        return getFragmentView();
    }

    public void attachFragment(PlayGameFragment fragment) {
        super.attachView(fragment);
    }

    @Override
    public void detachView() {
        super.detachView();
        isOnDestroy = true;
    }

    public PlayGameFragment getFragmentView() {
        return (PlayGameFragment) super.getMvpView();
    }

    /**
     * A null bean, from any failure, leads to showError with the network-error text; a non-null
     * bean goes to showTotalRunTime.
     */
    public void loadRunTime(final String userId) {
        // The emitted empty string only triggers the map; userId comes from the enclosing
        // parameter.
        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object str) {
                        return queryRunTime((String) str);
                    }

                    //查询运行时间
                    public TotalRunTimeBean queryRunTime(String str) {
                        TotalRunTimeBean data = null;
                        if (api != null) {
                            data = api.fetchRunTime(userId);
                        }
                        return data;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object data) {
                        showRunTime((TotalRunTimeBean) data);
                    }

                    //显示时间
                    public void showRunTime(TotalRunTimeBean bean) {
                        // Checked on the main thread after the request has finished, since the
                        // fragment may have detached in the meantime.
                        if (isOnDestroy || getFragmentView() == null) return;
                        if (bean != null) {
                            getFragmentView().showTotalRunTime(bean);
                        } else {
                            getFragmentView().showError(ResourceHelper.getStringRes(getFragmentView().getActivity(), R.string.network_abnormal));
                        }

                    }
                });
    }

    /**
     * A null list, which fetchGames returns only on failure, goes to showToast with the
     * network-error text so the fragment can retry. Any other list, even an empty one, goes to
     * onGamesLoaded.
     */
    public void loadGames(final int pageIndex, final String userId, final String type) {
        Observable.just("")
                .map(new Func1<String, List<PlayGameBean>>() {
                    @Override
                    public List<PlayGameBean> call(String str) {
                        return queryGames(str);
                    }

                    //查询adapter数据
                    public List<PlayGameBean> queryGames(String str) {
                        List<PlayGameBean> data = null;
                        if (api != null) {
                            data = api.fetchGames(pageIndex, userId, type);
                        }
                        return data;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object listData) {
                        showGames((List<PlayGameBean>) listData);
                    }

                    //显示adapter数据
                    public void showGames(List<PlayGameBean> list) {
                        if (isOnDestroy || getFragmentView() == null) return;
                        if (list != null) {
                            getFragmentView().onGamesLoaded(list);
                        } else {
                            getFragmentView().showToast(ResourceHelper.getStringRes(getFragmentView().getActivity(), R.string.network_abnormal));
                        }

                    }
                });

    }

    /**
     * Always forwards the passed list, with actions filled in when the request succeeds, so a
     * failed actions request still lets the page go on to the badge step.
     */
    public void loadGameActions(final String userId, final String gindexs, final List<PlayGameBean> list) {
        Observable.just("")
                .map(new Func1<String, List<PlayGameBean>>() {
                    @Override
                    public List<PlayGameBean> call(String str) {
                        return queryGameActions(str);
                    }

                    //查询recyclerview数据
                    public List<PlayGameBean> queryGameActions(String str) {
                        List<PlayGameBean> data = list;
                        if (api != null) {
                            data = api.fetchGameActions(userId, gindexs, list);
                        }
                        return data;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object listData) {
                        showGameActions((List<PlayGameBean>) listData);
                    }

                    public void showGameActions(List<PlayGameBean> list) {
                        if (isOnDestroy || getFragmentView() == null) return;
                        getFragmentView().refreshBadges(list);
                    }
                });
    }

    /**
     * Like loadGameActions, it always forwards the passed list, now with any fetched badges
     * attached, to updateGames, which adds the rows to the adapter.
     */
    public void loadGameBadges(final String userId, final String gindexs, final List<PlayGameBean> list) {
        Observable.just("")
                .map(new Func1<String, List<PlayGameBean>>() {
                    @Override
                    public List<PlayGameBean> call(String str) {
                        return queryGameBadges(str);
                    }

                    //查询游戏badges
                    public List<PlayGameBean> queryGameBadges(String str) {
                        List<PlayGameBean> data = list;
                        if (api != null) {
                            data = api.fetchGameBadges(userId, gindexs, list);
                        }
                        return data;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object listData) {
                        showGameBadges((List<PlayGameBean>) listData);
                    }

                    //显示数据
                    public void showGameBadges(List<PlayGameBean> list) {
                        // This check keeps a page from the old sort order out of the list after
                        // switchSort.
                        if (isOnDestroy || getFragmentView() == null) return;
                        getFragmentView().updateGames(list);
                    }
                });

    }
}
