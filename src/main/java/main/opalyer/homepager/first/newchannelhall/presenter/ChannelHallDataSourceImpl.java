/*
 * Fetches the data behind a channel hall home screen from the app's HTTP API and turns each JSON
 * response into typed beans. isLogin loads the server web config into the shared
 * MyApplication.webConfig, and each other request builds its URL from fields of that config, so
 * that config has to be loaded before the others can return data. Requests carry the shared login
 * token, and several also send device identifiers. Each fetcher takes the same path: send a GET,
 * check the DResult, re-serialize the result or its data with Gson, and parse it into the target
 * class, often calling check() on it. Failures and caught exceptions mostly yield null.
 */
package main.opalyer.homepager.first.newchannelhall.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.Data.DWebConfig;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.Cache.OkHttpCache;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.liveness.data.OrangeBean;
import main.opalyer.util.StringUtil;
import main.opalyer.homepager.first.hall.data.CustomChannel;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallBanner;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallBean;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallData;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelGoodData;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallHeader;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelL7Data;
import main.opalyer.homepager.first.newchannelhall.hall.BestGameData;
import main.opalyer.homepager.first.nicechioce.data.CategoryList;
import main.opalyer.homepager.first.nicechioce.data.ChannelExtraData;
import main.opalyer.homepager.first.nicechioce.data.AlbumListData;
import main.opalyer.homepager.first.nicechioce.data.CommentResponse;
import main.opalyer.homepager.first.nicechioce.data.FloatConfig;
import main.opalyer.homepager.first.nicechioce.data.GameListResponse;
import main.opalyer.homepager.first.nicechioce.data.RecommendData;

/**
 * Holds no fields, and all state it reads or writes lives in static members of MyApplication, so
 * any instance behaves the same. Each request blocks: getResultSyn hands back the DResult itself,
 * so every method waits for its response before returning.
 */
