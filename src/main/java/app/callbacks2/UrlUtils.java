package app.callbacks2;

import android.content.Context;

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
}
