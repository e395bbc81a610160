/*
 * Groups the three rewards. Each one starts as a new hidden instance, so a reward key missing from
 * the JSON still yields a hidden reward object.
 */
package main.opalyer.homepager.self.userhp.model;

import com.google.gson.annotations.SerializedName;

public class RewardData
{
    @SerializedName("flower")
    public FlowerReward flower = new FlowerReward();

    @SerializedName("integral")
    public IntegralReward integral = new IntegralReward();

    @SerializedName("hp")
    public HpReward hp = new HpReward();
}
