/*
 * Gson-mapped summary of one related game. It holds name, index, thumbnail and author uid and
 * name, plus the if_complate, if_fine and if_classic flags. Word sum, fv_times and flower are kept
 * as strings exactly as the JSON names them, so callers must parse them before doing arithmetic.
 */
package main.opalyer.business.detailspager.relationgames.relategame.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class RelatedListBean extends DataBase {

    @SerializedName(value = "gname")
    public String gname;

    @SerializedName(value = "gindex")
    public String gindex;

    @SerializedName(value = "real_thumb")
    public String realThumb;

    @SerializedName(value = "release_word_sum")
    public String releaseWordSum;

    @SerializedName(value = "if_complate")
    public boolean ifComplate;

    @SerializedName(value = "fv_times")
    public String fvTimes;

    @SerializedName(value = "flower")
    public String flower;

    @SerializedName(value = "if_fine")
    public boolean ifFine;

    @SerializedName(value = "if_classic")
    public boolean ifClassic;

    @SerializedName(value = "author_uid")
    public String authorUid;

    @SerializedName(value = "author_uname")
    public String authorUname;

    @Override
    public void check() {
        super.check();

    }
}
