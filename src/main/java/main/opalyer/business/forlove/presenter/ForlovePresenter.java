/*
 * Connects ForloveView to ForloveModelImpl. Each public load method wraps one model call in an
 * Observable that runs the call on the io scheduler and delivers the result on the Android main
 * thread. The item emitted by Observable.just is ignored; the work happens inside map, which calls
 * the model with the arguments captured by the anonymous class. Each subscriber checks
 * isOnDestroy, which detachView sets, before touching the view, and turns a null or empty result
 * into the view's matching empty, error or message callback.
 */
package main.opalyer.business.forlove.presenter;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.forlove.model.CommentListResult;
import main.opalyer.business.forlove.model.ForLoveMessage;
import main.opalyer.business.forlove.model.NameValueList;
import main.opalyer.business.gamedetail.detail.data.GiftConfig;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ForlovePresenter extends BasePresenter {
    /**
     * Created once per presenter; every load method goes through this one instance.
     */
    private ForloveModel model =new ForloveModelImpl();

    /**
     * Casts to ForloveView, so passing any other LoadingView throws ClassCastException before
     * binding.
     */
    @Override
    public void attachView(LoadingView mvpView) {
          bindView((ForloveView)(mvpView));
    }

    public void bindView(ForloveView forloveView){
         super.attachView(forloveView);
    }
    @Override
    public void detachView() {
        super.detachView();
        // Set after the base detach, so subscribers whose requests are still running skip their
        // view updates.
        isOnDestroy=true;
    }

    /**
     * Loads character details off the main thread. A null result, from an empty body or a failed
     * request, shows the load error.
     */
    public void loadCharacter(final String characterId){
        Observable.just("").map(new Func1<String, NameValueList>() {
            @Override
            public NameValueList call(String s) {
                return queryCharacter(s);
            }

            public NameValueList queryCharacter(String input){
                NameValueList result=null;
                try{
                    if(model!=null){
                        result=model.loadCharacter(characterId);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return result;
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NameValueList>() {
                    @Override
                    public void call(NameValueList nameValueList) {
                        showCharacter(nameValueList);
                    }
                    public void showCharacter(NameValueList nameValueList){
                        try{
                            // Results that arrive after detachView are dropped.
                            if(!isOnDestroy){
                                if(nameValueList!=null){
                                    ((ForloveView)getMvpView()).showCharacter(nameValueList);
                                }else{
                                    ((ForloveView)getMvpView()).showLoadError();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * No network request is made here; the model builds the config, so the io hop only moves the
     * resource lookups off the main thread.
     */
    public void loadGiftConfig(){
        Observable.just("").map(new Func1<String, GiftConfig>() {
            @Override
            public GiftConfig call(String s) {
                return queryGiftConfig(s);
            }
            public GiftConfig queryGiftConfig(String s){
                return model!=null?model.loadGiftConfig():null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GiftConfig>() {
            @Override
            public void call(GiftConfig giftConfig) {
                showGiftConfig(giftConfig);
            }
            public void showGiftConfig(GiftConfig giftConfig){
                // Returns before any view call once detached or when no view is attached.
                if(isOnDestroy||getMvpView()==null){
                    return;
                }
                try{
                    if(giftConfig!=null){
                        ((ForloveView)getMvpView()).showGiftConfig(giftConfig);
                    }else{
                        ((ForloveView)getMvpView()).showGiftError();
                    }
                }catch (Exception e){
                    // An exception thrown by showGiftConfig falls back to the error state.
                    e.printStackTrace();
                    ((ForloveView)getMvpView()).showGiftError();
                }
            }
        });
    }

    public void loadWeeklyRanking(final String characterId,final String gindex){
        Observable.just("").map(new Func1<String, CommentListResult>() {
            @Override
            public CommentListResult call(String s) {
                return queryWeekly(s);
            }

            public CommentListResult queryWeekly(String input){
                return model!=null?model.loadWeeklyRanking(characterId,gindex):null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CommentListResult>() {
            @Override
            public void call(CommentListResult commentListResult) {
                showWeekly(commentListResult);
            }
            public void showWeekly(CommentListResult result){
                try{
                    if(!isOnDestroy&&getMvpView()!=null){
                        // Anything but a non-empty list, including a null result or null data,
                        // shows the weekly empty state; an exception while showing does the same.
                        if(result!=null&&result.getData()!=null&&result.getData().size()!=0){
                            ((ForloveView)getMvpView()).showWeeklyRanking(result.getData());
                        }else{
                            ((ForloveView)getMvpView()).showWeeklyEmpty();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ((ForloveView)getMvpView()).showWeeklyEmpty();
                }
            }
        });
    }

    /**
     * Mirrors loadWeeklyRanking, using the total-ranking model call and view methods.
     */
    public void loadTotalRanking(final String characterId,final String gindex){
        Observable.just("").map(new Func1<String, CommentListResult>() {
            @Override
            public CommentListResult call(String s) {
                return queryTotal(s);
            }

            public CommentListResult queryTotal(String input){
                return model!=null?model.loadTotalRanking(characterId,gindex):null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CommentListResult>() {
            @Override
            public void call(CommentListResult commentListResult) {
                showTotal(commentListResult);
            }
            public void showTotal(CommentListResult result){
                try{
                    if(!isOnDestroy&&getMvpView()!=null){
                        if(result!=null&&result.getData()!=null&&result.getData().size()!=0){
                            ((ForloveView)getMvpView()).showTotalRanking(result.getData());
                        }else{
                            ((ForloveView)getMvpView()).showTotalEmpty();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ((ForloveView)getMvpView()).showTotalEmpty();
                }
            }
        });
    }

    /**
     * Submits a vote and reports the outcome. retCode "1" passes the message, voteNum and voteType
     * to showVoteResult. Any other code shows the server's message, and a null message shows the
     * network_abnormal string.
     */
    public void submitVote(final String characterId,final int voteType,final int voteNum,final String comment ,final String gindex){
        Observable.just("").map(new Func1<String, ForLoveMessage>() {
            @Override
            public ForLoveMessage call(String s) {
                return querySubmit(s);
            }
            public ForLoveMessage querySubmit(String s){
                return model!=null?model.submitVote(characterId,voteType,voteNum,comment,gindex):null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ForLoveMessage>() {
            @Override
            public void call(ForLoveMessage forLoveMessage) {
                showSubmit(forLoveMessage);
            }
            public void showSubmit(ForLoveMessage result){
                try{
                    if(!isOnDestroy&&getMvpView()!=null){
                        if(result!=null){
                            // equals is called on the retCode itself, so a response without one
                            // throws and is reported through the catch as network_abnormal.
                            if(result.getRetCode().equals("1")){
                                ((ForloveView)getMvpView()).showVoteResult(result,voteNum,voteType);
                            }else{
                                ((ForloveView)getMvpView()).showMessage(result.getMessage());
                            }
                        }else{
                            ((ForloveView)getMvpView()).showMessage(ResourceHelper.getString2(R.string.network_abnormal));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ((ForloveView)getMvpView()).showMessage(ResourceHelper.getString2(R.string.network_abnormal));
                }
            }
        });
    }

    /**
     * Arguments go in the order gindex, then characterId, as the model expects. A null from the
     * model, which includes the case of no matching character, shows the empty card state.
     */
    public void loadCardInfo(final String gindex,final String characterId){
        Observable.just("").map(new Func1<String, BastManInfo>() {
            @Override
            public BastManInfo call(String s) {
                return queryCardInfo(s);
            }
            public BastManInfo queryCardInfo(String s){
                return model!=null?model.loadCardInfo(gindex,characterId):null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BastManInfo>() {
            @Override
            public void call(BastManInfo bastManInfo) {
                showCardInfo(bastManInfo);
            }
            public void showCardInfo(BastManInfo result){
                try{
                    if(!isOnDestroy&&getMvpView()!=null){
                        if(result!=null){
                            ((ForloveView)getMvpView()).showCardInfo(result);
                        }else{
                            ((ForloveView)getMvpView()).showCardEmpty();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ((ForloveView)getMvpView()).showCardEmpty();
                }
            }
        });
    }

    /**
     * Only voteNum and characterId go to the model. voteType and voteCount are captured and passed
     * straight to showVoteTip together with the model's answer.
     */
    public void validateVote(final int voteNum,final int voteType,final int voteCount,final String characterId){
        Observable.just("").map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                return checkVote(s);
            }
            public String checkVote(String input){
                // The answer is an empty string when the vote may go ahead and a tip string
                // otherwise; it is null only when model is null.
                return model!=null?model.checkVoteTicket(voteNum,characterId):null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                showTip(s);
            }
            public void showTip(String tip){
                try{
                    // The tip is forwarded whether empty or not, so the view decides what an empty
                    // tip means.
                    if(!isOnDestroy&&getMvpView()!=null){
                        ((ForloveView)getMvpView()).showVoteTip(tip,voteType,voteCount);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

}
