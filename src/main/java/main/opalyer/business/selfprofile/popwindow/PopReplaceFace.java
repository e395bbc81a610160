/*
 * Shows a bottom-anchored, screen-wide sheet for choosing a new avatar by camera or by album, and
 * hands the choice to PhotoPicker with the hosting Activity. The dialog closes after any button,
 * on back, or on a touch outside it.
 */
package main.opalyer.business.selfprofile.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalveto.R;

import main.opalyer.business.login.PhotoPicker;
import main.opalyer.util.ScreenUtil;

public class PopReplaceFace
{
    private Dialog dialog;
    private Context context;

    public PopReplaceFace(Context context)
    {
        this.context = context;
        this.dialog = new Dialog(this.context, R.style.Theme_dialog);

        View view = LayoutInflater.from(this.context).inflate(R.layout.login_camera_layout, null);
        ButterKnife.bind(this, view);

        dialog.addContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        // The window attributes are read after the content is added, widened to the full screen
        // width, anchored at the bottom, and then written back with setAttributes below.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ScreenUtil.getScreenWidth(this.context);
        lp.gravity = Gravity.BOTTOM;
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowBottomAnim);
    }

    @OnClick({R.id.login_camera_btn, R.id.login_camera_photo_btn, R.id.login_camera_cancle_btn})
    public void onClicked(View view)
    {
        // The constructor's context must be an Activity, or this cast throws on any click,
        // including cancel.
        Activity acty = (Activity)context;
        switch (view.getId())
        {
            case R.id.login_camera_btn:// 拍摄头像
                PhotoPicker.startCamera(acty);
                break;
            case R.id.login_camera_photo_btn:// 从手机相册选择
                // Devices at KitKat or later use startAlbum; older ones use startAlbumLegacy.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    PhotoPicker.startAlbum(acty);
                }
                else
                {
                    PhotoPicker.startAlbumLegacy(acty);
                }
                break;
            case R.id.login_camera_cancle_btn:// 取消
                break;
        }

        dismiss();
    }

    public void show()
    {
        if (dialog != null && !dialog.isShowing())
        {
            dialog.show();
        }
    }

    /**
     * Private, so callers cannot close the sheet; it closes only through a button click, back, or
     * a touch outside.
     */
    private void dismiss()
    {
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }
}
