/*
 * Defines string constants for the advertising data code: an API action path, two cache key names
 * and two request parameter keys.
 */
package main.opalyer.homepager.advertising.data;

public class AdvConstant {
public static final String ACTION_GET_ADV_SUMMARY="ad/v2/ad/get_box_ad_info";
    public static final String ADVCACHEKEY="_start.adv";//广告缓存
    public static final String ADVINFOCACHEKEY="_startadinfo";//广告信息缓存文件名
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_TYPE = "type";

}
