/*
 * Marker view type for the vote screen, adding nothing beyond LoadingView.
 */
package main.opalyer.business.gamedetail.gamevote.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface VoteView extends LoadingView {

}
