/*
 * Maps the praise_times counter and the praise_status flag through SerializedName keys.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class CommPraiseData extends DataBase {

    @SerializedName("praise_times")
    public int praiseTimes;

    @SerializedName("praise_status")
    public boolean praiseStatus;
}
