/*
 * Gson model whose only content is a nested SeniorBean under "senior", which carries the integer
 * rank_senior; a missing "senior" key leaves getSenior() null.
 */
package main.opalyer.homepager.first.rank.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class DPlayFinishStatus extends DataBase {

    /**
     * senior : {"rank_senior":76}
     */

    @SerializedName("senior")
    private SeniorBean senior;

    public SeniorBean getSenior() {
        return senior;
    }

    public void setSenior(SeniorBean senior) {
        this.senior = senior;
    }

    public static class SeniorBean extends DataBase {
        /**
         * rank_senior : 76
         */

        @SerializedName("rank_senior")
        private int rankSenior;

        /**
         * rank_senior is a primitive int, so a missing key reads as 0.
         */
        public int getRankSenior() {
            return rankSenior;
        }

        public void setRankSenior(int rankSenior) {
            this.rankSenior = rankSenior;
        }
    }
}
