/*
 * Holds shared string constants: keys for guidance, first-collection and first-welfare flags, plus
 * the string values "0" to "5".
 */
package main.opalyer.homepager.mygame.model;

public class MyGameKeys {
    public static String guidanceKey="guidance";
    public static String firstCollectionKey="firstCollection";
    public static String firstCollectionValue="2";

    public static String value0="0";
    public static String value1="1";
    public static String value2="2";
    public static String value3="3";
    public static String value4="4";
    public static String value5="5";
    public static String fistWelfareKey="fistwelfare";
    public static String fistWelfareShowKey="fistwelfare_isshow";
}
