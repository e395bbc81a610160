package main.core.crypto;

import main.opalyer.util.Md5Util;

/**
 * Derives the password written into and checked against the header of the play-time record
 * files: the lower-case MD5 hex of the password followed by the key.
 */
public class KeyDeriver {

    /**
     * Null parts count as empty, and the parts are joined with no separator, so ("ab", "c") equals
     * ("a", "bc").
     */
    public static String derive(String password, String key) {
        return Md5Util.md5((password == null ? "" : password) + (key == null ? "" : key)).toLowerCase();
    }
}
