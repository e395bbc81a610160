/*
 * Two network calls the comment presenter relies on: posting a comment and fetching a game's
 * flower counts.
 */
package engine.game.popLayout.comment.mvp;

import engine.game.popLayout.comment.fragment.flower.FlowerCount;
import main.opalyer.NetWork.Data.DResult;

public interface CommentApi {
    DResult postComment(int gindex, String parentCid, String content, String deviceType);

    FlowerCount getFlowerInfo(int gindex);
}