public class ChannelHallDataSourceImpl implements ChannelHallDataSource {
    @Override
    public boolean isLogin() {
        // Stays true unless an exception escapes the block below. A null parse still counts as
        // success because a default config is installed in its place.
        boolean flag = true;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("device", "android");
            map.put("andriod_ver", "7");
            DefaultHttp http = new DefaultHttp();
            // The base URL is cut at its first '?', so for "base?query" only "base" is requested,
            // and the query is replaced by the map above. With no '?' in the URL, indexOf returns
            // -1, substring throws, and the method returns false.
            String baseUUUUUU = http.createGet().url(OrgConfigPath.orgBaseUrl.substring(0, OrgConfigPath.orgBaseUrl.indexOf("?"))).setTimeout(15000).setParam(map).getResultSynBeString();
            MyApplication.webConfig = new Gson().fromJson(baseUUUUUU, DWebConfig.class);
            // Only a successfully parsed config is cached under "baseu". When Gson yields null,
            // for example for an empty body, a default DWebConfig is used instead, so webConfig is
            // non-null after this branch.
            if (MyApplication.webConfig != null) {
                MyApplication.webConfig.check();
                OkHttpCache.setCache("baseu", baseUUUUUU);
            } else {
                MyApplication.webConfig = new DWebConfig();
                MyApplication.webConfig.check();
            }
            // Runs after webConfig is assigned because it overwrites urlBaseres on that object. It
            // catches its own exceptions, so it cannot turn the result to false.
            this.applyTestCdn();
        } catch (Exception ex) {
            flag = false;
            ex.printStackTrace();
        }
        return flag;
    }

    @Override
    public CommentResponse getBanner() {
        // Null is returned when the response is missing, unsuccessful, or an exception is thrown.
        CommentResponse result = null;
        try {
            String url = MyApplication.webConfig.apiApart + "notice/v1/notice/get_index_offical_notice";
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            DResult dr = new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
            if (dr != null) {
                if (dr.isSuccess()) {
                    Gson g = new Gson();
                    // The whole DResult envelope, not just its data, is round-tripped through
                    // JSON, so CommentResponse is mapped against the envelope's fields.
                    String js = g.toJson(dr);
                    result = g.fromJson(js, CommentResponse.class);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    @Override
    public OrangeBean getLiveness() {
        OrangeBean myOrange = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            // The endpoint is taken whole from the config instead of being built from apiApart. As
            // in getBanner, the full envelope is parsed into OrangeBean.
            DResult dr = new DefaultHttp().createGet().url(MyApplication.webConfig.orangeshopGetUserOrangeCount).setParam(params).getResultSyn();
            if (dr != null) {
                if (dr.isSuccess()) {
                    Gson g = new Gson();
                    String js = g.toJson(dr);
                    myOrange = g.fromJson(js, OrangeBean.class);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return myOrange;
    }

    @Override
    public FloatConfig getFloatConfig() {
        // Starts as an empty instance, so an unsuccessful status or a thrown exception returns
        // this default object, while a missing DResult returns null. Callers therefore see both
        // outcomes.
        FloatConfig result = new FloatConfig();
        try {
            HashMap<String, String> mps = new HashMap<>();
            mps.put("token", MyApplication.userData.login.token);
            mps.put("device_unique", Analytics.getDeviceId(MyApplication.appContext));
            mps.put("device_shuzilm", MyApplication.shuzilmDeviceId);
            String url = MyApplication.webConfig.apiApart + "index/v1/index/axe_icon";
            DResult dr = new DefaultHttp().createGet().url(url).setParam(mps).getResultSyn();
            if (dr == null) {
                result = null;
            } else {
                if (dr.isSuccess()) {
                    Gson g = new Gson();
                    // Only the data payload is parsed here, and check() runs on any non-null
                    // result before it is returned.
                    String js = g.toJson(dr.getData());
                    result = g.fromJson(js, FloatConfig.class);
                    if (result != null) {
                        result.check();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    // Debug and test builds load resources from the test CDN
    private void applyTestCdn() {
        // In debug builds the override depends on cdnHost equalling "0". In other builds it
        // applies whenever isTest() is true. Exceptions, such as from a null webConfig or cdnHost,
        // are printed and ignored.
        try {
            if (MyApplication.businessHelper.isDebug()) {
                if (MyApplication.businessHelper.cdnHost.equals("0")) {
                    MyApplication.webConfig.urlBaseres = "http://testcdn.example";
                }
            } else {
                if (MyApplication.businessHelper.isTest()) {
                    MyApplication.webConfig.urlBaseres = "http://testcdn.example";
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public ChannelExtraData getChannelPage(int channel, boolean isFirstPage) {
        // The first page passes 0 to setTimeout and later pages pass 10000. For example,
        // isFirstPage=false gives setTimeout(10000).
        int time = isFirstPage ? 0 : 10000;
        try {
            String url = MyApplication.webConfig.apiApart + "index/v1/index/first_screen";
            HashMap<String, String> mps = new HashMap<>();
            mps.put("token", MyApplication.userData.login.token);
            mps.put("type", String.valueOf(channel));
            mps.put("device_shuzilm", MyApplication.shuzilmDeviceId);
            mps.put("device_unique", Analytics.getDeviceId(MyApplication.appContext));
            DResult dr = new DefaultHttp().createGet().setTimeout(time).url(url).setParam(mps).getResultSyn();
            if (dr != null) {
                if (dr.isSuccess()) {
                    Gson g = new Gson();
                    // Parses only the data payload. Unlike most fetchers below, no check() is run
                    // on the result.
                    String js = g.toJson(dr.getData());
                    return g.fromJson(js, ChannelExtraData.class);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public RecommendData getCustomList(boolean isFirstPage) {
        try {
            // Uses the same timeout choice as getChannelPage. Type and sort_type are both fixed at
            // 0 for this list.
            int time = isFirstPage ? 0 : 10000;
            String url = MyApplication.webConfig.apiApart + "index/v1/index/second_screen";
            HashMap<String, String> mps = new HashMap<>();
            mps.put("token", MyApplication.userData.login.token);
            mps.put("type", "0");
            mps.put("sort_type", String.valueOf(0));
            DResult dr = new DefaultHttp().createGet().setTimeout(time).url(url).setParam(mps).getResultSyn();
            if (dr != null) {
                if (dr.isSuccess()) {
                    Gson g = new Gson();
                    String js = g.toJson(dr.getData());
                    return g.fromJson(js, RecommendData.class);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public CustomChannel getCustomTags() {
        // Built before the try block. This endpoint is addressed by the action parameter on
        // apiBaseNew rather than by a path under apiApart.
        OrgHasnMap mps = new OrgHasnMap().put("action", "get_user_custom_tag_list").put("token", MyApplication.userData.login.token);
        try {
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(mps.getHashMap()).getResultSyn();
            if (result == null) {
                return null;
            } else {
                if (result.isSuccess()) {
                    Gson g = new Gson();
                    // Converts the data payload to CustomChannel, and check() runs only when that
                    // parse is non-null.
                    CustomChannel customList = g.fromJson(g.toJson(result.getData()), CustomChannel.class);
                    if (customList != null) {
                        customList.check();
                    }
                    return customList;
                } else {
                    return null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only when an exception was caught, since every other path returns inside the
        // try.
        return null;
    }

    @Override
    public GameListResponse getGameList(String channel, String orderType) {
        GameListResponse result = null;
        String url = MyApplication.webConfig.apiApart + "index/v1/index/third_screen";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", MyApplication.userData.login.token);
        params.put("tid", channel);
        params.put("page_type", "0");
        // TextUtils.isEmpty is true for both null and "", so either becomes order type "0".
        if (TextUtils.isEmpty(orderType)) {
            orderType = "0";
        }
        params.put("type", orderType);
        // Always requests the first page with a limit of ten. The method's arguments cannot change
        // page or limit.
        params.put("page", "1");
        params.put("limit", "10");
        try {
            DResult dr = new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
            if (dr == null) {
                result = null;
            } else {
                // Success is judged here by a status equal to 1 rather than by isSuccess(). The
                // full envelope is parsed as in getBanner.
                if (dr.getStatus() == 1) {
                    Gson g = new Gson();
                    String js = g.toJson(dr);
                    result = g.fromJson(js, GameListResponse.class);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    @Override
    public GameListResponse getGameGrid(String channel, int page, int type, int limit) {
        GameListResponse result = null;
        String url = MyApplication.webConfig.apiApart + "index/v1/index/third_screen";

        HashMap<String, String> params = new HashMap<>();
        params.put("token", MyApplication.userData.login.token);
        params.put("tid", channel);
        // page_type comes from the type argument, while the limit key stays fixed at 10.
        params.put("page_type", String.valueOf(type));
        params.put("type", String.valueOf(page));
        params.put("page", StringUtil.formatPage(limit));
        params.put("limit", "10");
        try {
            DResult dr = new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
            if (dr == null) {
                result = null;
            } else {
                // Unlike getGameList, this uses isSuccess(), and again the whole envelope rather
                // than its data is parsed.
                if (dr.isSuccess()) {
                    Gson g = new Gson();
                    String js = g.toJson(dr);
                    result = g.fromJson(js, GameListResponse.class);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    @Override
    public AlbumListData getRecommend() {
        try {
            String url = MyApplication.webConfig.apiApart + "index/v1/index/four_screen";
            HashMap<String, String> mps = new HashMap<>();
            mps.put("token", MyApplication.userData.login.token);
            // Only the token is sent. A missing or unsuccessful response, or an exception, returns
            // null.
            DResult dr = new DefaultHttp().createGet().url(url).setParam(mps).getResultSyn();
            if (dr != null) {
                if (dr.isSuccess()) {
                    Gson g = new Gson();
                    String js = g.toJson(dr.getData());
                    // The data payload is parsed into AlbumListData without a check() call.
                    return g.fromJson(js, AlbumListData.class);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

    }

    @Override
    public ChannelHallBanner getFeaturedGames(String itemType) {
        try {
            String url = "";
            // itemType selects the endpoint: "A" the head, "B" the center, and any other value the
            // bottom. A null itemType throws inside the try, so the method returns null.
            if (itemType.equals("A")) {
                url = MyApplication.webConfig.apiApart + "index/v3/index/index_dynamic_head";
            } else if (itemType.equals("B")) {
                url = MyApplication.webConfig.apiApart + "index/v3/index/index_dynamic_center";
            } else {
                url = MyApplication.webConfig.apiApart + "index/v3/index/index_dynamic_bottom";
            }
            HashMap<String, String> mps = new HashMap<>();
            mps.put("token", MyApplication.userData.login.token);
            DResult dr = new DefaultHttp().createGet().url(url).setParam(mps).getResultSyn();
            if (dr != null) {
                if (dr.isSuccess()) {
                    Gson g = new Gson();
                    String js = g.toJson(dr.getData());
                    ChannelHallBanner baner = g.fromJson(js, ChannelHallBanner.class);
                    if(baner != null){
                        // check() runs only on a non-null parse. A null parse is returned as null,
                        // the same as a failed request.
                        baner.check();
                    }
                    return baner;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public CategoryList getHotGames() {
        try {
            String url = MyApplication.webConfig.apiApart + "index/v3/index/first_screen_one";
            HashMap<String, String> mps = new HashMap<>();
            mps.put("token", MyApplication.userData.login.token);
            // Type is fixed at 0, and both device identifiers are sent along with the token.
            mps.put("type", "0");
            mps.put("device_shuzilm", MyApplication.shuzilmDeviceId);
            mps.put("device_unique", Analytics.getDeviceId(MyApplication.appContext));
            DResult dr = new DefaultHttp().createGet().url(url).setParam(mps).getResultSyn();
            if (dr != null) {
                if (dr.isSuccess()) {
                    Gson g = new Gson();
                    String js = g.toJson(dr.getData());
                    // The data payload becomes a CategoryList, which is checked before return when
                    // non-null.
                    CategoryList cats = g.fromJson(js, CategoryList.class);
                    if (cats != null) {
                        cats.check();
                    }
                    return cats;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public ChannelHallData getAds() {
        try {
            String url = MyApplication.webConfig.apiApart + "index/v3/index/index_synthesize_recommend";
            HashMap<String, String> mps = new HashMap<>();
            mps.put("token", MyApplication.userData.login.token);
            // Sends both device identifiers along with the token, like getHotGames and
            // getChannelPage.
            mps.put("device_shuzilm", MyApplication.shuzilmDeviceId);
            mps.put("device_unique", Analytics.getDeviceId(MyApplication.appContext));
            DResult dr = new DefaultHttp().createGet().url(url).setParam(mps).getResultSyn();
            if (dr != null) {
                if (dr.isSuccess()) {
                    Gson g = new Gson();
                    String js = g.toJson(dr.getData());
                    // The payload becomes ChannelHallData, and check() runs on it only when the
                    // parse is non-null.
                    ChannelHallData data = g.fromJson(js, ChannelHallData.class);
                    if(data != null){
                        data.check();
                    }
                    return data;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public BestGameData getFlashGames() {
        // Created up front and always returned, even if both requests fail. Any part whose request
        // fails keeps whatever BestGameData sets by default.
        BestGameData data = new BestGameData();
        try {
            // The first request fills uniqueGames from the lv7 endpoint. An unsuccessful status
            // leaves the field untouched.
            String url = MyApplication.webConfig.apiApart + "index/v3/index/index_lv7";
            HashMap<String, String> mps = new HashMap<>();
            mps.put("token", MyApplication.userData.login.token);
            DResult dr = new DefaultHttp().createGet().url(url).setParam(mps).getResultSyn();
            if (dr != null) {
                if (dr.isSuccess()) {
                    Gson g = new Gson();
                    String js = g.toJson(dr.getData());
                    data.uniqueGames = g.fromJson(js, ChannelL7Data.class);
                    if(data.uniqueGames != null){
                        data.uniqueGames.check();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A separate try block, so a failure in the first request does not stop this one from
        // filling playableGames.
        try {
            String url = MyApplication.webConfig.apiApart + "index/v3/index/index_good_games";
            HashMap<String, String> mps = new HashMap<>();
            mps.put("token", MyApplication.userData.login.token);
            DResult dr = new DefaultHttp().createGet().url(url).setParam(mps).getResultSyn();
            if (dr != null) {
                if (dr.isSuccess()) {
                    Gson g = new Gson();
                    String js = g.toJson(dr.getData());
                    data.playableGames = g.fromJson(js, ChannelGoodData.class);
                    if(data.playableGames != null){
                        data.playableGames.check();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return data;
    }

    @Override
    public ChannelHallBean getTagList() {
        try {
            // Parsed as ChannelHallBean and checked before return. Any failure returns null.
            String url = MyApplication.webConfig.apiApart + "index/v3/index/index_important_update";
            HashMap<String, String> mps = new HashMap<>();
            mps.put("token", MyApplication.userData.login.token);
            DResult dr = new DefaultHttp().createGet().url(url).setParam(mps).getResultSyn();
            if (dr != null) {
                if (dr.isSuccess()) {
                    Gson g = new Gson();
                    String js = g.toJson(dr.getData());
                    ChannelHallBean channelHallBean = g.fromJson(js, ChannelHallBean.class);
                    if(channelHallBean != null){
                        channelHallBean.check();
                    }
                    return channelHallBean;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public ChannelHallHeader getSpecialList() {
        try {
            // The endpoint comes whole from the config's charactersEntrance field rather than from
            // apiApart.
            String url = MyApplication.webConfig.charactersEntrance;
            HashMap<String, String> mps = new HashMap<>();
            mps.put("token", MyApplication.userData.login.token);
            DResult dr = new DefaultHttp().createGet().url(url).setParam(mps).getResultSyn();
            if (dr != null) {
                if (dr.isSuccess()) {
                    Gson g = new Gson();
                    String js = g.toJson(dr.getData());
                    // The data payload becomes a ChannelHallHeader, checked when non-null and
                    // otherwise returned as null.
                    ChannelHallHeader channelHallHeader = g.fromJson(js, ChannelHallHeader.class);
                    if(channelHallHeader != null){
                        channelHallHeader.check();
                    }
                    return channelHallHeader;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public String getTitle() {
        // No request is made; the title is a constant.
        return "";
    }
}
