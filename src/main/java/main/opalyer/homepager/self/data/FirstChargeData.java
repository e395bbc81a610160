/*
 * Wraps a response with a status code, a message and the ChargeWelfareData items found under
 * "data".
 */
package main.opalyer.homepager.self.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FirstChargeData {

    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public List<ChargeWelfareData> mDataList;
}
