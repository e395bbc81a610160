/*
 * Gson model for a reply that says whether wmod is open and which mod id applies, read and written
 * through plain getters and setters.
 */
package main.opalyer.business.detailspager.wmod.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class WmodIsOpenData extends DataBase {

    /**
     * modid : 0
     * isopen : true
     */

    @SerializedName("isopen")
    private boolean isopen;
    /**
     * A missing key leaves Gson's Java defaults: false and 0.
     */
    @SerializedName("modid")
    private int modid;

    public boolean isIsopen() {
        return isopen;
    }

    public void setIsopen(boolean isopen) {
        this.isopen = isopen;
    }

    public int getModid() {
        return modid;
    }

    public void setModid(int modid) {
        this.modid = modid;
    }
}
