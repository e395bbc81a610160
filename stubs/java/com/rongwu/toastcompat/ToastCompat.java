// Stand-in for the toast-compat library's ToastCompat (package com.rongwu.toastcompat, a toast that
// survives the BadTokenException some Android 7.1 devices throw), which no registry serves: a Toast
// made like Toast.makeText, whose show() swallows a failure to show instead of crashing.
package com.rongwu.toastcompat;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

public class ToastCompat extends Toast {

    public ToastCompat(Context context) {
        super(context);
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        ToastCompat toast = new ToastCompat(context);
        // This is a bare TextView, unlike ToastCompat, which keeps the styled view that
        // Toast.makeText makes.
        TextView view = new TextView(context);
        view.setText(text);
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (RuntimeException e) {
            // a window token gone stale: the toast is dropped, the caller goes on
        }
    }
}
