package main.opalyer.common.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * The size of a picture as it is uploaded (a full-quality JPEG), in bits.
 */
public class ImageSizeUtil {

    public static int getSize(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes the whole bitmap at quality 100 on every call. A 150,000-byte JPEG gives
        // 1,200,000.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.size() * 8;
    }
}
