/*
 * Reads and writes typed values in one private SharedPreferences file named by prefsName. Each
 * getter opens the file through the given Context on every call and returns the default when it
 * gets no SharedPreferences. Each setter goes through getEditor and commits with apply, which
 * updates memory at once and writes to disk in the background.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
    public final String prefsName;

    public PrefsStore(String prefsName) {
        this.prefsName = prefsName;
    }

    public final String getString(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    public final boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getEditor(context);
        // Returns false only when no editor could be had; a true result does not mean the disk
        // write has finished.
        if (editor == null) return false;
        editor.putString(key, value);
        editor.apply();
        return true;
    }

    public final long getLong(Context context, String key, long defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs == null ? defaultValue : prefs.getLong(key, defaultValue);
    }

    public final boolean putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getEditor(context);
        if (editor == null) return false;
        editor.putLong(key, value);
        editor.apply();
        return true;
    }

    /**
     * Takes no default parameter: a missing key, or no SharedPreferences, reads as 0.
     */
    public final float getFloat(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs == null ? 0 : prefs.getFloat(key, 0);
    }

    /**
     * Unlike the other setters it returns nothing, so callers cannot tell when no editor was
     * available.
     */
    public final void putFloat(Context context, String key, float value) {
        SharedPreferences.Editor editor = getEditor(context);
        if (editor == null) return;
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * Takes the default before the key, unlike the other getters; putInt likewise takes the value
     * before the key.
     */
    public final int getInt(Context context, int defaultValue, String key) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs == null ? defaultValue : prefs.getInt(key, defaultValue);
    }

    public final boolean putInt(Context context, int value, String key) {
        SharedPreferences.Editor editor = getEditor(context);
        if (editor == null) return false;
        editor.putInt(key, value);
        editor.apply();
        return true;
    }

    public final boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs == null ? defaultValue : prefs.getBoolean(key, defaultValue);
    }

    public final boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(context);
        if (editor == null) return false;
        editor.putBoolean(key, value);
        editor.apply();
        return true;
    }

    /**
     * Returns null only when getSharedPreferences gives null, which every setter checks before
     * writing.
     */
    public final SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs == null ? null : prefs.edit();
    }
}
