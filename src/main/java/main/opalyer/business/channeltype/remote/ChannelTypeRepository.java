/*
 * Fetches channel-type data over HTTP GET and converts each response into a model, returning null
 * when nothing arrives, the parse yields null or an exception is caught. Every method builds a
 * parameter map with tid and the logged-in user's token, sends it through DefaultHttp and maps the
 * result with a Gson round trip. Three calls go to apiBaseNew and pick their endpoint with an
 * action parameter; the other three append a path to apiApart. Exceptions are caught and printed
 * rather than thrown. These include a NullPointerException when no login data is present as the
 * token is read.
 */
package main.opalyer.business.channeltype.remote;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.channeltype.data.ChannelRankTag;
import main.opalyer.business.channeltype.data.DDiligentUpdatas;
import main.opalyer.business.channeltype.data.DSecondTplTagGame;
import main.opalyer.business.channeltype.data.DTagTplType;
import main.opalyer.business.channeltype.data.ShareInfoChannel;
import main.opalyer.business.channeltype.fragments.cmschannel.bean.ChannelConfig;

public class ChannelTypeRepository implements ChannelTypeDataSource {
    @Override
    public DTagTplType getTagTplType(String tid) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("tid", tid);
            params.put("token", MyApplication.userData.login.token);
            params.put("action", "get_tag_tpl_type");

            DefaultHttp http = new DefaultHttp();
            // getResultSyn returns the result directly instead of through a callback, so this call
            // runs on the presenter's background thread.
            DResult dResult = http.createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();
            if (dResult == null)
                return null;
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                // The result data is serialized back to JSON and parsed again so it becomes a
                // DTagTplType instance. check runs on that instance before it is returned.
                String json = gson.toJson(dResult.getData());
                DTagTplType tagPlayType = gson.fromJson(json, DTagTplType.class);

                if (tagPlayType != null) {
                    tagPlayType.check();
                    return tagPlayType;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on a non-success result, a null parse or a caught exception.
        return null;
    }

    @Override
    public DSecondTplTagGame getSecondTplTagGame(int page, String tid, String tplId, String screen, int level) {
        try {
            HashMap<String, String> params = new HashMap<>();

            params.put("tid", tid);
            params.put("tpl_id", tplId);
            params.put("screen", screen);
            // The int page is sent as text, so page 3 becomes "3".
            params.put("page", page + "");
            params.put("token", MyApplication.userData.login.token);

            // Only level 2 uses get_level_tpl_tag_game; any other level, such as 1 or 0, uses
            // get_second_tpl_tag_game.
            if (level == 2) {
                params.put("action", "get_level_tpl_tag_game");
            } else {
                params.put("action", "get_second_tpl_tag_game");
            }

            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();
            if (dResult == null)
                return null;
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                String json = gson.toJson(dResult.getData());
                DSecondTplTagGame dSecondTplTagGame = gson.fromJson(json, DSecondTplTagGame.class);

                if (dSecondTplTagGame != null) {
                    dSecondTplTagGame.check();
                    return dSecondTplTagGame;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public DDiligentUpdatas getDiligentUpdatas(String tid) {
        // Starts as null and is replaced only on a successful parse. A non-success result or a
        // caught exception therefore returns null, which the presenter treats as a cue for
        // onNewTplReady.
        DDiligentUpdatas updatas = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "tag_hard_word_game");
            params.put("token", MyApplication.userData.login.token);
            params.put("tid", tid);

            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();
            if (dResult == null)
                return null;

            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                String json = gson.toJson(dResult.getData());
                updatas = gson.fromJson(json, DDiligentUpdatas.class);
                if (updatas != null) {
                    updatas.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return updatas;
    }

    @Override
    public ChannelRankTag getChannelRankTag(String tid) {
        ChannelRankTag rankTag = null;
        try {
            // Unlike the action-based calls above, this endpoint and the two below are addressed
            // by path on apiApart.
            String url = MyApplication.webConfig.apiApart + "game/v3/rank/get_rank_title_list";
            HashMap<String, String> params = new HashMap<>();
            params.put("tid", tid);
            params.put("token", MyApplication.userData.login.token);

            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(params).getResultSyn();
            if (dResult == null)
                return null;

            // The whole result, not only its data, maps onto the rank tag model
            Gson gson = new Gson();
            // A non-null result is parsed here whether or not it reports success.
            String json = gson.toJson(dResult);
            rankTag = gson.fromJson(json, ChannelRankTag.class);
            if (rankTag != null) {
                rankTag.check();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rankTag;
    }

    @Override
    public ChannelConfig getChannelApi(String tid) {
        try {
            String url = MyApplication.webConfig.apiApart + "game/v1/channelNoAuth/get_channel_api";
            HashMap<String, String> params = new HashMap<>();
            params.put("tid", tid);
            params.put("token", MyApplication.userData.login.token);

            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(params).getResultSyn();

            // Only a null result yields null here. Otherwise the whole result is parsed into
            // ChannelConfig and returned without a check call.
            if (dResult == null) {
                return null;
            }

            Gson gson = new Gson();
            String json = gson.toJson(dResult);
            return gson.fromJson(json, ChannelConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ShareInfoChannel getShareInfo(String tid) {
        ShareInfoChannel shareInfo = null;
        try {
            String url = MyApplication.webConfig.apiApart + "share/v1/share/get_channel_share_msg";
            HashMap<String, String> params = new HashMap<>();
            params.put("tid", tid);
            params.put("token", MyApplication.userData.login.token);

            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(params).getResultSyn();

            if (dResult == null)
                return null;

            Gson gson = new Gson();
            // Only the data part is mapped here, as in the apiBaseNew calls. A non-null result is
            // parsed whether or not it reports success.
            String json = gson.toJson(dResult.getData());
            shareInfo = gson.fromJson(json, ShareInfoChannel.class);

            if (shareInfo != null) {
                shareInfo.check();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null when the request yields nothing, the data parses to null or an exception is caught.
        return shareInfo;
    }
}
