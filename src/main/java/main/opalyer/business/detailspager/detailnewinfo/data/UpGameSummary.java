package main.opalyer.business.detailspager.detailnewinfo.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;
import main.opalyer.business.selfprofile.data.UserCreditStatus;

/**
 * The detail page's update summary: the game's update records and the author's leave slip.
 */
public class UpGameSummary extends DataBase {
    @SerializedName("up_game")
    public UpGameBean upGameBean;
    @SerializedName("user_credit_status")
    public UserCreditStatus userCreditStatus;

    /**
     * Either part may be absent. Each is checked only when present and otherwise stays null, so
     * callers must null-check both.
     */
    @Override
    public void check() {
        super.check();
        if (upGameBean != null) {
            upGameBean.check();
        }
        if (userCreditStatus != null) {
            userCreditStatus.check();
        }
    }
}
