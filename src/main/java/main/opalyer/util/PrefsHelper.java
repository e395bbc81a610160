/*
 * Wraps one private SharedPreferences file, with typed getters that take defaults and setters that
 * write through a single reused Editor. Each put applies immediately and asynchronously. commit2
 * and clearAndCommit write synchronously instead.
 */
package main.opalyer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences帮助类
 */
@SuppressWarnings("unused")
public class PrefsHelper
{

    private SharedPreferences prefs;

    /**
     * Created once in the constructor and reused for every write, so all puts and clears go
     * through the same Editor.
     */
    private SharedPreferences.Editor editor;

    public PrefsHelper(final Context context, final String prefsName)
    {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Applying an empty edit writes nothing; it only means the Editor starts out with no
        // pending changes.
        editor.apply();
    }

    public void putString(final String key, final String value)
    {
        // apply() updates memory at once and saves to disk in the background, so a following
        // getString already sees the new value.
        editor.putString(key, value).apply();
    }

    public String getString(final String key)
    {
        return getString(key, null);
    }

    public String getString(final String key, final String defValue)
    {
        return prefs.getString(key, defValue);
    }

    public void putInt(final String key, final int value)
    {
        editor.putInt(key, value).apply();
    }

    public int getInt(final String key, final int defValue)
    {
        return prefs.getInt(key, defValue);
    }

    public void putLong(final String key, final long value)
    {
        editor.putLong(key, value).apply();
    }

    public long getLong(final String key, final long defValue)
    {
        return prefs.getLong(key, defValue);
    }

    public void putFloat(final String key, final float value)
    {
        editor.putFloat(key, value).apply();
    }

    public float getFloat(final String key, final float defValue)
    {
        return prefs.getFloat(key, defValue);
    }

    public void putBoolean(final String key, final boolean value)
    {
        editor.putBoolean(key, value).apply();
    }

    public boolean getBoolean(final String key, final boolean defValue)
    {
        return prefs.getBoolean(key, defValue);
    }

    public void commit2()
    {
        // commit() blocks until the disk write finishes, and it pushes only changes still pending
        // on the shared editor.
        editor.commit();
    }

    public void clear()
    {
        // Removes every key in this preferences file, not just the keys written through this
        // helper.
        editor.clear().apply();
    }

    public void clearAndCommit()
    {
        editor.clear().commit();
    }

}
