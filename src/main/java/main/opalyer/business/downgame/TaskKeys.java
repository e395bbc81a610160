/*
 * Builds the taskPools key: "12" for game 12 with no record id, "12_mod_7" with record 7, and an
 * empty key for an index of 0 or below.
 */
package main.opalyer.business.downgame;

import android.text.TextUtils;

public class TaskKeys {
    public static String buildKey(int index, String idRecord) {
        String key = "";

        if (index <= 0) return key;

        key = TextUtils.isEmpty(idRecord) ? String.valueOf(index) : index + "_mod_" + idRecord;

        return key;
    }
}
