/*
 * Wraps the profile-related server calls, each building a parameter map that always carries the
 * login token from MyApplication.userData and issuing a GET through DefaultHttp with getResultSyn.
 * The call returns its result directly to the caller, so callers such as ProfilePresenter run
 * these methods off the main thread. Typed methods convert the response data to a bean with a Gson
 * round trip. Every method catches its own exceptions and returns null instead of throwing, so
 * null means the request failed, was skipped or was not successful.
 */
package main.opalyer.business.selfprofile.profile;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.friendly.home.data.UserInfoBean;
import main.opalyer.business.selfprofile.data.SelfProfileBean;
import main.opalyer.business.selfprofile.data.UserCreditStatus;

public class ProfileApi {
    /**
     * Returns null unless a non-null result reports success and its data converts to a bean; a
     * non-null bean then has check() run before it is returned.
     */
    public UserInfoBean getUserInfo(String uid) {
        UserInfoBean infoBean = null;
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("action", "get_new_userinfo_by_uid");
            params.put("uid", uid + "");
            params.put("token", MyApplication.userData.login.token);

            DefaultHttp http = new DefaultHttp();
            DResult result = http.createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();
            if (result != null) {
                if (result.isSuccess()) {
                    Gson gson = new Gson();
                    // The data object is serialized back to JSON and parsed again as UserInfoBean,
                    // which turns the untyped response data into the typed bean.
                    infoBean = gson.fromJson(gson.toJson(result.getData()), UserInfoBean.class);
                    if (infoBean != null) {
                        infoBean.check();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return infoBean;
    }

    /**
     * Sends the edited profile fields in one all_profile request; returns the raw DResult so the
     * caller can read both the success flag and the server message.
     */
    public DResult saveProfile(List<SelfProfileBean> data) {

        DResult result = null;
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("action", "all_profile");
            // Runs inside the try, so a bean that makes fillProfileParams throw, such as a short
            // birth string, makes this method return null without sending anything.
            fillProfileParams(data, params);
            params.put("token", MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            result = http.createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // Entry 0 is skipped; every later position in the list maps to a fixed profile field.
    private void fillProfileParams(List<SelfProfileBean> data, HashMap<String, String> params) {
        // Positions past 9 fall through the switch and add nothing, so extra entries are ignored.
        for (int i = 1; i < data.size(); i++) {
            SelfProfileBean bean = data.get(i);
            switch (i) {
                case 1:
                    // profileMsg must hold at least 8 characters; for example 20010315 gives
                    // birth_y 2001, birth_m 03 and birth_d 15.
                    params.put("birth_y", bean.profileMsg.substring(0, 4));
                    params.put("birth_m", bean.profileMsg.substring(4, 6));
                    params.put("birth_d", bean.profileMsg.substring(6, 8));
                    params.put("birth_state", bean.laberState);
                    break;
                case 2:
                    // Sex is the only field sent without a matching state value.
                    params.put("sex", bean.profileMsg);
                    break;
                case 3:
                    params.put("post_bar", bean.profileMsg);
                    params.put("post_bar_state", bean.laberState);
                    break;
                case 4:
                    params.put("seat_of", bean.profileMsg);
                    params.put("seat_of_state", bean.laberState);
                    break;
                case 5:
                    params.put("qq", bean.profileMsg);
                    params.put("qq_state", bean.laberState);
                    break;
                case 6:
                    params.put("qq_group", bean.profileMsg);
                    params.put("qq_group_state", bean.laberState);
                    break;
                case 7:
                    params.put("micro_blog_id", bean.profileMsg);
                    params.put("micro_blog_id_state", bean.laberState);
                    break;
                case 8:
                    params.put("we_chat", bean.profileMsg);
                    params.put("we_chat_state", bean.laberState);
                    break;
                case 9:
                    // Only the visibility state is sent here; this entry's profileMsg is not used.
                    params.put("login_time_state", bean.laberState);
                    break;
            }
        }
    }

    /**
     * Uses uid and token from the logged-in user rather than a parameter; any exception, including
     * one raised while reading the result, ends in a null return.
     */
    public UserCreditStatus getCreditStatus() {
        UserCreditStatus reStatus = null;
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("uid", MyApplication.userData.login.uid);
            params.put("token", MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            // Unlike the other calls, this one targets a path under apiApart instead of an action
            // on apiBaseNew.
            DResult result = http.createGet().url(MyApplication.webConfig.apiApart + "user/v2/user/get_author_leaving_note").setParam(params).getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                reStatus = gson.fromJson(gson.toJson(result.getData()), UserCreditStatus.class);
                if (reStatus != null) {
                    reStatus.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reStatus;
    }

    public DResult deleteLeavingNote(int id) {
        DResult reStatus = null;

        try {
            // The request is sent only when author is present and parses to 2 or more; otherwise
            // the method returns null without contacting the server, and a non-numeric author
            // throws inside the try, which also yields null.
            if (MyApplication.userData.login.author != null && Integer.valueOf(MyApplication.userData.login.author) >= 2) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("uid", MyApplication.userData.login.uid);
                params.put("id", id + "");
                params.put("token", MyApplication.userData.login.token);
                DefaultHttp http = new DefaultHttp();
                reStatus = http.createGet().url(MyApplication.webConfig.apiApart + "user/v2/user/del_author_leaving_note").setParam(params).getResultSyn();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reStatus;
    }
}
