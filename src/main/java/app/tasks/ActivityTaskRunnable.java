package app.tasks;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.theme4.activity.Theme4MainTabbarActivity;

import java.util.List;

import app.model.MenuItem;
import io.realm.Realm;

/**
 * Type 2: after a login asked for by a menu entry (the orders, the account), the home screen under the login
 * opens that entry (the login's redirectTarget, the entry's menu id).
 */
public final class ActivityTaskRunnable implements Runnable {
    public final Object target;
    public final int type;

    public ActivityTaskRunnable(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        CommonLoginActivity activity = (CommonLoginActivity) target;
        MenuItem item = Realm.getDefaultInstance().where(MenuItem.class).equalTo("id", activity.redirectTarget).findFirst();
        List<android.app.Activity> homes = BelritoApplication.instance.getActivityStack();
        ((Theme4MainTabbarActivity) homes.get(homes.size() - 1)).openMenuItem(item);
    }
}
