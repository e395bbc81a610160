/*
 * Supplies the channel summary; the presenter treats a null result as an error.
 */
package main.opalyer.homepager.guide.simplechannel.mvp;

import main.opalyer.homepager.guide.simplechannel.data.ChannelSummary;

public interface ChannelSummarySource {
    ChannelSummary fetchSummary();
}
