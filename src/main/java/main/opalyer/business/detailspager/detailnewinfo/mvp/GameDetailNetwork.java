/*
 * Implements DetailNewInfoDataSource by fetching the sections of a game detail page with
 * DefaultHttp's synchronous getters, mostly keyed by the game index and the current login token.
 * Most methods follow one pattern: build a parameter map, call getResultSyn, turn
 * DResult.getData() back into JSON and parse it with Gson into a bean, then call the bean's
 * check() before returning it. A few methods parse the raw string with org.json instead. Most
 * methods catch any exception, print it and fall back to null or -1. getWmodStatus only inspects
 * local mod data through DownWmodManager.
 */
package main.opalyer.business.detailspager.detailnewinfo.mvp;

import android.text.TextUtils;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManList;
import main.opalyer.business.detailspager.detailnewinfo.data.CommentCommunicationData;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailAdverBean;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailEditRecomment;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailMineRelation;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailRelateData;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailsNewStudioInfo;
import main.opalyer.business.detailspager.detailnewinfo.data.GameLabelBean;
import main.opalyer.business.detailspager.detailnewinfo.data.GameScoreBean;
import main.opalyer.business.detailspager.detailnewinfo.data.GameSynopsisBadge;
import main.opalyer.business.detailspager.detailnewinfo.data.LoveCardInfo;
import main.opalyer.business.detailspager.detailnewinfo.data.MineInstruction;
import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.business.detailspager.detailnewinfo.data.RuleBean;
import main.opalyer.business.detailspager.detailnewinfo.data.UpGameSummary;
import main.opalyer.business.detailspager.detailnewinfo.data.WordList;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.gamedetail.detail.data.SendFlowerByMeBean;
import main.opalyer.business.gamedetail.level.InvestMarkApi;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.Gson;

