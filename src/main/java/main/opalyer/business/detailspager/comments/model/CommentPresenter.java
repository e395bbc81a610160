/*
 * Drives the comment list of a game page. Each public method wraps one CommentModel call in an
 * RxJava Observable that runs the blocking request on the io scheduler and hands the result to the
 * attached CommentView on the main thread. Every delivery first checks isOnDestroy and that a view
 * is still attached, so results arriving after detachView are dropped. A null result, or a status
 * of 0 or below from the blacklist call, is shown as the network_abnormal message, except comment
 * types, which fall back to showEmpty. Server replies that report failure are passed on with the
 * reply's own message.
 */
package main.opalyer.business.detailspager.comments.model;

import com.dalveto.R;

import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CommentPresenter extends BasePresenter {

    /**
     * Passed to fetchComments as its model argument, not as a page number. At 1 it selects the
     * fine comments request, and nothing in this class reassigns it.
     */
    private int page = 1;
    private CommentModel model = new CommentModel();

    /**
     * Casts to CommentView, so attaching any other LoadingView throws ClassCastException.
     */
    @Override
    public void attachView(LoadingView view) {
        attachCommentView((CommentView) view);
    }

    @Override
    public LoadingView getMvpView() {
        return getCommentView();
    }

    public CommentView getCommentView() {
        return (CommentView) super.getMvpView();
    }

    public void attachCommentView(CommentView commentView) {
        super.attachView(commentView);
    }

    /**
     * The flag is set after the base detach. Pending subscribers read it on the main thread and
     * discard their result.
     */
    @Override
    public void detachView() {
        super.detachView();
        this.isOnDestroy = true;
    }

    /**
     * Fetches on Schedulers.io() and observes on the main thread, so the model's blocking call
     * never runs on the UI thread.
     */
    public void loadComments(final int gindex, final int page, final int limit, final int type) {
        // The empty string only triggers the map step once, and its value is ignored. subscribe
        // gets no error action, so the chain relies on the model catching its own exceptions
        // instead of throwing into the stream.
        Observable.just("")
                .map(new Func1<String, List<CommentBean>>() {
                    @Override
                    public List<CommentBean> call(String s) {
                        return fetch(s);
                    }

                    public List<CommentBean> fetch(String s) {
                        List<CommentBean> list = null;
                        if (model != null) {
                            // The page parameter shadows the field here, so
                            // CommentPresenter.this.page is needed to reach the field used as the
                            // model switch.
                            list = model.fetchComments(CommentPresenter.this.page, gindex, page, limit, type);
                            if (list != null) {
                                return list;
                            }
                        }

                        // Null covers both a missing model and a failed fetch, and deliver shows
                        // it as a network error.
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CommentBean>>() {
                    @Override
                    public void call(List<CommentBean> commentBeen) {
                        deliver(commentBeen);
                    }

                    public void deliver(List<CommentBean> commentBeen) {
                        if (!isOnDestroy) {
                            if (getCommentView() != null) {
                                if (commentBeen != null) {
                                    getCommentView().showComments(commentBeen);
                                } else {
                                    getCommentView().showError(ResourceHelper.getString2(R.string.network_abnormal));
                                }
                            }
                        }
                    }
                });
    }

    public void addToBlacklist(final int cid, final int gindex, final int targetUid, final int
            commentType,final String typeId) {

        Observable.just("")
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        return fetch(s);
                    }

                    public Integer fetch(String s) {
                        // The int status boxes into a non-null Integer, so the status > 0 test in
                        // deliver never meets null.
                        return model.addToBlacklist(cid, gindex, targetUid, commentType,typeId);

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer status) {
                        deliver(status);
                    }

                    public void deliver(Integer status) {
                        if (!isOnDestroy) {
                            if (getCommentView() != null) {
                                // Any positive status counts as success and is handed on. A status
                                // of 0 or below, including the 0 the model returns on failure,
                                // shows the network error.
                                if (status > 0) {
                                    getCommentView().onBlacklistSuccess(status);
                                } else {
                                    getCommentView().showMsg(ResourceHelper.getString2(R.string.network_abnormal));
                                }
                            }
                        }
                    }
                });
    }

    public void deleteComment(final int cid, final int gindex) {
        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        return fetch(s);
                    }

                    public DResult fetch(String s) {
                        return model.deleteComment(cid, gindex);

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult dResult) {
                        deliver(dResult);
                    }

                    public void deliver(DResult result) {
                        if (!isOnDestroy) {
                            if (getCommentView() != null) {
                                if (result != null) {
                                    // Success here means status == 1 rather than isSuccess(); any
                                    // other status shows the server's message.
                                    if (result.getStatus() == 1) {
                                        // A successful delete is reported through onFollowChanged.
                                        getCommentView().onFollowChanged();
                                    } else {
                                        getCommentView().showMsg(result.getMsg());
                                    }
                                } else {
                                    getCommentView().showMsg(ResourceHelper.getString2(R.string.network_abnormal));
                                }
                            }
                        }
                    }
                });
    }

    public void praiseComment(final int cid, final int gindex, final String type, final boolean
            isPraise) {

        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        return fetch(s);
                    }

                    public DResult fetch(String s) {
                        return model.praiseComment(cid, gindex, type, isPraise);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult dResult) {
                        deliver(dResult);
                    }

                    public void deliver(DResult result) {
                        if (!isOnDestroy) {
                            if (getCommentView() != null) {
                                if (result != null) {
                                    // Unlike delete and loadPraise, praise success is judged by
                                    // isSuccess(), and a refused praise goes to onCommentFailed
                                    // instead of showMsg.
                                    if (result.isSuccess()) {
                                        getCommentView().onPraiseSuccess();
                                    } else {
                                        getCommentView().onCommentFailed(result.getMsg());
                                    }
                                } else {
                                    getCommentView().showMsg(ResourceHelper.getString2(R.string.network_abnormal));
                                }
                            }
                        }
                    }
                });
    }

    public void loadCommentTypes(final int gindex) {
        Observable.just("")
                .map(new Func1<String, FineCommentTypeData>() {
                    @Override
                    public FineCommentTypeData call(String s) {
                        return fetch(s);
                    }

                    public FineCommentTypeData fetch(String s) {
                        return model.fetchCommentTypes(gindex);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FineCommentTypeData>() {
                    @Override
                    public void call(FineCommentTypeData fineCommentTypeData) {
                        deliver(fineCommentTypeData);
                    }

                    public void deliver(FineCommentTypeData data) {
                        if (!isOnDestroy) {
                            if (getCommentView() != null) {
                                // Null covers a failed request, an unsuccessful reply and
                                // unmappable data alike, and each of them shows the empty state
                                // rather than an error message.
                                if (data != null) {
                                    getCommentView().showCommentTypes(data);
                                } else {
                                    getCommentView().showEmpty();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * position is not sent to the server; it is carried unchanged into showPraiseSuccess along
     * with the result.
     */
    public void loadPraise(final int commentId, final int gindex, final int type, final int
            position) {

        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        return fetch(s);
                    }

                    public DResult fetch(String s) {
                        return model.fetchCommentPraise(commentId, gindex, type);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult dResult) {
                        deliver(dResult);
                    }

                    public void deliver(DResult result) {
                        if (!isOnDestroy) {
                            if (getCommentView() != null) {
                                if (result != null) {
                                    // Status 1 passes the whole result to the view; any other
                                    // status shows its message.
                                    if (result.getStatus() == 1) {
                                        getCommentView().showPraiseSuccess(result, position);
                                    } else {
                                        getCommentView().showMsg(result.getMsg());
                                    }
                                } else {
                                    getCommentView().showMsg(ResourceHelper.getString2(R.string.network_abnormal));
                                }
                            }
                        }
                    }
                });
    }
}
