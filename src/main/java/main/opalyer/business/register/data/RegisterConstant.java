/*
 * Holds the JSON keys, action names, status codes, endpoint paths and password length for the
 * registration flow. RegisterApiImpl puts the action names and keys into the JSON it signs as the
 * "auth" parameter.
 */
package main.opalyer.business.register.data;

public class RegisterConstant {

    public static final String KEY_MODEL = "model";
    public static final String KEY_USED = "used";
    public static final String KEY_VER = "ver";
    public static final String KEY_VER_ADDR = "ver_addr";

    /**
     * These are the field names for the register request's signed JSON, which buildRegisterSign
     * fills in.
     */
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_RE_PASSWORD = "re_password";
    public static final String KEY_NICK_NAME = "nick_name";
    public static final String KEY_VERIFY = "verify";

    public static final String MODEL_MOBILE = "mobile";
    public static final String ACTION_USER_GET_INDENTITY = "user_get_indentity";
    public static final String ACTION_REGISTER = "real_name_system_register";

    public static final int RegisterConstant_CODE = 65;
    public static final int FAILED_CODE = 0;
    public static final int SUCCEDD_CODE = 1;

    /**
     * 接口
     */
    public static final String REGISTER_SET_PASSWORD = "user/v2/ssoext/user_set_password";
    public static final String REGISTER_SET_NICKNAME = "user/v1/user/modify_nick_name";
    public static final String REGISTER_INIT = "user/v2/ssoext/real_name_system_register";
    public static final String REGISTER_NEW_INIT = "user/v2/ssoext/message_register";
    /**
     * 密码最小长度
     */
    public static final int PASSWORD_MIN_LEN = 6;
}
