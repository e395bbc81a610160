/*
 * Callback through which the presenter hands the built channel rank data, possibly null, to the
 * screen.
 */
package main.opalyer.homepager.first.ranklist.channelranklist.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.homepager.first.ranklist.channelranklist.data.ChannelRankData;

public interface ChannelRankView extends LoadingView {
    void showRankList(ChannelRankData data);
}
