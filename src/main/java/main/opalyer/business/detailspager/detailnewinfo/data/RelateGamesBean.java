/*
 * Gson fills these fields from the JSON keys named in the annotations, and the string fields start
 * as empty strings. check() runs the base check, then turns any string that a JSON null left null
 * back into an empty string. After check(), each of the five string getters returns a non-null
 * value.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * A game in the related lists (related games, the author's or studio's other games) with the
 * marks its cover shows: complete, fine, classic, new, updated.
 */
public class RelateGamesBean extends DataBase {
    @SerializedName("gindex")
    private String gindex = "";
    @SerializedName("gname")
    private String gname = "";
    @SerializedName("real_thumb")
    private String realThumb = "";
    @SerializedName("author_uid")
    private String authorUid = "";
    @SerializedName("author_uname")
    private String authorUname = "";
    /**
     * Stays 0 when the server omits release_word_sum, since an int field cannot be null.
     */
    @SerializedName("release_word_sum")
    private int releaseWordSum;
    /**
     * Each of the five mark flags is false unless the server sends true for it, so a missing key
     * shows no mark.
     */
    @SerializedName("if_complate")
    private boolean ifComplate;
    @SerializedName("if_fine")
    private boolean ifFine;
    @SerializedName("if_classic")
    private boolean ifClassic;
    @SerializedName("if_new")
    private boolean ifNew;
    @SerializedName("if_update")
    private boolean ifUpdate;

    public String getGindex() {
        return gindex;
    }

    public String getGname() {
        return gname;
    }

    public String getRealThumb() {
        return realThumb;
    }

    public String getAuthorUid() {
        return authorUid;
    }

    public String getAuthorUname() {
        return authorUname;
    }

    public int getReleaseWordSum() {
        return releaseWordSum;
    }

    public boolean isIfComplate() {
        return ifComplate;
    }

    public boolean isIfFine() {
        return ifFine;
    }

    public boolean isIfClassic() {
        return ifClassic;
    }

    public boolean isIfNew() {
        return ifNew;
    }

    public boolean isIfUpdate() {
        return ifUpdate;
    }

    @Override
    public void check() {
        super.check();
        // Only the strings need this. The int and boolean fields already hold 0 or false when
        // their keys are absent.
        if (gindex == null) gindex = "";
        if (gname == null) gname = "";
        if (realThumb == null) realThumb = "";
        if (authorUid == null) authorUid = "";
        if (authorUname == null) authorUname = "";
    }
}
