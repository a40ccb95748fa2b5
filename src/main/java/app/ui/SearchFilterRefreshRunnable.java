/*
 * When refresh is true, it appends the stored favourite products from the default Realm to the
 * activity's filter items and re-sorts the whole list with SearchResultComparator. In either case
 * it then posts a SearchRefreshEvent on EventBus.
 */
package app.ui;

import app.callbacks2.ProfileStore;
import org.greenrobot.eventbus.EventBus;
import com.belrito.base.activity.CommonSearchFilterActivity;
import events.SearchRefreshEvent;

import java.util.Collections;

public final class SearchFilterRefreshRunnable implements Runnable {
    public final CommonSearchFilterActivity activity;
    public final boolean refresh;

    public SearchFilterRefreshRunnable(CommonSearchFilterActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        if (refresh) {
            activity.filterItems.addAll(ProfileStore.getFavoriteProducts(io.realm.Realm.getDefaultInstance()));
            // Sorting after the append places the added items by the comparator's order rather
            // than at the end.
            Collections.sort(activity.filterItems, SearchResultComparator.instance);
        }
        EventBus.getDefault().post(new SearchRefreshEvent());
    }
}
