/*
 * Gson model wrapping the JSON "data" object, which holds a GameListData.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.model;

import com.google.gson.annotations.SerializedName;

public class DataResponse {

    @SerializedName("data")
    public GameListData data;
}
