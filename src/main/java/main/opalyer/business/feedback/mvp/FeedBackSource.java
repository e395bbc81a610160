/*
 * Abstracts how feedback content is sent, so the presenter works with FeedBackApi through this
 * type.
 */
package main.opalyer.business.feedback.mvp;

import main.opalyer.NetWork.Data.DResult;

public interface FeedBackSource {
    //按action去送反馈
    DResult sendFeedBack(String content);
}
