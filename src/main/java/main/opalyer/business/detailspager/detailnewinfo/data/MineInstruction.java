package main.opalyer.business.detailspager.detailnewinfo.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * The explanation text (mark) shown for one entry of the detail page's "mine" card.
 */
public class MineInstruction extends DataBase {
    @SerializedName("mark")
    private String mark = "";

    public String getMark() {
        return mark;
    }

    /**
     * After check, mark is never null, even when the server sends an explicit null.
     */
    @Override
    public void check() {
        super.check();
        if (mark == null) mark = "";
    }
}
