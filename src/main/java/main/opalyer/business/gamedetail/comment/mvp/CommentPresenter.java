/*
 * Connects CommentView to CommentApi: each load or action method runs one blocking CommentApi call
 * on the RxJava io scheduler and delivers the result on the Android main thread. Every subscriber
 * first checks that detachView has not set isOnDestroy and that a view is still attached, so
 * responses arriving after the screen is gone are dropped. A missing result shows the
 * network_abnormal string, except for fine-comment types, which call onFineTypesEmpty. A server
 * failure shows the server's message, and a success calls a dedicated view method. setCommentType
 * must run before loadComments to request fine comments.
 */
package main.opalyer.business.gamedetail.comment.mvp;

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

/**
 * 评论页面的展示层，负责展示数据、粘连每个业务API的调用
 */
public class CommentPresenter extends BasePresenter {

    /**
     * 0 requests ordinary comments and any other value fine comments; loadComments reads it on the
     * io thread when the request runs, not when it is scheduled.
     */
    private int commentType = 0;
    /**
     * Created once per presenter and shared by all requests; CommentApi keeps no fields of its
     * own.
     */
    private CommentApi api = new CommentApi();

    /**
     * Because of this cast, attaching a view that is not a CommentView throws ClassCastException.
     */
    @Override
    public void attachView(LoadingView view) {
        bindView((CommentView) view);
    }

    @Override
    public LoadingView getMvpView() {
        return getView();
    }

    /**
     * getMvpView and getView both return the base class's view; getView only adds the cast.
     */
    public CommentView getView() {
        return (CommentView) super.getMvpView();
    }

    /**
     * Routes to the base attachView, so the typed and untyped attach paths store the same view.
     */
    public void bindView(CommentView view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Set after the base detach; nothing in this class resets it, so results arriving after
        // detach are ignored even if a view is attached again.
        isOnDestroy = true;
    }

    /**
     * 设置评论类型
     * 0=普通评论，其他=精评
     *
     * @param type 评论类型
     */
    public void setCommentType(int type) {
        this.commentType = type;
    }

    /**
     * 加载评论数据列表
     *
     * @param gindex 游戏ID
     * @param page 页码
     * @param limit 每页数量
     * @param type 排序方式
     */
    public void loadComments(final int gindex, final int page, final int limit, final int type) {
        // Observable.just only starts the chain: subscribeOn makes map run the blocking request on
        // io, and observeOn moves the view update to the main thread.
        Observable.just("")
                .map(new Func1<String, List<CommentBean>>() {
                    @Override
                    public List<CommentBean> call(String ignore) {
                        List<CommentBean> result = null;
                        if (null != api) {
                            result = api.getCommentList(commentType, gindex, page, limit, type);
                        }
                        // A null list from a failed request is passed on as null and reported
                        // below as a network error.
                        if (null != result) {
                            return result;
                        } else {
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CommentBean>>() {
                    @Override
                    public void call(List<CommentBean> comments) {
                        if (!isOnDestroy && getView() != null) {
                            if (null != comments) {
                                // An empty but non-null list still goes to showComments, not to
                                // the error path.
                                getView().showComments(comments);
                            } else {
                                getView().showCommentError(ResourceHelper.getString2(R.string.network_abnormal));
                            }
                        }
                    }
                });
    }

    /**
     * 拉黑用户评论
     * @param cid 评论ID
     * @param gindex 游戏ID
     * @param targetUid 目标用户ID
     * @param commentType 评论类型
     * @param typeId 评论类型ID
     */
    public void blacklistComment(final int cid, final int gindex, final int targetUid, final int commentType, final String typeId) {
        Observable.just("")
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String ignore) {
                        // commentType here is the method parameter, which shadows the field set by
                        // setCommentType.
                        return api.addToBlacklist(cid, gindex, targetUid, commentType, typeId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer status) {
                        if (!isOnDestroy && getView() != null) {
                            // Only positive statuses count as success, and the status itself is
                            // handed to onBlacklistSuccess.
                            if (status > 0) {
                                getView().onBlacklistSuccess(status);
                            } else {
                                getView().showMsg(ResourceHelper.getString2(R.string.network_abnormal));
                            }
                        }
                    }
                });
    }

    /**
     * 删除评论
     * @param cid 评论ID
     * @param gindex 游戏ID
     */
    public void deleteComment(final int cid, final int gindex) {
        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String tag) {
                        return api.destroyComment(cid, gindex);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult result) {
                        if (!isOnDestroy && getView() != null) {
                            if (null != result) {
                                // Deletion succeeds only on status 1; any other status shows the
                                // server's own message.
                                if (result.getStatus() == 1) {
                                    getView().onCommentDeleted();
                                } else {
                                    getView().showMsg(result.getMsg());
                                }
                            } else {
                                getView().showMsg(ResourceHelper.getString2(R.string.network_abnormal));
                            }
                        }
                    }
                });
    }

    /**
     * 对评论进行点赞/取消点赞
     *
     * @param cid 评论ID
     * @param gindex 游戏ID
     * @param targetUid 点赞时提交的内容
     * @param isPraise 是否为点赞操作
     */
    public void likeComment(final int cid, final int gindex, final String targetUid, final boolean isPraise) {
        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String ignore) {
                        return api.praiseComment(cid, gindex, targetUid, isPraise);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult dResult) {
                        if (!isOnDestroy && getView() != null) {
                            if (dResult != null) {
                                // Praise uses DResult.isSuccess instead of a status comparison,
                                // and a server failure goes to showPraiseError, not showMsg.
                                if (dResult.isSuccess()) {
                                    getView().onPraiseSuccess();
                                } else {
                                    getView().showPraiseError(dResult.getMsg());
                                }
                            } else {
                                getView().showMsg(ResourceHelper.getString2(R.string.network_abnormal));
                            }
                        }
                    }
                });
    }

    /**
     * 获取精评类型数据列表
     *
     * @param gindex 游戏ID
     */
    public void loadFineCommentTypes(final int gindex) {
        Observable.just("")
                .map(new Func1<String, FineCommentTypeData>() {
                    @Override
                    public FineCommentTypeData call(String tag) {
                        return api.getFineCommentTypes(gindex);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FineCommentTypeData>() {
                    @Override
                    public void call(FineCommentTypeData data) {
                        if (!isOnDestroy && getView() != null) {
                            // A null result, from an exception or an unsuccessful response, is
                            // treated as having no types rather than as a network error.
                            if (data != null) {
                                getView().showFineCommentTypes(data);
                            } else {
                                getView().onFineTypesEmpty();
                            }
                        }
                    }
                });
    }

    /**
     * 请求评论点赞接口
     *
     * @param cid 评论ID
     * @param gindex 游戏ID
     * @param type 传给接口的类型参数
     * @param position 评论位置
     */
    public void loadCommentPraise(final int cid, final int gindex, final int type, final int position) {
        // position is not sent to the server; it is captured only so it can be handed back to
        // showPraiseResult with the response.
        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String ignore) {
                        return api.getCommentPraise(cid, gindex, type);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult result) {
                        if (!isOnDestroy && getView() != null) {
                            if (result != null) {
                                // As in deleteComment, only status 1 counts as success.
                                if (result.getStatus() == 1) {
                                    getView().showPraiseResult(result, position);
                                } else {
                                    getView().showMsg(result.getMsg());
                                }
                            } else {
                                getView().showMsg(ResourceHelper.getString2(R.string.network_abnormal));
                            }
                        }
                    }
                });
    }
}
