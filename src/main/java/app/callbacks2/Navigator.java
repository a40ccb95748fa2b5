package app.callbacks2;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Opens the app's own screens for the shop links of the web pages.
 */
public final class Navigator {
    /** The product screen of a "/products/{handle}" link. */
    public static void openProduct(Activity activity, String handle, String url, ArrayList<String> allowedPaths, String title, boolean finish) {
        open(activity, AppNavigation.getPageIntent(activity, "productDetail").putExtra("handle", handle), url, finish);
    }

    /** The collection screen of a "/collections/{handle}" link. */
    public static void openCollection(Activity activity, String handle, String url, ArrayList<String> allowedPaths, String title, boolean finish) {
        open(activity, AppNavigation.getPageIntent(activity, "category").putExtra("handle", handle).putExtra("menuName", title), url, finish);
    }

    public static void openLogin(Activity activity) {
        activity.startActivity(new Intent(activity, AppNavigation.getActivityClass("login", false)));
    }

    public static void openRegister(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, "com.belrito.base.activity.CommonSignUpActivity"));
    }

    private static void open(Activity activity, Intent intent, String url, boolean finish) {
        activity.startActivity(intent.putExtra("url", url));
        if (finish) {
            activity.finish();
        }
    }
}
