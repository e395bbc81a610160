/*
 * Describes one liveness task as Gson reads it: unclaimed and claimed counters set against a
 * maximum, type, status and display codes, and its active and integral values.
 */
package main.opalyer.business.liveness.data;

import com.google.gson.annotations.SerializedName;

public class LivenessTaskBean{



    //tips的描述
    @SerializedName(value ="tips")
    public String tips = "";



    @SerializedName(value ="unclaimed")
    public int unclaimed;
    @SerializedName(value ="claim_count")
    public int claimCount;
    @SerializedName(value ="task_name")
    public String taskName;
    @SerializedName(value ="status")
    public int status;
    @SerializedName(value ="task_type")
    public int taskType;
    @SerializedName(value ="max_claim")
    public int maxClaim;
    @SerializedName(value ="display_type")
    public int displayType;
    @SerializedName(value ="active")
    public int active;
    @SerializedName(value ="integral")
    public int integral;
    /**
     * play_count arrives as a String, not a number, so any arithmetic on it needs parsing first.
     */
    @SerializedName(value ="play_count")
    public String playCount;

    @SerializedName(value ="nameForLove")
    public int nameForLove;



    @Override
    public String toString() {
        // Leaves out tips and displayType, so log lines built from it will not show those two
        // values.
        return "LivenessTaskBean{" +
                "unclaimed=" + unclaimed +
                ", claimCount=" + claimCount +
                ", taskName='" + taskName + '\'' +
                ", status=" + status +
                ", taskType=" + taskType +
                ", maxClaim=" + maxClaim +
                ", active=" + active +
                ", integral=" + integral +
                ", playCount='" + playCount + '\'' +
                ", nameForLove='" + nameForLove + '\'' +
                '}';
    }
}
