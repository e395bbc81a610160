/*
 * Loads related games and related authors for RelatedGameActivity and delivers each result to it.
 * Each load wraps a blocking repository call in an Observable that runs on the io scheduler and is
 * observed on the main thread. A null result becomes a network-error message. Once detachView has
 * marked the presenter destroyed, nothing is shown. attachView casts its view, so it must receive
 * a RelatedGameActivity.
 */
package main.opalyer.business.detailspager.relationgames.relategame.presenter;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.detailspager.relationgames.relategame.RelatedGameActivity;
import main.opalyer.business.detailspager.relationgames.relategame.data.RelatedAuthorList;
import main.opalyer.business.detailspager.relationgames.relategame.data.RelatedGameList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RelatedGamePresenter extends BasePresenter {

    private RelatedGameRepository repository = new RelatedGameRepository();

    @Override
    public void attachView(LoadingView view) {
        attachActivity((RelatedGameActivity)view);
    }

    @Override
    public LoadingView getMvpView() {
        return getGameActivity();
    }

    public void attachActivity(RelatedGameActivity RelatedGameActivity){
        super.attachView(RelatedGameActivity);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Setting the flag after detaching makes any request still in flight drop its result
        // instead of touching the closed screen.
        isOnDestroy = true;
    }

    public RelatedGameActivity getGameActivity(){
        return (RelatedGameActivity) super.getMvpView();
    }

    public void loadRelatedGames(final String gindex, final int page){
        // just("") only starts the chain; the map step ignores its input and does the fetch.
        Observable.just("").map(new Func1() {
            @Override
            public RelatedGameList call(Object o) {
                return repository!=null?repository.fetchRelatedGames(gindex, page):null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                RelatedGameList list = (RelatedGameList) o;
                // Both the flag and a null activity are checked because the result arrives
                // asynchronously, possibly after the screen has gone.
                if(!isOnDestroy){
                    if(getGameActivity() != null){
                        if(list != null)
                            getGameActivity().showGameList(list);
                        else
                            getGameActivity().showError(ResourceHelper.getStringRes(getGameActivity(), R.string.network_abnormal));
                    }
                }
            }
        });
    }

    /**
     * studio and uid are passed through as request parameters. The result goes to showAuthorList,
     * and a failure gets the same error text as a game load.
     */
    public void loadRelatedAuthors(final String gindex, final int page, final int studio, final int uid){
        Observable.just("").map(new Func1() {
            @Override
            public RelatedAuthorList call(Object o) {
                return repository!=null?repository.fetchRelatedAuthors(gindex, page, studio, uid):null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                RelatedAuthorList list = (RelatedAuthorList) o;
                if(!isOnDestroy){
                    if(getGameActivity() != null){
                        if(list != null)
                            getGameActivity().showAuthorList(list);
                        else
                            getGameActivity().showError(ResourceHelper.getStringRes(getGameActivity(), R.string.network_abnormal));
                    }
                }
            }
        });
    }
}
