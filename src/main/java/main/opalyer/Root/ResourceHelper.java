/*
 * Static helpers for reading resources and formatting display text. Lookups go through either a
 * passed Context or MyApplication.appContext, and return 0, "" or null when that context is null
 * instead of throwing. The count formatters turn plain numbers into 万 (ten-thousand) units, each
 * with its own precision and rounding. replaceTag, with getTagStringRes, swaps a tag word in a
 * string for its localized label.
 */
package main.opalyer.Root;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.dalveto.R;

import main.opalyer.CustomControl.FontAlignedImageSpan;
import main.opalyer.MyApplication;

public class ResourceHelper {
    /**
     * 转dp为px
     */
    public static int dpToPx(float dpValue, Context context) {
        // Adds 0.5 before truncating, so positive results round to nearest: 10 dp at density 2.75
        // is 27.5 + 0.5 = 28 px.
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same conversion through the application context, for callers that have none.
     */
    public static int dpToPx(float dpValue) {
        if (MyApplication.appContext == null) {
            return 0;
        }
        final float scale = MyApplication.appContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getStringRes(Context context, int strId) {
        if (context == null) {
            return "";
        }
        return context.getString(strId);
    }

    /**
     * Uses the application context; returns an empty string when that is not set yet.
     */
    public static String getString2(int strId) {
        return MyApplication.appContext == null ? "" : MyApplication.appContext.getString(strId);
    }

    public static String[] getStringArray2(int arrayId) {
        // Returns a null array, not an empty one, when the context is missing.
        return MyApplication.appContext == null ? null : MyApplication.appContext.getResources().getStringArray(arrayId);
    }

    public static float getDimension2(int rid) {
        return MyApplication.appContext == null ? 0 : MyApplication.appContext.getResources().getDimension(rid);
    }

    public static int getColor2(int color) {
        return MyApplication.appContext == null ? 0 : ContextCompat.getColor(MyApplication.appContext, color);
    }

    /**
     * Uses Resources.getColor without a theme, unlike ContextCompat.getColor in getColor2.
     */
    public static int getColor3(Context context, int resId) {
        return context == null ? 0 : context.getResources().getColor(resId);
    }

    public static Drawable getDrawable2(int resId) {
        return MyApplication.appContext == null ? null : MyApplication.appContext.getResources().getDrawable(resId);
    }

    /**
     * 返回大数据全路移到10000之间的字符串如 3万
     */
    public static String formatCount(int num) {
        String str = "";
        try {
            // One truncated decimal for 10000 to 99999, then whole 万 only: 12345 gives "1.2万",
            // 99999 gives "9.9万" and 123456 gives "12万"; anything below 10000, negatives included,
            // is shown as is.
            if (num < 10000) {
                str = String.valueOf(num);
            } else if (num < 100000) {
                str = "" + num / 10000 + "." + num % 10000 / 1000 + "万";
            } else {
                str = "" + num / 10000 + "万";
            }
        } catch (Exception e) {
            e.printStackTrace();
            str = "未知个数";
        }
        return str;
    }

    public static String formatCount(String num) {
        String str = "";
        try {
            // Parses through float and truncates, so "12345.7" becomes 12345 and then "1.2万"; text
            // that is not a number gives "未知个数".
            int mNum = (int) Float.valueOf(num).floatValue();
            if (mNum < 10000) {
                str = String.valueOf(mNum);
            } else if (mNum < 100000) {
                str = "" + mNum / 10000 + "." + mNum % 10000 / 1000 + "万";
            } else {
                str = "" + mNum / 10000 + "万";
            }
        } catch (Exception e) {
            e.printStackTrace();
            str = "未知个数";
        }
        return str;
    }

    /**
     * 返回大数据全路移到10000之间的字符串如 3万
     */
    public static String formatCountRounded(int num) {
        // Always one decimal from 10000 up, rounded half up on the hundreds digit: 12567 gives
        // "1.3万" because hundreds 5 bumps 2 to 3, and 19567 gives "2.0万" because a bumped 9
        // carries into the 万 part.
        String str = "";
        try {
            if (num < 10000) {
                str = String.valueOf(num);
            } else {
                int dWan = num / 10000;
                int baiwan = num % 10000 / 1000;
                if (num % 1000 / 100 >= 5) {
                    if (baiwan == 9) {
                        dWan += 1;
                        baiwan = 0;
                    } else {
                        baiwan += 1;
                    }
                }
                str = "" + dWan + "." + baiwan + "万";
            }
        } catch (Exception e) {
            e.printStackTrace();
            str = "未知个数";
        }
        return str;
    }

    public static String formatCountRounded(String num) {
        String str = "";
        try {
            // Float parse and truncation as in formatCount(String), then the same rounding as
            // formatCountRounded(int); text that is not a number gives "未知个数".
            int mNum = (int) Float.valueOf(num).floatValue();
            if (mNum < 10000) {
                str = String.valueOf(mNum);
            } else {
                int dWan = mNum / 10000;
                int baiwan = mNum % 10000 / 1000;
                if (mNum % 1000 / 100 >= 5) {
                    if (baiwan == 9) {
                        dWan += 1;
                        baiwan = 0;
                    } else {
                        baiwan += 1;
                    }
                }
                str = "" + dWan + "." + baiwan + "万";
            }
        } catch (Exception e) {
            e.printStackTrace();
            str = "未知个数";
        }
        return str;
    }

    /**
     * Tints a resource drawable to the supplied colors.
     *
     * @param drawable the drawable to tint.
     * @param colors   the colors to apply.
     * @return the tinted drawable.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // mutate gives the wrapped drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat
                .setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * 创建含有图片的Spannable
     *
     * @param drawableTag     需要替换为图片的字符
     * @param drawableId      要替换为的图片
     * @param drawableWeight  图片宽度
     * @param drawableHeight  图片高度
     */
    public static SpannableStringBuilder createImageSpan(String content, String drawableTag, Context context, int drawableId, int drawableWeight, int drawableHeight) {
        // Only the first occurrence of drawableTag becomes the image, sized drawableWeight by
        // drawableHeight pixels. drawableTag must occur in content, otherwise indexOf gives -1 and
        // setSpan rejects the range.
        SpannableStringBuilder ss = new SpannableStringBuilder(content);
        Drawable d = context.getResources().getDrawable(drawableId);
        d.setBounds(0, 0, drawableWeight, drawableHeight);
        ss.setSpan(new FontAlignedImageSpan(d), content.indexOf(drawableTag), content.indexOf(drawableTag) + drawableTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 把Tag替换为TagString
     */
    public static String replaceTag(String from, Context context, String Tag, int startIndex, int endIndex) {
        // Replaces only the first match, and replaceFirst reads Tag as a regular expression. A
        // non-empty label gets ": " appended (two spaces for countdown), so "flower 12" becomes
        // the label plus ": 12"; an empty label just removes the tag.
        if (from.indexOf(Tag) >= 0) {
            String TagString = context.getResources().getString(getTagStringRes(Tag));
            if (!TagString.equals("")) {

                if (Tag.equals("countdown")) {
                    TagString = context.getResources().getString(getTagStringRes(Tag)) + ":  ";
                } else {
                    TagString = context.getResources().getString(getTagStringRes(Tag)) + ": ";
                }
            }
            from = from.replaceFirst(Tag, TagString);
        }
        return from;
    }

    /**
     * Maps a tag to its label string id; unknown tags, as well as lat_time and save_count, fall
     * back to tv_text_null.
     */
    private static int getTagStringRes(String tag) {
        int tagRes = R.string.tv_text_null;
        if (tag.equals("flower")) {
            tagRes = R.string.tv_text_flowers;
        } else if (tag.equals("word_num")) {
            tagRes = R.string.tv_text_word_num;
        } else if (tag.equals("popu")) {
            tagRes = R.string.tv_text_word_pop;
        } else if (tag.equals("size")) {
            tagRes = R.string.down_game_size;
        } else if (tag.equals("tv_icon_store")) {
            tagRes = R.string.tv_text_store;
        } else if (tag.equals("tv_icon_update")) {
            tagRes = R.string.tv_text_update;
        } else if (tag.equals("fv_times")) {
            tagRes = R.string.tv_text_fav;
        } else if (tag.equals("author_name")) {
            tagRes = R.string.tv_text_author;
        } else if (tag.equals("lat_time") || tag.equals("save_count")) {
        } else if (tag.equals("down_icon")) {
            tagRes = R.string.down_arrow;
        } else if (tag.equals("action_time")) {
            tagRes = R.string.action_time;
        } else if (tag.equals("update_time")) {
            tagRes = R.string.update_time;
        } else if (tag.equals("play_time")) {
            tagRes = R.string.play_time;
        } else if (tag.equals("send_flowers")) {

            tagRes = R.string.send_flower_num;

        } else if (tag.equals("countdown")) {

            tagRes = R.string.tv_text_countdown;

        }
        return tagRes;
    }


    /**
     * 返回大数据全移到10000之间的字符串如 3万
     */
    public static String formatCount(long number) {
        String amount = "";
        try {
            // Two truncated decimals, dropped only when both are zero: 12345 gives "1.23万", 30500
            // gives "3.05万", 30000 gives "3万", and 12000 gives "1.20万".
            if (number < 10000) {
                amount = String.valueOf(number);
            } else {
                long dWan = number / 10000;
                long baiwan = number % 10000 / 1000;
                long qianwan = number % 1000 / 100;
                if (baiwan == 0 && qianwan == 0) {
                    amount = "" + dWan + "万";
                } else {
                    amount = "" + dWan + "." + baiwan + qianwan + "万";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            amount = number + "";
        }
        return amount;
    }

    /**
     * 返回大数据全空移到10000之间的字符串如 3万
     */
    public static String formatCount2(String num) {
        String str = num;
        try {
            // Same formatting as formatCount(long) after Long.valueOf; text that is not a whole
            // number, such as "12.5", is returned unchanged.
            long mNum = Long.valueOf(num);

            if (mNum < 10000) {
                str = String.valueOf(mNum);
            } else {
                long dWan = mNum / 10000;
                long baiwan = mNum % 10000 / 1000;
                long qianwan = mNum % 1000 / 100;
                if (baiwan == 0 && qianwan == 0) {
                    str = "" + dWan + "万";
                } else {
                    str = "" + dWan + "." + baiwan + qianwan + "万";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * The same as getString2: the string from the app's resources.
     */
    public static String getString(int strId) {
        return getString2(strId);
    }

    /**
     * The same as getStringRes.
     */
    public static String getString(Context context, int strId) {
        return getStringRes(context, strId);
    }

    /**
     * The same as getStringRes.
     */
    public static String getString3(Context context, int strId) {
        return getStringRes(context, strId);
    }

    /**
     * The same as getColor2.
     */
    public static int getColor(int color) {
        return getColor2(color);
    }

    /**
     * The same as getColor3.
     */
    public static int getColor(Context context, int resId) {
        return getColor3(context, resId);
    }
}
