/*
 * Hashes bytes, or text as UTF-8, with MD5 into 32 hex digits. Null input or a failed digest gives
 * "".
 */
package main.opalyer.util;

import java.security.MessageDigest;

/**
 * MD5 digests as 32 upper-case hex digits (callers lower-case them where the server wants).
 */
public class Md5Util {

    public static String md5(byte[] data) {
        if (data == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xff turns each signed byte into 0 to 255, so -1 prints as FF:
                // always two digits per byte.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            return md5(text.getBytes("UTF-8"));
        } catch (Exception e) {
            // Falls back to the platform charset only if encoding as UTF-8 throws.
            return md5(text.getBytes());
        }
    }

    public static String getMd5(String text) {
        return md5(text);
    }

    public static String md5Hex(byte[] data) {
        // md5Hex is the one lower-case form; an empty result stays empty.
        return md5(data).toLowerCase();
    }

    public static String getBytesMd5(byte[] data) {
        return md5(data);
    }
}
