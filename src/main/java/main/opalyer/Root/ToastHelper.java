/*
 * Shows the app's custom toasts and keeps the last toast and its text view in static fields, so
 * later calls can reuse them. From API 19 (KITKAT) up, ToastCompat is used: showToast builds a
 * fresh centered toast on every call, showBottomToast reuses compatToast only while its gravity is
 * BOTTOM, and showColoredToast keeps a separate compatDiffBgToast. Below API 19 all three methods
 * share one systemToast and rebuild it when its view or gravity does not match what they need.
 * They compare its view with diffBgView to tell the coloured layout apart.
 */
package main.opalyer.Root;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.R;

import main.opalyer.util.DensityUtil2;

/**
 * 全局统一Toast样式
 */

public class ToastHelper {

    /**
     * Shared by all three methods below API 19.
     */
    private static Toast systemToast;
    /**
     * Last toast built by showToast or showBottomToast from API 19 up; its gravity tells
     * showBottomToast which of the two built it.
     */
    private static com.rongwu.toastcompat.ToastCompat compatToast;
    private static com.rongwu.toastcompat.ToastCompat compatDiffBgToast;
    /**
     * Text view of the layout last set on compatToast or systemToast by showToast or
     * showBottomToast; the reuse paths only change its text.
     */
    private static TextView messageView;
    private static TextView diffBgTextView;
    /**
     * Root of the coloured layout; below API 19 it is compared with systemToast's view to tell
     * which layout the shared toast holds.
     */
    private static View diffBgView;


