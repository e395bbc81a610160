/*
 * Shows a one-button dialog titled with the activity's current title, which is read each time
 * showDialog runs.
 */
package main.opalyer.business.base.dialog;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;

/**
 * The web page's "more" menu: a dialog with the page's title.
 */
public class MxInfoDialog {
    private final Activity activity;

    public MxInfoDialog(Activity activity) {
        this.activity = activity;
    }

    public void showDialog() {
        // Nothing is shown for a null or finishing activity, since neither can host a dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A null title is passed as an empty string.
        CharSequence title = activity.getTitle();
        new MaterialDialog.Builder(activity)
                .title(title == null ? "" : title)
                .positiveText(android.R.string.ok)
                .show();
    }
}
