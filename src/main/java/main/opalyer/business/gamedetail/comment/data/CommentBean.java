/*
 * Holds one game comment together with its author's display data. It is built either from a JSON
 * response or locally for a comment the current user has just posted. The JSONObject constructor
 * reads each field with opt getters, then fills the game badge list and, through getBadge, the
 * worn system and game badges from medal_lists. The local constructor copies the posted values and
 * takes the author's name, flags and uid from MyApplication.userData.login. When no user is logged
 * in, or reading the login throws, it falls back to an unnamed-phone string and zeroed flags.
 */
package main.opalyer.business.gamedetail.comment.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dalveto.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.friendly.palygame.data.PlayGameBadge;
import main.opalyer.business.gamedetail.detail.data.WearBadgeBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * comment
 *
 */
public class CommentBean extends DataBase implements Serializable {

    @SerializedName("super_title")
    public String superTitle = "";
    @SerializedName("type_id")
    public String typeId="0";

    @SerializedName("praise_my")
    public int praiseMy = 0;

    @SerializedName("status")
    public int status;


    @SerializedName("invest")
    public int invest = 0;

    @SerializedName("add_time")
    public long addTime;


    @SerializedName("praise_times")
    public int praiseTimes;

    @SerializedName("client_vip")
    public int clientVip;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("device_type")
    public String deviceType;

    @SerializedName("content")
    public String content = "";

    @SerializedName("pendant_image")
    public String pendantImage = "";

    @SerializedName("runtime")
    public String runtime = "";

    @SerializedName("gindex")
    public int gindex;


    @SerializedName("username")
    public String username = "";

    @SerializedName("uid")
    public int uid;


    @SerializedName("cid")
    public int cid;

    @SerializedName("trample_times")
    public int trampleTimes;

    @SerializedName("wild_flower_count")
    public int giveWildFlower;

    @SerializedName("user_level_dsp")
    public int userLevelDsp;

    @SerializedName("author_follow_comment_type")
    public int authorFollowCommentType;

    @SerializedName("author_flag")
    public int authorFlag;


    @SerializedName("give_flower")
    public int giveFlower;

    @SerializedName("silver_vip")
    public int silverVip;

    @SerializedName("super_lv")
    public int superLv;

    @SerializedName("praise_status")
    public boolean praiseStatus;



    public boolean isBlack = false;

    public boolean isDElete = false;

    /**
     * Set to 1 when the logged-in user is an assistant (local constructor) or when
     * authorFollowCommentType is 3 (JSON constructor); otherwise it stays 0.
     */
    public int authorAassistant = 0;

    /**
     * medal_lists.system
     */
    public String systemWearBadge;

    public WearBadgeBean systemBadge;

    /**
     * medal_lists.game
     */
    public String gameWearBadge;

    public WearBadgeBean gameBadge;

    /**
     * Starts empty and is only appended to, so these constructors never leave it null.
     */
    public List<PlayGameBadge> mCurrentBadges = new ArrayList<>();


    public int praiseTopNu = 0;
    /**
     * Read from praise_number in the JSON constructor.
     */
    public int praiseNumber = 0;

    public int userLevel = 0;

