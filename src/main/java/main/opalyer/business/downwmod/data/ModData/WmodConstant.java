/*
 * Shared constants for mod downloads: folder names, file suffixes, download states, game check
 * results, a retry cap and group state codes.
 */
package main.opalyer.business.downwmod.data.ModData;

public class WmodConstant {
    public static final String WMODOLD = "wmod";
    /**
     * WMOD is the folder segment RoleData uses when building a mod's .oge path.
     */
    public static final String WMOD = "wmodnew";
    public static final String _OGE = ".oge";
    public static final String _SATUS = ".status";

    /**
     * Download states for a mod, from -1 before starting through 4 when finished.
     */
    public static final int MOD_INIT_F1 = -1;
    public static final int MOD_DOWNING_1 = 1;
    public static final int MOD_PAUSE_2 = 2;
    public static final int MOD_WIFI_PAUSE_3 = 3;
    public static final int MOD_FINISH_4 = 4;

    /**
     * Results of checking a game's mod against its version and user id; negative values mean a
     * mismatch.
     */
    public static final int GAME_CHECK_VER_NO_MATCH_F1 = -1;
    public static final int GAME_UID_NO_MATCH_F2 = -2;
    public static final int GAME_CHECK_NEED_UPDATE_TYPE_0 = 0;
    public static final int GAME_CHECK_OK_TYPE_1 = 1;

    public static final int WMOD_NPTIFY_TYPE_F999 = -999;

    public static final int MAX_DOWN_TIMES_10 = 10;

    /**
     * 组状态
     */
    public static final int GROUP_STATUS_NOTHING_TYPE_0 = 0;
    //mod都没有,但组存在
    public static final int GROUP_STATUS_GROUP_EXIST_ONLY_TYPE_1 = 1;
    //组有mod, 但没完全下载
    public static final int GROUP_STATUS_MOD_HALF_TYPE_2 = 2;
    //组正在更新
    public static final int group_status_group_update_group_3 = 3;
    //组状态: mod更新好了，等待更新组
    public static final int GROUP_STATUS_MOD_UPDATE_GROUP_TYPE_4 = 4;
    //组状态 : 可以加载到游戏
    public static final int GROUP_STATUS_CANPLAY_TYPE_5 = 5;
}
