/*
 * Marker interface; adds nothing to LoadingView and ChannelTagControl implements it.
 */
package main.opalyer.cmscontrol.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface ContentView extends LoadingView {
}
