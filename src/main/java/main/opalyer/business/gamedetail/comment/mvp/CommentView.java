/*
 * Callbacks that CommentPresenter calls on the main thread, only while it is not destroyed and a
 * view is attached; success and failure of each request go to separate methods.
 */
package main.opalyer.business.gamedetail.comment.mvp;

import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;

/**
 * 评论页面的UI接口
 * 负责数据回调
 */
public interface CommentView extends LoadingView {

    void showComments(List<CommentBean> responseData);

    void showCommentError(String errorText);

    /**
     * Receives the positive status returned by the blacklist request.
     */
    void onBlacklistSuccess(int count);

    void onCommentDeleted();

    void onPraiseSuccess();

    void showPraiseError(String msg);

    void showFineCommentTypes(FineCommentTypeData data);

    void onFineTypesEmpty();

    void showPraiseResult(DResult responseData, int position);
}
