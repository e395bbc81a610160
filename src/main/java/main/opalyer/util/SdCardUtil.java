package main.opalyer.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Whether external storage is mounted, and its root folder.
 */
public class SdCardUtil {

    /**
     * Mounted means readable and writable; a read-only state counts as not available.
     */
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isAvailable() {
        return isSdCardAvailable();
    }

    public static boolean hasSdCard() {
        return isSdCardAvailable();
    }

    /**
     * The external storage root, or null when it is not mounted. With isExternal false, the app's
     * internal files folder stands in for it.
     */
    public static String getSdCardRoot(Context context, boolean isExternal) {
        // With isExternal true the result is null whenever the state is anything but mounted.
        if (isExternal) {
            if (!isSdCardAvailable()) {
                return null;
            }
            File root = Environment.getExternalStorageDirectory();
            return root == null ? null : root.getAbsolutePath();
        }
        // The mount state is not checked on this path.
        return context.getFilesDir().getAbsolutePath();
    }
}
