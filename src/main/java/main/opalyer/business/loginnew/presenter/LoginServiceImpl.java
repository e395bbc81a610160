/*
 * Implements the login service against the app's API. Each request stamps a Unix time in seconds,
 * builds base query parameters from the current token, packs its own fields into a signed JSON
 * string sent as the single "auth" form field, and waits for the reply synchronously. The login
 * paths all work on one mutable session object, MyApplication.userData.login. On success they copy
 * credentials into it, mark it logged in, persist it with writeCache and broadcast title and
 * game-list refreshes. Most paths also report to analytics. Most errors are caught and printed,
 * leaving false or null as the result.
 */
package main.opalyer.business.loginnew.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.AnalyticsHelper;
import main.opalyer.Root.SignUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.util.DateUtils;
import main.opalyer.util.Md5Util;
import main.opalyer.util.PhoneUtil;
import main.opalyer.business.login.thirdlogin.data.DThirdUserInfo;
import main.opalyer.homepager.mygame.othersgame.MyGamesOthersPager;
import main.opalyer.localnotify.NotifyHelper;
import main.opalyer.localnotify.data.bean.NotifyRecord;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginServiceImpl implements LoginService {

    /**
     * Succeeds only if the server login and the follow-up getAppUserInfo both return true. The &&
     * short-circuits, so user info is not fetched after a failed login. On failure none of the
     * session updates, tracking or broadcasts below run, and false is returned.
     */
    @Override
    public boolean loginRealName(String userName, String passWord, DResult dResult, String verifyParams, String verifyValues) {
        boolean dcode = false;

        if (MyApplication.userData.login.loginRealName(MyApplication.userData.login, userName, passWord, dResult, verifyParams, verifyValues)
                && MyApplication.userData.login.getAppUserInfo()) {
            MyApplication.userData.login.getFavGameGindexs();
            MyApplication.userData.login.isLogin = true;

            MyApplication.userData.login.userName = userName;
            // The session keeps only the MD5 of the password. It is set before writeCache, so the
            // cache is written with the hash, the new name and the login flag together.
            MyApplication.userData.login.passWord = Md5Util.md5(passWord);
            MyApplication.userData.login.writeCache();
            //统计登录
            AnalyticsHelper.login(MyApplication.userData.login.uid);
            //获取购物车游戏
            MyApplication.userData.login.getBuybasket();

            // Tracking sits in its own try, so a failure there cannot skip the broadcasts or the
            // true result.
            try {
                //埋点系统
                SensorsTracker.loginUser(MyApplication.appContext, MyApplication.userData.login.uid);

                // The tracking login type is the decimal loginType, so 3 becomes "3"; when
                // loginType is -1 the string stays empty.
                String loginType_inner = "";
                if (MyApplication.userData.login.loginType == -1) {
                    if (PhoneUtil.isPhone(MyApplication.userData.login.userName)) {
                        loginType_inner = "";
                    }
                } else {
                    loginType_inner = String.valueOf(MyApplication.userData.login.loginType);
                }
                SensorsTracker.setProfile(MyApplication.appContext, loginType_inner);
                SensorsTracker.trackLogin(MyApplication.appContext, loginType_inner);
                NotifyRecord notifyRecord = new NotifyRecord(1L, MyApplication.userData.login.uid, MyApplication.userData.login.nickName,
                        MyApplication.userData.login.isLogin ? 1L : 0L,
                        null,
                        null,
                        MyApplication.userData.login.loginType);
                NotifyHelper.saveDownloadNotice(notifyRecord);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The "changeTitle" and REFRESH_ACTION broadcasts are sent only after the session
            // fields are set and cached, and their own try keeps a send failure from changing the
            // result.
            try {
                Intent intent = new Intent();
                intent.setAction("changeTitle");
                intent.putExtra("type_welfare", 1);
                intent.putExtra("isneednotify", true);
                MyApplication.appContext.sendBroadcast(intent);

                Intent refreshIntent = new Intent();
                refreshIntent.setAction(MyGamesOthersPager.REFRESH_ACTION);
                MyApplication.appContext.sendBroadcast(refreshIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dcode = true;
        }
        return dcode;
    }


    /**
     * Posts the encrypted request with the base parameters and the auth built from type and t.
     * When the status is 1 it returns a string field read from the response data. A null result,
     * any other status, or an exception (including data that is not a JSON object) gives null.
     */
    @Override
    public String getPicCode(String type) {
        String result = null;
        String url = MyApplication.webConfig.apiBaseNew;
        // Seconds since the epoch; the same t goes into both the base parameters and the auth
        // JSON.
        long t = DateUtils.currentTimeMillis() / 1000;
        List<DParamValue> values = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "user_get_pic_code", t);
        HashMap<String, String> map = new HashMap<>();
        String auth = buildPicCodeAuth(type, t);
        map.put("auth", auth);
        try {
            DResult dresult = new DefaultHttp().createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(values)).setParam(map).getResultSyn();
            if (dresult != null) {
                if (dresult.getStatus() == 1) {
                    String data = dresult.getData().toString();
                    JSONObject json = new JSONObject(data);
                    result = json.optString("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * Unlike the other requests, the URL itself carries a signed query string. The base parameters
     * plus android_cur_ver are joined, split back into parts, sorted, joined again and signed, and
     * the signature is appended as &sign=. The response body is decoded as an image; a non-success
     * response, undecodable bytes or an exception gives null.
     */
    @Override
    public Bitmap getCaptcha(String username, String pic_code) {
        String apiBase = MyApplication.webConfig.apiBaseNew;
        long t = DateUtils.currentTimeMillis() / 1000;
        List<DParamValue> valueList = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "user_get_code", t);
        Bitmap result = null;
        try {
            String redStr = joinParams(valueList);
            String signUrl = "&android_cur_ver=" + MyApplication.appInfo.getVersion();
            redStr += signUrl;
            // The split and sort feed only the signature; redStr keeps the original part order. If
            // the parts are not already ordered by param, the URL order and the signed order
            // differ.
            List<DParamValue> signParams = splitParams(redStr);
            sortParams(signParams);
            String signStr = "&sign=" + SignUtil.sign(joinParams(signParams).getBytes());
            redStr += signStr;
            apiBase = apiBase + "?" + redStr;

            HashMap<String, String> map = new HashMap<>();
            String new_auth = buildCodeAuth(username, pic_code, t);
            map.put("auth", new_auth);
            Response response = new DefaultHttp().createPostEncrypt().url(apiBase).setExpress(UrlParam.getHashValues(valueList)).setParam(map).getOkHttpResponse();

            if (response != null) {
                if (response.isSuccessful()) {
                    // Reads the whole body into memory; decodeByteArray returns null for bytes it
                    // cannot decode as an image.
                    byte[] in = response.body().bytes();
                    result = BitmapFactory.decodeByteArray(in, 0, in.length);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A plain GET with token, action and login=1 as parameters, with no auth field and no signing.
     * The response body string is returned as is, or null if the request throws.
     */
    @Override
    public String getFindPwdUrl() {

        String result = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            params.put("action", "get_findpwd_url");
            params.put("login", "1");
            String resultStr = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSynBeString();
            if (resultStr != null) {
                result = resultStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Uses the same gate as loginRealName, except that the server login reports success as a count
     * greater than zero. The nickname doubles as userName and no password is stored. The three
     * cached game counts are reset to zero before writeCache, so the saved session holds zeros.
     */
    @Override
    public boolean loginThird(DThirdUserInfo dThirdUserInfo, DResult dResult) {
        boolean dcode = false;

        if (MyApplication.userData.login.loginThird(MyApplication.userData.login, dThirdUserInfo, dResult) > 0
                && MyApplication.userData.login.getAppUserInfo()) {
            MyApplication.userData.login.getFavGameGindexs();
            MyApplication.userData.login.isLogin = true;
            MyApplication.userData.login.userName = MyApplication.userData.login.nickName;
            //统计登录
            AnalyticsHelper.login(MyApplication.userData.login.uid);
            //获取购物车游戏
            MyApplication.userData.login.getBuybasket();
            try {
                //埋点系统
                SensorsTracker.loginUser(MyApplication.appContext, MyApplication.userData.login.uid);

                // Unlike loginRealName, loginType is passed straight to String.valueOf, so -1
                // becomes "-1" rather than an empty string.
                SensorsTracker.setProfile(MyApplication.appContext, String.valueOf(MyApplication.userData.login.loginType));
                SensorsTracker.trackLogin(MyApplication.appContext, String.valueOf(MyApplication.userData.login.loginType));
                NotifyRecord notifyRecord = new NotifyRecord(1L, MyApplication.userData.login.uid, MyApplication.userData.login.nickName,
                        MyApplication.userData.login.isLogin ? 1L : 0L,
                        null,
                        null,
                        MyApplication.userData.login.loginType);
                NotifyHelper.saveDownloadNotice(notifyRecord);
            } catch (Exception e) {
                e.printStackTrace();
            }

            MyApplication.userData.login.countBuyedGames = 0;
            MyApplication.userData.login.countFavGames = 0;
            MyApplication.userData.login.countMyGame = 0;
            MyApplication.userData.login.writeCache();

            try {
                Intent intent = new Intent();
                intent.setAction("changeTitle");
                intent.putExtra("type_welfare", 1);
                intent.putExtra("isneednotify", true);
                MyApplication.appContext.sendBroadcast(intent);

                Intent refreshIntent = new Intent();
                refreshIntent.setAction(MyGamesOthersPager.REFRESH_ACTION);
                MyApplication.appContext.sendBroadcast(refreshIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dcode = true;
        }
        return dcode;

    }

    /**
     * Returns the server result unprocessed, or null if the request throws; the session is not
     * touched.
     */
    @Override
    public DResult getIdentity(String identityName, String identityId) {

        String url = MyApplication.webConfig.apiBaseNew;
        long t = DateUtils.currentTimeMillis() / 1000;
        List<DParamValue> values = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "user_get_indentity", t);
        HashMap<String, String> map = new HashMap<>();
        String res_auth = buildIdentityAuth(identityName, identityId, t);
        map.put("auth", res_auth);
        DResult result = null;
        try {
            result = new DefaultHttp().createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(values)).setParam(map).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Logs in with a verification code through the ssoext message_login endpoint, using the login
     * variant of the base parameters, which also carries oneId. Status 1 with data stores skey and
     * loginType (-1 when absent) and, only if getAppUserInfo then succeeds, completes the login.
     * Status 1 without data exits the session and returns null. Any other status returns the
     * result untouched. If the request throws or returns null, the catch leaves null to return.
     */
    @Override
    public DResult realNameRegister(String userName, String validCode) {

        String message_url = MyApplication.webConfig.apiApart + "user/v2/ssoext/message_login";
        long t = DateUtils.currentTimeMillis() / 1000;
        List<DParamValue> values = UrlParam.getBaseUrlInfoLogin(MyApplication.userData.login.token, "", "real_name_system_register", t, MyApplication.userData.login.oneId);
        String auth = buildRealNameAuth(userName, validCode, t);
        HashMap<String, String> map = new HashMap<>();
        map.put("auth", auth);
        DResult result = null;
        try {
            result = new DefaultHttp().createPostEncrypt().url(message_url).setExpress(UrlParam.getHashValues(values)).setParam(map).getResultSyn();
            if (result.getStatus() == 1) {
                if (result.getData() != null) {
                    // The data arrives as an untyped object, so it is re-serialised with Gson and
                    // parsed as a JSONObject to read fields by name.
                    String data = new Gson().toJson(result.getData());
                    JSONObject josn = new JSONObject(data);
                    MyApplication.userData.login.skey = josn.optString("skey");
                    MyApplication.userData.login.loginType = josn.optInt("login_type", -1);
                    // If user info cannot be fetched, skey and loginType stay updated but the
                    // session is not marked logged in, and the status-1 result is still returned.
                    if (MyApplication.userData.login.getAppUserInfo()) {
                        // The favourite list is emptied here, whereas the password and third-party
                        // logins call getFavGameGindexs.
                        if (MyApplication.userData.login.FavGame != null) {
                            MyApplication.userData.login.FavGame.clear();
                        }
                        MyApplication.userData.login.isLogin = true;
                        MyApplication.userData.login.userName = userName;
                        // Real-name status is set on both the login session and the user data
                        // object.
                        MyApplication.userData.login.isRealName = true;
                        MyApplication.userData.isRealName = true;
                        MyApplication.userData.login.writeCache();
                        // Reported to AnalyticsHelper as a registration rather than a login.
                        AnalyticsHelper.register(MyApplication.userData.login.uid);
                        try {
                            SensorsTracker.loginUser(MyApplication.appContext, MyApplication.userData.login.uid);
                            String loginType_inner = "";
                            if (MyApplication.userData.login.loginType == -1) {
                                if (PhoneUtil.isPhone(MyApplication.userData.login.userName)) {
                                    loginType_inner = "";
                                }
                            } else {
                                loginType_inner = String.valueOf(MyApplication.userData.login.loginType);
                            }
                            SensorsTracker.setProfile(MyApplication.appContext, loginType_inner);
                            SensorsTracker.trackLogin(MyApplication.appContext, loginType_inner);
                            NotifyRecord notifyRecord = new NotifyRecord(1L,
                                    MyApplication.userData.login.uid, MyApplication.userData.login.nickName,
                                    MyApplication.userData.login.isLogin ? 1L : 0L,
                                    null,
                                    null,
                                    MyApplication.userData.login.loginType);
                            NotifyHelper.saveDownloadNotice(notifyRecord);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        try {
                            Intent intent = new Intent();
                            intent.setAction("changeTitle");
                            intent.putExtra("type_welfare", 1);
                            intent.putExtra("isneednotify", true);
                            MyApplication.appContext.sendBroadcast(intent);
                            Intent refreshIntent = new Intent();
                            refreshIntent.setAction(MyGamesOthersPager.REFRESH_ACTION);
                            MyApplication.appContext.sendBroadcast(refreshIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Status 1 without data counts as a failed login: the session is exited and
                    // null replaces the result.
                    MyApplication.userData.login.loginExit();
                    return null;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Packs the code-login fields and device identifiers into JSON with the time marker from
     * getMiS(t), then signs the JSON text with EncrySign. If anything throws, an empty string is
     * returned and still sent as auth.
     */
    private String buildRealNameAuth(String userName, String validCode, long t) {
        String request_auth = "";
        JSONObject info = new JSONObject();
        try {
            info.put("action", "message_login");
            info.put("username", userName);
            info.put("verify", validCode);
            info.put("device", "android");
            info.put("device_code", MyApplication.userData.login.device);
            info.put("device_id", MyApplication.userData.login.oneId);
            info.put("r", UrlParam.getMiS(t));
            request_auth = UrlParam.EncrySign(info.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return request_auth;
    }

    /**
     * The identityId goes under "model" and the identityName under "ver_addr", and "used" is fixed
     * to "login". An exception leaves the auth empty.
     */
    private String buildIdentityAuth(String identityName, String identityId, long t) {
        String request_auth = "";
        JSONObject info = new JSONObject();
        try {
            info.put("action", "user_get_indentity");
            info.put("model", identityId);
            info.put("ver_addr", identityName);
            info.put("used", "login");
            info.put("r", UrlParam.getMiS(t));
            request_auth = UrlParam.EncrySign(info.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return request_auth;
    }

    /**
     * Carries the action, the username, the picture code and the time marker. Returns an empty
     * string if building or signing throws.
     */
    private String buildCodeAuth(String username, String pic_code, Long t) {
        String new_auth = "";
        JSONObject infoCode = new JSONObject();
        try {
            infoCode.put("action", "user_get_code");
            infoCode.put("username", username);
            infoCode.put("", pic_code);
            infoCode.put("", UrlParam.getMiS(t));
            new_auth = UrlParam.EncrySign(infoCode.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return new_auth;

    }

    /**
     * The type argument is sent under the "username" key, alongside the action and the time
     * marker.
     */
    private String buildPicCodeAuth(String type, Long t) {
        String auth = "";
        JSONObject info = new JSONObject();

        try {
            info.put("action", "user_get_pic_code");
            info.put("", UrlParam.getMiS(t));
            info.put("username", type);
            auth = UrlParam.EncrySign(info.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return auth;
    }

    /**
     * Binds a third-party identity to an account and logs in. A null result gives false, and any
     * positive status counts as success, not only 1. The skey is replaced only when data is
     * present. getAppUserInfo is called but its return value is ignored, so true can come back
     * even if user info fails. No AnalyticsHelper or SensorsTracker calls are made here.
     */
    @Override
    public boolean quickBindLogin(String userName, String passWord, DThirdUserInfo dThirdUserInfo, int type) {

        String message_url = MyApplication.webConfig.apiApart + "user/v2/ssoext/user_quick_binding_login";
        long t = DateUtils.currentTimeMillis() / 1000;
        List<DParamValue> values = UrlParam.getBaseUrlInfoLogin(MyApplication.userData.login.token, "",
                "user_quick_binding_login", t, MyApplication.userData.login.oneId);
        // The auth is built outside the try, so an exception that buildQuickBindAuth does not
        // catch reaches the caller.
        String request_auth = buildQuickBindAuth(userName, passWord, dThirdUserInfo, type, t);
        HashMap<String, String> map = new HashMap<>();
        map.put("auth", request_auth);
        boolean flag = false;
        try {
            DResult result = new DefaultHttp().createPostEncrypt().url(message_url).setExpress(UrlParam.getHashValues(values)).setParam(map).getResultSyn();
            if (result == null) {
                return false;
            }

            if (result.getStatus() > 0) {
                if (result.getData() != null) {
                    String data = (new Gson()).toJson(result.getData());
                    JSONObject josn = new JSONObject(data);
                    MyApplication.userData.login.skey = josn.optString("skey");
                }

                MyApplication.userData.login.userName = userName;
                // The auth JSON carries passWord as given, while the session keeps only its MD5.
                MyApplication.userData.login.passWord = Md5Util.md5(passWord);

                MyApplication.userData.login.getAppUserInfo();

                MyApplication.userData.login.getFavGameGindexs();
                MyApplication.userData.login.isLogin = true;

                MyApplication.userData.login.writeCache();

                try {
                    Intent intent = new Intent();
                    intent.setAction("changeTitle");
                    intent.putExtra("type_welfare", 1);
                    intent.putExtra("isneednotify", true);
                    MyApplication.appContext.sendBroadcast(intent);
                    Intent refreshIntent = new Intent();
                    refreshIntent.setAction(MyGamesOthersPager.REFRESH_ACTION);
                    MyApplication.appContext.sendBroadcast(refreshIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * The openid field is filled from unionid, and facename from headPath. platPormType must be a
     * decimal integer string, so "1" sends stype 1. Otherwise, or if it is null, Integer.valueOf
     * throws NumberFormatException, which this JSONException catch does not handle.
     */
    private String buildQuickBindAuth(String userName, String passWord, DThirdUserInfo dThirdUserInfo, int type, long t) {
        String request_auth = "";
        JSONObject info = new JSONObject();
        try {
            info.put("action", "user_quick_binding_login");
            info.put("token", MyApplication.userData.login.token);
            info.put("openid", dThirdUserInfo.unionid);
            info.put("facename", dThirdUserInfo.headPath);
            info.put("nickname", dThirdUserInfo.nickName);
            info.put("stype", Integer.valueOf(dThirdUserInfo.platPormType));
            info.put("btype", type);
            info.put("username", userName);
            info.put("password", passWord);
            info.put("device_id", MyApplication.userData.login.oneId);
            info.put("", UrlParam.getMiS(t));
            request_auth = UrlParam.EncrySign(info.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request_auth;
    }

    /**
     * Concatenates each element's getValues() in list order with "&" between them, so values "a=1"
     * and "b=2" give "a=1&b=2". An empty list gives "".
     */
    public static String joinParams(List<DParamValue> list) {
        int size = list.size();
        String params = "";
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                params = params + "&" + list.get(i).getValues();
            } else {
                params = params + list.get(i).getValues();
            }
        }
        return params;
    }

    /**
     * Splits on "&" and wraps each piece in a DParamValue. String.split drops trailing empty
     * pieces but keeps inner ones, so "a=1&&b=2" yields three pieces with an empty middle one, and
     * an empty input yields one empty piece. Returns null if value is null or a DParamValue
     * constructor throws.
     */
    public static List<DParamValue> splitParams(String value) {
        List<DParamValue> datas = null;
        try {
            // only handed out once every part has been parsed
            List<DParamValue> parsed = new ArrayList<>();
            String[] splitRequests = value.split("&");
            if (splitRequests.length > 0) {
                for (int i = 0; i < splitRequests.length; i++) {
                    parsed.add(new DParamValue(splitRequests[i]));
                }
                datas = parsed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;

    }

    /**
     * Sorts the list in place by each element's param using String.compareTo, which orders by
     * UTF-16 code unit, so "Z" comes before "a". Equal params keep their relative order because
     * Collections.sort is stable. The raw Comparator casts every element to DParamValue.
     */
    public static <T> void sortParams(List<DParamValue> list) {
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o, Object o2) {
                return compareValues((DParamValue) o, (DParamValue) o2);
            }

            public int compareValues(DParamValue first, DParamValue second) {
                return first.param.compareTo(second.param);
            }
        });
    }


}
