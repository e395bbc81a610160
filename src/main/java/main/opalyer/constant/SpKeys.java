package main.opalyer.constant;

/**
 * These strings are preference keys for data already stored on devices. Changing a value,
 * including the spelling of "is_frist", leaves the old entries unread. The fields are not final,
 * so any code can reassign them.
 */
public class SpKeys {
    /**
     * 用户信息key
     */
    public static String userInfoKey = "org_google_user_info";

    /**
     * box 设置key
     */
    public static String boxSettingKey = "org_box_setting";

    /**
     * token key
     */
    public static String tokenKey ="token";

    /**
     * skey key
     */
    public static String skeyKey ="skey";

    /**
     * device key
     */
    public static String deviceKey ="device";

    /**
     * oneId key
     */
    public static String oneIdKey ="oneId";

    /**
     * uid key
     */
    public static String uidKey = "uid";

    /**
     * userName key
     */
    public static String userNameKey = "userName";

    /**
     * password key
     */
    public static String passwordKey = "password";

    /**
     * nickName key
     */
    public static String nickNameKey = "nickName";

    /**
     * isLogin key
     */
    public static String isLoginKey = "isLogin";

    /**
     * userGameHardModelKey key
     */
    public static String userGameHardModelKey = "user_game_hard_model";

    /**
     * guide key
     */
    public static String guideKey = "guide";

    /**
     * mask guide key
     */
    public static String maskGuideKey = "mask_guide";

    /**
     * active data key
     */
    public static String activeDataKey = "active_data";

    /**
     * active day  key
     */
    public static String activeDayKey = "active_day";

    /**
     * active cancel key
     */
    public static String activeCancelKey = "active_cancel";


    /*
     * 是否首次key
     */
    public static String isFirstKey = "is_frist";

    /**
     * 大厅通知id
     */

    public static String hallNoticeIdKey = "hall_notice_id";
    public static String activeCloseKey = "active_close";
}
