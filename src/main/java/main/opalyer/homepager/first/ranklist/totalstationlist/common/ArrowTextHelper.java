package main.opalyer.homepager.first.ranklist.totalstationlist.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;

/**
 * Static helpers that restyle a sort label TextView. They put an arrow icon on its right side, set
 * its colour and, when text is non-empty, replace its text. setSortArrow always tints the icon
 * orange and shows one of two arrows. setSortArrowPadded removes the icon padding and switches
 * between an orange arrow and a transparent placeholder with grey text. A caller can pass its own
 * bounds rectangle; with null, fixed dp bounds are used.
 */
public class ArrowTextHelper {
    public static String defaultText = "";
    public static boolean selected = false;

    public static boolean isSelected() {
        return selected;
    }

    public static void setSortArrow(TextView sortTextView, String text, boolean asc, Rect rect) {

        Context context = sortTextView.getContext();
        Drawable drawable;
        // An asc value of true shows the down image, and false shows the up image.
        if (asc) {
            drawable = context.getResources().getDrawable(R.mipmap.down);
        } else {
            drawable = context.getResources().getDrawable(R.mipmap.up);
        }
        if(rect==null){
            // The default bounds are 8 dp wide and 12 dp tall, starting at the left and top edge.
            // Without bounds, setCompoundDrawables would draw nothing.
            drawable.setBounds(ResourceHelper.dpToPx(0f, context), 0, ResourceHelper.dpToPx(8f, context), ResourceHelper.dpToPx(12f, context));
        }
        else {
            drawable.setBounds(rect);
        }

        sortTextView.setCompoundDrawables(null, null, ResourceHelper.tintDrawable(drawable, ColorStateList.valueOf(ResourceHelper.getColor2(R.color.color_orange_F66F0C))), null);

        sortTextView.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
        // A null or empty text leaves the label's current text unchanged.
        if (!TextUtils.isEmpty(text)) {
            sortTextView.setText(text);
        }

    }





    public static void setSortArrowPadded(TextView sortTextView, String text, boolean asc, Rect rect) {

        Context context = sortTextView.getContext();
        sortTextView.setCompoundDrawablePadding(ResourceHelper.dpToPx(0f, context));
        Drawable drawable;
        if (asc) {
            //选中的情况
            drawable = context.getResources().getDrawable(R.drawable.down);
        } else {
            // The transparent image keeps the icon's space, so an unselected label takes the same
            // width as a selected one.
            drawable = context.getResources().getDrawable(R.mipmap.transparent);
        }

        if(rect==null){
            // The default bounds are 12 × 12 dp, wider than the 8 dp used by setSortArrow.
            drawable.setBounds(ResourceHelper.dpToPx(0f, context), 0, ResourceHelper.dpToPx(12f, context), ResourceHelper.dpToPx(12f, context));
        }
        else {
            drawable.setBounds(rect);
        }
        sortTextView.setCompoundDrawables(null, null,drawable, null);

        if (asc) {
            sortTextView.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
        } else {
            sortTextView.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey4_A9A9A9));
        }
        if (!TextUtils.isEmpty(text)) {
            sortTextView.setText(text);
        }

    }

}
