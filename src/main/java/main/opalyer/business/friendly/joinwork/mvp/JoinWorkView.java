/*
 * Marker interface for the join-work screen that adds nothing to LoadingView.
 */
package main.opalyer.business.friendly.joinwork.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface JoinWorkView extends LoadingView {
}
