/*
 * Gson model for a vote reply whose data object holds singleMax and voteNum as ints. A missing
 * data key leaves getData returning null.
 */
package main.opalyer.business.forlove.model;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class ForLoveResult extends DataBase {

    @SerializedName("data")
    private VoteInfo data;

    public VoteInfo getData() {
        return data;
    }

    public static class VoteInfo extends DataBase {

        @SerializedName("single_max")
        private int singleMax;

        @SerializedName("vote_num")
        private int voteNum;

        public int getSingleMax() {
            return singleMax;
        }

        public int getVoteNum() {
            return voteNum;
        }
    }
}
