package main.opalyer.business.malevote.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * The vote rules text shown from the rank introduction (bestman_vote_rank_mark).
 */
public class VoteCardInstruction extends DataBase {

    @SerializedName("mark")
    private String mark;

    /**
     * Null when the response has no "mark" key; this class does not default it.
     */
    public String getMark() {
        return mark;
    }
}
