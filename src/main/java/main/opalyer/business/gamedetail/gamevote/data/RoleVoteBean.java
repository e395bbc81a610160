/*
 * Parses a whole role vote from a JSONObject: the vote settings, totals and end state, plus a
 * RoleBean for each entry of its role_data array. The vote's allow_black value is read first and
 * handed to every RoleBean, so all roles agree on whether black-side totals are parsed. Some
 * annotated fields, such as createTime, updateTime, startDate, type, the coin ids and
 * refuceReport, are not assigned by the constructor.
 */
package main.opalyer.business.gamedetail.gamevote.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoleVoteBean extends DataBase
{
    @SerializedName("author_id")
    public String authorId;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("update_time")
    public String updateTime;
    @SerializedName("start_date")
    public String startDate;
    @SerializedName("intro")
    public String intro;
    @SerializedName("allow_integral")
    public String allowIntegral;
    @SerializedName("min_integral")
    public String minIntegral;
    @SerializedName("min_flower")
    public String minFlower;
    @SerializedName("allow_black")
    public String allowBlack;
    @SerializedName("black_name")
    public String blackName;
    @SerializedName("red_name")
    public String redName;
    @SerializedName("integral_coinid")
    public int integralCoinid;
    @SerializedName("flower_coinid")
    public int flowerCoinid;
    @SerializedName("type")
    public String type;
    @SerializedName("vote_status")
    public String voteStatus;
    @SerializedName("lock_order")
    public String lockOrder;
    @SerializedName("end_time")
    public String endTime;
    @SerializedName("vote_id")
    public String voteId;
    @SerializedName("red_role_total")
    public int redRoleTotal;
    @SerializedName("black_role_total")
    public int blackRoleTotal;
    @SerializedName("total")
    public int total;
    @SerializedName("already_end")
    public boolean alreadyEnd;
    @SerializedName("end_day")
    public String endDay;
    @SerializedName("refuce_report")
    public String refuceReport;

    /**
     * Keeps role_data order and starts empty, so an empty array gives an empty list rather than
     * null.
     */
    public List<RoleBean> roleBeanList = new ArrayList<>();

    /**
     * The object must carry role_data as an array whose entries are objects. optJSONArray gives
     * null otherwise, and length() on that null would throw.
     */
    public RoleVoteBean(JSONObject roleVoteObject)
    {
        authorId = roleVoteObject.optString("author_id");
        intro = roleVoteObject.optString("intro");
        allowIntegral = roleVoteObject.optString("allow_integral");
        minIntegral = roleVoteObject.optString("min_integral");
        minFlower = roleVoteObject.optString("min_flower");
        // Read before the role loop because every RoleBean needs it. optString returns an empty
        // string when the key is missing, never null, so RoleBean's equals call has a non-null
        // value.
        allowBlack = roleVoteObject.optString("allow_black");
        blackName = roleVoteObject.optString("black_name");
        redName = roleVoteObject.optString("red_name");
        voteStatus = roleVoteObject.optString("vote_status");
        lockOrder = roleVoteObject.optString("lock_order");
        endTime = roleVoteObject.optString("end_time");
        voteId = roleVoteObject.optString("vote_id");
        redRoleTotal = roleVoteObject.optInt("red_role_total");
        blackRoleTotal = roleVoteObject.optInt("black_role_total");
        total = roleVoteObject.optInt("total");
        // Absent or non-boolean values give false, so the vote counts as still running.
        alreadyEnd = roleVoteObject.optBoolean("already_end");
        endDay = roleVoteObject.optString("end_day");


        JSONArray jsonArray = roleVoteObject.optJSONArray("role_data");

        for(int i = 0 ; i < jsonArray.length();i++)
        {
            // Each role gets the vote-level allowBlack flag, not a value of its own.
            RoleBean bean = new RoleBean(jsonArray.optJSONObject(i),allowBlack);
            roleBeanList.add(bean);
        }

    }

    /**
     * Adds nothing beyond the DataBase check.
     */
    @Override
    public void check()
    {
        super.check();
    }
}
