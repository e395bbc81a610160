package main.opalyer.business.forlove.presenter;

import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.forlove.model.CommentListResult;
import main.opalyer.business.forlove.model.ForLoveMessage;
import main.opalyer.business.forlove.model.NameValueList;
import main.opalyer.business.gamedetail.detail.data.GiftConfig;

/**
 * 为爱加冕的业务
 */

public interface ForloveModel {

    /**
     * 获取人物信息
     */
    NameValueList loadCharacter(String character_id);

    /**
     * 获取点心咖啡
     */
    GiftConfig loadGiftConfig();

    /**
     *  加载每周排行
     */
    CommentListResult loadWeeklyRanking(String characterId,String gindex);

    /**
     * 总排行
     */
    CommentListResult loadTotalRanking(String characterId,String gindex);

    /**
     *提交投票
     */
    ForLoveMessage submitVote(String characterId,int vote_type,int vote_num, String comment,String gindex);

    /**
     * 加载人物卡信息
     */
    BastManInfo loadCardInfo(String gindex,String characterId);

    /**
     * 检查点心或者体验券是否够投票
     */
    String checkVoteTicket(int voteNum,String characterId);
}
