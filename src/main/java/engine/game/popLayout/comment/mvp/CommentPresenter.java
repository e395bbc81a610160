/*
 * Runs each comment request on the RxJava io scheduler and delivers the outcome to the attached
 * CommentView on the Android main thread. postComment reports success, a server error message or a
 * missing result; after a success the activity calls loadFlowerInfo, whose outcome selects
 * onFlowerInfo or onCommentFailed. Results are discarded once the view is detached or the
 * isOnDestroy flag is set.
 */
package engine.game.popLayout.comment.mvp;

import com.google.gson.Gson;
import com.dalveto.R;

import engine.game.popLayout.comment.fragment.flower.FlowerCount;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.gamedetail.sendcomment.data.SendCommentBean;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;

public class CommentPresenter extends BasePresenter {

    /**
     * Created with the presenter and shared by both requests.
     */
    private CommentApi api = new CommentApiImpl();

    public void postComment(final int gindex, final String parentCid, final String content, final String deviceType) {
        // The emitted value is only a trigger; map performs the blocking call on the io thread
        // chosen by subscribeOn.
        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return api != null ? api.postComment(gindex, parentCid, content, deviceType) : null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((DResult) o);
                    }

                    private void handleResult(DResult result) {
                        // Skips delivery after the activity has detached or the presenter is
                        // destroyed, since the callbacks touch dialogs and views.
                        if (isOnDestroy || getMvpView() == null) return;
                        if (result == null) {
                            // A null result means the request threw or returned nothing.
                            getMvpView().showMsg(ResourceHelper.getString2(R.string.no_net));
                        } else {
                            if (result.isSuccess()) {
                                Gson gson = new Gson();
                                // Same serialize-and-parse round trip as in CommentApiImpl, here
                                // into the SendCommentBean whose cid the activity stores.
                                SendCommentBean data = gson.fromJson(gson.toJson(result.getData()), SendCommentBean.class);
                                if (data != null) {
                                    data.check();
                                }
                                ((CommentView) getMvpView()).onCommentSent(data);
                            } else {
                                ((CommentView) getMvpView()).onError(result.getMsg());
                            }
                        }
                    }
                });
    }

    public void loadFlowerInfo(final int gindex) {
        Observable.just("game_flower_by_me")
                .map(new Func1() {

                    @Override
                    public Object call(Object o) {
                        return fetchFlowerInfo((String) o);
                    }

                    public FlowerCount fetchFlowerInfo(String action) {
                        // Blocking network call, run on the io thread because of the subscribeOn
                        // below.
                        return api.getFlowerInfo(gindex);
                    }

                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleFlowerInfo((FlowerCount) o);
                    }

                    public void handleFlowerInfo(FlowerCount data) {
                        // A null count is reported as onCommentFailed so the view can still insert
                        // the comment with zero flowers. As in postComment, results arriving after
                        // the view is detached are dropped.
                        if (getMvpView() == null) return;
                        if (data != null) {
                            if (!isOnDestroy) {
                                ((CommentView) getMvpView()).onFlowerInfo(data);
                            }
                        } else {
                            if (!isOnDestroy) {
                                ((CommentView) getMvpView()).onCommentFailed();
                            }
                        }
                    }
                });
    }
}
