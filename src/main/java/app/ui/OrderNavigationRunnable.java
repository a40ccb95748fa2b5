/*
 * Opens the order section from a menu entry when run, and passes the menu id on only when
 * hasMenuId is true. A user who is not logged in goes to the login screen, with extras naming
 * order as the origin and carrying the menu id. A logged-in user gets the order fragment placed in
 * the activity's container, with that id and the given index.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.fragment.BaseFragment;

import app.callbacks2.AppNavigation;
import app.model.MenuItem;
import app.res.IdRes;

public final class OrderNavigationRunnable implements Runnable {

    public final ThemeBaseActivity activity;
    public final boolean hasMenuId;
    public final MenuItem menuItem;
    public final Context context;
    public final Short index;

    public OrderNavigationRunnable(final ThemeBaseActivity activity, final boolean hasMenuId, final MenuItem menuItem, final Context context, final Short index) {
        this.activity = activity;
        this.hasMenuId = hasMenuId;
        this.menuItem = menuItem;
        this.context = context;
        this.index = index;
    }

    @Override
    public final void run() {

        final ThemeBaseActivity activity = this.activity;
        final boolean hasMenuId = this.hasMenuId;
        final MenuItem menuItem = this.menuItem;
        final Context context = this.context;
        final Short index = this.index;

        // menuItem is read only when hasMenuId is true, so it may be null otherwise. The id is
        // then null in both paths.
        final String string = hasMenuId ? menuItem.getId() : null;

        if (!BelritoApplication.instance.loggedIn) {
            final Intent intent = new Intent(context, CommonLoginActivity.class);
            // The extras tell the login screen that the request came from the order entry and
            // which menu id was chosen.
            intent.putExtra("from", "order");
            intent.putExtra("menuId", string);
            activity.startActivity(intent);
            return;
        }

        // The fragment is created from the "order" key with no argument bundle.
        final BaseFragment fragment = AppNavigation.createFragment("order", false, activity, null);
        activity.replaceFragment(IdRes.container, activity, fragment, string, index);
        return;
    }
}
