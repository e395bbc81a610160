/*
 * Collects shared constants for the vote screens: two int codes, server action paths, request
 * parameter keys, and the rank-type and vote-type selectors.
 */
package main.opalyer.business.malevote.data;

public class MaleVoteConstant {
    public static final int MALEVOTECODE=1061;
    public static final int MALEVOTEWEBCODE=1062;

    /**
     * These are relative action paths under one prefix. All of them are v1 except the all-role
     * list, which is v2.
     */
    public static final String ACTION_BESTMAN_ROLE_LIST="bestman/bestman/v1/role/bestman_role_list";
    public static final String ACTION_BESTMAN_VOTE_RANK_WEEK="bestman/bestman/v1/vote/bestman_vote_rank_week";
    public static final String ACTION_BESTMAN_VOTE_RANK_TOTAL="bestman/bestman/v1/vote/bestman_vote_rank_total";
    public static final String ACTION_BESTMAN_VOTE_RANK_MARK="bestman/bestman/v1/vote/bestman_vote_rank_mark";
    public static final String ACTION_BESTMAN_START_VOTE ="bestman/bestman/v1/vote/bestman_start_vote";
    public static final String ACTION_BESTMAN__V2_ROLE_LIST="bestman/bestman/v2/role/bestman_all_role_list";

    /**
     * Week is 0 and total is 1, and callers compare rank types by these values.
     */
    public static final int RANK_DATA_TYPE_WEEK=0;
    public static final int RANK_DATA_TYPE_TOTLA=1;
    //keys
    public static final String KEY_GINDEX="gindex";
    public static final String KEY_PAGE="page";
    public static final String KEY_VOTE_TYPE="vote_type";
    public static final String KEY_COIN_NUM ="coin_num";
    public static final String KEY_ROLE_WORDS ="role_words";
    public static final String KEY_ROLE_ID ="role_id";
    public static final String KEY_DEVICE_SHUZILM="device_shuzilm";

    /**
     * FLOWER and POINT are string labels, kept separate from the int VOTE_TYPE values below.
     * Compare strings with strings and ints with ints.
     */
    public static final String FLOWER="flower";

    public static final String POINT="point";
    //vote_type
    public static final int VOTE_TYPE_FLOWER=0;
    /**
     * These ints are the switch cases in the dialogs: 0 picks the flower icons and colours, and 1
     * picks the point icons and colours.
     */
    public static final int VOTE_TYPE_POINT=1;

}
