/*
 * String helpers for URLs and messages: a builder that starts with a path, a concatenation of
 * message parts, and a check for a request URL in a list.
 */
package app.ui;

import android.webkit.WebResourceRequest;

import java.util.ArrayList;

public final class UrlHelpers {

    public static StringBuilder newBuilder(String path) {
        return (new StringBuilder()).append(path);
    }

    /**
     * The parts are joined with no spacing. ("#", 12, "/", 3, "u") gives "#12/3u".
     */
    public static StringBuilder buildMessage(String prefix, int orderId, String separator, int number, String url) {
        return (new StringBuilder()).append(prefix).append(orderId).append(separator).append(number).append(url);
    }

    public static boolean isUrlListed(WebResourceRequest request, ArrayList list) {
        // The match is exact string equality, so a URL that differs only by case or a trailing
        // slash is not found.
        return list.contains(request.getUrl().toString());
    }
}
