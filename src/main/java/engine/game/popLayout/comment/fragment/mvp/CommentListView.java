/*
 * Callbacks the presenter uses to hand a page of comments, or a failure, back to the list screen.
 */
package engine.game.popLayout.comment.fragment.mvp;

import java.util.List;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.gamedetail.comment.data.CommentBean;

public interface CommentListView extends LoadingView {

    public void showComments(List<CommentBean> comments);

    public void showNetworkError();
}
