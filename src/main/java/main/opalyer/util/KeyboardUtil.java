/*
 * Shows, hides or toggles the soft keyboard through the system input method manager. Each public
 * method returns quietly when its context is null, or when the manager is unavailable. Show and
 * hide also return quietly when their view is null.
 */
package main.opalyer.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardUtil {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // The view takes focus first, because the input method shows for the focused view.
        // showSoftInput follows this same path.
        view.requestFocus();
        InputMethodManager manager = imm(context);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(Context context, View view) {
        showKeyboard(context, view);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager manager = imm(context);
        if (manager != null) {
            // Hiding goes by the view's window token, so any view attached to the window serves,
            // not only the one being edited.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        hideKeyboard(context, view);
    }

    /**
     * Hides the keyboard from whichever view of the activity has the focus.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // With nothing focused, the decor view stands in, so the window token still comes from
        // this activity's window.
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        hideKeyboard(activity, focus);
    }

    public static void toggleSoftInput(Context context, View view) {
        if (context == null) {
            return;
        }
        InputMethodManager manager = imm(context);
        if (manager != null) {
            // Toggling shows implicitly, or hides unless the keyboard was shown forcibly.
            manager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
