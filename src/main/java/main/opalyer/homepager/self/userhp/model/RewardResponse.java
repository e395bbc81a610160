/*
 * Reward payload read from the data key; data starts as an empty RewardData.
 */
package main.opalyer.homepager.self.userhp.model;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class RewardResponse extends DataBase
{
    @SerializedName("data")
    public RewardData data = new RewardData();
}
