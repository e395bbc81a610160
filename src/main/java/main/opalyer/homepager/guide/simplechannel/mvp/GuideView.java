/*
 * Guide screen contract: render a loaded channel summary, or show an error when loading fails.
 */
package main.opalyer.homepager.guide.simplechannel.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.homepager.guide.simplechannel.data.ChannelSummary;

public interface GuideView extends LoadingView {
    void showChannels(ChannelSummary summary);

    void showError();
}
