/*
 * Wraps one runtime permission for an Activity: checking it, requesting it, and, after a refusal
 * the system will not ask about again, showing a dialog that can't be cancelled and leads to the
 * app's settings page. The caller requests through requestPermission and, after a denial, calls
 * showRationaleDialog. That method either asks again or shows the dialog. Pressing cancel on the
 * dialog ends the process for every permission except READ_PHONE_STATE. For that one it instead
 * reports to the PermissionCallback set through setCallback, if there is one.
 */
package main.opalyer.splash.gameResPath;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.Root.ResourceHelper;

public class PermissionHelper {

    private Activity activity;
    private String permission;
    private int requestCode;
    private AlertDialog dialog;
    private boolean exitOnDeny;
    /**
     * Optional, and only consulted when exitOnDeny is false.
     */
    PermissionCallback callback;
    private String hint;
    private String message;

    public PermissionHelper(Activity activity, String permission, int requestCode,String hint,String message) {
        this.activity = activity;
        this.permission = permission;
        // READ_PHONE_STATE is the only permission whose refusal the app carries on without.
        // Cancelling the dialog for any other permission ends the app.
        exitOnDeny = !permission.equals(Manifest.permission.READ_PHONE_STATE);
        this.requestCode = requestCode;
        this.hint=hint;
        this.message=message;
    }

    /**
     * Returns true when a system request was actually launched and false when the permission was
     * already granted. The user's answer arrives later through the Activity's
     * onRequestPermissionsResult with requestCode.
     */
    public boolean requestPermission() {
        boolean shouldRequest = false;
        // From API 23 the Activity's own permission methods are used. Older versions go through
        // ActivityCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                shouldRequest = true;
                activity.requestPermissions(new String[]{permission}, requestCode);
            }

        } else {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                shouldRequest = true;
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            }
        }
        return shouldRequest;
    }

    public boolean hasPermission() {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }

        } else {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
        }
        return hasPermission;
    }

    public void showRationaleDialog() {
        boolean show = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            show = activity.shouldShowRequestPermissionRationale(permission);
        } else {
            show = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        // A true rationale flag means the user refused without choosing never ask again, so the
        // system prompt can still appear and the permission is requested again. False after a
        // refusal means the system will not prompt, so only the settings page can grant it.
        if (show) {
            requestPermission();
        } else {
            String stringtitle=ResourceHelper.getString2(R.string.permission_apply);
            // Making the dialog non-cancelable, together with setCanceledOnTouchOutside(false)
            // below, leaves the user only the two buttons, so one of the two handlers always runs.
            dialog = new AlertDialog.Builder(activity,R.style.App_Permission)
                    .setTitle(stringtitle).setMessage(this.message).setCancelable(false)
                    .setPositiveButton(R.string.go_setting, new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            openAppSettings(activity);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The process is killed and System.exit is called, so the app stops
                            // instead of carrying on without the permission.
                            if (exitOnDeny) {
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);// 正常退出App
                            } else if (callback != null) {
                                callback.onDenied();
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // AlertDialog buttons are only available after show(), so the colours are set here
            // rather than on the builder.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ResourceHelper.getColor2(R.color.grey_9FA1A5));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ResourceHelper.getColor2(R.color.orange_2));
        }
    }

    private void openAppSettings(Activity activity) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On GINGERBREAD and later this opens the standard application details settings screen for
        // this package. The FROYO branch uses the older InstalledAppDetails activity with its
        // package-name extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
        }
        // The fixed request code 0 is separate from the permission requestCode.
        activity.startActivityForResult(intent, 0);
    }

    public interface PermissionCallback {
        void onDenied();
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }
}
