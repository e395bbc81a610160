/*
 * Holds one role's vote tallies and filled by hand from a JSONObject in the constructor, while the
 * Gson annotations name the same keys. Red-side values, the role total and the black integral,
 * flower and ticket counts are always read. The black totals and black percentages are read only
 * when the vote allows a black side. Several annotated fields, such as redVotesNum, the two unit
 * strings, blackVotesNum and roleOrder, are never assigned by the constructor and keep their Java
 * defaults after it.
 */
package main.opalyer.business.gamedetail.gamevote.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

import org.json.JSONObject;

public class RoleBean extends DataBase
{
    @SerializedName("role_id")
    public String roleId;
    @SerializedName("role_name")
    public String roleName;
    @SerializedName("red_integrals")
    public String redIntegrals;
    @SerializedName("red_flowers")
    public String redFlowers;
    @SerializedName("red_integral_tickets")
    public String redIntegralTickets;
    @SerializedName("red_votes_num")
    public int redVotesNum;
    @SerializedName("red_integrals_unit")
    public String redIntegralsUnit;
    @SerializedName("red_flowers_unit")
    public String redFlowersUnit;

    @SerializedName("black_integrals")
    public String blackIntegrals;
    @SerializedName("black_flowers")
    public String blackFlowers;
    @SerializedName("black_integral_tickets")
    public String blackIntegralTickets;
    @SerializedName("black_votes_num")
    public int blackVotesNum;

    @SerializedName("red_total")
    public int redTotal;
    @SerializedName("red_total_flowers")
    public String redTotalFlowers;
    @SerializedName("black_total")
    public int blackTotal;
    @SerializedName("black_total_flowers")
    public String blackTotalFlowers;

    @SerializedName("red_integral_percent")
    public double redIntegralPercent;
    @SerializedName("red_flower_percent")
    public double redFlowerPercent;
    @SerializedName("black_integral_percent")
    public double blackIntegralPercent;
    @SerializedName("black_flower_percent")
    public double blackFlowerPercent;

    @SerializedName("role_remark")
    public String roleRemark;


    @SerializedName("role_order")
    public String roleOrder;

    @SerializedName("role_total")
    public int roleTotal;


    /**
     * Missing keys do not throw: optString yields an empty string, optInt 0 and optDouble NaN.
     * allowBlack must be non-null, because it is compared with equals below.
     */
    public RoleBean(JSONObject roleJson, String allowBlack)
    {
        roleId = roleJson.optString("role_id");
        redIntegrals = roleJson.optString("red_integrals");
        redFlowers = roleJson.optString("red_flowers");
        redIntegralTickets = roleJson.optString("red_integral_tickets");
        roleName = roleJson.optString("role_name");
        roleRemark = roleJson.optString("role_remark");

        // These three black-side counts are read whatever allowBlack says. Only the totals and
        // percentages inside the branch below depend on it.
        blackIntegrals = roleJson.optString("black_integrals");
        blackFlowers = roleJson.optString("black_flowers");
        blackIntegralTickets = roleJson.optString("black_integral_tickets");
        redTotal = roleJson.optInt("red_total");

        redTotalFlowers = roleJson.optString("red_total_flowers");
        roleTotal = roleJson.optInt("role_total");

        redIntegralPercent = roleJson.optDouble("red_integral_percent");
        redFlowerPercent = roleJson.optDouble("red_flower_percent");


        // Only the exact string "1" enables the black side. For "0", an empty string or any other
        // value, blackTotal stays 0, blackTotalFlowers stays null and both black percentages stay
        // 0.0.
        if (allowBlack.equals("1"))
        {
            blackTotal = roleJson.optInt("black_total");
            blackTotalFlowers = roleJson.optString("black_total_flowers");
            blackIntegralPercent = roleJson.optDouble("black_integral_percent");
            blackFlowerPercent = roleJson.optDouble("black_flower_percent");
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
