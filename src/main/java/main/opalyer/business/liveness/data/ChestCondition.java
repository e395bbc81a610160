/*
 * Gson-mapped holder for three integer thresholds read from the JSON keys first, two and three,
 * each zero when absent.
 */
package main.opalyer.business.liveness.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class ChestCondition extends DataBase {

    //任务积分 1档
    @SerializedName(value ="first")
    public int first = 0;
    //任务积分 2档
    @SerializedName(value ="two")
    public int two = 0;
    //任务积分 3档
    @SerializedName(value ="three")
    public int three = 0;
}