    public CommentBean( int cid, int gindex, long addTime, int giveFlower, String content, String deviceType, String avatar,
                       int giveWildFlower, String[] badgesImage, String runtime, String pendantImage, int userLevel) {
        this.cid = cid;
        this.gindex = gindex;
        this.addTime = addTime;
        this.giveFlower = giveFlower;
        this.content = content;
        this.deviceType = deviceType;
        this.avatar = avatar;
        this.giveWildFlower = giveWildFlower;
        this.runtime = runtime;
        this.pendantImage = pendantImage;
        this.userLevel = userLevel;
        // A non-null badgesImage must have at least two elements: index 0 for the system badge and
        // index 1 for the game badge.
        if (badgesImage!=null){
            this.systemWearBadge=badgesImage[0];
            this.gameWearBadge=badgesImage[1];
        }
        // Any exception while reading the login data falls to the catch below, which resets the
        // name and flags.
        try {
            if (MyApplication.userData.login.isLogin){
                if (MyApplication.userData.login!=null){
                    if (TextUtils.isEmpty(MyApplication.userData.login.nickName)) {
                        this.username = MyApplication.userData.login.userName;
                    } else {
                        this.username = MyApplication.userData.login.nickName;
                    }
                    // author, angel and uid are parsed from strings, so a non-numeric value throws
                    // NumberFormatException and control jumps to the catch.
                    this.authorFlag = Integer.valueOf(MyApplication.userData.login.author);
                    this.clientVip =  MyApplication.userData.login.phoneVip;
                    this.silverVip =  Integer.valueOf(MyApplication.userData.login.angel);
                    // Stores tatolmoney plus one; for example, tatolmoney 4 gives a userLevelDsp
                    // of 5.
                    this.userLevelDsp =  MyApplication.userData.login.tatolmoney + 1;
                    this.uid =Integer.valueOf(MyApplication.userData.login.uid);
                    if (MyApplication.userData.login.isAssistant)
                    {
                        authorAassistant = 1;
                    }
                }
            }else {
                if (MyApplication.userData.login!=null){
                    if (!TextUtils.isEmpty(MyApplication.userData.login.nickName)){
                        this.username = MyApplication.userData.login.nickName;
                    }
                }

                // username starts as "" from its initializer, so this check covers both a null
                // login and a missing nickname.
                if (TextUtils.isEmpty(username)){
                    this.username = ResourceHelper.getString2(R.string.un_name_phone);
                }
                this.authorFlag = 0;
                this.clientVip = 0;
                this.silverVip = 0;

            }

        }catch (Exception e){
            // Only the name and the three flags are reset here; uid and userLevelDsp keep whatever
            // was assigned before the exception.
            this.username = ResourceHelper.getString2(R.string.un_name_phone);
            this.authorFlag = 0;
            this.clientVip = 0;
            this.silverVip = 0;
            e.printStackTrace();
        }
        // A just-posted comment starts unpraised with zero praises.
        this.praiseStatus = false;
        this.praiseTimes =0;
    }


    /**
     * Missing keys give the opt defaults (0, "" or false), so a sparse object yields a bean with
     * empty fields rather than an exception.
     */
    public CommentBean(JSONObject object) {
        this.cid = object.optInt("cid");
        this.uid = object.optInt("uid");
        this.gindex = object.optInt("gindex");
        this.username = object.optString("username");
        this.addTime = object.optLong("add_time");
        this.content = object.optString("content");
        this.authorFlag = object.optInt("author_flag");
        this.silverVip = object.optInt("silver_vip");
        this.clientVip = object.optInt("client_vip");
        this.avatar = object.optString("avatar");
        this.userLevelDsp = object.optInt("user_level_dsp");
        this.superTitle = object.optString("super_title");
        this.superLv = object.optInt("super_lv");
        this.praiseTimes = object.optInt("praise_times");
        this.trampleTimes = object.optInt("trample_times");
        this.status = object.optInt("status");
        this.giveWildFlower = object.optInt("wild_flower_count");
        this.authorFollowCommentType = object.optInt("author_follow_comment_type");
        this.giveFlower = object.optInt("give_flower");
        this.runtime = object.optString("runtime");
        if (authorFollowCommentType==3)
        {
            this.authorAassistant = 1;
        }

        if (object.optString("device_type")!=null){
            this.deviceType = object.optString("device_type");
        }

        JSONObject medalLists = object.optJSONObject("medal_lists");
        JSONArray jsonArray = object.optJSONArray("user_game_badge");
        // Each array entry becomes a PlayGameBadge appended to mCurrentBadges; an absent or empty
        // array leaves the list empty.
        if (jsonArray != null && jsonArray.length() != 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object_item = jsonArray.optJSONObject(i);
                PlayGameBadge bean = new PlayGameBadge(object_item);
                mCurrentBadges.add(bean);
            }
        }
        this.typeId = object.optString("type_id");

        getBadge(medalLists);


        try {
            praiseNumber = object.optInt("praise_number");
            praiseMy = object.optInt("praise_my");
            pendantImage = object.optString("pendant_image");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            userLevel = object.optInt("user_level");
            invest = object.optInt("invest");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.praiseStatus = object.optBoolean("praise_status");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each of system and game present in medal_lists, builds and checks a WearBadgeBean and
     * records its big_pic as the worn image. A null medalLists or a missing entry leaves that
     * badge and its path null.
     */
    private void getBadge(JSONObject medalLists) {

        if (medalLists != null) {
            JSONObject systemObject = medalLists.optJSONObject("system");
            JSONObject gameObject = medalLists.optJSONObject("game");
            if (systemObject != null) {
                systemBadge = new WearBadgeBean(systemObject);
                systemBadge.check();
                systemWearBadge = systemObject.optString("big_pic");
            }
            if (gameObject != null) {
                gameBadge = new WearBadgeBean(gameObject);
                gameBadge.check();
                gameWearBadge = gameObject.optString("big_pic");
            }
        }
    }

    @Override
    public void check() {
        // Adds nothing beyond the DataBase check.
        super.check();
    }

}
