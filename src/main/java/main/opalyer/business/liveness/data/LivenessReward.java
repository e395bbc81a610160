/*
 * Carries the amounts and message returned for a liveness reward; RewardBean embeds it under the
 * JSON key data.
 */
package main.opalyer.business.liveness.data;

import com.google.gson.annotations.SerializedName;

public class LivenessReward {

    @SerializedName(value ="active")
    public int active;

    @SerializedName(value ="integral")
    public int integral;

    @SerializedName(value ="orange")
    public int orange = 0;

    @SerializedName(value ="msg")
    public String msg;
    //自定义错误信息
    public String errorMsg = "";

}
