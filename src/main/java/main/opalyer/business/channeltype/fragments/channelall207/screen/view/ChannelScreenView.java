/*
 * Channel screen view contract; it adds nothing to LoadingView.
 */
package main.opalyer.business.channeltype.fragments.channelall207.screen.view;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface ChannelScreenView extends LoadingView {
}
