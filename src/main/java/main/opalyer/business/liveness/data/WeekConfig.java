/*
 * Weekly counterpart of TodayConfig: a cap value plus three-tier ChestCondition thresholds, both
 * defaulted so missing keys give zeros, not null.
 */
package main.opalyer.business.liveness.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class WeekConfig extends DataBase {

    //此时的活跃值上限啊
    @SerializedName(value ="value")
    public int weekValue = 0;

    //周任务 列表配置 first two three 为值
    @SerializedName(value ="lists")
    public ChestCondition weekList  = new ChestCondition();
}
