package main.opalyer.splash;

import android.Manifest;

import java.util.List;

import main.opalyer.splash.gameResPath.PermissionHelper;

/**
 * The permissions the start screen asks for (storage, then phone state), each with its request
 * code, and the steps that ask for the missing ones.
 */
public class PermissionUtils {
    /**
     * Order pairs with REQUEST_CODES by index: storage goes with 101, phone state with 102.
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    public static final int[] REQUEST_CODES = new int[]{101, 102};

    /**
     * Asks for the first permission not yet granted; true when a request went out (its answer
     * comes to onRequestPermissionsResult), false when all are granted.
     */
    public static boolean requestPermissions(List<PermissionHelper> items) {
        if (items == null) {
            return false;
        }
        // At most one request per call. The next missing permission is asked for on a later call,
        // after the answer to this one.
        for (PermissionHelper item : items) {
            if (!item.hasPermission()) {
                return item.requestPermission();
            }
        }
        return false;
    }

    /**
     * After an answer: true while a permission is still missing (its explanation is shown, or the
     * request is made again), false when all are granted.
     */
    public static boolean checkPermissions(List<PermissionHelper> items) {
        if (items == null) {
            return false;
        }
        for (PermissionHelper item : items) {
            if (!item.hasPermission()) {
                // Stops at the first missing permission, so only one explanation shows at a time.
                item.showRationaleDialog();
                return true;
            }
        }
        return false;
    }
}
