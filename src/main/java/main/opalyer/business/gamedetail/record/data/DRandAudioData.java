/*
 * Parsed response holding a single url string from the JSON key "url"; check only defers to
 * DataBase.
 */
package main.opalyer.business.gamedetail.record.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class DRandAudioData extends DataBase{

    @SerializedName("url")
    private String url;

    @Override
    public void check() {
        super.check();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
