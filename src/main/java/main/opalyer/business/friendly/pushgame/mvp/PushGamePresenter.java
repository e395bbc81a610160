/*
 * Runs the pushed-game requests off the main thread and delivers the results to PushGameFragment.
 * Each call wraps one blocking PushGameApi method in an Observable that is subscribed on the io
 * scheduler and observed on the main thread. Results are dropped once detachView has set
 * isOnDestroy or when no fragment is attached. Otherwise a result goes to the fragment, and a
 * sentinel (a null bean or -999) becomes a network-error message.
 */
package main.opalyer.business.friendly.pushgame.mvp;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.friendly.pushgame.PushGameFragment;
import main.opalyer.business.friendly.pushgame.data.PushGameBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PushGamePresenter extends BasePresenter{

    private PushGameApi api = new PushGameApi();

    @Override
    public void attachView(LoadingView view) {
        // The view must be a PushGameFragment; any other LoadingView throws ClassCastException on
        // this cast.
        attachFragment((PushGameFragment)view);
    }

    @Override
    public LoadingView getMvpView() {
        return getFragment();
    }

    public void attachFragment(PushGameFragment fragment){
        super.attachView(fragment);
    }

    public PushGameFragment getFragment(){
        return (PushGameFragment)super.getMvpView();
    }

    @Override
    public void detachView() {
        super.detachView();

        // Set after detaching so callbacks still in flight see it and skip touching the fragment.
        isOnDestroy = true;
    }

    public void loadGames(final int page,final String uid){

       // The empty string only starts the chain and fetchGames ignores it. subscribeOn moves the
       // map, and so the blocking call, onto the io thread, while observeOn brings the bean back
       // to the main thread.
       Observable.just("").map(new Func1<Object, PushGameBean>() {
            @Override
            public PushGameBean call(Object o) {
               return fetchGames((String) o);
            }

            private PushGameBean fetchGames(String str){
                return api != null ? api.fetchUserGames(page,uid):null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PushGameBean>() {
                    @Override
                    public void call(PushGameBean bean) {
                        showGames(bean);
                    }

                    private void showGames(PushGameBean bean){
                        if (!isOnDestroy && getFragment() != null) {
                            if (bean != null) {
                                getFragment().showGames(bean);
                            }else{
                                // A null bean stands for any failed fetch, since PushGameApi
                                // returns null for both error results and exceptions.
                                getFragment().onRequestFailed(ResourceHelper.getStringRes(getFragment().getActivity(), R.string.network_abnormal));
                            }
                        }
                    }
                });
    }

    /**
     * Same threading and detach guard as loadGames, but carries the integer status from favGame.
     */
    public void toggleFavorite(final boolean isFav,final String gindex){
        Observable.just("").map(new Func1<Object, Integer>() {
            @Override
            public Integer call(Object o) {
               return fetchFavorite((String) o);
            }

            private Integer fetchFavorite(String str){
                return api != null ? api.favGame(isFav,gindex):null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        showFavorite(integer);
                    }

                    private void showFavorite(Integer result){
                        if (!isOnDestroy && getFragment() != null) {
                            // -999 means the request did not get a response
                            if (result != -999) {
                                getFragment().onFavResult(result);
                            } else {
                                getFragment().onFavFailed(ResourceHelper.getStringRes(getFragment().getActivity(), R.string.network_abnormal));
                            }
                        }
                    }
                });
    }

}
