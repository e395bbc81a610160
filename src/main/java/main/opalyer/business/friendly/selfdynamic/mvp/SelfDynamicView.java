/*
 * Marker contract for the personal feed screen, adding nothing to LoadingView.
 */
package main.opalyer.business.friendly.selfdynamic.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface SelfDynamicView extends LoadingView {
}
