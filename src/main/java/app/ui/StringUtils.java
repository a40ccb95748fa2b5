/*
 * Small static helpers: concatenating a string with a class or with two parts, a fixed service
 * iterator for the coroutine main dispatcher on Android, and a substring check on a web request
 * URL.
 */
package app.ui;

import android.webkit.WebResourceRequest;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class StringUtils {

    public static String concatWithClass(String string, Class<?> cls) {
        // The class contributes its toString(), e.g. "x" and String.class give "xclass
        // java.lang.String".
        return string + cls;
    }

    public static String appendBoth(StringBuilder stringBuilder, String str, String str2) {
        stringBuilder.append(str);
        stringBuilder.append(str2);

        // Returns the whole builder content, not only the two appended parts.
        return stringBuilder.toString();
    }

    public static Iterator loadServices() {
        try {
            // Yields only the Android main dispatcher factory. Any Throwable while creating it is
            // rethrown as ServiceConfigurationError.
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static boolean urlContains(WebResourceRequest webResourceRequest, String str) {
        // The match is case-sensitive and checks anywhere in the full URL string.
        return webResourceRequest.getUrl().toString().contains(str);
    }
}
