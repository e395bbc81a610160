package main.opalyer.business.detailspager.wmod.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * Server reply of get_download_mark: the notice (mark) shown before a mod is downloaded. An
 * empty mark means no notice is shown.
 */
public class WmodDialogMessageData extends DataBase {

    /**
     * mark : ""
     */

    @SerializedName("mark")
    private String mark;

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    /**
     * mark has no default and is null until check runs. After it, a missing notice is the empty
     * string, which means no notice.
     */
    @Override
    public void check() {
        super.check();
        if (mark == null) {
            mark = "";
        }
    }
}
