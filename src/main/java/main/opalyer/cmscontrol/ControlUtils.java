/*
 * Converts CMS style strings into Android layout values: pixel sizes, colors, gravity flags,
 * orientation, resource ids found by reflection over generated R classes, cached typefaces and
 * text with placeholders filled in. The parsers catch their exceptions and return a fallback such
 * as 0, transparent, -1 or a transparent mipmap instead of throwing. Screen density and typefaces
 * are cached in static fields on first use. Tab style configs stay cached until resetCache is
 * called.
 */
package main.opalyer.cmscontrol;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.dalveto.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.cmscontrol.tabstyle.TabStyleConfig;
import main.opalyer.util.ScreenUtil;

public class ControlUtils {

    /**
     * Lazily created by getCachedConfig and dropped by resetCache.
     */
    private static TabStyleConfig configCache;

    /****************************style value**********************************/
    public static String matchParentValue = "match_parent";

    public static String wrapContentValue = "wrap_content";

    public static String transparentColorValue = "#00000000";

    public static String horizontalValue = "horizontal";

    public static String verticalValue = "vertical";

    public static int orientationVertical =LinearLayout.VERTICAL;

    /**
     * Typefaces keyed by asset path, each created on its first request.
     */
    public static HashMap<String,Typeface> typefaceCache ;

    /**
     * -1 marks the density as not yet read; parsePixels reads it once from the screen.
     */
    static float density = -1;

    /***
     * 从style值解析出一个长度
     */
    private static int parsePixels(String value){
        // Stays 0 for empty input or when a number fails to parse.
        int dp = 0;
        try {
            if(density <=-1){
                density = ScreenUtil.getScreenDensity(MyApplication.appContext);
            }
            if(!TextUtils.isEmpty(value)){
                String[] widhts = value.split(",");
                if(widhts.length >= 1){
                    if(widhts.length ==1){//1倍
                        // A single value is scaled by density: with density 3, "2" gives 6 pixels.
                        // The cast truncates, so "0.5" at density 3 gives 1.
                        dp = (int) (Float.valueOf(widhts[0])*density);
                    }else{//第一个值*density+第二个值转成dp
                        // Two values add a density-scaled part and a dp part: with density 3,
                        // "2,4" gives 6 plus dpToPx(4).
                        dp = (int) (Float.valueOf(widhts[0])*density + ResourceHelper.dpToPx(Float.valueOf(widhts[1])));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dp;
    }

    /***
     * 解析长或宽值
     * @param value
     * @param width
     * @return
     */
    public static int parseLayoutSize(String value,String width){
        try {
            long start = System.currentTimeMillis();
            // match_parent does not become MATCH_PARENT; the size comes from the separate width
            // string through parsePixels.
            if(TextUtils.equals(matchParentValue, value)){
                return parsePixels(width);
            }else if(TextUtils.equals(wrapContentValue, value)){
                return LinearLayout.LayoutParams.WRAP_CONTENT;
            }else if(!TextUtils.isEmpty(value) && isNumeric(value)){
                // A plain number is read as dp.
                return ResourceHelper.dpToPx(Float.valueOf(value));
            }
            // Reached only when no case matched; the method then returns 0.
            DebugLog.logDebug("time","time_in:"+(System.currentTimeMillis()-start));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int parseColor(String value){
        try {
            if(!TextUtils.isEmpty(value)){
                // Accepts Color.parseColor formats such as "#RRGGBB" or "#AARRGGBB"; empty or
                // unparseable input falls back to fully transparent.
                return Color.parseColor(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Color.parseColor(transparentColorValue);
    }

    public static int parseGravity(String value){
        return GravityParser.toGravityFlags(value);
    }

    public static int parseOrientation(String value){
        // Anything other than "vertical", including null, gives HORIZONTAL.
        return TextUtils.equals(horizontalValue,value)?LinearLayout.HORIZONTAL:(TextUtils.equals(verticalValue,value)?LinearLayout.VERTICAL:LinearLayout.HORIZONTAL);
    }

    public static int parseImageResource(String value){
        //首先找到mipmap资源id
        int image = -1;
        // Fallback when the name is empty or is found in neither the mipmap nor the drawable
        // class.
        int target = R.mipmap.transparent;
        if(!TextUtils.isEmpty(value)){
            if(!TextUtils.isEmpty(value)){
                image = findResourceId(value,R.mipmap.class);
            }
            if(image == -1 ){//再查找drawable资源id
                image = findResourceId(value,R.drawable.class);
            }
            if(image != -1){
                target = image;
            }
        }
        return target;
    }

    public static int findResourceId(String fieldName,Class<?> clazz){
        try {
            // The style value must equal the resource field name exactly; a missing field throws
            // and yields -1.
            Field field = clazz.getDeclaredField(fieldName);
            // R fields are static, so the object passed to getInt is ignored.
            return field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static Typeface loadTypeface(String path){
        if(typefaceCache==null){typefaceCache = new HashMap<>();}
        // Each path is loaded from assets only once; later calls return the same Typeface.
        if(typefaceCache.get(path)==null){
            typefaceCache.put(path,Typeface.createFromAsset(MyApplication.appContext.getAssets(), path));
        }
        return typefaceCache.get(path);
    }


    public static int parseDrawableResource(String value){
        //查找drawable资源id，找不到时为-1
        int target = R.mipmap.transparent;
        // Only empty input keeps the transparent mipmap fallback.
        if(!TextUtils.isEmpty(value)){
            target = findResourceId(value,R.drawable.class);
        }
        return target;
    }

    public static TabStyleConfig.TabStyle getCachedConfig(String configResName, String theme){
        if(configCache == null){
            configCache = new TabStyleConfig();
        }
        // A cached theme is returned directly; only a miss triggers loadStyle with the given
        // resource name.
        TabStyleConfig.TabStyle target = configCache.getStyle(theme);
        if(target == null ){
            configCache.loadStyle(configResName,theme);
            target = configCache.getStyle(theme);
            // Still null when the loaded config has no such theme, so callers must handle null.
            if(target == null){
                target = null;
            }
        }
        return target;
    }

    /**
     * The next getCachedConfig call builds a fresh config and reloads styles.
     */
    public static void resetCache(){configCache = null;}


    public static boolean isNumeric(String str) {
        // The dot is unescaped, so any string that starts with an optional minus and a digit
        // matches, such as "12px". parseLayoutSize then fails in Float.valueOf and returns 0.
        Pattern pattern = Pattern.compile("-?[0-9]+.*[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /***
     * 读取字符串资源
     * @param value
     * @return
     */
    public static String resolveStringPlaceholders(String value){
        try {
            if(!TextUtils.isEmpty(value)){
                // Only one placeholder kind is replaced per call: when "${字}" is present, every
                // "${字}" is replaced but "${>}" is left as is.
                if(value.contains("${字}")){
                    value = value.replace("${字}", ResourceHelper.getString2(R.string.cms_word));
                }else if(value.contains("${>}")){
                    value =value.replace("${>}", ResourceHelper.getString2(R.string.cms_right));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
