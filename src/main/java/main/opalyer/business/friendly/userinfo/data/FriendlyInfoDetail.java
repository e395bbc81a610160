/*
 * Integer constants for the friendly-user info screen: four identification levels numbered 0 to 3,
 * and ten item types numbered 0 to 9, one per profile field.
 */
package main.opalyer.business.friendly.userinfo.data;

public class FriendlyInfoDetail {
    public static final int ID_LEVEL_0 = 0;
    public static final int ID_LEVEL_1 = 1;
    public static final int ID_LEVEL_2 = 2;
    public static final int ID_LEVEL_3 = 3;
    public static final int HEAD_TYPE = 0;
    public static final int SEX_TYPE = 1;
    public static final int AGE_TYPE = 2;
    public static final int PLACE_TYPE = 3;
    public static final int WEIBO_TYPE = 4;
    public static final int QQ_TYPE = 5;
    public static final int QQ_GROUP_TYPE = 6;
    public static final int PHONE_TYPE = 7;
    public static final int WEICHAT_TYPE = 8;
    public static final int TIEBA_TYPE = 9;
    /**
     * Equals the number of item-type constants above, so each type value from 0 to 9 is a valid
     * position below this count.
     */
    public static final int ITEM_COUNT = 10;
}
