/*
 * Callbacks CommentPresenter drives: send success or error, then flower counts or their absence,
 * plus LoadingView's dialog and message methods.
 */
package engine.game.popLayout.comment.mvp;

import engine.game.popLayout.comment.fragment.flower.FlowerCount;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.gamedetail.sendcomment.data.SendCommentBean;

public interface CommentView extends LoadingView {
    void onCommentSent(SendCommentBean data);
    void onError(String msg);

    void onFlowerInfo(FlowerCount data);
    void onCommentFailed();
}
