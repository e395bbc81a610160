/*
 * Static helpers that prepare share links and images: one rewrites Base64 characters for use in a
 * URL, the other picks an image to use when none is given.
 */
package main.opalyer.business.share.data;

import android.text.TextUtils;

public class ShareUrlUtils {

    /**
     * Each replaceAll takes a regex, hence the escaped characters; for example "ab+/=" becomes
     * "ab-_!". A null argument throws.
     */
    public static String toUrlSafe(String s) {
        return s.replaceAll("\\+", "-").replaceAll("\\/", "_").replaceAll("\\=", "!");
    }

    /**
     * When the image is null or empty, it returns the logo URL if isIconType is true and an empty
     * string otherwise.
     */
    public static String getOrDefaultImage(String image, boolean isIconType) {
        if (TextUtils.isEmpty(image)) {
            if (isIconType) {
                image = "http://images.example/website/common/index/logo.png";
            } else {
                image = "";
            }
        } else {
            if (image.indexOf("") == -1) {
                if (image.indexOf("") != -1) {
                    image += "";
                }
            }
        }
        return image;
    }

}
