/*
 * Drives the liveness screen: each public load or submit method starts one request through
 * LivenessRepository and hands the outcome to the attached LivenessPager. Every request follows
 * the same path: a dummy emission is mapped to a repository call on an RxJava IO thread, and the
 * result is observed on the Android main thread. Callbacks check the inherited isOnDestroy flag
 * and the current pager before touching the UI, so results that arrive after detachView are
 * dropped. Some callbacks turn a null result into a network-error message, while others pass null
 * straight to the pager to handle.
 */
package main.opalyer.business.liveness.mvp;

import android.text.TextUtils;

import com.dalveto.R;

import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.liveness.LivenessPager;
import main.opalyer.business.liveness.data.ExchangeRecordInfo;
import main.opalyer.business.liveness.data.LivenessConfig;
import main.opalyer.business.liveness.data.LivenessReward;
import main.opalyer.business.liveness.data.LivenessTaskBean;
import main.opalyer.business.liveness.data.LivenessValueBean;
import main.opalyer.business.liveness.data.OrangeBean;
import main.opalyer.business.liveness.data.SignInfoBean;
import main.opalyer.business.liveness.data.SignInfoGameList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LivenessPresenter extends BasePresenter {
    /**
     * One repository serves every request from this presenter; it keeps no state of its own, so
     * the background calls can share it.
     */
    private LivenessRepository repository=new LivenessRepository();
    /**
     * The view is cast to LivenessPager, so attaching any other LoadingView throws
     * ClassCastException. Both attach paths end in the base attachView.
     */
    @Override
    public void attachView(LoadingView view) {
        bindPager((LivenessPager) view);
    }

    /**
     * Returns the same object as getPager(), so base-class code and this class see the one
     * attached pager.
     */
    @Override
    public LoadingView getMvpView() {
        return getPager();
    }

    public void bindPager(LivenessPager pager) {
        super.attachView(pager);
    }

    /**
     * The flag is raised after the base detach, and every pending callback checks it, so late
     * network results never reach a detached pager.
     */
    @Override
    public void detachView() {
        super.detachView();
        isOnDestroy=true;
    }

    public LivenessPager getPager(){
        return (LivenessPager) super.getMvpView();
    }

    /**
     * Fetches the task list and shows it, or shows the network-error message when the repository
     * returns null for any failure.
     */
    public void loadTaskList(){

        // just("") only supplies one item so that map() can run the blocking repository call on
        // the IO scheduler chosen below; the string itself is ignored.
        Observable.just("")
                .map(new Func1<String, List<LivenessTaskBean>>() {
                    @Override
                    public List<LivenessTaskBean> call(String s) {

                        // Any null here, from a missing repository or a failed request, takes the
                        // network-error branch in the subscriber.
                        return repository!=null?repository.getTaskList():null;
                    }
                })
                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<LivenessTaskBean>>() {
                    @Override
                    public void call(List<LivenessTaskBean> taskResultBean) {
                        // Both checks are needed: the flag covers a detached presenter, and the
                        // null check covers a pager that was never attached or has been cleared.
                        if(!isOnDestroy&& getPager()!=null){
                            if(taskResultBean!=null){
                                getPager().showTasks(taskResultBean);
                            }else{
                                // A null result cannot tell a server refusal from a lost
                                // connection, so both get the generic network message.
                                getPager().showMsg(ResourceHelper.getString2(R.string.network_abnormal));
                            }
                        }

                    }
                });
    }

    /**
     * Claims the reward for taskType. The repository gives three outcomes: a filled bean
     * (claimed), a bean with only errorMsg set (server refused), or null (request failed).
     */
    public void loadReward(int taskType){

        Observable.just("")
                .map(new Func1<String, LivenessReward>() {
                    @Override
                    public LivenessReward call(String s) {

                        return repository!=null?repository.fetchReward(taskType):null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LivenessReward>() {
                    @Override
                    public void call(LivenessReward resultBean) {
                        // The UI callbacks are wrapped so that an exception in the pager is
                        // printed instead of escaping the subscriber on the main thread.
                        try {
                            if(!isOnDestroy&& getPager()!=null){
                                if(resultBean!=null){
                                    // An empty errorMsg means the repository parsed a successful
                                    // response, so the bean holds the reward data.
                                    if(TextUtils.isEmpty(resultBean.errorMsg)){
                                        getPager().onRewardClaimed(resultBean);
                                    }else{
                                        getPager().showMsg(resultBean.errorMsg);
                                        // After a refused claim the pager is told to refresh its
                                        // follow-dependent state, in addition to showing the
                                        // server's message.
                                        getPager().onFollowChanged();
                                    }
                                }else{
                                    getPager().showMsg(ResourceHelper.getString2(R.string.network_abnormal));
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Loads the user's liveness values; a null result shows the network-error message.
     */
    public void loadValues(){

        Observable.just("")
                .map(new Func1<String, LivenessValueBean>() {
                    @Override
                    public LivenessValueBean call(String s) {
                        return repository!=null?repository.fetchValues():null;
                    }
                })
                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LivenessValueBean>() {
                    @Override
                    public void call(LivenessValueBean bean) {
                        if(!isOnDestroy&& getPager()!=null){
                            if(bean!=null){
                                getPager().showValue(bean);
                            }else{
                                getPager().showMsg(ResourceHelper.getString2(R.string.network_abnormal));
                            }
                        }

                    }
                });
    }
    /**
     * Loads the liveness configuration; a null result shows the network-error message.
     */
    public void loadConfig(){

        Observable.just("")
                .map(new Func1<String, LivenessConfig>() {
                    @Override
                    public LivenessConfig call(String s) {
                        return repository!=null?repository.fetchConfig():null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LivenessConfig>() {
                    @Override
                    public void call(LivenessConfig config) {
                        if(!isOnDestroy&& getPager()!=null){
                            if(config!=null){
                                getPager().showConfig(config);
                            }else{
                                getPager().showMsg(ResourceHelper.getString2(R.string.network_abnormal));
                            }
                        }

                    }
                });
    }

    /**
     * Loads the orange count; unlike the other loads, a failed request is ignored with no message,
     * leaving the current display unchanged.
     */
    public void loadOrangeCount(){

        Observable.just("")
                .map(new Func1<String, OrangeBean>() {
                    @Override
                    public OrangeBean call(String s) {
                        return repository!=null?repository.fetchOrangeCount():null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrangeBean>() {
                    @Override
                    public void call(OrangeBean bean) {
                        if(!isOnDestroy&& getPager()!=null){
                            if(bean!=null){
                                getPager().showOrange(bean);
                            }
                        }

                    }
                });
    }

    /**
     * Loads sign-in info; clickRefresh is not used here and is forwarded unchanged with the
     * result.
     */
    public void loadSignInfo(boolean clickRefresh){

        Observable.just("")
                .map(new Func1<String, SignInfoBean>() {
                    @Override
                    public SignInfoBean call(String s) {
                        return repository!=null?repository.fetchSignInfo():null;
                    }
                })
                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SignInfoBean>() {
                    @Override
                    public void call(SignInfoBean bean) {
                        if(!isOnDestroy&& getPager()!=null){
                                // The bean may be null after a failed request, so showSignInfo
                                // must handle null itself.
                                getPager().showSignInfo(bean,clickRefresh);
                        }

                    }
                });
    }

    /**
     * Loads the sign-in reward game list; clickRefresh is forwarded unchanged, and a null list on
     * failure is passed through as well.
     */
    public void loadSignGameList(boolean clickRefresh){

        Observable.just("")
                .map(new Func1<String, SignInfoGameList>() {
                    @Override
                    public SignInfoGameList call(String s) {
                        return repository!=null?repository.fetchSignGameList():null;
                    }
                })
                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SignInfoGameList>() {
                    @Override
                    public void call(SignInfoGameList list) {
                        if(!isOnDestroy&& getPager()!=null){
                            getPager().showGameList(list,clickRefresh);
                        }

                    }
                });
    }

    /**
     * Performs the sign-in and passes the raw DResult, or null on failure, to the pager, which
     * must read the status itself.
     */
    public void loadSignIn(){

        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        return repository!=null?repository.signIn():null;
                    }
                })
                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult resultBean) {
                        if(!isOnDestroy&& getPager()!=null){
                            getPager().onSignInResult(resultBean);
                        }

                    }
                });
    }

    /**
     * Submits a limited-time game claim with the four values passed through unchanged to the
     * repository; the raw DResult, or null on failure, goes to onFreeResult.
     */
    public void submitLimitGame(int gameIndex,int mark,int integral,int limitTime){

        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        return repository!=null?repository.limitSignInGame(gameIndex,mark,integral,limitTime):null;
                    }
                })
                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult resultBean) {
                        if(!isOnDestroy&& getPager()!=null){
                            getPager().onFreeResult(resultBean);
                        }

                    }
                });
    }

    /**
     * Loads one page of exchange records; page goes to the repository, clickRefresh goes to the
     * pager, and a null result on failure is passed through.
     */
    public void loadExchangeRecord(int page,boolean clickRefresh){

        Observable.just("")
                .map(new Func1<String, ExchangeRecordInfo>() {
                    @Override
                    public ExchangeRecordInfo call(String s) {
                        return repository!=null?repository.fetchExchangeRecord(page):null;
                    }
                })
                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ExchangeRecordInfo>() {
                    @Override
                    public void call(ExchangeRecordInfo info) {
                        if(!isOnDestroy&& getPager()!=null){
                            getPager().showExchangeRecords(info,clickRefresh);
                        }

                    }
                });
    }
}