public class GameDetailNetwork implements DetailNewInfoDataSource {
    /**
     * This method returns a bean whenever a response arrives. On success it is the parsed data
     * with dataStatus set and check() applied. On failure it is an empty bean carrying the server
     * status and message. It returns null only when an exception is thrown, for example when dres
     * is null or Gson yields null, because the assignment to dataStatus then fails.
     */
    @Override
    public NewGameDetailBean getGameDetail(int gindex, String sharelogStr) {
        NewGameDetailBean newGameDetailBean = null;
        String url = MyApplication.webConfig.apiApart + "game/v2/gameinfo/game_info";
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("gindex", gindex + "");
            params.put("token", MyApplication.userData.login.token);
            DResult dres =
                    new DefaultHttp().createGet()
                            .url(url)
                            .setParam(params)
                            .getResultSyn();
            if (dres.isSuccess()){
                Gson gson = new Gson();
                // getData() is turned back into a JSON string and then parsed as the target class.
                // The other Gson-based methods below use the same round trip.
                String json = gson.toJson(dres.getData());
                newGameDetailBean = gson.fromJson(json, NewGameDetailBean.class);
                newGameDetailBean.dataStatus = dres.getStatus();
                newGameDetailBean.check();
            } else {
                //失败处理
                newGameDetailBean = new NewGameDetailBean();
                newGameDetailBean.dataStatus = dres.getStatus();
                newGameDetailBean.datamsg = dres.getMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newGameDetailBean;
    }

    /**
     * The raw response is parsed with org.json. Only a top-level status of 1 yields a list, built
     * from each element of the data array through the DetailsNewStudioInfo JSONObject constructor
     * and check(). A null response, any other status or an exception gives null. Status 1 with an
     * empty array gives an empty list.
     */
    @Override
    public List<DetailsNewStudioInfo> getStudioInfo(int gindex){
        List<DetailsNewStudioInfo>  studioInfoList = null;
        HashMap<String, String> params = new HashMap<>();
        String url = MyApplication.webConfig.apiApart + "game/v1/gameinfo/get_game_studio_info";
        params.put("gindex", gindex + "");
        params.put("token", MyApplication.userData.login.token);
        try {
            String json = new DefaultHttp().createGet().url(url).setParam(params).getResultSynBeString();
            if (json != null) {
                JSONObject jsonObject = new JSONObject(json);
                int status = jsonObject.optInt("status");
                if (status == 1) {
                    List<DetailsNewStudioInfo> infoList = new ArrayList<>();
                    JSONArray array = jsonObject.optJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        DetailsNewStudioInfo studioInfo = new DetailsNewStudioInfo(array.optJSONObject(i));
                        studioInfo.check();
                        infoList.add(studioInfo);
                    }
                    // The list is published only after the loop ends, so an element that throws
                    // leaves the result null rather than partly filled.
                    studioInfoList = infoList;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return studioInfoList;
    }

    /**
     * The label list is created as soon as status 1 is seen. An exception after that point, such
     * as a missing data or tags field, returns the labels collected so far, possibly none. A null
     * or unparsable response, or another status, gives null.
     */
    @Override
    public List<GameLabelBean> getGameLabels(int gindex){
        List<GameLabelBean>  labelList = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("gindex", gindex + "");
            params.put("token", MyApplication.userData.login.token);
            String url = MyApplication.webConfig.apiApart + "tag/v2/tag/get_game_relate_tags";
            String json = new DefaultHttp().createGet().url(url).setParam(params).getResultSynBeString();
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optInt("status") == 1) {
                labelList = new ArrayList<>();
                JSONObject jData = jsonObject.optJSONObject("data");
                JSONArray jTags = jData.optJSONArray("tags");
                // Only the first inner array of tags is read. For example, tags [[a,b],[c]] yields
                // labels for a and b only.
                JSONArray jTagsItem = jTags.optJSONArray(0);
                for (int i = 0; i < jTagsItem.length(); i++) {
                    JSONObject jTag = jTagsItem.optJSONObject(i);
                    GameLabelBean gameLabelBean = new GameLabelBean(jTag);
                    gameLabelBean.check();
                    labelList.add(gameLabelBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return labelList;
    }

    /**
     * Returns the get_game_honor data as DetailEditRecomment after check(), or null on a failed
     * status or any exception. rec is reset to null in the catch, so a bean whose check() threw is
     * never returned.
     */
    @Override
    public DetailEditRecomment getEditRecommend(int gindex){
        DetailEditRecomment rec = null;
        try {
            String url = MyApplication.webConfig.apiApart + "game/v2/gameinfo/get_game_honor";
            HashMap<String, String> params = new HashMap<>();
            params.put("gindex", gindex + "");
            params.put("token", MyApplication.userData.login.token);
            DResult dresult = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(params)
                    .getResultSyn();
            if (dresult.isSuccess()) {
                Gson gson = new Gson();
                String jsonRes = gson.toJson(dresult.getData());
                rec = gson.fromJson(jsonRes, DetailEditRecomment.class);
                if (rec != null) {
                    rec.check();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            rec = null;
        }
        return rec;
    }

    /**
     * Besides returning the parsed relation, this method caches the user's flower figures for this
     * game (user consume, wild flowers and total flowers) through SendFlowerByMeBean.WriteCache.
     */
    @Override
    public DetailMineRelation getMineRelation(int gindex){
        DetailMineRelation rec = null;
        try {
            String url = MyApplication.webConfig.apiApart + "game/v2/gameinfo/game_relation_user";
            HashMap<String, String> params = new HashMap<>();
            params.put("gindex", gindex + "");
            params.put("token", MyApplication.userData.login.token);
            DResult dresult = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(params)
                    .getResultSyn();
            if (dresult.isSuccess()) {
                Gson gson = new Gson();
                String jsonRes = gson.toJson(dresult.getData());
                rec = gson.fromJson(jsonRes, DetailMineRelation.class);
                if (rec != null) {
                    rec.check();
                    // The cache write has its own try, so a failure there still returns the
                    // relation. A failure in parsing or check() resets rec to null.
                    try {
                        SendFlowerByMeBean sendFlowerByMeBean = new SendFlowerByMeBean(gindex, rec.getUserConsume(), rec.getWildFlower(), rec.getTotalFlower());
                        sendFlowerByMeBean.WriteCache();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            rec = null;
        }
        return rec;
    }

    /**
     * This request uses the action-based endpoint at apiBase rather than an apiApart path. The
     * data is serialized to a string and wrapped in a JSONObject for GameScoreBean's constructor.
     * scoreBean is assigned only after check() succeeds, so any exception gives null.
     */
    @Override
    public GameScoreBean getGameScore(int gindex){
        GameScoreBean scoreBean = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "score");
            params.put("gindex", gindex + "");
            params.put("token", MyApplication.userData.login.token);
            DResult dres = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(params)
                    .getResultSyn();
            if (dres != null) {
                if (dres.isSuccess()) {
                    Gson gson = new Gson();
                    String s = gson.toJson(dres.getData());
                    JSONObject jsonObject = new JSONObject(s);
                    GameScoreBean bean = new GameScoreBean(jsonObject);
                    bean.check();
                    scoreBean = bean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scoreBean;
    }

    /**
     * Returns the badge data after check(), or null on a null response, a failed status or an
     * exception. A null Gson result is returned as null without calling check().
     */
    @Override
    public GameSynopsisBadge getSynopsisBadge(int gindex){
        GameSynopsisBadge badge = null;
        try {

            HashMap<String, String> params = new HashMap<>();
            params.put("action", "game_badge_list");
            params.put("gindex", gindex + "");
            params.put("token", MyApplication.userData.login.token);
            String url = MyApplication.webConfig.apiApart + "badge/v2/badge/game_badge_list";
            DResult dres = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(params)
                    .getResultSyn();
            if (dres != null) {
                if (dres.isSuccess()) {
                    Gson gson = new Gson();
                    GameSynopsisBadge parsed = gson.fromJson(gson.toJson(dres.getData()), GameSynopsisBadge.class);
                    if (parsed != null) {
                        parsed.check();
                    }
                    badge = parsed;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return badge;
    }

    /**
     * Merges two sources into one list. On page 1 only, character card entries from
     * webConfig.charactersInfo are converted to BastManInfo. Then the paged bestman role list for
     * the requested page is fetched. An exception returns whatever manList held at that moment, so
     * a failure during the card request gives null.
     */
    @Override
    public BastManList getBastManList(int gindex, int page){
        BastManList manList = null;
        //newGame
        ArrayList<BastManInfo> bastManInfos = new ArrayList<>();
        try {
            if (page == 1) {
                String url = MyApplication.webConfig.charactersInfo;
                HashMap<String, String> params = new HashMap<>();
                params.put("gindex", gindex + "");
                params.put("token", MyApplication.userData.login.token);
                String json = new DefaultHttp().createGet().url(url).setParam(params).getResultSynBeString();
                if (!TextUtils.isEmpty(json)) {
                    Gson gson = new Gson();
                    // The card response is parsed straight from the raw string with Gson, not
                    // through DResult. Character id and gindexNum become strings for the
                    // BastManInfo constructor, and status and share image are set afterwards.
                    LoveCardInfo apiGson = gson.fromJson(json, LoveCardInfo.class);

                    if (apiGson.getData() != null && apiGson.getData().size() > 0) {
                        for (int i = 0; i < apiGson.getData().size(); i++) {
                            LoveCardInfo.DataBean dataBean = apiGson.getData().get(i);
                            BastManInfo bastManInfo =
                                    new BastManInfo(String.valueOf(dataBean.getCharacterId()),
                                            dataBean.getCharacterNick(),
                                            dataBean.getWorksSurfaceImg(),
                                            dataBean.getWorksBackgroundImg(),
                                            String.valueOf(dataBean.getGindexNum()),
                                            dataBean.getCardImg(),
                                            dataBean.getPainter(),
                                            dataBean.getDesigner(),
                                            dataBean.getTotalLuckyNum());
                            bastManInfo.characterStatus = dataBean.getCharacterStatus();
                            bastManInfo.shareImgUrl = dataBean.getShareImgUrl();
                            bastManInfos.add(bastManInfo);
                        }
                    }
                }
            }

            String url = MyApplication.webConfig.apiApart + "bestman/bestman/v2/role/bestman_role_list";
            HashMap<String, String> params = new HashMap<>();
            params.put("gindex", gindex + "");
            params.put("page", page + "");
            params.put("token", MyApplication.userData.login.token);
            DResult dresult =
                    new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
            if (dresult.isSuccess()) {
                Gson gson = new Gson();
                String res = gson.toJson(dresult.getData());
                manList = gson.fromJson(res, BastManList.class);
                if (manList != null)
                    manList.check();
            }
            // Cards go in front of the roles and are added to count. For example, page 1 with 2
            // cards and a role list of count 10 gives count 12, with the cards at positions 0 and
            // 1. With no role list but 2 cards, a new list of count 2 holds just the cards. With
            // neither, the result is null.
            if (manList == null && bastManInfos.size() > 0) {
                manList = new BastManList();
                manList.count = bastManInfos.size();
                manList.role = bastManInfos;
            } else if (manList != null) {
                manList.count += bastManInfos.size();
                manList.role.addAll(0, bastManInfos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return manList;
    }

    /**
     * Returns the bestman role words for the game after check(), or null on a failed status or an
     * exception.
     */
    @Override
    public WordList getWordList(int gindex){
        WordList wordList = null;
        try {
            String url = MyApplication.webConfig.apiApart + "bestman/bestman/v1/vote/bestman_role_words";
            HashMap<String, String> params = new HashMap<>();
            params.put("gindex", gindex + "");
            params.put("token", MyApplication.userData.login.token);
            DResult dresult =
                    new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
            if (dresult.isSuccess()) {
                Gson gson = new Gson();
                String res = gson.toJson(dresult.getData());
                wordList = gson.fromJson(res, WordList.class);
                if (wordList != null)
                    wordList.check();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wordList;
    }

    /**
     * No game index is sent: the rule config is requested with the token alone.
     */
    @Override
    public RuleBean getRules(){
        RuleBean ruleBean = null;
        try {
            String url = MyApplication.webConfig.apiApart + "bestman/bestman/v1/role/bestman_rule_config";
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            DResult dresult =
                    new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
            if (dresult.isSuccess()) {
                Gson gson = new Gson();
                String res = gson.toJson(dresult.getData());
                ruleBean = gson.fromJson(res, RuleBean.class);
                if (ruleBean != null)
                    ruleBean.check();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ruleBean;
    }

    /**
     * The request is given a timeout of 60 * 1000 ms, that is 60 seconds. The other requests here
     * keep DefaultHttp's default.
     */
    @Override
    public CommentCommunicationData getCommunication(int gindex){
        CommentCommunicationData communicationData = null;
        try {
            String url = MyApplication.webConfig.apiApart + "comment/v1/comment/get_game_comments_list";
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            params.put("gindex", gindex + "");
            DResult dresult = new DefaultHttp().createGet().url(url).setParam(params).setTimeout(60 * 1000).getResultSyn();
            if (dresult.isSuccess()) {
                Gson gson = new Gson();
                String res = gson.toJson(dresult.getData());
                communicationData = gson.fromJson(res, CommentCommunicationData.class);
                if (communicationData != null) {
                    communicationData.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return communicationData;
    }

    /**
     * The only request here that sends a uid alongside gindex. It returns the related data after
     * check(), or null on a failed status or an exception.
     */
    @Override
    public DetailRelateData getRelateData(int gindex, int uid){
        DetailRelateData dData = null;
        try {
            String url = MyApplication.webConfig.apiApart + "game/v2/gameinfo/get_game_relates";
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            params.put("uid", uid + "");
            params.put("gindex", gindex + "");
            DResult dresult = new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
            if (dresult.isSuccess()) {
                Gson gson = new Gson();
                String res = gson.toJson(dresult.getData());
                dData = gson.fromJson(res, DetailRelateData.class);
                if (dData != null) {
                    dData.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dData;
    }

    /**
     * Checks a downloaded mod group locally, without a request, and returns a string. The result
     * is "1" when the group is not active for this gindex and groupId, and the group found by
     * modId passes both checkMod and checkRes. The dub_ing text is returned while isGroupActive is
     * true. Otherwise the dub_error text is returned. There is no try here, so exceptions reach
     * the caller.
     */
    @Override
    public String getWmodStatus(GroupData groupData, int gindex){
        String result = "";
        String newStr = "" + gindex;
        if (!DownWmodManager.getInstance().isGroupActive(newStr, groupData.groupId)) {
            GroupData mGroup = DownWmodManager.getInstance().findGroupByModId(groupData.modId);
            if (mGroup != null) {
                mGroup.getMods();
                //检查Mod完整性  资源的完整性
                if (mGroup.checkMod() && mGroup.checkRes()) {
                    result = "1";
                } else {
                    //非法数据,清理文件和数据库
                    mGroup.deleteGroupOge();
                    // A group that fails either check has its files deleted and is removed from
                    // DownWmodManager by its own beGindex and modId before dub_error is returned.
                    DownWmodManager.getInstance().removeGroup(mGroup.beGindex, mGroup.modId);
                    result = ResourceHelper.getString(R.string.dub_error);
                }
            } else {
                //非法数据
                result = ResourceHelper.getString(R.string.dub_error);
            }
        } else {
            result = ResourceHelper.getString(R.string.dub_ing);
        }
        return result;
    }

    /**
     * Fetches the game_flower_by_me action from apiBase and stores the parsed SendFlowerByMeBean
     * with WriteCache, the same cache getMineRelation fills. Nothing is returned. On a failed
     * status or an exception, nothing is written.
     */
    @Override
    public void removeGameCache(int gindex){
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "game_flower_by_me");
            params.put("gindex", gindex + "");
            params.put("token", MyApplication.userData.login.token);
            DResult dres =
                    new DefaultHttp()
                            .createGet()
                            .url(MyApplication.webConfig.apiBase)
                            .setParam(params)
                            .getResultSyn();
            if (dres.isSuccess()) {
                Gson gson = new Gson();
                String s = gson.toJson(dres.getData());
                SendFlowerByMeBean sendFlowerByMeBean = gson.fromJson(s, SendFlowerByMeBean.class);
                if (sendFlowerByMeBean != null) {
                    sendFlowerByMeBean.check();
                    sendFlowerByMeBean.WriteCache();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the top-level data field from apiBaseNew as an int and ignores any status field.
     * optInt gives 0 when data is missing or not numeric. -1 is kept only for a null response or
     * an exception.
     */
    @Override
    public int getGameState(int gindex){
        int status = -1;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "get_follow_status_by_gindex");
            params.put("gindex", gindex + "");
            params.put("token", MyApplication.userData.login.token);
            String httpStr =
                    new DefaultHttp()
                            .createGet()
                            .url(MyApplication.webConfig.apiBaseNew)
                            .setParam(params)
                            .getResultSynBeString();

            if (httpStr != null) {
                JSONObject jsonObject = new JSONObject(httpStr);
                status = jsonObject.optInt("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Keyed by type rather than gindex, and sent to InvestMarkApi.investHaveMarkUrl instead of a
     * webConfig address. It returns the parsed MineInstruction after check(), or null.
     */
    @Override
    public MineInstruction getMineInstruction(int type){
        MineInstruction instruction = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("type", type + "");
            params.put("token", MyApplication.userData.login.token);

            DResult dres =
                    new DefaultHttp().createGet().url(InvestMarkApi.investHaveMarkUrl).setParam(params).getResultSyn();
            if (dres.isSuccess()) {
                Gson gson = new Gson();
                String sss = gson.toJson(dres.getData());
                instruction = gson.fromJson(sss, MineInstruction.class);
                if (instruction != null) {
                    instruction.check();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return instruction;
    }

    /**
     * Returns the server status, not the data, when the set_visit_me_get action succeeds. It
     * returns -1 on a null response, a failed status or an exception.
     */
    @Override
    public int getReadFlag(int gindex){
        int status = -1;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "set_visit_me_get");
            params.put("gindex", gindex + "");
            params.put("token", MyApplication.userData.login.token);
            DResult dres =
                    new DefaultHttp()
                            .createGet()
                            .url(MyApplication.webConfig.apiBase)
                            .setParam(params)
                            .getResultSyn();
            if (dres != null && dres.isSuccess()) {
                status = dres.getStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * The only request here sent without a token. A null response returns null at once. On
     * success, the whole DResult is serialized and parsed into DetailAdverBean.
     */
    @Override
    public DetailAdverBean getAdvert(int gindex){
        DetailAdverBean bean = null;
        try {
            String url = MyApplication.webConfig.apiApart + "game/v2/game/advertising_position";
            HashMap<String, String> params = new HashMap<>();
            params.put("gindex", gindex + "");
            DResult des =
                    new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
            if (des == null) {
                return null;
            }
            if (des.isSuccess()) {
                Gson gson = new Gson();
                String json = gson.toJson(des);
                bean = gson.fromJson(json, DetailAdverBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    @Override
    public UpGameSummary getUpGameSummary(int gindex,int uid){

        return null;
    }

    /**
     * Sends the behavior code for the given game_log_id and game to user_game_behavior. The raw
     * DResult goes back to the caller uninterpreted. Null means the request threw or returned
     * nothing.
     */
    @Override
    public DResult requestResult(String gameLogId, int behavior,final int gindex){
        DResult dres = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            //game/v2/gameinfo/user_game_behavior
            params.put("gindex", gindex + "");
            params.put("game_log_id", gameLogId);
            params.put("behavior", behavior + "");
            params.put("token", MyApplication.userData.login.token);
            String url = MyApplication.webConfig.apiApart + "game/v2/gameinfo/user_game_behavior";
            dres = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(params)
                    .getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dres;

    }
}
