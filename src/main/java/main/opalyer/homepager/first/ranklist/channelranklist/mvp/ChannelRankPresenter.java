/*
 * Loads the channel rank data off the main thread and passes it to the attached view.
 * requestChannelRank builds the data on the io scheduler, then switches to the main thread to
 * deliver it.
 */
package main.opalyer.homepager.first.ranklist.channelranklist.mvp;

import rx.functions.Action1;
import rx.functions.Func1;

import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.homepager.first.ranklist.channelranklist.data.ChannelRankData;

public class ChannelRankPresenter extends BasePresenter<ChannelRankView> {

    private ChannelRankModel model = new ChannelRankModel();

    public void requestChannelRank() {
        // The map ignores the emitted string; it only starts the chain.
        rx.Observable.just("get_channel_summary").map(new Func1<String, ChannelRankData>() {
            @Override
            public ChannelRankData call(String s) {
                // artificial delay before delivering the data
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Stays null if model or buildData gives null, and the view then receives null;
                // check runs only on a non-null result.
                ChannelRankData data = null;
                if (model != null) {
                    data = model.buildData();
                    if (data != null) {
                        data.check();
                    }
                }
                return data;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<ChannelRankData>() {
            @Override
            public void call(ChannelRankData data) {
                // Runs on the main thread after the wait, so a presenter destroyed or detached
                // during those 3000 ms delivers nothing.
                if (!isOnDestroy() && getMvpView() != null) {
                    getMvpView().showRankList(data);
                }
            }
        });
    }

    @Override
    public boolean isOnDestroy() {
        return super.isOnDestroy();
    }
}
