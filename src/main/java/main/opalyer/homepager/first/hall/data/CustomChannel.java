/*
 * Channel-page data that Gson fills with three lists of channel entries under be_custom,
 * user_custom and not_custom; each list is initialized empty.
 */
package main.opalyer.homepager.first.hall.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * @attention 频道首页我的频道Data
 */

public class CustomChannel extends DataBase {
    @SerializedName("be_custom")
    public List<CustomData> beCustom = new ArrayList<>();

    @SerializedName("user_custom")
    public List<CustomData> userCustom = new ArrayList<>();

    @SerializedName("not_custom")
    public List<CustomData> notCustom = new ArrayList<>();
}