    /**
     * Toast里没有ImageView的布局
     */
    public static void showToast(Context context, String tvMessage) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // A new toast and layout are built on every call, replacing compatToast, so a
                // following showBottomToast sees CENTER gravity and rebuilds.
                compatToast = com.rongwu.toastcompat.ToastCompat.makeText(context, tvMessage, Toast.LENGTH_SHORT);
                Context contexts = context;
                View v = LayoutInflater.from(contexts).inflate(R.layout.com_toast_no_icon, null);
                messageView = (TextView) v.findViewById(R.id.toast_tv);
                compatToast.setGravity(Gravity.CENTER, 0, 0);
                compatToast.setView(v);
                messageView.setText(tvMessage);
                compatToast.show();
            } else {
                // Below API 19 the toast is built once, and again when it holds the coloured
                // layout or the bottom gravity; otherwise only its text changes and the first
                // context stays in use.
                if (systemToast == null || systemToast.getView() == diffBgView || systemToast.getGravity() != Gravity.CENTER) {
                    systemToast = Toast.makeText(context, tvMessage, Toast.LENGTH_SHORT);
                    View v = LayoutInflater.from(context).inflate(R.layout.com_toast_no_icon, null);
                    messageView = (TextView) v.findViewById(R.id.toast_tv);
                    systemToast.setGravity(Gravity.CENTER, 0, 0);
                    systemToast.setView(v);
                }
                messageView.setText(tvMessage);
                systemToast.show();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shares compatToast and messageView with showToast, and builds them again with its own layout
     * and gravity when showToast built them last; offY only applies when the toast is built.
     */
    public static void showBottomToast(Context context, String tvMessage,int offY) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (compatToast == null || compatToast.getGravity() != Gravity.BOTTOM) {
                    compatToast = com.rongwu.toastcompat.ToastCompat.makeText(context, tvMessage, Toast.LENGTH_SHORT);
                    Context contexts = context;
                    View v = LayoutInflater.from(contexts).inflate(R.layout.com_toast_no_icon_btm, null);
                    messageView = (TextView) v.findViewById(R.id.toast_tv);
                    compatToast.setGravity(Gravity.BOTTOM, 0, offY);

                    compatToast.setView(v);
                    messageView.setText(tvMessage);

                    compatToast.show();
                } else {
                    messageView.setText(tvMessage);
                    compatToast.show();
                }


            } else {
                // Below API 19 the bottom toast uses the plain com_toast_no_icon layout, not the
                // _btm layout used from API 19 up.
                if (systemToast == null || systemToast.getView() == diffBgView || systemToast.getGravity() != Gravity.BOTTOM) {
                    systemToast = Toast.makeText(context, tvMessage, Toast.LENGTH_SHORT);
                    View v = LayoutInflater.from(context).inflate(R.layout.com_toast_no_icon, null);
                    messageView = (TextView) v.findViewById(R.id.toast_tv);
                    systemToast.setGravity(Gravity.BOTTOM, 0, offY);
                    systemToast.setView(v);
                }
                messageView.setText(tvMessage);
                systemToast.show();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * bgId is a background resource id, while colorId goes to setTextColor and so must be a
     * resolved color value, not a resource id. weight is the text width in pixels, where 0 means
     * wrap content with 21 dp of padding on each side; height is always used as given.
     */
    public static void showColoredToast(Context context, String tvMessage, int bgId, int colorId, int weight, int height) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // After the first call the same toast and layout are reused, and size, background,
                // text and color are set again each time. Gravity stays CENTER from when the toast
                // was built.
                if (compatDiffBgToast != null && diffBgView != null) {
                    if (weight == 0) {
                        diffBgTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
                        diffBgTextView.setPadding(DensityUtil2.dpToPx(context, 21.0F), 0, DensityUtil2.dpToPx(context, 21.0F), 0);
                    } else {
                        diffBgTextView.setLayoutParams(new LinearLayout.LayoutParams(weight, height));
                    }
                    diffBgTextView.setText(tvMessage);
                    diffBgView.setBackgroundResource(bgId);
                    diffBgTextView.setTextColor(colorId);
                    compatDiffBgToast.show();

                } else {
                    compatDiffBgToast = com.rongwu.toastcompat.ToastCompat.makeText(context, tvMessage, Toast.LENGTH_SHORT);
                    Context contexts = context;
                    diffBgView = LayoutInflater.from(contexts).inflate(R.layout.com_toast_no_icon_differentbackcolor, null);
                    diffBgTextView = (TextView) diffBgView.findViewById(R.id.toast_tv);


                    if (weight == 0) {
                        diffBgTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
                        diffBgTextView.setPadding(DensityUtil2.dpToPx(context, 21.0F), 0, DensityUtil2.dpToPx(context, 21.0F), 0);
                    } else {
                        diffBgTextView.setLayoutParams(new LinearLayout.LayoutParams(weight, height));
                    }
                    diffBgView.setBackgroundResource(bgId);
                    compatDiffBgToast.setGravity(Gravity.CENTER, 0, 0);
                    compatDiffBgToast.setView(diffBgView);
                    diffBgTextView.setText(tvMessage);
                    diffBgTextView.setTextColor(colorId);
                    compatDiffBgToast.show();
                }
            } else {
                // Below API 19 this shares systemToast with the other methods, so either being
                // unset, or systemToast holding another layout, rebuilds it with this layout.
                if (systemToast == null || diffBgView == null || systemToast.getView() != diffBgView) {
                    systemToast = Toast.makeText(context, tvMessage, Toast.LENGTH_SHORT);
                    diffBgView = LayoutInflater.from(context).inflate(R.layout.com_toast_no_icon_differentbackcolor, null);
                    diffBgTextView = (TextView) diffBgView.findViewById(R.id.toast_tv);
                    systemToast.setGravity(Gravity.CENTER, 0, 0);
                    systemToast.setView(diffBgView);
                }

                // Layout params and colors are applied on every call, whether or not the toast was
                // just rebuilt.
                if (weight == 0) {
                    diffBgTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
                    diffBgTextView.setPadding(DensityUtil2.dpToPx(context, 21.0F), 0, DensityUtil2.dpToPx(context, 21.0F), 0);
                } else {
                    diffBgTextView.setLayoutParams(new LinearLayout.LayoutParams(weight, height));
                }

                diffBgView.setBackgroundResource(bgId);
                diffBgTextView.setTextColor(colorId);
                diffBgTextView.setText(tvMessage);
                systemToast.show();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
