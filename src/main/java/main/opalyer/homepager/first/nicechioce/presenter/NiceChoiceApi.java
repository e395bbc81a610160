/*
 * Fetches home-page data from the server. Each method builds a parameter map, calls getResultSyn
 * and uses its return value directly, so the caller waits for the response. On success, Gson
 * re-serializes the DResult, or only its data, and parses that JSON into a typed model. Every
 * method except initConfig sends the login token. The other methods read their base URLs from
 * MyApplication.webConfig, which initConfig replaces. Exceptions raised inside the try blocks are
 * printed and end in a null result, or in an empty FloatConfig for getAxeIcon.
 */
package main.opalyer.homepager.first.nicechioce.presenter;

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
import main.opalyer.homepager.first.hall.data.CustomChannel;
import main.opalyer.homepager.first.nicechioce.data.AlbumListData;
import main.opalyer.homepager.first.nicechioce.data.CategoryList;
import main.opalyer.homepager.first.nicechioce.data.ChannelExtraData;
import main.opalyer.homepager.first.nicechioce.data.CommentResponse;
import main.opalyer.homepager.first.nicechioce.data.FloatConfig;
import main.opalyer.homepager.first.nicechioce.data.GameListResponse;
import main.opalyer.homepager.first.nicechioce.data.RecommendData;
import main.opalyer.util.StringUtil;

public class NiceChoiceApi {

