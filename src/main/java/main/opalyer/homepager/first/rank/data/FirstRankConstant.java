/*
 * Shared literal constants with no logic: values for the "action" request key, names of other
 * request parameters, and integer result codes.
 */
package main.opalyer.homepager.first.rank.data;

public class FirstRankConstant {
    //关于排行榜
    public static final String ACTION_GET_RANK_INFO="get_rank_info";
    public static final String ACTION_RANKING_PEAK_GINDEX_INFO="ranking_peak_gindex_info";
    public static final String ACTION_RANKING_PEAK_YEAR_WEEK="ranking_peak_year_week";
    public static final String ACTION_FAV_GAME="fav_game";
    public static final String ACTION_GET_USER_RUNTIME="get_user_runtime";
    /**
     * Unlike the other action values, this one is a slash-separated path rather than a bare name.
     */
    public static final String ACTION_GET_RANKING_TAGS="tag/v1/tag/get_ranking_tags";
    public static final String ACTION_RANKING_PEAK_DATE="ranking_peak_date";

    //key action
    public static final String KEY_ACTION="action";
    public static final String KEY_WEEK="week";
    public static final String KEY_YEAR="year";
    public static final String KEY_RANKTYPE="rankType";
    //参数
    public static final String  KEY_PAGE="page";
    public static final String  KEY_LIMIT="limit";
    public static final String  KEY_GINDEXS="gindexs";
    public static final String  KEY_TOKEN="token";
    public static final String  KEY_CHOSE="chose";
    public static final String  KEY_GINDEX="gindex";
    public static final String  KEY_FAV_TYPE="fav_type";
    public static final String  KEY_DAYS="days";
    public static final String  KEY_TID="tid";
    public static final String  KEY_YEARWEEK="yearWeek";

    /**
     * The result codes are the distinct ints 1, 0, -1 and 3. Giving a new code one of these values
     * would make the two indistinguishable to any comparison against them.
     */
    public static final int SUCCESS_CODE=1;
    public static final int FINISH_CODE=0;
    public static final int FAILES_CODE=-1;
    public static final int NO_MORE_GAME=3;
}
