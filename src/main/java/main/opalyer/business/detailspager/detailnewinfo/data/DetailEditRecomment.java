/*
 * Holds the disclaimer text read from the disclaimer key, with a plain getter and setter.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * 编辑推荐
 */
public class DetailEditRecomment extends DataBase {
    @SerializedName("disclaimer")
    private String disclaimer;
    public void setDisclaimer(String disclaim) {
        this.disclaimer = disclaim;
    }
    public String getDisclaimer() {
        return disclaimer;
    }


}
