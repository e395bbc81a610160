/*
 * Gson-mapped record of an activity or discount offer: each field is filled from the JSON key
 * named in its @SerializedName annotation and read back through a getter. Only endTime has a
 * setter, so it is the one value callers can overwrite after parsing.
 */
package main.opalyer.business.detailspager.activity;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class ActivityBean extends DataBase {

    @SerializedName("act_url")
    private String actUrl;

    @SerializedName("end_time")
    private long  endTime;
    @SerializedName("img_url")
    private String imgUrl;
    @SerializedName("discount_flower")
    private int    discountFlower;

    @SerializedName("discount_name")
    private String discountName;
    @SerializedName("login")
    private int    login;

    public String getActUrl() {
        return actUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getLogin() {
        return login;
    }

    public String getDiscountName() {
        return discountName;
    }

    /**
     * Declared among the getters, but Gson maps fields by annotation, so its position does not
     * affect parsing of surplus_num.
     */
    @SerializedName("surplus_num")
    private int surplusNum;

    public long getEndTime() {
        return endTime;
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getSurplusNum() {
        return surplusNum;
    }

    public int getDiscountFlower() {
        return discountFlower;
    }

}
