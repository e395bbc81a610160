/*
 * Names the relative path of the played-game history request and the keys for its page, type,
 * overtime, runtime and flower values.
 */
package main.opalyer.homepager.mygame.browsegame.model;

public class BrowseGameConstants {

    public static String playedHistoryUrl = "friend/v2/friend/user_played_game_history_list";
    public static String pageKey = "page";
    public static String typeKey = "type";
    public static String overtimeKey = "overtime";
    public static String runtimeKey = "runtime";
    public static String flowerKey = "flower";
}
