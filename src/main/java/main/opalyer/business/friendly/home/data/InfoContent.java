/*
 * Profile record for one user as sent by the server, mapped by Gson through the @SerializedName
 * keys. Several contact and date fields come in pairs with a sibling read from a matching "_state"
 * key, such as qq with qqState and tel with phoneNumState. It implements Serializable so it can go
 * through Java serialization, which is also why the nested DataBean implements it.
 */
package main.opalyer.business.friendly.home.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import main.opalyer.Data.DataBase;

public class InfoContent extends DataBase implements Serializable {

    /**
     * Only uid, birth and loginTimeState start as empty strings; the other string fields start
     * null and stay null when the response omits their key.
     */
    @SerializedName("uid")
    public String uid = "";
    @SerializedName("uname")
    public String uname;
    @SerializedName("user_img")
    public String userImg;
    @SerializedName("birth_state")
    public String birthState;
    @SerializedName("birth")
    public String birth = "";
    @SerializedName("age")
    public int age;
    @SerializedName("sex")
    public String sex;
    @SerializedName("tel")
    public String tel;
    @SerializedName("phone_num_state")
    public String phoneNumState;
    @SerializedName("qq")
    public String qq;
    @SerializedName("qq_state")
    public String qqState;
    @SerializedName("we_chat")
    public String weChat;
    @SerializedName("we_chat_state")
    public String weChatState;
    @SerializedName("user_level")
    public String userLevel;
    @SerializedName("vip_level")
    public String vipLevel;
    @SerializedName("user_level_dsp")
    public String userLevelDsp;
    @SerializedName("regdate")
    public String regdate;
    @SerializedName("last_login_date")
    public String lastLoginDate;
    @SerializedName("login_time_state")
    public String loginTimeState = "";
    @SerializedName("qq_group")
    public String qqGroup;
    @SerializedName("qq_group_state")
    public String qqGroupState;
    @SerializedName("micro_blog_id")
    public String microBlogId;
    @SerializedName("micro_blog_id_state")
    public String microBlogIdState;
    @SerializedName("pendant_image")
    public String pendantImage;
    @SerializedName("fans_count")
    public int fansCount;
    @SerializedName("follow_count")
    public int followCount;
    //是否为编辑0不为，1为编辑
    @SerializedName("editor_flag")
    public String editorFlag;
    @SerializedName("rename_count")
    public int renameCount;
    @SerializedName("nick_name_set")
    public String nickNameSet;
    @SerializedName("pf_num")
    public String pfNum;
    @SerializedName("post_bar")
    public String postBar;
    @SerializedName("post_bar_state")
    public String postBarState;
    @SerializedName("seat_of")
    public String seatOf;
    @SerializedName("seat_of_state")
    public String seatOfState;
    @SerializedName("username")
    public String userName;
    @SerializedName("author_level")
    public String authorLevel;
    @SerializedName("author_score")
    public int authorScore;
    /**
     * Gson builds the DataBean elements from the "author_score_log" array; with no initializer,
     * the list stays null when the key is absent.
     */
    @SerializedName("author_score_log")
    public List<DataBean> authorScoreLog;
    /**
     * 1.普通作者
     * 2.中危警告
     * 3.高危警告
     * 4.封禁作者
     */
    @SerializedName("author_type")
    public int warningline;

    /**
     * The author warning level is not in these two strings but in warningline above, whose JSON
     * key is "author_type" rather than its field name, so search by the key when tracing the 1 to
     * 4 levels.
     */
    @SerializedName("author_wiki")
    public String authorWiki;

    @SerializedName("author_warning")
    public String authorWarning;

    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    /**
     * Must be Serializable because it sits inside authorScoreLog; serializing an InfoContent whose
     * list held a non-serializable element type would fail with NotSerializableException.
     */
    public static class DataBean extends DataBase implements Serializable {

        @SerializedName("cycle_show")
        public String cycleShow;
        @SerializedName("cycle_num")
        public int cycleNum;
        @SerializedName("base_num")
        public int baseNum;
        @SerializedName("cycle_date")
        public int cycleDate;
    }

}
