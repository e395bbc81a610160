/*
 * Builds one activity-feed entry from a JSON object and turns it into display text. The
 * constructor copies JSON fields with optInt and optString, so a missing key gives 0 or the
 * default string rather than an exception. It then calls splitJointMsg, which picks a sentence
 * template by type and calls getPos to record where gname sits in that text. Callers read
 * dynamicString for the text and poss for the character spans to color. The result is fixed once
 * the constructor finishes, and later field changes do not rebuild it.
 */
package main.opalyer.business.friendly.selfdynamic.data;

import com.google.gson.annotations.SerializedName;
import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.Root.ResourceHelper;

import org.json.JSONObject;

public class SelfDynamicBean extends DataBase {

    @SerializedName("tid")
    public int tid;
    @SerializedName("uid")
    public int uid;
    @SerializedName("gindex")
    public String gindex = "";
    @SerializedName("type")
    public int type;
    @SerializedName("add_time")
    public String addTime;
    @SerializedName("uname")
    public String uname;
    /**
     * gname:游戏
     */
    @SerializedName("gname")
    public String gname;
    @SerializedName("real_thumb")
    public String realThumb;
    /**
     * 按类型拼接后的动态文本
     */
    public String dynamicString = "";
    /**
     * Holds at most one span, added by getPos when gname is found in dynamicString.
     */
    public List<FontColorPos> poss = new ArrayList<>();

    @SerializedName("abj")
    public String abj;
    @SerializedName("action")
    public String action;
    @SerializedName("desc")
    public String desc;
    @SerializedName("obj")
    public String obj;

    @SerializedName("add_date")
    public String addDate;
    @SerializedName("show_time")
    public String showTime;
    @SerializedName("content")
    public String content;
    @SerializedName("number")
    public String number;
    @SerializedName("role_nick")
    public String roleNick;

    public SelfDynamicBean(JSONObject jsonObject) {
        uid = jsonObject.optInt("uid");
        gindex = jsonObject.optString("gindex");

        type = jsonObject.optInt("type");
        addTime = jsonObject.optString("add_time");
        uname = jsonObject.optString("uname");
        gname = jsonObject.optString("gname");
        realThumb = jsonObject.optString("real_thumb");
        abj = jsonObject.optString("abj");
        action = jsonObject.optString("action");
        desc = jsonObject.optString("desc");
        obj = jsonObject.optString("obj");
        addDate = jsonObject.optString("add_date");
        showTime = jsonObject.optString("show_time");
        content = jsonObject.optString("content");
        number = jsonObject.optString("number");
        roleNick = jsonObject.optString("role_nick");
        // Must run after every field is read, because the templates concatenate showTime, abj,
        // gname, action and the other fields.
        splitJointMsg();
    }

    /**
     * Each branch starts with showTime and a space; most wrap gname in 《》. Example for type 4 with
     * showTime "3 min", abj "A" and gname "Game": the result is "3 min A《Game》".
     */
    private void splitJointMsg() {
        if (type == 1) {
            dynamicString = showTime + " " + ResourceHelper.getString2(R.string.focuslist_title_focusontitle1) + " " + uname;
        } else if (type == 2) {
            dynamicString = showTime + " " + ResourceHelper.getString2(R.string.cancel_foucus_on) + " " + uname;
        } else if (type == 3) {
            dynamicString = showTime + " " + abj + "《" + gname + "》" + action + number + desc;
        } else if (type == 4) {
            dynamicString = showTime + " " + abj + "《" + gname + "》";
        } else if (type == 5) {
            dynamicString = showTime + " " + abj + "《" + gname + "》";
        } else if (type == 6) {
            dynamicString = showTime + " " + abj + "《" + gname + "》";
        } else if (type == 7) {
            dynamicString = showTime + " " + abj + "《" + gname + "》\n" + content;
        } else if (type == 8) {
            dynamicString = showTime + " " + abj + "《" + gname + "》" + action;
        } else if (type == 9) {
            dynamicString = showTime + " " + abj + obj + action + "《" + gname + "》" + desc;
        } else if (type == 10) {
            dynamicString = showTime + " " + abj + obj + action + "《" + gname + "》" + desc;
        } else if (type == 11) {
            dynamicString = showTime + " " + abj + "《" + gname + "》" + action;
        } else if (type == 12) {
            dynamicString = showTime + " 《" + gname + "》" + action;
        } else if (type == 13) {
            dynamicString = showTime + " 《" + gname + "》" + action;
        } else if (type == 14) {
            dynamicString = showTime + " " + abj + "《" + gname + "》";
        } else if (type == 15) {
            dynamicString = showTime + " " + ResourceHelper.getString2(R.string.cancel_fav) + "《" + gname + "》";
        } else if (type == 16) {
            dynamicString = showTime + " " + abj + "《" + gname + "》";

        } else if (type == 17) {
            dynamicString = showTime + " " + abj + "《" + gname + "》" + action + roleNick + obj + content;
        }

        // Runs for every type, including 1 and 2, whose text uses uname and not gname, so a span
        // is added only if gname happens to occur there.
        getPos(gname);

    }

    // 记录游戏名在动态文本中第一次出现的位置，用于着色
    private void getPos(String str) {
        if (!dynamicString.equals(str)) {
            // indexOf finds only the first occurrence, so if the same text appears earlier, for
            // example inside abj, that earlier span is colored. In "3 min A《Game》", "Game" starts
            // at 8, which gives the span 8 to 12.
            int start = dynamicString.indexOf(str);
            if (start >= 0) {
                poss.add(new FontColorPos(start, start + str.length()));
            }
        }
    }

    /**
     * A character range in dynamicString: start is inclusive, and end is exclusive because it is
     * start plus the matched length.
     */
    public class FontColorPos {
        FontColorPos(int start, int end) {
            this.start = start;
            this.end = end;
        }

        /**
         * The public no-argument constructor leaves both bounds at 0.
         */
        public FontColorPos() {
        }

        public int start;
        public int end;
    }
}
