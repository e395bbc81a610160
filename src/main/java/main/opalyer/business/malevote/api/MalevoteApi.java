/*
 * Declares the blocking calls behind the vote screen: role lists, casting a vote with a card,
 * weekly and total rankings for a role, gift settings, a score countdown and vote-card
 * instructions. The remote implementation returns null for any failed request.
 */
package main.opalyer.business.malevote.api;

import main.opalyer.business.detailspager.detailnewinfo.data.BastManList;
import main.opalyer.business.gamedetail.detail.data.BestManListFromRankBang;
import main.opalyer.business.gamedetail.detail.data.GiftConfig;
import main.opalyer.business.malevote.data.CardData;
import main.opalyer.business.malevote.data.DScoreCountDown;
import main.opalyer.business.malevote.data.RankListData;
import main.opalyer.business.malevote.data.VoteCardInstruction;

public interface MalevoteApi {
    BastManList getBestManList(String g, int page);

    BestManListFromRankBang getBestManListFromRank(String g, String role_id);

    CardData startVote(String role_id, String card, int num, String msg);

    RankListData getRankWeek(String role_id);

    RankListData getRankTotal(String role_id);

    GiftConfig getGiftConfig();

    DScoreCountDown getScoreCountDown(String role_id);

    VoteCardInstruction getVoteInstruction();
}
