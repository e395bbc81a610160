/*
 * Holds string constants used as action names and as key names around login and user info. Only
 * the string values reach the other side, not the constant names. A value may therefore change
 * only together with whatever reads it. The key constants are plain lowercase names such as uid,
 * sid and device_id. The action constants each match an endpoint path.
 */
package main.opalyer.Data.Login.data;

public class LoginPaUtils {

    /**
     * Each of these four action values equals the last segment of a path in URLBusinessParam, for
     * example token_init or user_quick_login.
     */
    public static final String ACTION_USER_QUICK_LOGIN = "user_quick_login";
    public static final String TOKEN_INIT_ACTION = "token_init";

    public static final String APP_GET_USER_INFO_KEY = "app_get_user_info";

    public static final String REAL_NAME_SYSTEM_LOGIN_KEY = "real_name_system_login";

    public static final String KEY_OPENID = "openid";
    public static final String KEY_BTYPE = "btype";
    public static final String KEY_STYPE = "stype";
    public static final String KEY_THIRD_OPENID = "third_openid";
    public static final String KEY_NICKNAME = "nickname";
    public static final  String KEY_FACENAME = "facename";

    public static final String USERNAME_KEY = "username";
    public static final String PASSWORD_KEY = "password";
    public static final String LOGOUT_KEY = "logout";
    public static final String VERIFY_KEY = "verify";
    public static final String DECIEC_ID_KEY = "device_id";
    public static final String DECIEC_CODE_KEY = "device_code";
    public static final String PAID_GAMES_KEY = "paid_games";
    public static final String REPASSWORD_KEY = "repassword";
    public static final String UID_KEY = "uid";
    public static final String DEVIEC_KEY = "device";
    public static final String SID_KEY = "sid";
    public static final String USER_INFO_KEY = "user_info";
    public static final String R_KEY = "r";
}
