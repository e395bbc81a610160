/*
 * View contract for the badge screen that adds nothing to LoadingView.
 */
package main.opalyer.business.friendly.mybadge.presenter;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface BadgeView extends LoadingView {
}
