/*
 * Keeps the login session held in a DLogin object in step with the server and with local storage.
 * Network methods send blocking HTTP requests through DefaultHttp and copy the parsed reply into
 * the DLogin's public fields, so they must run off the UI thread. tokeninit obtains the token and
 * skey that the login calls and the user-info calls send with every request. readCache, write and
 * writeCache persist the session in two places, a SharedPreferences file and a byte file named
 * info.oge. readCache migrates data between those two stores so that both stay filled. Several
 * methods read the global MyApplication.userData.login session rather than only the DLogin they
 * are given.
 */
package main.opalyer.Data.Login;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.Data.Login.data.FavGindex;
import main.opalyer.Data.Login.data.TokenData;
import main.opalyer.Data.Login.data.UserInfoData;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.constant.SpKeys;
import main.opalyer.util.DeviceUtils;
import main.opalyer.util.Md5Util;
import main.opalyer.util.FileUtil;
import main.opalyer.util.PrefsHelper;
import main.opalyer.util.StringUtil;
import main.opalyer.util.DateUtils;
import main.opalyer.common.ByteReader;
import main.opalyer.homepager.self.userhp.model.RewardResponse;
import main.opalyer.localnotify.NotifyHelper;
import main.opalyer.localnotify.data.bean.NotifyRecord;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;
import main.opalyer.business.login.thirdlogin.data.DThirdUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel implements ImpLogin {

    private String TAG = "LoginModel";

    public LoginModel(){

    }

    /**
     * Fetches the profile of mDLogin.uid from the legacy action API and fills the DLogin fields
     * from it. Returns true only when the request succeeds and every field is copied without an
     * exception.
     */
    @Override
    public boolean getUserInfo(DLogin mDLogin, boolean isme) {
        boolean result=false;
        // The favourites list is emptied before the request, so a failed call leaves it empty
        // rather than stale.
        if (mDLogin.FavGame==null){
            mDLogin.FavGame=new ArrayList<>();
        }else{
            mDLogin.FavGame.clear();
        }
        // isme is sent as the text "true" or "false" in the self parameter.
        HashMap<String, String> hashMap = new OrgHasnMap()
                .put("action","user_info")
                .put("uid",mDLogin.uid)
                .put("token",mDLogin.token)
                .put("self",String.valueOf(isme))
                .getHashMap();
        try {
            DResult response = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(hashMap)
                    .setTimeout(30*1000)
                    .getResultSyn();
            if (response!=null && response.isSuccess()){
                Gson gson=new Gson();
                String json=gson.toJson(response.getData());
                JSONObject jsonObject=new JSONObject(json);
                // The reply's data object is keyed by uid, so the uid in mDLogin must already be
                // set when this method is called.
                jsonObject = jsonObject.optJSONObject(mDLogin.uid);
                UserInfoData userInfoData=new UserInfoData(jsonObject);
                mDLogin.money = userInfoData.coin3;
                // An empty user_exp counts as 0. A value that is not a number throws, and the
                // catch turns that into false, after money has already been written.
                if (TextUtils.isEmpty(userInfoData.user_exp)) {
                    mDLogin.tatolmoney = 0;
                }else {
                    mDLogin.tatolmoney = Integer.valueOf(userInfoData.user_exp);
                }
                // An avatar is only filled in when none is known yet. The current time is added as
                // a query string, for example "a.png?1700000000000", so each load gets a new URL.
                if (TextUtils.isEmpty(mDLogin.facePath)){
                    mDLogin.facePath=userInfoData.avatar+"?"+System.currentTimeMillis();
                }
                mDLogin.VipTime = userInfoData.client_vip_timeline;
                mDLogin.author=userInfoData.author_flag;
                mDLogin.phoneVip = userInfoData.client_vip;
                mDLogin.angel = userInfoData.silver_vip;
                mDLogin.flowerBasketTimeline=userInfoData.flowerbas_timeline;
                mDLogin.restFlowers=userInfoData.rest_flower;
                mDLogin.restRainbow = userInfoData.rest_rainbow;
                mDLogin.flowersBasketRest=userInfoData.flowerbasket_rest;
                mDLogin.nickName=userInfoData.username;
                mDLogin.editorFlag=userInfoData.editor_flag;
                // The list cleared above is replaced by the server's list, not added to.
                mDLogin.FavGame=userInfoData.fav_list;
                // The uid is overwritten from the reply only after it has been used to pick the
                // profile object.
                mDLogin.uid=userInfoData.uid;
                mDLogin.userHp=userInfoData.userHp;
                mDLogin.userMaxHp=userInfoData.userMaxHp;
                mDLogin.qinVipTimeline=userInfoData.qinVipTimeline;
                mDLogin.qinVipDay=userInfoData.qinVipDay;
                result=true;
            }
        }catch (Exception e){
            // Any failure, whether network, JSON or number parsing, is only printed. Fields
            // assigned before the failure keep their new values.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reloads the ids of the favourite games into mDLogin.FavGame. The list is always cleared
     * first and is only refilled when the request succeeds.
     */
    @Override
    public void getFavGameGindexs(DLogin mDLogin) {
        if (mDLogin.FavGame==null){
            mDLogin.FavGame=new ArrayList<>();
        }else{
            mDLogin.FavGame.clear();
        }
        HashMap<String,String> map=new OrgHasnMap()
                .put("uid",mDLogin.uid)
                .put("token",mDLogin.token)
                .getHashMap();
        String url = MyApplication.webConfig.apiApart+ "user/v2/user/get_user_fav_gindex_list";
        try {
            DResult response = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(map)
                    .setTimeout(30*1000)
                    .getResultSyn();
            if (response!=null && response.isSuccess()){
                Gson gson = new Gson();
                FavGindex favGindex=gson.fromJson(gson.toJson(response.getData()),FavGindex.class);
                if (favGindex!=null){
                    // check() runs on the parsed object before its list is read.
                    favGindex.check();
                    if (favGindex.getFav_list()!=null){
                        for (int i=0;i<favGindex.getFav_list().size();i++){
                            // Each entry is parsed as an Integer. A non-numeric entry throws, and
                            // the ids added before it stay in the list.
                            mDLogin.FavGame.add(Integer.valueOf(favGindex.getFav_list().get(i)));
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads the launch reward reminder into mDLogin.loginRewardData. The field is made non-null
     * first, so callers get an object even when the request fails.
     */
    @Override
    public void getLoginReward(DLogin mDLogin) {
        if (mDLogin.loginRewardData==null){
            mDLogin.loginRewardData = new RewardResponse();
        }
        HashMap<String,String> map=new OrgHasnMap()
                .put("token",mDLogin.token)
                .getHashMap();
        String url = MyApplication.webConfig.apiApart+ "user/v2/sso/launch_remind";
        try {
            DResult response = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(map)
                    .setTimeout(30*1000)
                    .getResultSyn();
            if (response!=null && response.isSuccess()){
                Gson gson = new Gson();
                // The whole DResult is serialized and mapped onto RewardResponse, not only its
                // data part.
                RewardResponse rewardResponse = gson.fromJson(gson.toJson(response),RewardResponse.class);
                if (rewardResponse!=null){
                    mDLogin.loginRewardData = rewardResponse;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Calls the basket-flower endpoint and reports only whether the returned status is zero or
     * more; the reply data is not read.
     */
    @Override
    public boolean getBuybasket(DLogin mDLogin, boolean isme) {
        boolean result=false;
        String url = MyApplication.webConfig.apiApart+ "user/v2/user/get_basket_flower";
        HashMap<String, String> hashMap = new OrgHasnMap()
                .put("token",mDLogin.token)
                .put("self",String.valueOf(isme))
                .getHashMap();
        try {
            DResult response = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(hashMap)
                    .setTimeout(30*1000)
                    .getResultSyn();
            // A null response throws here, and the catch turns that into false.
            if (response.getStatus()>=0){
                result=true;
            }
        }catch (Exception e){
            result=false;
        }
        return result;
    }

    /**
     * Same request as the overload above, without the self parameter.
     */
    @Override
    public boolean getBuybasket(DLogin mDLogin) {
        boolean result=false;
        String url = MyApplication.webConfig.apiApart+ "user/v2/user/get_basket_flower";
        HashMap<String, String> hashMap = new OrgHasnMap()
                .put("token",mDLogin.token)
                .getHashMap();
        try {
            DResult response = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(hashMap)
                    .setTimeout(30*1000)
                    .getResultSyn();
            if (response.getStatus()>=0){
                result=true;
            }
        }catch (Exception e){
            result=false;
        }
        return result;
    }

    /**
     * Fetches the profile like the two-argument getUserInfo, and also copies the pendant and
     * author-score fields, reports the login to analytics and saves a notification record. Returns
     * true only when all of these steps complete.
     */
    @Override
    public boolean getUserInfo(DLogin mDLogin) {
        boolean result=false;
        // Unlike the two-argument form, the existing favourites are neither cleared nor replaced
        // here.
        if (mDLogin.FavGame==null){
            mDLogin.FavGame=new ArrayList<>();
        }
        HashMap<String, String> hashMap = new OrgHasnMap()
                .put("action","user_info")
                .put("uid",mDLogin.uid)
                .put("token",mDLogin.token)
                .getHashMap();
        try {
            DResult response = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(hashMap)
                    .setTimeout(30*1000)
                    .getResultSyn();
            if (response!=null && response.isSuccess()){
                Gson gson=new Gson();
                String json=gson.toJson(response.getData());
                JSONObject jsonObject=new JSONObject(json);
                jsonObject = jsonObject.optJSONObject(mDLogin.uid);
                UserInfoData userInfoData=new UserInfoData(jsonObject);
                mDLogin.money = userInfoData.coin3;
                if (TextUtils.isEmpty(userInfoData.user_exp)) {
                    mDLogin.tatolmoney = 0;
                }else {
                    mDLogin.tatolmoney = Integer.valueOf(userInfoData.user_exp);
                }
                if (TextUtils.isEmpty(mDLogin.facePath)){
                    mDLogin.facePath=userInfoData.avatar+"?"+System.currentTimeMillis();
                }
                //头像挂件
                mDLogin.pendantImage = userInfoData.pendantImage;

                mDLogin.VipTime = userInfoData.client_vip_timeline;
                mDLogin.author=userInfoData.author_flag;
                mDLogin.phoneVip = userInfoData.client_vip;
                mDLogin.angel = userInfoData.silver_vip;
                mDLogin.flowerBasketTimeline=userInfoData.flowerbas_timeline;
                mDLogin.restFlowers=userInfoData.rest_flower;
                mDLogin.restRainbow = userInfoData.rest_rainbow;
                mDLogin.flowersBasketRest=userInfoData.flowerbasket_rest;
                mDLogin.nickName=userInfoData.username;
                mDLogin.editorFlag=userInfoData.editor_flag;
                mDLogin.uid=userInfoData.uid;
                mDLogin.userHp=userInfoData.userHp;
                mDLogin.userMaxHp=userInfoData.userMaxHp;
                mDLogin.qinVipTimeline=userInfoData.qinVipTimeline;
                mDLogin.qinVipDay=userInfoData.qinVipDay;

                mDLogin.authorScore=userInfoData.authorScore;
                mDLogin.authorWarning=userInfoData.authorWarning;
                mDLogin.warningline=userInfoData.warningline;
                mDLogin.authorScoreLog=userInfoData.authorScoreLog;

                // The analytics login uses the global session's flag and uid, not mDLogin.
                if(MyApplication.userData.login.isLogin){
                    SensorsTracker.loginUser(MyApplication.appContext,MyApplication.userData.login.uid);
                }
                //保存通知数据
                if(TextUtils.isEmpty(mDLogin.userName)){
                    // Only when no login name is known does the nickname from the reply serve as
                    // the login name.
                    mDLogin.userName = mDLogin.nickName;
                }
                // The record stores the uid and username from the reply, 1 or 0 for the global
                // login flag, and the login type of mDLogin.
                NotifyRecord record = new NotifyRecord(1L,userInfoData.uid,userInfoData.username,
                        MyApplication.userData.login.isLogin?1L:0L,null,null,mDLogin.loginType);

                NotifyHelper.saveDownloadNotice(record);
                result=true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Fetches the profile of whoever owns mDLogin.token, so no uid needs to be known beforehand,
     * and copies it into mDLogin. Returns true only when the request and all field copies succeed.
     */
    @Override
    public boolean getAppUserInfo(DLogin mDLogin) {
        boolean result=false;
        if (mDLogin.FavGame==null){
            mDLogin.FavGame=new ArrayList<>();
        }
        String url = MyApplication.webConfig.apiApart+ "user/v2/user/app_get_user_info";
        HashMap<String, String> hashMap= new OrgHasnMap()
                .put("action","app_get_user_info")
                .put("token",mDLogin.token)
                .getHashMap();
        try {
            // Uses a 10-second timeout, shorter than the 30 seconds of the other profile calls.
            DResult response = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(hashMap)
                    .setTimeout(10*1000)
                    .getResultSyn();
            if (response!=null && response.isSuccess()){
                Gson gson=new Gson();
                // The data object here is the profile itself; it is not keyed by uid as in
                // getUserInfo.
                JSONObject jsonObject=new JSONObject(gson.toJson(response.getData()));
                UserInfoData userInfoData=new UserInfoData(jsonObject);
                mDLogin.money = userInfoData.coin3;
                if (TextUtils.isEmpty(userInfoData.user_exp)){
                    mDLogin.tatolmoney = 0;
                }else {
                    mDLogin.tatolmoney = Integer.valueOf(userInfoData.user_exp);
                }
                // When the reply is for the same uid, an existing avatar is kept and only an empty
                // one is filled. When the uid differs, for example local "12" against reply "34",
                // the avatar is always replaced. No timestamp query is added here.
                if (TextUtils.equals(mDLogin.uid, userInfoData.uid)){
                    if (TextUtils.isEmpty(mDLogin.facePath)){
                        mDLogin.facePath = userInfoData.avatar;
                    }
                }else{
                    mDLogin.facePath = userInfoData.avatar;
                }
                //用户个人中心vip时间戳
                mDLogin.VipTime = userInfoData.client_vip_timeline;
                //是否作者标志
                mDLogin.author = userInfoData.author_flag;
                //是否手机vip标志
                mDLogin.phoneVip = userInfoData.client_vip;
                //是否系统天使vip标志
                mDLogin.angel = userInfoData.silver_vip;
                //花篮时间戳
                mDLogin.flowerBasketTimeline = userInfoData.flowerbas_timeline;
                //总鲜花数量
                mDLogin.restFlowers = userInfoData.rest_flower;
                //彩虹种子数量
                mDLogin.restRainbow = userInfoData.rest_rainbow;
                //可用鲜花数量
                mDLogin.flowersBasketRest = userInfoData.flowerbasket_rest;
                //用户名
                mDLogin.nickName = userInfoData.username;
                mDLogin.editorFlag = userInfoData.editor_flag;

                // The uid comes from the server after the comparison above, so it follows the
                // token's owner.
                mDLogin.uid = userInfoData.uid;
                //生命值相关
                mDLogin.userHp = userInfoData.userHp;
                mDLogin.userMaxHp = userInfoData.userMaxHp;
                mDLogin.qinVipTimeline = userInfoData.qinVipTimeline;
                mDLogin.qinVipDay = userInfoData.qinVipDay;

                //头像挂件
                mDLogin.pendantImage = userInfoData.pendantImage;

                result=true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean getCustomChannel(DLogin mDLogin) {
        return false;
    }

    /**
     * Sends the logout action with the token and returns true only for a successful reply. No
     * timeout is set, so the default of DefaultHttp applies.
     */
    @Override
    public boolean logout(DLogin mDLogin) {
        boolean result=false;
        HashMap<String, String> map=new OrgHasnMap().put("action","logout").put("token",mDLogin.token).getHashMap();
        try {
            DResult response=new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(map)
                    .getResultSyn();
            if (response!=null && response.isSuccess()){
                result=true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Registers the device with the server and replaces the token, skey and uid in info. Returns
     * -1 when there is no reply, no data or an exception, 0 when the reply is not a success, and
     * otherwise the hpAdd value from the server.
     */
    @Override
    public int tokeninit(DLogin info) {
        int result = -1;
        try {
            // An empty device id is filled from DeviceUtils, and falls back to a fixed placeholder
            // if that is still empty. A null device throws, and the exception makes the method
            // return -1.
            if (info.device.length()<=0) {
                info.device = DeviceUtils.getDeviceId();
                if (info.device.length()<=0) {
                    info.device = "unknown_devices";
                }
            }
            // The oneId is only looked up when it is empty, so a cached value is reused.
            if (info.oneId.length()<=0) {
                info.oneId = DeviceUtils.getOneId(MyApplication.appContext);
                DebugLog.logDebug(TAG,"oneid:"+info.oneId);
            }
            String url = MyApplication.webConfig.apiApart + "user/v2/sso/token_init";
            // The skey is cleared before the auth block is built, so token_init always signs an
            // empty skey.
            info.skey = "";
            // The same seconds timestamp goes into the base URL parameters and into the signed
            // auth, so both must come from this single value.
            Long start =   DateUtils.currentTimeMillis() / 1000;
            List<DParamValue> paramValueList = UrlParam.getBaseUrlInfo(info.token,"","token_init",start);
            paramValueList.add(new DParamValue("device","android"));
            paramValueList.add(new DParamValue("device_id",info.oneId));
            HashMap<String,String> par = new HashMap<>();
            String auth = getParamTokenInit(info,start);
            par.put("auth",auth);
            // The base parameters travel through setExpress and the signed auth through setParam
            // in an encrypted POST with a 15-second timeout.
            DResult rs = new DefaultHttp().createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(paramValueList)).setParam(par).setTimeout(1000*15).getResultSyn();
            if (rs == null) {
                return -1;
            }
            // Status 3 triggers the offline notice of ComUOfflineManager before success is
            // checked.
            if (rs.getStatus()==3) {
                ComUOfflineManager.getInstance().notifyType11();
            }
            if (rs.isSuccess()) {
                Gson gson=new Gson();
                TokenData data = gson.fromJson(gson.toJson(rs.getData()),TokenData.class);
                if (data == null) {
                    return -1;
                }
                data.check();
                info.token = data.token;
                info.skey = data.skey;
                info.uid = String.valueOf(data.uid);
                info.addFlowers = data.addflower;
                info.combo = data.combo;
                info.hpAdd = data.hpAdd;
                info.tips = data.tips;
                // A bindType of 0 means the token is not bound to an account. Any other value
                // marks the session as logged in.
                info.isLogin = data.bindType != 0;
                if (MyApplication.userData != null) {
                    MyApplication.userData.setOpenDate(false);
                }
                // For example, a successful reply with hpAdd 5 returns 5, and one with hpAdd 0
                // returns 0, the same value a failed reply gives.
                result =  data.hpAdd;
            } else {
                result = 0;
            }
        } catch (Exception e) {

        }
        // The empty catch leaves result at -1, even if fields of info were already changed.
        return result;
    }

    //登录接口
    @Override
    public void login(DLogin info) {

        try {
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("action", "login");
            paramMap.put("username", URLEncoder.encode(info.userName,"UTF-8"));
            paramMap.put("password", URLEncoder.encode(info.passWord, "UTF-8"));
            paramMap.put("token", info.token);
            paramMap.put("skey",info.skey);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Logs in with a username and password through the real-name endpoint and copies the server's
     * message and status into dRes for the caller. Returns true only when the status is positive.
     */
    @Override
    public boolean loginRealName(DLogin info,String username, String pwd,DResult<Object> dRes,String vcode,String sid) {
        boolean result = false;
        String url = MyApplication.webConfig.apiApart+ "user/v2/ssoext/real_name_system_login";
        Long start=   DateUtils.currentTimeMillis() / 1000;
        List<DParamValue> paramValueList = UrlParam.getBaseUrlInfoLogin(info.token,
                "","real_name_system_login",start,info.oneId);
        HashMap<String,String> par = new HashMap<>();
        // The auth block carries the raw password, the captcha and the sid, signed with the same
        // timestamp as the base parameters.
        String auth = getLoginLogic(username,pwd,dRes,vcode,sid,start);
        par.put("auth",auth);
        try {
            DResult rs = new DefaultHttp()
                    .createPostEncrypt()
                    .url(url)
                    .setExpress(UrlParam.getHashValues(paramValueList))
                    .setParam(par)
                    .getResultSyn();
            if (rs == null) {
                return false;
            }
            // dRes is filled even when the login fails, so callers can show the server message.
            dRes.setMsg(rs.getMsg());
            dRes.setStatus(rs.getStatus());
            if (rs.getStatus()>0){
                Gson gson = new Gson();
                if (rs.getData()!=null){
                    String json = gson.toJson(rs.getData());
                    JSONObject jsonObject = new JSONObject(json);
                    info.skey = jsonObject.optString("skey");
                    // A reply without login_type leaves -1, and one without skey sets an empty
                    // skey.
                    info.loginType = jsonObject.optInt("login_type",-1);
                }
                info.userName = username;
                // Only the MD5 of the password is kept in info, which matches the 32-character
                // check in readCache.
                info.passWord = Md5Util.md5(pwd);
                result=true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the JSON auth payload for real_name_system_login and returns it signed by
     * UrlParam.EncrySign. Returns an empty string if the JSON or the signing throws.
     */
    private String getLoginLogic(String username,String password,DResult<Object> result,String vcode,String sid,Long time) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null sid is sent as an empty string.
            sid = sid == null?"":sid;
            jsonObject.put("action", "real_name_system_login");
            jsonObject.put("password", password);
            jsonObject.put("verify", vcode);
            jsonObject.put("sid", sid);
            jsonObject.put("username", username);
            jsonObject.put("r", UrlParam.getMiS(time));
            return UrlParam.EncrySign(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Logs in through a third-party account and returns a code for the caller. It returns 1 for a
     * positive status or -202, 0 for -201, -211 or any exception, and -1 for -203 or any other
     * status of zero or below. The message and status are copied into m.
     */
    @Override
    public int loginThird(DLogin info, DThirdUserInfo mDThirdUserInfo, DResult<Object> m) {
        String url = MyApplication.webConfig.apiApart+ "user/v2/ssoext/user_quick_login";
        Long start=   DateUtils.currentTimeMillis() / 1000;
        // The token and oneId come from the global session, not from info.
        List<DParamValue> paramValueList = UrlParam.getBaseUrlInfoLogin(MyApplication.userData.login.token,"","user_quick_login",start,MyApplication.userData.login.oneId);
        HashMap<String,String> par = new HashMap<>();
        String auth = getParamsVisitor(MyApplication.userData.login.token,mDThirdUserInfo,start);
        par.put("auth",auth);

        try {
            String rs = new DefaultHttp()
                    .createPostEncrypt()
                    .url(url)
                    .setExpress(UrlParam.getHashValues(paramValueList))
                    .setParam(par)
                    .getResultSynBeString();

            // The raw reply text is parsed here, so a body that is not JSON goes to the catch and
            // returns 0.
            JSONObject jsonObject = new JSONObject(rs);
            if (jsonObject.optJSONObject("data")!= null && jsonObject.optJSONObject("data").optString("skey") != null) {
                String skey = jsonObject.optJSONObject("data").optString("skey");
                // An empty skey in the reply keeps the existing info.skey.
                if (skey!=null && !"".equals(skey)){
                    info.skey = skey;
                }
            }
            // Platform type "3" maps to login type 3, "2" to 4 and "1" to 2. Any other value
            // leaves loginType unchanged.
            if (mDThirdUserInfo.platPormType.equals("3")) {
                info.loginType = 3;
            } else if ( mDThirdUserInfo.platPormType.equals("2")) {
                info.loginType = 4;
            }

            if ( mDThirdUserInfo.platPormType.equals("1")) {
                info.loginType = 2;
            }
            // getString and getInt throw when msg or status is missing, which makes the method
            // return 0.
            m.setMsg(jsonObject.getString("msg"));
            int st = jsonObject.getInt("status");
            m.setStatus(st);
           // For -201, -202 and -203, the profile is loaded through getAppUserInfo before
           // returning, while -211 returns without loading it.
           if (st <= 0) {
                if ( st== -201) {
                    thirdLoginGetInfo(info);
                    return 0;
                } else if (st == -202) {
                    thirdLoginGetInfo(info);
                    return 1;
                }else if (st == -203) {
                    thirdLoginGetInfo(info);
                    return -1;
                }else if (st == -211) {
                    return 0;
                } else {
                    return -1;
                }
            }
        } catch (Exception e) {
            // Every parsing or network error is reported as 0, the same code as -201 and -211.
            return 0;
        }
        return 1;
    }

    /**
     * Loads the profile for the token in mDLogin after a third-party login, and ignores the
     * boolean result.
     */
    private void thirdLoginGetInfo(DLogin mDLogin) {
        getAppUserInfo(mDLogin);
    }

    /**
     * Builds the signed auth payload for user_quick_login from the third-party ids and the avatar.
     * Returns an empty string when the JSON step throws.
     */
    public String getParamsVisitor(String token,DThirdUserInfo mDThirdUserInfo,Long time) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", "user_quick_login");
            jsonObject.put("token", token);
            jsonObject.put("openid", mDThirdUserInfo.unionid);
            jsonObject.put("third_openid", mDThirdUserInfo.openId);
            jsonObject.put("facename", mDThirdUserInfo.headPath);
            // The platform type is sent as a number. A value that is not numeric throws
            // NumberFormatException, which the JSONException catch does not handle.
            jsonObject.put("stype", Integer.valueOf(mDThirdUserInfo.platPormType));
            jsonObject.put("r", UrlParam.getMiS(time));
            // The skey is read from the global session, not from a parameter.
            jsonObject.put("skey", MyApplication.userData.login.skey);
            return UrlParam.EncrySign(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Saves the session to both stores, type 3 of write.
     */
    @Override
    public void writeCache(DLogin info) {
        String cachePath = OrgConfigPath.PathBase + "info.oge";
        PrefsHelper prefs = new PrefsHelper( MyApplication.appContext,SpKeys.userInfoKey);//sp文件
        write( info, 3, cachePath,prefs);
    }

    /**
     * Resets the counters, the VIP time and the login flag, then lets readCache restore the
     * persisted fields. Fields that readCache does not touch keep these reset values.
     */
    @Override
    public void getLocalInfo(DLogin info) {
        info.isLogin = false;
        info.VipTime="0";
        info.countBuyedGames=0;
        info.countFavGames=0;
        info.countMyGame=0;
        info.addFlowers=0;
        readCache( info);
    }

    /**
     * Restores the session fields from preferences, or else from the info.oge file, or else starts
     * a fresh install state. Returns false only for the fresh state or an exception.
     */
    @Override
    public boolean readCache(DLogin info) {
        boolean result = true;
        try {
            String cachePath = OrgConfigPath.PathBase + "info.oge";
            PrefsHelper prefs = new PrefsHelper( MyApplication.appContext,SpKeys.userInfoKey);//sp文件
            info.token=prefs.getString(SpKeys.tokenKey,"");
            // The token acts as the marker: a non-empty token in preferences means the whole
            // session is there.
            if (!StringUtil.isEmpty(info.token)){//sp 存在直接取出直接赋值
                info.token=prefs.getString(SpKeys.tokenKey);
                info.device=prefs.getString(SpKeys.deviceKey);
                info.oneId=prefs.getString(SpKeys.oneIdKey);
                info.uid=prefs.getString(SpKeys.uidKey);
                info.userName=prefs.getString(SpKeys.userNameKey);
                info.passWord=prefs.getString(SpKeys.passwordKey);
                // A stored password of any other length than the 32-character MD5 hex form is
                // treated as plain text and hashed. For example, "abc" becomes its 32-character
                // digest.
                if (info.passWord.length()!=32) {
                    info.passWord = Md5Util.md5(info.passWord);
                }
                info.nickName = prefs.getString(SpKeys.nickNameKey,"");
                info.isLogin=prefs.getBoolean(SpKeys.isLoginKey,false);

                // Type 1 mirrors the preference data into the file, so the file also holds it.
                write( info, 1, cachePath,prefs);


            }else if(FileUtil.exists(cachePath)){//ps 不存在则去文件里找
                // Values are read in the order write stores them: token, device, oneId, uid,
                // userName, password, isLogin, nickName. Any change must keep both in step.
                ByteReader reader = new ByteReader(cachePath);
                info.token = reader.readString();
                info.device = reader.readString();
                info.oneId = reader.readString();
                info.uid = reader.readString();
                info.userName = reader.readString();
                info.passWord = reader.readString();
                if (info.passWord.length()!=32) {
                    info.passWord = Md5Util.md5(info.passWord);
                }
                info.isLogin = reader.readBoolean();
                info.nickName = reader.readString();
                reader.release();
                // Type 2 copies the file data into preferences, so the next read takes the
                // preference branch.
                write( info, 2, cachePath,prefs);
            }else{//sp中无则为全新安装app 则需要初始化 login对象各个数值

                // A new device id and oneId are generated, and every account field is set to an
                // empty string rather than null.
                info.token = "";
                info.device = DeviceUtils.getDeviceId();
                info.oneId = DeviceUtils.getOneId(MyApplication.appContext);
                info.uid = "";
                info.userName = "";
                info.passWord = "";
                info.nickName = "";
                info.skey="";
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Clears preferences, deletes the ufrist.oge and info.oge files and reloads the application's
     * user data on a new thread. The method returns before that work finishes.
     */
    @Override
    public boolean resetLoginData() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The preferences are cleared before the files are deleted, and all of it
                        // happens before the reload on the same thread.
                        new PrefsHelper(MyApplication.appContext, SpKeys.userInfoKey).clearAndCommit();
                        File file=new File(OrgConfigPath.PathBaseLocation+"ufrist.oge");
                        if(file.exists()){
                            ByteReader.deleteRecursively(file);
                        }
                        file=new File(OrgConfigPath.PathBase+"info.oge");
                        if(file.exists()){
                            ByteReader.deleteRecursively(file);

                        }
                        // The reload runs only after both stores are cleared, so it reads the
                        // emptied storage.
                        MyApplication application= (MyApplication) MyApplication.appContext.getApplicationContext();
                        ((MyApplication)MyApplication.appContext.getApplicationContext()).reloadUserData();
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Always returns false, whether or not the background work succeeds.
        return false;
    }


    /**
     * Clears the user preferences and deletes info.oge on the calling thread.
     */
    @Override
    public void clearCache() {
        new PrefsHelper(MyApplication.appContext,SpKeys.userInfoKey).clear();
        FileUtil.delete(OrgConfigPath.PathBase+"info.oge");
    }

    // type 1: write to the file, 2: write to the preferences, 3: both
    public void write(DLogin info, int type, String path,PrefsHelper prefs) {
        // The file is built in memory as length-prefixed strings plus one boolean, then written in
        // one call.
        if (type==1||type==3) {
            ArrayList<Byte> flc = new ArrayList<>();
            // The numbered slots give the read order of readCache. Inserting or reordering fields
            // makes existing files unreadable.
            ByteReader.writeLengthPrefixedString(info.token, flc); // 0
            ByteReader.writeLengthPrefixedString(info.device, flc);//1
            ByteReader.writeLengthPrefixedString(info.oneId, flc);//2
            ByteReader.writeLengthPrefixedString(info.uid, flc);//3
            ByteReader.writeLengthPrefixedString(info.userName, flc);//4
            ByteReader.writeLengthPrefixedString(info.passWord, flc);//5
            ByteReader.writeBoolean(info.isLogin, flc);//6
            ByteReader.writeLengthPrefixedString(info.nickName, flc);//7
            // The whole byte list is written to path at once.
            ByteReader.writeListToFile(path, flc);
        }

        // The preference keys here are literal strings, while readCache reads through SpKeys
        // constants.
        if (type==2||type==3){
            prefs.putString("token",info.token);//0
            prefs.putString("device",info.device);//1
            prefs.putString("oneId",info.oneId);//2
            prefs.putString("uid",info.uid);//3
            prefs.putString("userName",info.userName);//4
            prefs.putString("password",info.passWord);//5
            prefs.putBoolean("isLogin",info.isLogin);//6
            prefs.putString("nickName",info.nickName);//7
        }
    }

    /**
     * Builds the token_init auth payload from the device code, the oneId, the token and the skey,
     * with the timestamp r. The payload is signed by UrlParam.EncrySign.
     */
    private String getParamTokenInit(DLogin mDLogin,long r) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("r", UrlParam.getMiS(r));
            jsonObject.put("action", "token_init");
            jsonObject.put("device", "android");
            jsonObject.put("device_code", mDLogin.device);
            jsonObject.put("device_id", mDLogin.oneId);
            jsonObject.put("token",  mDLogin.token);
            jsonObject.put("skey", mDLogin.skey);
            // An exception while building or signing the payload returns an empty auth string
            // instead of failing tokeninit.
            return UrlParam.EncrySign(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
