package bundleutil;

import android.os.Bundle;

/**
 * Builds an analytics parameter bundle with one text entry.
 */
public final class Bundles {
    public static Bundle of(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
