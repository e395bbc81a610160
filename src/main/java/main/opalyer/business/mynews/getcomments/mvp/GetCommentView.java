/*
 * Callbacks the presenter uses to hand the fragment a page of mentions or report a failed load.
 */
package main.opalyer.business.mynews.getcomments.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.mynews.getcomments.data.DAtData;

/**
 * @Description 评论View
 */

public interface GetCommentView extends LoadingView{

    void showAtList(DAtData atsData);

    void showError();
}
