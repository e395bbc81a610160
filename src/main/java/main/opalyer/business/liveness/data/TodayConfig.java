package main.opalyer.business.liveness.data;

import com.google.gson.annotations.SerializedName;

/**
 * Daily config; unlike WeekConfig, dayList has no default and stays null when lists is absent.
 */
public class TodayConfig  {



    //此时的活跃值上限啊
    @SerializedName(value ="value")
    public int dayValue  ;

    //日任务 列表配置 first two three 为值
    @SerializedName(value ="lists")
    public ChestCondition dayList;
}
