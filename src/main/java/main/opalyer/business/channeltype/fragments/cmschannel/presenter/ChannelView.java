/*
 * Callbacks through which ChannelPresenter delivers built item holders (null for nothing to show)
 * and reports that item building ended.
 */
package main.opalyer.business.channeltype.fragments.cmschannel.presenter;

import java.util.List;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.channeltype.fragments.cmschannel.adapter.CmsAdapter;

public interface ChannelView extends LoadingView{
    void showChannels(List<CmsAdapter.CmsViewHolder> chan);
    void onChannelsLoaded();
}
