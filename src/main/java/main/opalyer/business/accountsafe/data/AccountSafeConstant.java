/*
 * Shared action names, request keys and integer type codes for the account-security feature. The
 * requests and readers that use them are outside these files.
 */
package main.opalyer.business.accountsafe.data;

public class AccountSafeConstant {

    public static final String ACTION_GET_USER_SECURITY_INFO = "get_user_security_info";
    public static final String ACTION_GET_BIND_STATUS = "get_bind_status";
    public static String ACTION_CHECK_ACCOUNT_SAFE_STATE = "check_account_safe_state";
    public static final String KEY_NICK_NAME = "nick_name";

    public static String MODEL_MOBILE ="mobile";
    public static final String KEY_MODEL = "model";


    /**
     * ID_VER_TYPE codes run 0 to 3 and BIND_TYPE codes run 0 to 2. What each code means is decided
     * by the code that reads them.
     */
    public static final int ID_VER_TYPE_0 = 0;
    public static final int ID_VER_TYPE_1 = 1;
    public static final int ID_VER_TYPE_2 = 2;
    public static final int ID_VER_TYPE_3 = 3;

    public static final int BIND_TYPE_0 = 0;
    public static final int BIND_TYPE_1 = 1;
    public static final int BIND_TYPE_2 = 2;

}
