/*
 * Pairs weekly and daily liveness settings; both fields start pre-built, so a missing JSON key
 * leaves defaults instead of null.
 */
package main.opalyer.business.liveness.data;

import com.google.gson.annotations.SerializedName;

public class LivenessConfig {

    //周活跃值的配置
    @SerializedName(value ="week")
    public WeekConfig weekConfig = new WeekConfig();

    //日期活跃值的配置
    @SerializedName(value ="today")
    public TodayConfig todayConfig = new TodayConfig();
}
