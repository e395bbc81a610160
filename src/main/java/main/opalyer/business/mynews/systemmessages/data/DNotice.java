package main.opalyer.business.mynews.systemmessages.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * One page of the user's system notices, from the get_list_notice action.
 */
public class DNotice extends DataBase {

    /**
     * Null when the response has no "notices" key.
     */
    @SerializedName("notices")
    private List<NoticesBean> notices;

    /**
     * The list can hold null entries, because check() skips them without removing them.
     */
    public List<NoticesBean> getNotices() {
        return notices;
    }

    /**
     * Builds each notice's display text and time (NoticesBean.init), which the list reads.
     */
    @Override
    public void check() {
        super.check();
        if (notices != null) {
            // Null entries are skipped but stay in the list, so readers must check each element;
            // only non-null notices get their display text built.
            for (NoticesBean bean : notices) {
                if (bean != null) {
                    bean.init();
                }
            }
        }
    }
}
