/*
 * Contract for fetching a channel's data by its tid. Each method returns a parsed model or null,
 * and ChannelTypeRepository implements it over HTTP for ChannelTypePresenter.
 */
package main.opalyer.business.channeltype.remote;

import main.opalyer.business.channeltype.data.ChannelRankTag;
import main.opalyer.business.channeltype.data.DDiligentUpdatas;
import main.opalyer.business.channeltype.data.DSecondTplTagGame;
import main.opalyer.business.channeltype.data.DTagTplType;
import main.opalyer.business.channeltype.data.ShareInfoChannel;
import main.opalyer.business.channeltype.fragments.cmschannel.bean.ChannelConfig;

public interface ChannelTypeDataSource {
    DTagTplType getTagTplType(String tid);
    /**
     * In the repository, level 2 selects the level action and any other level selects the
     * second-tier one.
     */
    DSecondTplTagGame getSecondTplTagGame(int page, String tid, String tpl_id, String screen, int level);
    DDiligentUpdatas getDiligentUpdatas(String tid);
    ChannelRankTag getChannelRankTag(String tid);
    ChannelConfig getChannelApi(String tid);
    ShareInfoChannel getShareInfo(String tid);
}
