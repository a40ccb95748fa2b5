/*
 * Writes or removes one shared-preference key and commits synchronously before returning.
 */
package app.ui;

import android.content.SharedPreferences;

/**
 * Preference writes, each committed at once.
 */
public final class Preferences {

    public static void putString(SharedPreferences prefs, String key, String value) {
        // commit() blocks until the value is written, and its success flag is discarded.
        prefs.edit().putString(key, value).commit();
    }

    public static void remove(SharedPreferences prefs, String key) {
        prefs.edit().remove(key).commit();
    }
}
