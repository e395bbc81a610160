/*
 * View interface that adds no members of its own to LoadingView.
 */
package main.opalyer.business.channeltype.remote;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface ChannelTypeView extends LoadingView {
}
