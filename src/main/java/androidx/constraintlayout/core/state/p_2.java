package androidx.constraintlayout.core.state;

import android.content.SharedPreferences;

/**
 * App helper left in this package: a preference removal.
 */
public final class p_2 {

    public static void a(SharedPreferences prefs, String key) {
        prefs.edit().remove(key).commit();
    }
}
