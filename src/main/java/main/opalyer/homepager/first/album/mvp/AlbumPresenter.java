/*
 * Presenter that runs each AlbumModel call on RxJava's io scheduler and delivers the result on the
 * Android main thread. There the attached view is cast to AlbumView and receives the data or
 * showError. A null result means failure, because the remote model returns null on any error.
 * Results that arrive after the presenter has been marked destroyed are dropped through
 * BasePresenter's isOnDestroy flag. The model is always the remote one, created in the
 * constructor.
 */
package main.opalyer.homepager.first.album.mvp;

import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.homepager.first.album.data.DAlbumInfo;
import main.opalyer.homepager.first.album.data.DAlbumTags;

import rx.functions.Action1;
import rx.functions.Func1;

public class AlbumPresenter extends BasePresenter {
    /**
     * Identifies the presenter as a string; this class never reads it.
     */
    private String tag = "AlbumPresenter";
    private AlbumModel model;

    public AlbumPresenter() {
        model = new AlbumRemoteModel();
    }

    @Override
    public void attachView(LoadingView mvpView) {
        super.attachView(mvpView);
    }

    public void loadAlbumInfo(final String pid,final int page){
        // The emitted string only starts the chain: requestAlbumInfo ignores it and uses the
        // captured pid and page.
        rx.Observable.just("get_album_info_by_pid")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return requestAlbumInfo((String)o);
                    }

                    public DAlbumInfo requestAlbumInfo(String s) {
                        // A null model yields null here, which becomes a showError on the main
                        // thread.
                        if (model!=null){
                            return model.getAlbumInfo(pid, page);
                        }
                        return null;
                    }
                }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleAlbumInfo((DAlbumInfo)o);
                    }
                    public void handleAlbumInfo(DAlbumInfo resultModel) {
                        // Skipping delivery after destroy avoids calling a view that is no longer
                        // attached.
                        if (!isOnDestroy){
                            // Null covers every failure in the model, so each failure shows as the
                            // same generic error.
                            if (resultModel!=null){
                                ((AlbumView) getMvpView()).showAlbumInfo(resultModel, pid);
                            }else {
                                ((AlbumView) getMvpView()).showError();
                            }
                        }
                    }
                });
    }

    public void loadAlbumTags(){
        // An empty string is emitted only to run the map step once on the io thread.
        rx.Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return requestAlbumTags((String)o);
                    }

                    public DAlbumTags requestAlbumTags(String s) {
                        if (model!=null){
                            return model.getAlbumTags();
                        }
                        return null;
                    }
                }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleAlbumTags((DAlbumTags)o);
                    }
                    public void handleAlbumTags(DAlbumTags resultModel) {
                        if (!isOnDestroy){
                            if (resultModel!=null){
                                ((AlbumView) getMvpView()).showAlbumTags(resultModel);
                            }else {
                                ((AlbumView) getMvpView()).showError();
                            }
                        }
                    }
                });
    }
}
