/*
 * Holds the string keys shared by login requests and intents, the numeric codes for three
 * third-party platforms, the local head-image folder and file name, and action names used across
 * login. KEY_PHONE and KEY_USERNAME share the value "username", so both address the same map
 * entry. The platform codes are QQ 1, Weibo 2 and WeChat 3; ThirdLoginListener sends these values,
 * not the name suffixes, as the type string.
 */
package main.opalyer.business.login.data;

import main.opalyer.Data.OrgConfigPath;

public class LoginConstant {

    public static final String KEY_LOGIN = "login";
    /**
     * sid
     */
    public static final String KEY_SID = "sid";
    /**
     * 用户名(手机号)
     */
    public static final String KEY_PHONE = "username";
    /**
     * 用户名
     */
    public static final String KEY_USERNAME = "username";
    /**
     * 验证码
     */
    public static final String KEY_CODE = "verify";
    /**
     * 密码
     */
    public static final String KEY_PASSWORD = "password";
    /**
     * 头像
     */
    public static final String KEY_FACENAME = "facename";
    /**
     * 昵称
     */
    public static final String KEY_NICKNAME = "nickname";
    /**
     * 功能类型
     */
    public static final String KEY_BTYPE = "btype";
    /**
     * 第三方登录id
     */
    public static final String KEY_OPENID = "openid";
    /**
     * 第三方登录类型
     */
    public static final String KEY_STYPE = "stype";
    /**
     * qq登录
     */
    public static final int QQ_LOGI_TYPE_0 = 1;
    /**
     * 微信登录
     */
    public static final int WEICHAR_LOGI_TYPE_1 = 3;
    /**
     * 微博登录
     */
    public static final int SINA_LOGI_TYPE_2 = 2;

    /**
     * 文件路径
     */
    public static final String FILE_PATH = OrgConfigPath.PathBase + "head/";
    /**
     * 文件名
     */
    public static final String FILE_NAME = "srchead.jpg";
    /**
     * 发送手机验证码
     */
    public static final String ACTION_USER_GET_CODE = "user_get_code";
    public static final String ACTION_USER_GET_PIC_CODE = "user_get_pic_code";
    public static final int MAX_SECOUND = 59;
    /**
     * 手机快捷登陆
     */
    public static final String KEY_QUICK_LOGIN = "user/v2/ssoext/message_login";
    /**
     * Equals the last path segment of KEY_QUICK_LOGIN.
     */
    public static final String KEY_QUICKLOGIN_ACTION = "message_login";
    /**
     * 手机快捷登陆
     */
    public static final String ACTION_USER_QUICK_BINDING = "user_quick_binding";
    /**
     * Differs from ACTION_USER_QUICK_BINDING only by the "_login" suffix.
     */
    public static final String ACTION_USER_QUICK_BINDING_LOGIN = "user_quick_binding_login";

    public static final String ACTION_GET_FINDPWD_URL = "get_findpwd_url";

}
