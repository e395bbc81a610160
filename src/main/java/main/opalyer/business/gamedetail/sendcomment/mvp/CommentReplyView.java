/*
 * Marker view type for the reply screen; it adds nothing to LoadingView.
 */
package main.opalyer.business.gamedetail.sendcomment.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface CommentReplyView extends LoadingView {

}
