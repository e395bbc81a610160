/*
 * Lists the screen callbacks the presenter drives: one per loaded section, plus signals for empty,
 * error and user ready. The presenter calls each one on the main thread and only while it is not
 * marked destroyed.
 */
package main.opalyer.business.channeltype.fragments.channelfine.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.channeltype.data.ChannelDescInfo;
import main.opalyer.business.channeltype.fragments.channelfine.data.DAutoMonthlyIndex;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelArticleFour;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelFancyTwo;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelMonthlyOne;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelNewlyThree;

public interface ChannelFineView extends LoadingView {

    void showDescInfo(ChannelDescInfo descInfo);

    void showAutoMonthlyIndex(DAutoMonthlyIndex autoMonthlyIndex);

    void showArticleFour(DChannelArticleFour articleFour);

    void showFancyTwo(DChannelFancyTwo fancyTwo);

    void showMonthlyOne(DChannelMonthlyOne monthlyOne);

    void showNewlyThree(DChannelNewlyThree newlyThree);

    /**
     * Called by loadDescInfo when the description is null, right after the no-data message.
     */
    void showEmpty();

    void showNetworkError(String msg);

    /**
     * Called by checkLogin when getUserInfo returns true; buyVouchers starts that check after a
     * successful purchase.
     */
    void onUserInfoReady();
}
