/*
 * Wraps the private box-settings preferences file in a SettingsEntry; each loadSettings call asks
 * the given context for the file anew.
 */
package main.opalyer.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import main.opalyer.constant.SpKeys;

/**
 * Loads the app's box settings (the preferences file SpKeys.boxSettingKey).
 */
public class SettingsManager {

    /**
     * The loaded settings.
     */
    public static class SettingsEntry {
        /**
         * Final, so an entry always points at the file it was loaded with.
         */
        public final SharedPreferences prefs;

        SettingsEntry(SharedPreferences prefs) {
            this.prefs = prefs;
        }
    }

    public static SettingsEntry loadSettings(Context context) {
        return new SettingsEntry(context.getSharedPreferences(SpKeys.boxSettingKey, Context.MODE_PRIVATE));
    }
}
