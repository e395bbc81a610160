/*
 * String constants for the welfare screen: request paths that are appended to the API base, plus
 * key names and integer type codes that go with the notify action.
 */
package main.opalyer.homepager.first.welfare.data;

public class WelfareContant {

    public static final String ACTION_GET_SERVER_TIME = "get_server_time";

    public static final String ACTION_GET_WELFARE_ZONE_TAG = "tag/v2/tag/get_welfare_zone_tag";

    public static final String ACTION_FREE_TAG = "free/v1/free/get_free_link";

    /**
     * 更新Title
     */
    public static final String NotifyTitleAction = "changeTitle";
    /**
     * 消息的type
     */
    public static final String Notify_Type_key = "type_welfare";

    public static final int Notify_Title = 1;

    public static final int Notify_To_ReceiveWelfare = 2;

    public static final String Notify_ISNEED_KEY = "isneednotify";

    public static final String Notify_URL_key = "url";
}
