/*
 * The presenter for the channel rank fragment, typed to ChannelRankBang; it holds a
 * ChannelRankModel and adds nothing else to BasePresenter.
 */
package main.opalyer.business.channeltype.fragments.channelrank.mvp;

import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.channeltype.fragments.channelrank.ChannelRankBang;

public class ChannelRankPresenter extends BasePresenter<ChannelRankBang> {
    private ChannelRankModel model = new ChannelRankModel();
}
