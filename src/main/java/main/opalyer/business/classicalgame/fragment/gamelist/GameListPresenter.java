/*
 * Loads one page of a level's games off the main thread and reports the outcome to the attached
 * view.
 */
package main.opalyer.business.classicalgame.fragment.gamelist;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.classicalgame.data.ClassicalGameConstant;
import main.opalyer.business.classicalgame.fragment.data.DClassicalGame;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GameListPresenter extends BasePresenter {

    private GameListSource gameListSource;

    public GameListPresenter() {

        this.gameListSource=new NetGameListSource();
    }

    public void loadGameList(final int page,final int levelId){

        // The emitted action string only starts the chain and is ignored by map; the source call
        // runs on the io scheduler and its result is delivered on the main thread.
        Observable.just(ClassicalGameConstant.ACTION_GET_CLASSIC_GAMELIST_BYLEVEL)
                .map(new Func1<String, DClassicalGame>() {
                    @Override
                    public DClassicalGame call(String s) {
                        return gameListSource!=null ? gameListSource.requestGameList(page,levelId) :null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DClassicalGame>() {
                    @Override
                    public void call(DClassicalGame classicalGame) {

                        // A null result, from a failed request or a missing source, becomes the
                        // net_error message through showMsg. Nothing is delivered once isOnDestroy
                        // is set, and the attached view must implement GameListView for the cast
                        // to work.
                        if(classicalGame!=null){

                            if(!isOnDestroy)
                                ((GameListView) getMvpView()).showGameList(classicalGame);
                        }
                        else {

                            if(!isOnDestroy)
                                getMvpView().showMsg(ResourceHelper.getString(R.string.net_error));
                        }
                    }
                });
    }
}
