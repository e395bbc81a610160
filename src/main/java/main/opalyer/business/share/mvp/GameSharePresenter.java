/*
 * Schedules the three GameShareApi calls on an IO thread and reports results to a GameShareView on
 * the Android main thread. Each load method emits its action name through Observable.just as a
 * trigger, maps it to the blocking call, and delivers only when the presenter is not destroyed, a
 * view is attached and the result is not null. The presenter extends the raw BasePresenter, so
 * getMvpView() is cast to GameShareView before the share-specific callbacks are called.
 */
package main.opalyer.business.share.mvp;

import android.text.TextUtils;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.share.data.ShareFlowerInfo;
import main.opalyer.business.share.data.ShareRewardResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GameSharePresenter extends BasePresenter {
    /**
     * Set once in the constructor; the null checks in the map steps guard it.
     */
    private GameShareApi gameShareApi;

    public GameSharePresenter() {
        this.gameShareApi = new GameShareApiImpl();
    }

    /**分享游戏
     * @param gindex 游戏Id
     * @param shareChannel 分享渠道
     * @param shareMsgId 分享消息id
     */
    public void shareGame(final String gindex, final String shareChannel, final String shareMsgId){
        // The emitted action name is not used by the request; it only starts the chain.
        Observable.just("share_game")
                .map(new Func1<Object, DResult>() {
                    @Override
                    public DResult call(Object o) {
                        return requestShareGame((String) o);
                    }

                    private DResult requestShareGame(String o) {
                        if (gameShareApi != null) {
                            return gameShareApi.shareGame(gindex,shareChannel,shareMsgId);
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(final DResult dResult) {
                        deliverShareGame(dResult);
                    }

                    private void deliverShareGame(DResult dResult) {
                        // A successful DResult calls onShareGameSuccess; otherwise the server
                        // message is shown through showMsg only when non-empty, so a failure
                        // without a message, or a null result, gives no feedback.
                        if (!isOnDestroy && getMvpView() != null && dResult != null) {
                            if (dResult.isSuccess()){
                                ((GameShareView)getMvpView()).onShareGameSuccess();
                            }else if(!TextUtils.isEmpty(dResult.getMsg())){
                                getMvpView().showMsg(dResult.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 获取游戏分享奖励的详情
     */
    public void loadShareAwardConf(final String gindex){
        Observable.just("share_award_conf")
                .map(new Func1<Object, ShareFlowerInfo>() {
                    @Override
                    public ShareFlowerInfo call(Object o) {
                        // The cast holds because the only emitted value is the action-name string.
                        return requestShareAwardConf((String)o);
                    }

                    private ShareFlowerInfo requestShareAwardConf(String s) {
                        ShareFlowerInfo shareFlowerInfo = null;
                        if (gameShareApi != null) {
                            shareFlowerInfo = gameShareApi.getShareAwardConf(gindex);
                        }
                        return shareFlowerInfo;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShareFlowerInfo>() {
                    @Override
                    public void call(final ShareFlowerInfo shareFlowerInfo) {
                        deliverShareAwardConf(shareFlowerInfo);

                    }

                    private void deliverShareAwardConf(ShareFlowerInfo shareFlowerInfo) {
                        // A null configuration is not delivered, so the view is never told this
                        // load failed.
                        if (!isOnDestroy && getMvpView() != null && shareFlowerInfo != null) {
                            ((GameShareView)getMvpView()).showShareAwardConf(shareFlowerInfo);
                        }
                    }
                });
    }

    /**
     * 获取所有分享奖励信息
     */
    public void loadAllShareAwardConf(){
        Observable.just("all_share_award_conf")
                .map(new Func1<Object, ShareRewardResponse>() {
                    @Override
                    public ShareRewardResponse call(Object o) {
                        return requestAllShareAwardConf((String)o);
                    }

                    private ShareRewardResponse requestAllShareAwardConf(String s) {
                        ShareRewardResponse shareRewardResponse = null;
                        if (gameShareApi != null){
                            // Returns null when the request fails or its DResult is unsuccessful.
                            shareRewardResponse = gameShareApi.getAllShareAwardConf();
                        }
                        return shareRewardResponse;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShareRewardResponse>() {
                    @Override
                    public void call(final ShareRewardResponse shareRewardResponse) {
                        deliverAllShareAwardConf(shareRewardResponse);
                    }

                    private void deliverAllShareAwardConf(ShareRewardResponse shareRewardResponse) {
                        // Same delivery rule as the other loads: null results and detached or
                        // destroyed views are skipped.
                        if (shareRewardResponse != null && !isOnDestroy && getMvpView() != null) {
                            ((GameShareView)getMvpView()).showAllShareAwardConf(shareRewardResponse);
                        }
                    }
                });
    }
}
