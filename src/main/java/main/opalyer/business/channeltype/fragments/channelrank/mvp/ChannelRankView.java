/*
 * The view contract for the channel rank fragment; it adds no methods of its own to LoadingView.
 */
package main.opalyer.business.channeltype.fragments.channelrank.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface ChannelRankView extends LoadingView {
}
