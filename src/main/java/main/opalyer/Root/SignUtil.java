package main.opalyer.Root;

import main.opalyer.util.Md5Util;

/**
 * Signs the web API's requests: the lower-case MD5 hex of the text that lists the request's
 * parameters followed by the salt.
 */
public class SignUtil {

    public static String sign(byte[] data) {
        // toLowerCase makes the hex lower case whatever case Md5Util produces.
        return Md5Util.md5(data).toLowerCase();
    }

    public static String digest(byte[] data) {
        return sign(data);
    }
}
