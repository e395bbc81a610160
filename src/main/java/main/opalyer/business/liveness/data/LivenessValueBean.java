/*
 * Holds current daily and weekly liveness values; the no-arg constructor leaves both at zero when
 * the JSON keys are missing.
 */
package main.opalyer.business.liveness.data;

import com.google.gson.annotations.SerializedName;

public class LivenessValueBean {


    //日活跃值
    @SerializedName(value ="today")
    public int today = 0;

    //周活跃值
    @SerializedName(value ="week")
    public int week = 0;



    public LivenessValueBean(){
        today = 0;
        week = 0;
    }
}
