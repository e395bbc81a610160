/*
 * Holds URL suffixes that ask the image server for a given size, and derives screen-dependent ones
 * once from screen width. getImageSize must run before ImageLoad builds URLs, since its three
 * mutable fields start null.
 */
package main.opalyer.ResLoad;

import android.content.Context;

import main.opalyer.util.ScreenUtil;

/**
 * ImageSize类
 */

public class ImageSize {

    public  static final String S600 = "!n600";

    public  static final String S900 = "!n900";

    public  static final String s300 = "!n300";

    public  static final String GIF_SUPER_SMALL = "!115x65";


    public  static final String AD_PAD_LARGE_SIZE = "!1536x2048";

    public  static final String AD_PAD_SMALL_SIZE = "!768x1024";

    public  static final String AD_PHONE_SIZE = "!1080x1920";

    public  static final String GIF_SMALL = "!small";

    public  static final String USER_BIG_HEAD = "&size=big";

    private static String TAG = "ImageSize";

    public  static String MaxSize;

    public  static String SmallSize;

    public  static String AD_PAD_SIZE;

    /**
     * Example: width 1200 gives MaxSize "!n900", SmallSize "!n300" and AD_PAD_SIZE "!768x1024";
     * width 800 gives "!n600" and "!n300" but leaves AD_PAD_SIZE as it was.
     */
    public static void getImageSize(Context context){
        int width = ScreenUtil.getScreenWidth(context);
        if(width >= 1080){
            MaxSize = S900;
            SmallSize = s300;
            if(width < 1536 ){
                AD_PAD_SIZE = AD_PAD_SMALL_SIZE;
            }else{
                AD_PAD_SIZE = AD_PAD_LARGE_SIZE;
            }
        }else if(width >= 720){
            MaxSize = S600;
            SmallSize = s300;
        }else {
            MaxSize = s300;
            SmallSize = s300;
        }
    }
}
