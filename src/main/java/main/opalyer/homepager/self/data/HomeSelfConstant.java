/*
 * Holds three action name strings and TIME_OUT, whose value is 15 * 1000 = 15000.
 */
package main.opalyer.homepager.self.data;

public class HomeSelfConstant {
    public final static String ACTION_GET_MY_BADGE_LIST = "get_my_badge_list";
    public final static String ACTION_GET_NEW_INFO = "get_new_info";
    public final static String ACTION_GET_ADORN_BADGE_LIST = "get_adorn_badge_list";
    public final static int TIME_OUT = 15*1000;
}
