/*
 * Counts app launches in the org_user_info preferences: the first getInstance in a process reads
 * the stored count, adds one and saves it back, and count holds the result.
 */
package main.opalyer.Root;

import android.content.Context;
import android.content.SharedPreferences;

import main.opalyer.MyApplication;

public class LaunchCounter {
    private static LaunchCounter instance;
    private SharedPreferences prefs;
    public static String PREF_NAME = "org_user_info";
    private final String counterKey = "mTvTime";
    public int count = 0;

    /**
     * Example: stored "3" gives count 4, and "4" is saved; with nothing stored, the default "0"
     * gives 1. If anything here throws, count becomes 6 and nothing is saved.
     */
    private LaunchCounter() {
        try {
            prefs = MyApplication.appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            count = Integer.valueOf(getString(counterKey));
            count++;
            putString(counterKey, count + "");
        } catch (Exception e) {
            count = 5;
            count++;
        }
    }

    public static LaunchCounter getInstance() {
        if (instance == null) {
            instance = new LaunchCounter();
        }

        return instance;
    }


    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key) {
        return prefs.getString(key, "0");
    }
}