    /**
     * isCache swaps the 10 * 1000 timeout for 0. How DefaultHttp treats 0 is decided there.
     */
    public ChannelExtraData getFirstScreen(int sort_type, boolean isCache) {
        int time = 10 * 1000;
        if (isCache) {
            time = 0;
        }
        try {
            String url = MyApplication.webConfig.apiApart + "index/v1/index/first_screen";

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("token", MyApplication.userData.login.token);
            hashMap.put("type", String.valueOf(
                    sort_type
            ));

            hashMap.put("device_shuzilm", MyApplication.shuzilmDeviceId);
            hashMap.put("device_unique", Analytics.getDeviceId(MyApplication.appContext));

            DResult result = new DefaultHttp()
                    .createGet()
                    .setTimeout(time)
                    .url(url)
                    .setParam(hashMap)
                    .getResultSyn();

            // A missing result and a non-success result both give null, so callers can't tell a
            // network failure from a refused request.
            if (result == null || !result.isSuccess()) {
                return null;
            }
            Gson gson = new Gson();
            // Round-tripping the untyped data through JSON lets Gson build a ChannelExtraData from
            // whatever structure getData holds.
            return gson.fromJson(gson.toJson(result.getData()), ChannelExtraData.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    public RecommendData getSecondScreen(boolean isCache) {
        try {
            int timeout = 10 * 1000;
            if (isCache) {
                timeout = 0;
            }
            String url = MyApplication.webConfig.apiApart + "index/v1/index/second_screen";
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("token", MyApplication.userData.login.token);
            // Requests the first view of the second screen, with type and sort_type both fixed at
            // "0".
            hashMap.put("type", "0");
            hashMap.put("sort_type", String.valueOf(0));
            DResult result = new DefaultHttp()
                    .createGet()
                    .setTimeout(timeout)
                    .url(url)
                    .setParam(hashMap)
                    .getResultSyn();

            if (result == null || !result.isSuccess()) {
                return null;
            }

            Gson gson = new Gson();
            return gson.fromJson(gson.toJson(result.getData()), RecommendData.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Pages the same second_screen endpoint with caller-chosen type, sort and paging. No timeout
     * is set here, so DefaultHttp's default applies.
     */
    public RecommendData getSecondScreenPage(String type, int rank_id, int page, int limit) {
        try {
            String url = MyApplication.webConfig.apiApart + "index/v1/index/second_screen";
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("token", MyApplication.userData.login.token);
            // type is a String, so String.valueOf sends a null type as the text "null".
            hashMap.put("type", String.valueOf(type));
            hashMap.put("sort_type", String.valueOf(rank_id));
            hashMap.put("limit", String.valueOf(limit));
            hashMap.put("page", String.valueOf(page));

            DResult result = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(hashMap)
                    .getResultSyn();

            if (result == null || !result.isSuccess()) {
                return null;
            }

            Gson gson = new Gson();
            return gson.fromJson(gson.toJson(result.getData()), RecommendData.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Only the token is sent, and the data is parsed as an AlbumListData.
     */
    public AlbumListData getFourScreen() {
        try {
            String url = MyApplication.webConfig.apiApart + "index/v1/index/four_screen";

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(hashMap)
                    .getResultSyn();

            if (result == null || !result.isSuccess()) {
                return null;
            }
            Gson gson = new Gson();
            return gson.fromJson(gson.toJson(result.getData()), AlbumListData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Uses the apiBaseNew URL with an action parameter instead of an apiApart path.
     */
    public CustomChannel getCustomChannel() {
        OrgHasnMap ohm = new OrgHasnMap()
                .put("action", "get_user_custom_tag_list")
                .put("token", MyApplication.userData.login.token);
        try {
            DResult result = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(ohm.getHashMap())
                    .getResultSyn();

            if (result == null) {
                return null;
            }
            if (result.isSuccess()) {
                Gson gson = new Gson();
                CustomChannel customChannel = gson.fromJson(gson.toJson(result.getData()), CustomChannel.class);
                // check() is run on the parsed channel before it is returned. A non-success result
                // skips this branch and falls through to the final null.
                if (customChannel != null) {
                    customChannel.check();
                }
                return customChannel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Loads the first page, ten items, for tag tid. page_type is always "0", and an empty or null
     * type is sent as "0".
     */
    public GameListResponse getThirdScreen(String tid, String type) {
        GameListResponse response = null;
        String url = MyApplication.webConfig.apiApart + "index/v1/index/third_screen";

        HashMap<String, String> param = new HashMap<>();
        param.put("token", MyApplication.userData.login.token);
        param.put("tid", tid);
        param.put("page_type", "0");

        if (TextUtils.isEmpty(type)) {
            param.put("type", "0");
        } else {
            param.put("type", type);
        }

        param.put("page", "1");
        param.put("limit", "10");

        try {
            DResult result = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(param)
                    .getResultSyn();

            if (result == null) {
                return null;
            }
            // Success here is judged by status 1 rather than isSuccess. The whole DResult, not
            // just its data, is mapped, so GameListResponse is filled from the envelope's fields.
            if (result.getStatus() == 1) {
                Gson mJson = new Gson();
                response = mJson.fromJson(mJson.toJson(result), GameListResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }


    /**
     * 第三屏分页
     */
    public GameListResponse getThirdScreenPage(String tid, int type, int page_type, int page) {
        // Same endpoint as getThirdScreen but with caller-chosen type, page_type and page. The
        // limit stays 10, success is judged by isSuccess, and the whole result is mapped.
        GameListResponse response = null;
        String url = MyApplication.webConfig.apiApart + "index/v1/index/third_screen";
        HashMap<String, String> param_map = new HashMap<>();

        param_map.put("token", MyApplication.userData.login.token);
        param_map.put("tid", tid);
        param_map.put("page_type", String.valueOf(page_type));
        param_map.put("type", String.valueOf(type));
        param_map.put("page", StringUtil.valueOf(page));
        param_map.put("limit", "10");
        try {
            DResult result = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(param_map)
                    .getResultSyn();
            if (result == null) {
                return null;
            }
            if (result.isSuccess()) {
                Gson gson = new Gson();
                response = gson.fromJson(gson.toJson(result), GameListResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    public OrangeBean getOrangeCount() {
        // Reads the orange count from a full URL held in webConfig. Null results and non-success
        // results both leave response null.
        OrangeBean response = null;

        try {
            HashMap<String, String> param_map = new HashMap<>();
            param_map.put("token", MyApplication.userData.login.token);

            DResult result = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.orangeshopGetUserOrangeCount)
                    .setParam(param_map)
                    .getResultSyn();
            if (result == null) {
                return response;
            }
            if (result.isSuccess()) {
                Gson gson = new Gson();
                response = gson.fromJson(gson.toJson(result), OrangeBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }


    /**
     * 获取首页小斧头信息
     */
    public FloatConfig getAxeIcon() {
        // Starting from an empty FloatConfig means a non-success result, or an exception before
        // parsing, returns that empty object. A null result returns null, and a parsed config is
        // passed through check().
        FloatConfig response = new FloatConfig();
        try {

            HashMap<String, String> param_map = new HashMap<>();
            param_map.put("token", MyApplication.userData.login.token);
            param_map.put("device_unique", Analytics.getDeviceId(MyApplication.appContext));
            param_map.put("device_shuzilm", MyApplication.shuzilmDeviceId);

            String url = MyApplication.webConfig.apiApart + "index/v1/index/axe_icon";

            DResult result = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(param_map)
                    .getResultSyn();

            if (result == null) {
                response = null;
            } else {
                if (result.isSuccess()) {
                    Gson gson = new Gson();
                    response = gson.fromJson(gson.toJson(result.getData()), FloatConfig.class);
                    if (response != null) {
                        response.check();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    public CommentResponse getOfficialNotice() {
        // The whole result is mapped into CommentResponse, and only when isSuccess holds.
        CommentResponse response = null;
        try {
            String url = MyApplication.webConfig.apiApart + "notice/v1/notice/get_index_offical_notice";

            HashMap<String, String> param = new HashMap<>();
            param.put("token", MyApplication.userData.login.token);

            DResult result = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(param)
                    .getResultSyn();
            if (result == null) {
                return null;
            }
            if (result.isSuccess()) {

                Gson gson = new Gson();
                response = gson.fromJson(gson.toJson(result), CommentResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * 缓存baseu
     */
    public boolean initConfig() {
        // Becomes true once webConfig has been set, whether parsed or defaulted, and the test
        // override has run. It stays false on any exception.
        boolean result = false;
        try {
            HashMap<String, String> pm = new HashMap<>();
            pm.put("device", "android");
            pm.put("andriod_ver", "7");
            // The base URL is cut at its first "?" and pm's parameters are set instead. A URL
            // without "?" makes indexOf return -1, so substring throws and initConfig returns
            // false with webConfig unchanged.
            String js = new DefaultHttp().createGet()
                    .url(OrgConfigPath.orgBaseUrl.substring(0, OrgConfigPath.orgBaseUrl.indexOf("?")))
                    .setTimeout(15000)
                    .setParam(pm)
                    .getResultSynBeString();

            // Gson returns null for a null body, which leads to the default-config branch.
            MyApplication.webConfig = new Gson().fromJson(js, DWebConfig.class);
            if (MyApplication.webConfig != null) {
                MyApplication.webConfig.check();

                // The raw JSON is cached under "baseu" only when it parsed, so a defaulted config
                // never replaces the cached one.
                OkHttpCache.setCache("baseu", js);
            } else {
                MyApplication.webConfig = new DWebConfig();
                MyApplication.webConfig.check();
            }

            // Runs after both branches, so the override applies to a parsed config and to a
            // defaulted one alike.
            applyTestCdn();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Points urlBaseres at a test CDN host. In test builds this happens only when cdnHost is "0",
     * and test is checked first, so a test build with another cdnHost is not changed even if it is
     * also debug. Debug builds are always switched, and otherwise urlBaseres stays as loaded. A
     * null cdnHost throws, which is only printed.
     */
    private void applyTestCdn() {
        try {
            if (MyApplication.businessHelper.isTest()) {
                if (MyApplication.businessHelper.cdnHost.equals("0")) {
                    MyApplication.webConfig.urlBaseres = "http://testcdn.gamesite.example";
                }
            } else if (MyApplication.businessHelper.isDebug()) {

                MyApplication.webConfig.urlBaseres = "http://testcdn.gamesite.example";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新的精选接口
     */
    public CategoryList getFirstScreenOne() {
        // Sends the same device ids as getFirstScreen, but with type fixed at "0" and
        // DefaultHttp's default timeout. A null result or a non-success result returns null, and
        // the data is parsed as a CategoryList.
        try {
            String url = MyApplication.webConfig.apiApart + "index/v1/index/first_screen_one";

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("token", MyApplication.userData.login.token);
            hashMap.put("type", "0");
            hashMap.put("device_shuzilm", MyApplication.shuzilmDeviceId);
            hashMap.put("device_unique", Analytics.getDeviceId(MyApplication.appContext));

            DResult result = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(hashMap)
                    .getResultSyn();

            if (result == null || !result.isSuccess()) {
                return null;
            }
            Gson gson = new Gson();
            return gson.fromJson(gson.toJson(result.getData()), CategoryList.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
