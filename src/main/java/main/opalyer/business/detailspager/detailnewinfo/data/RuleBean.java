package main.opalyer.business.detailspager.detailnewinfo.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * The love wall's rules (bestman_rule_config); card_rule is the text the rule dialog shows.
 */
public class RuleBean extends DataBase {
    @SerializedName("card_rule")
    public String card_rule = "";

    /**
     * After check, card_rule is non-null even when the server sends null.
     */
    @Override
    public void check() {
        super.check();
        if (card_rule == null) card_rule = "";
    }
}
