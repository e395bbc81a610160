/*
 * Declares the blocking calls that load a channel page: each fetch takes a channel tid and returns
 * a parsed section, or null when loading fails, and buyVouchers reports a purchase as true or
 * false.
 */
package main.opalyer.business.channeltype.fragments.channelfine.mvp;

import main.opalyer.business.channeltype.data.ChannelDescInfo;
import main.opalyer.business.channeltype.fragments.channelfine.data.DAutoMonthlyIndex;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelArticleFour;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelFancyTwo;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelMonthlyOne;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelNewlyThree;

public interface ChannelFineDataSource {

    DChannelMonthlyOne fetchMonthlyOne(String tid);

    /**
     * The repository returns true only when the server reply is present and successful; a failed
     * reply or an exception gives false.
     */
    boolean buyVouchers(String goodId, int vouchersType, int vouchersNum);

    DAutoMonthlyIndex fetchAutoMonthlyIndex(String tid);

    DChannelFancyTwo fetchFancyTwo(String tid);

    DChannelNewlyThree fetchNewlyThree(String tid);

    DChannelArticleFour fetchArticleFour(String tid);

    ChannelDescInfo fetchDescInfo(String tid);
}
