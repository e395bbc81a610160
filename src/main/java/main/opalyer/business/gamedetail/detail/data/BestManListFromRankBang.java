/*
 * Gson-mapped ranking reply holding a count, a check_res flag that stays false when absent, and a
 * role list that starts empty rather than null.
 */
package main.opalyer.business.gamedetail.detail.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import main.opalyer.Data.DataBase;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;

public class BestManListFromRankBang extends DataBase
{
    @SerializedName("count")
    public int count;
    @SerializedName("check_res")
    public boolean checkRes = false;
    @SerializedName("role")
    public ArrayList<BastManInfo> role = new ArrayList<>();
}
