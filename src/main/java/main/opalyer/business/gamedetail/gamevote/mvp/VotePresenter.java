/*
 * Loads a game's vote information off the UI thread and shows it in the bound VoteActivity.
 * loadVoteInfo runs VoteApi.getVoteInfo on Schedulers.io() and switches to the main thread. There
 * it passes a RoleVoteBean to showRoleVote, or shows a network error message for null. detachView
 * sets isOnDestroy, so a reply that arrives after unbinding is dropped.
 */
package main.opalyer.business.gamedetail.gamevote.mvp;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.gamedetail.gamevote.data.RoleVoteBean;
import main.opalyer.business.gamedetail.gamevote.ui.activity.VoteActivity;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VotePresenter extends BasePresenter {


    private VoteApi voteApi = new VoteApi();

    @Override
    public void attachView(LoadingView loadingView) {
        // Only a VoteActivity can be attached; the cast throws for any other view.
        attachActivity((VoteActivity) loadingView);
    }

    @Override
    public LoadingView getMvpView() {
        return getActivity();
    }

    public void attachActivity(VoteActivity viewActivity) {
        super.attachView(viewActivity);
    }

    /**
     * 解绑
     */
    @Override
    public void detachView() {
        super.detachView();
        // Set after the base unbinding so that a pending subscriber in loadVoteInfo ignores late
        // results.
        isOnDestroy = true;
    }


    public VoteActivity getActivity() {
        return (VoteActivity) super.getMvpView();
    }


    /**
     * 加载投票数据
     *
     * @param gindex gindex
     */
    public void loadVoteInfo(final int gindex) {

        // The seed "" is ignored; the fetch runs on Schedulers.io() and the result returns on the
        // main thread.
        Observable.just("").map(new Func1() {
            @Override
            public Object call(Object s) {
                RoleVoteBean roleVoteBean = null;
                if (voteApi != null) {
                    roleVoteBean = voteApi.getVoteInfo(gindex);
                }
                return roleVoteBean;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                // Both checks guard the callback: the destroy flag covers teardown, and the null
                // check covers a view that was never attached.
                if (!isOnDestroy && getActivity() != null) {
                    if (o != null) {
                        getActivity().showRoleVote((RoleVoteBean) o);
                    } else {
                        getActivity().showMsg(ResourceHelper.getStringRes(getActivity(), R.string.network_abnormal));
                    }
                }
            }
        });
    }


}
