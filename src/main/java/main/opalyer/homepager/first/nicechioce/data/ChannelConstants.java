/*
 * Collects shared string keys in two groups: the first names page tabs and the second names screen
 * and button options.
 */
package main.opalyer.homepager.first.nicechioce.data;

/**
 * 一级精品的key常量
 *
 */
public class ChannelConstants {


    /*----------------------------一级精品的对应标签key------------------------------*/
    public static String boxTab = "box";
    /**
     * The fields are static but not final, so any code can reassign a key at run time and every
     * reader then sees the new value.
     */
    public static String fenleiTab = "fenlei";
    public static String fuliTab = "fuli";
    public static String mianfeiTab = "mianfei";
    public static String toptenTab = "topten";
    public static String todayTab ="today";

    /*----------------------------一级精品的按钮key------------------------------*/

    public static String screenType = "screentype";
    public static String fullScreen = "full";
    public static String screenBackground = "sbackground";
    public static String transparent = "transparent";
    public static String center = "center";
    public static String miniWx = "miniwx";
    public static String miniWxId = "miniwxid";
    public static String miniWxPath = "miniwxpath";


}
