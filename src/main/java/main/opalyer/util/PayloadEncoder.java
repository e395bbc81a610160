package main.opalyer.util;

import java.net.URLEncoder;

/**
 * Makes a text safe to send as a form value: URL-encoded as UTF-8.
 */
public class PayloadEncoder {

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
    }
}
