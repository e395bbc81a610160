/*
 * Request strings shared by the catalog model and presenter: the action name and the tid and page
 * parameter keys.
 */
package main.opalyer.business.recommendgame.data;

public class RecommendConstant {
    public static final String ACTION_GET_CATALOG_GAMES = "get_catalog_games";
    public static final String KEY_TID = "tid";
    public static final String KEY_PAGE = "page";
}
