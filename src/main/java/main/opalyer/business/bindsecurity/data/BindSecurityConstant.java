/*
 * Constants for the bind-security screens: values for the used and model request fields, server
 * action names, request parameter keys, result codes and the type codes that pick which binding a
 * screen performs.
 */
package main.opalyer.business.bindsecurity.data;

public class BindSecurityConstant {

    /**
     * Values for the used field; BindFragment sends USED_BINDING whenever it requests a phone or
     * email code.
     */
    public static final String USER_REGISTER = "register";//注册
    public static final String USED_BINDING = "binding";//绑定
    public static final String USER_VER_BINDING = "ver_binding";
    public static final String USER_REPALCE = "replace";//换绑
    //get_indentity
    public static final String MODEL_MOBILE = "mobile";//手机
    public static final String MODEL_EMAIL = "email";//邮箱
    public static final String MODEL_CUSTOM = "custom";//自定义问题
    //---------------------------Action-------------------------//
    public static final String ACTION_GET_IDENTITY = "user_get_indentity";
    public static final String ACTION_ACCOUNT_SECURITY_QUESTION = "account_security_question";
    public static final String ACTION_BIND_ACCOUNT_SECURITY = "bind_account_security";
    public static final String ACTION_CONFRIM_INDENTITY = "user_confrim_indentity";
    public static final String ACTION_VERITY_PASSWORED = "check_password";
    public static final String ACTION_CHECK_MOBILE_IF_BOUND="check_mobile_if_bound";//检查手机号码是否绑定
    public static final String ACTION_REAL_NAME_SYSTEM_LOGIN="real_name_system_login";
    public static final int MAX_STEP = 2;
    //---------------------------请求key-------------------------//
    public static final String KEY_HANDLER_TYPE = "handler_type";
    public static final String KEY_MODEL = "model";
    public static final String KEY_USED = "used";
    public static final String KEY_ISSUE = "issue";
    public static final String KEY_ANSWER = "answer";
    public static final String KEY_CODE = "code";
    public static final String KEY_VER_ADDR = "ver_addr";
    public static final String KEY_RE_PASSWORD = "re_password";
    public static final String KEY_VER_UID = "ver_uid";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_VER_STR = "ver_str";
    public static final String KEY_SEND_ADDR = "send_addr";
    //---------------------------返回code-------------------------//
    public static final int SUCCESS_CODE = 1;//成功代码
    public static final int FAILED_CODE = 0;//失败代码

    public static final int ID_VER_TYPE_0 = 0;
    public static final int ID_VER_TYPE_1 = 1;
    public static final int ID_VER_TYPE_2 = 2;
    public static final int ID_VER_TYPE_3 = 3;

    /**
     * BindFragment switches on these to choose its layout and request model; a value outside 0 to
     * 2 leaves it with no view.
     */
    public static final int BIND_TYPE_0 = 0;//绑定手机
    public static final int BIND_TYPE_1 = 1;//绑定邮箱
    public static final int BIND_TYPE_2 = 2;//绑定问题

}
