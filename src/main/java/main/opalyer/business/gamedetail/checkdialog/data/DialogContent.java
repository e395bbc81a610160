/*
 * Holds one message of a comment dialog, built from a JSON object by the constructor. Only six
 * keys are read there: content, parentCid, time, uid, uname and avatar. The other Gson-annotated
 * fields are left at null or zero on that path. The raw content is kept only as formatContent,
 * with HTML breaks turned into newlines.
 */
package main.opalyer.business.gamedetail.checkdialog.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

import org.json.JSONObject;

public class DialogContent extends DataBase {

    public int parentCid;
    public String formatContent;
    @SerializedName("add_day")
    public String addDay;
    @SerializedName("add_time")
    public String addTime;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("cid")
    public String cid;
    @SerializedName("comment")
    public String comment;
    @SerializedName("content")
    public String content;
    @SerializedName("device_type")
    public String deviceType;
    @SerializedName("fine_time")
    public String fineTime;
    @SerializedName("gindex")
    public String gindex;
    @SerializedName("praise_times")
    public String praiseTimes;
    @SerializedName("time")
    public String time;
    @SerializedName("uid")
    public int uid;
    @SerializedName("uname")
    public String uname;
    @SerializedName("status")
    public String status;
    @SerializedName("trample_times")
    public String trampleTimes;
    @SerializedName("platform")
    public String platform;

    public DialogContent(JSONObject jsonObject) {
        // optString gives an empty string when the key is missing, so c and formatContent are
        // never null here.
        String c = jsonObject.optString("content");
        parentCid = jsonObject.optInt("parentCid");
        time = jsonObject.optString("time");
        uid = jsonObject.optInt("uid");
        uname = jsonObject.optString("uname");
        avatar = jsonObject.optString("avatar");
        // Each of the three break spellings is replaced everywhere, for example "a<br>b<br />c"
        // becomes "a\nb\nc". Text without any of them is kept as is.
        if (c.contains("<br/>") || c.contains("<br />") || c.contains("<br>")) {
            formatContent = c.replaceAll("<br/>","\n").replaceAll("<br>","\n").replaceAll("<br />","\n");
        } else {
            formatContent = c;
        }
    }

    @Override
    public void check() {
        super.check();
    }
}
