package main.opalyer.business.softwarewall.d;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import main.opalyer.MyApplication;

/**
 * The app wall's records, kept by key in one preferences file: per app id the download state
 * ("waite" while queued, "record" while downloading), apart from it the first claim time, the
 * offline open counts and flags, and the apps whose score was taken.
 */
public class ScoreRecordUtil {

    private static final String PREFS_NAME = "software_wall_record";
    private static final String STATE_WAIT = "waite";
    private static final String STATE_RECORD = "record";
    private static final String FLAG_PREFIX = "flag_";
    private static final String SCORE_PREFIX = "score_";
    private static final String CLAIM_PREFIX = "claim_";

    /**
     * This stays null until init finds the application context; until then writes do nothing and
     * reads return "".
     */
    private static SharedPreferences prefs;

    /**
     * Opens the preferences file; every other call opens it too when needed.
     */
    public static synchronized void init() {
        // If the context is not set yet, nothing is cached and the next call tries again;
        // synchronized keeps two threads from opening it twice.
        if (prefs == null && MyApplication.appContext != null) {
            prefs = MyApplication.appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    private static SharedPreferences prefs() {
        init();
        return prefs;
    }

    private static void put(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) {
            // apply() writes to disk later, but a get right after it already sees the new value.
            p.edit().putString(key, value).apply();
        }
    }

    private static String get(String key) {
        SharedPreferences p = prefs();
        if (p == null) {
            return "";
        }
        String value = p.getString(key, "");
        return value == null ? "" : value;
    }

    /**
     * Drops the download states ("waite" and "record"): no download outlives the manager that ran
     * it. Claim times, counts, flags and taken scores stay.
     */
    public static synchronized void reset() {
        SharedPreferences p = prefs();
        if (p == null) {
            return;
        }
        SharedPreferences.Editor editor = p.edit();
        // Entries are matched by value, not key. Any key holding exactly "waite" or "record" is
        // dropped, even one written through putValue or putStatus.
        for (Map.Entry<String, ?> entry : p.getAll().entrySet()) {
            Object value = entry.getValue();
            if (STATE_WAIT.equals(value) || STATE_RECORD.equals(value)) {
                editor.remove(entry.getKey());
            }
        }
        editor.apply();
    }

    /**
     * Marks the app's download as running.
     */
    public static void record(String appId) {
        put(appId, STATE_RECORD);
    }

    public static void putStatus(String appId, String status) {
        put(appId, status);
    }

    public static void saveState(String appId, String state) {
        put(appId, state);
    }

    public static void putValue(String key, String value) {
        put(key, value);
    }

    public static void putValue(int appId, String value) {
        // This is a different key from the String overload: putValue(5, v) writes "claim_5", while
        // putValue("5", v) writes "5".
        put(CLAIM_PREFIX + appId, value);
    }

    /**
     * The value stored under the key, or "" when there is none.
     */
    public static String getValue(String key) {
        return get(key);
    }

    public static String getValue(int appId) {
        return get(CLAIM_PREFIX + appId);
    }

    /**
     * How often the app was opened while offline, or "" when never.
     */
    public static String getOpenCount(String key) {
        // The key is read as given, with no prefix added.
        return get(key);
    }

    public static void putFlag(String appId, String flag) {
        put(FLAG_PREFIX + appId, flag);
    }

    /**
     * Forgets the app's record, so it no longer shows as waiting.
     */
    public static void remove(String appId) {
        SharedPreferences p = prefs();
        if (p != null) {
            // Only the unprefixed state key is removed; the flag_, score_ and claim_ entries for
            // the app stay.
            p.edit().remove(appId).apply();
        }
    }

    /**
     * Notes that the app's score was taken.
     */
    public static void saveRecord(String appId) {
        put(SCORE_PREFIX + appId, "1");
    }
}
