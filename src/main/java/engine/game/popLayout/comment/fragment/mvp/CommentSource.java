/*
 * Supplies one page of comments; the presenter treats a null return as a failed fetch.
 */
package engine.game.popLayout.comment.fragment.mvp;

import java.util.List;

import main.opalyer.business.gamedetail.comment.data.CommentBean;

public interface CommentSource {

    public List<CommentBean> fetchComments(int type,int gindex, int page, int limit);
}
