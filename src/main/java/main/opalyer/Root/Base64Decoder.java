package main.opalyer.Root;

import android.util.Base64;

/**
 * Base64 text from bytes and back, in one line with no line breaks.
 */
public class Base64Decoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encodeToString(byte[] data) {
        return encode(data);
    }

    /**
     * NO_WRAP shapes only the encoded output; decoding with DEFAULT reads either form.
     */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
