/*
 * Callbacks for the three actions offered by the comment action dialog.
 */
package main.opalyer.business.gamedetail.listener;

public interface CommentActionListener {
    void onGoToComment();
    void onAddPraise();
    void onNotRemind();
}
