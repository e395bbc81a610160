/*
 * Shared constants for the settings screens: the action name sent when checking for an unnamed
 * user, the API paths for reading and setting the SMS send status, the JSON key for the set
 * status, and the values 1 and 0 for open and close.
 */
package main.opalyer.business.settings.data;

public class SettingsConstant {

    public static final String ACTION_CHECK_UNNAMED_USER = "check_unnamed_user";

    public static final int OPENMESSAGE = 1;
    public static final int CLOSEMESSAGE = 0;

    public static final String KET_SET_STATUS = "set_status";

    /*&&--------------------查询短信发送状态------------------&&*/
    public static final String ACTION_GET_SMS_SEND_STATUS = "user/v1/smsconf/get_sms_send_status";

    /*&&--------------------设置短信发送状态------------------&&*/
    public static final String ACTION_SET_SMS_SEND_STATUS = "user/v1/smsconf/set_sms_send_status";
}
