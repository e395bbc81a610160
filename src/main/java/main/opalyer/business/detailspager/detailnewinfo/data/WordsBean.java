package main.opalyer.business.detailspager.detailnewinfo.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * One line of the love wall's ticker: what a user (uid, uname) said to the game's roles.
 */
public class WordsBean extends DataBase {
    @SerializedName("uid")
    public String uid = "";
    @SerializedName("uname")
    public String uname = "";
    @SerializedName("words")
    public String words = "";

    /**
     * All three public fields are non-null after check, so readers can use them without null
     * tests.
     */
    @Override
    public void check() {
        super.check();
        if (uid == null) uid = "";
        if (uname == null) uname = "";
        if (words == null) words = "";
    }
}
