package main.common.hash;

import main.opalyer.util.Md5Util;

/**
 * Turns a user id into the name part of that user's local save files: its lower-case MD5 hex, so
 * the file name carries no raw id. A missing id gives the hash of "".
 */
public class UidHasher {

    /**
     * Lower-casing keeps file names the same whatever case Md5Util returns.
     */
    public static String hash(String uid) {
        return Md5Util.md5(uid == null ? "" : uid).toLowerCase();
    }
}
