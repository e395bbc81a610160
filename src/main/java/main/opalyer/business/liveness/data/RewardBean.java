/*
 * Wraps a reward-claim response: status and msg at top level, with the LivenessReward body read
 * from the data key.
 */
package main.opalyer.business.liveness.data;

import com.google.gson.annotations.SerializedName;

public class RewardBean {

    @SerializedName(value = "status")
    public int status ;

    //领取结果的提示
    @SerializedName(value = "msg")
    public String msg;

    //data的数据
    @SerializedName(value = "data")
    public LivenessReward livenessReward ;
}
