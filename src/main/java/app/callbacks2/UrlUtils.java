package app.callbacks2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import io.realm.Realm;

/**
 * Opens the shop's web pages in the app.
 */
public class UrlUtils {

    /** Opens the shop page of the handle (or the address given) in the in-app web screen. */
    public static void openPage(Context context, String handle, String title, String pageId, String url, String menuId, String from) {
        String address = url != null ? url : "https://" + ProfileStore.getStore(Realm.getDefaultInstance()).getShopDomain() + "/pages/" + handle;
        context.startActivity(AppNavigation.getPageIntent(context, "showcaseUrl")
                .putExtra("url", address)
                .putExtra("title", title)
                .putExtra("from", from));
    }

    /** Whether one of the link's path segments is the given one ("/products/tote" has "products"). */
    public static boolean hasPathSegment(Uri uri, String segment) {
        return uri.getPathSegments().contains(segment);
    }

    /** Opens a shop blog link ("/blogs/news" or "/blogs/news/an-article") in the in-app web screen. */
    public static void openBlog(Uri uri, Activity activity, boolean finish) {
        activity.startActivity(AppNavigation.getPageIntent(activity, "showcaseUrl").putExtra("url", uri.toString()));
        if (finish) {
            activity.finish();
        }
    }
}
