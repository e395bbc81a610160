package main.opalyer.business.mynews.getcomments.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * One page of the comments that mention (@) the user, from the list_at action.
 */
public class DAtData extends DataBase {

    /**
     * Null when the response has no "ats" key.
     */
    @SerializedName("ats")
    private List<AtsBean> ats;

    public List<AtsBean> getAts() {
        return ats;
    }

    /**
     * Null entries are skipped, not removed, so getAts() can still contain nulls, and the list
     * itself stays null when the key is missing.
     */
    @Override
    public void check() {
        super.check();
        if (ats != null) {
            for (AtsBean bean : ats) {
                if (bean != null) {
                    bean.check();
                }
            }
        }
    }
}
