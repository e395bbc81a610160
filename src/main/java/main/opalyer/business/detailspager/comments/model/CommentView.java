/*
 * Callbacks that CommentPresenter invokes on the main thread to hand back comment lists, comment
 * types, and praise, delete and blacklist outcomes, plus error, message and empty states. It
 * extends LoadingView so it can be attached through the presenter's base attachView.
 */
package main.opalyer.business.detailspager.comments.model;

import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;

public interface CommentView extends LoadingView {

    void onFollowChanged();

    void onBlacklistSuccess(int status);

    void showError(String msg);

    void showComments(List<CommentBean> comments);

    void showPraiseSuccess(DResult result, int position);

    void showCommentTypes(FineCommentTypeData data);

    void onCommentFailed(String msg);

    void onPraiseSuccess();

    void showEmpty();
}
