/*
 * Supplies the data for the character vote feature. Every method except loadGiftConfig builds a
 * parameter map with the logged-in user's token, sends a GET request to a URL held in
 * MyApplication.webConfig, and parses the body with Gson. ForlovePresenter calls every one of
 * these methods on the io scheduler. Each method catches all exceptions. Failure comes back as
 * null, except in checkVoteTicket, which returns an empty string when no check blocks the vote and
 * also when a check cannot be completed. loadGiftConfig builds its lists from string and image
 * resources without any request.
 */
package main.opalyer.business.forlove.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalveto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.detailspager.detailnewinfo.data.LoveCardInfo;
import main.opalyer.business.forlove.model.CommentListResult;
import main.opalyer.business.forlove.model.ForLoveMessage;
import main.opalyer.business.forlove.model.ForLoveResult;
import main.opalyer.business.forlove.model.NameValueList;
import main.opalyer.business.forlove.model.TicketResult;
import main.opalyer.business.gamedetail.detail.data.GiftBean;
import main.opalyer.business.gamedetail.detail.data.GiftConfig;

/**
 * Holds no fields; each call creates its own DefaultHttp request and Gson instance.
 */
public class ForloveModelImpl implements ForloveModel {
    /**
     * Fetches details for character_id with type fixed to "1". It returns null when the body is
     * empty, parsing fails, or any step throws, for example when userData.login is null.
     */
    @Override
    public NameValueList loadCharacter(String character_id) {
        NameValueList result = null;
        try {
            String url = MyApplication.webConfig.charactersGindexInfos;
            HashMap<String, String> param = new HashMap<>();
            param.put("token", MyApplication.userData.login.token);
            param.put("type", "1");
            param.put("cid", character_id);
            String strResult = new DefaultHttp().createGet().url(url).setParam(param).getResultSynBeString();
            // An empty or null body leaves result null instead of passing nothing to Gson.
            if (!TextUtils.isEmpty(strResult)) {
                Gson gson = new Gson();
                result = gson.fromJson(strResult, NameValueList.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the gift configuration locally with no request. giftConfig is assigned before any
     * resource lookup, so a throw during the lookups returns a partly filled object rather than
     * null.
     */
    @Override
    public GiftConfig loadGiftConfig() {
        GiftConfig giftConfig = null;
        try {
            giftConfig = new GiftConfig();
            // These are fixed values; nothing in this class reads them back.
            giftConfig.point_ratio = 5;
            giftConfig.flower_ratio = 21;
            // Both lists start empty and are filled by addAll below, so their order is the
            // insertion order of the local lists.
            giftConfig.flower_gift = new ArrayList<>();
            giftConfig.point_gift = new ArrayList<>();

            List<GiftBean> flowers = new ArrayList<>();
            GiftBean money1 = new GiftBean();
            money1.gift_name = ResourceHelper.getString2(R.string.forlove_gift_flower1);
            money1.picId = R.mipmap.love_flower_1;
            money1.price = 1;

            GiftBean money6 = new GiftBean();
            money6.gift_name = ResourceHelper.getString2(R.string.forlove_gift_flower2);
            money6.price = 6;
            money6.picId = R.mipmap.love_flower_6;

            GiftBean money520 = new GiftBean();
            money520.gift_name = ResourceHelper.getString2(R.string.forlove_gift_flower3);
            money520.price = 520;
            money520.picId = R.mipmap.love_flower_520;

            // The last flower entry has price 0 and the edit icon, unlike the fixed amounts 1, 6
            // and 520.
            GiftBean custom = new GiftBean();
            custom.gift_name = ResourceHelper.getString2(R.string.forlove_gift_flower4);
            custom.price = 0;
            custom.picId = R.mipmap.love_flower_edit;

            // Insertion order 1, 6, 520, then the price-0 entry, sets the order of flower_gift.
            flowers.add(money1);
            flowers.add(money6);
            flowers.add(money520);
            flowers.add(custom);
            giftConfig.flower_gift.addAll(flowers);

            // Ticket entries follow the same pattern with prices 1, 3, 5 and 7.
            List<GiftBean> tickets = new ArrayList<>();

            GiftBean money1Ticket = new GiftBean();
            money1Ticket.gift_name = ResourceHelper.getString2(R.string.forlove_gift_ticket1);
            money1Ticket.price = 1;
            money1Ticket.picId = R.mipmap.love_ticket_1;

            GiftBean money3Ticket = new GiftBean();
            money3Ticket.gift_name = ResourceHelper.getString2(R.string.forlove_gift_ticket2);
            money3Ticket.price = 3;
            money3Ticket.picId = R.mipmap.love_ticket_3;

            GiftBean money5Ticket = new GiftBean();
            money5Ticket.gift_name = ResourceHelper.getString2(R.string.forlove_gift_ticket3);
            money5Ticket.price = 5;
            money5Ticket.picId = R.mipmap.love_ticket_5;

            GiftBean money7Ticket = new GiftBean();
            money7Ticket.gift_name = ResourceHelper.getString2(R.string.forlove_gift_ticket4);
            money7Ticket.price = 7;
            money7Ticket.picId = R.mipmap.love_ticket_7;

            tickets.add(money1Ticket);
            tickets.add(money3Ticket);
            tickets.add(money5Ticket);
            tickets.add(money7Ticket);
            giftConfig.point_gift.addAll(tickets);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return giftConfig;
    }

    /**
     * Fetches the weekly ranking for one character within gindex. check() runs on each non-null
     * parse before it is returned; null means an empty body or a caught exception.
     */
    @Override
    public CommentListResult loadWeeklyRanking(String characterId,String gindex) {
        CommentListResult result = null;
        try {
            HashMap<String, String> param = new HashMap<>();
            String url = MyApplication.webConfig.charactersWeekRankingListByGindex;
            param.put("character_id", characterId);
            param.put("gindex", gindex);
            param.put("token", MyApplication.userData.login.token);
            String strResult = new DefaultHttp().createGet().url(url).setParam(param).getResultSynBeString();
            if (!TextUtils.isEmpty(strResult)) {
                Gson gson = new Gson();
                result = gson.fromJson(strResult, CommentListResult.class);
                if (result != null) {
                    result.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same request shape and null handling as loadWeeklyRanking, with only the
     * charactersTotalRankingListByGindex URL differing.
     */
    @Override
    public CommentListResult loadTotalRanking(String characterId,String gindex) {
        CommentListResult result = null;
        try {
            HashMap<String, String> param = new HashMap<>();
            String url = MyApplication.webConfig.charactersTotalRankingListByGindex;
            param.put("character_id", characterId);
            param.put("gindex", gindex);
            param.put("token", MyApplication.userData.login.token);
            String strResult = new DefaultHttp().createGet().url(url).setParam(param).getResultSynBeString();
            if (!TextUtils.isEmpty(strResult)) {
                Gson gson = new Gson();
                result = gson.fromJson(strResult, CommentListResult.class);
                if (result != null) {
                    result.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends the vote as GET parameters. vote_num and vote_type become decimal strings (3 becomes
     * "3"), and the comment is passed as given.
     */
    @Override
    public ForLoveMessage submitVote(String characterId, int vote_type, int vote_num, String comment,String gindex) {
        ForLoveMessage result = null;
        try {
            HashMap<String, String> param = new HashMap<>();
            String url = MyApplication.webConfig.charactersUserVote;
            param.put("character_id", characterId);
            param.put("gindex", gindex);
            param.put("vote_num", vote_num + "");
            param.put("vote_type",vote_type+"");
            param.put("comment", comment);
            param.put("token", MyApplication.userData.login.token);
            String strResult = new DefaultHttp().createGet().url(url).setParam(param).getResultSynBeString();
            // A null body leaves result null, which the presenter reports as a network error.
            if (strResult != null) {
                Gson gson = new Gson();
                result = gson.fromJson(strResult, ForLoveMessage.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Requests every card for gindex without sending characterId, then picks the entry whose id
     * matches characterId.
     */
    @Override
    public BastManInfo loadCardInfo(String gindex, String characterId) {
        try {
            String url = MyApplication.webConfig.charactersInfo;
            HashMap<String, String> param = new HashMap<>();
            param.put("gindex", gindex + "");
            param.put("token", MyApplication.userData.login.token);
            String strResult = new DefaultHttp().createGet().url(url).setParam(param).getResultSynBeString();
            if (!TextUtils.isEmpty(strResult)) {
                Gson gson = new Gson();

                LoveCardInfo result = gson.fromJson(strResult, LoveCardInfo.class);
                // No data or an empty list returns null at once.
                if (result.getData() == null || result.getData().size() <= 0) {
                    return null;
                }

                // Linear scan that returns the first match. Ids are compared as strings, so
                // characterId "12" matches a numeric id 12 through String.valueOf.
                for (int i = 0; i < result.getData().size(); i++) {
                    if (characterId.equals(String.valueOf(result.getData().get(i).getCharacterId()))) {
                        LoveCardInfo.DataBean info = result.getData().get(i);
                        // Copies the card fields into a BastManInfo, converting the id and gindex
                        // number to strings. characterStatus and shareImgUrl are set as fields
                        // after construction.
                        BastManInfo bastManInfo = new BastManInfo(String.valueOf(info.getCharacterId()), info.getCharacterNick(), info.getWorksSurfaceImg(), info.getWorksBackgroundImg(), String.valueOf(info.getGindexNum()), info.getCardImg(), info.getPainter(), info.getDesigner(), info.getTotalLuckyNum());
                        bastManInfo.characterStatus = info.getCharacterStatus();
                        bastManInfo.shareImgUrl = info.getShareImgUrl();
                        return bastManInfo;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the body is empty, no entry matches, or an exception was caught.
        return null;
    }

    /**
     * 检查点心,体验券是否够投票,不够时返回提示,够时返回空串
     */
    @Override
    public String checkVoteTicket(final int voteNum, final String characterId) {
        // Runs two requests in order: the user's ticket count, then today's votes for this
        // character. The second runs only if the first shows enough tickets. Example with 10
        // tickets and voteNum 3: the first check passes. If singleMax is 5 and 3 votes were cast
        // today, 5 - 3 = 2 < 3 returns forlove_ticketlessvote. With 5 already cast,
        // forlove_ticketMost is returned before that subtraction.
        try {
            String url = MyApplication.webConfig.charactersUserTicket;
            HashMap<String, String> param = new HashMap<>();
            param.put("token", MyApplication.userData.login.token);
            String strResult = new DefaultHttp().createGet().url(url).setParam(param).getResultSynBeString();
            if (!TextUtils.isEmpty(strResult)) {
                TicketResult ticketResult = new Gson().fromJson(strResult, TicketResult.class);
                // A body without data skips both checks and falls through to the empty string.
                if (ticketResult.getData() != null) {
                    // Fewer tickets than requested votes, for example 2 < 3, returns before the
                    // second request.
                    if (ticketResult.getData().getTicketCount() < voteNum) {
                        return ResourceHelper.getString2(R.string.forlove_ticketless);
                    }

                    String url2 = MyApplication.webConfig.charactersTodayVote;
                    HashMap<String, String> param2 = new HashMap<>();
                    param2.put("token", MyApplication.userData.login.token);
                    param2.put("character_id", characterId);
                    String strResult2 = new DefaultHttp().createGet().url(url2).setParam(param2).getResultSynBeString();
                    if (!TextUtils.isEmpty(strResult2)) {
                        ForLoveResult forLoveResult = new Gson().fromJson(strResult2, ForLoveResult.class);
                        if (forLoveResult.getData() != null) {
                            // Once today's count reaches singleMax, no further vote is allowed,
                            // whatever voteNum is.
                            if (forLoveResult.getData().getVoteNum() >= forLoveResult.getData().getSingleMax()) {
                                return ResourceHelper.getString2(R.string.forlove_ticketMost);
                            }
                            if (forLoveResult.getData().getSingleMax() - forLoveResult.getData().getVoteNum() < voteNum) {
                                return ResourceHelper.getString2(R.string.forlove_ticketlessvote);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The empty string tells the caller that no check blocked the vote. It is also the result
        // after an empty body, missing data or a caught exception.
        return "";
    }
}
