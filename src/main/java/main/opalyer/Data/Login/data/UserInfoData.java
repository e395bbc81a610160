/*
 * Builds a user profile from an org.json JSONObject in a single constructor pass. Scalar fields
 * come from opt calls, so a missing key yields an empty string or 0 instead of an error. Two lists
 * are then filled: authorScoreLog from the objects in author_score_log and fav_list from the
 * integer entries of fav_list. Parsing exceptions are printed and swallowed, so an Exception
 * raised while reading never escapes the constructor and the object may come back partly filled
 * with defaults.
 */
package main.opalyer.Data.Login.data;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.business.friendly.home.data.InfoContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoData {

    public String uid;
    public String uname;
    public String vip_level;
    public String temp_vip_level;
    public String temp_vip_end_time;
    public String user_level;
    public String user_exp;
    public String super_title;
    public String status;
    public String author_level;
    public String client_type;
    public int user_level_dsp;
    public long flowerbas_timeline;
    public String editor_flag;
    public String org_encode_sub_array_key;
    public String username;
    public String email;
    public int client_flag;
    public String client_vip_timeline;
    public int puppet;
    public int coin3;
    public int coin4;
    public String avatar;
    public String author_flag;
    public String silver_vip;
    public int client_vip;
    public String rest_flower;
    public int rest_rainbow;
    public int flowerbasket_rest;
    public int userHp;
    public int userMaxHp;
    public String pendantImage;
    public int qinVipTimeline;
    public int qinVipDay;
    public int authorScore;
    public String authorWarning;
    public int warningline;
    public List<InfoContent.DataBean> authorScoreLog;
    public List<Integer> fav_list;

    /**
     * With a null jsonObject the first opt call throws and the outer catch takes over. Every field
     * keeps its default and fav_list stays null, while authorScoreLog was already set here to an
     * empty list.
     */
    public UserInfoData(JSONObject jsonObject) {
        authorScoreLog=new ArrayList<>();
        try {
            // optString returns an empty string for a missing key and the text form of non-string
            // values, so a numeric uid of 42 arrives as "42".
            uid = jsonObject.optString("uid");
            uname = jsonObject.optString("uname");
            vip_level = jsonObject.optString("vip_level");
            temp_vip_level = jsonObject.optString("temp_vip_level");
            temp_vip_end_time = jsonObject.optString("temp_vip_end_time");
            user_level = jsonObject.optString("user_level");
            user_exp = jsonObject.optString("user_exp");
            super_title = jsonObject.optString("super_title");
            status = jsonObject.optString("status");
            author_level = jsonObject.optString("author_level");
            client_type = jsonObject.optString("client_type");
            // optInt and optLong return 0 for a missing key or a value that cannot be read as a
            // number, so a stored 0 cannot be told apart from absence.
            user_level_dsp = jsonObject.optInt("user_level_dsp");
            flowerbas_timeline = jsonObject.optLong("flowerbas_timeline");
            editor_flag = jsonObject.optString("editor_flag");
            org_encode_sub_array_key = jsonObject.optString("org_encode_sub_array_key");
            username = jsonObject.optString("username");
            email = jsonObject.optString("email");
            client_flag = jsonObject.optInt("client_flag");
            client_vip_timeline = jsonObject.optString("client_vip_timeline");
            puppet = jsonObject.optInt("puppet");
            coin3 = jsonObject.optInt("coin3");
            coin4 = jsonObject.optInt("coin4");
            avatar = jsonObject.optString("avatar");
            author_flag = jsonObject.optString("author_flag");
            silver_vip = jsonObject.optString("silver_vip");
            client_vip = jsonObject.optInt("client_vip");
            rest_flower = jsonObject.optString("rest_flower");
            rest_rainbow = jsonObject.optInt("rest_rainbow");
            flowerbasket_rest = jsonObject.optInt("flowerbasket_rest");
            fav_list = new ArrayList<>();
            // From here on, field names differ from their JSON keys: user_hp feeds userHp,
            // qin_vip_timeline feeds qinVipTimeline, and warningline below reads author_type.
            userHp = jsonObject.optInt("user_hp");
            userMaxHp = jsonObject.optInt("user_max_hp");
            qinVipTimeline = jsonObject.optInt("qin_vip_timeline");
            qinVipDay = jsonObject.optInt("qin_vip_day");

            try {
                pendantImage = jsonObject.optString("pendant_image");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                authorScore = jsonObject.optInt("author_score", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                authorWarning = jsonObject.optString("author_warning", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                warningline = jsonObject.optInt("author_type", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // author_score_log is optional. When it is absent, optJSONArray returns null, the
                // length call throws, and the catch leaves authorScoreLog as the empty list
                // created here.
                authorScoreLog = new ArrayList<>();
                JSONArray jsonArray = jsonObject.optJSONArray("author_score_log");
                JSONObject json = null;
                InfoContent.DataBean model = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A non-object element makes optJSONObject return null and the next read
                    // throw, which ends the loop. Models added before that element stay in the
                    // list.
                    json = jsonArray.optJSONObject(i);
                    model = new InfoContent.DataBean();
                    // Missing sub-keys fall back to 0 or an empty string through the explicit
                    // defaults.
                    model.baseNum = json.optInt("base_num", 0);
                    model.cycleNum = json.optInt("cycle_num", 0);
                    model.cycleDate = json.optInt("cycle_date", 0);
                    model.cycleShow = json.optString("cycle_show", "");
                    authorScoreLog.add(model);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // fav_list is read element by element. getInt accepts numbers and numeric strings and
            // throws for anything else, and only that element is skipped, so [3, "7", "x"] yields
            // [3, 7].
            JSONArray fav_listArray = jsonObject.optJSONArray("fav_list");

            if (fav_listArray != null) {
                for (int i = 0; i < fav_listArray.length(); i++) {
                    try {
                        fav_list.add(fav_listArray.getInt(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
