/*
 * Plain string constants for the channel fine-picks code: one tid key and five action names, four
 * for the page modules from top to bottom and one for the auto-monthly entry.
 */
package main.opalyer.business.channeltype.fragments.channelfine.data;

/**
 * Describe:这里保存ChannelFineFragment所用的常量
 */
public class ChannelFineConstant {

    /**
     * Each ACTION_ value below is its constant name lowercased with the ACTION_ prefix dropped.
     */
    public static final String KEY_TID="tid";


    //获取从上到下第一个模块包月游戏的地址
    public static final String ACTION_GET_CHANNEL_MONTHLY_ONE="get_channel_monthly_one";

    //获取从上到下第二个模块地址
    public static final String ACTION_GET_CHANNEL_FANCY_TWO="get_channel_fancy_two";

    //获取从上到下第三个模块地址
    public static final String ACTION_GET_CHANNEL_NEWLY_THREE="get_channel_newly_three";


    //获取从上到下第四个模块地址
    public static final String ACTION_GET_CHANNEL_ARTICLE_FOUR="get_channel_article_four";


    //获取自动月度入口地址
    public static final String ACTION_GET_AUTO_MONTHLY_INDEX="get_auto_monthly_index";
}
