/*
 * A ProgressDialog with extra method names that forward to the plain dialog calls for title,
 * message, cancel rules and showing state. showLoading and hideLoading check isShowing first, so
 * repeated calls neither show the dialog twice nor dismiss one that is hidden. setDismissListener
 * adapts a DismissCallback onto the dialog's own dismiss listener.
 */
package main.opalyer.CustomControl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's loading dialog: a ProgressDialog in the app's dialog theme, with the loading-style
 * names some screens call and a plain dismiss callback.
 */
public class ProgressDialogHelper extends ProgressDialog {

    /**
     * Told once the dialog has been dismissed or cancelled.
     */
    public interface DismissCallback {
        void onDismiss();
    }

    public ProgressDialogHelper(Context context) {
        super(context);
    }

    public ProgressDialogHelper(Context context, int theme) {
        super(context, theme);
    }

    public void setDismissListener(final DismissCallback callback) {
        // Each call replaces the earlier listener, and a null callback clears it.
        setOnDismissListener(callback == null ? null : new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callback.onDismiss();
            }
        });
    }

    public void setTitleResId(int titleId) {
        // The title string is resolved through the dialog's own context.
        setTitle(getContext().getString(titleId));
    }

    public void setLoadingText(CharSequence text) {
        setMessage(text);
    }

    public void setLoadingMessage(CharSequence text) {
        // Same effect as setLoadingText; both set the dialog message.
        setMessage(text);
    }

    public void setLoadingCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setCancelableByBack(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setLoadingCanceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setCancelableOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public boolean isLoadingShowing() {
        return isShowing();
    }

    public void showLoading() {
        // Only shows when hidden, so several callers can ask for the dialog without stacking it.
        if (!isShowing()) {
            show();
        }
    }

    public void hideLoading() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }
}
