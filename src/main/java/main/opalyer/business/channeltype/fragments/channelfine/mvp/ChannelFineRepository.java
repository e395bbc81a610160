/*
 * Fetches each channel-page section from the server with blocking HTTP calls and turns the replies
 * into data objects. Each fetch builds a parameter map that includes the login token and sends it
 * through DefaultHttp. When the DResult reports success, the fetch converts the result data to a
 * Gson tree, binds it to the target class and calls check on it. A null result, an unsuccessful
 * reply or a thrown exception all end in a null return, or false for buyVouchers. The calls wait
 * for the reply, so the presenter runs them on an io scheduler.
 */
package main.opalyer.business.channeltype.fragments.channelfine.mvp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.List;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.util.DateUtils;
import main.opalyer.business.channeltype.data.ChannelDescInfo;
import main.opalyer.business.channeltype.fragments.channelfine.data.DAutoMonthlyIndex;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelArticleFour;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelFancyTwo;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelMonthlyOne;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelNewlyThree;

public class ChannelFineRepository implements ChannelFineDataSource {

    @Override
    public DChannelMonthlyOne fetchMonthlyOne(String tid) {
        // The action value selects the server operation at apiBaseNew; the token and the tid go
        // along with it as plain query parameters.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("action", "get_channel_monthly_one");
        paramMap.put("token", MyApplication.userData.login.token);
        paramMap.put("tid", tid);

        DChannelMonthlyOne monthlyOne = null;
        try {
            String apiBase = MyApplication.webConfig.apiBaseNew;
            // getResultSyn returns the reply directly, so this thread waits until the request
            // ends.
            DResult result = new DefaultHttp().createGet().url(apiBase).setParam(paramMap).getResultSyn();
            if (result != null) {
                if (result.isSuccess()) {
                    Gson gson = new Gson();
                    // Converting getData to a JSON tree and then binding the tree lets Gson map
                    // whatever object the result holds onto the fields of DChannelMonthlyOne.
                    JsonElement jsonElement = gson.toJsonTree(result.getData());
                    monthlyOne = gson.fromJson(jsonElement, DChannelMonthlyOne.class);
                    if (monthlyOne != null) {
                        // check runs on the parsed object before it is returned; fromJson gives
                        // null for a JSON null, so the call is guarded.
                        monthlyOne.check();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return monthlyOne;
    }

    @Override
    public DAutoMonthlyIndex fetchAutoMonthlyIndex(String tid) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("action", "get_auto_monthly_index");
        paramMap.put("token", MyApplication.userData.login.token);
        paramMap.put("tid", tid);

        DAutoMonthlyIndex monthlyIndex = null;
        try {
            String apiBase = MyApplication.webConfig.apiBaseNew;
            DResult result = new DefaultHttp().createGet().url(apiBase).setParam(paramMap).getResultSyn();
            if (result != null) {
                if (result.isSuccess()) {
                    Gson gson = new Gson();
                    JsonElement jsonElement = gson.toJsonTree(result.getData());
                    monthlyIndex = gson.fromJson(jsonElement, DAutoMonthlyIndex.class);
                    if (monthlyIndex != null) {
                        monthlyIndex.check();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return monthlyIndex;
    }

    @Override
    public DChannelFancyTwo fetchFancyTwo(String tid) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("action", "get_channel_fancy_two");
        paramMap.put("token", MyApplication.userData.login.token);
        paramMap.put("tid", tid);

        DChannelFancyTwo fancyTwo = null;
        try {
            String apiBase = MyApplication.webConfig.apiBaseNew;
            DResult result = new DefaultHttp().createGet().url(apiBase).setParam(paramMap).getResultSyn();
            if (result != null) {
                if (result.isSuccess()) {
                    Gson gson = new Gson();
                    JsonElement jsonElement = gson.toJsonTree(result.getData());
                    fancyTwo = gson.fromJson(jsonElement, DChannelFancyTwo.class);
                    if (fancyTwo != null) {
                        fancyTwo.check();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fancyTwo;
    }

    @Override
    public DChannelNewlyThree fetchNewlyThree(String tid) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("action", "get_channel_newly_three");
        paramMap.put("token", MyApplication.userData.login.token);
        paramMap.put("tid", tid);

        DChannelNewlyThree newlyThree = null;
        try {
            String apiBase = MyApplication.webConfig.apiBaseNew;
            DResult result = new DefaultHttp().createGet().url(apiBase).setParam(paramMap).getResultSyn();
            if (result != null) {
                if (result.isSuccess()) {
                    Gson gson = new Gson();
                    JsonElement jsonElement = gson.toJsonTree(result.getData());
                    newlyThree = gson.fromJson(jsonElement, DChannelNewlyThree.class);
                    if (newlyThree != null) {
                        newlyThree.check();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newlyThree;
    }

    @Override
    public DChannelArticleFour fetchArticleFour(String tid) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("action", "get_channel_article_four");
        paramMap.put("token", MyApplication.userData.login.token);
        paramMap.put("tid", tid);

        DChannelArticleFour articleFour = null;
        try {
            String apiBase = MyApplication.webConfig.apiBaseNew;
            DResult result = new DefaultHttp().createGet().url(apiBase).setParam(paramMap).getResultSyn();
            if (result != null) {
                if (result.isSuccess()) {
                    Gson gson = new Gson();
                    JsonElement jsonElement = gson.toJsonTree(result.getData());
                    articleFour = gson.fromJson(jsonElement, DChannelArticleFour.class);
                    if (articleFour != null) {
                        articleFour.check();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return articleFour;
    }

    @Override
    public boolean buyVouchers(String goodId, int vouchersType, int vouchersNum) {
        // timestamp in seconds for the signed request
        long timeStamp = DateUtils.currentTimeMillis() / 1000;
        boolean isSuc = false;
        try {
            HashMap<String, String> paramMap = new HashMap<>();
            String url = MyApplication.webConfig.apiBaseNew;
            paramMap.put("goods_id", goodId);
            // The ints become strings by concatenation; for example, a vouchersNum of 3 is sent as
            // "3".
            paramMap.put("voucher_type", vouchersType + "");
            paramMap.put("voucher_count", vouchersNum + "");
            // Unlike in the fetches, the action is not put in paramMap; it goes into the base
            // values list with the token and timestamp.
            List<DParamValue> valueList = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "rainbow_buy_goods", timeStamp);

            DResult result = new DefaultHttp().createPostEncrypt().url(url)
                    .setExpress(UrlParam.getHashValues(valueList))
                    .setParam(paramMap)
                    .getResultSyn();

            if (result != null) {
                if (result.isSuccess()) {
                    isSuc = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuc;
    }

    @Override
    public ChannelDescInfo fetchDescInfo(String tid) {
        ChannelDescInfo descInfo = null;
        try {
            String url = MyApplication.webConfig.apiApart + "tag/v2/tag/tag_desc_info";
            // OrgHasnMap is filled by chained put calls, and getHashMap passes its content to
            // setParam.
            OrgHasnMap paramMap = new OrgHasnMap().put("tid", tid)
                    .put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(url).setParam(paramMap.getHashMap()).getResultSyn();
            if (result != null) {
                if (result.isSuccess()) {
                    Gson gson = new Gson();
                    JsonElement jsonElement = gson.toJsonTree(result.getData());
                    descInfo = gson.fromJson(jsonElement, ChannelDescInfo.class);
                    if (descInfo != null) {
                        descInfo.check();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return descInfo;
    }
}
