/*
 * Wraps a ProgressDialog. show builds a new indeterminate, cancelable dialog on each call with the
 * app's progress theme, replacing the reference to any earlier one. dismiss cancels the current
 * one only if it is showing. Exceptions from either are printed and swallowed.
 */
package engine.game.ui;

import android.app.ProgressDialog;
import android.content.Context;

import com.dalveto.R;

/**
 * 加载对话框
 */
public class LoadingDialog {
	ProgressDialog dialog;
	private Context context;

	public LoadingDialog(Context context) {
		this.context = context;
	}

	public void show(String text) {
		try {
			dialog = null;
			dialog = new ProgressDialog(context, R.style.App_Progress_dialog_Theme);
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		} catch (Exception ex) {ex.printStackTrace();}
	}

	public void dismiss() {
		try
		{
		if (dialog != null)
		{
			if (dialog.isShowing())
			{
				dialog.cancel();
			}
		}
		} catch (Exception ex) {ex.printStackTrace();}
	}
}
