/*
 * Gson model of an entry's display text and link; getContent returns the name key and getUrl the
 * m_url key.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.bean;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class FirstChargeEntry extends DataBase {

    @SerializedName("name")
    private String name;

    @SerializedName("m_url")
    private String url;

    public String getContent() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
